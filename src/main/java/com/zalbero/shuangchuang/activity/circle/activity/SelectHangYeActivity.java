/*
 * Drives a three-column cascading picker over a linkage tree fetched from the server, with the
 * tree chosen by the "type" extra. getData fills the first column. The adapters' click callbacks
 * itemOnClick1, itemOnClick2 and itemOnClick3 fill the next column from the chosen node's
 * children. Each callback records the name and id for its level and the parentId and linkageId of
 * the deepest node chosen. When a leaf is reached, the title bar's confirm is rebound. It either
 * returns the tags and ids with resulteJobCODE or, when firstSelect is set, saves the choice
 * through setIndustry and restarts at MainActivity. Each successful response is cached under
 * "hangyeList", and that cache is read back when the server answers errno "-1".
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.HangYeAdapter1;
import com.zalbero.shuangchuang.activity.circle.adapter.HangYeAdapter2;
import com.zalbero.shuangchuang.activity.circle.adapter.HangYeAdapter3;
import com.zalbero.shuangchuang.activity.circle.bean.HangYeBean;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.ACache;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectHangYeActivity extends BaseActivity implements HangYeAdapter1.itemOnCliclkListener_no1,
        HangYeAdapter2.itemOnCliclkListener_no2 ,HangYeAdapter3.itemOnCliclkListener_no3 {

    private EaseTitleBar titleBar;
    private HangYeAdapter1 adapter1;
    private HangYeAdapter2 adapter2;
    private HangYeAdapter3 adapter3;

    private ListView listView_1;
    private ListView listView_2;
    private ListView listView_3;
    private LinearLayout listview_1_lly;
    private LinearLayout listview_2_lly;
    private LinearLayout listview_3_lly;

    private LinearLayout helperVeiw;

    private HangYeBean mHangYeBean;
    private VaryViewHelper mHelper;
    public final int requestJobCODE = 0x0300;          //请求Tag
    /**
     * Result code set on the returned intent when firstSelect is false; callers match it to read
     * the tag and id extras.
     */
    public final int resulteJobCODE = 0x0301;
    /**
     * Backing lists for the three columns; list2 and list3 are cleared and refilled whenever a row
     * in the column before them is chosen.
     */
    private List<HangYeBean.DataBean> list1 = new ArrayList<>();
    private List<HangYeBean.DataBean.ChildBean> list2 = new ArrayList<>();
    private List<HangYeBean.DataBean.ChildBean.ChildrenBean> list3 = new ArrayList<>();
    private String firstTag = "";  //第一级标签
    private String firstId = "";    //第一级id
    private String secondTag = "";  //第二级标签
    private String secondId = "";  //第二级id
    private String thirdTag = "";  //第三级标签
    private String thirdId = "";    //第三级id

    /**
     * Read from the launching intent; when true, confirm saves the choice on the server instead of
     * returning a result.
     */
    private boolean firstSelect;
    /**
     * Picks the linkage key sent to the server: 0 sends "6", 2 sends "9", and any other value
     * leaves keyid null.
     */
    private int type = 0;
    private ACache mCache;

    private String mProvince;
    private String mCity;
    private String mCounty;

    /**
     * parentId and linkageId describe the deepest selected node and are the values setIndustry
     * posts.
     */
    private String parentId = "";
    private String linkageId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_yangye);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type",0);
        firstSelect = getIntent().getBooleanExtra("firstSelect",false);
        mCache = ACache.get(this);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择城市");
        titleBar.leftBack(this);

        helperVeiw = (LinearLayout) findViewById(R.id.hangye_helperview);
        mHelper = new VaryViewHelper(helperVeiw);

        listView_1 = (ListView)findViewById(R.id.seclectHY_list1);
        listView_2 = (ListView)findViewById(R.id.seclectHY_list2);
        listView_3 = (ListView)findViewById(R.id.seclectHY_list3);
        listview_1_lly = (LinearLayout)findViewById(R.id.listview_1_lly);
        listview_2_lly = (LinearLayout)findViewById(R.id.listview_2_lly);
        listview_3_lly = (LinearLayout)findViewById(R.id.listview_3_lly);
        adapter1 = new HangYeAdapter1(this);
        adapter2 = new HangYeAdapter2(this);
        adapter3 = new HangYeAdapter3(this);
        listView_1.setAdapter(adapter1);
        listView_2.setAdapter(adapter2);
        listView_3.setAdapter(adapter3);

        // Flag -1 makes getData show the loading view for the first load.
        getData(-1,false);
    }

    /**
     * Only flag -1 shows the loading view; the retry from the error view passes -2, so the error
     * view is replaced only when a response arrives.
     */
    public void getData(int flag,boolean refresh) {
        if(-1 == flag){
            mHelper.showLoadingView();
        }
        String keyid = null;

        if(type == 0){
            keyid = "6";
        }else if(type == 2){
            keyid = "9";
        }
        OkHttpUtils
                .post()
                .url("https://bookhome.example/api.php?m=publics.linkageAll")
                .tag(this)
                .addParams("keyid",keyid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(-2,false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("999999999",response);
                        // The data view is shown before parsing, so it replaces the loading view
                        // whatever the response contains.
                        mHelper.showDataView();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the cached JSON is replaced, the tree's mtime is stored
                            // in shared preferences, and every top-level node is appended to
                            // list1.
                            if ("0".equals(jsonObject.getString("errno"))) {
                                mCache.remove("hangyeList");
                                mCache.put("hangyeList",jsonObject.getString("rst"));
                                mHangYeBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), HangYeBean.class);
                                MyApplication.getInstance().getBaseSharePreference().saveMtime(mHangYeBean.getMtime());
                                for (int i = 0; i < mHangYeBean.getData().size(); i++) {
                                    list1.add(mHangYeBean.getData().get(i));
                                    adapter1.setList(list1);
                                }
                            } else if ("-1".equals(jsonObject.getString("errno"))){
                                String hangyeList = mCache.getAsString("hangyeList");
                                mHangYeBean = FastJsonUtils.parseObject(hangyeList, HangYeBean.class);
                                for (int i = 0; mHangYeBean != null && i < mHangYeBean.getData().size(); i++) {
                                    list1.add(mHangYeBean.getData().get(i));
                                    adapter1.setList(list1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void itemOnClick1(int position) {
        // Single selection: every row is marked "0", then the clicked row "1".
        for (int i = 0; i < list1.size(); i++) {
            list1.get(i).setIsSelect("0");
        }
        list1.get(position).setIsSelect("1");
        adapter1.setList(list1);
        //选项二
        list2.clear();

        //该级别
        firstTag = list1.get(position).getName();
        // parentId and linkageId point at this level-one node until a deeper choice overwrites
        // them.
        firstId = list1.get(position).getLinkageid();
        parentId = list1.get(position).getParentid();
        linkageId = firstId;
        // A node with children opens column two and hides column three; confirm is bound to an
        // empty listener, so tapping it does nothing until a leaf is picked.
        if(list1.get(position).getChild() != null && list1.get(position).getChild().size() > 0){
            listview_2_lly.setVisibility(View.VISIBLE);
            listview_3_lly.setVisibility(View.GONE);
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            for (int i = 0; i < list1.get(position).getChild().size(); i++) {
                list2.add(list1.get(position).getChild().get(i));
            }

            // Children start unselected and column two scrolls back to the top.
            if(list2.size() > 0){
                for (int i = 0; i < list2.size(); i++) {
                    list2.get(i).setIsSelect("0");
                }
                adapter2.setList(list2);
                listView_2.setSelection(0);
            }
        }else {
            // A leaf at level one hides column two and arms confirm, returning empty strings for
            // the second and third levels.
            listview_2_lly.setVisibility(View.GONE);
            titleBar.setRightText("确定");
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(firstSelect){
                        setIndustry();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("firstTag",firstTag);
                        intent.putExtra("firstId",firstId);
                        intent.putExtra("secondTag","");
                        intent.putExtra("secondId","");
                        intent.putExtra("thirdTag","");
                        intent.putExtra("thirdId","");
                        setResult(resulteJobCODE,intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void itemOnClick2(int position, View v) {
        for (int i = 0; i < list2.size(); i++) {
            list2.get(i).setIsSelect("0");
        }
        list2.get(position).setIsSelect("1");
        adapter2.setList(list2);

        //选项三
        list3.clear();

        //该级别
        secondTag = list2.get(position).getName();
        secondId = list2.get(position).getLinkageid();
        // With children, column three opens and its first entry is chosen at once through
        // itemOnClick3(0), which also sets parentId, linkageId and confirm.
        if(list2.get(position).getChild() != null && list2.get(position).getChild().size() > 0){
            listview_3_lly.setVisibility(View.VISIBLE);
            for (int i = 0; i < list2.get(position).getChild().size(); i++) {
                list3.add(list2.get(position).getChild().get(i));
            }
            if(list3.size() > 0){
                for (int i = 0; i < list3.size(); i++) {
                    list3.get(i).setIsSelect("0");
                }
                list3.get(0).setIsSelect("1");
                adapter3.setList(list3);
                listView_3.setSelection(0);
                itemOnClick3(0);
            }
        }else {
            // A leaf at level two becomes the node to save, so parentId and linkageId come from
            // it.
            parentId = list2.get(position).getParentid();
            linkageId = secondId;
            listview_3_lly.setVisibility(View.GONE);
            titleBar.setRightText("确定");
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(firstSelect){
                        setIndustry();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("firstTag",firstTag);
                        intent.putExtra("firstId",firstId);
                        intent.putExtra("secondTag",secondTag);
                        intent.putExtra("secondId",secondId);
                        intent.putExtra("thirdTag","");
                        intent.putExtra("thirdId","");
                        setResult(resulteJobCODE,intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void itemOnClick3(int position) {
        for (int i = 0; i < list3.size(); i++) {
            list3.get(i).setIsSelect("0");
        }
        list3.get(position).setIsSelect("1");
        // list3 is already in the adapter, so a redraw is enough to show the new selection.
        adapter3.notifyDataSetChanged();

        //该级别
        thirdTag = list3.get(position).getName();
        thirdId = list3.get(position).getLinkageid();

        // A level-three choice is always treated as a leaf, so it sets the node to save and arms
        // confirm with all three levels.
        parentId = list3.get(position).getParentid();
        linkageId = thirdId;

        titleBar.setRightText("确定");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(firstSelect){
                    setIndustry();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("firstTag", firstTag);
                    intent.putExtra("firstId", firstId);
                    intent.putExtra("secondTag", secondTag);
                    intent.putExtra("secondId", secondId);
                    intent.putExtra("thirdTag", thirdTag);
                    intent.putExtra("thirdId", thirdId);
                    setResult(resulteJobCODE, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Posts parentId, linkageId and the stored uuid behind a progress dialog. On errno "0" it
     * opens MainActivity in a fresh task and finishes. Any other errno shows errmsg, and a network
     * error only hides the dialog.
     */
    public void setIndustry() {
        CustomProgress.show(this, "加载中...", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("parentid",parentId);
        params.put("linkageid",linkageId);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils.post()
                .url("https://bookhome.example/api.php?m=login.save_industry")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.getString("errno"))) {
                                Intent intent = new Intent(SelectHangYeActivity.this, MainActivity.class);
                                // Together with CLEAR_TASK, these flags clear the existing task so
                                // MainActivity starts as the only activity in it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                showToast(jsonObject.getString("errmsg"));
                                finish();
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
