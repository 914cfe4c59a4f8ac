/*
 * Runs the whole app the way a device would, as a scripted session under Robolectric. start()
 * prepares bound services and an activity monitor, launches the launcher activity, then for each
 * script line either sends a JS call through CallScript or performs a user action, and after every
 * line calls settle() and report(). settle() pumps the main looper and plays the system's part: it
 * creates the activities and services the app started, answers permission requests, and removes
 * finished activities while delivering their results. The back stack is a list of Entry objects,
 * bottom first, whose stopped flags keep pause, stop and restart from being repeated; callers maps
 * each started intent to the context that started it, so results reach the right activity.
 */
package com.sky.fire.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.facebook.react.bridge.CallScript;
import com.netease.nimlib.sdk.InMemoryIM;
import com.sky.fire.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * README's start: the host's part of running the app under Robolectric. Robolectric creates the
 * Application from the manifest; this class starts the launcher activity, then hands each line of
 * the call script named by the system property "start.script" to the React Native stand-in's JS
 * side, lets the main looper run (and real time pass for the HTTP and IM threads) after each call,
 * and prints the step, what JS received, the top activity, and writes target/start/NN.png of the
 * screen. Like the system, it creates the activities and services the app starts, delivers
 * results, new intents (singleTask, singleTop) and the lifecycle around them.
 * Not a test: surefire's default run leaves this name out; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    /** One activity on the back stack, with who waits for its result. */
    private static final class Entry {
        /**
         * Drives this activity's lifecycle; the stack calls pause, stop, restart, resume and
         * destroy through it.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * Entry of the activity that started this one; null for the launcher and when the starter
         * was not an activity on the stack.
         */
        final Entry parent;
        /**
         * Request code the starter used, -1 for a plain start; only a code of 0 or more gets a
         * result delivered.
         */
        final int requestCode;
        /**
         * True once onStop ran, so leaving or returning restarts the activity and never stops it
         * twice.
         */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Entry parent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    /**
     * One controller per service class name, so later starts and the bind prepared up front reach
     * the same instance.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Notifications already printed, so report() prints each one once.
     */
    private final Set<Notification> notified = new HashSet<>();
    /**
     * Requests already answered; getLastRequestedPermission keeps returning the same request, and
     * this set keeps it from being answered every round.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /** The context that started each intent: a result goes back to that activity. */
    private final Map<Intent, Context> callers = new IdentityHashMap<>();
    /**
     * Counts reported steps and names the screenshot files.
     */
    private int step;

    @Test
    public void start() throws Exception {
        String script = System.getProperty("start.script");
        if (script == null) {
            throw new IllegalArgumentException("no call script: give -Dstart.script=<file>");
        }
        // Done before launching, so a bindService in the first activity's onCreate already finds
        // its binder.
        bindServices();
        // The monitor only records who started each intent; returning null lets the start go on as
        // normal.
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                callers.put(intent, who);
                return null;
            }
        });
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        report("(start)");
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped and do not count as a step.
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            try {
                // A line such as VideoIntentModule.startVideoEdit("v1") matches as a JS call;
                // "click publish" does not and goes to user().
                if (line.trim().matches("\\w+\\.\\w+\\(.*\\)")) {
                    new CallScript(Global.reactApplicationContext).call(line);
                } else {
                    user(line.trim());
                }
            } catch (Exception e) {
                // A failing line is only printed, and the run still settles and reports this step
                // before going on.
                System.out.println("[host] " + line + " threw " + e);
            }
            settle();
            report(line.trim());
        }
    }

    /**
     * What the user or the IM server does: "back", "click <view id name>" (in the top window),
     * "receive <message JSON>" (in the IM stand-in's seed format), "kick <account>" (the IM server
     * puts the account out), "tap" (the latest notification).
     */
    private void user(String line) throws Exception {
        // Splits off only the first word, so a message JSON after "receive" keeps its spaces.
        String[] words = line.split(" ", 2);
        switch (words[0]) {
            case "back":
                // To the focused window: the activity's own, or a dialog or pop-up over it.
                View focused = null;
                // Windows come bottom to top, so the last focusable one is the topmost, which
                // takes key events.
                for (View window : screen(top().activity())) {
                    if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        focused = window;
                    }
                }
                // The activity's own window gets the back press through onBackPressed; a dialog or
                // pop-up on top gets a key press instead.
                if (focused == null || focused == top().activity().getWindow().getDecorView()) {
                    top().activity().onBackPressed();
                } else {
                    // A down and up pair makes a full press, for windows that react only on key
                    // up.
                    focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "click":
                // Turns the resource name into an id; an unknown name gives 0, which no view
                // matches, so the line fails below.
                int id = app.getResources().getIdentifier(words[1], "id", app.getPackageName());
                List<View> windows = screen(top().activity());
                // Searches from the topmost window down, so a dialog's view wins over one hidden
                // behind it.
                for (int i = windows.size() - 1; i >= 0; i--) {
                    View view = windows.get(i).findViewById(id);
                    if (view != null && view.isShown()) {
                        view.performClick();
                        return;
                    }
                }
                throw new IllegalArgumentException("no view shown with id " + words[1]);
            case "receive":
                InMemoryIM.receive(words[1]);
                break;
            case "kick":
                InMemoryIM.kick(words[1]);
                break;
            case "tap":
                StatusBarNotification[] shown = notifications().getActiveNotifications();
                StatusBarNotification latest = shown[0];
                for (StatusBarNotification notification : shown) {
                    // Keeps the newest post time; with >= a later array entry wins a tie.
                    if (notification.getPostTime() >= latest.getPostTime()) {
                        latest = notification;
                    }
                }
                latest.getNotification().contentIntent.send();
                // Cancelled after sending, so the next "tap" picks another notification.
                notifications().cancel(latest.getId());
                break;
            default:
                throw new IllegalArgumentException("neither a call nor back, click, receive, kick, tap: " + line);
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Services are made up front, so that a bindService, by the service's name or by an action of
     * its intent filters, gets the service's binder.
     */
    private void bindServices() throws Exception {
        // The manifest's services; the array is null when there are none, which the loop condition
        // allows for.
        ServiceInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (int i = 0; declared != null && i < declared.length; i++) {
            ServiceController<? extends Service> controller = service(declared[i].name);
            ComponentName name = new ComponentName(app, declared[i].name);
            // onBind runs once, and the same binder is registered for the component intent and for
            // each action of the service's filters.
            android.os.IBinder binder = controller.get().onBind(new Intent().setComponent(name));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
            for (IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForService(name)) {
                for (int a = 0; a < filter.countActions(); a++) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                            new Intent(filter.getAction(a)).setPackage(app.getPackageName()), name, binder);
                }
            }
        }
    }

    /** As a user who allows what the app asks for: each permission request is granted and answered. */
    private boolean answerPermissions() {
        boolean any = false;
        for (Entry entry : stack) {
            ShadowActivity.PermissionsRequest asked = shadowOf(entry.activity()).getLastRequestedPermission();
            // add() returns false for a request already answered, so each request gets one answer.
            if (asked != null && answered.add(asked)) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                System.out.println("[host] allowed: " + String.join(", ", asked.requestedPermissions));
                // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every permission is reported granted.
                int[] results = new int[asked.requestedPermissions.length];
                entry.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                any = true;
            }
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(String className) throws Exception {
        ServiceController<? extends Service> controller = services.get(className);
        if (controller == null) {
            // Only created here; onStartCommand runs when startServices() sees a start for it.
            controller = Robolectric.buildService((Class<? extends Service>) Class.forName(className)).create();
            services.put(className, controller);
        }
        return controller;
    }

    /** Runs the main looper, 100 ms of its clock a round, until nothing has happened for a second. */
    private void settle() throws Exception {
        // Each round advances the looper 100 ms and sleeps 50 ms for real threads; a round with
        // work or a busy looper resets quiet, so 20 quiet rounds end it, and 300 rounds end it
        // anyway.
        for (int round = 0, quiet = 0; quiet < 20 && round < 300; round++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Uses | rather than || so all four jobs run every round, even after one reports work.
            boolean busy = startActivities() | startServices() | answerPermissions() | finishActivities();
            quiet = busy || !shadowOf(android.os.Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    private boolean startActivities() {
        // Robolectric hands them out newest first.
        List<ShadowActivity.IntentForResult> all = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            // Inserting at index 0 reverses the newest-first order, so activities are launched in
            // the order they were started.
            all.add(0, next);
        }
        for (ShadowActivity.IntentForResult started : all) {
            // Removing the intent keeps the map from growing; a context recorded under no intent
            // gives null.
            Context caller = callers.remove(started.intent);
            Entry from = null;
            for (Entry entry : stack) {
                // The last matching entry wins; a starter that is not a stacked activity, such as
                // the Application, leaves from null.
                from = entry.activity() == caller ? entry : from;
            }
            Intent intent = started.intent;
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            // Intents to other apps are printed and skipped, since there is nothing to build for
            // them.
            if (resolved == null || !app.getPackageName().equals(resolved.activityInfo.packageName)) {
                System.out.println("[host] outside the app: " + intent);
                continue;
            }
            // Setting the resolved class makes an implicit intent explicit before the controller
            // builds the activity.
            launch(intent.setClassName(app, resolved.activityInfo.name), from, started.requestCode, resolved.activityInfo);
        }
        return !all.isEmpty();
    }

    private void launch(Intent intent) {
        // The launcher has no starter, and -1 means it never delivers a result.
        launch(intent, null, -1, app.getPackageManager().resolveActivity(intent, 0).activityInfo);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Entry from, int requestCode, ActivityInfo info) {
        String name = info.name;
        Entry same = null;
        // Looks for an instance of the same class; the topmost one found is kept.
        for (Entry entry : stack) {
            if (entry.activity().getClass().getName().equals(name)) {
                same = entry;
            }
        }
        // singleTop reuses the instance only when it is on top; singleTask reuses it anywhere on
        // the stack.
        boolean singleTop = same != null && same == top() && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        if (same != null && (singleTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
            while (top() != same) {
                Entry above = stack.remove(stack.size() - 1);
                // Activities above a reused one are torn down, as singleTask clears them.
                above.controller.pause().stop().destroy();
            }
            // The reused activity gets onNewIntent, then restart if it was stopped, then resume.
            same.controller.newIntent(intent);
            if (same.stopped) {
                same.controller.restart();
                same.stopped = false;
            }
            same.controller.resume();
            return;
        }
        try {
            Entry below = top();
            if (below != null && !below.stopped) {
                // The activity below is paused before the new one is created and stopped only
                // after it is set up, the order a device uses.
                below.controller.pause();
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), from, requestCode));
            if (below != null && !below.stopped) {
                below.controller.stop();
                below.stopped = true;
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean startServices() throws Exception {
        List<Intent> all = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            all.add(0, next);
        }
        for (Intent intent : all) {
            // Only intents naming a component can be started; implicit ones are printed and
            // skipped.
            if (intent.getComponent() == null) {
                System.out.println("[host] outside the app: " + intent);
                continue;
            }
            // Every start runs onStartCommand on the one shared instance, with flags 0 and start
            // id 1.
            service(intent.getComponent().getClassName()).withIntent(intent).startCommand(0, 1);
        }
        return !all.isEmpty();
    }

    /** Takes finished activities off the stack; the one below gets its result and comes back. */
    private boolean finishActivities() {
        boolean any = false;
        // Walks from the top down, so removing an entry does not shift the indexes still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.activity().isFinishing()) {
                continue;
            }
            any = true;
            stack.remove(i);
            // After the removal, an index equal to the new size means the entry was the top one.
            boolean wasTop = i == stack.size();
            if (!entry.stopped) {
                entry.controller.pause();
            }
            Entry next = top();
            if (wasTop && next != null) {
                // The activity coming back is restarted before any result reaches it.
                if (next.stopped) {
                    next.controller.restart();
                    next.stopped = false;
                }
                // The result goes only to the activity that started it for a result, and before
                // onResume, as on a device.
                if (entry.parent == next && entry.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(entry.activity());
                    shadowOf(next.activity()).callOnActivityResult(entry.requestCode,
                            finished.getResultCode(), finished.getResultIntent());
                }
                next.controller.resume();
            }
            // Stop and destroy come after the next activity resumed, so the finished one goes
            // last.
            if (!entry.stopped) {
                entry.controller.stop();
            }
            entry.controller.destroy();
        }
        return any;
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * The screen, bottom to top: the activity's window, then the shown windows that are its own
     * (dialogs, pop-ups, even those shown in onCreate, before its window was added) or were
     * opened after it.
     */
    private static List<View> screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // All root views the window manager holds, in the order they were added.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> screen = new ArrayList<>();
        screen.add(decor);
        for (int i = 0; i < windows.size(); i++) {
            Context owner = windows.get(i).getContext();
            // Unwraps context wrappers, such as a dialog's themed context, down to the activity
            // that owns the window.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Keeps visible windows other than the decor that the activity owns or that were added
            // after its window; a dialog shown in onCreate passes by ownership even though it came
            // before the decor.
            if (windows.get(i) != decor && windows.get(i).getVisibility() == View.VISIBLE
                    && (owner == activity || i > windows.indexOf(decor))) {
                screen.add(windows.get(i));
            }
        }
        return screen;
    }

    private void report(String line) throws Exception {
        step++;
        Entry top = top();
        System.out.println("[host] step " + step + ": " + line);
        // Prints the title and text of each notification the first time it is seen.
        for (StatusBarNotification shown : notifications().getActiveNotifications()) {
            if (notified.add(shown.getNotification())) {
                System.out.println("[host] notification: " + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        System.out.println("[host] top activity: " + (top == null ? "none" : top.activity().getClass().getName()));
        if (top == null) {
            return;
        }
        View decor = top.activity().getWindow().getDecorView();
        // The picture is the size of the top activity's window, with black where no window draws.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        for (View window : screen(top.activity())) {
            if (window.getVisibility() != View.VISIBLE || window.getWidth() == 0) {
                continue;
            }
            int[] at = new int[2];
            // Each window is drawn at its own place on screen, so dialogs and pop-ups sit where
            // they appear.
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        // Numbers are padded to two digits, so step 3 is written to target/start/03.png.
        File png = new File("target/start/" + String.format("%02d", step) + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] screen: " + png.getPath());
    }
}
