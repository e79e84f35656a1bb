/*
 * Shows a summary of one tender, identified by the link_uid intent extra. onCreate binds the views
 * and calls ProtocolSend, which posts a multipart form with OkHttp and hands the raw reply to
 * HttpResult. HttpResult parses the reply on the main thread 100 ms later into dataBdngInfo and
 * its four lists. It then calls UI_UPDATE, which fills the header and builds the area, const_ex
 * and goods lists, and CLICK_EVENT, which wires the back and detail buttons. The inner adapters
 * bind from the same lists UI_UPDATE hands them, so those lists must be filled before any adapter
 * is set. act_type is shared state: ProtocolSend sends it, and HttpResult switches on the field
 * when the reply arrives.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_area;
import com.lanvevan.interior_price.data.Data_bdng_info;
import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.data.Data_tender_area;
import com.lanvevan.interior_price.data.Data_tender_const;
import com.lanvevan.interior_price.data.Data_zzim;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity's fields hold the views found in onCreate and the parsed reply. Views are touched
 * only from runnables on the main looper: the OkHttp callbacks log on their own thread and post
 * everything else to the main thread.
 */
public class TenderSummary extends Activity {

    /**
     * Clicking opens the detail screen for a logged-in user and the login screen otherwise. It
     * gets its listener only in CLICK_EVENT.
     */
    LinearLayout detail_btn;
    /**
     * Each of these three panels is set VISIBLE in UI_UPDATE only when its list has at least one
     * entry. With an empty list, its visibility stays as the layout defines it.
     */
    LinearLayout goods_info_panel;
    LinearLayout const_ex_info_panel;
    LinearLayout space_info_panel;

    /**
     * Header views filled in UI_UPDATE from dataBdngInfo strings exactly as the server sent them.
     * The status icon is loaded from a URL and the rest are plain text.
     */
    ImageView tender_doing_status_icon;
    TextView tender_doing_status_name;
    TextView esti_doing_cnt;
    TextView esti_done_cnt;

    TextView d_day_str;
    TextView short_addr1;

    TextView wish_const_price;
    TextView tot_const_size_py;

    ImageView place_cate_1st;
    TextView place_cate_2nd_name;

    TextView mgr_memo;

    TextView wish_const_date_info;

    /**
     * list_1 shows dataAreas in a two-column grid. list_2 and list_3 show the const_ex and goods
     * lists of dataBdngInfo in single columns.
     */
    RecyclerView list_1; //작업공간
    RecyclerView list_2; //시공사례
    RecyclerView list_3; //구매품목

    /**
     * Created only in UI_UPDATE and only when their source list is non-empty, so each stays null
     * when its list is empty.
     */
    public CustomAdapter_1 customAdapter_1;
    public CustomAdapter_2 customAdapter_2;
    public CustomAdapter_3 customAdapter_3;

    /**
     * Filled field by field in HttpResult. Its lists are appended to there and then read by
     * UI_UPDATE and by CustomAdapter_2 and CustomAdapter_3.
     */
    public Data_bdng_info dataBdngInfo = new Data_bdng_info();
    /**
     * Display rows derived from dataBdngInfo.A_tender_area_v2 in UI_UPDATE. The same list object
     * is given to CustomAdapter_1, which both counts and binds from it.
     */
    public ArrayList<Data_area> dataAreas = new ArrayList<>();
    public ArrayList<Data_goods> dataGoods = new ArrayList<>();

    /**
     * Tender id taken from the intent. It is sent to the server as tender_uid and forwarded
     * unchanged to the detail screen.
     */
    public String link_uid = "";

    /**
     * Set before ProtocolSend is called. HttpResult switches on this field rather than on anything
     * carried with the reply, so it must still name the request whose reply is being parsed.
     */
    public ACT_TYPE act_type;
    /**
     * There is only one constant. Its name() is sent verbatim as the act_type form value, so
     * renaming it changes what the server receives.
     */
    public enum ACT_TYPE {
        get_tender_summary
    }
    MyApplication myApplication;
    /**
     * Static, and assigned this in onCreate, so it refers to the most recently created instance of
     * this screen.
     */
    public static Context mContext;

    /**
     * POS_1 is overwritten on every bind in all three adapters, so it holds whichever position any
     * of them bound last.
     */
    public int POS_1;
    public int POS_2;
    public int POS_3;

    /**
     * Dismissed on the network-failure path, after a reply has been handled, and in ProtocolSend's
     * catch.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * Background image chosen in UI_UPDATE from tender_doing_status.
     */
    ImageView info_bg;

    /**
     * Index of the next area bar to add in UI_UPDATE. It is a field because the anonymous Runnable
     * there has to advance it, which a local variable would not allow.
     */
    int num = 0;
    int pl_val = 0;

    /**
     * Glide options with automatic disk caching, shared by every header image load in UI_UPDATE.
     */
    RequestOptions options;

    /**
     * The order matters here: the content view is set before any findViewById, and link_uid is
     * read before ProtocolSend because it goes into the form. No click listeners are set here, so
     * both buttons do nothing until CLICK_EVENT runs after the request ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tender_summary);
        // The cast requires the manifest's application class to be MyApplication. Otherwise this
        // line throws ClassCastException.
        myApplication = (MyApplication) getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background means only the dialog's own layout is drawn, not the
        // default dialog frame.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        list_1 = (RecyclerView) findViewById(R.id.listview1);
        list_2 = (RecyclerView) findViewById(R.id.listview2);
        list_3 = (RecyclerView) findViewById(R.id.listview3);

        detail_btn = (LinearLayout) findViewById(R.id.detail_btn);
        space_info_panel = (LinearLayout) findViewById(R.id.space_info_panel);
        const_ex_info_panel = (LinearLayout) findViewById(R.id.const_ex_info_panel);
        goods_info_panel = (LinearLayout) findViewById(R.id.goods_info_panel);

        tender_doing_status_icon = (ImageView) findViewById(R.id.tender_doing_status_icon);
        tender_doing_status_name = (TextView) findViewById(R.id.tender_doing_status_name);
        esti_doing_cnt = (TextView) findViewById(R.id.esti_doing_cnt);
        esti_done_cnt = (TextView) findViewById(R.id.esti_done_cnt);

        d_day_str = (TextView) findViewById(R.id.d_day_str);
        short_addr1 = (TextView) findViewById(R.id.short_addr1);

        wish_const_price = (TextView) findViewById(R.id.wish_const_price);
        tot_const_size_py = (TextView) findViewById(R.id.tot_const_size_py);

        place_cate_1st = (ImageView) findViewById(R.id.place_cate_1st);
        place_cate_2nd_name = (TextView) findViewById(R.id.place_cate_2nd_name);

        mgr_memo = (TextView) findViewById(R.id.mgr_memo);

        wish_const_date_info = (TextView) findViewById(R.id.wish_const_date_info);

        info_bg = (ImageView) findViewById(R.id.info_bg);

        // getStringExtra returns null when the extra is missing, which replaces the empty default
        // set at the field.
        link_uid = getIntent().getStringExtra("link_uid");

        // act_type is assigned before the request goes out because HttpResult reads the field, not
        // a parameter, when the reply is handled.
        act_type = ACT_TYPE.get_tender_summary;
        ProtocolSend(act_type);
    }

    // UI_UPDATE
    public void UI_UPDATE() {

        // tender_doing_status_icon holds a URL string from the reply. Glide fetches it
        // asynchronously and cross-fades it in, so the icon appears after the text fields.
        Glide.with(this).load(dataBdngInfo.tender_doing_status_icon).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(tender_doing_status_icon);
        tender_doing_status_name.setText(dataBdngInfo.tender_doing_status_name);
        esti_doing_cnt.setText(dataBdngInfo.esti_doing_cnt);
        esti_done_cnt.setText(dataBdngInfo.esti_done_cnt);

        d_day_str.setText(dataBdngInfo.d_day_str);
        short_addr1.setText(dataBdngInfo.short_addr1);

        // HttpResult defaults wish_const_price to "0" instead of "", so comStr always receives a
        // value. The result is shown with a fixed unit suffix appended.
        wish_const_price.setText(myApplication.comStr(dataBdngInfo.wish_const_price) + " 만원");
        // The size string is shown unformatted with a unit suffix. For example "32" becomes "32평",
        // and an empty value shows the suffix alone.
        tot_const_size_py.setText(dataBdngInfo.tot_const_size_py + "평");

        // Three place_cate_1st codes each select one bundled icon. Any other value leaves
        // place_cate_1st showing whatever the layout set.
        if(dataBdngInfo.place_cate_1st.equals("588")) {
            Glide.with(this).load(R.drawable.icon_img01).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(place_cate_1st);
        } else if(dataBdngInfo.place_cate_1st.equals("590")) {
            Glide.with(this).load(R.drawable.icon_img02).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(place_cate_1st);
        } else if(dataBdngInfo.place_cate_1st.equals("591")) {
            Glide.with(this).load(R.drawable.icon_img03).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(place_cate_1st);
        }

        place_cate_2nd_name.setText(dataBdngInfo.place_cate_2nd_name);

        // Only the status values "contract", "tender" and "const" change the background, to
        // tender_bg02, tender_bg01 and tender_bg03 respectively. Any other value keeps the
        // layout's image.
        if(dataBdngInfo.tender_doing_status.equals("contract"))  {
            info_bg.setImageResource(R.drawable.tender_bg02);
        } else if(dataBdngInfo.tender_doing_status.equals("tender"))  {
            info_bg.setImageResource(R.drawable.tender_bg01);
        } else if(dataBdngInfo.tender_doing_status.equals("const"))  {
            info_bg.setImageResource(R.drawable.tender_bg03);
        }

        mgr_memo.setText(dataBdngInfo.mgr_memo);

        // Joins the two short dates with " ~ ". When both are empty, the view shows just " ~ ".
        wish_const_date_info.setText(dataBdngInfo.wish_const_sdate_short + " ~ " + dataBdngInfo.wish_const_edate_short);

        // Each reply area becomes one Data_area row. The rows are appended to dataAreas, which is
        // not cleared here.
        for(int i = 0; i < dataBdngInfo.A_tender_area_v2.size(); i++) {
            Data_area data_area = new Data_area();
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for anything else, including an empty string. That
            // exception ends UI_UPDATE and is caught in HttpResult, so CLICK_EVENT is then
            // skipped.
            data_area.color = Color.parseColor(dataBdngInfo.A_tender_area_v2.get(i).color_hex);
            data_area.name = dataBdngInfo.A_tender_area_v2.get(i).space_name;
            // pay_val is left blank; the row's item_area_pay view shows py_val instead.
            data_area.pay_val = "";
            data_area.py_val = dataBdngInfo.A_tender_area_v2.get(i).space_size_py;
            dataAreas.add(data_area);
        }

        // The area panel, its grid and the proportional bar strip are built only when the reply
        // has at least one area.
        if(dataBdngInfo.A_tender_area_v2.size() > 0) {
            space_info_panel.setVisibility(View.VISIBLE);
            customAdapter_1 = new CustomAdapter_1(this, R.layout.item_area, dataAreas);
            customAdapter_1.setHasStableIds(false);
            list_1.setNestedScrollingEnabled(false);
            list_1.setHasFixedSize(true);
            // Two columns, so for example five areas fill three rows, with the last row holding
            // one item.
            list_1.setLayoutManager(new GridLayoutManager(this, 2));
            list_1.addItemDecoration(new AdapterItemDecoration_2(this, 0, 15, 0, 0));
            list_1.setAdapter(customAdapter_1);

            LinearLayout at_len_panel = (LinearLayout) findViewById(R.id.at_len_panel);
            // getRealSize gives the full display size in pixels, including system bars. Bar widths
            // are therefore fractions of the whole screen width, not of at_len_panel's own width.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            // One colored bar per area, sized by its share of the screen width
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // num starts at 0 and only increases, so each area index gets exactly one bar
                    // per pass.
                    while (num < dataBdngInfo.A_tender_area_v2.size()) {
                        // Inflating with a null root drops the XML root's layout parameters, which
                        // is why explicit parameters are passed to addView below.
                        LinearLayout lila = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_view_at, null);
                        // rate is a percentage of the screen width. For example, with size.x 1080
                        // and rate "25.5", 1080 × 25.5 / 100 = 275.4, and the int cast gives 275
                        // pixels. The truncation lets the bars together fall a few pixels short of
                        // full width. An empty or non-numeric rate throws NumberFormatException.
                        int width_size = (int) ((size.x) * Float.parseFloat(dataBdngInfo.A_tender_area_v2.get(num).rate) / 100);
                        Log.e("width_size", "width_size: " + width_size + "  /   " + size.x);
                        // The width is a fixed pixel value, and the height fills the strip.
                        LinearLayout.LayoutParams lila_params = new LinearLayout.LayoutParams(width_size, LinearLayout.LayoutParams.MATCH_PARENT);
                        lila.setBackgroundColor(Color.parseColor(dataBdngInfo.A_tender_area_v2.get(num).color_hex));
                        // Inserting at index num keeps bars in reply order, placed ahead of any
                        // children the layout already had in at_len_panel.
                        at_len_panel.addView(lila, num, lila_params);
                        num++;
                    }
                }
            });
        }
        // Const examples come straight from the reply list with no conversion. CustomAdapter_2
        // binds from this same list object.
        if(dataBdngInfo.A_tender_inter_const_ex.size() > 0) {
            const_ex_info_panel.setVisibility(View.VISIBLE);
            customAdapter_2 = new CustomAdapter_2(this, R.layout.item_const_ex_small_type, dataBdngInfo.A_tender_inter_const_ex);
            customAdapter_2.setHasStableIds(false);
            list_2.setNestedScrollingEnabled(false);
            list_2.setHasFixedSize(true);
            // A vertical single-column list, and like list_1 it does not take part in nested
            // scrolling, so a scrolling parent handles the scrolling.
            list_2.setLayoutManager(new LinearLayoutManager(this));
            list_2.setAdapter(customAdapter_2);
        }
        // Goods rows also come straight from the reply list, and CustomAdapter_3 binds from the
        // same object.
        if(dataBdngInfo.A_tender_inter_goods_v2.size() > 0) {
            goods_info_panel.setVisibility(View.VISIBLE);
            customAdapter_3 = new CustomAdapter_3(this, R.layout.item_goods_small_type, dataBdngInfo.A_tender_inter_goods_v2);
            customAdapter_3.setHasStableIds(false);
            list_3.setNestedScrollingEnabled(false);
            list_3.setHasFixedSize(true);
            list_3.setLayoutManager(new LinearLayoutManager(this));
            list_3.setAdapter(customAdapter_3);
        }
    }

    //CLICK_EVENT
    public void CLICK_EVENT() {
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen only. This listener exists after a successful response or a
                // network failure.
                finish();
            }
        });
        detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "Y" counts as logged in.
                if(MyApplication.LOGIN_STATUS.equals("Y")) {
                    // The detail screen receives the same link_uid this screen was opened with,
                    // plus an empty nav_type.
                    Intent intent = new Intent(TenderSummary.this, Bdng_Detail_v2.class);
                    intent.putExtra("nav_type", "");
                    intent.putExtra("link_uid", link_uid);
                    startActivity(intent);
                } else {
                    myApplication.MakeToast(TenderSummary.this, "로그인이 필요합니다.").show();
                    startActivity(new Intent(TenderSummary.this, Login.class));
                }
            }
        });
    }

    //ProtocolSend
    public void ProtocolSend(ACT_TYPE act_type) {
        Request client_request = null;
        OkHttpClient.Builder client_builder = null;
        try {
            // The endpoint is the MyApplication base URL with this script name appended.
            String request_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            // AT_app_debug is added only when AT_DEVICE_CHK is exactly "Y", and its value is Y or
            // N from AT_DEBUG_MODE.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                formBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");	//서버분기
            }
            // These three fields go with every request, whatever the act_type; os_type is always
            // "aos".
            formBuilder
                    .addFormDataPart("device_id", MyApplication.DEVICE_ID)			//디바이스 고유번호
                    .addFormDataPart("app_type", MyApplication.app_type)			//앱 구분
                    .addFormDataPart("os_type", "aos");				            	//os 구분

            // Per-action fields are added here. Only get_tender_summary exists, so this case
            // always runs.
            switch (act_type) {
                case get_tender_summary:
                    // setType(FORM) makes the body multipart/form-data instead of the builder's
                    // default multipart/mixed. The build() ending this chain produces a body that
                    // is not kept; the body sent is the one built after the switch.
                    formBuilder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("tender_uid", link_uid)
                            .build();
                    break;
            }

            // At least three parts were added above, so this build() meets MultipartBody's
            // requirement of at least one part.
            MultipartBody body = formBuilder.build();
            client_request = new Request.Builder()
                    .url(request_url)
                    .post(body)
                    .build();

            // The request body is logged through MyApplication before the call is sent.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(client_request));
            // A new client is built per request with no cache and 120-second read and write
            // timeouts. The connect timeout is left at OkHttp's default.
            client_builder = new OkHttpClient.Builder();
            client_builder.cache(null);
            client_builder.readTimeout(120, TimeUnit.SECONDS);
            client_builder.writeTimeout(120, TimeUnit.SECONDS);

            OkHttpClient client = client_builder.build();
            // enqueue runs the callbacks on an OkHttp background thread, so neither callback may
            // touch views directly.
            client.newCall(client_request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures are logged here. On the main thread the progress dialog is
                    // dismissed, a message is shown and the buttons get their listeners.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            myApplication.MakeToast(TenderSummary.this, "네트워크 오류가 발생했습니다.").show();
                            CLICK_EVENT();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    //HttpResult
    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);
        Handler handler = new Handler(Looper.getMainLooper());
        // Gives the anonymous Runnable a final reference to the reply text.
        final String finalResult = result;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not a JSON object, such as an HTML error page, throws here.
                    // The catch below then logs it, the dialog is dismissed, and no listeners are
                    // set.
                    JSONObject response = new JSONObject(finalResult);
                    switch (act_type) {
                        case get_tender_summary:
                            // getString throws when "result" is missing, which also ends in the
                            // catch. Only the exact value "OK" takes the success path.
                            if (response.getString("result").equals("OK")) {

                                // tender_info is required and getJSONObject throws without it.
                                // Inside it, each field uses optString, so a missing key gives the
                                // default instead of an error.
                                JSONObject tender_info = response.getJSONObject("tender_info");
                                dataBdngInfo.tender_uid = tender_info.optString("tender_uid", "");
                                dataBdngInfo.reg_date = tender_info.optString("reg_date", "");
                                dataBdngInfo.reg_time = tender_info.optString("reg_time", "");
                                dataBdngInfo.reg_mem_uid = tender_info.optString("reg_mem_uid", "");
                                dataBdngInfo.tender_code = tender_info.optString("tender_code", "");
                                dataBdngInfo.tender_day_idx = tender_info.optString("tender_day_idx", "");
                                dataBdngInfo.tender_name = tender_info.optString("tender_name", "");
                                dataBdngInfo.place_cate_1st = tender_info.optString("place_cate_1st", "");
                                dataBdngInfo.place_cate_2nd = tender_info.optString("place_cate_2nd", "");
                                dataBdngInfo.tot_const_size_py = tender_info.optString("tot_const_size_py", "");
                                dataBdngInfo.tot_const_size_m2 = tender_info.optString("tot_const_size_m2", "");
                                dataBdngInfo.tot_supply_size_py = tender_info.optString("tot_supply_size_py", "");
                                dataBdngInfo.tot_supply_size_m2 = tender_info.optString("tot_supply_size_m2", "");
                                // This is the only field whose default is "0" rather than "",
                                // which keeps the price text numeric for comStr in UI_UPDATE.
                                dataBdngInfo.wish_const_price = tender_info.optString("wish_const_price", "0");
                                dataBdngInfo.wish_const_price_py = tender_info.optString("wish_const_price_py", "");
                                dataBdngInfo.wish_const_price_m2 = tender_info.optString("wish_const_price_m2", "");
                                dataBdngInfo.wish_const_sdate = tender_info.optString("wish_const_sdate", "");
                                dataBdngInfo.wish_const_edate = tender_info.optString("wish_const_edate", "");
                                dataBdngInfo.zonecode = tender_info.optString("zonecode", "");
                                dataBdngInfo.postcode = tender_info.optString("postcode", "");
                                dataBdngInfo.addr1 = tender_info.optString("addr1", "");
                                dataBdngInfo.addr2 = tender_info.optString("addr2", "");
                                dataBdngInfo.jibun_addr = tender_info.optString("jibun_addr", "");
                                dataBdngInfo.sido_code = tender_info.optString("sido_code", "");
                                dataBdngInfo.gu_code = tender_info.optString("gu_code", "");
                                dataBdngInfo.dong_code = tender_info.optString("dong_code", "");
                                dataBdngInfo.std_sido_code = tender_info.optString("std_sido_code", "");
                                dataBdngInfo.std_gu_code = tender_info.optString("std_gu_code", "");
                                dataBdngInfo.std_dong_code = tender_info.optString("std_dong_code", "");
                                dataBdngInfo.lat = tender_info.optString("lat", "");
                                dataBdngInfo.lng = tender_info.optString("lng", "");
                                dataBdngInfo.live_contract_type = tender_info.optString("live_contract_type", "");
                                dataBdngInfo.estate_contract_flag = tender_info.optString("estate_contract_flag", "");
                                dataBdngInfo.living_flag = tender_info.optString("living_flag", "");
                                dataBdngInfo.ev_flag = tender_info.optString("ev_flag", "");
                                dataBdngInfo.tender_memo = tender_info.optString("tender_memo", "");
                                dataBdngInfo.tender_fail_type = tender_info.optString("tender_fail_type", "");

                                dataBdngInfo.tender_status = tender_info.optString("tender_status", "");
                                dataBdngInfo.tender_status_date = tender_info.optString("tender_status_date", "");
                                dataBdngInfo.tender_status_time = tender_info.optString("tender_status_time", "");
                                dataBdngInfo.tender_status_mem_uid = tender_info.optString("tender_status_mem_uid", "");

                                // tender_doing_status selects info_bg in UI_UPDATE, and
                                // tender_doing_status_icon is the URL Glide loads for the header
                                // icon.
                                dataBdngInfo.tender_doing_status = tender_info.optString("tender_doing_status", "");
                                dataBdngInfo.tender_doing_status_date = tender_info.optString("tender_doing_status_date", "");
                                dataBdngInfo.tender_doing_status_time = tender_info.optString("tender_doing_status_time", "");
                                dataBdngInfo.tender_doing_status_mem_uid = tender_info.optString("tender_doing_status_mem_uid", "");

                                dataBdngInfo.tender_open_date = tender_info.optString("tender_open_date", "");

                                dataBdngInfo.tender_sdate = tender_info.optString("tender_sdate", "");
                                dataBdngInfo.tender_edate = tender_info.optString("tender_edate", "");

                                dataBdngInfo.tender_chk_status = tender_info.optString("tender_chk_status", "");
                                dataBdngInfo.tender_chk_status_date = tender_info.optString("tender_chk_status_date", "");
                                dataBdngInfo.tender_chk_status_time = tender_info.optString("tender_chk_status_time", "");
                                dataBdngInfo.tender_chk_status_mem_uid = tender_info.optString("tender_chk_status_mem_uid", "");

                                dataBdngInfo.tender_mgr_uid = tender_info.optString("tender_mgr_uid", "");
                                dataBdngInfo.mgr_memo = tender_info.optString("mgr_memo", "");
                                dataBdngInfo.detail_esti_req_flag = tender_info.optString("detail_esti_req_flag", "");
                                dataBdngInfo.detail_esti_tender_submit_uid = tender_info.optString("detail_esti_tender_submit_uid", "");
                                dataBdngInfo.detail_esti_const_uid = tender_info.optString("detail_esti_const_uid", "");
                                dataBdngInfo.detail_esti_const_size = tender_info.optString("detail_esti_const_size", "");
                                dataBdngInfo.detail_esti_unit_price = tender_info.optString("detail_esti_unit_price", "");
                                dataBdngInfo.detail_esti_price = tender_info.optString("detail_esti_price", "");
                                dataBdngInfo.design_pay_status = tender_info.optString("design_pay_status", "");

                                dataBdngInfo.design_pay_bank_uid = tender_info.optString("design_pay_bank_uid", "");
                                dataBdngInfo.design_pay_price = tender_info.optString("design_pay_price", "");
                                dataBdngInfo.design_pay_unit_price = tender_info.optString("design_pay_unit_price", "");

                                dataBdngInfo.design_pay_date = tender_info.optString("design_pay_date", "");
                                dataBdngInfo.design_pay_name = tender_info.optString("design_pay_name", "");

                                dataBdngInfo.design_js_status = tender_info.optString("design_js_status", "");
                                dataBdngInfo.design_js_bank_code = tender_info.optString("design_js_bank_code", "");
                                dataBdngInfo.design_js_bank_number = tender_info.optString("design_js_bank_number", "");
                                dataBdngInfo.design_js_bank_name = tender_info.optString("design_js_bank_name", "");
                                dataBdngInfo.design_js_name = tender_info.optString("design_js_name", "");
                                dataBdngInfo.design_js_price = tender_info.optString("design_js_price", "");
                                dataBdngInfo.design_js_date = tender_info.optString("design_js_date", "");

                                dataBdngInfo.contract_uid = tender_info.optString("contract_uid", "");
                                dataBdngInfo.prj_uid = tender_info.optString("prj_uid", "");

                                dataBdngInfo.mod_date = tender_info.optString("mod_date", "");
                                dataBdngInfo.mod_time = tender_info.optString("mod_time", "");
                                dataBdngInfo.mod_mem_uid = tender_info.optString("mod_mem_uid", "");

                                dataBdngInfo.tender_reg_mem_uid = tender_info.optString("tender_reg_mem_uid", "");
                                dataBdngInfo.tender_reg_mem_name = tender_info.optString("tender_reg_mem_name", "");
                                dataBdngInfo.tender_reg_mem_mobile = tender_info.optString("tender_reg_mem_mobile", "");
                                dataBdngInfo.tender_reg_mem_id = tender_info.optString("tender_reg_mem_id", "");

                                dataBdngInfo.mgr_name = tender_info.optString("mgr_name", "");
                                dataBdngInfo.mgr_mobile = tender_info.optString("mgr_mobile", "");

                                dataBdngInfo.place_cate_1st_name = tender_info.optString("place_cate_1st_name", "");
                                dataBdngInfo.place_cate_2nd_name = tender_info.optString("place_cate_2nd_name", "");

                                dataBdngInfo.short_tender_name = tender_info.optString("short_tender_name", "");
                                dataBdngInfo.short_addr1 = tender_info.optString("short_addr1", "");
                                dataBdngInfo.icon_class1 = tender_info.optString("icon_class1", "");
                                dataBdngInfo.icon_class2 = tender_info.optString("icon_class2", "");
                                dataBdngInfo.place_cate_1st_icon = tender_info.optString("place_cate_1st_icon", "");
                                dataBdngInfo.tender_doing_status_class = tender_info.optString("tender_doing_status_class", "");
                                dataBdngInfo.tender_doing_status_name = tender_info.optString("tender_doing_status_name", "");
                                dataBdngInfo.tender_doing_status_icon = tender_info.optString("tender_doing_status_icon", "");

                                dataBdngInfo.d_minus_date = tender_info.optString("d_minus_date", "");
                                dataBdngInfo.d_minus = tender_info.optString("d_minus", "");
                                dataBdngInfo.d_day_str = tender_info.optString("d_day_str", "");
                                dataBdngInfo.wish_const_sdate_short = tender_info.optString("wish_const_sdate_short", "");
                                dataBdngInfo.wish_const_edate_short = tender_info.optString("wish_const_edate_short", "");
                                dataBdngInfo.live_contract_type_name = tender_info.optString("live_contract_type_name", "");
                                dataBdngInfo.estate_contract_flag_name = tender_info.optString("estate_contract_flag_name", "");
                                dataBdngInfo.living_flag_name = tender_info.optString("living_flag_name", "");
                                dataBdngInfo.ev_flag_name = tender_info.optString("ev_flag_name", "");

                                // The counts are kept as strings and shown verbatim, with no
                                // number parsing.
                                dataBdngInfo.esti_doing_cnt = tender_info.optString("esti_doing_cnt", "");
                                dataBdngInfo.esti_done_cnt = tender_info.optString("esti_done_cnt", "");

                                //작업공간
                                JSONArray A_tender_area_v2 = response.getJSONArray("A_tender_area");
                                if (A_tender_area_v2.length() > 0) {
                                    for (int i = 0; i < A_tender_area_v2.length(); i++) {
                                        JSONObject dic = A_tender_area_v2.getJSONObject(i);
                                        Data_tender_area data_tender_area = new Data_tender_area();

                                        data_tender_area.tender_space_uid = dic.optString("tender_space_uid", "");
                                        data_tender_area.reg_date = dic.optString("reg_date", "");
                                        data_tender_area.reg_time = dic.optString("reg_time", "");
                                        data_tender_area.reg_mem_uid = dic.optString("reg_mem_uid", "");
                                        data_tender_area.tender_uid = dic.optString("tender_uid", "");
                                        data_tender_area.space_uid = dic.optString("space_uid", "");
                                        data_tender_area.space_size_py = dic.optString("space_size_py", "");
                                        data_tender_area.space_size_m2 = dic.optString("space_size_m2", "");
                                        data_tender_area.mod_date = dic.optString("mod_date", "");
                                        data_tender_area.mod_time = dic.optString("mod_time", "");
                                        data_tender_area.mod_mem_uid = dic.optString("mod_mem_uid", "");
                                        data_tender_area.space_name = dic.optString("space_name", "");
                                        data_tender_area.color_hex = dic.optString("color_hex", "");
                                        // In UI_UPDATE, rate is parsed as a float for the bar
                                        // widths and color_hex is parsed by Color.parseColor, so
                                        // both must be valid or the screen stops filling.
                                        data_tender_area.rate = dic.optString("rate", "");

                                        dataBdngInfo.A_tender_area_v2.add(data_tender_area);
                                    }
                                }

                                //시공내역
                                JSONArray A_tender_const = response.getJSONArray("A_tender_const");
                                if (A_tender_const.length() > 0) {
                                    for (int i = 0; i < A_tender_const.length(); i++) {
                                        JSONObject dic = A_tender_const.getJSONObject(i);
                                        Data_tender_const data_tender_const = new Data_tender_const();
                                        data_tender_const.tender_const_uid = dic.optString("tender_const_uid", "");
                                        data_tender_const.reg_date = dic.optString("reg_date", "");
                                        data_tender_const.reg_time = dic.optString("reg_time", "");
                                        data_tender_const.reg_mem_uid = dic.optString("reg_mem_uid", "");
                                        data_tender_const.tender_uid = dic.optString("tender_uid", "");
                                        data_tender_const.const_uid = dic.optString("const_uid", "");
                                        data_tender_const.const_name = dic.optString("const_name", "");
                                        data_tender_const.cfg_index = dic.optString("cfg_index", "");

                                        dataBdngInfo.A_tender_const.add(data_tender_const);
                                    }
                                }

                                //시공사례
                                JSONArray A_tender_inter_const_ex = response.getJSONArray("A_tender_inter_const_ex");
                                if (A_tender_inter_const_ex.length() > 0) {
                                    for (int i = 0; i < A_tender_inter_const_ex.length(); i++) {
                                        JSONObject dic = A_tender_inter_const_ex.getJSONObject(i);
                                        Data_zzim data_zzim = new Data_zzim();
                                        data_zzim.tender_inter_link_uid = dic.optString("tender_inter_link_uid", "");
                                        data_zzim.reg_date = dic.optString("reg_date", "");
                                        data_zzim.reg_time = dic.optString("reg_time", "");
                                        data_zzim.reg_mem_uid = dic.optString("reg_mem_uid", "");
                                        data_zzim.tender_uid = dic.optString("tender_uid", "");
                                        data_zzim.link_type = dic.optString("link_type", "");
                                        data_zzim.link_uid = dic.optString("link_uid", "");
                                        data_zzim.prj_uid = dic.optString("prj_uid", "");
                                        data_zzim.const_ex_name = dic.optString("const_ex_name", "");
                                        data_zzim.const_ex_uid = dic.optString("const_ex_uid", "");
                                        data_zzim.const_ex_type = dic.optString("const_ex_type", "");
                                        data_zzim.place_cate_1st = dic.optString("place_cate_1st", "");
                                        data_zzim.place_cate_2nd = dic.optString("place_cate_2nd", "");
                                        data_zzim.customer_name = dic.optString("customer_name", "");
                                        data_zzim.place_cate_1st_name = dic.optString("place_cate_1st_name", "");
                                        data_zzim.place_cate_2nd_name = dic.optString("place_cate_2nd_name", "");
                                        data_zzim.main_img = dic.optString("main_img", "");
                                        data_zzim.place_cate_1st_icon = dic.optString("place_cate_1st_icon", "");
                                        data_zzim.icon_class1 = dic.optString("icon_class1", "");
                                        data_zzim.icon_class2 = dic.optString("icon_class2", "");
                                        dataBdngInfo.A_tender_inter_const_ex.add(data_zzim);
                                    }
                                }

                                //구매품목
                                JSONArray A_tender_inter_goods = response.getJSONArray("A_tender_inter_goods");
                                Log.e("A_tender_inter_goods", "size: " + A_tender_inter_goods.length());
                                if (A_tender_inter_goods.length() > 0) {
                                    for (int i = 0; i < A_tender_inter_goods.length(); i++) {
                                        JSONObject dic = A_tender_inter_goods.getJSONObject(i);

                                        // list_img_url defaults to "", so CustomAdapter_3 shows
                                        // its placeholder for rows without an image. goods_uid is
                                        // what its detail button forwards.
                                        Data_goods data_goods = new Data_goods();
                                        data_goods.tender_inter_link_uid = dic.optString("tender_inter_link_uid", "");
                                        data_goods.reg_date = dic.optString("reg_date", "");
                                        data_goods.reg_time = dic.optString("reg_time", "");
                                        data_goods.reg_mem_uid = dic.optString("reg_mem_uid", "");
                                        data_goods.tender_uid = dic.optString("tender_uid", "");
                                        data_goods.link_type = dic.optString("link_type", "");
                                        data_goods.link_uid = dic.optString("link_uid", "");
                                        data_goods.goods_uid = dic.optString("goods_uid", "");
                                        data_goods.mama_flag = dic.optString("mama_flag", "");
                                        data_goods.mama_goods_uid = dic.optString("mama_goods_uid", "");
                                        data_goods.customer_uid = dic.optString("customer_uid", "");
                                        data_goods.certi_flag = dic.optString("certi_flag", "");
                                        data_goods.certi_date = dic.optString("certi_date", "");
                                        data_goods.certi_time = dic.optString("certi_time", "");
                                        data_goods.certi_mem_uid = dic.optString("certi_mem_uid", "");
                                        data_goods.sel_start_date = dic.optString("sel_start_date", "");
                                        data_goods.cate_1st_uid = dic.optString("cate_1st_uid", "");
                                        data_goods.cate_2nd_uid = dic.optString("cate_2nd_uid", "");
                                        data_goods.color = dic.optString("color", "");
                                        data_goods.pack_type_uid = dic.optString("pack_type_uid", "");
                                        data_goods.pack_in_cnt = dic.optString("pack_in_cnt", "");
                                        data_goods.pack_in_cnt_unit_uid = dic.optString("pack_in_cnt_unit_uid", "");
                                        data_goods.pack_const_size = dic.optString("pack_const_size", "");
                                        data_goods.pack_const_size_unit_uid = dic.optString("pack_const_size_unit_uid", "");
                                        data_goods.spec_1 = dic.optString("spec_1", "");
                                        data_goods.spec_2 = dic.optString("spec_2", "");
                                        data_goods.spec_3 = dic.optString("spec_3", "");
                                        data_goods.spec_4 = dic.optString("spec_4", "");
                                        data_goods.goods_mgr_name = dic.optString("goods_mgr_name", "");
                                        data_goods.goods_mgr_mobile = dic.optString("goods_mgr_mobile", "");
                                        data_goods.goods_mgr_phone = dic.optString("goods_mgr_phone", "");
                                        data_goods.price = dic.optString("price", "");
                                        data_goods.const_cate_uid = dic.optString("const_cate_uid", "");
                                        data_goods.goods_type = dic.optString("goods_type", "");
                                        data_goods.goods_cnt = dic.optString("goods_cnt", "");
                                        data_goods.goods_name = dic.optString("goods_name", "");
                                        data_goods.sc_code = dic.optString("sc_code", "");
                                        data_goods.sc_code_head = dic.optString("sc_code_head", "");
                                        data_goods.sc_code_idx = dic.optString("sc_code_idx", "");
                                        data_goods.sc_code_uid = dic.optString("sc_code_uid", "");
                                        data_goods.make_nation_uid = dic.optString("make_nation_uid", "");
                                        data_goods.goods_code = dic.optString("goods_code", "");
                                        data_goods.model_name = dic.optString("model_name", "");
                                        data_goods.maker_uid = dic.optString("maker_uid", "");
                                        data_goods.brand_uid = dic.optString("brand_uid", "");
                                        data_goods.deli_type = dic.optString("deli_type", "");
                                        data_goods.sold_out_flag = dic.optString("sold_out_flag", "");
                                        data_goods.list_view_flag = dic.optString("list_view_flag", "");
                                        data_goods.client_price = dic.optString("client_price", "");
                                        data_goods.star_price = dic.optString("star_price", "");
                                        data_goods.avg_client_price = dic.optString("avg_client_price", "");
                                        data_goods.avg_star_price = dic.optString("avg_star_price", "");
                                        data_goods.price_gap = dic.optString("price_gap", "");
                                        data_goods.price_gap_rate = dic.optString("price_gap_rate", "");
                                        data_goods.com_price_gap_rate = dic.optString("com_price_gap_rate", "");
                                        data_goods.com_price_gap = dic.optString("com_price_gap", "");
                                        data_goods.com_price = dic.optString("com_price", "");
                                        data_goods.margin_rate_set = dic.optString("margin_rate_set", "");
                                        data_goods.margin_rate_round_set = dic.optString("margin_rate_round_set", "");
                                        data_goods.margin_rate = dic.optString("margin_rate", "");
                                        data_goods.margin_price = dic.optString("margin_price", "");
                                        data_goods.add_margin_price = dic.optString("add_margin_price", "");
                                        data_goods.unit_price = dic.optString("unit_price", "");
                                        data_goods.unit_size_uid = dic.optString("unit_size_uid", "");
                                        data_goods.aj_flag = dic.optString("aj_flag", "");
                                        data_goods.const_able_flag = dic.optString("const_able_flag", "");
                                        data_goods.const_price = dic.optString("const_price", "");
                                        data_goods.const_price_unit = dic.optString("const_price_unit", "");
                                        data_goods.client_const_price = dic.optString("client_const_price", "");
                                        data_goods.star_const_price = dic.optString("star_const_price", "");
                                        data_goods.client_part_price = dic.optString("client_part_price", "");
                                        data_goods.star_part_price = dic.optString("star_part_price", "");
                                        data_goods.avg_client_const_sum_price = dic.optString("avg_client_const_sum_price", "");
                                        data_goods.avg_star_const_sum_price = dic.optString("avg_star_const_sum_price", "");
                                        data_goods.avg_client_const_cnt_sum_price = dic.optString("avg_client_const_cnt_sum_price", "");
                                        data_goods.avg_star_const_cnt_sum_price = dic.optString("avg_star_const_cnt_sum_price", "");
                                        data_goods.avg_client_const_size_sum_price = dic.optString("avg_client_const_size_sum_price", "");
                                        data_goods.avg_star_const_size_sum_price = dic.optString("avg_star_const_size_sum_price", "");
                                        data_goods.client_const_sum_price = dic.optString("client_const_sum_price", "");
                                        data_goods.star_const_sum_price = dic.optString("star_const_sum_price", "");
                                        data_goods.client_const_unit_sum_price = dic.optString("client_const_unit_sum_price", "");
                                        data_goods.star_const_unit_sum_price = dic.optString("star_const_unit_sum_price", "");
                                        data_goods.const_price_gap = dic.optString("const_price_gap", "");
                                        data_goods.const_price_gap_rate = dic.optString("const_price_gap_rate", "");
                                        data_goods.const_margin_rate_set = dic.optString("const_margin_rate_set", "");
                                        data_goods.const_margin_rate_round_set = dic.optString("const_margin_rate_round_set", "");
                                        data_goods.const_margin_rate = dic.optString("const_margin_rate", "");
                                        data_goods.const_margin_price = dic.optString("const_margin_price", "");
                                        data_goods.const_add_margin_price = dic.optString("const_add_margin_price", "");
                                        data_goods.const_unit_price = dic.optString("const_unit_price", "");
                                        data_goods.unit_avg_price = dic.optString("unit_avg_price", "");
                                        data_goods.pack_const_price = dic.optString("pack_const_price", "");
                                        data_goods.work_mgr_mem_name = dic.optString("work_mgr_mem_name", "");
                                        data_goods.work_mgr_mem_phone = dic.optString("work_mgr_mem_phone", "");
                                        data_goods.out_date = dic.optString("out_date", "");
                                        data_goods.option_use_flag = dic.optString("option_use_flag", "");
                                        data_goods.option_group_cnt = dic.optString("option_group_cnt", "");
                                        data_goods.memo = dic.optString("memo", "");
                                        data_goods.return_area_uid = dic.optString("return_area_uid", "");
                                        data_goods.return_memo = dic.optString("return_memo", "");
                                        data_goods.as_memo = dic.optString("as_memo", "");
                                        data_goods.view_cnt = dic.optString("view_cnt", "");
                                        data_goods.mod_date = dic.optString("mod_date", "");
                                        data_goods.mod_time = dic.optString("mod_time", "");
                                        data_goods.mod_mem_uid = dic.optString("mod_mem_uid", "");
                                        data_goods.cate_1st_name = dic.optString("cate_1st_name", "");
                                        data_goods.cate_2nd_name = dic.optString("cate_2nd_name", "");
                                        data_goods.maker_name = dic.optString("maker_name", "");
                                        data_goods.list_img_url = dic.optString("list_img_url", "");

                                        dataBdngInfo.A_tender_inter_goods_v2.add(data_goods);
                                    }
                                }
                                // This runs only after every list is filled, because UI_UPDATE
                                // builds panels and adapters from those lists. On this path the back
                                // and detail buttons get listeners only after an OK result that
                                // parses fully.
                                UI_UPDATE();
                                CLICK_EVENT();
                            } else {
                                // getString throws when err_msg is missing, which sends control to
                                // the catch below. The return ends the runnable here, before the
                                // dialog dismissal step.
                                myApplication.MakeToast(TenderSummary.this, response.getString("err_msg")).show();
                                return;
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from UI_UPDATE is only logged. Control then
                    // falls through to the dismissal, and CLICK_EVENT runs only if it was reached
                    // before the failure.
                    myApplication.Log_message("Exception_result", e.toString());
                }
                // Guarded so that dismiss is called only while the dialog is showing.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    //CustomAdapter_3
    public class CustomAdapter_3 extends RecyclerView.Adapter<CustomAdapter_3.ViewHolder> {
        /**
         * The adapter's own Glide options, also set to automatic disk caching, used for every row
         * image.
         */
        RequestOptions options;
        private ArrayList<Data_goods> items;
        private final int resource;
        private Context context;

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Data_goods data = dataBdngInfo.A_tender_inter_goods_v2.get(position);
            POS_1 = position;

            // Both branches load into the view, so a recycled row never keeps the previous row's
            // image. An empty URL shows the bundled none drawable.
            if (!data.list_img_url.equals("")) {
                Glide.with(context).load(data.list_img_url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_list_img_url);
            } else {
                Glide.with(context).load(R.drawable.none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_list_img_url);
            }
            // Shows maker and first category joined by " | ". For example, maker "A" and category
            // "B" give "A | B".
            holder.item_maker_cate_info.setText(data.maker_name + " | " + data.cate_1st_name);
            holder.item_goods_name.setText(data.goods_name);
            // A new listener is set on every bind, capturing this row's data, so a recycled holder
            // opens the item it currently shows.
            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens GoodsDetail with the row's goods_uid passed as link_uid.
                    Intent intent =  new Intent(context, GoodsDetail.class);
                    intent.putExtra("link_uid", data.goods_uid);
                    startActivity(intent);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching keeps the XML sizing. The params are
            // then replaced to give full width and wrap-content height.
            View v = LayoutInflater.from(context).inflate(resource, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Used by RecyclerView only when stable ids are enabled. UI_UPDATE turns them off for
         * every adapter here.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        /**
         * Stores the layout id, context and list, and sets up the adapter's own image options.
         */
        public CustomAdapter_3(Context context, @AnyRes int resoure, ArrayList<Data_goods> items) {
            this.resource = resoure;
            this.context = context;
            this.items = items;

            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        /**
         * Looks up the row's child views once per inflated row, so binds reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView item_list_img_url;
            TextView item_maker_cate_info;
            TextView item_goods_name;
            LinearLayout item_detail_btn;

            public ViewHolder(View itemView) {
                super(itemView);
                item_list_img_url = (ImageView) itemView.findViewById(R.id.item_list_img_url);
                item_maker_cate_info = (TextView) itemView.findViewById(R.id.item_maker_cate_info);
                item_goods_name = (TextView) itemView.findViewById(R.id.item_goods_name);
                item_detail_btn = (LinearLayout) itemView.findViewById(R.id.item_detail_btn);
            }
        }
    }

    //CustomAdapter_2
    public class CustomAdapter_2 extends RecyclerView.Adapter<CustomAdapter_2.ViewHolder> {
        RequestOptions options;
        private ArrayList<Data_zzim> items;
        private final int resource;
        private Context context;

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Data_zzim data = dataBdngInfo.A_tender_inter_const_ex.get(position);
            POS_1 = position;

            // An empty main_img shows the bundled img_none drawable. Because both branches load
            // into the view, recycled rows are overwritten.
            if(!data.main_img.equals("")) {
                Glide.with(TenderSummary.this).load(data.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_main_img);
            } else {
                Glide.with(TenderSummary.this).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_main_img);
            }
            // Same three codes as the header icon. Any other value clears the icon, so a recycled
            // ImageView does not keep what it showed before.
            if(data.place_cate_1st.equals("588")) {
                Glide.with(TenderSummary.this).load(R.drawable.icon_img01).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_1st_icon);
            } else if(data.place_cate_1st.equals("590")) {
                Glide.with(TenderSummary.this).load(R.drawable.icon_img02).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_1st_icon);
            } else if(data.place_cate_1st.equals("591")) {
                Glide.with(TenderSummary.this).load(R.drawable.icon_img03).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_1st_icon);
            } else {
                Glide.with(TenderSummary.this).clear(holder.item_place_cate_1st_icon);
            }
            holder.item_place_cate_info.setText(data.place_cate_2nd_name);
            holder.item_const_ex_name.setText(data.const_ex_name);
            // Opens ConstExSummary with the row's const_ex_uid as link_uid, plus its
            // const_ex_type.
            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent_ = new Intent(context, ConstExSummary.class);
                    intent_.putExtra("link_uid", data.const_ex_uid);
                    intent_.putExtra("const_ex_type", data.const_ex_type);
                    startActivity(intent_);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(resource, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        public CustomAdapter_2(Context context, @AnyRes int resoure, ArrayList<Data_zzim> items) {
            this.resource = resoure;
            this.context = context;
            this.items = items;

            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView item_main_img;
            ImageView item_place_cate_1st_icon;
            TextView item_place_cate_info;
            TextView item_const_ex_name;
            LinearLayout item_detail_btn;

            public ViewHolder(View itemView) {
                super(itemView);
                item_main_img = (ImageView) itemView.findViewById(R.id.item_main_img);
                item_place_cate_1st_icon = (ImageView) itemView.findViewById(R.id.item_place_cate_1st_icon);
                item_place_cate_info = (TextView) itemView.findViewById(R.id.item_place_cate_info);
                item_const_ex_name = (TextView) itemView.findViewById(R.id.item_const_ex_name);

                item_detail_btn = (LinearLayout) itemView.findViewById(R.id.item_detail_btn);
            }
        }
    }

    //CustomAdapter_1
    public class CustomAdapter_1 extends RecyclerView.Adapter<CustomAdapter_1.ViewHolder> {

        private ArrayList<Data_area> items;
        private final int resource;
        private Context context;

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Data_area data = dataAreas.get(position);
            POS_1 = position;
            // data.color is already an int from Color.parseColor in UI_UPDATE and is used directly
            // as the swatch background.
            holder.item_area_color.setBackgroundColor(data.color);
            holder.item_area_name.setText(data.name);
            // Shows py_val with the same unit suffix as the header. For example "12.5" becomes
            // "12.5평".
            holder.item_area_pay.setText(data.py_val + "평");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(resource, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Ignored while stable ids are off, as UI_UPDATE sets them for this adapter.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        public CustomAdapter_1(Context context, @AnyRes int resoure, ArrayList<Data_area> items) {
            this.resource = resoure;
            this.context = context;
            this.items = items;
        }

        /**
         * Holds the colour swatch, the name and the size text, found once per inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView item_area_color;
            TextView item_area_name;
            TextView item_area_pay;

            public ViewHolder(View itemView) {
                super(itemView);
                item_area_color = (ImageView) itemView.findViewById(R.id.item_area_color);
                item_area_name = (TextView) itemView.findViewById(R.id.item_area_name);
                item_area_pay = (TextView) itemView.findViewById(R.id.item_area_pay);
            }
        }
    }
}
