/*
 * Checks the splash screen's first-run privacy agreement and its delayed hand-off to
 * LoginActivity, with the preference key "privacyagreemenagree" holding the stored answer. The
 * main looper is idled for three seconds wherever the splash's delayed start has to fire. describe
 * and appendTexts build a plain-text dump of a screen's visible texts, which the first test
 * prints.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.ui.activity.SplashActivity;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: SplashActivity → privacy agreement → LoginActivity. README's start command runs it. */
public class AppStart extends ServerTestBase {

    @Test
    public void firstStartShowsAgreementAndAgreeOpensLogin() {
        SplashActivity splash = start(SplashActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.tv_agree));
        // The agreement is stored at the moment of the click, before the delayed start runs.
        assertTrue(SPStaticUtils.getBoolean("privacyagreemenagree"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // After the delay the splash has started LoginActivity and finished itself; that same
        // intent then starts the login screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity login = start(LoginActivity.class, next);
        // Prints the login screen's visible texts to the test output.
        System.out.println(describe(login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_account).getVisibility());
        assertTrue(login.findViewById(R.id.et_pwd) instanceof EditText);
        assertTrue(login.findViewById(R.id.tv_login).isShown());
        assertTrue(login.findViewById(R.id.tv_register).isShown());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = start(SplashActivity.class, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        assertTrue(splash.isFinishing());
        // SPStaticUtils returns false for a missing boolean key, so this proves disagreeing stores
        // nothing.
        assertFalse(SPStaticUtils.getBoolean("privacyagreemenagree"));
    }

    @Test
    public void storedAgreementSkipsTheDialog() {
        SPStaticUtils.put("privacyagreemenagree", true);
        // With the agreement already stored no dialog is shown; this first splash is left by back
        // and destroyed before its delay ends.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed(); // back before the delay is over opens nothing
        left.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds later it has still started nothing, so leaving early cancels the pending
        // start.
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        SplashActivity splash = start(SplashActivity.class, null);
        // Neither splash in this test showed a dialog, so there is no latest one.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen's class and its visible texts (EditText hints too), one per line. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        appendTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void appendTexts(View view, StringBuilder out) {
        // A view that is not shown is skipped with its whole subtree, so hidden panels add no
        // lines.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint, which is how empty EditText fields appear in
            // the dump.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so lines come out depth first in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
