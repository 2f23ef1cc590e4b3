/*
 * Uses ZXing to encode text as a QR code of the requested pixel size and paints the modules black
 * and white into an ARGB bitmap. It can overlay a scaled logo at the center, then writes the
 * result as PNG. Empty content, a non-positive size, an encode error or an IO error all give false
 * instead of an exception.
 */
package com.zalbero.shuangchuang.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 生成 content 的二维码并以 PNG 保存到 filePath。logo 不为 null 时画在中间（占宽度 1/5）。
     *
     * @return 保存成功返回 true
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H tolerates the most damaged modules, which leaves room for the logo covering
            // the middle. A margin of 1 keeps a thin quiet zone around the code.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            // The returned matrix is at least width x height, so every x, y read below is in
            // range.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // Row-major order: pixel (x, y) goes to y * width + x, which matches setPixels with
            // stride width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                addLogo(bitmap, logo);
            }

            File file = new File(filePath);
            // getParentFile is null for a bare file name; in that case no folder is created.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                // compress returns false if PNG encoding fails, and that value becomes the
                // method's result.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (WriterException | IOException e) {
            LogUtils.e("QRCodeUtil", String.valueOf(e));
            return false;
        }
    }

    private static void addLogo(Bitmap qr, Bitmap logo) {
        // A zero-size logo would make the scale below divide by zero.
        if (logo.getWidth() == 0 || logo.getHeight() == 0) {
            return;
        }
        // Example: a 500 px QR and a 200 px logo give 500 / 5 / 200 = 0.5, so the logo is drawn
        // 100 px wide, and its height scales by the same factor.
        float scale = qr.getWidth() / 5f / logo.getWidth();
        Canvas canvas = new Canvas(qr);
        // Translating to the center and then drawing at minus half the logo size centers the logo,
        // and scaling about that origin keeps it centered.
        canvas.translate(qr.getWidth() / 2f, qr.getHeight() / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(logo, -logo.getWidth() / 2f, -logo.getHeight() / 2f, null);
    }
}
