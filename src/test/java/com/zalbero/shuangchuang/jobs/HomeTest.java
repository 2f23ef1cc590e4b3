/*
 * Drives the app's home-side screens under Robolectric through an AppDriver: each test logs in or
 * starts as a guest, moves by taps and view ids, then polls with idle, idleUntil, waitForText and
 * reach until asynchronous replies reach the screen or the expected activity opens. The private
 * helpers underneath find a grid cell by its text, locate a feed row by its dynamicid and force a
 * layout so its holder exists, send a tapped-notification broadcast, and read back the page a
 * WebView loaded. Several tests reopen a screen to confirm the backend kept a change made earlier
 * in the same test.
 */
package com.zalbero.shuangchuang.jobs;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CirclePraiseActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.common.PersonalAuthActivity;
import com.zalbero.shuangchuang.activity.common.SplashActivity;
import com.zalbero.shuangchuang.activity.main.HeadLineActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.activity.mine.MyFansActivity;
import com.zalbero.shuangchuang.activity.mine.PersonalInfoActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessChangeActivity;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
import com.zalbero.shuangchuang.adapter.service.ServiceDetailAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08-J13: identity check, web pages, push taps, the home tab, acting on home rows, the headline circle. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        // JUnit runs this after every test, including failing ones, so pending work is drained
        // even when an assertion stops a test early.
        AppDriver.settle();
    }

    @Test
    public void identityCheckUploadsAPickedCardPhoto() throws Exception {
        AppDriver app = new AppDriver();
        app.login("13800000002", "123456");
        PersonalAuthActivity auth = openAuth(app);
        // Before any upload the card frame is visible; the test later waits for it to become GONE
        // as the sign that a photo is attached.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_card).getVisibility());

        // Robolectric reports permissions as not held until granted, so they are granted before
        // the tap that opens the photo chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        auth.findViewById(R.id.img_update).performClick();
        app.idle(200);
        // Clicks the chooser entry by its text inside the most recent dialog's window.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        // Supplies a 300 by 180 image named card.png as the album's result.
        app.pickFromAlbum("card.png", 300, 180);
        app.reach(PersonalAuthActivity.class, 5000);
        // The upload runs asynchronously, so the frame is polled for up to 20 seconds rather than
        // checked once.
        assertTrue(app.idleUntil(() -> auth.findViewById(R.id.ll_card).getVisibility() == View.GONE, 20000));
        app.tap("确认并提交");
        app.reach(EditPersonalInfoActivity.class, 20000);

        // the stand-in now holds the card: the screen opened again shows it instead of the empty frame
        app.current().findViewById(R.id.activity_personal_info_linearLayout_person).performClick();
        // Opening the screen again reads the card back from the backend instead of from the first
        // screen's state.
        PersonalAuthActivity again = app.reach(PersonalAuthActivity.class, 10000);
        assertTrue(app.idleUntil(() -> again.findViewById(R.id.ll_card).getVisibility() == View.GONE, 20000));
    }

    @Test
    public void identityCheckWithoutAPhotoAsksForIt() {
        AppDriver app = new AppDriver();
        app.login("13800000003", "123456");
        PersonalAuthActivity auth = openAuth(app);
        app.tap("确认并提交");
        // Submitting with no photo must stop at this toast, and the same screen must stay current
        // and not be finishing.
        assertEquals("请上传名片", AppDriver.toast());
        assertTrue(app.current() == auth && !auth.isFinishing());
    }

    @Test
    public void webPageRoutesItsLinkToTheNativeScreen() throws Exception {
        AppDriver app = new AppDriver();
        app.login("13800000001", "123456");
        tapGrid(app, "批量采购");
        CommonWebActivity web = app.reach(CommonWebActivity.class, 10000);
        WebView view = (WebView) web.findViewById(R.id.common_webview);
        // The loaded page is fetched again over the network, so its URL must be reachable from the
        // test JVM.
        String url = shadowOf(view).getLastLoadedUrl();
        String href = firstLink(fetch(url));
        // The page's first anchor is expected to carry a relative href, not an absolute URL.
        assertEquals("iwantbuy", href);
        // the WebView resolves the page's relative link and asks the client the app set
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(new URL(url), href).toString());
        assertTrue(handled);
        app.reach(PublishBusinessChangeActivity.class, 10000);
        app.waitForText("求购", 5000);
    }

    @Test
    public void webCompanyLinkAsksAGuestToLogIn() throws Exception {
        AppDriver app = new AppDriver();
        app.start();
        app.current().findViewById(R.id.relative_company).performClick();
        CommonWebActivity web = app.reach(CommonWebActivity.class, 10000);
        WebView view = (WebView) web.findViewById(R.id.common_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        String href = firstLink(fetch(url));
        // The client's return value is not checked here; only the login screen opening counts.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(new URL(url), href).toString());
        app.reach(LoginActivity.class, 10000);
    }

    @Test
    public void tappedFollowPushOpensMyFans() {
        AppDriver app = new AppDriver();
        app.login("13800000001", "123456");
        // The extras carry a JSON object whose act field selects the screen to open.
        push("{\"act\":\"userFocus\"}");
        app.reach(MyFansActivity.class, 10000);
        app.waitForText("李读者", 20000);
    }

    @Test
    public void tappedCommentPushAsksAGuestToLogIn() {
        AppDriver app = new AppDriver();
        app.start();
        // as on a device, an intent no screen answers fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        push("{\"act\":\"dynamicComment\"}");
        app.reach(LoginActivity.class, 10000);
        app.idle(500);
        // Idling first and checking again catches a later screen replacing the login screen.
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void tappedPushWithUnreadableExtrasRestartsTheApp() {
        AppDriver app = new AppDriver();
        app.start();
        // Extras that are not JSON lead back to the splash screen.
        push("not json");
        app.reach(SplashActivity.class, 10000);
    }

    @Test
    public void homeTabShowsBannerGridHeadlinesAndColumns() {
        AppDriver app = new AppDriver();
        MainActivity main = app.start();
        // A headline text appearing shows the home data has arrived before the banner and grid are
        // read.
        app.waitForText("少儿图书市场观察", 20000);
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.conbanner_index);
        // The grid fills separately from the headlines, so it is polled on its own.
        assertTrue(app.idleUntil(() -> AppDriver.texts(main.findViewById(R.id.dynamicSoreView)).contains("批量采购"), 20000));
        String grid = AppDriver.texts(main.findViewById(R.id.dynamicSoreView));
        // The grid text is the failure message, and entries are asserted both present and absent.
        assertTrue(grid, grid.contains("图书") && grid.contains("黄页") && !grid.contains("商机") && !grid.contains("我要出书"));
        // the banner holds the stand-in's two home ads: one page indicator dot each
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_main_title);
        assertEquals(4, tabs.getTabCount());
        // Tab index 2, the third of four, must be titled 图书.
        assertEquals("图书", tabs.getTabAt(2).getText().toString());
        // each column loads its own apiurl: the book column lists books
        tabs.getTabAt(2).select();
        app.waitForText("城市文学十二讲", 20000);
        // the grid's 订单 entry selects the order column
        tapGrid(app, "订单");
        // Tapping the grid's 订单 entry must select tab index 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        app.waitForText("读书会秋季采购书单", 20000);
    }

    @Test
    public void homeRowOpensDetailLikersShareCommentAndDelete() {
        AppDriver app = new AppDriver();
        app.login("13800000001", "123456");
        // Waiting for a known row text ensures the feed has data before shownList picks the list.
        app.waitForText("本周共读《城南旧事》，周六下午线上分享。", 20000);
        RecyclerView list = shownList(app);

        // detail
        row(list, "4").itemView.performClick();
        app.reach(DynamicDetailsActivity.class, 10000);
        app.waitForText("期待！已经预订了。", 20000);
        app.current().finish();
        // The list reference taken earlier is reused because the same MainActivity resumes.
        app.reach(MainActivity.class, 5000);

        // likers
        row(list, "4").itemView.findViewById(R.id.item_dynamic_ll_praise).performClick();
        app.reach(CirclePraiseActivity.class, 10000);
        app.waitForText("平台小助手", 20000);
        app.current().finish();
        app.reach(MainActivity.class, 5000);

        // share
        row(list, "4").itemView.findViewById(R.id.item_dynamic_iv_share).performClick();
        // AppDriver.popup returns the popup just shown by the share tap.
        PopupWindow share = AppDriver.popup();
        assertTrue(share.isShowing() && AppDriver.texts(share.getContentView()).contains("微信"));
        share.dismiss();

        // comment on another member's row
        row(list, "5").itemView.findViewById(R.id.item_dynamic_iv_comment).performClick();
        PopupWindow comment = AppDriver.popup();
        ((EditText) comment.getContentView().findViewById(R.id.pop_dynamic_et_comment)).setText("周六见");
        comment.getContentView().findViewById(R.id.pop_dynamic_tv_comment_cancel).performClick();
        // The popup closes asynchronously, so its showing state is polled.
        assertTrue(app.idleUntil(() -> !comment.isShowing(), 20000));
        row(list, "5").itemView.performClick();
        app.reach(DynamicDetailsActivity.class, 10000);
        // The detail screen of row 5 must now list the typed text.
        app.waitForText("周六见", 20000);
        app.current().finish();
        app.reach(MainActivity.class, 5000);

        // delete my own row from the 商机 column
        TabLayout tabs = (TabLayout) app.current().findViewById(R.id.tab_main_title);
        // Tab index 3 holds the column containing the user's own row 14.
        tabs.getTabAt(3).select();
        assertTrue(app.idleUntil(() -> {
            try {
                return find(shownList(app), "14") >= 0;
            } catch (AssertionError columnNotShownYet) {
                return false;
            }
        }, 20000));
        // The list reference is kept so removal can be checked on this same adapter.
        RecyclerView niche = shownList(app);
        row(niche, "14").itemView.findViewById(R.id.item_dynamic_iv_more).performClick();
        AppDriver.click(AppDriver.popup().getContentView(), "删除");
        // Deleting takes two steps, the row's menu entry then 确定 in the confirmation dialog.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Success shows as the row leaving the adapter data.
        assertTrue(app.idleUntil(() -> find(niche, "14") < 0, 20000));
        tabs.getTabAt(0).select();
        tabs.getTabAt(3).select();
        // Switching to column 0 and back, then waiting for another row's text, checks the row is
        // still gone once the column is shown again.
        app.waitForText("寻找少儿绘本发行合作伙伴", 20000);
        assertEquals(-1, find(niche, "14"));
    }

    @Test
    public void likeTakenBackInTheDetailLeavesTheHomeRowWithoutLikers() {
        AppDriver app = new AppDriver();
        app.login("13800000001", "123456");
        app.waitForText("寻找少儿绘本发行合作伙伴", 20000);
        RecyclerView list = shownList(app);
        row(list, "9").itemView.performClick();
        DynamicDetailsActivity detail = app.reach(DynamicDetailsActivity.class, 10000);
        app.waitForText("平台小助手", 20000);
        detail.findViewById(R.id.praise_icon).performClick();
        // One tap raises the detail's like count to 1, and a second tap lowers it to 0.
        app.waitForText("赞 1", 10000);
        detail.findViewById(R.id.praise_icon).performClick();
        app.waitForText("赞 0", 10000);
        detail.findViewById(R.id.activity_quiz_details_rl_back).performClick();
        app.reach(MainActivity.class, 5000);
        // Reads the data bean behind row 9 from the home adapter and expects an empty likers list
        // after returning from the detail.
        assertEquals(0, ((ServiceDataBean) ((ServiceDetailAdapter) list.getAdapter()).getData().get(find(list, "9"))).getFavsUsers().size());
    }

    @Test
    public void homeRowOfAnotherMemberCannotBeDeleted() {
        AppDriver app = new AppDriver();
        app.login("13800000002", "123456");
        app.waitForText("新书《星空下的故事》下周上市，欢迎预订！", 20000);
        RecyclerView list = shownList(app);
        row(list, "4").itemView.findViewById(R.id.item_dynamic_iv_more).performClick();
        AppDriver.click(AppDriver.popup().getContentView(), "删除");
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The refusal arrives as a toast after a server reply, so it is polled instead of read
        // once.
        assertTrue(app.idleUntil(() -> "无权操作该内容".equals(AppDriver.toast()), 20000));
        // The row must still be in the adapter after the refused delete.
        assertTrue(find(list, "4") >= 0);
    }

    @Test
    public void headlineCircleListsNewsAndFollowsAndUnfollows() {
        AppDriver app = new AppDriver();
        app.login("13800000002", "123456");
        app.waitForText("少儿图书市场观察", 20000);
        // The flipper on the home tab opens the headline circle.
        app.current().findViewById(R.id.main_flipper).performClick();
        HeadLineActivity head = app.reach(HeadLineActivity.class, 10000);
        app.waitForText("头条圈", 20000);
        app.waitForText("全国图书订货会下月开幕", 20000);
        TextView count = (TextView) head.findViewById(R.id.circle_liker_num);
        app.waitForText("+ 关注", 5000);
        // The count reads like "12人"; stripping 人 gives 12, and any other leftover text makes
        // parseInt throw.
        int before = Integer.parseInt(count.getText().toString().replace("人", ""));

        app.tap("+ 关注");
        app.waitForText("已关注", 20000);
        // Following adds one, so 12 becomes "13人".
        assertEquals((before + 1) + "人", count.getText().toString());

        // the stand-in keeps the follow: the circle opened again shows it
        head.finish();
        app.reach(MainActivity.class, 5000);
        app.current().findViewById(R.id.main_flipper).performClick();
        HeadLineActivity again = app.reach(HeadLineActivity.class, 10000);
        app.waitForText("已关注", 20000);
        // The reopened circle must show both the follow and the raised count, proving the backend
        // kept them.
        app.waitForText((before + 1) + "人", 5000);

        app.tap("已关注");
        // Unfollowing asks for confirmation first, then the count drops back to its starting
        // value.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        app.waitForText("+ 关注", 20000);
        assertEquals(before + "人", ((TextView) again.findViewById(R.id.circle_liker_num)).getText().toString());
    }

    // ---- helpers ----

    private static PersonalAuthActivity openAuth(AppDriver app) {
        // Walks 我的, personal centre, 编辑 and the person row, waiting up to 10 seconds for each
        // screen.
        app.tap("我的");
        app.current().findViewById(R.id.ll_personal_center).performClick();
        app.reach(PersonalInfoActivity.class, 10000);
        app.tap("编辑");
        app.reach(EditPersonalInfoActivity.class, 10000);
        app.current().findViewById(R.id.activity_personal_info_linearLayout_person).performClick();
        return app.reach(PersonalAuthActivity.class, 10000);
    }

    /** Sends the broadcast the push service sends when the user taps a notification. */
    private static void push(String extra) {
        Application context = RuntimeEnvironment.getApplication();
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Category and package are both the app's own package, so only the app's receivers get the
        // broadcast.
        tap.addCategory(context.getPackageName());
        tap.setPackage(context.getPackageName());
        // The JSON string goes under the extra key the app's receiver reads.
        tap.putExtra("cn.jpush.android.EXTRA", extra);
        context.sendBroadcast(tap);
    }

    /** Taps the home grid entry with the name, as the grid's item click does. */
    private static void tapGrid(AppDriver app, String name) {
        // The poll's result is ignored; a missing entry is reported by the AssertionError below.
        app.idleUntil(() -> AppDriver.texts(app.current().findViewById(R.id.dynamicSoreView)).contains(name), 20000);
        GridView grid = (GridView) app.current().findViewById(R.id.dynamicSoreView).findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh cell for each position just to read
            // its text.
            if (AppDriver.texts(grid.getAdapter().getView(i, null, grid)).contains(name)) {
                // performItemClick passes a null view, with position i and id i, to the grid's
                // item listener.
                grid.performItemClick(null, i, i);
                app.idle(100);
                return;
            }
        }
        throw new AssertionError("no grid entry " + name);
    }

    /** The feed list of the column shown on the home tab. */
    private static RecyclerView shownList(AppDriver app) {
        List<View> found = new ArrayList<>();
        // Each column has its own feed list with the same id, so every match under frame_foot is
        // collected.
        byId(app.current().findViewById(R.id.frame_foot), R.id.my_dynamic_recyclerview, found);
        // The first match actually on screen is the shown column's list.
        for (View v : found) if (v.isShown()) return (RecyclerView) v;
        throw new AssertionError("no feed shown");
    }

    private static int find(RecyclerView list, String dynamicid) {
        ServiceDetailAdapter adapter = (ServiceDetailAdapter) list.getAdapter();
        // A linear scan of the adapter data compares dynamicid values and returns -1 when none
        // match.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (dynamicid.equals(((ServiceDataBean) adapter.getData().get(i)).getDynamicid())) return i;
        }
        return -1;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, String dynamicid) {
        int position = find(list, dynamicid);
        assertTrue("row " + dynamicid, position >= 0);
        // Measures at exactly 1080 wide and at most 20000 high, so holders exist for rows within
        // that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A row laid out below 20000 pixels would have no holder and fail the next assertion.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("holder " + dynamicid, holder);
        return holder;
    }

    private static void byId(View view, int id, List<View> found) {
        // Depth-first, checking the view itself before its children, so matches come in tree
        // order.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) byId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The page as the stand-in serves it to the WebView. */
    private static String fetch(String url) throws Exception {
        // try-with-resources closes the scanner and the stream even when reading throws.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream, and an empty stream makes
            // next() throw.
            return s.useDelimiter("\\A").next();
        }
    }

    private static String firstLink(String html) {
        // Matches only a double-quoted href right after "<a ", so <a href="iwantbuy"> yields
        // iwantbuy.
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\"").matcher(html);
        // The whole HTML is the failure message when no anchor matches.
        assertTrue(html, m.find());
        return m.group(1);
    }
}
