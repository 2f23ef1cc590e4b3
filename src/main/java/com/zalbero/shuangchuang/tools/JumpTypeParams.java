/*
 * String constants used as keys and values in jump parameters; JumpToTypes reads the team id from
 * a parsed map through tamId.
 */
package com.zalbero.shuangchuang.tools;

public class JumpTypeParams {

    public static final String jumpTypeKey = "jumpType"; //type key
    public static final String jumpTypeNormal = "0"; //普通方式
    public static final String jumpTypeLuyou = "2"; //路由模式

    public static final String tamId = "teamId";

    public static final String customerType = "customertype";//定制key

    public static final String utid = "mUtid";

    public static final String activityEdit = "activity";//活动编辑



    /**
     * Several constants share one string: teamId for tamId, teamDataManage and
     * myActivityListClassID, and classId for the three class-id keys. Each group therefore reads
     * and writes the same map entry.
     */
    public static final String teamDataManage = "teamId";//团队资料管理

    public static final String myActivityListClassID = "teamId";//我的活动列表

    public static final String myActivityDetailsId = "activityId";//我的活动列表跳转活动详情id
    public static final String activityListTitle = "title";//活动列表跳转标题
    public static final String activityListClassID = "classId";//活动列表跳转id

    public static final String activityTypeClassId = "classId";//活动列表跳转类型

    public static final String littleHome = "littleHome";//小家

    public static final String recommendPosterList = "recommendId";//推荐

    public static final String posterEdit = "posterId";//海报编辑id

    public static final String posterEditUrl = "fileUrl";//海报编辑url

    public static final String posterLsit = "classId";//海报列表

}
