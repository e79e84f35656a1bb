/*
 * Collects a client's name, three-part mobile number, meeting date and time and address for a
 * tender submission, then posts them to the server as a multipart form. onCreate binds the views,
 * reads the mode string and Data_tender_submit from the launching intent, prefills the form
 * through UI_UPDATE when the mode is not "ins", and wires the listeners in CLICK_EVENT. Saving
 * runs INPUT_CHK, asks for confirmation, sets act_type and calls ProtocolSend, whose OkHttp
 * callback hands the body to HttpResult. The address screen's result fills the address views and
 * dataTenderSubmit.jibun_addr, which the save request sends later.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.lanvevan.interior_price.data.Data_tender_submit;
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

public class InsMeeting extends Activity {

    //--------------------------------------------------------//
    // * 초기설정
    //--------------------------------------------------------//
    MyApplication myApplication;
    /**
     * Shown when the save request starts. It is dismissed on the main thread after the response is
     * handled or the request fails, or right away if building the request throws.
     */
    CustomProgressDialog customProgressDialog;

    EditText mem_name_edit;
    LinearLayout mem_phone1_sp;
    TextView mem_phone1_sp_text;
    EditText mem_phone2_edit, mem_phone3_edit;
    RelativeLayout meet_date_sp, meet_time_sp;
    TextView meet_date_sp_text, meet_time_sp_text, view_zipcode, view_addr1;
    EditText addr2_edit;
    LinearLayout view_address_find_btn, save_submit;
    /**
     * Rebuilt from MyApplication.dataPhone each time the prefix selector opens, so the dialog's
     * tapped index maps straight into this array.
     */
    public CharSequence[] phone_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ins_meeting);

        //--------------------------------------------------------//
        // * 초기설정
        //--------------------------------------------------------//
        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        // The window background is made transparent so only the dialog's own layout is visible
        // around the spinner.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mem_name_edit = (EditText) findViewById(R.id.mem_name_edit);
        mem_phone1_sp = (LinearLayout)findViewById(R.id.mem_phone1_sp);
        mem_phone1_sp_text = (TextView)findViewById(R.id.mem_phone1_sp_text);
        mem_phone2_edit = (EditText) findViewById(R.id.mem_phone2_edit);
        mem_phone3_edit = (EditText) findViewById(R.id.mem_phone3_edit);
        meet_date_sp = (RelativeLayout) findViewById(R.id.meet_date_sp);
        meet_date_sp_text = (TextView)findViewById(R.id.meet_date_sp_text);
        meet_time_sp = (RelativeLayout) findViewById(R.id.meet_time_sp);
        meet_time_sp_text = (TextView)findViewById(R.id.meet_time_sp_text);
        view_zipcode = (TextView)findViewById(R.id.view_zipcode);
        view_address_find_btn = (LinearLayout)findViewById(R.id.view_address_find_btn);
        view_addr1 = (TextView)findViewById(R.id.view_addr1);
        addr2_edit = (EditText)findViewById(R.id.addr2_edit);
        save_submit = (LinearLayout)findViewById(R.id.save_submit);
        //--------------------------------------------------------//
        // * intent
        //--------------------------------------------------------//
        // 이전페이지에서 intent 받기
        Intent intent = getIntent();
        // UI_UPDATE compares this with "ins", so the launching intent must supply it; any other
        // value is treated as edit mode.
        ins_type = intent.getStringExtra("ins_type");
        // This replaces the default instance from the field initializer. Later steps read
        // tender_submit_uid and write jibun_addr on it in both modes, so the "data" extra is
        // needed even for a new meeting.
        dataTenderSubmit = (Data_tender_submit) intent.getSerializableExtra("data");
        //--------------------------------------------------------//
        // * UI_UPDATE
        //--------------------------------------------------------//
        UI_UPDATE();
        //--------------------------------------------------------//
        // * CLICK EVENT
        //--------------------------------------------------------//
        CLICK_EVENT();
    }

    /**
     * Copies the saved meeting fields back into the form only in edit mode; in "ins" mode every
     * field starts empty.
     */
    public void UI_UPDATE() {
        if(!ins_type.equals("ins")) { // 수정인 경우
            // 기존 데이터 표시
            mem_name_edit.setText(dataTenderSubmit.meeting_client_name);
            // An empty stored mobile leaves the three phone fields blank.
            if(!dataTenderSubmit.meeting_client_mobile.equals("")) {
                // The stored value is split on dashes and needs at least three parts; for example
                // "010-1234-5678" gives "010", "1234" and "5678" for the three fields.
                String arr_phone[] = dataTenderSubmit.meeting_client_mobile.split("-");
                mem_phone1_sp_text.setText(arr_phone[0]);
                mem_phone2_edit.setText(arr_phone[1]);
                mem_phone3_edit.setText(arr_phone[2]);
            }
            meet_date_sp_text.setText(dataTenderSubmit.meeting_date);
            meet_time_sp_text.setText(dataTenderSubmit.meeting_time);

            view_zipcode.setText(dataTenderSubmit.meeting_zonecode);
            view_addr1.setText(dataTenderSubmit.meeting_addr1);
            addr2_edit.setText(dataTenderSubmit.meeting_addr2);
        }
    }

    public void CLICK_EVENT() {
        // 뒤로가기
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The prefix is chosen from a list rather than typed, so only values from the shared phone
        // prefix list can reach mem_phone1_sp_text.
        mem_phone1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is sized and filled on every click so it follows the current contents
                // of the shared list.
                phone_items = new CharSequence[MyApplication.dataPhone.size()];
                for (int i = 0; i < MyApplication.dataPhone.size(); i++) {
                    phone_items[i] = MyApplication.dataPhone.get(i).name;
                }
                new AlertDialog.Builder(InsMeeting.this, R.style.AlertDialogCustom)
                        .setTitle("휴대폰 앞자리 선택하세요.")
                        .setCancelable(true)
                        .setItems(phone_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // which is the tapped row index, and it matches phone_items
                                // because setItems was given that same array.
                                mem_phone1_sp_text.setText(phone_items[which].toString());

                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        meet_date_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker shows only year, month and day of month; the chosen Date is
                // reformatted to yyyy-MM-dd text, which is later sent unchanged as meeting_date.
                new SingleDateAndTimePickerDialog.Builder(InsMeeting.this)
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
                                // 선택한 날짜 년-월-일 구분자 삽입
                                String date_str = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                meet_date_sp_text.setText(date_str);
                            }
                        }).display();
            }
        });
        meet_time_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker shows hours, minutes and AM/PM only. Its display formatter is
                // HH:mm, but the listener stores HH:mm:ss in 24-hour form, so a 2:30 PM pick
                // appears as 14:30 followed by the Date's seconds and is sent that way as
                // meeting_time.
                new SingleDateAndTimePickerDialog.Builder(InsMeeting.this)
                        .displayDays(false)
                        .displayDaysOfMonth(false)
                        .displayYears(false)
                        .displayMonth(false)
                        .displayHours(true)
                        .displayMinutes(true)
                        .displayAmPm(true)
                        .setDayFormatter(new SimpleDateFormat("HH:mm"))
                        .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                            @Override
                            public void onDisplayed(SingleDateAndTimePicker picker) {
                            }
                        })
                        .title("시간 선택")
                        .titleTextColor(getResources().getColor(R.color.white))
                        .listener(new SingleDateAndTimePickerDialog.Listener() {
                            @Override
                            public void onDateSelected(Date date) {
                                // 선택한 시간 시:분:초 형식으로 표시
                                String date_str = new SimpleDateFormat("HH:mm:ss").format(date);
                                meet_time_sp_text.setText(date_str);
                            }
                        }).display();
            }
        });
        view_address_find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // daum 주소검색
                Intent intent = new Intent(InsMeeting.this, WebViewDaumAddress.class);
                // Request code 1002 is the value onActivityResult checks before it reads the
                // address extras.
                startActivityForResult(intent, 1002);
            }
        });
        save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 데이터 입력유무 체크
                if(INPUT_CHK()) {
                    new AlertDialog.Builder(InsMeeting.this, R.style.AlertDialogCustom)
                            .setTitle("[미팅요청]")
                            .setMessage("미팅을 요청하시겠습니까?")
                            .setCancelable(true)
                            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The field is set before sending because HttpResult switches
                                    // on act_type, not on the argument passed to ProtocolSend.
                                    act_type = ACT_TYPE.save_meeting_info;
                                    ProtocolSend(act_type);
                                }
                            }).setNegativeButton("아니요", null).show();
                }
            }
        });
    }

    // 입력유무체크
    public boolean INPUT_CHK() {
        // Checks the fields in screen order and stops at the first one that is empty after
        // removing spaces, showing a single toast for it; a name made only of spaces counts as
        // empty. The result stays false unless every check passes.
        boolean pass = false;

        if(mem_name_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "이름을 입력하세요.").show();
        } else if(mem_phone1_sp_text.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "연락처를 입력하세요.").show();
        } else if(mem_phone2_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "연락처를 입력하세요.").show();
        } else if(mem_phone3_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "연락처를 입력하세요.").show();
        } else if(meet_date_sp_text.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "미팅 일자를 선택하세요.").show();
        } else if(meet_time_sp_text.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "미팅 시간을 선택하세요.").show();
        } else if(view_addr1.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "주소를 검색하세요.").show();
        } else if(addr2_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(this, "상세주소를 입력하세요.").show();
        } else {
            pass = true;
        }
        return pass;
    }

    // daum 주소검색 API
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as leaving the address screen without choosing, is
        // only logged, and the address views keep their previous values.
        if(resultCode == RESULT_OK){
            if(requestCode == 1002){
                String zonecode = data.getStringExtra("zonecode");
                String roadAddress = data.getStringExtra("roadAddress");
                String jibunAddress = data.getStringExtra("jibunAddress");
                view_zipcode.setText(zonecode);
                view_addr1.setText(roadAddress);
                // The lot-number address is kept on dataTenderSubmit rather than in a view, and is
                // sent as jibun_addr on save.
                dataTenderSubmit.jibun_addr = jibunAddress;
            }
        } else {
            myApplication.Log_message("Result_er", "주소 리턴 실패");
        }
    }

    //'''''''''''''''''''''''''''''''''''''''''''''''''''''''''//
    // * 프로토콜
    //'''''''''''''''''''''''''''''''''''''''''''''''''''''''''//
    public String ins_type;
    /**
     * Default instance, replaced in onCreate by the intent's "data" extra.
     */
    public Data_tender_submit dataTenderSubmit = new Data_tender_submit();

    /**
     * Builds a multipart form with the shared device fields, adds the fields for act, and posts it
     * asynchronously through a freshly built client. The response arrives on an OkHttp background
     * thread, and onResponse passes its body to HttpResult, which moves the handling to the main
     * thread.
     */
    public void ProtocolSend(ACT_TYPE act) {
        try {
            final String url_target = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
            MultipartBody.Builder build_params = new MultipartBody.Builder();
            // AT_app_debug is added only when AT_DEVICE_CHK is "Y", carrying the debug flag as "Y"
            // or "N".
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                String AT_DEBUG_MODE = MyApplication.AT_DEBUG_MODE ? "Y" : "N";
                build_params.addFormDataPart("AT_app_debug", AT_DEBUG_MODE);
            }
            // These three fields go into every request regardless of act.
            build_params.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            switch (act) {
                case save_meeting_info :
                    // Shown before the call is queued. It is closed in HttpResult or onFailure, or
                    // in the catch below if setup throws.
                    customProgressDialog.show();
                    // The server-side record is identified by tender_submit_uid from the intent
                    // data; the remaining fields are read from the views at send time, not from
                    // dataTenderSubmit.
                    build_params.addFormDataPart("tender_submit_uid", dataTenderSubmit.tender_submit_uid);
                    build_params.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act.name())
                            .addFormDataPart("meeting_client_name", mem_name_edit.getText().toString())
                            .addFormDataPart("meeting_client_mobile1", mem_phone1_sp_text.getText().toString())
                            .addFormDataPart("meeting_client_mobile2", mem_phone2_edit.getText().toString())
                            .addFormDataPart("meeting_client_mobile3", mem_phone3_edit.getText().toString())
                            .addFormDataPart("meeting_date", meet_date_sp_text.getText().toString())
                            .addFormDataPart("meeting_time", meet_time_sp_text.getText().toString())
                            .addFormDataPart("addr1", view_addr1.getText().toString())
                            .addFormDataPart("addr2", addr2_edit.getText().toString())
                            .addFormDataPart("zonecode", view_zipcode.getText().toString())
                            .addFormDataPart("jibun_addr", dataTenderSubmit.jibun_addr)
                            .build();
                    break;
            }
            // The body is built after the switch from the same builder, so it holds the shared
            // fields plus whatever the chosen case added.
            MultipartBody requestBody = build_params.build();

            Request request = new Request.Builder()
                    .url(url_target)
                    .post(requestBody)
                    .build();

            // Logs the request body as text through MyApplication before it is sent.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            //캐쉬제거 및 연결시간 지정
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // No response cache is used, and reads and writes may each take up to two minutes
            // before onFailure is called with a timeout.
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is logged, then the dialog is closed and a toast shown on
                    // the main thread. HttpResult is not called on this path.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // Posting to the main looper is needed because dialog and toast calls must run
                    // on the UI thread, while this callback runs on an OkHttp thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            myApplication.MakeToast(InsMeeting.this, "네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the OkHttp thread; the HTTP status is not
                    // consulted, so any returned text goes to HttpResult, where text that is not
                    // JSON ends in its catch.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // An exception while building or queuing the request is logged, and the dialog shown
            // in the switch is closed.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }
    // '작업종류'
    public enum ACT_TYPE {
        /**
         * act.name() is sent as the act_type form value, so renaming this constant changes the
         * request.
         */
        save_meeting_info;
    }
    /**
     * Set by the save click before ProtocolSend, and read by HttpResult to choose how the response
     * is parsed.
     */
    public InsMeeting.ACT_TYPE act_type;
    /**
     * Posts the parsing to the main looper after 100 ms so toasts, dialog dismissal and finish run
     * on the UI thread.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);

        //결과가 나왔을때 메인스레드에서 동작되도록설정
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 결과값이 뿌려질 곳.
                try {
                    JSONObject json = new JSONObject(result);
                    String get_result;
                    // Switching on the act_type field means a null value throws into the catch
                    // below, which still closes the dialog.
                    switch (act_type) {
                        case save_meeting_info:
                            customProgressDialog.dismiss();
                            get_result = json.getString("result");
                            // A result of "OK" shows a toast and asks the list screen to clear and
                            // reload; any other value shows the server's err_msg and leaves this
                            // screen open for another try.
                            if(get_result.equals("OK")) {
                                myApplication.MakeToast(InsMeeting.this, "저장 되었습니다.").show();
                                // The list screen is reached through its static context. The
                                // refresh and finish happen only when that context is set;
                                // otherwise this screen stays open after the success toast.
                                if(BdngInList.mContext != null)
                                {
                                    ((BdngInList) BdngInList.mContext).Remove_list();
                                    ((BdngInList) BdngInList.mContext).act_type = BdngInList.ACT_TYPE.get_tender_submit_list;
                                    ((BdngInList) BdngInList.mContext).ProtocolSend(BdngInList.ACT_TYPE.get_tender_submit_list);
                                    // finish is called after the reload request is queued, so the
                                    // user returns to a list that is already refreshing.
                                    finish();
                                }
                            } else {
                                String err_msg = json.getString("err_msg");
                                myApplication.MakeToast(InsMeeting.this, err_msg).show();
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Invalid JSON or a missing result or err_msg key lands here; the error is
                    // logged and the dialog closed.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Final check so the dialog is closed on every path through the runnable,
                // including a success that skipped the dismiss.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }
}
