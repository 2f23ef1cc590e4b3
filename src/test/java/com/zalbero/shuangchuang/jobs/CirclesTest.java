/*
 * Exercises the circle features end to end through AppDriver: the fresh and follow feeds, finding
 * companies, a circle's categories, joining and leaving, its intro pages, creating and editing
 * circles, categories, member groups and roles, and invitations. Each test enters through
 * circleTab or openMyCircle with an account's phone number, acts on views, and checks text,
 * toasts, dialogs and private fields of the share popup, read by reflection. Before each test the
 * ButterKnife debounce flag is reset, and after each one the replies still on their way are
 * settled. Rows are laid out on demand by row(), and picture picking is answered with a faked
 * result.
 */
package com.zalbero.shuangchuang.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.suke.widget.SwitchButton;
import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCoverActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleGroupingActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleHomepageactivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleInviteActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CreateCircleTypeActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CreateFriendCircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.EditClassActivity;
import com.zalbero.shuangchuang.activity.circle.activity.LookCardFromWebActivity;
import com.zalbero.shuangchuang.activity.circle.activity.MemberSettingActivity;
import com.zalbero.shuangchuang.activity.circle.activity.TradingAreaActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.fragment.CircleFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.FreshFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.MyCircleFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.MyFollowFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.SearchCompanyFragment;
import com.zalbero.shuangchuang.view.SharePopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22-J30: the circle tab, circles, their categories, members and invitations. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a driver of its own.
     */
    private final AppDriver app = new AppDriver();

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        AppDriver.settle();
    }

    /** ButterKnife's click debouncing is static: a click an earlier test left pending would swallow this test's clicks. */
    @Before
    public void clicksEnabled() throws Exception {
        // The field is static, so it is set with a null target; setAccessible is needed because it
        // is not public.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Test
    public void freshFeedCommentShareDeleteAndTheFollowFeed() throws Exception {
        app.circleTab("13800000001");
        FreshFragment fresh = app.fragment(FreshFragment.class);
        RecyclerView list = (RecyclerView) fresh.getView().findViewById(R.id.fresh_fragment_recyclerview);
        // Waits until the feed has rows, because row() needs an adapter position that exists.
        app.idleUntil(() -> list.getAdapter().getItemCount() > 0, 20000);
        assertTrue(AppDriver.texts(row(list, 0)).contains("0条评论"));
        row(list, 0).findViewById(R.id.item_dynamic_iv_comment).performClick();
        PopupWindow popup = AppDriver.popup();
        ((EditText) popup.getContentView().findViewById(R.id.pop_dynamic_et_comment)).setText("还有现货吗？");
        // The click closes the popup, and the reload below expects the comment typed here to be
        // counted.
        popup.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel).performClick();
        app.idleUntil(() -> !popup.isShowing(), 10000);
        // pulled down, the feed comes again from the backend with the new comment counted
        ((PullToRefreshScrollView) fresh.getView().findViewById(R.id.fragment_fresh_circle_pulltorefreshScrollView)).setRefreshing();
        // Both conditions are needed: a refresh can briefly empty the adapter, and row(0) would
        // then fail.
        assertTrue(app.idleUntil(() -> list.getAdapter().getItemCount() > 0 && AppDriver.texts(row(list, 0)).contains("1条评论"), 10000));
        // share: the panel gets the backend's share data
        row(list, 0).findViewById(R.id.item_dynamic_iv_share).performClick();
        assertTrue(app.idleUntil(() -> AppDriver.popup() instanceof SharePopupWindow, 10000));
        // The popup's title field is read by reflection to check the share data without showing
        // the panel.
        assertEquals("现货供应：少儿科普套装", field(AppDriver.popup(), "title"));
        AppDriver.popup().dismiss();
        // delete one's own post: it is gone after a reload too
        row(list, 0).findViewById(R.id.item_dynamic_iv_more).performClick();
        // The third option of the more menu is the delete here, which the toast then confirms.
        AppDriver.popup().getContentView().findViewById(R.id.popup_operating_third).performClick();
        toast("删除成功");
        ((PullToRefreshScrollView) fresh.getView().findViewById(R.id.fragment_fresh_circle_pulltorefreshScrollView)).setRefreshing();
        // The pause lets the refresh start; otherwise the old rows could satisfy the check below.
        app.idle(1000);
        assertTrue(app.idleUntil(() -> list.getAdapter().getItemCount() > 0 && !AppDriver.texts(row(list, 0)).contains("商务合作圈"), 10000));

        // Switches the circle tab's inner tab; the follow feed lives in its own fragment.
        tapIn(app.fragment(CircleFragment.class).getView(), "我关注的");
        MyFollowFragment follow = app.fragment(MyFollowFragment.class);
        seeIn(follow.getView(), "读书会秋季采购书单");
    }

    @Test
    public void findCompanyByBookClassAndOpenItsCircle() {
        app.circleTab("13800000001");
        app.tap("找企业");
        SearchCompanyFragment search = app.fragment(SearchCompanyFragment.class);
        // Waits on the fragment's own view, since the text may also show elsewhere in the window.
        app.idleUntil(() -> AppDriver.texts(search.getView()).contains("示例出版社有限公司"), 15000);
        tapIn(search.getView(), "示例出版社有限公司");
        app.reach(CircleActivity.class, 10000);
        app.waitForText("【圈子简介】专注少儿与文学图书出版。", 15000);
    }

    @Test
    public void circleShowsItsCategoriesAndTheirDynamics() {
        app.openMyCircle("13800000001", "示例出版社");
        // The category tabs load with the circle, so the first one is waited for before tapping.
        app.waitForText("新书预告", 15000);
        app.tap("新书预告");
        app.waitForText("空 新书《星空下的故事》下周上市，欢迎预订！", 15000);
        app.tap("图书");
        app.waitForText("城市文学十二讲", 15000);
        app.tap("关于");
        app.waitForText("示例出版社有限公司", 15000);
    }

    @Test
    public void joinAndQuitACircle() {
        CircleActivity circle = app.openMyCircle("13800000001", "华南印刷");
        // The member count is the sign of loading: 1 before joining, 2 after, and back to 1 after
        // the confirmed quit.
        app.waitForText("1人", 15000);
        circle.findViewById(R.id.ll_circle_liker).performClick();
        app.waitForText("2人", 10000);
        circle.findViewById(R.id.ll_circle_liker).performClick();
        // Leaving asks for confirmation first; joining does not.
        tapInDialog("确定");
        app.waitForText("1人", 10000);
    }

    @Test
    public void ownerCannotLeaveOwnCircle() {
        CircleActivity circle = app.openMyCircle("13800000001", "示例出版社");
        // Waiting for 3人 ensures the circle has loaded before the owner tries to leave.
        app.waitForText("3人", 15000);
        circle.findViewById(R.id.ll_circle_liker).performClick();
        toast("您是圈主不能取消关注");
    }

    @Test
    public void introAndMicroHomepageWithItsShare() throws Exception {
        CircleActivity circle = app.openMyCircle("13800000001", "示例出版社");
        circle.findViewById(R.id.circle_details_tv_intro).performClick();
        CircleHomepageactivity intro = app.reach(CircleHomepageactivity.class, 10000);
        app.waitForText("010-12345678", 15000);
        intro.findViewById(R.id.ll_pageHome).performClick();
        LookCardFromWebActivity page = app.reach(LookCardFromWebActivity.class, 10000);
        // Gives the web page time to load before its share button is used.
        app.idle(2000);
        page.findViewById(R.id.ll_share).performClick();
        assertEquals("示例出版社的微主页", field(AppDriver.popup(), "title"));
    }


    /** 圈子 tab → 圈子 → the last row, 创建圈子 → 兴趣圈: the form of a new interest circle. */
    private CreateFriendCircleActivity createCircleForm(String account) {
        app.circleTab(account);
        tapIn(app.fragment(CircleFragment.class).getView(), "圈子");
        MyCircleFragment circles = app.fragment(MyCircleFragment.class);
        RecyclerView mine = (RecyclerView) circles.getView().findViewById(R.id.recycler_circle_fragment);
        // More than one row means at least one circle has loaded besides the creation entry, which
        // comes last.
        app.idleUntil(() -> mine.getAdapter().getItemCount() > 1, 15000);
        row(mine, mine.getAdapter().getItemCount() - 1).performClick(); // the last one: 创建圈子
        app.reach(CreateCircleTypeActivity.class, 10000).findViewById(R.id.ll_create_friend_circle).performClick();
        return app.reach(CreateFriendCircleActivity.class, 10000);
    }

    @Test
    public void createAnInterestCircleThenEditIt() throws Exception {
        CreateFriendCircleActivity create = createCircleForm("13800000001");
        ((EditText) create.findViewById(R.id.activity_creatcircle_et_name)).setText("绘本共读会");
        ((EditText) create.findViewById(R.id.activity_creatcircle_et_brief)).setText("一起读绘本。");
        // Both the cover and the logo go through the picker and must upload before the form is
        // sent.
        pickPicture(create, R.id.chang_menu_ll_photo);
        pickPicture(create, R.id.activity_create_circle_iv_teamlogo);
        create.findViewById(R.id.activity_creatcircle_btn).performClick();
        // A created circle returns to the main screen, where the circle list is refreshed by hand.
        app.reach(MainActivity.class, 10000);
        MyCircleFragment circles = app.fragment(MyCircleFragment.class);
        ((PullToRefreshScrollView) circles.getView().findViewById(R.id.pull_scrollView_circle)).setRefreshing();
        seeIn(circles.getView(), "绘本共读会");

        tapIn(circles.getView(), "绘本共读会");
        CircleActivity circle = app.reach(CircleActivity.class, 10000);
        app.waitForText("关于", 15000);
        circle.findViewById(R.id.circle_details_iv_more).performClick();
        // The more menu is a dialog; its 编辑圈子 option reopens the same form, filled in for editing.
        tapInDialog("编辑圈子");
        CreateFriendCircleActivity edit = app.reach(CreateFriendCircleActivity.class, 10000);
        ((EditText) edit.findViewById(R.id.activity_creatcircle_et_brief)).setText("每周一起读绘本。");
        edit.findViewById(R.id.activity_creatcircle_btn).performClick();
        app.reach(CircleActivity.class, 10000);
        // The brief shows with the 【圈子简介】 prefix, so the edit is checked against the whole text.
        app.waitForText("【圈子简介】每周一起读绘本。", 10000);
    }

    @Test
    public void aTakenCircleNameIsRefusedByTheBackend() throws Exception {
        // A different account, so the name clash comes from the backend and not from the circle
        // the same user already owns.
        CreateFriendCircleActivity create = createCircleForm("13800000002");
        ((EditText) create.findViewById(R.id.activity_creatcircle_et_name)).setText("示例出版社");
        ((EditText) create.findViewById(R.id.activity_creatcircle_et_brief)).setText("同名圈子。");
        create.findViewById(R.id.activity_creatcircle_btn).performClick();
        // The first submit, without pictures, is stopped by the form's own cover check before any
        // backend call.
        toast("请上传封面图!");
        pickPicture(create, R.id.chang_menu_ll_photo);
        pickPicture(create, R.id.activity_create_circle_iv_teamlogo);
        create.findViewById(R.id.activity_creatcircle_btn).performClick();
        toast("圈子名称已存在");
        // Refused by the backend, the form stays open.
        assertTrue(app.current() instanceof CreateFriendCircleActivity);
    }

    @Test
    public void ownerAddsACategory() {
        CircleActivity circle = app.openMyCircle("13800000001", "示例出版社");
        circle.findViewById(R.id.btn_edit_dynamic_sort).performClick();
        EditClassActivity edit = app.reach(EditClassActivity.class, 10000);
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.activity_editclass_recycler);
        // More than three rows means the existing categories have loaded, so the new row added
        // next sits at position 3.
        app.idleUntil(() -> list.getAdapter().getItemCount() > 3, 10000);
        app.tap("+ 添加分类");
        ((EditText) row(list, 3).findViewById(R.id.item_edit_sort_et)).setText("读者活动");
        app.tap("保存");
        app.reach(CircleActivity.class, 10000);
        app.waitForText("读者活动", 15000);
    }

    @Test
    public void ownerMovesAMemberToAnotherGroup() {
        ExpandableListView groups = memberGroups(members("13800000001"));
        groups.expandGroup(0);
        // The position is the flat one for group 0, child 0; it only points at that child while
        // group 0 is expanded, hence the expandGroup just before.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        MemberSettingActivity setting = app.reach(MemberSettingActivity.class, 10000);
        app.waitForText("李华", 10000);
        setting.findViewById(R.id.divide_layout).performClick();
        CircleGroupingActivity grouping = app.reach(CircleGroupingActivity.class, 10000);
        app.waitForText("经销商", 10000);
        // clickItem looks only at the rows currently attached to the ListView.
        clickItem((ListView) grouping.findViewById(R.id.listView), "经销商");
        app.reach(MemberSettingActivity.class, 10000);
        app.tap("保存");
        app.reach(TradingAreaActivity.class, 10000);
        // Saving returns to the member list, which must show exactly one member in group 1 once
        // the move is applied.
        assertTrue(app.idleUntil(() -> groups.getExpandableListAdapter().getChildrenCount(1) == 1, 10000));
    }

    /** J29: the owner is tagged 圈主 and the admin 管理员; the admin's 设为管理员 switch is on, and turned off it takes the tag away. */
    @Test
    public void memberRolesAndTheAdminSwitch() {
        ListView inner = (ListView) members("13800000001").findViewById(R.id.inner_listView);
        app.idleUntil(() -> AppDriver.texts(inner).contains("王平"), 10000);
        // Roles show as a suffix after a vertical bar on the member's text.
        assertTrue(AppDriver.texts(inner).contains("张明 | 圈主"));
        assertTrue(AppDriver.texts(inner).contains("王平 | 管理员"));
        clickItem(inner, "王平");
        MemberSettingActivity setting = app.reach(MemberSettingActivity.class, 10000);
        app.waitForText("内部成员", 10000);
        SwitchButton admin = (SwitchButton) setting.findViewById(R.id.switch_button1);
        assertTrue(admin.isChecked());
        // Turning the switch off and saving must drop the admin tag while the owner's tag stays.
        admin.performClick();
        app.tap("保存");
        app.reach(TradingAreaActivity.class, 10000);
        assertTrue(app.idleUntil(() -> !AppDriver.texts(inner).contains("管理员"), 10000));
        assertTrue(AppDriver.texts(inner).contains("张明 | 圈主"));
    }

    /** Rules: only the creator makes admins, and the creator cannot be removed; refused, the member's settings stay on screen. */
    @Test
    public void adminMayNotMakeAnAdminNorRemoveTheCreator() throws Exception {
        // from their own phones: the creator makes 王平 admin (again), and 王平 makes this circle the main one, where
        // member settings load from
        AppDriver.post("https://api.example/api.php?m=circle.updateEmployeeSetting", "uuid", "f334bc87b775f67fccb1f8951eeace10", "circleid", "3",
                "employeeid", "3", "role", "1");
        // Sets state straight on the backend before this phone opens the list, so the member
        // settings load from this circle.
        AppDriver.post("https://api.example/api.php?m=circle.setDefault", "uuid", "e68d38e0142ff75d67353d24442bcaea", "circleid", "3");
        // members() opens 示例出版社's member list as this account, the non-creator admin.
        ExpandableListView groups = memberGroups(members("13800000003"));
        groups.expandGroup(0);
        // Both groups are expanded so 李华 can be found whichever group holds it.
        groups.expandGroup(1);
        app.idleUntil(() -> AppDriver.texts(groups).contains("李华"), 10000);
        clickItem(groups, "李华");
        MemberSettingActivity setting = app.reach(MemberSettingActivity.class, 10000);
        app.waitForText("李华", 10000);
        setting.findViewById(R.id.switch_button1).performClick();
        app.tap("保存");
        toast("只有创建者可以设置管理员");
        // isShown proves the settings screen is still up after the refusal.
        assertTrue(setting.findViewById(R.id.scrollView).isShown());
        // Goes back by hand to try the second refused action from the list.
        app.back();
        ListView inner = (ListView) app.reach(TradingAreaActivity.class, 10000).findViewById(R.id.inner_listView);
        app.idleUntil(() -> AppDriver.texts(inner).contains("张明"), 10000);
        clickItem(inner, "张明");
        MemberSettingActivity creator = app.reach(MemberSettingActivity.class, 10000);
        app.waitForText("张明", 10000);
        creator.findViewById(R.id.delete_button).performClick();
        // Deletion asks for confirmation first; the refusal comes only after it.
        tapInDialog("确认删除");
        toast("不能移除创建者");
        assertTrue(creator.findViewById(R.id.scrollView).isShown());
    }

    @Test
    public void plainMemberMayNotOpenTheMemberList() {
        // A plain member of the circle, without the right to see members.
        CircleActivity circle = app.openMyCircle("13800000002", "示例出版社");
        circle.findViewById(R.id.activity_circle_details_ll_info).performClick();
        toast("暂无查看权限");
        // Refused, the app stays on the circle instead of opening the member list.
        assertTrue(app.current() instanceof CircleActivity);
    }

    @Test
    public void inviteIntoAGroupGivesAShareLink() throws Exception {
        CircleActivity circle = app.openMyCircle("13800000001", "示例出版社");
        circle.findViewById(R.id.circle_details_iv_more).performClick();
        tapInDialog("邀请新成员");
        CircleInviteActivity invite = app.reach(CircleInviteActivity.class, 10000);
        invite.findViewById(R.id.ll_group).performClick();
        CircleGroupingActivity grouping = app.reach(CircleGroupingActivity.class, 10000);
        app.waitForText("经销商", 10000);
        clickItem((ListView) grouping.findViewById(R.id.listView), "经销商");
        app.reach(CircleInviteActivity.class, 10000);
        // The chosen group shows on the invite screen once the picker returns.
        app.waitForText("经销商", 5000);
        invite.findViewById(R.id.tv_invite).performClick();
        assertTrue(app.idleUntil(() -> AppDriver.popup() instanceof SharePopupWindow, 10000));
        assertEquals("邀请你加入示例出版社", field(AppDriver.popup(), "title"));
        // The link's code comes from the backend; only the invitation route and the code parameter
        // are checked.
        assertTrue(((String) field(AppDriver.popup(), "link")).contains("m=default.invitation&code="));
    }

    // ---- helpers ----

    private static View row(RecyclerView list, int position) {
        // Robolectric lays nothing out by itself: scrolling first brings the position into range,
        // then a measure and layout at width 1080 and up to 1<<20 px high binds the holders, so
        // findViewHolderForAdapterPosition finds one.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1 << 20, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the view that opens the picture picker (ActivityCoverActivity) and answers for it as the screen
     * expects: result 8 with the picked picture's path; then waits for the upload.
     */
    private void pickPicture(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        // Takes the picker's start request so its intent can be answered below.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ActivityCoverActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Also takes the next started activity off the application's shadow queue.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File file = AppDriver.png(File.createTempFile("pick", ".png"), 75, 32);
        // receiveResult hands the result to the screen's onActivityResult for the picker's intent,
        // with code 8 and the file path under IMG_CODE.
        shadowOf(screen).receiveResult(picker.intent, 8, new Intent().putExtra("IMG_CODE", file.getPath()));
        // Leaves time for the picked picture to upload before the form goes on.
        app.idle(1500);
    }

    /** The member list of 示例出版社, opened from the circle's info by the member with the account. */
    private TradingAreaActivity members(String account) {
        app.openMyCircle(account, "示例出版社").findViewById(R.id.activity_circle_details_ll_info).performClick();
        return app.reach(TradingAreaActivity.class, 10000);
    }

    /** The member list's two groups, once loaded. */
    private ExpandableListView memberGroups(TradingAreaActivity members) {
        ExpandableListView groups = (ExpandableListView) members.findViewById(R.id.expandListView);
        // The adapter is set only after loading, so it is checked for null before its two groups
        // are counted.
        app.idleUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2, 10000);
        return groups;
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own runtime class, not those
        // it inherits.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                // The child index counts only attached rows; adding the first visible position
                // gives the adapter position, which is the flat position on an ExpandableListView.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                app.idle(100);
                return;
            }
        }
        // Fails with every text of the list, which shows what was there instead.
        throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(list));
    }

    /** Waits for the toast (a plain one, or one with the app's own toast view). */
    private void toast(String text) {
        app.waitForToast(text, 10000);
    }

    /** Taps the option with the text in the dialog that is up. */
    private void tapInDialog(String text) {
        app.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000);
        // The text is found again in the dialog that is up now, since the wait above only
        // confirmed it is there.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private void seeIn(View root, String text) {
        // Fails with the texts under root, which shows what the screen held at the timeout.
        if (!app.idleUntil(() -> AppDriver.texts(root).contains(text), 15000)) throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(root));
    }

    /** Taps the view under root that shows the text (or its nearest clickable parent). */
    private void tapIn(View root, String text) {
        AppDriver.click(root, text);
        // A short idle lets the click's follow-up work run before the next step.
        app.idle(100);
    }
}
