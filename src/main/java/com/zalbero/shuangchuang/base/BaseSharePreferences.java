/*
 * Stores app and user settings as key-value pairs in one private SharedPreferences file, with a
 * save/read method pair for each key. init must run before any other call, because every method
 * goes through the sharedPreferences field that init sets; MyApplication.getBaseSharePreference
 * does this. Most writes use commit, which blocks until the value reaches disk, while
 * checkLoginPhone writes with apply. Several methods share stored keys: saveLoginInfo writes many
 * keys that single setters also write, and readers fall back to their own per-key defaults when a
 * key was never saved. Lists are kept as Gson JSON strings under caller-chosen keys.
 */
package com.zalbero.shuangchuang.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalbero.shuangchuang.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BaseSharePreferences {

    /**
     * Name of the preferences file on disk; changing it makes every previously saved value
     * unreachable.
     */
    private static final String DATABASE_NAME = "BASE_PF";

    /**
     * Each string value below is the key actually persisted. Renaming a constant is harmless, but
     * changing its string value orphans data already saved under the old key.
     */
    private static final String USERNAME = "USERNAME";
    private static final String USERID = "UID";
    private static final String NICK_NAME = "NICK_NAME";
    private static final String AVATAR = "AVATAR";
    private static final String UUID = "UUID";
    private static final String SEX = "SEX";
    private static final String COMMUNITY = "COMMUNITY";
    private static final String DYNAMIC = "DYNAMIC";
    private static final String FOLLOW = "FOLLOW";
    private static final String FOLLOWER = "FOLLOWER";
    private static final String ERRORFILE = "ERRORFILE";
    private static final String ISERRORFILE = "ISERRORFILE";
    private static final String SYSTEMNOTICE = "SYSTEMNOTICE";
    private static final String utokenTiem = "utokenTiem";
    private static final String dialogShow = "dialogShow";

    private static final String COMPANY_NAME = "COMPANY_NAME";
    private static final String COMPANY_SHORT_NAME = "COMPANY_SHORT_NAME";

    /**
     * Assigned only in init, so it stays null until then, and any save or read called earlier
     * throws NullPointerException.
     */
    private SharedPreferences sharedPreferences;
    private static final String mtime = "mtime";

    private static final String CIRCLE_TYPE = "CIRCLE_TYPE";
    private static final String CIRCLELOGO = "logourl";
    private static final String CIRCLENAME = "circlename";
    private static final String CIRCLEID = "circleid";
    private static final String WELCOME_VERSION = "WELCOME_VERSION";
    private static final String Industry1 = "Industry1";
    private static final String Industry2 = "Industry2";
    private static final String industryStr = "industryStr";
    private static final String Head = "Head";
    private static final String HASMESSAGE = "hasMessage";

    private static final String PASSWORD = "password";
    private static final String ADDRESS = "ADDRESS";
    private static final String SHOWPRODUCTMANAGEMENTNOTICE = "SHOWPRODUCTMANAGEMENTNOTICE";
    private static final String SHOWPRODUCTMANAGEMENTDIALOGNOTICE = "SHOWPRODUCTMANAGEMENTDIALOGNOTICE";

    private static final String UserPhone = "UserPhone";
    private static final String TfullName = "TfullName";
    private static final String MYADDRESS = "MYADDRESS";
    private static final String Region = "Region";
    private static final String RegionAllCity = "RegionAllCity";
    private static final String Company = "Company";
    private static final String Utid = "Utid";
    /**
     * Unlike most keys this is an instance field rather than static final, but it is only ever
     * read, so it behaves as a fixed key. ISNOTICE and SEARCHHISTORY follow the same pattern.
     */
    private String CURRENTTEAMNAME = "CurrentTeamName";

    private static final String TEAMROLE = "teamrole";
    private static final String INVITAINFO = "InvitaInfo";
    private String ISNOTICE = "ISNOTICE";
    private String SEARCHHISTORY = "searchhistory";
    private static final String THIRDUID = "THIRDUID";
    private static final String THIRDAVATAR = "THIRDAVATAR";
    /**
     * The key string "NICKNAME" differs from NICK_NAME's "NICK_NAME", so the third-party nickname
     * is stored apart from the login nickname.
     */
    private static final String NICKNAME = "NICKNAME";

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences(DATABASE_NAME, Context.MODE_PRIVATE);
    }

    public void saveShowProductManagementNotice(String show) {
        sharedPreferences.edit().putString(SHOWPRODUCTMANAGEMENTNOTICE, show).commit();
    }

    /**
     * Falls back to "1" when nothing was saved, whereas the dialog variant below falls back to
     * "0".
     */
    public String readShowProductManagementNotice() {
        return sharedPreferences.getString(SHOWPRODUCTMANAGEMENTNOTICE, "1");
    }

    public void saveShowProductManagementDialogNotice(String show) {
        sharedPreferences.edit().putString(SHOWPRODUCTMANAGEMENTDIALOGNOTICE, show).commit();
    }

    public String readShowProductManagementDialogNotice() {
        return sharedPreferences.getString(SHOWPRODUCTMANAGEMENTDIALOGNOTICE, "0");
    }

    public void saveSystemNotice(boolean show) {
        sharedPreferences.edit().putBoolean(SYSTEMNOTICE, show).commit();
    }

    public boolean readSystemNotice() {
        // Defaults to true, so the flag reads as on until saveSystemNotice(false) is called.
        return sharedPreferences.getBoolean(SYSTEMNOTICE, true);
    }

    public void saveutokenTiem(long time) {
        sharedPreferences.edit().putLong(utokenTiem, time).commit();
    }

    public long readutokenTiem() {
        // Returns 0L when no time has been saved yet.
        return sharedPreferences.getLong(utokenTiem, 0L);
    }

    public void saveDialogShow(String show) {
        sharedPreferences.edit().putString(dialogShow, show).commit();
    }

    public String readDialogShow() {
        return sharedPreferences.getString(dialogShow, "0");
    }

    /**
     * Writes 13 values, each through its own editor and commit, so every field is a separate disk
     * write. A failure partway leaves the earlier keys updated. A null getter result passed to
     * putString removes that key. The classid1 and CIRCLEID keys written here are the same ones
     * used by saveCalssid1 and saveCircleid. Returns the same object it was given.
     */
    public LoginBean saveLoginInfo(LoginBean loginInfo) {
        sharedPreferences.edit().putString(USERID, loginInfo.getUid()).commit();
        sharedPreferences.edit().putString(AVATAR, loginInfo.getAvatar()).commit();
        sharedPreferences.edit().putString(NICK_NAME, loginInfo.getNickname()).commit();
        sharedPreferences.edit().putString(UUID, loginInfo.getUuid()).commit();
        sharedPreferences.edit().putString(SEX, loginInfo.getSex()).commit();
        sharedPreferences.edit().putString(COMMUNITY, loginInfo.getCommunity()).commit();
        sharedPreferences.edit().putString(DYNAMIC, loginInfo.getDynamic()).commit();
        sharedPreferences.edit().putString(FOLLOW, loginInfo.getFollow()).commit();
        sharedPreferences.edit().putString(FOLLOWER, loginInfo.getFollower()).commit();
        sharedPreferences.edit().putString(CIRCLEID, loginInfo.getCircleid()).commit();
        sharedPreferences.edit().putString(Utid, loginInfo.getUtid()).commit();
        sharedPreferences.edit().putString(Head, loginInfo.getHead()).commit();
        sharedPreferences.edit().putString("classid1", loginInfo.getClassid1()).commit();
        return loginInfo;
    }

    public void saveMtime(int time) {
        sharedPreferences.edit().putInt(mtime, time).commit();
    }

    public int readMtime() {
        // Returns 0 when no int has been stored.
        return sharedPreferences.getInt(mtime, 0);
    }

    public void saveCompanyName(String companyName) {
        sharedPreferences.edit().putString(COMPANY_NAME, companyName).commit();
    }

    public String readCompanyName() {
        return sharedPreferences.getString(COMPANY_NAME, "");
    }

    public void saveCompanyShortName(String companyShortName) {
        sharedPreferences.edit().putString(COMPANY_SHORT_NAME, companyShortName).commit();
    }

    public String readCompanyShortName() {
        return sharedPreferences.getString(COMPANY_SHORT_NAME, "");
    }

    public void saveNoticeRelease(boolean isshow) {
        sharedPreferences.edit().putBoolean(ISNOTICE, isshow).commit();
    }

    public boolean readNoticeRelease() {
        // Defaults to true when never saved.
        return sharedPreferences.getBoolean(ISNOTICE, true);
    }


    public String readAddress() {
        // The ADDRESS key, default "2", is separate from MYADDRESS, which saveMyAddress and
        // readMyAddress use.
        return sharedPreferences.getString(ADDRESS, "2");
    }

    public void saveAddress(String address) {
        sharedPreferences.edit().putString(ADDRESS, address).commit();
    }

    public void saveCircleName(String circleName) {
        sharedPreferences.edit().putString(CIRCLENAME, circleName).commit();
    }

    public String readCirclelogo() {
        // The circle logo, name and type readers all fall back to "2" when unset.
        return sharedPreferences.getString(CIRCLELOGO, "2");
    }

    public void saveCirclelogo(String logoUrl) {
        sharedPreferences.edit().putString(CIRCLELOGO, logoUrl).commit();
    }

    public String readCircleName() {
        return sharedPreferences.getString(CIRCLENAME, "2");
    }

    public void saveCircleType(String circleType) {
        sharedPreferences.edit().putString(CIRCLE_TYPE, circleType).commit();
    }

    public String readCircleType() {
        return sharedPreferences.getString(CIRCLE_TYPE, "2");
    }

    public void saveWelcomeVer(String version) {
        sharedPreferences.edit().putString(WELCOME_VERSION, version).commit();
    }

    public String readWelcomeVer() {
        // Returns "0" until a version has been saved.
        return sharedPreferences.getString(WELCOME_VERSION, "0");
    }

    public void saveIndustry1(String industry1) {
        sharedPreferences.edit().putString(Industry1, industry1).commit();
    }

    public String readIndustry1() {
        return sharedPreferences.getString(Industry1, "");
    }

    public void saveIndustry2(String industry2) {
        sharedPreferences.edit().putString(Industry2, industry2).commit();
    }

    public String readIndustry2() {
        return sharedPreferences.getString(Industry2, "");
    }

    public void saveIndustryStr(String str) {
        sharedPreferences.edit().putString(industryStr, str).commit();
    }

    public String readIndustryStr() {
        return sharedPreferences.getString(industryStr, "");
    }

    //保存当前管理团队名称
    public void saveCurrentTeamName(String currentTeamName) {
        sharedPreferences.edit().putString(CURRENTTEAMNAME, currentTeamName).commit();
    }

    //获取当前管理团队名称
    public String readCurrentTeamName() {
        return sharedPreferences.getString(CURRENTTEAMNAME, "");
    }

    public void saverTeamrole(String teamrole) {
        sharedPreferences.edit().putString(TEAMROLE, teamrole).commit();
    }

    public String readTeamrole() {
        // Returns "0" when no role has been stored.
        return sharedPreferences.getString(TEAMROLE, "0");
    }

    /**
     * CIRCLEID is also the key that readTeamid reads and that saveLoginInfo overwrites, so these
     * three share one stored value.
     */
    public void saveCircleid(String circleid) {
        sharedPreferences.edit().putString(CIRCLEID, circleid).commit();
    }

    public void saveCalssid1(String classid1) {
        // Uses the literal key "classid1", the same key saveLoginInfo writes, so whichever call
        // runs last wins.
        sharedPreferences.edit().putString("classid1", classid1).commit();
    }

    public String readCalssid1() {
        return sharedPreferences.getString("classid1", "");
    }

    /**
     * Reads the CIRCLEID key, not a separate team key, and returns "0" when it is absent.
     */
    public String readTeamid() {
        return sharedPreferences.getString(CIRCLEID, "0");
    }

    public String readHead() {
        return sharedPreferences.getString(Head, "");
    }

    public void saveUtid(String utid) {
        sharedPreferences.edit().putString(Utid, utid).commit();
    }

    public String readUtid() {
        return sharedPreferences.getString(Utid, "");
    }

    public void saveTfullName(String tfullName) {
        sharedPreferences.edit().putString(TfullName, tfullName).commit();
    }

    public String readTfullName() {
        return sharedPreferences.getString(TfullName, "");
    }

    /**
     * Reads the same NICK_NAME key as readRealname, so both return the same value; saveRealname
     * and saveLoginInfo both overwrite it.
     */
    public String readNickName() {
        return sharedPreferences.getString(NICK_NAME, "");
    }

    public void saveUuId(String id) {
        sharedPreferences.edit().putString(UUID, id).commit();
    }

    public String readUuId() {
        return sharedPreferences.getString(UUID, "");
    }

    public void saveUsername(String name) {
        sharedPreferences.edit().putString(USERNAME, name).commit();
    }

    public String readUsername() {
        return sharedPreferences.getString(USERNAME, "");
    }

    public void saveRealname(String realname) {
        sharedPreferences.edit().putString(NICK_NAME, realname).commit();
    }

    public String readRealname() {
        return sharedPreferences.getString(NICK_NAME, "");
    }

    public void saveAvatar(String avatar) {
        sharedPreferences.edit().putString(AVATAR, avatar).commit();
    }

    public String readAvatar() {
        return sharedPreferences.getString(AVATAR, "");
    }

    public void saveUserId(String userId) {
        sharedPreferences.edit().putString(USERID, userId).commit();
    }

    public String readUserId() {
        // Defaults to "0", the same value removeUserAllinfomation writes, so a cleared user and a
        // never-set user read the same.
        return sharedPreferences.getString(USERID, "0");
    }

    public void savePassword(String psd) {
        sharedPreferences.edit().putString(PASSWORD, psd).commit();
    }

    public String readPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void saveUserPhone(String phone) {
        sharedPreferences.edit().putString(UserPhone, phone).commit();
    }

    public String readUserPhone() {
        return sharedPreferences.getString(UserPhone, "");
    }

    /**
     * Combines a setter and a getter on the "mobile" key. type 1 stores phone and returns null.
     * Any other type ignores phone and returns the stored value, or null if none.
     */
    public String checkLoginPhone(String phone, int type) {

        if (type == 1) {
            Log.i("BaseSharePreferences", "  put -----" + phone);
            // Uses apply, which writes to disk in the background, unlike the commit calls
            // elsewhere. Passing a null phone removes the key, so a later read returns null.
            sharedPreferences.edit().putString("mobile", phone).apply();
        } else {
            String mobile = sharedPreferences.getString("mobile", null);
            Log.i("BaseSharePreferences", "  get -----" + mobile);
            return mobile;
        }
        return null;
    }

    public void saveMyAddress(String address) {
        sharedPreferences.edit().putString(MYADDRESS, address).commit();
    }

    public String readMyAddress() {
        return sharedPreferences.getString(MYADDRESS, "");
    }

    public void saveRegion(String region) {
        sharedPreferences.edit().putString(Region, region).commit();
    }

    public String readRegion() {
        return sharedPreferences.getString(Region, "");
    }

    public void saveCompany(String company) {
        sharedPreferences.edit().putString(Company, company).commit();
    }

    public String readCompany() {
        return sharedPreferences.getString(Company, "");
    }

    public void saveErrorFile(String error) {
        sharedPreferences.edit().putString(ERRORFILE, error).commit();
    }

    public String readErrorFile() {
        return sharedPreferences.getString(ERRORFILE, "");
    }

    public void saveIsErrorFile(String error) {
        sharedPreferences.edit().putString(ISERRORFILE, error).commit();
    }

    public String readIsErrorFile() {
        return sharedPreferences.getString(ISERRORFILE, "0");
    }

    public void saveSearchHistory(String history) {
        sharedPreferences.edit().putString(SEARCHHISTORY, history).commit();
    }

    /**
     * Returns the raw stored string, or empty if none; any splitting into entries is left to the
     * caller.
     */
    public String getSearchHistory() {
        return sharedPreferences.getString(SEARCHHISTORY, "");
    }

    //保存是否有未读信息
    public void saveHasMessage(boolean hasmessage) {
        sharedPreferences.edit().putBoolean(HASMESSAGE,hasmessage).commit();
    }

    public boolean readHasMessage() {
        // Defaults to false, meaning no unread messages until one is recorded.
        return sharedPreferences.getBoolean(HASMESSAGE,false);
    }

    //保存邀请好友信息
    public void saveInvitaInfo(String info) {
        sharedPreferences.edit().putString(INVITAINFO,info).commit();
    }

    public String readInvitaInfot() {
        return sharedPreferences.getString(INVITAINFO,"");
    }

    public void saveALLRegion(String allCity) {
        sharedPreferences.edit().putString(RegionAllCity,allCity).commit();
    }

    public String readALLRegion() {
        return sharedPreferences.getString(RegionAllCity,"");
    }

    public void saveThirdAvatar(String avatar) {
        sharedPreferences.edit().putString(THIRDAVATAR,avatar).commit();
    }

    public String readThirdAvatar() {
        return sharedPreferences.getString(THIRDAVATAR,"");
    }

    public void saveThirdNickname(String nickname) {
        sharedPreferences.edit().putString(NICKNAME,nickname).commit();
    }

    public String readThirdNickname() {
        return sharedPreferences.getString(NICKNAME,"");
    }



    /**
     * Reads the JSON string under TAG and parses it with a new Gson each call. The tag shares one
     * key space with the fixed keys above.
     */
    public <T> List<T> readDataList(String TAG) {
        List<T> datalist = new ArrayList<>();
        String strJson = sharedPreferences.getString(TAG, null);
        // A missing key yields a new empty ArrayList instead of null, so callers can iterate
        // without a null check.
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return datalist;
    }

    /**
     * A null list returns early and leaves any earlier value under tag untouched, rather than
     * clearing it.
     */
    public <T> void saveDataList(String tag, List<T> datalist) {
        if (null == datalist) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        sharedPreferences.edit().putString(tag, strJson).commit();
    }
}
