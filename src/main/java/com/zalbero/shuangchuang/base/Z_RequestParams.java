/*
 * Builds the request parameters for the app's network calls, one static factory per endpoint,
 * returning either a loopj RequestParams or a String-to-String LinkedHashMap. Most factories
 * combine caller arguments with identity values read fresh from the application's
 * shared-preference store on every call (user id, uuid, utid, nickname, avatar, team id), so
 * nothing is cached and each result reflects what is stored at that moment. The class holds no
 * state of its own, and its methods do not call one another. Some optional fields are left out
 * when null or empty, and several builders log the finished map through LogUtils before returning
 * it.
 */
package com.zalbero.shuangchuang.base;

import android.text.TextUtils;

import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.MD5Util;
import com.loopj.android.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数类
 */
public class Z_RequestParams {

    //用户id
    public static Map<String, String> getUserIdParams() {

        // LinkedHashMap is used throughout so that iteration, and therefore the logged toString
        // output, follows the order of the put calls below.
        Map<String, String> map = new LinkedHashMap<>();
        // The user id is read from the shared-preference store at call time, so a value written
        // there after login is picked up on the next call without any refresh step here.
        map.put("userid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        LogUtils.e("===========用户id", map.toString());
        return map;
    }

    /**
     * The team list needs only the stored uuid; the returned RequestParams is new on each call, so
     * a caller may add fields to it without affecting other callers.
     */
    public static RequestParams getTeamList() {
        RequestParams params = new RequestParams();

        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        return params;
    }

    /**
     * Sends the given activity id with the stored uuid; activityid is put as received, with no
     * null check.
     */
    public static RequestParams getActivityDetails(String activityid) {
        RequestParams params = new RequestParams();

        params.put("activityid", activityid);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        return params;
    }


    /**
     * Default activity data needs the stored uuid plus the template id passed in as tplid.
     */
    public static RequestParams getDefaultActivitData(String tplid) {
        RequestParams params = new RequestParams();

        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("tplid", tplid);

        return params;
    }


    /**
     * The scanned number goes out under the key evoucherNo, alongside the stored utid and uuid.
     * screenCommonCode below builds the same shape but sends the scanned text under the key str
     * instead.
     */
    public static RequestParams screenSecondCode(String evoucherNO) {
        RequestParams params = new RequestParams();

        params.put("evoucherNo", evoucherNO);
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        return params;
    }

    //扫普通二维码接口:
    public static RequestParams screenCommonCode(String evoucherNO) {
        RequestParams params = new RequestParams();

        params.put("str", evoucherNO);
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        return params;
    }

    /**
     * activityid and page are always put, while payStatus, isuse and keywords are added only when
     * non-null. An empty string is still sent, but null drops the key entirely. For example,
     * getEnrollList("9", null, "1", null, "2") yields only activityid, page and isuse. The
     * keywords argument is sent under the singular key keyword.
     */
    public static RequestParams getEnrollList(String actId, String payStatus, String isuse
            , String keywords, String page) {
        RequestParams params = new RequestParams();

        params.put("activityid", actId);
        params.put("page", page);

        if (payStatus != null) {
            params.put("payStatus", payStatus);
        }
        if (isuse != null) {
            params.put("isuse", isuse);
        }

        if (keywords != null) {
            params.put("keyword", keywords);
        }


        return params;
    }

    /**
     * status is optional and omitted when null; utid and uuid are appended after it from the
     * stored preferences.
     */
    public static RequestParams deleteUpDownActivity(String activityid, String status) {
        RequestParams params = new RequestParams();

        params.put("activityid", activityid);
        if (status != null) {
            params.put("status", status);
        }

        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        return params;
    }

    /**
     * Uses the same keys as getActivityDetails plus the stored utid, and uuid comes first in
     * insertion order.
     */
    public static RequestParams getActivityManager(String activityid) {
        RequestParams params = new RequestParams();

        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());

        params.put("activityid", activityid);
        return params;
    }

    //登录的参数
    public static Map<String, String> getLoginParams(String userName, String md5Psw, String registration_code) {

        // The three values are stored exactly as passed. Unlike getFindPwd and getUpdatePwdParams,
        // no MD5Util call happens here, so any transformation of the password must already be done
        // by the caller. The registration_code argument is sent under the key type.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("mobile", userName);
        map.put("password", md5Psw);
        map.put("type", registration_code);

        // only the keys are logged so the password stays out of the log
        LogUtils.e("===========登录的参数", map.keySet().toString());
        return map;
    }

    //自动登录的参数
    public static Map<String, String> autoLoginParams() {

        Map<String, String> map = new LinkedHashMap<>();

        // Only the stored user id is sent; the map is rebuilt on each call and logged in full.
        map.put("userid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        LogUtils.e("===========自动登录的参数", map.toString());
        return map;
    }

    /**
     * The teamid argument is sent under the key utid, and memberid is the stored user id of the
     * current user. The details passed in go under the employee keys, and the stored uuid is added
     * last.
     */
    public static RequestParams deleteTeamMember(String teamid, String employeeUuid, String circleid, String employeeId, String employeeName, String cellPhone) {
        RequestParams params = new RequestParams();

        params.put("utid", teamid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("employeeid", employeeId);
        params.put("employeeName", employeeName);
        params.put("employeeMobile", cellPhone);
        params.put("circleid", circleid);
        params.put("employeeUUID", employeeUuid);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        return params;
    }

    //注册的参数
    public static Map<String, String> getRegister(String userName, String md5Psw) {

        // As in getLoginParams, the password argument is put unchanged; only getFindPwd and
        // getUpdatePwdParams run MD5Util.toMD5_32 themselves.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("mobile", userName);
        map.put("password", md5Psw);

        // only the keys are logged so the password stays out of the log
        LogUtils.e("===========注册的参数", map.keySet().toString());
        return map;
    }

    //找回密码参数
    public static Map<String, String> getFindPwd(String phone, String newPwd, String smsCode) {

        Map<String, String> map = new LinkedHashMap<>();

        map.put("mobile", phone);
        // The new password goes through MD5Util.toMD5_32 here, so callers pass the plain text and
        // must not transform it first, or the transformation would be applied twice.
        map.put("newpsw", MD5Util.toMD5_32(newPwd));
        map.put("smsCode", smsCode);

        // only the keys are logged so the password and sms code stay out of the log
        LogUtils.e("===========找回密码的参数", map.keySet().toString());
        return map;
    }


    //发送短信验证码的参数
    public static Map<String, String> getSendCode(String username) {

        Map<String, String> map = new LinkedHashMap<>();
        // The timestamp is in whole seconds: a currentTimeMillis of 12345678 divided by 1000L
        // gives 12345, which is sent as the string "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // The sign is MD5Util.toMD5_32 of the mobile number, an underscore and the same timestamp
        // string, for example "abc_12345". It must use exactly the timestamp that is also put in
        // the map, which is why that string is computed once and reused.
        String sing = MD5Util.toMD5_32(username + "_" + timestamp);

        map.put("mobile", username);
        map.put("timestamp", timestamp);
        map.put("sign", sing);

        LogUtils.e("===========发送短信验证码的参数", map.toString());
        return map;
    }


    //空的参数
    public static Map<String, String> getEmptyParams() {
        // Returns a new empty map on each call, so a caller that adds entries does not affect
        // other callers.
        return new LinkedHashMap<>();
    }

    //修改密码的参数
    public static Map<String, String> getUpdatePwdParams(String oldPwd, String newPwd) {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("oldpsw", MD5Util.toMD5_32(oldPwd));
        map.put("newpsw", MD5Util.toMD5_32(newPwd));

        // only the keys are logged so the passwords stay out of the log
        LogUtils.e("===========修改密码的参数", map.keySet().toString());
        return map;
    }

    //创建圈子
    public static Map<String, String> getCreateCircleParams(String circleName, String surfaceImg,
                                                            String logoUrl, String type, String intro,
                                                            String companyName, String address,
                                                            String contact, String classid,
                                                            String classid1, String classid2, String book_class, String book_class2) {

        // The unconditional puts below are sent even when their value is null; only logoUrl,
        // companyName, address and contact further down are skipped when empty.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("type", type);

        map.put("classid", classid);
        map.put("classid1", classid1);
        map.put("classid2", classid2);

        map.put("circleName", circleName);
        // fullName is put here and then overwritten by the branch below. In a LinkedHashMap a
        // repeated put keeps the key's original position, so fullName still appears right after
        // circleName.
        map.put("fullName", MyApplication.getInstance().getBaseSharePreference().readNickName());
        map.put("surfaceImg", surfaceImg);

        map.put("intro", intro);
        map.put("bookclass", book_class);
        map.put("bookclass2", book_class2);

        // TextUtils.isEmpty is true for null as well as "", so a missing nickname falls back to
        // the anonymous label.
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readNickName())) {
            map.put("fullName", "匿名");
        } else {
            map.put("fullName", MyApplication.getInstance().getBaseSharePreference().readNickName());
        }

        // TextUtils.isEmpty treats null and empty strings alike, so these optional keys are absent
        // rather than sent blank.
        if (!TextUtils.isEmpty(logoUrl)) {
            map.put("logoUrl", logoUrl);
        }
        if (!TextUtils.isEmpty(companyName)) {
            map.put("companyName", companyName);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        if (!TextUtils.isEmpty(contact)) {
            map.put("contact", contact);
        }

        // issetdef depends on the stored team id. If readTeamid returns "0", issetdef is "1". Any
        // other value, including null, gives "0", because TextUtils.equals handles null.
        if (TextUtils.equals("0", MyApplication.getInstance().getBaseSharePreference().readTeamid())) {
            map.put("issetdef", "1");
        } else {
            map.put("issetdef", "0");
        }


        LogUtils.e("======创建圈子", "参数" + map.toString());
        return map;
    }

    //圈子详情
    public static Map<String, String> newCircleDetailsParams(String circleid, String utid) {

        // Circle details need the stored member id and uuid plus the circle id and utid passed in;
        // none of these values is checked for null.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("circleid", circleid);
        map.put("utid", utid);

        return map;
    }


    //修改圈子
    public static Map<String, String> getUpdateCircleParams(String circleName, String surfaceImg,
                                                            String logoUrl, String intro, String utid,
                                                            String circleid, String companyName, String address, String contact
            , String classid, String classid1, String classid2
    ) {

        // Unlike the create builder, circleName, surfaceImg, logoUrl and intro are always sent
        // here, even when empty. companyName, address, contact and all three classid fields are
        // added only when non-empty. No type, fullName, bookclass or issetdef keys are set.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        map.put("circleName", circleName);
        map.put("surfaceImg", surfaceImg);
        map.put("logoUrl", logoUrl);
        map.put("intro", intro);

        map.put("utid", utid);
        map.put("circleid", circleid);

        if (!TextUtils.isEmpty(companyName)) {
            map.put("companyName", companyName);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        if (!TextUtils.isEmpty(contact)) {
            map.put("contact", contact);
        }

        if (!TextUtils.isEmpty(classid)) {
            map.put("classid", classid);
        }
        if (!TextUtils.isEmpty(classid1)) {
            map.put("classid1", classid1);
        }
        if (!TextUtils.isEmpty(classid2)) {
            map.put("classid2", classid2);
        }


        LogUtils.e("*****", map.toString());
        return map;
    }

    //圈子信息
    public static Map<String, String> getCircleDetailsParams(String utid, String circleid) {

        // getPermissionParams below builds a map with the same four keys in the same order.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        map.put("utid", utid);
        map.put("circleid", circleid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        return map;
    }


    //获取成员权限
    public static Map<String, String> getPermissionParams(String utid, String circleid) {

        Map<String, String> map = new LinkedHashMap<>();

        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        map.put("utid", utid);
        map.put("circleid", circleid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        return map;
    }

    //圈子信息
    public static RequestParams getMyJoinParams() {
        // Both values come from the stored preferences, which is why this builder takes no
        // arguments.
        RequestParams params = new RequestParams();

        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        return params;
    }

    //动态排序参数
    public static Map<String, String> getDynamicSortParams(String circleid, String utid) {

        // Only the ids passed in are sent; no stored identity value is included.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("circleid", circleid);
        map.put("utid", utid);
        return map;
    }

    //产品排序参数
    public static Map<String, String> getProductSortParams(String circleid, String utid) {

        Map<String, String> map = new LinkedHashMap<>();

        map.put("circleid", circleid);
        map.put("utid", utid);
        // sectionid is fixed to the string "1" on every call.
        map.put("sectionid", "1");

        return map;
    }

    //动态点赞列表
    public static Map<String, String> getPraiseListParams(String dynamicid, int page) {

        Map<String, String> map = new LinkedHashMap<>();

        map.put("dynamicid", dynamicid);
        // The int page is converted with String.valueOf, so page 3 is sent as "3". No lower bound
        // is checked, so 0 or negative values pass through.
        map.put("page", String.valueOf(page));

        return map;
    }


    //首页最新列表
    public static Map<String, String> getNoveltyParams(String classid, int page) {

        // Sends the stored member id and uuid with the page converted to a string; for example,
        // page 1 becomes "1".
        Map<String, String> map = new LinkedHashMap<>();

        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("page", String.valueOf(page));
        return map;
    }

    //发现动态列表

    public static Map<String, String> getDynamicListParams(String utid, String circleid, String classid, int page) {

        Map<String, String> map = new LinkedHashMap<>();

        // The caller's classid, circleid and utid come first, then the stored identity, then the
        // page as a string; the full map is logged.
        map.put("classid", classid);
        map.put("circleid", circleid);
        map.put("utid", utid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("page", String.valueOf(page));

        LogUtils.e("66666", map.toString());
        return map;
    }

    //我的动态
    public static Map<String, String> getMyDynamicsParams(String memberid, String uuid, int page) {

        Map<String, String> map = new LinkedHashMap<>();
        // memberid and uuid identify the current user from the stored preferences, while memberid2
        // and uuid2 carry the other user given by the arguments, so both pairs are sent together.
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("memberid2", memberid);
        map.put("uuid2", uuid);
        map.put("page", String.valueOf(page));

        return map;
    }

    //产品列表
    public static Map<String, String> getProductListParams(String utid, String circleid, String classid, int page) {

        Map<String, String> map = new LinkedHashMap<>();
        // Unlike the dynamic list, no memberid is sent here; the stored uuid is the only value
        // taken from preferences.
        map.put("classid", classid);
        map.put("circleid", circleid);
        map.put("utid", utid);
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("page", String.valueOf(page));

        return map;
    }

    //删除动态
    public static Map<String, String> getDynamicDelParams(String utid, String circleid, String dynamicid) {

        Map<String, String> map = new LinkedHashMap<>();

        // The item id comes first, then the circle and team scope, then the stored identity of the
        // current user.
        map.put("dynamicid", dynamicid);
        map.put("circleid", circleid);
        map.put("utid", utid);


        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        return map;
    }

    //删除问答
    public static Map<String, String> getQuizDelParams(String utid, String circleid, String questionid) {

        Map<String, String> map = new LinkedHashMap<>();

        // Mirrors getDynamicDelParams, with questionid in place of dynamicid.
        map.put("questionid", questionid);
        map.put("circleid", circleid);
        map.put("utid", utid);


        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        return map;
    }

    //动态点赞  +  取消点赞
    public static Map<String, String> getDynamicPraiseParams(String dynamicid, String push_uuid, String status, String push_memberid, String reply_memberid, String reply_uuid) {

        Map<String, String> map = new LinkedHashMap<>();

        // status is passed through unchanged, so the same builder covers both adding and removing
        // a like depending on the value the caller supplies. The stored nickname is sent alongside
        // push_uuid and push_memberid.
        map.put("dynamicid", dynamicid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        map.put("push_uuid", push_uuid);
        map.put("push_memberid", push_memberid);
        map.put("status", status);
        map.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());

        LogUtils.e("========", map.toString());
        return map;
    }

    //除回复外的评论
    public static Map<String, String> getDynamicCommentParams(String dynamicid, String circleid, String utid, String content,
                                                              String push_uuid, String push_memberid, String cid) {

        // The sender's identity (member id, uuid, nickname and avatar) is read from the stored
        // preferences at call time.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("dynamicid", dynamicid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("circleid", circleid);
        map.put("utid", utid);
        map.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
        map.put("avatar", MyApplication.getInstance().getBaseSharePreference().readAvatar());
        map.put("content", content);

        map.put("push_uuid", push_uuid);
        map.put("push_memberid", push_memberid);
        map.put("cid", cid);
        // The three reply fields are always sent as empty strings, so these keys exist in every
        // request built here.
        map.put("reply_memberid", "");
        map.put("reply_uuid", "");
        map.put("reply_nickname", "");

        LogUtils.e("-------------", map.toString());
        return map;
    }


    //分享
    public static Map<String, String> getShareParams(String type, String dynamicid, String circleid,
                                                     String utid
            , String dataid) {

        // type and dataid are both forwarded as given, together with the dynamic, circle and team
        // ids and the stored identity.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("dynamicid", dynamicid);
        map.put("circleid", circleid);
        map.put("utid", utid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("dataid", dataid);

        return map;
    }

    //动态置顶
    public static Map<String, String> getDynamicStickParams(String dynamicid, String circleid, String utid, String status) {

        // status is forwarded unchanged, and the stored member id and uuid come before it in
        // insertion order.
        Map<String, String> map = new LinkedHashMap<>();

        map.put("dynamicid", dynamicid);
        map.put("circleid", circleid);
        map.put("utid", utid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("status", status);

        return map;
    }

    //加入我的圈子
    public static Map<String, String> getCircleJoinParams(String utid, String circleid, String fullname) {

        Map<String, String> map = new LinkedHashMap<>();

        // Here fullName comes from the caller's fullname argument, not from the stored nickname
        // that getCreateCircleParams uses; the map is logged in full.
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        map.put("utid", utid);
        map.put("circleid", circleid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("fullName", fullname);

        LogUtils.e("###############", map.toString());
        return map;
    }

    /**
     * 问答列表
     */
    public static Map<String, String> getQuizListParams(String circleid, String utid,
                                                        String page) {

        // page is taken as a String here, unlike the int page of the list builders above, so the
        // caller must format it.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("circleid", circleid);
        map.put("utid", utid);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("page", page);

        return map;
    }

    /**
     * The argument is sent under the key dynamicid together with the stored identity.
     */
    public static Map<String, String> getQuizDetailsParams(String dynamicid) {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("dynamicid", dynamicid);

        return map;
    }

    /**
     * Sends only the question id and the page string; no identity values are included.
     */
    public static Map<String, String> getAnswerListParams(String questionid, String page) {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("questionid", questionid);
        map.put("page", page);

        return map;
    }

    /**
     * recommendid and type are fixed strings, "0" and "4". The dynamicid argument is sent under
     * the key dataid, and status is forwarded unchanged.
     */
    public static Map<String, String> getCollectQuizParams(String dynamicid, String status) {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("recommendid", "0");
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("dataid", dynamicid);
        map.put("type", "4");
        map.put("status", status);

        return map;
    }


    /**
     * The stored identity comes first, then the question and answer ids to act on.
     */
    public static Map<String, String> getDeleteAnswerParams(String questionid, String answerid) {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("questionid", questionid);
        map.put("answerid", answerid);

        return map;
    }

    /**
     * Only answerid and status are sent; no value is read from the stored preferences.
     */
    public static Map<String, String> getPriseAnswerParams(String answerid, String status) {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("answerid", answerid);
        map.put("status", status);

        return map;
    }

    /**
     * 百度图片
     */
    public static Map<String, String> getBaiduImageParams(String word, String pn) {

        // Every key except pn, word and queryWord is a fixed literal, and rn is fixed at "30". The
        // word argument is sent twice, under word and queryWord, and pn is passed through as
        // given.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cg", "star");
        map.put("cl", "2");
        map.put("ct", "201326592");
        map.put("face", "0");
        map.put("fp", "result");
        map.put("gsm", "1");
        map.put("ic", "0");
        map.put("ie", "utf-8");
        map.put("ipn", "rj");
        map.put("istype", "2");
        map.put("lm", "-1");
        map.put("nc", "1");
        map.put("oe", "utf-8");
        map.put("st", "-1");
        map.put("tn", "resultjson_com");
        map.put("pn", pn);
        map.put("word", word);
        map.put("queryWord", word);
        map.put("rn", "30");
        return map;
    }

    /**
     * 我的业务
     */
    public static Map<String, String> getMyBusinessParams() {

        // Sends only the stored identity pair; the log tag is the same one used by
        // getStatistictsParams and getPersonInfosParams.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        LogUtils.e("统计的参数", map.toString());
        return map;
    }

    /**
     * The datald argument is sent under the key dataid.
     */
    public static Map<String, String> getStatistictsParams(String act, String datald) {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("act", act);
        map.put("dataid", datald);

        LogUtils.e("统计的参数", map.toString());
        return map;
    }

    public static Map<String, String> getShareCountParams(String ctype, String num, String channelid) {

        Map<String, String> map = new LinkedHashMap<>();
        // act is always "appShareSuccess" for this builder, whatever the other arguments are.
        map.put("act", "appShareSuccess");

        map.put("ctype", ctype);
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        // Channel codes "1" to "5" each map to one fixed label; for example, "3" gives "timeline".
        // Any other code, and also null or "", gives "none", so the channel key is always present.
        if (!TextUtils.isEmpty(channelid)) {
            if (TextUtils.equals("1", channelid)) {
                map.put("channel", "qq");
            } else if (TextUtils.equals("2", channelid)) {
                map.put("channel", "wxfriend");
            } else if (TextUtils.equals("3", channelid)) {
                map.put("channel", "timeline");
            } else if (TextUtils.equals("4", channelid)) {
                map.put("channel", "sina");
            } else if (TextUtils.equals("5", channelid)) {
                map.put("channel", "QZone");
            } else {
                map.put("channel", "none");
            }
        } else {
            map.put("channel", "none");
        }

        return map;
    }


    //我的喜欢
    public static Map<String, String> getMyLikesParams(String memberid, String uuid) {

        Map<String, String> map = new LinkedHashMap<>();
        // Uses the same memberid/uuid plus memberid2/uuid2 pairing as getMyDynamicsParams, but
        // without a page.
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("memberid2", memberid);
        map.put("uuid2", uuid);

        return map;
    }


    //个人信息
    public static Map<String, String> getPersonInfosParams(String memberid, String uuid) {

        Map<String, String> map = new LinkedHashMap<>();

        // Builds the same keys as getMyLikesParams, but this map is also logged.
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        map.put("memberid2", memberid);
        map.put("uuid2", uuid);

        LogUtils.e("统计的参数", map.toString());
        return map;
    }

    //关注她
    public static Map<String, String> getFocusPersonParams(String memberid, String uuid, String isfollow) {

        Map<String, String> map = new LinkedHashMap<>();

        // The follow request also carries the stored nickname, and the isfollow argument goes out
        // unchanged under the key status.
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());

        map.put("memberid2", memberid);
        map.put("uuid2", uuid);
        map.put("status", isfollow);

        return map;
    }

}
