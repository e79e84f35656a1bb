// Stand-in for CircularLayout of spider-web-score-view (me.panpf.swsv), which no registry serves: a
// ViewGroup that places its children evenly on a circle, the first at the top, going clockwise.
package me.panpf.swsv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children are centred on a circle that fits the content area, inset by the largest child's half
 * size plus the "spacing" attribute, so that every child stays inside the layout. The angles match
 * the axes of SpiderWebScoreView (first axis at the top, clockwise).
 */
public class CircularLayout extends ViewGroup {

    private final int spacing;

    public CircularLayout(Context context) {
        this(context, null);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularLayout);
        try {
            spacing = a.getDimensionPixelSize(R.styleable.CircularLayout_spacing, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        int desired = 3 * maxChild + 2 * spacing;
        int width = resolveSize(Math.max(desired + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                widthMeasureSpec);
        int height = resolveSize(Math.max(desired + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        int count = 0;
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                count++;
                maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        if (count == 0) {
            return;
        }
        float radius = Math.max(0f, Math.min(contentWidth, contentHeight) / 2f - spacing - maxChild / 2f);

        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            double angle = Math.toRadians(-90 + 360.0 * index / count);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = Math.round(x - w / 2f);
            int top = Math.round(y - h / 2f);
            child.layout(left, top, left + w, top + h);
            index++;
        }
    }
}
