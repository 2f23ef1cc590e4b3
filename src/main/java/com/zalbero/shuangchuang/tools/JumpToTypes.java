package com.zalbero.shuangchuang.tools;

import android.content.Context;
import android.text.TextUtils;

import com.zalbero.shuangchuang.activity.circle.bean.TeamCommonBean;
import com.zalbero.shuangchuang.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class JumpToTypes {

    private static Context mContext;
    private static Map<String, TeamCommonBean> mteamList;

    public static void jumpToUI(Context context, String type, String utid){


        mContext = context;
        if (TextUtils.isEmpty(type)){
            return;
        }

        // params is null only when utid is null or empty; any other string yields a map, possibly
        // empty: "abc" gives {}.
        Map<String,String> params = parseType(utid);

        if (params != null){
            fromTypeToUi(type,params);
        }else if (utid != null && "posterList".equals(type)){
            params = new HashMap<>();
            params.put("classId",utid);
            choseUI(type,params);
        }else{
            choseUI(type,params);
        }
    }



    public static  final String startWithStr = "meixian://";

    public static void jumpToUI(Context context, String type){

        mContext = context;

        if (TextUtils.isEmpty(type))
            return;

        Map<String,String> params = parseTypeUrl(type);

       if (params != null){

           String temp = params.get("meixian");

           if (!TextUtils.isEmpty(temp)){
               temp = temp.contains(startWithStr) ? temp.substring(temp.indexOf(startWithStr)+startWithStr.length(),temp.length()) : temp;

               fromTypeToUiNoneId(temp,params);
           }
       }

    }

    private static Map<String,String> parseTypeUrl(String type){

        Map<String,String> params = new HashMap<>();
        params.clear();

        if (TextUtils.isEmpty(type))
            return null;

        String[] strings;
        if (type.contains("&")){


            strings = type.split("&");

            // Catches input made only of separators: "&&".split("&") drops trailing empty strings
            // and returns a zero-length array, so null is returned.
            if (strings ==null || !(strings.length >=1)){

                return null;
            }
            for (int index=0;index<strings.length;index++){

                String value = strings[index];

                if (index==0){

                    if (!TextUtils.isEmpty(value))
                        params.put("meixian",value);

                }else if (index >= 1){
                    if (!TextUtils.isEmpty(value)){
                        // Only the first two parts are kept: "a=b=c" stores a→b, while "a=" or "a"
                        // is skipped because split leaves one element.
                        String[] key_value = value.split("=");

                        if (key_value != null && key_value.length >1){

                            params.put(key_value[0],key_value[1]);

                        }

                    }

                }

            }


        }else {

            if (type.contains("=")){
                strings = type.split("=");

                if (strings != null && strings.length>1){
                    params.put(strings[0],strings[1]);
                }

            }else {
                params.put("meixian",type);
            }

        }

        return params;

    }

    /**
     * Returns null only for a null or empty string. Every '&' segment is read as key=value, so,
     * unlike parseTypeUrl, the first segment gets no special key.
     */
    private static Map<String,String> parseType(String type){

        Map<String,String> params = new HashMap<>();
        params.clear();

        if (TextUtils.isEmpty(type))
            return null;

        String[] strings;
        if (type.contains("&")){


            strings = type.split("&");

            if (strings ==null || !(strings.length >=1)){

                return null;
            }
            for (int index=0;index<strings.length;index++){

                String value = strings[index];

                if (!TextUtils.isEmpty(value)){
                    String[] key_value = value.split("=");

                    if (key_value != null && key_value.length >1){

                        params.put(key_value[0],key_value[1]);

                    }

                }

            }


        }else {

            if (type.contains("=")){
                strings = type.split("=");

                if (strings != null && strings.length>1){
                    params.put(strings[0],strings[1]);
                }

            }
        }

        return params;
    }

    /**
     * Routes at once when either team id is empty or the two match. Otherwise choseUI runs only if
     * setDefaultFromTeamId reaches its success callback, so a failed or unmatched team switch
     * leaves the jump undone.
     */
    private static void fromTypeToUi(final String type, final Map<String,String> params){

        if (TextUtils.isEmpty(type))
            return;

        String team_id = params.get(JumpTypeParams.tamId);
        String locakId = MyApplication.getInstance().getBaseSharePreference().readTeamid();
        if (TextUtils.isEmpty(locakId) || TextUtils.isEmpty(team_id)){
            choseUI(type,params);
            return;
        }


        if (locakId.equals(team_id)){

            choseUI(type,params);

        }else {

            TeamTools.setDefaultFromTeamId(mContext, team_id, new TeamTools.OnfinishCallBack() {
                @Override
                public void scucess() {
                    choseUI(type,params);
                }
            });

        }
    }

    private static void fromTypeToUiNoneId(final String type, final Map<String,String> params){

        if (TextUtils.isEmpty(type))
            return;

        String team_id = params.get(JumpTypeParams.tamId);
        String locakId = MyApplication.getInstance().getBaseSharePreference().readTeamid();
        if (TextUtils.isEmpty(locakId) || TextUtils.isEmpty(team_id)){
            choseUI(type,params);
            return;
        }


        if (locakId.equals(team_id)){

            choseUI(type,params);

        }else {

            TeamTools.setDefaultFromTeamId(mContext, team_id, new TeamTools.OnfinishCallBack() {
                @Override
                public void scucess() {
                    choseUI(type,params);
                }
            });

        }
    }


    private static void choseUI(String type, Map<String,String> params){





    }

    private static void choseUIUrl(String type, Map<String,String> params){

    }


    public static void setTeamList(Map<String,TeamCommonBean> teamList){
        mteamList = teamList;
    }



    /**
     * Looks up the cached team for a circle id and returns its utid, or null when the map is unset
     * or has no entry for that id.
     */
    private static String getTeamUtid(String truthCircleId){


        Map<String,TeamCommonBean> teamList = getTeamList();
        if (teamList != null){

            TeamCommonBean teamCommonBean = teamList.get(truthCircleId);

            if (teamCommonBean != null){
                return teamCommonBean.getUtid();
            }

        }

        return null;
    }

    public static Map<String,TeamCommonBean> getTeamList(){
        return mteamList;
    }

}
