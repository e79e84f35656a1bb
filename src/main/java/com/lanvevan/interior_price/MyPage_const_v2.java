/*
 * Shows the contractor's my page. onCreate binds the views and calls ProtocolSend, which posts a
 * multipart request for the member summary. OkHttp delivers the reply on a worker thread, and
 * HttpResult moves it to the main looper. There it copies the reply into the shared dataMemInfo
 * object, then runs UI_UPDATE to draw the profile image, name, counts and company contact, and
 * CLICK_EVENT to wire each menu row to its screen. act_type is set before the send and read again
 * when the reply arrives to choose the parsing branch. Click listeners are attached only after an
 * "OK" reply, so until then the menu rows do nothing.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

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

import static com.lanvevan.interior_price.MyApplication.AJAX_APP_N_URL;
import static com.lanvevan.interior_price.MyApplication.AT_DEBUG_MODE;
import static com.lanvevan.interior_price.MyApplication.AT_DEVICE_CHK;
import static com.lanvevan.interior_price.MyApplication.DEVICE_ID;
import static com.lanvevan.interior_price.MyApplication.app_type;
import static com.lanvevan.interior_price.MyApplication.bodyToString;
import static com.lanvevan.interior_price.MyApplication.comInfo;
import static com.lanvevan.interior_price.MyApplication.dataMemInfo;

public class MyPage_const_v2 extends Activity {
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    /**
     * Set to this activity in onCreate, so it refers to the most recently created instance; the
     * Glide calls and Intents below use it as their context.
     */
    public static Context mContext;

    ImageView pro_img;
    TextView customer_name;
    TextView cnt_val1;
    TextView cnt_val2;
    RelativeLayout mem_info_mod_btn;
    TextView tender_info_btn1;
    TextView tender_info_btn2;
    TextView tender_info_btn3;
    TextView tender_info_btn4;
    TextView tender_info_btn5;
    LinearLayout project_info_btn;
    LinearLayout order_info_btn;
    LinearLayout const_js_info_btn;
    LinearLayout const_ex_info_btn;
    LinearLayout zzim_goods_info_btn;
    LinearLayout push_set_btn;

    TextView side_com_mobile;
    TextView side_com_cs_time;

    /**
     * There is only one request kind. Its name() is sent as the act_type form field, so renaming
     * the constant changes what the server receives.
     */
    public enum ACT_TYPE {
        my_main_info
    }

    /**
     * Written in onCreate before the request is sent, and read inside the posted Runnable in
     * HttpResult to pick how the reply is parsed.
     */
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypage_const_v2);

        myApplication = (MyApplication) getApplication();

        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background leaves only the dialog's own layout visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = this;

        pro_img = findViewById(R.id.pro_img);
        customer_name = findViewById(R.id.customer_name);
        cnt_val1 = findViewById(R.id.cnt_val1);
        cnt_val2 = findViewById(R.id.cnt_val2);
        mem_info_mod_btn = findViewById(R.id.mem_info_mod_btn);
        tender_info_btn1 = findViewById(R.id.tender_info_btn1);
        tender_info_btn2 = findViewById(R.id.tender_info_btn2);
        tender_info_btn3 = findViewById(R.id.tender_info_btn3);
        tender_info_btn4 = findViewById(R.id.tender_info_btn4);
        tender_info_btn5 = findViewById(R.id.tender_info_btn5);
        project_info_btn = findViewById(R.id.project_info_btn);
        order_info_btn = findViewById(R.id.order_info_btn);
        const_js_info_btn = findViewById(R.id.const_js_info_btn);
        const_ex_info_btn = findViewById(R.id.const_ex_info_btn);
        zzim_goods_info_btn = findViewById(R.id.zzim_goods_info_btn);
        push_set_btn = findViewById(R.id.push_set_btn);

        side_com_mobile = findViewById(R.id.side_com_mobile);
        side_com_cs_time = findViewById(R.id.side_com_cs_time);

        // 첫 실행 부분
        act_type = ACT_TYPE.my_main_info;
        // The network call is asynchronous. UI_UPDATE and CLICK_EVENT run later from HttpResult,
        // not here.
        ProtocolSend(act_type);
    }

    /**
     * Reads the shared dataMemInfo and comInfo objects into the views. It touches views, so it
     * must run on the main thread, which HttpResult ensures by posting to the main looper.
     */
    public void UI_UPDATE(){
        RequestOptions requestOptions = new RequestOptions();
        // Center-crop first and then circle-crop, so a non-square image is trimmed to a square
        // before being masked to a circle.
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop(),new CircleCrop());

        // HttpResult stores main_img with optString and a default of "", so a reply without that
        // key takes the placeholder branch.
        if(!dataMemInfo.customer_img.equals("")){
            Glide.with(mContext).load(dataMemInfo.customer_img).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(pro_img);
        }
        else {
            Glide.with(mContext).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(pro_img);
        }

        customer_name.setText(dataMemInfo.customer_name);
        // Both counts arrive as strings in the reply and pass through myApplication.comStr before
        // display.
        cnt_val1.setText(myApplication.comStr(dataMemInfo.tender_cnt));
        cnt_val2.setText(myApplication.comStr(dataMemInfo.contract_cnt));

        // Dashes become dots, e.g. "02-123-4567" is shown as "02.123.4567".
        side_com_mobile.setText(comInfo.com_phone.replace("-","."));
        side_com_cs_time.setText("운영시간 "+ comInfo.cs_time);
    }

    /**
     * Called from HttpResult after each "OK" reply. setOnClickListener keeps one listener per
     * view, so a repeated call replaces the listeners rather than stacking them.
     */
    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        mem_info_mod_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FixMemInfo_const.class);
                startActivity(intent);
            }
        });

        // The five tender buttons all open TenderList_const and differ only in the title_name and
        // view_type extras they pass.
        tender_info_btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TenderList_const.class);
                intent.putExtra("title_name", "입찰참여 요청 목록");
                intent.putExtra("view_type", "inter_const");
                startActivity(intent);
            }
        });

        tender_info_btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TenderList_const.class);
                intent.putExtra("title_name", "입찰지원 현황 목록");
                intent.putExtra("view_type", "esti_submit");
                startActivity(intent);
            }
        });

        tender_info_btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TenderList_const.class);
                intent.putExtra("title_name", "고객미팅 현황 목록");
                intent.putExtra("view_type", "meeting");
                startActivity(intent);
            }
        });

        tender_info_btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TenderList_const.class);
                intent.putExtra("title_name", "상세견적 현황 목록");
                intent.putExtra("view_type", "esti_detail");
                startActivity(intent);
            }
        });

        tender_info_btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TenderList_const.class);
                intent.putExtra("title_name", "공사계약 현황 목록");
                intent.putExtra("view_type", "contract");
                startActivity(intent);
            }
        });

        project_info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProjectList_const.class);
                startActivity(intent);
            }
        });

        order_info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Order_log 정보 페이지 이동
                Intent intent = new Intent(mContext, Order_log_const.class);
                intent.putExtra("link_uid", "");
                startActivity(intent);
            }
        });

        const_js_info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConstJs.class);
                startActivity(intent);
            }
        });

        const_ex_info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The sample list gets view_type "cus" and the current member's customer_uid,
                // taken from dataMemInfo at click time.
                Intent intent = new Intent(mContext, SiGongSampleList.class);
                intent.putExtra("view_type","cus");
                intent.putExtra("customer_uid",dataMemInfo.customer_uid);
                startActivity(intent);
            }
        });

        zzim_goods_info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZzimList_v2.class);
                intent.putExtra("list_type","goods");
                startActivity(intent);
            }
        });

        push_set_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PushSetting.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts device and app identity fields plus the act_type name as multipart form data to
     * UTIL_app_my_const.php under AJAX_APP_N_URL. The raw reply body is handed to HttpResult.
     */
    public void ProtocolSend(final ACT_TYPE act_type){
        try{
            final String url = AJAX_APP_N_URL+"UTIL_app_my_const.php";

            MultipartBody.Builder body_ui = new MultipartBody.Builder();
            // The debug field is added only when AT_DEVICE_CHK is "Y". It sends "Y" or "N"
            // according to AT_DEBUG_MODE.
            if(AT_DEVICE_CHK.equals("Y")){
                body_ui.addFormDataPart("AT_app_debug", AT_DEBUG_MODE ? "Y" : "N");
            }
            body_ui.addFormDataPart("device_id",DEVICE_ID)
                    .addFormDataPart("app_type",app_type)
                    .addFormDataPart("os_type","aos");

            switch (act_type){
                case my_main_info:
                    // Marks the body as multipart/form-data and adds act_type from the enum name,
                    // e.g. "my_main_info".
                    body_ui.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type",act_type.name())
                            .build();
                    break;
            }

            RequestBody body = body_ui.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            // Logs the serialized request body under this class's name before sending.
            myApplication.Log_message(getClass().getName(),bodyToString(request));

            // A fresh client is built on each call, with no response cache and 120-second read and
            // write timeouts; the connect timeout keeps OkHttp's default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(120, TimeUnit.SECONDS);
            builder.writeTimeout(120, TimeUnit.SECONDS);
            OkHttpClient client =  builder.build();

            Call call = client.newCall(request);
            // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so no view
            // may be touched directly inside them.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e){
                    // A network failure is only logged. HttpResult is not called, so the views
                    // keep their layout defaults and no listeners are attached.
                    myApplication.Log_message("error","e : "+e+"\n\ncall : "+call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and consumes the whole body, so it can be read only once.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });
        }catch (Exception ex)
        {
            // Any exception while building or enqueuing the request is logged and the progress
            // dialog is dismissed.
            Log.e("JSONException", "JSONException : "+ex.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Logs the raw reply and then posts the parsing to the main looper with a 100 ms delay, so the
     * view updates run on the UI thread.
     */
    public void HttpResult(final String result){
        myApplication.Log_message("http_result",result);
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {
                try{
                    JSONObject jObject = new JSONObject(result);

                    switch (act_type) {
                        case my_main_info : {
                            // getString throws when "result" is absent, which lands in the catch
                            // below. The other fields use optString and fall back to "".
                            if (jObject.getString("result").equals("OK")) {
                                dataMemInfo.customer_name = jObject.optString("customer_name","");
                                dataMemInfo.customer_img = jObject.optString("main_img","");
                                dataMemInfo.tender_cnt = jObject.optString("top_tender_cnt","");
                                dataMemInfo.contract_cnt = jObject.optString("top_contract_cnt","");

                                UI_UPDATE();
                                CLICK_EVENT();
                            } else {
                                // Shows the server's msg, or the fallback text when msg is
                                // missing. The return skips the dialog check at the end of run.
                                myApplication.MakeToast(mContext, jObject.optString("msg","정보를 찾을 수 없습니다.")).show();
                                return;
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result",e.toString());

                    // The isShowing guard lets this dismissal and the one after the try block both
                    // run without dismissing twice.
                    if(customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                if(customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

}
