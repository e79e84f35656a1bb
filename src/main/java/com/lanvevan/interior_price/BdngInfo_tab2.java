/*
 * Shows a paged list of contract records in a RecyclerView, inside a layout inflated from the
 * activity held in BdngInfoMain.mContext. The constructor requests page 1. ProtocolSend posts a
 * multipart form with the page number, and HttpResult parses A_contract_info on the main thread
 * into listItem, building the adapter for page 1 and refreshing it for later pages. A scroll
 * listener requests the next page when the list reaches its bottom; UPDATING guards it and
 * total_page bounds it. Remove_list resets paging and bumps listGeneration, so replies and
 * failures from earlier requests are ignored.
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
 * 낙찰 정보
 */
public class BdngInfo_tab2 {
    /**
     * RecyclerView found in the inflated layout; Make_item gives it its adapter, layout manager
     * and scroll listener.
     */
    public RecyclerView list;
    /**
     * Created only by Make_item, so it stays null until a page with at least one record arrives;
     * Refresh swallows the exception that a null adapter would raise.
     */
    public BdngInfo_tab2.CustomAdapter customAdapter;
    MyApplication myApplication;
    /**
     * Evaluated before the constructor body, which then replaces it with the system inflater
     * service; both need BdngInfoMain.mContext to already hold a BdngInfoMain, or the cast throws.
     */
    public LayoutInflater Inflater = ((BdngInfoMain)BdngInfoMain.mContext).getLayoutInflater();
    /**
     * Backing list shared with CustomAdapter, which receives this same reference; HttpResult
     * appends to it and Remove_list clears it, so the adapter sees both changes.
     */
    public ArrayList<Data_bdng_info> listItem = new ArrayList<>();


    /**
     * Only get_contract_list exists, so ProtocolSend and HttpResult each have one real case.
     */
    public enum ACT_TYPE {
        get_contract_list
    }

    /**
     * HttpResult reads this field when the response arrives, not a per-request copy, so the
     * parsing branch follows whatever value it holds at that moment.
     */
    public ACT_TYPE act_type;

    /**
     * Root view of the tab, inflated in the constructor with no parent; list is looked up inside
     * it.
     */
    public LinearLayout in_layout;
    /**
     * Only Now_ListIndex starts at 1; Last_ListIndex starts at 0, so the scroll check
     * (Now_ListIndex + 1) <= Last_ListIndex is 2 <= 0 and no page can load until total_page
     * arrives. Example: with total_page 3 the listener fetches pages 2 and 3, then 4 <= 3 stops
     * it.
     */
    public int Last_ListIndex, Now_ListIndex = 1;
    public int POS = 0;
    public boolean LastTalkVisibleFlag = false;
    /**
     * True while a next-page request is outstanding; the page 1 request sent from the constructor
     * never sets it.
     */
    public boolean UPDATING = false;
    /**
     * Incremented by Remove_list. Each request captures it at send time, and a response or failure
     * whose captured value differs is ignored, so a reply from before a reset cannot append stale
     * rows or lower the fresh page index.
     */
    private int listGeneration = 0;

    /**
     * Builds the tab's view and sends the page 1 request at once; UI_UPDATE and CLICK_EVENT run
     * first but have empty bodies.
     */
    public BdngInfo_tab2() {
        Inflater = (LayoutInflater) ((BdngInfoMain)BdngInfoMain.mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myApplication = ((BdngInfoMain)BdngInfoMain.mContext).myApplication;
        in_layout = (LinearLayout)Inflater.inflate(R.layout.bdng_info_tab2, null);

        list = in_layout.findViewById(R.id.listview);

        UI_UPDATE();
        CLICK_EVENT();

        act_type = ACT_TYPE.get_contract_list;
        // Now_ListIndex is 1 here, so this asks for the first page; HttpResult calls Make_item
        // once rows arrive.
        ProtocolSend(act_type);

    }

    /**
     * Appends two records that carry only item_type "1" and "2", with every other field left at
     * its Data_bdng_info default. It then builds the adapter; Make_item does not return early
     * because the list is no longer empty.
     */
    public void addPlaceholderRows(){
        Data_bdng_info item1 = new Data_bdng_info();
        item1.item_type = "1";
        listItem.add(item1);

        Data_bdng_info item2 = new Data_bdng_info();
        item2.item_type = "2";
        listItem.add(item2);

        Make_item();
    }

    /**
     * Resets paging to page 1 and empties the list in place; the adapter keeps its reference to
     * the same list, so notifying it is enough to show an empty list.
     */
    public void Remove_list() {
        // Must happen before any new request, so that replies still in flight carry an older
        // generation and are dropped.
        listGeneration++;
        UPDATING = false;
        listItem.clear();
        // With Last_ListIndex at 1, the scroll check is 2 <= 1 and fails, so nothing more loads
        // until a new response supplies total_page.
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        if(customAdapter!=null)
            customAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the adapter notification onto the RecyclerView's message queue, so it runs on the main
     * thread after pending layout; any exception it raises, including one from a null adapter, is
     * swallowed.
     */
    public void Refresh(){
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listItem.size() > 0)
                        customAdapter.notifyDataSetChanged();
                    else
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                }catch (Exception e){}
            }
        });
    }

    public void UI_UPDATE(){

    }

    public void CLICK_EVENT(){

    }

    LinearLayoutManager manager;
    /**
     * Creates a new adapter and a new layout manager on each call and attaches them to list; with
     * an empty list it returns without touching list, leaving customAdapter as it was.
     */
    public void Make_item(){
        if(listItem != null) {
            if (listItem.size() <= 0)
                return;
        }

        customAdapter = new BdngInfo_tab2.CustomAdapter(BdngInfoMain.mContext, R.layout.item_bdng_info_tab2_v2, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(BdngInfoMain.mContext);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
        // setOnScrollListener holds a single listener, so calling Make_item again replaces the
        // previous listener instead of adding a second one.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // load the next page once the bottom of the list is reached
                if (!list.canScrollVertically(1)) {
                    if ((Now_ListIndex + 1) <= Last_ListIndex) {
                        if (!UPDATING) {
                            // Set before sending so repeated scroll-state callbacks don't queue
                            // the same page twice; it is cleared after a response with a
                            // non-empty A_contract_info or after a failed request.
                            UPDATING = true;
                            // Incremented before sending because ProtocolSend reads Now_ListIndex
                            // into the page field; onFailure undoes the increment if the request
                            // fails.
                            Now_ListIndex++;
                            act_type = ACT_TYPE.get_contract_list;
                            ProtocolSend(act_type);
                        }
                    }
                }
            }

        });
    }

    /**
     * Builds the multipart form, logs it and enqueues it asynchronously; the reply reaches
     * HttpResult together with the generation captured at send time.
     */
    public void ProtocolSend(final ACT_TYPE act_obj) {
        try {
            String reqUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // AT_app_debug is sent only when AT_DEVICE_CHK is "Y"; its value then follows
            // AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                if (MyApplication.AT_DEBUG_MODE)
                    builder.addFormDataPart("AT_app_debug", "Y");
                else
                    builder.addFormDataPart("AT_app_debug", "N");
            }

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (act_obj) {
                case get_contract_list:
                    // Sets the form type and adds act_type and page to the shared builder. The
                    // body returned by this build call is not kept; the body that is sent is built
                    // from the same builder below, so it still includes these parts.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_obj.name())
                            .addFormDataPart("page",String.valueOf(Now_ListIndex))
                            .build();
                    break;
                default:
                    break;
            }
            
            MultipartBody requestBody = builder.build();
            // A fresh client is configured for each request, with no response cache and two-minute
            // read and write timeouts.
            final OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            final Request request = new Request.Builder().url(reqUrl).post(requestBody).build();
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            builder2.cache(null);
            builder2.readTimeout(2, TimeUnit.MINUTES);
            builder2.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient ok = builder2.build();
            // Captured now so the callbacks can compare it with listGeneration after a possible
            // Remove_list.
            final int gen = listGeneration;
            ok.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    // A failure is logged, the page index is restored so the page can be requested
                    // again, and the progress dialog is dismissed.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // OkHttp runs enqueue callbacks off the main thread, so the page index and the
                    // dialog are changed inside a main-thread post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a failed next-page request, started by the scroll listener
                            // while its generation is still current, rolls the index back; a
                            // failed page 1 request leaves Now_ListIndex at 1. Example:
                            // Now_ListIndex is 3 after the scroll increment, a failure makes it 2,
                            // and the next bottom scroll asks for page 3 again.
                            if (UPDATING && gen == listGeneration) {
                                Now_ListIndex--;
                                UPDATING = false;
                            }
                            if (((BdngInfoMain)BdngInfoMain.mContext).customProgressDialog.isShowing())
                                ((BdngInfoMain)BdngInfoMain.mContext).customProgressDialog.dismiss();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as a string on the callback thread, then hands it to
                    // HttpResult, which moves to the main thread.
                    String response_message = response.body().string();

                    HttpResult(response_message, gen);
                }
            });


        } catch (Exception e) {
            Log.e("JSONException","JSONException : "+e.toString());
            ((BdngInfoMain)BdngInfoMain.mContext).customProgressDialog.dismiss();
        }
    }

    /**
     * Parses the response on the main thread after a 100 ms delay; the progress dialog is
     * dismissed at the end whether parsing succeeded or threw.
     */
    public void HttpResult(final String result, final int gen) {
        myApplication.Log_message("http_result", result);
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject responseObj = new JSONObject(result);
                    JSONArray array;
                    switch (act_type) {

                        case get_contract_list:
                            // Drops a response sent before the latest Remove_list; the dialog is
                            // still dismissed below.
                            if (gen != listGeneration) break;
                            // A result other than "OK" only shows err_msg as a toast and parsing
                            // continues; if A_contract_info is then absent, getJSONArray throws
                            // and the catch logs it.
                            if (!responseObj.getString("result").equals("OK"))
                                myApplication.MakeToast(BdngInfoMain.mContext, (responseObj.getString("err_msg"))).show();


                            array = responseObj.getJSONArray("A_contract_info");
                            // An empty array leaves the list, Last_ListIndex and UPDATING
                            // unchanged.
                            if (array.length() > 0) {
                                // Each field is read with optString and defaults to an empty
                                // string, or to "0" for the two prices, so a missing key never
                                // throws here.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object2 = array.getJSONObject(i);
                                    Data_bdng_info item = new Data_bdng_info();
                                    item.contract_uid = object2.optString("contract_uid", "");
                                    item.reg_date = object2.optString("reg_date", "");
                                    item.reg_time = object2.optString("reg_time", "");
                                    item.reg_mem_uid = object2.optString("reg_mem_uid", "");
                                    item.client_uid = object2.optString("client_uid", "");
                                    item.customer_uid = object2.optString("customer_uid", "");
                                    item.mgr_mem_uid = object2.optString("mgr_mem_uid", "");
                                    item.tender_uid = object2.optString("tender_uid", "");
                                    item.tender_submit_uid = object2.optString("tender_submit_uid", "");
                                    item.last_esti_uid = object2.optString("last_esti_uid", "");
                                    item.contract_date = object2.optString("contract_date", "");
                                    item.const_sdate = object2.optString("const_sdate", "");
                                    item.const_edate = object2.optString("const_edate", "");
                                    item.contract_place = object2.optString("contract_place", "");
                                    item.contract_contents = object2.optString("contract_contents", "");
                                    item.contract_status = object2.optString("contract_status", "");
                                    item.contract_status_date = object2.optString("contract_status_date", "");
                                    item.contract_status_time = object2.optString("contract_status_time", "");
                                    item.contract_status_mem_uid = object2.optString("contract_status_mem_uid", "");
                                    item.mod_date = object2.optString("mod_date", "");
                                    item.mod_time = object2.optString("mod_time", "");
                                    item.mod_mem_uid = object2.optString("mod_mem_uid", "");
                                    item.tender_name = object2.optString("tender_name", "");
                                    item.addr1 = object2.optString("addr1", "");
                                    item.addr2 = object2.optString("addr2", "");
                                    item.tender_mgr_uid = object2.optString("tender_mgr_uid", "");
                                    item.tot_const_size_py = object2.optString("tot_const_size_py", "");
                                    item.tot_const_size_m2 = object2.optString("tot_const_size_m2", "");
                                    item.customer_name = object2.optString("customer_name", "");
                                    item.ceo_name = object2.optString("ceo_name", "");
                                    item.mobile = object2.optString("mobile", "");
                                    item.phone = object2.optString("phone", "");
                                    item.repair_use_term = object2.optString("repair_use_term", "");
                                    item.mgr_name = object2.optString("mgr_name", "");
                                    item.total_esti_price = object2.optString("total_esti_price", "0");
                                    item.prj_uid = object2.optString("prj_uid", "");
                                    item.prj_status = object2.optString("prj_status", "");
                                    item.prj_status_date = object2.optString("prj_status_date", "");
                                    item.place_cate_1st_name = object2.optString("place_cate_1st_name", "");
                                    item.place_cate_2nd_name = object2.optString("place_cate_2nd_name", "");
                                    item.str_const_size = object2.optString("str_const_size", "");
                                    item.esti_view_btn = object2.optString("esti_view_btn", "");
                                    item.contract_view_btn = object2.optString("contract_view_btn", "");
                                    item.contract_view_url = object2.optString("contract_view_url", "");
                                    item.sch_view_btn = object2.optString("sch_view_btn", "");
                                    item.sch_view_url = object2.optString("sch_view_url", "");
                                    item.review_btn = object2.optString("review_btn", "");
                                    item.as_btn = object2.optString("as_btn", "");
                                    item.status_name = object2.optString("status_name", "");
                                    item.status_color = object2.optString("status_color", "");
                                    item.tot_js_price = object2.optString("tot_js_price", "0");
                                    item.place_cate_1st = object2.optString("place_cate_1st", "");

                                    listItem.add(item);
                                }

                                // Page 1 needs Make_item to create and attach the adapter. Later
                                // pages only need a notification, since the existing adapter reads
                                // the same listItem.
                                if (Now_ListIndex == 1) {
                                    Make_item();
                                    Refresh();
                                } else
                                    Refresh();

                                // total_page is read after the rows are appended, so a missing or
                                // non-numeric value throws into the catch with the rows already
                                // added and UPDATING still true.
                                Last_ListIndex = Integer.parseInt(responseObj.getString("total_page"));

                                UPDATING = false;
                            }
                            break;
                    }

                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (((BdngInfoMain)BdngInfoMain.mContext).customProgressDialog.isShowing())
                        ((BdngInfoMain)BdngInfoMain.mContext).customProgressDialog.dismiss();
                }

                if (((BdngInfoMain)BdngInfoMain.mContext).customProgressDialog.isShowing())
                    ((BdngInfoMain)BdngInfoMain.mContext).customProgressDialog.dismiss();
            }
        }, 100);
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * When Make_item builds the adapter this is the same list object as listItem, so addItem
         * and setItems also append to the tab's list.
         */
        private ArrayList<Data_bdng_info> items;
        private final int resource;
        private Context context;
        /**
         * Glide options built once in the constructor and applied to every icon load in
         * onBindViewHolder.
         */
        RequestOptions options;


        /**
         * Keeps references to each view of one row, so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_doing_info_panel;
            LinearLayout item_done_info_panel;
            LinearLayout item_bdng_detail_btn;
            LinearLayout item_contract_view_btn;
            LinearLayout item_sch_view_btn;
            LinearLayout item_esti_view_btn;
            LinearLayout item_review_btn;
            LinearLayout item_as_btn;
            TextView item_tender_name;
            TextView item_reg_date_contract_place;
            TextView item_addr_info;
            ImageView item_place_cate_icon;
            TextView item_place_cate_info;
            TextView item_size_info;
            TextView item_doing_customer_name;
            TextView item_total_esti_price;
            TextView item_doing_mgr_name;
            TextView item_doing_ceo_name;
            TextView item_prj_status_date;
            TextView item_repair_use_term;
            TextView item_tot_js_price;
            TextView item_done_customer_name;
            TextView item_done_mgr_name;
            TextView item_done_ceo_name;
            TextView item_status;

            public ViewHolder(View view) {
                super(view);

                // Each id must exist in the inflated row layout; a missing id leaves its field
                // null and binding would then throw.
                item_doing_info_panel = view.findViewById(R.id.item_doing_info_panel);
                item_done_info_panel = view.findViewById(R.id.item_done_info_panel);
                item_bdng_detail_btn = view.findViewById(R.id.item_bdng_detail_btn);
                item_contract_view_btn = view.findViewById(R.id.item_contract_view_btn);
                item_sch_view_btn = view.findViewById(R.id.item_sch_view_btn);
                item_esti_view_btn = view.findViewById(R.id.item_esti_view_btn);
                item_review_btn = view.findViewById(R.id.item_review_btn);
                item_as_btn = view.findViewById(R.id.item_as_btn);
                item_tender_name = view.findViewById(R.id.item_tender_name);
                item_reg_date_contract_place = view.findViewById(R.id.item_reg_date_contract_place);
                item_addr_info = view.findViewById(R.id.item_addr_info);
                item_place_cate_icon = view.findViewById(R.id.item_place_cate_icon);
                item_place_cate_info = view.findViewById(R.id.item_place_cate_info);
                item_size_info = view.findViewById(R.id.item_size_info);
                item_doing_customer_name = view.findViewById(R.id.item_doing_customer_name);
                item_total_esti_price = view.findViewById(R.id.item_total_esti_price);
                item_doing_mgr_name = view.findViewById(R.id.item_doing_mgr_name);
                item_doing_ceo_name = view.findViewById(R.id.item_doing_ceo_name);
                item_prj_status_date = view.findViewById(R.id.item_prj_status_date);
                item_repair_use_term = view.findViewById(R.id.item_repair_use_term);
                item_tot_js_price = view.findViewById(R.id.item_tot_js_price);
                item_done_customer_name = view.findViewById(R.id.item_done_customer_name);
                item_done_mgr_name = view.findViewById(R.id.item_done_mgr_name);
                item_done_ceo_name = view.findViewById(R.id.item_done_ceo_name);
                item_status = view.findViewById(R.id.item_status);

            }

        }
        /**
         * resource is the row layout id that onCreateViewHolder inflates for each holder.
         */
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_bdng_info> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
            this.options = new RequestOptions();
            // Glide's RequestOptions is changed in place by this call, so options carries the
            // AUTOMATIC disk cache strategy.
            this.options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
            // Inflated with no parent, so the layout params from the row XML are not applied; the
            // explicit params below give each row full width and content height.
            final View view = LayoutInflater.from(context).inflate(resource, null);
            final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new BdngInfo_tab2.CustomAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BdngInfo_tab2.CustomAdapter.ViewHolder holder, final int i) {
            // Reads from listItem rather than items; Make_item passes listItem as items, so both
            // index the same list.
            final Data_bdng_info data = listItem.get(i);


            // Records the last bound position.
            POS = i;


            // Any status other than exactly "done", including the empty default from a missing
            // key, shows the in-progress panel.
            if(!data.prj_status.equals("done")){
                holder.item_doing_info_panel.setVisibility(View.VISIBLE);
                holder.item_done_info_panel.setVisibility(View.GONE);
            }else{
                holder.item_doing_info_panel.setVisibility(View.GONE);
                holder.item_done_info_panel.setVisibility(View.VISIBLE);
            }
            holder.item_tender_name.setText(data.tender_name);

            // Example: contract_place "A" shows contract_date followed by " / A", while an empty
            // place shows contract_date alone.
            String contract_place = (data.contract_place.equals("")) ? "" : " / "+data.contract_place;
            holder.item_reg_date_contract_place.setText(data.contract_date+contract_place);
            // Each action button is shown only when its flag is exactly "Y"; any other value,
            // including an empty string, hides it.
            holder.item_esti_view_btn.setVisibility((data.esti_view_btn.equals("Y")) ? View.VISIBLE : View.GONE);
            holder.item_contract_view_btn.setVisibility((data.contract_view_btn.equals("Y")) ? View.VISIBLE : View.GONE);
            holder.item_sch_view_btn.setVisibility((data.sch_view_btn.equals("Y")) ? View.VISIBLE : View.GONE);
            holder.item_review_btn.setVisibility((data.review_btn.equals("Y")) ? View.VISIBLE : View.GONE);
            holder.item_as_btn.setVisibility((data.as_btn.equals("Y")) ? View.VISIBLE : View.GONE);
            // The two address parts are joined with one space, so an empty addr2 leaves a trailing
            // space.
            holder.item_addr_info.setText(data.addr1+" "+data.addr2);

            // An icon is loaded only for these three codes. For any other code the icon is
            // cleared.
            if(data.place_cate_1st.equals("588"))
                Glide.with(context).load(R.drawable.icon_img01).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_icon);
            else if(data.place_cate_1st.equals("590"))
                Glide.with(context).load(R.drawable.icon_img02).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_icon);
            else if(data.place_cate_1st.equals("591"))
                Glide.with(context).load(R.drawable.icon_img03).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_place_cate_icon);
            else
                Glide.with(context).clear(holder.item_place_cate_icon);

            // Shows the first and second place category names joined by "-".
            holder.item_place_cate_info.setText(data.place_cate_1st_name+"-"+data.place_cate_2nd_name);
            holder.item_size_info.setText(data.str_const_size);
            holder.item_doing_customer_name.setText(data.customer_name);
            holder.item_done_customer_name.setText(data.customer_name);
            // Prices go through comStr and get the won suffix; their "0" defaults mean a missing
            // key still yields a value to format.
            holder.item_total_esti_price.setText(myApplication.comStr(data.total_esti_price)+"원");
            holder.item_doing_mgr_name.setText(data.mgr_name);
            holder.item_done_mgr_name.setText(data.mgr_name);
            holder.item_doing_ceo_name.setText(data.ceo_name);
            holder.item_done_ceo_name.setText(data.ceo_name);
            holder.item_tot_js_price.setText(myApplication.comStr(data.tot_js_price)+"원");
            // The repair term gets the day suffix "일".
            holder.item_repair_use_term.setText(data.repair_use_term+"일");
            // Color.parseColor accepts strings such as "#RRGGBB" or a named color and throws
            // IllegalArgumentException for anything else; nothing in this method catches it.
            holder.item_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.status_color)));
            holder.item_status.setText(data.status_name);




            // Listeners are set again on every bind and capture this position's data, so a
            // recycled holder opens the record it currently shows.
            holder.item_contract_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PublicWebView with the contract URL and a fixed screen title.
                    Intent in = new Intent(context, PublicWebView.class);
                    in.putExtra("url_val", data.contract_view_url);
                    in.putExtra("title_name_val", "계약서 보기");
                    context.startActivity(in);

                }
            });

            holder.item_sch_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same web view with the schedule URL and its own title.
                    Intent in = new Intent(context, PublicWebView.class);
                    in.putExtra("url_val", data.sch_view_url);
                    in.putExtra("title_name_val", "스케줄러 보기");
                    context.startActivity(in);

                }
            });

            holder.item_esti_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BillDetail receives last_esti_uid under the link_uid key.
                    Intent in = new Intent(context, BillDetail.class);
                    in.putExtra("link_uid", data.last_esti_uid);
                    context.startActivity(in);
                }
            });

            holder.item_review_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review screen and the after-service list both receive prj_uid as
                    // link_uid.
                    Intent in = new Intent(context, ReviewIns.class);
                    in.putExtra("link_uid", data.prj_uid);
                    context.startActivity(in);
                }
            });

            holder.item_as_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, AsReqList.class);
                    in.putExtra("link_uid", data.prj_uid);
                    context.startActivity(in);
                }
            });

            holder.item_bdng_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tender detail screen with tender_uid and nav_type "my".
                    Intent in = new Intent(context, Bdng_Detail_v2.class);
                    in.putExtra("link_uid", data.tender_uid);
                    in.putExtra("nav_type", "my");
                    context.startActivity(in);
                }
            });


        }


        /**
         * Appends to the shared list and redraws every row.
         */
        public void addItem(Data_bdng_info t) {
            items.add(t);
            notifyDataSetChanged();
        }

        /**
         * Appends all records from t to the shared list rather than replacing it, then redraws
         * every row.
         */
        public void setItems(ArrayList<Data_bdng_info> t) {
            items.addAll(t);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns the record's hashCode; RecyclerView does not use these ids because Make_item
         * calls setHasStableIds(false).
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }


        private void setFadeAnimation(View view) {

        }
    }
}
