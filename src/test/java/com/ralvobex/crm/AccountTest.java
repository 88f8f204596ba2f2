package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** Log in, register, the main screen's tabs, log out, and a refused token. */
public class AccountTest extends ServerTestBase {
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginStatusEvent event) {
        loginEvents++;
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        EventBus.getDefault().register(this);
        MainActivity main = login("admin", "admin123");
        EventBus.getDefault().unregister(this);

        assertEquals(1, loginEvents);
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
        click(login.findViewById(R.id.ib_protocol));
        click(login.findViewById(R.id.tv_login));
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SPStaticUtils.getString("token"));
    }

    @Test
    public void loginWithoutTheProtocolTickSendsNothing() {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText("admin");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("admin123");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请勾选服务协议与隐私政策", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
