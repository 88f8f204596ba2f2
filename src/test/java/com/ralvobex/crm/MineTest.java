/*
 * Drives the Mine tab and the settings screens through Robolectric against the server that
 * ServerTestBase starts. Each test logs in as a seeded user, clicks views as a user would, and
 * checks both the screen text and the user record the server keeps. Most tests begin with mine(),
 * which waits for the profile to load, and next() then launches whatever activity the previous
 * screen asked to start. Server answers are awaited with waitFor, while dialogs and toasts are
 * read from Robolectric shadows.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewBuilder;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.journal.JournalDraftActionEvent;
import com.ralvobex.crm.ui.activity.CommonH5Activity;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.ModifyPwdActivity;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.ralvobex.crm.ui.activity.mine.AccountUnRegisterActivity;
import com.ralvobex.crm.ui.activity.mine.ModifyMailActivity;
import com.ralvobex.crm.ui.activity.mine.ModifyNameActivity;
import com.ralvobex.crm.ui.activity.mine.PersonalCollectActivity;
import com.ralvobex.crm.ui.activity.mine.PersonalDescribeActivity;
import com.ralvobex.crm.ui.activity.mine.SettingsActivity;
import com.ralvobex.crm.ui.activity.mine.ThirdSharedActivity;
import com.ralvobex.crm.utils.FileUtil;
import com.torvetec.common.ui.widget.MyToolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** The Mine tab and the settings screen: profile, edits, password, update check, pages, deregistration. */
public class MineTest extends ServerTestBase {
    /**
     * Last draft event seen by onDraftAction; it stays null unless this test object is registered
     * on EventBus when the event is posted.
     */
    private JournalDraftActionEvent draftEvent;

    /**
     * EventBus finds this method through the annotation once a test registers the object, and the
     * event is kept so assertions can run after the save has finished.
     */
    @Subscribe
    public void onDraftAction(JournalDraftActionEvent event) {
        draftEvent = event;
    }

    @Before
    public void startLikeTheSplash() {
        // SplashActivity sets the libraries up; MainActivity.isNew is a static the app never clears.
        CRMApplication.getInstance().initComponents();
        // Clearing it lets the settings test wait for the start-up version check to set it again,
        // rather than seeing a value left over from an earlier test.
        MainActivity.isNew = false;
    }

    @Test
    public void profileShowsTheStoredUser() {
        // The expected values are those of the user lisi in the data file that the server loads
        // for each test.
        MainActivity main = mine("lisi", "lisi123");
        assertEquals("李四", text(main, R.id.tv_user_name));
        assertEquals("李四", text(main, R.id.tv_user_name2));
        assertEquals("女", text(main, R.id.tv_sex));
        assertEquals("li@example.com", text(main, R.id.tv_mail));
        assertEquals("销售部", text(main, R.id.tv_department));
        assertEquals("销售", text(main, R.id.tv_post));
        assertEquals("王经理", text(main, R.id.tv_higher));
        // No image: the name stands in for the avatar.
        assertTrue(main.findViewById(R.id.tv_avatar).isShown());
        assertFalse(main.findViewById(R.id.riv_avatar).isShown());
        assertEquals("李四", text(main, R.id.tv_avatar));
        assertEquals("当前版本V1.0.0", text(main, R.id.tv_version));
    }

    @Test
    public void editedNameIsStoredAndShown() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_user_name));
        ModifyNameActivity edit = next(main, ModifyNameActivity.class);
        EditText name = edit.findViewById(R.id.et_modify_name);
        assertEquals("李四", name.getText().toString());
        name.setText("李思思");
        // Registering just before the save and unregistering once the screen finishes means
        // draftEvent can only come from this save.
        EventBus.getDefault().register(this);
        click(withText(edit.findViewById(R.id.my_toolbar), "保存"));
        // The edit screen finishes only after the server answers, so waiting on isFinishing puts
        // the checks below after the update.
        waitFor(edit::isFinishing);
        EventBus.getDefault().unregister(this);

        // The test checks three copies of the new name: the server record, the realName
        // preference, and both labels on the main screen, which was never recreated and so must
        // have been updated in place.
        assertEquals("李思思", user("lisi").get("realname").getAsString());
        assertEquals("李思思", SPStaticUtils.getString("realName"));
        assertEquals("李思思", text(main, R.id.tv_user_name));
        assertEquals("李思思", text(main, R.id.tv_user_name2));
        // If no event arrived, draftEvent is null and this line fails with a NullPointerException
        // rather than an assertion error.
        assertEquals(4, draftEvent.getAction());
        assertEquals("李思思", draftEvent.getRealName());
    }

    @Test
    public void editedEmailIsStoredAndShown() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_mail));
        ModifyMailActivity edit = next(main, ModifyMailActivity.class);
        ((EditText) edit.findViewById(R.id.et_modify_mail)).setText("si.li@example.cn");
        click(withText(edit.findViewById(R.id.my_toolbar), "保存"));
        waitFor(edit::isFinishing);
        assertEquals("si.li@example.cn", user("lisi").get("email").getAsString());
        assertEquals("si.li@example.cn", text(main, R.id.tv_mail));
    }

    @Test
    public void blankNameAndMalformedEmailAreRefusedBeforeSending() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_user_name));
        ModifyNameActivity name = next(main, ModifyNameActivity.class);
        ((EditText) name.findViewById(R.id.et_modify_name)).setText("  ");
        click(withText(name.findViewById(R.id.my_toolbar), "保存"));
        // The toast is read straight after the click with no waitFor, so the refusal must happen
        // synchronously, before any request is sent.
        assertEquals("请输入您的姓名", lastToast());

        // The name screen stays open while the mail screen is started from main, so the end of the
        // test can check that neither one finished.
        click(main.findViewById(R.id.rl_mail));
        ModifyMailActivity mail = next(main, ModifyMailActivity.class);
        ((EditText) mail.findViewById(R.id.et_modify_mail)).setText("li@example");
        click(withText(mail.findViewById(R.id.my_toolbar), "保存"));
        assertEquals("请输入正确的邮箱", lastToast());

        assertFalse(name.isFinishing() || mail.isFinishing());
        // Unchanged server values show that neither refused edit reached the server.
        assertEquals("李四", user("lisi").get("realname").getAsString());
        assertEquals("li@example.com", user("lisi").get("email").getAsString());
    }

    @Test
    public void chosenSexIsStoredAndShown() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_sex));
        // The sex picker is a dialog rather than an activity, so it is taken from ShadowDialog and
        // not through next().
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first entry; the test expects it to store sex 1, which the label then shows as 男.
        click(sheet.findViewById(R.id.tv_item1));
        assertFalse(sheet.isShowing());
        // The sheet closes at once, but the update is sent asynchronously, so the test polls the
        // server record.
        waitFor(() -> user("lisi").get("sex").getAsInt() == 1);
        assertEquals("男", text(main, R.id.tv_sex));
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_change_password));
        ModifyPwdActivity pwd = next(main, ModifyPwdActivity.class);
        // The old password matches the seeded one, and the new one mixes letters and digits within
        // the length rule checked in the next test.
        submitPasswords(pwd, "lisi123", "li1234", "li1234");
        waitFor(pwd::isFinishing);
        assertEquals("密码修改成功", lastToast());
        assertEquals("li1234", user("lisi").get("password").getAsString());

        // The login screen still fills in the old password, which no longer logs in; the new one does.
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_login));
        // The failed login's toast arrives only after the server answers, so the test loops until
        // it appears.
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        ((EditText) login.findViewById(R.id.et_pwd)).setText("li1234");
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
    }

    @Test
    public void passwordRulesRefuseAndTheServerChecksTheOldOne() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_change_password));
        ModifyPwdActivity pwd = next(main, ModifyPwdActivity.class);
        // Letters only, so it fails the letter-and-digit rule; this and the mismatch below are
        // read without waiting because they are checked on the device.
        submitPasswords(pwd, "lisi123", "abcdef", "abcdef");
        assertEquals("新密码需是6-12位，数字和字母的组合", lastToast());
        // The two new entries differ only in the last digit.
        submitPasswords(pwd, "lisi123", "abc123", "abc124");
        assertEquals("您前后两次输入的新密码不一致", lastToast());

        // A wrong old password passes every on-device check, so only the server's asynchronous
        // answer can refuse it.
        submitPasswords(pwd, "lisi999", "abc123", "abc123");
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertFalse(pwd.isFinishing());
        assertEquals("lisi123", user("lisi").get("password").getAsString());
    }

    @Test
    public void updateFromMineDownloadsTheApkIntoTheDiskCache() throws Exception {
        // The version is raised before mine() so that the start-up check also sees it; being above
        // the app's 1.0.0, both that check and the Mine row offer an update.
        server.store.config("appVersion").getAsJsonObject().addProperty("version", "1.2.0");
        MainActivity main = mine("lisi", "lisi123");
        // The check at the start offers it first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog atStart = ShadowDialog.getLatestDialog();
        // Dismissing this dialog lets getLatestDialog return the one the row opens, and
        // assertNotSame shows it is a new dialog.
        atStart.dismiss();

        click(main.findViewById(R.id.rl_app_update));
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotSame(atStart, update);
        assertTrue(shows(update.getWindow().getDecorView(), "当前最新的版本为: v1.2.0"));
        click(withText(update.getWindow().getDecorView(), "立即更新"));
        // Not on Wi-Fi: asked first.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The served bytes are no APK signed like the app, so installing them is refused.
        waitFor(() -> "更新出错".equals(lastToast()));
        // The download lands in a kyhk folder under the app's disk cache directory, and its
        // content must equal the bytes the server served.
        File apk = new File(FileUtil.getDiskCacheDir(main) + "/kyhk", "kyhk.apk");
        assertEquals("stand-in APK bytes", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void settingsShowsTheVersionAndSaysWhenItIsTheLatest() {
        MainActivity main = mine("lisi", "lisi123");
        // Waits for the start-up version check to set the flag that the @Before cleared, before
        // opening settings.
        waitFor(() -> MainActivity.isNew);
        click(main.findViewById(R.id.rl_settings));
        SettingsActivity settings = next(main, SettingsActivity.class);
        assertEquals("当前版本V1.0.0", text(settings, R.id.tv_version));

        click(settings.findViewById(R.id.rl_app_update));
        // The served version was not raised here, so the check answers with a toast and a changed
        // label instead of a dialog.
        assertEquals("已是最新版本", lastToast());
        assertEquals("当前已是最新版本V1.0.0", text(settings, R.id.tv_version));
        // Every shown dialog is searched, so any update offer left on screen fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(shows(dialog.getWindow().getDecorView(), "立即更新"));
        }
    }

    @Test
    public void privacyPageLoadsInTheWebViewAndBackLeaves() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_settings));
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings.findViewById(R.id.rl_priacy));
        CommonH5Activity page = next(settings, CommonH5Activity.class);
        // The WebView is looked up by type under the container rather than by an id.
        WebView web = find(page.findViewById(R.id.rl_container), WebView.class);
        assertEquals("http://www.crm-vendor.example/myhtml/privacy.html", shadowOf(web).getLastLoadedUrl());

        View progress = page.findViewById(R.id.web_progress);
        // Progress is driven by calling the chrome client directly, because Robolectric's WebView
        // does not render pages.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // After the page finishes, the toolbar is expected to show the web view's title.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertTrue(shows(page.findViewById(R.id.my_toolbar), web.getTitle()));
        // The progress bar hides only after a delay, and idling the looper for three seconds lets
        // that delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, progress.getVisibility());
        // Pressing the toolbar's back button is expected to finish the page itself.
        click(((MyToolbar) page.findViewById(R.id.my_toolbar)).getIb_back());
        assertTrue(page.isFinishing());
    }

    @Test
    public void personalInformationAndThirdPartyListsOpenFromSettings() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_settings));
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings.findViewById(R.id.rl_personal_collect));
        PersonalCollectActivity collect = next(settings, PersonalCollectActivity.class);
        // The superior row opens the describe screen, whose content repeats the manager name shown
        // in the profile.
        click(collect.findViewById(R.id.rl_superior));
        PersonalDescribeActivity describe = next(collect, PersonalDescribeActivity.class);
        assertTrue(shows(describe.findViewById(R.id.my_toolbar), "[直属上级]收集情况"));
        assertEquals("王经理", text(describe, R.id.tv_content));
        assertEquals("用于用户所在企业或部门内部人员管理", text(describe, R.id.tv_target));
        assertEquals("企业、部门结构层次归属管理。", text(describe, R.id.tv_scenario));

        // Settings is still open beneath the first list, so the second start is again read from
        // settings.
        click(settings.findViewById(R.id.rl_third_shared));
        ThirdSharedActivity shared = next(settings, ThirdSharedActivity.class);
        assertTrue(shows(shared.findViewById(R.id.my_toolbar), "第三方信息共享清单"));
    }

    @Test
    public void deregisteredAccountIsRemovedAndLoginOpens() {
        MainActivity main = mine("lisi", "lisi123");
        click(main.findViewById(R.id.rl_settings));
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings.findViewById(R.id.rl_unregister));
        AccountUnRegisterActivity unregister = next(settings, AccountUnRegisterActivity.class);
        click(unregister.findViewById(R.id.tv_unregister));
        // The continue button of the confirmation dialog that the unregister button opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue));
        waitFor(unregister::isFinishing);

        assertEquals("注销成功", lastToast());
        assertNull(server.store.find("users", "username", "lisi"));
        assertTrue(settings.isFinishing());
        // The login screen is read from main's shadow, so it is main that must start it once the
        // account is removed.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewOpensThePicturesAtTheGivenIndex() {
        // A plain login is enough here, because the preview does not need the profile.
        MainActivity main = login("lisi", "lisi123");
        // The preview is started through the library's builder instead of a click: three pictures,
        // opened at index 1.
        GPreviewBuilder.from(main)
                .to(MyPhotoPreviewActivity.class)
                .setData(Arrays.asList(new PictureEntity("/sdcard/a.jpg"), new PictureEntity("/sdcard/b.jpg"),
                        new PictureEntity("/sdcard/c.jpg")))
                .setCurrentIndex(1)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
        MyPhotoPreviewActivity preview = next(main, MyPhotoPreviewActivity.class);
        View root = preview.findViewById(android.R.id.content);
        ViewPager pager = find(root, ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The number indicator shows index plus one over the count, so index 1 of 3 reads 2/3.
        assertTrue(shows(root, "2/3"));
    }

    /** Logs in and opens the Mine tab once the profile has arrived. */
    private MainActivity mine(String account, String password) {
        MainActivity main = login(account, password);
        // Child 2 of the tab layout is the third tab, the Mine tab.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2));
        // The phone label is empty until the profile request answers, so a non-empty value means
        // every profile field has been filled.
        waitFor(() -> !text(main, R.id.tv_phone_number).isEmpty());
        return main;
    }

    /**
     * Fills all three fields and confirms; the caller reads any refusal from the toast.
     */
    private void submitPasswords(ModifyPwdActivity pwd, String old, String new1, String new2) {
        ((EditText) pwd.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) pwd.findViewById(R.id.et_new_pwd_1)).setText(new1);
        ((EditText) pwd.findViewById(R.id.et_new_pwd_2)).setText(new2);
        click(pwd.findViewById(R.id.tv_confirm));
    }

    /**
     * Returns null once the user is gone, which the deregistration test relies on.
     */
    private JsonObject user(String username) {
        return server.store.find("users", "username", username);
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
