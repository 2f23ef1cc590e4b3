/*
 * Shows a two-column staggered grid of images from a remote image search, paged by a numeric
 * offset, and lets the user pick one image or several. OnActCreate reads the arguments and wires
 * the list and search box, then getData loads results into the adapter, and scrolling to the end
 * requests the next page. In single mode a tapped image is downloaded on a worker thread and
 * passed through BaiduImgHandler to the main thread, which either starts a cropper or returns the
 * file path to the host activity. In multi mode picks live in the static parallel lists of
 * ActivityCover2Activity, which notifyData reads back to restore the checkmarks.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCover2Activity;
import com.zalbero.shuangchuang.activity.circle.adapter.BaiduImageAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.BaiduImageBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.Z_RequestParams;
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

public class BaiduImage2Fragment extends BaseFragment {


    @Bind(R.id.fragment_baidu_image_rl)
    RelativeLayout rl_helper;
    @Bind(R.id.fragment_baidu_image_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.fragment_baidu_image_et)
    EditText et_search;

    /**
     * width and height stay -1 unless both are passed in; the handler only crops when neither is
     * -1.
     */
    private int width, height, size, count;
    private boolean isSingle;
    private String search;
    private String mFilePath;

    /**
     * Result offset sent to the server: 0 for the first page, raised by 30 for each further page.
     */
    private int page = 0;
    private VaryViewHelper helper;

    private BaiduImageAdapter adapter;

    private BaiduImgHandler baiduImgHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baidu_image, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void OnActCreate(Bundle bundle) {
        // getArguments is read without a null check, so the fragment must be created with an
        // arguments bundle; the defaults below are used for any key it lacks.
        mFilePath = getArguments().getString("path");
        search = getArguments().getString("search");
        width = getArguments().getInt("width", -1);
        height = getArguments().getInt("height", -1);
        isSingle = getArguments().getBoolean("isSingle", true);
        size = getArguments().getInt("size", 9);
        count = getArguments().getInt("count", 0);
        // The handler keeps only a weak reference to this fragment, so the worker thread's message
        // does not hold the fragment in memory.
        baiduImgHandler = new BaiduImgHandler(this);
        et_search.setText(TextUtils.isEmpty(search) ? "" : search);
        et_search.setSelection(et_search.length());

        helper = new VaryViewHelper(rl_helper);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new BaiduImageAdapter(getActivity());
        adapter.setIsSingle(isSingle);
        adapter.setHasStableIds(true);
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset grows before the request, so the new page starts 30 results past the
                // previous one.
                page = page + 30;
                getData(-2);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each cell gets 4dp above it and 2dp on each side, which gives 4dp between the
                // two columns.
                outRect.top = UIUtils.dp2px(4);
                outRect.left = UIUtils.dp2px(2);
                outRect.right = UIUtils.dp2px(2);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (isSingle) {
                    // The download in getImagePathFromCache blocks until the file is ready, so it
                    // runs off the main thread and hands its result back as message 0.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            // obj is the saved file path, or null if the download failed, which
                            // the handler turns into a toast.
                            message.obj = getImagePathFromCache(BaiduImage2Fragment.this.adapter.getData().get(position).getMiddleURL(), BaiduImage2Fragment.this.adapter.getData().get(position).getWidth(), BaiduImage2Fragment.this.adapter.getData().get(position).getHeight());

                            baiduImgHandler.sendMessage(message);
                        }
                    }).start();
                } else {
                    if (BaiduImage2Fragment.this.adapter.getItem(position).isSelected()) {
                        BaiduImage2Fragment.this.adapter.getItem(position).setSelected(false);
                        // Finds where this image's full URL sits in the shared list, so the same
                        // index can be removed from the three parallel lists together.
                        int _index = -1;
                        for (int i = 0; i < ActivityCover2Activity.list.size(); i++) {
                            if (TextUtils.equals(BaseContent.getCompleteImageUrl(BaiduImage2Fragment.this.adapter.getData().get(position).getMiddleURL()), ActivityCover2Activity.list.get(i))) {
                                _index = i;
                                break;
                            }
                        }
                        ActivityCover2Activity.list.remove(_index);
                        ActivityCover2Activity.widthList.remove(_index);
                        ActivityCover2Activity.heightList.remove(_index);
                    } else {
                        // The limit counts images already chosen elsewhere plus those picked here;
                        // for example with size 9 and count 3, a seventh pick makes 6 + 3 = 9 and
                        // is refused with a toast.
                        if (ActivityCover2Activity.list.size() + ActivityCover2Activity.count >= ActivityCover2Activity.size) {
                            showToast("最多选择" + ActivityCover2Activity.size + "张图片！");
                        } else {
                            BaiduImage2Fragment.this.adapter.getItem(position).setSelected(true);
                            // URL, width and height are appended together, keeping the three
                            // shared lists aligned by index.
                            ActivityCover2Activity.list.add(BaseContent.getCompleteImageUrl(BaiduImage2Fragment.this.adapter.getData().get(position).getMiddleURL()));
                            ActivityCover2Activity.widthList.add(BaiduImage2Fragment.this.adapter.getData().get(position).getWidth());
                            ActivityCover2Activity.heightList.add(BaiduImage2Fragment.this.adapter.getData().get(position).getHeight());
                        }
                    }
                    // Refreshes every cell so the changed selection state is drawn.
                    BaiduImage2Fragment.this.adapter.notifyDataSetChanged();
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs on the keyboard's send action or on an Enter key event; returning
                // true consumes the event.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onSetSearch(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
        getData(-1);
    }

    /**
     * Rebuilds selection marks from the shared list: all items are cleared first, then each list
     * entry marks the first item whose middle URL matches it.
     */
    public void notifyData() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelected(false);
            }

            for (int i = 0; i < ActivityCover2Activity.list.size(); i++) {
                for (int j = 0; j < adapter.getData().size(); j++) {
                    if (TextUtils.equals(ActivityCover2Activity.list.get(i), adapter.getData().get(j).getMiddleURL())) {
                        adapter.getData().get(j).setSelected(true);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run off the main thread because future.get() blocks until the image has been downloaded
     * at the requested size. The cached file is decoded to a bitmap and saved under a millisecond
     * timestamp name, and the returned path is built from that name. An interrupted, failed or
     * missing download leaves the result null.
     */
    private String getImagePathFromCache(String url, int width, int height) {
        String path = null;
        FutureTarget<File> future = Glide.with(getContext())
                .load(url)
                .downloadOnly(width, height);
        try {
            File cacheFile = future.get();
            String cachePath = cacheFile.getAbsolutePath();

            // The stream is closed in the finally block, so it is released even if decoding
            // throws.
            FileInputStream in = new FileInputStream(cachePath);
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            String filename = "" + System.currentTimeMillis();
            FileUtils.saveBitmap(bm, filename);
            path = FileUtils.SDPATH + filename + ".JPEG";
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Starts a new search: the offset goes back to 0 and the old results are dropped before the
     * first page is loaded again with the loading view.
     */
    public void onSetSearch(String search) {
        hideKeyboard();
        et_search.setText(search);
        et_search.setSelection(et_search.length());
        page = 0;
        adapter.getData().clear();
        getData(-1);
    }

    @OnClick(R.id.fragment_baidu_image_tv_cancel)
    @Override
    public void OnViewClick(View v) {
        // The cancel view submits the current search text, so tapping it repeats the search rather
        // than clearing it.
        if (v.getId() == R.id.fragment_baidu_image_tv_cancel) {
            onSetSearch(et_search.getText().toString());
        }
    }


    // type -1: initial load with loading view, -2: load more
    private void getData(final int type) {
        // Only a first load shows the full-screen loading view; paging keeps the grid visible.
        if (-1 == type) {
            helper.showLoadingView();
        }
        // Empty search text is sent as null and the offset as text; the request is tagged with
        // this fragment.
        OkHttpUtils.get().url("https://image.baidu.com/search/acjson").tag(this)
                .params(Z_RequestParams.getBaiduImageParams(TextUtils.isEmpty(et_search.getText().toString()) ? null : et_search.getText().toString(), String.valueOf(page))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Retrying from the error view reloads with the offset unchanged.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-1);
                            }
                        });
                        // Load more is switched back on after a failure so scrolling can try
                        // again.
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("================", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The JSON response's data field is parsed into beans.
                            List<BaiduImageBean> list = FastJsonUtils.getObjectsList(object.getString("data"), BaiduImageBean.class);
                            if (list != null && list.size() > 0) {
                                helper.showDataView();
                                // The last entry of every page is dropped before the rest is
                                // appended.
                                list.remove(list.size() - 1);
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            } else {
                                // On an empty page the offset drops by one. For a first load at 0
                                // it becomes -1 and the empty view is shown. For a later page,
                                // such as 30, it becomes 29 and the adapter is told that no more
                                // pages follow.
                                page--;
                                if (page == -1) {
                                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The empty view's retry puts the offset back to 0
                                            // before reloading.
                                            page = 0;
                                            getData(-1);
                                        }
                                    });
                                } else {
                                    adapter.loadMoreEnd(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not the expected JSON is handled like a network
                            // failure.
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(-1);
                                }
                            });
                            adapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    static class BaiduImgHandler extends Handler {

        private WeakReference<BaiduImage2Fragment> fragmentWeakReference;

        public BaiduImgHandler(BaiduImage2Fragment imageFragment) {
            fragmentWeakReference = new WeakReference<BaiduImage2Fragment>(imageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 carries the saved image path from the worker thread, or null if the
            // download failed.
            if (msg.what == 0) {
                if (msg.obj == null) {
                    fragmentWeakReference.get().showToast("图片加载失败，请重试");
                    return;
                }
                Uri source = Uri.fromFile(new File((String) msg.obj));
                // The directory at SDPATH2 is created first if it does not exist.
                File file = new File(FileUtils.SDPATH2);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The cropped image is written to the path passed in as the path argument.
                Uri destination = Uri.fromFile(new File(fragmentWeakReference.get().mFilePath));
                // With both dimensions given, the user crops the image to that aspect ratio, with
                // flipping turned off.
                if (fragmentWeakReference.get().width != -1 && fragmentWeakReference.get().height != -1) {
                    CropImage.activity(source)
                            .setAspectRatio(fragmentWeakReference.get().width, fragmentWeakReference.get().height)
                            .setOutputUri(destination)
                            .setAllowFlipping(false)
                            .start(fragmentWeakReference.get().mActivity);
                } else {
                    // Without dimensions the raw file path goes back to the host activity under
                    // IMG_CODE with result code 8, and the activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("IMG_CODE", (String) msg.obj);
                    fragmentWeakReference.get().mActivity.setResult(8, intent);
                    fragmentWeakReference.get().mActivity.finish();
                }
            }
        }
    }
}
