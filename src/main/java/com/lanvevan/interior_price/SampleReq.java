/*
 * Request screen whose title depends on the "type" intent extra: "sample" selects one fixed title
 * and any other value selects the other. ProtocolSend posts device fields as a multipart form
 * through OkHttp, and HttpResult brings the reply back to the main looper after 100 ms, parses it
 * as JSON and closes the progress dialog. The back button finishes the activity.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class SampleReq extends Activity {
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    TextView title_name;
    public String viewType;
    public ACT_TYPE act_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_req);
        myApplication = (MyApplication) getApplication();

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        title_name=findViewById(R.id.title_name);
        // Callers must supply "type", because UI_UPDATE calls equals on this value.
        viewType=getIntent().getStringExtra("type");

        UI_UPDATE();
        CLICK_EVENT();
    }


    public void UI_UPDATE()
    {
        // The comparison is exact and case-sensitive, so "Sample" gets the second title.
        if(viewType.equals("sample")){
            title_name.setText("샘플 신청");
        }else{
            title_name.setText("카탈로그 신청");
        }
    }

    public void CLICK_EVENT()
    {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



    public void ProtocolSend( final ACT_TYPE act_type ){
        try {
            String Url = MyApplication.AJAX_APP_N_URL + "주소값.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // AT_app_debug is sent only when AT_DEVICE_CHK equals "Y".
            if (MyApplication.AT_DEVICE_CHK.equals("Y"))
                builder.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE ? "Y" : "N"));

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            MultipartBody requestBody = builder.build();
            final Request request = new Request.Builder()
                    .url(Url)
                    .post(requestBody)
                    .build();

            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // A new client is built per call, with no cache and two-minute read and write
            // timeouts.
            OkHttpClient httpClient = client.cache(null).readTimeout(2, TimeUnit.MINUTES).
                    writeTimeout(2, TimeUnit.MINUTES).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures are only logged.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    // Called on the OkHttp worker thread. HttpResult posts the handling to the
                    // main looper.
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building or enqueueing. Network errors go to onFailure.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result)
    {
        myApplication.Log_message("http_result", result);
        Handler mHandler = new Handler(Looper.getMainLooper());

        // The 100 ms delay runs parsing and the dialog check on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }

                // Runs after both success and failure. isShowing prevents a second dismiss.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100);
    }

    public static enum ACT_TYPE {
    }

}
