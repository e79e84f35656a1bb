/*
 * Shows one meeting's client name, phone, date/time and address, read from a Data_tender_submit
 * passed as the "data" extra, and lets the user edit, cancel or complete it. Edit opens
 * InsMeeting. Cancel and complete each ask for confirmation, store the action in act_type, and
 * post a multipart form to UTIL_app_tender.php with OkHttp. The reply arrives on a worker thread
 * and goes to HttpResult, which moves to the main thread. On "OK" it makes the bidding list
 * (BdngInList) clear and reload itself, then closes this window. act_type is shared by the sending
 * and the reply handling, and it alone decides which reply branch runs.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_tender_submit;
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

public class WindowMeetDetail extends Activity {

    /**
     * This empty instance is replaced in onCreate by the object deserialized from the intent.
     */
    public Data_tender_submit dataTenderSubmit = new Data_tender_submit();
    MyApplication myApplication;

    ImageView close_btn;
    TextView meeting_client_name; // 이름

    TextView meeting_client_mobile; // 전화번호

    TextView meeting_date_info; // 날자 및 시간
    TextView addr_info; // 주소정보

    LinearLayout bottom_btn_panel;
    LinearLayout meet_mod_btn, meet_cancel_btn, meet_submit_btn;

    CustomProgressDialog customProgressDialog;
    /**
     * The constant names are sent verbatim as the act_type form field through name(), so renaming
     * one changes what the server receives.
     */
    public enum ACT_TYPE {
        done_meeting, cancel_meeting
    }
    public static Context mContext;
    /**
     * Set by a dialog button before ProtocolSend and read again by HttpResult to choose the reply
     * branch.
     */
    public ACT_TYPE act_type;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.7f;
        getWindow().setAttributes(params);

        setContentView(R.layout.window_meet_detail);

        // Unlike the input windows, this one closes on a tap outside it.
        setFinishOnTouchOutside(true);

        myApplication = (MyApplication)getApplication();
        customProgressDialog = new CustomProgressDialog(this);

        // A transparent window background leaves only the progress dialog's own content visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        close_btn = (ImageView) findViewById(R.id.close_btn);

        meeting_client_name = (TextView) findViewById(R.id.meeting_client_name);
        meeting_client_mobile = (TextView) findViewById(R.id.meeting_client_mobile);
        meeting_date_info = (TextView) findViewById(R.id.meeting_date_info);
        addr_info = (TextView) findViewById(R.id.addr_info);

        meet_mod_btn = (LinearLayout) findViewById(R.id.meet_mod_btn);
        meet_cancel_btn = (LinearLayout) findViewById(R.id.meet_cancel_btn);
        meet_submit_btn = (LinearLayout) findViewById(R.id.meet_submit_btn);

        bottom_btn_panel = (LinearLayout) findViewById(R.id.bottom_btn_panel);

        // UI_UPDATE reads this object's fields right away, so the launcher must supply a
        // Data_tender_submit under "data".
        dataTenderSubmit = (Data_tender_submit) getIntent().getSerializableExtra("data");


        // Views must be bound before UI_UPDATE fills them and CLICK_EVENT attaches listeners to
        // them.
        UI_UPDATE();
        CLICK_EVENT();
    }
    public void UI_UPDATE() {
        meeting_client_name.setText(dataTenderSubmit.meeting_client_name); // 이름
        meeting_client_mobile.setText(dataTenderSubmit.meeting_client_mobile); // 전화번호
        meeting_date_info.setText(dataTenderSubmit.meeting_date + " " + dataTenderSubmit.meeting_time); // 미팅일자 시간
        addr_info.setText(dataTenderSubmit.meeting_addr1 + " "+ dataTenderSubmit.meeting_addr2); // 주소

        // A meeting flagged "Y" as cancelled or as done hides the action buttons, so it cannot be
        // acted on again. For example, cancel "N" and done "Y" hides the panel. Both fields must
        // be non-null, because equals is called on them.
        if(dataTenderSubmit.meeting_cancel_btn.equals("Y") || dataTenderSubmit.meeting_done_btn.equals("Y")) {
            bottom_btn_panel.setVisibility(View.GONE);
        }
        else {
            bottom_btn_panel.setVisibility(View.VISIBLE);
        }
    }
    public void CLICK_EVENT() {
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        meet_mod_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // InsMeeting gets the same record, and ins_type is "mod" whenever a record is
                // present, otherwise "ins".
                Intent intent = new Intent (WindowMeetDetail.this, InsMeeting.class);
                if(dataTenderSubmit != null) {
                    intent.putExtra("data", dataTenderSubmit);
                }
                intent.putExtra("ins_type", dataTenderSubmit == null ? "ins" : "mod");
                startActivity(intent);

            }
        });

        meet_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(WindowMeetDetail.this, R.style.AlertDialogCustom)
                        .setTitle("[미팅취소]")
                        .setMessage("현재 미팅을 취소하시겠습니까?")
                        .setCancelable(true)
                        .setPositiveButton("미팅취소", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Stored in the field as well as passed as an argument, because
                                // HttpResult later reads the field, not the argument.
                                act_type = ACT_TYPE.cancel_meeting;
                                ProtocolSend(act_type);
                            }
                        })
                        .setNegativeButton("닫기", null)
                        .show();
            }
        });
        meet_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(WindowMeetDetail.this, R.style.AlertDialogCustom)
                        .setTitle("[미팅완료]")
                        .setMessage("현재 미팅을 완료하시겠습니까?")
                        .setCancelable(true)
                        .setPositiveButton("미팅완료", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                act_type = ACT_TYPE.done_meeting;
                                ProtocolSend(act_type);
                            }
                        })
                        .setNegativeButton("닫기", null)
                        .show();
            }
        });
    }
    public void ProtocolSend(ACT_TYPE act_type) {
        try
        {
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();

            /** 디버깅 모드 체크 **/
            if(MyApplication.AT_DEVICE_CHK.equals("Y"))
            {
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            /** 디바이스 고유번호 및 앱, 모바일 구분 **/
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            // Both actions add the same two fields and differ only in the act_type value,
            // "done_meeting" or "cancel_meeting". The parts accumulate on builder.
            switch (act_type) {
                case done_meeting : // 미팅완료
                    Log.e("tender_submit_uid", "uid : " + dataTenderSubmit.tender_submit_uid);

                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name()) // 액션타입
                            .addFormDataPart("tender_submit_uid", dataTenderSubmit.tender_submit_uid) // 견적 등록 코드
                            .build();
                    break;
                case cancel_meeting : // 미팅취소
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name()) // 액션타입
                            .addFormDataPart("tender_submit_uid", dataTenderSubmit.tender_submit_uid) // 견적 등록 코드
                            .build();
                    break;
            }

            // The body sent holds every part added above, in order: the optional debug flag, the
            // device fields, then act_type and tender_submit_uid.
            RequestBody bodyParams = builder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(bodyParams)
                    .build();

            // Logs a text rendering of the request under this class's name before sending.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each send, with caching off and two-minute read and write
            // timeouts.
            OkHttpClient.Builder clientbuilder = new OkHttpClient.Builder();
            clientbuilder.cache(null);
            clientbuilder.readTimeout(2, TimeUnit.MINUTES);
            clientbuilder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = clientbuilder.build();


            Call call = client.newCall(request);
            // enqueue runs the call asynchronously, and both callbacks run on an OkHttp worker
            // thread, not the UI thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged. No message is shown and the window stays
                    // open.
                    myApplication.Log_message("error","e : " + e + "\n\ncall : " +call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body and closes it, so the body can be consumed
                    // only this once.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        }
        catch (Exception e)
        {
            Log.e("JSONException", "JSONException : " + e.toString());
            this.customProgressDialog.dismiss();
        }
    }
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        // The views and toasts below need the main thread, so the parsing is posted to the main
        // looper with a 100 ms delay.
        Handler handlerRun = new Handler(Looper.getMainLooper());
        handlerRun.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // The branch comes from the current act_type field, not from anything in the
                    // reply.
                    switch (act_type) {
                        case done_meeting :
                            // The reply must be JSON with a "result" key. Any value other than
                            // "OK" shows the server's "err_msg" as a toast and returns, leaving
                            // this window open so the user can try again.
                            if(jsonObject.getString("result").equals("OK")) {
                                // If the list screen has registered its context, it clears its
                                // list, sets its own act_type to get_tender_submit_list and
                                // fetches again. This window closes whether or not that happened.
                                if(BdngInList.mContext != null) {
                                    ((BdngInList)BdngInList.mContext).Remove_list();
                                    ((BdngInList)BdngInList.mContext).act_type = BdngInList.ACT_TYPE.get_tender_submit_list;
                                    ((BdngInList)BdngInList.mContext).ProtocolSend(((BdngInList)BdngInList.mContext).act_type);
                                }
                            }
                            else {
                                myApplication.MakeToast(WindowMeetDetail.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            finish();
                            break;
                        // Same handling as done_meeting, so a cancelled meeting refreshes the list
                        // in the same way.
                        case cancel_meeting :
                            if(jsonObject.getString("result").equals("OK")) {
                                if(BdngInList.mContext != null) {
                                    ((BdngInList)BdngInList.mContext).Remove_list();
                                    ((BdngInList)BdngInList.mContext).act_type = BdngInList.ACT_TYPE.get_tender_submit_list;
                                    ((BdngInList)BdngInList.mContext).ProtocolSend(((BdngInList)BdngInList.mContext).act_type);
                                }
                            }
                            else {
                                myApplication.MakeToast(WindowMeetDetail.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            finish();
                            break;
                    }
                }
                catch (Exception e) {
                    // A malformed reply or a missing key is logged here and the window stays open.
                    myApplication.Log_message("Exception_result", e.toString());
                    if(customProgressDialog.isShowing())
                    {
                        customProgressDialog.dismiss();
                    }
                }
                // Reached after every path that does not return early, and hides the progress
                // dialog if it is showing.
                if(customProgressDialog.isShowing()) { customProgressDialog.dismiss(); }
            }
        },100);
    }

}
