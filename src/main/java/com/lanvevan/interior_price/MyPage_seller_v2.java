/*
 * Builds a seller my-page screen. onCreate prepares the progress dialog and calls initUI, which
 * looks up the views and sends one my_main_info request through ProtocolSend. The OkHttp reply
 * arrives on a worker thread and goes to HttpResult. HttpResult moves to the main thread, stores
 * the two counts in the shared MyApplication.dataMemInfo, then runs UI_UPDATE before CLICK_EVENT.
 * On a network failure only CLICK_EVENT runs, so the counts keep their last values.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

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
 * Seller my-page screen. It asks UTIL_app_my_seller.php for two counts, shows them, and attaches
 * the click handlers after an OK reply or a network failure.
 */
public class MyPage_seller_v2 extends Activity {

    /**
     * Cast from getApplication in onCreate and used for comStr, toasts and logging; the member
     * counts themselves live in the static MyApplication.dataMemInfo.
     */
    MyApplication myApplication;
    /**
     * Static, so it always points at the most recently created instance. The click listeners and
     * the err_msg toast use it as their context.
     */
    public static Context mContext;

    ImageView customer_img;
    TextView customer_name;
    TextView cnt_val1, cnt_val2;
    LinearLayout goods_info_btn, goods_order_info_btn, goods_js_info_btn;
    LinearLayout push_set_btn;
    RelativeLayout mem_info_mod_btn,qna_btn;

    /**
     * Created in onCreate with a transparent window background. HttpResult closes it when it is
     * showing, and ProtocolSend's catch block closes it when building the request fails.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * Single request kind; the constant's name() is the value sent in the act_type form field.
     */
    public enum ACT_TYPE{
        my_main_info
    }

    /**
     * HttpResult's switch reads this field, not ProtocolSend's parameter, to decide how to parse
     * the reply, so it must be set before the request goes out.
     */
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypage_seller_v2);

        myApplication = (MyApplication)getApplication();
        // Assigned before initUI starts the request, so mContext is already set when the reply
        // handler or a listener uses it.
        mContext = this;

        myApplication = (MyApplication)getApplication();

        customProgressDialog = new CustomProgressDialog(MyPage_seller_v2.this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initUI();
    }

    private void initUI(){
        customer_img = (ImageView) findViewById(R.id.customer_img);
        customer_name = (TextView) findViewById(R.id.customer_name);

        cnt_val1 = (TextView) findViewById(R.id.cnt_val1);
        cnt_val2 = (TextView) findViewById(R.id.cnt_val2);

        mem_info_mod_btn = (RelativeLayout) findViewById(R.id.mem_info_mod_btn);
        qna_btn = (RelativeLayout)findViewById(R.id.qna_btn);
        goods_info_btn = (LinearLayout) findViewById(R.id.goods_info_btn);
        goods_order_info_btn = (LinearLayout) findViewById(R.id.goods_order_info_btn);
        goods_js_info_btn = (LinearLayout) findViewById(R.id.goods_js_info_btn);
        push_set_btn = (LinearLayout) findViewById(R.id.push_set_btn);

        // Setting the field here, before sending, is what lets HttpResult match my_main_info when
        // the reply arrives.
        act_type = ACT_TYPE.my_main_info;
        ProtocolSend(act_type);
    }

    public void UI_UPDATE(){
        RequestOptions multiTransform = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transforms(new CenterCrop(), new CircleCrop()) ;

        // The stored count string goes through comStr. It holds "0" when the last OK reply lacked
        // the key, because HttpResult reads both counts with optString.
        cnt_val1.setText(myApplication.comStr(MyApplication.dataMemInfo.top_ready_cnt));

        cnt_val2.setText(myApplication.comStr(MyApplication.dataMemInfo.top_doing_cnt));
    }

    /**
     * Called from HttpResult after an OK reply and from onFailure. Until then no button here has a
     * handler, back_btn included. Calling it again replaces each listener rather than adding a
     * second one.
     */
    public void CLICK_EVENT(){

        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mem_info_mod_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FixMemInfo_seller.class);
                startActivity(intent);
            }
        });

        qna_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_seller_v2.this, QnaCusGoodsList_seller.class);
                // The Q&A list opened from this seller page gets cus_type set to cus_master.
                intent.putExtra("cus_type","cus_master");
                startActivity(intent);
            }
        });

        goods_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Seller_GoodsList.class);
                startActivity(intent);
            }
        });

        goods_order_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods_order_info_btn and goods_js_info_btn open no screen; each only shows the
                // same fixed toast through mContext.
                myApplication.MakeToast(mContext,"준비중입니다.").show();
            }
        });

        goods_js_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApplication.MakeToast(mContext,"준비중입니다.").show();
            }
        });

        push_set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PushSetting.class);
                startActivity(intent);
            }
        });
    }

    public void ProtocolSend(final ACT_TYPE act_type) {

        try {
            String call_url = MyApplication.AJAX_APP_N_URL+"UTIL_app_my_seller.php";

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            // AT_app_debug is added only when AT_DEVICE_CHK is exactly "Y", carrying Y or N from
            // AT_DEBUG_MODE; otherwise the field is left out.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                multipartBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            multipartBuilder
                    .addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (act_type) {
                case my_main_info:{

                    // setType and the act_type part change the shared multipartBuilder itself.
                    // That is why requestParam below carries act_type and is sent as
                    // multipart/form-data.
                    MultipartBody requestBody = multipartBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .build();

                        break;
                    }
            }

            // The builder now holds device_id, app_type, os_type, act_type and, when enabled,
            // AT_app_debug.
            MultipartBody requestParam = multipartBuilder.build();

            Request request = new Request.Builder()
                    .url(call_url)
                    .post(requestParam)
                    .build();

            myApplication.Log_message("" + this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built per request with no response cache and two-minute read and
            // write timeouts, so a stalled server can delay onFailure that long.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient okHttpClient = builder.build();

            // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is
            // why every view change is posted to the main looper.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is logged and a toast shown. Counts keep their old values and
                    // the click handlers are attached.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            myApplication.MakeToast(MyPage_seller_v2.this, "네트워크 오류가 발생했습니다.").show();
                            CLICK_EVENT();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body. The HTTP status is not checked, so an error
                    // page is passed on like any reply; if it isn't JSON, the JSONObject
                    // constructor throws into HttpResult's catch block.
                    String result = response.body().string();
                    HttpResult(result);
                }

            });


        } catch (Exception e) {
            // Only errors raised while building or enqueuing the request land here; later failures
            // reach onFailure or HttpResult instead.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);

        Handler mHandler = new Handler(Looper.getMainLooper());
        // Parsing and view updates run on the main thread 100 ms after the reply arrives, since
        // views may only be touched there.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try{
                    JSONObject json_data = new JSONObject(result);
                    switch (act_type) {
                        case my_main_info: {

                            // getString throws if result is absent, sending control to the catch
                            // block: counts unchanged, no listeners set, dialog closed.
                            if(json_data.getString("result").equals("OK")) {

                                // optString falls back to "0" when a count is missing, so a
                                // partial OK reply still shows 0 instead of failing. These writes
                                // go to shared static state, not to this activity.
                                MyApplication.dataMemInfo.top_ready_cnt = json_data.optString("top_ready_cnt", "0");
                                MyApplication.dataMemInfo.top_doing_cnt = json_data.optString("top_doing_cnt", "0");

                                // 화면 갱신
                                UI_UPDATE();

                                // 클릭 이벤트 설정
                                CLICK_EVENT();
                            } else {
                                // A non-OK reply without err_msg throws here and ends in the catch
                                // block instead of showing a toast.
                                String err_msg = json_data.getString("err_msg");
                                myApplication.MakeToast(mContext, err_msg).show();

                                // return skips the dismiss at the end, and CLICK_EVENT is not
                                // called, so after a non-OK reply the page stays without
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
