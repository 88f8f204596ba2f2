package stubcheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.widget.MyLineChart;
import com.ralvobex.crm.widget.marker.DetailsMarkerView;
import com.ralvobex.crm.widget.marker.PositionMarker;
import com.ralvobex.crm.widget.marker.RoundMarker;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StubsBCheckTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    @Test
    public void calendar() {
        Context ctx = RuntimeEnvironment.getApplication();
        CalendarView cv = new CalendarView(ctx, null);
        List<String> events = new ArrayList<>();
        cv.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar c, boolean isClick) {
                events.add(c.toString() + ":" + isClick);
            }
        });
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(now.get(java.util.Calendar.YEAR), cv.getCurYear());
        assertEquals(now.get(java.util.Calendar.MONTH) + 1, cv.getCurMonth());
        assertEquals(now.get(java.util.Calendar.DAY_OF_MONTH), cv.getSelectedCalendar().getDay());
        cv.scrollToNext(true);
        java.util.Calendar next = (java.util.Calendar) now.clone();
        next.set(java.util.Calendar.DAY_OF_MONTH, 1);
        next.add(java.util.Calendar.MONTH, 1);
        assertEquals(1, cv.getSelectedCalendar().getDay());
        assertEquals(next.get(java.util.Calendar.MONTH) + 1, cv.getSelectedCalendar().getMonth());
        assertTrue(events.get(0).endsWith("01:false"));

        // scheme on the 3rd of the shown month, then draw
        com.haibin.calendarview.Calendar s = new com.haibin.calendarview.Calendar();
        s.setYear(cv.getSelectedCalendar().getYear());
        s.setMonth(cv.getSelectedCalendar().getMonth());
        s.setDay(3);
        s.setScheme("外");
        s.setSchemeColor(0xFFFF6700);
        java.util.Map<String, com.haibin.calendarview.Calendar> map = new java.util.HashMap<>();
        map.put(s.toString(), s);
        cv.setSchemeDate(map);
        cv.update();
        layout(cv, 1080, 1200);
        Bitmap bmp = Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888);
        cv.draw(new Canvas(bmp));

        // tap a cell in the last row's first column area -> some day or nothing; tap on a day in row 2
        float density = ctx.getResources().getDisplayMetrics().density;
        float weekBar = 40 * density;
        float rowH = (1200 - weekBar) / 6;
        tap(cv, 1080 / 7f * 3.5f, weekBar + rowH * 2.5f);
        String last = events.get(events.size() - 1);
        assertTrue(last, last.endsWith(":true"));
        System.out.println("calendar events " + events);

        cv.scrollToCurrent();
        assertEquals(now.get(java.util.Calendar.DAY_OF_MONTH), cv.getSelectedCalendar().getDay());
        cv.setMonthViewScrollable(false);
        cv.scrollToPre(true);
        cv.scrollToPre(true);
    }

    @Test
    public void chart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyLineChart chart = new MyLineChart(activity, null);
        activity.setContentView(chart);
        List<Entry> values = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Entry e = new Entry(i, i * 10);
            e.setData("2024年3月" + (i + 1) + "日");
            values.add(e);
            labels.add("3月" + (i + 1) + "日");
        }
        LineDataSet set = new LineDataSet(values, "Label");
        set.setDrawCircles(false);
        set.setColor(0xFFFF6700);
        set.setLineWidth(1f);
        set.setDrawFilled(true);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.getXAxis().setGranularity(1f);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setAxisMaximum(set.getYMax() * 1.5f);
        assertEquals(60f, set.getYMax(), 0);
        List<Highlight> selected = new ArrayList<>();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selected.add(h);
                if (chart.isMarkerAllNull()) {
                    DetailsMarkerView mv = new DetailsMarkerView(activity);
                    mv.setChartView(chart);
                    chart.setDetailsMarkerView(mv);
                    chart.setPositionMarker(new PositionMarker(activity));
                    chart.setRoundMarker(new RoundMarker(activity));
                    chart.highlightValue(h);
                }
            }

            @Override
            public void onNothingSelected() {
                selected.add(null);
            }
        });
        LineData data = new LineData(set);
        data.setDrawValues(false);
        chart.setData(data);
        layout(chart, 1080, 700);
        Bitmap bmp = Bitmap.createBitmap(1080, 700, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bmp));
        // tap near the right end -> last entry
        tap(chart, 1070, 300);
        assertEquals(1, selected.size());
        assertEquals(6f, selected.get(0).getX(), 0);
        assertFalse(chart.isMarkerAllNull());
        chart.draw(new Canvas(bmp));
        tap(chart, 1070, 300);
        assertNull(selected.get(1));
    }

    @Test
    public void video() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(activity);
        root.addView(player, new FrameLayout.LayoutParams(1080, 600));
        activity.setContentView(root);
        String url = "http://crm.example/video/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 10));
        List<String> events = new ArrayList<>();
        new GSYVideoOptionBuilder().setUrl(url).setVideoTitle("t").setIsTouchWiget(true).setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String u, Object... objects) {
                        events.add("prepared");
                    }

                    @Override
                    public void onAutoComplete(String u, Object... objects) {
                        events.add("complete");
                    }

                    @Override
                    public void onPlayError(String u, Object... objects) {
                        events.add("error");
                    }

                    @Override
                    public void onEnterFullscreen(String u, Object... objects) {
                        events.add("enter");
                    }

                    @Override
                    public void onQuitFullscreen(String u, Object... objects) {
                        events.add("quit");
                    }
                }).setLockClickListener((v, lock) -> events.add("lock" + lock)).build(player);
        player.setSeekOnStart(30000);
        player.getCurrentPlayer().setSeekOnStart(30000);
        player.getCurrentPlayer().startPlayLogic();
        assertTrue(player.isInPlayingState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(events.toString(), events.contains("prepared"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        long pos = player.getCurrentPositionWhenPlaying();
        System.out.println("video position " + pos);
        assertTrue("pos " + pos, pos >= 30000);
        player.onVideoPause();
        player.onVideoResume(false);
        player.startWindowFullscreen(activity, true, true);
        assertNotNull(player.getFullWindowPlayer());
        assertSame(player.getFullWindowPlayer(), player.getCurrentPlayer());
        assertTrue(GSYVideoManager.backFromWindowFull(activity));
        assertFalse(GSYVideoManager.backFromWindowFull(activity));
        assertNull(player.getFullWindowPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120000));
        assertTrue(events.toString(), events.contains("complete"));
        System.out.println("video events " + events + " final pos " + player.getCurrentPositionWhenPlaying());
        player.release();

        // unknown source -> error
        StandardGSYVideoPlayer p2 = new StandardGSYVideoPlayer(activity);
        List<String> e2 = new ArrayList<>();
        new GSYVideoOptionBuilder().setUrl("http://nowhere/x.mp4").setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String u, Object... objects) {
                e2.add("error");
            }
        }).build(p2);
        p2.startPlayLogic();
        idle();
        assertEquals(Arrays.asList("error"), e2);
        assertFalse(p2.isInPlayingState());
    }

    @Test
    public void location() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9);
        l.setLongitude(116.4);
        l.setAccuracy(30);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        List<TencentLocation> got = new ArrayList<>();
        TencentLocationListener listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                assertEquals(TencentLocation.ERROR_OK, error);
                got.add(location);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        TencentLocationManager m = TencentLocationManager.getInstance(app);
        assertNull(m.getLastKnownLocation());
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(15000);
        m.requestLocationUpdates(request, listener);
        idle();
        assertEquals(1, got.size());
        assertEquals(39.9, got.get(0).getLatitude(), 1e-9);
        assertNotNull(got.get(0).getAddress());
        assertNotNull(m.getLastKnownLocation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        assertEquals(2, got.size());
        m.removeUpdates(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertEquals(2, got.size());

        // map with location source
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity, null);
        activity.setContentView(mapView);
        TencentMap map = mapView.getMap();
        List<String> src = new ArrayList<>();
        LocationSource.OnLocationChangedListener[] holder = new LocationSource.OnLocationChangedListener[1];
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener l2) {
                src.add("activate");
                holder[0] = l2;
            }

            @Override
            public void deactivate() {
                src.add("deactivate");
            }
        });
        map.setMyLocationEnabled(true);
        map.setMyLocationStyle(new MyLocationStyle().strokeColor(Color.TRANSPARENT).fillColor(0x66FF6801).myLocationType(2));
        holder[0].onLocationChanged(l);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.9, 116.4), 17, 30, 0)));
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(39.901, 116.401)).title("目标"));
        layout(mapView, 1080, 800);
        Bitmap bmp = Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bmp));
        marker.remove();
        mapView.onDestroy();
        assertEquals(Arrays.asList("activate", "deactivate"), src);
    }

    @Test
    public void search() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> titles = new ArrayList<>();
        SuggestionParam sp = new SuggestionParam("站", "北京");
        sp.pageSize(10);
        sp.pageIndex(1);
        new TencentSearch(ctx).suggestion(sp, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject o) {
                for (SuggestionResultObject.SuggestionData d : ((SuggestionResultObject) o).data) {
                    titles.add(d.title);
                }
            }

            @Override
            public void onFailure(int statusCode, String s, Throwable t) {
            }
        });
        assertTrue(titles.isEmpty());
        idle();
        System.out.println("suggest " + titles);
        assertEquals("北京站", titles.get(0));
        assertTrue(titles.contains("杭州东站"));

        List<String> found = new ArrayList<>();
        HttpResponseListener<BaseObject> l = new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject o) {
                for (SearchResultObject.SearchResultData d : ((SearchResultObject) o).data) {
                    found.add(d.title + "@" + d.latLng.latitude);
                }
            }

            @Override
            public void onFailure(int statusCode, String s, Throwable t) {
            }
        };
        SearchParam p = new SearchParam("塔", new SearchParam.Region("广东省广州市").autoExtend(true));
        p.pageSize(10);
        p.pageIndex(1);
        new TencentSearch(ctx).search(p, l);
        idle();
        assertEquals(1, found.size());
        found.clear();
        new TencentSearch(ctx).search(new SearchParam("塔", new SearchParam.Region("浙江省杭州市").autoExtend(true)), l);
        idle();
        assertEquals(2, found.size());
        found.clear();
        SearchParam p2 = new SearchParam("塔", new SearchParam.Region("北京").autoExtend(true));
        p2.pageIndex(2);
        new TencentSearch(ctx).search(p2, l);
        idle();
        assertEquals(0, found.size());
    }
}
