/*
 * Loads one tender's summary from a server and shows it on this screen. onCreate binds the views,
 * reads the nav_type and link_uid extras, and calls ProtocolSend with act_type set to
 * get_tender_summary. ProtocolSend posts a multipart form through OkHttp and passes the response
 * body to HttpResult. HttpResult parses the JSON on the main thread 100 ms later into the shared
 * dataBdngInfo and its lists, then calls UI_UPDATE to fill the text, icons and RecyclerViews and
 * CLICK_EVENT to wire the buttons. HttpResult switches on the act_type field rather than on
 * ProtocolSend's argument, so that field must be set before the reply arrives.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_bdng_info;
import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.data.Data_tender_area;
import com.lanvevan.interior_price.data.Data_tender_const;
import com.lanvevan.interior_price.data.Data_zzim;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2;
import com.lanvevan.interior_price.utility.CustomAdapterImg;
import com.lanvevan.interior_price.utility.CustomAdapterLikeGoods;
import com.lanvevan.interior_price.utility.CustomAdapterListConstEx;
import com.lanvevan.interior_price.utility.CustomAdapterZzim;
import com.lanvevan.interior_price.utility.CustomAdapterZzim_ConstEx;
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

public class Bdng_Detail_v2 extends Activity {

    /**
     * Static reference to the most recently created instance, assigned in onCreate, so other
     * classes can reach this activity as a Context without being handed one.
     */
    public static Context mContext;

    /**
     * Glide options built once in onCreate with disk caching turned off. UI_UPDATE applies them to
     * every icon load, so these images are neither written to nor read from Glide's disk cache.
     */
    RequestOptions options;
    /**
     * Progress dialog shared by ProtocolSend and HttpResult. It is shown when the summary request
     * is queued and dismissed on the failure, parse and success paths.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * Application object cast in onCreate. It supplies logging, toasts and the comStr formatting
     * used by UI_UPDATE.
     */
    MyApplication myApplication;
    public ArrayList<DataImgpickv2> listItem_spot_img = new ArrayList<>();
    /**
     * Adapters for the spot image grid and the wish image grid. UI_UPDATE creates each one only
     * when its image list has entries, so either field may stay null.
     */
    public CustomAdapterImg adapterSpotImg, adapterhopeImg ;
    /**
     * Header views, filled by UI_UPDATE from the parsed tender_info fields.
     */
    TextView tender_code, reg_date, tender_doing_status_name, tender_name ;
    ImageView tender_doing_status_icon ;

    /**
     * Detail text views. Each one receives a single dataBdngInfo string, or a combination of
     * several, in UI_UPDATE.
     */
    TextView esti_doing_cnt , const_size_title, addr1, wish_const_info, wish_const_date_info,
            place_cate_info, live_contract_type_name, estate_contract_flag_name, living_flag_name,
            ev_flag_name, mgr_memo, esti_done_cnt;

    ImageView place_cate_1st_icon ;
    /**
     * The seven lists on this screen. UI_UPDATE gives each list a layout manager and an adapter
     * only when its backing list in dataBdngInfo is non-empty, so an empty section renders no
     * rows.
     */
    public RecyclerView list_room, listview_spot_img, list_const, listview_hope_img,
            listview_zzim_cus, listview_zzim_sigong, listview_zzim_mat ;
    public CustomAdapterZzim_ConstEx adapterZzimSigong ;
    public CustomAdapterZzim adapterZzimCus ;
    /**
     * Adapter for the room/area grid. It is an inner class so that it can read this activity's
     * dataBdngInfo and POS.
     */
    public CustomAdapter customAdapter ;
    /**
     * Row that opens BdngInList. Its click listener is attached in CLICK_EVENT, so it does nothing
     * until a summary has been parsed.
     */
    RelativeLayout esti_detail_btn ;
    public CustomAdapterLikeGoods adapterLikeGoods ;

    public CustomAdapterListConstEx customAdapterListConstEx ;
    /**
     * zzim_cus_panel and tener_detail_btn are shown or hidden in UI_UPDATE: the first depends on
     * nav_type and app type, the second on whether the viewer registered the tender.
     */
    LinearLayout zzim_cus_panel, tener_detail_btn ;
    /**
     * Tender id taken from the link_uid intent extra. ProtocolSend sends it as the tender_uid form
     * field.
     */
    public String sel_link_uid ;

    /**
     * Sets up the screen and starts the only network call. Everything shown below the header waits
     * for HttpResult to run UI_UPDATE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.bdng_detail_v2);

        myApplication = (MyApplication)getApplication() ;

        // Assigned here so that the static mContext refers to this instance from its creation on.
        mContext = this ;
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background lets only the dialog's own content appear over the
        // screen.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT) );
        options = new RequestOptions();
        // Sets disk caching off on options itself; the returned value is not needed for the change
        // to apply.
        options.diskCacheStrategy(DiskCacheStrategy.NONE) ;

        tender_code = (TextView)findViewById(R.id.tender_code) ;
        reg_date = (TextView)findViewById(R.id.reg_date) ;

        tender_doing_status_icon = (ImageView) findViewById(R.id.tender_doing_status_icon) ;
        tender_doing_status_name = (TextView)findViewById(R.id.tender_doing_status_name) ;

        tender_name = (TextView)findViewById(R.id.tender_name) ;

        esti_doing_cnt = (TextView)findViewById(R.id.esti_doing_cnt) ;
        esti_done_cnt = (TextView)findViewById(R.id.esti_done_cnt) ;
        esti_detail_btn = (RelativeLayout)findViewById(R.id.esti_detail_btn) ;

        const_size_title = (TextView)findViewById(R.id.const_size_title) ;
        addr1 = (TextView)findViewById(R.id.addr1) ;
        wish_const_info = (TextView)findViewById(R.id.wish_const_info) ;
        wish_const_date_info = (TextView)findViewById(R.id.wish_const_date_info) ;

        place_cate_1st_icon = (ImageView)findViewById(R.id.place_cate_1st_icon) ;
        place_cate_info = (TextView)findViewById(R.id.place_cate_info) ;

        live_contract_type_name = (TextView)findViewById(R.id.live_contract_type_name) ;
        estate_contract_flag_name = (TextView)findViewById(R.id.estate_contract_flag_name) ;
        living_flag_name = (TextView)findViewById(R.id.living_flag_name) ;
        ev_flag_name = (TextView)findViewById(R.id.ev_flag_name) ;

        mgr_memo = (TextView)findViewById(R.id.mgr_memo) ;


        // The area grid uses the listview id and the construction grid uses listview_gong; the
        // other lists use ids that match their field names.
        list_room = (RecyclerView)findViewById(R.id.listview) ;
        list_const = (RecyclerView)findViewById(R.id.listview_gong) ;
        listview_zzim_cus = (RecyclerView)findViewById(R.id.listview_zzim_cus) ;
        listview_zzim_sigong = (RecyclerView)findViewById(R.id.listview_zzim_sigong) ;
        listview_zzim_mat = (RecyclerView)findViewById(R.id.listview_zzim_mat) ;
        listview_spot_img = (RecyclerView)findViewById(R.id.listview_spot_img) ;
        listview_hope_img = (RecyclerView)findViewById(R.id.listview_hope_img) ;
        zzim_cus_panel = (LinearLayout)findViewById(R.id.zzim_cus_panel) ;

        // The field name tener_detail_btn matches the layout id, so a rename has to be made in
        // both places.
        tener_detail_btn = (LinearLayout)findViewById(R.id.tener_detail_btn) ;

        // UI_UPDATE calls nav_type.equals, so the launching intent is expected to carry a nav_type
        // extra. Without it, UI_UPDATE throws inside HttpResult's try and the rest of the screen
        // is not filled.
        try {
            Intent intent = getIntent();
            nav_type = intent.getStringExtra("nav_type") ;
            sel_link_uid = intent.getStringExtra("link_uid") ;
        } catch (Exception e) {
            nav_type = "none" ;
        }

        // The assignment inside the argument stores get_tender_summary in act_type, which
        // HttpResult later switches on when the reply comes back.
        ProtocolSend(act_type = ACT_TYPE.get_tender_summary);
    }

    /**
     * Single holder for the parsed tender, shared by HttpResult, UI_UPDATE and CustomAdapter.
     * HttpResult only adds to its lists and never clears them, so each list accumulates rows from
     * every summary response this instance handles.
     */
    public Data_bdng_info dataBdngInfo = new Data_bdng_info();
    /**
     * Copies dataBdngInfo into the views. It runs on the main thread from HttpResult, after every
     * field and list has been parsed.
     */
    public void UI_UPDATE () {

        // The interested-contractor panel appears only when the screen was opened with nav_type
        // "my" and the app runs as the client type; in every other case it is removed from layout
        // with GONE.
        if(nav_type.equals("my") && MyApplication.app_type.equals("client")) {
            zzim_cus_panel.setVisibility(View.VISIBLE) ;
        } else {
            zzim_cus_panel.setVisibility(View.GONE) ;
        }

        // The detail button is visible only when the logged-in member's uid equals the tender's
        // reg_mem_uid from tender_info.
        if(MyApplication.dataMemInfo.mem_uid.equals(dataBdngInfo.reg_mem_uid)) {
            tener_detail_btn.setVisibility(View.VISIBLE) ;
        } else {
            tener_detail_btn.setVisibility(View.GONE) ;
        }

        tender_code.setText(dataBdngInfo.tender_code);

        // Joins a fixed label, the registration date and the time with spaces. For example, date
        // 2020-01-02 and time 10:00 display after the label as "2020-01-02 10:00".
        reg_date.setText("등록일 " + dataBdngInfo.reg_date + " " + dataBdngInfo.reg_time);

        // The status icon is loaded from the URL string in tender_doing_status_icon with a
        // cross-fade and the no-disk-cache options.
        Glide.with(this).load(dataBdngInfo.tender_doing_status_icon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(tender_doing_status_icon) ;

        tender_doing_status_name.setText(dataBdngInfo.tender_doing_status_name) ;

        tender_name.setText(dataBdngInfo.tender_name) ;

        // Whatever comStr returns for each count string is wrapped in parentheses, so a returned 3
        // shows as (3).
        esti_doing_cnt.setText("(" + myApplication.comStr(dataBdngInfo.esti_doing_cnt)+")") ;
        esti_done_cnt.setText("("+myApplication.comStr(dataBdngInfo.esti_done_cnt)+")") ;

        const_size_title.setText(dataBdngInfo.const_size_title) ;
        addr1.setText(dataBdngInfo.addr1) ;
        // Shows the total wish price and the per-py price separated by a slash and a label. A
        // reply without wish_const_price gets "0" from its parse default, so with an empty per-py
        // value the line reads "0 / 평당 ".
        wish_const_info.setText(dataBdngInfo.wish_const_price + " / 평당 " + dataBdngInfo.wish_const_price_py ) ;
        // Short start and end dates joined by a tilde, for example 01.02~03.04. Both are empty
        // when the server omits them, which leaves just "~".
        wish_const_date_info.setText(dataBdngInfo.wish_const_sdate_short+"~"+dataBdngInfo.wish_const_edate_short) ;

        // Only the three codes checked here select a bundled icon. Any other place_cate_1st value,
        // including the empty parse default, leaves place_cate_1st_icon as the layout defines it.
        if(dataBdngInfo.place_cate_1st.equals("588")) {
            Glide.with(this).load(R.drawable.icon_img01)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options).into(place_cate_1st_icon);
        } else if(dataBdngInfo.place_cate_1st.equals("590")) {
            Glide.with(this).load(R.drawable.icon_img02)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options).into(place_cate_1st_icon);
        } else if(dataBdngInfo.place_cate_1st.equals("591")) {
            Glide.with(this).load(R.drawable.icon_img03)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options).into(place_cate_1st_icon);
        }

        // Category names are joined with " | ", for example "A | B".
        place_cate_info.setText(dataBdngInfo.place_cate_1st_name + " | " +
                dataBdngInfo.place_cate_2nd_name);

        live_contract_type_name.setText(dataBdngInfo.live_contract_type_name);
        estate_contract_flag_name.setText(dataBdngInfo.estate_contract_flag_name);
        living_flag_name.setText(dataBdngInfo.living_flag_name);
        ev_flag_name.setText(dataBdngInfo.ev_flag_name);

        mgr_memo.setText(dataBdngInfo.mgr_memo);

        // Two-column grid of areas. The list passed here is the one CustomAdapter.onBindViewHolder
        // reads directly, so positions and item count stay in step.
        if(dataBdngInfo.A_tender_area_v2.size() > 0 ) {
            customAdapter = new CustomAdapter(this, R.layout.item_room_info, dataBdngInfo.A_tender_area_v2, "area") ;
            customAdapter.setHasStableIds(false);
            list_room.setNestedScrollingEnabled(false); // 스크롤 방지용
            list_room.setHasFixedSize(true);
            // Two spans, so the areas flow left to right in pairs and an odd count leaves the last
            // row half filled.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            list_room.setLayoutManager(gridLayoutManager);
            list_room.addItemDecoration(new AdapterItemDecoration_2(this, 0, 15, 0, 0));
            list_room.setAdapter(customAdapter);
        }

        // Construction items reuse the area cell layout item_room_info in a two-column grid, bound
        // by CustomAdapterListConstEx.
        if (dataBdngInfo.A_tender_const.size() > 0 ) {
            customAdapterListConstEx = new CustomAdapterListConstEx(this, R.layout.item_room_info, dataBdngInfo.A_tender_const) ;
            customAdapterListConstEx.setHasStableIds(false);
            list_const.setNestedScrollingEnabled(false); // 스크롤 방지용
            list_const.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            list_const.setLayoutManager(gridLayoutManager);
            list_const.addItemDecoration(new AdapterItemDecoration_2(this, 0, 15, 0, 0));
            list_const.setAdapter(customAdapterListConstEx);
        }

        // Spot images go in a three-column grid. The mode string "spot_img_view" given to
        // CustomAdapterImg distinguishes this grid from the wish image grid below, which uses the
        // same adapter class.
        if (dataBdngInfo.A_spot_img.size() > 0 ) {
            adapterSpotImg = new CustomAdapterImg(this, R.layout.item_img_v2, dataBdngInfo.A_spot_img, "spot_img_view") ;
            adapterSpotImg.setHasStableIds(false);
            listview_spot_img.setNestedScrollingEnabled(false); // 스크롤 방지용
            listview_spot_img.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            listview_spot_img.setLayoutManager(gridLayoutManager);
            listview_spot_img.addItemDecoration(new AdapterItemDecoration(this));
            listview_spot_img.setAdapter(adapterSpotImg);
        }

        // The interested-contractor grid is filled whenever data exists, even if zzim_cus_panel
        // was hidden above, so visibility alone decides whether it is seen.
        if (dataBdngInfo.A_tender_inter_const.size() > 0 ) {
            adapterZzimCus = new CustomAdapterZzim(this, R.layout.item_sel_zzim, dataBdngInfo.A_tender_inter_const, "zzim_cus_view") ;
            adapterZzimCus.setHasStableIds(false);
            listview_zzim_cus.setNestedScrollingEnabled(false); // 스크롤 방지용
            listview_zzim_cus.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            listview_zzim_cus.setLayoutManager(gridLayoutManager);
            listview_zzim_cus.addItemDecoration(new AdapterItemDecoration(this));
            listview_zzim_cus.setAdapter(adapterZzimCus);
        }

        // Saved contractor examples use a vertical LinearLayoutManager and get no item decoration,
        // unlike the grids.
        if (dataBdngInfo.A_tender_inter_const_ex.size() > 0 ) {
            adapterZzimSigong = new CustomAdapterZzim_ConstEx(this, R.layout.item_zzim_const_ex_v2, dataBdngInfo.A_tender_inter_const_ex) ;
            adapterZzimSigong.setHasStableIds(false);
            listview_zzim_sigong.setNestedScrollingEnabled(false); // 스크롤 방지용
            listview_zzim_sigong.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            listview_zzim_sigong.setLayoutManager(linearLayoutManager);
            listview_zzim_sigong.setAdapter(adapterZzimSigong);
        }

        // Liked goods are shown as a vertical list of small goods cells.
        if (dataBdngInfo.A_tender_inter_goods_v2.size() > 0 ) {
            adapterLikeGoods = new CustomAdapterLikeGoods(this, R.layout.item_goods_small_type, dataBdngInfo.A_tender_inter_goods_v2) ;
            adapterLikeGoods.setHasStableIds(false);
            listview_zzim_mat.setNestedScrollingEnabled(false); // 스크롤 방지용
            listview_zzim_mat.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            listview_zzim_mat.setLayoutManager(linearLayoutManager);
            listview_zzim_mat.setAdapter(adapterLikeGoods);
        }

        // Wish images go in a three-column grid using the "hope_img_view" mode.
        if (dataBdngInfo.A_tender_wish_img.size() > 0 ) {
            adapterhopeImg = new CustomAdapterImg(this, R.layout.item_img_v2, dataBdngInfo.A_tender_wish_img, "hope_img_view") ;
            adapterhopeImg.setHasStableIds(false);
            listview_hope_img.setNestedScrollingEnabled(false); // 스크롤 방지용
            listview_hope_img.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            listview_hope_img.setLayoutManager(gridLayoutManager);
            listview_hope_img.addItemDecoration(new AdapterItemDecoration(this));
            listview_hope_img.setAdapter(adapterhopeImg);
        }

    }

    /**
     * Attaches the click handlers. HttpResult calls it only after UI_UPDATE succeeds, so a failed
     * or unparseable reply leaves the back button and the estimate row without listeners.
     */
    public void CLICK_EVENT () {
        // back_btn is looked up here rather than in onCreate because this method is the only place
        // it is used.
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn) ;
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever activity is below it on the back
                // stack.
                finish();
            }
        });

        esti_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes tender_uid from the parsed response, not sel_link_uid, so BdngInList
                // receives the id the server returned.
                Intent intent = new Intent(Bdng_Detail_v2.this, BdngInList.class) ;
                intent.putExtra("link_uid", dataBdngInfo.tender_uid);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds Data_tender_area rows into the cells of the area grid. Each cell shows the space name
     * and size text, plus a dot tinted with the area's color.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * Holds the mode string passed by the caller; UI_UPDATE passes "area".
         */
        public String type = "" ;

        private ArrayList<Data_tender_area> items;
        @AnyRes
        private final int resource;
        private Context context;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_tender_area> items, String type) {
            this.resource = resource;
            this.context = context ;
            this.items = items;
            this.type = type ;
        }


        /**
         * Returns the item's hashCode as its id. UI_UPDATE calls setHasStableIds(false), so
         * RecyclerView does not depend on these ids being unique or stable.
         */
        @Override
        public long getItemId(int i) {
            Data_tender_area item = items.get(i);
            return item.hashCode();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(resource, parent,false);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new ViewHolder(view);
        }

        /**
         * Caches the cell's text view and color dot so binding does not search the view tree each
         * time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_room_info ;
            ImageView item_dot ;

            public ViewHolder(View view) {
                super(view);
                item_room_info = (TextView)itemView.findViewById(R.id.item_room_info) ;
                item_dot = (ImageView)itemView.findViewById(R.id.item_dot) ;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            Data_tender_area dataTenderArea = dataBdngInfo.A_tender_area_v2.get(position);
            // Records the last bound position in the activity field POS; every bind overwrites it.
            POS = position;

            // The name and size are put on two lines, for example "Room" and "10py".
            holder.item_room_info.setText(dataTenderArea.space_name + "\n" + dataTenderArea.space_size_str) ;
            // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise, or StringIndexOutOfBoundsException for the ""
            // default when color_hex is missing; such a value clears the tint.
            try {
                holder.item_dot.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataTenderArea.color_hex))) ;
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                holder.item_dot.setBackgroundTintList(null);
            }

        }

        @Override
        public int getItemCount() {
            // The item count comes from the list given to the constructor. This is why it must
            // match the list read in onBindViewHolder.
            return items.size();
        }
    }


    /**
     * Position of the most recently bound area cell, written by CustomAdapter.onBindViewHolder.
     */
    public int POS ;
    /**
     * Starts empty and is replaced in onCreate by the nav_type extra, or by "none" if reading the
     * intent throws.
     */
    public String nav_type = "" ;

    /**
     * Builds and sends a multipart POST for the given action. The reply is handled asynchronously
     * in HttpResult, and network failures are handled in onFailure.
     */
    public void ProtocolSend(ACT_TYPE actType) {
        try {

            // Each action goes to the same script under the app base URL; the act_type form field
            // tells the server which action is requested.
            String urlAddress = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug flag field is added only on devices where AT_DEVICE_CHK is "Y", and
            // carries Y or N from AT_DEBUG_MODE.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug",
                        MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }

            // These three fields identify the device, app type and platform on every request,
            // whatever the action.
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            // Only get_tender_summary has a case. Any other action is sent with just the common
            // fields, shows no progress dialog, and keeps MultipartBody's default mixed type
            // instead of form type.
            switch (actType) {
                case get_tender_summary:
                    // The dialog is shown before the request is queued. It is dismissed at the end
                    // of HttpResult's runnable, in onFailure, or by the catch at the bottom of this
                    // method.
                    customProgressDialog.show();
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", actType.name())
                            .addFormDataPart("tender_uid", sel_link_uid)
                            .build();
                    break;
            }

            // The body is built here from the builder after the switch has added its fields.
            MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(urlAddress)
                    .post(requestBody)
                    .build();

            // Logs the class name together with the request body as text.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each call, with no response cache and two-minute read and
            // write timeouts; the connect timeout keeps OkHttp's default.
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.cache(null);
            // 읽기 타임아웃 시간 설정
            httpBuilder.readTimeout(2, TimeUnit.MINUTES);
            // 쓰기 타임아웃 시간 설정
            httpBuilder.writeTimeout(2, TimeUnit.MINUTES);
            // 빌더 완료
            OkHttpClient okHttpClient = httpBuilder.build();
            // enqueue runs the call on an OkHttp worker thread, so neither callback may touch
            // views directly; both hand their work to the main looper.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is logged, then the dialog is closed and a toast shown on
                    // the main thread. HttpResult is not called from here.
                    myApplication.Log_message("error", "e : " + e +
                            "\n" +
                            "\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            // The network error toast is shown on the main thread, and only after
                            // the dialog is closed.
                            myApplication.MakeToast(Bdng_Detail_v2.this, "네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as a string on the worker thread. The HTTP status is
                    // not checked, so any body is passed on, and text that is not a JSON object
                    // fails HttpResult's parse and is only logged.
                    String strJSON = response.body().string();
                    HttpResult(strJSON);
                }
            });
        } catch (Exception e) {
            // Anything thrown while building or queueing the request is logged and the dialog is
            // closed; no toast is shown on this path.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Receives the raw body on OkHttp's thread, logs it, and defers all parsing and view work to
     * the main thread after a 100 ms delay. The parse follows the action stored in act_type.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result) ;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() { // 화면 UI 를 담당하는 메인스레드에서 실행한다.
            @Override
            public void run() { // 0.1초 딜레이를 준 후 보여준다.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (act_type) {
                        case get_tender_summary:
                            // A result other than OK shows the server's err_msg, but parsing
                            // continues below. If err_msg is absent, getString throws and the
                            // catch skips the rest.
                            if(!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(Bdng_Detail_v2.this, jsonObject.getString("err_msg")).show();
                            }
                            // tender_info is required: getJSONObject throws when it is missing or
                            // not an object, and the catch then skips every later step.
                            JSONObject tender_info = jsonObject.getJSONObject("tender_info") ;

                            // 프로젝트 기본 정보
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
                            dataBdngInfo.wish_const_price = tender_info.optString("wish_const_price", "0"); // wish_const_price 0이 기본값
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

                            //관리자 문의관련 정보
                            // 물건 담당자 정보
                            dataBdngInfo.tender_reg_mem_uid = tender_info.optString("tender_reg_mem_uid", "");
                            dataBdngInfo.tender_reg_mem_name = tender_info.optString("tender_reg_mem_name", "");
                            dataBdngInfo.tender_reg_mem_mobile = tender_info.optString("tender_reg_mem_mobile", "");
                            dataBdngInfo.tender_reg_mem_id = tender_info.optString("tender_reg_mem_id", "");

                            // 물건 관리자 정보
                            dataBdngInfo.mgr_name = tender_info.optString("mgr_name", "");
                            dataBdngInfo.mgr_mobile = tender_info.optString("mgr_mobile", "");

                            // 여기서부터는 실제로 화면에서 보여주기용으로 쓰이는 가공된 데이터들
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
                            dataBdngInfo.esti_doing_cnt = tender_info.optString("esti_doing_cnt", "");
                            dataBdngInfo.esti_done_cnt = tender_info.optString("esti_done_cnt", "");
                            dataBdngInfo.const_size_title = tender_info.optString("const_size_title", "");

                            // 공간정보
                            JSONArray A_tender_area = jsonObject.getJSONArray("A_tender_area");
                            // getJSONArray throws when A_tender_area is absent. Each of the seven
                            // arrays in this block must be present, or the catch runs and
                            // UI_UPDATE and CLICK_EVENT are skipped.
                            if (A_tender_area.length() > 0) {
                                // getJSONObject throws if an element is not an object, which
                                // abandons the parse of every later array.
                                for (int i = 0; i < A_tender_area.length(); i++) {
                                    JSONObject j = A_tender_area.getJSONObject(i);

                                    Data_tender_area data = new Data_tender_area();
                                    data.tender_space_uid = j.optString("tender_space_uid", "");
                                    data.reg_date = j.optString("reg_date", "");
                                    data.reg_time = j.optString("reg_time", "");
                                    data.reg_mem_uid = j.optString("reg_mem_uid", "");
                                    data.tender_uid = j.optString("tender_uid", "");
                                    data.space_uid = j.optString("space_uid", "");
                                    data.space_size_py = j.optString("space_size_py", "");
                                    data.space_size_m2 = j.optString("space_size_m2", "");
                                    data.mod_date = j.optString("mod_date", "");
                                    data.mod_time = j.optString("mod_time", "");
                                    data.mod_mem_uid = j.optString("mod_mem_uid", "");
                                    data.space_name = j.optString("space_name", "");
                                    // color_hex feeds the dot tint in CustomAdapter. A value that
                                    // parseColor rejects clears the tint instead of failing the
                                    // bind.
                                    data.color_hex = j.optString("color_hex", "");
                                    data.rate = j.optString("rate", "");
                                    data.space_size_str = j.optString("space_size_str", "");

                                    // Rows are appended in array order, which is the order shown
                                    // in the two-column grid.
                                    dataBdngInfo.A_tender_area_v2.add(data);
                                }
                            }

                            // 공사정보
                            JSONArray A_tender_const = jsonObject.getJSONArray("A_tender_const");
                            if (A_tender_const.length() > 0) {
                                for (int i = 0; i < A_tender_const.length(); i++) {
                                    JSONObject j = A_tender_const.getJSONObject(i);

                                    Data_tender_const data = new Data_tender_const();
                                    data.tender_const_uid = j.optString("tender_const_uid", "");
                                    data.reg_date = j.optString("reg_date", "");
                                    data.reg_time = j.optString("reg_time", "");
                                    data.reg_mem_uid = j.optString("reg_mem_uid", "");
                                    data.tender_uid = j.optString("tender_uid", "");
                                    data.const_uid = j.optString("const_uid", "");
                                    data.const_name = j.optString("const_name", "");
                                    data.cfg_index = j.optString("cfg_index", "");

                                    dataBdngInfo.A_tender_const.add(data);
                                }
                            }

                            // 시공자등록 (the zzim_cus_panel list)
                            JSONArray A_tender_inter_const = jsonObject.getJSONArray("A_tender_inter_const");
                            for (int i = 0; i < A_tender_inter_const.length(); i++) {
                                JSONObject j = A_tender_inter_const.getJSONObject(i);
                                Data_zzim data = new Data_zzim();
                                // The link uid becomes the generic uid and customer_name the
                                // display name. img_url is copied into both image fields the
                                // adapter may read.
                                data.uid = j.optString("tender_inter_link_uid", "");
                                data.name = j.optString("customer_name", "");
                                data.img_url = j.optString("img_url", "");
                                data.img_src = j.optString("img_url", "");
                                dataBdngInfo.A_tender_inter_const.add(data);
                            }

                            // 시공사담기
                            JSONArray A_tender_inter_const_ex = jsonObject.getJSONArray("A_tender_inter_const_ex");
                            if (A_tender_inter_const_ex.length() > 0) {
                                for (int i = 0; i < A_tender_inter_const_ex.length(); i++) {
                                    JSONObject j = A_tender_inter_const_ex.getJSONObject(i);

                                    Data_zzim data = new Data_zzim();
                                    data.tender_inter_link_uid = j.optString("tender_inter_link_uid", "");
                                    data.reg_date = j.optString("reg_date", "");
                                    data.reg_time = j.optString("reg_time", "");
                                    data.reg_mem_uid = j.optString("reg_mem_uid", "");
                                    data.tender_uid = j.optString("tender_uid", "");
                                    data.link_type = j.optString("link_type", "");
                                    data.link_uid = j.optString("link_uid", "");
                                    data.prj_uid = j.optString("prj_uid", "");
                                    data.const_ex_name = j.optString("const_ex_name", "");
                                    data.const_ex_uid = j.optString("const_ex_uid", "");
                                    data.const_ex_type = j.optString("const_ex_type", "");
                                    data.place_cate_1st = j.optString("place_cate_1st", "");
                                    data.place_cate_2nd = j.optString("place_cate_2nd", "");
                                    data.customer_name = j.optString("customer_name", "");
                                    data.place_cate_1st_name = j.optString("place_cate_1st_name", "");
                                    data.place_cate_2nd_name = j.optString("place_cate_2nd_name", "");
                                    data.main_img = j.optString("main_img", "");
                                    // main_img is copied into img_src as well, so image code that
                                    // reads img_src sees the main image.
                                    data.img_src = j.optString("main_img", "");
                                    data.place_cate_1st_icon = j.optString("place_cate_1st_icon", "");
                                    data.icon_class1 = j.optString("icon_class1", "");
                                    data.icon_class2 = j.optString("icon_class2", "");

                                    dataBdngInfo.A_tender_inter_const_ex.add(data);
                                }
                            }

                            // 좋아요한 상품(찜한상품)
                            JSONArray A_tender_inter_goods = jsonObject.getJSONArray("A_tender_inter_goods");
                            // Logs only the element count of the goods array, as an error-level
                            // entry.
                            Log.e("A_tender_inter_goods", "size: " + A_tender_inter_goods.length());
                            if (A_tender_inter_goods.length() > 0) {
                                for (int i = 0; i < A_tender_inter_goods.length(); i++) {
                                    JSONObject j = A_tender_inter_goods.getJSONObject(i);

                                    // Each goods field is copied by the key of the same name, so a
                                    // key the server renames silently becomes the empty default.
                                    Data_goods data = new Data_goods();

                                    // tender_goods_inter 관련
                                    data.tender_inter_link_uid = j.optString("tender_inter_link_uid", "");
                                    data.reg_date = j.optString("reg_date", "");
                                    data.reg_time = j.optString("reg_time", "");
                                    data.reg_mem_uid = j.optString("reg_mem_uid", "");
                                    data.tender_uid = j.optString("tender_uid", "");
                                    data.link_type = j.optString("link_type", "");
                                    data.link_uid = j.optString("link_uid", "");

                                    // 자재상품 관련
                                    data.goods_uid = j.optString("goods_uid", "");
                                    data.mama_flag = j.optString("mama_flag", "");
                                    data.mama_goods_uid = j.optString("mama_goods_uid", "");
                                    data.customer_uid = j.optString("customer_uid", "");
                                    data.certi_flag = j.optString("certi_flag", "");
                                    data.certi_date = j.optString("certi_date", "");
                                    data.certi_time = j.optString("certi_time", "");
                                    data.certi_mem_uid = j.optString("certi_mem_uid", "");
                                    data.sel_start_date = j.optString("sel_start_date", "");
                                    data.cate_1st_uid = j.optString("cate_1st_uid", "");
                                    data.cate_2nd_uid = j.optString("cate_2nd_uid", "");
                                    data.color = j.optString("color", "");
                                    data.pack_type_uid = j.optString("pack_type_uid", "");
                                    data.pack_in_cnt = j.optString("pack_in_cnt", "");
                                    data.pack_in_cnt_unit_uid = j.optString("pack_in_cnt_unit_uid", "");
                                    data.pack_const_size = j.optString("pack_const_size", "");
                                    data.pack_const_size_unit_uid = j.optString("pack_const_size_unit_uid", "");
                                    data.spec_1 = j.optString("spec_1", "");
                                    data.spec_2 = j.optString("spec_2", "");
                                    data.spec_3 = j.optString("spec_3", "");
                                    data.spec_4 = j.optString("spec_4", "");
                                    data.goods_mgr_name = j.optString("goods_mgr_name", "");
                                    data.goods_mgr_mobile = j.optString("goods_mgr_mobile", "");
                                    data.goods_mgr_phone = j.optString("goods_mgr_phone", "");
                                    data.price = j.optString("price", "");
                                    data.const_cate_uid = j.optString("const_cate_uid", "");
                                    data.goods_type = j.optString("goods_type", "");
                                    data.goods_cnt = j.optString("goods_cnt", "");
                                    data.goods_name = j.optString("goods_name", "");
                                    data.sc_code = j.optString("sc_code", "");
                                    data.sc_code_head = j.optString("sc_code_head", "");
                                    data.sc_code_idx = j.optString("sc_code_idx", "");
                                    data.sc_code_uid = j.optString("sc_code_uid", "");
                                    data.make_nation_uid = j.optString("make_nation_uid", "");
                                    data.goods_code = j.optString("goods_code", "");
                                    data.model_name = j.optString("model_name", "");
                                    data.maker_uid = j.optString("maker_uid", "");
                                    data.brand_uid = j.optString("brand_uid", "");
                                    data.deli_type = j.optString("deli_type", "");


                                    data.sold_out_flag = j.optString("sold_out_flag", "");
                                    data.list_view_flag = j.optString("list_view_flag", "");
                                    data.client_price = j.optString("client_price", "");
                                    data.star_price = j.optString("star_price", "");
                                    data.avg_client_price = j.optString("avg_client_price", "");
                                    data.avg_star_price = j.optString("avg_star_price", "");
                                    data.price_gap = j.optString("price_gap", "");
                                    data.price_gap_rate = j.optString("price_gap_rate", "");
                                    data.com_price_gap_rate = j.optString("com_price_gap_rate", "");
                                    data.com_price_gap = j.optString("com_price_gap", "");
                                    data.com_price = j.optString("com_price", "");
                                    data.margin_rate_set = j.optString("margin_rate_set", "");
                                    data.margin_rate_round_set = j.optString("margin_rate_round_set", "");
                                    data.margin_rate = j.optString("margin_rate", "");
                                    data.margin_price = j.optString("margin_price", "");
                                    data.add_margin_price = j.optString("add_margin_price", "");
                                    data.unit_price = j.optString("unit_price", "");
                                    data.unit_size_uid = j.optString("unit_size_uid", "");
                                    data.aj_flag = j.optString("aj_flag", "");
                                    data.const_able_flag = j.optString("const_able_flag", "");
                                    data.const_price = j.optString("const_price", "");
                                    data.const_price_unit = j.optString("const_price_unit", "");
                                    data.client_const_price = j.optString("client_const_price", "");
                                    data.star_const_price = j.optString("star_const_price", "");
                                    data.client_part_price = j.optString("client_part_price", "");
                                    data.star_part_price = j.optString("star_part_price", "");
                                    data.avg_client_const_sum_price = j.optString("avg_client_const_sum_price", "");
                                    data.avg_star_const_sum_price = j.optString("avg_star_const_sum_price", "");
                                    data.avg_client_const_cnt_sum_price = j.optString("avg_client_const_cnt_sum_price", "");
                                    data.avg_star_const_cnt_sum_price = j.optString("avg_star_const_cnt_sum_price", "");
                                    data.avg_client_const_size_sum_price = j.optString("avg_client_const_size_sum_price", "");
                                    data.avg_star_const_size_sum_price = j.optString("avg_star_const_size_sum_price", "");
                                    data.client_const_sum_price = j.optString("client_const_sum_price", "");
                                    data.star_const_sum_price = j.optString("star_const_sum_price", "");
                                    data.client_const_unit_sum_price = j.optString("client_const_unit_sum_price", "");
                                    data.star_const_unit_sum_price = j.optString("star_const_unit_sum_price", "");
                                    data.const_price_gap = j.optString("const_price_gap", "");
                                    data.const_price_gap_rate = j.optString("const_price_gap_rate", "");
                                    data.const_margin_rate_set = j.optString("const_margin_rate_set", "");
                                    data.const_margin_rate_round_set = j.optString("const_margin_rate_round_set", "");
                                    data.const_margin_rate = j.optString("const_margin_rate", "");
                                    data.const_margin_price = j.optString("const_margin_price", "");
                                    data.const_add_margin_price = j.optString("const_add_margin_price", "");
                                    data.const_unit_price = j.optString("const_unit_price", "");
                                    data.unit_avg_price = j.optString("unit_avg_price", "");
                                    data.pack_const_price = j.optString("pack_const_price", "");
                                    data.work_mgr_mem_name = j.optString("work_mgr_mem_name", "");
                                    data.work_mgr_mem_phone = j.optString("work_mgr_mem_phone", "");
                                    data.out_date = j.optString("out_date", "");
                                    data.option_use_flag = j.optString("option_use_flag", "");
                                    data.option_group_cnt = j.optString("option_group_cnt", "");
                                    data.memo = j.optString("memo", "");
                                    data.return_area_uid = j.optString("return_area_uid", "");
                                    data.return_memo = j.optString("return_memo", "");
                                    data.as_memo = j.optString("as_memo", "");
                                    data.view_cnt = j.optString("view_cnt", "");


                                    data.mod_date = j.optString("mod_date", "");
                                    data.mod_time = j.optString("mod_time", "");
                                    data.mod_mem_uid = j.optString("mod_mem_uid", "");
                                    data.cate_1st_name = j.optString("cate_1st_name", "");
                                    data.cate_2nd_name = j.optString("cate_2nd_name", "");
                                    data.maker_name = j.optString("maker_name", "");
                                    data.list_img_url = j.optString("list_img_url", "");


                                    dataBdngInfo.A_tender_inter_goods_v2.add(data);
                                }
                            }

                            // 현장이미지
                            JSONArray A_spot_img = jsonObject.getJSONArray("A_spot_img");
                            if (A_spot_img.length() > 0) {
                                for (int i = 0; i < A_spot_img.length(); i++) {
                                    JSONObject j = A_spot_img.getJSONObject(i);

                                    // Each image object receives its index i in the array as its
                                    // constructor argument.
                                    DataImgpickv2 data = new DataImgpickv2(i) ;

                                    data.img_uid = j.optString("uid", "");
                                    data.src_path = j.optString("img_url", "");
                                    data.file_name = j.optString("file_name", "");

                                    dataBdngInfo.A_spot_img.add(data);
                                }
                            }


                            // 원하는이미지
                            JSONArray A_tender_wish_img = jsonObject.getJSONArray("A_tender_wish_img");
                            if (A_tender_wish_img.length() > 0) {
                                for (int i = 0; i < A_tender_wish_img.length(); i++) {
                                    JSONObject j = A_tender_wish_img.getJSONObject(i);

                                    DataImgpickv2 data = new DataImgpickv2(i) ;

                                    data.img_uid = j.optString("uid", "");
                                    data.src_path = j.optString("img_url", "");
                                    data.file_name = j.optString("file_name", "");

                                    dataBdngInfo.A_tender_wish_img.add(data);
                                }
                            }

                            // 데이터 세팅이후 데이터 화면 출력(UI 모두 업데이트)
                            UI_UPDATE() ;

                            // 클릭이벤트 구현
                            CLICK_EVENT() ;

                            break;
                    }
                } catch (Exception e) {
                    // Any exception in the parse is logged as text. Fields and rows stored before
                    // the failure stay in dataBdngInfo, but the views are not updated.
                    myApplication.Log_message("Exception_result", e.toString()) ;
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // The dialog is closed on every pass through this runnable; the isShowing check
                // avoids a second dismiss after the catch has already closed it.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    /**
     * Actions that ProtocolSend can send. Only get_tender_summary has request fields in
     * ProtocolSend and a parse branch in HttpResult.
     */
    public enum ACT_TYPE {
        get_const_ex_space_img,
        get_tender_summary
    }
    /**
     * Action of the request in flight, set in onCreate through ProtocolSend's argument and read by
     * HttpResult's switch; if it is null when the reply is parsed, that switch throws and the
     * catch logs it.
     */
    public ACT_TYPE act_type;
}
