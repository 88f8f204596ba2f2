// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), drawn as a plain View: only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

/**
 * A map without tiles: a plain background with the markers (a red pin and its title) and the
 * my-location point (the style's icon in a circle of the fix's accuracy), placed by Web Mercator
 * projection around the camera target at the camera zoom and turned by its bearing. Tilt is not
 * drawn.
 */
public class MapView extends View {
    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    /** Lifecycle calls of the host; a drawn view has nothing to start, resume, pause or stop. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Turns the location layer off, which deactivates the location source. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** World size in pixels at the camera zoom (256 dp tiles). */
    private double worldSize() {
        return 256 * density() * Math.pow(2, map.getCameraPosition().zoom);
    }

    /** Position in the world image, each coordinate 0..1. */
    private static double[] project(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        double x = (latLng.longitude + 180) / 360;
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{x, y};
    }

    private PointF toScreen(LatLng latLng) {
        double[] p = project(latLng);
        double[] c = project(map.getCameraPosition().target);
        double size = worldSize();
        return new PointF((float) (getWidth() / 2.0 + (p[0] - c[0]) * size),
                (float) (getHeight() / 2.0 + (p[1] - c[1]) * size));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(242, 239, 233));
        CameraPosition camera = map.getCameraPosition();
        int count = canvas.save();
        canvas.rotate(-camera.bearing, getWidth() / 2f, getHeight() / 2f);

        Location location = map.getMyLocation();
        if (location != null) {
            drawMyLocation(canvas, location);
        }
        float d = density();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * d);
        for (Marker marker : map.getMarkers()) {
            LatLng position = marker.getOptions().getPosition();
            if (position == null) {
                continue;
            }
            PointF p = toScreen(position);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(229, 57, 53));
            canvas.drawCircle(p.x, p.y - 8 * d, 6 * d, paint);
            canvas.drawLine(p.x, p.y - 8 * d, p.x, p.y, paint);
            String title = marker.getOptions().getTitle();
            if (title != null) {
                paint.setColor(Color.rgb(51, 51, 51));
                canvas.drawText(title, p.x, p.y - 18 * d, paint);
            }
        }
        canvas.restoreToCount(count);
    }

    private void drawMyLocation(Canvas canvas, Location location) {
        MyLocationStyle style = map.getMyLocationStyle();
        PointF p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
        float d = density();
        // Metres per pixel at this latitude: the equator's 40075016.686 m spread over the world size.
        double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(location.getLatitude())) / worldSize();
        float radius = (float) (location.getAccuracy() / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.getFillColor());
        canvas.drawCircle(p.x, p.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        paint.setColor(style.getStrokeColor());
        canvas.drawCircle(p.x, p.y, radius, paint);

        BitmapDescriptor icon = style.getIcon();
        Drawable drawable = icon == null ? null : icon.getDrawable(getContext());
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (20 * d);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (20 * d);
            drawable.setBounds((int) p.x - w / 2, (int) p.y - h / 2, (int) p.x + w / 2, (int) p.y + h / 2);
            drawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(47, 111, 228));
            canvas.drawCircle(p.x, p.y, 6 * d, paint);
        }
    }
}
