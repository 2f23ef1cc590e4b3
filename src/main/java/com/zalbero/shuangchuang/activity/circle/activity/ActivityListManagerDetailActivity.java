/*
 * Shows one enrollee's sign-up details for an activity: a status tag built from the payment and
 * verification flags in the intent, an avatar, and a list of key/value rows. initView reads the
 * intent extras, styles the tag, filters the enrollment field definitions into tagList, and then
 * calls getData. getData posts activityid and joinid, fills the header and rebuilds list from the
 * response. MyAdapter renders list, and the row-click listener reads the same list. Tapping the
 * phone row offers to open the dialer.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityEnrollListBean;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityTagBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CircleTextImageView;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Description : 报名人员信息详情
 */

public class ActivityListManagerDetailActivity extends BaseActivity {

    /**
     * These fields are assigned by ButterKnife.bind in initView and must not be used before that
     * call.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.the_crm_icon)
    CircleTextImageView theCrmIcon;
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.list_name)
    TextView listName;
    @Bind(R.id.list_tag)
    TextView listTag;
    @Bind(R.id.helper_layout)
    LinearLayout helperLayout;
    /**
     * Switches helperLayout between the loading, data and error states while getData runs.
     */
    private VaryViewHelper helper;

    private MyAdapter adapter;

    /**
     * Rows shown by MyAdapter, in this order: name, phone, the selected custom fields, then two
     * fee rows when the activity charges.
     */
    private List<ActivityTagBean> list = new ArrayList<>();
    /**
     * Custom field definitions kept from the enrollfield extra. Each one adds one row, whose value
     * is looked up in the response.
     */
    private List<ActivityDetailsBean> tagList = new ArrayList<>();
    /**
     * Starts as an empty bean, so the JSONException path can still read it when parsing fails
     * before a response bean is assigned.
     */
    private ActivityEnrollListBean bean = new ActivityEnrollListBean();

    private String imageUrl;
    private String name, phone;

    private String enrollfield;
    private String joinid;
    private String activityid;
    private String ispayment;//是否收费
    private String payStatus;//是否已付款
    private String isuse;//是否已核销

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initView binds views with ButterKnife,
        // which needs this layout in place.
        setContentView(R.layout.activity_listmanager_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Must follow bind, because helperLayout is only assigned by it.
        helper = new VaryViewHelper(helperLayout);

        titleBar.setTitle("报名人员详情");
        titleBar.leftBack(this);

        Intent intent = getIntent();
        enrollfield = intent.getStringExtra("enrollfield");
        joinid = intent.getStringExtra("joinid");
        activityid = intent.getStringExtra("activityid");
        ispayment = intent.getStringExtra("ispayment");
        payStatus = intent.getStringExtra("payStatus");
        isuse = intent.getStringExtra("isuse");

        // For free activities (ispayment "0") the tag depends on isuse alone. For paid ones ("1"),
        // payStatus "0" gives the unpaid style, otherwise isuse decides. Any other combination,
        // for example ispayment "2", falls through to the pending style. The ispayment and isuse
        // extras are dereferenced directly, so they must be present.
        if (ispayment.equals("0") && isuse.equals("0")) {
            listTag.setBackgroundResource(R.drawable.shape_stroke_green);
            listTag.setText("待核销");
            listTag.setTextColor(Color.parseColor("#2dbc8b"));
        } else if (ispayment.equals("0") && isuse.equals("1")) {
            listTag.setBackgroundResource(R.drawable.shape_stroke_gray);
            listTag.setText("已核销");
            listTag.setTextColor(Color.parseColor("#999999"));
        } else if (ispayment.equals("1") && payStatus.equals("0")) {
            listTag.setBackgroundResource(R.drawable.shape_stroke_orange);
            listTag.setText("待付款");
            listTag.setTextColor(Color.parseColor("#ff8d33"));
        } else if (ispayment.equals("1") && payStatus.equals("1") && isuse.equals("0")) {
            listTag.setBackgroundResource(R.drawable.shape_stroke_green);
            listTag.setText("待核销");
            listTag.setTextColor(Color.parseColor("#2dbc8b"));
        } else if (ispayment.equals("1") && payStatus.equals("1") && isuse.equals("1")) {
            listTag.setBackgroundResource(R.drawable.shape_stroke_gray);
            listTag.setText("已核销");
            listTag.setTextColor(Color.parseColor("#999999"));
        } else {
            listTag.setBackgroundResource(R.drawable.shape_stroke_green);
            listTag.setText("待核销");
            listTag.setTextColor(Color.parseColor("#2dbc8b"));
        }

        // A null or empty enrollfield leaves tagList empty, so only the fixed rows appear.
        if (enrollfield != null && !"".equals(enrollfield)) {
            List<ActivityDetailsBean> enroll = FastJsonUtils.getObjectsList(enrollfield, ActivityDetailsBean.class);
            if (enroll != null && enroll.size() > 0) {
                // tagList is cleared only when the parse returns at least one entry.
                tagList.clear();
                for (int i = 0; i < enroll.size(); i++) {
                    // Keeps entries with isselected "1" and issys "0". For example, of three
                    // entries flagged (1,0), (1,1) and (0,0), only the first is kept.
                    if (enroll.get(i).getIsselected().equals("1")&&enroll.get(i).getIssys().equals("0")) {
                        tagList.add(enroll.get(i));
                    }
                }
            }
        }
        // Runs after tagList is filled, because the response handler builds one row for each
        // tagList entry.
        getData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the row keyed "手机号" reacts. position indexes list directly, which matches
                // because the adapter shows list in order.
                if (list.get(position).getKeyWord().equals("手机号")) {
                    final String phoneNumber = list.get(position).getValueWord().toString().trim();
                    DialogUtil.showCustomDialog(ActivityListManagerDetailActivity.this, "是否拨打电话"
                            , "否", "是", new DialogUtil.MyCustomDialogListener() {
                                // ok() does nothing; the dial intent is started from no().
                                @Override
                                public void ok() {

                                }

                                @Override
                                public void no() {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call itself.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);

                                }
                            });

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


    /**
     * Requests the enrollee detail for activityid and joinid, then rebuilds the header and list
     * from the reply. It is also the retry target of the error view.
     */
    protected void getData() {
        helper.showLoadingView();
        RequestParams params = new RequestParams();
        params.put("activityid", activityid);
        params.put("joinid", joinid);
        AsyncHttpUtil.post("https://api.example/api.php?m=activity.getUserJoinDetail&v=1.1", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The data view is shown before parsing, so a non-"0" errno leaves the previous
                // header and rows unchanged.
                helper.showDataView();


                try {
                    JSONObject object = new JSONObject(content);
                    String errno = object.getString("errno");
                    if (errno.equals("0")) {
                        // rst holds the enrollee object; its other field carries the custom field
                        // answers as a JSON string.
                        bean = FastJsonUtils.parseObject(object.getString("rst"), ActivityEnrollListBean.class);

                        imageUrl = bean.getWxavatar();
                        name = bean.getWxnickname();
                        phone = bean.getMobile();

                        listName.setText(name);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            theCrmIcon.setText("");
                            Glide.with(getApplicationContext()).load(imageUrl).into(theCrmIcon);
                        } else {

                            // Builds initials: names of two or more characters show their last
                            // two, so "ABCD" gives "CD", and shorter names are shown whole.
                            if (name.length() > 1) {
                                theCrmIcon.setText(name.substring(name.length() - 2));
                            } else {
                                theCrmIcon.setText(name);
                            }
                            theCrmIcon.setTextColor(Color.WHITE);
                            // Loading an empty string clears any earlier image so the text and
                            // fill color show.
                            Glide.with(getApplicationContext()).load("").into(theCrmIcon);

                            // avatar fill color picked by the last digit of the phone number
                            int num = (TextUtils.isEmpty(phone) ? 0 : Math.max(Character.digit(phone.charAt(phone.length() - 1), 10), 0)) % 5;
                            // num is always 0 to 4, so exactly one case matches. A phone ending in
                            // '7' gives 7 % 5 = 2, case 2. A non-digit last character gives digit
                            // -1, which is clamped to 0. An empty phone gives 0.
                            switch (num) {
                                case 0:
                                    theCrmIcon.setFillColor(Color.parseColor("#16c294"));
                                    break;
                                case 1:
                                    theCrmIcon.setFillColor(Color.parseColor("#4ea9ea"));
                                    break;
                                case 2:
                                    theCrmIcon.setFillColor(Color.parseColor("#f9d73a"));
                                    break;
                                case 3:
                                    theCrmIcon.setFillColor(Color.parseColor("#d188e2"));
                                    break;
                                case 4:
                                    theCrmIcon.setFillColor(Color.parseColor("#f7b45d"));
                                    break;
                            }
                        }

                        // If this parse throws, control jumps to the catch after bean, the name
                        // and the icon are already set, so the fallback rows still carry the
                        // parsed name and phone.
                        JSONObject jsonObject = new JSONObject(bean.getOther());
                        list.clear();
                        ActivityTagBean titleTag = new ActivityTagBean();
                        titleTag.setKeyWord("姓名");
                        titleTag.setValueWord(bean.getFullName());

                        ActivityTagBean tag = new ActivityTagBean();
                        tag.setKeyWord("手机号");
                        tag.setValueWord(bean.getMobile());
                        list.add(titleTag);
                        list.add(tag);

                        for (int i = 0; i < tagList.size(); i++) {
                            ActivityTagBean tagBean = new ActivityTagBean();
                            tagBean.setKeyWord(tagList.get(i).getFieldName());
                            // Answers are keyed "f_" plus the fieldid. optString returns "" for a
                            // missing key, so unanswered fields show blank.
                            String string = jsonObject.optString("f_" + tagList.get(i).getFieldid());
                            tagBean.setValueWord(string == null ? "" : jsonObject.optString("f_" + tagList.get(i).getFieldid()));
                            list.add(tagBean);
                        }
                        // Fee rows are added only for paid activities. The amount is getMoney with
                        // "元" appended, so 20 becomes "20元".
                        if (ispayment.equals("1")){
                            ActivityTagBean feeTag1 = new ActivityTagBean();
                            feeTag1.setKeyWord("费用名称");
                            feeTag1.setValueWord("报名费");
                            ActivityTagBean feeTag2 = new ActivityTagBean();
                            feeTag2.setKeyWord("费用金额");
                            feeTag2.setValueWord(bean.getMoney()+"元");
                            list.add(feeTag1);
                            list.add(feeTag2);
                        }

                        // A fresh adapter over the rebuilt list is set on each successful load.
                        adapter = new MyAdapter();
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Fallback that keeps the same row layout as the success path but leaves every
                    // custom field value blank. bean is still the initial empty bean when errno or
                    // rst failed to parse.
                    list.clear();
                    ActivityTagBean titleTag = new ActivityTagBean();
                    titleTag.setKeyWord("姓名");
                    titleTag.setValueWord(bean.getFullName());

                    ActivityTagBean tag = new ActivityTagBean();
                    tag.setKeyWord("手机号");
                    tag.setValueWord(bean.getMobile());
                    list.add(titleTag);
                    list.add(tag);

                    for (int i = 0; i < tagList.size(); i++) {
                        ActivityTagBean tagBean = new ActivityTagBean();
                        tagBean.setKeyWord(tagList.get(i).getFieldName());
                        tagBean.setValueWord("");
                        list.add(tagBean);
                    }
                    if (ispayment.equals("1")){
                        ActivityTagBean feeTag1 = new ActivityTagBean();
                        feeTag1.setKeyWord("费用名称");
                        feeTag1.setValueWord("报名费");
                        ActivityTagBean feeTag2 = new ActivityTagBean();
                        feeTag2.setKeyWord("费用金额");
                        feeTag2.setValueWord(bean.getMoney()+"元");
                        list.add(feeTag1);
                        list.add(feeTag2);
                    }
                    adapter = new MyAdapter();
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Clicking retry reruns getData, which shows the loading view again.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Renders list as keyword/value rows. It reads the outer list on every call, so it reflects
     * whatever getData last built.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows when list is null.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view. Recycled views carry their
            // ViewHolder in the tag, so findViewById runs once for each row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_list_details, null);
                holder = new ViewHolder();
                holder.keyword = (TextView) convertView.findViewById(R.id.keyWord);
                holder.valueword = (TextView) convertView.findViewById(R.id.valueWord);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.keyword.setText(list.get(position).getKeyWord());
            holder.valueword.setText(list.get(position).getValueWord());
            return convertView;
        }
    }

    /**
     * Caches the keyword and value TextViews of one inflated row.
     */
    class ViewHolder {
        TextView keyword, valueword;
    }
}
