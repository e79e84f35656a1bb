/*
 * Collects a bank, depositor name and deposit date for a design payment and posts them with the
 * price and link uid from the launching Intent. onCreate binds views, reads the extras and wires
 * the click handlers. The submit handler runs INPUT_CHK, stores the action in act_type and calls
 * ProtocolSend, which sends the multipart request asynchronously. HttpResult then switches on that
 * same act_type field on the main thread. On an OK result it refreshes a live BdngInList through
 * its static context and closes this screen.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DesignReq extends Activity {
    //기본
    public static Context mContext;
    /**
     * Read by HttpResult when the reply arrives, so it must be assigned before ProtocolSend is
     * called.
     */
    public ACT_TYPE act_type;
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    //widget//
    LinearLayout req_submit_btn;
    RelativeLayout pay_bank_sp;
    TextView pay_bank_sp_text;
    EditText pay_name;
    RelativeLayout pay_date_info_sp;
    TextView pay_date_info_sp_text,detail_esti_price_text;
    TextView terms_info_text;

    //변수//
    public String sel_bank_uid = "";
    /**
     * Rebuilt from dataPayBank each time the bank dialog opens, so the dialog indexes and this
     * array always match.
     */
    public CharSequence[] bankItems = null;
    public String link_uid = "";
    public String detail_esti_price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desgin_req);
        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//다이얼로그 배경 투명 설정

        terms_info_text = (TextView) findViewById(R.id.terms_info_text);

        req_submit_btn = (LinearLayout) findViewById(R.id.req_submit_btn);
        pay_bank_sp = (RelativeLayout) findViewById(R.id.pay_bank_sp);
        pay_bank_sp_text = (TextView) findViewById(R.id.pay_bank_sp_text);
        pay_name = (EditText) findViewById(R.id.pay_name);
        pay_date_info_sp = (RelativeLayout) findViewById(R.id.pay_date_info_sp);
        pay_date_info_sp_text = (TextView) findViewById(R.id.pay_date_info_sp_text);
        detail_esti_price_text = (TextView) findViewById(R.id.detail_esti_price_text);
        //intent
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing, and these values are then sent to
        // the server unchanged.
        detail_esti_price = intent.getStringExtra("detail_esti_price");
        link_uid = intent.getStringExtra("link_uid");
        UI_UPDATE();
        CLICK_EVENT();
    }

    public void UI_UPDATE(){
        //상세견적금액은 콤마추가 및 원화기호 추가해서 뿌려주세요
        detail_esti_price_text.setText(myApplication.comStr(detail_esti_price)+"원");
        Log.e("project",MyApplication.dataAtAProvision.project);
        terms_info_text.setText(MyApplication.dataAtAProvision.project);
    }

    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay_bank_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty bank list the click does nothing and no dialog appears.
                if (MyApplication.dataPayBank.size()>0){
                    bankItems = new CharSequence[MyApplication.dataPayBank.size()];
                    for (int i = 0; i< MyApplication.dataPayBank.size(); i++){
                        bankItems[i] = MyApplication.dataPayBank.get(i).name;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DesignReq.this,R.style.AlertDialogCustom);
                    builder.setTitle("입금 은행을 선택하세요.")
                            .setCancelable(true)
                            .setItems(bankItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    pay_bank_sp_text.setText(bankItems[which].toString());
                                    // The key is found by matching the display name, so if two
                                    // banks share a name the first one in the list wins. For names
                                    // A, B, A, picking the third row sets the key of the first A.
                                    for (Data_ind_cfg data_ind_cfg : MyApplication.dataPayBank){
                                        if (data_ind_cfg.name.equals(bankItems[which].toString()))
                                        {
                                            sel_bank_uid = data_ind_cfg.key;
                                            break;
                                        }
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        pay_date_info_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows only year, month and day columns, so the chosen Date carries no
                // meaningful time of day.
                new SingleDateAndTimePickerDialog.Builder(DesignReq.this)
                        .displayDays(false)
                        .displayDaysOfMonth(true)
                        .displayYears(true)
                        .displayMonth(true)
                        .displayHours(false)
                        .displayMinutes(false)
                        .setDayFormatter(new SimpleDateFormat("yyyy-MM-dd"))
                        .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                            @Override
                            public void onDisplayed(SingleDateAndTimePicker picker) {
                            }
                        })
                        .title("일자 선택")
                        .titleTextColor(getResources().getColor(R.color.white))
                        .listener(new SingleDateAndTimePickerDialog.Listener() {
                            @Override
                            public void onDateSelected(Date date) {
                                // Formats in the device's default locale and time zone with the
                                // pattern year-month-day, zero-padded, which is the exact string
                                // sent as design_pay_date.
                                SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
                                String formattedDate = f2.format(date);
                                pay_date_info_sp_text.setText(formattedDate);
                            }
                        })
                        .display();
            }
        });
        req_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when every required field passes. act_type is set first
                // because HttpResult reads the field, not a parameter.
                if (INPUT_CHK())
                {
                    act_type = ACT_TYPE.detail_esti_request;
                    ProtocolSend(act_type);
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order of bank, name, then date and stops at the first failure with
     * its own toast. Only space characters are removed before the empty test, so a value of "  "
     * fails while a tab-only value passes. The bank check tests the displayed text, not
     * sel_bank_uid.
     */
    public boolean INPUT_CHK(){
        if (pay_bank_sp_text.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this,"입금 은행을 선택하세요.").show();
            return false;
        }
        else if (pay_name.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this,"입금자 명을 입력하세요.").show();
            return false;
        }
        else if (pay_date_info_sp_text.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this,"입금 예정일을 선택하세요.").show();
            return false;
        }
        return true;
    }

    public void ProtocolSend(ACT_TYPE act_type){
        try {
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug flag is added only when AT_DEVICE_CHK is "Y"; the device, app type and OS
            // fields below are sent on every request.
            if (MyApplication.AT_DEVICE_CHK.equals("Y"))
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            switch (act_type) {
                case detail_esti_request: {
                    // Shown before the request is built. It is dismissed in HttpResult or
                    // onFailure, or in the catch below if building or sending throws.
                    customProgressDialog.show();
                    // Adds the action name, the link uid as tender_submit_uid, the bank key, the
                    // price and the fixed unit price "10000", plus the date and name exactly as
                    // they appear on screen.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("tender_submit_uid", link_uid)
                            .addFormDataPart("design_pay_bank_uid", sel_bank_uid)
                            .addFormDataPart("design_pay_price", detail_esti_price)
                            .addFormDataPart("design_pay_unit_price", "10000")
                            .addFormDataPart("design_pay_date", pay_date_info_sp_text.getText().toString())
                            .addFormDataPart("design_pay_name", pay_name.getText().toString())
                            .build();
                    break;
                }
            }
            // This is the body actually posted. The FORM type set above stays on the builder, so
            // it applies here too.
            MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            // Logs the serialized request body through MyApplication before the call is made.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            final OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            // A new client is built for each submit with no response cache and two-minute read and
            // write timeouts.
            builder1.cache(null);
            builder1.readTimeout(2, TimeUnit.MINUTES);
            builder1.writeTimeout(2, TimeUnit.MINUTES);
            final OkHttpClient client = builder1.build();
            // enqueue returns at once, and OkHttp calls onFailure or onResponse on a background
            // thread. That is why each callback hands its UI work to the main looper.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // Dismissing the dialog and showing the toast must run on the main thread, so
                    // they are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            if (customProgressDialog.isShowing())
                                customProgressDialog.dismiss();
                            myApplication.MakeToast(DesignReq.this,"네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as text on the network thread, with no check of the
                    // HTTP status code. The text is then handed to HttpResult, which moves to the
                    // main thread itself.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e1) {
            // Any exception while building or enqueuing lands here, including a null form value.
            // The dialog is closed so the screen is not left blocked.
            Log.e("JSONException", "JSONException : " + e1.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result){
        myApplication.Log_message("http_result", result);
        Handler delay = new Handler(Looper.getMainLooper());
        // Runs on the main thread about 100 ms after the reply, so the toasts, dismissals and
        // finish all happen on the UI thread.
        delay.postDelayed(new Runnable() {
            public void run() {
                try {
                    // A body that is not valid JSON throws here and ends in the catch below, which
                    // only logs; the user sees no toast in that case.
                    JSONObject object = new JSONObject(result);
                    switch (act_type) {
                        case detail_esti_request: {
                            customProgressDialog.dismiss();
                            // A missing "result" or "err_msg" key makes getString throw, which
                            // also leads to the catch below.
                            if (object.getString("result").equals("OK"))
                            {
                                myApplication.MakeToast(DesignReq.this,"저장 되었습니다.").show();
                                // The list screen is refreshed only if its static context is set.
                                // Remove_list runs before the new fetch so the list is reloaded
                                // rather than appended.
                                if (BdngInList.mContext != null){
                                    ((BdngInList)BdngInList.mContext).Remove_list();
                                    ((BdngInList)BdngInList.mContext).ProtocolSend(BdngInList.ACT_TYPE.get_tender_submit_list);
                                }
                                finish();
                            }
                            else{
                                myApplication.MakeToast(DesignReq.this,object.getString("err_msg")).show();
                            }
                            break;
                        }
                    }
                }
                catch (Exception e)
                {
                    myApplication.Log_message("Exception_result",e.toString());
                    if (customProgressDialog.isShowing())
                        customProgressDialog.dismiss();
                }
                // Covers every path, including an act_type with no case, so the progress dialog
                // never stays open once the reply has been handled.
                if (customProgressDialog.isShowing())
                    customProgressDialog.dismiss();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points at this instance, so a newer instance
        // that already replaced it keeps its reference.
        if (mContext == this)
            mContext = null;
        super.onDestroy();
    }

    /**
     * Each constant's name() is sent as the act_type form value, so it must match the action name
     * the server expects.
     */
    public enum ACT_TYPE {
        detail_esti_request,
    }
}
