/*
 * Shows the detail screen for one company, built as a construction, goods-seller or
 * material-seller layout from the extras it is opened with. It loads the company's profile from
 * the server and fills the views, and a logged-in user can add the company to or remove it from
 * their interest list. onCreate binds the views, reads the extras and sends the detail request.
 * ProtocolSend posts a multipart form through OkHttp, and HttpResult parses the reply on the main
 * thread, fills dataCustomer and dataAtABanner, then calls UI_UPDATE and CLICK_EVENT in that
 * order. The act_type field tells HttpResult which reply it is handling, and zzimFlag holds the
 * interest state shared by the loader, the layout code and the interest button.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.lanvevan.interior_price.data.Data_customer;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SliderAdapterExample;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerDetail extends Activity {
    /**
     * Public static reference to the current instance, set in onCreate and cleared in onDestroy.
     */
    public static Context mContext;
    /**
     * Action of the request most recently sent. Every caller assigns it inside the ProtocolSend
     * argument, and HttpResult switches on this field, not on ProtocolSend's parameter, to decide
     * how to read the reply.
     */
    public ACT_TYPE act_type;

    CustomProgressDialog customProgressDialog;
    MyApplication myApplication;

    LinearLayout sub_star_panel, sigong_add_info_panel, star_panel, zzim_add_btn, slider_panel;
    RelativeLayout sigong_content_btn, goods_list_btn, cus_qna_btn, project_sigong_cnt_panel;
    TextView title_name, sigong_content_btn_cnt, goods_list_btn_cnt, cus_qna_btn_cnt, tot_star1_title, tot_star2_title;
    TextView customer_name, customer_addr, customer_mobile, customer_email, rate_tot_star_txt, rate_tot_star1_val, rate_tot_star2_val, rate_tot_star3_val, star1_r_val, star2_r_val, star3_r_val, star4_r_val, customer_content, const_cate_name, str_const_ex, str_const_area;
    ImageView cus_emblem_icon;
    RatingBar rate_tot_star;

    /**
     * Filled field by field in HttpResult from the server's customer object. UI_UPDATE reads its
     * strings, and the navigation listeners read its customer_uid.
     */
    public Data_customer dataCustomer = new Data_customer();
    /**
     * Slider images, one per entry of the reply's A_img array; an empty list hides the slider
     * panel.
     */
    public ArrayList<Data_AT_A_banner> dataAtABanner = new ArrayList<Data_AT_A_banner>();

    // 넘어오는 값 //
    public String cus_type = "";
    /**
     * Identifier of the company shown; it is sent as customer_uid when loading details and as
     * link_uid to the interest endpoints.
     */
    public String link_uid = "";
    /**
     * Sent only with the interest add and remove requests.
     */
    public String link_type = "";

    /**
     * Interest state as "Y" or "N". It starts at "N", is replaced by the server's my_inter_flag
     * when details load, and is flipped locally by the interest button.
     */
    public String zzimFlag = "N";

    /**
     * Each constant's name() is sent as the act_type form field, so renaming a constant changes
     * what the server receives.
     */
    public enum ACT_TYPE {
        get_customer_detail, set_my_inter, del_my_inter
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_detail);

        myApplication = (MyApplication) getApplication();
        mContext = CustomerDetail.this;
        customProgressDialog = new CustomProgressDialog(this);
        // Transparent window background so only the dialog's own content is drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        slider_panel = (LinearLayout) findViewById(R.id.slider_panel);
        title_name = (TextView) findViewById(R.id.title_name);
        sub_star_panel = (LinearLayout) findViewById(R.id.sub_star_panel);
        sigong_content_btn = (RelativeLayout) findViewById(R.id.sigong_content_btn);
        goods_list_btn = (RelativeLayout) findViewById(R.id.goods_list_btn);
        cus_qna_btn = (RelativeLayout) findViewById(R.id.cus_qna_btn);
        cus_emblem_icon = (ImageView) findViewById(R.id.cus_emblem_icon);
        zzim_add_btn = (LinearLayout) findViewById(R.id.zzim_add_btn);
        tot_star1_title = (TextView) findViewById(R.id.tot_star1_title);
        tot_star2_title = (TextView) findViewById(R.id.tot_star2_title);
        project_sigong_cnt_panel = (RelativeLayout) findViewById(R.id.project_sigong_cnt_panel);
        star_panel = (LinearLayout) findViewById(R.id.star_panel);

        customer_name = (TextView)findViewById(R.id.customer_name);
        customer_addr = (TextView)findViewById(R.id.customer_addr);
        customer_mobile = (TextView)findViewById(R.id.customer_mobile);
        customer_email = (TextView)findViewById(R.id.customer_email);
        rate_tot_star = (RatingBar)findViewById(R.id.rate_tot_star);
        rate_tot_star_txt = (TextView)findViewById(R.id.rate_tot_star_txt);
        rate_tot_star1_val = (TextView)findViewById(R.id.rate_tot_star1_val);
        rate_tot_star2_val = (TextView)findViewById(R.id.rate_tot_star2_val);
        rate_tot_star3_val = (TextView)findViewById(R.id.rate_tot_star3_val);
        star1_r_val = (TextView)findViewById(R.id.star1_r_val);
        star2_r_val = (TextView)findViewById(R.id.star2_r_val);
        star3_r_val = (TextView)findViewById(R.id.star3_r_val);
        star4_r_val = (TextView)findViewById(R.id.star4_r_val);
        customer_content = (TextView)findViewById(R.id.customer_content);
        sigong_content_btn_cnt = (TextView)findViewById(R.id.sigong_content_btn_cnt);
        goods_list_btn_cnt = (TextView)findViewById(R.id.goods_list_btn_cnt);
        cus_qna_btn_cnt = (TextView)findViewById(R.id.cus_qna_btn_cnt);

        sigong_add_info_panel = (LinearLayout)findViewById(R.id.sigong_add_info_panel);
        const_cate_name = (TextView)findViewById(R.id.const_cate_name);
        str_const_ex = (TextView)findViewById(R.id.str_const_ex);
        str_const_area = (TextView)findViewById(R.id.str_const_area);


        // getStringExtra returns null for a missing extra. cus_type must be present, because
        // UI_UPDATE switches on it and a null String in a switch throws.
        Intent intent = getIntent();
        cus_type = intent.getStringExtra("cus_type");
        link_uid = intent.getStringExtra("link_uid");
        link_type = intent.getStringExtra("link_type");

        // Assigning the field inside the argument keeps act_type matched to this request, so
        // HttpResult parses the detail reply. The views stay unfilled and have no click listeners
        // until that reply arrives.
        ProtocolSend(act_type = ACT_TYPE.get_customer_detail);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so destroying an
        // older screen does not wipe a newer instance's reference.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * Applies the layout for cus_type, then copies dataCustomer into the views. It must run after
     * HttpResult has filled dataCustomer, since the flag checks below call equals on its fields.
     */
    public void UI_UPDATE(){
        // Only "sigong", "goods" and "mat" are handled. Any other value leaves each panel at its
        // layout default, while the rest of the method still runs.
        switch (cus_type){
            case "sigong":
                title_name.setText("시공업체 상세");
                sub_star_panel.setVisibility(View.VISIBLE);
                sigong_content_btn.setVisibility(View.VISIBLE);
                goods_list_btn.setVisibility(View.GONE);
                cus_qna_btn.setVisibility(View.GONE);

                cus_emblem_icon.setVisibility(View.VISIBLE);
                zzim_add_btn.setVisibility(View.VISIBLE);

                project_sigong_cnt_panel.setVisibility(View.VISIBLE);

                tot_star1_title.setText("등록된 소비자 평가");
                tot_star2_title.setText("시공사례");

                star_panel.setVisibility(View.VISIBLE);
                sigong_add_info_panel.setVisibility(View.VISIBLE);
                break;
            case "goods":
                title_name.setText("소품업체 상세");
                // INVISIBLE keeps the star row's space in the layout, unlike the GONE used for the
                // other panels.
                sub_star_panel.setVisibility(View.INVISIBLE);

                sigong_content_btn.setVisibility(View.GONE);

                goods_list_btn.setVisibility(View.VISIBLE);
                cus_qna_btn.setVisibility(View.VISIBLE);

                cus_emblem_icon.setVisibility(View.GONE);
                zzim_add_btn.setVisibility(View.GONE);

                project_sigong_cnt_panel.setVisibility(View.GONE);

                tot_star1_title.setText("업체등록상품");
                tot_star2_title.setText("업체상품문의");

                sigong_add_info_panel.setVisibility(View.GONE);
                break;
            case "mat":
                title_name.setText("자재업체 상세");
                sub_star_panel.setVisibility(View.INVISIBLE);

                sigong_content_btn.setVisibility(View.GONE);

                goods_list_btn.setVisibility(View.VISIBLE);
                cus_qna_btn.setVisibility(View.VISIBLE);

                cus_emblem_icon.setVisibility(View.GONE);
                // Unlike goods sellers, material sellers keep the interest button.
                zzim_add_btn.setVisibility(View.VISIBLE);

                project_sigong_cnt_panel.setVisibility(View.GONE);

                tot_star1_title.setText("업체등록상품");
                tot_star2_title.setText("업체상품문의");

                star_panel.setVisibility(View.GONE);
                sigong_add_info_panel.setVisibility(View.GONE);
                break;
        }

        // 슬라이드 이미지 //
        if(dataAtABanner.size() != 0){
            slider_panel.setVisibility(View.VISIBLE);
            final SliderView sliderView = findViewById(R.id.imageSlider);

            // A new adapter is created on each call and receives every banner in list order.
            SliderAdapterExample adapter = new SliderAdapterExample(this);

            for (Data_AT_A_banner item : dataAtABanner) {
                adapter.addItem(item);
            }

            sliderView.setSliderAdapter(adapter);

            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM); //set indicator animation by using SliderLayout.IndicatorAnimations. :WORM or THIN_WORM or COLOR or DROP or FILL or NONE or SCALE or SCALE_DOWN or SLIDE and SWAP!!
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(1);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Auto-cycling moves to the next page every 4 seconds.
            sliderView.setScrollTimeInSec(4);
            sliderView.startAutoCycle();
            sliderView.setAutoCycle(true);

            sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
                @Override
                public void onIndicatorClicked(int position) {
                    // Tapping an indicator dot jumps straight to that page.
                    sliderView.setCurrentPagePosition(position);
                }
            });
        }else {
            slider_panel.setVisibility(View.GONE);
        }

        customer_name.setText(dataCustomer.customer_name);

        // Final emblem visibility, overriding what the cus_type switch set. Companies with
        // customer_type "const" show it when const_certi_flag is "Y", and all others when
        // seller_best_flag is "Y". For example, a "sigong" screen with const_certi_flag "N" ends
        // with the emblem hidden.
        if(dataCustomer.customer_type.equals("const")){
            if(dataCustomer.const_certi_flag.equals("Y")){
                cus_emblem_icon.setVisibility(View.VISIBLE);
            }else{
                cus_emblem_icon.setVisibility(View.GONE);
            }
        }else{
            if(dataCustomer.seller_best_flag.equals("Y")){
                cus_emblem_icon.setVisibility(View.VISIBLE);
            }else{
                cus_emblem_icon.setVisibility(View.GONE);
            }
        }

        // Joined with one space, so an empty addr2 leaves a trailing space.
        customer_addr.setText(dataCustomer.addr1+" "+dataCustomer.addr2);
        customer_mobile.setText(dataCustomer.mobile);
        customer_email.setText(dataCustomer.email);

        const_cate_name.setText(dataCustomer.const_cate_name);
        str_const_ex.setText(dataCustomer.str_const_ex);
        str_const_area.setText(dataCustomer.str_const_area);

        // total_point must parse as a float. Otherwise NumberFormatException ends this method
        // inside HttpResult's try, leaving the following views unset, and CLICK_EVENT is not
        // called.
        rate_tot_star.setRating(Float.parseFloat(dataCustomer.total_point));
        rate_tot_star_txt.setText(dataCustomer.total_point);
        // The three counts are formatted through the application's comStr and suffixed with the
        // count unit "건".
        rate_tot_star1_val.setText(myApplication.comStr(dataCustomer.const_ex_cnt_total)+"건");
        rate_tot_star2_val.setText(myApplication.comStr(dataCustomer.const_ex_cnt_write)+"건");
        rate_tot_star3_val.setText(myApplication.comStr(dataCustomer.const_ex_cnt_prj)+"건");
        // Each sub-score is shown after a slash.
        star1_r_val.setText("/"+dataCustomer.pro_point);
        star2_r_val.setText("/"+dataCustomer.client_point);
        star3_r_val.setText("/"+dataCustomer.comca_point);
        star4_r_val.setText("/"+dataCustomer.sch_point);
        
        customer_content.setText(dataCustomer.intro_memo);

        // const_ex_cnt_total feeds both this button label and the first summary value above.
        sigong_content_btn_cnt.setText("시공사례("+myApplication.comStr(dataCustomer.const_ex_cnt_total)+"건)");
        goods_list_btn_cnt.setText("업체취급상품("+myApplication.comStr(dataCustomer.goods_cnt)+"건)");
        cus_qna_btn_cnt.setText("업체상품문의("+myApplication.comStr(dataCustomer.qna_cnt)+"건)");


        // The interest button is relabelled only for a logged-in user; otherwise it keeps its
        // layout text and background. A grey background means the company is saved and the button
        // offers removal, and orange means it is not saved.
        if(MyApplication.LOGIN_STATUS.equals("Y")){
            if(zzimFlag.equals("Y")){
                ((TextView)findViewById(R.id.zzim_add_btn_text)).setText("관심업체 해제");
                zzim_add_btn.setBackground(getResources().getDrawable(R.drawable.round_gr2));
            }else{
                ((TextView)findViewById(R.id.zzim_add_btn_text)).setText("관심업체 저장");
                zzim_add_btn.setBackground(getResources().getDrawable(R.drawable.round_or2));
            }
        }
    }

    /**
     * Attaches the click listeners. HttpResult calls this only after a successful detail load, so
     * customer_uid is set before any navigation button can use it.
     */
    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zzim_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users only get a toast, and nothing is sent.
                if(MyApplication.LOGIN_STATUS.equals("Y")){
                    if(zzimFlag.equals("Y")){
                        // Which request is sent depends on the state before the toggle below.
                        ProtocolSend(act_type = ACT_TYPE.del_my_inter);
                    }else{
                        ProtocolSend(act_type = ACT_TYPE.set_my_inter);
                    }

                    // The flag and the button flip at once, without waiting for the server, and
                    // the reply handler only shows a toast without touching zzimFlag. For example,
                    // with the flag at "N", set_my_inter is sent, the flag becomes "Y" and the
                    // label offers removal.
                    zzimFlag = zzimFlag.equals("Y") ? "N" : "Y";
                    if(zzimFlag.equals("Y")){
                        ((TextView)findViewById(R.id.zzim_add_btn_text)).setText("관심업체 해제");
                        zzim_add_btn.setBackground(getResources().getDrawable(R.drawable.round_gr2));
                    }else{
                        ((TextView)findViewById(R.id.zzim_add_btn_text)).setText("관심업체 저장");
                        zzim_add_btn.setBackground(getResources().getDrawable(R.drawable.round_or2));
                    }
                }else{
                    myApplication.MakeToast(CustomerDetail.this,"로그인이 필요합니다.").show();
                }
            }
        });

        sigong_content_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screens receive the company's uid from the loaded profile, with
                // view_type "cus".
                Intent intent = new Intent(CustomerDetail.this, SiGongSampleList.class);
                intent.putExtra("view_type", "cus");
                intent.putExtra("customer_uid", dataCustomer.customer_uid);
                startActivity(intent);
            }
        });


        goods_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerDetail.this, GoodsList.class);
                // 넘기는 값
                intent.putExtra("cus_type", cus_type);
                // cus_type is forwarded unchanged along with the uid.
                intent.putExtra("view_type", "cus");
                intent.putExtra("customer_uid", dataCustomer.customer_uid);
                startActivity(intent);
            }
        });

        cus_qna_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerDetail.this, QnaCusGoodsList.class);
                intent.putExtra("view_type","cus");
                // The Q&A screen takes the uid under link_uid rather than customer_uid.
                intent.putExtra("link_uid", dataCustomer.customer_uid);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a multipart form POST for the given action and sends it asynchronously. The reply
     * goes to HttpResult from OkHttp's callback thread. Device id, app type and os type "aos" go
     * on every request.
     */
    public void ProtocolSend(ACT_TYPE act_type){
        //멀티파트 형식의 request body 작성
        try {
            // Default endpoint for the detail request; both interest actions replace it with the
            // interest endpoint.
            String Send_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug flag part is added only when AT_DEVICE_CHK is "Y".
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            // Each case adds act_type from the constant's name plus the action's ids. set_my_inter
            // also sends the member's mem_uid, and del_my_inter sends no member id.
            switch (act_type){
                case get_customer_detail:
                    builder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("customer_uid", link_uid)
                            .build();
                    break;
                case set_my_inter:
                    Send_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";

                    builder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", link_type)
                            .addFormDataPart("link_uid", link_uid)
                            .addFormDataPart("mem_uid", MyApplication.dataMemInfo.mem_uid)
                            .build();
                    break;
                case del_my_inter:
                    Send_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";

                    builder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", link_type)
                            .addFormDataPart("link_uid", link_uid)
                            .build();
                    break;
            }
            // The request body is built here from every part added so far.
            final RequestBody requestBody = builder.build();

            final Request request = new Request.Builder()
                    .url(Send_url)
                    .post(requestBody)
                    .build();

            // Logs the outgoing request through the application's helpers before sending.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A fresh client for each call, with no response cache and two-minute read and write
            // timeouts.
            final OkHttpClient.Builder buiilder = new OkHttpClient.Builder();
            buiilder.cache(null);
            buiilder.readTimeout(2, TimeUnit.MINUTES);
            buiilder.writeTimeout(2, TimeUnit.MINUTES);

            final OkHttpClient httpClient = buiilder.build();

            httpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // On a network failure only a log entry is written; no toast is shown
                            // and HttpResult is not called.
                            myApplication.Log_message("error","e : "+e+"\n\ncall : "+call.toString());
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // Reads the whole body as text. This runs off the main thread, so no
                            // views are touched here.
                            final String result = response.body().string();
                            HttpResult(result);
                        }
                    });
        } catch (final Exception e) {
            // Any exception while building or enqueuing the request is logged, and the progress
            // dialog is dismissed.
            Log.e("JSONException", "JSONException : " + e.toString());

            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses the server reply and updates state or shows a message depending on the action. It
     * reads the act_type field, so the reply is read as whatever action was sent last.
     */
    public void HttpResult(final String result){
        myApplication.Log_message("http_result",result);

        Handler handler = new Handler(Looper.getMainLooper());

        // Posting to the main looper moves the work onto the UI thread, which UI_UPDATE and the
        // toasts need because they touch views. The runnable runs 100 ms after posting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(result);

                    // A detail reply fills the profile only when result is "OK"; interest replies
                    // only show err_msg.
                    switch (act_type){
                        case get_customer_detail:
                            if(json.getString("result").equals("OK")){
                                JSONObject object;

                                // Sets the interest state before UI_UPDATE, which uses it to label
                                // the button.
                                zzimFlag = json.getString("my_inter_flag");
                                object = json.getJSONObject("customer");
                                // getString throws JSONException for a missing key, so each of
                                // these fields must be in the reply. Otherwise the catch below
                                // logs the error and the screen stays unfilled.
                                dataCustomer.customer_uid = object.getString("customer_uid");
                                dataCustomer.mgr_mem_uid = object.getString("mgr_mem_uid");
                                dataCustomer.customer_type = object.getString("customer_type");
                                dataCustomer.seller_type = object.getString("seller_type");
                                dataCustomer.const_certi_flag = object.getString("const_certi_flag");
                                dataCustomer.seller_best_flag = object.getString("seller_best_flag");
                                dataCustomer.cate_1st = object.getString("cate_1st");
                                dataCustomer.cate_2nd = object.getString("cate_2nd");
                                dataCustomer.area_type_uid = object.getString("area_type_uid");
                                dataCustomer.const_level_uid = object.getString("const_level_uid");
                                dataCustomer.customer_name = object.getString("customer_name");
                                dataCustomer.mobile = object.getString("mobile");
                                dataCustomer.phone = object.getString("phone");
                                dataCustomer.email = object.getString("email");
                                dataCustomer.fax = object.getString("fax");
                                dataCustomer.biz_type = object.getString("biz_type");
                                dataCustomer.biz_no = object.getString("biz_no");
                                dataCustomer.ceo_name = object.getString("ceo_name");
                                dataCustomer.biz_cate = object.getString("biz_cate");
                                dataCustomer.biz_item = object.getString("biz_item");
                                dataCustomer.bank_code = object.getString("bank_code");
                                dataCustomer.bank_no = object.getString("bank_no");
                                dataCustomer.bank_owner = object.getString("bank_owner");
                                dataCustomer.zonecode = object.getString("zonecode");
                                dataCustomer.postcode = object.getString("postcode");
                                dataCustomer.addr1 = object.getString("addr1");
                                dataCustomer.addr2 = object.getString("addr2");
                                dataCustomer.jibun_addr = object.getString("jibun_addr");
                                dataCustomer.lat = object.getString("lat");
                                dataCustomer.lng = object.getString("lng");
                                dataCustomer.sido_code = object.getString("sido_code");
                                dataCustomer.gu_code = object.getString("gu_code");
                                dataCustomer.dong_code = object.getString("dong_code");
                                dataCustomer.customer_use_flag = object.getString("customer_use_flag");
                                dataCustomer.customer_view_flag = object.getString("customer_view_flag");
                                dataCustomer.mod_date = object.getString("mod_date");
                                dataCustomer.mod_time = object.getString("mod_time");
                                dataCustomer.mod_mem_uid = object.getString("mod_mem_uid");
                                dataCustomer.pr_memo = object.getString("pr_memo");
                                dataCustomer.intro_memo = object.getString("intro_memo");
                                dataCustomer.detail_memo = object.getString("detail_memo");
                                dataCustomer.reserve_memo = object.getString("reserve_memo");
                                dataCustomer.const_spec = object.getString("const_spec");
                                dataCustomer.rules_flag = object.getString("rules_flag");
                                dataCustomer.rules_rate = object.getString("rules_rate");
                                dataCustomer.rules_memo = object.getString("rules_memo");
                                dataCustomer.slogan = object.getString("slogan");
                                dataCustomer.blog_url = object.getString("blog_url");
                                dataCustomer.view_cnt = object.getString("view_cnt");
                                dataCustomer.customer_type_name = object.getString("customer_type_name");
                                dataCustomer.client_point = object.getString("client_point");
                                dataCustomer.comca_point = object.getString("comca_point");
                                dataCustomer.sch_point = object.getString("sch_point");
                                dataCustomer.pro_point = object.getString("pro_point");
                                dataCustomer.total_point = object.getString("total_point");
                                dataCustomer.const_ex_cnt_write = object.getString("const_ex_cnt_write");
                                dataCustomer.const_ex_cnt_prj = object.getString("const_ex_cnt_prj");
                                dataCustomer.const_ex_cnt_total = object.getString("const_ex_cnt_total");
                                dataCustomer.goods_cnt = object.getString("goods_cnt");
                                dataCustomer.qna_cnt = object.getString("qna_cnt");
                                // These three may be absent, and then default to empty strings.
                                dataCustomer.const_cate_name = object.optString("const_cate_name", "");
                                dataCustomer.str_const_ex = object.optString("str_const_ex", "");
                                dataCustomer.str_const_area = object.optString("str_const_area", "");

                                // 이미지 슬라이드
                                JSONArray A_img = object.getJSONArray("A_img");
                                // Each element's string form is taken as one image URL and
                                // appended to the existing list.
                                if (A_img.length() > 0){
                                    for (int c = 0; c < A_img.length(); c++){
                                        Data_AT_A_banner item = new Data_AT_A_banner();
                                        item.img_url = A_img.get(c).toString();
                                        dataAtABanner.add(item);
                                    }
                                }

                                // UI_UPDATE runs before CLICK_EVENT, so if UI_UPDATE throws, no
                                // listeners are attached.
                                UI_UPDATE();
                                CLICK_EVENT();
                            }else{

                                // A non-OK result shows the server's err_msg and leaves the screen
                                // unfilled.
                                myApplication.MakeToast(CustomerDetail.this, json.getString("err_msg")).show();
                            }
                            break;

                        case set_my_inter:
                        case del_my_inter:
                            // Both interest actions show the server's err_msg whatever the result,
                            // and do not change zzimFlag.
                            myApplication.MakeToast(CustomerDetail.this, json.getString("err_msg")).show();
                            break;
                    }

                }catch (Exception e){
                    // Any parse or view error is logged, and the dialog is dismissed.
                    myApplication.Log_message("Exception_result",e.toString());

                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                // Runs after both success and failure; the isShowing check skips a second dismiss
                // after the catch has already closed the dialog.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }
}
