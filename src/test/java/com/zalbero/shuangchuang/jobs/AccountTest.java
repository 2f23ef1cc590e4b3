package com.zalbero.shuangchuang.jobs;

import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.common.ChangPhoneActivity;
import com.zalbero.shuangchuang.activity.common.FindPasswordActivity;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.common.RecommendCircleActivity;
import com.zalbero.shuangchuang.activity.common.RegisterActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.activity.mine.SettingActivity;
import com.zalbero.shuangchuang.base.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J02-J07: log in (password, SMS code, QQ/WeChat), register and join a circle, reset the password,
 * change the phone number; and the rules those rest on. The stand-in has no SMS gateway: it writes each
 * code to its log, whose path the test run passes as -Dbackend.log (Maven: target/backend.log).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        // AppDriver.settle keeps running the main looper until OkHttpUtils has no running call and
        // no callback has come for 500 ms, giving up after 10 s.
        AppDriver.settle();
    }

    @Test
    public void logInWithAccountAndPassword() {
        AppDriver app = new AppDriver();
        app.login("13800000001", "123456");
        // The 我的 tab shows the logged-in member's name, so finding it there shows the login took
        // effect beyond leaving LoginActivity.
        app.tap("我的");
        app.waitForText("张编辑", 20000);
    }

    @Test
    public void wrongPasswordIsRefused() {
        AppDriver app = openLogin();
        type(app, R.id.activity_login_editText_username, "13800000001");
        type(app, R.id.activity_login_editText_password, "654321");
        app.tap("登录");
        app.waitForToast("账号或密码错误", 20000);
        assertTrue(app.current() instanceof LoginActivity);
        // The tests treat an empty saved uuid as "no one logged in", so a refused login must leave
        // it empty.
        assertEquals("", uuid());
    }

    @Test
    public void logInWithSmsCode() {
        AppDriver app = openLogin();
        app.tap("验证码登录");
        type(app, R.id.activity_login_editText_phone, "13800000002");
        app.tap("获取验证码");
        app.waitForToast("验证码已发送", 20000);
        // smsCode returns the last code logged for the number, so it is read only after the toast
        // confirms that the code request was answered.
        type(app, R.id.activity_login_editText_code, AppDriver.smsCode("13800000002"));
        app.tap("登录");
        app.reach(MainActivity.class, 20000);
        app.tap("我的");
        app.waitForText("李读者", 20000);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        AppDriver app = openLogin();
        app.tap("验证码登录");
        type(app, R.id.activity_login_editText_phone, "13800000002");
        app.tap("获取验证码");
        app.waitForToast("验证码已发送", 20000);
        String code = AppDriver.smsCode("13800000002");
        // Picks a code that surely differs from the real one: if the logged code is 000000 it
        // types 111111, otherwise 000000.
        type(app, R.id.activity_login_editText_code, code.equals("000000") ? "111111" : "000000");
        app.tap("登录");
        app.waitForToast("验证码错误或已过期", 20000);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", uuid());
    }

    @Test
    public void qqAndWechatSignInEndInThePlatformsError() {
        AppDriver app = openLogin();
        // Counts the logged login calls before the taps; the equality at the end shows that
        // neither platform sign-in led the app to call the backend's login.
        int logins = AppDriver.calls(" m=login errno");
        app.current().findViewById(R.id.iv_qq_login).performClick();
        app.idle(1500);
        app.current().findViewById(R.id.iv_wechat_login).performClick();
        app.idle(1500);
        // the sign-in stand-in fails; the screen's error callback shows nothing and no one is logged in
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", uuid());
        assertEquals(logins, AppDriver.calls(" m=login errno"));
    }

    @Test
    public void registerCompleteProfileAndJoinACircle() {
        AppDriver app = new AppDriver();
        String mobile = newMobile();
        register(app, mobile, "abc123");
        app.reach(EditPersonalInfoActivity.class, 20000);
        type(app, R.id.edt_personal_info_name, "王新");
        type(app, R.id.edt_personal_info_phone, mobile);
        type(app, R.id.edt_personal_info_company, "示例出版社有限公司");
        type(app, R.id.edt_personal_info_company_short, "示例出版社");
        type(app, R.id.edt_personal_info_address, "北京");
        type(app, R.id.edt_personal_info_email, "w@example.com");
        type(app, R.id.edt_personal_info_place, "编辑");
        app.tap("保存");
        app.reach(RecommendCircleActivity.class, 20000);
        // The recommended circle must be listed before its join button is pressed.
        app.waitForText("示例出版社", 5000);
        app.current().findViewById(R.id.btn_join).performClick();
        app.reach(MainActivity.class, 20000);
        app.tap("我的");
        TextView circles = app.current().findViewById(R.id.tv_mine_circle_num);
        // The circle count on 我的 arrives with a later reply, so the test waits for it to become
        // "1" rather than reading it at once.
        assertTrue(app.idleUntil(() -> "1".equals(circles.getText().toString()), 20000));
    }

    @Test
    public void registeringAKnownNumberIsRefused() {
        AppDriver app = new AppDriver();
        register(app, "13800000003", "abc123");
        app.waitForToast("该手机号已注册", 20000);
        assertTrue(app.current() instanceof RegisterActivity);
    }

    @Test
    public void resetForgottenPassword() {
        String mobile = newMobile();
        register(new AppDriver(), mobile, "abc123");
        // register left the new account logged in; logging out clears the uuid (logOut asserts
        // this) before 发布 is used to reach the login screen.
        AppDriver app = reopenAndLogOut();
        app.tap("发布");
        app.reach(LoginActivity.class, 10000);
        app.tap("忘记密码");
        app.reach(FindPasswordActivity.class, 10000);
        type(app, R.id.activity_find_password_editText_username, mobile);
        app.tap("获取验证码");
        app.waitForToast("验证码已发送", 20000);
        type(app, R.id.activity_find_password_editText_validate, AppDriver.smsCode(mobile));
        type(app, R.id.activity_find_password_editText_password, "xyz789");
        app.tap("提交");
        app.reach(LoginActivity.class, 20000);
        type(app, R.id.activity_login_editText_username, mobile);
        type(app, R.id.activity_login_editText_password, "xyz789");
        app.tap("登录");
        app.reach(MainActivity.class, 20000);
        // A saved uuid after logging in with xyz789 shows that the reset password was stored.
        assertFalse(uuid().isEmpty());
    }

    @Test
    public void resetPasswordKeepsThePasswordRule() {
        AppDriver app = openLogin();
        app.tap("忘记密码");
        app.reach(FindPasswordActivity.class, 10000);
        type(app, R.id.activity_find_password_editText_username, "13800000001");
        type(app, R.id.activity_find_password_editText_validate, "123456");
        // 12345 has five characters, which the password rule refuses, so the submission stays on
        // FindPasswordActivity.
        type(app, R.id.activity_find_password_editText_password, "12345");
        app.tap("提交");
        app.waitForToast("密码格式不正确！", 20000);
        assertTrue(app.current() instanceof FindPasswordActivity);
    }

    @Test
    public void changePhoneNumber() {
        // Takes another random number and swaps its 139 prefix for 147, e.g. 13912345678 becomes
        // 14712345678, so it never equals a number newMobile makes.
        String next = "147" + newMobile().substring(3);
        // The account registered here stays logged in, which openChangePhone relies on when it
        // goes straight to 我的 → 设置.
        register(new AppDriver(), newMobile(), "abc123");
        AppDriver app = openChangePhone();
        type(app, R.id.activity_login_editText_phone, next);
        app.tap("获取验证码");
        app.waitForToast("验证码已发送", 20000);
        type(app, R.id.activity_login_editText_code, AppDriver.smsCode(next));
        app.tap("确认修改");
        app.reach(SettingActivity.class, 20000);
        logOut(app);
        // Logging in with the new number and the unchanged password shows that the backend moved
        // the account to it.
        app.login(next, "abc123");
        assertEquals(next, MyApplication.getInstance().getBaseSharePreference().readUserPhone());
    }

    @Test
    public void changingToANumberInUseIsRefused() {
        register(new AppDriver(), newMobile(), "abc123");
        AppDriver app = openChangePhone();
        // A number that a seeded account uses: a code is still sent for it, and the refusal comes
        // only at 确认修改.
        type(app, R.id.activity_login_editText_phone, "13800000001");
        app.tap("获取验证码");
        app.waitForToast("验证码已发送", 20000);
        type(app, R.id.activity_login_editText_code, AppDriver.smsCode("13800000001"));
        app.tap("确认修改");
        app.waitForToast("该手机号已被使用", 20000);
        assertTrue(app.current() instanceof ChangPhoneActivity);
    }

    // ---- helpers ----

    private static AppDriver openLogin() {
        AppDriver app = new AppDriver();
        app.start();
        app.tap("发布");
        app.reach(LoginActivity.class, 10000);
        return app;
    }

    /** Login -> 注册: asks for a code, types it and the password, taps 注册. */
    private static void register(AppDriver app, String mobile, String password) {
        app.start();
        app.tap("发布");
        app.reach(LoginActivity.class, 10000);
        app.current().findViewById(R.id.activity_login_textView_goRegister).performClick();
        app.reach(RegisterActivity.class, 10000);
        type(app, R.id.activity_register_editText_username, mobile);
        app.tap("获取验证码");
        app.waitForToast("验证码已发送", 20000);
        type(app, R.id.activity_register_editText_validate, AppDriver.smsCode(mobile));
        type(app, R.id.activity_register_editText_password, password);
        app.current().findViewById(R.id.activity_register_button_register).performClick();
        // The first toast is "验证码已发送", so a second toast is the reply to 注册 (e.g. the refusal of a
        // known number); either that or leaving the screen ends the wait.
        app.idleUntil(() -> !(app.current() instanceof RegisterActivity) || ShadowToast.shownToastCount() > 1, 20000);
    }

    /** Opens the app again (the saved login is renewed) and goes to Mine -> 设置 -> 更换手机号. */
    private static AppDriver openChangePhone() {
        AppDriver app = new AppDriver();
        app.start();
        app.tap("我的");
        app.tap("设置");
        app.reach(SettingActivity.class, 10000);
        app.tap("更换手机号");
        app.reach(ChangPhoneActivity.class, 10000);
        return app;
    }

    /** Opens the app again and logs out through Mine -> 设置 -> 退出登录. */
    private static AppDriver reopenAndLogOut() {
        AppDriver app = new AppDriver();
        app.start();
        app.tap("我的");
        app.tap("设置");
        app.reach(SettingActivity.class, 10000);
        logOut(app);
        return app;
    }

    /** Settings -> 退出登录, confirmed in its dialog. */
    private static void logOut(AppDriver app) {
        app.tap("退出登录");
        // Presses the confirm button of the app's custom dialog, which performs the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_ok).performClick();
        app.reach(MainActivity.class, 10000);
        assertEquals("", uuid());
    }

    /** Taps the field (it takes the focus) and types the text. */
    private static void type(AppDriver app, int id, String text) {
        EditText field = app.current().findViewById(id);
        field.requestFocus();
        // Makes the activity's getCurrentFocus return the field, for code that reads the focused
        // view rather than the id.
        shadowOf(app.current()).setCurrentFocus(field);
        field.setText(text);
    }

    private static String uuid() {
        return MyApplication.getInstance().getBaseSharePreference().readUuId();
    }


    private static String newMobile() {
        // "139" plus eight zero-padded random digits, e.g. nextInt 42 gives 13900000042, which is
        // always 11 digits.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }
}
