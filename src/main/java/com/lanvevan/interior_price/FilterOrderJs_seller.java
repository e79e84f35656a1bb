/*
 * Shows a filter screen whose back button closes it, and publishes the live instance through the
 * static mContext so other screens can reach it. onCreate sets that handle before building the
 * progress dialog, then runs UI_UPDATE and CLICK_EVENT. onDestroy clears the handle only if it
 * still points at this instance. ProtocolSend posts a multipart form with device and app
 * identifiers and passes the response text to HttpResult. HttpResult moves to the main thread to
 * parse the text as JSON and hide the progress dialog.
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
import android.view.View;
import android.widget.ImageView;

import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FilterOrderJs_seller extends Activity {

    /**
     * Declares no constants, so act_type and the status argument of ProtocolSend can only be null.
     */
    public enum ACT_TYPE {}
    public ACT_TYPE act_type = null;

    /**
     * Static handle to the latest created instance, so other screens can reach it. It stays null
     * until onCreate runs, and each new instance overwrites it. It is cleared again when that
     * instance is destroyed.
     */
    public static Context mContext = null;

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_order_js_seller);

        myApplication = (MyApplication) getApplication();

        // Set before anything else can fail, so the handle is available as soon as onCreate has
        // got this far.
        mContext = FilterOrderJs_seller.this;

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        UI_UPDATE();

        CLICK_EVENT();
    }

    @Override
    protected void onDestroy() {
        // Compares identity so that an older instance destroyed after a newer one was created
        // leaves the newer handle in place; for example, A created, B created (mContext = B), then
        // A destroyed keeps mContext = B.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });








    }

    public void ProtocolSend(ACT_TYPE status) {
        try {
            String urlStr = MyApplication.AJAX_APP_N_URL + "주소값.php";

            // FORM gives the body the multipart/form-data content type.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The debug-flag part is sent only when AT_DEVICE_CHK is exactly "Y", and
            // AT_DEVICE_CHK must be non-null for equals.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }

            builder.addFormDataPart("device_id",MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",MyApplication.app_type)
                    .addFormDataPart("os_type","aos")
            ;

            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().url(urlStr).post(requestBody).build();
            myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));

            // A new client is built per call, with no cache and two-minute read and write
            // timeouts.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.cache(null);
            httpClient.readTimeout(2, TimeUnit.MINUTES);
            httpClient.writeTimeout(2,TimeUnit.MINUTES);
            // The callbacks run later on an OkHttp worker thread; this method returns before any
            // response arrives.
            httpClient.build().newCall(request).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the full body as text and closes it, so the body can't be read again.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : "+e.toString());
            customProgressDialog.dismiss();
        }
    }
    public void HttpResult(String result) {
        myApplication.Log_message("http_result",result);
        // The dialog belongs to the UI thread, so the result is posted to the main looper after a
        // 100 ms delay.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {

                try {

                    // A body that is not a JSON object throws here and is logged in the catch.
                    JSONObject jsonData = new JSONObject(result);
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Runs after both success and failure; isShowing keeps it from dismissing twice.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100L);
    }

    public void UI_UPDATE(){


    }

}
