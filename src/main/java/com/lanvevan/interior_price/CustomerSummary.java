/*
 * Shows a summary screen for one customer whose uid arrives in the "link_uid" intent extra, and
 * lets a logged-in user save or remove that customer as an interest. onCreate binds the views and
 * calls ProtocolSend with get_customer_summary. ProtocolSend posts a multipart form with OkHttp on
 * a background thread, and the reply reaches HttpResult, which moves its work to the main thread
 * after 100 ms. For a summary reply, HttpResult fills dataCustomer, the count strings and
 * listItem, then calls UI_UPDATE to draw them and CLICK_EVENT to attach the button handlers. The
 * act_type field is shared state: each sender sets it before ProtocolSend, and HttpResult reads it
 * to decide how to handle the reply.
 */
package com.lanvevan.interior_price;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_const_ex;
import com.lanvevan.interior_price.data.Data_customer;
import com.lanvevan.interior_price.data.Score;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SpiderWebScoreViewCus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.panpf.swsv.CircularLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen activity whose fields are shared by the network callback, UI_UPDATE and the inner
 * adapter; parsing and view updates run on the main thread through the Runnable that HttpResult
 * posts.
 */
public class CustomerSummary extends Activity {
    /**
     * Static reference set to the current instance in onCreate; each new instance overwrites it.
     */
    public static Context mContext;
    /**
     * Kind of request in flight. It is set before every ProtocolSend call and read by HttpResult's
     * posted Runnable rather than passed to it, so a reply is handled according to the value the
     * field holds when that Runnable runs.
     */
    public ACT_TYPE act_type = ACT_TYPE.get_customer_summary;

    public RecyclerView list;
    LinearLayoutManager manager;
    public CustomAdapter customAdapter;
    /**
     * Set by CustomAdapter.onBindViewHolder to the position bound last, and reset to 0 by
     * Remove_list.
     */
    public int POS;
    /**
     * Rows for the RecyclerView; HttpResult appends to it and Make_item hands this same list
     * object to CustomAdapter, so the adapter's items and listItem are one list.
     */
    public ArrayList<Data_const_ex> listItem = new ArrayList<>();

    //conf 변수
    MyApplication myApplication;
    /**
     * Progress dialog with a transparent window background; the error paths of ProtocolSend and
     * HttpResult dismiss it.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * "Y" when the customer is already saved as an interest, otherwise "N"; read from the summary
     * reply and flipped by the save button before the server answers.
     */
    public String my_inter_const_flag = "N";
    LinearLayout detail_btn;

    //link_uid
    public String link_uid = "";

    //변수값들
    public Data_customer dataCustomer = new Data_customer();
    /**
     * Appended to three at a time by HttpResult on each summary reply that carries A_const_ex_cnt.
     */
    public ArrayList<String> A_const_ex_cnt_str = new ArrayList<>();

    ImageView cus_ci_img;
    ImageView cus_main_img;
    TextView cus_addr_info;

    TextView cus_name;
    TextView cus_const_cate_name;
    /**
     * Three fixed badge slots. Each layout's content description holds the category key it stands
     * for, which UI_UPDATE matches against the customer's const_ex_part list; slot j of
     * const_ex_part_text is the label inside layout j.
     */
    LinearLayout[] const_ex_part = new LinearLayout[3];
    TextView[] const_ex_part_text = new TextView[3];

    TextView cus_const_area_list;
    TextView cus_content;

    TextView count_info1;
    TextView count_info2;
    TextView count_info3;

    /**
     * Total score as text; cus_tot_star_val shows the same value as a rating bar.
     */
    TextView cus_tot_star;
    RatingBar cus_tot_star_val;
    /**
     * rate_star1 to rate_star5 receive star_design, star_qa, star_talk, star_sch and star_price in
     * that order, as UI_UPDATE assigns them.
     */
    RatingBar rate_star1;
    RatingBar rate_star2;
    RatingBar rate_star3;
    RatingBar rate_star4;
    RatingBar rate_star5;

    /**
     * Save/remove button; its label switches between two fixed strings in UI_UPDATE and
     * CLICK_EVENT.
     */
    LinearLayout cus_zzim_btn;
    TextView cus_zzim_btn_text;

    /**
     * Request kinds ProtocolSend can send; each picks a server script and form fields, and
     * HttpResult uses the same value to pick how to read the reply. name() is sent as the act_type
     * form field, so renaming a constant changes what the server receives.
     */
    public enum ACT_TYPE {
        get_customer_summary,
        set_my_inter,
        del_my_inter
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_summary);
        myApplication = (MyApplication) getApplication();
        mContext = this;
        // Created here so that the error paths always have a dialog to dismiss; the transparent
        // background leaves only the dialog's own content visible.
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These lookups must follow setContentView, because findViewById searches the inflated
        // customer_summary layout.
        list = findViewById(R.id.listview);
        detail_btn = findViewById(R.id.detail_btn);

        cus_ci_img = findViewById(R.id.cus_ci_img);
        cus_main_img = findViewById(R.id.cus_main_img);
        cus_addr_info = findViewById(R.id.cus_addr_info);

        cus_name = findViewById(R.id.cus_name);
        cus_const_cate_name = findViewById(R.id.cus_const_cate_name);
        const_ex_part[0] = findViewById(R.id.const_ex_part1);
        const_ex_part[1] = findViewById(R.id.const_ex_part2);
        const_ex_part[2] = findViewById(R.id.const_ex_part3);
        const_ex_part_text[0] = findViewById(R.id.const_ex_part1_text);
        const_ex_part_text[1] = findViewById(R.id.const_ex_part2_text);
        const_ex_part_text[2] = findViewById(R.id.const_ex_part3_text);

        cus_const_area_list = findViewById(R.id.cus_const_area_list);
        cus_content = findViewById(R.id.cus_content);

        count_info1 = findViewById(R.id.count_info1);
        count_info2 = findViewById(R.id.count_info2);
        count_info3 = findViewById(R.id.count_info3);

        cus_tot_star = findViewById(R.id.cus_tot_star);
        cus_tot_star_val = findViewById(R.id.cus_tot_star_val);
        rate_star1 = findViewById(R.id.rate_star1);
        rate_star2 = findViewById(R.id.rate_star2);
        rate_star3 = findViewById(R.id.rate_star3);
        rate_star4 = findViewById(R.id.rate_star4);
        rate_star5 = findViewById(R.id.rate_star5);

        cus_zzim_btn = findViewById(R.id.cus_zzim_btn);
        cus_zzim_btn_text = findViewById(R.id.cus_zzim_btn_text);

        // getStringExtra returns null when the extra is absent. The value is sent as customer_uid
        // for the summary, as link_uid for the interest calls, and is forwarded to
        // CustomerDetail_v2.
        link_uid = getIntent().getStringExtra("link_uid");

        // Only the summary request is sent at start. The buttons get their listeners later, in
        // CLICK_EVENT after the reply is drawn, so until then back, detail and save do nothing.
        act_type = ACT_TYPE.get_customer_summary;
        ProtocolSend(act_type);
    }

    /**
     * Copies dataCustomer, the count strings and listItem into the views; HttpResult calls it on
     * the main thread after parsing a successful summary reply. A Float.parseFloat failure here
     * throws out to HttpResult's catch, which also skips the CLICK_EVENT call that follows.
     */
    public void UI_UPDATE() {

        // Center-cropped, disk-cached load with a progress placeholder; img_none is loaded instead
        // when the URL is an empty string.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.progress_img)
                .transforms(new CenterCrop());
        if (!dataCustomer.ci_img.equals("")) {
            Glide.with(this).load(dataCustomer.ci_img)
                    .transition(withCrossFade()).apply(options).into(cus_main_img);
        } else {
            Glide.with(this).load(R.drawable.img_none)
                    .transition(withCrossFade()).apply(options).into(cus_main_img);
        }

        cus_addr_info.setText(dataCustomer.addr1 + " " + dataCustomer.addr2);

        // Fresh options for the round image: CenterCrop runs first, then CircleCrop cuts the
        // square result to a circle.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.progress_img)
                .transforms(new CenterCrop(), new CircleCrop());
        if (!dataCustomer.main_img.equals("")) {
            Glide.with(this).load(dataCustomer.main_img)
                    .transition(withCrossFade()).apply(options).into(cus_ci_img);
        } else {
            Glide.with(this).load(R.drawable.img_none)
                    .transition(withCrossFade()).apply(options).into(cus_ci_img);
        }
        cus_name.setText(dataCustomer.customer_name);
        cus_const_cate_name.setText(dataCustomer.const_cate_name);

        // Example: "588,590" splits into ["588", "590"]. A key found in
        // MyApplication.dataTenderPlaceCate makes the slot whose content description equals it
        // visible and writes that category's name into its label. An empty const_ex_part splits
        // into one empty string, so the length test passes and the lookups decide what shows.
        // Slots are only made visible here, never hidden.
        String[] A_const_ex_part = dataCustomer.const_ex_part.split(",");
        if (A_const_ex_part.length > 0) {
            for (int i = 0; i < A_const_ex_part.length; i++) {
                // A key with no entry in dataTenderPlaceCate, or with no slot of the same content
                // description, changes nothing.
                for (int k = 0; k < MyApplication.dataTenderPlaceCate.size(); k++) {
                    if (A_const_ex_part[i].equals(MyApplication.dataTenderPlaceCate.get(k).key)) {
                        for (int j = 0; j < const_ex_part.length; j++) {
                            if (A_const_ex_part[i].equals(const_ex_part[j].getContentDescription().toString())) {
                                const_ex_part[j].setVisibility(View.VISIBLE);
                                const_ex_part_text[j].setText(MyApplication.dataTenderPlaceCate.get(k).name);
                            }
                        }
                    }
                }
            }
        }

        cus_const_area_list.setText(dataCustomer.const_area_list);
        cus_content.setText(dataCustomer.intro_memo);

        // The counts are set only when A_const_ex_cnt_str holds at least three entries, which are
        // added only when the reply has a non-null A_const_ex_cnt. Index 0, 1 and 2 match the keys
        // "588", "590" and "591" in that order.
        if (A_const_ex_cnt_str.size() > 2) {
            count_info1.setText(myApplication.comStr(A_const_ex_cnt_str.get(0)));
            count_info2.setText(myApplication.comStr(A_const_ex_cnt_str.get(1)));
            count_info3.setText(myApplication.comStr(A_const_ex_cnt_str.get(2)));
        }

        // star_tot defaults to "0" when the key is missing, so parseFloat gets a number unless the
        // server sends non-numeric text, which throws NumberFormatException into HttpResult's
        // catch.
        cus_tot_star.setText(dataCustomer.star_tot);
        cus_tot_star_val.setRating(Float.parseFloat(dataCustomer.star_tot));

        // setScoreColor is called again after setup with customer_info_a, which is the last colour
        // set on the chart.
        SpiderWebScoreViewCus web1 = findViewById(R.id.spiderWeb_mainActivity_1);
        CircularLayout layout1 = findViewById(R.id.layout_mainActivity_circular1);
        web1.setScoreColor(getColor(R.color.customer_info));
        web1.setDisableScoreStroke(false);
        // setup receives the scores in the order star_design, star_price, star_qa, star_talk,
        // star_sch; each Score pairs the parsed value with the label shown for it on the circular
        // layout.
        setup(web1, layout1, new Score(Float.parseFloat(dataCustomer.star_design), "디자인"), new Score(Float.parseFloat(dataCustomer.star_price), "비용"), new Score(Float.parseFloat(dataCustomer.star_qa), "품질"), new Score(Float.parseFloat(dataCustomer.star_talk), "소통"), new Score(Float.parseFloat(dataCustomer.star_sch), "일정"));
        web1.setScoreStrokeColor(getResources().getColor(R.color.customer_info));
        web1.setScoreStrokeWidth(5);
        web1.setScoreColor(getResources().getColor(R.color.customer_info_a));

        // The rating bars use their own order (see the field comment), independent of the chart's
        // order above.
        rate_star1.setRating(Float.parseFloat(dataCustomer.star_design));
        rate_star2.setRating(Float.parseFloat(dataCustomer.star_qa));
        rate_star3.setRating(Float.parseFloat(dataCustomer.star_talk));
        rate_star4.setRating(Float.parseFloat(dataCustomer.star_sch));
        rate_star5.setRating(Float.parseFloat(dataCustomer.star_price));

        //리스트를.붙인다..
        if(listItem.size()>0){
            Make_item();
        } else {
            RelativeLayout list_title_panel = findViewById(R.id.list_title_panel);
            list_title_panel.setVisibility(View.GONE);
        }

        // The label names the action a tap will take: remove when already saved, save otherwise.
        if (my_inter_const_flag.equals("Y")) {
            cus_zzim_btn_text.setText("- 관심업체 해제");
        } else {
            cus_zzim_btn_text.setText("+ 관심업체 저장");
        }
    }

    /**
     * Attaches the back, detail and save listeners. HttpResult calls it after each successful
     * summary reply, and a repeated call replaces the earlier listeners.
     */
    public void CLICK_EVENT() {
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the detail screen only when LOGIN_STATUS is "Y"; anyone else gets a toast and is
        // sent to Login, and no result comes back to this screen.
        detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.LOGIN_STATUS.equals("Y")) {
                    Intent it = new Intent(CustomerSummary.this, CustomerDetail_v2.class);
                    it.putExtra("link_uid", link_uid);
                    startActivity(it);
                } else {
                    myApplication.MakeToast(CustomerSummary.this, "로그인이 필요합니다.").show();
                    Intent it = new Intent(CustomerSummary.this, Login.class);
                    startActivity(it);
                }
            }
        });

        // Toggles the saved state. The label and my_inter_const_flag change at once, before the
        // server answers; on an error reply HttpResult shows a toast and does not restore them.
        cus_zzim_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.LOGIN_STATUS.equals("Y")) {
                    if (my_inter_const_flag.equals("Y")) {
                        //관심업체인 경우 해제
                        cus_zzim_btn_text.setText("+ 관심업체 저장");
                        // act_type must be set before ProtocolSend, because HttpResult reads the
                        // field, not the argument, to choose its reply branch.
                        act_type = ACT_TYPE.del_my_inter;
                        ProtocolSend(act_type);
                        my_inter_const_flag = "N";
                    } else {
                        //관심업체가 아닌 경우 저장
                        cus_zzim_btn_text.setText("- 관심업체 해제");
                        act_type = ACT_TYPE.set_my_inter;
                        ProtocolSend(act_type);
                        my_inter_const_flag = "Y";
                    }
                } else {
                    myApplication.MakeToast(CustomerSummary.this, "로그인이 필요합니다.").show();
                    Intent it = new Intent(CustomerSummary.this, Login.class);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Copies the scores into a float array in argument order and passes it to setScores with 5,
     * then removes every label view and adds one inflated score TextView per Score. Example: a
     * score of 4.5 shows "4.5" with the title on the next line; a whole value such as 4 prints as
     * "4.0".
     */
    private void setup(SpiderWebScoreViewCus web, CircularLayout layout, Score... scores) {
        float[] A_scores = new float[scores.length];
        for (int i = 0; i < scores.length; i++) {
            A_scores[i] = scores[i].score;
        }
        web.setScores(5, A_scores);

        // Clearing first keeps repeated calls from stacking duplicate labels.
        layout.removeAllViews();
        for (Score score : scores) {
            // Inflated with the layout as parent to get its layout params but not attached
            // (false), so the addView below attaches each label exactly once.
            TextView textView = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.score, layout, false);
            textView.setText(score.score + "\n" + score.title);
            layout.addView(textView);
        }
    }

    /**
     * Empties the shared row list and resets POS; it notifies the adapter only if one exists,
     * since Make_item may not have run yet.
     */
    public void Remove_list() {
        listItem.clear();
        POS = 0;
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds a new CustomAdapter over listItem and a fresh LinearLayoutManager, then sets both on
     * the RecyclerView. Nested scrolling is off, and fixed size is not assumed, so the view is
     * measured again as rows change.
     */
    public void Make_item() {
        // Returns early when the list exists but is empty.
        if (listItem != null && listItem.size() <= 0) return;
        customAdapter = new CustomAdapter(this, R.layout.item_more_sigong_content, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);

        list.setAdapter(customAdapter);
    }

    /**
     * Builds a multipart form for the given request kind and sends it asynchronously. It returns
     * at once, and HttpResult handles the reply later from OkHttp's callback thread. Every request
     * carries device_id, app_type and os_type "aos", plus AT_app_debug ("Y" or "N") when
     * AT_DEVICE_CHK is "Y".
     */
    public void ProtocolSend(ACT_TYPE act_type) {
        try {
            // Starting URL, kept only by the default branch; each listed ACT_TYPE replaces it.
            String url = MyApplication.AJAX_APP_N_URL + "주소값.php";
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();

            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                formBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            formBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID).addFormDataPart("app_type", MyApplication.app_type).addFormDataPart("os_type", "aos");

            RequestBody postData;
            // Each listed case sets the form type to FORM and adds act_type; the default branch
            // builds without setType, which in OkHttp leaves the multipart type at MIXED.
            switch (act_type) {
                case get_customer_summary:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";
                    // The summary request sends link_uid under the name customer_uid.
                    postData = formBuilder.setType(MultipartBody.FORM).addFormDataPart("act_type", act_type.name()).addFormDataPart("customer_uid", link_uid).build();
                    break;
                case set_my_inter:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    // Saving sends link_type "const", link_uid, and the member uid from
                    // MyApplication.dataMemInfo.
                    postData = formBuilder.setType(MultipartBody.FORM).addFormDataPart("act_type", act_type.name()).addFormDataPart("link_type", "const").addFormDataPart("link_uid", link_uid).addFormDataPart("mem_uid", MyApplication.dataMemInfo.mem_uid).build();
                    break;
                case del_my_inter:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    // Removal sends the same fields as saving except mem_uid.
                    postData = formBuilder.setType(MultipartBody.FORM).addFormDataPart("act_type", act_type.name()).addFormDataPart("link_type", "const").addFormDataPart("link_uid", link_uid).build();
                    break;
                default:
                    postData = formBuilder.build();
                    break;
            }

            Request request = new Request.Builder().url(url).post(postData).build();

            // Logs the request body before it is sent.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            // A new client is built for each request, with caching off and two-minute read and
            // write timeouts; the connect timeout keeps OkHttp's default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);

            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();

            Call call = client.newCall(request);
            // enqueue runs the call on OkHttp's dispatcher thread, so neither callback may touch
            // views directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request, such as Request.Builder rejecting a
            // malformed URL; "JSONException" here is only the log tag.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Receives the raw reply on the network thread and posts its handling to the main looper with
     * a 100 ms delay, because the summary branch updates views. A reply whose result is not "OK"
     * shows err_msg in a toast and stops. Any exception, including malformed JSON or a missing key
     * read with getString, getJSONObject or getJSONArray, is logged and the dialog is dismissed.
     */
    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Branches on the act_type field as it stands when this Runnable runs.
                    switch (act_type) {
                        case set_my_inter:
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(CustomerSummary.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            myApplication.MakeToast(CustomerSummary.this, "등록되었습니다.").show();
                            break;
                        case del_my_inter:
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(CustomerSummary.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            myApplication.MakeToast(CustomerSummary.this, "등록해제되었습니다.").show();
                            break;
                        case get_customer_summary:
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(CustomerSummary.this, jsonObject.getString("err_msg")).show();
                                return;
                            }

                            // getJSONObject throws when "customer" is missing. Every field inside
                            // is read with optString, so missing keys become "" and the star, view
                            // and mem_uid fields become "0", which keeps UI_UPDATE's parseFloat
                            // calls on numbers when keys are absent.
                            JSONObject json_customer = jsonObject.getJSONObject("customer");
                            dataCustomer.customer_uid = json_customer.optString("customer_uid", "");
                            dataCustomer.reg_date = json_customer.optString("reg_date", "");
                            dataCustomer.reg_time = json_customer.optString("reg_time", "");
                            dataCustomer.reg_mem_uid = json_customer.optString("reg_mem_uid", "");
                            dataCustomer.mgr_mem_uid = json_customer.optString("mgr_mem_uid", "");
                            dataCustomer.customer_type = json_customer.optString("customer_type", "");
                            dataCustomer.seller_type = json_customer.optString("seller_type", "");
                            dataCustomer.const_cate = json_customer.optString("const_cate", "");
                            dataCustomer.const_ex_part = json_customer.optString("const_ex_part", "");
                            dataCustomer.const_area = json_customer.optString("const_area", "");
                            dataCustomer.const_certi_flag = json_customer.optString("const_certi_flag", "");
                            dataCustomer.seller_best_flag = json_customer.optString("seller_best_flag", "");
                            dataCustomer.cate_1st = json_customer.optString("cate_1st", "");
                            dataCustomer.cate_2nd = json_customer.optString("cate_2nd", "");
                            dataCustomer.area_type_uid = json_customer.optString("area_type_uid", "");
                            dataCustomer.const_level_uid = json_customer.optString("const_level_uid", "");
                            dataCustomer.customer_name = json_customer.optString("customer_name", "");
                            dataCustomer.mobile = json_customer.optString("mobile", "");
                            dataCustomer.phone = json_customer.optString("phone", "");
                            dataCustomer.email = json_customer.optString("email", "");
                            dataCustomer.fax = json_customer.optString("fax", "");
                            dataCustomer.biz_type = json_customer.optString("biz_type", "");
                            dataCustomer.biz_no = json_customer.optString("biz_no", "");
                            dataCustomer.ceo_name = json_customer.optString("ceo_name", "");
                            dataCustomer.biz_cate = json_customer.optString("biz_cate", "");
                            dataCustomer.biz_item = json_customer.optString("biz_item", "");
                            dataCustomer.bank_code = json_customer.optString("bank_code", "");
                            dataCustomer.bank_no = json_customer.optString("bank_no", "");
                            dataCustomer.bank_owner = json_customer.optString("bank_owner", "");
                            dataCustomer.js_rate = json_customer.optString("js_rate", "");
                            dataCustomer.zonecode = json_customer.optString("zonecode", "");
                            dataCustomer.postcode = json_customer.optString("postcode", "");
                            dataCustomer.addr1 = json_customer.optString("addr1", "");
                            dataCustomer.addr2 = json_customer.optString("addr2", "");
                            dataCustomer.jibun_addr = json_customer.optString("jibun_addr", "");
                            dataCustomer.lat = json_customer.optString("lat", "");
                            dataCustomer.lng = json_customer.optString("lng", "");
                            dataCustomer.sido_code = json_customer.optString("sido_code", "");
                            dataCustomer.gu_code = json_customer.optString("gu_code", "");
                            dataCustomer.dong_code = json_customer.optString("dong_code", "");
                            dataCustomer.std_sido_code = json_customer.optString("std_sido_code", "");
                            dataCustomer.std_gu_code = json_customer.optString("std_gu_code", "");
                            dataCustomer.std_dong_code = json_customer.optString("std_dong_code", "");
                            dataCustomer.customer_use_flag = json_customer.optString("customer_use_flag", "");
                            dataCustomer.customer_view_flag = json_customer.optString("customer_view_flag", "");
                            dataCustomer.mod_date = json_customer.optString("mod_date", "");
                            dataCustomer.mod_time = json_customer.optString("mod_time", "");
                            dataCustomer.mod_mem_uid = json_customer.optString("mod_mem_uid", "");
                            dataCustomer.pr_memo = json_customer.optString("pr_memo", "");
                            dataCustomer.intro_memo = json_customer.optString("intro_memo", "");
                            dataCustomer.detail_memo = json_customer.optString("detail_memo", "");
                            dataCustomer.reserve_memo = json_customer.optString("reserve_memo", "");
                            dataCustomer.const_spec = json_customer.optString("const_spec", "");
                            dataCustomer.rules_flag = json_customer.optString("rules_flag", "");
                            dataCustomer.rules_rate = json_customer.optString("rules_rate", "");
                            dataCustomer.rules_memo = json_customer.optString("rules_memo", "");
                            dataCustomer.slogan = json_customer.optString("slogan", "");
                            dataCustomer.blog_url = json_customer.optString("blog_url", "");
                            dataCustomer.view_cnt = json_customer.optString("view_cnt", "0");
                            dataCustomer.star_design = json_customer.optString("star_design", "0");
                            dataCustomer.star_price = json_customer.optString("star_price", "0");
                            dataCustomer.star_qa = json_customer.optString("star_qa", "0");
                            dataCustomer.star_talk = json_customer.optString("star_talk", "0");
                            dataCustomer.star_sch = json_customer.optString("star_sch", "0");
                            dataCustomer.star_tot = json_customer.optString("star_tot", "0");
                            dataCustomer.mem_uid = json_customer.optString("mem_uid", "0");
                            dataCustomer.mem_id = json_customer.optString("mem_id", "");
                            dataCustomer.mem_type = json_customer.optString("mem_type", "");
                            dataCustomer.mem_mobile = json_customer.optString("mem_mobile", "");
                            dataCustomer.const_area_list = json_customer.optString("const_area_list", "");
                            dataCustomer.const_cate_name = json_customer.optString("const_cate_name", "");
                            dataCustomer.main_img = json_customer.optString("main_img", "");
                            dataCustomer.ci_img = json_customer.optString("ci_img", "");

                            // isNull is true both when the key is missing and when it holds JSON
                            // null; either case skips this whole block, including
                            // my_inter_const_flag and the row list.
                            if (!jsonObject.isNull("A_const_ex_cnt")) {
                                JSONObject A_const_ex_cnt = jsonObject.optJSONObject("A_const_ex_cnt");
                                // A missing key counts as "0". Example: {"588":"12","590":"3"}
                                // appends "12", "3", "0".
                                A_const_ex_cnt_str.add(A_const_ex_cnt.optString("588", "0"));
                                A_const_ex_cnt_str.add(A_const_ex_cnt.optString("590", "0"));
                                A_const_ex_cnt_str.add(A_const_ex_cnt.optString("591", "0"));

                                // Read only inside this block, so a reply without A_const_ex_cnt
                                // leaves the flag at its previous value.
                                my_inter_const_flag = jsonObject.optString("my_inter_const_flag", "N");

                                // getJSONArray throws when A_main_const_ex is missing, which ends
                                // parsing in the catch before UI_UPDATE runs.
                                JSONArray A_main_const_ex = jsonObject.getJSONArray("A_main_const_ex");
                                if (A_const_ex_cnt.length() > 0) {
                                    for (int i = 0; i < A_main_const_ex.length(); i++) {
                                        JSONObject json_item = A_main_const_ex.getJSONObject(i);
                                        // One row per array element, with a default of "" for any
                                        // missing key; main_img_app, best_flag and place_cate_1st
                                        // are the fields the adapter branches on.
                                        Data_const_ex dataConstEx = new Data_const_ex();
                                        dataConstEx.const_ex_uid = json_item.optString("const_ex_uid", "");
                                        dataConstEx.reg_date = json_item.optString("reg_date", "");
                                        dataConstEx.reg_time = json_item.optString("reg_time", "");
                                        dataConstEx.reg_mem_uid = json_item.optString("reg_mem_uid", "");
                                        dataConstEx.customer_uid = json_item.optString("customer_uid", "");
                                        dataConstEx.const_ex_type = json_item.optString("const_ex_type", "");
                                        dataConstEx.prj_uid = json_item.optString("prj_uid", "");
                                        dataConstEx.const_ex_name = json_item.optString("const_ex_name", "");
                                        dataConstEx.main_flag = json_item.optString("main_flag", "");
                                        dataConstEx.main_flag_date = json_item.optString("main_flag_date", "");
                                        dataConstEx.main_flag_time = json_item.optString("main_flag_time", "");
                                        dataConstEx.best_flag = json_item.optString("best_flag", "");
                                        dataConstEx.best_flag_date = json_item.optString("best_flag_date", "");
                                        dataConstEx.best_flag_time = json_item.optString("best_flag_time", "");
                                        dataConstEx.const_ex_view_flag = json_item.optString("const_ex_view_flag", "");
                                        dataConstEx.place_cate_1st = json_item.optString("place_cate_1st", "");
                                        dataConstEx.place_cate_2nd = json_item.optString("place_cate_2nd", "");
                                        dataConstEx.const_size_py = json_item.optString("const_size_py", "");
                                        dataConstEx.const_size_m2 = json_item.optString("const_size_m2", "");
                                        dataConstEx.const_sdate = json_item.optString("const_sdate", "");
                                        dataConstEx.const_edate = json_item.optString("const_edate", "");
                                        dataConstEx.const_price = json_item.optString("const_price", "");
                                        dataConstEx.const_price_py = json_item.optString("const_price_py", "");
                                        dataConstEx.zonecode = json_item.optString("zonecode", "");
                                        dataConstEx.postcode = json_item.optString("postcode", "");
                                        dataConstEx.addr1 = json_item.optString("addr1", "");
                                        dataConstEx.addr2 = json_item.optString("addr2", "");
                                        dataConstEx.jibun_addr = json_item.optString("jibun_addr", "");
                                        dataConstEx.std_sido_code = json_item.optString("std_sido_code", "");
                                        dataConstEx.std_gu_code = json_item.optString("std_gu_code", "");
                                        dataConstEx.std_dong_code = json_item.optString("std_dong_code", "");
                                        dataConstEx.lat = json_item.optString("lat", "");
                                        dataConstEx.lng = json_item.optString("lng", "");
                                        dataConstEx.const_star_point = json_item.optString("const_star_point", "");
                                        dataConstEx.client_point = json_item.optString("client_point", "");
                                        dataConstEx.comca_point = json_item.optString("comca_point", "");
                                        dataConstEx.sch_point = json_item.optString("sch_point", "");
                                        dataConstEx.pro_point = json_item.optString("pro_point", "");
                                        dataConstEx.const_review = json_item.optString("const_review", "");
                                        dataConstEx.client_star_point = json_item.optString("client_star_point", "");
                                        dataConstEx.client_review = json_item.optString("client_review", "");
                                        dataConstEx.view_cnt = json_item.optString("view_cnt", "");
                                        dataConstEx.mod_date = json_item.optString("mod_date", "");
                                        dataConstEx.mod_time = json_item.optString("mod_time", "");
                                        dataConstEx.mod_mem_uid = json_item.optString("mod_mem_uid", "");
                                        dataConstEx.star_design = json_item.optString("star_design", "");
                                        dataConstEx.star_price = json_item.optString("star_price", "");
                                        dataConstEx.star_qa = json_item.optString("star_qa", "");
                                        dataConstEx.star_talk = json_item.optString("star_talk", "");
                                        dataConstEx.star_sch = json_item.optString("star_sch", "");
                                        dataConstEx.star_tot = json_item.optString("star_tot", "");
                                        dataConstEx.place_cate_1st_name = json_item.optString("place_cate_1st_name", "");
                                        dataConstEx.place_cate_2nd_name = json_item.optString("place_cate_2nd_name", "");
                                        dataConstEx.icon_class1 = json_item.optString("icon_class1", "");
                                        dataConstEx.icon_class2 = json_item.optString("icon_class2", "");
                                        dataConstEx.const_ex_name_short = json_item.optString("const_ex_name_short", "");
                                        dataConstEx.const_price_10000 = json_item.optString("const_price_10000", "");
                                        dataConstEx.const_price_py_10000 = json_item.optString("const_price_py_10000", "");
                                        dataConstEx.main_img = json_item.optString("main_img", "");
                                        dataConstEx.main_img_app = json_item.optString("main_img_app", "");
                                        dataConstEx.const_days = json_item.optString("const_days", "");
                                        dataConstEx.const_size_title = json_item.optString("const_size_title", "");
                                        dataConstEx.str_addr = json_item.optString("str_addr", "");

                                        // Appended, not replaced, so rows from earlier replies
                                        // stay in listItem.
                                        listItem.add(dataConstEx);
                                    }
                                }
                            }
                            // Drawing and listener setup happen only after a successful summary
                            // parse; save and remove replies only show a toast.
                            UI_UPDATE();
                            CLICK_EVENT();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                // Reached after every branch that does not return early; the early returns on a
                // non-"OK" result skip this dismissal.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    /**
     * RecyclerView adapter for the example rows; it is an inner (non-static) class, so it reads
     * the activity's listItem, POS and myApplication directly.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * The same list object as the activity's listItem when Make_item builds the adapter.
         */
        private ArrayList<Data_const_ex> items;
        private final int resource;
        private Context context;
        /**
         * Shared by all rows: center crop with automatic disk caching and no placeholder.
         */
        RequestOptions options;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_const_ex> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;

            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's own layout params are dropped; the
            // next lines set full width and content height explicitly.
            View view = LayoutInflater.from(context).inflate(resource, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Reads the activity's listItem, which is the items list when Make_item built this
            // adapter.
            Data_const_ex dataConstEx = listItem.get(position);
            // Records the position bound last, which follows scrolling rather than any user
            // selection.
            POS = position;

            // An empty main_img_app loads img_none instead.
            if (!dataConstEx.main_img_app.equals("")) {
                Glide.with(context).load(dataConstEx.main_img_app)
                        .transition(withCrossFade()).apply(options).into(holder.main_img_val);
            } else {
                Glide.with(context).load(R.drawable.img_none)
                        .transition(withCrossFade()).apply(options).into(holder.main_img_val);
            }

            // The best badge shows only when best_flag is exactly "Y".
            if (dataConstEx.best_flag.equals("Y")) {
                holder.best_flag_val.setVisibility(View.VISIBLE);
            } else {
                holder.best_flag_val.setVisibility(View.GONE);
            }

            holder.item_const_ex_name.setText(dataConstEx.const_ex_name);
            // const_price_10000 and const_price_py_10000 pass through myApplication.comStr before
            // display.
            holder.item_const_price.setText(myApplication.comStr(dataConstEx.const_price_10000));
            holder.item_const_price_py.setText(myApplication.comStr(dataConstEx.const_price_py_10000));
            holder.item_size_info.setText(dataConstEx.const_size_title);
            holder.item_addr_info.setText(dataConstEx.str_addr);
            // Icon chosen by the first-level category key: "588" gives icon_img01, "590" gives
            // icon_img02, and anything else, including "591" or an empty string, gives icon_img03.
            if (dataConstEx.place_cate_1st.equals("588")) {
                holder.item_const_cate1_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img01));
            } else if (dataConstEx.place_cate_1st.equals("590")) {
                holder.item_const_cate1_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img02));
            } else {
                holder.item_const_cate1_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img03));
            }
            holder.item_const_cate_info2.setText(dataConstEx.place_cate_2nd_name);
            // Example: const_days "30" shows "30" followed by the suffix; an empty value shows
            // only the suffix.
            holder.item_const_date_info.setText(dataConstEx.const_days+"일 소요");

            // A new listener is set on each bind and captures this row's dataConstEx, so a
            // recycled holder opens its current row.
            holder.sigong_content_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it;
                    // Only LOGIN_STATUS exactly "N" opens ConstExSummary, and any other value
                    // opens SigongDetail_v2; the activity's buttons test for "Y" instead.
                    if (MyApplication.LOGIN_STATUS.equals("N")) {
                        it = new Intent(context, ConstExSummary.class);
                    } else {
                        it = new Intent(context, SigongDetail_v2.class);
                    }
                    it.putExtra("const_ex_type", dataConstEx.const_ex_type);
                    it.putExtra("link_uid", dataConstEx.const_ex_uid);
                    // Started from the adapter's context, which Make_item supplies as the activity
                    // itself.
                    context.startActivity(it);
                }
            });
        }

        /**
         * Appends one row and redraws the whole list; because items is listItem, the activity's
         * list gains the row too.
         */
        public void addItem(Data_const_ex dataConstEx) {
            // 외부에서 item을 추가시킬 함수입니다.
            items.add(dataConstEx);
            notifyDataSetChanged();
        }

        /**
         * Appends the given rows to the existing ones rather than replacing them, then redraws the
         * whole list.
         */
        public void setItems(ArrayList<Data_const_ex> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        /**
         * Looks up each row view once, when the holder is created, so that binding only sets
         * values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout item_tot_panel;
            LinearLayout sigong_content_btn;
            ImageView best_flag_val;
            ImageView main_img_val;
            TextView item_const_ex_name;
            TextView item_const_price;
            TextView item_const_price_py;
            TextView item_size_info;
            TextView item_addr_info;
            ImageView item_const_cate1_icon;
            TextView item_const_cate_info2;
            TextView item_const_date_info;

            public ViewHolder(View itemView) {
                super(itemView);
                item_tot_panel = itemView.findViewById(R.id.item_tot_panel);
                sigong_content_btn = itemView.findViewById(R.id.sigong_content_btn);
                best_flag_val = itemView.findViewById(R.id.best_flag_val);
                main_img_val = itemView.findViewById(R.id.main_img_val);
                item_const_ex_name = itemView.findViewById(R.id.item_const_ex_name);
                item_const_price = itemView.findViewById(R.id.item_const_price);
                item_const_price_py = itemView.findViewById(R.id.item_const_price_py);
                item_size_info = itemView.findViewById(R.id.item_size_info);
                item_addr_info = itemView.findViewById(R.id.item_addr_info);
                item_const_cate1_icon = itemView.findViewById(R.id.item_const_cate1_icon);
                item_const_cate_info2 = itemView.findViewById(R.id.item_const_cate_info2);
                item_const_date_info = itemView.findViewById(R.id.item_const_date_info);

            }
        }

        private void setFadeAnimation(View view) {
        }

    }
}
