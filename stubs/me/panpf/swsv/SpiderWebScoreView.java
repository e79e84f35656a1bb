// Stand-in for SpiderWebScoreView of spider-web-score-view (me.panpf.swsv), which no registry serves:
// draws a radar web of rings and axes and the scores as a filled (and optionally outlined) polygon.
package me.panpf.swsv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * One axis per score (angleCount from the layout until scores are set), the first at the top and
 * the rest clockwise; hierarchyCount rings; each score is placed at score / maxScore of the radius.
 */
public class SpiderWebScoreView extends View {

    private int angleCount;
    private int hierarchyCount;
    private float maxScore;
    private float[] scores;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scoreStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean disableScoreStroke;
    private final Path path = new Path();

    public SpiderWebScoreView(Context context) {
        this(context, null);
    }

    public SpiderWebScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpiderWebScoreView);
        try {
            angleCount = Math.max(3, a.getInt(R.styleable.SpiderWebScoreView_angleCount, 5));
            hierarchyCount = Math.max(1, a.getInt(R.styleable.SpiderWebScoreView_hierarchyCount, 5));
            maxScore = a.getFloat(R.styleable.SpiderWebScoreView_maxScore, 10f);
            linePaint.setColor(a.getColor(R.styleable.SpiderWebScoreView_lineColor, 0xFFBDBDBD));
            linePaint.setStrokeWidth(a.getDimension(R.styleable.SpiderWebScoreView_lineWidth, density));
            scorePaint.setColor(a.getColor(R.styleable.SpiderWebScoreView_scoreColor, 0x80E91E63));
            scoreStrokePaint.setColor(a.getColor(R.styleable.SpiderWebScoreView_scoreStrokeColor, 0xFFE91E63));
            scoreStrokePaint.setStrokeWidth(a.getDimension(R.styleable.SpiderWebScoreView_scoreStrokeWidth, density));
            disableScoreStroke = a.getBoolean(R.styleable.SpiderWebScoreView_disableScoreStroke, false);
        } finally {
            a.recycle();
        }
        linePaint.setStyle(Paint.Style.STROKE);
        scorePaint.setStyle(Paint.Style.FILL);
        scoreStrokePaint.setStyle(Paint.Style.STROKE);
        scoreStrokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setScoreColor(int color) {
        scorePaint.setColor(color);
        invalidate();
    }

    public void setScoreStrokeColor(int color) {
        scoreStrokePaint.setColor(color);
        invalidate();
    }

    /** Outline width of the score polygon, in pixels. */
    public void setScoreStrokeWidth(float width) {
        scoreStrokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setDisableScoreStroke(boolean disable) {
        disableScoreStroke = disable;
        invalidate();
    }

    /** The web gets one axis per score; each score is drawn at score / maxScore of the radius. */
    public void setScores(float maxScore, float[] scores) {
        this.maxScore = maxScore;
        this.scores = scores == null ? null : scores.clone();
        if (scores != null && scores.length > 0) {
            angleCount = scores.length;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desired = Math.round(200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(desired + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(desired + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        float inset = Math.max(linePaint.getStrokeWidth(), disableScoreStroke ? 0 : scoreStrokePaint.getStrokeWidth()) / 2;
        float radius = Math.min(contentWidth, contentHeight) / 2f - inset;
        if (radius <= 0 || angleCount < 1) {
            return;
        }

        for (int level = 1; level <= hierarchyCount; level++) {
            polygon(cx, cy, radius * level / hierarchyCount, null);
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < angleCount; i++) {
            double angle = angleOf(i);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                    linePaint);
        }

        if (scores == null || scores.length == 0 || maxScore <= 0) {
            return;
        }
        polygon(cx, cy, radius, scores);
        canvas.drawPath(path, scorePaint);
        if (!disableScoreStroke) {
            canvas.drawPath(path, scoreStrokePaint);
        }
    }

    /** First axis at the top, the others clockwise. */
    private double angleOf(int index) {
        return Math.toRadians(-90 + 360.0 * index / angleCount);
    }

    /** Puts into path the polygon at the radius, or at each score's share of it when scores is given. */
    private void polygon(float cx, float cy, float radius, float[] values) {
        path.reset();
        for (int i = 0; i < angleCount; i++) {
            float r = radius;
            if (values != null) {
                float value = i < values.length ? values[i] : 0f;
                r = radius * Math.max(0f, Math.min(1f, value / maxScore));
            }
            double angle = angleOf(i);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
