package com.zalbero.shuangchuang.utils.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

/**
 * Small action popups (up to three actions over a "取消" button; an action closes the popup and
 * then runs) and the dimming of the screen behind a popup while it is open. Callers show the
 * returned popups themselves.
 */
public class PopupUtils {

    public interface OpratingPopupLisenter {
        void onClickFirst();

        void onClickSecond();

        void onClickThird();
    }

    public interface PopupLisenter {
        void ok();

        void no();
    }

    /**
     * Three actions. An empty first label hides the first action; empty second and third labels
     * keep their usual "编辑" and "删除".
     */
    public static PopupWindow getOpratingPopupWindow(Activity activity, String first, String second, String third,
                                                     final OpratingPopupLisenter listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_operating, null);
        final PopupWindow popup = popup(view);
        setAction(popup, view, R.id.popup_operating_first, R.id.popup_operating_first_line, first, new Runnable() {
            @Override
            public void run() {
                listener.onClickFirst();
            }
        });
        setAction(popup, view, R.id.popup_operating_second, 0, TextUtils.isEmpty(second) ? "编辑" : second, new Runnable() {
            @Override
            public void run() {
                listener.onClickSecond();
            }
        });
        setAction(popup, view, R.id.popup_operating_third, 0, TextUtils.isEmpty(third) ? "删除" : third, new Runnable() {
            @Override
            public void run() {
                listener.onClickThird();
            }
        });
        return popup;
    }

    /** Two actions: ok() for the first (hidden when empty), no() for the second. */
    public static PopupWindow getPopupWindow(Activity activity, String first, String second,
                                             final PopupLisenter listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_operating, null);
        final PopupWindow popup = popup(view);
        setAction(popup, view, R.id.popup_operating_first, R.id.popup_operating_first_line, first, new Runnable() {
            @Override
            public void run() {
                listener.ok();
            }
        });
        setAction(popup, view, R.id.popup_operating_second, 0, second, new Runnable() {
            @Override
            public void run() {
                listener.no();
            }
        });
        view.findViewById(R.id.popup_operating_second_line).setVisibility(View.GONE);
        view.findViewById(R.id.popup_operating_third).setVisibility(View.GONE);
        return popup;
    }

    /** The picture-source choice: ok() takes a photo (first label), no() opens the album (second). */
    public static PopupWindow getCameraPopupWindow(Activity activity, String camera, String album,
                                                   PopupLisenter listener) {
        PopupWindow popup = getPopupWindow(activity, camera, album, listener);
        popup.setAnimationStyle(R.style.AnimBottom);
        return popup;
    }

    /** Darkens the screen behind the popup until it closes. */
    public static void popBackground(Activity activity, PopupWindow popup) {
        dim(activity, popup, 0.5f);
    }

    /** Shades the screen behind the popup lightly until it closes. */
    public static void popBackgroundTransparent(Activity activity, PopupWindow popup) {
        dim(activity, popup, 0.7f);
    }

    private static void dim(final Activity activity, PopupWindow popup, float alpha) {
        setWindowAlpha(activity, alpha);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static PopupWindow popup(View view) {
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        view.findViewById(R.id.popup_operating_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return popup;
    }

    /** Labels one action row; an empty label hides the row and its divider (lineId 0: none). */
    private static void setAction(final PopupWindow popup, View view, int textId, int lineId, String label,
                                  final Runnable action) {
        TextView text = (TextView) view.findViewById(textId);
        if (TextUtils.isEmpty(label)) {
            text.setVisibility(View.GONE);
            if (lineId != 0) {
                view.findViewById(lineId).setVisibility(View.GONE);
            }
            return;
        }
        text.setText(label);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                action.run();
            }
        });
    }
}
