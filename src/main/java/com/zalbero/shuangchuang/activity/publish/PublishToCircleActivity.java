/*
 * Shows the circles the current user has joined and lets the user tick entries in that list. The
 * title bar's confirm button opens a follow-up publish screen chosen by the "title" intent extra.
 * initView builds the list and starts the request in getMyCircleData. When the response arrives it
 * fills rst, and the item-click callback uses rst to set the checked state.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ProductEditActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.adapter.SelectCircleAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishToCircleActivity extends BaseActivity {

    private SelectCircleAdapter adapter;
    /**
     * Holds the list parsed from the most recent successful response. The click callback marks
     * entries checked in this list and passes it back to the adapter.
     */
    private List<CircleListBean> rst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_circle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        EaseTitleBar title = (EaseTitleBar) findViewById(R.id.title_bar);
        title.leftBack(this);
        title.setTitle("选择分享到圈子");
        title.setRightText("确定");
        // The extra is read once and captured. Only the labels for dynamic post, book and product
        // open a screen; any other value makes confirm do nothing.
        final String title1 = getIntent().getStringExtra("title");
        title.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title1.equals("动态")) {
                    startActivity(PublishChoiceClassActivity.class);
                }
                if (title1.equals("书籍")) {
                    startActivity(PublishBookActivity.class);
                }
                if (title1.equals("产品")) {
                    startActivity(ProductEditActivity.class);
                }
            }
        });

        RecyclerView rv = (RecyclerView) findViewById(R.id.publish_to_circle_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCircleAdapter(this);
        rv.setAdapter(adapter);

        getMyCircleData();

        adapter.setOnClickCallBack(new SelectCircleAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                // Sets the tapped circle's checked flag and passes the same list back to the
                // adapter so the row redraws.
                rst.get(pos).setChecked(true);
                adapter.setList(rst);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取用户加入的圈子
     */
    private void getMyCircleData() {
        // The progress dialog shown here is hidden on both the error and the response path.
        CustomProgress.show(this, "加载中...", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // Sends the stored member id and uuid with type "1" to the circle.getMyJoin endpoint.
        params.put("type", "1");

        OkHttpUtils.post()
                .url("https://app-server.example/api.php?m=circle.getMyJoin")
                .params(params)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("团队列表：" + e.toString());
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                showToast("加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("团队列表：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    rst = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleListBean.class);
                    // An empty "rst" array leaves the adapter unchanged. A missing key or bad JSON
                    // goes to the catch and shows "加载失败" (load failed).
                    if (rst.size() > 0) {
                        adapter.setList(rst);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("加载失败");
                }
                // Hiding runs after the try/catch, so the dialog closes whether or not parsing
                // succeeded.
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }
        });

    }
}
