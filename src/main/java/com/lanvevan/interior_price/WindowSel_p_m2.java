/*
 * Dialog window for entering a floor area, either in pyeong or in square metres. The "type" extra
 * chooses the unit: "p" is pyeong, and any other value is square metres. The field is pre-filled
 * from "input_val". On submit it clears both of MatDetail's area buttons, writes the text into the
 * one for the chosen unit, and calls calBuyFnc to recompute. All of this goes through the static
 * MatDetail.mContext.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WindowSel_p_m2 extends Activity {
    LinearLayout cancel_btn, submit_btn;
    String type;
    /**
     * The caller's previous value. An empty string or "0" counts as no value, so the field stays
     * empty and shows its hint.
     */
    public String input_val = "";

    EditText val_edit;
    TextView title_name;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.7f;
        getWindow().setAttributes(params);

        setContentView(R.layout.window_size_input);

        setFinishOnTouchOutside(false);

        title_name = (TextView) findViewById(R.id.title_name);
        val_edit = (EditText) findViewById(R.id.val_edit);
        submit_btn = (LinearLayout) findViewById(R.id.submit_btn);
        cancel_btn = (LinearLayout) findViewById(R.id.cancel_btn);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Both extras must be supplied, because UI_UPDATE calls equals on type and on input_val.
        input_val = intent.getStringExtra("input_val");

        UI_UPDATE();

        CLICK_EVENT();
    }
    public void UI_UPDATE() {
        if(type.equals("p")) {
            title_name.setText("평수 입력");
            val_edit.setHint("평수 입력");
        }
        else {
            title_name.setText("제곱미터 입력");
            val_edit.setHint(getResources().getString(R.string.m2)+" 입력");
        }
        // For example, input_val "32" pre-fills 32, while "0" leaves the field blank.
        if(!input_val.equals("") && !input_val.equals("0")) {
            val_edit.setText(input_val);
        }
    }
    public void CLICK_EVENT() {
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MatDetail)MatDetail.mContext).input_p_btn.setText("");
                ((MatDetail)MatDetail.mContext).input_m2_btn.setText("");
                // Both buttons were cleared just before, so only the unit entered now keeps a
                // value: entering pyeong wipes the square-metre value, and the reverse. The text
                // goes through as typed, empty included.
                if(type.equals("p")) {
                    ((MatDetail)MatDetail.mContext).input_p_btn.setText(val_edit.getText().toString());
                }
                else {
                    ((MatDetail)MatDetail.mContext).input_m2_btn.setText(val_edit.getText().toString());
                }
                ((MatDetail) MatDetail.mContext).calBuyFnc();

                // Closes only after MatDetail has recalculated with the new value.
                finish();
            }
        });
    }
}
