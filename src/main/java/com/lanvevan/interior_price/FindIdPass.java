/*
 * Recovers a forgotten member ID or password in two server rounds. The screen collects a name (ID
 * mode) or an ID (password mode) plus a phone number, and submitting posts a request for a
 * certification code. On an "OK" reply the WindowCertiInput activity is started, and the matching
 * check method later posts the code together with the same two field values. Each request method
 * sets the shared http_type before posting to UTIL_app.php with OkHttp, and HttpResult uses that
 * value on the main thread to choose how to read the JSON reply. A confirmed check shows the
 * recovered ID or password in a dialog whose button closes the activity; server error messages and
 * transport failures become toasts.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FindIdPass extends Activity {

    /**
     * Names the four requests this screen can send: a code request and a code check for each of ID
     * and password recovery.
     */
    public enum HTTP_TYPE {
        FIND_ID,
        FIND_ID_CNK,
        FIND_PW,
        FIND_PW_CNK
    }

    /**
     * Set by each request method just before its call is enqueued and read later by HttpResult;
     * only one value is kept, so a reply is read as the kind of request sent most recently.
     */
    public HTTP_TYPE http_type = HTTP_TYPE.FIND_ID;

    MyApplication myApplication;

    LinearLayout find_idpass_submit;

    TextView ed_text1, ed_text2;

    EditText ed1_edit, ed2_edit;

    /**
     * Static handle to the most recently created instance, so the activity can be reached from
     * outside it; each onCreate overwrites it.
     */
    public static Context FindidpwContext;

    /**
     * Either "id" for ID recovery or any other string for password recovery; the default is
     * replaced in onCreate by the launching intent's extra.
     */
    public String act_type = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findidpass);

        myApplication = (MyApplication) getApplication();

        FindidpwContext = this;

        find_idpass_submit = (LinearLayout) findViewById(R.id.find_idpass_submit);

        ed_text1 = (TextView) findViewById(R.id.ed_text1);
        ed_text2 = (TextView) findViewById(R.id.ed_text2);

        ed1_edit = (EditText) findViewById(R.id.ed1_edit);
        ed2_edit = (EditText) findViewById(R.id.ed2_edit);

        // Precondition: the launching intent carries an act_type string, because later code calls
        // act_type.equals without a null check.
        act_type = getIntent().getStringExtra("act_type");

        // Labels and the submit listener depend on both the bound views and act_type, so this call
        // must come after both are set.
        Ui_Update();
    }

    /**
     * Only the first field changes between modes; the second label reads phone number in both, and
     * its hint is left as defined in the layout.
     */
    public void Ui_Update() {
        if (act_type.equals("id")) {
            ed_text1.setText("이름");
            ed_text2.setText("전화번호");

            ed1_edit.setHint("가입된 회원 이름을 입력하세요.");
        } else {
            ed_text1.setText("아이디");
            ed_text2.setText("전화번호");

            ed1_edit.setHint("아이디를 입력하세요.");
        }

        // The listener reads act_type at click time and sends the first-round request with both
        // fields' text exactly as typed, spaces included.
        find_idpass_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent if either field is blank; check_text has already shown a toast
                // in that case.
                if (check_text() == true) {
                    if (act_type.equals("id")) {
                        find_id(ed1_edit.getText().toString(), ed2_edit.getText().toString());
                    } else {
                        find_pass(ed1_edit.getText().toString(), ed2_edit.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Final step of a successful check: the dialog cannot be cancelled by back or outside touches,
     * so its confirm button is the only way on, and that button finishes the activity.
     */
    public void result_idpw_di(String Msg) { // 결과
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);

        String title = "";
        if (act_type.equals("id")) {
            title = "아이디 정보";
        } else {
            title = "패스워드 정보";
        }

        // With title X and Msg abc, for example, the message reads X: abc.
        aBuilder.setTitle(title).setMessage(title + ": " + Msg)
                .setCancelable(false)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }).show();
    }

    /**
     * Returns true only when both fields contain a character other than the plain space; the first
     * field is checked first, so at most one toast appears per click.
     */
    public boolean check_text() {
        // Only U+0020 spaces are removed before the empty test, so "a b" passes as "ab" while "
        // " fails; tabs or other whitespace count as content.
        if (ed1_edit.getText().toString().replace(" ", "").equals("") == true) {
            if (act_type.equals("id")) {
                Toast.makeText(FindIdPass.this, "이름을 입력하세요.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FindIdPass.this, "아이디를 입력하세요.", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        if (ed2_edit.getText().toString().replace(" ", "").equals("") == true) {
            Toast.makeText(FindIdPass.this, "전화번호를 입력하세요.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    // 서버 프로토콜
    public void find_id(String mem_name, String mem_mobile) {
        myApplication.Log_message("data", mem_name + " / " + mem_mobile);
        // Recorded before enqueueing so HttpResult treats the reply as the ID code request.
        http_type = HTTP_TYPE.FIND_ID;
        String request_url = myApplication.AJAX_APP_N_URL + "UTIL_app.php";
        // The server picks the operation from the act_type form field; here it is the ID code
        // request carrying name and mobile number.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device_id", myApplication.DEVICE_ID)
                .addFormDataPart("os_type", "aos")
                .addFormDataPart("act_type", "find_id_req_certi")
                .addFormDataPart("mem_name", mem_name)
                .addFormDataPart("mem_mobile", mem_mobile)
                .addFormDataPart("app_type", myApplication.app_type)
                .build();

        //요청 만들기
        Request request = new Request.Builder()
                .url(request_url)
                .post(requestBody)
                .build();

        myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));

        //클라이언트 만들기
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client is built for every request, with no response cache and read and write
        // timeouts of 60 * 2 = 120 seconds.
        builder.cache(null);
        builder.readTimeout(60 * 2, TimeUnit.SECONDS);
        builder.writeTimeout(60 * 2, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        //비동기 처리로 http 요청하기
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp worker thread when no response arrives; the error is logged
                // and showRequestError moves the toast to the main thread.
                myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                showRequestError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text whatever the HTTP status, so a non-JSON error
                // page also reaches HttpResult and fails in its JSON parse.
                String result = response.body().string();
                HttpResult(result);
            }
        });
    }

    /**
     * Second round of ID recovery: sends the code with the name and phone read again from the edit
     * fields, so those fields must still hold the values sent by find_id.
     */
    public void find_id_cnk(String cert_num) {
        http_type = HTTP_TYPE.FIND_ID_CNK;
        String request_url = myApplication.AJAX_APP_N_URL + "UTIL_app.php";
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device_id", myApplication.DEVICE_ID)
                .addFormDataPart("os_type", "aos")
                .addFormDataPart("act_type", "find_id_chk_certi")
                .addFormDataPart("mem_name", ed1_edit.getText().toString())
                .addFormDataPart("mem_mobile", ed2_edit.getText().toString())
                .addFormDataPart("certi_no", cert_num)
                .addFormDataPart("app_type", myApplication.app_type)
                .build();

        //요청 만들기
        Request request = new Request.Builder()
                .url(request_url)
                .post(requestBody)
                .build();

        myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));

        //클라이언트 만들기
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(null);
        builder.readTimeout(60 * 2, TimeUnit.SECONDS);
        builder.writeTimeout(60 * 2, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        //비동기 처리로 http 요청하기
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                showRequestError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                HttpResult(result);
            }
        });
    }

    /**
     * Password counterpart of find_id, sending mem_id instead of mem_name; http_type is still set
     * before the call is enqueued.
     */
    public void find_pass(String mem_id, String mem_mobile) {
        http_type = HTTP_TYPE.FIND_PW;
        myApplication.Log_message("data", mem_id + " / " + mem_mobile);
        String request_url = myApplication.AJAX_APP_N_URL + "UTIL_app.php";
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device_id", myApplication.DEVICE_ID)
                .addFormDataPart("os_type", "aos")
                .addFormDataPart("act_type", "find_pw_req_certi")
                .addFormDataPart("mem_id", mem_id)
                .addFormDataPart("mem_mobile", mem_mobile)
                .addFormDataPart("app_type", myApplication.app_type)
                .build();

        //요청 만들기
        Request request = new Request.Builder()
                .url(request_url)
                .post(requestBody)
                .build();

        myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));

        //클라이언트 만들기
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(null);
        builder.readTimeout(60 * 2, TimeUnit.SECONDS);
        builder.writeTimeout(60 * 2, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        //비동기 처리로 http 요청하기
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                showRequestError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                HttpResult(result);
            }
        });
    }

    /**
     * Second round of password recovery, reading the ID and phone from the edit fields at call
     * time as find_id_cnk does for the name.
     */
    public void find_pass_cnk(String cert_num) {
        http_type = HTTP_TYPE.FIND_PW_CNK;
        String request_url = myApplication.AJAX_APP_N_URL + "UTIL_app.php";
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device_id", myApplication.DEVICE_ID)
                .addFormDataPart("os_type", "aos")
                .addFormDataPart("act_type", "find_pw_chk_certi")
                .addFormDataPart("mem_id", ed1_edit.getText().toString())
                .addFormDataPart("mem_mobile", ed2_edit.getText().toString())
                .addFormDataPart("certi_no", cert_num)
                .addFormDataPart("app_type", myApplication.app_type)
                .build();

        //요청 만들기
        Request request = new Request.Builder()
                .url(request_url)
                .post(requestBody)
                .build();

        myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));

        //클라이언트 만들기
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(null);
        builder.readTimeout(60 * 2, TimeUnit.SECONDS);
        builder.writeTimeout(60 * 2, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        //비동기 처리로 http 요청하기
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                showRequestError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                HttpResult(result);
            }
        });
    }

    /**
     * Called from OkHttp callback threads, so the toast is posted to the main looper, where toasts
     * are shown.
     */
    private void showRequestError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FindIdPass.this, "서버와 통신 중 오류가 발생했습니다. 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called from the OkHttp callback thread; parsing and all UI work run in a runnable on the
     * main looper that starts 100 ms later.
     */
    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The branch follows http_type as it stands when the runnable runs, not the
                    // request that produced this result.
                    switch (http_type) {
                        case FIND_ID: {
                            // getString throws if result is absent, which lands in the outer catch
                            // and shows the generic response toast.
                            if (jsonObject.getString("result").equals("OK")) {
                                // An OK on the first round opens the code-entry screen and passes
                                // act_type as its type extra; this activity stays open underneath.
                                Intent intent = new Intent(FindIdPass.this, WindowCertiInput.class);
                                intent.putExtra("type", act_type);
                                startActivity(intent);
                            } else {
                                // On any result other than OK, the server's err_msg is shown
                                // through MyApplication.MakeToast.
                                myApplication.MakeToast(FindIdPass.this, jsonObject.getString("err_msg")).show();
                            }
                            break;
                        }
                        case FIND_ID_CNK: {
                            if (jsonObject.getString("result").equals("OK")) {
                                // This inner try catches a missing id field or a dialog failure
                                // and only logs it, so neither toast nor dialog appears in that
                                // case.
                                try {
                                    result_idpw_di(jsonObject.getString("id"));

                                } catch (Exception e) {
                                    myApplication.Log_message("Exception", e.toString());
                                }
                            } else {
                                myApplication.MakeToast(FindIdPass.this, jsonObject.getString("err_msg")).show();
                            }
                            break;
                        }
                        case FIND_PW: {
                            if (jsonObject.getString("result").equals("OK")) {
                                Intent intent = new Intent(FindIdPass.this, WindowCertiInput.class);
                                intent.putExtra("type", act_type);
                                startActivity(intent);
                            } else {
                                myApplication.MakeToast(FindIdPass.this, jsonObject.getString("err_msg")).show();
                            }
                            break;
                        }
                        case FIND_PW_CNK: {
                            if (jsonObject.getString("result").equals("OK")) {
                                try {
                                    // The password check reads the pw field instead of id;
                                    // otherwise it is handled as FIND_ID_CNK is.
                                    result_idpw_di(jsonObject.getString("pw"));

                                } catch (Exception e) {
                                    myApplication.Log_message("Exception", e.toString());
                                }
                            } else {
                                myApplication.MakeToast(FindIdPass.this, jsonObject.getString("err_msg")).show();
                            }
                            break;
                        }
                    }

                } catch (Exception e) {
                    // Reached on malformed JSON or a missing result or err_msg field; the user
                    // sees a generic toast and the screen stays open.
                    myApplication.Log_message("Exception_result", e.toString());
                    Toast.makeText(FindIdPass.this, "서버 응답을 처리할 수 없습니다. 다시 시도해주세요.", Toast.LENGTH_SHORT).show();

                }

            }
        }, 100);
    }
}
