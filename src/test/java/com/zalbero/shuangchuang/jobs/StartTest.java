package com.zalbero.shuangchuang.jobs;

import com.zalbero.shuangchuang.AppDriver;
import com.zalbero.shuangchuang.activity.common.WelcomeActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.base.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J01: from the launcher through the splash (and the welcome pages of a first run) to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Lets the replies still on their way land in this test, not in the next one's set-up. */
    @After
    public void settle() {
        AppDriver.settle();
    }

    @Test
    public void firstRunReachesHomeWithItsFeed() {
        AppDriver app = new AppDriver();
        app.start();
        // headlines (get.news) and feed rows (dynamic.getList) come from the stand-in's seed data
        app.waitForText("少儿图书市场观察", 20000);
        app.waitForText("书香读书会", 20000);
    }

    @Test
    public void laterRunSkipsWelcomeAndRenewsTheSavedLogin() {
        new AppDriver().login("13800000001", "123456");
        String uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();

        AppDriver again = new AppDriver();
        again.launch();
        assertFalse(again.idleUntil(() -> again.current() instanceof WelcomeActivity, 8000));
        again.reach(MainActivity.class, 20000);
        assertEquals(uuid, MyApplication.getInstance().getBaseSharePreference().readUuId());
    }
}
