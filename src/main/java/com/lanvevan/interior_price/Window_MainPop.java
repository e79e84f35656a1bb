/*
 * Shows the app's pop-up images from MyApplication.dataPopups as a sliding carousel over a
 * half-dimmed screen. Each image is stored in file_maps under a key "pop_1", "pop_2" and so on.
 * Each slide carries its key in its bundle, so a tap can be traced back to its Data_popup by image
 * URL. The "today" close button saves the current day stamp under cnk_pop_up_date, and sets
 * app_auto_login, in the default SharedPreferences before closing. The plain close button only
 * finishes.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvevan.interior_price.data.Data_popup;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Window_MainPop extends Activity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    MyApplication myApplication;

    SliderLayout mDemoSlider;
    HashMap<String,String> file_maps;
    LinearLayout today_close, pop_close;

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
        // A lighter dim (0.5) than the input windows use.
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        setContentView(R.layout.window_main_pop);

        myApplication = (MyApplication) getApplication();

        mDemoSlider = (SliderLayout) findViewById(R.id.slider);

        today_close = (LinearLayout) this.findViewById(R.id.today_close);
        pop_close = (LinearLayout) this.findViewById(R.id.pop_close);

        today_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The preferences are opened through MainActivity's static context, so this is
                    // the same default file MainActivity reads. Any exception is printed and the
                    // window still closes.
                    SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.mContext).edit();
                    String time = today();
                    pref.putBoolean("app_auto_login", true);
                    pref.putString("cnk_pop_up_date", time);
                    // commit writes synchronously, so the stamp is stored before finish runs.
                    pref.commit();

                }catch (Exception e) {e.printStackTrace();}
                finish();
            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        file_maps = new HashMap<String, String>();
        // Keys are 1-based, so list index 0 becomes "pop_1". Each index gets a distinct key, so
        // file_maps.size() equals the list size.
        for(int i = 0 ; i < MyApplication.dataPopups.size(); i++){
            file_maps.put("pop_"+(i+1),MyApplication.dataPopups.get(i).img_url);
        }

        // Walks the same 1-based keys, so slides appear in list order.
        for(int i = 0; i < file_maps.size(); i++) {
            DefaultSliderView textSliderView = new DefaultSliderView(this);
            textSliderView
                    .image(file_maps.get("pop_"+(i+1)))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);

            // remember which popup this slide shows
            textSliderView.bundle(new Bundle());
            // The bundle attached just above carries the slide's key under "extra", which
            // onSliderClick reads back.
            textSliderView.getBundle()
                    .putString("extra","pop_"+(i+1));

            mDemoSlider.addSlider(textSliderView);
        }
        // Default page transition, page indicator centred at the bottom, and description animation
        // on each slide.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.addOnPageChangeListener(this);
    }

    /** The day stamp kept as cnk_pop_up_date; MainActivity compares it to show the pop-up. */
    static String today() {
        // Only the two-digit day of the month, for example "07" on the 7th of any month, so the
        // same day in another month gives the same stamp.
        return new SimpleDateFormat("dd", Locale.KOREA).format(new Date());
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Falls back to an empty Data_popup when no URL matches. If URLs repeat, the first
        // matching entry in the list wins.
        Data_popup data = new Data_popup();
        for(Data_popup popup : MyApplication.dataPopups) {
            if(popup.img_url.equals(file_maps.get(slider.getBundle().get("extra")))) {
                data = popup;
                break;
            }
        }
        // The chosen pop-up's cfg_val1 and cfg_val2 are only logged, and the tap then closes the
        // window.
        myApplication.Log_message("data", data.cfg_val1 + " / " + data.cfg_val2);

        finish();
    }

    /**
     * The page callbacks are required by OnPageChangeListener and do nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
