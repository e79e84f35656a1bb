/*
 * Shows the paged list of A/S requests for the project whose uid arrives as the "link_uid" extra,
 * and lets rows be opened, edited or cancelled. onCreate sends a get_as_list request for page 1.
 * HttpResult parses each reply on the main thread, appends rows to listItem and builds the adapter
 * on page 1. A scroll listener asks for the next page while Now_ListIndex is below total_page,
 * with UPDATING keeping one page request in flight at a time. A confirmed cancel sends
 * cancel_as_info, and an OK reply makes Remove_list bump listGeneration and reload page 1, so
 * replies tagged with an older generation are ignored.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_as;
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

public class AsReqList extends Activity {

    /**
     * Holds the most recently created instance of this activity.
     */
    public static Context mContext;

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    public enum ACT_TYPE{
        get_as_list,
        cancel_as_info,
    }
    /**
     * Set before each ProtocolSend and read by HttpResult when its posted task runs, so the reply
     * branch follows the latest value rather than the request that produced the reply.
     */
    public ACT_TYPE act_type;

    /**
     * The same list object is handed to the adapter in Make_item, so rows appended here appear
     * after a notify call.
     */
    public ArrayList<Data_as> listItem = new ArrayList<>();
    public CustomAdapter customAdapter;
    public RecyclerView list;
    LinearLayoutManager manager;
    /**
     * Written by onBindViewHolder and reset to 0 by Remove_list.
     */
    public int POS;

    LinearLayout as_ins_btn;

    /**
     * The page number sent as "page". It is raised before a next-page request and lowered again by
     * releasePaging when that request does not deliver rows.
     */
    public int Now_ListIndex = 1;
    /**
     * Comes from total_page in the last non-empty OK reply and stays 0 until then, so the scroll
     * check (1 + 1 <= 0) cannot request page 2 before page 1 arrives.
     */
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;
    /**
     * True while a next-page request is in flight, which blocks the scroll listener from sending
     * another.
     */
    public boolean UPDATING = false;
    /**
     * Each request captures this value, so get_as_list replies and releases from before the last
     * Remove_list can be recognised and dropped.
     */
    private int listGeneration = 0;

    /**
     * Sent as prj_uid in list requests and passed on to AsIns.
     */
    public String link_uid = "";
    /**
     * Set when a cancel is confirmed and sent as as_uid.
     */
    public String sel_as_uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_req_list);
        myApplication = (MyApplication) getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        list = (RecyclerView) findViewById(R.id.listview);
        as_ins_btn = (LinearLayout) findViewById(R.id.as_ins_btn);

        // Read before the first ProtocolSend, which sends it as prj_uid.
        link_uid = getIntent().getStringExtra("link_uid");

        // Runs after the findViewById lookups, because both methods use as_ins_btn.
        UI_UPDATE();
        CLICK_EVENT();

        act_type = ACT_TYPE.get_as_list;
        ProtocolSend(act_type);
    }

    /**
     * Once five empty Data_as rows are appended, the list is non-empty, so Make_item builds and
     * attaches an adapter over them.
     */
    public void addPlaceholderRows(){
        for(int i=0; i<5; i++) {
            listItem.add(new Data_as());
        }
        Make_item();
    }

    public void UI_UPDATE(){
        // The add-request button is shown only when the app runs as "client".
        if(MyApplication.app_type.equals("client")) {
            as_ins_btn.setVisibility(View.VISIBLE);
        }else{
            as_ins_btn.setVisibility(View.GONE);
        }
    }

    public void CLICK_EVENT(){
        //ui_upper part
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        as_ins_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the request form in "ins" mode for the current project.
                Intent intent = new Intent(AsReqList.this, AsIns.class);
                intent.putExtra("link_uid", link_uid);
                intent.putExtra("ins_type", "ins");
                startActivity(intent);
            }
        });
    }

    public void Remove_list(){
        // Bumping the generation first marks every reply still in flight as stale, so it cannot
        // append rows to the cleared list.
        listGeneration++;
        UPDATING = false;
        listItem.clear();

        // With both indices at 1 the scroll check (1 + 1 <= 1) fails, so no further page is
        // requested until a new total_page arrives.
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        if(customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    public void Refresh() {
        // The update is posted to the RecyclerView's queue rather than run inline, and any
        // exception, such as a null customAdapter, is swallowed.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-empty list gets a full rebind of every row.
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


    public void Make_item(){
        // An empty list returns early and leaves customAdapter unchanged, which is still null if
        // no page has been built yet.
        if(listItem != null && listItem.size() <= 0){
            return;
        }
        // A new adapter and layout manager are created on each call, and the adapter wraps
        // listItem itself, not a copy.
        customAdapter = new CustomAdapter(AsReqList.this, R.layout.item_req_as, listItem);
        customAdapter.setHasStableIds(false);

        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);

        list.setAdapter(customAdapter);

        // load the next page once the list is scrolled to the bottom
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loading needs content that can no longer scroll down; a list short enough to
                // fit the screen also requests the next page when the user drags it.
                if(list.canScrollVertically(-1) || !list.canScrollVertically(1)) {
                    // Only reaching the bottom leads on; the outer condition alone would also pass
                    // at the top of a scrollable list.
                    if (!list.canScrollVertically(1)) {

                        // For example, with Now_ListIndex 1 and Last_ListIndex 3, 2 <= 3 holds, so
                        // UPDATING is set, Now_ListIndex becomes 2 and page 2 is requested.
                        if ((Now_ListIndex + 1) <= Last_ListIndex) {
                            if (!UPDATING) {
                                UPDATING = true;
                                Now_ListIndex++;

                                act_type = ACT_TYPE.get_as_list;
                                ProtocolSend(act_type);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a multipart form with the device fields common to both actions plus the fields of the
     * given action, and posts it asynchronously to UTIL_as.php under AJAX_APP_N_URL.
     */
    public void ProtocolSend(ACT_TYPE act_type){

        try {
            String url = MyApplication.AJAX_APP_N_URL +"UTIL_as.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug flag is sent only on devices whose AT_DEVICE_CHK is "Y".
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                String AT_DEBUG_MODE = MyApplication.AT_DEBUG_MODE ? "Y" : "N";
                builder.addFormDataPart("AT_app_debug", AT_DEBUG_MODE);
            }
            builder.addFormDataPart("device_id",MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",MyApplication.app_type)
                    .addFormDataPart("os_type","aos");

            switch (act_type){
                case get_as_list:
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type",act_type.name())
                            .addFormDataPart("prj_uid", link_uid)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex));
                    builder.build();
                    break;

                case cancel_as_info:
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type",act_type.name())
                            .addFormDataPart("as_uid", sel_as_uid);
                    builder.build();
                    break;
            }

            // The body is built after the switch, so it holds the common parts plus those of the
            // chosen action.
            MultipartBody requestBody = builder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));

            // Each call builds its own client with no cache and two-minute read and write
            // timeouts.
            OkHttpClient.Builder client = new OkHttpClient.Builder();

            client.cache(null);
            client.readTimeout(2, TimeUnit.MINUTES);
            client.writeTimeout(2, TimeUnit.MINUTES);

            okhttp3.Call call = client.build().newCall(request);

            // Captured at send time and compared with listGeneration when the reply or failure is
            // handled.
            final int gen = listGeneration;
            call.enqueue(new Callback() {
                @Override
                public void onResponse(okhttp3.Call call, final Response response) throws IOException {

                    // Runs on an OkHttp background thread, and the body of any HTTP status is
                    // handed to HttpResult, which moves the work to the main thread.
                    final String result = response.body().string();
                    HttpResult(result, gen);
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // This is logged, and a failed page request is released on the main thread so
                    // the page can be requested again. The progress dialog and the list are left
                    // as they were.
                    myApplication.Log_message("error","e : " + e + "\n\n" + "call : " + call.toString());
                    // Here act_type is the method parameter, so this tests the type of this
                    // request, unlike HttpResult, which reads the field.
                    if (act_type == ACT_TYPE.get_as_list) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                releasePaging(gen);
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while building or enqueuing the request is logged and the progress
            // dialog dismissed.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Undoes a next-page increment only if a page request is marked in flight and belongs to the
     * current generation. For example, if page 2 fails, Now_ListIndex returns to 1 and UPDATING to
     * false, so scrolling asks for page 2 again. The first-page request from onCreate never sets
     * UPDATING, so it leaves both values alone.
     */
    private void releasePaging(int gen) {
        if (UPDATING && gen == listGeneration) {
            UPDATING = false;
            Now_ListIndex--;
        }
    }

    /**
     * Called from the OkHttp thread. It posts the parsing to the main thread after 100 ms, so
     * listItem and the views are changed only on the main thread.
     */
    public void HttpResult(final String http_result, final int gen) {
        myApplication.Log_message("http_result",http_result);
        final String result = http_result;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // The field act_type is read when the task runs, so a later ProtocolSend call
                    // can change which branch a reply takes.
                    switch (act_type){
                        case get_as_list:
                            // A reply from before the last Remove_list is dropped, and the dialog
                            // is still dismissed below.
                            if (gen != listGeneration) break;
                            if(jsonObject.getString("result").equals("OK")){
                                JSONArray jsonArray = jsonObject.getJSONArray("A_as_data");

                                if(jsonArray.length()>0){
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject json = jsonArray.getJSONObject(i);
                                        Data_as data = new Data_as();

                                        // optString returns "" for a missing key, so every parsed
                                        // field is non-null.
                                        String prj_as_uid = json.optString("prj_as_uid","");
                                        String reg_date = json.optString("reg_date","");
                                        String reg_time = json.optString("reg_time","");
                                        String reg_mem_uid = json.optString("reg_mem_uid","");
                                        String prj_uid = json.optString("prj_uid","");
                                        String customer_uid = json.optString("customer_uid","");
                                        String as_title = json.optString("as_title","");
                                        String as_memo = json.optString("as_memo","");
                                        String as_status = json.optString("as_status","");
                                        String as_status_date = json.optString("as_status_date","");
                                        String as_status_time = json.optString("as_status_time","");
                                        String as_status_mem_uid = json.optString("as_status_mem_uid","");
                                        String reply_memo = json.optString("reply_memo","");
                                        String as_status_name = json.optString("as_status_name","");
                                        String as_status_color = json.optString("as_status_color","");
                                        String mod_btn_flag = json.optString("mod_btn_flag","");
                                        String cancel_btn_flag = json.optString("cancel_btn_flag","");

                                        data.prj_as_uid = prj_as_uid;
                                        data.reg_date = reg_date;
                                        data.reg_time = reg_time;
                                        data.reg_mem_uid = reg_mem_uid;
                                        data.prj_uid = prj_uid;
                                        data.customer_uid = customer_uid;
                                        data.as_title = as_title;
                                        data.as_memo = as_memo;
                                        data.as_status = as_status;
                                        data.as_status_date = as_status_date;
                                        data.as_status_time = as_status_time;
                                        data.as_status_mem_uid = as_status_mem_uid;
                                        data.reply_memo = reply_memo;
                                        data.as_status_name = as_status_name;
                                        data.as_status_color = as_status_color;
                                        data.mod_btn_flag = mod_btn_flag;
                                        data.cancel_btn_flag = cancel_btn_flag;

                                        listItem.add(data);
                                    }

                                    // Page 1 builds the adapter because it may not exist yet or
                                    // the list was just cleared; later pages only notify the
                                    // existing one.
                                    if (Now_ListIndex == 1) {
                                        Make_item();
                                        Refresh();
                                    } else {
                                        Refresh();
                                    }

                                    // A total_page that is not a plain integer throws here. The
                                    // catch below logs it and releases the page request.
                                    Last_ListIndex = Integer.parseInt(jsonObject.getString("total_page"));
                                    // UPDATING is cleared here after a non-empty OK page, and by
                                    // releasePaging after an empty page, an error result, an
                                    // exception or a network failure.
                                    UPDATING = false;
                                }else{
                                    // An OK reply with no rows frees the page request without
                                    // changing Last_ListIndex.
                                    releasePaging(gen);
                                }
                            }else{
                                releasePaging(gen);
                                // getString throws when err_msg is absent, which sends control to
                                // the catch; otherwise the return skips the dismiss at the end.
                                myApplication.MakeToast(AsReqList.this,jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                        case cancel_as_info:
                            if(jsonObject.getString("result").equals("OK")){
                                // A successful cancel clears the list under a new generation and
                                // reloads from page 1, so the cancelled row shows its new state.
                                Remove_list();

                                act_type = ACT_TYPE.get_as_list;
                                ProtocolSend(act_type);
                            }else{
                                myApplication.MakeToast(AsReqList.this,jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    // releasePaging only acts if a current-generation page request is in flight,
                    // so parse errors in cancel replies leave paging as it was.
                    releasePaging(gen);
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    /**
     * Binds Data_as rows to the item layout given by resource and wires each row's detail, edit
     * and cancel buttons to other screens or to a cancel request.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private ArrayList<Data_as> items;
        private Context context;
        private final int resource;

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView item_reg_date;
            TextView item_done_reg_date;
            TextView item_as_status_name;
            TextView item_as_memo;
            LinearLayout item_detail_btn;
            TextView item_as_mod_btn;
            TextView item_as_cancel_btn;

            public ViewHolder(View view) {
                super(view);
                item_reg_date = (TextView) view.findViewById(R.id.item_reg_date);
                item_done_reg_date = (TextView) view.findViewById(R.id.item_done_reg_date);
                item_as_status_name = (TextView) view.findViewById(R.id.item_as_status_name);
                item_as_memo = (TextView) view.findViewById(R.id.item_as_memo);
                item_detail_btn = (LinearLayout) view.findViewById(R.id.item_detail_btn);
                item_as_mod_btn = (TextView) view.findViewById(R.id.item_as_mod_btn);
                item_as_cancel_btn = (TextView) view.findViewById(R.id.item_as_cancel_btn);
            }
        }

        /**
         * The list reference is stored rather than copied, so the adapter sees listItem's later
         * changes once notified.
         */
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_as> objects) {
            this.resource = resource;
            this.context = context;
            items = objects;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Rows are read from the activity's listItem, while getItemCount counts items, which
            // is the same list when the adapter comes from Make_item.
            final Data_as data =  listItem.get(position);
            // POS records the last position bound.
            POS = position;

            holder.item_reg_date.setText(data.reg_date + " " + data.reg_time);
            holder.item_as_status_name.setText(data.as_status_name);
            // as_status_color goes to Color.parseColor, which accepts forms like "#RRGGBB" and
            // throws for anything else, StringIndexOutOfBoundsException for the empty default
            // from optString; such a value clears the tint.
            try {
                holder.item_as_status_name.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.as_status_color)));
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                holder.item_as_status_name.setBackgroundTintList(null);
            }
            // The completion date is shown only for status "done", and the edit and cancel buttons
            // only when their flags are "Y"; each branch also resets visibility, because holders
            // are recycled.
            if(data.as_status.equals("done")){
                holder.item_done_reg_date.setVisibility(View.VISIBLE);
                holder.item_done_reg_date.setText(data.as_status_date);
            }else{
                holder.item_done_reg_date.setVisibility(View.GONE);
            }

            holder.item_as_memo.setText(data.as_title);

            if(data.mod_btn_flag.equals("Y")){
                holder.item_as_mod_btn.setVisibility(View.VISIBLE);
            }else{
                holder.item_as_mod_btn.setVisibility(View.GONE);
            }

            if(data.cancel_btn_flag.equals("Y")){
                holder.item_as_cancel_btn.setVisibility(View.VISIBLE);
            }else{
                holder.item_as_cancel_btn.setVisibility(View.GONE);
            }

            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the row's prj_as_uid under the key "link_uid".
                    Intent intent = new Intent(context, AsDetail.class);
                    intent.putExtra("link_uid", data.prj_as_uid);
                    context.startActivity(intent);
                }
            });

            holder.item_as_mod_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the form in "mod" mode with the row's own uid and its project uid.
                    Intent intent = new Intent(context, AsIns.class);
                    intent.putExtra("ins_type", "mod");
                    intent.putExtra("as_uid", data.prj_as_uid);
                    intent.putExtra("link_uid", data.prj_uid);
                    context.startActivity(intent);
                }
            });

            holder.item_as_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent only from the dialog's positive button; the negative
                    // button just closes it.
                    new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                            .setTitle("[A/S \ucde8\uc18c]")
                            .setMessage("\ud604\uc7ac \uc2e0\uccad\ud55c A/S\ub97c \ucde8\uc18c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
                            .setCancelable(true)
                            .setPositiveButton("A/S \ucde8\uc18c", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // sel_as_uid and act_type are set before ProtocolSend because
                                    // it reads sel_as_uid and HttpResult reads act_type.
                                    sel_as_uid = data.prj_as_uid;

                                    act_type = ACT_TYPE.cancel_as_info;
                                    ProtocolSend(act_type);
                                }
                            })
                            .setNegativeButton("\ub2eb\uae30", null)
                            .show();
                }
            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = null;

            // Inflating with no parent drops the layout's root params, so explicit params make
            // each row full width and as tall as its content.
            view = LayoutInflater.from(context)
                    .inflate(resource,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new CustomAdapter.ViewHolder(view);
        }

        private void setFadeAnimation(View view) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public long getItemId(int position) {
            // Ids come from the row's hashCode; setHasStableIds(false) in Make_item keeps
            // RecyclerView from relying on them.
            return items.get(position).hashCode();
        }

        /**
         * Both methods append to the shared list and then rebind every row.
         */
        public void addItem(Data_as item) {
            items.add(item);

            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_as> items) {
            this.items.addAll(items);

            notifyDataSetChanged();
        }
    }
}
