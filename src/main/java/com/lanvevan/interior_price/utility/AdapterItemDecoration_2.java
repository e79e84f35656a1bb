/*
 * Item spacing that applies the same four offsets, given in dp, to every item regardless of
 * position.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterItemDecoration_2 extends RecyclerView.ItemDecoration {

    private Context context;
    private final int top_val, bottom_val, left_val, right_val;

    /**
     * Values are stored in dp and converted on each getItemOffsets call, so they follow the
     * current display metrics.
     */
    public AdapterItemDecoration_2(Context context, int top_val, int bottom_val, int left_val, int right_val) {
        this.context = context;
        this.top_val = top_val;
        this.bottom_val = bottom_val;
        this.left_val = left_val;
        this.right_val = right_val;
    }

    private int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Each side is set on its own. For example, a top of 8 at density 3.0 gives 24px, and the
        // bottom and top offsets of adjacent items add together.
        outRect.top = dpToPx(context, top_val);
        outRect.bottom = dpToPx(context, bottom_val);
        outRect.left = dpToPx(context, left_val);
        outRect.right = dpToPx(context, right_val);
    }
}
