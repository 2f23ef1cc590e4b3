/*
 * Shows the pictures passed in as a JSON list in a ViewPager of zoomable PhotoViews, one page per
 * entry of drr, with an "n/total" counter as the title. Deleting removes the current entry from
 * drr, marks the list changed and rebuilds the pages; when drr becomes empty the screen leaves.
 * The back arrow, the system back and emptying the list all go through onBackPressed, which
 * returns the remaining list only if something was deleted.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen viewer of a picture list with delete. Extras: "drr" (JSON array of local paths,
 * URLs, server paths or "url:"+server path), "ID" (first page), "flag"="flag" without "type"
 * means view only. Leaving after a delete returns result 102 with the remaining "drr".
 */
public class PhotoActivity extends BaseActivity {

    private EaseTitleBar titleBar;
    private ViewPager viewPager;
    /**
     * The single source for both the pages and the returned result; each delete changes it in
     * place.
     */
    private List<String> drr = new ArrayList<>();
    /**
     * Set by the first delete; it decides whether onBackPressed sets result 102.
     */
    private boolean changed;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_viewer);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        viewPager = (ViewPager) findViewById(R.id.photo_viewer_vp);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        List<String> list = FastJsonUtils.getObjectsList(getIntent().getStringExtra("drr"), String.class);
        if (list != null) {
            drr.addAll(list);
        }
        // Delete is offered unless "flag" is exactly "flag" and "type" is empty; a caller that
        // passes any "type", as ReleaseDynamicActivity does, always gets delete.
        boolean viewOnly = "flag".equals(getIntent().getStringExtra("flag")) && TextUtils.isEmpty(getIntent().getStringExtra("type"));
        if (!viewOnly) {
            titleBar.setRightText("删除");
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return drr.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself, so the page key and the view are
                // the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoActivity.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every page resolves its entry through source(), so local files and server paths
                // can be mixed in one list.
                Glide.with(PhotoActivity.this).load(source(drr.get(position))).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes ViewPager drop every page on notifyDataSetChanged and build it
            // again from drr, so the deleted picture's page does not stay on screen.
            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a delete.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // ViewPager clamps an out-of-range "ID" to a valid page.
        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        // Also set directly, so the counter is correct even if no page-change callback fires for
        // the first page.
        showTitle();
    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Strips the "url:" marker, then uses the path as a file if such a file exists. Anything else
     * goes through BaseContent.getCompleteImageUrl; for example, "url:a/b.jpg" becomes "a/b.jpg",
     * which is then looked up as a file and, if absent, completed as a server image.
     */
    private static Object source(String path) {
        if (path.startsWith("url:")) {
            path = path.substring(4);
        }
        return new File(path).exists() ? path : BaseContent.getCompleteImageUrl(path);
    }

    private void showTitle() {
        // A 1-based position over the count, for example "2/5"; it is empty when no pictures are
        // left.
        titleBar.setTitle(drr.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + drr.size());
    }

    private void deleteCurrent() {
        if (drr.isEmpty()) {
            return;
        }
        int position = viewPager.getCurrentItem();
        drr.remove(position);
        changed = true;
        if (drr.isEmpty()) {
            onBackPressed();
            return;
        }
        adapter.notifyDataSetChanged();
        // Keeps the same index, or steps back when the last picture was removed: deleting page
        // index 2 of 3 leaves 2 pictures and shows index 1, titled "2/2".
        viewPager.setCurrentItem(Math.min(position, drr.size() - 1));
        showTitle();
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            JSONArray array = new JSONArray();
            for (String path : drr) {
                array.put(path);
            }
            Intent intent = new Intent();
            intent.putExtra("drr", array.toString());
            // Returns the remaining entries, or "[]" if all were deleted; with no delete no result
            // is set here.
            setResult(102, intent);
        }
        finish();
    }
}
