/*
 * Item spacing for a two-column grid: 10dp below every item, 10dp above items after the first two
 * positions, and side gaps that depend on the column.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterItemDecoration_2x extends RecyclerView.ItemDecoration {

    private int size10;
    private int size5;

    public AdapterItemDecoration_2x(Context context) {
        size10 = dpToPx(context, 10);
        size5 = dpToPx(context, 5);
    }

    private int dpToPx(Context context, int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // item position
        int position = parent.getChildAdapterPosition(view);

        // item count
        int itemCount = state.getItemCount();

        // The first row gets no top margin
        if (position == 0|| position == 1) {
            outRect.bottom = size10;
        } else {
            // Rows after the first therefore sit 20dp apart: the previous item's 10dp bottom plus
            // this item's 10dp top.
            outRect.bottom = outRect.top = size10;
        }

        // Needs a GridLayoutManager for this cast to succeed.
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        // Column 0 gets 10dp at the left edge and 5dp toward column 1, which mirrors it, giving
        // 10dp between the columns. Any span index above 1 keeps the zero side offsets from the
        // super call.
        if (spanIndex == 0) {
            outRect.left = size10;
            outRect.right = size5;
        } else if (spanIndex == 1) {
            outRect.left = size5;
            outRect.right = size10;
        }
    }
}
