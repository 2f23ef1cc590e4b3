/*
 * Keeps the user's team list in a static cache and switches the default team on the server.
 * loadTeamData fetches the list and, for type "2", continues into setDefaultTeam for the team
 * matching a circle id. setDefaultTeam posts the choice; on errno "0" it saves the team's fields
 * to shared preferences and marks the team selected in the cache. setDefaultFromTeamId stores the
 * caller's callback in one static slot, then uses the cache or loads it first; the callback runs
 * only after a successful switch made with callbackType 1.
 */
package com.zalbero.shuangchuang.tools;

import android.content.Context;
import android.text.TextUtils;

import com.zalbero.shuangchuang.activity.circle.bean.TeamCommonBean;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamTools {


    /**
     * Shared by all callers. It is replaced only when a fetch returns at least one team, so an
     * empty list or a parse error keeps the previous contents.
     */
    static List<TeamCommonBean> teamList = new ArrayList<>();

    public static void loadTeamData(final Context context, final String type, final String currentCircleId) {
        AsyncHttpUtil asyncHttpUtil = new AsyncHttpUtil<>(context, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // teams is read from inside rst; a missing key throws JSONException, which is
                    // caught and leaves the cache unchanged.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("rst"));
                    List<TeamCommonBean> list = FastJsonUtils.getObjectsList(jsonObject1.getString("teams"), TeamCommonBean.class);
                    if (list != null && list.size() > 0) {
                        teamList.clear();
                        teamList.addAll(list);
                        LogUtils.log("视频：获取team：" + teamList.size() + "\n" + result);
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
                // With type "2" (the fetch started by setDefaultFromTeamId), every team is
                // unmarked and the one whose circleid equals currentCircleId is made default;
                // callbackType 1 then calls the stored callback.
                if ("2".equals(type)) {
                    if (teamList != null && !TextUtils.isEmpty(currentCircleId)) {
                        for (int i = 0; i < teamList.size(); i++) {
                            teamList.get(i).setIsSelect("0");
                            if (teamList.get(i).getCircleid().equals(currentCircleId)) {
                                setDefaultTeam(context, teamList.get(i), 1);
                            }
                        }
                    }
                }

            }
        });
        RequestParams params = Z_RequestParams.getTeamList();
        asyncHttpUtil.post("https://api.host.example/api.php?m=team.getMyTeams&v=1.1&v=1.1",params,false);
    }

    public static void setDefaultTeam(final Context context, final TeamCommonBean currentTeam, final int callbackType) {
        RequestParams params = new RequestParams();
        // utid and teamid come from the chosen bean and uuid from stored preferences; onFinish
        // hides the progress dialog if one is showing.
        params.put("utid", currentTeam.getUtid());
        params.put("teamid", currentTeam.getCircleid());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        AsyncHttpUtil.post("https://api.host.example/api.php?m=team.setDefault&v=1.1", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                super.onSuccess(statusCode, result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any errno other than "0" leaves preferences, selection flags and the
                    // callback untouched.
                    if (jsonObject.getString("errno").equals("0")) {
                        MyApplication.getInstance().getBaseSharePreference().saverTeamrole(currentTeam.getRole());
                        MyApplication.getInstance().getBaseSharePreference().saveCircleid(currentTeam.getCircleid());
                        MyApplication.getInstance().getBaseSharePreference().saveIndustry1(currentTeam.getIndustry1());
                        MyApplication.getInstance().getBaseSharePreference().saveIndustry2(currentTeam.getIndustry2());
                        MyApplication.getInstance().getBaseSharePreference().saveIndustryStr(currentTeam.getIndustryStr());
                        for (TeamCommonBean team : teamList) {
                            team.setIsSelect("0");
                        }
                        // Selection is exclusive: every cached team is cleared first, so after
                        // success only the switched team has isSelect "1", if it is in the cache.
                        currentTeam.setIsSelect("1");
                        MyApplication.getInstance().getBaseSharePreference().saveCurrentTeamName(currentTeam.getCircleName());

                        // callbackType 1 is what setDefaultFromTeamId and the type "2" load path
                        // pass; other values never fire mcallBack.
                        if (callbackType == 1 && mcallBack != null) {
                            mcallBack.scucess();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }
        });
    }

    /**
     * A single slot for all callers: a later setDefaultFromTeamId call replaces the callback of an
     * earlier one that has not finished. The slot is never cleared after use.
     */
    private static OnfinishCallBack mcallBack;

    public static List<TeamCommonBean> getTeamList() {
        return teamList;
    }

    public static void setDefaultFromTeamId(Context context, String teamId, OnfinishCallBack callBack) {
        // The callback is stored before the empty-id check, so even a call with an empty teamId
        // replaces the pending callback.
        mcallBack = callBack;
        if (TextUtils.isEmpty(teamId))
            return;

        if (teamList == null || teamList.isEmpty()) {

            // With an empty cache, matching and the switch happen later, in loadTeamData's finish
            // for type "2".
            loadTeamData(context, "2", teamId);

        } else {
            TeamCommonBean teamCommonBean = null;
            // The loop does not stop at the first match, so with duplicate circle ids the last
            // matching team is used. With no match the method returns without calling the
            // callback.
            for (int index = 0; index < teamList.size(); index++) {
                if (teamId.equals(teamList.get(index).getCircleid())) {
                    teamCommonBean = teamList.get(index);
                }

            }

            if (teamCommonBean == null) {
                return;
            }

            setDefaultTeam(context, teamCommonBean, 1);
        }

    }

    public interface OnfinishCallBack {
        void scucess();
    }
}
