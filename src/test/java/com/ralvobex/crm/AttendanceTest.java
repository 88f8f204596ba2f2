/*
 * Exercises the attendance screens against the seeded server: clock-in and clock-out on the punch
 * screen, the rule screen, the monthly statistics with its calendar, and out-of-office visit
 * sign-in. Tests edit the seeded attendance rule or insert marks straight into server.store before
 * opening a screen, then read results back both from views and from the "workMarks" table. Tests
 * set the device location with locate before opening a screen and supply photos through takePhoto.
 * Several steps advance the main looper by fixed durations so periodic location fixes or delayed
 * list pulls fire, and the order of these waits matters.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendancePictureActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendancePunchActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.AttendanceRuleActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.OutSignInActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.VisitSignInActivity;
import com.ralvobex.crm.ui.activity.crm.attendance.VisitSubjectAddressActivity;
import com.ralvobex.crm.ui.activity.work.AddressSelectActivity;
import com.ralvobex.crm.ui.activity.work.VisitAuditorsActivity;
import com.ralvobex.crm.ui.fragment.work.WorkFragment;
import com.ralvobex.crm.ui.fragment.work.WorkItemFragment;
import com.ralvobex.crm.utils.PhotoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

/** Clock in and out (AttendancePunchFragment), the rule, the monthly statistics, out-of-office sign-in. */
public class AttendanceTest extends ServerTestBase {
    /** Inside the seeded rule's 300 m around 39.9087, 116.3975. */
    static final double IN_LAT = 39.9090;
    /**
     * The point is 0.0003° north and east of the centre: about 33 m north and 26 m east (at this
     * latitude a degree of longitude is about 85 km), some 42 m in all, well inside 300 m.
     */
    static final double IN_LNG = 116.3978;

    /** The device's location, as the Tencent location stand-in reads it. */
    static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted first, so the screen gets fixes without a
        // permission prompt.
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
        // The camera intent the click started for a result; it is handed back unchanged in
        // receiveResult.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A small 64 by 48 JPEG is written to PhotoUtils.tempFile before the result arrives, and
        // the result carries no data intent, so the picture can only come from that file.
        try (FileOutputStream out = new FileOutputStream(PhotoUtils.tempFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Idling lets the activity handle the result before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MainActivity main;

    /** Logs in (the seed's passwords are the account + "123"), CRM tab → second grid's item → its screen. */
    <T extends Activity> T openDailyWork(String account, int position, Class<T> type) {
        // The returned MainActivity is kept in main, which workList uses later.
        main = login(account, account + "123");
        // Tab 1 is the CRM page; its second grid holds the daily work entries, picked by position
        // (0 for punching and 2 for out-of-office sign-in in these tests).
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        RecyclerView grid = main.findViewById(R.id.rcv_items2);
        click(grid.getChildAt(position));
        return next(main, type);
    }

    private JsonObject rule() {
        // Tests change this stored object before a screen loads, and the screen is then served the
        // changed rule.
        return server.store.config("attendanceRule").getAsJsonObject();
    }

    private AttendancePunchActivity openPunch() {
        AttendancePunchActivity punch = openDailyWork("admin", 0, AttendancePunchActivity.class);
        // A fix before the rule's answer is not checked; the next comes 15 s later.
        waitFor(() -> punch.findViewById(R.id.tv_see_rule).getVisibility() == View.VISIBLE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The address line appears once a fix has been checked against the rule, whether in range
        // or not.
        waitFor(() -> punch.findViewById(R.id.tv_in_address).getVisibility() == View.VISIBLE);
        return punch;
    }

    private List<com.google.gson.JsonObject> marks() {
        return server.store.table("workMarks");
    }

    @Test
    public void clockInWithAPhotoShowsTheResultAndStoresTheMark() throws IOException {
        // Work starts at 23:59 and ends at 00:00, so at almost any run time the clock-in is on
        // time and the following clock-out is not early.
        rule().addProperty("onWork", "23:59");
        rule().addProperty("offWork", "00:00");
        locate(IN_LAT, IN_LNG);
        AttendancePunchActivity punch = openPunch();
        assertEquals("已进入考勤范围：北京市东城区东长安街1号", text(punch, R.id.tv_in_address));
        assertEquals("上班打卡", text(punch, R.id.tv_punch_title));
        assertEquals("未打卡", text(punch, R.id.tv_am_status));

        // The rule as seeded requires a photo, so the punch opens the picture screen instead of
        // posting at once.
        click(punch.findViewById(R.id.ll_work_punch));
        AttendancePictureActivity picture = next(punch, AttendancePictureActivity.class);
        takePhoto(picture);
        click(picture.findViewById(R.id.tv_commit));
        waitFor(() -> punch.findViewById(R.id.ll_punched_result).getVisibility() == View.VISIBLE);

        assertTrue(picture.isFinishing());
        assertEquals(1, marks().size());
        JsonObject mark = marks().get(0);
        // Type 1 is a clock-in and status 0 means on time, with the one photo taken.
        assertEquals(1, mark.get("type").getAsInt());
        assertEquals(0, mark.get("status").getAsInt());
        assertEquals("北京市东城区东长安街1号", mark.get("address").getAsString());
        assertEquals(1, mark.getAsJsonArray("files").size());
        String markTime = mark.get("markTime").getAsString();
        assertEquals("上班打卡成功", text(punch, R.id.tv_result_desc));
        // markTime reads "yyyy-MM-dd HH:mm:ss", so for a time ending in " 09:03:12" substring(11)
        // is "09:03:12" and substring(11, 16) is "09:03".
        assertEquals("打卡时间：" + markTime.substring(11), text(punch, R.id.tv_punched_time));
        waitFor(() -> text(punch, R.id.tv_punch_title).equals("下班打卡"));
        assertEquals(markTime.substring(11, 16) + " 已打卡", text(punch, R.id.tv_am_status));
        // Each mark is also recorded as an action record whose logId is the mark's id.
        JsonObject row = server.store.find("actionRecords", "logId", mark.get("workMarkId").getAsString());
        assertEquals("attendance", row.get("querytype").getAsString());
    }

    @Test
    public void outOfRangeThePhotoRuleRefusesToPunch() {
        // 0.01° of latitude is about 1.1 km, far outside the rule's 300 m.
        locate(IN_LAT + 0.01, IN_LNG);
        AttendancePunchActivity punch = openPunch();
        assertEquals("未进入考勤范围", text(punch, R.id.tv_in_address));

        click(punch.findViewById(R.id.ll_work_punch));
        assertEquals("未进入考勤范围", lastToast());
        assertNull(shadowOf(punch).getNextStartedActivity());
    }

    @Test
    public void lateClockInAndEarlyClockOutFollowTheRuleTimes() {
        // takePicture 0 lets the punch post directly without a photo; with work from 00:00 to
        // 23:59 a clock-in now is late and a clock-out now is early.
        rule().addProperty("takePicture", 0);
        rule().addProperty("onWork", "00:00");
        rule().addProperty("offWork", "23:59");
        locate(IN_LAT, IN_LNG);
        AttendancePunchActivity punch = openPunch();
        assertEquals("迟到打卡", text(punch, R.id.tv_punch_title));

        click(punch.findViewById(R.id.ll_work_punch));
        waitFor(() -> text(punch, R.id.tv_punch_title).equals("早退打卡"));
        assertTrue(text(punch, R.id.tv_am_status).endsWith(" 迟到打卡"));
        // The result panel is closed before the second punch.
        click(punch.findViewById(R.id.rl_result_close));
        click(punch.findViewById(R.id.ll_work_punch));
        waitFor(() -> text(punch, R.id.tv_pm_status).endsWith(" 早退打卡"));

        assertEquals("下班打卡成功", text(punch, R.id.tv_result_desc));
        // Status 1 marks the late clock-in and 2 the early clock-out, in the order they were
        // stored.
        assertEquals(1, marks().get(0).get("status").getAsInt());
        assertEquals(2, marks().get(1).get("status").getAsInt());
    }

    @Test
    public void ruleScreenShowsWorkTimesAndPlace() {
        AttendancePunchActivity punch = openDailyWork("admin", 0, AttendancePunchActivity.class);
        // The rule link becomes visible once the rule has been answered.
        waitFor(() -> punch.findViewById(R.id.tv_see_rule).getVisibility() == View.VISIBLE);
        click(punch.findViewById(R.id.tv_see_rule));
        AttendanceRuleActivity rule = next(punch, AttendanceRuleActivity.class);
        assertEquals("王经理", text(rule, R.id.tv_realname));
        assertEquals("工作时间：09:00 - 18:00", text(rule, R.id.tv_work_time));
        assertEquals("北京市东城区东长安街1号", text(rule, R.id.tv_address));
    }

    /** A mark of a user at "dd HH:mm" of the month. */
    private void mark(String userId, int type, YearMonth month, String dayTime) {
        // Builds a mark row directly in the store, bypassing the app; workMarkId takes the store's
        // next id as an int.
        JsonObject mark = new JsonObject();
        mark.addProperty("workMarkId", Integer.parseInt(server.store.nextId()));
        mark.addProperty("userId", Integer.parseInt(userId));
        mark.addProperty("type", type);
        // YearMonth prints as yyyy-MM, so a dayTime of "01 08:50" gives a markTime of yyyy-MM-01
        // 08:50:00.
        mark.addProperty("markTime", month + "-" + dayTime + ":00");
        mark.addProperty("address", "地点" + dayTime);
        marks().add(mark);
    }

    /** Taps a day of the month the calendar shows. */
    static void tapDay(CalendarView calendar, YearMonth month, int day) {
        // Treats the calendar as a 40 dp week bar above six equal rows of seven Sunday-first
        // columns.
        float weekBar = 40 * calendar.getResources().getDisplayMetrics().density;
        // getValue runs from 1 for Monday to 7 for Sunday, so % 7 puts Sunday in column 0; in a
        // month starting on a Wednesday (3), day 2 has index 3 + 2 - 1 = 4, column 4 of row 0.
        int index = month.atDay(1).getDayOfWeek().getValue() % 7 + day - 1;
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        // y is the centre of row index / 7 below the week bar; index 4 gives weekBar + 0.5 ×
        // (height − weekBar) / 6.
        float y = weekBar + (index / 7 + 0.5f) * (calendar.getHeight() - weekBar) / 6f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void lastMonthCountsFirstClockInAndLastClockOutOfEachDay() {
        // For user 1, day 1 runs 08:50 to 18:20 (9.5 h) and day 2 09:10 to 17:40 (8.5 h),
        // averaging 9.0, while day 3 has no clock-out; against the seeded 09:00 to 18:00, days 2
        // and 3 start late and day 2 ends early.
        YearMonth last = YearMonth.now().minusMonths(1);
        mark("1", 1, last, "01 08:50");
        mark("1", 1, last, "01 09:30");
        mark("1", 2, last, "01 17:30");
        mark("1", 2, last, "01 18:20");
        // Another user's mark on the same day, which must not show in user 1's figures or list.
        mark("2", 1, last, "01 08:00");
        mark("1", 1, last, "02 09:10");
        mark("1", 3, last, "02 14:00");
        mark("1", 2, last, "02 17:40");
        mark("1", 1, last, "03 09:20");
        // One out-of-office mark today, in the month the screen opens on: one row and 0.0 hours.
        mark("1", 3, YearMonth.now(), String.format("%02d 08:00", LocalDate.now().getDayOfMonth()));
        AttendancePunchActivity punch = openDailyWork("admin", 0, AttendancePunchActivity.class);
        // The punch screen's second tab holds the monthly statistics.
        click(((ViewGroup) punch.findViewById(R.id.tab_layout)).getChildAt(1));
        RecyclerView list = punch.findViewById(R.id.rcv_items);
        // This month's answers first: one arriving late would overwrite last month's.
        waitFor(() -> text(punch, R.id.tv_average_hours).equals("0.0") && list.getChildCount() == 1);
        click(punch.findViewById(R.id.ib_last_month));
        waitFor(() -> text(punch, R.id.tv_average_hours).equals("9.0"));

        assertEquals(last.toString(), text(punch, R.id.tv_year_month));
        assertEquals("2", text(punch, R.id.tv_belate_count));
        assertEquals("1", text(punch, R.id.tv_leave_early_count));
        // Day 1's list holds only this user's four marks; the later clock-in and the earlier
        // clock-out of the day are flagged invalid.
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
        // Day 2 has a type 3 mark and gets the out-of-office scheme with its three rows; day 1 has
        // only clock marks and the other scheme.
        tapDay(calendar, last, 2);
        assertEquals("外", calendar.getSelectedCalendar().getScheme());
        waitFor(() -> list.getChildCount() == 3);
        tapDay(calendar, last, 1);
        assertEquals("签", calendar.getSelectedCalendar().getScheme());
    }

    /** 22 m north of 杭州东站 (30.2908, 120.2126), a place the search stand-in knows. */
    static final double STATION_LAT = 30.2910;
    /**
     * 0.0002° of latitude at about 111 km per degree is some 22 m, the distance the sign-in screen
     * shows below.
     */
    static final double STATION_LNG = 120.2126;

    private static View row(RecyclerView rows, int position) {
        // The item view of the holder bound at that adapter position.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 李四's out-of-office sign-in screen, and his visit approval 101 picked: its subjects' screen, loaded. */
    private VisitSubjectAddressActivity pickVisit(OutSignInActivity out) {
        waitFor(() -> text(out, R.id.tv_punch_status).equals("今日你还未签到"));
        click(out.findViewById(R.id.tv_visit_audit));
        VisitAuditorsActivity visits = next(out, VisitAuditorsActivity.class);
        RecyclerView rows = visits.findViewById(R.id.rcv_items);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);   // 102 was by phone
        // Selecting the only visit and sending opens its subjects, of which there are two.
        click(row(rows, 0));
        click(visits.findViewById(R.id.tv_send));
        VisitSubjectAddressActivity subjects = next(visits, VisitSubjectAddressActivity.class);
        RecyclerView subjectRows = subjects.findViewById(R.id.rcv_items);
        waitFor(() -> subjectRows.getAdapter().getItemCount() == 2);
        return subjects;
    }

    /** Picks a subject of the visit, and lets the next fix (10 s later) measure the distance to it. */
    private static void pickSubject(VisitSubjectAddressActivity subjects, int position) {
        click(row(subjects.findViewById(R.id.rcv_items), position));
        click(subjects.findViewById(R.id.tv_send));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void signInAtAVisitSubjectWhoseAddressWasMovedCountsAndIsListed() throws IOException {
        locate(STATION_LAT, STATION_LNG);
        OutSignInActivity out = openDailyWork("lisi", 2, OutSignInActivity.class);
        VisitSubjectAddressActivity subjects = pickVisit(out);
        RecyclerView rows = subjects.findViewById(R.id.rcv_items);
        assertEquals("浙江省杭州市上城区解放路8号", text(row(rows, 1), R.id.tv_address));   // no moves left
        // The first subject still has a move left, so its address is changed through the search
        // screen.
        click(row(rows, 0).findViewById(R.id.tv_adjust_address));
        AddressSelectActivity select = next(subjects, AddressSelectActivity.class);
        ((EditText) select.findViewById(R.id.et_address)).setText("杭州东站");
        RecyclerView places = select.findViewById(R.id.rcv_items);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        click(row(places, 0));
        // Its row now shows the new address with the note that one move remains, and the store
        // records editCount 1 and the chosen place's latitude.
        waitFor(() -> text(row(rows, 0), R.id.tv_address).equals("浙江省杭州市上城区天城路1号(注：可调整1次)"));
        JsonObject subject = server.store.find("actionRecords", "logId", "101").getAsJsonObject("adminRecord")
                .getAsJsonArray("customerAddressList").get(0).getAsJsonObject();
        assertEquals(1, subject.get("editCount").getAsInt());
        assertEquals("30.2908", subject.get("latitude").getAsString());

        pickSubject(subjects, 0);
        // The picked subject's name now labels the visit line.
        assertEquals("杭州市第一医院", text(out, R.id.tv_visit_audit));
        // From the device point, the subject now at 30.2908 is 22 m away, inside the sign-in
        // range.
        waitFor(() -> text(out, R.id.tv_distance).equals("距离目标拜访地址22米(已进入签到范围)"));
        click(out.findViewById(R.id.ll_work_punch));
        VisitSignInActivity sign = next(out, VisitSignInActivity.class);
        takePhoto(sign);
        ((EditText) sign.findViewById(R.id.et_remark_content)).setText("到设备科了");
        click(sign.findViewById(R.id.tv_commit));
        // The status counts today's sign-ins once the commit is answered.
        waitFor(() -> text(out, R.id.tv_punch_status).equals("今日你已签到1次"));

        assertTrue(sign.isFinishing());
        JsonObject mark = marks().get(0);
        // Type 3 is an out-of-office sign-in, tied to visit 101 and subject 301.
        assertEquals(3, mark.get("type").getAsInt());
        assertEquals("101", mark.get("recordId").getAsString());
        assertEquals("301", mark.get("recordRelId").getAsString());
        assertEquals(1, mark.getAsJsonArray("files").size());
        // The out screen's second tab counts sign-ins; the Work tab's list 3 then shows the
        // remark.
        click(((ViewGroup) out.findViewById(R.id.tab_layout)).getChildAt(1));
        waitFor(() -> text(out, R.id.tv_signin_count).equals("1"));
        View signIns = workList(3).getView();
        waitFor(() -> shows(signIns, "到设备科了"));
        assertTrue(shows(signIns, "签到备注"));
    }

    @Test
    public void signInFarFromTheSubjectIsRefused() {
        // The visit's subject lies in another city, so the measured distance is far beyond the
        // range.
        locate(IN_LAT, IN_LNG);   // Beijing
        OutSignInActivity out = openDailyWork("lisi", 2, OutSignInActivity.class);
        pickSubject(pickVisit(out), 0);
        waitFor(() -> text(out, R.id.tv_distance).endsWith("米(未进入签到范围)"));

        click(out.findViewById(R.id.ll_work_punch));
        assertEquals("未进入签到有效范围", lastToast());
        assertNull(shadowOf(out).getNextStartedActivity());
    }

    /** The Work tab's list at this index (3 考勤签到), shown (its first load waits for a pull of 550 ms). */
    private WorkItemFragment workList(int index) {
        // Work is tab 0 of MainActivity; the pager is then moved to the requested list.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0));
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(index);
        // 600 ms outlasts the list's 550 ms delayed pull.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Searches the WorkFragment's child fragments for the one whose "index" argument matches.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof WorkFragment) {
                for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (list.getArguments().getInt("index") == index) {
                        return (WorkItemFragment) list;
                    }
                }
            }
        }
        // If no child list has that index the test fails here.
        throw new AssertionError("no list " + index);
    }
}
