/*
 * Shows one job posting passed in by the launching Intent, fills the detail layout's text views
 * from its fields, loads any attached image with Glide, and closes on the back button. It can also
 * post a multipart form of device fields to a server with OkHttp. The response body is handed to
 * HttpResult, which on the main thread checks whether it parses as JSON and then dismisses the
 * shared progress dialog. onCreate must look up the views and read dataJop before UI_UPDATE and
 * CLICK_EVENT run, since both use them.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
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
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_Jop;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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

public class JopDetail extends Activity {

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    public enum ACT_TYPE{ }
    public ACT_TYPE act_type;

    /**
     * Read from the "data" extra in onCreate; if that extra is absent this is null and UI_UPDATE
     * throws a NullPointerException on its first field access.
     */
    public Data_Jop dataJop;
    /**
     * Disk caching off; combined with skipMemoryCache in UI_UPDATE, the image is downloaded again
     * on every load.
     */
    RequestOptions options;

    ImageView jop_type_icon;  // 구인 구직 구분 아이콘
    TextView title_text;      // 제목
    TextView reg_date_info;   // 작성일
    TextView offer_hire_info; // 작업 일정 또는 협의
    TextView work_date_info;  // 작업 일정
    TextView work_addr_info;  // 작업 위치
    TextView work_skill_info; // 작업 종류
    TextView career_info;     // 경력
    TextView customer_info;   // 고객 정보
    TextView content_text;    // 작업 내용

    /**
     * Wraps img_view so the whole image area can be removed from the layout when the posting has
     * no image.
     */
    LinearLayout img_view_panel;
    ImageView img_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jop_detail);
        myApplication = (MyApplication) this.getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background leaves only the dialog's own layout visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        jop_type_icon = (ImageView)findViewById(R.id.jop_type_icon);
        title_text = (TextView)findViewById(R.id.title_text);
        reg_date_info = (TextView)findViewById(R.id.reg_date_info);
        offer_hire_info = (TextView)findViewById(R.id.offer_hire_info);
        work_date_info = (TextView)findViewById(R.id.work_date_info);
        work_addr_info = (TextView)findViewById(R.id.work_addr_info);
        work_skill_info = (TextView)findViewById(R.id.work_skill_info);
        career_info = (TextView)findViewById(R.id.career_info);
        customer_info = (TextView)findViewById(R.id.customer_info);
        content_text = (TextView)findViewById(R.id.content_text);
        img_view_panel = (LinearLayout)findViewById(R.id.img_view_panel);
        img_view = (ImageView)findViewById(R.id.img_view);

        Intent intent = getIntent();
        // The cast throws ClassCastException if the extra holds some other Serializable type.
        dataJop = (Data_Jop) intent.getSerializableExtra("data");

        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);

        // Runs after every findViewById above, because UI_UPDATE writes into those views.
        UI_UPDATE();
        CLICK_EVENT();

    }

    /**
     * Calls equals on hire_type, work_date_consult_flag and img_url, so those three must be
     * non-null; career_name is the only field given a null fallback.
     */
    public void UI_UPDATE(){

        // Only the exact string "offer" selects jop_icon01; any other value, including a different
        // letter case, selects jop_icon02.
        if(dataJop.hire_type.equals("offer")){
            jop_type_icon.setImageDrawable(getResources().getDrawable(R.drawable.jop_icon01));
        }else{
            jop_type_icon.setImageDrawable(getResources().getDrawable(R.drawable.jop_icon02));
        }
        title_text.setText(dataJop.title);
        // Date and time are joined with a single space.
        reg_date_info.setText(dataJop.reg_date+" "+dataJop.reg_time);
        String offer_hire_info_txt = "";
        // Only exactly "Y" shows "협의"; otherwise the start and end dates are shown as "start ~
        // end".
        if(dataJop.work_date_consult_flag.equals("Y")){
            offer_hire_info_txt = "협의";
        }else{
            offer_hire_info_txt = dataJop.work_sdate+" ~ "+dataJop.work_edate;
        }
        offer_hire_info.setText(offer_hire_info_txt);
        work_addr_info.setText(dataJop.hire_area_item_text);
        work_skill_info.setText(dataJop.hire_const_item_text);
        career_info.setText(dataJop.career_name!= null ? dataJop.career_name : "");
        customer_info.setText(dataJop.customer_name+" / "+dataJop.mobile);
        content_text.setText(dataJop.contents);

        // An empty URL uses GONE, so the panel takes no space; any other string is handed to Glide
        // as the image source.
        if(dataJop.img_url.equals("")){
            img_view_panel.setVisibility(View.GONE);
        }else{
            img_view_panel.setVisibility(View.VISIBLE);
            // Fades from the placeholder into the loaded image.
            Glide
                    .with(this)
                    .load(dataJop.img_url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .skipMemoryCache(true)
                    .into(img_view);
        }
    }

    public void CLICK_EVENT(){
        // 뒤로가기
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * Builds and sends the request off the calling thread; the result comes back through
     * HttpResult.
     */
    public void ProtocolSend(ACT_TYPE type){
        try {

            String url = MyApplication.AJAX_APP_N_URL+"주소값"+".php";
            MultipartBody formBody;
            MultipartBody.Builder buildernew = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // 접속 안드로이드 기기
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                buildernew.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            buildernew.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            buildernew.addFormDataPart("app_type", MyApplication.app_type);
            buildernew.addFormDataPart("os_type", "aos");

            formBody = buildernew.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // No response cache, so each call reaches the server.
            builder.cache(null);
            // A slow server may hold the call for up to two minutes in each direction before
            // onFailure fires.
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();
            // enqueue runs the call on OkHttp's background threads, so neither callback may touch
            // views directly.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is only logged; nothing here closes the progress dialog.
                    myApplication.Log_message("error","e : "+e+"\n\ncall : "+call.toString());
                }
                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {

                    // string() reads the whole body into memory, and a body can be read only once.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            // Catches only errors raised while building or enqueueing the request, not those
            // thrown inside the callbacks.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }

    }

    public void HttpResult(final String result){

            myApplication.Log_message("http_result",result);
        // Posting to the main looper lets the dialog be dismissed from the UI thread; the callback
        // runs 100 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 응답이 JSON 형식인지 확인
                try {
                    // The parsed object is discarded; the call only checks that the text is valid
                    // JSON.
                    new JSONObject(result);
                } catch (Exception e) {

                    myApplication.Log_message("Exception_result",e.toString());
                    if(customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                }

                // Runs whether parsing succeeded or not; the isShowing check keeps this from
                // dismissing again after the catch block already did.
                if(customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }

            }
        }, 100);

    }


}
