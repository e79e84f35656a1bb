/*
 * Shows two building-info tabs and swaps the selected tab's layout into the add_panel container.
 * onCreate looks up the tab views, then opens the tab given by the "tab_num" extra, or 0 if
 * absent. tabChange recolours the tab headers and replaces the panel content with the in_layout of
 * a freshly built tab object. ProtocolSend and HttpResult post a device form and parse the reply
 * on the main thread the same way the other screens do, but HttpResult does nothing with the
 * parsed object beyond dismissing the progress dialog.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BdngInfoMain extends Activity {

    public static Context mContext;

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    /**
     * Declares no constants, so null is the only value ProtocolSend can be passed.
     */
    public enum ACT_TYPE{

    }
    public ACT_TYPE act_type;

    public LayoutInflater Inflater;
    public LinearLayout add_Linear;
    public LinearLayout.LayoutParams layoutParams;

    public int nowTabNum=0;
    public BdngInfo_tab1 bdngInfoTab1 = null;
    public BdngInfo_tab2 bdngInfoTab2 = null;

    /**
     * Index 0 and 1 of these three arrays belong to the first and second tab, and tabChange relies
     * on all three having the same length.
     */
    LinearLayout[] bdng_info_tab = new LinearLayout[2];
    TextView[] bdng_info_tab_text = new TextView[2];
    ImageView[] bdng_info_tab_line = new ImageView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdng_info_main);
        myApplication = (MyApplication) getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bdng_info_tab[0] = (LinearLayout) findViewById(R.id.bdng_info_tab1);
        bdng_info_tab[1] = (LinearLayout) findViewById(R.id.bdng_info_tab2);

        bdng_info_tab_text[0] = (TextView) findViewById(R.id.bdng_info_tab1_text);
        bdng_info_tab_text[1] = (TextView) findViewById(R.id.bdng_info_tab2_text);

        bdng_info_tab_line[0] = (ImageView) findViewById(R.id.bdng_info_tab1_line);
        bdng_info_tab_line[1] = (ImageView) findViewById(R.id.bdng_info_tab2_line);

        // Each tab's layout fills the whole panel.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        add_Linear = (LinearLayout)findViewById(R.id.add_panel);

        Inflater = getLayoutInflater();
        // The inflater from the system service replaces the one from getLayoutInflater.
        Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CLICK_EVENT();

        // An index outside 0 to 1 makes tabChange throw at the array access.
        nowTabNum = getIntent().getIntExtra("tab_num", 0);
        tabChange(nowTabNum);
    }

    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Turns the two tab view ids into indices 0 and 1; any other id does nothing.
     */
    public void bdngTabClick(View view){
        switch (view.getId()){
            case R.id.bdng_info_tab1:
                tabChange(0);
                break;

            case R.id.bdng_info_tab2:
                tabChange(1);
                break;
        }
    }

    public void tabChange(int tab_index){
        nowTabNum = tab_index;
        // Every header is first reset to text_co, so only the chosen tab keeps main_color
        // afterwards.
        for(int i = 0; i < bdng_info_tab.length; i++){
            bdng_info_tab_text[i].setTextColor(getResources().getColor(R.color.text_co));
            bdng_info_tab_line[i].setBackgroundColor(getResources().getColor(R.color.text_co));
        }
        bdng_info_tab_text[tab_index].setTextColor(getResources().getColor(R.color.main_color));
        bdng_info_tab_line[tab_index].setBackgroundColor(getResources().getColor(R.color.main_color));

        switch (tab_index){
            case 0:
                // A new tab object is constructed on every call, so its layout is rebuilt each
                // time the tab is selected.
                bdngInfoTab1 = new BdngInfo_tab1();
                if(bdngInfoTab1 == null){
                    bdngInfoTab1 = new BdngInfo_tab1();
                }
                // Clearing the panel first keeps only one tab's layout in it.
                add_Linear.removeAllViews();
                add_Linear.addView(bdngInfoTab1.in_layout, layoutParams);
                break;

            case 1:
                bdngInfoTab2 = new BdngInfo_tab2();
                if(bdngInfoTab2 == null){
                    bdngInfoTab2 = new BdngInfo_tab2();
                }
                add_Linear.removeAllViews();
                add_Linear.addView(bdngInfoTab2.in_layout, layoutParams);
                break;
        }
    }

    //서버와 통신
    public void ProtocolSend(ACT_TYPE act_type){

        // Posts only the device fields, as a multipart form, to a fixed page under AJAX_APP_N_URL;
        // the act_type argument is not used in the body.
        try {
            String url = MyApplication.AJAX_APP_N_URL +"주소값.php";

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                String AT_DEBUG_MODE = MyApplication.AT_DEBUG_MODE ? "Y" : "N";
                builder.addFormDataPart("AT_app_debug", AT_DEBUG_MODE);
            }
            builder.addFormDataPart("device_id",MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",MyApplication.app_type)
                    .addFormDataPart("os_type","aos");


            MultipartBody requestBody = builder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));

            OkHttpClient.Builder client = new OkHttpClient.Builder();

            // No cache, and two-minute read and write timeouts, on a client built for this call
            // alone.
            client.cache(null);
            client.readTimeout(2, TimeUnit.MINUTES);
            client.writeTimeout(2, TimeUnit.MINUTES);

            okhttp3.Call call = client.build().newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onResponse(okhttp3.Call call, final Response response) throws IOException {

                    // Runs on an OkHttp background thread; HttpResult moves the handling to the
                    // main thread.
                    final String result = response.body().string();
                    HttpResult(result);
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    //클라이언트 오류발생시 다음과 같이처리함
                    myApplication.Log_message("error","e : " + e + "\n\n" + "call : " + call.toString());
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            // An exception while building or enqueuing the request is logged and the dialog
            // dismissed.
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses the reply as JSON on the main thread after 100 ms. Whether parsing succeeds or fails,
     * the progress dialog is dismissed if it is showing, and nothing else changes.
     */
    public void HttpResult(String http_result){
        myApplication.Log_message("http_result",http_result);
        final String result = http_result;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);

    }
}
