/*
 * Fetches a paged list of records and two price totals from a server script by multipart POST, and
 * shows them in a RecyclerView. onCreate requests page 1, and OkHttp hands each reply body to
 * HttpResult. HttpResult parses the reply on the main thread after 100 ms, appends rows to
 * listItem, and then either builds the adapter (first page) or only notifies it (later pages). A
 * scroll listener asks for the next page, guarded by UPDATING and capped by Last_ListIndex.
 * act_type, listItem and the page counters are shared by the send and reply paths, and the static
 * mContext exposes the live instance.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_js;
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

public class ConstJs extends Activity {


    /**
     * Request kinds; both ProtocolSend and HttpResult switch on this, and only one kind exists
     * here.
     */
    public enum ACT_TYPE {
        get_js_list,
    }

    /**
     * HttpResult reads this field when the reply arrives, not the value that was sent, so it must
     * still name the request whose reply is being handled.
     */
    public ACT_TYPE act_type;

    public RecyclerView list;
    /**
     * The same list object is handed to the adapter in Make_item, so rows appended in HttpResult
     * are what the adapter shows.
     */
    public ArrayList<Data_js> listItem = new ArrayList<Data_js>();
    public CustomAdapter customAdapter;
    LinearLayoutManager manager;

    /**
     * 1-based page number sent as "page". The scroll listener increments it before a request, and
     * onFailure undoes that.
     */
    public int Now_ListIndex = 1;
    /**
     * Page count taken from "total_page". It stays 0 until a non-empty reply arrives, so no paging
     * request can fire before then.
     */
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;
    /**
     * Set true only by the scroll listener. It is cleared after a non-empty page is parsed or when
     * a request fails.
     */
    public boolean UPDATING = false;
    /**
     * Written by onBindViewHolder with the last bound row and reset by Remove_list.
     */
    public int POS;


    /**
     * Static, set to this instance in onCreate and cleared in onDestroy.
     */
    public static Context mContext;
    MyApplication myApplication;

    CustomProgressDialog customProgressDialog;

    /**
     * Show the two totals from each reply, with "원" appended.
     */
    TextView prj_js_price,js_ready_price;
    /**
     * Views and the progress dialog are set up before ProtocolSend, because the reply path writes
     * to prj_js_price and may dismiss the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.const_js);


        myApplication = (MyApplication) getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // The transparent window background leaves only the dialog's own layout visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = findViewById(R.id.listview);
        prj_js_price = findViewById(R.id.prj_js_price);
        js_ready_price = findViewById(R.id.js_ready_price);

        UI_UPDATE();
        CLICK_EVENT();

        // Set before sending because HttpResult switches on this field, not on the argument.
        act_type = ACT_TYPE.get_js_list;
        ProtocolSend(act_type);

    } // end of onCreate()

    /**
     * The static reference is cleared only while it still points here, so a newer instance that
     * already replaced it keeps its reference.
     */
    @Override
    protected void onDestroy() {
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    public void UI_UPDATE() {

    }

    /**
     * The back button just finishes this activity.
     */
    public void CLICK_EVENT() {

        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Resets to the state before page 1: empty rows, page 1, and a page count of 1, so scrolling
     * requests nothing until a new reply sets total_page. The adapter is notified only if
     * Make_item has already created it.
     */
    public void Remove_list() {
        listItem.clear();
        Now_ListIndex = 1;
        Last_ListIndex = 1;
        POS = 0;
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted to the RecyclerView's queue so the notify runs after the current layout pass. Any
     * exception it throws is dropped. With rows present it reports a full data change; with no
     * rows it reports an empty range.
     */
    public void Refresh() {
        list.post(new Runnable() {
            public void run() {
                try {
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
     * Returns without creating an adapter or scroll listener when there are no rows. HttpResult
     * only calls it after appending at least one row.
     */
    public void Make_item() {

        if(listItem != null) {
            if (listItem.size() <= 0) {
                return;
            }
        }

        // The adapter receives listItem itself, not a copy of its contents.
        customAdapter = new CustomAdapter(this, R.layout.item_order_js_const, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
        // Paging fires when the list can scroll up, so it is not at the top, and cannot scroll
        // down, so it is at the bottom. A list short enough to fit on screen fires when the user
        // drags it. With Now_ListIndex 2 and Last_ListIndex 3, page 3 is requested; at 3 of 3
        // nothing is sent.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list is scrolled to the bottom
                if (list.canScrollVertically(-1) == true || list.canScrollVertically(1) == false) {
                    if (list.canScrollVertically(1) == false) {
                        if (Now_ListIndex + 1 <= Last_ListIndex) {
                            // Scroll state changes repeat while a request is in flight, so this
                            // flag keeps the same next page from being requested twice.
                            if (!UPDATING) {
                                UPDATING = true;
                                // Incremented before sending because ProtocolSend reads
                                // Now_ListIndex into the "page" part.
                                Now_ListIndex++;
                                act_type = ACT_TYPE.get_js_list;
                                ProtocolSend(act_type);
                            }
                        }
                    }
                }
            }
        });

    }

    /* 프로토콜 전송 */
    public void ProtocolSend(ACT_TYPE act_type) {
        // The form gets a debug flag only when AT_DEVICE_CHK is "Y", then the device fields, then
        // the fields for the chosen act_type. It is sent asynchronously on a fresh OkHttpClient
        // with no cache and 2-minute read and write timeouts. Its reply reaches HttpResult from
        // OkHttp's background thread.
        try {
            String PHP_SCRIPT = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (act_type) {
                case get_js_list:
                    PHP_SCRIPT =  MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";
                    // The Body returned by this build() is discarded. The request uses the body
                    // built below from the same builder, which holds all the parts added so far;
                    // "status" is sent empty.
                    builder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("status", "")
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .build();
                    break;
            }

            final MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(PHP_SCRIPT)
                    .post(requestBody)
                    .build();
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            builder2.cache(null);
            builder2.readTimeout(2, TimeUnit.MINUTES);
            builder2.writeTimeout(2, TimeUnit.MINUTES);
            final OkHttpClient client = builder2.build();

            Call SendCall = client.newCall(request);
            SendCall.enqueue(new Callback() {
                // Logs the error and rolls back a scroll-started page request; HttpResult is not
                // called.
                public void onFailure(Call call, IOException e) {
                    // Error
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    // The rollback runs on the main thread, where the flag and counter are
                    // otherwise changed. It applies only while UPDATING is set, which only
                    // scroll-started requests do, so a failed page-1 request leaves the counters
                    // alone.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            if (UPDATING) {
                                UPDATING = false;
                                Now_ListIndex--;
                            }
                        }
                    });
                }

                // Runs on OkHttp's worker thread for any HTTP response, whatever its status. The
                // whole body is read as a string before being handed on.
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

    /* http 결과 값 처리 */
    public void HttpResult(String result) {

        // Logs the raw text, then defers all parsing and view updates to the main looper, because
        // this is called from the network thread.
        myApplication.Log_message("http_result", result);

        final String Myresult = result;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() { // 100ms 후에 메인 스레드에서 실행

                try {
                    // JSON 객체로 변경
                    JSONObject jsonObject = new JSONObject(Myresult);

                    switch (act_type) {

                        case get_js_list:

                            // A non-OK result only shows err_msg. Parsing goes on, so if the keys
                            // below are missing, getJSONArray throws and the catch logs it.
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(ConstJs.this, jsonObject.getString("err_msg")).show();
                            }

                            // Missing totals default to "0" before going through comStr.
                            prj_js_price.setText(myApplication.comStr(jsonObject.optString("prj_js_price","0"))+"원");
                            js_ready_price.setText(myApplication.comStr(jsonObject.optString("js_ready_price","0"))+"원");

                            JSONArray A_js_list = jsonObject.getJSONArray("A_js_list");

                            // An empty array adds nothing and leaves Last_ListIndex and UPDATING
                            // as they were.
                            if(A_js_list.length() > 0) {

                                for(int i=0; i<A_js_list.length(); i++) {

                                    JSONObject A_js_list_obj = A_js_list.getJSONObject(i);

                                    Data_js data_js = new Data_js();

                                    // Every field uses optString with an empty default, so a
                                    // missing key gives "" instead of throwing.
                                    data_js.js_uid = A_js_list_obj.optString("js_uid","");
                                    data_js.reg_date = A_js_list_obj.optString("reg_date","");
                                    data_js.reg_time = A_js_list_obj.optString("reg_time","");
                                    data_js.reg_mem_uid = A_js_list_obj.optString("reg_mem_uid","");
                                    data_js.link_type = A_js_list_obj.optString("link_type","");
                                    data_js.link_uid = A_js_list_obj.optString("link_uid","");
                                    data_js.prj_uid = A_js_list_obj.optString("prj_uid","");
                                    data_js.contract_js_plan_uid = A_js_list_obj.optString("contract_js_plan_uid","");
                                    data_js.prj_js_uid = A_js_list_obj.optString("prj_js_uid","");
                                    data_js.io_cate = A_js_list_obj.optString("io_cate","");
                                    data_js.remain_flag = A_js_list_obj.optString("remain_flag","");
                                    data_js.js_target_type = A_js_list_obj.optString("js_target_type","");
                                    data_js.js_target_uid = A_js_list_obj.optString("js_target_uid","");
                                    data_js.js_YM = A_js_list_obj.optString("js_YM","");
                                    data_js.js_Y = A_js_list_obj.optString("js_Y","");
                                    data_js.js_M = A_js_list_obj.optString("js_M","");
                                    data_js.js_price = A_js_list_obj.optString("js_price","");
                                    data_js.js_tax = A_js_list_obj.optString("js_tax","");
                                    data_js.js_price_tax = A_js_list_obj.optString("js_price_tax","");
                                    data_js.js_date = A_js_list_obj.optString("js_date","");
                                    data_js.bank_uid = A_js_list_obj.optString("bank_uid","");
                                    data_js.bank_code = A_js_list_obj.optString("bank_code","");
                                    data_js.bank_no = A_js_list_obj.optString("bank_no","");
                                    data_js.bank_owner = A_js_list_obj.optString("bank_owner","");
                                    data_js.memo = A_js_list_obj.optString("memo","");
                                    data_js.mod_date = A_js_list_obj.optString("mod_date","");
                                    data_js.mod_time = A_js_list_obj.optString("mod_time","");
                                    data_js.mod_mem_uid = A_js_list_obj.optString("mod_mem_uid","");
                                    data_js.customer_name = A_js_list_obj.optString("customer_name","");
                                    data_js.tender_name = A_js_list_obj.optString("tender_name","");
                                    data_js.mem_name = A_js_list_obj.optString("mem_name","");
                                    data_js.idx_num = A_js_list_obj.optString("idx_num","");
                                    data_js.bank_name = A_js_list_obj.optString("bank_name","");
                                    listItem.add(data_js);
                                }

                                // Page 1 creates and attaches the adapter. Later pages only
                                // notify, because the adapter already shares listItem. For
                                // example, a page-2 reply with 10 rows appends them after the
                                // existing ones and triggers a full refresh.
                                if (Now_ListIndex == 1) {
                                    Make_item();
                                    Refresh();
                                } else {
                                    Refresh();
                                }

                                // With total_page "3", scrolling can go on to request pages 2 and
                                // 3. A non-numeric value throws and is logged by the catch below.
                                Last_ListIndex = Integer.parseInt(jsonObject.getString("total_page"));
                                UPDATING = false;
                            }
                            break;
                    }

                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                // Runs whether or not parsing threw, so the dialog is closed on every reply.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }


    // using RecyclerView.Adapter
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        /**
         * Rows are bound from the outer listItem while the count comes from items. Make_item
         * passes the same list for both.
         */
        private Context context;
        private final int resource;
        private ArrayList<Data_js> items;


        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_js> items) {
            this.context = context;
            this.resource = resource;
            this.items = items;
        }


        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root's layout params, so full width (-1) and
            // wrap-content height (-2) are set here.
            View view = LayoutInflater.from(this.context).inflate(this.resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final Data_js data_js = listItem.get(position);
            // Records the last bound position.
            POS = position;

            holder.item_tender_name.setText(data_js.tender_name);
            holder.item_js_date.setText(data_js.js_date);
            holder.item_js_price.setText(myApplication.comStr(data_js.js_price));
            // Bank name and number on one line, and the holder's name on a second line after
            // "예금주:".
            holder.item_bank_info.setText(data_js.bank_name+" "+data_js.bank_no+"\n예금주:"+data_js.bank_owner);
            holder.item_reg_date_info.setText(data_js.reg_date+" "+data_js.reg_time);
            holder.item_mem_name.setText(data_js.mem_name);

        }


        @Override
        public int getItemCount() {
            return this.items.size();
        }


        /**
         * Uses the row's hashCode. Make_item turns stable ids off, so RecyclerView does not use
         * these ids for item identity.
         */
        @Override
        public long getItemId(int position) {
            return this.items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {


        }

        /**
         * Appends to the shared list and refreshes every row.
         */
        public void addItem(Data_js data_js) {
            this.items.add(data_js);
            notifyDataSetChanged();
        }


        /**
         * Appends the given rows rather than replacing the current ones, then refreshes every row.
         */
        public void setItems(ArrayList<Data_js> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView item_tender_name, item_js_date, item_js_price, item_bank_info, item_reg_date_info, item_mem_name, item_js_status;

            /**
             * Looks the row's text views up once per holder, so binding only sets text.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                item_tender_name = itemView.findViewById(R.id.item_tender_name);
                item_js_date = itemView.findViewById(R.id.item_js_date);
                item_js_price = itemView.findViewById(R.id.item_js_price);
                item_bank_info = itemView.findViewById(R.id.item_bank_info);
                item_reg_date_info = itemView.findViewById(R.id.item_reg_date_info);
                item_mem_name = itemView.findViewById(R.id.item_mem_name);
                item_js_status = itemView.findViewById(R.id.item_js_status);

            }
        }

    }




}
