/*
 * Shows a member's page with counts fetched from the server. onCreate binds the views, starts a
 * background POST, paints the labels from values already held in MyApplication and wires the
 * navigation buttons. ProtocolSend builds a multipart form and enqueues it with OkHttp; its
 * callback hands the raw body to HttpResult. HttpResult moves to the main thread, stores
 * tender_cnt and contract_cnt on myApplication.dataMemInfo when the reply's result is "OK", then
 * repaints through UI_UPDATE. HttpResult reads the act_type field to pick how to parse the reply,
 * so act_type must be set before ProtocolSend is called.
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

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MyPage extends Activity {
    /**
     * Set to this activity in onCreate so other screens can reach it, and cleared in onDestroy.
     * It holds the Activity itself, not the application context.
     */
    public static Context mContext;
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    public ACT_TYPE act_type;
    /**
     * Its single constant is sent by name as the act_type form field and selects the parsing
     * branch in HttpResult.
     */
    public enum ACT_TYPE {get_mypage_main}
    TextView mem_name,doing_bdng_cnt,doing_contract_cnt;
    RelativeLayout mem_info_mod_btn,qna_btn;
    LinearLayout bdng_info_btn,project_info_btn,zzim_cus_btn,zzim_sigong_btn,zzim_mat_btn,zzim_goods_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypage);
        myApplication = (MyApplication)getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = MyPage.this;

        mem_name = findViewById(R.id.mem_name);doing_bdng_cnt = findViewById(R.id.doing_bdng_cnt);doing_contract_cnt = findViewById(R.id.doing_contract_cnt);
        mem_info_mod_btn = findViewById(R.id.mem_info_mod_btn);qna_btn = findViewById(R.id.qna_btn);
        bdng_info_btn = findViewById(R.id.bdng_info_btn);project_info_btn = findViewById(R.id.project_info_btn);
        zzim_cus_btn = findViewById(R.id.zzim_cus_btn);zzim_sigong_btn = findViewById(R.id.zzim_sigong_btn);zzim_mat_btn = findViewById(R.id.zzim_mat_btn);zzim_goods_btn = findViewById(R.id.zzim_goods_btn);

        act_type = ACT_TYPE.get_mypage_main;
        // The request is asynchronous, so UI_UPDATE on the next line first shows whatever counts
        // dataMemInfo already holds; HttpResult repaints once fresh counts arrive.
        ProtocolSend(act_type);

        UI_UPDATE();

        CLICK_EVENT();
    }
    @Override
    protected void onDestroy() {
        // The static reference is cleared only while it still points at this instance, so a newer
        // MyPage created before this one is destroyed keeps its reference.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }
    /**
     * Fills the labels from myApplication: the two counts go through comStr and get a fixed
     * suffix, and each "-" in the company phone becomes ".", so "02-123-4567" shows as
     * "02.123.4567". Runs from onCreate and again from HttpResult after a successful reply.
     */
    public void UI_UPDATE(){
        TextView side_com_mobile = findViewById(R.id.side_com_mobile),side_com_cs_time = findViewById(R.id.side_com_cs_time);

        mem_name.setText(myApplication.dataMemInfo.mem_name);
        doing_bdng_cnt.setText(myApplication.comStr(myApplication.dataMemInfo.tender_cnt)+"개");
        doing_contract_cnt.setText(myApplication.comStr(myApplication.dataMemInfo.contract_cnt)+"개");

        side_com_mobile.setText(myApplication.comInfo.com_phone.replace("-","."));
        side_com_cs_time.setText("운영시간 "+myApplication.comInfo.cs_time);
    }
    /**
     * Attaches the click listeners; each button starts another screen with an Intent, and the
     * extras choose what that screen shows.
     */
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
                Intent intent = new Intent(MyPage.this, FixMemInfo.class);
                startActivity(intent);
            }
        });
        qna_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage.this, QnaList.class);
                startActivity(intent);
            }
        });
        bdng_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage.this, BdngInfoMain.class);
                // BdngInfoMain receives tab_num 0 here and 1 from project_info_btn, so both
                // buttons open the same screen on different tabs.
                intent.putExtra("tab_num", 0);
                startActivity(intent);
            }
        });
        project_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage.this, BdngInfoMain.class);
                intent.putExtra("tab_num", 1);
                startActivity(intent);
            }
        });
        zzim_cus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four zzim buttons all open ZzimList and differ only in the list_type extra:
                // "cus", "sigong", "mat" or "goods".
                Intent intent = new Intent(MyPage.this, ZzimList.class);
                intent.putExtra("list_type", "cus");
                startActivity(intent);
            }
        });
        zzim_sigong_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage.this, ZzimList.class);
                intent.putExtra("list_type", "sigong");
                startActivity(intent);
            }
        });
        zzim_mat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage.this, ZzimList.class);
                intent.putExtra("list_type", "mat");
                startActivity(intent);
            }
        });
        zzim_goods_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPage.this, ZzimList.class);
                intent.putExtra("list_type", "goods");
                startActivity(intent);
            }
        });
    }

    /**
     * Posts to UTIL_app_my_info.php as multipart form data; device_id, app_type and os_type "aos"
     * are always included, and act_type adds its own field.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            String url = myApplication.AJAX_APP_N_URL + "UTIL_app_my_info.php";
            final MultipartBody.Builder builder = new MultipartBody.Builder();
            // AT_app_debug is added only when AT_DEVICE_CHK is "Y", and carries "Y" or "N" from
            // AT_DEBUG_MODE.
            if(myApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", myApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID).addFormDataPart("app_type", myApplication.app_type).addFormDataPart("os_type", "aos");
            switch (act_type){
                case get_mypage_main:
                    // These parts go onto the shared builder, so the body built after the switch
                    // carries the form type and the act_type field.
                    builder.setType(MultipartBody.FORM).addFormDataPart("act_type", act_type.name()).build();
                    break;
                default:
                    break;
            }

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
            // enqueue returns at once and the callbacks run on an OkHttp background thread, which
            // is why UI work is left to HttpResult.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged; the screen keeps the counts it already
                    // shows.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory before HttpResult takes over.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request reach here; errors
            // inside the callbacks do not.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }
    /**
     * Logs the raw reply on the calling thread, then parses it on the main looper after a 100 ms
     * delay so the views can be changed.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject jsonObj = new JSONObject(result);
                    String result_type = "";
                    switch (act_type){
                        case get_mypage_main:
                            // Any result other than "OK" shows the server's err_msg in a toast and
                            // returns, leaving dataMemInfo unchanged and skipping the repaint.
                            if (jsonObj.getString("result").equals("OK")) {
                                // The counts are stored as the strings received; UI_UPDATE formats
                                // them with comStr.
                                myApplication.dataMemInfo.tender_cnt = jsonObj.getString("tender_cnt");
                                myApplication.dataMemInfo.contract_cnt = jsonObj.getString("contract_cnt");
                            } else {
                                myApplication.MakeToast(MyPage.this,jsonObj.getString("err_msg")).show();
                                return;
                            }
                            result_type = "ok";
                            break;
                        default:
                            break;
                    }
                    // result_type becomes "ok" only after both counts are read; a missing key
                    // makes getString throw, and control goes to the catch instead.
                    if(result_type.equals("ok")){
                        UI_UPDATE();
                        CLICK_EVENT();
                    }
                }catch (Exception e){
                    // Malformed JSON or a missing key ends up here and is only logged.
                    myApplication.Log_message("Exception_result", e.toString());
                    if(customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                }
                // Reached after a successful repaint and after a caught exception, closing the
                // progress dialog if it is showing.
                if(customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }
}
