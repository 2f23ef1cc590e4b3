package com.zalbero.shuangchuang;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.common.WelcomeActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.fragment.CircleFragment;
import com.zalbero.shuangchuang.fragment.circlefragment.MyCircleFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would on a device: from the launcher activity, following
 * every activity that the app starts, handing results back to the screen that asked for them.
 */
public class AppDriver {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<>();
    private Activity last;
    public boolean print;
    /** Where the backend stand-in logs each call it serves (and each SMS code it makes). */
    public static final String BACKEND_LOG = System.getProperty("backend.log", "target/backend.log");

    /**
     * Starts the backend stand-in for this test JVM unless one is listening already (Maven runs each test
     * class in a JVM of its own, so each class starts from the seed data), and waits until it takes connections.
     */
    public static void waitForBackend() {
        if (!listening()) startBackend();
        long deadline = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("backend stand-in not running");
            sleep(200);
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void startBackend() {
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process backend = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                    "stubserver.BackendServer", "443", "target/tls/server.p12", "changeit", "stubs/server/seed.json",
                    "target/uploads")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(BACKEND_LOG)))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String backendLog() {
        try {
            return new String(Files.readAllBytes(Paths.get(BACKEND_LOG)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError("cannot read the backend log", e);
        }
    }

    /** How many times the backend log shows the call, e.g. "m=login errno". */
    public static int calls(String call) {
        return backendLog().split(Pattern.quote(call), -1).length - 1;
    }

    /** Posts a form (name, value, ...) to the backend stand-in, as the app on another member's phone would. */
    public static void post(String url, String... pairs) throws IOException {
        waitForBackend();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().close();
    }

    /**
     * From now on, the app's next request for the call fails as a lost connection would. Answers the
     * forms that the app sends for the call, the failed one first.
     */
    public static List<String> dropNext(String call) {
        List<String> forms = new ArrayList<>();
        AtomicBoolean dropped = new AtomicBoolean();
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (!chain.request().url().toString().contains(call)) return chain.proceed(chain.request());
            Buffer form = new Buffer();
            chain.request().body().writeTo(form);
            forms.add(form.readUtf8());
            if (dropped.compareAndSet(false, true)) throw new IOException("connection lost");
            return chain.proceed(chain.request());
        }).build());
        return forms;
    }

    /** Drags the pull-to-refresh view up past its end, as a finger asking for the next page does. */
    public static void pullUp(View scroll) {
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 600, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** The last SMS code the stand-in made for the mobile: it sends none, it writes them to its log. */

    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS \\w+ code for " + mobile + ": (\\d{6})").matcher(backendLog());
        String code = null;
        while (m.find()) code = m.group(1);
        if (code == null) throw new AssertionError("no SMS code for " + mobile + " in the backend log");
        return code;
    }

    /** Starts the activity that the manifest declares as launcher, as the home screen would. */
    public Activity launch() {
        waitForBackend();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launch, -1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper (and so the app's callbacks) until the condition holds or the time is over. */
    public boolean idleUntil(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            follow();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > deadline) return false;
            sleep(30);
        }
    }

    /** Waits until the screen on top is of the given class. */
    public <T extends Activity> T reach(Class<T> type, long millis) {
        if (!idleUntil(() -> type.isInstance(current()), millis)) {
            throw new AssertionError("did not reach " + type.getSimpleName() + ", on " + describe());
        }
        return type.cast(current());
    }

    /** Waits until the screen on top shows the text. */
    public void waitForText(String text, long millis) {
        if (!idleUntil(() -> current() != null && texts(current().getWindow().getDecorView()).contains(text), millis)) {
            throw new AssertionError("no \"" + text + "\" on " + describe());
        }
    }

    public void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /**
     * Runs the app's callbacks until no OkHttpUtils request is under way and no callback has come for half a
     * second (at most 10 s), so that no reply to a request of one test lands in the next test's set-up, where
     * Robolectric has no activity thread yet.
     */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while ((System.currentTimeMillis() - quietSince < 500
                || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0)
                && System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.idleMainLooper();
                quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
    }

    private void follow() {
        // a screen started by the one on top (or by one that finished meanwhile) comes on top
        if (last != null) {
            ShadowActivity.IntentForResult started = shadowOf(last).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (started.intent.getComponent() != null) open(started.intent, started.requestCode);
            }
        }
        // finished screens go; their results go back to the screen below
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (!controller.get().isFinishing()) continue;
            boolean wasTop = controller == stack.peek();
            List<ActivityController<? extends Activity>> list = new ArrayList<>(stack);
            int index = list.indexOf(controller);
            int requestCode = requestCodes.remove(controller);
            stack.remove(controller);
            ShadowActivity shadow = shadowOf(controller.get());
            if (index + 1 < list.size() && requestCode >= 0) {
                shadowOf(list.get(index + 1).get()).receiveResult(controller.get().getIntent(), shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            controller.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                stack.peek().restart().resume();
                printScreen();
            }
        }
    }

    /** Starts a declared activity from an explicit intent on top of the current screens, as Android may. */
    public <T extends Activity> T open(Class<T> type) {
        return type.cast(open(new Intent(RuntimeEnvironment.getApplication(), type), -1));
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            clearFor(intent, type);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            requestCodes.put(controller, requestCode);
            last = controller.get();
            printScreen();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the visible view that shows the text (a clickable one first, else its nearest clickable parent). */
    public void tap(String text) {
        List<View> found = new ArrayList<>();
        find(current().getWindow().getDecorView(), text, found);
        if (found.isEmpty()) throw new AssertionError("no \"" + text + "\" to tap on " + describe());
        View view = found.get(0);
        for (View v : found) {
            if (v.isClickable()) {
                view = v;
                break;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(100);
    }

    /** The first visible view under root that shows the text, or null. */
    public static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Clicks the visible view under root that shows the text (or its nearest clickable parent). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static void find(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), text, found);
        }
    }

    /** The launch flags the app uses: CLEAR_TASK ends every screen, CLEAR_TOP those down to the same screen. */
    private void clearFor(Intent intent, Class<? extends Activity> type) {
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean present = false;
        for (ActivityController<? extends Activity> c : stack) present |= type.isInstance(c.get());
        if (!clearTask && !(clearTop && present)) return;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.pop();
            requestCodes.remove(top);
            top.get().finish();
            top.pause().stop().destroy();
            if (!clearTask && type.isInstance(top.get())) break;
        }
    }

    /** Starts the app and passes the welcome pages of a first run, up to MainActivity's home tab. */
    public MainActivity start() {
        launch();
        idleUntil(() -> current() instanceof WelcomeActivity || current() instanceof MainActivity, 30000);
        if (current() instanceof WelcomeActivity) tap("跳过");
        return reach(MainActivity.class, 30000);
    }

    /** Logs in through LoginActivity with an account and password, as J02 does, and comes back to MainActivity. */
    public MainActivity login(String account, String password) {
        if (!(current() instanceof MainActivity)) start();
        tap("发布");
        LoginActivity login = reach(LoginActivity.class, 10000);
        ((EditText) login.findViewById(R.id.activity_login_editText_username)).setText(account);
        ((EditText) login.findViewById(R.id.activity_login_editText_password)).setText(password);
        tap("登录");
        idleUntil(() -> !(current() instanceof LoginActivity), 20000);
        return reach(MainActivity.class, 20000);
    }

    /** Logs in with the account and opens the 圈子 tab. */
    public void circleTab(String account) {
        login(account, "123456");
        tap("圈子");
        idle(500);
    }

    /** 圈子 tab → 圈子 → the circle of that name: its CircleActivity, once loaded. */
    public CircleActivity openMyCircle(String account, String name) {
        circleTab(account);
        click(fragment(CircleFragment.class).getView(), "圈子");
        idle(100);
        View circles = fragment(MyCircleFragment.class).getView();
        idleUntil(() -> texts(circles).contains(name), 15000);
        click(circles, name);
        idle(100);
        CircleActivity circle = reach(CircleActivity.class, 10000);
        waitForText("关于", 15000);
        return circle;
    }

    /** Waits until the screen on top shows a fragment of the type, nested ones included, and returns it. */
    public <T extends Fragment> T fragment(Class<T> type) {
        FragmentManager manager = ((FragmentActivity) current()).getSupportFragmentManager();
        if (!idleUntil(() -> shown(manager, type) != null, 10000)) throw new AssertionError("no " + type.getSimpleName() + " on " + describe());
        return shown(manager, type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (!f.isAdded() || f.isHidden() || f.getView() == null) continue;
            if (type.isInstance(f) && f.getView().isShown()) return type.cast(f);
            T inner = shown(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    public String describe() {
        Activity a = current();
        return a == null ? "no screen" : a.getClass().getSimpleName() + " " + texts(a.getWindow().getDecorView());
    }

    private void printScreen() {
        if (print && current() != null) System.out.println("SCREEN " + describe());
    }

    /** The texts of the visible text views under the view, in order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(" | ").append(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the screen on top into a PNG file. */
    public void savePicture(String path) throws Exception {
        View root = current().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the view with the id on the screen on top. */
    public void click(int id) {
        current().findViewById(id).performClick();
        idle(300);
    }

    public void type(int id, String text) {
        ((EditText) current().findViewById(id)).setText(text);
    }

    public String text(int id) {
        return ((TextView) current().findViewById(id)).getText().toString();
    }

    public void back() {
        current().onBackPressed();
        idle(500);
    }

    /** Logs in and opens the 我的 tab. */
    public void mine(String account) {
        login(account, "123456");
        tap("我的");
        idle(1500);
    }

    /** The list of page i of the screen's ViewPager, once it has rows. */
    public RecyclerView page(int i, int listId) {
        ViewPager pager = (ViewPager) current().findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        idle(300);
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        idleUntil(() -> list.getAdapter().getItemCount() > 0, 10000);
        return layout(list);
    }

    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    public static String rowTexts(RecyclerView list) {
        layout(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) out.append(texts(list.getChildAt(i))).append(" || ");
        return out.toString();
    }

    /** The text of the latest toast, the app's own toast view included. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView own = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tv);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast shows the text. */
    public void waitForToast(String text, long millis) {
        if (!idleUntil(() -> text.equals(toast()), millis)) {
            throw new AssertionError("no toast \"" + text + "\" (last: " + toast() + ") on " + describe());
        }
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Writes a blank PNG of the size into the file. */
    public static File png(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** On the album (TestPicActivity): hands back a new picture as its grid does, result 0x17 with the path in "uri". */
    public void pickFromAlbum(String name, int width, int height) throws IOException {
        Activity picker = reach(TestPicActivity.class, 10000);
        File photo = png(new File(picker.getCacheDir(), name), width, height);
        picker.setResult(0x17, new Intent().putExtra("uri", photo.getAbsolutePath()));
        picker.finish();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
