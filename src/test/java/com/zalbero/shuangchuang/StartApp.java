package com.zalbero.shuangchuang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command runs this (it is no test): the app starts from its launcher, as on a device,
 * goes through its screens to MainActivity's home tab, prints each screen it reaches with its texts and
 * saves a picture of the last one to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        app.print = true;
        app.start();
        app.idle(Long.getLong("start.seconds", 5) * 1000);
        System.out.println("SCREEN " + app.describe());
        app.savePicture("target/start.png");
    }
}
