/*
 * Shows the bids submitted for one tender as a paged list, loaded from the server one page at a
 * time as the user scrolls to the bottom. onCreate reads the tender id and requests page 1.
 * ProtocolSend posts a multipart form with OkHttp, and HttpResult parses the JSON reply on the
 * main thread, appending rows to listItem, which the inner CustomAdapter shares. Paging state
 * lives in Now_ListIndex, Last_ListIndex and UPDATING, and releasePaging rolls back a failed page.
 * Row buttons appear when the server flags them "Y"; the contract request button saves and then
 * reloads the list from page 1.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.lanvevan.interior_price.data.Data_tender_submit;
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

public class BdngInList extends Activity{

    /**
     * Backing list for the adapter. Make_item builds CustomAdapter over this same list object, so
     * adding or clearing rows here changes what the adapter shows once it is notified. Rows are
     * appended by HttpResult, addPlaceholderRows and the adapter's addItem and setItems, and
     * removed only by Remove_list.
     */
    public ArrayList<Data_tender_submit> listItem = new ArrayList<>();
    public CustomAdapter customAdapter;
    public RecyclerView list;
    LinearLayoutManager manager;
    /**
     * Written with each bound position and reset to 0 by Remove_list; nothing in this class reads
     * it.
     */
    public int POS;
    MyApplication myApplication;
    /**
     * Static reference to the running instance, set in onCreate. onDestroy clears it only when it
     * still points to the instance being destroyed, so an older instance's teardown cannot clear a
     * newer one.
     */
    public static Context mContext;
    CustomProgressDialog customProgressDialog;
    /**
     * The 1-based page last requested, sent as the "page" form field. The scroll listener raises
     * it before sending, and releasePaging lowers it again when that request fails.
     */
    public int    Now_ListIndex       = 1;
    /**
     * Total page count taken from the server's total_page. It starts at 0, so the scroll listener
     * cannot ask for page 2 before a first page has been parsed. Remove_list sets it to 1.
     */
    public int    Last_ListIndex;
    public boolean  LastTalkVisibleFlag = false;
    /**
     * True while a scroll-triggered page request is in flight. It blocks further page requests and
     * tells releasePaging whether Now_ListIndex was advanced and must be rolled back. The
     * first-page requests from onCreate and from the contract reload never set it.
     */
    public boolean  UPDATING = false;
    /**
     * Both ProtocolSend and the delayed handler in HttpResult read this field, so it must still
     * hold the request's type when that request's reply is handled. Every call site assigns it
     * inside the ProtocolSend call itself.
     */
    public ACT_TYPE act_type;
    TextView tot_item_cnt;
    /**
     * Tender id from the "link_uid" intent extra, sent as tender_uid with every list request.
     * getStringExtra returns null when the extra is absent.
     */
    public String link_uid = "";
    /**
     * Detail estimate id of the row whose contract request was confirmed. It is stored just before
     * save_contract_info is sent, and that request reads it.
     */
    public String sel_detail_esti_uid = "";

    /**
     * Each constant's name() is sent as the act_type form field, so the constant names are the
     * values the server receives. Renaming a constant changes the request.
     */
    public enum ACT_TYPE {
        get_tender_submit_list,
        save_contract_info
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdng_in_list);
        myApplication = (MyApplication)getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        // The transparent window background means only the dialog's own content is drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        list = findViewById(R.id.listview);
        tot_item_cnt = findViewById(R.id.tot_item_cnt);
        link_uid = getIntent().getStringExtra("link_uid");

        // Page 1 is requested with UPDATING still false. If this request fails, releasePaging does
        // nothing and Now_ListIndex stays at 1.
        ProtocolSend(act_type = ACT_TYPE.get_tender_submit_list);
        CLICK_EVENT();
    }

    @Override
    protected void onDestroy() {
        if(mContext == this) mContext = null;
        super.onDestroy();
    }

    /**
     * Appends five default-constructed rows and builds the adapter. Because the list is then
     * non-empty, Make_item does not return early.
     */
    public void addPlaceholderRows() {
        for(int i=0;i<5;i++) {
            listItem.add(new Data_tender_submit());
        }
        Make_item();
    }

    /**
     * Makes the back button close the activity. HttpResult calls this again after each parsed
     * page; setting a click listener replaces the previous one, so the repeated calls do not
     * stack.
     */
    public void CLICK_EVENT() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Resets the list and paging state to page 1 before a reload. It notifies the current adapter,
     * if one exists, so the screen empties at once. It sends no request itself; the caller must
     * follow it with a page-1 request.
     */
    public void Remove_list() {
        listItem.clear();
        Last_ListIndex 			= 1;
        Now_ListIndex 			= 1;
        POS = 0;
        if(customAdapter != null) customAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the notification to the RecyclerView's message queue, so it runs after the current
     * main-thread work instead of at once. Any exception thrown there, including one from a null
     * customAdapter, is swallowed.
     */
    public void Refresh() {
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    customAdapter.notifyDataSetChanged();
                } catch(Exception e) { }
            }
        });
    }

    /**
     * Creates a new adapter over listItem and installs it with a fresh layout manager and scroll
     * listener, replacing any earlier ones. HttpResult calls it only for page 1, so a reload after
     * Remove_list gets a new adapter while later pages reuse the existing one. On an empty list it
     * returns at once and leaves any earlier adapter in place.
     */
    public void Make_item() {
        if(listItem != null && listItem.size()<=0) return;

        customAdapter = new CustomAdapter(this, R.layout.item_bdng_info, listItem);
        // With stable ids off, RecyclerView does not use getItemId to match rows across data
        // changes.
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
        // setOnScrollListener keeps a single listener and replaces any earlier one, so each
        // rebuild does not add duplicate page triggers.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The next page is requested once the list cannot scroll further down, another
                // page exists and no page request is in flight.
                if (!list.canScrollVertically(1) && Now_ListIndex + 1 <= Last_ListIndex && !UPDATING) {
                    UPDATING = true;
                    // Example: with Now_ListIndex 1 and Last_ListIndex 3, reaching the bottom sets
                    // UPDATING, raises the page to 2 and requests it. Further scrolling is ignored
                    // until HttpResult clears UPDATING or releasePaging rolls the page back to 1.
                    Now_ListIndex += 1;
                    ProtocolSend(act_type = ACT_TYPE.get_tender_submit_list);
                }
            }
        });
    }

    /**
     * Builds the form for the given type and sends it asynchronously, so nothing is returned. The
     * reply goes to HttpResult and network failures go to onFailure. Only exceptions thrown while
     * the request is being built reach the catch at the end.
     */
    public void ProtocolSend(ACT_TYPE type) {
        String url;
        RequestBody body;
        try {
            url = MyApplication.AJAX_APP_N_URL+"UTIL_app_tender.php";
            MultipartBody.Builder data_set = new MultipartBody.Builder();
            // The debug flag is added only when AT_DEVICE_CHK is "Y". Because equals is called on
            // that static value, it has to be non-null here.
            if(MyApplication.AT_DEVICE_CHK.equals("Y"))
            {
                data_set.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            // These fields are sent with every request type; the type-specific fields below go
            // into the same builder.
            data_set.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",  MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            switch(type){
                case get_tender_submit_list:
                    // The list request names the tender and the page, so Now_ListIndex must
                    // already hold the wanted page when this runs.
                    body = data_set.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("tender_uid", link_uid)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .build();
                    break;
                case save_contract_info:
                    // The contract request sends the id stored in sel_detail_esti_uid, with the
                    // request flag fixed at "Y".
                    body = data_set.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("detail_esti_uid", sel_detail_esti_uid)
                            .addFormDataPart("contract_req_flag", "Y")
                            .build();
                    break;
                // For any type not listed above, the method returns without sending.
                default : return;
            }
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // The request is logged before it is sent.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            // A new client is built for every call, with caching turned off and read and write
            // timeouts of two minutes each. The connect timeout keeps the library default.
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.cache(null);
            httpClientBuilder.readTimeout(2, TimeUnit.MINUTES);
            httpClientBuilder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient httpClient = httpClientBuilder.build();

            // enqueue runs the call on OkHttp's worker threads, so both callbacks run off the main
            // thread. Any UI work must be posted to the main looper, as onFailure and HttpResult
            // do.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure a log entry is written, a pending page request is
                    // released so the page can be requested again, and a toast is shown. The list
                    // and the progress dialog are left untouched.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            releasePaging();
                            myApplication.MakeToast(BdngInList.this, "네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as a string whatever the HTTP status. A non-JSON
                    // error body then fails to parse in HttpResult and is handled by its catch.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Undoes the page advance made by the scroll listener. It acts only while UPDATING is set, so
     * every failure path can call it without lowering the page below one that was actually shown.
     * Example: a failed request for page 2 returns Now_ListIndex to 1, while a failed page-1
     * request leaves it at 1.
     */
    private void releasePaging() {
        if (UPDATING) {
            UPDATING = false;
            Now_ListIndex--;
        }
    }

    /**
     * Receives the raw reply on the OkHttp thread, logs it there, and handles it on the main
     * thread 100 ms later. The branch is chosen by act_type at that moment, not by the request
     * that produced the reply.
     */
    public void HttpResult(final String result) {

        myApplication.Log_message("http_result",   result);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject( result );
                    switch(act_type) {
                        case get_tender_submit_list:
                            // A non-OK result releases a pending page request, shows the server's
                            // err_msg and returns from run(). The list stays as it was, and the
                            // dismissal at the end of run() is skipped.
                            if (!jsonObject.getString("result").equals("OK")) {
                                releasePaging();
                                myApplication.MakeToast(BdngInList.this, jsonObject.getString("err_msg")).show();
                                return;
                            }

                            // getJSONArray throws when the key is missing or is not an array. That
                            // lands in the catch, which releases the page request.
                            JSONArray jarray = jsonObject.getJSONArray( "A_tender_submit_list" );
                            // An empty array only releases a pending page request: the list,
                            // Last_ListIndex and the total count keep their earlier values.
                            if( jarray.length() > 0 ) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject sObject = jarray.getJSONObject(i);
                                    Data_tender_submit item = new Data_tender_submit();
                                    // An absent field falls back to a default: most fields to "",
                                    // the two prices to "0" and the button flags to "N". A missing
                                    // flag therefore hides its button in onBindViewHolder.
                                    item.tender_submit_uid = sObject.optString("tender_submit_uid", "");
                                    item.reg_date = sObject.optString("reg_date", "");
                                    item.reg_time = sObject.optString("reg_time", "");
                                    item.reg_mem_uid = sObject.optString("reg_mem_uid", "");
                                    item.customer_uid = sObject.optString("customer_uid", "");
                                    item.tender_uid = sObject.optString("tender_uid", "");
                                    item.submit_esti_status = sObject.optString("submit_esti_status", "");
                                    item.submit_esti_status_date = sObject.optString("submit_esti_status_date", "");
                                    item.submit_esti_status_time = sObject.optString("submit_esti_status_time", "");
                                    item.submit_esti_status_mem_uid = sObject.optString("submit_esti_status_mem_uid", "");
                                    item.submit_esti_chk_status = sObject.optString("submit_esti_chk_status", "");
                                    item.submit_esti_chk_status_date = sObject.optString("submit_esti_chk_status_date", "");
                                    item.submit_esti_chk_status_time = sObject.optString("submit_esti_chk_status_time", "");
                                    item.submit_esti_chk_status_mem_uid = sObject.optString("submit_esti_chk_status_mem_uid", "");
                                    item.submit_esti_uid = sObject.optString("submit_esti_uid", "");
                                    item.submit_esti_view_flag = sObject.optString("submit_esti_view_flag", "");
                                    item.submit_esti_view_date = sObject.optString("submit_esti_view_date", "");
                                    item.submit_esti_view_time = sObject.optString("submit_esti_view_time", "");
                                    item.meeting_req_flag = sObject.optString("meeting_req_flag", "");
                                    item.meeting_req_date = sObject.optString("meeting_req_date", "");
                                    item.meeting_req_time = sObject.optString("meeting_req_time", "");
                                    item.meeting_req_mem_uid = sObject.optString("meeting_req_mem_uid", "");
                                    item.meeting_date = sObject.optString("meeting_date", "");
                                    item.meeting_time = sObject.optString("meeting_time", "");
                                    item.meeting_client_name = sObject.optString("meeting_client_name", "");
                                    item.meeting_client_mobile = sObject.optString("meeting_client_mobile", "");
                                    item.meeting_done_flag = sObject.optString("meeting_done_flag", "");
                                    item.meeting_done_date = sObject.optString("meeting_done_date", "");
                                    item.meeting_done_time = sObject.optString("meeting_done_time", "");
                                    item.meeting_done_mem_uid = sObject.optString("meeting_done_mem_uid", "");
                                    item.zonecode = sObject.optString("zonecode", "");
                                    item.postcode = sObject.optString("postcode", "");
                                    item.addr1 = sObject.optString("addr1", "");
                                    item.addr2 = sObject.optString("addr2", "");
                                    item.jibun_addr = sObject.optString("jibun_addr", "");
                                    item.sido_code = sObject.optString("sido_code", "");
                                    item.gu_code = sObject.optString("gu_code", "");
                                    item.dong_code = sObject.optString("dong_code", "");
                                    item.lat = sObject.optString("lat", "");
                                    item.lng = sObject.optString("lng", "");
                                    item.detail_esti_req_flag = sObject.optString("detail_esti_req_flag", "");
                                    item.detail_esti_req_date = sObject.optString("detail_esti_req_date", "");
                                    item.detail_esti_req_time = sObject.optString("detail_esti_req_time", "");
                                    item.detail_esti_req_mem_uid = sObject.optString("detail_esti_req_mem_uid", "");
                                    item.detail_esti_status = sObject.optString("detail_esti_status", "");
                                    item.detail_esti_status_date = sObject.optString("detail_esti_status_date", "");
                                    item.detail_esti_status_time = sObject.optString("detail_esti_status_time", "");
                                    item.detail_esti_status_mem_uid = sObject.optString("detail_esti_status_mem_uid", "");
                                    item.detail_esti_uid = sObject.optString("detail_esti_uid", "");
                                    item.detail_esti_chk_status = sObject.optString("detail_esti_chk_status", "");
                                    item.detail_esti_chk_status_date = sObject.optString("detail_esti_chk_status_date", "");
                                    item.detail_esti_chk_status_time = sObject.optString("detail_esti_chk_status_time", "");
                                    item.detail_esti_chk_status_mem_uid = sObject.optString("detail_esti_chk_status_mem_uid", "");
                                    item.detail_esti_view_flag = sObject.optString("detail_esti_view_flag", "");
                                    item.detail_esti_view_date = sObject.optString("detail_esti_view_date", "");
                                    item.detail_esti_view_time = sObject.optString("detail_esti_view_time", "");
                                    item.detail_esti_view_mem_uid = sObject.optString("detail_esti_view_mem_uid", "");
                                    item.contract_req_flag = sObject.optString("contract_req_flag", "");
                                    item.contract_req_date = sObject.optString("contract_req_date", "");
                                    item.contract_req_time = sObject.optString("contract_req_time", "");
                                    item.contract_req_mem_uid = sObject.optString("contract_req_mem_uid", "");
                                    item.contract_status = sObject.optString("contract_status", "");
                                    item.contract_status_date = sObject.optString("contract_status_date", "");
                                    item.contract_status_time = sObject.optString("contract_status_time", "");
                                    item.contract_status_mem_uid = sObject.optString("contract_status_mem_uid", "");
                                    item.prj_make_flag = sObject.optString("prj_make_flag", "");
                                    item.prj_uid = sObject.optString("prj_uid", "");
                                    item.mod_date = sObject.optString("mod_date", "");
                                    item.mod_time = sObject.optString("mod_time", "");
                                    item.mod_mem_uid = sObject.optString("mod_mem_uid", "");
                                    item.customer_name = sObject.optString("customer_name", "");
                                    item.biz_no = sObject.optString("biz_no", "");
                                    item.ceo_name = sObject.optString("ceo_name", "");
                                    item.mobile = sObject.optString("mobile", "");
                                    item.const_lat = sObject.optString("const_lat", "");
                                    item.const_lng = sObject.optString("const_lng", "");
                                    item.customer_mem_name = sObject.optString("customer_mem_name", "");
                                    item.customer_mem_mobile = sObject.optString("customer_mem_mobile", "");
                                    item.idx_num = sObject.optString("idx_num", "");
                                    item.submit_esti_price = sObject.optString("submit_esti_price", "0");
                                    item.submit_esti_price_py = sObject.optString("submit_esti_price_py", "");
                                    item.meeting_mod_btn = sObject.optString("meeting_mod_btn", "N");
                                    item.meeting_req_btn = sObject.optString("meeting_req_btn", "N");
                                    item.meeting_doing_btn = sObject.optString("meeting_doing_btn", "N");
                                    item.meeting_cancel_btn = sObject.optString("meeting_cancel_btn", "N");
                                    item.meeting_done_btn = sObject.optString("meeting_done_btn", "N");
                                    item.esti_none_btn = sObject.optString("esti_none_btn", "N");
                                    item.esti_req_btn = sObject.optString("esti_req_btn", "N");
                                    item.esti_doing_btn = sObject.optString("esti_doing_btn", "N");
                                    item.esti_view_btn = sObject.optString("esti_view_btn", "N");
                                    item.contract_none_btn = sObject.optString("contract_none_btn", "N");
                                    item.contract_req_btn = sObject.optString("contract_req_btn", "N");
                                    item.contract_ready_btn = sObject.optString("contract_ready_btn", "N");
                                    item.contract_doing_btn = sObject.optString("contract_doing_btn", "N");
                                    item.contract_done_btn = sObject.optString("contract_done_btn", "N");
                                    item.detail_esti_price = sObject.optString("detail_esti_price", "0");
                                    item.meeting_addr1 = sObject.optString("meeting_addr1", "");
                                    item.meeting_addr2 = sObject.optString("meeting_addr2", "");
                                    item.meeting_zonecode = sObject.optString("meeting_zonecode", "");
                                    item.sido_name = sObject.optString("sido_name", "");
                                    listItem.add(item);
                                }

                                // Page 1 builds a new adapter. Later pages only notify the
                                // existing one, since the new rows are already in the shared list.
                                // Example: after Remove_list the reload's first reply goes through
                                // Make_item, while page 2 goes straight to Refresh.
                                if(Now_ListIndex == 1) {
                                    Make_item();
                                    Refresh();
                                }
                                else {
                                    Refresh();
                                }
                                // This parse runs after the rows were added and the adapter set. A
                                // missing or non-numeric total_page throws into the catch below
                                // with the new rows already in listItem; the total count and the
                                // listener reattachment are skipped, and the catch releases the
                                // page request.
                                Last_ListIndex = Integer.parseInt(jsonObject.getString("total_page"));
                                // total_cnt is formatted with comStr before it is shown. A missing
                                // key throws into the catch after Last_ListIndex has already been
                                // updated.
                                tot_item_cnt.setText(myApplication.comStr(jsonObject.getString("total_cnt")));
                                // UPDATING is cleared only here, after the rows are in the list,
                                // so the scroll listener cannot request the next page before this
                                // one has been added.
                                UPDATING = false;
                                UI_UPDATE();
                                CLICK_EVENT();
                            }
                            else {
                                releasePaging();
                            }
                            break;
                        case save_contract_info:
                            // A failed contract request only shows the server's message. The list
                            // is not reloaded, and the early return skips the dismissal at the end
                            // of run().
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(BdngInList.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            myApplication.MakeToast(BdngInList.this, "처리되었습니다.").show();
                            // Reload the list from the first page
                            Remove_list();
                            // act_type is switched back before sending, so the reply to this
                            // reload is parsed as a list page. Now_ListIndex is 1 after
                            // Remove_list, so Make_item builds a new adapter.
                            ProtocolSend(act_type = ACT_TYPE.get_tender_submit_list);
                            break;
                    }
                } catch(Exception e2) {
                    // A parse error or missing key is logged, the page request is released and the
                    // dialog is dismissed. Control then falls through to the check below, which
                    // finds the dialog no longer showing.
                    myApplication.Log_message("Exception_result", e2.toString());
                    releasePaging();
                    if(customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }
                if(customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100);
    }

    public void UI_UPDATE() {

    }

    /**
     * Adapter over the activity's listItem. As an inner class it calls the activity's
     * myApplication, startActivity and ProtocolSend directly.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private Context context;
        /**
         * When built by Make_item this is the same object as listItem, so getItemCount and
         * onBindViewHolder, which reads listItem, see the same rows.
         */
        private ArrayList<Data_tender_submit> items;
        private final int resource;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_tender_submit> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root layout's params, so the next line sets
            // full width and wrap-content height explicitly.
            View view = LayoutInflater.from(context).inflate(resource,null );
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        private void setFadeAnimation(View view) {
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            final Data_tender_submit data = listItem.get(position);
            // POS ends up as the last position bound.
            POS = position;

            viewHolder.item_customer_name.setText(data.customer_name);
            // The date label joins the registration date and time with a space. The address label
            // shows sido_name, not addr1.
            viewHolder.item_submit_esti_chk_status_date_info.setText(data.reg_date + " " + data.reg_time);
            viewHolder.item_addr1.setText(data.sido_name);
            viewHolder.item_submit_esti_price.setText(myApplication.comStr(data.submit_esti_price) + "원");

            // The modify-meeting button is hidden here whatever its flag holds.
            viewHolder.meeting_mod_btn.setVisibility(View.GONE);
            viewHolder.meeting_req_btn.setVisibility(data.meeting_req_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.meeting_doing_btn.setVisibility(data.meeting_doing_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.meeting_cancel_btn.setVisibility(data.meeting_cancel_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.meeting_done_btn.setVisibility(data.meeting_done_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.esti_none_btn.setVisibility(data.esti_none_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.esti_req_btn.setVisibility(data.esti_req_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.esti_doing_btn.setVisibility(data.esti_doing_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.esti_view_btn.setVisibility(data.esti_view_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.contract_none_btn.setVisibility(data.contract_none_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.contract_req_btn.setVisibility(data.contract_req_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.contract_ready_btn.setVisibility(data.contract_ready_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.contract_doing_btn.setVisibility(data.contract_doing_btn.equals("Y") ? View.VISIBLE : View.GONE);
            viewHolder.contract_done_btn.setVisibility(data.contract_done_btn.equals("Y") ? View.VISIBLE : View.GONE);

            viewHolder.item_customer_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the customer detail screen for this row's customer_uid, with link_type
                    // "const" and an empty cus_type.
                    Intent intent = new Intent(context, CustomerDetail_v2.class);
                    intent.putExtra("cus_type", "");
                    intent.putExtra("link_uid", data.customer_uid);
                    intent.putExtra("link_type", "const");
                    startActivity(intent);
                }
            });

            viewHolder.submit_esti_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens BillDetail for the submitted estimate. esti_view_btn below opens the
                    // same screen for the detail estimate instead.
                    Intent intent = new Intent(context, BillDetail.class);
                    intent.putExtra("link_uid", data.submit_esti_uid);
                    startActivity(intent);
                }
            });

            viewHolder.meeting_mod_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InsMeeting.class);
                    // The whole row goes to InsMeeting with ins_type "mod"; meeting_req_btn sends
                    // the same row with "ins".
                    intent.putExtra("ins_type", "mod");
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            });

            viewHolder.meeting_req_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InsMeeting.class);
                    intent.putExtra("data", data);
                    intent.putExtra("ins_type", "ins");
                    startActivity(intent);
                }
            });

            viewHolder.meeting_done_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WindowMeetDetail.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            });

            viewHolder.meeting_doing_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards to meeting_done_btn's listener, so both buttons open
                    // WindowMeetDetail with the same row. performClick runs that listener even
                    // while the button is hidden.
                    viewHolder.meeting_done_btn.performClick();
                }
            });

            viewHolder.esti_req_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens DesignReq with the detail estimate price, keyed by tender_submit_uid
                    // rather than by an estimate id.
                    Intent intent = new Intent(context, DesignReq.class);
                    intent.putExtra("detail_esti_price", data.detail_esti_price);
                    intent.putExtra("link_uid", data.tender_submit_uid);
                    startActivity(intent);
                }
            });

            viewHolder.esti_doing_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only shows a notice; no screen opens and no request is sent.
                    myApplication.MakeToast(context, "상세견적요청 진행중입니다.").show();
                }
            });

            viewHolder.esti_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BillDetail.class);
                    intent.putExtra("link_uid", data.detail_esti_uid);
                    startActivity(intent);
                }
            });

            viewHolder.contract_doing_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only shows a notice; no request is sent.
                    myApplication.MakeToast(context, "계약진행중 입니다").show();
                }
            });


            viewHolder.contract_req_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation first; cancelling or dismissing the dialog sends
                    // nothing. Confirming stores this row's detail_esti_uid and sends
                    // save_contract_info, and a successful reply reloads the whole list from page
                    // 1.
                    new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                            .setTitle("[계약진행요청]")
                            .setMessage("시공사 " + data.customer_name + "과의 계약을 요청하시겠습니까?")
                            .setCancelable(true)
                            .setPositiveButton("계약진행요청", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    sel_detail_esti_uid = data.detail_esti_uid;
                                    ProtocolSend(act_type = ACT_TYPE.save_contract_info);
                                }
                            })
                            .setNegativeButton("취소", null)
                            .show();
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Derived from the row object's hashCode. With stable ids turned off in Make_item,
            // RecyclerView does not rely on this value.
            return items.get(position).hashCode();
        }

        /**
         * Appends to the shared list, then redraws every row.
         */
        public void addItem(Data_tender_submit item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends the given rows after the current ones instead of replacing them, then redraws
         * every row.
         */
        public void setItems(ArrayList<Data_tender_submit> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Looks up each row view once, when the holder is created, so binding only sets values and
         * listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView item_customer_name, item_submit_esti_chk_status_date_info, item_addr1, item_submit_esti_price;
            LinearLayout item_customer_detail_btn, submit_esti_btn, meeting_mod_btn, meeting_req_btn, meeting_doing_btn, meeting_cancel_btn, meeting_done_btn,
            esti_none_btn, esti_req_btn, esti_doing_btn, esti_view_btn, contract_none_btn, contract_req_btn, contract_ready_btn, contract_doing_btn, contract_done_btn;
            public ViewHolder(View itemView) {
                super(itemView);
                item_customer_name        = itemView.findViewById(R.id.item_customer_name);
                item_customer_detail_btn        = itemView.findViewById(R.id.item_customer_detail_btn);
                item_submit_esti_chk_status_date_info        = itemView.findViewById(R.id.item_submit_esti_chk_status_date_info);
                item_addr1        = itemView.findViewById(R.id.item_addr1);
                item_submit_esti_price        = itemView.findViewById(R.id.item_submit_esti_price);
                submit_esti_btn        = itemView.findViewById(R.id.submit_esti_btn);
                meeting_mod_btn        = itemView.findViewById(R.id.meeting_mod_btn);
                meeting_req_btn        = itemView.findViewById(R.id.meeting_req_btn);
                meeting_doing_btn        = itemView.findViewById(R.id.meeting_doing_btn);
                meeting_cancel_btn        = itemView.findViewById(R.id.meeting_cancel_btn);
                meeting_done_btn        = itemView.findViewById(R.id.meeting_done_btn);
                esti_none_btn        = itemView.findViewById(R.id.esti_none_btn);
                esti_req_btn        = itemView.findViewById(R.id.esti_req_btn);
                esti_doing_btn        = itemView.findViewById(R.id.esti_doing_btn);
                esti_view_btn        = itemView.findViewById(R.id.esti_view_btn);
                contract_none_btn        = itemView.findViewById(R.id.contract_none_btn);
                contract_req_btn        = itemView.findViewById(R.id.contract_req_btn);
                contract_ready_btn        = itemView.findViewById(R.id.contract_ready_btn);
                contract_doing_btn        = itemView.findViewById(R.id.contract_doing_btn);
                contract_done_btn        = itemView.findViewById(R.id.contract_done_btn);
            }
        }
    }
}
