/*
 * Shows one of six terms texts, chosen by the "num" extra at start and later from a picker dialog.
 * onCreate reads the index, UI_UPDATE shows the matching text from the shared
 * MyApplication.dataAtAProvision and attaches the picker, and ProtocolSend asks the server for the
 * texts. HttpResult parses the reply on the main thread, copies matching entries into
 * dataAtAProvision and calls UI_UPDATE again, so the screen first shows whatever those fields held
 * and then the fresh text for the current SelectNum.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_Terms extends Activity {
    /**
     * Selects which reply branch HttpResult runs; get_provision is the only value and is set again
     * in onCreate.
     */
    public ACT_TYPE act_type = ACT_TYPE.get_provision;
    public enum ACT_TYPE {get_provision}

    MyApplication   myApplication;
    RelativeLayout  trems_title_sp;
    TextView        trems_title_sp_text, terms_content;
    /**
     * Index into the six terms, 0 to 5, matching the cases in termsChange and the order of the
     * picker list.
     */
    int             SelectNum;
    ScrollView      terms_scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_terms);

        myApplication = (MyApplication) getApplication();

        trems_title_sp      = (RelativeLayout) findViewById(R.id.trems_title_sp);
        trems_title_sp_text = (TextView) findViewById(R.id.trems_title_sp_text);
        terms_scroll          = (ScrollView) findViewById(R.id.terms_scroll);
        terms_content       = (TextView) findViewById(R.id.terms_content);

        act_type = View_Terms.ACT_TYPE.get_provision;
        Intent intent = getIntent();
        try {
            SelectNum = 0;
            // A missing extra yields the default 0, so the screen opens on the first terms text;
            // SignUp_Cus sends 0, 1 or 2.
            SelectNum = intent.getIntExtra("num", 0);
        } catch (Exception e) {
            SelectNum = 0;
        }

        UI_UPDATE();
        ProtocolSend(act_type);
    }

    public void UI_UPDATE(){
        // Runs on start and again after each successful reply; the click listener is set anew each
        // time, replacing the previous one.
        termsChange(SelectNum);
        trems_title_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item order must match termsChange, because the picked index is used directly
                // as its case number.
                final CharSequence[] item = {"이용약관", "구매이용약관", "개인정보취급방침", "개인정보수집 및 이용동의","프로젝트이용약관", "위치정보이용약관"};
                new AlertDialog.Builder(View_Terms.this, R.style.AlertDialogCustom)
                        .setTitle("분류를 선택하세요.")
                        .setCancelable(true)
                        .setItems(item, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                trems_title_sp_text.setText(item[which]);
                                SelectNum = which;
                                termsChange(which);
                            }
                        }).show();
            }
        });
    }

    /**
     * Writes the chosen terms text and its title; an index outside 0 to 5 matches no case and
     * leaves both unchanged.
     */
    public void  termsChange( int num){
        switch (num) {
            case 0:
                terms_content.setText(MyApplication.dataAtAProvision.access);
                trems_title_sp_text.setText("이용약관");
                break;
            case 1:
                terms_content.setText(MyApplication.dataAtAProvision.buy);
                trems_title_sp_text.setText("구매이용약관");
                break;
            case 2:
                terms_content.setText(MyApplication.dataAtAProvision.info_mgr);
                trems_title_sp_text.setText("개인정보취급방침");
                break;
            case 3:
                terms_content.setText(MyApplication.dataAtAProvision.etc_provision);
                trems_title_sp_text.setText("개인정보수집 및 이용동의");
                break;
            case 4:
                terms_content.setText(MyApplication.dataAtAProvision.project);
                trems_title_sp_text.setText("프로젝트이용약관");
                break;
            case 5:
                terms_content.setText(MyApplication.dataAtAProvision.location);
                trems_title_sp_text.setText("위치정보이용약관");
                break;
        }
    }

    public void ProtocolSend(ACT_TYPE type) {
        try {
            String ServerUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                if (MyApplication.AT_DEBUG_MODE) {
                    builder.addFormDataPart("AT_app_debug", "Y");
                } else {
                    builder.addFormDataPart("AT_app_debug", "N");
                }
            }
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID).addFormDataPart("app_type", MyApplication.app_type).addFormDataPart("os_type", "aos");
            // The act_type part names the requested action to the server; for get_provision the
            // value is the enum name itself.
            switch (type) {
                case get_provision:
                    // The chained build's result is discarded, but setType and addFormDataPart
                    // change the builder itself, so both take effect in the build below.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .build();
                    break;
            }

            MultipartBody formBody = builder.build();

            final Request request = new Request.Builder()
                    .url(ServerUrl)
                    .post(formBody)
                    .build();

            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            OkHttpClient.Builder builderHttp = new OkHttpClient.Builder();
            builderHttp.cache(null);
            builderHttp.readTimeout(2, TimeUnit.MINUTES);
            builderHttp.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = builderHttp.build();

            // Runs asynchronously; failures are only logged and the screen keeps the texts it
            // already shows.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
        }
    }

    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        // The network callback runs off the main thread, so parsing and view updates are posted to
        // the main looper with a 100 ms delay.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jObject = new JSONObject(result);
                    switch (act_type) {
                        case get_provision:
                            // A missing "result" key throws here, so the reply is only logged in
                            // the catch below.
                            String state_code = jObject.getString("result");
                            if (state_code!= null && state_code.equals("OK")){
                                // Each of the five scans walks A_provision and copies cfg_txt_val1
                                // from the first entry whose cfg_part2 equals its key; for
                                // instance an entry with cfg_part2 "access" fills
                                // dataAtAProvision.access. A key with no entry leaves its field as
                                // it was, and an entry lacking either field throws and stops the
                                // remaining scans.
                                JSONArray mJsonArray = jObject.getJSONArray("A_provision");
                                JSONObject loopObject;
                                for (int i = 0; i < mJsonArray.length(); ++i){
                                    loopObject = mJsonArray.getJSONObject(i);
                                    if (loopObject.getString("cfg_part2").equals("access")){
                                        MyApplication.dataAtAProvision.access = loopObject.getString("cfg_txt_val1");
                                        break;
                                    }
                                }
                                for (int i = 0; i < mJsonArray.length(); ++i){
                                    loopObject = mJsonArray.getJSONObject(i);
                                    if (loopObject.getString("cfg_part2").equals("info_mgr")){
                                        MyApplication.dataAtAProvision.info_mgr = loopObject.getString("cfg_txt_val1");
                                        break;
                                    }
                                }
                                for (int i = 0; i < mJsonArray.length(); ++i){
                                    loopObject = mJsonArray.getJSONObject(i);
                                    if (loopObject.getString("cfg_part2").equals("etc_provision")){
                                        MyApplication.dataAtAProvision.etc_provision = loopObject.getString("cfg_txt_val1");
                                        break;
                                    }
                                }
                                // termsChange shows neither cancel nor info_toss.
                                for (int i = 0; i < mJsonArray.length(); ++i){
                                    loopObject = mJsonArray.getJSONObject(i);
                                    if (loopObject.getString("cfg_part2").equals("cancel")){
                                        MyApplication.dataAtAProvision.cancel = loopObject.getString("cfg_txt_val1");
                                        break;
                                    }
                                }
                                for (int i = 0; i < mJsonArray.length(); ++i){
                                    loopObject = mJsonArray.getJSONObject(i);
                                    if (loopObject.getString("cfg_part2").equals("info_toss")){
                                        MyApplication.dataAtAProvision.info_toss = loopObject.getString("cfg_txt_val1");
                                        break;
                                    }
                                }

                                // Re-shows the text for the current SelectNum from the updated
                                // fields; buy, project and location are not assigned here, so
                                // indices 1, 4 and 5 keep what those fields held before.
                                UI_UPDATE();
                            } else {
                                // On any result other than "OK" the server's err_msg is shown as a
                                // toast; a missing err_msg throws and is only logged.
                                myApplication.MakeToast(View_Terms.this, jObject.getString("err_msg")).show();
                            }

                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                }
            }
        }, 100);
    }

}
