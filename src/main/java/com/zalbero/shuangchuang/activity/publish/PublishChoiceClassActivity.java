/*
 * Lets the user choose a category, and optionally one subcategory, for a circle and returns that
 * choice to the screen that opened it. initData posts the caller's "circleid" and "utid" to the
 * server, and the parsed list becomes both objList and the adapter's data. Tapping a row marks
 * only that category as checked and clears the other categories along with their children. The
 * confirm button runs checkSelect to read the checked entries into the three string fields, then
 * returns them. Every exit path (back, confirm, or a circle with no categories) passes "circleid",
 * "utid" and "name" through unchanged.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.publish.PublishChoiceClassAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.BookListBean;
import com.zalbero.shuangchuang.bean.main.CircleTypeBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishChoiceClassActivity extends BaseActivity {

    private PublishChoiceClassAdapter mAdapter;
    private VaryViewHelper helper;
    private RecyclerView recyclerView;
    private List<BookListBean> mList;
    //多个一级分类
    private List<CircleTypeBean> objList;
    /**
     * These start empty and only checkSelect writes them, and only when it finds checked entries.
     * If nothing is checked, confirm sends whatever they already hold.
     */
    private String bookclass = "";
    private String bookclass2 = "";
    private String className = "";

    /**
     * The layout is set before the base onCreate runs, so the views already exist if the base
     * class looks them up while it is created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_book_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择分类");
        // Back counts as "no choice": both class ids go back as "0", with the caller's identifiers
        // echoed, and the result is RESULT_OK rather than a cancel.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("circleid",getIntent().getStringExtra("circleid"));
                intent.putExtra("utid", getIntent().getStringExtra("utid"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("class1","0");
                intent.putExtra("class2","0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        titleBar.setRightText("确定");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkSelect must run first, because the extras below read the fields it fills.
                checkSelect();
                Intent intent = new Intent();
                intent.putExtra("circleid",getIntent().getStringExtra("circleid"));
                intent.putExtra("utid", getIntent().getStringExtra("utid"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("class1",bookclass);
                // An empty subcategory id is sent as "0", matching the no-choice value used by the
                // back button. class1 gets no such substitute.
                if (!TextUtils.isEmpty(bookclass2)) {
                    intent.putExtra("class2",bookclass2);
                } else {
                    intent.putExtra("class2", "0");
                }
                intent.putExtra("names",className);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_select_book);
        helper = new VaryViewHelper(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is created with objList as it is at this point. Server data arrives later
        // through setNewData in getCircleTwoInfo.
        mAdapter = new PublishChoiceClassAdapter(objList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Walks the checked category and its checked children to build the result. Example: checked
     * category "A" with checked child "B" gives bookclass = A's id, bookclass2 = B's id and
     * className "A-B". If several children are checked, bookclass2 ends as the last one's id while
     * className lists every one.
     */
    public void checkSelect(){
        if (objList == null) {
            return;
        }
        for (CircleTypeBean classData : objList) {
            if (classData.isChecked()) {
                bookclass = classData.getClassid();
                className = classData.getClassname();
                for (CircleTypeBean.childData childData : classData.getChildClass()) {
                    if (childData.isChecked()) {
                        bookclass2 = childData.getClassid();
                        className =className + "-" +childData.getClassname();
                    }
                }

            }
        }
    }

    @Override
    public void initData() {
        getCircleTwoInfo();
    }

    @Override
    public void addListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one category, the tapped position, stays checked. The loop does not
                // touch the tapped category's own child flags.
                for (int i = 0; i < objList.size(); i++) {
                    if (i == position) {
                        objList.get(i).setChecked(true);
                    } else {
                        objList.get(i).setChecked(false);
                        // Children of unselected categories are cleared so checkSelect cannot pick
                        // up a subcategory under a category that is no longer chosen.
                        for (CircleTypeBean.childData childData : objList.get(i).getChildClass()) {
                            childData.setChecked(false);
                        }
                    }
                }
                // A full refresh is needed because rows other than the tapped one may have changed
                // their check state.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Shows a blocking progress dialog and posts the caller's utid and circleid. A network error
     * only hides the dialog, leaving the list as it was.
     */
    public void getCircleTwoInfo() {
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.getClass")
                .tag(this)
                .addParams("utid", getIntent().getStringExtra("utid"))
                .addParams("circleid", getIntent().getStringExtra("circleid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtils.e("圈子栏目", response);
                CustomProgress.hideProgress();
                // Parsing and the adapter or finish calls run inside runOnUiThread, after the
                // dialog has already been hidden.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException if "errno", "rst" or "errmsg" is
                            // missing. That exception is only printed, so the screen stays open
                            // with its old data.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                // objList is reassigned here, not just handed to the adapter, so
                                // the click listener and checkSelect work on the same objects the
                                // adapter shows.
                                objList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleTypeBean.class);
                                if (objList.size() > 0) {
                                    mAdapter.setNewData(objList);
                                } else {
                                    // When a circle has no categories, there is nothing to choose.
                                    // The screen closes at once with the same "0"/"0" result as
                                    // the back button.
                                    showToast("这个圈子没有分类");
                                    Intent intent = new Intent();
                                    intent.putExtra("circleid",getIntent().getStringExtra("circleid"));
                                    intent.putExtra("utid", getIntent().getStringExtra("utid"));
                                    intent.putExtra("name", getIntent().getStringExtra("name"));
                                    intent.putExtra("class1","0");
                                    intent.putExtra("class2","0");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
