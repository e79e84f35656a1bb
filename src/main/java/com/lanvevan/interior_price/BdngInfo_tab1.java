/*
 * Shows a paged list of tender records in a RecyclerView inside a view inflated from
 * bdng_info_tab1, for the host screen BdngInfoMain. The constructor requests page 1 through
 * ProtocolSend, which posts a multipart form with OkHttp. The reply goes to HttpResult, which
 * parses rows into listItem on the main thread, builds the adapter on page 1 and refreshes it
 * after that. Reaching the bottom of the list asks for the next page; UPDATING guards this,
 * Last_ListIndex bounds it, and releasePaging rolls a failed page back. BdngInfoMain.mContext must
 * already hold the BdngInfoMain instance, whose progress dialog is dismissed after each request.
 */
package com.lanvevan.interior_price;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.lanvevan.interior_price.data.Data_bdng_info;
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
 * A plain object, not a View or Fragment: it owns the inflated in_layout and the paging state, and
 * every callback reaches the screen through the static BdngInfoMain.mContext.
 */
public class BdngInfo_tab1 {

    /**
     * Taken from the host in the constructor and used for logging, toasts and the comStr text
     * conversion of prices and totals.
     */
    MyApplication myApplication;

    public LinearLayout in_layout;
    /**
     * The initializer casts BdngInfoMain.mContext, so that must already be a BdngInfoMain; the
     * constructor then replaces this inflater with the one from LAYOUT_INFLATER_SERVICE.
     */
    public LayoutInflater Inflater = ((BdngInfoMain) BdngInfoMain.mContext).getLayoutInflater();

    public RecyclerView list;
    public CustomAdapter customAdapter;
    /**
     * Also reset to 0 by Remove_list.
     */
    public int POS;
    /**
     * One-based page number sent as the page form field; the scroll listener raises it before a
     * request, and releasePaging lowers it again if that request fails.
     */
    public int Now_ListIndex = 1;
    /**
     * Holds total_page from the latest OK reply that had rows. It starts at 0, so before page 1
     * arrives the check (Now_ListIndex+1) <= Last_ListIndex, here 2 <= 0, blocks any further
     * request; with total_page 3, pages 2 and 3 can follow.
     */
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;
    /**
     * Shared by reference with the adapter's items, so rows appended here show after a notify call
     * without handing the list over again.
     */
    public ArrayList<Data_bdng_info> listItem = new ArrayList<>();
    /**
     * Read and written only on the main thread: by the scroll listener, by the HttpResult runnable
     * and by releasePaging, which is reached only through the main looper.
     */
    public boolean UPDATING = false;
    LinearLayoutManager manager;
    /**
     * The constant's name() is sent as the act_type form field, so it has to match the action name
     * the server expects.
     */
    public enum ACT_TYPE {get_my_tender_list}
    /**
     * HttpResult switches on this field as it stands when its delayed runnable runs, not on the
     * value that was passed to ProtocolSend.
     */
    public ACT_TYPE act_type;
    /**
     * Set from total_cnt through comStr on each OK reply that has rows.
     */
    public String tot_item_cnt;

    /**
     * Inflates the tab layout, finds the RecyclerView, runs the two empty hooks and requests page
     * 1; the list has no adapter until that reply arrives with rows.
     */
    public BdngInfo_tab1(){

        // link
        Inflater = (LayoutInflater) BdngInfoMain.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once here, so the host must have set its myApplication field before this object is
        // built.
        myApplication = ((BdngInfoMain) BdngInfoMain.mContext).myApplication;
        // Inflated with a null parent, so the layout parameters on the XML root are not applied
        // here.
        in_layout = (LinearLayout) Inflater.inflate(R.layout.bdng_info_tab1, null);
        list = (RecyclerView) in_layout.findViewById(R.id.listview);

        UI_UPDATE();
        CLICK_EVENT();

        // 기본 데이터 요청
        act_type = ACT_TYPE.get_my_tender_list;
        // UPDATING is still false here, so if this first request fails, releasePaging leaves
        // Now_ListIndex at 1 rather than lowering it to 0.
        ProtocolSend(act_type);
    }
    /**
     * Appends five blank rows and builds the adapter over them; Make_item replaces any earlier
     * adapter, layout manager and scroll listener.
     */
    public void addPlaceholderRows() {
        for( int i =0; i< 5; i++){
            listItem.add(new Data_bdng_info());
        }
        Make_item();
    }
    public void UI_UPDATE() {

    }

    public void CLICK_EVENT() {

    }

    /**
     * Empties the shared list and resets paging so that the next load starts from page 1.
     * Last_ListIndex of 1 blocks next-page requests until a reply sets the real total, since 2 <=
     * 1 is false. The existing adapter is kept and told the data changed, and UPDATING is left as
     * it is.
     */
    public void Remove_list() {
        listItem.clear();

        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        if(customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    public void Refresh() {
        // Posted to the list, so the notify runs in a later main-thread message rather than inside
        // the current one.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // With rows, the whole list is redrawn, which covers both a first page and
                    // appended pages; with no rows the range call inserts zero items. Any
                    // exception, such as customAdapter still being null before Make_item has run,
                    // is dropped.
                    if (listItem.size() > 0) {
                        customAdapter.notifyDataSetChanged();
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns early on an empty list, so a page-1 reply with no rows leaves the RecyclerView
     * without an adapter and without the scroll listener. Otherwise each call builds a new adapter
     * over listItem itself and a fresh LinearLayoutManager.
     */
    public void Make_item() {

        if(listItem != null && listItem.size() <= 0) {
            return;
        } else {
            customAdapter = new CustomAdapter(BdngInfoMain.mContext, R.layout.item_bdng_info_tab1_v2, listItem);
            customAdapter.setHasStableIds(false);
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(false);
            manager = new LinearLayoutManager(BdngInfoMain.mContext);
            list.setLayoutManager(manager);
            list.setAdapter(customAdapter);
        }

        // scroll Listener: load the next page when the bottom is reached
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The list must not scroll further down; a first page that fits on one screen
                // also triggers the next page when the user drags it.
                if (!list.canScrollVertically(1)) {
                    if( (Now_ListIndex+1) <= Last_ListIndex ) {
                        // UPDATING blocks a second request while a page is in flight. It is
                        // cleared after a page with at least one row is parsed, or after a failed
                        // call or an error result. An empty page leaves it true, and no further
                        // page is requested.
                        if(!UPDATING) {
                            UPDATING = true;
                            // Raised before the request so that ProtocolSend sends the new page:
                            // with Now 1 and Last 3 this sends page 2, and page 4 is never
                            // requested because 4 <= 3 fails.
                            Now_ListIndex = Now_ListIndex + 1;
                            act_type = ACT_TYPE.get_my_tender_list;
                            ProtocolSend(act_type);
                        }
                    }
                }
            }
        });

    }


    /**
     * Builds a multipart POST with the device fields plus the action and page, then enqueues it;
     * the method returns at once and the reply arrives on an OkHttp background thread.
     */
    public void ProtocolSend(final ACT_TYPE act_type_send) {
        try {
            String AJAX_PROTOCOL_URL;


            // Set before the switch, so the request has a URL whichever branch runs.
            AJAX_PROTOCOL_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug part is added only when AT_DEVICE_CHK is exactly "Y", and it then carries
            // Y or N from AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID).addFormDataPart("app_type", MyApplication.app_type).addFormDataPart("os_type","aos");

            switch (act_type_send) {
                case get_my_tender_list:
                    AJAX_PROTOCOL_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
                    // Parts added here stay on the shared builder, so finalbody below also carries
                    // act_type, page and the FORM type.
                    MultipartBody body1_2 = builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_send.name())
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .build();
                    break;
            }

            // Built after the switch so it holds every part added above, device fields first.
            MultipartBody finalbody = builder.build();

            final Request request = new Request.Builder()
                    .url(AJAX_PROTOCOL_URL)
                    .post(finalbody)
                    .build();


            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            // A new client for each call, with no response cache and two-minute read and write
            // timeouts; the connect timeout keeps the library default.
            final OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            builder1.cache(null);
            builder1.readTimeout(2, TimeUnit.MINUTES);
            builder1.writeTimeout(2, TimeUnit.MINUTES);


            builder1.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is logged, then paging is released and the progress
                    // dialog dismissed on the main thread.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            releasePaging();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Whatever the status code, the whole body is read here on OkHttp's thread and
                    // handed to HttpResult; a body that is not JSON ends in HttpResult's exception
                    // handler.
                    final String result = response.body().string();

                    HttpResult(result);


                }
            });


        } catch (Exception e) {
            // Reached if building or sending the request throws; paging is not released here, so
            // UPDATING and Now_ListIndex keep the values the scroll listener set.
            Log.e("JSONException", "JSONException : " + e.toString());
            ((BdngInfoMain) BdngInfoMain.mContext).customProgressDialog.dismiss();

        }
    }

    /**
     * Undoes a page request that failed or got an error result. It lowers Now_ListIndex only when
     * a next-page request was in flight, so a failed page 3 (Now raised from 2 to 3) goes back to
     * 2, and the next bottom scroll asks for 3 again. It then dismisses the progress dialog if it
     * is showing.
     */
    private void releasePaging() {
        if (UPDATING) {
            Now_ListIndex = Now_ListIndex - 1;
            UPDATING = false;
        }
        if(((BdngInfoMain) BdngInfoMain.mContext).customProgressDialog.isShowing()) {
            ((BdngInfoMain) BdngInfoMain.mContext).customProgressDialog.dismiss();
        }
    }

    /**
     * Called on OkHttp's thread. It logs the raw text, then moves all parsing and list changes to
     * the main thread after a 100 ms delay, so listItem and the adapter are only touched there.
     */
    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (act_type) {
                        case get_my_tender_list:
                            // getString throws if result is missing; that lands in the catch
                            // below, which dismisses the dialog but does not release paging.
                            if (jsonObject.getString("result").equals("OK")) {
                                JSONArray A_tender_list = jsonObject.getJSONArray("A_tender_list");
                                if (A_tender_list.length() > 0) {
                                    for (int i = 0; i < A_tender_list.length(); i++) {
                                        // Rows are appended one at a time, so if a later row fails
                                        // to parse, the earlier rows stay in listItem without a
                                        // refresh.
                                        JSONObject data = A_tender_list.getJSONObject(i);
                                        Data_bdng_info info = new Data_bdng_info();

                                        // Each key missing from a row falls back to the default
                                        // given beside it, mostly an empty string.
                                        info.tender_uid = data.optString("tender_uid", "");
                                        info.reg_date = data.optString("reg_date", "");
                                        info.reg_time = data.optString("reg_time", "");
                                        info.reg_mem_uid = data.optString("reg_mem_uid", "");
                                        info.tender_code = data.optString("tender_code", "");
                                        info.tender_day_idx = data.optString("tender_day_idx", "");
                                        info.tender_name = data.optString("tender_name", "");
                                        info.place_cate_1st = data.optString("place_cate_1st", "");
                                        info.place_cate_2nd = data.optString("place_cate_2nd", "");
                                        info.tot_const_size_py = data.optString("tot_const_size_py", "");
                                        info.tot_const_size_m2 = data.optString("tot_const_size_m2", "");
                                        info.wish_const_price = data.optString("wish_const_price", "");
                                        info.wish_const_price_py = data.optString("wish_const_price_py", "");
                                        info.wish_const_price_m2 = data.optString("wish_const_price_m2", "");
                                        info.wish_const_sdate = data.optString("wish_const_sdate", "");
                                        info.wish_const_edate = data.optString("wish_const_edate", "");
                                        info.zonecode = data.optString("zonecode", "");
                                        info.postcode = data.optString("postcode", "");
                                        info.addr1 = data.optString("addr1", "");
                                        info.addr2 = data.optString("addr2", "");
                                        info.jibun_addr = data.optString("jibun_addr", "");
                                        info.sido_code = data.optString("sido_code", "");
                                        info.gu_code = data.optString("gu_code", "");
                                        info.dong_code = data.optString("dong_code", "");
                                        info.lat = data.optString("lat", "");
                                        info.lng = data.optString("lng", "");
                                        info.estate_contract_flag = data.optString("estate_contract_flag", "");
                                        info.living_flag = data.optString("living_flag", "");
                                        info.ev_flag = data.optString("ev_flag", "");
                                        info.tender_memo = data.optString("tender_memo", "");
                                        info.tender_status = data.optString("tender_status", "");
                                        info.tender_status_date = data.optString("tender_status_date", "");
                                        info.tender_status_time = data.optString("tender_status_time", "");
                                        info.tender_status_mem_uid = data.optString("tender_status_mem_uid", "");
                                        info.tender_open_date = data.optString("tender_open_date", "");
                                        info.tender_sdate = data.optString("tender_sdate", "");
                                        info.tender_edate = data.optString("tender_edate", "");
                                        info.tender_chk_status = data.optString("tender_chk_status", "");
                                        info.tender_chk_status_date = data.optString("tender_chk_status_date", "");
                                        info.tender_chk_status_time = data.optString("tender_chk_status_time", "");
                                        info.tender_chk_status_mem_uid = data.optString("tender_chk_status_mem_uid", "");
                                        info.tender_mgr_uid = data.optString("tender_mgr_uid", "");
                                        info.mgr_memo = data.optString("mgr_memo", "");
                                        info.contract_status = data.optString("contract_status", "");
                                        info.contract_tender_submit_uid = data.optString("contract_tender_submit_uid", "");
                                        info.contract_status_date = data.optString("contract_status_date", "");
                                        info.contract_status_time = data.optString("contract_status_time", "");
                                        info.contract_status_mem_uid = data.optString("contract_status_mem_uid", "");
                                        info.mod_date = data.optString("mod_date", "");
                                        info.mod_time = data.optString("mod_time", "");
                                        info.mod_mem_uid = data.optString("mod_mem_uid", "");
                                        info.tender_reg_mem_uid = data.optString("tender_reg_mem_uid", "");
                                        info.tender_reg_mem_name = data.optString("tender_reg_mem_name", "");
                                        info.tender_reg_mem_mobile = data.optString("tender_reg_mem_mobile", "");
                                        info.tender_reg_mem_id = data.optString("tender_reg_mem_id", "");
                                        info.mgr_name = data.optString("mgr_name", "");
                                        info.place_cate_1st_name = data.optString("place_cate_1st_name", "");
                                        info.place_cate_2nd_name = data.optString("place_cate_2nd_name", "");
                                        info.tender_submit_cnt = data.optString("tender_submit_cnt", "");
                                        info.const_size_py = data.optString("const_size_py", "");
                                        info.const_size_m2 = data.optString("const_size_m2", "");
                                        info.const_price = data.optString("const_price", "");
                                        info.const_price_py = data.optString("const_price_py", "");
                                        info.const_sdate = data.optString("const_sdate", "");
                                        info.const_edate = data.optString("const_edate", "");
                                        info.esti_doing_cnt = data.optString("esti_doing_cnt", "0");
                                        info.esti_done_cnt = data.optString("esti_done_cnt", "0");
                                        // The two size keys are read a second time with a "0"
                                        // fallback, and this later read is the one kept, so a
                                        // missing tot_const_size_py shows as 0 rather than empty.
                                        info.tot_const_size_py = data.optString("tot_const_size_py", "0");
                                        info.tot_const_size_m2 = data.optString("tot_const_size_m2", "0");
                                        info.tender_status_name = data.optString("tender_status_name", "0");
                                        // A missing status color becomes "0", which
                                        // Color.parseColor rejects, so such a row is shown with
                                        // its tint cleared.
                                        info.tender_status_color = data.optString("tender_status_color", "0");
                                        listItem.add(info);
                                    }
                                    // Page 1 builds the adapter and scroll listener; later pages
                                    // only notify, since the adapter already holds listItem by
                                    // reference.
                                    if (Now_ListIndex == 1) {
                                        Make_item();
                                        Refresh();
                                    } else {
                                        Refresh();
                                    }
                                    // Set after the rows are added. A total_page that is not an
                                    // integer throws here, after the rows are in the list, and the
                                    // UPDATING reset below is then skipped.
                                    Last_ListIndex = Integer.parseInt(jsonObject.getString("total_page"));
                                    tot_item_cnt = myApplication.comStr(jsonObject.getString("total_cnt"));
                                    UPDATING = false;
                                }
                            } else {
                                // On an error result paging is released and the progress dialog
                                // dismissed before returning.
                                myApplication.MakeToast(BdngInfoMain.mContext, jsonObject.getString("err_msg")).show();
                                // UPDATING is still true at this point only for a next-page
                                // request, so a failed page 1 keeps Now_ListIndex at 1.
                                releasePaging();
                                return;
                            }
                            break;
                    }


                } catch (Exception e) {
                    // An exception only logs and dismisses the dialog; UPDATING and Now_ListIndex
                    // stay as they were.
                    myApplication.Log_message("Exception_result", e.toString());
                    if(((BdngInfoMain) BdngInfoMain.mContext).customProgressDialog.isShowing()) {
                        ((BdngInfoMain) BdngInfoMain.mContext).customProgressDialog.dismiss();
                    }
                }
                // Reached after the switch for OK replies, with or without rows; the error branch
                // has already returned after releasePaging dismissed the dialog.
                if(((BdngInfoMain) BdngInfoMain.mContext).customProgressDialog.isShowing()) {
                    ((BdngInfoMain) BdngInfoMain.mContext).customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    /**
     * Binds each row of the tender list and opens a detail screen or a bid list screen from its
     * two buttons; when Make_item builds it, items is the same ArrayList as listItem.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private Context context;
        private final int resource;
        private ArrayList<Data_bdng_info> items;
        RequestOptions options;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_bdng_info> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;

            // Asks Glide to choose its AUTOMATIC disk cache strategy for the category icons loaded
            // in onBindViewHolder.
            this.options = new RequestOptions();
            this.options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the XML root's layout parameters, so full width
            // and wrapped height are set explicitly on the next line.
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Reads listItem rather than items; the two are one list when the adapter comes from
            // Make_item.
            final Data_bdng_info data = listItem.get(position);
            // POS keeps the last bound position.
            POS = position;
            holder.item_tender_name.setText(data.tender_name);
            // Date and time are joined with one space, and an empty time leaves a trailing space.
            holder.item_reg_date.setText(data.reg_date + " " + data.reg_time);
            // Only these three codes set an icon. For any other code the icon is cleared, so a
            // recycled holder does not keep the icon it last showed.
            if(data.place_cate_1st.equals("588")) {
                Glide.with(context).load(R.drawable.icon_img01).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_icon);
            } else if(data.place_cate_1st.equals("590")) {
                Glide.with(context).load(R.drawable.icon_img02).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_icon);
            } else if(data.place_cate_1st.equals("591")) {
                Glide.with(context).load(R.drawable.icon_img03).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_icon);
            } else {
                Glide.with(context).clear(holder.item_place_cate_icon);
            }
            holder.item_place_cate_info.setText(data.place_cate_1st_name + "-" + data.place_cate_2nd_name);
            // With tot_const_size_py "32" and tot_const_size_m2 "105.8" this gives 32평(105.8, then
            // the R.string.m2 text, then a closing bracket.
            holder.item_size_info.setText(data.tot_const_size_py + "평(" + data.tot_const_size_m2 + context.getResources().getString(R.string.m2) + ")");
            holder.item_price_info.setText(myApplication.comStr(data.const_price) + " / 평당 "+ myApplication.comStr(data.const_price_py));
            holder.item_wish_date_info.setText(data.wish_const_sdate + "~" + data.wish_const_edate);
            holder.item_addr_info.setText(data.addr1 + " " + data.addr2);
            // The done and doing counts show 0 when their keys were missing from the reply,
            // because of the "0" fallback used when parsing.
            holder.item_ins_done_cnt.setText(data.esti_done_cnt);
            holder.item_ins_doing_cnt.setText(data.esti_doing_cnt);
            // tender_status_color goes straight to Color.parseColor, which accepts forms like
            // "#RRGGBB" and throws IllegalArgumentException for anything it cannot parse, or
            // StringIndexOutOfBoundsException for ""; such a value clears the tint.
            try {
                holder.item_tender_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.tender_status_color)));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                holder.item_tender_status.setBackgroundTintList(null);
            }
            holder.item_tender_status.setText(data.tender_status_name);
            // Listeners are set again on every bind, so a recycled holder opens the row it now
            // shows; each listener captures that row's data.
            holder.item_bdng_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this tender by tender_uid and passes nav_type
                    // "my" along with it.
                    Intent intent_detail = new Intent(context, Bdng_Detail_v2.class);
                    intent_detail.putExtra("link_uid", data.tender_uid);
                    intent_detail.putExtra("nav_type", "my");
                    context.startActivity(intent_detail);
                }
            });
            holder.item_bdng_ins_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the bid list screen, keyed by the same tender_uid as the detail
                    // button.
                    Intent intent = new Intent(context, BdngInList.class);
                    intent.putExtra("link_uid", data.tender_uid);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Appends one row to the shared list and redraws every row.
         */
        public void addItem(Data_bdng_info item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends all the given rows to the existing list rather than replacing it, then redraws
         * every row.
         */
        public void setItems(ArrayList<Data_bdng_info> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * RecyclerView consults this only when stable ids are on, and Make_item turns them off.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }


        private void setFadeAnimation(View view) {
        }

        /**
         * Views are looked up once when the holder is created, so onBindViewHolder only sets their
         * content and listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_tender_name;
            TextView item_reg_date;
            ImageView item_place_cate_icon;
            TextView item_place_cate_info;
            TextView item_size_info;
            TextView item_price_info;
            TextView item_wish_date_info;
            TextView item_addr_info;
            TextView item_ins_doing_cnt;
            TextView item_ins_done_cnt;
            LinearLayout item_bdng_detail_btn;
            LinearLayout item_bdng_ins_list_btn;
            TextView item_tender_status;

            public ViewHolder(View itemView) {
                super(itemView);

                item_tender_name = (TextView) itemView.findViewById(R.id.item_tender_name);
                item_reg_date = (TextView) itemView.findViewById(R.id.item_reg_date);
                item_place_cate_icon = (ImageView) itemView.findViewById(R.id.item_place_cate_icon);
                item_place_cate_info = (TextView) itemView.findViewById(R.id.item_place_cate_info);
                item_size_info = (TextView) itemView.findViewById(R.id.item_size_info);
                item_price_info = (TextView) itemView.findViewById(R.id.item_price_info);
                item_wish_date_info = (TextView) itemView.findViewById(R.id.item_wish_date_info);
                item_addr_info = (TextView) itemView.findViewById(R.id.item_addr_info);
                item_ins_doing_cnt = (TextView) itemView.findViewById(R.id.item_ins_doing_cnt);
                item_ins_done_cnt = (TextView) itemView.findViewById(R.id.item_ins_done_cnt);
                item_bdng_detail_btn = (LinearLayout) itemView.findViewById(R.id.item_bdng_detail_btn);
                item_bdng_ins_list_btn = (LinearLayout) itemView.findViewById(R.id.item_bdng_ins_list_btn);
                item_tender_status = (TextView) itemView.findViewById(R.id.item_tender_status);
            }
        }
    }
}
