/*
 * Shows a keyword search screen whose submit button closes the activity once the keyword field
 * holds something other than spaces; the back button closes it too. ProtocolSend builds a
 * multipart form with device, app and OS fields, adding a debug flag only when
 * MyApplication.AT_DEVICE_CHK is "Y", and posts it asynchronously with OkHttp. HttpResult then
 * moves to the main thread after 100 ms, parses the reply as JSON and dismisses the progress
 * dialog if it is showing.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FindKeyWord extends Activity {
    /**
     * Static handle to the most recently created instance; each onCreate replaces it.
     */
    public static Context mContext;

    public enum ACT_TYPE {
    }

    public ACT_TYPE act_type;

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    EditText find_text_val;
    LinearLayout find_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_keyword);

        myApplication = (MyApplication) getApplication();

        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // The dialog window's background is made transparent, so only the dialog's own content is
        // drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        find_text_val = (EditText) findViewById(R.id.find_text_val);
        find_submit = (LinearLayout) findViewById(R.id.find_submit);

        UI_UPDATE();

        CLICK_EVENT();
    }

    public void CLICK_EVENT() {
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submit validates the keyword and, if it passes, closes the screen without sending a
        // request.
        find_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (INPUT_CHK() == true) {
                    finish();
                }
            }
        });
    }

    public void UI_UPDATE() {
    }

    public boolean INPUT_CHK() {
        // Only U+0020 spaces are stripped, so "   " is rejected while "a b" is accepted; on
        // rejection MakeToast shows the prompt and the screen stays open.
        if (find_text_val.getText().toString().replace(" ", "").equals("") == true) {
            myApplication.MakeToast(FindKeyWord.this, "검색 키워드를 입력하세요.").show();
            return false;
        }

        return true;
    }

    //* 프로토콜 요청
    public void ProtocolSend(ACT_TYPE request_type) {
        try {
            //요청 url
            String request_url = myApplication.AJAX_APP_N_URL + "주소값" + ".php";

            //요청 바디 데이터
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The debug flag is sent only for devices marked Y in AT_DEVICE_CHK, as Y or N taken
            // from AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE == true ? "Y" : "N"));
            }
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID);
            builder.addFormDataPart("app_type", myApplication.app_type);
            builder.addFormDataPart("os_type", "aos");
            MultipartBody requestBody = builder.build();

            //요청 만들기
            Request request = new Request.Builder()
                    .url(request_url)
                    .post(requestBody)
                    .build();

            myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));

            //클라이언트 만들기
            OkHttpClient.Builder build = new OkHttpClient.Builder();
            // A client is built per call with no response cache and 120-second read and write
            // timeouts.
            build.cache(null);
            build.readTimeout(60 * 2, TimeUnit.SECONDS);
            build.writeTimeout(60 * 2, TimeUnit.SECONDS);
            OkHttpClient client = build.build();

            //비동기 처리로 http 요청하기
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures are only logged here.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full regardless of HTTP status and handed on from the
                    // OkHttp worker thread.
                    String result = response.body().string();

                    HttpResult(result);
                }
            });

        } catch (Exception jsonException) {
            // Catches exceptions thrown while building the request, such as Request.Builder
            // rejecting a malformed URL, logs them and closes the progress dialog.
            Log.e("JSONException", "JSONException : " + jsonException.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);

        // The result is handled on the main looper after 100 ms, so the dialog is dismissed on the
        // UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                // Runs after both the parsed and the failed path; the isShowing check skips a
                // second dismiss once the catch has already closed the dialog.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }
}
