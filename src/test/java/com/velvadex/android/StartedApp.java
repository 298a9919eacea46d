package com.velvadex.android;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.login.AtlasPairingEntryFragment;
import com.velvadex.android.activity.login.LocationPermissionFragment;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.login.NewCommunityWelcomeFragment;
import com.velvadex.android.activity.login.PersonalizationUserFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The app as the start runs it: the server stand-in started, the app pointed at it through its
 * stored apiHostOverride, the real BaseApplication and HostActivity booted from the launcher
 * intent. The jobs' tests drive it as a user does (taps, typing, dialogs) and wait on what the
 * screen shows; activities the app starts are followed, the others are kept in
 * {@link #startedElsewhere}.
 */
public final class StartedApp {

    public static final String PASSWORD = "secret123";
    private static final long TIMEOUT_MILLIS = 30_000;
    /**
     * The phone's shared storage, its Pictures inside it as on a phone. One path for the whole run:
     * the support library's FileProvider caches its roots across tests.
     */
    private static final Path SHARED_STORAGE = Paths.get("target", "shared-storage").toAbsolutePath();

    public final StandInServer server;
    public final Application app;
    public final List<Intent> startedElsewhere = new ArrayList<>();
    /** The activities the app started, bottom to top, with where their lifecycle stands. */
    private final List<Started> stack = new ArrayList<>();

    /** One started activity: its controller, who started it (for a result) and its state. */
    private static final class Started {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        boolean resumed = true;
        boolean stopped;
        boolean destroyed;

        Started(ActivityController<? extends Activity> controller, Activity caller, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private StartedApp(StandInServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in, points the app at it and boots it from its launcher intent. */
    public static StartedApp boot() throws IOException {
        if (Boolean.getBoolean("app.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        StandInServer server = StandInServer.start();
        StartedApp started = new StartedApp(server);
        // a phone has an ANDROID_ID, which the app sends with each call; Robolectric's has none
        Settings.Secure.putString(started.app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c1a2b9d8e7f60");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.createDirectories(SHARED_STORAGE);
        ShadowEnvironment.setExternalStorageDirectory(SHARED_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(SHARED_STORAGE);
        new CustomUrlBuilder(started.app).setApiUrl(server.apiUrl());
        Intent launch = started.app.getPackageManager().getLaunchIntentForPackage(started.app.getPackageName());
        started.launch(launch);
        started.waitUntil("the app loaded", () -> started.fragment() != null);
        return started;
    }

    /** Boots the app and signs a new account up through its own screens, landing home. */
    public static StartedApp bootSignedUp() throws IOException {
        StartedApp started = boot();
        started.signUp(newEmail());
        return started;
    }

    public static String newEmail() {
        return "runner" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    // == the screen ===============================================================================

    /** The activity in front. */
    public Activity activity() {
        Started top = top();
        return top != null ? top.activity() : stack.get(stack.size() - 1).activity();
    }

    /** The live activity in front, or null. */
    private Started top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Started started = stack.get(i);
            if (!started.destroyed && !started.activity().isFinishing()) {
                return started;
            }
        }
        return null;
    }

    /** The app's signed-in user, as its screens see it: the host's own injected user manager. */
    public com.ua.zenvenix.premium.user.UserManager userManager() {
        try {
            java.lang.reflect.Field field = HostActivity.class.getDeclaredField("userManager");
            field.setAccessible(true);
            return (com.ua.zenvenix.premium.user.UserManager) field.get(host());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public HostActivity host() {
        return (HostActivity) activity();
    }

    /** The host's content fragment (or its root fragment), or null while it shows none. */
    public Fragment fragment() {
        Activity activity = activity();
        if (!(activity instanceof HostActivity) || activity.isFinishing()) {
            return null;
        }
        HostActivity host = (HostActivity) activity;
        Fragment fragment = host.getContentFragment();
        return fragment != null ? fragment : host.getRootFragment();
    }

    @SuppressWarnings("unchecked")
    public <F extends Fragment> F waitForFragment(Class<F> type) {
        waitUntil(type.getSimpleName() + " shown", () -> type.isInstance(fragment()) && fragment().isResumed()
                && fragment().getView() != null);
        return (F) fragment();
    }

    /** The view with the id in the dialog in front, else in the activity in front. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        Dialog dialog = dialog();
        View view = dialog != null && dialog.getWindow() != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = activity().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + fragment());
        }
        return (V) view;
    }

    /** The dialog showing, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void click(int id) {
        View view = view(id);
        if (!view.performClick()) {
            throw new AssertionError(app.getResources().getResourceEntryName(id) + " took no click");
        }
        idle();
    }

    public void type(int id, String text) {
        TextView view = view(id);
        view.setText(text);
        idle();
    }

    /** Presses the dialog's button (DialogInterface.BUTTON_POSITIVE, ...). */
    public void press(int which) {
        Dialog dialog = dialog();
        if (!(dialog instanceof android.support.v7.app.AlertDialog) && !(dialog instanceof android.app.AlertDialog)) {
            throw new AssertionError("no alert dialog showing: " + dialog);
        }
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** The texts the screen shows, from top to bottom: the dialog in front, else the activity. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = dialog();
        collectTexts(dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView(), texts);
        return texts;
    }

    public boolean shows(String text) {
        for (String shown : texts()) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Draws the screen (and a dialog over it) to target/shots/NAME.png. */
    public File shot(String name) throws IOException {
        View root = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File png = new File("target/shots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Opens an mmapps:// link as Android hands it to the app: a VIEW intent to HostActivity. */
    public void openDeepLink(String link) {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, HostActivity.class));
        idle();
    }

    /**
     * Opens the navigation drawer and taps the entry with the title (a string resource), once the
     * screen in front has laid its drawer's menu out.
     */
    public void openFromDrawer(int titleRes) {
        String title = app.getString(titleRes);
        waitUntil("the drawer entry " + title, () -> tapDrawerEntry(title));
    }

    /** Opens the drawer and taps the entry with the title; whether the menu holds one. */
    private boolean tapDrawerEntry(String title) {
        ((DrawerLayout) view(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView menu = view(R.id.navigationMenu);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            menu.scrollToPosition(position);
            menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY));
            menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(position);
            TextView label = holder == null ? null : findText(holder.itemView, title);
            if (label != null) {
                clickOn(label);
                // the app closes the drawer with an animation that Robolectric draws no frames of:
                // once it asked to (the drawer is closing), end it where it ends
                DrawerLayout drawer = view(R.id.drawer_layout);
                if (isClosing(drawer)) {
                    drawer.closeDrawer(GravityCompat.START, false);
                    idle();
                }
                return true;
            }
        }
        return false;
    }

    /** Whether the drawer's start drawer is closing (DrawerLayout.LayoutParams' private flag). */
    private static boolean isClosing(DrawerLayout drawer) {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View child = drawer.getChildAt(i);
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) child.getLayoutParams();
            if (params.gravity != 0) {
                try {
                    java.lang.reflect.Field openState = DrawerLayout.LayoutParams.class.getDeclaredField("openState");
                    openState.setAccessible(true);
                    return (openState.getInt(params) & 0x4) != 0; // FLAG_IS_CLOSING
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    public static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest of its parents that takes taps (a list's row as the list does). */
    public void clickOn(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && !(target instanceof CompoundButton) && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            target = parent;
        }
        target.performClick();
        idle();
    }

    /** Taps the text shown on the screen (or the dialog in front). */
    public void clickText(String text) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
        TextView view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown; texts " + texts());
        }
        clickOn(view);
    }

    /** A user's pull down on the list, far enough to refresh. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, 10 + step * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // the spinner settles by a view animation, which ends only in a drawn frame; end it
        for (int i = 0; i < layout.getChildCount(); i++) {
            View spinner = layout.getChildAt(i);
            if (spinner.getAnimation() != null) {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(spinner);
            }
        }
    }

    // == the account jobs the others start from ===================================================

    /** From the login intro: join with a new account, then through onboarding to home. */
    public void signUp(String email) {
        waitForFragment(LoginIntroFragment.class);
        click(R.id.login_intro_join);
        waitForFragment(com.velvadex.android.activity.login.SignUpFragment.class);
        type(R.id.email, email);
        type(R.id.fName, "Runner");
        type(R.id.lName, "Tester");
        type(R.id.password, PASSWORD);
        click(R.id.birthdate);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(R.id.male);
        view(R.id.isjoinAgreement).performClick();
        click(R.id.signup);
        leaveOnboarding();
    }

    /** From the login intro: log in with the account. */
    public void logIn(String email, String password) {
        waitForFragment(LoginIntroFragment.class);
        click(R.id.login_intro_login);
        waitForFragment(com.velvadex.android.activity.login.LoginFragment.class);
        type(R.id.email, email);
        type(R.id.password, password);
        click(R.id.login);
    }

    /**
     * Steps through what a new account is shown after sign-up until home shows: the personal
     * details as they are, the location permission granted, the shoe offer left with back, the
     * welcome's "get started".
     */
    public void leaveOnboarding() {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        Fragment handled = null;
        while (!(fragment() instanceof RecordFragment)) {
            Fragment fragment = fragment();
            if (fragment != null && fragment != handled && fragment.isResumed()) {
                handled = fragment;
                if (fragment instanceof PersonalizationUserFragment) {
                    click(R.id.done);
                } else if (fragment instanceof LocationPermissionFragment) {
                    click(R.id.next_button);
                    grantRequestedPermissions();
                } else if (fragment instanceof AtlasPairingEntryFragment) {
                    host().onBackPressed();
                } else if (fragment instanceof NewCommunityWelcomeFragment) {
                    click(R.id.get_started_button);
                } else if (fragment instanceof com.velvadex.android.record.intro.RecordIntroCarouselFragment) {
                    click(R.id.getStarted);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("onboarding stuck on " + fragment() + ", texts " + texts());
            }
            idle();
            // as waitUntil does: else the looper's clock runs hours ahead while the calls are answered
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);
        }
    }

    /** Answers the permission request the activity in front made, as a user granting it does. */
    public void grantRequestedPermissions() {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity()).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission was asked for");
        }
        Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // the system's permission dialog pauses the screen; it resumes when the dialog goes
        top().controller.pause().resume();
        idle();
    }

    // == waiting ==================================================================================

    /** Runs the main looper (its clock too) until the condition holds; fails after 30 s. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for " + what + "; showing " + fragment()
                        + " in " + activity() + ", texts " + texts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the background tasks held since ExecutorTask.pauseForTesting, their results on the main
     * looper, which the wait runs; the log is cleared first, so it holds only what they wrote.
     */
    public void runHeldTasks() {
        ShadowLog.clear();
        Thread held = new Thread(() -> {
            Looper.prepare();
            ExecutorTask.resumeForTesting();
        });
        held.start();
        waitUntil("the held tasks ran", () -> !held.isAlive());
    }

    /**
     * Runs what the main looper has due, 50 ms on, and plays the activity stack as Android does:
     * an activity started is created and resumed over the one that started it, which is paused and
     * stopped; one that finishes is paused, stopped and destroyed, hands its result to the one that
     * started it, and the one below resumes.
     */
    public void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
                launch(next);
                changed = true;
            }
            for (Started started : new ArrayList<>(stack)) {
                if (!started.destroyed && started.activity().isFinishing()) {
                    end(started);
                    changed = true;
                }
            }
            Started top = top();
            if (top != null && !top.resumed) {
                if (top.stopped) {
                    top.controller.restart();
                    top.stopped = false;
                }
                top.controller.resume().visible();
                top.resumed = true;
                changed = true;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
        }
        Class<? extends Activity> type = null;
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            try {
                type = (Class<? extends Activity>) Class.forName(component.getClassName());
            } catch (ClassNotFoundException e) {
                type = null;
            }
        }
        if (type == null) {
            startedElsewhere.add(intent);
            return;
        }
        Started below = top();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Started started : stack) {
                if (!started.destroyed) {
                    started.activity().finish();
                }
            }
        }
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(new Started(controller, below == null ? null : below.activity(), intent));
        for (Started started : stack) {
            if (started.controller != controller && !started.destroyed && !started.stopped) {
                if (started.resumed) {
                    started.controller.pause();
                    started.resumed = false;
                }
                started.controller.stop();
                started.stopped = true;
            }
        }
    }

    /** Ends a finished activity and hands its result to the one that started it. */
    private void end(Started started) {
        if (started.resumed) {
            started.controller.pause();
            started.resumed = false;
        }
        if (!started.stopped) {
            started.controller.stop();
            started.stopped = true;
        }
        started.controller.destroy();
        started.destroyed = true;
        Activity caller = started.caller;
        if (caller != null && !caller.isDestroyed()) {
            ShadowActivity shadow = Shadows.shadowOf(started.activity());
            try {
                Shadows.shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * After the activity over it finished: waits until it is gone and the activity in front has
     * resumed again, as Android brings it back (its screen reloads what it shows on resume).
     */
    public void resumeFront() {
        waitUntil("the activity over it finished", () -> stack.get(stack.size() - 1).destroyed);
        idle();
    }

    /**
     * Turns the phone through a configuration change, as Android does: an activity whose manifest
     * entry takes the change itself (configChanges) is kept and told of it, any other is made again
     * from its saved state.
     */
    public void rotate() {
        boolean land = activity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        top().controller.configurationChange().visible();
        idle();
    }

    // == services =================================================================================

    /** The started services that {@link #runServices} was not asked to run. */
    public final List<Intent> servicesNotRun = new ArrayList<>();

    /**
     * Runs the services of the given classes that the app started, as Android does (create, then
     * the start command; an IntentService handles the intent on its own thread); the other started
     * services are kept in {@link #servicesNotRun}.
     */
    @SafeVarargs
    public final void runServices(Class<? extends android.app.Service>... types) {
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedService()) != null) {
            Class<? extends android.app.Service> run = null;
            for (Class<? extends android.app.Service> type : types) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    run = type;
                }
            }
            if (run == null) {
                servicesNotRun.add(next);
            } else {
                Robolectric.buildService(run, next).create().startCommand(0, 1);
            }
        }
        idle();
    }

    /**
     * Boots the app and logs in through its login screen with an account made through the
     * stand-in's own sign-up (quicker than the app's sign-up and onboarding), landing home.
     * Returns the stand-in's user id of the account.
     */
    public static StartedApp bootLoggedIn(String email) throws IOException {
        StartedApp started = boot();
        started.server.signUp(email, PASSWORD, "Runner", "Tester");
        started.logIn(email, PASSWORD);
        started.waitForFragment(RecordFragment.class);
        return started;
    }
}
