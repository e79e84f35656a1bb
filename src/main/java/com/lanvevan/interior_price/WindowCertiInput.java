/*
 * Collects a verification code in a dimmed, title-less dialog window and hands it to the
 * find-ID/password screen. The launching intent's "type" extra picks the target: "id" sends the
 * code to find_id_cnk, any other value to find_pass_cnk. Both are reached through the static
 * FindIdPass.FindidpwContext, so that screen must still exist when submit is pressed. Cancel, and
 * a submit that is not empty, both close this window.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class WindowCertiInput extends Activity {

    LinearLayout p_certi_cencel, p_certi_submit;
    EditText p_certi_edit;

    String type;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped on Android 8.0 (API 26) only; on every other version
        // they pass through to the framework.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Assigning flags replaces the window's default flags with FLAG_DIM_BEHIND alone, and
        // dimAmount 0.7 darkens the screen beneath to 70%.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.7f;
        getWindow().setAttributes(params);

        setContentView(R.layout.window_certi_input);

        // A tap outside the window does nothing, so a stray touch cannot discard a code being
        // typed.
        setFinishOnTouchOutside(false);

        p_certi_edit = (EditText) findViewById(R.id.p_certi_edit);

        p_certi_submit = (LinearLayout) findViewById(R.id.p_certi_submit);
        p_certi_cencel = (LinearLayout) findViewById(R.id.p_certi_cencel);

        type = getIntent().getStringExtra("type");

        p_certi_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed only for this emptiness test, so "  " counts as empty. The
                // text passed on below is the original, spaces included.
                if(p_certi_edit.getText().toString().replace(" ","").equals("")) {
                    Toast.makeText(WindowCertiInput.this,"인증번호를 입력하세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    // The launcher must supply the "type" extra, because equals is called on it
                    // with no default.
                    if(type.equals("id")) {
                        ((FindIdPass) FindIdPass.FindidpwContext).find_id_cnk(p_certi_edit.getText().toString());
                    }
                    else {
                        ((FindIdPass) FindIdPass.FindidpwContext).find_pass_cnk(p_certi_edit.getText().toString());
                    }
                    // Runs after whichever lookup was called, so the window closes on every
                    // non-empty submit.
                    finish();
                }
            }
        });
        p_certi_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
