/*
 * Reuses the parent screen and its handling of search and recommended pictures. It hides the right
 * title text and turns the bottom button into an album picker. An album result is returned at
 * once, or first cropped with CropImage when the caller gave both width and height. albumCropPath
 * links the album step to the crop result.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.release.FileUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

/**
 * Picks one cover picture: web search and recommended pictures as in ActivityCover2Activity, plus
 * the album from the bottom button. Extras "title", "search", "width"/"height" (crop ratio; absent
 * = no crop). Returns result 8 with IMG_CODE = the local path of the picture.
 */
public class ActivityCoverActivity extends ActivityCover2Activity {

    private static final int ALBUM_CODE = 0x511;
    private String albumCropPath;

    @Override
    public void initView() {
        super.initView();
        // titleBar is set up by the parent's initView, so the super call must come first.
        titleBar.setRightTextVisibility(View.GONE);
        ((TextView) findViewById(R.id.activity_cover2_btn)).setText("从相册选择");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_cover2_btn) {
            Intent intent = new Intent(this, TestPicActivity.class);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, ALBUM_CODE);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ALBUM_CODE) {
            // Only result 23 with data counts as a picked picture. Any other album result is
            // consumed here and not passed to the parent.
            if (resultCode == 23 && data != null) {
                String uri = data.getStringExtra("uri");
                int width = getIntent().getIntExtra("width", -1);
                int height = getIntent().getIntExtra("height", -1);
                // Both extras are needed for cropping; if either is missing it reads -1, and the
                // uncropped path is returned.
                if (width == -1 || height == -1) {
                    returnPicture(uri);
                    return;
                }
                new File(FileUtils.SDPATH2).mkdirs();
                // A timestamp name puts each crop in a new file, so earlier crops are not
                // overwritten.
                albumCropPath = FileUtils.SDPATH2 + "/" + System.currentTimeMillis() + ".jpg";
                CropImage.activity(Uri.fromFile(new File(uri))).setAspectRatio(width, height)
                        .setOutputUri(Uri.fromFile(new File(albumCropPath))).setAllowFlipping(false).start(this);
            }
            return;
        }
        // A crop result with no pending album crop falls through to the parent's handling.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && albumCropPath != null) {
            String path = albumCropPath;
            // Cleared before the result code is checked, so a cancelled crop leaves no stale path
            // behind.
            albumCropPath = null;
            if (resultCode == RESULT_OK) {
                returnPicture(path);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void returnPicture(String path) {
        Intent intent = new Intent();
        intent.putExtra("IMG_CODE", path);
        setResult(8, intent);
        finish();
    }
}
