/*
 * Shows a paged list of goods Q&A posts for one linked item, fetched from the server one page at a
 * time. onCreate reads link_uid and view_type from the Intent and calls ProtocolSend. ProtocolSend
 * posts a multipart form with OkHttp, and the response text goes to HttpResult. HttpResult parses
 * it on the main thread and appends rows to listItem; for page 1 it also builds the adapter and
 * scroll listener in Make_item. Reaching the bottom asks for the next page, guarded by UPDATING
 * and bounded by Last_ListIndex, and listGeneration, captured with each request, lets Remove_list
 * make replies to earlier requests be dropped.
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

import com.lanvevan.interior_price.data.Data_AT_bd;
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

public class QnaCusGoodsList extends Activity {

    /**
     * Set to the current instance in onCreate; being static, it holds the most recently created
     * screen.
     */
    public static Context mContext;
    MyApplication myApplication;
    LinearLayoutManager manager;
    public CustomAdapter customAdapter;
    public RecyclerView list;
    /**
     * The adapter keeps a reference to this same list object, so rows appended here appear after a
     * notify call without being copied.
     */
    public ArrayList<Data_AT_bd> listItem = new ArrayList<>();
    public ACT_TYPE act_type;
    CustomProgressDialog customProgressDialog;
    /**
     * Last_ListIndex is total_page from the latest non-empty response; POS is the position the
     * adapter bound most recently.
     */
    public int POS, Last_ListIndex;
    /**
     * 1-based page of the latest request; raised before a next-page request and lowered again if
     * that request fails.
     */
    public int Now_ListIndex = 1;
    public boolean LastTalkVisibleFlag = false;
    /**
     * Set when a next-page request starts and cleared after a non-empty page is handled or the
     * request fails, so repeated scroll events send only one request.
     */
    public boolean UPDATING = false;
    /**
     * Raised by Remove_list; each request captures it, and a response or failure whose captured
     * value differs skips its list work.
     */
    private int listGeneration = 0;
    /**
     * view_type and link_uid come from the launching Intent. view_type is later compared with
     * equals(), so callers must pass it. tot_item_cnt stays "0" until a page with rows sets it.
     */
    public String sel_link_uid,view_type ="",link_uid = "",tot_item_cnt= "0";
    TextView qna_ins_btn,tot_item_cnt_txt;
    public enum ACT_TYPE{
        my_bd_list
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qna_cus_goods);
        myApplication = (MyApplication) this.getApplication();

        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView) findViewById(R.id.listview);
        qna_ins_btn = findViewById(R.id.qna_ins_btn);
        tot_item_cnt_txt= findViewById(R.id.tot_item_cnt_txt);

        Intent intent = getIntent();
        link_uid = intent.getStringExtra("link_uid");
        view_type = intent.getStringExtra("view_type");

        // The first page loads here. The header is only set up once a response reaches HttpResult;
        // the click handlers also after a network failure.
        act_type = ACT_TYPE.my_bd_list;
        ProtocolSend(act_type);
    }
    /**
     * Appends five rows with ids "0" to "4" and no other fields set, then builds the adapter;
     * Make_item's empty check passes because rows were just added.
     */
    public void addPlaceholderRows(){
        for (int i = 0; i < 5; i++) {
            listItem.add(new Data_AT_bd(""+i));
        }
        Make_item();
    }
    /**
     * Shows the ask button only for view_type "mat", and shows the total count from the latest
     * non-empty page, passed through comStr.
     */
    public void UI_UPDATE(){
        if(view_type.equals("mat")){
            qna_ins_btn.setVisibility(View.VISIBLE);
        }else{
            qna_ins_btn.setVisibility(View.GONE);
        }
        tot_item_cnt_txt.setText(myApplication.comStr(tot_item_cnt));
    }
    /**
     * This runs after every response and network failure. setOnClickListener replaces the previous
     * listener, so repeated calls leave one listener per button.
     */
    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                finish();
            }
        });
        // For "mat" the new post is a goods question tied to link_uid; for any other view_type it
        // is a personal question with no link.
        qna_ins_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent qnaIns = new Intent(QnaCusGoodsList.this,QnaIns.class);
                if(view_type.equals("mat")){
                    qnaIns.putExtra("bd_type","goods_qna");
                    qnaIns.putExtra("link_uid",link_uid);
                }else{
                    qnaIns.putExtra("bd_type","myqna");
                }
                startActivity(qnaIns);
            }
        });
    }
    /**
     * Empties the list and resets paging to page 1. Raising listGeneration first makes responses
     * and failures of requests already in flight skip their list work, and clearing UPDATING lets
     * the scroll listener ask again.
     */
    public void Remove_list() {
        listGeneration++;
        UPDATING = false;
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the notify to the RecyclerView's queue. With rows present the whole list is redrawn;
     * with none, the range insert covers zero items. Any exception, such as one from an adapter
     * not yet built, is swallowed.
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
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Builds a new adapter over listItem and attaches it with a vertical LinearLayoutManager; does
     * nothing when listItem is empty. HttpResult calls it only for page 1, so later pages reuse
     * this adapter.
     */
    public void Make_item() {
        if (listItem != null && listItem.size() <= 0) {
            return;
        }
        customAdapter = new CustomAdapter(this, R.layout.item_qna, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
        // Paging runs when scrolling stops at the bottom, also for a list that fits on one
        // screen.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // At the top with more below, no paging happens; any other state where the list
                // can't scroll further down counts as the bottom.
                if (!list.canScrollVertically(-1) && list.canScrollVertically(1)) {
                    //TOP
                } else {
                    if (!list.canScrollVertically(1)) {
                        //BOTTOM
                        if (Now_ListIndex + 1 <= Last_ListIndex) {
                            if (!UPDATING) {
                                UPDATING = true;
                                Now_ListIndex++;
                                act_type = ACT_TYPE.my_bd_list;
                                ProtocolSend(act_type);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the form for act_t and enqueues it on a new OkHttpClient with no cache and two-minute
     * read and write timeouts. The call runs off the main thread, and onResponse passes the body
     * to HttpResult with the generation captured at send time.
     */
    public void ProtocolSend(final ACT_TYPE act_t) {
        try {
            String url = "";
            switch (act_t) {
                case my_bd_list:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_bd.php";
                    break;
            }

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            // The debug field is sent only when AT_DEVICE_CHK is "Y".
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                bodyBuilder.addFormDataPart("AT_app_debug",
                        MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            bodyBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            MultipartBody body = null;
            switch (act_t) {
                case my_bd_list:
                    bodyBuilder.setType(MultipartBody.FORM);

                    bodyBuilder.addFormDataPart("act_type",act_t.name());
                    bodyBuilder.addFormDataPart("bd_type","goods_qna");
                    bodyBuilder.addFormDataPart("my_flag","N");
                    bodyBuilder.addFormDataPart("link_type","goods");
                    bodyBuilder.addFormDataPart("link_uid",link_uid);
                    // customer_flag is "Y" only when view_type is "cus".
                    bodyBuilder.addFormDataPart("customer_flag",view_type.equals("cus")?"Y":"N");
                    // The 1-based page the scroll listener has advanced to.
                    bodyBuilder.addFormDataPart("page",String.valueOf(Now_ListIndex));
                    body = bodyBuilder.build();
                    break;
            }

            final Request request = new Request.Builder().url(url).post(body).build();
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();

            // Captured before enqueueing so the callbacks can tell whether Remove_list ran in the
            // meantime.
            final int gen = listGeneration;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    // A failed page request is released so the page can be requested again, and the
                    // buttons get their handlers.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a next-page request sets UPDATING, so a failed page 1 leaves
                            // Now_ListIndex at 1; a failed page 3 returns it to 2, so the next
                            // bottom scroll asks for 3 again.
                            if (UPDATING && gen == listGeneration) {
                                UPDATING = false;
                                Now_ListIndex--;
                            }
                            CLICK_EVENT();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Runs on OkHttp's background thread; the body is read here, and parsing waits
                    // for the main thread in HttpResult.
                    final String res = response.body().string();
                    HttpResult(res, gen);
                }
            });
        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }
    /**
     * Parses the reply on the main thread after 100 ms. A result other than "OK" shows err_msg as
     * a toast, but parsing goes on, so rows are still read if A_bd_data is present. A missing key
     * or bad number throws; it is logged, and UI_UPDATE and CLICK_EVENT are skipped for this
     * reply.
     */
    public void HttpResult(final String result, final int gen) {
        myApplication.Log_message("http_result", result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // act_type is read when the runnable runs, not when the request was sent;
                    // my_bd_list is its only value.
                    switch (act_type) {
                        case my_bd_list:
                            // A reply from a request made before the latest Remove_list is dropped
                            // here, before any rows are added.
                            if (gen != listGeneration) break;
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(QnaCusGoodsList.this, jsonObject.getString("err_msg")).show();
                            }
                            JSONArray A_bd_data = jsonObject.getJSONArray("A_bd_data");
                            if (A_bd_data.length() > 0) {
                                for (int i = 0; i < A_bd_data.length(); i++) {
                                    JSONObject data_obj = A_bd_data.getJSONObject(i);
                                    // Row ids restart at "0" on every page, so they are unique
                                    // only within one page.
                                    Data_AT_bd data_at_bd = new Data_AT_bd("" + i);
                                    data_at_bd.bd_uid = data_obj.getString("bd_uid");
                                    data_at_bd.bd_type = data_obj.getString("bd_type");
                                    data_at_bd.bd_head_uid = data_obj.getString("bd_head_uid");
                                    data_at_bd.reg_date = data_obj.getString("reg_date");
                                    data_at_bd.reg_time = data_obj.getString("reg_time");
                                    data_at_bd.reg_mem_uid = data_obj.getString("reg_mem_uid");
                                    data_at_bd.customer_uid = data_obj.getString("customer_uid");
                                    data_at_bd.writer_name = data_obj.getString("writer_name");
                                    data_at_bd.bd_title = data_obj.getString("bd_title");
                                    data_at_bd.bd_summary = data_obj.getString("bd_summary");
                                    data_at_bd.bd_contents = data_obj.getString("bd_contents");
                                    data_at_bd.bd_status = data_obj.getString("bd_status");
                                    data_at_bd.bd_reply = data_obj.getString("bd_reply");
                                    data_at_bd.mod_date = data_obj.getString("mod_date");
                                    data_at_bd.mod_time = data_obj.getString("mod_time");
                                    data_at_bd.mod_mem_uid = data_obj.getString("mod_mem_uid");
                                    data_at_bd.bd_view_cnt = data_obj.getString("bd_view_cnt");
                                    data_at_bd.chk_notice = data_obj.getString("chk_notice");
                                    data_at_bd.add_file_cnt = data_obj.getString("add_file_cnt");
                                    data_at_bd.cmt_cnt = data_obj.getString("cmt_cnt");
                                    data_at_bd.story_flag = data_obj.getString("story_flag");
                                    data_at_bd.story_type = data_obj.getString("story_type");
                                    data_at_bd.video_url = data_obj.getString("video_url");
                                    data_at_bd.view_cnt = data_obj.getString("view_cnt");
                                    data_at_bd.link_type = data_obj.getString("link_type");
                                    data_at_bd.link_uid = data_obj.getString("link_uid");
                                    data_at_bd.bd_head_name = data_obj.getString("bd_head_name");
                                    data_at_bd.bd_status_name = data_obj.getString("bd_status_name");
                                    listItem.add(data_at_bd);
                                }
                                // Page 1 builds the adapter and listener; later pages only redraw
                                // the adapter already attached to the shared list.
                                if (Now_ListIndex == 1) {
                                    Make_item();
                                    Refresh();
                                } else {
                                    Refresh();
                                }
                                // total_page bounds the scroll listener's next request, and
                                // total_cnt feeds UI_UPDATE below.
                                Last_ListIndex = Integer.parseInt(jsonObject.getString("total_page"));
                                tot_item_cnt = jsonObject.getString("total_cnt");
                                UPDATING = false;
                            }
                            UI_UPDATE();
                            CLICK_EVENT();
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Closes the progress dialog after parsing succeeds or fails.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    /*QnA 리스트*/
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * The same list object as listItem, so getItemCount and onBindViewHolder's reads from
         * listItem agree.
         */
        private ArrayList<Data_AT_bd> items;
        private int itemLayout;
        private Context context;
        public void addItem(Data_AT_bd item) {
            items.add(item);
            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int pos) {
            // Ids come from hashCode, but Make_item turns stable ids off, so RecyclerView does not
            // use them to match rows.
            return items.get(pos).hashCode();
        }
        public void setItems(ArrayList<Data_AT_bd> items) {
            // Appends to the shared list rather than replacing it, so the rows also land in
            // listItem.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public CustomAdapter(Context context, @AnyRes int itemLayout, ArrayList<Data_AT_bd> items) {
            this.itemLayout = itemLayout;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent drops the root's layout params, so full-width,
            // wrap-height params are set here.
            View v = LayoutInflater.from(context).inflate(itemLayout, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        private void setFadeAnimation(View view) {
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Data_AT_bd data = listItem.get(position);
            // POS ends up as the last position bound, which follows scroll order, not the newest
            // row.
            POS = position;

            holder.item_qna_cate.setVisibility(View.VISIBLE);
            holder.item_write_name.setVisibility(View.VISIBLE);
            // isOpen lives on the row object, so the reply panel state survives view recycling.
            if(data.isOpen){
                holder.item_replay_panel.setVisibility(View.VISIBLE);
            }else{
                holder.item_replay_panel.setVisibility(View.GONE);
            }

            // Any status other than "done" gets the waiting label and colors.
            if(data.bd_status.equals("done")){
                holder.item_qna_status.setText("답변완료");
                holder.item_qna_status.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.item_qna_status.setBackground(context.getDrawable(R.drawable.line1));
            }else{
                holder.item_qna_status.setText("답변대기");
                holder.item_qna_status.setTextColor(context.getResources().getColor(R.color.hint_co));
                holder.item_qna_status.setBackground(context.getDrawable(R.drawable.line3));
            }
            holder.item_qna_cate.setText(data.bd_head_name);
            holder.item_title.setText(data.bd_title);
            holder.item_write_name.setText(data.writer_name);
            holder.item_reg_date.setText(data.reg_date+" "+data.reg_time);
            holder.item_content.setText(data.bd_contents);
            holder.item_reply_content.setText(data.bd_reply);
            holder.item_reply_reg_date.setText(data.mod_date+" "+data.mod_time);
            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only answered rows toggle their reply panel, and the whole list is redrawn
                    // so the bound view picks up the new isOpen; waiting rows show a toast
                    // instead.
                    if(data.bd_status.equals("done")){
                        if(data.isOpen){
                            data.isOpen = false;
                        }else {
                            data.isOpen = true;
                        }
                        CustomAdapter.this.notifyDataSetChanged();
                    }else {
                        myApplication.MakeToast(QnaCusGoodsList.this,"답변을 준비중입니다.").show();
                        return;
                    }
                }
            });
        }

        /**
         * Looks up each row view once when the holder is created, so binding only sets text,
         * colors and visibility.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_qna_cate,item_write_name,item_title,item_reg_date,item_content,item_qna_status,
                    item_reply_reg_date,item_reply_content;
            LinearLayout item_detail_btn,item_replay_panel;
            public ViewHolder(View itemView) {
                super(itemView);
                item_qna_cate = (TextView)itemView.findViewById(R.id.item_qna_cate);
                item_write_name = (TextView)itemView.findViewById(R.id.item_write_name);
                item_detail_btn = (LinearLayout)itemView.findViewById(R.id.item_detail_btn);

                item_title = (TextView)itemView.findViewById(R.id.item_title);
                item_reg_date = (TextView)itemView.findViewById(R.id.item_reg_date);
                item_content = (TextView)itemView.findViewById(R.id.item_content);
                item_qna_status = (TextView) itemView.findViewById(R.id.item_qna_status);

                item_reply_reg_date = (TextView)itemView.findViewById(R.id.item_reply_reg_date);
                item_reply_content = (TextView)itemView.findViewById(R.id.item_reply_content);

                item_replay_panel = (LinearLayout) itemView.findViewById(R.id.item_replay_panel);

            }
        }
    }
}
