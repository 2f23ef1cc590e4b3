/*
 * Shows recommended background images from the get.thumbs endpoint in a two-column staggered grid,
 * and lets the user pick them in one of two modes set by the isSingle argument. In single mode, a
 * tap downloads the image on a worker thread and saves a copy. The copy's path then goes to
 * RecommendHandler, which either returns it to the host activity or opens the cropper with the
 * width:height ratio from the arguments. In multi mode, taps toggle selection and keep the static
 * list, widthList and heightList of ActivityCover2Activity in step, within the limit set by its
 * size and count, and notifyData re-syncs the check marks from that list.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.shuangchuang.activity.circle.adapter.RecommendImageAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.BacImageBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.release.FileUtils;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选图片
 */

public class RecommendImage2Fragment extends BaseFragment {


    @Bind(R.id.fragment_baidu_image_ll)
    LinearLayout ll_helper;
    @Bind(R.id.fragment_baidu_image_rv)
    RecyclerView mRecyclerView;
    private RecommendImageAdapter adapter;
    /**
     * The file the cropper writes to in single mode, taken from the path argument.
     */
    private String mFilePath;
    /**
     * The crop size from the arguments; -1 in either width or height means the picked image is
     * returned without cropping.
     */
    private int width;
    private int height;
    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates it, and
     * handleMessage runs on that thread.
     */
    private RecommendHandler handler;
    private boolean isSingle;

    private VaryViewHelper helper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the parent is null, the layout_ attributes on the layout's root are not applied.
        View view = inflater.inflate(R.layout.fragment_recommend_image, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        mFilePath = getArguments().getString("path");
        width = getArguments().getInt("width", -1);
        height = getArguments().getInt("height", -1);
        // Single selection is the default when isSingle is absent.
        isSingle = getArguments().getBoolean("isSingle", true);

        helper = new VaryViewHelper(ll_helper);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecommendImageAdapter(getActivity());
        adapter.setIsSingle(isSingle);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each tile a 4 dp top gap and 2 dp on each side, so neighbouring columns
                // sit 4 dp apart.
                outRect.top = UIUtils.dp2px(4);
                outRect.left = UIUtils.dp2px(2);
                outRect.right = UIUtils.dp2px(2);
            }
        });

        handler = new RecommendHandler(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (isSingle) {
                    // Glide's download blocks the calling thread, so it runs on a new thread. The
                    // result is posted back as message 0 carrying the saved path, or null on
                    // failure.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = getImagePathFromCache(BaseContent.getCompleteImageUrl(RecommendImage2Fragment.this.adapter.getData().get(position).getImg()), 750, 446);
                            handler.sendMessage(message);
                        }
                    }).start();
                } else {
                    // A tap on an unselected image adds it only while fewer than size images are
                    // chosen in total. For example, with size 9, count 3 and 6 entries in list, 9
                    // >= 9 holds, so the toast is shown and nothing changes.
                    if (!RecommendImage2Fragment.this.adapter.getItem(position).isSelected()) {
                        if (ActivityCover2Activity.list.size() + ActivityCover2Activity.count >= ActivityCover2Activity.size) {
                            showToast("最多选择" + ActivityCover2Activity.size + "张图片！");
                        } else {
                            RecommendImage2Fragment.this.adapter.getItem(position).setSelected(true);
                            // Each added URL is paired with a fixed 750 by 446 size in the width
                            // and height lists.
                            ActivityCover2Activity.list.add(BaseContent.getCompleteImageUrl(RecommendImage2Fragment.this.adapter.getData().get(position).getImg()));
                            ActivityCover2Activity.widthList.add(750);
                            ActivityCover2Activity.heightList.add(446);
                        }
                    } else {
                        RecommendImage2Fragment.this.adapter.getItem(position).setSelected(false);
                        // Deselecting removes the URL by value and drops the first entry of each
                        // size list.
                        ActivityCover2Activity.list.remove(BaseContent.getCompleteImageUrl(RecommendImage2Fragment.this.adapter.getData().get(position).getImg()));
                        ActivityCover2Activity.widthList.remove(0);
                        ActivityCover2Activity.heightList.remove(0);
                    }
                    // Redraws the whole grid so the changed check mark is shown.
                    RecommendImage2Fragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
        getData(-1);
    }

    /**
     * Clears every item's selected flag, then marks each item whose complete image URL appears in
     * ActivityCover2Activity.list. It does nothing before OnActCreate has created the adapter, and
     * its cost is the list size times the item count.
     */
    public void notifyData() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelected(false);
            }
            for (int i = 0; i < ActivityCover2Activity.list.size(); i++) {
                for (int j = 0; j < adapter.getData().size(); j++) {
                    if (TextUtils.equals(ActivityCover2Activity.list.get(i), BaseContent.getCompleteImageUrl(adapter.getData().get(j).getImg()))) {
                        adapter.getData().get(j).setSelected(true);
                        // Stops at the first item matching a URL, so a later item showing the same
                        // image stays unmarked.
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }

    /*
      * 静态内部类，只持有外部类的弱引用，避免内存泄露问题的产生。
      * （内部类持有一个外部类的引用，使用static修饰
      * 了内部类，就不会默认持有外部类的引用，避免内存泄漏问题。）
      */
    static class RecommendHandler extends Handler {
        private WeakReference<RecommendImage2Fragment> fragmentWeakReference;

        public RecommendHandler(RecommendImage2Fragment fragment) {

            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // the fragment may be gone or the download may have failed
                    if (fragmentWeakReference.get() == null || msg.obj == null) {
                        break;
                    }
                    // The saved copy becomes the cropper's source.
                    Uri sourceUri = Uri.fromFile(new File((String) msg.obj));
                    // Creates the FileUtils.SDPATH2 directory when it is missing.
                    File file = new File(FileUtils.SDPATH2);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    Uri destinationUri = Uri.fromFile(new File(fragmentWeakReference.get().mFilePath));
                    // Without a crop size, the saved path goes back to the host activity under
                    // IMG_CODE with result code 8 and the activity closes. Otherwise the cropper
                    // starts from the host activity with flipping turned off and writes its result
                    // to mFilePath.
                    if (fragmentWeakReference.get().width == -1 || fragmentWeakReference.get().height == -1) {
                        Intent intent = new Intent();
                        intent.putExtra("IMG_CODE", (String) msg.obj);
                        LogUtils.e("=============不需要裁剪本地图片路径", (String) msg.obj);
                        fragmentWeakReference.get().mActivity.setResult(8, intent);
                        fragmentWeakReference.get().mActivity.finish();
                    } else {
                        CropImage.activity(sourceUri)
                                .setAspectRatio(fragmentWeakReference.get().width, fragmentWeakReference.get().height)
                                .setOutputUri(destinationUri)
                                .setAllowFlipping(false)
                                .start(fragmentWeakReference.get().mActivity);
                    }
                    break;
            }
        }
    }

    /**
     * Waits on Glide's download of url at the given size, decodes the cached file into a bitmap,
     * and saves it under a name made of the current milliseconds. It returns FileUtils.SDPATH plus
     * that name plus .JPEG, and must run off the main thread. It returns null when the download is
     * interrupted or fails, or when the cache file cannot be opened.
     */
    private String getImagePathFromCache(String url, int width, int height) {
        File cacheFile = null;
        FutureTarget<File> future = Glide.with(getContext())
                .load(url)
                .downloadOnly(width, height);
        try {
            cacheFile = future.get();
            String path = cacheFile.getAbsolutePath();
            FileInputStream in = new FileInputStream(path);
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // The millisecond name gives each pick its own file unless two picks fall in the same
            // millisecond.
            String name = "" + System.currentTimeMillis();
            FileUtils.saveBitmap(bm, name);
            return FileUtils.SDPATH + name + ".JPEG";
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the whole recommendation set in one GET with no paging and appends it to the adapter;
     * when what is -1 the loading view is shown first.
     */
    private void getData(final int what) {
        if (-1 == what) {
            helper.showLoadingView();
        }
        OkHttpUtils.get()
                .url("https://api.example/api.php?m=get.thumbs")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("================", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            List<BacImageBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), BacImageBean.class);
                            // A null or empty list gives the empty view, whose retry reloads with
                            // the loading view.
                            if (list != null && list.size() > 0) {
                                helper.showDataView();
                                adapter.addData(list);
                            } else {
                                helper.showEmptyView("暂无精选图片推荐", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(-1);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // If the body is not JSON, the error view is shown with a retry.
                            e.printStackTrace();
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(-1);
                                }
                            });
                        }
                    }
                });
    }
}
