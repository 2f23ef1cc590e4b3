/*
 * Entry menu for publishing content, made of two panels in one layout. The first panel's business
 * button swaps in the second panel and shows a back arrow, and the back arrow swaps them back.
 * Most other buttons open a publishing screen directly. The buy and give buttons open the same
 * screen with different "title" extras. The book button first asks the server for the user's
 * joined circles and opens the book screen only if one of them has role "1" and classid1 "7". The
 * headline button appears only when the stored head flag reads "1".
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ProductEditActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSelectActivity extends BaseActivity {

    private LinearLayout publishFirst;
    private LinearLayout publishSecond;
    private TextView tvPublishDynamic;
    private TextView tvPublishHeadline;
    private ImageView imgBack;
    /**
     * Holds the joined circles from the last book-permission check, reduced to the qualifying
     * ones.
     */
    private List<CircleListBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_select);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        publishFirst = (LinearLayout) findViewById(R.id.ll_publish_first);
        publishSecond = (LinearLayout) findViewById(R.id.ll_publish_second);
        tvPublishDynamic = (TextView) findViewById(R.id.tv_publish_dynamic);
        imgBack = (ImageView) findViewById(R.id.img_back);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_publish_business).setOnClickListener(this);
        findViewById(R.id.tv_publish_book).setOnClickListener(this);
        findViewById(R.id.tv_publish_service).setOnClickListener(this);
        tvPublishHeadline = (TextView) findViewById(R.id.tv_publish_headline);
        tvPublishHeadline.setOnClickListener(this);
        findViewById(R.id.tv_publish_business_two).setOnClickListener(this);
        findViewById(R.id.tv_publish_agency).setOnClickListener(this);
        findViewById(R.id.tv_publish_buy).setOnClickListener(this);
        findViewById(R.id.tv_publish_give).setOnClickListener(this);
        findViewById(R.id.tv_publish_quesstion).setOnClickListener(this);

        // The headline entry becomes visible only for this stored value. Any other value leaves it
        // as the layout declares it.
        if ("1".equals(MyApplication.getInstance().getBaseSharePreference().readHead())) {
            tvPublishHeadline.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void addListener() {
        // This relies on initView having already assigned imgBack and tvPublishDynamic. Calling it
        // earlier would hit null fields.
        imgBack.setOnClickListener(this);
        tvPublishDynamic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every button registered with this activity as listener, so a new
        // button needs both a registration and a case here.
        switch (v.getId()) {
            case R.id.img_back:
                // Returns to the first panel and hides the back arrow, undoing the business case
                // below.
                publishFirst.setVisibility(View.VISIBLE);
                publishSecond.setVisibility(View.GONE);
                imgBack.setVisibility(View.GONE);
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_publish_dynamic:
                startActivity(ReleaseDynamicActivity.class);
                break;
            case R.id.tv_publish_business:
                publishFirst.setVisibility(View.GONE);
                publishSecond.setVisibility(View.VISIBLE);
                imgBack.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_publish_book:
                getMyListData();
                break;
            case R.id.tv_publish_service:
                startActivity(ProductEditActivity.class);
                break;
            case R.id.tv_publish_headline:
                startActivity(PublishHeadLineActivity.class);
                break;
            case R.id.tv_publish_business_two:
                startActivity(PublishBusinessActivity.class);
                break;
            case R.id.tv_publish_agency:
                startActivity(PublishBusinessAgencyActicity.class);
                break;
            case R.id.tv_publish_buy:
                // Buy and give share one target screen, and the "title" extra is the only thing
                // that tells them apart.
                Intent intent1 = new Intent(this, PublishBusinessChangeActivity.class);
                intent1.putExtra("title", "求购");
                startActivity(intent1);
                break;
            case R.id.tv_publish_give:
                Intent intent2 = new Intent(this, PublishBusinessChangeActivity.class);
                intent2.putExtra("title", "供应");
                startActivity(intent2);
                break;
            case R.id.tv_publish_quesstion:
                startActivity(PublishQuesstionActivity.class);
                break;
        }
    }

    /**
     * 查询已加入的圈子，判断是否有发布图书的权限
     */
    private void getMyListData() {
        CustomProgress.show(this, "加载中......", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        // Member id and uuid come from stored preferences, so the check is made for the currently
        // saved user.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference()
                .readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference()
                .readUuId());
        OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.getMyJoin")
                .params(params).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure a log line is written and the user is told.
                        LogUtils.log("团队列表：" + e.toString());
                        CustomProgress.hideProgress();
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is not checked for an errno. "rst" is parsed directly, and
                        // a missing key raises JSONException.
                        LogUtils.log("团队列表：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            mList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleListBean.class);
                            // Uses the iterator's remove so entries can be dropped during the loop
                            // without a ConcurrentModificationException. Example: two circles with
                            // roles "1" and "2", both with classid1 "7", leave one entry, so the
                            // book screen opens.
                            for (Iterator<CircleListBean> iterator = mList.iterator(); iterator.hasNext(); ) {
                                CircleListBean next = iterator.next();
                                String role = next.getRole();
                                next.getCircleid();
                                String classid1 = next.getClassid1();
                                if ("1".equals(role) && "7".equals(classid1)) {

                                } else {
                                    iterator.remove();
                                }
                            }
                            // Permission means at least one circle survived the filter. Otherwise
                            // the user is told they cannot publish books.
                            if (mList != null && mList.size() > 0) {
                                startActivity(PublishBookActivity.class);
                            } else {
                                showToast("暂无发布图书的权限");
                            }
                        } catch (JSONException e) {
                            CustomProgress.hideProgress();
                            e.printStackTrace();
                        }
                        // The dialog is hidden after both the success and the parse-failure paths.
                        CustomProgress.hideProgress();
                    }
                });
    }

    @Override
    public void initData() {

    }
}
