/*
 * Drives the study screens through Robolectric against the test server held by the base class.
 * Each test logs in, opens a screen from the CRM tab's grid, waits for server data to reach the
 * views, then checks what is shown or what the server stored. Study records are seeded straight
 * into server.store before a screen opens, so the app reads them on its first load. Video tests
 * combine real sleeps, which let the app's study timer fire, with idling of the main looper, which
 * advances the shadowed media player. The private helpers read course names, fire the search
 * action, tap chart points and build record rows.
 */
package com.ralvobex.crm;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.JsonObject;
import com.ralvobex.crm.bean.crm.CourseDegist;
import com.ralvobex.crm.bean.crm.CrmVideoDegist;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.activity.crm.study.CourseDetailActivity;
import com.ralvobex.crm.ui.activity.crm.study.VideoPlayActivity;
import com.ralvobex.crm.ui.activity.crm.study.WorkbenchHotActivity;
import com.ralvobex.crm.ui.activity.crm.study.WorkbenchStudyActivity;
import com.ralvobex.crm.ui.adapter.crm.CourseDetailAdapter;
import com.ralvobex.crm.ui.adapter.crm.WorkbenchStudyAdapter;
import com.ralvobex.crm.widget.MyLineChart;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torvetec.common.ui.widget.MyToolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Courses (search, category filter, more pages), course detail, a video and its progress, the hot list. */
public class StudyTest extends ServerTestBase {

    @Test
    public void coursesPageOnAndSearchByName() {
        // Grid position 0 opens the course list; the first page is expected to hold 10 courses.
        WorkbenchStudyActivity study = open(login("admin", "admin123"), 0, WorkbenchStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.rcv_items);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("客户拜访技巧", names(list).get(0));

        // Scrolling far past the end asks for the next page; the count going from 10 to 12 shows
        // the second page carries the last two courses.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A further scroll past the last page only toasts that nothing is left, and the count
        // stays at 12.
        list.scrollBy(0, 100000);
        waitFor(() -> "到底了，没有更多内容了".equals(lastToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // A name fragment keeps only the matching courses, in this order.
        search(study, "客户");
        waitFor(() -> names(list).equals(List.of("客户拜访技巧", "客户关系维护")));
        // A term with no match switches the multi-state view to its empty state instead of showing
        // an empty list.
        search(study, "无此课程");
        waitFor(() -> shows(study.findViewById(R.id.msv), "暂无数据"));
        ((EditText) study.findViewById(R.id.et_search_title)).setText("");
        // Once the search text is cleared, the list is expected to reappear with the unfiltered
        // first page of 10.
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void categoryFilterNarrowsTheCourses() {
        WorkbenchStudyActivity study = open(login("admin", "admin123"), 0, WorkbenchStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.rcv_items);
        MyToolbar toolbar = study.findViewById(R.id.my_toolbar);
        // The filter icon and the first page must both be ready before the filter panel is opened.
        waitFor(() -> toolbar.getRightIv().isShown() && list.getAdapter().getItemCount() == 10);
        click(toolbar.getRightIv());
        RecyclerView groups = study.findViewById(R.id.rcv_properties);
        waitFor(() -> groups.getChildCount() == 2);

        // Picking an option in the first group narrows the list to exactly these four courses.
        click(option(groups, 0, 2));
        waitFor(() -> names(list).equals(List.of("产品功能总览", "产品报价与方案", "竞品分析方法", "售后服务规范")));
        // A category's "全部" takes the courses with any of its values.
        click(option(groups, 1, 0));
        // The page refills to 10, but courses without a value in that category, such as these two,
        // stay out.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !names(list).contains("公司发展历程"));
        assertFalse(names(list).contains("企业价值观"));
    }

    @Test
    public void videoStartsWhereLeftAndReportsTheNewPosition() throws Exception {
        // Seeds two records for video 1: user 1 at 30 s yesterday and user 2 at 200 s today. The
        // resume point must come from the logged-in user's own record, not the newer one.
        server.store.table("studyRecords").add(record("1", 1, 30, 30, LocalDate.now().minusDays(1)));
        server.store.table("studyRecords").add(record("2", 1, 200, 200, LocalDate.now()));
        // The shadow player only prepares sources that have registered media info; here that is
        // 600000 ms long with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + "/files/video-1.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 100));
        WorkbenchStudyActivity study = open(login("admin", "admin123"), 0, WorkbenchStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.rcv_items);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        click(item(list, 0));
        CourseDetailActivity detail = next(study, CourseDetailActivity.class);
        waitFor(() -> shows(detail.findViewById(R.id.tv_course_name), "客户拜访技巧"));
        RecyclerView videos = detail.findViewById(R.id.rcv_videos);
        waitFor(() -> videos.getChildCount() == 2);
        assertTrue(shows(videos, "拜访中的沟通"));

        click(item(videos, 0));
        VideoPlayActivity play = next(detail, VideoPlayActivity.class);
        StandardGSYVideoPlayer player = play.findViewById(R.id.sgsyv_player);
        // Two simulated seconds cover the 100 ms preparation and the seek to the stored position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long started = player.getCurrentPositionWhenPlaying();
        // The stored 30 s is 30000 ms, and the 2 s idle lets playback run on a little, so the
        // start must fall between 30000 and 33000 ms.
        assertTrue(started + "", started >= 30000 && started < 33000);
        // The app counts study time on a real timer, 15 s a tick.
        Thread.sleep(15500);
        // The sleep lets one timer tick fire in real time. The 60 s idle then moves the shadowed
        // playback on so there is a new position to report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Whole seconds, truncated, match how the server row stores lessonLocation.
        int reached = (int) (player.getCurrentPositionWhenPlaying() / 1000);
        // Leaving through the back button makes the app send the position; the row appended after
        // the two seeds is the third.
        click(player.getBackButton());
        waitFor(() -> server.store.table("studyRecords").size() == 3);
        JsonObject sent = server.store.table("studyRecords").get(2);
        assertEquals("1", sent.get("userId").getAsString());
        assertEquals(1, sent.get("videoId").getAsInt());
        assertEquals(reached, sent.get("lessonLocation").getAsInt());
        // Only one 15 s tick passed in real time, so the reported interval is 15.
        assertEquals(15, sent.get("interval").getAsInt());
        assertTrue(play.isFinishing());

        // Reopening the course must show the new position on the first video and no record on the
        // second, proving records are read per user.
        click(item(list, 0));
        CourseDetailActivity again = next(study, CourseDetailActivity.class);
        RecyclerView videosAgain = again.findViewById(R.id.rcv_videos);
        waitFor(() -> videosAgain.getAdapter().getItemCount() == 2);
        List<CrmVideoDegist> shown = ((CourseDetailAdapter) videosAgain.getAdapter()).getData();
        assertEquals(reached, shown.get(0).getCrmVideoRecord().getLessonLocation());
        assertEquals(null, shown.get(1).getCrmVideoRecord());
    }

    @Test
    public void videoPlayedToTheEndReportsItAndAPauseStopsTheCount() throws Exception {
        // A 40000 ms video ends within the 60 s idle below, so its completion produces the report.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + "/files/video-1.mp4"),
                new ShadowMediaPlayer.MediaInfo(40000, 100));
        WorkbenchStudyActivity study = open(login("admin", "admin123"), 0, WorkbenchStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.rcv_items);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        click(item(list, 0));
        CourseDetailActivity detail = next(study, CourseDetailActivity.class);
        RecyclerView videos = detail.findViewById(R.id.rcv_videos);
        waitFor(() -> videos.getChildCount() == 2);
        click(item(videos, 0));
        VideoPlayActivity play = next(detail, VideoPlayActivity.class);
        // Left within 1.2 s of resuming: no study time is counted while away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        getInstrumentation().callActivityOnPause(play);
        // While paused, the 2 s idle and the 15.5 s sleep let a tick come due; it must not be
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(15500);
        getInstrumentation().callActivityOnResume(play);
        // After resume, one more real tick is allowed to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(15500);
        // The count is taken before playback reaches the end, so exactly one new row is expected
        // from the completion.
        int records = server.store.table("studyRecords").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> server.store.table("studyRecords").size() == records + 1);
        JsonObject sent = server.store.table("studyRecords").get(records);
        // The report at the end carries the full 40 s duration.
        assertEquals(40, sent.get("lessonLocation").getAsInt());
        // Of the two real ticks, only the one after resume counts, giving 15 rather than 30.
        assertEquals(15, sent.get("interval").getAsInt());
    }

    @Test
    public void hotListSumsTheDaysAndRanksTheUsers() {
        LocalDate today = LocalDate.now();
        // Users 1 and 2 study 30 and 45 min today, user 1 studies 20 min three days ago, and user
        // 2 studies 60 min ten days ago.
        server.store.table("studyRecords").add(record("1", 1, 600, 1800, today));
        server.store.table("studyRecords").add(record("2", 2, 600, 2700, today));
        server.store.table("studyRecords").add(record("1", 3, 600, 1200, today.minusDays(3)));
        server.store.table("studyRecords").add(record("2", 4, 600, 3600, today.minusDays(10)));
        // Grid position 1 opens the hot list.
        WorkbenchHotActivity hot = open(login("admin", "admin123"), 1, WorkbenchHotActivity.class);
        TextView total = hot.findViewById(R.id.tv_study_duration);
        RecyclerView ranking = hot.findViewById(R.id.rv_ranking_users);
        MyLineChart chart = hot.findViewById(R.id.lc_line_chart);
        // The default range leaves out the 10-day-old row: 1800 + 2700 + 1200 = 5700 s = 95 min,
        // shown as 1小时35分钟.
        waitFor(() -> "1小时35分钟".equals(total.getText().toString()));
        List<Entry> points = chart.getData().getDataSets().get(0).getEntries();
        // Seven daily points end with today at index 6, so three days ago is index 3.
        assertEquals(7, points.size());
        // The y values are minutes: today sums 30 + 45 = 75, and index 3 holds 20.
        assertEquals(75f, points.get(6).getY(), 0f);
        assertEquals(20f, points.get(3).getY(), 0f);
        // Each entry carries its day as the 年月日 label text.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                points.get(6).getData());
        waitFor(() -> ranking.getChildCount() == 2);
        // Ranking by summed minutes puts 王经理 (user 1, 30 + 20 = 50) ahead of 李四 (user 2, 45).
        assertTrue(shows(ranking.getChildAt(0), "王经理") && shows(ranking.getChildAt(0), "50分钟"));
        assertTrue(shows(ranking.getChildAt(1), "李四") && shows(ranking.getChildAt(1), "45分钟"));

        // The chart is drawn onto a bitmap once before the tap and again after it, so rendering
        // runs both without and with a highlight.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        tap(chart, points.get(6));
        // Today's point is at x 6, so tapping it highlights x 6.
        assertEquals(6f, chart.getHighlighted().getX(), 0f);
        chart.draw(canvas);

        click(((MyToolbar) hot.findViewById(R.id.my_toolbar)).getRightIv());
        RecyclerView groups = hot.findViewById(R.id.rcv_properties);
        waitFor(() -> groups.getChildCount() == 1);
        // The wider option gives 31 daily points and brings in the 60 min row: 95 + 60 = 155 min,
        // shown as 2小时35分钟.
        click(option(groups, 0, 1));
        waitFor(() -> "2小时35分钟".equals(total.getText().toString()));
        assertEquals(31, chart.getData().getDataSets().get(0).getEntries().size());
        // With 45 + 60 = 105 min, 李四 now leads at 1小时45分钟.
        waitFor(() -> shows(ranking.getChildAt(0), "李四"));
        assertTrue(shows(ranking.getChildAt(0), "1小时45分钟"));
    }

    @Test
    public void serverRefusesUnknownCoursesAndVideos() {
        login("admin", "admin123");
        // Starting the detail with an unknown course id makes the server refuse it; the app toasts
        // the error and leaves the video list empty.
        CourseDetailActivity detail = start(CourseDetailActivity.class,
                new android.content.Intent().putExtra("courseId", "99"));
        waitFor(() -> "课程不存在".equals(lastToast()));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rcv_videos)).getAdapter().getItemCount());
    }

    /** Opens the study grid's item (0 courses, 1 hot list) from the CRM tab. */
    private <T extends Activity> T open(MainActivity main, int position, Class<T> type) {
        // Tab 1 is the CRM tab; its grid rcv_items3 holds the study entries.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        RecyclerView grid = main.findViewById(R.id.rcv_items3);
        click(item(grid, position));
        return next(main, type);
    }

    /**
     * Names are read from the adapter's data, not from views, so rows that are not laid out are
     * included too.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (CourseDegist course : ((WorkbenchStudyAdapter) list.getAdapter()).getData()) {
            names.add(course.getCname());
        }
        return names;
    }

    private static void search(WorkbenchStudyActivity study, String text) {
        EditText search = study.findViewById(R.id.et_search_title);
        search.requestFocus();
        // Robolectric's activity keeps its own current focus, which the IME action reads.
        shadowOf(study).setCurrentFocus(search);
        search.setText(text);
        // Fires the search action as the keyboard would; this reads the focus set just above.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Running queued main-looper work sends the search before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MyLineChart chart, Entry entry) {
        // Maps the entry's chart values to screen pixels, so the tap lands on the point itself.
        MPPointF point = chart.getPixelForValues(entry.getX(), entry.getY());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time form a tap, which the chart turns into a
        // highlight.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject record(String userId, int videoId, int lessonLocation, int interval, LocalDate day) {
        JsonObject row = new JsonObject();
        // nextId keeps the seeded row's id distinct from existing rows.
        row.addProperty("id", server.store.nextId());
        row.addProperty("userId", userId);
        row.addProperty("videoId", videoId);
        row.addProperty("lessonLocation", lessonLocation);
        row.addProperty("interval", interval);
        // LocalDate prints as yyyy-MM-dd, so the time becomes for example 2024-05-08 09:00:00;
        // only the day matters for the daily sums.
        row.addProperty("createTime", day + " 09:00:00");
        return row;
    }
}
