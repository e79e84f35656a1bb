/*
 * Shows a member my-page. onCreate prepares the progress dialog and the static mContext, then
 * initUI finds the views and posts one get_mypage_main request. The OkHttp reply goes to
 * HttpResult, which moves to the main thread after 100 ms and writes tender_cnt and contract_cnt
 * into the shared MyApplication.dataMemInfo. It then calls UI_UPDATE before CLICK_EVENT. UI_UPDATE
 * also reads the member name and the company phone and hours from MyApplication state that this
 * reply leaves unchanged.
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

/**
 * My-page screen backed by UTIL_app_my_info.php. It shows the member name, two counts and company
 * contact text, and wires the buttons after an OK reply or a network failure.
 */
public class MyPage_v2 extends Activity {

    /**
     * Cast from getApplication in onCreate; provides comStr, MakeToast and Log_message.
     */
    MyApplication myApplication;
    /**
     * Static and set in onCreate, so it refers to the most recently created instance.
     */
    public static Context mContext;

    TextView mem_name;
    TextView cnt_val1, cnt_val2;

    LinearLayout tender_info_btn, project_info_btn;
    LinearLayout zzim_cus_btn, zzim_const_ex_btn, zzim_goods_btn;
    LinearLayout push_set_btn;
    RelativeLayout mem_info_mod_btn,qna_btn;

    /**
     * Company contact lines, filled from MyApplication.comInfo in UI_UPDATE.
     */
    TextView side_com_mobile;
    TextView side_com_cs_time;

    CustomProgressDialog customProgressDialog;

    /**
     * Only one request kind; its name() is the value sent as act_type.
     */
    public enum ACT_TYPE{
        get_mypage_main
    }

    /**
     * HttpResult switches on this field, not on ProtocolSend's argument, so it has to be set
     * before the request is sent.
     */
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypage_v2);

        myApplication = (MyApplication)getApplication();

        customProgressDialog = new CustomProgressDialog(MyPage_v2.this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set after the dialog exists and before initUI sends the request.
        mContext = this;

        initUI();
    }

    private void initUI(){
        mem_name = (TextView) findViewById(R.id.mem_name);

        cnt_val1 = (TextView) findViewById(R.id.cnt_val1);
        cnt_val2 = (TextView) findViewById(R.id.cnt_val2);

        tender_info_btn = (LinearLayout) findViewById(R.id.tender_info_btn);
        project_info_btn = (LinearLayout) findViewById(R.id.project_info_btn);
        mem_info_mod_btn = (RelativeLayout) findViewById(R.id.mem_info_mod_btn);
        qna_btn = (RelativeLayout)findViewById(R.id.qna_btn);
        zzim_cus_btn = (LinearLayout)findViewById(R.id.zzim_cus_btn);
        zzim_const_ex_btn = (LinearLayout)findViewById(R.id.zzim_const_ex_btn);
        zzim_goods_btn = (LinearLayout)findViewById(R.id.zzim_goods_btn);
        push_set_btn = (LinearLayout)findViewById(R.id.push_set_btn);

        side_com_mobile = (TextView)findViewById(R.id.side_com_mobile);
        side_com_cs_time = (TextView)findViewById(R.id.side_com_cs_time);

        // Assigning the field before ProtocolSend is what lets the reply be matched to
        // get_mypage_main later.
        act_type = ACT_TYPE.get_mypage_main;
        ProtocolSend(act_type);
    }

    public void UI_UPDATE(){

        // The name is concatenated as stored, so a null mem_name shows as "null 님".
        mem_name.setText(MyApplication.dataMemInfo.mem_name+" 님");

        // Counts are whatever the latest OK reply stored; comStr's result gets the "개" suffix.
        cnt_val1.setText(myApplication.comStr(MyApplication.dataMemInfo.tender_cnt)+"개"); // 입찰정보
        cnt_val2.setText(myApplication.comStr(MyApplication.dataMemInfo.contract_cnt)+"개"); // 프로젝트

        // Dashes become dots, e.g. 02-123-4567 shows as 02.123.4567. A null com_phone throws here,
        // and inside HttpResult that lands in the catch block before CLICK_EVENT runs.
        side_com_mobile.setText(MyApplication.comInfo.com_phone.replace("-","."));
        // cs_time is shown after a fixed label and is not refreshed by this screen's request.
        side_com_cs_time.setText("운영시간 "+MyApplication.comInfo.cs_time);
    }

    /**
     * Runs after an OK reply or a network failure. Before that, or after a non-OK reply, no button
     * on this page responds, back_btn included.
     */
    public void CLICK_EVENT(){

        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the member-info edit screen with no extras.
        mem_info_mod_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, FixMemInfo.class);
                startActivity(intent);
            }
        });

        qna_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, QnaList.class);
                startActivity(intent);
            }
        });

        // tender_info_btn and project_info_btn both open BdngInfoMain and differ only in the
        // tab_num extra: 0 here, 1 below.
        tender_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, BdngInfoMain.class);
                intent.putExtra("tab_num",0);
                startActivity(intent);
            }
        });

        project_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, BdngInfoMain.class);
                intent.putExtra("tab_num",1);
                startActivity(intent);
            }
        });

        // The three saved-list buttons all open ZzimList_v2 and differ only in list_type: const,
        // const_ex or goods.
        zzim_cus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, ZzimList_v2.class);
                intent.putExtra("list_type","const");
                startActivity(intent);
            }
        });

        zzim_const_ex_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, ZzimList_v2.class);
                intent.putExtra("list_type","const_ex");
                startActivity(intent);
            }
        });

        zzim_goods_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, ZzimList_v2.class);
                intent.putExtra("list_type","goods");
                startActivity(intent);
            }
        });

        push_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_v2.this, PushSetting.class);
                startActivity(intent);
            }
        });
    }

    public void ProtocolSend(final ACT_TYPE act_type) {

        try {
            String call_url = null;

            // The endpoint is the shared AJAX_APP_N_URL base plus this page's script name.
            call_url = MyApplication.AJAX_APP_N_URL+"UTIL_app_my_info.php";

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            // The AT_app_debug field is sent only when AT_DEVICE_CHK equals "Y"; its value mirrors
            // AT_DEBUG_MODE as Y or N.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                multipartBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            multipartBuilder
                    .addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (act_type) {
                case get_mypage_main:{

                    // These calls change the shared multipartBuilder, so the body built below also
                    // carries act_type and the multipart/form-data type.
                    MultipartBody requestBody = multipartBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .build();

                        break;
                    }
            }

            // Holds device_id, app_type, os_type and act_type, plus AT_app_debug when enabled.
            MultipartBody requestParam = multipartBuilder.build();

            Request request = new Request.Builder()
                    .url(call_url)
                    .post(requestParam)
                    .build();

            myApplication.Log_message("" + this.getClass().getName(), MyApplication.bodyToString(request));

            // A fresh client per call, with no cache and two-minute read and write timeouts;
            // onFailure can therefore arrive up to that long after sending.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient okHttpClient = builder.build();

            // Callbacks run on an OkHttp worker thread; onFailure posts its UI work to the main
            // looper, and HttpResult does the same for replies.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure is logged. On the main thread a message is shown and the buttons
                    // get their listeners; the counts are not updated.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            myApplication.MakeToast(MyPage_v2.this, "네트워크 오류가 발생했습니다.").show();
                            CLICK_EVENT();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as text without checking the HTTP status; a non-JSON
                    // body makes HttpResult's parse throw into its catch block.
                    String result = response.body().string();
                    HttpResult(result);
                }

            });


        } catch (Exception e) {
            // Covers only failures while building or enqueuing; network and parse errors are
            // handled in the callbacks and HttpResult.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);

        Handler mHandler = new Handler(Looper.getMainLooper());
        // Runs on the main thread after a 100 ms delay so the views can be updated from the reply.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try{
                    JSONObject json_data = new JSONObject(result);
                    switch (act_type) {
                        case get_mypage_main: {

                            // A reply without result throws from getString and goes to the catch
                            // block, leaving the counts and listeners untouched.
                            if(json_data.getString("result").equals("OK")) {
                                // getString, unlike optString, throws on a missing key. If
                                // tender_cnt is present but contract_cnt is not, tender_cnt is
                                // already written to shared state before the throw. The catch
                                // block then skips UI_UPDATE and CLICK_EVENT.
                                MyApplication.dataMemInfo.tender_cnt = json_data.getString("tender_cnt");
                                MyApplication.dataMemInfo.contract_cnt = json_data.getString("contract_cnt");

                                // 화면 갱신
                                UI_UPDATE();

                                // 클릭 이벤트 설정
                                CLICK_EVENT();
                            } else {
                                // Without err_msg this throws, so the catch block runs and no
                                // toast appears.
                                String err_msg = json_data.getString("err_msg");
                                myApplication.MakeToast(MyPage_v2.this, err_msg).show();

                                // return skips the final dismiss and leaves the buttons without
                                // listeners.
                                return;
                            }
                            break;
                        }
                        default:
                            break;
                    }

                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());

                    // 프로그레스 종료
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // 프로그레스 종료
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

}
