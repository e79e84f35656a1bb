// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no registry serves:
// a View that draws the slices of its PieData as a pie or donut, with optional labels and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

/**
 * Slices start at the top and run clockwise in entry order, each taking its share of the sum of
 * the (non-negative) values. The hole radius is a percentage of the pie radius.
 */
public class PieChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    /**
     * Only the on/off state is kept here and onDraw never draws a description, whereas
     * MPAndroidChart draws the text of an enabled description in a corner of the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private PieEntry highlighted;

    private float holeRadiusPercent = 50f;
    private float centerTextSizePx;
    private boolean drawHole = true;
    private boolean drawRoundedSlices;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private boolean drawSlicesUnderHole;

    private final float density;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        centerTextSizePx = sp(12);
        holePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(12));
        legendTextPaint.setColor(Color.BLACK);
        legendTextPaint.setTextSize(sp(11));
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(sp(12));
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Text size, in sp, of the centre text; the chart is given no centre text, so it shows none. */
    public void setCenterTextSize(float sizeSp) {
        // The size is stored but nothing reads it, because onDraw draws no centre text at all.
        centerTextSizePx = sp(sizeSp);
    }

    /** The hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /** Pulls the entry's slice out of the pie; null clears the highlight. */
    public void highlightValue(PieEntry entry) {
        // The entry object itself is stored and matched by identity in onDraw, so an equal but
        // separate PieEntry is not pulled out; MPAndroidChart highlights through a Highlight
        // object, or an x value with a data-set index, instead.
        highlighted = entry;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** With a hole, draws each slice as a band with rounded ends. */
    public void setDrawRoundedSlices(boolean enabled) {
        drawRoundedSlices = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    /** Slice values are shown as percentages of the total instead of the raw values. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        // The flag is stored only: onDraw draws no centre text whichever way it is set, unlike
        // MPAndroidChart, which draws the centre text while this is on.
        drawCenterText = enabled;
        invalidate();
    }

    /** true: slices are full sectors with the hole painted over them; false: slices are rings around the hole. */
    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
        invalidate();
    }

    /**
     * Drawing is all this view does; it has no touch handling, so unlike MPAndroidChart's PieChart
     * it neither rotates nor highlights a slice when tapped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        PieDataSet set = data == null ? null : data.getDataSet();
        List<PieEntry> entries = set == null ? null : set.getValues();
        if (entries == null || entries.isEmpty()) {
            canvas.drawText(NO_DATA_TEXT, (left + right) / 2, (top + bottom) / 2, noDataPaint);
            return;
        }

        float legendHeight = legend.isEnabled() ? drawLegend(canvas, set, entries, left, right, bottom) : 0;
        float areaBottom = bottom - legendHeight;
        float highlightOffset = 8 * density;
        float cx = (left + right) / 2;
        float cy = (top + areaBottom) / 2;
        float radius = Math.min(right - left, areaBottom - top) / 2 - highlightOffset;
        if (radius <= 0) {
            return;
        }
        float holeRadius = drawHole ? radius * Math.max(0f, Math.min(100f, holeRadiusPercent)) / 100f : 0f;

        float total = 0;
        for (PieEntry e : entries) {
            total += Math.max(0f, e.getValue());
        }
        if (total <= 0) {
            canvas.drawText(NO_DATA_TEXT, cx, cy, noDataPaint);
            return;
        }

        float angle = -90f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.max(0f, e.getValue()) / total * 360f;
            if (sweep > 0) {
                float r = radius;
                float ox = cx;
                float oy = cy;
                if (e == highlighted) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    ox += (float) Math.cos(mid) * highlightOffset;
                    oy += (float) Math.sin(mid) * highlightOffset;
                }
                slicePaint.setColor(set.getColor(i));
                drawSlice(canvas, ox, oy, r, holeRadius, angle, sweep);
            }
            angle += sweep;
        }

        // Only the hole is painted; MPAndroidChart also draws a translucent circle around the hole
        // by default, which this stub leaves out.
        if (drawHole && holeRadius > 0) {
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }

        drawLabels(canvas, set, entries, total, cx, cy, radius, holeRadius);
    }

    private void drawSlice(Canvas canvas, float cx, float cy, float radius, float holeRadius, float start, float sweep) {
        if (drawRoundedSlices && holeRadius > 0) {
            float band = radius - holeRadius;
            float mid = (radius + holeRadius) / 2;
            oval.set(cx - mid, cy - mid, cx + mid, cy + mid);
            slicePaint.setStyle(Paint.Style.STROKE);
            slicePaint.setStrokeWidth(band);
            slicePaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(oval, start, sweep, false, slicePaint);
            slicePaint.setStyle(Paint.Style.FILL);
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (holeRadius <= 0 || drawSlicesUnderHole) {
            if (sweep >= 360f) {
                canvas.drawCircle(cx, cy, radius, slicePaint);
            } else {
                canvas.drawArc(oval, start, sweep, true, slicePaint);
            }
            return;
        }
        path.reset();
        path.arcTo(oval, start, Math.min(sweep, 359.99f));
        RectF inner = new RectF(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
        path.arcTo(inner, start + Math.min(sweep, 359.99f), -Math.min(sweep, 359.99f));
        path.close();
        canvas.drawPath(path, slicePaint);
    }

    /** Entry labels and/or values in the middle of each slice's band. */
    private void drawLabels(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total,
                            float cx, float cy, float radius, float holeRadius) {
        // Values and entry labels share the white labelPaint, whereas MPAndroidChart draws values
        // in the data set's value colour, black unless set.
        boolean values = set.isDrawValuesEnabled();
        if (!values && !drawEntryLabels) {
            return;
        }
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float labelRadius = holeRadius > 0 ? (radius + holeRadius) / 2 : radius * 0.65f;
        float angle = -90f;
        for (PieEntry e : entries) {
            float sweep = Math.max(0f, e.getValue()) / total * 360f;
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float x = cx + (float) Math.cos(mid) * labelRadius;
                float y = cy + (float) Math.sin(mid) * labelRadius;
                String valueText = null;
                if (values) {
                    valueText = usePercentValues
                            ? String.format(Locale.getDefault(), "%.1f %%", Math.max(0f, e.getValue()) / total * 100f)
                            : formatValue(e.getValue());
                }
                String label = drawEntryLabels ? e.getLabel() : null;
                if (valueText != null && label != null) {
                    canvas.drawText(label, x, y - fm.descent, labelPaint);
                    canvas.drawText(valueText, x, y - fm.ascent, labelPaint);
                } else {
                    String text = valueText != null ? valueText : label;
                    if (text != null) {
                        canvas.drawText(text, x, y + lineHeight / 2 - fm.descent, labelPaint);
                    }
                }
            }
            angle += sweep;
        }
    }

    /** Draws the legend rows (colour square and label per entry) at the bottom; returns their height. */
    private float drawLegend(Canvas canvas, PieDataSet set, List<PieEntry> entries, float left, float right, float bottom) {
        Paint.FontMetrics fm = legendTextPaint.getFontMetrics();
        float lineHeight = (fm.descent - fm.ascent) + 4 * density;
        float square = 8 * density;
        float gap = 4 * density;
        float itemGap = 10 * density;

        int rows = 1;
        float x = left;
        for (PieEntry e : entries) {
            float w = square + gap + legendTextPaint.measureText(labelOf(e)) + itemGap;
            if (x + w > right && x > left) {
                rows++;
                x = left;
            }
            x += w;
        }
        float height = rows * lineHeight;
        float rowTop = bottom - height;

        x = left;
        for (int i = 0; i < entries.size(); i++) {
            String text = labelOf(entries.get(i));
            float w = square + gap + legendTextPaint.measureText(text) + itemGap;
            if (x + w > right && x > left) {
                rowTop += lineHeight;
                x = left;
            }
            float middle = rowTop + lineHeight / 2;
            slicePaint.setStyle(Paint.Style.FILL);
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, middle - square / 2, x + square, middle + square / 2, slicePaint);
            canvas.drawText(text, x + square + gap, middle - (fm.ascent + fm.descent) / 2, legendTextPaint);
            x += w;
        }
        return height;
    }

    private static String labelOf(PieEntry e) {
        return e.getLabel() == null ? "" : e.getLabel();
    }

    private static String formatValue(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
