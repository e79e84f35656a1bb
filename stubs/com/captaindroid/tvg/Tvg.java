// Stand-in for the Tvg text-gradient helper (com.captaindroid.tvg), which no registry serves: paints a
// TextView's text with a left-to-right linear gradient.
package com.captaindroid.tvg;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

public final class Tvg {

    private Tvg() {
    }

    /**
     * Sets a horizontal gradient from startColor to endColor over the width of the current text,
     * starting where the text starts when the view is already laid out.
     */
    public static void change(TextView textView, int startColor, int endColor) {
        TextPaint paint = textView.getPaint();
        CharSequence text = textView.getText();
        float textWidth = paint.measureText(text, 0, text.length());
        float start = 0;
        Layout layout = textView.getLayout();
        if (layout != null && layout.getLineCount() > 0) {
            start = layout.getLineLeft(0);
            textWidth = Math.max(textWidth, layout.getLineWidth(0));
        }
        float end = start + Math.max(1f, textWidth);
        paint.setShader(new LinearGradient(start, 0, end, 0,
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
