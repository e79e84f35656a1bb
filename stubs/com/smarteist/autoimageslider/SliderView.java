// Stand-in for autoimageslider's SliderView (com.smarteist.autoimageslider), which no registry serves:
// shows one page of its adapter at a time, with page dots, swipe, slide animation and auto cycling.
package com.smarteist.autoimageslider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout {

    /** Auto cycling goes to the previous page; any other direction value goes to the next one. */
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;

    private static final long PAGE_ANIMATION_MS = 400;
    private static final long INDICATOR_ANIMATION_MS = 250;

    private SliderViewAdapter<?> adapter;
    private final SparseArray<SliderViewAdapter.ViewHolder> holders = new SparseArray<SliderViewAdapter.ViewHolder>();
    private int currentPosition;
    private View currentPage;
    private ValueAnimator pageAnimator;

    private IndicatorAnimations indicatorAnimation = IndicatorAnimations.NONE;
    private SliderAnimations transformAnimation;
    private boolean indicatorVisible = true;
    private int indicatorSelectedColor = Color.WHITE;
    private int indicatorUnselectedColor = Color.GRAY;
    private float indicatorPosition;
    private ValueAnimator indicatorAnimator;
    private DrawController.ClickListener indicatorClickListener;

    private boolean autoCycle;
    private int autoCycleDirection;
    private int scrollTimeInSec = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final float density;
    private final int touchSlop;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean indicatorTouch;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildPages();
        }
    };

    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle) {
                return;
            }
            // Every direction other than LEFT moves to the next page here, wrapping from the last
            // page to the first. The library's back-and-forth mode, which reverses at the first
            // and last page, has no counterpart in this stub.
            if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
                slideToPreviousPosition();
            } else {
                slideToNextPosition();
            }
            scheduleCycle();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        if (adapter != null) {
            adapter.unregisterObserver(observer);
        }
        adapter = sliderAdapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        currentPosition = 0;
        indicatorPosition = 0;
        rebuildPages();
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
        invalidate();
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        invalidate();
    }

    /** The time each page stays before auto cycling moves on. */
    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
        if (autoCycle) {
            scheduleCycle();
        }
    }

    public void startAutoCycle() {
        autoCycle = true;
        scheduleCycle();
    }

    /** false stops auto cycling; true (re)starts it. */
    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (autoCycle) {
            scheduleCycle();
        } else {
            handler.removeCallbacks(cycleRunnable);
        }
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    public void setCurrentPagePosition(int position) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        position = wrap(position, count);
        showPage(position, Integer.signum(position - currentPosition));
    }

    /** Next page; after the last page comes the first. */
    public void slideToNextPosition() {
        int count = pageCount();
        if (count > 1) {
            showPage(wrap(currentPosition + 1, count), 1);
        }
    }

    /** Previous page; before the first page comes the last. */
    public void slideToPreviousPosition() {
        int count = pageCount();
        if (count > 1) {
            showPage(wrap(currentPosition - 1, count), -1);
        }
    }

    // ------------------------------------------------------------------ pages

    private int pageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private static int wrap(int position, int count) {
        return ((position % count) + count) % count;
    }

    private void rebuildPages() {
        finishPageAnimation();
        removeAllViews();
        holders.clear();
        currentPage = null;
        int count = pageCount();
        if (count == 0) {
            currentPosition = 0;
            indicatorPosition = 0;
            invalidate();
            return;
        }
        currentPosition = Math.min(currentPosition, count - 1);
        indicatorPosition = currentPosition;
        showPage(currentPosition, 0);
        invalidate();
    }

    private View pageView(int position) {
        SliderViewAdapter.ViewHolder holder = holders.get(position);
        if (holder == null) {
            holder = createAndBind(adapter, this, position);
            holders.put(position, holder);
        }
        return holder.itemView;
    }

    private static <VH extends SliderViewAdapter.ViewHolder> VH createAndBind(SliderViewAdapter<VH> adapter,
                                                                              ViewGroup parent, int position) {
        VH holder = adapter.onCreateViewHolder(parent);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Shows the page; direction 1 slides it in from the right, -1 from the left, 0 swaps at once. */
    private void showPage(int position, int direction) {
        if (position == currentPosition && currentPage != null && currentPage.getParent() == this) {
            return;
        }
        finishPageAnimation();
        int oldPosition = currentPosition;
        final View oldPage = currentPage;
        final View newPage = pageView(position);
        currentPosition = position;
        currentPage = newPage;
        if (newPage.getParent() != this) {
            ViewParent parent = newPage.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newPage);
            }
            addView(newPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        moveIndicator(oldPosition, position);
        if (oldPage == null || oldPage == newPage) {
            return;
        }
        final int width = getWidth();
        if (transformAnimation == null || direction == 0 || width == 0 || !isAttachedToWindow()) {
            removeView(oldPage);
            return;
        }
        final int dir = direction;
        newPage.setTranslationX(dir * width);
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PAGE_ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                oldPage.setTranslationX(-dir * width * f);
                newPage.setTranslationX(dir * width * (1f - f));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(oldPage);
                oldPage.setTranslationX(0);
                newPage.setTranslationX(0);
                if (pageAnimator == animator) {
                    pageAnimator = null;
                }
            }
        });
        pageAnimator = animator;
        animator.start();
    }

    private void finishPageAnimation() {
        if (pageAnimator != null) {
            pageAnimator.end();
            pageAnimator = null;
        }
    }

    // ------------------------------------------------------------------ auto cycle

    private void scheduleCycle() {
        handler.removeCallbacks(cycleRunnable);
        if (autoCycle && isAttachedToWindow()) {
            handler.postDelayed(cycleRunnable, Math.max(1, scrollTimeInSec) * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleRunnable);
        finishPageAnimation();
        if (indicatorAnimator != null) {
            indicatorAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ indicator

    private void moveIndicator(int from, int to) {
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
            indicatorAnimator = null;
        }
        if (indicatorAnimation != IndicatorAnimations.WORM || !isAttachedToWindow()) {
            indicatorPosition = to;
            invalidate();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(INDICATOR_ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        indicatorAnimator = animator;
        animator.start();
    }

    /**
     * Dot radius, spacing and the bottom-centre placement are fixed in this stub. The library's
     * SliderView also has setters for indicator radius, padding, margin, gravity and orientation,
     * which this stub does not have.
     */
    private float dotRadius() {
        return 3 * density;
    }

    private float dotSpacing() {
        return 12 * density;
    }

    private float firstDotX(int count) {
        return getWidth() / 2f - (count - 1) * dotSpacing() / 2f;
    }

    private float dotY() {
        return getHeight() - 12 * density - dotRadius();
    }

    /** The index of the dot at (x, y), or -1. */
    private int indicatorIndexAt(float x, float y) {
        int count = pageCount();
        if (!indicatorVisible || count == 0) {
            return -1;
        }
        float spacing = dotSpacing();
        float startX = firstDotX(count);
        if (Math.abs(y - dotY()) > 12 * density
                || x < startX - spacing / 2 || x > startX + (count - 1) * spacing + spacing / 2) {
            return -1;
        }
        int index = Math.round((x - startX) / spacing);
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pageCount();
        if (!indicatorVisible || count == 0) {
            return;
        }
        float startX = firstDotX(count);
        float y = dotY();
        float radius = dotRadius();
        dotPaint.setColor(indicatorUnselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * dotSpacing(), y, radius, dotPaint);
        }
        dotPaint.setColor(indicatorSelectedColor);
        canvas.drawCircle(startX + indicatorPosition * dotSpacing(), y, radius, dotPaint);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                indicatorTouch = indicatorIndexAt(downX, downY) >= 0;
                return indicatorTouch;
            case MotionEvent.ACTION_MOVE:
                return startSwipeIfHorizontal(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                indicatorTouch = indicatorIndexAt(downX, downY) >= 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                startSwipeIfHorizontal(ev);
                return true;
            case MotionEvent.ACTION_UP:
                // Unlike the library's ViewPager-based slider, pages here do not follow the finger
                // while it moves. Once a horizontal move passes the touch slop, lifting the finger
                // turns exactly one page toward the side the finger travelled, with no check of
                // distance or fling speed.
                if (swiping) {
                    if (ev.getX() < downX) {
                        slideToNextPosition();
                    } else {
                        slideToPreviousPosition();
                    }
                    scheduleCycle();
                } else if (indicatorTouch) {
                    int index = indicatorIndexAt(ev.getX(), ev.getY());
                    if (index >= 0 && indicatorClickListener != null) {
                        indicatorClickListener.onIndicatorClicked(index);
                    }
                }
                swiping = false;
                indicatorTouch = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                indicatorTouch = false;
                return true;
            default:
                return true;
        }
    }

    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (pageCount() > 1 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            indicatorTouch = false;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return swiping;
    }
}
