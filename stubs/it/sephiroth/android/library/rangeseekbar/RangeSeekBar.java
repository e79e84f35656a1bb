// Stand-in for the sephiroth RangeSeekBar (it.sephiroth.android.library.rangeseekbar), which no registry
// serves: a seek bar with a start and an end thumb over 0..max; a touch drags the nearer thumb.
package it.sephiroth.android.library.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onProgressChanged(RangeSeekBar seekBar, int progressStart, int progressEnd, boolean fromUser);

        void onStartTrackingTouch(RangeSeekBar seekBar);

        void onStopTrackingTouch(RangeSeekBar seekBar);
    }

    private static final int THUMB_NONE = 0;
    private static final int THUMB_START = 1;
    private static final int THUMB_END = 2;
    /** Both thumbs are under the finger; the first move decides which one follows it. */
    private static final int THUMB_EITHER = 3;

    private int max = 100;
    private int progressStart = 0;
    private int progressEnd = 100;
    private OnRangeSeekBarChangeListener listener;
    private int draggedThumb = THUMB_NONE;

    private final float density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only View's own attributes take effect in this stub. The library also reads its range
     * settings, such as the start and end progress, from XML styled attributes, which this
     * constructor ignores.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Track and thumb colours and sizes are fixed here, where the library draws its track and
        // thumbs from themable drawables and styles.
        trackPaint.setColor(0xFFD6D6D6);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFF652C90);
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setColor(0xFF652C90);
        thumbBorderPaint.setStrokeWidth(2 * density);
    }

    /** Sets the top of the range (the bottom is 0) and pulls the thumbs inside it. */
    public void setMax(int max) {
        this.max = Math.max(0, max);
        applyProgress(progressStart, progressEnd, false);
        invalidate();
    }

    /** Moves both thumbs (clamped to 0..max, start not past end); the listener hears fromUser=false. */
    public void setProgress(int start, int end) {
        applyProgress(start, end, false);
    }

    public int getProgressStart() {
        return progressStart;
    }

    public int getProgressEnd() {
        return progressEnd;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void applyProgress(int start, int end, boolean fromUser) {
        int newEnd = clamp(end, 0, max);
        int newStart = clamp(start, 0, newEnd);
        if (newStart == progressStart && newEnd == progressEnd) {
            return;
        }
        progressStart = newStart;
        progressEnd = newEnd;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progressStart, progressEnd, fromUser);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // ------------------------------------------------------------------ geometry

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius() + 2 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius() - 2 * density;
    }

    private float xOf(int progress) {
        float width = trackRight() - trackLeft();
        return max == 0 ? trackLeft() : trackLeft() + width * progress / max;
    }

    private int progressAt(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0 || max == 0) {
            return 0;
        }
        return clamp(Math.round((x - trackLeft()) / width * max), 0, max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = Math.round(2 * thumbRadius() + 8 * density) + getPaddingTop() + getPaddingBottom();
        int desiredWidth = Math.round(200 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        float startX = xOf(progressStart);
        float endX = xOf(progressEnd);
        canvas.drawLine(startX, cy, endX, cy, rangePaint);
        drawThumb(canvas, startX, cy, draggedThumb == THUMB_START || draggedThumb == THUMB_EITHER);
        drawThumb(canvas, endX, cy, draggedThumb == THUMB_END || draggedThumb == THUMB_EITHER);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        float r = pressed ? thumbRadius() * 1.2f : thumbRadius();
        canvas.drawCircle(x, y, r, thumbPaint);
        canvas.drawCircle(x, y, r, thumbBorderPaint);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedThumb = nearestThumb(x);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                dragTo(x);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragTo(x);
                }
                draggedThumb = THUMB_NONE;
                setPressed(false);
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    /** The thumb closer to x; when both sit on the same spot, the one on the side of x. */
    private int nearestThumb(float x) {
        float startX = xOf(progressStart);
        float endX = xOf(progressEnd);
        float toStart = Math.abs(x - startX);
        float toEnd = Math.abs(x - endX);
        if (toStart < toEnd) {
            return THUMB_START;
        }
        if (toEnd < toStart) {
            return THUMB_END;
        }
        if (x < startX) {
            return THUMB_START;
        }
        return x > startX ? THUMB_END : THUMB_EITHER;
    }

    private void dragTo(float x) {
        if (draggedThumb == THUMB_EITHER) {
            float at = xOf(progressStart);
            if (x < at) {
                draggedThumb = THUMB_START;
            } else if (x > at) {
                draggedThumb = THUMB_END;
            } else {
                return;
            }
        }
        int value = progressAt(x);
        if (draggedThumb == THUMB_START) {
            applyProgress(Math.min(value, progressEnd), progressEnd, true);
        } else if (draggedThumb == THUMB_END) {
            applyProgress(progressStart, Math.max(value, progressStart), true);
        }
    }
}
