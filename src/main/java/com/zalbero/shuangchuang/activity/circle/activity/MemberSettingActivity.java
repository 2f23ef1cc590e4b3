/*
 * Shows and edits one circle member's settings: profile counts, remark name, group, inviter, join
 * time and three permission switches. initView reads the member and circle ids from the launching
 * Intent and picks which save controls are visible from the creator id and clickRole. It then
 * calls getData, which posts to the server and fills the views plus the shared fields bean,
 * currentRemarkName, currentGroupId, oleRemarkName and the m* permission values. Taps on the
 * remark, group and permission rows start child screens, and onActivityResult writes their results
 * back into those same fields. saveInfo_button sends everything through saveMemberInfo2,
 * saveInfo_btn2 saves through saveMemberInfo, the delete button calls deleMember, and each
 * successful request closes the screen.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.MemberSettingsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.suke.widget.SwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is its own click listener: addListener registers it and onClick dispatches by view
 * id. Views are bound with ButterKnife in initView, so no field below is usable before that call.
 */
public class MemberSettingActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.image_default)
    CircleImageView imageDefault;
    @Bind(R.id.member_name)
    TextView memberName;
    @Bind(R.id.member_cared)
    TextView memberCared;
    @Bind(R.id.tv_circle)
    TextView tvCircle;
    @Bind(R.id.layout_circle)
    LinearLayout layoutCircle;
    @Bind(R.id.tv_dynamic)
    TextView tvDynamic;
    @Bind(R.id.layout_dynamic)
    LinearLayout layoutDynamic;
    @Bind(R.id.tv_praise)
    TextView tvPraise;
    @Bind(R.id.layout_praise)
    LinearLayout layoutPraise;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.remark_name)
    TextView remarkName;
    @Bind(R.id.remark_layout)
    LinearLayout remarkLayout;
    @Bind(R.id.divide_name)
    TextView divideName;
    @Bind(R.id.divide_layout)
    LinearLayout divideLayout;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.from_layout)
    LinearLayout fromLayout;
    @Bind(R.id.switch_button1)
    SwitchButton switchButton1;
    @Bind(R.id.switch_button2)
    SwitchButton switchButton2;
    @Bind(R.id.switch_button3)
    SwitchButton switchButton3;
    @Bind(R.id.delete_button)
    Button deleteButton;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.switch_button1_ll)
    LinearLayout sbutton1_ll;
    @Bind(R.id.switch_button2_ll)
    LinearLayout sbutton2_ll;
    @Bind(R.id.switch_button3_ll)
    LinearLayout sbutton3_ll;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.saveInfo_button)
    Button saveInfo;

    /**
     * These request codes are final fields with constant initialisers, which makes them usable as
     * case labels in onActivityResult. Each child screen must be started with its own code for its
     * result to be routed correctly.
     */
    private final int groupReqCode = 256;
    private final int nameReqCode = 257;
    /**
     * flag1 to flag3 are raised to 1 whenever getData or the permission result reports the
     * matching permission as "1". Nothing in this class sets them back to 0.
     */
    private int flag1 = 0;
    private int flag2 = 0;
    private int flag3 = 0;

    private String clickRole;
    /**
     * employeeid and employeeuuid identify the member being viewed. They come from the launching
     * Intent and are sent with every request.
     */
    private String employeeuuid;
    private String teamid;
    private String utid;
    /**
     * This is the logged-in user's uuid from shared preferences. isMyself compares it with
     * employeeuuid.
     */
    private String uuid;
    private String employeeid;
    private VaryViewHelper2 helper;
    private String roleType;
    @Bind(R.id.saveInfo_btn2)
    Button saveInfo2;
    private String creatorId;
    /**
     * Holds the remark name from the server or from NickNameActivity. saveMemberInfo2 sends it as
     * fullName.
     */
    private String currentRemarkName;
    private String currentGroupName;
    /**
     * This is "-1" for members of type "1", or when the first switch is on at save time, and null
     * when the server sent no groupid. Otherwise it comes from the group picker's GroupId.
     */
    private String currentGroupId;
    @Bind(R.id.ll_joinTime_layout)
    LinearLayout llJoinTimeLayout;
    @Bind(R.id.divide_joinTime)
    TextView divideJoinTime;
    @Bind(R.id.ll_personal)
    LinearLayout ll_personal;
    @Bind(R.id.permission_name)
    TextView permissionName;
    @Bind(R.id.permission_layout)
    LinearLayout permissionLayout;
    private String mRole;
    private String mIsComment;
    private String mIsPublishDynmic;
    /**
     * Set only from a non-empty server fullName. saveInfo_btn2 compares against it to skip a save
     * when the remark name has not changed.
     */
    private String oleRemarkName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for anything
        // BaseActivity.onCreate does with the views.
        setContentView(R.layout.activity_member_setting);
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing is loaded here. The server fetch starts from initView through getData.
     */
    @Override
    public void initData() {

    }

    /**
     * Registers this activity on fifteen rows and buttons. onClick has cases only for
     * remark_layout, divide_layout, delete_button, saveInfo_button, saveInfo_btn2 and
     * permission_layout, so taps on the other registered views reach the default branch and do
     * nothing.
     */
    @Override
    public void addListener() {

        this.layoutCircle.setOnClickListener(this);
        this.layoutDynamic.setOnClickListener(this);
        this.layoutPraise.setOnClickListener(this);
        this.layoutComment.setOnClickListener(this);
        this.remarkLayout.setOnClickListener(this);
        this.divideLayout.setOnClickListener(this);
        this.fromLayout.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.sbutton1_ll.setOnClickListener(this);
        this.sbutton2_ll.setOnClickListener(this);
        this.sbutton3_ll.setOnClickListener(this);
        this.saveInfo.setOnClickListener(this);
        this.saveInfo2.setOnClickListener(this);
        this.ll_personal.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Must run first: every field used below, starting with titleBar, is assigned by this
        // call.
        ButterKnife.bind(this);
        titleBar.setTitle("设置成员");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        employeeid = getIntent().getStringExtra("employeeid");
        employeeuuid = getIntent().getStringExtra("employeeuuid");
        clickRole = getIntent().getStringExtra("clickRole");
        creatorId = getIntent().getStringExtra("creatorId");
        // There are three outcomes. If the logged-in user is the creator, ll_bottom shows and
        // saveInfo2 hides. If the viewed member is the creator, both hide. Otherwise visibility
        // changes only when clickRole is "1" or "2" (ll_bottom hidden, saveInfo2 shown); for any
        // other role, or for an empty creatorId, the layout's own visibility stays.
        if (!TextUtils.isEmpty(creatorId)) {
            if (creatorId.equals(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                ll_bottom.setVisibility(View.VISIBLE);
                saveInfo2.setVisibility(View.GONE);
            } else {
                if (creatorId.equals(employeeid)) {
                    ll_bottom.setVisibility(View.GONE);
                    saveInfo2.setVisibility(View.GONE);
                } else {
                    if ("1".equals(clickRole) || "2".equals(clickRole)) {
                        ll_bottom.setVisibility(View.GONE);
                        saveInfo2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        roleType = getIntent().getStringExtra("roleType");

        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();

        // Wraps the scroll view so that getData, deleMember and saveMemberInfo2 can swap it
        // between loading, data and error states.
        helper = new VaryViewHelper2(scrollView);
        // The switch listeners do nothing. Switch states are read only when saving, in
        // saveMemberInfo2, or set from the server and permission results.
        switchButton1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }

        });
        switchButton2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
        switchButton3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
        // Called last because the request uses teamid, utid, employeeid and employeeuuid, all read
        // from the Intent above.
        getData();
    }

    /**
     * Only the six ids listed have cases. Every other registered view falls through to the default
     * branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remark_layout:// 备注名称
                // The remark row's current text goes out as primary_name. When the server had no
                // fullName, that text is the placeholder set in getData. The new name comes back
                // under nameReqCode in the "name" extra.
                Intent remarkNameIntent = new Intent(this, NickNameActivity.class);
                remarkNameIntent.putExtra("primary_name", remarkName.getText().toString());
                remarkNameIntent.putExtra("type", 8);
                startActivityForResult(remarkNameIntent, nameReqCode);
                break;
            case R.id.divide_layout:// 分组
                // Passes teamid, utid and currentGroupId to the group picker. The choice returns
                // under groupReqCode as the GroupName and GroupId extras.
                Intent groupInto = new Intent(this, CircleGroupingActivity.class);
                groupInto.putExtra("teamid",teamid);
                groupInto.putExtra("utid",utid);
                groupInto.putExtra("currentGroupId", currentGroupId);

                startActivityForResult(groupInto,groupReqCode);
                break;
            case R.id.delete_button:
                // 删除员工
                if (isMyself()) {
                    // A user cannot delete their own membership. isMyself matches by uuid, and the
                    // early return skips the confirmation dialog.
                    showToast("自己不能删除自己");
                    return;
                }
                // The delete request runs from the no() callback, while ok() does nothing. Which
                // labelled button triggers each callback is decided inside DialogUtil.
                DialogUtil.showTitleCustomDialog(this, "确定删除该员工？",
                        "删除后无法回复，请谨慎删除", "暂不删除", "确认删除",
                        new DialogUtil.MyCustomDialogListener() {

                            @Override
                            public void ok() {

                            }

                            @Override
                            public void no() {
                                deleMember();
                            }
                        });
                break;
            // Sends all three switch states together with the remark and group in a single
            // request.
            case R.id.saveInfo_button:
                //保存
                saveMemberInfo2();

                break;
            case R.id.saveInfo_btn2:
                // Skips the request only when the server supplied a remark name and it is
                // unchanged. If the server had none, oleRemarkName stays null and every tap sends
                // a request.
                if (!TextUtils.isEmpty(oleRemarkName) && oleRemarkName.equals(currentRemarkName)) {
                    showToast("您没有修改信息,不需要保存");
                    return;
                }
                // flagNum 4 sends the remark name and, under the roleType rule, groupid "-1". The
                // isSelect argument is not used for 4.
                saveMemberInfo(4,false);

                break;
            case R.id.permission_layout://成员权限设置
                // Passes the member ids and, only if getData has produced a bean, its current
                // role, isComment and IsPublishDynamic values. Without a bean, the permission
                // screen gets the ids alone.
                Intent intent = new Intent(this, MemberPermissionActivity.class);
                intent.putExtra("teamid",teamid);
                intent.putExtra("memberId2",employeeid);
                intent.putExtra("uuid2",employeeuuid);
                if (null != bean) {
                    intent.putExtra("role",bean.getRole());
                    intent.putExtra("isComment",bean.getIsComment());
                    intent.putExtra("IsPublishDynamic",bean.getIsPublishDynamic());
                }
                startActivityForResult(intent,permissionCode);
                break;
            default:
                break;
        }
    }
    /**
     * 0X102 is 258, distinct from 256 and 257. A duplicate code would send this result into
     * another case.
     */
    private final int permissionCode = 0X102;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //用户分组
            case groupReqCode:
                // Only the presence of data is checked, not resultCode. An empty GroupName or
                // GroupId leaves the previous value in place, so returning without a choice keeps
                // the old group.
                if (data != null) {
                    String groupName = data.getStringExtra("GroupName");
                    if (!TextUtils.isEmpty(groupName)) {
                        currentGroupName = groupName;
                        divideName.setText(groupName);
                    }

                    String groupId = data.getStringExtra("GroupId");
                    if (!TextUtils.isEmpty(groupId)) {
                        currentGroupId = groupId;
                    }
                }
                break;
            case nameReqCode:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    // An empty name is ignored, so the remark row keeps the text it had.
                    if (!TextUtils.isEmpty(name)) {
                        currentRemarkName = name;
                        remarkName.setText(name);
                    }
                }
                break;
            case permissionCode://权限返回
                // Returning here has the same effect as break, since nothing follows the switch.
                if (data == null) {
                    return;
                }
                // Each permission counts as on only for the exact string "1"; null, empty or any
                // other value turns its switch off. For example, role "1", isComment "0" and
                // IsPublishDynamic null leave only switchButton1 checked.
                mRole = data.getStringExtra("role");
                if (!TextUtils.isEmpty(mRole) && "1".equals(mRole)) {
                    switchButton1.setChecked(true);
                    flag1 = 1;
                }else{
                    switchButton1.setChecked(false);
                }
                mIsComment = data.getStringExtra("isComment");
                if (!TextUtils.isEmpty(mIsComment) && "1".equals(mIsComment)) {
                    switchButton2.setChecked(true);
                    flag2 = 1;
                }else{
                    switchButton2.setChecked(false);
                }
                mIsPublishDynmic = data.getStringExtra("IsPublishDynamic");
                if (!TextUtils.isEmpty(mIsPublishDynmic) && "1".equals(mIsPublishDynmic)) {
                    switchButton3.setChecked(true);
                    flag3 = 1;
                }else{
                    switchButton3.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to an empty string and is replaced only by a non-empty inviter_uuid from the
     * server.
     */
    private String invitor_uuid = "";
    /**
     * Stays null until getData parses a successful response. The permission row checks it before
     * reading any values from it.
     */
    private MemberSettingsBean bean;
    
    /***
     * 获取信息
     */
    public void getData() {
        // Shows the loading state until the response decides between the data view and the error
        // view.
        helper.showLoadingView();

        Map<String, String> params = new LinkedHashMap<String, String>();
        //判断是不是0，如果是0，就传过来的。
        if ("0".equals(MyApplication.getInstance().getBaseSharePreference().readTeamid())) {
            // When the stored team id is "0", the Intent's teamid is used. Any other stored value,
            // including an empty one, wins over the Intent. utid is chosen the other way round:
            // the stored value if non-empty, else the Intent's.
            params.put("circleid", teamid);
        } else {
            params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUtid())) {
            params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        } else {
            params.put("utid", utid);

        }
        // memberid and uuid identify the logged-in user, and employeeid and employeeuuid identify
        // the member being viewed. The same four keys go with the save and delete requests.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("employeeid", employeeid);
        params.put("employeeuuid",employeeuuid);

        LogUtils.e("参数：：", params.toString());
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.employeeSetting")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("member setting：" + response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // errno "0" means success. getString throws JSONException when the key
                            // is missing, which lands in the catch below and shows the error view.
                            if (jsonObj.getString("errno").equals("0")) {
                                helper.showDataView();

                                // If parsing yields null, the data view is still shown but no
                                // field is filled.
                                bean = FastJsonUtils.parseObject(jsonObj.getString("rst"), MemberSettingsBean.class);
                                if(bean != null){
                                    Glide.with(getApplicationContext()).load(BaseContent.getCompleteImageUrl(bean.getAvatar())).into(imageDefault);
                                    memberName.setText(bean.getNickname());//昵称
                                    // Empty counts show "--". For example, fansNum "12" gives
                                    // "12人关注", and an empty fansNum gives "--人关注".
                                    memberCared.setText((TextUtils.isEmpty(bean.getFansNum())? "--":bean.getFansNum())+"人关注");//粉丝数
                                    tvCircle.setText((TextUtils.isEmpty(bean.getCircleNum())? "--":bean.getCircleNum())+"");//圈子数
                                    tvDynamic.setText((TextUtils.isEmpty(bean.getDynamicNum())? "--":bean.getDynamicNum())+"");//动态数
                                    tvPraise.setText((TextUtils.isEmpty(bean.getFavourNum())? "--":bean.getFavourNum())+"");//点赞数
                                    tvComment.setText((!TextUtils.isEmpty(bean.getCommentNum()) ? bean.getCommentNum() : "--")+"");//评论数

                                    // Only a non-empty fullName seeds both names. The save
                                    // button's unchanged check therefore applies only when the
                                    // server had a name.
                                    if (!TextUtils.isEmpty(bean.getFullName())) {
                                        currentRemarkName = bean.getFullName();
                                        oleRemarkName = bean.getFullName();
                                    }
                                    remarkName.setText((TextUtils.isEmpty(bean.getFullName())? "去填写" :bean.getFullName())+"");//名称
                                    divideName.setText((!TextUtils.isEmpty(bean.getGroupName())?bean.getGroupName() :"去填写")+"");//分组name

                                    String type = bean.getType();
                                    String groupid = bean.getGroupid();
                                    String groupName = bean.getGroupName();
                                    // With a groupid present: type "1" sets currentGroupId to "-1"
                                    // and labels the row as internal, groupid "0" shows the
                                    // ungrouped label, and anything else shows groupName. In the
                                    // last two branches currentGroupId keeps its previous value.
                                    if (!TextUtils.isEmpty(bean.getGroupid())) {

                                            if ("1".equals(type)) {
                                                currentGroupId = "-1";
                                                divideName.setText("内部成员");
                                            } else if (!"1".equals(type) && "0".equals(groupid)) {//当前无分组
                                                divideName.setText("未分组");
                                            } else {
                                                divideName.setText(groupName);
                                            }

                                    }else{
                                        // Clearing the id makes saveMemberInfo2 omit groupid from
                                        // its request.
                                        currentGroupId = null;
                                    }

                                    // Applies the same "1"-only rule as onActivityResult and keeps
                                    // the raw values in the m* fields.
                                    mRole = bean.getRole();
                                    if (!TextUtils.isEmpty(bean.getRole())  && "1".equals(bean.getRole())) {
                                        switchButton1.setChecked(true);
                                        flag1 = 1;
                                    }else{
                                        switchButton1.setChecked(false);
                                    }
                                    //isComment
                                    mIsComment = bean.getIsComment();
                                    if (!TextUtils.isEmpty(bean.getIsComment()) && "1".equals(bean.getIsComment())) {
                                        switchButton2.setChecked(true);
                                        flag2 = 1;
                                    }else{
                                        switchButton2.setChecked(false);
                                    }
                                    //IsPublishDynamic
                                    mIsPublishDynmic = bean.getIsPublishDynamic();
                                    if (!TextUtils.isEmpty(bean.getIsPublishDynamic()) && "1".equals(bean.getIsPublishDynamic())) {
                                        switchButton3.setChecked(true);
                                        flag3 = 1;
                                    }else{
                                        switchButton3.setChecked(false);
                                    }
                                    if (!TextUtils.isEmpty(bean.getInviter())) {
                                        tvFrom.setText(bean.getInviter());
                                    }
                                    if (!TextUtils.isEmpty(bean.getInviter_uuid())) {
                                        invitor_uuid = bean.getInviter_uuid();
                                    }
                                    //检查是不是自己
                                    if (isMyself()) {
                                        // Viewing one's own entry disables all three switches. Any
                                        // other member gets them enabled, which also undoes an
                                        // earlier disable.
                                        switchButton1.setEnabled(false);
                                        switchButton2.setEnabled(false);
                                        switchButton3.setEnabled(false);
                                    }else{
                                        switchButton1.setEnabled(true);
                                        switchButton2.setEnabled(true);
                                        switchButton3.setEnabled(true);
                                    }
                                    //加入时间
                                    if (!TextUtils.isEmpty(bean.getInputtime())) {
                                        // Appending "000" multiplies the numeric string by 1000
                                        // before BaseMethod.getStandardDate formats it. For
                                        // example, "1500000000" becomes "1500000000000".
                                        String time = bean.getInputtime() + "000";
                                        String standardDate = BaseMethod.getStandardDate(time);
                                        divideJoinTime.setText(standardDate);
                                    }

                                }

                            } else {
                                // The retry callback repeats the whole fetch, showing the loading
                                // view again.
                                helper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure gets the same retryable error view as a bad response.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                });
    }

    /**
     * 保存成员信息操作
     */
    private void saveMemberInfo(final int flagNum, final boolean isSelect){
        // Builds a partial update chosen by flagNum. Values 1 to 3 send a single permission from
        // isSelect, 4 sends the remark name and possibly groupid, and other values send only the
        // identity fields. The callback is created first, but nothing is sent until post at the
        // end.
        AsyncHttpUtil asyncTask = new AsyncHttpUtil<String>(MemberSettingActivity.this, String.class,
                new IUpdateUI<String>() {
                    @Override
                    public void updata(String data) {

                        LogUtils.log("保存信息：" + data);
                        try {
                            JSONObject json = new JSONObject(data);
                            if ("0".equals(json.getString("errno"))) {
                                showToast("设置成功");
                                // On success, case 4 copies the remark name into its row and case
                                // 5 copies the group name when both the group id and name are set.
                                // Cases 1 to 3 change nothing before the screen closes.
                                switch(flagNum){
                                    case 1:
                                        break;
                                    case 2:
                                        break;
                                    case 3:
                                        break;
                                    case 4:
                                        if (!TextUtils.isEmpty(currentRemarkName)) {
                                            remarkName.setText(currentRemarkName);
                                        }
                                        break;
                                    case 5:
                                        //分组
                                        if (!TextUtils.isEmpty(currentGroupId) && !TextUtils.isEmpty(currentGroupName)) {
                                            divideName.setText(currentGroupName);
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                // The call is qualified because the anonymous IUpdateUI declares
                                // its own finish(). An unqualified call here would reach that
                                // empty method instead of closing the activity.
                                MemberSettingActivity.this.finish();
                            } else {
                                showToast(json.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void sendFail(ExceptionType exceptionType) {
                    }

                    @Override
                    public void finish() {
                    }
                });

        RequestParams params = new RequestParams();
        switch(flagNum){
            case 1:
                params.put("role",isSelect?"1":"0");
                break;
            case 2:
                params.put("isComment",isSelect?"1":"0");
                break;
            case 3:
                params.put("isPublishDynamic",isSelect?"1":"0");
                break;
            case 4:
                if (!TextUtils.isEmpty(currentRemarkName)) {
                    params.put("fullName", currentRemarkName);
                }
                // The groupid sent here is always "-1", and only when a group id is set and
                // roleType is "1", "2" or "3". The value of currentGroupId itself is never sent
                // from this method.
                if (!TextUtils.isEmpty(currentGroupId)) {
                    if (! TextUtils.isEmpty(roleType) && ("1".equals(roleType) || "2".equals(roleType) || "3".equals(roleType))) {
                        params.put("groupid", "-1");
                    }


                }
                break;
            default:
                break;
        }
        // These identity fields are added for every flagNum after the case-specific ones.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("employeeid", employeeid);
        params.put("employeeuuid", employeeuuid);
        LogUtils.e("保存信息：", params.toString());
        asyncTask.post("https://app.example/api.php?m=circle.updateEmployeeSetting", params, true);
    }


    /**
     * 删除员工
     */
    private void deleMember() {
        // The loading state covers the request. Both callbacks restore the data view, and only
        // errno "0" closes the screen.
        helper.showLoadingView();

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("employeeid",employeeid);
        params.put("employeeuuid",employeeuuid);

        LogUtils.e("参数：：", params.toString());
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.delEmployee")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("member setting：" + response);
                        // The data view is restored before parsing, so the loading view clears
                        // whatever the response contains.
                        helper.showDataView();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if ("0".equals(jsonObj.getString("errno"))) {
                                showToast("删除成功");
                                finish();
                            } else {
                                showToast(jsonObj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showDataView();
                        showToast("网络问题，删除失败");
                    }
                });
    }
    /**判断是不是自己**/
    private boolean isMyself() {
        // Both uuids must be non-empty and equal. If either is empty, the result is false, so
        // delete and the switches stay available.
        if (!TextUtils.isEmpty(uuid)
                && !TextUtils.isEmpty(employeeuuid) && uuid.equals(employeeuuid)) {
            return true;
        }
        return false;
    }

    /***
     * 保存信息
     */
    private void saveMemberInfo2(){

        // Shows the loading state for the whole save. Both callbacks restore the data view, and
        // only errno "0" closes the screen.
        helper.showLoadingView();

        Map<String, String> params = new LinkedHashMap<String, String>();
        // When the first switch is on, the group is forced to "-1" before the parameters are
        // built, and the row label changes immediately, even if the save later fails. For example,
        // switches on, off, on send role=1, isComment=0, isPublishDynamic=1 and groupid=-1.
        if (switchButton1.isChecked()) {
            currentGroupId = "-1";
            currentGroupName = "内部分组";
            divideName.setText("内部分组");
        }
        params.put("role", switchButton1.isChecked() ? "1" : "0");
        params.put("isComment", switchButton2.isChecked() ? "1" : "0");
        params.put("isPublishDynamic", switchButton3.isChecked() ? "1" : "0");
        //备注
        params.put("fullName", currentRemarkName);
        //分组
        if (!TextUtils.isEmpty(currentGroupId)) {
            // groupid is omitted when no group is known, for example after getData cleared it.
            params.put("groupid", currentGroupId);
        }
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("employeeid", employeeid);
        params.put("employeeuuid", employeeuuid);

        LogUtils.e("保存信息：", params.toString());
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.updateEmployeeSetting")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("member setting：" + response);
                        helper.showDataView();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if ("0".equals(jsonObj.getString("errno"))) {
                                showToast("保存成功");
                                finish();
                            } else {
                                showToast(jsonObj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showDataView();
                        showToast("网络问题，保存失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helper is created in initView, so it is still null if the activity is destroyed before
        // initView has run.
        if (helper != null) {
            helper.releaseVaryView();
        }
    }

}
