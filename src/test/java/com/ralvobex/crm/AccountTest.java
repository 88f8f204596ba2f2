/*
 * Drives the app's account screens end to end against the test server the base class provides,
 * checking what lands in SPStaticUtils preferences and in server.store. Most tests go through the
 * inherited login helper, which returns the opened MainActivity; the rest type into LoginActivity
 * or RegisterActivity and tap its views. Server answers arrive asynchronously, so results are
 * awaited with waitFor rather than asserted at once, except where the screen refuses input before
 * anything is sent.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.SplashActivity;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.ralvobex.crm.ui.activity.loginregist.RegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Log in, register, the main screen's tabs, log out, and a refused token. */
public class AccountTest extends ServerTestBase {
    /**
     * Counts LoginStatusEvent posts received while this test is registered on the default
     * EventBus.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginStatusEvent event) {
        loginEvents++;
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        // Registered only around the login call, so the expected count of 1 covers exactly the
        // events that one login posts.
        EventBus.getDefault().register(this);
        MainActivity main = login("admin", "admin123");
        EventBus.getDefault().unregister(this);

        assertEquals(1, loginEvents);
        // SPStaticUtils returns an empty string for a key never stored, so a non-empty token
        // proves the login wrote one.
        assertFalse(SPStaticUtils.getString("token").isEmpty());
        assertEquals("王经理", SPStaticUtils.getString("realName"));
        assertEquals("admin", SPStaticUtils.getString("account"));
        assertEquals("admin123", SPStaticUtils.getString("password"));
        assertTrue(SPStaticUtils.getString("userInfo").contains("销售经理"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText("admin");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("nope");
        // The protocol box must be ticked, or the login is refused locally before any request, as
        // the next test shows.
        click(login.findViewById(R.id.ib_protocol));
        click(login.findViewById(R.id.tv_login));
        // The refusal text comes from the server's answer, shown as a toast, and no token is
        // stored.
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SPStaticUtils.getString("token"));
    }

    @Test
    public void loginWithoutTheProtocolTickSendsNothing() {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText("admin");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("admin123");
        // No tick here, and the toast is asserted without waiting because the check happens on the
        // click itself.
        click(login.findViewById(R.id.tv_login));
        assertEquals("请勾选服务协议与隐私政策", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registeredUserCanLogIn() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_account)).setText("13912345678");
        ((EditText) register.findViewById(R.id.et_realName)).setText("赵六");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("zhao123");
        ((EditText) register.findViewById(R.id.et_pwd2)).setText("zhao123");
        click(register.findViewById(R.id.ib_protocol));
        click(register.findViewById(R.id.tv_register));
        // The register screen closes only after the server accepts the account; the store is then
        // checked for the new user row keyed by mobile.
        waitFor(register::isFinishing);
        assertEquals("赵六", server.store.find("users", "mobile", "13912345678").get("realname").getAsString());

        // The password chosen at registration must work for a fresh login.
        login("13912345678", "zhao123");
        assertEquals("赵六", SPStaticUtils.getString("realName"));
    }

    @Test
    public void storedTokenOpensMainWhichOffersOnlyANewerVersion() {
        login("admin", "admin123");
        // MainActivity.isNew is a static flag polled here; the seeded version is not newer than
        // the app, so no update dialog may be shown.
        waitFor(() -> MainActivity.isNew);
        assertFalse(updateOffered());

        // Raising the served version makes the next start offer an update.
        server.store.config("appVersion").getAsJsonObject().addProperty("version", "1.2.0");
        SplashActivity splash = start(SplashActivity.class, null);
        // Three seconds covers the splash delay, after which the stored token leads straight to
        // MainActivity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, MainActivity.class);
        waitFor(this::updateOffered);
    }

    private boolean updateOffered() {
        // Checks every dialog shown so far, skipping dismissed ones, for the version text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "当前最新的版本为: v1.2.0")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainTabsOpenTheirFragments() {
        MainActivity main = login("admin", "admin123");
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Advancing 600 ms lets the first list's delayed initial pull fire before its items are
        // awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the list's first pull
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.vp).findViewById(R.id.rcv_items)).getAdapter().getItemCount() > 0);

        // The second tab holds three grids, each of which must already have items.
        click(tabs.getChildAt(1));
        RecyclerView grid = main.findViewById(R.id.rcv_items);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) main.findViewById(R.id.rcv_items2)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) main.findViewById(R.id.rcv_items3)).getAdapter().getItemCount() > 0);

        // The third tab is the profile, filled from the server's user data.
        click(tabs.getChildAt(2));
        waitFor(() -> shows(main.findViewById(R.id.tv_department), "销售部"));
        assertTrue(shows(main.findViewById(R.id.tv_phone_number), "13800000001"));
    }

    @Test
    public void logoutRemovesTheUserAndOpensLogin() {
        MainActivity main = login("admin", "admin123");
        String token = SPStaticUtils.getString("token");
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2));
        waitFor(() -> shows(main.findViewById(R.id.tv_department), "销售部")); // the profile, which stores userInfo, is in
        click(main.findViewById(R.id.rl_logout));
        // Not the token alone: a request answered after the logout with code 100 drops only that.
        waitFor(() -> SPStaticUtils.getString("userInfo").isEmpty());
        assertEquals("", SPStaticUtils.getString("token"));
        assertEquals("", SPStaticUtils.getString("password"));
        // The server must also forget the token, not just the device.
        assertNull(server.store.userByToken(token));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedTokenIsDroppedAndLoginOpens() {
        // A token the server does not know; a request MainActivity makes is refused, which clears
        // it and opens login.
        SPStaticUtils.put("token", "unknown");
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> SPStaticUtils.getString("token").isEmpty());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
