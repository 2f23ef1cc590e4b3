/*
 * Lets the user choose which of their circles is the main one. initData reads the circle list
 * passed under the "bean" extra, shows how many there are and hands the list to
 * ChangeMainCircleAdapter. Tapping a row stores that circle in mPendingCircle and posts it through
 * setMainCircle. Only an errno of "0" writes the chosen circle's details to the shared preference
 * store and closes the screen; the server's errmsg is toasted in either case.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.ChangeMainCircleAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.PersonalCircleBean;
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

/**
 *   设置主企业
 */

public class ChangeMainCircleActivity extends BaseActivity {

    private EaseTitleBar       mTitleBar;
    private TextView           mTvMainCircleNum;
    private RecyclerView       mRecyclerCircleList;
    private ChangeMainCircleAdapter mAdapter;
    private List<PersonalCircleBean> mList;
    /**
     * Set on each tap just before setMainCircle, which copies it into a final local so a later tap
     * cannot change which circle an earlier reply saves.
     */
    private PersonalCircleBean mPendingCircle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_circle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTvMainCircleNum = (TextView) findViewById(R.id.tv_main_circle_num);
        mRecyclerCircleList = (RecyclerView) findViewById(R.id.recycler_circle_list);
        mRecyclerCircleList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        mAdapter = new ChangeMainCircleAdapter(this);
        mRecyclerCircleList.setAdapter(mAdapter);

        mAdapter.setOnClickCallBack(new ChangeMainCircleAdapter.OnClickCallBack() {
            @Override
            public void onHotActItemClick(int position) {
                // position indexes mList, which is the same list given to the adapter in initData.
                // Role, name and logo, like circle id and utid, are saved only after a successful reply.
                mPendingCircle = mList.get(position);
                setMainCircle(mList.get(position).getCircleid(),mList.get(position).getUtid());
            }
        });
    }

    @Override
    public void initData() {
        mTitleBar.leftBack(this);
        mTitleBar.setTitle("主企业");

        // The caller must put a non-null list under "bean"; a list of 3 entries, for example,
        // makes the header read "你的账号加入了3个圈子".
        mList = (List<PersonalCircleBean>) getIntent().getSerializableExtra("bean");
        int num = mList.size();
        mTvMainCircleNum.setText("你的账号加入了"+ num +"个圈子");

        mAdapter.setList(mList);
    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Posts circleid, the stored uuid and utid. On errno "0" it stores the new circle id, utid,
     * role, name and logo and closes the screen.
     */
    private void setMainCircle(final String mCircleId, final String utid) {
        // LinkedHashMap keeps the three params in the order they are put.
        Map<String,String> map = new LinkedHashMap<String,String>();
        map.put("circleid",mCircleId);
        map.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("utid",utid);
        // Captured now so the callback saves the role, name and logo of the row tapped for this
        // request.
        final PersonalCircleBean circle = mPendingCircle;

        OkHttpUtils.post().url("https://api.example/api.php?m=circle.setDefault")
                .params(map)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only logs and hides the dialog; the screen stays open
                        // so the user can tap again.
                        LogUtils.log("团队列表："+e.toString());
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("设为主圈子："+response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // getString returns numbers as text too, so both "0" and 0 in the
                            // reply count as success.
                            if("0".equals(jsonObject.getString("errno"))){
                                MyApplication.getInstance().getBaseSharePreference().saveCircleid(mCircleId);
                                MyApplication.getInstance().getBaseSharePreference().saveUtid(utid);
                                MyApplication.getInstance().getBaseSharePreference().saverTeamrole(circle.getRole());
                                MyApplication.getInstance().getBaseSharePreference().saveCircleName(circle.getCircleName());
                                MyApplication.getInstance().getBaseSharePreference().saveCirclelogo(circle.getLogoUrl());
                                ChangeMainCircleActivity.this.finish();
                            }
                            // The errmsg toast follows success and failure alike; if errmsg is
                            // missing, the JSONException skips the toast but the dialog is still
                            // hidden below.
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the normal path and a parse failure.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }
}
