/*
 * Drives the app end to end under Robolectric through AppDriver. It covers search, the book
 * screens, the publisher directory, the yellow pages, the service hall and claiming books of an
 * order. Each test starts a fresh AppDriver, or logs one in with a phone number and password, then
 * moves from screen to screen with reach and waitForText and checks screen text, custom toasts and
 * popups. The helpers find a view by walking the current window's visible view tree: itemView
 * picks the list row that shows an exact text, and tapItem or tapRow clicks it. Some tests open a
 * second AppDriver to see backend state left by the first.
 */
package com.zalbero.shuangchuang.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.main.BookCompanyActivity;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.activity.main.FindBookActivity;
import com.zalbero.shuangchuang.activity.main.FindBookAllTypeActivity;
import com.zalbero.shuangchuang.activity.main.HistorySearchActivity;
import com.zalbero.shuangchuang.activity.main.HomeServiceListActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.main.MyHuangInfoActivity;
import com.zalbero.shuangchuang.activity.main.MyHuangInfoDetailActivity;
import com.zalbero.shuangchuang.activity.main.SearchBookCompanyActivity;
import com.zalbero.shuangchuang.activity.main.SearchCompanyActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDetail2Activity;
import com.zalbero.shuangchuang.fragment.mainfragment.SearchCompanyBookFragment;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J14-J21: search, books, publishers, yellow pages, service hall and order claims. */
@RunWith(RobolectricTestRunner.class)
public class BooksAndServicesTest {

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        AppDriver.settle();
    }

    /** J14: hot words, a typed search through the result tabs, and the keyword kept in the history. */
    @Test
    public void searchShowsHotWordsResultsAndHistory() {
        AppDriver app = new AppDriver();
        app.start();
        app.current().findViewById(R.id.rl_home_search).performClick();
        app.reach(HistorySearchActivity.class, 10000);
        app.waitForText("印刷", 10000);
        search(app, R.id.ed_searchKeyWord, "城市");
        app.reach(SearchCompanyActivity.class, 10000);
        app.waitForText("城市文学十二讲", 10000);
        // a pull-up lost to the network leaves the page to the next pull-up
        List<String> forms = AppDriver.dropNext("m=book.getList");
        // dropNext returns a list that gets the form of each following m=book.getList request, so
        // the two pull-ups below can be told apart by position in it.
        View books = app.fragment(SearchCompanyBookFragment.class).getView().findViewById(R.id.pull_scrollView_circle);
        AppDriver.pullUp(books);
        // The pause lets the first pull-up finish as a load of its own before the second one
        // starts; without it the two could merge into one request and the list would never reach
        // two entries.
        app.idle(500);
        AppDriver.pullUp(books);
        // Index 0 holds the pull-up whose reply was lost and index 1 the retry; the page number is
        // checked only on the retry.
        app.idleUntil(() -> forms.size() == 2, 10000);
        assertTrue(forms.get(1), forms.get(1).contains("page=2"));
        // The result tabs share one search box, so each tab's search runs with whatever that box
        // holds when it runs.
        app.tap("书企");
        search(app, R.id.et_searchKeyword, "示例");
        app.waitForText("示例出版社", 10000);
        app.tap("服务商");
        search(app, R.id.et_searchKeyword, "华南");
        app.waitForText("华南印刷", 10000);
        app.tap("动态");   // no dynamic tells of 华南; the next search's results show (a tab's search keeps the history)
        app.waitForText("暂无数据", 10000);
        // The keyword is only typed, not sent; leaving 动态 for 服务商 and coming back must search
        // again with the box's current text for the 星空 item to show.
        app.type(R.id.et_searchKeyword, "星空");
        app.tap("服务商");
        app.tap("动态");
        app.waitForText("新书《星空下的故事》下周上市，欢迎预订！", 10000);
        // the next search screen lists the keyword under history; tapping it searches again
        AppDriver again = new AppDriver();
        again.start();
        again.current().findViewById(R.id.rl_home_search).performClick();
        again.reach(HistorySearchActivity.class, 10000);
        // History entries sit in a RecyclerView, so tapRow rather than tapItem.
        tapRow(again, "城市");
        again.reach(SearchCompanyActivity.class, 10000);
        again.waitForText("城市文学十二讲", 10000);
    }

    /** J14 rule: a blank keyword starts no search. */
    @Test
    public void blankSearchIsRefused() {
        AppDriver app = new AppDriver();
        app.start();
        app.current().findViewById(R.id.rl_home_search).performClick();
        app.reach(HistorySearchActivity.class, 10000);
        // Two spaces count as blank, so the screen must stay put and show the custom toast instead
        // of moving on.
        search(app, R.id.ed_searchKeyWord, "  ");
        // showedCustomToast matches the text shown in the toast's own view with id toast_tv, not a
        // plain toast's text.
        assertTrue(ShadowToast.showedCustomToast("请输入搜索内容", R.id.toast_tv));
        assertTrue(app.current() instanceof HistorySearchActivity);
    }

    /** J15: classes, hot books and recommended publishers; a sub-class opens its books. */
    @Test
    public void findBooksByCategory() {
        AppDriver app = new AppDriver();
        app.start();
        // The home grid is an AdapterView, so tapItem, which clicks through performItemClick.
        tapItem(app, "图书");
        app.reach(FindBookActivity.class, 10000);
        app.waitForText("星空下的故事", 10000);
        app.waitForText("示例出版社", 10000);
        // The category list is a RecyclerView; tapping the sub-class opens its own book list.
        tapRow(app, "文学");
        app.reach(FindBookAllTypeActivity.class, 10000);
        app.waitForText("城市文学十二讲", 10000);
        // The hot book seen on the previous screen is not in this class, so the new list must not
        // carry it over.
        assertFalse(AppDriver.texts(app.current().getWindow().getDecorView()).contains("星空下的故事"));
    }

    /** J16: a book list sorted by price and filtered by a price range. */
    @Test
    public void bookListSortsAndFilters() {
        AppDriver app = new AppDriver();
        app.start();
        tapItem(app, "图书");
        app.reach(FindBookActivity.class, 10000).findViewById(R.id.tv_searchKeyWord).performClick();
        app.reach(HistorySearchActivity.class, 10000);
        // Searching from the book screen's box opens FindBookAllTypeActivity, not the
        // SearchCompanyActivity that the home search opens.
        search(app, R.id.ed_searchKeyWord, "978700000");
        FindBookAllTypeActivity list = app.reach(FindBookAllTypeActivity.class, 10000);
        app.waitForText("城市文学十二讲", 10000);
        list.findViewById(R.id.book_info_price).performClick();   // ascending
        list.findViewById(R.id.book_info_price).performClick();   // descending
        // With prices descending, 城市文学十二讲 must come first, so its price is above the ￥39.8 of
        // 星空下的故事 shown in the detail test.
        app.idleUntil(() -> screen(app).indexOf("城市文学十二讲") < screen(app).indexOf("星空下的故事"), 10000);
        assertTrue(screen(app).indexOf("城市文学十二讲") < screen(app).indexOf("星空下的故事"));
        // Opens the filter panel that holds the low and high price boxes.
        list.findViewById(R.id.book_info_select).performClick();
        ((EditText) list.findViewById(R.id.screen_book_low_price)).setText("30");
        ((EditText) list.findViewById(R.id.screen_book_tall_price)).setText("50");
        list.findViewById(R.id.huang_screen_submit).performClick();
        // Range 30 to 50 keeps 星空下的故事 at 39.8 and drops 城市文学十二讲, which the sort showed is dearer
        // than 39.8, so it must be above 50.
        app.idleUntil(() -> !screen(app).contains("城市文学十二讲"), 10000);
        // Checked after the disappearance, so an empty list cannot pass the test.
        app.waitForText("星空下的故事", 10000);
        assertFalse(screen(app).contains("城市文学十二讲"));
    }

    /** J17: a reader collects a book, shares it and sends a buy intent. */
    @Test
    public void bookDetailCollectShareAndBuy() {
        AppDriver app = new AppDriver();
        // This account is a reader, not the book's publisher, which the hidden menu below relies
        // on.
        app.login("13800000003", "123456");
        BookProductActivity book = openBook(app, "星空下的故事");
        app.waitForText("￥39.8", 10000);
        // not the publisher: no edit/delete menu
        assertEquals(View.GONE, book.findViewById(R.id.activity_quiz_details_iv_more).getVisibility());
        TextView collect = book.findViewById(R.id.like_icon_text);
        // The colour before any click is the baseline; any change after the click is taken as the
        // collected state.
        int plain = collect.getCurrentTextColor();
        book.findViewById(R.id.store_layout).performClick();
        // idleUntil returns whether the condition came true within the time limit, so the assert
        // fails on a timeout.
        assertTrue(app.idleUntil(() -> collect.getCurrentTextColor() != plain, 10000));

        book.findViewById(R.id.activity_quiz_details_iv_share).performClick();
        // popup() is read twice because it may still be null until the share panel is shown.
        assertTrue(app.idleUntil(() -> AppDriver.popup() != null && AppDriver.popup().isShowing(), 10000));
        AppDriver.popup().dismiss();

        book.findViewById(R.id.book_order_buy).performClick();
        // Gives the order popup time to show before its content view is read.
        app.idle(300);
        View order = AppDriver.popup().getContentView();
        ((EditText) order.findViewById(R.id.et_book_num_info)).setText("30");
        order.findViewById(R.id.btn_order_next).performClick();
        assertTrue(app.idleUntil(() -> ShadowToast.showedCustomToast("已提交购买意向，书企会尽快联系您", R.id.toast_tv), 10000));

        // opened again, the book shows as collected by this reader
        book.finish();
        // Finishing the detail falls back to the book screen, so openBook below skips the home
        // tap.
        app.reach(FindBookActivity.class, 10000);
        BookProductActivity again = openBook(app, "星空下的故事");
        TextView collect2 = again.findViewById(R.id.like_icon_text);
        // Compared with the first screen's baseline: a freshly opened detail must load the
        // collected state from the backend.
        assertTrue(app.idleUntil(() -> collect2.getCurrentTextColor() != plain, 10000));
    }

    /** J17: the publisher deletes its own book from the detail's menu; it leaves the lists. */
    @Test
    public void ownerDeletesBook() {
        AppDriver app = new AppDriver();
        // This account owns 童话旧版样书, so the detail shows the edit and delete menu.
        app.login("13800000001", "123456");
        BookProductActivity book = openBook(app, "童话旧版样书");
        View more = book.findViewById(R.id.activity_quiz_details_iv_more);
        // The menu turns visible only after the detail has loaded and found the owner; clicking it
        // earlier would open nothing.
        app.idleUntil(() -> more.getVisibility() == View.VISIBLE, 10000);
        more.performClick();
        app.idle(200);
        // The delete option is found by its text inside the popup's content view.
        AppDriver.click(AppDriver.popup().getContentView(), "删除");
        FindBookActivity find = app.reach(FindBookActivity.class, 10000);
        // Leaves the book screen and reopens it from home, so the hot books load again rather than
        // showing the list held before the delete.
        find.finish();
        app.reach(MainActivity.class, 10000);
        tapItem(app, "图书");
        app.reach(FindBookActivity.class, 10000);
        // Waiting for another book first proves the list has loaded, so the absence check cannot
        // pass on an empty screen.
        app.waitForText("星空下的故事", 10000);
        assertFalse(screen(app).contains("童话旧版样书"));
    }

    /** J17 rule: a guest who asks to buy is sent to log in. */
    @Test
    public void guestBuyNeedsLogin() {
        AppDriver app = new AppDriver();
        // start without login leaves a guest session.
        app.start();
        BookProductActivity book = openBook(app, "星空下的故事");
        app.waitForText("￥39.8", 10000);
        book.findViewById(R.id.book_order_buy).performClick();
        app.reach(LoginActivity.class, 10000);
    }

    /** J18 (and J14 from=circle): publishers by recommendation, by area and by sub-type tab; searched by name. */
    @Test
    public void publisherDirectoryFilters() {
        AppDriver app = new AppDriver();
        app.start();
        tapItem(app, "书企");
        BookCompanyActivity dir = app.reach(BookCompanyActivity.class, 10000);
        app.waitForText("华南印刷", 10000);
        app.waitForText("示例出版社", 10000);
        // Opens the filter panel; the area row below brings up its picker.
        dir.findViewById(R.id.select_layout_company).performClick();
        dir.findViewById(R.id.company_area_select).performClick();
        // The area picker is a system AlertDialog holding NumberPicker wheels, so the wait checks
        // for that dialog type before casting.
        app.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first visible NumberPicker in the dialog is the province wheel.
        NumberPicker wheel = (NumberPicker) findAll(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        wheel.setValue(2); // 广东省
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker only fills in the area; the panel's submit applies the filter.
        dir.findViewById(R.id.huang_screen_submit).performClick();
        app.idleUntil(() -> !screen(app).contains("示例出版社"), 10000);
        app.waitForText("华南印刷", 10000);
        // pulled down, the list keeps the filter
        int loads = AppDriver.calls("m=circle.getlist errno=0");
        ((PullToRefreshScrollView) dir.findViewById(R.id.pull_scrollView_circle)).setRefreshing();
        // Counts only successful circle.getlist replies; one more than before the pull-down means
        // the refresh has come back.
        app.idleUntil(() -> AppDriver.calls("m=circle.getlist errno=0") > loads, 10000);
        // The pause lets the list redraw before the absence is checked.
        app.idle(500);
        assertFalse(screen(app).contains("示例出版社"));
        // The sub-type tab narrows the list to publishers of that type, so 华南印刷 leaves and 示例出版社
        // shows again.
        app.tap("图书出版");
        app.waitForText("示例出版社", 10000);
        assertFalse(screen(app).contains("华南印刷"));
        // its search box finds publishers by name
        dir.findViewById(R.id.ed_searchKeyWord).performClick();
        app.reach(HistorySearchActivity.class, 10000);
        search(app, R.id.ed_searchKeyWord, "华南");
        app.reach(SearchBookCompanyActivity.class, 10000);
        app.waitForText("华南印刷", 10000);
    }

    /** J19: yellow pages list, kept locally, and a company's detail. */
    @Test
    public void yellowPagesListAndDetail() {
        AppDriver app = new AppDriver();
        app.start();
        tapItem(app, "黄页");
        app.reach(MyHuangInfoActivity.class, 10000);
        app.waitForText("示例出版社有限公司", 10000);
        // Yellow page entries sit in an AdapterView, so tapItem is used.
        tapItem(app, "南方图书发行公司");
        app.reach(MyHuangInfoDetailActivity.class, 10000);
        app.waitForText("广州市越秀区", 10000);
        app.waitForText("020-11112222", 10000);
        // Closes the detail and then the list, so the second visit builds the list again.
        app.current().finish();
        app.reach(MyHuangInfoActivity.class, 10000).finish();
        app.reach(MainActivity.class, 10000);
        tapItem(app, "黄页");
        app.reach(MyHuangInfoActivity.class, 10000);
        app.waitForText("南方图书发行公司", 10000);
    }

    /** J20: the service hall; a publisher joins the print service and shows in it; a second request is refused. */
    @Test
    public void serviceHallJoin() {
        AppDriver app = new AppDriver();
        // This account is 示例出版社's publisher, which is not yet in the print service.
        app.login("13800000001", "123456");
        app.tap("服务");
        // The services tab loads slowly, hence the longer wait.
        app.waitForText("图书印刷 快速交付", 15000);
        tapRow(app, "印刷");
        app.reach(HomeServiceListActivity.class, 10000);
        app.waitForText("华南印刷", 10000);
        // Before joining, the publisher must not be listed.
        assertFalse(screen(app).contains("示例出版社"));
        app.tap("申请加入");
        // The join request runs only after the app's custom confirm dialog is accepted.
        confirm(app);
        assertTrue(app.idleUntil(() -> ShadowToast.showedCustomToast("申请成功", R.id.toast_tv), 10000));
        // Closing and reopening the list makes it fetch again, so the newly joined publisher
        // shows.
        app.current().finish();
        app.reach(MainActivity.class, 10000);
        tapRow(app, "印刷");
        app.reach(HomeServiceListActivity.class, 10000);
        app.waitForText("示例出版社", 10000);
        app.tap("申请加入");
        confirm(app);
        // Asking a second time must be refused with a different toast rather than a second
        // success.
        assertTrue(app.idleUntil(() -> ShadowToast.showedCustomToast("已入驻该服务", R.id.toast_tv), 10000));
    }

    /** J21: a publisher claims one book of a reader's order from the home feed. */
    @Test
    public void claimBooksOfAnOrder() {
        AppDriver app = new AppDriver();
        app.login("13800000001", "123456");
        // The home feed loads after login and can be slow, hence 20 s.
        app.waitForText("读书会秋季采购书单", 20000);
        tapRow(app, "读书会秋季采购书单");
        OrderDetail2Activity order = app.reach(OrderDetail2Activity.class, 10000);
        app.waitForText("星空下的故事", 10000);
        // rowOf climbs to the RecyclerView's child, so the select control clicked is the one in
        // this book's row and not in another row.
        View row = rowOf(AppDriver.find(order.getWindow().getDecorView(), "星空下的故事"));
        row.findViewById(R.id.rv_renling).performClick();
        // The page button submits the rows selected so far.
        order.findViewById(R.id.btn_renling).performClick();
        confirm(app);
        assertTrue(app.idleUntil(() -> ShadowToast.showedCustomToast("认领成功", R.id.toast_tv), 10000));
        // A claimed book leaves the unclaimed list, while 城南旧事, which was not selected, stays.
        app.idleUntil(() -> !screen(app).contains("星空下的故事"), 10000);
        assertTrue(screen(app).contains("城南旧事"));
        // with nothing selected in the reloaded list, the button asks for a choice again
        assertEquals("认领", ((TextView) order.findViewById(R.id.btn_renling)).getText().toString());
        // opened again from the feed, the book is under 已认领
        AppDriver again = new AppDriver();
        // A fresh guest driver sees only what the backend kept.
        again.start();
        tapRow(again, "读书会秋季采购书单");
        again.reach(OrderDetail2Activity.class, 10000);
        again.waitForText("城南旧事", 10000);
        assertFalse(screen(again).contains("星空下的故事"));
        again.tap("已认领");
        again.waitForText("星空下的故事", 10000);
    }

    // ---- helpers ----

    private static String screen(AppDriver app) {
        // Joins every visible text of the current window into one string, so callers use contains
        // and indexOf on it.
        return AppDriver.texts(app.current().getWindow().getDecorView());
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(AppDriver app, int box, String keyword) {
        EditText edit = app.current().findViewById(box);
        edit.setText(keyword);
        // Sends the search action to the box's editor listener, as the keyboard's search key
        // would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle(100);
    }

    /** From the home grid: 图书, then the book among the hot books. */
    private static BookProductActivity openBook(AppDriver app, String name) {
        // Skips the home tap when the book screen is already open, as it is when a test comes back
        // to it.
        if (!(app.current() instanceof FindBookActivity)) {
            tapItem(app, "图书");
            app.reach(FindBookActivity.class, 10000);
        }
        app.waitForText(name, 10000);
        tapRow(app, name);
        return app.reach(BookProductActivity.class, 10000);
    }

    /** Presses the confirm button of the app's custom dialog. */
    private static void confirm(AppDriver app) {
        app.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_custom_ok).performClick();
        app.idle(100);
    }

    /** Taps the row of an AdapterView (grid or list) that shows the text. */
    private static void tapItem(AppDriver app, String text) {
        // The wait's result is ignored; the null check below reports a failure together with
        // app.describe().
        app.idleUntil(() -> itemView(app, text, true) != null, 15000);
        View v = itemView(app, text, true);
        if (v == null) throw new AssertionError("no list item \"" + text + "\" on " + app.describe());
        // itemView with true returns the direct child of the AdapterView, so its parent is that
        // list.
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        // The position comes from the list, so it still holds when the list is scrolled.
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        app.idle(100);
    }

    /** Taps the RecyclerView row that shows the text. */
    private static void tapRow(AppDriver app, String text) {
        app.idleUntil(() -> itemView(app, text, false) != null, 15000);
        View v = itemView(app, text, false);
        if (v == null) throw new AssertionError("no row \"" + text + "\" on " + app.describe());
        v.performClick();
        app.idle(100);
    }

    /**
     * Matches the whole text with contentEquals, not a part of it, and takes the first TextView in
     * the tree that matches and sits inside a list of the asked kind; the row returned is the
     * ancestor whose parent is that list.
     */
    private static View itemView(AppDriver app, String text, boolean adapterView) {
        for (View v : findAll(app.current().getWindow().getDecorView(), TextView.class)) {
            if (!text.contentEquals(((TextView) v).getText())) continue;
            // Climbing stops at the root, whose parent is not a View, so a text outside any list
            // yields nothing and the search moves on.
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (adapterView ? p.getParent() instanceof AdapterView : p.getParent() instanceof RecyclerView) return p;
            }
        }
        return null;
    }

    /**
     * v must lie inside a RecyclerView; the loop climbs until its parent is one and returns that
     * row.
     */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static List<View> findAll(View view, Class<?> type) {
        List<View> out = new ArrayList<>();
        collect(view, type, out);
        return out;
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        // A hidden or gone view is skipped with all its children, so only what is on screen is
        // searched.
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Depth-first, parent before children, so results come in layout order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }
}
