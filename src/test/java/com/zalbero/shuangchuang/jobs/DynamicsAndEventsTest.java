package com.zalbero.shuangchuang.jobs;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityListManagerActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityListManagerDetailActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityManagerActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityPreviewActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityShareActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCoverActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ProductEditActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectShareCircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.AnswerActivity;
import com.zalbero.shuangchuang.activity.circle.activity.BigImageActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CaptureActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CreateAcivitiesActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicCommentDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ReleaseDynamicAudienceActivity;
import com.zalbero.shuangchuang.activity.circle.activity.VideoPlayerActivity;
import com.zalbero.shuangchuang.activity.circle.fragment.DynamicListFragment;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.publish.PublishChoiceServiceTypeActivity;
import com.zalbero.shuangchuang.activity.publish.PublishSelectActivity;
import com.zalbero.shuangchuang.activity.service.MyActivityListActivity;
import com.zalbero.shuangchuang.release.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31-J40: dynamics, comments, profiles, questions, events, products and pictures. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsAndEventsTest {

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        AppDriver.settle();
    }

    private static final String QUESTION = "适合小学生的科普读物有哪些推荐？";
    private static final String MY_POST = "新书《星空下的故事》下周上市，欢迎预订！";

    /** J31: publish a dynamic for the members only; it shows among my dynamics, and its edit form keeps the audience. */
    @Test
    public void publishDynamicForMembers() {
        app.login("13800000001", "123456");
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 10000).findViewById(R.id.tv_publish_dynamic).performClick();
        ReleaseDynamicActivity release = app.reach(ReleaseDynamicActivity.class, 10000);
        ((EditText) release.findViewById(R.id.release_dynamic_et_content)).setText("新书封面征集，欢迎投稿");
        release.findViewById(R.id.release_dynamic_ll_audience).performClick();
        app.reach(ReleaseDynamicAudienceActivity.class, 10000).findViewById(R.id.activity_release_dynamic_audience_ll_member).performClick();
        app.tap("完成");
        app.waitForText("内部成员", 10000);
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 20000).findViewById(R.id.img_close).performClick();
        row(myDynamics(), "新书封面征集，欢迎投稿").performClick();
        app.reach(DynamicDetailsActivity.class, 10000);
        app.waitForText("新书封面征集，欢迎投稿", 10000);
        app.click(R.id.activity_quiz_details_iv_more);
        AppDriver.click(AppDriver.popup().getContentView(), "编辑");
        app.reach(ReleaseDynamicActivity.class, 10000);
        app.waitForText("内部成员", 10000);
    }

    /** J32: like a dynamic from its detail; I am among its likers. */
    @Test
    public void likeDynamicAndSeeLikers() {
        DynamicDetailsActivity detail = openMyPost();
        detail.findViewById(R.id.praise_icon).performClick();
        app.waitForText("已赞", 10000);
        app.idle(1000);
        detail.findViewById(R.id.praise_number).performClick();
        app.reach(CirclePraiseActivity.class, 10000);
        app.waitForText("张编辑", 10000);
    }

    /** J32: the circle's owner pins a dynamic from the circle's 动态 list and unpins it again. */
    @Test
    public void ownerPinsAndUnpinsDynamicInCircle() {
        app.openMyCircle("13800000001", "示例出版社");
        app.tap("动态");
        AppDriver.click(moreMenu(), "置顶");
        app.idle(2000);
        View menu = moreMenu();
        assertTrue(AppDriver.texts(menu).contains("取消置顶"));
        AppDriver.click(menu, "取消置顶");
        app.idle(2000);
        assertTrue(!AppDriver.texts(moreMenu()).contains("取消置顶"));
    }

    /** J32: in a circle, a comment typed under a dynamic goes out on the keyboard's send key too. */
    @Test
    public void keyboardSendPostsCommentInCircle() {
        app.openMyCircle("13800000001", "示例出版社");
        app.tap("动态");
        RecyclerView list = app.fragment(DynamicListFragment.class).getView().findViewById(R.id.my_dynamic_recyclerview);
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        row(list, "新书发布会现场视频").findViewById(R.id.item_dynamic_iv_comment).performClick();
        EditText box = AppDriver.popup().getContentView().findViewById(R.id.pop_dynamic_et_comment);
        box.setText("几点开始？");
        int sent = AppDriver.calls("m=dynamic.comment errno=0");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(app.idleUntil(() -> AppDriver.calls("m=dynamic.comment errno=0") > sent, 10000));

    }

    /** J33: one tap on a comment's like adds one; a comment sent from the comment box shows in the detail's comment list. */
    @Test
    public void commentOnDynamic() {
        DynamicDetailsActivity detail = openMyPost();
        int likes = Integer.parseInt(((TextView) commentRow(detail, "李读者").findViewById(R.id.prise_number)).getText().toString());
        commentRow(detail, "李读者").findViewById(R.id.prise_layout).performClick();
        app.idle(1000);
        Dialog box = commentBox(detail);
        ((EditText) box.findViewById(R.id.dialog_comment_et)).setText("首印多少册？");
        box.findViewById(R.id.dialog_comment_btn_send).performClick();
        app.waitForText("首印多少册？", 10000);
        assertEquals(String.valueOf(likes + 1), ((TextView) commentRow(detail, "李读者").findViewById(R.id.prise_number)).getText().toString());
    }

    /** J33: delete my reply in a comment's replies; the backend drops it and the list with it. */
    @Test
    public void deleteMyReply() {
        DynamicDetailsActivity detail = openMyPost();
        commentRow(detail, "李读者").findViewById(R.id.reply_layout).performClick();
        DynamicCommentDetailsActivity replies = app.reach(DynamicCommentDetailsActivity.class, 10000);
        app.waitForText("谢谢支持！", 10000);
        ListView list = replies.findViewById(R.id.listView);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(app.idleUntil(() -> !AppDriver.texts(list).contains("谢谢支持！"), 10000));
    }

    /** An empty comment is refused in the box and nothing is sent. */
    @Test
    public void emptyCommentIsRefused() {
        DynamicDetailsActivity detail = openMyPost();
        Dialog box = commentBox(detail);
        box.findViewById(R.id.dialog_comment_btn_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
    }

    /** J34: my dynamics list what I posted in my circles; a pull-down reloads them without doubling them. */
    @Test
    public void myDynamicsListMine() {
        RecyclerView list = myDynamics();
        row(list, MY_POST);
        int rows = list.getAdapter().getItemCount();
        ((PullToRefreshScrollView) app.current().findViewById(R.id.fragment_fresh_circle_pulltorefreshScrollView)).setRefreshing();
        app.idle(2000);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** J35: follow a commenter from their profile; their profile then shows it. */
    @Test
    public void followPersonFromProfile() {
        DynamicDetailsActivity detail = openMyPost();
        commenterPortrait(detail, "李读者").performClick();
        PersonInfosActivity person = app.reach(PersonInfosActivity.class, 10000);
        app.waitForText("李读者", 10000);
        app.waitForText("关注", 10000);
        person.findViewById(R.id.person_focus_ll).performClick();
        app.idle(1500);
        person.findViewById(R.id.person_rl_left).performClick();
        app.reach(DynamicDetailsActivity.class, 10000);
        commenterPortrait(detail, "李读者").performClick();
        app.reach(PersonInfosActivity.class, 10000);
        app.waitForText("已关注", 10000);
    }

    /** J35: following oneself is refused by the backend, and the button goes back to 关注. */
    @Test
    public void followingMyselfIsRefused() {
        DynamicDetailsActivity detail = openMyPost();
        detail.findViewById(R.id.civ_head).performClick();
        PersonInfosActivity me = app.reach(PersonInfosActivity.class, 10000);
        app.waitForText("关注", 10000);
        me.findViewById(R.id.person_focus_ll).performClick();
        app.waitForToast("不能关注自己", 10000);
        assertEquals("关注", ((TextView) me.findViewById(R.id.person_focus_tv)).getText().toString());
    }

    /** J36: answer a circle question; the answer shows under the question. */
    @Test
    public void answerCircleQuestion() {
        DynamicDetailsActivity question = openQuestion();
        question.findViewById(R.id.comment_layout).performClick();
        AnswerActivity answer = app.reach(AnswerActivity.class, 10000);
        ((EditText) answer.findViewById(R.id.release_dynamic_et_content)).setText("推荐《十万个为什么》少儿版。");
        app.tap("发布");
        app.reach(DynamicDetailsActivity.class, 10000);
        app.waitForText("推荐《十万个为什么》少儿版。", 10000);
    }

    /** Role branch: the edit/delete menu of a dynamic is for its author (and moderators) only. */
    @Test
    public void moreMenuOnlyForAuthor() {
        assertEquals(View.VISIBLE, openMyPost().findViewById(R.id.activity_quiz_details_iv_more).getVisibility());
        app.current().finish();
        app.reach(DynamicActivity.class, 10000).finish();
        assertEquals(View.GONE, openQuestion().findViewById(R.id.activity_quiz_details_iv_more).getVisibility());
    }

    /** J37: create an event, preview it and publish it from the preview; it is listed among my events. */
    @Test
    public void createPreviewAndPublishEvent() {
        CreateAcivitiesActivity create = newEvent();
        ((EditText) create.findViewById(R.id.createact_name_et)).setText("暑期亲子共读营");
        create.findViewById(R.id.preview_button).performClick();
        app.reach(ActivityPreviewActivity.class, 10000).findViewById(R.id.release_right_now).performClick();
        app.reach(ActivityShareActivity.class, 10000);
        app.current().findViewById(R.id.nextmade_postershare).performClick();
        app.reach(MyActivityListActivity.class, 10000);
        app.waitForText("暑期亲子共读营", 10000);
        // published with the form's 不限时 default, it has no time limit
        app.tap("暑期亲子共读营");
        app.reach(ActivityManagerActivity.class, 10000);
        app.waitForText("不限时", 10000);
    }

    /** The backend refuses an event without a title; its message shows and the form stays. */
    @Test
    public void eventWithoutTitleIsRefusedByBackend() {
        newEvent().findViewById(R.id.release_right_now).performClick();
        app.idleUntil(() -> "缺少参数title".equals(AppDriver.toast()), 10000);
        assertEquals("缺少参数title", AppDriver.toast());
        assertTrue(app.current() instanceof CreateAcivitiesActivity);
    }

    /** J38: from my events to an event's sign-ups and one sign-up's details. */
    @Test
    public void eventSignUpDetails() {
        signingEvent().findViewById(R.id.layout_haven_apply).performClick();
        ListView signUps = app.reach(ActivityListManagerActivity.class, 10000).findViewById(R.id.activity_type);
        app.idleUntil(() -> signUps.getAdapter() != null && signUps.getAdapter().getCount() > 0, 10000);
        signUps.performItemClick(signUps.getChildAt(0), 0, 0);
        app.reach(ActivityListManagerDetailActivity.class, 10000);
        app.waitForText("13800000002", 10000);
    }

    /** J38: pulling up past the last page of sign-ups keeps the rows shown. */
    @Test
    public void signUpsStayPastTheLastPage() {
        signingEvent().findViewById(R.id.layout_haven_apply).performClick();
        ActivityListManagerActivity manager = app.reach(ActivityListManagerActivity.class, 10000);
        ListView signUps = manager.findViewById(R.id.activity_type);
        app.idleUntil(() -> signUps.getAdapter() != null && signUps.getAdapter().getCount() > 0, 10000);
        int rows = signUps.getAdapter().getCount();
        int pages = AppDriver.calls("m=activity.getJoinList errno=0");
        AppDriver.pullUp(manager.findViewById(R.id.the_scrollView));
        assertTrue(app.idleUntil(() -> AppDriver.calls("m=activity.getJoinList errno=0") > pages, 10000));
        app.idle(500);
        assertTrue(signUps.isShown());
        assertEquals(rows, signUps.getAdapter().getCount());
    }


    /** J38: check a sign-up in by its code; the code checks in once, a second try is refused. */
    @Test
    public void checkInSignUpByItsCodeOnce() {
        signingEvent().findViewById(R.id.read_code).performClick();
        CaptureActivity capture = app.reach(CaptureActivity.class, 10000);
        ((EditText) capture.findViewById(R.id.capture_et_code)).setText("80000001");
        capture.findViewById(R.id.capture_btn_check).performClick();
        app.waitForText("验证成功：李华签到成功", 10000);
        capture.findViewById(R.id.capture_btn_check).performClick();
        app.waitForText("验证失败：该验证码已使用", 10000);
        // a scanned voucher text carrying the same code is refused too
        ((EditText) capture.findViewById(R.id.capture_et_code)).setText("https://portal.example/h5.php?m=default.evoucher&evoucherNo=80000001");
        capture.findViewById(R.id.capture_btn_check).performClick();
        app.waitForText("验证失败：该验证码已使用", 10000);
    }

    /** J39: publish a service with a recommended cover, a tag, a class and a circle; it shows among my dynamics. */
    @Test
    public void publishService() {
        app.login("13800000001", "123456");
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 10000).findViewById(R.id.tv_publish_service).performClick();
        ProductEditActivity edit = app.reach(ProductEditActivity.class, 10000);
        edit.findViewById(R.id.headview_product_edit_iv_add).performClick();
        app.reach(ActivityCoverActivity.class, 10000);
        app.tap("精选推荐图片");
        row(list(R.id.fragment_baidu_image_rv), "").performClick();
        app.reach(ProductEditActivity.class, 20000);
        ((EditText) edit.findViewById(R.id.activity_product_edit_name)).setText("精装书封面设计");
        ((EditText) edit.findViewById(R.id.activity_product_edit_brief)).setText("三天出稿，不满意可改。");
        // the last tag row (before the footer) is the empty one to fill
        RecyclerView form = edit.findViewById(R.id.activity_product_edit_label_rv2);
        int last = form.getAdapter().getItemCount() - 2;
        // every tag row needs a value: the default rows (原价, 折扣, 种类) get theirs
        for (int p = 1; p < last; p++) {
            form.scrollToPosition(p);
            app.idle(300);
            ((EditText) form.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.item_menuedit_content_tv)).setText("面议");
        }
        form.scrollToPosition(last);

        app.idle(300);
        View tag = form.findViewHolderForAdapterPosition(last).itemView;
        ((EditText) tag.findViewById(R.id.item_menuedit_name_tv)).setText("交稿");
        ((EditText) tag.findViewById(R.id.item_menuedit_content_tv)).setText("3天");
        form.scrollToPosition(last + 1);
        app.idle(300);
        edit.findViewById(R.id.activity_release_dynamic_circle_class).performClick();
        app.reach(PublishChoiceServiceTypeActivity.class, 10000);
        row(list(R.id.recycler_select_service), "设计").performClick();
        app.reach(ProductEditActivity.class, 10000);
        edit.findViewById(R.id.activity_release_dynamic_circle).performClick();
        app.reach(SelectShareCircleActivity.class, 10000);
        row(list(R.id.recycler_select_circle), "示例出版社").performClick();
        app.tap("确定");
        app.reach(ProductEditActivity.class, 10000);
        app.tap("发布");
        app.reach(PublishSelectActivity.class, 20000).findViewById(R.id.img_close).performClick();
        row(myDynamics(), "精装书封面设计");
    }

    /** J40: a dynamic's video opens the player on its file, which the backend serves. */
    @Test
    public void playVideo() throws Exception {
        row(myDynamics(), "新书发布会现场视频").performClick();
        DynamicDetailsActivity detail = app.reach(DynamicDetailsActivity.class, 10000);
        app.waitForText("新书发布会现场视频", 10000);
        ListView resources = detail.findViewById(R.id.image_list);
        resources.performItemClick(resources.getChildAt(0), 0, 0);
        String video = app.reach(VideoPlayerActivity.class, 10000).getIntent().getStringExtra("videoUrl");
        assertEquals("video/mp4", new URL(video).openConnection().getContentType());
    }

    /** J40: view a dynamic's picture full size and save it from the long-press menu. */
    @Test
    public void viewAndSavePicture() {
        DynamicDetailsActivity detail = openMyPost();
        ListView pictures = detail.findViewById(R.id.image_list);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        BigImageActivity big = app.reach(BigImageActivity.class, 10000);
        ImageView photo = ((ViewPager) big.findViewById(R.id.pager)).findViewById(R.id.image);
        app.idleUntil(() -> photo.getDrawable() != null, 10000);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        app.idleUntil(() -> big.getSupportFragmentManager().findFragmentByTag("ChooseDialogFragment") != null, 10000);
        Dialog menu = ((DialogFragment) big.getSupportFragmentManager().findFragmentByTag("ChooseDialogFragment")).getDialog();
        tapIn(menu.getWindow().getDecorView(), "保存图片");
        File saved = new File(FileUtils.DOWNLOADFOLDER, "dyn4_640x480.png");
        assertTrue(app.idleUntil(() -> saved.length() > 0, 10000));
    }

    // ---- helpers ----

    private final AppDriver app = new AppDriver();

    /** Logs in as the owner of 示例出版社 unless someone is, and opens 我的 -> 我的动态. */
    private RecyclerView myDynamics() {
        if (app.current() == null) app.login("13800000001", "123456");
        app.reach(MainActivity.class, 20000);
        app.tap("我的");
        app.idle(500);
        app.current().findViewById(R.id.ll_mine_dynamic).performClick();
        RecyclerView list = app.reach(DynamicActivity.class, 10000).findViewById(R.id.fresh_fragment_recyclerview);
        app.idleUntil(() -> list.getAdapter().getItemCount() > 0, 10000);
        return list;
    }

    /** Opens the detail of my post in 示例出版社 from my dynamics. */
    private DynamicDetailsActivity openMyPost() {
        row(myDynamics(), MY_POST).performClick();
        DynamicDetailsActivity detail = app.reach(DynamicDetailsActivity.class, 10000);
        app.waitForText(MY_POST, 10000);
        return detail;
    }

    private Dialog commentBox(DynamicDetailsActivity detail) {
        detail.findViewById(R.id.comment_layout).performClick();
        app.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment") != null, 10000);
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment")).getDialog();
    }

    /** Opens the question of 书香读书会 from the circle tab's 新鲜事 feed. */
    private DynamicDetailsActivity openQuestion() {
        if (app.current() == null) app.login("13800000001", "123456");
        app.reach(MainActivity.class, 10000);
        app.tap("圈子");
        app.idle(500);
        RecyclerView feed = app.current().findViewById(R.id.fresh_fragment_recyclerview);
        app.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 10000);
        View row = row(feed, QUESTION);
        assertTrue(AppDriver.texts(row).contains("答：推荐《星空下的故事》，图文并茂。")); // J36: the row shows an answer
        row.performClick();
        DynamicDetailsActivity detail = app.reach(DynamicDetailsActivity.class, 10000);
        app.waitForText("推荐《星空下的故事》，图文并茂。", 10000);
        return detail;
    }

    /** 我的 -> 运营中心 -> 企业动态. */
    private void myEvents() {
        if (app.current() == null) app.login("13800000001", "123456");
        app.reach(MainActivity.class, 10000);
        app.tap("我的");
        app.idle(500);
        app.tap("运营中心");
        app.tap("企业动态");
        app.reach(MyActivityListActivity.class, 10000);
    }

    /** My events → the seed's event 新书签售会: its manage screen. */
    private ActivityManagerActivity signingEvent() {
        myEvents();
        app.waitForText("新书签售会", 10000);
        app.tap("新书签售会");
        return app.reach(ActivityManagerActivity.class, 10000);
    }

    /** A new event with its sponsor filled in, from my events' "+". */
    private CreateAcivitiesActivity newEvent() {
        myEvents();
        app.current().findViewById(R.id.ease_title_right_layout).performClick();
        CreateAcivitiesActivity create = app.reach(CreateAcivitiesActivity.class, 10000);
        app.idle(1000);
        ((EditText) create.findViewById(R.id.sponsor_edit)).setText("示例出版社");
        ((EditText) create.findViewById(R.id.sponsor_telephone)).setText("010-12345678");
        return create;
    }

    /** The portrait of the commenter's row in a dynamic's comment list. */
    private View commenterPortrait(DynamicDetailsActivity detail, String name) {
        return commentRow(detail, name).findViewById(R.id.civ_head);
    }

    private View commentRow(DynamicDetailsActivity detail, String name) {
        app.waitForText(name, 10000);
        ViewGroup comments = detail.findViewById(R.id.no_scroll_listView);
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i);
            if (((TextView) row.findViewById(R.id.comment_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no comment of " + name);
    }

    private static void tapIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) tapIn(((ViewGroup) view).getChildAt(i), text);
    }

    /** The more menu of the video dynamic's row in the circle's shown dynamic list. */
    private View moreMenu() {
        RecyclerView list = app.fragment(DynamicListFragment.class).getView().findViewById(R.id.my_dynamic_recyclerview);
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        row(list, "新书发布会现场视频").findViewById(R.id.item_dynamic_iv_more).performClick();
        return AppDriver.popup().getContentView();
    }


    /** A list of the screen on top, once it has rows. */

    private RecyclerView list(int id) {
        app.idleUntil(() -> {
            RecyclerView list = app.current().findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 10000);
        return app.current().findViewById(id);
    }

    /** Scrolls the list row by row until a row shows the text; returns that row. */
    private View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.idle(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppDriver.texts(holder.itemView).contains(text)) return holder.itemView;
        }
        throw new AssertionError("no row shows \"" + text + "\" on " + app.describe());
    }
}
