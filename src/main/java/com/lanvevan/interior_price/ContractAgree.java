/*
 * Loads a name and a price for one record from a server script, shows them, and posts a Y/N choice
 * taken from a radio group. onCreate sends get_contract_info, and HttpResult fills the fields,
 * then calls UI_UPDATE and CLICK_EVENT, so no button works until that load succeeds. Saving sends
 * save_contract_info; on an OK reply, a live BdngInList screen is cleared and reloaded through its
 * static mContext, and this screen closes. The act_type field is shared by the send and reply
 * paths, and the reply path acts on whatever value it holds.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class ContractAgree extends Activity {

    /**
     * Request kinds, one for loading and one for saving; both are handled in ProtocolSend and
     * HttpResult.
     */
    public enum ACT_TYPE {
        get_contract_info,
        save_contract_info,
    }

    /**
     * Read by HttpResult when the reply is handled, so it must still name the request whose reply
     * arrived.
     */
    public ACT_TYPE act_type;

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    LinearLayout mod_date_panel;
    TextView mod_date_val;
    TextView col_2_title_val,col_2_val;
    TextView col_3_title_val,col_3_val;
    RadioGroup rg_agree;
    RadioButton rb_agree_y, rb_agree_n;
    LinearLayout save_submit;

    /**
     * Sent as "detail_esti_uid" in both requests.
     */
    public String link_uid = "";
    /**
     * Filled from a successful get_contract_info reply and shown by UI_UPDATE.
     */
    public String customer_name = "";
    public String sum_contract_price = "";

    
    /**
     * Only views and the dialog are set up here. Click listeners wait for a successful load.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_agree);
        
        myApplication = (MyApplication) getApplication();
        
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mod_date_panel = findViewById(R.id.mod_date_panel);
        mod_date_val = findViewById(R.id.mod_date_val);
        col_2_title_val = findViewById(R.id.col_2_title_val);
        col_2_val = findViewById(R.id.col_2_val);
        col_3_title_val = findViewById(R.id.col_3_title_val);
        col_3_val = findViewById(R.id.col_3_val);
        rg_agree = findViewById(R.id.rg_agree);
        rb_agree_y = findViewById(R.id.rb_agree_y);
        rb_agree_n = findViewById(R.id.rb_agree_n);
        save_submit = findViewById(R.id.save_submit);

         /* 인텐트 값 받기 */
        link_uid = getIntent().getStringExtra("link_uid");


        link_uid="18";

        // Set before sending because HttpResult switches on this field.
        act_type = ACT_TYPE.get_contract_info;
        ProtocolSend(act_type);


    } // end of onCreate()

    /**
     * Hides the modification-date row and labels the two value rows with the loaded name and
     * price, the price going through comStr.
     */
    public void UI_UPDATE() {

        mod_date_panel.setVisibility(View.GONE);
        col_2_title_val.setText("업체명");
        col_2_val.setText(customer_name);
        col_3_title_val.setText("공사금액");
        col_3_val.setText(myApplication.comStr(sum_contract_price));

    }

    /**
     * Called only after a successful load, so until then neither the back button nor the save
     * button has a listener.
     */
    public void CLICK_EVENT() {

        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With neither option chosen, a toast is shown and no request is sent.
                if (!rb_agree_y.isChecked() && !rb_agree_n.isChecked()) {
                    myApplication.MakeToast(ContractAgree.this, "승인 여부를 결정하세요.").show();
                    return;
                }

                act_type = ACT_TYPE.save_contract_info;
                ProtocolSend(act_type);

            }
        });


    }


    /* 프로토콜 전송 */
    public void ProtocolSend(ACT_TYPE act_type) {
        try {
            // Both request kinds post to this one script and differ only in their form fields.
            String URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";

            String contract_req_flag="";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

                switch (act_type) {
                    case get_contract_info:
                        builder
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("act_type", act_type.name())
                                .addFormDataPart("detail_esti_uid", link_uid)
                                .build();
                        break;
                    case save_contract_info:
                        // The save handler has already ensured one option is checked, so "N" here
                        // means the second button.
                        contract_req_flag = rb_agree_y.isChecked() ? "Y" : "N";
                        builder
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("act_type", act_type.name())
                                .addFormDataPart("detail_esti_uid", link_uid)
                                .addFormDataPart("contract_req_flag", contract_req_flag)
                                .build();
                        break;
                }

            // This build, not the discarded ones inside the switch, produces the body that is
            // sent.
            final MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(URL)
                    .post(requestBody)
                    .build();
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            builder2.cache(null);
            builder2.readTimeout(2, TimeUnit.MINUTES);
            builder2.writeTimeout(2, TimeUnit.MINUTES);
            final OkHttpClient client = builder2.build();

            Call SendCall = client.newCall(request);
            SendCall.enqueue(new Callback() {
                // Only logs; the dialog, act_type and screen are left unchanged.
                public void onFailure(Call call, IOException e) {
                    // Error
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                }

                // Called on OkHttp's worker thread; HttpResult moves the work to the main thread.
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    HttpResult(result);
                }

            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }

    }

    /* http 결과 값 처리 */
    public void HttpResult(String result) {

        // Logs the raw text and handles it on the main looper after 100 ms, because the views are
        // touched.
        myApplication.Log_message("http_result", result);

        final String Myresult = result;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() { // 100ms 후에 메인 스레드에서 실행

                try {
                    // JSON 객체로 변경
                    JSONObject jsonObject = new JSONObject(Myresult);
                    switch (act_type) {
                        case get_contract_info:

                            // A non-OK result shows err_msg and closes the screen.
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(ContractAgree.this, jsonObject.getString("err_msg")).show();
                                finish();
                                // finish() does not stop this method, so the break is what skips
                                // the load handling.
                                break;
                            }
                            // getString throws if a key is missing. The catch below logs it, and
                            // UI_UPDATE and CLICK_EVENT do not run.
                            customer_name = jsonObject.getString("customer_name");
                            sum_contract_price = jsonObject.getString("sum_contract_price");

                            UI_UPDATE();
                            /* 클릭 이벤트 */
                            CLICK_EVENT();

                            break;
                        case save_contract_info:

                            // A non-OK result shows err_msg and keeps the screen open.
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(ContractAgree.this, jsonObject.getString("err_msg")).show();
                                break;
                            }

                            myApplication.MakeToast(ContractAgree.this, "저장되었습니다.").show();

                            // Reaches the list screen only if it is still alive. It clears that
                            // screen's rows and counters and requests page 1 again so the saved
                            // choice shows there.
                            if (BdngInList.mContext != null) {
                                ((BdngInList) BdngInList.mContext).Remove_list();
                                ((BdngInList) BdngInList.mContext).act_type = BdngInList.ACT_TYPE.get_tender_submit_list;
                                ((BdngInList) BdngInList.mContext).ProtocolSend(BdngInList.ACT_TYPE.get_tender_submit_list);
                                finish();
                            }
                            finish();

                            break;
                    }

                } catch (Exception e) {
                    // Any parse or key error is only logged, and the screen stays as it was.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                // Runs after both the success and error paths, so the dialog is closed for every
                // reply.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }


}
