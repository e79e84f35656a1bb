package com.lanvevan.interior_price.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.R;

/**
 * Loading dialog: the progress image with an optional text under it. Callers make the window
 * background transparent and use Dialog's show, dismiss and isShowing.
 */
public class CustomProgressDialog extends Dialog {

    public TextView loading_text;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        ImageView progress_img = new ImageView(context);
        progress_img.setImageResource(R.drawable.progress_img);
        layout.addView(progress_img);

        //로딩 문구 (기본은 비어 있음)
        loading_text = new TextView(context);
        loading_text.setGravity(Gravity.CENTER);
        layout.addView(loading_text);

        setContentView(layout);
    }
}
