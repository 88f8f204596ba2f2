package com.ralvobex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendancePictureActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendancePunchActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendanceRuleActivity;
import com.ralvobex.crm.utils.PhotoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.YearMonth;
import java.util.List;

/** Clock in and out (AttendancePunchFragment), the rule, the monthly statistics. */
public class AttendanceTest extends ServerTestBase {
    /** Inside the seeded rule's 300 m around 39.9087, 116.3975. */
    static final double IN_LAT = 39.9090;
    static final double IN_LNG = 116.3978;

    /** The device's location, as the Tencent location stand-in reads it. */
    static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Takes a photo through the camera screen the activity starts from its iv_take_picture. */
    static void takePhoto(Activity activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity.findViewById(R.id.iv_take_picture));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(PhotoUtils.tempFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** CRM tab → second grid's item → its screen. */
    <T extends Activity> T openDailyWork(int position, Class<T> type) {
        MainActivity main = login("admin", "admin123");
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        RecyclerView grid = main.findViewById(R.id.rcv_items2);
        click(grid.getChildAt(position));
        return next(main, type);
    }

    private JsonObject rule() {
        return server.store.config("attendanceRule").getAsJsonObject();
    }

    private AttendancePunchActivity openPunch() {
        AttendancePunchActivity punch = openDailyWork(0, AttendancePunchActivity.class);
        // A fix before the rule's answer is not checked; the next comes 15 s later.
        waitFor(() -> punch.findViewById(R.id.tv_see_rule).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> punch.findViewById(R.id.tv_in_address).getVisibility() == View.VISIBLE);
        return punch;
    }

    private List<com.google.gson.JsonObject> marks() {
        return server.store.table("workMarks");
    }

    @Test
    public void clockInWithAPhotoShowsTheResultAndStoresTheMark() throws IOException {
        rule().addProperty("onWork", "23:59");
        rule().addProperty("offWork", "00:00");
        locate(IN_LAT, IN_LNG);
        AttendancePunchActivity punch = openPunch();
        assertEquals("已进入考勤范围：北京市东城区东长安街1号", text(punch, R.id.tv_in_address));
        assertEquals("上班打卡", text(punch, R.id.tv_punch_title));
        assertEquals("未打卡", text(punch, R.id.tv_am_status));

        click(punch.findViewById(R.id.ll_work_punch));
        AttendancePictureActivity picture = next(punch, AttendancePictureActivity.class);
        takePhoto(picture);
        click(picture.findViewById(R.id.tv_commit));
        waitFor(() -> punch.findViewById(R.id.ll_punched_result).getVisibility() == View.VISIBLE);

        assertTrue(picture.isFinishing());
        assertEquals(1, marks().size());
        JsonObject mark = marks().get(0);
        assertEquals(1, mark.get("type").getAsInt());
        assertEquals(0, mark.get("status").getAsInt());
        assertEquals("北京市东城区东长安街1号", mark.get("address").getAsString());
        assertEquals(1, mark.getAsJsonArray("files").size());
        String markTime = mark.get("markTime").getAsString();
        assertEquals("上班打卡成功", text(punch, R.id.tv_result_desc));
        assertEquals("打卡时间：" + markTime.substring(11), text(punch, R.id.tv_punched_time));
        waitFor(() -> text(punch, R.id.tv_punch_title).equals("下班打卡"));
        assertEquals(markTime.substring(11, 16) + " 已打卡", text(punch, R.id.tv_am_status));
        JsonObject row = server.store.find("actionRecords", "logId", mark.get("workMarkId").getAsString());
        assertEquals("attendance", row.get("querytype").getAsString());
    }

    @Test
    public void outOfRangeThePhotoRuleRefusesToPunch() {
        locate(IN_LAT + 0.01, IN_LNG);
        AttendancePunchActivity punch = openPunch();
        assertEquals("未进入考勤范围", text(punch, R.id.tv_in_address));

        click(punch.findViewById(R.id.ll_work_punch));
        assertEquals("未进入考勤范围", lastToast());
        assertNull(shadowOf(punch).getNextStartedActivity());
    }

    @Test
    public void lateClockInAndEarlyClockOutFollowTheRuleTimes() {
        rule().addProperty("takePicture", 0);
        rule().addProperty("onWork", "00:00");
        rule().addProperty("offWork", "23:59");
        locate(IN_LAT, IN_LNG);
        AttendancePunchActivity punch = openPunch();
        assertEquals("迟到打卡", text(punch, R.id.tv_punch_title));

        click(punch.findViewById(R.id.ll_work_punch));
        waitFor(() -> text(punch, R.id.tv_punch_title).equals("早退打卡"));
        assertTrue(text(punch, R.id.tv_am_status).endsWith(" 迟到打卡"));
        click(punch.findViewById(R.id.rl_result_close));
        click(punch.findViewById(R.id.ll_work_punch));
        waitFor(() -> text(punch, R.id.tv_pm_status).endsWith(" 早退打卡"));

        assertEquals("下班打卡成功", text(punch, R.id.tv_result_desc));
        assertEquals(1, marks().get(0).get("status").getAsInt());
        assertEquals(2, marks().get(1).get("status").getAsInt());
    }

    @Test
    public void ruleScreenShowsWorkTimesAndPlace() {
        AttendancePunchActivity punch = openDailyWork(0, AttendancePunchActivity.class);
        waitFor(() -> punch.findViewById(R.id.tv_see_rule).getVisibility() == View.VISIBLE);
        click(punch.findViewById(R.id.tv_see_rule));
        AttendanceRuleActivity rule = next(punch, AttendanceRuleActivity.class);
        assertEquals("王经理", text(rule, R.id.tv_realname));
        assertEquals("工作时间：09:00 - 18:00", text(rule, R.id.tv_work_time));
        assertEquals("北京市东城区东长安街1号", text(rule, R.id.tv_address));
    }

    /** A mark of a user at "dd HH:mm" of the month. */
    private void mark(String userId, int type, YearMonth month, String dayTime) {
        JsonObject mark = new JsonObject();
        mark.addProperty("workMarkId", Integer.parseInt(server.store.nextId()));
        mark.addProperty("userId", Integer.parseInt(userId));
        mark.addProperty("type", type);
        mark.addProperty("markTime", month + "-" + dayTime + ":00");
        mark.addProperty("address", "地点" + dayTime);
        marks().add(mark);
    }

    /** Taps a day of the month the calendar shows. */
    static void tapDay(CalendarView calendar, YearMonth month, int day) {
        float weekBar = 40 * calendar.getResources().getDisplayMetrics().density;
        int index = month.atDay(1).getDayOfWeek().getValue() % 7 + day - 1;
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = weekBar + (index / 7 + 0.5f) * (calendar.getHeight() - weekBar) / 6f;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void lastMonthCountsFirstClockInAndLastClockOutOfEachDay() {
        YearMonth last = YearMonth.now().minusMonths(1);
        mark("1", 1, last, "01 08:50");
        mark("1", 1, last, "01 09:30");
        mark("1", 2, last, "01 17:30");
        mark("1", 2, last, "01 18:20");
        mark("2", 1, last, "01 08:00");
        mark("1", 1, last, "02 09:10");
        mark("1", 3, last, "02 14:00");
        mark("1", 2, last, "02 17:40");
        AttendancePunchActivity punch = openDailyWork(0, AttendancePunchActivity.class);
        click(((ViewGroup) punch.findViewById(R.id.tab_layout)).getChildAt(1));
        click(punch.findViewById(R.id.ib_last_month));
        waitFor(() -> text(punch, R.id.tv_average_hours).equals("9.0"));

        assertEquals(last.toString(), text(punch, R.id.tv_year_month));
        assertEquals("1", text(punch, R.id.tv_leave_early_count));
        RecyclerView list = punch.findViewById(R.id.rcv_items);
        waitFor(() -> list.getChildCount() == 4);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tv_punch_time)).getText())
                    .append(row.findViewById(R.id.tv_not_use).getVisibility() == View.VISIBLE ? " 无效" : "").append('\n');
        }
        assertEquals("上班 " + last + "-01 08:50:00\n上班 " + last + "-01 09:30:00 无效\n"
                + "下班 " + last + "-01 17:30:00 无效\n下班 " + last + "-01 18:20:00\n", rows.toString());

        CalendarView calendar = punch.findViewById(R.id.calendar);
        tapDay(calendar, last, 2);
        assertEquals("外", calendar.getSelectedCalendar().getScheme());
        waitFor(() -> list.getChildCount() == 3);
        tapDay(calendar, last, 1);
        assertEquals("签", calendar.getSelectedCalendar().getScheme());
    }
}
