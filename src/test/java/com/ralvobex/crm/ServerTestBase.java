package com.ralvobex.crm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.bean.crm.CrmListTypeEntity;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.ralvobex.crm.ui.adapter.crm.CrmListTypeAdapter;

import crmserver.CrmServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the CRM server stand-in on a free port and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected CrmServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new CrmServer(new File("stubs/crm-server/data.json"));
        server.start(0);
        SPStaticUtils.clear(true);
        SPStaticUtils.put("serverAddress", server.address());
        // FileProvider keeps its roots in a static cache, which would still hold an earlier test's temp dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopServer() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        server.stop();
        EventBus.clearCaches();
    }

    /** Starts an activity as Android does (create, start, resume) and destroys it after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, with that intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + ", started: " + intent);
        }
        return start(type, intent);
    }

    /** Logs in through the login screen, as a user does, and gives the main screen it opens. */
    protected MainActivity login(String account, String password) {
        SPStaticUtils.put("privacyagreemenagree", true);
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        click(login.findViewById(R.id.ib_protocol));
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        return next(login, MainActivity.class);
    }

    /**
     * Logs in as another user while the main screen stays open (it reloads its lists on LoginStatusEvent);
     * the login screen is filled in from the last login, its box ticked.
     */
    protected void switchUser(String account, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until it has). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under root has exactly this text. */
    protected static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main looper until the condition holds (HTTP answers arrive from RxJava's io thread); its clock
     * moves on with the real one, so delayed work (a list's first pull) runs as on a device.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out; last toast: " + lastToast());
    }

    /** A finger drag down the refresh layout, from its top. */
    protected static void pull(View layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long time = SystemClock.uptimeMillis();
        float height = 400 * layout.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, height / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, height, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100, height, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at a position, once the list has laid it out. */
    protected static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The chip of a filter group's option. */
    protected static View option(RecyclerView groups, int group, int position) {
        return item(item(groups, group).findViewById(R.id.rcv_items), position);
    }

    /** The first shown view under root whose text is exactly this, or null. */
    protected static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root, root included, of this type, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the dropdown by its title and picks the entry. */
    protected static void scope(Activity list, String name) {
        RecyclerView types = list.findViewById(R.id.rcv_types);
        String title = null;
        for (CrmListTypeEntity type : ((CrmListTypeAdapter) types.getAdapter()).getData()) {
            title = type.isChecked() ? type.getName() : title;
        }
        View titleBar = (View) withText(list.findViewById(R.id.my_toolbar), title).getParent();
        waitFor(() -> { // a tap while the last close still animates is ignored
            if (withText(types, name) == null) {
                click(titleBar);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            return withText(types, name) != null;
        });
        click(types.findContainingItemView(withText(types, name)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
