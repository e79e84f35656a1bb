/*
 * Line background span that draws a row of small dots just below a text line, one dot per entry in
 * the colour array.
 */
package com.lanvevan.interior_price.utility;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CustmMultipleDotSpan implements LineBackgroundSpan {
    private final float radius;

    /**
     * A colour of 0 means the dot is drawn with the paint's existing colour.
     */
    private int [] color = new int[]{0};

    public CustmMultipleDotSpan() {
        this.radius = 3.0f;
        this.color[0]= 0;
    }

    public CustmMultipleDotSpan(float radius) {
        this.radius = radius;
        this.color[0]= 0;
    }

    public CustmMultipleDotSpan(float radius, int [] color) {
        this.radius = radius;
        // The array is stored by reference, so later changes the caller makes to it show up in the
        // next draw.
        this.color = color;
    }
    public CustmMultipleDotSpan(int color) {
        this.radius = 3.0f;
        this.color[0] = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        final int save_color = paint.getColor();
        // At most five dots, 20px apart, centred below the line
        final int size = this.color.length <= 5 ? this.color.length : 5;
        // The first dot sits (size - 1) * 10px right of centre, and each later dot sits 20px
        // further left; with three colours the offsets are +20, 0 and -20.
        final int block_length = (size - 1) * -10;
        for (int round = 0; round < size; round++) {
            int ncolor = color[round];
            if (ncolor != 0) {

                paint.setColor(color[round]);
            }
            canvas.drawCircle(((left + right) / 2) - block_length - (20 * round), bottom + this.radius, this.radius, paint);
            paint.setColor(save_color);
        }
    }
}
