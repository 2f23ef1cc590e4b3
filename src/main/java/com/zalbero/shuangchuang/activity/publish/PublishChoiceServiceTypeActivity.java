/*
 * Shows a list of service categories loaded from the server and returns the tapped entry's
 * linkageid and name as "classify" and "classifyname". initView builds the list, attaches the
 * click handler and then starts the request itself, while initData and addListener do nothing. The
 * request sends fixed "keyid" and "parentid" values. When errno is "0", a non-empty parsed list
 * replaces the adapter's data; otherwise the server's errmsg is shown.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.service.ChoiceServiceTypeAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.LinageBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishChoiceServiceTypeActivity extends BaseActivity {

    private ChoiceServiceTypeAdapter mAdapter;
    /**
     * Starts as an empty list so the adapter has data to bind before the response arrives.
     */
    private List<LinageBean> menuList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_service_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void addListener() {
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择分类");
        titleBar.leftBack(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_select_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ChoiceServiceTypeAdapter(menuList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped entry is read from mAdapter.getData(), which holds the list passed in
                // by the latest setNewData call, so the position always matches what is on screen.
                intent.putExtra("classify",mAdapter.getData().get(position).getLinkageid());
                intent.putExtra("classifyname",mAdapter.getData().get(position).getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        getLinkage();
    }


    /**
     * A network error only hides the progress dialog, so the list stays empty and the user gets no
     * message.
     */
    public void getLinkage() {
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://app-server.example/api.php?m=publics.linkage")
                .tag(this)
                .addParams("keyid", "6")
                .addParams("parentid", "8")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.e("================", response);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        menuList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), LinageBean.class);
                        // An empty or missing result leaves the earlier adapter data in place and
                        // shows no message.
                        if (menuList != null && menuList.size() > 0) {
                            mAdapter.setNewData(menuList);
                        }
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    // A response without "errno", "rst" or "errmsg" ends here: it is only printed,
                    // and the dialog has already been hidden above.
                    e.printStackTrace();
                }
            }
        });
    }
}
