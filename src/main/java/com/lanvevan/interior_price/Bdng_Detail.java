/*
 * Shows the detail page of one tender. onCreate binds the views, reads the tender uid and
 * navigation type from the launching intent, and calls ProtocolSend, which posts a multipart form
 * to the server on an OkHttp worker thread while a progress dialog is shown. HttpResult receives
 * the response body, moves to the main thread after 100 ms, and copies the JSON "tender" object
 * into the shared dataBdngInfo, including its lists. It then calls UI_UPDATE to write the text and
 * attach grid adapters, and CLICK_EVENT to wire the buttons. The inner CustomAdapter reads its
 * rows straight from dataBdngInfo, so that object must be filled before any adapter is attached.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_bdng_info;
import com.lanvevan.interior_price.data.Data_sel_filter;
import com.lanvevan.interior_price.data.Data_zzim;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2;
import com.lanvevan.interior_price.utility.CustomAdapterImg;
import com.lanvevan.interior_price.utility.CustomAdapterZzim;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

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

public class Bdng_Detail extends Activity  {
    /**
     * Set to the newest instance in onCreate and cleared when that instance is destroyed.
     */
    public static Context mContext;

    MyApplication myApplication;
    /**
     * Selects the request kind. Only get_tender_info adds extra form fields in ProtocolSend and
     * has a parse branch in HttpResult. get_const_ex_space_img reaches the default branch, which
     * sends just the common fields, and HttpResult does nothing with its response except close the
     * dialog.
     */
    public enum ACT_TYPE {get_tender_info, get_const_ex_space_img };

    /**
     * Created once in onCreate. ProtocolSend shows it for get_tender_info, and it is closed by the
     * failure callback, by ProtocolSend's own catch, or at the end of HttpResult's main-thread
     * runnable.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * HttpResult switches on this field when the response arrives, not on the argument given to
     * ProtocolSend, so it must still hold the type of the request in flight.
     */
    public ACT_TYPE act_type;

    public RecyclerView list_room;
    public CustomAdapter customAdapter;
    public RecyclerView list_const;
    public CustomAdapter customAdapter_const;

    public RecyclerView listview_zzim_cus;
    public CustomAdapterZzim adapterZzimCus;
    public RecyclerView listview_zzim_sigong;
    public CustomAdapterZzim adapterZzimSigong;
    public RecyclerView listview_zzim_mat;
    public CustomAdapterZzim adapterZzimMat;
    LinearLayout zzim_cus_panel;


    public ArrayList<DataImgpickv2> listItem_spot_img = new ArrayList<>();
    public RecyclerView listview_spot_img;
    public CustomAdapterImg adapterSpotImg;

    public RecyclerView listview_hope_img;
    public CustomAdapterImg adapterhopeImg;

    /**
     * Written by the inner adapter on every bind in either list, so it holds the position of
     * whichever row was bound most recently.
     */
    public int POS;

    TextView item_d_day_val, item_title_val, tender_code_val, place_cate_val, tot_const_size_val, wish_const_price_val, wish_const_date_val, address_val, estate_contract_flag_val, living_flag_val ,
            ev_flag_val, memo_val;

    LinearLayout bdng_in_list_btn;
    TextView reg_date_info;

    /**
     * Compared with "my" in UI_UPDATE to decide whether the bid-list button and the panel above
     * the first interest list are shown.
     */
    public String nav_type = "";
    /**
     * Sent as the "tender_uid" form field of the get_tender_info request.
     */
    public String sel_link_uid;

    /**
     * Filled field by field in HttpResult. Its lists are appended to, not replaced, and the same
     * list objects are handed to the adapters.
     */
    public Data_bdng_info dataBdngInfo = new Data_bdng_info();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdng_detail);

        myApplication = (MyApplication) getApplication();
        // Published before the request is sent, so other code can reach this activity through the
        // static reference while it is alive.
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // The transparent window background leaves only the dialog's own content visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list_room = findViewById(R.id.listview);
        list_const = findViewById(R.id.listview_gong);

        listview_zzim_cus = findViewById(R.id.listview_zzim_cus);
        listview_zzim_sigong = findViewById(R.id.listview_zzim_sigong);
        listview_zzim_mat = findViewById(R.id.listview_zzim_mat);

        listview_spot_img = findViewById(R.id.listview_spot_img);

        listview_hope_img = findViewById(R.id.listview_hope_img);

        bdng_in_list_btn = findViewById(R.id.bdng_in_list_btn) ;
        zzim_cus_panel = findViewById(R.id.zzim_cus_panel);

        reg_date_info = findViewById(R.id.reg_date_info);
        place_cate_val = findViewById(R.id.place_cate_val);
        item_d_day_val = findViewById(R.id.item_d_day_val);
        item_title_val = findViewById(R.id.item_title_val);
        tender_code_val = findViewById(R.id.tender_code_val);
        tot_const_size_val = findViewById(R.id.tot_const_size_val);
        wish_const_price_val = findViewById(R.id.wish_const_price_val);
        wish_const_date_val = findViewById(R.id.wish_const_date_val);
        address_val = findViewById(R.id.address_val);
        estate_contract_flag_val = findViewById(R.id.estate_contract_flag_val);
        living_flag_val = findViewById(R.id.living_flag_val);
        ev_flag_val = findViewById(R.id.ev_flag_val);
        memo_val = findViewById(R.id.memo_val);

        // Both extras are read here before the request is built, because ProtocolSend sends
        // sel_link_uid and UI_UPDATE later compares nav_type.
        try{
            Intent intent = getIntent();
            nav_type = intent.getStringExtra("nav_type");
            sel_link_uid = intent.getStringExtra("link_uid");
        }catch (Exception e){
            nav_type = "none";
        }

        // The request is started last, after every view has been looked up, because the response
        // handler writes into those views.
        act_type = ACT_TYPE.get_tender_info;
        ProtocolSend(act_type);

    }

    @Override
    protected void onDestroy() {
        // The identity check means a newer instance that has already replaced mContext keeps its
        // reference when an older instance is destroyed.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    public void UI_UPDATE(){

        // Both the button and the panel appear only for the "my" navigation type in the client
        // app. Every other combination hides them with GONE, so they take no layout space.
        if(nav_type.equals("my") && MyApplication.app_type.equals("client")){
            bdng_in_list_btn.setVisibility(View.VISIBLE);
            zzim_cus_panel.setVisibility(View.VISIBLE);
        }else {
            bdng_in_list_btn.setVisibility(View.GONE);
            zzim_cus_panel.setVisibility(View.GONE);
        }

        // 남은 일수가 음수이면 마감 표시
        String d_day_text_val = "";
        // For example, d_day "3" shows "D-3", d_day "-1" shows the closed label, and a non-numeric
        // or empty d_day throws in parseInt, so the text stays empty.
        try {
            if (Integer.parseInt(dataBdngInfo.d_day) < 0) {
                d_day_text_val = "마감됨";
            } else {
                d_day_text_val = "D-" + dataBdngInfo.d_day;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        item_d_day_val.setText(d_day_text_val);
        item_title_val.setText(dataBdngInfo.tender_name);
        reg_date_info.setText(dataBdngInfo.reg_date + " " + dataBdngInfo.reg_time);
        tender_code_val.setText(dataBdngInfo.tender_code);
        // The category text is shown wrapped in parentheses, e.g. "abc" becomes "(abc)".
        place_cate_val.setText("(" + dataBdngInfo.place_cate_text + ")");

        // The "area" type makes onBindViewHolder read from A_tender_area1, which is the same list
        // passed here, so the row count and the bound rows agree.
        customAdapter = new CustomAdapter(this, R.layout.item_room_info, dataBdngInfo.A_tender_area1, "area");
        customAdapter.setHasStableIds(false);
        // These lists do not consume nested scrolling themselves, and with a fixed size, content
        // changes do not trigger a relayout of the RecyclerView's own bounds.
        list_room.setNestedScrollingEnabled(false);
        list_room.setHasFixedSize(true);
        // Room and construction lists are laid out in two columns. The image and interest lists
        // below use three.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        list_room.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration_room = new AdapterItemDecoration_2(this, 0, 15, 0, 0);
        // addItemDecoration stacks a new decoration on every call, so UI_UPDATE is expected to run
        // once per loaded record.
        list_room.addItemDecoration(itemDecoration_room);

        list_room.setAdapter(customAdapter);


        // Any type other than "area" makes the adapter bind from A_tender_area2.
        customAdapter_const = new CustomAdapter(this, R.layout.item_room_info, dataBdngInfo.A_tender_area2, "const");
        customAdapter_const.setHasStableIds(false);
        list_const.setNestedScrollingEnabled(false);
        list_const.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(this, 2);
        list_const.setLayoutManager(layoutManager1);
        RecyclerView.ItemDecoration itemDecoration1 = new AdapterItemDecoration_2(this, 0, 15, 0, 0);
        list_const.addItemDecoration(itemDecoration1);

        list_const.setAdapter(customAdapter_const);

        tot_const_size_val.setText(dataBdngInfo.tot_const_size_text);
        wish_const_price_val.setText(dataBdngInfo.wish_const_price);
        wish_const_date_val.setText(dataBdngInfo.wish_const_date_text);
        address_val.setText(dataBdngInfo.addr_text);
        estate_contract_flag_val.setText(dataBdngInfo.estate_contract_flag_text);
        living_flag_val.setText(dataBdngInfo.living_flag_text);
        ev_flag_val.setText(dataBdngInfo.ev_flag_text);

        // 현장이미지
        if(dataBdngInfo.A_spot_img.size() > 0){
            adapterSpotImg = new CustomAdapterImg(this, R.layout.item_img_v2, dataBdngInfo.A_spot_img, "spot_img_view");
            adapterSpotImg.setHasStableIds(false);
            listview_spot_img.setNestedScrollingEnabled(false);
            listview_spot_img.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManagerSpotImg = new GridLayoutManager(this, 3);
            listview_spot_img.setLayoutManager(layoutManagerSpotImg);
            RecyclerView.ItemDecoration itemDecorationSpotImg = new AdapterItemDecoration(this);
            listview_spot_img.addItemDecoration(itemDecorationSpotImg);
            listview_spot_img.setAdapter(adapterSpotImg);
        }

        memo_val.setText(dataBdngInfo.tender_memo);

        // Each of the three interest lists follows the same pattern as the image lists. They
        // differ only in the source list and in the type string handed to CustomAdapterZzim.
        if(dataBdngInfo.A_tender_inter_const.size() > 0) {
            adapterZzimCus = new CustomAdapterZzim(this, R.layout.item_sel_zzim, dataBdngInfo.A_tender_inter_const, "zzim_cus_view");
            adapterZzimCus.setHasStableIds(false);
            listview_zzim_cus.setNestedScrollingEnabled(false);
            listview_zzim_cus.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManagerZzimCus = new GridLayoutManager(this, 3);
            listview_zzim_cus.setLayoutManager(layoutManagerZzimCus);
            RecyclerView.ItemDecoration itemDecorationZzimCus = new AdapterItemDecoration(this);
            listview_zzim_cus.addItemDecoration(itemDecorationZzimCus);
            listview_zzim_cus.setAdapter(adapterZzimCus);
        }

        if(dataBdngInfo.A_tender_inter_const_ex.size() > 0) {
            adapterZzimSigong = new CustomAdapterZzim(this, R.layout.item_sel_zzim, dataBdngInfo.A_tender_inter_const_ex, "zzim_signg_view");
            adapterZzimSigong.setHasStableIds(false);
            listview_zzim_sigong.setNestedScrollingEnabled(false);
            listview_zzim_sigong.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManagerZzim_sg = new GridLayoutManager(this, 3);
            listview_zzim_sigong.setLayoutManager(layoutManagerZzim_sg);
            RecyclerView.ItemDecoration zzim_sg = new AdapterItemDecoration(this);
            listview_zzim_sigong.addItemDecoration(zzim_sg);
            listview_zzim_sigong.setAdapter(adapterZzimSigong);
        }
        if(dataBdngInfo.A_tender_inter_goods.size() > 0) {
            adapterZzimMat = new CustomAdapterZzim(this, R.layout.item_sel_zzim, dataBdngInfo.A_tender_inter_goods, "zzim_mat_view");
            adapterZzimMat.setHasStableIds(false);
            listview_zzim_mat.setNestedScrollingEnabled(false);
            listview_zzim_mat.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManagerZzim_mat = new GridLayoutManager(this, 3);
            listview_zzim_mat.setLayoutManager(layoutManagerZzim_mat);
            RecyclerView.ItemDecoration itemDecorationZzim_MAT = new AdapterItemDecoration(this);
            listview_zzim_mat.addItemDecoration(itemDecorationZzim_MAT);
            listview_zzim_mat.setAdapter(adapterZzimMat);
        }


        // 희망스타일 이미지
        if(dataBdngInfo.A_tender_wish_img.size() > 0){
            adapterhopeImg = new CustomAdapterImg(this, R.layout.item_img_v2, dataBdngInfo.A_tender_wish_img, "hope_img_view");
            adapterhopeImg.setHasStableIds(false);
            listview_hope_img.setNestedScrollingEnabled(false);
            listview_hope_img.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManagerHopeImg = new GridLayoutManager(this, 3);
            listview_hope_img.setLayoutManager(layoutManagerHopeImg);
            RecyclerView.ItemDecoration itemDecorationHopeImg = new AdapterItemDecoration(this);
            listview_hope_img.addItemDecoration(itemDecorationHopeImg);
            listview_hope_img.setAdapter(adapterhopeImg);
        }

    }
    /**
     * Runs only after a successful parse. Before that, the back button has a listener only if the
     * request failed.
     */
    public void CLICK_EVENT(){

        // Wired only here, after a successful parse, or in ProtocolSend's failure callback. The
        // button simply closes this screen.
        final ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // 입찰 목록 화면으로 이동
        bdng_in_list_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the parsed tender_uid under "link_uid", the same extra key this activity
                // reads in onCreate.
                Intent it = new Intent(Bdng_Detail.this, BdngInList.class);
                it.putExtra("link_uid",dataBdngInfo.tender_uid);
                startActivity(it);
            }
        });

    }

    /**
     * Grid adapter for the two text lists. The type string chooses which dataBdngInfo list
     * onBindViewHolder reads, while items supplies only the row count and ids.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private final int resource;
        private Context context;
        private ArrayList<Data_sel_filter> items;
        public String type = "";

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_sel_filter> items, String type) {
            this.resource = resource;
            this.context = context;
            this.items = items;
            this.type = type;
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(resource, parent, false);
            // Replaces the inflated root's layout params so each cell fills its grid column's
            // width and wraps its content's height.
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int POSITION) {
            Data_sel_filter datasel = null;


            // Rows are taken from dataBdngInfo rather than from items. UI_UPDATE passes those same
            // lists as items, which keeps positions within range.
            if(type.equals("area")){
                datasel = dataBdngInfo.A_tender_area1.get(POSITION);
            }else {
                datasel = dataBdngInfo.A_tender_area2.get(POSITION);
            }

            POS = POSITION;

            // Shows the entry's name field. For construction rows, HttpResult fills that field
            // from the server's "short_name" key.
            holder.item_room_info.setText(datasel.name);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Uses the entry's hash code as its id. RecyclerView consults item ids only when stable
         * ids are on, and UI_UPDATE turns them off.
         */
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_room_info;

            public ViewHolder(View itemView) {
                super(itemView);
                item_room_info = (TextView) itemView.findViewById(R.id.item_room_info);

            }
        }

    }

    public void ProtocolSend(final ACT_TYPE arrg_type){
        try{
            // Every request type goes to the same endpoint and is told apart by the act_type form
            // field.
            String postUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";

            MultipartBody.Builder postBody = new MultipartBody.Builder();
            // The debug flag field is added only when the device check is "Y". It carries "Y" or
            // "N" from the debug mode boolean.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                postBody.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            // These three fields are sent with every request, whatever its type.
            postBody.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (arrg_type){
                case get_tender_info:
                    // The dialog is shown only for this request type, so other types run without
                    // it.
                    customProgressDialog.show();

                    // The build() result here is discarded. The parts stay in the builder and are
                    // built again below. Setting FORM sends multipart/form-data instead of
                    // OkHttp's default multipart/mixed.
                    postBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", arrg_type.name())
                            .addFormDataPart("tender_uid", sel_link_uid)
                            .build();

                    break;
                default:break;
            }

            MultipartBody multipartBody = postBody.build();

            Request request = new Request.Builder()
                    .url(postUrl)
                    .post(multipartBody)
                    .build();

            // Logs the request body as text through the application's logger.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each call, with no HTTP cache and two-minute read and
            // write timeouts, which suits a slow server response.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();

            // enqueue returns at once and runs the callbacks on an OkHttp worker thread. View work
            // therefore has to be posted to the main looper.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    myApplication.Log_message("error","e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            final ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
                            back_btn.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The HTTP status code is not examined. string() reads the whole body and
                    // closes it, and the text goes to HttpResult still on the worker thread.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });

        }catch (Exception e){
            // An exception while building the request closes the dialog, so the screen is not left
            // blocked.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Called from the worker thread. Everything past logging runs inside the posted runnable, so
     * dataBdngInfo and the views are changed only on the main thread.
     */
    public void HttpResult(String result){
        myApplication.Log_message("http_result", result);

        final Handler handler = new Handler(Looper.getMainLooper());
        final String finalResult = result;
        // The runnable runs on the main looper after a 100 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject json = new JSONObject(finalResult);
                    switch (act_type){
                        case get_tender_info:
                            // A non-OK result only shows the server's err_msg as a toast, and
                            // parsing continues. If the body then has no "tender" object,
                            // getJSONObject throws and the catch below logs and closes the dialog,
                            // leaving the screen unfilled.
                            if (!json.getString("result").equals("OK")) {
                                myApplication.MakeToast(Bdng_Detail.this, json.getString("err_msg")).show();
                            }

                            JSONObject jsonImg = json.getJSONObject("tender");

                            // optString with an empty default lets any missing scalar key become
                            // an empty string instead of aborting the parse.
                            dataBdngInfo.tender_uid     = jsonImg.optString("tender_uid", "");
                            dataBdngInfo.reg_date       = jsonImg.optString("reg_date", "");
                            dataBdngInfo.reg_time       = jsonImg.optString("reg_time", "");
                            dataBdngInfo.reg_mem_uid    = jsonImg.optString("reg_mem_uid", "");
                            dataBdngInfo.tender_code    = jsonImg.optString("tender_code", "");
                            dataBdngInfo.tender_day_idx = jsonImg.optString("tender_day_idx", "");
                            dataBdngInfo.tender_name    = jsonImg.optString("tender_name", "");
                            dataBdngInfo.place_cate_1st = jsonImg.optString("place_cate_1st", "");
                            dataBdngInfo.place_cate_2nd = jsonImg.optString("place_cate_2nd", "");

                            dataBdngInfo.tot_const_size_py      = jsonImg.optString("tot_const_size_py", "");
                            dataBdngInfo.tot_const_size_m2      = jsonImg.optString("tot_const_size_m2", "");
                            dataBdngInfo.wish_const_price       = jsonImg.optString("wish_const_price", "");
                            dataBdngInfo.wish_const_price_py    = jsonImg.optString("wish_const_price_py", "");
                            dataBdngInfo.wish_const_price_m2    = jsonImg.optString("wish_const_price_m2", "");
                            dataBdngInfo.wish_const_sdate       = jsonImg.optString("wish_const_sdate", "");
                            dataBdngInfo.wish_const_edate       = jsonImg.optString("wish_const_edate", "");
                            dataBdngInfo.zonecode   = jsonImg.optString("zonecode", "");
                            dataBdngInfo.postcode   = jsonImg.optString("postcode", "");
                            dataBdngInfo.addr1      = jsonImg.optString("addr1", "");
                            dataBdngInfo.addr2      = jsonImg.optString("addr2", "");
                            dataBdngInfo.jibun_addr = jsonImg.optString("jibun_addr", "");
                            dataBdngInfo.sido_code  = jsonImg.optString("sido_code", "");
                            dataBdngInfo.gu_code    = jsonImg.optString("gu_code", "");
                            dataBdngInfo.dong_code  = jsonImg.optString("dong_code", "");
                            dataBdngInfo.lat        = jsonImg.optString("lat", "");
                            dataBdngInfo.lng        = jsonImg.optString("lng", "");

                            dataBdngInfo.estate_contract_flag = jsonImg.optString("estate_contract_flag", "");
                            dataBdngInfo.living_flag    = jsonImg.optString("living_flag", "");
                            dataBdngInfo.ev_flag        = jsonImg.optString("ev_flag", "");
                            dataBdngInfo.tender_memo    = jsonImg.optString("tender_memo", "");
                            dataBdngInfo.tender_status  = jsonImg.optString("tender_status", "");
                            dataBdngInfo.tender_status_date = jsonImg.optString("tender_status_date", "");
                            dataBdngInfo.tender_status_time = jsonImg.optString("tender_status_time", "");
                            dataBdngInfo.tender_status_mem_uid = jsonImg.optString("tender_status_mem_uid", "");
                            dataBdngInfo.tender_open_date = jsonImg.optString("tender_open_date", "");
                            dataBdngInfo.tender_sdate   = jsonImg.optString("tender_sdate", "");
                            dataBdngInfo.tender_edate   = jsonImg.optString("tender_edate", "");

                            dataBdngInfo.tender_chk_status = jsonImg.optString("tender_chk_status", "");
                            dataBdngInfo.tender_chk_status_date = jsonImg.optString("tender_chk_status_date", "");
                            dataBdngInfo.tender_chk_status_time = jsonImg.optString("tender_chk_status_time", "");
                            dataBdngInfo.tender_chk_status_mem_uid = jsonImg.optString("tender_chk_status_mem_uid", "");
                            dataBdngInfo.tender_mgr_uid = jsonImg.optString("tender_mgr_uid", "");
                            dataBdngInfo.mgr_memo       = jsonImg.optString("mgr_memo", "");
                            dataBdngInfo.contract_status = jsonImg.optString("contract_status", "");
                            dataBdngInfo.contract_tender_submit_uid = jsonImg.optString("contract_tender_submit_uid", "");
                            dataBdngInfo.contract_status_date = jsonImg.optString("contract_status_date", "");
                            dataBdngInfo.contract_status_time = jsonImg.optString("contract_status_time", "");
                            dataBdngInfo.contract_status_mem_uid = jsonImg.optString("contract_status_mem_uid", "");
                            dataBdngInfo.mod_date = jsonImg.optString("mod_date", "");
                            dataBdngInfo.mod_time = jsonImg.optString("mod_time", "");
                            dataBdngInfo.mod_mem_uid = jsonImg.optString("mod_mem_uid", "");
                            // UI_UPDATE parses this as an integer for the D-day label, so a
                            // missing key leaves that label empty.
                            dataBdngInfo.d_day = jsonImg.optString("d_day", "");
                            dataBdngInfo.tender_reg_mem_uid     = jsonImg.optString("tender_reg_mem_uid", "");
                            dataBdngInfo.tender_reg_mem_name    = jsonImg.optString("tender_reg_mem_name", "");
                            dataBdngInfo.tender_reg_mem_mobile  = jsonImg.optString("tender_reg_mem_mobile", "");
                            dataBdngInfo.tender_reg_mem_id      = jsonImg.optString("tender_reg_mem_id", "");


                            dataBdngInfo.mgr_name = jsonImg.optString("mgr_name", "");
                            dataBdngInfo.place_cate_1st_name = jsonImg.optString("place_cate_1st_name", "");
                            dataBdngInfo.place_cate_2nd_name = jsonImg.optString("place_cate_2nd_name", "");

                            dataBdngInfo.tot_const_size_text = jsonImg.optString("tot_const_size_text", "");
                            dataBdngInfo.wish_const_price_text = jsonImg.optString("wish_const_price_text", "");
                            dataBdngInfo.wish_const_date_text = jsonImg.optString("wish_const_date_text", "");
                            dataBdngInfo.addr_text = jsonImg.optString("addr_text", "");
                            dataBdngInfo.estate_contract_flag_text = jsonImg.optString("estate_contract_flag_text", "");
                            dataBdngInfo.living_flag_text = jsonImg.optString("living_flag_text", "");
                            dataBdngInfo.ev_flag_text = jsonImg.optString("ev_flag_text", "");
                            dataBdngInfo.place_cate_text = jsonImg.optString("place_cate_text", "");


                            // Unlike the scalar fields, each list key must be present as an array.
                            // Inside the entries, getString makes every listed key mandatory. A
                            // missing one throws, which skips the remaining lists as well as
                            // UI_UPDATE and CLICK_EVENT.
                            JSONArray jArray = jsonImg.getJSONArray("A_tender_area");
                            if (jArray.length() > 0) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject object     = jArray.getJSONObject(i);
                                    Data_sel_filter datajson = new Data_sel_filter();
                                    datajson.short_name = object.getString("space_name");
                                    datajson.key        = object.getString("tender_space_uid");
                                    // The displayed name comes from "space_name_text", while
                                    // "space_name" goes to short_name.
                                    datajson.name       = object.getString("space_name_text");

                                    dataBdngInfo.A_tender_area1.add(datajson);
                                }

                            }

                            JSONArray jArrayconst = jsonImg.getJSONArray("A_tender_const");
                            if (jArrayconst.length() > 0) {
                                for (int i = 0; i < jArrayconst.length(); i++) {
                                    JSONObject object     = jArrayconst.getJSONObject(i);
                                    Data_sel_filter datajson = new Data_sel_filter();
                                    // The keys map crosswise here: the server's "name" goes to
                                    // short_name and its "short_name" goes to name, which is the
                                    // field the adapter displays.
                                    datajson.short_name = object.getString("name");
                                    datajson.key        = object.getString("key");
                                    datajson.name       = object.getString("short_name");

                                    dataBdngInfo.A_tender_area2.add(datajson);
                                }
                            }

                            // 시공자등록
                            JSONArray jArrayZzimConst = jsonImg.getJSONArray("A_tender_inter_const");
                            if (jArrayZzimConst.length() > 0) {
                                for (int i = 0; i < jArrayZzimConst.length(); i++) {
                                    JSONObject object     = jArrayZzimConst.getJSONObject(i);
                                    Data_zzim datajson = new Data_zzim();
                                    datajson.uid = object.getString("tender_inter_link_uid");
                                    datajson.key = object.getString("tender_inter_link_uid");
                                    datajson.customer_name   = object.getString("customer_name");
                                    // The image URL is optional and stored in both img_url and
                                    // img_src. Absent, both become empty strings.
                                    datajson.img_url  = object.optString("img_url", "");
                                    datajson.img_src  = object.optString("img_url", "");
                                    dataBdngInfo.A_tender_inter_const.add(datajson);
                                }

                            }

                            // 시공팀등록
                            JSONArray jArray_sg = jsonImg.getJSONArray("A_tender_inter_const_ex");
                            if (jArray_sg.length() > 0) {

                                for (int i = 0; i < jArray_sg.length(); i++) {
                                    JSONObject object     = jArray_sg.getJSONObject(i);
                                    Data_zzim datajson = new Data_zzim();
                                    datajson.uid = object.getString("tender_inter_link_uid");
                                    datajson.key = object.getString("tender_inter_link_uid");
                                    datajson.const_ex_name = object.getString("const_ex_name");
                                    datajson.place_cate_1st_name  = object.getString("place_cate_1st_name");
                                    datajson.place_cate_2nd_name  = object.getString("place_cate_2nd_name");
                                    datajson.img_url  = object.optString("img_url", "");
                                    datajson.img_src  = object.optString("img_url", "");

                                    dataBdngInfo.A_tender_inter_const_ex.add(datajson);
                                }

                            }

                            // 자재등록
                            JSONArray jArray_am = jsonImg.getJSONArray("A_tender_inter_goods");
                            if (jArray_am.length() > 0) {

                                for (int i = 0; i < jArray_am.length(); i++) {
                                    JSONObject object     = jArray_am.getJSONObject(i);
                                    Data_zzim datajson = new Data_zzim();
                                    datajson.uid = object.getString("tender_inter_link_uid");
                                    datajson.key = object.getString("tender_inter_link_uid");
                                    datajson.goods_name = object.getString("goods_name");
                                    datajson.img_url  = object.optString("img_url", "");
                                    datajson.img_src  = object.optString("img_url", "");

                                    dataBdngInfo.A_tender_inter_goods.add(datajson);
                                }

                            }

                            // Spot images are read from the "A_stop_img" key into A_spot_img,
                            // which UI_UPDATE checks to decide whether the image grid is set up.
                            JSONArray jArray_spotImg = jsonImg.getJSONArray("A_stop_img");
                            if (jArray_spotImg.length() > 0) {
                                for (int i = 0; i < jArray_spotImg.length(); i++) {
                                    JSONObject object = jArray_spotImg.getJSONObject(i);
                                    // Each image object is constructed with its index in the JSON
                                    // array, so the first entry gets 0.
                                    DataImgpickv2 data_spot_img = new DataImgpickv2(i);
                                    data_spot_img.img_uid  = object.getString("uid");
                                    data_spot_img.src_path = object.optString("img_url", "");
                                    data_spot_img.file_name = object.getString("img_name");

                                    dataBdngInfo.A_spot_img.add(data_spot_img);
                                }
                            }

                            JSONArray jArray_hopeImg = jsonImg.getJSONArray("A_tender_wish_img");
                            if (jArray_hopeImg.length() > 0) {
                                for (int i = 0; i < jArray_hopeImg.length(); i++) {
                                    JSONObject object = jArray_hopeImg.getJSONObject(i);
                                    DataImgpickv2 data_hope_img = new DataImgpickv2(i);
                                    data_hope_img.img_uid  = object.getString("uid");
                                    data_hope_img.src_path = object.optString("img_url", "");
                                    data_hope_img.file_name = object.getString("img_name");

                                    dataBdngInfo.A_tender_wish_img.add(data_hope_img);
                                }
                            }

                            // UI_UPDATE runs only after every list has been filled, because it
                            // attaches adapters whose sizes come from those lists. CLICK_EVENT
                            // follows so the bid-list button gets its listener only after
                            // tender_uid is known.
                            UI_UPDATE();
                            CLICK_EVENT();

                      break;
                    }

                } catch (Exception e) {
                    // Any JSON error, or any exception from UI_UPDATE or CLICK_EVENT, ends up
                    // here, is logged, and closes the dialog.
                    myApplication.Log_message("Exception_result", e.toString());

                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                }
                // After a successful parse this closes the dialog. On the error path it has
                // already been closed, so the isShowing check makes this a no-op.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

}
