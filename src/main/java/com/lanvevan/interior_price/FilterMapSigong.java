/*
 * Shows a filter screen where tapping the region row opens a list dialog of short region names and
 * writes the chosen entry into that row's text. The list starts with a fixed first label. onCreate
 * looks up the views and then runs UI_UPDATE and CLICK_EVENT, which also wires the back button to
 * close the screen. ProtocolSend posts a multipart request carrying device and app identifiers to
 * a server script. It passes the response text to HttpResult, which moves to the main thread
 * before parsing it as JSON and hiding the progress dialog.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FilterMapSigong extends Activity {

    /**
     * Declares no constants, so act_type and any status passed to ProtocolSend can only be null.
     */
    public enum ACT_TYPE {}
    public ACT_TYPE act_type = null;

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    /**
     * Rebuilt on every tap of the region row, so it matches the current contents of
     * MyApplication.dataSido; the dialog's click index is read back against it.
     */
    public CharSequence[] sequencesSido;
    RelativeLayout addr_sp;
    TextView addr_sp_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_map_sigong);

        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        addr_sp = (RelativeLayout) findViewById(R.id.addr_sp);
        addr_sp_text = (TextView) findViewById(R.id.addr_sp_text);


        // The view fields must be assigned before these calls, because CLICK_EVENT attaches a
        // listener to addr_sp.
        UI_UPDATE();
        CLICK_EVENT();
    }

    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        addr_sp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Has one slot more than dataSido: slot 0 is the fixed first label and region i
                // sits at i+1. With three regions the array has four entries, and picking which =
                // 2 shows the short_name of dataSido[1].
                sequencesSido = new CharSequence[MyApplication.dataSido.size()+1];
                sequencesSido[0] = "전체";

                for(int cnt = 0; cnt < MyApplication.dataSido.size(); cnt++) {
                    sequencesSido[cnt+1] = MyApplication.dataSido.get(cnt).short_name;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(FilterMapSigong.this, R.style.AlertDialogCustom);
                dialog  .setTitle("검색 지역 선택")
                        .setCancelable(true)
                        .setItems(sequencesSido, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The choice is only written into the row's text here; no field
                                // records the picked index.
                                addr_sp_text.setText(sequencesSido[which].toString());
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });




    }

    public void ProtocolSend(ACT_TYPE status) {
        try {
            String urlStr = MyApplication.AJAX_APP_N_URL + "주소값.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug-flag part is added only when AT_DEVICE_CHK is exactly "Y", and equals is
            // called on it, so it must be non-null.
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

            // A new client is built for each call, with no response cache and two-minute read and
            // write timeouts.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.cache(null);
            httpClient.readTimeout(2, TimeUnit.MINUTES);
            httpClient.writeTimeout(2,TimeUnit.MINUTES);
            // enqueue returns at once, and the callbacks run on an OkHttp worker thread rather
            // than the UI thread.
            httpClient.build().newCall(request).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only once.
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
        // The progress dialog may only be touched on the main thread, so the work is handed to the
        // main looper after a 100 ms delay.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {

                try {

                    // Throws JSONException when the text is not a JSON object, which sends control
                    // to the catch below.
                    JSONObject jsonData = new JSONObject(result);
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Runs whether or not parsing failed; the isShowing check keeps a dismissal
                // already done in the catch from repeating.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100L);
    }

    public void UI_UPDATE(){


    }
}
