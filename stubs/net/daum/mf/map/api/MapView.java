// Stand-in for the Kakao/Daum map SDK's MapView (net.daum.mf.map.api), which no registry serves: a
// tile-less map view that keeps its centre, zoom level and POI items, draws them and reports events.
package net.daum.mf.map.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map has no tiles: it paints a plain background with a grid that moves with the map, and the
 * POI items at their projected positions. Positions use a spherical mercator projection; the scale
 * is {@link #METRES_PER_DP_AT_LEVEL_0} ground metres per dp at level 0 and doubles with each level
 * (Kakao levels: a larger level is further out).
 */
public class MapView extends View {

    public enum MapType {
        Standard
    }

    public interface MapViewEventListener {
        void onMapViewInitialized(MapView mapView);

        void onMapViewCenterPointMoved(MapView mapView, MapPoint mapCenterPoint);

        void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);

        void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);

        void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);

        void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);

        void onMapViewDragStarted(MapView mapView, MapPoint mapPoint);

        void onMapViewDragEnded(MapView mapView, MapPoint mapPoint);

        void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint);
    }

    public interface POIItemEventListener {
        void onPOIItemSelected(MapView mapView, MapPOIItem poiItem);

        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem);

        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem,
                                              MapPOIItem.CalloutBalloonButtonType buttonType);

        void onDraggablePOIItemMoved(MapView mapView, MapPOIItem poiItem, MapPoint newMapPoint);
    }

    private static final int MIN_ZOOM_LEVEL = -2;
    private static final int MAX_ZOOM_LEVEL = 14;
    private static final double METRES_PER_DP_AT_LEVEL_0 = 0.5;
    private static final double EARTH_RADIUS = 6378137.0;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;
    private static final long MOVE_ANIMATION_MS = 300;

    private String daumMapApiKey;
    private MapType mapType = MapType.Standard;
    private MapViewEventListener mapViewEventListener;
    private POIItemEventListener poiItemEventListener;

    private final List<MapPOIItem> poiItems = new ArrayList<MapPOIItem>();
    private final Map<Integer, Bitmap> resourceImages = new HashMap<Integer, Bitmap>();
    private MapPOIItem selectedItem;
    private boolean balloonShown;

    // The centre in mercator metres; the default is Seoul City Hall.
    private double centerX = mercatorX(126.9780);
    private double centerY = mercatorY(37.5665);
    private int zoomLevel = 4;

    private boolean laidOut;
    private boolean initialized;
    private boolean initPosted;
    private ValueAnimator moveAnimator;
    private int moveGeneration;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean dragging;
    private boolean movedByGesture;
    private float pinchScale = 1f;

    private final float density;
    private final Paint backgroundPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint balloonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint balloonBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint balloonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private final Runnable initializedRunnable = new Runnable() {
        @Override
        public void run() {
            initPosted = false;
            initialized = true;
            if (mapViewEventListener != null) {
                mapViewEventListener.onMapViewInitialized(MapView.this);
            }
        }
    };

    public MapView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;

        backgroundPaint.setColor(0xFFF1EEE8);
        gridPaint.setColor(0xFFDCD7CD);
        gridPaint.setStrokeWidth(Math.max(1f, density));
        pinDotPaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(2 * density);
        balloonPaint.setColor(Color.WHITE);
        balloonBorderPaint.setStyle(Paint.Style.STROKE);
        balloonBorderPaint.setColor(0xFF9E9E9E);
        balloonBorderPaint.setStrokeWidth(density);
        balloonTextPaint.setColor(0xFF212121);
        balloonTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                handleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mapViewEventListener != null) {
                    mapViewEventListener.onMapViewDoubleTapped(MapView.this, pointAt(e.getX(), e.getY()));
                }
                if (zoomAround(e.getX(), e.getY(), zoomLevel - 1)) {
                    movedByGesture = true;
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mapViewEventListener != null) {
                    mapViewEventListener.onMapViewLongPressed(MapView.this, pointAt(e.getX(), e.getY()));
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    MotionEvent start = e1 != null ? e1 : e2;
                    if (mapViewEventListener != null) {
                        mapViewEventListener.onMapViewDragStarted(MapView.this, pointAt(start.getX(), start.getY()));
                    }
                }
                double scale = mercatorMetresPerPixel();
                centerX += distanceX * scale;
                centerY = clampMercatorY(centerY - distanceY * scale);
                movedByGesture = true;
                invalidate();
                fireCenterPointMoved();
                return true;
            }
        });

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                pinchScale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinchScale *= detector.getScaleFactor();
                if (pinchScale >= 2f) {
                    pinchScale /= 2f;
                    if (zoomAround(detector.getFocusX(), detector.getFocusY(), zoomLevel - 1)) {
                        movedByGesture = true;
                    }
                } else if (pinchScale <= 0.5f) {
                    pinchScale *= 2f;
                    if (zoomAround(detector.getFocusX(), detector.getFocusY(), zoomLevel + 1)) {
                        movedByGesture = true;
                    }
                }
                return true;
            }
        });
    }

    public void setDaumMapApiKey(String apiKey) {
        // The key is only stored and never read in this stub, unlike the Kakao SDK's MapView,
        // which uses the app key to authorise access to its map service.
        this.daumMapApiKey = apiKey;
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;
        invalidate();
    }

    /** Once the view is attached and laid out, the listener gets onMapViewInitialized (once, posted). */
    public void setMapViewEventListener(MapViewEventListener listener) {
        this.mapViewEventListener = listener;
        deliverInitializedIfReady();
    }

    public void setPOIItemEventListener(POIItemEventListener listener) {
        this.poiItemEventListener = listener;
    }

    // ------------------------------------------------------------------ POI items

    public void addPOIItem(MapPOIItem poiItem) {
        if (poiItem == null || poiItems.contains(poiItem)) {
            return;
        }
        poiItems.add(poiItem);
        poiItem.owner = this;
        invalidate();
    }

    public void removePOIItem(MapPOIItem poiItem) {
        if (poiItem == null || !poiItems.remove(poiItem)) {
            return;
        }
        poiItem.owner = null;
        if (selectedItem == poiItem) {
            selectedItem = null;
            balloonShown = false;
        }
        invalidate();
    }

    public void removeAllPOIItems() {
        for (MapPOIItem item : poiItems) {
            item.owner = null;
        }
        poiItems.clear();
        selectedItem = null;
        balloonShown = false;
        invalidate();
    }

    /**
     * Circles can only come from addCircle, which this stand-in does not offer (the app never adds
     * one), so the map holds no circles and there is nothing to remove.
     */
    public void removeAllCircles() {
    }

    /**
     * Selects an item that is on the map and opens its balloon (its item name). Like a selection
     * made in code in the SDK, this does not call onPOIItemSelected; only a tap on the item does.
     */
    public void selectPOIItem(MapPOIItem poiItem, boolean animated) {
        if (poiItem == null || !poiItems.contains(poiItem)) {
            return;
        }
        selectedItem = poiItem;
        balloonShown = true;
        invalidate();
    }

    // ------------------------------------------------------------------ camera

    public void setMapCenterPointAndZoomLevel(MapPoint mapPoint, int zoomLevel, boolean animated) {
        MapPoint.GeoCoordinate geo = mapPoint.getMapPointGeoCoord();
        moveCamera(mercatorX(geo.longitude), mercatorY(geo.latitude), zoomLevel, animated);
    }

    public void setZoomLevel(int zoomLevel, boolean animated) {
        moveCamera(centerX, centerY, zoomLevel, animated);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /** The area the view shows; a view that has no size yet counts as 1080x1920 pixels. */
    public MapPointBounds getMapPointBounds() {
        return new MapPointBounds(pointAt(0, viewHeight()), pointAt(viewWidth(), 0));
    }

    /**
     * Sets the zoom level at once (it is an integer) and moves the centre, animated when asked and
     * the view is on screen. Listeners get zoom-changed, centre-moved and then move-finished.
     */
    private void moveCamera(final double targetX, double targetY, int level, boolean animated) {
        cancelMove();
        final int generation = ++moveGeneration;
        level = clampLevel(level);
        final double toY = clampMercatorY(targetY);
        boolean zoomChanged = level != zoomLevel;
        boolean centerChanged = targetX != centerX || toY != centerY;
        if (!zoomChanged && !centerChanged) {
            return;
        }
        if (zoomChanged) {
            zoomLevel = level;
            invalidate();
            if (mapViewEventListener != null) {
                mapViewEventListener.onMapViewZoomLevelChanged(this, zoomLevel);
                if (generation != moveGeneration) {
                    return;
                }
            }
        }
        if (!centerChanged) {
            fireMoveFinished();
            return;
        }
        if (!animated || !isAttachedToWindow() || getWidth() == 0 || getHeight() == 0) {
            centerX = targetX;
            centerY = toY;
            invalidate();
            fireCenterPointMoved();
            if (generation == moveGeneration) {
                fireMoveFinished();
            }
            return;
        }
        final double fromX = centerX;
        final double fromY = centerY;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(MOVE_ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                centerX = fromX + (targetX - fromX) * f;
                centerY = fromY + (toY - fromY) * f;
                invalidate();
                fireCenterPointMoved();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (moveAnimator == animator) {
                    moveAnimator = null;
                }
                if (!cancelled) {
                    fireMoveFinished();
                }
            }
        });
        moveAnimator = animator;
        animator.start();
    }

    /** Changes the level while keeping the map point under (x, y) in place. */
    private boolean zoomAround(float x, float y, int level) {
        level = clampLevel(level);
        if (level == zoomLevel) {
            return false;
        }
        cancelMove();
        double focusX = centerX + (x - viewWidth() / 2.0) * mercatorMetresPerPixel();
        double focusY = centerY - (y - viewHeight() / 2.0) * mercatorMetresPerPixel();
        double ratio = Math.pow(2, level - zoomLevel);
        zoomLevel = level;
        centerX = focusX + (centerX - focusX) * ratio;
        centerY = clampMercatorY(focusY + (centerY - focusY) * ratio);
        invalidate();
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewZoomLevelChanged(this, zoomLevel);
        }
        fireCenterPointMoved();
        return true;
    }

    private void cancelMove() {
        if (moveAnimator != null) {
            ValueAnimator animator = moveAnimator;
            moveAnimator = null;
            animator.cancel();
        }
    }

    private void fireCenterPointMoved() {
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewCenterPointMoved(this, centerPoint());
        }
    }

    private void fireMoveFinished() {
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewMoveFinished(this, centerPoint());
        }
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            laidOut = true;
            deliverInitializedIfReady();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        deliverInitializedIfReady();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelMove();
        if (initPosted) {
            removeCallbacks(initializedRunnable);
            initPosted = false;
        }
        super.onDetachedFromWindow();
    }

    private void deliverInitializedIfReady() {
        if (initialized || initPosted || !laidOut || !isAttachedToWindow() || mapViewEventListener == null) {
            return;
        }
        initPosted = true;
        post(initializedRunnable);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        ViewParent parent = getParent();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelMove();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            if (dragging) {
                dragging = false;
                if (mapViewEventListener != null) {
                    mapViewEventListener.onMapViewDragEnded(this, pointAt(event.getX(), event.getY()));
                }
            }
            if (movedByGesture) {
                movedByGesture = false;
                fireMoveFinished();
            }
        }
        return true;
    }

    private void handleTap(float x, float y) {
        if (selectedItem != null && balloonShown) {
            RectF balloon = balloonRect(selectedItem);
            if (balloon != null && balloon.contains(x, y)) {
                if (poiItemEventListener != null) {
                    poiItemEventListener.onCalloutBalloonOfPOIItemTouched(this, selectedItem);
                }
                return;
            }
        }
        MapPOIItem hit = itemAt(x, y);
        if (hit != null) {
            selectedItem = hit;
            balloonShown = hit.showCalloutBalloonOnTouch;
            invalidate();
            if (poiItemEventListener != null) {
                poiItemEventListener.onPOIItemSelected(this, hit);
            }
            return;
        }
        if (selectedItem != null) {
            selectedItem = null;
            balloonShown = false;
            invalidate();
        }
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewSingleTapped(this, pointAt(x, y));
        }
    }

    /** The top item under (x, y): the selected one (drawn last), then the others from last to first. */
    private MapPOIItem itemAt(float x, float y) {
        if (selectedItem != null) {
            RectF r = markerRect(selectedItem);
            if (r != null && r.contains(x, y)) {
                return selectedItem;
            }
        }
        for (int i = poiItems.size() - 1; i >= 0; i--) {
            MapPOIItem item = poiItems.get(i);
            if (item == selectedItem) {
                continue;
            }
            RectF r = markerRect(item);
            if (r != null && r.contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Only a flat background and a grid that moves with the centre are painted here; the SDK's
        // MapView shows downloaded map tiles instead.
        canvas.drawRect(0, 0, w, h, backgroundPaint);
        drawGrid(canvas, w, h);

        for (MapPOIItem item : poiItems) {
            if (item != selectedItem) {
                drawItem(canvas, item, w, h);
            }
        }
        if (selectedItem != null) {
            drawItem(canvas, selectedItem, w, h);
            if (balloonShown) {
                drawBalloon(canvas, selectedItem);
            }
        }
    }

    /** Grid lines every 1, 2 or 5 times a power of ten metres, at least 96 dp apart. */
    private void drawGrid(Canvas canvas, int w, int h) {
        double scale = mercatorMetresPerPixel();
        double minStep = 96 * density * scale;
        double step = Math.pow(10, Math.floor(Math.log10(minStep)));
        if (step * 2 >= minStep) {
            step *= 2;
        } else if (step * 5 >= minStep) {
            step *= 5;
        } else {
            step *= 10;
        }
        if (!(step > 0) || Double.isInfinite(step)) {
            return;
        }
        double left = centerX - w / 2.0 * scale;
        double top = centerY + h / 2.0 * scale;
        int lines = 0;
        for (double mx = Math.floor(left / step) * step; lines < 500; mx += step, lines++) {
            float sx = screenX(mx);
            if (sx > w) {
                break;
            }
            canvas.drawLine(sx, 0, sx, h, gridPaint);
        }
        lines = 0;
        for (double my = Math.ceil(top / step) * step; lines < 500; my -= step, lines++) {
            float sy = screenY(my);
            if (sy > h) {
                break;
            }
            canvas.drawLine(0, sy, w, sy, gridPaint);
        }
    }

    private void drawItem(Canvas canvas, MapPOIItem item, int w, int h) {
        if (item.mapPoint == null) {
            return;
        }
        MapPoint.GeoCoordinate geo = item.mapPoint.getMapPointGeoCoord();
        float x = screenX(mercatorX(geo.longitude));
        float y = screenY(mercatorY(geo.latitude));
        if (x < -w || x > 2 * w || y < -h || y > 2 * h) {
            return;
        }
        Bitmap image = markerImage(item);
        RectF r = markerRect(item);
        if (image != null) {
            canvas.drawBitmap(image, null, r, bitmapPaint);
        } else {
            drawPin(canvas, x, y, pinColor(item), item == selectedItem);
        }
    }

    private void drawPin(Canvas canvas, float x, float y, int color, boolean selected) {
        float headRadius = 10 * density;
        float height = 30 * density;
        float cy = y - height + headRadius;
        pinPaint.setColor(color);
        path.reset();
        path.moveTo(x, y);
        path.lineTo(x - headRadius * 0.8f, cy + headRadius * 0.6f);
        path.lineTo(x + headRadius * 0.8f, cy + headRadius * 0.6f);
        path.close();
        canvas.drawPath(path, pinPaint);
        canvas.drawCircle(x, cy, headRadius, pinPaint);
        canvas.drawCircle(x, cy, headRadius * 0.4f, pinDotPaint);
        if (selected) {
            canvas.drawCircle(x, cy, headRadius, outlinePaint);
        }
    }

    private void drawBalloon(Canvas canvas, MapPOIItem item) {
        // The balloon is always the item name in a white rounded box. The SDK's MapView can
        // instead show the view returned by a CalloutBalloonAdapter set on it, and this stub never
        // asks such an adapter for a view.
        RectF r = balloonRect(item);
        if (r == null) {
            return;
        }
        float radius = 6 * density;
        float arrow = 6 * density;
        canvas.drawRoundRect(r, radius, radius, balloonPaint);
        canvas.drawRoundRect(r, radius, radius, balloonBorderPaint);
        path.reset();
        path.moveTo(r.centerX() - arrow, r.bottom);
        path.lineTo(r.centerX(), r.bottom + arrow);
        path.lineTo(r.centerX() + arrow, r.bottom);
        path.close();
        canvas.drawPath(path, balloonPaint);
        Paint.FontMetrics fm = balloonTextPaint.getFontMetrics();
        float baseline = r.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(item.itemName, r.left + 8 * density, baseline, balloonTextPaint);
    }

    /** The marker type in effect: the selected type for the selected item when it has one. */
    private MapPOIItem.MarkerType effectiveType(MapPOIItem item) {
        if (item == selectedItem && item.selectedMarkerType != null) {
            return item.selectedMarkerType;
        }
        return item.markerType;
    }

    /** The custom image when the marker type in effect is CustomImage and the item has one. */
    private Bitmap markerImage(MapPOIItem item) {
        if (effectiveType(item) != MapPOIItem.MarkerType.CustomImage) {
            return null;
        }
        if (item.customImageBitmap != null) {
            return item.customImageBitmap;
        }
        if (item.customImageResourceId != 0) {
            Integer key = item.customImageResourceId;
            Bitmap bitmap = resourceImages.get(key);
            if (bitmap == null && !resourceImages.containsKey(key)) {
                try {
                    bitmap = BitmapFactory.decodeResource(getResources(), item.customImageResourceId);
                } catch (RuntimeException e) {
                    bitmap = null;
                }
                resourceImages.put(key, bitmap);
            }
            return bitmap;
        }
        return null;
    }

    /** A pin stands in when there is no image: red for RedPin, blue otherwise. */
    private int pinColor(MapPOIItem item) {
        MapPOIItem.MarkerType type = effectiveType(item);
        if (type == MapPOIItem.MarkerType.CustomImage) {
            type = item.markerType;
        }
        return type == MapPOIItem.MarkerType.RedPin ? 0xFFE8453C : 0xFF2D7BF4;
    }

    /** The screen rectangle the item's marker covers, or null when it has no point. */
    private RectF markerRect(MapPOIItem item) {
        if (item.mapPoint == null) {
            return null;
        }
        MapPoint.GeoCoordinate geo = item.mapPoint.getMapPointGeoCoord();
        float x = screenX(mercatorX(geo.longitude));
        float y = screenY(mercatorY(geo.latitude));
        Bitmap image = markerImage(item);
        RectF r = new RectF();
        if (image != null) {
            float scale = 1f;
            int bitmapDensity = image.getDensity();
            if (item.customImageAutoscale && bitmapDensity != Bitmap.DENSITY_NONE) {
                scale = getResources().getDisplayMetrics().densityDpi / (float) bitmapDensity;
            }
            float bw = image.getWidth() * scale;
            float bh = image.getHeight() * scale;
            r.left = x - item.customImageAnchorX * bw;
            r.top = y - item.customImageAnchorY * bh;
            r.right = r.left + bw;
            r.bottom = r.top + bh;
        } else {
            float headRadius = 10 * density;
            r.set(x - headRadius, y - 30 * density, x + headRadius, y);
        }
        return r;
    }

    /** The balloon above the item's marker, or null when the item has no name to show. */
    private RectF balloonRect(MapPOIItem item) {
        if (item.itemName == null || item.itemName.length() == 0) {
            return null;
        }
        RectF marker = markerRect(item);
        if (marker == null) {
            return null;
        }
        Paint.FontMetrics fm = balloonTextPaint.getFontMetrics();
        float textWidth = balloonTextPaint.measureText(item.itemName);
        float width = textWidth + 16 * density;
        float height = (fm.descent - fm.ascent) + 12 * density;
        float bottom = marker.top - 8 * density;
        return new RectF(marker.centerX() - width / 2, bottom - height, marker.centerX() + width / 2, bottom);
    }

    // ------------------------------------------------------------------ projection

    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
    }

    /** Mercator metres per pixel at the centre latitude for the current level. */
    private double mercatorMetresPerPixel() {
        double groundMetresPerPixel = METRES_PER_DP_AT_LEVEL_0 * Math.pow(2, zoomLevel) / density;
        double cos = Math.cos(Math.toRadians(latitudeOf(centerY)));
        return groundMetresPerPixel / Math.max(cos, 0.01);
    }

    private float screenX(double mercX) {
        return (float) (viewWidth() / 2.0 + (mercX - centerX) / mercatorMetresPerPixel());
    }

    private float screenY(double mercY) {
        return (float) (viewHeight() / 2.0 - (mercY - centerY) / mercatorMetresPerPixel());
    }

    private MapPoint pointAt(float x, float y) {
        double scale = mercatorMetresPerPixel();
        double mx = centerX + (x - viewWidth() / 2.0) * scale;
        double my = centerY - (y - viewHeight() / 2.0) * scale;
        return MapPoint.mapPointWithGeoCoordAndScreen(latitudeOf(my), longitudeOf(mx), x, y);
    }

    private MapPoint centerPoint() {
        return MapPoint.mapPointWithGeoCoordAndScreen(latitudeOf(centerY), longitudeOf(centerX),
                viewWidth() / 2f, viewHeight() / 2f);
    }

    private static int clampLevel(int level) {
        return Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, level));
    }

    private static double clampMercatorY(double y) {
        double limit = mercatorY(MAX_LATITUDE);
        return Math.max(-limit, Math.min(limit, y));
    }

    private static double mercatorX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static double longitudeOf(double mercX) {
        double lng = Math.toDegrees(mercX / EARTH_RADIUS);
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        return lng;
    }

    private static double latitudeOf(double mercY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercY / EARTH_RADIUS)) - Math.PI / 2);
    }
}
