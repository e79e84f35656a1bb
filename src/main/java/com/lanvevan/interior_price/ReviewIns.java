/*
 * Review-entry screen that reads five rating bars and a memo box when submit is pressed and posts
 * them as a multipart form, together with the project uid taken from the starting intent's
 * "link_uid" extra. The click stores act_type in a field before ProtocolSend runs, and HttpResult
 * later reads that same field on the main thread to choose how to handle the reply. On an "OK"
 * result it shows a toast, asks BdngInfoMain's second tab, when one is reachable through its
 * static mContext, to clear and reload its contract list, then finishes. The add-photo button
 * opens ReviewFileIns.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class ReviewIns extends Activity {
    MyApplication myApplication;
    /**
     * Set to the newest instance in onCreate.
     */
    public static Context mContext;
    CustomProgressDialog customProgressDialog;

    //상단부
    LinearLayout review_file_add_btn;                            // 사진 등록

    /**
     * Each rating is read as a float and truncated to an int in ProtocolSend.
     */
    RatingBar star_design_val,star_price_val,star_qa_val,star_talk_val,star_sch_val;
    EditText client_memo;

    //하단부
    LinearLayout save_submit;                                   // 후기 제출
    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent, so the
     * empty default does not survive onCreate.
     */
    public String link_uid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_ins);
        myApplication = (MyApplication) getApplication();
        //------Context 셋팅.
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // Transparent window background so only the dialog's content shows.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //상단 LinearLayout
        review_file_add_btn = (LinearLayout) findViewById(R.id.review_file_add_btn);
        //평점 5가지
        star_design_val = (RatingBar) findViewById(R.id.star_design_val);
        star_price_val = (RatingBar) findViewById(R.id.star_price_val);
        star_qa_val = (RatingBar) findViewById(R.id.star_qa_val);
        star_talk_val = (RatingBar) findViewById(R.id.star_talk_val);
        star_sch_val = (RatingBar) findViewById(R.id.star_sch_val);
        //후기글 입력
        client_memo = (EditText) findViewById(R.id.client_memo);

        //하단부 제출버튼 LinearLayout
        save_submit =findViewById(R.id.save_submit);

        // getStringExtra returns null when the starting intent has no "link_uid".
        link_uid = getIntent().getStringExtra("link_uid");

        UI_UPDATE();
        CLICK_EVENT();
    }

    public void UI_UPDATE()
    {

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

        //이미지 선택기능
        review_file_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ReviewFileIns with no extras. This screen stays underneath it, so that
                // screen's back button returns here.
                Intent intent=new Intent(ReviewIns.this, ReviewFileIns.class);
                startActivity(intent);
            }
        });

        //후기글 전송 기능
        save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assignment inside the argument stores the type in the field before sending,
                // because HttpResult switches on the field, not on this parameter.
                if( INPUT_CHK() ) ProtocolSend(act_type = ACT_TYPE.save_client_review);
            }
        });
    }

    public enum ACT_TYPE {
        save_client_review
    }
    public ReviewIns.ACT_TYPE act_type;

    /**
     * Gate checked before each submit. Sending goes ahead whenever it returns true.
     */
    public boolean INPUT_CHK()
    {
        return true;
    }

    public void ProtocolSend( final ReviewIns.ACT_TYPE act_type ){
        try {
            String Url = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();

            if (MyApplication.AT_DEVICE_CHK.equals("Y"))
                builder.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE ? "Y" : "N"));

            // getRating returns a float, and the cast drops the fraction, so 3.5 stars is sent as
            // 3.
            int star_design_rtn= (int) star_design_val.getRating();
            int star_price_rtn= (int)star_price_val.getRating();
            int star_qa_rtn= (int) star_qa_val.getRating();
            int star_talk_rtn= (int)star_talk_val.getRating();
            int star_sch_rtn= (int)star_sch_val.getRating();

            // These three device fields are added for every act_type, before the type-specific
            // parts.
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            switch (act_type) {
                case save_client_review:
                    // The progress dialog is shown only for this type. HttpResult, onFailure or the
                    // catch below dismisses it.
                    customProgressDialog.show();
                    // Sets the multipart/form-data type. The body actually sent is the one built
                    // again after the switch from this same builder, so it includes every part
                    // added here.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type",  act_type.name())
                            .addFormDataPart("prj_uid", link_uid)
                            .addFormDataPart("client_memo", client_memo.getText().toString())
                            .addFormDataPart("star_design", String.valueOf(star_design_rtn))
                            .addFormDataPart("star_price", String.valueOf(star_price_rtn))
                            .addFormDataPart("star_qa", String.valueOf(star_qa_rtn))
                            .addFormDataPart("star_talk", String.valueOf(star_talk_rtn))
                            .addFormDataPart("star_sch", String.valueOf(star_sch_rtn))
                            .build();
                    break;
            }
            MultipartBody requestBody = builder.build();
            final Request request = new Request.Builder()
                    .url(Url)
                    .post(requestBody)
                    .build();

            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            OkHttpClient httpClient = client.cache(null).readTimeout(2, TimeUnit.MINUTES).
                    writeTimeout(2, TimeUnit.MINUTES).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is logged, then the dialog is closed and a toast shown on
                    // the main thread.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // onFailure runs on an OkHttp thread, so dismissing the dialog and showing the
                    // toast are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            myApplication.MakeToast(ReviewIns.this, "네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // Read on the worker thread. HttpResult moves all further handling to the main
                    // thread.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            // Also closes the dialog shown in the switch if an exception is thrown after it
            // appeared.
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result)
    {
        myApplication.Log_message("http_result", result);
        Handler mHandler = new Handler(Looper.getMainLooper());

        // The 100 ms delay runs the handling on the main looper, where the dialog, toasts and
        // finish may be used.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (act_type) {
                        case save_client_review:
                            // Any "result" other than "OK" shows the server's "err_msg" and keeps
                            // the screen open. A missing key throws JSONException, which the catch
                            // below logs.
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(ReviewIns.this, jsonObject.getString("err_msg")).show();
                                break;
                            }
                            myApplication.MakeToast(ReviewIns.this, "작성되었습니다.").show();

                            // Both checks guard the case where no BdngInfoMain instance exists or
                            // its second tab has not been created yet. The reload sets the tab's
                            // act_type before calling its ProtocolSend, the same pattern used
                            // here.
                            if (((BdngInfoMain) BdngInfoMain.mContext)!=null && ((BdngInfoMain) BdngInfoMain.mContext).bdngInfoTab2 != null) {
                                ((BdngInfoMain) BdngInfoMain.mContext).bdngInfoTab2.Remove_list();
                                ((BdngInfoMain) BdngInfoMain.mContext).bdngInfoTab2.ProtocolSend(((BdngInfoMain) BdngInfoMain.mContext).bdngInfoTab2.act_type = BdngInfo_tab2.ACT_TYPE.get_contract_list);
                            }
                            // Finishes only after the reload has been started, so the previous
                            // screen gets a fresh list.
                            ReviewIns.this.finish();
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }

                // Closes the dialog in every outcome. The guard avoids a second dismiss after the
                // catch.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100);
    }

}
