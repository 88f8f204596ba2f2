/*
 * Exercises the leave screens under Robolectric against the test server: AskForLeaveActivity's
 * form and records tabs, AskForLeaveDetailActivity's withdraw, reject and pass, and approval steps
 * that run in order. Tests either fill the form through its dialogs (pickType, pickTime,
 * takePhoto) or create leaves over the server's HTTP API (askByHttp through token and post). They
 * then check the workHoliday objects kept in the store's actionRecords table. login is overridden
 * to close the MainActivity kept in main, so one test can switch users several times. detail opens
 * a leave by its logId and waits until its status has loaded.
 */
package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AskForLeaveActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AskForLeaveDetailActivity;
import com.ralvobex.crm.ui.fragment.crm.attendance.AskForLeaveFragment;
import com.ralvobex.crm.utils.PhotoUtils;
import com.torvetec.common.utlil.AppManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** Ask for leave, the leave records, and the detail's pass, reject and withdraw. */
public class LeaveTest extends ServerTestBase {
    /**
     * Formatted once, when the class loads, in the same yyyy-MM-dd form the time texts start with,
     * since the pickers offer today by default.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * The main screen of the last login. The next login closes it.
     */
    private MainActivity main;

    @Test
    public void askForLeaveWithAPhotoStoresItAndTheRecordsShowIt() throws IOException {
        AskForLeaveActivity leave = openLeave("lisi", "lisi123");
        showTab(leave, 1);
        // The records tab is checked empty first, so every record seen later comes from this test.
        waitFor(() -> shows(leave.findViewById(R.id.msv), "暂无数据"));
        showTab(leave, 0);
        // Waits until the default approver and copy recipient have loaded: one of each for lisi.
        waitFor(() -> shows(leave.findViewById(R.id.tv_audit_num), "1人审批")
                && shows(leave.findViewById(R.id.tv_sender_num), "抄送1人"));

        pickType(leave, 0);                                   // 年假(按天请假)
        assertEquals("年假(按天请假)", text(leave, R.id.tv_leave_type));
        pickTime(leave, R.id.ll_start_time);
        pickTime(leave, R.id.ll_end_time);
        assertEquals(TODAY + " 09:00", text(leave, R.id.tv_start_time));
        assertEquals(TODAY + " 18:00", text(leave, R.id.tv_end_time));
        // From 09:00 to 18:00 the shown duration is the full span, 9 hours.
        assertEquals("9小时", text(leave, R.id.et_duration));
        ((EditText) leave.findViewById(R.id.et_Reason_forleave)).setText("回老家");
        takePhoto(leave);
        assertEquals(View.VISIBLE, leave.findViewById(R.id.iv_show_picture).getVisibility());
        click(leave.findViewById(R.id.tv_commit));
        waitFor(() -> "请假提交成功！".equals(lastToast()));

        JsonObject holiday = leaves().get(0);
        assertEquals(1, holiday.get("type").getAsInt());
        assertEquals(TODAY + " 09:00:00", holiday.get("startTime").getAsString());
        assertEquals(TODAY + " 18:00:00", holiday.get("endTime").getAsString());
        assertEquals("9小时", holiday.get("introduce").getAsString());
        assertEquals("回老家", holiday.get("reason").getAsString());
        // Both lists hold user 1, lisi's default approver, who is also the default copy recipient.
        assertEquals("[1]", holiday.get("reviewerIds").toString());
        assertEquals("[1]", holiday.get("copyerIds").toString());
        assertEquals(1, holiday.getAsJsonArray("files").size());
        // After a successful commit the form is reset: no type and no photo.
        assertEquals("", text(leave, R.id.tv_leave_type));
        assertEquals(View.GONE, leave.findViewById(R.id.iv_show_picture).getVisibility());

        showTab(leave, 1);
        RecyclerView rows = leave.findViewById(R.id.rcv_items);
        // The new record appears with its type, start time and the in-progress status.
        waitFor(() -> shows(rows, "请假类型：年假") && shows(rows, "开始时间：" + TODAY + " 09:00") && shows(rows, "审批中"));
        click(rows.getChildAt(0));
        AskForLeaveDetailActivity detail = next(leave, AskForLeaveDetailActivity.class);
        waitFor(() -> shows(detail.findViewById(R.id.tv_audit_status), "审批中"));
        // The detail shows the attached picture, and tapping it opens the photo preview.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_picture).getVisibility());
        click(detail.findViewById(R.id.iv_show_picture));
        next(detail, MyPhotoPreviewActivity.class);
    }

    @Test
    public void theRecordsComeTenAPage() throws IOException {
        // Eleven leaves are created over HTTP: one more than the first page holds.
        for (int i = 1; i <= 11; i++) {
            askByHttp("lisi", 2, "2024-05-08 09:00:00", "2024-05-08 11:00:00", "办事" + i);
        }
        AskForLeaveActivity leave = openLeave("lisi", "lisi123");
        showTab(leave, 1);
        RecyclerView rows = leave.findViewById(R.id.rcv_items);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolling far past the end reaches the last row, which asks for the next page. The
        // second scroll finds no more pages and shows the end toast.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollBy(0, 100000);
        waitFor(() -> "到底了，没有更多内容了".equals(lastToast()));
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void theApproverPassesFromTheRecordsAndTheRecordsFollow() throws IOException {
        // Type 3 is shown as 病假 in the approver's records.
        String id = askByHttp("lisi", 3, "2024-05-08 09:00:00", "2024-05-08 12:00:00", "看病");
        AskForLeaveActivity leave = openLeave("admin", "admin123");
        showTab(leave, 1);
        RecyclerView rows = leave.findViewById(R.id.rcv_items);
        waitFor(() -> shows(rows, "李四提交的请假") && shows(rows, "请假类型：病假"));
        click(rows.getChildAt(0));
        AskForLeaveDetailActivity detail = next(leave, AskForLeaveDetailActivity.class);
        waitFor(() -> shows(detail.findViewById(R.id.tv_realname), "李四"));
        assertEquals("开始时间：2024-05-08 09:00", text(detail, R.id.tv_start_time));
        assertEquals("结束时间：2024-05-08 12:00", text(detail, R.id.tv_end_time));
        assertEquals("看病", text(detail, R.id.tv_reason));
        assertEquals("1人审批", text(detail, R.id.tv_audit_num));
        assertEquals("抄送1人", text(detail, R.id.tv_sender_num));
        // The approver sees reject and pass, but not withdraw.
        assertEquals(List.of(View.GONE, View.VISIBLE, View.VISIBLE), buttons(detail));

        click(detail.findViewById(R.id.tv_pass));
        submit("同意");
        waitFor(() -> shows(detail.findViewById(R.id.tv_audit_status), "审批通过"));
        assertEquals("操作成功", lastToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_footer).getVisibility());
        assertEquals("同意", text(detail, R.id.tv_approval_opinions));
        // Status 1 is stored after a pass. The records list then follows with the passed status.
        assertEquals(1, leave(id).get("status").getAsInt());
        waitFor(() -> shows(rows, "审批通过"));
    }

    @Test
    public void theMakerWithdrawsWithAReason() throws IOException {
        String id = askByHttp("lisi", 2, "2024-05-08 09:00:00", "2024-05-08 11:00:00", "办事");
        login("lisi", "lisi123");
        AskForLeaveDetailActivity detail = detail(id);
        // The maker sees only withdraw on their own pending leave.
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), buttons(detail));

        click(detail.findViewById(R.id.tv_withdraw));
        // An empty withdrawal reason is refused with a toast, and the dialog stays so that a
        // reason can be submitted next.
        submit("");
        assertEquals("请输入撤回意见", lastToast());
        submit("不请了");
        waitFor(() -> shows(detail.findViewById(R.id.tv_audit_status), "已撤销"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_footer).getVisibility());
        // Withdrawal stores status 3 with the given reason as remark.
        assertEquals(3, leave(id).get("status").getAsInt());
        assertEquals("不请了", leave(id).get("remark").getAsString());
    }

    @Test
    public void stepsRunInOrderAndOnlyTheRunningReviewerSeesPassAndReject() throws IOException {
        addUser("3", "zhao", "赵六", "2");                  // 赵六 → 李四 → 王经理
        String id = askByHttp("zhao", 2, "2024-05-08 09:00:00", "2024-05-08 11:00:00", "办事");

        login("admin", "admin123");
        AskForLeaveDetailActivity waiting = detail(id);
        // The leave needs two approvers. Admin's step is not running yet, so the footer is hidden.
        assertEquals("2人审批", text(waiting, R.id.tv_audit_num));
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_footer).getVisibility());

        login("lisi", "lisi123");
        AskForLeaveDetailActivity first = detail(id);
        assertEquals(List.of(View.GONE, View.VISIBLE, View.VISIBLE), buttons(first));
        click(first.findViewById(R.id.tv_pass));
        submit("");
        // Lisi's pass hides her footer, but the status stays in progress because admin's step
        // remains.
        waitFor(() -> first.findViewById(R.id.ll_footer).getVisibility() == View.GONE);
        assertEquals("审批中", text(first, R.id.tv_audit_status));

        login("admin", "admin123");
        AskForLeaveDetailActivity second = detail(id);
        assertEquals(List.of(View.GONE, View.VISIBLE, View.VISIBLE), buttons(second));
        click(second.findViewById(R.id.tv_reject));
        submit("时间冲突");
        waitFor(() -> shows(second.findViewById(R.id.tv_audit_status), "审批拒绝"));
        // A reject ends the flow with status 2.
        assertEquals(2, leave(id).get("status").getAsInt());

        login("zhao", "zhao123");
        // Once the leave is rejected, the maker gets no actions either.
        assertEquals(View.GONE, detail(id).findViewById(R.id.ll_footer).getVisibility());
    }

    @Test
    public void halfDayAndWholeDayTimesComeFromTheRule() {
        // The attendance rule is changed in the store before the form opens, so the form loads
        // 08:30 and 17:30 as the working day.
        JsonObject rule = server.store.config("attendanceRule").getAsJsonObject();
        rule.addProperty("onWork", "08:30");
        rule.addProperty("offWork", "17:30");
        AskForLeaveActivity leave = openLeave("lisi", "lisi123");
        waitFor(() -> shows(leave.findViewById(R.id.tv_audit_num), "1人审批"));

        pickType(leave, 2);                                   // 病假(按半天请假): a morning
        pickTime(leave, R.id.ll_start_time);
        pickTime(leave, R.id.ll_end_time);
        assertEquals(TODAY + " 08:30", text(leave, R.id.tv_start_time));
        assertEquals(TODAY + " 12:00", text(leave, R.id.tv_end_time));
        // The morning runs from onWork to 12:00: 08:30 to 12:00 gives 3 hours 30 minutes.
        assertEquals("3小时30分钟", text(leave, R.id.et_duration));
        pickTime(leave, R.id.ll_start_time, 1);               // an afternoon start is not before a morning end
        assertEquals("开始时间必须小于结束时间", lastToast());
        // The refused pick leaves the start time unchanged.
        assertEquals(TODAY + " 08:30", text(leave, R.id.tv_start_time));
        pickTime(leave, R.id.ll_end_time, 1);                 // an afternoon
        pickTime(leave, R.id.ll_start_time, 1);
        assertEquals(TODAY + " 12:00", text(leave, R.id.tv_start_time));
        assertEquals(TODAY + " 17:30", text(leave, R.id.tv_end_time));
        // The afternoon runs from 12:00 to offWork: 12:00 to 17:30 gives 5 hours 30 minutes.
        assertEquals("5小时30分钟", text(leave, R.id.et_duration));

        pickType(leave, 0);                                   // 年假(按天请假): the working day
        pickTime(leave, R.id.ll_start_time);
        pickTime(leave, R.id.ll_end_time);
        assertEquals(TODAY + " 08:30", text(leave, R.id.tv_start_time));
        assertEquals(TODAY + " 17:30", text(leave, R.id.tv_end_time));
        // The full day from 08:30 to 17:30 is also shown as 9 hours, the same as the 09:00 to
        // 18:00 case.
        assertEquals("9小时", text(leave, R.id.et_duration));
    }

    @Test
    public void commitRefusesAMissingFieldWithItsMessage() {
        AskForLeaveActivity leave = openLeave("admin", "admin123");  // 王经理 has no superior to approve
        click(leave.findViewById(R.id.tv_commit));
        // The checks run in a fixed order: type, start, end, reason, approver. Even opening the
        // start row before a type is picked gives the type message.
        assertEquals("请选择请假类型", lastToast());
        click(leave.findViewById(R.id.ll_start_time));
        assertEquals("请选择请假类型", lastToast());
        pickType(leave, 0);
        click(leave.findViewById(R.id.tv_commit));
        assertEquals("请选择开始时间", lastToast());
        pickTime(leave, R.id.ll_start_time);
        click(leave.findViewById(R.id.tv_commit));
        assertEquals("请选择结束时间", lastToast());
        pickTime(leave, R.id.ll_end_time);
        click(leave.findViewById(R.id.tv_commit));
        assertEquals("请输入请假事由", lastToast());
        ((EditText) leave.findViewById(R.id.et_Reason_forleave)).setText("回老家");
        click(leave.findViewById(R.id.tv_commit));
        assertEquals("审批人不能为空！", lastToast());
        // No refused commit may store a leave.
        assertTrue(leaves().isEmpty());
    }

    /**
     * Logs in again as another user: the login screen opens no second main screen while one is open,
     * so the last is closed first, and it shows the agreement ticked while a password is remembered.
     */
    @Override
    protected MainActivity login(String account, String password) {
        // Finishes the previous main screen before logging in again. main is reassigned to the new
        // one below.
        AppManager.getAppManager().finishActivity(main);
        SPStaticUtils.remove("password");
        return main = super.login(account, password);
    }

    /** CRM tab → second grid's item 1 → the leave screen. */
    private AskForLeaveActivity openLeave(String account, String password) {
        MainActivity main = login(account, password);
        // Child 1 of the tab layout is the CRM tab. Item 1 of its second grid opens the leave
        // screen.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        RecyclerView grid = main.findViewById(R.id.rcv_items2);
        click(grid.getChildAt(1));
        AskForLeaveActivity leave = next(main, AskForLeaveActivity.class);
        // Gives the form's delayed loads time to start before the leave types are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The type dialog takes the leave types that have arrived when it is first built.
        Object form = leave.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof AskForLeaveFragment).findFirst().get();
        // mTypes is the form fragment's private list of leave types, read by reflection because
        // the screen does not show it until the dialog is built.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(form, "mTypes")).isEmpty());
        return leave;
    }

    private AskForLeaveDetailActivity detail(String id) {
        // The detail is opened straight from an intent, with the string id parsed to the int extra
        // "logId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskForLeaveDetailActivity.class);
        intent.putExtra("logId", Integer.parseInt(id));
        AskForLeaveDetailActivity detail = start(AskForLeaveDetailActivity.class, intent);
        // A non-empty status text marks the detail as loaded, so callers can check the buttons
        // right away.
        waitFor(() -> !text(detail, R.id.tv_audit_status).isEmpty());
        return detail;
    }

    /** Taps the tab and lets the records' delayed first refresh start. */
    private static void showTab(AskForLeaveActivity leave, int index) {
        // The 600 ms idle lets the records' delayed first refresh start before callers wait on its
        // rows.
        click(((ViewGroup) leave.findViewById(R.id.tab_layout)).getChildAt(index));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Visibility of withdraw, reject and pass. */
    private static List<Integer> buttons(AskForLeaveDetailActivity detail) {
        // A hidden footer counts as all three buttons GONE, so each case compares one three-item
        // list.
        if (detail.findViewById(R.id.ll_footer).getVisibility() != View.VISIBLE) {
            return List.of(View.GONE, View.GONE, View.GONE);
        }
        return List.of(detail.findViewById(R.id.tv_withdraw).getVisibility(),
                detail.findViewById(R.id.tv_reject).getVisibility(), detail.findViewById(R.id.tv_pass).getVisibility());
    }

    private static void pickType(AskForLeaveActivity leave, int position) {
        click(leave.findViewById(R.id.ll_leave_type));
        // The type dialog is the latest one shown. Its list child at the position is the type
        // picked.
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_items);
        click(types.getChildAt(position));
    }

    /** Opens the date and time dialog of the row and takes what it offers (today, the morning). */
    private static void pickTime(AskForLeaveActivity leave, int row) {
        pickTime(leave, row, -1);
    }

    /** Same, after scrolling the time wheel to the option (of a half day: 0 上午, 1 下午); -1 leaves it. */
    private static void pickTime(AskForLeaveActivity leave, int row, int option) {
        click(leave.findViewById(row));
        // Both time rows use the dialog fragment tagged "BeginTime", so one lookup serves start
        // and end.
        DialogFragment dialog = (DialogFragment) leave.getSupportFragmentManager().findFragmentByTag("BeginTime");
        if (option >= 0) {
            // Takes the WheelView that find returns from the dialog's decor view; for a half-day
            // type it is the morning/afternoon wheel.
            WheelView wheel = find(dialog.getDialog().getWindow().getDecorView(), WheelView.class);
            int old = wheel.getValue();
            wheel.setValue(option);
            // setValue alone does not notify, so the shadow's change listener is called with the
            // old and new values, as a real scroll would do.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, option);
        }
        click(dialog.getDialog().findViewById(R.id.tv_ok));
    }

    /** Types the comment in the audit dialog and submits it. */
    private static void submit(String comment) {
        // The audit dialog is the latest dialog shown. An empty comment is typed as well, to reach
        // the refusal cases.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(comment);
        click(dialog.findViewById(R.id.tv_submit));
    }

    private static void takePhoto(Activity activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity.findViewById(R.id.iv_take_picture));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // Three bytes are written to PhotoUtils.tempFile, the file the activity reads after
        // capture; the content is not checked as an image here.
        try (FileOutputStream out = new FileOutputStream(PhotoUtils.tempFile)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The looper is idled so the activity handles the camera result before the visibility
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JsonObject> leaves() {
        // Maps each leave row to its workHoliday object, in store order.
        return server.store.table("actionRecords").stream().filter(row -> row.get("querytype").getAsString().equals("leave"))
                .map(row -> row.getAsJsonObject("workHoliday")).collect(Collectors.toList());
    }

    private JsonObject leave(String id) {
        // Finds the workHoliday whose id matches. get fails with NoSuchElementException if none
        // does.
        return leaves().stream().filter(holiday -> holiday.get("id").getAsString().equals(id)).findFirst().get();
    }

    private void addUser(String userId, String username, String realname, String parentId) {
        // Copies user 2's stored record so the new user has every field, then overrides identity,
        // login and superior.
        JsonObject user = server.store.find("users", "userId", "2").deepCopy();
        user.addProperty("userId", userId);
        user.addProperty("username", username);
        // The mobile gets the user id as suffix: userId "3" gives 13800000003.
        user.addProperty("mobile", "1380000000" + userId);
        // The password follows the account-plus-"123" rule that token relies on.
        user.addProperty("password", username + "123");
        user.addProperty("realname", realname);
        // parentId sets the new user's superior, and so the first approval step.
        user.addProperty("parentId", parentId);
        server.store.table("users").add(user);
    }

    /** Asks for leave through the stand-in's HTTP API, to the user's default approvers; gives its id. */
    private String askByHttp(String account, int type, String start, String end, String reason) throws IOException {
        String token = token(account);
        StringBuilder reviewers = new StringBuilder();
        // Joins the default approvers' ids with commas and no leading comma. For ids 2 then 1 it
        // builds "2,1", which goes into the reviewerIds array.
        post("p/workHoliday/getReviewer", token, "").getAsJsonArray("data").forEach(member ->
                reviewers.append(reviewers.length() == 0 ? "" : ",").append(member.getAsJsonObject().get("userId").getAsString()));
        JsonObject answer = post("p/workHoliday/saveWorkHoliday", token, leaveBody(type, start, end, reason, reviewers.toString()));
        // Code 0 means the leave was saved. The whole answer is the failure message, to show the
        // server's reason.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    private static String leaveBody(int type, String start, String end, String reason, String reviewers) {
        // Builds the JSON text by concatenation, with an empty introduce and the fixed copy list
        // [1]. For type 2 and reviewers "1" it gives ..."reviewerIds":[1],"copyerIds":[1]}.
        return "{\"type\":" + type + ",\"startTime\":\"" + start + "\",\"endTime\":\"" + end + "\",\"introduce\":\"\",\"reason\":\""
                + reason + "\",\"reviewerIds\":[" + reviewers + "],\"copyerIds\":[1]}";
    }

    /** Logs in through the HTTP API (every seed password is the account and "123"). */
    private String token(String account) throws IOException {
        // The login answer's data carries the Admin-Token that later calls send as a header.
        JsonObject answer = post("login", null, "{\"username\":\"" + account + "\",\"password\":\"" + account + "123\"}");
        return answer.getAsJsonObject("data").get("Admin-Token").getAsString();
    }

    private JsonObject post(String path, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.address() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The server takes a form post whose single field, body, holds URL-encoded JSON.
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Login is the only call made without a token, so the header is sent only when one is
        // given.
        if (token != null) {
            connection.setRequestProperty("Admin-Token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The whole response is read as UTF-8 and parsed as one JSON object. getInputStream throws
        // IOException on an HTTP error status.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
