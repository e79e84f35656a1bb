/*
 * Item spacing for a three-column grid: every item gets a 10dp bottom gap, the first three
 * positions also get 10dp on top, and the side gaps depend on the column.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterItemDecoration extends RecyclerView.ItemDecoration {

    private int size10;
    private int size5;

    public AdapterItemDecoration(Context context) {

        // Converted once here. The cast in dpToPx truncates, so at density 1.5 the 5dp value
        // becomes 7px, not 7.5.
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

        // Add top margin only for the first row
        if (position == 0 || position == 1 || position == 2) {
            outRect.top = outRect.bottom = size10;
        } else {
            outRect.bottom = size10;
        }

        // This cast requires the list to use a GridLayoutManager; other layout managers supply
        // different LayoutParams, and the cast then throws ClassCastException.
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        // The outer columns get 10dp at the screen edge and 5dp inward, so two neighbours together
        // leave 5 + 5 = 10dp between them, matching the edges.
        if (spanIndex == 0) {
            outRect.left = size10;
            outRect.right = size5;
        } else if (spanIndex == 1) {
            outRect.left = outRect.right = size5;
        } else if (spanIndex == 2) {
            outRect.left = size5;
            outRect.right = size10;
        }
    }

}
