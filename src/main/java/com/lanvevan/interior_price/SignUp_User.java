/*
 * Collects a new member's account, contact and consent input, checks it on the device and posts it
 * to UTIL_app.php as a multipart form. onCreate binds the views and then calls CLICK_EVENT to set
 * the listeners. The ID-check button and the submit button both set act_type and call
 * ProtocolSend, which enqueues an OkHttp request and passes the raw reply to HttpResult.
 * HttpResult switches on act_type on the main thread; a successful ID check records the ID in
 * chk_id_val and sets isIdChk, which INPUT_CHK needs before it lets a registration go out. The
 * phone-prefix and e-mail-domain pickers build their choices from MyApplication.dataPhone and
 * dataEmail each time they open.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lanvevan.interior_price.data.Data_ind_cfg;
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

/**
 * Sign-up of a client member: the fields FixMemInfo later shows (id, password, name, mobile,
 * e-mail) and the three terms. It sends reg_mem with mem_type "client" and no company fields.
 */
public class SignUp_User extends Activity {

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    NestedScrollView nestedScrollView;
    /**
     * Holds the ID the server last accepted. INPUT_CHK compares it with the current field text, so
     * editing the ID after a check requires a new check.
     */
    String chk_id_val = "";
    /**
     * Set true by an OK chk_dup_id reply and not set back afterwards; the chk_id_val comparison is
     * what catches later edits to the ID.
     */
    boolean isIdChk = false;

    EditText mem_id_edit;
    LinearLayout mem_id_chk_btn;
    EditText mem_pw_edit;
    EditText mem_pw_re_edit;
    EditText mem_name_edit;

    LinearLayout mem_phone1_sp;
    TextView mem_phone1_sp_text;
    /**
     * Rebuilt from MyApplication.dataPhone each time the picker opens, so the index the dialog
     * reports lines up with the array it shows.
     */
    public CharSequence[] phone_items;
    EditText mem_phone2_edit;
    EditText mem_phone3_edit;

    EditText mem_email_id_edit;
    EditText mem_email_domain_edit;
    public CharSequence[] email_items;
    RelativeLayout sel_email_domain_sp;
    TextView sel_email_domain_sp_text;

    CheckBox terms_chk_all;
    CheckBox terms_chk_2;
    TextView terms_chk_2_btn;
    CheckBox terms_chk_3;
    TextView terms_chk_3_btn;
    CheckBox terms_chk_4;
    TextView terms_chk_4_btn;

    //회원가입
    LinearLayout signup_submit;

    /**
     * This holds the type of the most recent request. HttpResult switches on it when the reply
     * comes back.
     */
    public ACT_TYPE act_type;
    /**
     * Each constant's name() is sent as the act_type form field, so renaming one changes the
     * request the server receives.
     */
    public enum ACT_TYPE {
        reg_mem,
        chk_dup_id
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_user);

        myApplication = ((MyApplication) getApplication());

        customProgressDialog = new CustomProgressDialog(this);
        // This one dialog is created here and is shown and dismissed again for every request the
        // screen sends.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        mem_id_edit = (EditText) findViewById(R.id.mem_id_edit);
        mem_id_chk_btn = (LinearLayout) findViewById(R.id.mem_id_chk_btn);
        mem_pw_edit = (EditText) findViewById(R.id.mem_pw_edit);
        mem_pw_re_edit = (EditText) findViewById(R.id.mem_pw_re_edit);
        mem_name_edit = (EditText) findViewById(R.id.mem_name_edit);
        mem_phone1_sp = (LinearLayout) findViewById(R.id.mem_phone1_sp);
        mem_phone1_sp_text = (TextView) findViewById(R.id.mem_phone1_sp_text);
        mem_phone2_edit = (EditText) findViewById(R.id.mem_phone2_edit);
        mem_phone3_edit = (EditText) findViewById(R.id.mem_phone3_edit);
        mem_email_id_edit = (EditText) findViewById(R.id.mem_email_id_edit);
        mem_email_domain_edit = (EditText) findViewById(R.id.mem_email_domain_edit);
        sel_email_domain_sp = (RelativeLayout) findViewById(R.id.sel_email_domain_sp);
        sel_email_domain_sp_text = (TextView) findViewById(R.id.sel_email_domain_sp_text);

        terms_chk_all = (CheckBox) findViewById(R.id.terms_chk_all);
        terms_chk_2 = (CheckBox) findViewById(R.id.terms_chk_2);
        terms_chk_2_btn = (TextView) findViewById(R.id.terms_chk_2_btn);
        terms_chk_3 = (CheckBox) findViewById(R.id.terms_chk_3);
        terms_chk_3_btn = (TextView) findViewById(R.id.terms_chk_3_btn);
        terms_chk_4 = (CheckBox) findViewById(R.id.terms_chk_4);
        terms_chk_4_btn = (TextView) findViewById(R.id.terms_chk_4_btn);

        signup_submit = (LinearLayout)findViewById(R.id.signup_submit);

        // Must come after the findViewById calls, because the listeners it sets use these fields.
        CLICK_EVENT();

    }

    public void CLICK_EVENT() {
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A non-blank ID is sent as chk_dup_id; an OK reply sets isIdChk and keeps the ID in
        // chk_id_val, which INPUT_CHK requires to match the ID field.
        mem_id_chk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only plain spaces are stripped, so an ID made of spaces counts as blank.
                if(mem_id_edit.getText().toString().replace(" ","").equals("")){
                    myApplication.MakeToast(SignUp_User.this,"아이디를 입력하세요.").show();
                }else{
                    // act_type is set before sending because HttpResult reads this field, not the
                    // argument, to decide how to handle the reply.
                    act_type = ACT_TYPE.chk_dup_id;
                    ProtocolSend(act_type);
                }
            }
        });

        //휴대폰 앞자리 선택
        mem_phone1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty dataPhone, the dialog opens with no items and the prefix stays as
                // it was.
                phone_items = new CharSequence[MyApplication.dataPhone.size()];
                for (int i=0; i<MyApplication.dataPhone.size(); i++) {
                    phone_items[i] = MyApplication.dataPhone.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_User.this, R.style.AlertDialogCustom);
                builder.setTitle("휴대폰 앞자리 선택하세요.").setCancelable(true).setItems(phone_items,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen name itself becomes the prefix text that INPUT_CHK
                                // requires and that ProtocolSend sends as mem_mobile_1.
                                mem_phone1_sp_text.setText(phone_items[which].toString());
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        //이메일 도메인 셀렉트박스
        sel_email_domain_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                email_items = new CharSequence[MyApplication.dataEmail.size()];
                for (int i=0; i<MyApplication.dataEmail.size(); i++) {
                    email_items[i] = MyApplication.dataEmail.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_User.this, R.style.AlertDialogCustom);
                builder.setTitle("이메일을 선택하세요.").setCancelable(true).setItems(email_items,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The domain box receives the matching key; with no match it is
                                // cleared and can be typed into.
                                String key = "";
                                for (Data_ind_cfg data: MyApplication.dataEmail) {
                                    // Matches by display name and takes the first hit, so two
                                    // entries with the same name always give the first entry's
                                    // key.
                                    if(data.name.equals(email_items[which].toString())){
                                        key = data.key;
                                        break;
                                    }
                                }

                                sel_email_domain_sp_text.setText(email_items[which].toString());
                                // This text is what INPUT_CHK tests and what goes out as
                                // mem_email_etc, so a typed domain works as well as a picked one.
                                mem_email_domain_edit.setText(key);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // Checking or unchecking the all box forces the three required boxes to match.
        terms_chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only this direction is wired: unchecking one of the three later leaves
                // terms_chk_all checked. INPUT_CHK tests the three boxes, not the all box.
                terms_chk_2.setChecked(b);
                terms_chk_3.setChecked(b);
                terms_chk_4.setChecked(b);

            }
        });

        // Tapping a label opens the terms text and leaves its checkbox as it was.
        terms_chk_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_User.this, View_Terms.class);
                // 0, 1 and 2 select which terms View_Terms shows for terms_chk_2, _3 and _4.
                intent.putExtra("num", 0);
                startActivity(intent);
            }
        });
        terms_chk_3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_User.this, View_Terms.class);
                intent.putExtra("num", 1);
                startActivity(intent);
            }
        });
        terms_chk_4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_User.this, View_Terms.class);
                intent.putExtra("num", 2);
                startActivity(intent);
            }
        });

        signup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A request goes out only when every local check passes. The server is not asked
                // about the ID again here; INPUT_CHK relies on chk_id_val.
                if(INPUT_CHK()){
                    act_type = ACT_TYPE.reg_mem;
                    ProtocolSend(act_type);
                }
            }
        });

    }

    /**
     * Checks run top to bottom in screen order and stop at the first failure, which shows a toast,
     * scrolls to the view and returns false.
     */
    public boolean INPUT_CHK(){
        if(mem_id_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_User.this,"아이디를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_id_edit, nestedScrollView, 0);
            return false;
        }else if(isIdChk==false || !chk_id_val.equals(mem_id_edit.getText().toString())){
            // The branch above passes only when a check succeeded and the stored ID equals the
            // field text exactly, spaces included; e.g. checking "kim01" and then typing "kim012"
            // lands here until the new ID is checked.
            myApplication.MakeToast(SignUp_User.this,"아이디 중복 확인이 필요합니다.").show();
            MyApplication.scrollToViewNest(mem_id_edit, nestedScrollView, 0);
            return false;
        }else if(mem_pw_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_User.this,"비밀번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_pw_edit, nestedScrollView, 0);
            return false;
        }else if(mem_pw_edit.length()<10){
            // length() counts every character, spaces included, so "a b c d e f" (11 characters)
            // passes while "abcdefghi" (9) lands here.
            myApplication.MakeToast(SignUp_User.this,"비밀번호는 최소 10자 이상이여야 합니다.").show();
            MyApplication.scrollToViewNest(mem_pw_edit, nestedScrollView, 0);
            return false;
        }else if(mem_pw_re_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_User.this,"비밀번호를 한번더 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_pw_re_edit, nestedScrollView, 0);
            return false;
        }else if(!mem_pw_edit.getText().toString().equals( mem_pw_re_edit.getText().toString())){
            // The two passwords are compared exactly, not with spaces removed, so "pass word12"
            // and "password12" land here. The scroll goes to the first password field.
            myApplication.MakeToast(SignUp_User.this,"비밀번호와 확인이 일치하지 않습니다.").show();
            MyApplication.scrollToViewNest(mem_pw_edit, nestedScrollView, 0);
            return false;
        }else if(mem_name_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_User.this,"이름을 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_name_edit, nestedScrollView, 0);
            return false;
        }else if(mem_phone1_sp_text.getText().toString().replace(" ","").equals("")
                || mem_phone2_edit.getText().toString().replace(" ","").equals("")
                || mem_phone3_edit.getText().toString().replace(" ","").equals("")){
            // All three phone parts must be non-blank, and the prefix text is set by the picker.
            myApplication.MakeToast(SignUp_User.this,"휴대폰 번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_phone1_sp_text, nestedScrollView, 0);
            return false;
        }else if(mem_email_id_edit.getText().toString().replace(" ","").equals("")
                || mem_email_domain_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_User.this,"이메일을 기입하세요.").show();
            MyApplication.scrollToViewNest(mem_email_id_edit, nestedScrollView, 0);
            return false;
        }else if(!terms_chk_2.isChecked() || !terms_chk_3.isChecked() || !terms_chk_4.isChecked()){
            // Each required box is tested on its own; the state of terms_chk_all is not read.
            myApplication.MakeToast(SignUp_User.this,"필수약관 동의가 필요합니다.").show();
            MyApplication.scrollToViewNest(terms_chk_2, nestedScrollView, 0);
            return false;
        }else {
            // Reached only when every check above passed.
            return true;
        }
    }


    public void ProtocolSend(ACT_TYPE sel_act_type) {
        try {

            // Both kinds of request go to one endpoint, and the act_type form field tells them
            // apart.
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug field is added only on a device flagged "Y"; other devices send no
            // AT_app_debug part at all.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE?"Y":"N");
            }

            // These fields are common to both requests. FORM makes the body multipart/form-data.
            builder.setType(MultipartBody.FORM)
                    .addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos")
                    .addFormDataPart("act_type", sel_act_type.name())
            ;

            switch (sel_act_type){
                case chk_dup_id:
                    // The duplicate check sends the raw field text. HttpResult later records the
                    // field's text as it stands when the reply is handled.
                    builder.addFormDataPart("id", mem_id_edit.getText().toString());
                    break;
                case reg_mem:
                    // Phone and e-mail go as separate parts, exactly as typed or picked. mem_type
                    // is fixed to "client", and no company fields are added.
                    builder.addFormDataPart("mem_mobile_1", mem_phone1_sp_text.getText().toString())
                            .addFormDataPart("mem_mobile_2", mem_phone2_edit.getText().toString())
                            .addFormDataPart("mem_mobile_3", mem_phone3_edit.getText().toString())
                            .addFormDataPart("mem_email_1", mem_email_id_edit.getText().toString())
                            .addFormDataPart("mem_email_etc", mem_email_domain_edit.getText().toString())
                            .addFormDataPart("mem_id", mem_id_edit.getText().toString())
                            .addFormDataPart("mem_pw", mem_pw_edit.getText().toString())
                            .addFormDataPart("mem_type", "client")
                            .addFormDataPart("mem_name", mem_name_edit.getText().toString());
                    break;
            }
            // The dialog is shown before the request is built and sent; onFailure, HttpResult or
            // the catch below dismiss it.
            customProgressDialog.show();

            RequestBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // 가입 요청 본문에는 비밀번호가 들어 있으므로 로그에 남기지 않음
            if (sel_act_type != ACT_TYPE.reg_mem) {
                myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));
            }

            // A new client is built for each call, with caching off and 120-second read and write
            // timeouts. The connect timeout keeps the library default.
            final OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            builder1.cache(null);
            builder1.readTimeout(120, TimeUnit.SECONDS);
            builder1.writeTimeout(120, TimeUnit.SECONDS);
            OkHttpClient client = builder1.build();

            // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the
            // main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // The dialog and toast changes are posted to the main looper because views may
                    // only be touched on that thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(customProgressDialog.isShowing()){
                                customProgressDialog.dismiss();
                            }
                            myApplication.MakeToast(SignUp_User.this,"네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as a string whatever the HTTP status, so an error page
                    // also reaches HttpResult, where JSON parsing throws and is caught.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request lands here. It is logged under
            // the "JSONException" tag whatever its type, and the dialog is dismissed.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * The reply is parsed and acted on 100 ms later on the main thread, by the act_type field as it
     * stands then.
     */
    public void HttpResult(String result) {
        // Runs on the OkHttp thread and logs the raw reply text before anything is parsed.
        myApplication.Log_message("http_result", result);
        // UI 스레드에서만 변경 가능
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply that is not JSON, or that lacks "result", throws here or in
                            // getString. It ends in the catch below with only a log line and no
                            // toast.
                            JSONObject jObject = new JSONObject( result );

                            switch (act_type){
                                case chk_dup_id:
                                    // Only "OK" counts as success; any other result shows the
                                    // server's err_msg.
                                    if(jObject.getString("result").equals("OK")){
                                        // Records the ID field's text at the moment this runs, and
                                        // INPUT_CHK later requires the field to still match it.
                                        chk_id_val = mem_id_edit.getText().toString();
                                        isIdChk = true;
                                        myApplication.MakeToast(SignUp_User.this,"사용가능한 아이디입니다.").show();
                                    }else{
                                        myApplication.MakeToast(SignUp_User.this, jObject.getString("err_msg")).show();
                                    }
                                    break;
                                case reg_mem:
                                    if(jObject.getString("result").equals("OK")){
                                        myApplication.MakeToast(SignUp_User.this,"가입이 신청되었습니다.").show();
                                        // Closing the screen returns to the one that opened it,
                                        // and no result is passed back.
                                        finish();
                                    }else{
                                        myApplication.MakeToast(SignUp_User.this, jObject.getString("err_msg")).show();
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            myApplication.Log_message("Exception_result", e.toString());
                        }
                        // Runs after the try whether handling succeeded or threw, so the dialog is
                        // taken down once the reply has been handled.
                        if(customProgressDialog.isShowing()){
                            customProgressDialog.dismiss();
                        }
                    }
                }
                ,100);
    }

}
