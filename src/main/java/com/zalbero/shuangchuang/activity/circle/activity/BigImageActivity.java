/*
 * Shows images in a full-screen pager that opens at a chosen position and lets the user save the
 * current image. startImagePagerActivity passes the list as a JSON string plus a start index.
 * initData parses that string into ImageBean items, hands them to the inner ImageAdapter and keeps
 * startPos in step with the visible page; both the counter title and the save path read startPos.
 * Each page loads its image with Glide behind a spinner, closes the screen on a tap and opens a
 * one-option dialog on a long press. Choosing that option downloads the current image unless a
 * file of that name already exists.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.bean.ImageBean;
import com.zalbero.shuangchuang.release.FileUtils;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.ChooseDialogFragment;
import com.zalbero.shuangchuang.utils.zoom.ViewPagerFixed;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImageActivity extends BaseActivity {

    /**
     * Extra holding the image list as a JSON string, which FastJsonUtils turns into ImageBean
     * objects.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";

    private RelativeLayout layoutBack;

    private ViewPagerFixed viewPager;
    private TextView textTitle;
    private List<ImageBean> imgUrls = null;

    /**
     * Index of the page on screen: set from the intent, then updated by onPageSelected. The save
     * dialog and downloading use it to pick the image.
     */
    private int startPos = 0;
    private ImageAdapter mAdapter;

    /**
     * Created with the activity and reused for every long press; its callback is set once in
     * initData.
     */
    ChooseDialogFragment chooseDialogFragment = new ChooseDialogFragment();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_pager);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        viewPager = (ViewPagerFixed) findViewById(R.id.pager);
        layoutBack = (RelativeLayout)findViewById(R.id.activity_photo_relativeLayout_back);
        textTitle = (TextView) findViewById(R.id.activity_photo_textview);
    }

    @Override
    public void addListener() {
        layoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.activity_photo_relativeLayout_back:
                finish();
                break;
        }
    }

    public static void startImagePagerActivity(Activity context, String imgUrls,
                                               int position) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra(INTENT_IMGURLS, imgUrls);
        intent.putExtra(INTENT_POSITION, position);
        context.startActivity(intent);
        // The launch here and the back key both use the fade pair of animations.
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true, and the screen closes with the fade animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * savefile is the full target path built in the save dialog callback; the image at startPos
     * supplies the source.
     */
    public void downloading(String savefile){
        HttpUtils http = new HttpUtils();
        String filepath = BaseContent.getCompleteImageUrl(imgUrls.get(startPos).getImage());//取页面中图片的网络地址
        http.download(filepath,
                savefile,
                true,//支持断点续传
                true,//如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        // The progress dialog opens when the download starts and is hidden on both
                        // success and failure.
                        CustomProgress.show(BigImageActivity.this, "保存中...", true, null);
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {}
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        CustomProgress.hideProgress();
                        Toast.makeText(BigImageActivity.this, "图片已保存至/meixian/download文件夹", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        CustomProgress.hideProgress();
                        Toast.makeText(BigImageActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                    }
        });
    }

    @Override
    public void initData() {
        // From Lollipop on, content is laid out under a transparent status bar, so images fill the
        // whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        chooseDialogFragment.setDataCallback(new String[]{"保存图片"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int which) {
                // Only option 0 exists. The file name is the part of the image path between its
                // last "/" and its last ".", with ".png" appended. For example, "pics/a1.jpg"
                // gives "a1.png" inside FileUtils.DOWNLOADFOLDER.
                if (which == 0) {
                    String savefile = FileUtils.DOWNLOADFOLDER + "/" + imgUrls.get(startPos).getImage().substring((imgUrls.get(startPos).getImage().lastIndexOf("/")+1),imgUrls.get(startPos).getImage().lastIndexOf(".")) + ".png";
                    // If a file with that name already exists, the download is skipped and only
                    // the saved toast is shown.
                    if (new File(savefile).exists()) {
                        Toast.makeText(BigImageActivity.this, "图片已保存至meixian/download/文件夹", Toast.LENGTH_SHORT).show();
                    } else {
                        downloading(savefile);
                    }
                }

            }

        });

        // Parse errors are only printed. imgUrls can stay null here, in which case setDatas keeps
        // the adapter's own empty list.
        try {
            imgUrls = FastJsonUtils.getObjectsList(getIntent().getStringExtra(INTENT_IMGURLS),ImageBean.class);
            startPos = getIntent().getIntExtra(INTENT_POSITION,0);
            // The title counts from 1; for example, startPos 2 with 5 images shows "3/5".
            textTitle.setText((startPos+1) + "/" + imgUrls.size());
            LogUtils.e("===========",getIntent().getStringExtra(INTENT_IMGURLS));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter = new ImageAdapter(BigImageActivity.this);
        mAdapter.setDatas(imgUrls);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // startPos follows the visible page, so the title and any later save refer to that
                // page.
                startPos = position;
                textTitle.setText((startPos + 1) + "/" + imgUrls.size());
                LogUtils.e("===========",imgUrls.get(position).getImage());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter is set so the pager has pages to move to; the title for the
        // starting page was already set in the try block.
        viewPager.setCurrentItem(startPos);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Leaves with no enter animation and R.anim.a3 as the exit, the same as a tap on a photo.
        overridePendingTransition(0, R.anim.a3);
    }

    /**
     * Pager adapter that inflates one page per image and uses the page view itself as the key
     * object returned from instantiateItem.
     */
    private class ImageAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ImageBean> datas = new ArrayList<ImageBean>();

        public ImageAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setDatas(List<ImageBean> datas) {
            // A null list is ignored, so the adapter keeps its previous list (empty at first) and
            // getCount stays valid.
            if (datas != null) {
                this.datas = datas;
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The item layout's root must be a FrameLayout, because the spinner is added to it
            // through a cast below.
            View imageLayout = inflater.inflate(R.layout.item_pager_image,
                    view, false);
            if (imageLayout != null) {
                PhotoView photoView = (PhotoView) imageLayout
                        .findViewById(R.id.image);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        BigImageActivity.this.finish();
                        overridePendingTransition(0, R.anim.a3);
                    }
                });
                photoView.setOnLongClickListener(new View.OnLongClickListener() {


                    @Override
                    public boolean onLongClick(View v) {

                        chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                        return false;
                    }
                });
                // A centered spinner sits over the photo until Glide reports either result.
                final ProgressBar loading = new ProgressBar(context);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                loading.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(loading);
                loading.setVisibility(View.VISIBLE);
                // Shows a black placeholder while loading and the error picture on failure, keeps
                // all cache variants on disk, and shows a preview at a tenth of the size first.
                Glide.with(context).load(BaseContent.getCompleteImageUrl(datas.get(position).getImage())).apply(
                        new RequestOptions()
                        .placeholder(R.color.black)
                        .error(R.drawable.ic_empty_picture)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).thumbnail(0.1f)
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks return false, so Glide still puts the loaded image or
                            // the error drawable into the PhotoView.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }

                        }).into(photoView);
                // Adding the page at index 0 and returning that same view lets isViewFromObject
                // match pages by equality and lets destroyItem remove the view directly.
                view.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * The adapter saves and restores no state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
