/*
 * Shows one estimate's detail screen. On creation it posts a get_esti_info request for the
 * estimate whose id comes in the launching intent, and on the reply it fills a customer block, a
 * price summary and a two-tab list of cost lines, one tab by space and one by process.
 * ProtocolSend sends the form through OkHttp, and its callback hands the raw body to HttpResult.
 * HttpResult parses the body on the main thread into dataCustomer, dataEstiInfo and the space and
 * const lists, then calls UI_UPDATE and CLICK_EVENT. Switching tabs copies one cached list into
 * listItem, which is the same list object the RecyclerView adapter reads.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_customer;
import com.lanvevan.interior_price.data.Data_esit;
import com.lanvevan.interior_price.data.Data_esti_info;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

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

public class BillDetail extends Activity {
    /**
     * Set in onCreate, so it points at the most recently created BillDetail, and cleared in
     * onDestroy when it still points at the destroyed one.
     */
    public static Context mContext;

    /**
     * Cast from getApplication() in onCreate, so the app's application class must be MyApplication
     * or that cast throws. It supplies comStr for price text, Log_message and MakeToast.
     */
    MyApplication myApplication;
    public RecyclerView list;
    public CustomAdapter customAdapter;
    LinearLayoutManager manager;

    /**
     * Filled from A_esti_cfg_space on each OK reply and kept so tab switches need no new request.
     * Nothing in this class clears it, so a second OK reply would append to the old entries.
     */
    public ArrayList<Data_esit> spaceListItem = new ArrayList<>();
    /**
     * Filled from A_esti_cfg_const the same way as spaceListItem, except that color_hex is not
     * read for these items.
     */
    public ArrayList<Data_esit> constListItem = new ArrayList<>();
    /**
     * The rows on screen. Make_item passes this exact object to CustomAdapter, so clearing or
     * filling it changes what the adapter reports right away. Remove_list empties it, and
     * listTabClick refills it from one of the two cached lists.
     */
    public ArrayList<Data_esit> listItem = new ArrayList<>();

    /**
     * Position most recently bound by onBindViewHolder. Remove_list sets it to 0, and Refresh
     * reports an insertion at POS + 1.
     */
    public int POS;
    /**
     * Remove_list resets this and Now_ListIndex to 1; no other method in this class reads or
     * writes them.
     */
    public int Last_ListIndex;
    public int Now_ListIndex = 1;

    public boolean LastTalkVisibleFlag = false;

    public boolean UPDATING = false;

    // 탭메뉴리스트
    public LinearLayout[] list_tab = new LinearLayout[2];
    /**
     * In both arrays, index 0 is the area tab and index 1 is the const tab. listTabClick and
     * UI_UPDATE rely on that pairing.
     */
    public TextView[] list_tab_text = new TextView[2];

    /**
     * Holds either "area" or "const". It starts as "area", so the first UI_UPDATE opens the space
     * tab. listTabClick changes it, and onBindViewHolder reads it to pick how each row looks.
     */
    public String list_type = "area";
    TextView cus_sido_name, cus_customer_name, cus_ceo_name, cus_mobile, cus_addr1;
    TextView summary_total_esti_price, summary_total_esti_rate, summary_const_mgr_price, summary_const_mgr_rate, summary_const_etc_price, summary_const_etc_rate, summary_main_sub_goods_price, summary_main_sub_goods_rate, summary_human_price, summary_human_rate, summary_rent_price, summary_rent_rate, summary_const_price_py, summary_const_price_m2;

    /**
     * Reused across replies: HttpResult overwrites every field it lists, writing "" for any key
     * the reply lacks.
     */
    public Data_customer dataCustomer = new Data_customer();
    public Data_esti_info dataEstiInfo = new Data_esti_info();

    /**
     * Read from the intent extra "link_uid" in onCreate and sent as the esti_uid form field. It
     * must be set before ProtocolSend runs.
     */
    public String link_uid = "";

    /**
     * Closed only when it is showing: at the end of HttpResult's task, in that task's catch, and
     * in ProtocolSend's catch.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * get_esti_info is the only request kind. Its name() is sent verbatim as the act_type form
     * value, so renaming the constant changes the request.
     */
    public enum ACT_TYPE {get_esti_info}
    /**
     * HttpResult's delayed task reads this field when it runs, not the argument given to
     * ProtocolSend. It must therefore still name the sent request when the reply arrives.
     */
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.bill_detail);

        myApplication = (MyApplication) getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background lets only the dialog's own layout show, without the
        // default window frame.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = findViewById(R.id.listview);

        // 탭메뉴리스트
        list_tab[0] = findViewById(R.id.list_tab1);
        list_tab[1] = findViewById(R.id.list_tab2);

        list_tab_text[0] = findViewById(R.id.list_tab1_text);
        list_tab_text[1] = findViewById(R.id.list_tab2_text);

        cus_sido_name = findViewById(R.id.cus_sido_name);
        cus_customer_name = findViewById(R.id.cus_customer_name);
        cus_ceo_name = findViewById(R.id.cus_ceo_name);
        cus_mobile = findViewById(R.id.cus_mobile);
        cus_addr1 = findViewById(R.id.cus_addr1);

        summary_total_esti_price = findViewById(R.id.summary_total_esti_price);
        summary_total_esti_rate = findViewById(R.id.summary_total_esti_rate);
        summary_const_mgr_price = findViewById(R.id.summary_const_mgr_price);
        summary_const_mgr_rate = findViewById(R.id.summary_const_mgr_rate);
        summary_const_etc_price = findViewById(R.id.summary_const_etc_price);
        summary_const_etc_rate = findViewById(R.id.summary_const_etc_rate);
        summary_main_sub_goods_price = findViewById(R.id.summary_main_sub_goods_price);
        summary_main_sub_goods_rate = findViewById(R.id.summary_main_sub_goods_rate);
        summary_human_price = findViewById(R.id.summary_human_price);
        summary_human_rate = findViewById(R.id.summary_human_rate);
        summary_rent_price = findViewById(R.id.summary_rent_price);
        summary_rent_rate = findViewById(R.id.summary_rent_rate);
        summary_const_price_py = findViewById(R.id.summary_const_price_py);
        summary_const_price_m2 = findViewById(R.id.summary_const_price_m2);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then what gets
        // sent as esti_uid.
        link_uid = intent.getStringExtra("link_uid");

        // The request fires from onCreate, so each new instance sends its own request; nothing is
        // restored from savedInstanceState.
        act_type = ACT_TYPE.get_esti_info;
        ProtocolSend(act_type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContext == this) mContext = null;
    }

    /**
     * Resets both tabs to the gray style, then highlights the tab whose id matches v and sets
     * list_type to match. If v has neither id, both tabs stay gray and list_type keeps its value,
     * but the list is still rebuilt for that value.
     */
    public void listTabClick(View v) {
        for (int i = 0; i < list_tab.length; i++) {
            list_tab[i].setBackground(getResources().getDrawable(R.drawable.round_gray_tag));
            list_tab_text[i].setTextColor(getResources().getColor(R.color.text_co));
        }

        int id = v.getId();
        if (id == R.id.list_tab1) {
            list_tab[0].setBackground(getResources().getDrawable(R.drawable.round_pink_tag));
            list_tab_text[0].setTextColor(getResources().getColor(R.color.white));
            list_type = "area";
        } else if (id == R.id.list_tab2) {
            list_tab[1].setBackground(getResources().getDrawable(R.drawable.round_pink_tag));
            list_tab_text[1].setTextColor(getResources().getColor(R.color.white));
            list_type = "const";
        }

        // Clearing first makes the chosen list replace the rows instead of adding to them. It also
        // tells any existing adapter that it now holds zero rows.
        Remove_list();

        // For example, with 3 space items and 5 const items, tapping the second tab leaves
        // listItem holding exactly the 5 const items.
        if(list_type.equals("area"))
            listItem.addAll(spaceListItem);
        else
            listItem.addAll(constListItem);

        // Builds a fresh adapter and layout manager each time, unless the copied list is empty.
        Make_item();
    }

    /**
     * Runs on the main thread from HttpResult after both lists are parsed. Re-selecting the
     * current tab reloads listItem from the fresh data while keeping the user's tab choice.
     */
    public void UI_UPDATE(){
        if(list_type.equals("area"))
            listTabClick(list_tab[0]);
        else
            listTabClick(list_tab[1]);

        cus_sido_name.setText(dataCustomer.sido_name);
        cus_customer_name.setText(dataCustomer.customer_name);
        cus_ceo_name.setText(dataCustomer.ceo_name);
        cus_mobile.setText(dataCustomer.mobile);
        // The two address parts are joined by one space, so an empty addr2 leaves a trailing
        // space.
        cus_addr1.setText(dataCustomer.addr1+" "+dataCustomer.addr2);

        // Prices pass through comStr and get the won suffix; each rate beside them shows its raw
        // string plus "%".
        summary_total_esti_price.setText(myApplication.comStr(dataEstiInfo.summary_total_esti_price)+"원");
        summary_total_esti_rate.setText(dataEstiInfo.summary_total_esti_rate+"%");
        summary_const_mgr_price.setText(myApplication.comStr(dataEstiInfo.summary_const_mgr_price)+"원");
        summary_const_mgr_rate.setText(dataEstiInfo.summary_const_mgr_rate+"%");
        summary_const_etc_price.setText(myApplication.comStr(dataEstiInfo.summary_const_etc_price)+"원");
        summary_const_etc_rate.setText(dataEstiInfo.summary_const_etc_rate+"%");
        summary_main_sub_goods_price.setText(myApplication.comStr(dataEstiInfo.summary_main_sub_goods_price)+"원");
        summary_main_sub_goods_rate.setText(dataEstiInfo.summary_main_sub_goods_rate+"%");
        summary_human_price.setText(myApplication.comStr(dataEstiInfo.summary_human_price)+"원");
        summary_human_rate.setText(dataEstiInfo.summary_human_rate+"%");
        summary_rent_price.setText(myApplication.comStr(dataEstiInfo.summary_rent_price)+"원");
        summary_rent_rate.setText(dataEstiInfo.summary_rent_rate+"%");

        // Per-py and per-m² prices are shown exactly as received, with no formatting or suffix.
        summary_const_price_py.setText(dataEstiInfo.summary_const_price_py);
        summary_const_price_m2.setText(dataEstiInfo.summary_const_price_m2);
    }

    /**
     * The back button gets its listener only here, and this runs after a successful
     * get_esti_info response or a failed request. Until then, tapping it does nothing.
     */
    public void CLICK_EVENT() {
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Because the adapter shares listItem, clearing the list and calling notifyDataSetChanged
     * makes the current adapter show no rows. customAdapter is null until the first Make_item,
     * hence the check.
     */
    public void Remove_list() {
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posting to the list's queue delays the notification until the view's pending work has run.
     * With rows present it reports one insertion at POS + 1; for example, POS 4 reports index 5.
     * With no rows it reports a range of size 0. Any exception is swallowed, including a null
     * customAdapter before Make_item has run.
     */
    public void Refresh() {
        list.post(new Runnable() {
            public void run() {
                try {
                    if (listItem.size() > 0) { // 위로 더 불러오기
                        customAdapter.notifyItemInserted(POS + 1);
                    } else { // 첫 화면 로드
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch (Exception E) {
                    return;
                }
            }
        });
    }

    /**
     * Returns early only when listItem exists but is empty. That leaves whatever adapter is
     * already attached, which, since it shares listItem, now shows nothing.
     */
    public void Make_item() {
        if (listItem != null && listItem.size() <= 0) {
            return;
        }
        // Passes listItem itself, not a copy, so later changes to listItem reach this adapter.
        customAdapter = new CustomAdapter(this, R.layout.item_bill, this.listItem);
        // RecyclerView only accepts a stable-id change before the adapter has observers, which is
        // why it comes before setAdapter.
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        // A new LinearLayoutManager goes with each new adapter, so the list's scroll position
        // resets whenever Make_item runs.
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
    }

    /**
     * Builds a multipart form holding the common fields device_id, app_type and os_type "aos",
     * then the fields for the given request kind, and posts it asynchronously. The method returns
     * at once, and the result arrives through the callbacks below.
     */
    public void ProtocolSend(ACT_TYPE act_type){
        try {
            String json_url = MyApplication.AJAX_APP_N_URL+"UTIL_app_tender.php";

            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

            // The debug field is sent only when AT_DEVICE_CHK is "Y", carrying "Y" or "N" from
            // AT_DEBUG_MODE.
            if(MyApplication.AT_DEVICE_CHK.equals("Y"))
                multipartBodyBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE == true ? "Y" : "N");

            multipartBodyBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID).addFormDataPart("app_type", MyApplication.app_type).addFormDataPart("os_type", "aos");

            switch (act_type) {
                case get_esti_info:
                    // setType(FORM) is applied only in this case; for any other kind, the builder
                    // would keep OkHttp's default multipart/mixed type.
                    multipartBodyBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("esti_uid", link_uid)
                            .build();
                    break;
                default:
                    break;
            }

            // The body that is actually sent is built here, after all fields have been added.
            RequestBody httpPost = multipartBodyBuilder.build();
            Request request = new Request.Builder().url(json_url).post(httpPost).build();

            // Logs the full request body before sending.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each request, with no response cache and two-minute read
            // and write timeouts; the connect timeout keeps OkHttp's default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient httpClient = builder.build();
            Call call = httpClient.newCall(request);

            // Both callbacks run on an OkHttp background thread, so view work is posted to the
            // main looper.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            myApplication.MakeToast(BillDetail.this, "네트워크 오류가 발생했습니다.").show();
                            CLICK_EVENT();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as text whatever the HTTP status. A non-JSON body fails
                    // when HttpResult parses it and is caught there.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Only failures raised before enqueue land here; errors inside the callbacks do not.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Called on OkHttp's background thread. It logs the raw text, then posts all parsing, list and
     * view work to the main looper with a 100 ms delay.
     */
    public void HttpResult(final String result){
        myApplication.Log_message("http_result", result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data_json = new JSONObject(result);
                    // Switches on the act_type field as it stands when the task runs.
                    switch (act_type) {
                        case get_esti_info:
                            // A non-OK result shows err_msg and returns from run, so UI_UPDATE,
                            // CLICK_EVENT and the closing dismiss below are all skipped. A missing
                            // "result" or "err_msg" key throws a JSONException, which the catch
                            // below handles.
                            if (!data_json.getString("result").equals("OK")) {
                                myApplication.MakeToast(BillDetail.this, data_json.getString("err_msg")).show();
                                return;
                            }

                            // getJSONObject throws when customer_info is absent, which aborts the
                            // task before any field is written. optString fills "" for each
                            // missing key, so a partial object still parses.
                            JSONObject customer_info = data_json.getJSONObject("customer_info");

                            dataCustomer.customer_uid = customer_info.optString("customer_uid", "");
                            dataCustomer.reg_date = customer_info.optString("reg_date", "");
                            dataCustomer.reg_time = customer_info.optString("reg_time", "");
                            dataCustomer.reg_mem_uid = customer_info.optString("reg_mem_uid", "");
                            dataCustomer.mgr_mem_uid = customer_info.optString("mgr_mem_uid", "");
                            dataCustomer.customer_type = customer_info.optString("customer_type", "");
                            dataCustomer.seller_type = customer_info.optString("seller_type", "");
                            dataCustomer.const_cate = customer_info.optString("const_cate", "");
                            dataCustomer.const_ex_part = customer_info.optString("const_ex_part", "");
                            dataCustomer.const_area = customer_info.optString("const_area", "");
                            dataCustomer.const_certi_flag = customer_info.optString("const_certi_flag", "");
                            dataCustomer.seller_best_flag = customer_info.optString("seller_best_flag", "");
                            dataCustomer.cate_1st = customer_info.optString("cate_1st", "");
                            dataCustomer.cate_2nd = customer_info.optString("cate_2nd", "");
                            dataCustomer.area_type_uid = customer_info.optString("area_type_uid", "");
                            dataCustomer.const_level_uid = customer_info.optString("const_level_uid", "");
                            dataCustomer.customer_name = customer_info.optString("customer_name", "");
                            dataCustomer.mobile = customer_info.optString("mobile", "");
                            dataCustomer.phone = customer_info.optString("phone", "");
                            dataCustomer.email = customer_info.optString("email", "");
                            dataCustomer.fax = customer_info.optString("fax", "");
                            dataCustomer.biz_type = customer_info.optString("biz_type", "");
                            dataCustomer.biz_no = customer_info.optString("biz_no", "");
                            dataCustomer.ceo_name = customer_info.optString("ceo_name", "");
                            dataCustomer.biz_cate = customer_info.optString("biz_cate", "");
                            dataCustomer.biz_item = customer_info.optString("biz_item", "");
                            dataCustomer.bank_code = customer_info.optString("bank_code", "");
                            dataCustomer.bank_no = customer_info.optString("bank_no", "");
                            dataCustomer.bank_owner = customer_info.optString("bank_owner", "");
                            dataCustomer.js_rate = customer_info.optString("js_rate", "");
                            dataCustomer.zonecode = customer_info.optString("zonecode", "");
                            dataCustomer.postcode = customer_info.optString("postcode", "");
                            dataCustomer.addr1 = customer_info.optString("addr1", "");
                            dataCustomer.addr2 = customer_info.optString("addr2", "");
                            dataCustomer.jibun_addr = customer_info.optString("jibun_addr", "");
                            dataCustomer.lat = customer_info.optString("lat", "");
                            dataCustomer.lng = customer_info.optString("lng", "");
                            dataCustomer.sido_code = customer_info.optString("sido_code", "");
                            dataCustomer.gu_code = customer_info.optString("gu_code", "");
                            dataCustomer.dong_code = customer_info.optString("dong_code", "");
                            dataCustomer.std_sido_code = customer_info.optString("std_sido_code", "");
                            dataCustomer.std_gu_code = customer_info.optString("std_gu_code", "");
                            dataCustomer.std_dong_code = customer_info.optString("std_dong_code", "");
                            dataCustomer.repair_use_flag = customer_info.optString("repair_use_flag", "");
                            dataCustomer.repair_use_term = customer_info.optString("repair_use_term", "");
                            dataCustomer.customer_use_flag = customer_info.optString("customer_use_flag", "");
                            dataCustomer.customer_view_flag = customer_info.optString("customer_view_flag", "");
                            dataCustomer.mod_date = customer_info.optString("mod_date", "");
                            dataCustomer.mod_time = customer_info.optString("mod_time", "");
                            dataCustomer.mod_mem_uid = customer_info.optString("mod_mem_uid", "");
                            dataCustomer.pr_memo = customer_info.optString("pr_memo", "");
                            dataCustomer.intro_memo = customer_info.optString("intro_memo", "");
                            dataCustomer.detail_memo = customer_info.optString("detail_memo", "");
                            dataCustomer.reserve_memo = customer_info.optString("reserve_memo", "");
                            dataCustomer.const_spec = customer_info.optString("const_spec", "");
                            dataCustomer.rules_flag = customer_info.optString("rules_flag", "");
                            dataCustomer.rules_rate = customer_info.optString("rules_rate", "");
                            dataCustomer.rules_memo = customer_info.optString("rules_memo", "");
                            dataCustomer.slogan = customer_info.optString("slogan", "");
                            dataCustomer.blog_url = customer_info.optString("blog_url", "");
                            dataCustomer.view_cnt = customer_info.optString("view_cnt", "");
                            dataCustomer.star_design = customer_info.optString("star_design", "");
                            dataCustomer.star_price = customer_info.optString("star_price", "");
                            dataCustomer.star_qa = customer_info.optString("star_qa", "");
                            dataCustomer.star_talk = customer_info.optString("star_talk", "");
                            dataCustomer.star_sch = customer_info.optString("star_sch", "");
                            dataCustomer.star_tot = customer_info.optString("star_tot", "");
                            dataCustomer.sido_name = customer_info.optString("sido_name", "");


                            // Also required. If it is missing, dataCustomer has already been
                            // overwritten but the screen is not redrawn.
                            JSONObject esti_info = data_json.getJSONObject("esti_info");

                            dataEstiInfo.esti_uid = esti_info.optString("esti_uid", "");
                            dataEstiInfo.reg_date = esti_info.optString("reg_date", "");
                            dataEstiInfo.reg_time = esti_info.optString("reg_time", "");
                            dataEstiInfo.reg_mem_uid = esti_info.optString("reg_mem_uid", "");
                            dataEstiInfo.customer_uid = esti_info.optString("customer_uid", "");
                            dataEstiInfo.tender_uid = esti_info.optString("tender_uid", "");
                            dataEstiInfo.tender_submit_uid = esti_info.optString("tender_submit_uid", "");
                            dataEstiInfo.prj_uid = esti_info.optString("prj_uid", "");
                            dataEstiInfo.const_ex_uid = esti_info.optString("const_ex_uid", "");
                            dataEstiInfo.esti_cate = esti_info.optString("esti_cate", "");
                            dataEstiInfo.esti_type = esti_info.optString("esti_type", "");
                            dataEstiInfo.parent_esti_uid = esti_info.optString("parent_esti_uid", "");
                            dataEstiInfo.esti_status = esti_info.optString("esti_status", "");
                            dataEstiInfo.esti_status_date = esti_info.optString("esti_status_date", "");
                            dataEstiInfo.esti_status_time = esti_info.optString("esti_status_time", "");
                            dataEstiInfo.esti_status_mem_uid = esti_info.optString("esti_status_mem_uid", "");
                            dataEstiInfo.esti_chk_status = esti_info.optString("esti_chk_status", "");
                            dataEstiInfo.esti_chk_status_date = esti_info.optString("esti_chk_status_date", "");
                            dataEstiInfo.esti_chk_status_time = esti_info.optString("esti_chk_status_time", "");
                            dataEstiInfo.esti_chk_status_mem_uid = esti_info.optString("esti_chk_status_mem_uid", "");
                            dataEstiInfo.esti_approve_status = esti_info.optString("esti_approve_status", "");
                            dataEstiInfo.esti_approve_status_date = esti_info.optString("esti_approve_status_date", "");
                            dataEstiInfo.esti_approve_status_time = esti_info.optString("esti_approve_status_time", "");
                            dataEstiInfo.const_mgr_rate = esti_info.optString("const_mgr_rate", "");
                            dataEstiInfo.const_etc_rate = esti_info.optString("const_etc_rate", "");
                            dataEstiInfo.sum_esti_price = esti_info.optString("sum_esti_price", "");
                            dataEstiInfo.total_esti_price = esti_info.optString("total_esti_price", "");
                            dataEstiInfo.first_total_esti_price = esti_info.optString("first_total_esti_price", "");
                            dataEstiInfo.first_total_esti_price_tax = esti_info.optString("first_total_esti_price_tax", "");
                            dataEstiInfo.first_total_esti_price_1000 = esti_info.optString("first_total_esti_price_1000", "");
                            dataEstiInfo.sum_deli_price = esti_info.optString("sum_deli_price", "");
                            dataEstiInfo.sum_main_goods_price = esti_info.optString("sum_main_goods_price", "");
                            dataEstiInfo.sum_main_goods_direct_price = esti_info.optString("sum_main_goods_direct_price", "");
                            dataEstiInfo.sum_sub_goods_price = esti_info.optString("sum_sub_goods_price", "");
                            dataEstiInfo.sum_sub_goods_direct_price = esti_info.optString("sum_sub_goods_direct_price", "");
                            dataEstiInfo.sum_human_price = esti_info.optString("sum_human_price", "");
                            dataEstiInfo.sum_rent_price = esti_info.optString("sum_rent_price", "");
                            dataEstiInfo.sum_const_etc_price = esti_info.optString("sum_const_etc_price", "");
                            dataEstiInfo.sum_const_mgr_price = esti_info.optString("sum_const_mgr_price", "");
                            dataEstiInfo.mod_date = esti_info.optString("mod_date", "");
                            dataEstiInfo.mod_time = esti_info.optString("mod_time", "");
                            dataEstiInfo.mod_mem_uid = esti_info.optString("mod_mem_uid", "");
                            dataEstiInfo.summary_total_esti_price = esti_info.optString("summary_total_esti_price", "");
                            dataEstiInfo.summary_total_esti_rate = esti_info.optString("summary_total_esti_rate", "");
                            dataEstiInfo.summary_const_mgr_price = esti_info.optString("summary_const_mgr_price", "");
                            dataEstiInfo.summary_const_mgr_rate = esti_info.optString("summary_const_mgr_rate", "");
                            dataEstiInfo.summary_const_etc_price = esti_info.optString("summary_const_etc_price", "");
                            dataEstiInfo.summary_const_etc_rate = esti_info.optString("summary_const_etc_rate", "");
                            dataEstiInfo.summary_main_sub_goods_price = esti_info.optString("summary_main_sub_goods_price", "");
                            dataEstiInfo.summary_main_sub_goods_rate = esti_info.optString("summary_main_sub_goods_rate", "");
                            dataEstiInfo.summary_human_price = esti_info.optString("summary_human_price", "");
                            dataEstiInfo.summary_human_rate = esti_info.optString("summary_human_rate", "");
                            dataEstiInfo.summary_rent_price = esti_info.optString("summary_rent_price", "");
                            dataEstiInfo.summary_rent_rate = esti_info.optString("summary_rent_rate", "");
                            dataEstiInfo.summary_const_price_py = esti_info.optString("summary_const_price_py", "");
                            dataEstiInfo.summary_const_price_m2 = esti_info.optString("summary_const_price_m2", "");


                            // Both arrays are required. Each element becomes a new Data_esit
                            // appended to the cached list; only space items read color_hex.
                            JSONArray A_esti_cfg_space = data_json.getJSONArray("A_esti_cfg_space");

                            // An empty array appends nothing. Selecting that tab then leaves
                            // listItem empty, and Make_item skips building an adapter.
                            if(A_esti_cfg_space.length() > 0){
                                for(int i=0; i<A_esti_cfg_space.length(); i++){

                                    JSONObject obj = A_esti_cfg_space.getJSONObject(i);

                                    Data_esit data_item = new Data_esit();

                                    data_item.esti_cfg_uid = obj.optString("esti_cfg_uid", "");
                                    data_item.reg_date = obj.optString("reg_date", "");
                                    data_item.reg_time = obj.optString("reg_time", "");
                                    data_item.reg_mem_uid = obj.optString("reg_mem_uid", "");
                                    data_item.tender_uid = obj.optString("tender_uid", "");
                                    data_item.tender_submit_uid = obj.optString("tender_submit_uid", "");
                                    data_item.esti_uid = obj.optString("esti_uid", "");
                                    data_item.const_ex_uid = obj.optString("const_ex_uid", "");
                                    data_item.esti_cfg_type = obj.optString("esti_cfg_type", "");
                                    data_item.cfg_uid = obj.optString("cfg_uid", "");
                                    data_item.space_size_py = obj.optString("space_size_py", "");
                                    data_item.space_size_m2 = obj.optString("space_size_m2", "");
                                    data_item.sum_esti_cfg_price = obj.optString("sum_esti_cfg_price", "");
                                    data_item.mod_date = obj.optString("mod_date", "");
                                    data_item.mod_time = obj.optString("mod_time", "");
                                    data_item.mod_mem_uid = obj.optString("mod_mem_uid", "");
                                    data_item.cfg_name = obj.optString("cfg_name", "");
                                    data_item.color_hex = obj.optString("color_hex", "");

                                    spaceListItem.add(data_item);
                                }
                            }

                            // Parsed the same way as the space array, into constListItem.
                            JSONArray A_esti_cfg_const = data_json.getJSONArray("A_esti_cfg_const");

                            if(A_esti_cfg_const.length() > 0){

                                for(int j=0; j<A_esti_cfg_const.length(); j++){

                                    JSONObject obj = A_esti_cfg_const.getJSONObject(j);

                                    Data_esit data_item = new Data_esit();

                                    data_item.esti_cfg_uid = obj.optString("esti_cfg_uid", "");
                                    data_item.reg_date = obj.optString("reg_date", "");
                                    data_item.reg_time = obj.optString("reg_time", "");
                                    data_item.reg_mem_uid = obj.optString("reg_mem_uid", "");
                                    data_item.tender_uid = obj.optString("tender_uid", "");
                                    data_item.tender_submit_uid = obj.optString("tender_submit_uid", "");
                                    data_item.esti_uid = obj.optString("esti_uid", "");
                                    data_item.const_ex_uid = obj.optString("const_ex_uid", "");
                                    data_item.esti_cfg_type = obj.optString("esti_cfg_type", "");
                                    data_item.cfg_uid = obj.optString("cfg_uid", "");
                                    data_item.space_size_py = obj.optString("space_size_py", "");
                                    data_item.space_size_m2 = obj.optString("space_size_m2", "");
                                    data_item.sum_esti_cfg_price = obj.optString("sum_esti_cfg_price", "");
                                    data_item.mod_date = obj.optString("mod_date", "");
                                    data_item.mod_time = obj.optString("mod_time", "");
                                    data_item.mod_mem_uid = obj.optString("mod_mem_uid", "");
                                    data_item.cfg_name = obj.optString("cfg_name", "");

                                    constListItem.add(data_item);
                                }
                            }


                            // Must run after both lists are filled, because it rebuilds listItem
                            // from them.
                            UI_UPDATE();
                            // The back button is wired only on this success path of the reply.
                            CLICK_EVENT();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }
                // Reached after a successful parse or a handled exception. The isShowing guard
                // makes a second dismiss after the catch harmless.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100);
    }

    // 리싸이클러뷰 아답터
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * The same ArrayList passed in, which is listItem when Make_item builds the adapter, so
         * getItemCount follows every change to that list.
         */
        private ArrayList<Data_esit> items;
        private Context context;
        private final int resource;

        /**
         * resource is the layout id inflated for every row.
         */
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_esit> objects) {
            this.resource = resource;
            this.context = context;
            this.items = objects;
        }

        /**
         * Caches each row's views so binding does no lookups. item_size_panel is only visible on
         * area rows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_title_name, item_size_info,item_tot_price, item_title_cate;
            LinearLayout item_size_panel;

            public ViewHolder(View v) {
                super(v);
                item_title_name = v.findViewById(R.id.item_title_name);
                item_size_info = v.findViewById(R.id.item_size_info);
                item_tot_price = v.findViewById(R.id.item_tot_price);
                item_title_cate = v.findViewById(R.id.item_title_cate);

                item_size_panel = v.findViewById(R.id.item_size_panel);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with no parent drops the layout params from the XML root, so width and
            // height are set explicitly: full width, height wrapping the content.
            View v = LayoutInflater.from(context).inflate(resource, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Reads the outer listItem rather than items. The two are the same object when the
            // adapter is built by Make_item, which keeps positions and counts in agreement.
            final Data_esit data_item = listItem.get(position);
            // Overwritten on every bind, including binds caused by scrolling, so POS tracks the
            // last bound row, not the last inserted one.
            POS = position;

            if(list_type.equals("area")){
                holder.item_title_cate.setText("공간별");

                holder.item_size_panel.setVisibility(View.VISIBLE);

                // For example, py "10" and m² "33" give "10평/33"; a unit is appended only after
                // the py value.
                holder.item_size_info.setText(data_item.space_size_py+"평/"+data_item.space_size_m2);
            }
            else{
                holder.item_title_cate.setText("공정별");

                // GONE also removes the panel's space from the row, unlike INVISIBLE.
                holder.item_size_panel.setVisibility(View.GONE);
            }
            holder.item_title_name.setText(data_item.cfg_name);

            // Row prices use comStr without the won suffix that the summary adds.
            holder.item_tot_price.setText(myApplication.comStr(data_item.sum_esti_cfg_price));
        }

        /**
         * Both helpers change the shared list, and therefore listItem, and then redraw every row.
         * setItems appends rather than replaces.
         */
        public void addItem(Data_esit item) {
            items.add(item);
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_esit> item) {
            items.addAll(item);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void setFadeAnimation(View view) {
        }

        @Override
        public long getItemId(int position) {
            // Uses the item's hashCode. Stable ids are turned off in Make_item, so RecyclerView
            // does not use these ids to match rows.
            return items.get(position).hashCode();
        }
    }
}
