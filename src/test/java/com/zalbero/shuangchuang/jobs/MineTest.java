package com.zalbero.shuangchuang.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.DynamicDetailsActivity;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.mine.AddressManageActivity;
import com.zalbero.shuangchuang.activity.mine.ChangeMainCircleActivity;
import com.zalbero.shuangchuang.activity.mine.ChangePasswordActivity;
import com.zalbero.shuangchuang.activity.mine.EditAddressActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.activity.mine.MessageDetailInfoActivity;
import com.zalbero.shuangchuang.activity.mine.MessageListActivity;
import com.zalbero.shuangchuang.activity.mine.MessageNotifyListActivity;
import com.zalbero.shuangchuang.activity.mine.MineBindTelPhoneActivity;
import com.zalbero.shuangchuang.activity.mine.MineCollectionListActivity;
import com.zalbero.shuangchuang.activity.mine.MineCommentsListActivity;
import com.zalbero.shuangchuang.activity.mine.MineConsultActivity;
import com.zalbero.shuangchuang.activity.mine.MyCircleActivity;
import com.zalbero.shuangchuang.activity.mine.MyCollectListActivity;
import com.zalbero.shuangchuang.activity.mine.MyFansActivity;
import com.zalbero.shuangchuang.activity.mine.MyLikesActivity;
import com.zalbero.shuangchuang.activity.mine.MyOrderBuyActivity;
import com.zalbero.shuangchuang.activity.mine.MyPointActivity;
import com.zalbero.shuangchuang.activity.mine.MyQuesstionActivity;
import com.zalbero.shuangchuang.activity.mine.MyZuJiActivity;
import com.zalbero.shuangchuang.activity.mine.OrderDetailActivity;
import com.zalbero.shuangchuang.activity.mine.PersonalInfoActivity;
import com.zalbero.shuangchuang.activity.mine.SettingActivity;
import com.zalbero.shuangchuang.base.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41-J53: the 我的 tab and the screens it opens; and the rules those rest on. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private final AppDriver app = new AppDriver();

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        AppDriver.settle();
    }

    /** J41: the 我的 tab shows the account's data from m=my. */
    @Test
    public void mineTabShowsMyData() {
        app.mine("13800000001");
        app.waitForText("张编辑", 10000);
        app.waitForText("编辑部主任", 10000);
        assertEquals("120", app.text(R.id.tv_point));
        assertEquals("3", app.text(R.id.tv_mine_circle_num));
        assertEquals("2", app.text(R.id.tv_mine_follower_num));
    }

    /** Rule: logged out, an entry of the 我的 tab asks for a login first. */
    @Test
    public void loggedOutEntryAsksForLogin() {
        app.start();
        app.tap("我的");
        app.click(R.id.ll_mine_message_center);
        app.reach(LoginActivity.class, 5000);
    }

    /** J42: the profile is edited, with a new avatar picked from the album; the profile shows the change. */
    @Test
    public void profileIsEditedWithANewAvatar() throws Exception {
        app.mine("13800000001");
        app.click(R.id.ll_personal_center);
        app.reach(PersonalInfoActivity.class, 5000);
        app.waitForText("北京市朝阳区出版路1号", 10000);
        app.tap("编辑");
        app.reach(EditPersonalInfoActivity.class, 5000);
        app.type(R.id.edt_personal_info_address, "北京市朝阳区出版路8号");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        app.click(R.id.activity_personal_info_linearLayout_portrait);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v = find(menu, "从手机相册选择"); v != null; v = (View) v.getParent()) {
            if (v.isClickable()) {
                v.performClick();
                break;
            }
        }
        // the album hands back the chosen file as its grid does: result 0x17 with the path in "uri"
        app.pickFromAlbum("me.png", 400, 300);
        app.reach(CropImageActivity.class, 5000);
        app.tap("确定");
        app.reach(EditPersonalInfoActivity.class, 5000);
        app.idle(2000);
        app.click(R.id.btn_personal_info_save);
        app.reach(PersonalInfoActivity.class, 20000);
        app.waitForText("北京市朝阳区出版路8号", 10000);
        String avatar = MyApplication.getInstance().getBaseSharePreference().readAvatar();
        assertTrue(avatar, avatar.contains("upload"));
    }

    /** Rule: the profile is not saved without a name. */
    @Test
    public void profileWithoutANameIsRefused() {
        app.mine("13800000002");
        app.click(R.id.ll_personal_center);
        app.reach(PersonalInfoActivity.class, 5000);
        app.waitForText("李华", 10000);
        app.tap("编辑");
        EditPersonalInfoActivity edit = app.reach(EditPersonalInfoActivity.class, 5000);
        app.type(R.id.edt_personal_info_name, "");
        app.click(R.id.btn_personal_info_save);
        toast("请填写姓名");
        assertFalse(edit.isFinishing());
    }

    /** J43: another circle becomes the main one; the profile tags it; then the first one again. */
    @Test
    public void mainCircleIsChanged() {
        app.mine("13800000003");
        app.click(R.id.ll_personal_center);
        app.reach(PersonalInfoActivity.class, 5000);
        setMainCircle("示例出版社");
        assertEquals("3", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        setMainCircle("华南印刷");
        assertEquals("5", MyApplication.getInstance().getBaseSharePreference().readTeamid());
    }

    /** J44: a new phone is bound with its SMS code; the account then logs in with it (and binds the old one back). */
    @Test
    public void phoneIsBound() {
        app.mine("13800000003");
        bindPhone("13900000044");
        app.reach(MainActivity.class, 10000);
        logout();
        app.login("13900000044", "123456");
        app.tap("我的");
        app.idle(1000);
        bindPhone("13800000003");
        app.reach(MainActivity.class, 10000);
    }

    /** Rule: a wrong SMS code does not bind the phone. */
    @Test
    public void wrongSmsCodeDoesNotBind() {
        app.mine("13800000002");
        openBind();
        app.type(R.id.activity_register_editText_username, "13900000055");
        app.click(R.id.activity_register_button_getCode);
        String code = AppDriver.smsCode("13900000055");
        app.type(R.id.activity_register_editText_validate, code.equals("000000") ? "111111" : "000000");
        app.click(R.id.activity_register_button_register);
        toast("验证码错误或已过期");
        assertTrue(app.current() instanceof MineBindTelPhoneActivity);
    }

    /** J45: the password is changed, the user logs out and in with the new one (and changes it back). */
    @Test
    public void passwordIsChangedThenLogOutAndIn() {
        app.mine("13800000002");
        changePassword("123456", "654321");
        toast("密码修改成功");
        logout();
        assertEquals("", MyApplication.getInstance().getBaseSharePreference().readUuId());
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.lin_regist_and_login).getVisibility());
        app.login("13800000002", "654321");
        app.tap("我的");
        app.idle(1000);
        changePassword("654321", "123456");
        toast("密码修改成功");
    }

    /** Rule: a wrong current password is refused by the backend and the screen stays. */
    @Test
    public void wrongOldPasswordIsRefused() {
        app.mine("13800000002");
        changePassword("999999", "654321");
        toast("原密码错误");
        assertTrue(app.current() instanceof ChangePasswordActivity);
    }

    /** J46: an address is added, edited, made default and deleted. */
    @Test
    public void deliveryAddressesAreManaged() {
        app.mine("13800000001");
        app.click(R.id.ll_mine_setting);
        app.reach(SettingActivity.class, 5000);
        app.click(R.id.activity_setting_linearLayout_address);
        app.reach(AddressManageActivity.class, 5000);
        app.waitForText("出版路1号", 10000);
        app.tap("添加");
        app.reach(EditAddressActivity.class, 5000);
        app.type(R.id.edit_address_et_name, "赵收货");
        app.type(R.id.edit_address_et_mobile, "13900000066");
        app.type(R.id.edit_address_et_detail, "体育西路9号");
        app.click(R.id.activity_editaddress_tv_address);
        app.idle(1500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("北京市 北京市 朝阳区", app.text(R.id.activity_editaddress_tv_address));
        app.click(R.id.edit_address_btn_save);
        app.reach(AddressManageActivity.class, 5000);
        app.waitForText("体育西路9号", 10000);

        rowChild("北京市北京市朝阳区体育西路9号", R.id.item_addressmanage_ll_edit).performClick();
        app.reach(EditAddressActivity.class, 5000);
        app.type(R.id.edit_address_et_detail, "体育西路10号");
        app.click(R.id.edit_address_btn_save);
        app.reach(AddressManageActivity.class, 5000);
        app.waitForText("体育西路10号", 10000);

        rowChild("北京市北京市朝阳区体育西路10号", R.id.item_addressmanage_ll_setmoren).performClick();
        toast("已设为默认地址");
        ShadowToast.reset();
        rowChild("北京市北京市朝阳区出版路1号", R.id.item_addressmanage_ll_setmoren).performClick();
        toast("已设为默认地址");
        rowChild("北京市北京市朝阳区体育西路10号", R.id.item_addressmanage_ll_delete).performClick();
        confirm();
        toast("删除成功");
        assertTrue(app.idleUntil(() -> !app.describe().contains("体育西路10号"), 10000));
    }

    /** Rule: an address without a region is not saved. */
    @Test
    public void addressWithoutRegionIsRefused() {
        app.mine("13800000001");
        app.click(R.id.ll_mine_setting);
        app.click(R.id.activity_setting_linearLayout_address);
        app.reach(AddressManageActivity.class, 5000);
        app.tap("添加");
        app.reach(EditAddressActivity.class, 5000);
        app.type(R.id.edit_address_et_name, "赵收货");
        app.type(R.id.edit_address_et_mobile, "13900000066");
        app.type(R.id.edit_address_et_detail, "体育西路9号");
        app.click(R.id.edit_address_btn_save);
        toast("请选择所在地区");
        assertTrue(app.current() instanceof EditAddressActivity);
    }

    /** J47: the message centre is all read, then its four lists open; the collections list, pulled down, opens the row tapped. */
    @Test
    public void messageCentreIsReadAndOpensItsLists() throws Exception {
        app.mine("13800000001");
        app.click(R.id.ll_mine_message_center);
        app.reach(MessageListActivity.class, 5000);
        app.waitForText("李读者咨询了《星空下的故事》", 10000);
        app.tap("全部已读");
        app.back();
        app.click(R.id.ll_mine_message_center);
        app.reach(MessageListActivity.class, 5000);
        app.waitForText("李读者咨询了《星空下的故事》", 10000);
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_system_number).getVisibility());
        app.click(R.id.message_system_notify);
        app.reach(MessageNotifyListActivity.class, 5000);
        app.waitForText("咨询订单提醒", 10000);
        app.back();
        app.click(R.id.message_comment);
        app.reach(MineCommentsListActivity.class, 5000);
        app.waitForText("期待！已经预订了。", 10000);
        app.back();
        app.click(R.id.message_love);
        app.reach(MessageDetailInfoActivity.class, 5000);
        app.waitForText("赞了你的动态", 10000);
        app.back();
        app.click(R.id.message_store);
        app.reach(MineCollectionListActivity.class, 5000);
        app.waitForText("收藏了你的动态", 10000);
        app.idle(1000);
        assertTrue(app.current() instanceof MineCollectionListActivity);
        // another member collects a dynamic of mine; pulled down, the list shows it first and its row opens that dynamic
        AppDriver.post("https://app.example/api.php?m=dynamic.collect", "memberid", "3", "uuid", "e68d38e0142ff75d67353d24442bcaea",
                "dynamicid", "15", "status", "1");
        ((PullToRefreshScrollView) app.current().findViewById(R.id.pull_scrollView_subject_list)).setRefreshing();
        app.waitForText("平台小助手", 10000);
        rowOf("平台小助手").performClick();
        assertEquals("15", app.reach(DynamicDetailsActivity.class, 5000).getIntent().getStringExtra("dynamicid"));
    }

    /** J48: my consultation is listed and confirmed. */
    @Test
    public void myConsultationIsConfirmed() {
        app.mine("13800000003");
        app.click(R.id.ll_mine_consult);
        app.reach(MineConsultActivity.class, 5000);
        app.waitForText("城市文学十二讲", 10000);
        rowChild("城市文学十二讲", R.id.ll_submit).performClick();
        toast("已确认");
        app.back();
        app.click(R.id.ll_mine_consult);
        app.reach(MineConsultActivity.class, 5000);
        app.waitForText("城市文学十二讲", 10000);
        // now done at the stand-in: its 确认 sends nothing more
        ShadowToast.reset();
        rowChild("城市文学十二讲", R.id.ll_submit).performClick();
        app.idle(1500);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** J49: a matched purchase request opens its detail and is then completed. */
    @Test
    public void purchaseRequestIsCompleted() {
        app.mine("13800000003");
        app.click(R.id.ll_mine_order_buy);
        app.reach(MyOrderBuyActivity.class, 5000);
        RecyclerView matched = app.page(1, R.id.order_buy_lv);
        matched.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.reach(OrderDetailActivity.class, 5000);
        app.waitForText("PO202401100002", 10000);
        app.waitForText("古诗词里的节气", 10000);
        app.back();
        matched.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_buy_submit).performClick();
        app.idle(2000);
        RecyclerView done = app.page(2, R.id.order_buy_lv);
        assertTrue(AppDriver.rowTexts(done).contains("平台小助手"));
    }

    /** J50: my favourites list what I collected; a dynamic seen shows in my footprints; my questions list mine. */
    @Test
    public void favouritesFootprintsAndQuestions() {
        app.mine("13800000002");
        app.click(R.id.ll_mine_my_collect);
        app.reach(MyCollectListActivity.class, 5000);
        app.waitForText("新书《星空下的故事》下周上市，欢迎预订！", 10000);
        rowOf("空 新书《星空下的故事》下周上市，欢迎预订！").performClick();
        app.reach(DynamicDetailsActivity.class, 5000);
        app.idle(2000);
        app.back();
        app.back();
        app.click(R.id.ll_mine_zuji);
        app.reach(MyZuJiActivity.class, 5000);
        app.waitForText("新书《星空下的故事》下周上市，欢迎预订！", 10000);
        app.back();
        app.click(R.id.ll_my_quesstion);
        app.reach(MyQuesstionActivity.class, 5000);
        app.waitForText("适合小学生的科普读物有哪些推荐？", 10000);
    }

    /** J51: my circles are listed and one opens. */
    @Test
    public void myCirclesOpenACircle() {
        app.mine("13800000001");
        app.click(R.id.ll_mine_company_circle);
        app.reach(MyCircleActivity.class, 5000);
        app.waitForText("书香读书会", 10000);
        app.tap("书香读书会");
        app.reach(CircleActivity.class, 5000);
    }

    /** J52: a fan is followed back from the fans list, shows under 关注, and is unfollowed there. */
    @Test
    public void fanIsFollowedBackAndUnfollowed() {
        app.mine("13800000001");
        app.click(R.id.ll_mine_fans);
        app.reach(MyFansActivity.class, 5000);
        app.waitForText("李读者", 10000);
        rowChild("李读者", R.id.tv_mylike_isLike_false).performClick();
        app.idle(1500);
        app.back();
        app.click(R.id.ll_mine_liked);
        app.reach(MyLikesActivity.class, 5000);
        app.waitForText("李读者", 10000);
        rowChild("李读者", R.id.tv_mylike_isLike).performClick();
        app.idle(1500);
        app.back();
        app.click(R.id.ll_mine_liked);
        app.reach(MyLikesActivity.class, 5000);
        app.waitForText("平台小助手", 10000);
        assertFalse(app.describe().contains("李读者"));
    }

    /** J53: the points record lists what earned the points. */
    @Test
    public void pointsRecordIsListed() {
        app.mine("13800000001");
        app.click(R.id.lin_point);
        app.reach(MyPointActivity.class, 5000);
        app.waitForText("发布动态", 10000);
        app.waitForText("每日登录", 10000);
    }

    // ---- helpers ----

    private void toast(String text) {
        assertTrue("toast " + text + " on " + app.describe(), app.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())
                || ShadowToast.showedCustomToast(text, R.id.toast_tv), 10000));
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_ok).performClick();
        app.idle(300);
    }

    /** From PersonalInfoActivity: 更换主圈子, then 设为主圈子 on the named circle; back on the profile. */
    private void setMainCircle(String name) {
        app.waitForText("更换主圈子", 10000);
        app.tap("更换主圈子");
        app.reach(ChangeMainCircleActivity.class, 5000);
        rowChild(name, R.id.tv_change_circle).performClick();
        app.reach(PersonalInfoActivity.class, 10000);
        assertTrue(app.idleUntil(() -> mainTagged(name), 10000));
    }

    /** Whether the profile's circle row with the name shows the 主圈子 tag. */
    private boolean mainTagged(String name) {
        View row = rowOf(name);
        return row != null && row.findViewById(R.id.tv_main_circle_tag).getVisibility() == View.VISIBLE;
    }

    /** From the 我的 tab: 个人资料, the phone row, and the bind screen. */
    private void openBind() {
        app.click(R.id.ll_personal_center);
        app.reach(PersonalInfoActivity.class, 5000);
        app.click(R.id.tv_personal_card_phone);
        app.reach(MineBindTelPhoneActivity.class, 5000);
    }

    private void bindPhone(String mobile) {
        openBind();
        app.type(R.id.activity_register_editText_username, mobile);
        app.click(R.id.activity_register_button_getCode);
        app.type(R.id.activity_register_editText_validate, AppDriver.smsCode(mobile));
        app.click(R.id.activity_register_button_register);
        toast("绑定成功");
    }

    /** From the 我的 tab: 设置 → 修改密码, fills the form and submits. */
    private void changePassword(String old, String now) {
        app.click(R.id.ll_mine_setting);
        app.reach(SettingActivity.class, 5000);
        app.click(R.id.activity_setting_linearLayout_changePassword);
        app.reach(ChangePasswordActivity.class, 5000);
        app.type(R.id.change_pwd_et, old);
        app.type(R.id.change_pwd_et_new, now);
        app.type(R.id.change_pwd_et_next, now);
        app.click(R.id.exit_button);
        app.idle(1000);
        if (!(app.current() instanceof ChangePasswordActivity)) app.back();
    }

    /** From the 我的 tab: 设置 → 退出登录 → 确定, back on the 我的 tab logged out. */
    private void logout() {
        if (!(app.current() instanceof SettingActivity)) {
            app.tap("我的");
            app.click(R.id.ll_mine_setting);
        }
        app.reach(SettingActivity.class, 5000);
        app.click(R.id.activity_setting_button_logout);
        confirm();
        app.reach(MainActivity.class, 5000);
        app.tap("我的");
        app.idle(1000);
    }

    /** The child view with the id in the list row (or row layout) that shows the text. */
    private View rowChild(String text, int id) {
        View row = rowOf(text);
        if (row == null) throw new AssertionError("no row \"" + text + "\" on " + app.describe());
        return row.findViewById(id);
    }

    /** The nearest parent of the view showing the text that holds a list row: a RecyclerView's or LinearLayout's child. */
    private View rowOf(String text) {
        View root = app.current().getWindow().getDecorView();
        for (View v = find(root, text); v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView || ((View) v.getParent()).getId() == R.id.ll_personal_card_circle) return v;
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView) AppDriver.layout((RecyclerView) view);
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
