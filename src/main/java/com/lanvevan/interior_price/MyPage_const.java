/*
 * Shows a member page variant that uses only locally held data. onCreate binds the views, loads a
 * fixed drawable into the profile image as a circle, fills the company phone and hours from
 * MyApplication.comInfo, and wires the navigation buttons. One button switches the running
 * MainActivity through its static mContext instead of opening a new screen. ProtocolSend and
 * HttpResult form a request/response pair: a multipart POST is enqueued with OkHttp, and its raw
 * reply is handed to HttpResult and handled on the main thread after 100 ms.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MyPage_const extends Activity {
    /**
     * Set to this activity in onCreate so other screens can reach it; it holds the Activity
     * itself, not the application context.
     */
    public static Context mContext;
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    public ACT_TYPE act_type;
    public enum ACT_TYPE {}
    ImageView pro_img;
    RelativeLayout mem_info_mod_btn,qna_btn;
    LinearLayout bdng_list_btn,bdng_info_btn,project_info_btn,order_info_btn,cal_info_btn,push_set_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypage_const);
        myApplication = (MyApplication)getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = MyPage_const.this;

        mem_info_mod_btn = findViewById(R.id.mem_info_mod_btn);qna_btn = findViewById(R.id.qna_btn);
        bdng_list_btn = findViewById(R.id.bdng_list_btn);bdng_info_btn = findViewById(R.id.bdng_info_btn);project_info_btn = findViewById(R.id.project_info_btn);
        order_info_btn = findViewById(R.id.order_info_btn);cal_info_btn = findViewById(R.id.cal_info_btn);push_set_btn = findViewById(R.id.push_set_btn);

        pro_img = findViewById(R.id.pro_img);
        UI_UPDATE();

        CLICK_EVENT();
    }
    /**
     * Loads R.drawable.case_thum03 into pro_img with Glide using a crossfade, then sets the
     * company phone and hours labels.
     */
    public void UI_UPDATE(){
        RequestOptions options = new RequestOptions();
        // The transforms run in order: CenterCrop fills the view's bounds, then CircleCrop masks
        // that square result to a circle.
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop(),new CircleCrop());
        Glide.with(this).load(R.drawable.case_thum03).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(pro_img);

        TextView side_com_mobile = findViewById(R.id.side_com_mobile),side_com_cs_time = findViewById(R.id.side_com_cs_time);

        // Each "-" becomes ".", so "1588-0000" shows as "1588.0000"; the hours get a fixed prefix.
        side_com_mobile.setText(myApplication.comInfo.com_phone.replace("-","."));
        side_com_cs_time.setText("운영시간 "+myApplication.comInfo.cs_time);
    }
    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        mem_info_mod_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage_const.this, FixMemInfo_const.class);
                startActivity(intent);
            }
        });
        // Rather than starting a screen, this sets view_type "bdng_in" on the live MainActivity,
        // redraws it and closes this page so MainActivity is in front. When no MainActivity is
        // alive, the switch is skipped but finish still runs.
        bdng_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MainActivity.mContext!=null) {
                    ((MainActivity) MainActivity.mContext).view_type = "bdng_in";
                    ((MainActivity) MainActivity.mContext).UI_UPDATE();
                }
                finish();
            }
        });
        bdng_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tab_num 0 here and 1 from project_info_btn open BdngInfoMain on different tabs.
                Intent intent = new Intent(MyPage_const.this, BdngInfoMain.class);
                intent.putExtra("tab_num", 0);
                startActivity(intent);
            }
        });
        project_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage_const.this, BdngInfoMain.class);
                intent.putExtra("tab_num", 1);
                startActivity(intent);
            }
        });
        // order_info_btn opens CalInfoList_const, and cal_info_btn below opens Js_info_list_const.
        order_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage_const.this, CalInfoList_const.class);
                startActivity(intent);
            }
        });
        cal_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage_const.this, Js_info_list_const.class);
                startActivity(intent);
            }
        });
        push_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage_const.this, PushSetting.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a base form with device_id, app_type, os_type "aos" and AT_app_debug (only when
     * AT_DEVICE_CHK is "Y") and posts it; the act_type argument adds no field to the form.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            String url = myApplication.AJAX_APP_N_URL + "주소값.php";
            final MultipartBody.Builder builder = new MultipartBody.Builder();
            if(myApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", myApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID).addFormDataPart("app_type", myApplication.app_type).addFormDataPart("os_type", "aos");

            final MultipartBody body = builder.build();
            final Request request = new Request.Builder().url(url).post(body).build();

            myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));
            // A new client is made for each call, with no response cache and two-minute read and
            // write timeouts.
            final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.cache(null);
            httpClient.readTimeout(2, TimeUnit.MINUTES);
            httpClient.writeTimeout(2, TimeUnit.MINUTES);

            final OkHttpClient client = httpClient.build();
            // The callbacks run on an OkHttp background thread; a failure is only logged, and a
            // reply goes to HttpResult.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request land here, closing
            // the progress dialog.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }
    /**
     * Logs the raw reply, then, on the main looper after 100 ms, checks only that it parses as a
     * JSON object; the parsed object is not kept.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    new JSONObject(result);
                }catch (Exception e){
                    // A reply that is not a JSON object is logged here.
                    myApplication.Log_message("Exception_result", e.toString());
                    if(customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                }
                // Runs whether or not parsing failed, closing the progress dialog if it is
                // showing.
                if(customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }
}
