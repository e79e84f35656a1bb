/*
 * Shows the push_setting layout with a back button that finishes the screen, and publishes the
 * current instance in the static mContext until it is destroyed.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class PushSetting extends Activity {
    //Extra fields
    MyApplication myApplication;

    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_setting);

        myApplication = ((MyApplication) this.getApplication());

        // Overwritten by each new instance; onDestroy clears it only if it still refers to this
        // one.
        mContext = this;

        UI_UPDATE();
        CLICK_EVENT();
    }

    @Override
    protected void onDestroy() {
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }


    //클릭 이벤트 제어
    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //UI 정의
    public void UI_UPDATE(){
    }
}
