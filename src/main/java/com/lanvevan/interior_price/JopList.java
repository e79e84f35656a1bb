/*
 * Shows a paged list of job postings fetched from a server, and lets the user filter, open, edit
 * or delete them. ProtocolSend posts a multipart form with OkHttp, and the reply is read on the
 * main thread in HttpResult after a 100 ms delay. Page state (Now_ListIndex, Last_ListIndex,
 * UPDATING, listGeneration) is shared by the scroll listener, the request callbacks and
 * Remove_list. A reply only counts when its captured generation still matches listGeneration.
 * UI_UPDATE seeds the filter lists before the first request, and the first page's reply builds the
 * adapter through Make_item.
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

import com.lanvevan.interior_price.data.Data_Jop;
import com.lanvevan.interior_price.data.Data_filter_jop;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JopList extends Activity {

    /**
     * Selects which form fields ProtocolSend adds and which branch HttpResult uses to read the
     * reply.
     */
    public enum ACT_TYPE {
        get_job_list,
        del_job
    }


    /**
     * Set to this activity in onCreate, so it refers to the most recently created instance.
     */
    public static Context mContext;
    MyApplication myApplication;

    /**
     * The adapter is built with this same list object, so rows added or removed here show up once
     * the adapter is notified.
     */
    public ArrayList<Data_Jop> listItem = new ArrayList<Data_Jop>();                     //arraylist로 리스트뷰의 행 갯수를 조절하기 위해
    public RecyclerView list;                                                    //행의 갯수를 조절하기 위한 arraylist, 레이아웃
    public CustomAdapter customAdapter;
    LinearLayoutManager manager;
    CustomProgressDialog customProgressDialog;

    ImageView filter_jop_btn, search_jop_btn;
    LinearLayout jop_ins_btn;
    TextView tot_item_cnt;

    /**
     * Written by onBindViewHolder and reset to 0 by Remove_list.
     */
    public int POS;
    /**
     * Page number sent as "page". It starts at 1, the scroll listener increments it before
     * requesting, and onFailure steps it back.
     */
    public int Now_ListIndex = 1;
    /**
     * Filled from "total_page". Until the first reply it is 0, so the check 2 <= 0 blocks scroll
     * paging.
     */
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;
    /**
     * True while a scroll-triggered page request is outstanding, which prevents overlapping page
     * requests.
     */
    public boolean UPDATING = false;
    /**
     * Each request captures this value. A reply whose captured value no longer matches is ignored,
     * both on success and on failure.
     */
    private int listGeneration = 0;
    /**
     * hire_uid of the posting chosen for deletion, read by ProtocolSend for del_job.
     */
    public String sel_uid = "";

    public ACT_TYPE act_type;

    /**
     * Current filter choices. UI_UPDATE seeds fconst_arr and faddr_arr, and ProtocolSend turns
     * them into form fields.
     */
    public Data_filter_jop dataFilterJop = new Data_filter_jop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before CLICK_EVENT attaches listeners to them.
        setContentView(R.layout.jop_list);

        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background leaves only the dialog's own layout visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView)findViewById(R.id.listview);                                                    //리스트 형식으로 작업하기 위해 리스트뷰 정의
        filter_jop_btn = (ImageView) findViewById(R.id.filter_jop_btn);
        search_jop_btn = (ImageView) findViewById(R.id.search_jop_btn);
        jop_ins_btn = (LinearLayout) findViewById(R.id.jop_ins_btn);
        tot_item_cnt = (TextView) findViewById(R.id.tot_item_cnt);

        UI_UPDATE();
        CLICK_EVENT();


        // The first page is requested without setting UPDATING, so a failure of this request
        // leaves Now_ListIndex at 1.
        act_type = ACT_TYPE.get_job_list;
        ProtocolSend(act_type);
    }

    //ui관련 셋팅
    public void UI_UPDATE() {

        // The list is seeded only while empty, so a repeated call adds no duplicate entries. The
        // "전체" entry goes first, at index 0, which the loops in ProtocolSend rely on.
        if(dataFilterJop.fconst_arr.size() == 0) {

            Data_ind_cfg data_ind_cfg1 = new Data_ind_cfg();

            data_ind_cfg1.name = "전체";
            data_ind_cfg1.type = "all";
            dataFilterJop.fconst_arr.add(data_ind_cfg1);
            // The construction categories come from MyApplication.dataConstCate and follow the
            // "all" entry.
            dataFilterJop.fconst_arr.addAll(MyApplication.dataConstCate);

        }

        // Same seeding for the region list, which is filled from MyApplication.dataSido.
        if(dataFilterJop.faddr_arr.size() == 0) {

            Data_ind_cfg data_ind_cfg1 = new Data_ind_cfg();

            data_ind_cfg1.name = "전체";
            data_ind_cfg1.type = "all";
            dataFilterJop.faddr_arr.add(data_ind_cfg1);
            dataFilterJop.faddr_arr.addAll(MyApplication.dataSido);

        }

    }

    //각종 클릭이벤트
    public void CLICK_EVENT() {

        //뒤로가기 버튼
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        //필터/검색 버튼
        filter_jop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts Filter_Jop. No result is read back here.
                Intent intent = new Intent(JopList.this, Filter_Jop.class);
                startActivity(intent);

            }
        });

        //공고등록 버튼
        jop_ins_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a LOGIN_STATUS of "Y" opens Jop_Ins in "ins" mode. Any other value shows a
                // toast and opens Login instead.
                if (MyApplication.LOGIN_STATUS.equals("Y")) {
                    Intent intent = new Intent(JopList.this, Jop_Ins.class);
                    intent.putExtra("ins_type", "ins");
                    startActivity(intent);
                } else {
                    myApplication.MakeToast(JopList.this, "로그인이 필요합니다.").show();
                    Intent intent = new Intent(JopList.this, Login.class);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Empties the list and returns paging to its start. The next page reply then has Now_ListIndex
     * == 1 and builds a fresh adapter.
     */
    public void Remove_list() {

        listItem.clear();

        // Resets paging so the next get_job_list request starts at page 1 and rebuilds the
        // adapter; a page reply still in flight is dropped.
        listGeneration++;
        UPDATING = false;
        // With Last_ListIndex at 1, scroll paging stays blocked until a new reply sets total_page.
        Last_ListIndex = 1;
        Now_ListIndex  = 1;

        POS = 0;

        // Notifying right away keeps the RecyclerView in step with the now-empty list.
        if(customAdapter != null) customAdapter.notifyDataSetChanged();

    }

    public void Refresh() {

        // Posting to the list's queue runs the notify after the current layout and scroll work has
        // finished.
        list.post(new Runnable() {
            @Override
            public void run() {

                try{
                    // With rows present, the whole list is rebound. When the list is empty, the
                    // insert call covers a range of zero items.
                    if(listItem.size() > 0) customAdapter.notifyDataSetChanged();
                    else            customAdapter.notifyItemRangeInserted(0, listItem.size());
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Returns without building anything when the list is empty. Otherwise it creates a new adapter
     * and layout manager bound to listItem.
     */
    public void Make_item() {

        if(listItem != null && listItem.size() <= 0) return;

        customAdapter = new CustomAdapter(this, R.layout.item_jop_list, listItem);
        customAdapter.setHasStableIds(false);

        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);

        // setOnScrollListener replaces any listener set by an earlier Make_item call.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Fires when the list cannot scroll further down, so a list shorter than the
                // screen pages when the user drags it.
                if(list.canScrollVertically(-1) || !list.canScrollVertically(1)) {
                    if(!list.canScrollVertically(1)) {

                        // Example: with Now_ListIndex 2 and Last_ListIndex 5, it sets UPDATING,
                        // moves to page 3 and requests it. At page 5 the check 6 <= 5 fails and
                        // paging stops.
                        if ((Now_ListIndex + 1) <= Last_ListIndex && !UPDATING) {

                            UPDATING = true;
                            Now_ListIndex++;

                            act_type = ACT_TYPE.get_job_list;
                            ProtocolSend(act_type);

                        }

                    }

                }

            }

        });

    }

    /**
     * The items field holds the same list object as listItem, so getItemCount and onBindViewHolder
     * read one list.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private ArrayList<Data_Jop> items;
        private final int resource;
        private Context context;
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_Jop> items){
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // prepare the view to be returned
            View v = LayoutInflater.from(context).inflate(resource, null);
            // The view is inflated without a parent, so it gets no layout params of its own.
            // Setting them explicitly makes the row fill the width.
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ViewHolder(v);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout item_detail_btn;
            ImageView item_more_btn;
            TextView item_hire_type;
            TextView item_const_contents;
            TextView item_career_em_text;
            TextView item_title;
            TextView item_addr_contents;
            TextView item_work_date_info;
            TextView item_career_info;
            TextView item_offer_type;
            TextView item_mem_id;
            TextView item_write_date;

            public ViewHolder(View view){
                super(view);
                item_detail_btn = (LinearLayout) view.findViewById(R.id.item_detail_btn);
                item_more_btn = (ImageView) view.findViewById(R.id.item_more_btn);
                item_hire_type = (TextView) view.findViewById(R.id.item_hire_type);
                item_const_contents = (TextView) view.findViewById(R.id.item_const_contents);
                item_career_em_text = (TextView) view.findViewById(R.id.item_career_em_text);
                item_title = (TextView) view.findViewById(R.id.item_title);
                item_addr_contents = (TextView) view.findViewById(R.id.item_addr_contents);
                item_work_date_info = (TextView) view.findViewById(R.id.item_work_date_info);
                item_career_info = (TextView) view.findViewById(R.id.item_career_info);
                item_offer_type = (TextView) view.findViewById(R.id.item_offer_type);
                item_mem_id = (TextView) view.findViewById(R.id.item_mem_id);
                item_write_date = (TextView) view.findViewById(R.id.item_write_date);
            }
        }

        public void addItem(Data_Jop data){
            items.add(data);
            notifyDataSetChanged();
        }

        /**
         * Appends to the existing list instead of replacing it.
         */
        public void setItems(ArrayList<Data_Jop> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            final Data_Jop data = listItem.get(position);

            // POS ends up as the last position bound.
            POS = position;

            holder.item_hire_type.setText("[" + data.hire_type_name + "]");
            holder.item_const_contents.setText(data.hire_const_item_text);
            // Any career_name other than "신입" is shown as "경력". The badge uses drawable round_blue
            // for "신입" and round_or otherwise.
            holder.item_career_em_text.setText(data.career_name.equals("신입") ? "신입" : "경력");

            if(data.career_name.equals("신입")) {
                holder.item_career_em_text.setBackground(context.getResources().getDrawable(R.drawable.round_blue));
            } else {
                holder.item_career_em_text.setBackground(context.getResources().getDrawable(R.drawable.round_or));
            }

            holder.item_title.setText(data.title);
            holder.item_addr_contents.setText(data.hire_area_item_text);
            // Only when both dates equal "0000-00-00" is "-" shown. If just one is zero,
            // "sdate~edate" is still shown.
            if(data.work_sdate.equals("0000-00-00") && data.work_edate.equals("0000-00-00")) holder.item_work_date_info.setText("-");
            else                                                                    holder.item_work_date_info.setText((data.work_sdate + "~" + data.work_edate));
            holder.item_career_info.setText(data.career_name);
            holder.item_offer_type.setText("(" + data.offer_type_name + ")");
            holder.item_mem_id.setText(data.mem_id);

            try{
                // reg_date and reg_time are joined with a space and parsed as "yyyy-MM-dd
                // HH:mm:ss". A parse failure leaves the text empty.
                String update_date_str = data.reg_date + " " + data.reg_time;
                SimpleDateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date update_date = date_formatter.parse(update_date_str);
                // The text is MyApplication.Get_Gap_Time of now and the registration time,
                // followed by "등록".
                holder.item_write_date.setText(MyApplication.Get_Gap_Time(new Date(), update_date) + "등록");
            } catch (Exception e) {
                holder.item_write_date.setText("");
                e.printStackTrace();
            }

            // The menu button appears only on the user's own postings (my_flag "Y"). INVISIBLE
            // keeps its layout space, so rows stay aligned.
            if(data.my_flag.equals("Y")) holder.item_more_btn.setVisibility(View.VISIBLE);
            else                         holder.item_more_btn.setVisibility(View.INVISIBLE);

            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, JopDetail.class);
                    // putExtra with an object requires Data_Jop to be Serializable or Parcelable.
                    intent.putExtra("data", data);
                    startActivity(intent);

                }
            });

            holder.item_more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(JopList.this, R.style.AlertDialogCustom);
                    final CharSequence[] info = {"수정", "삭제"};

                    builder.setTitle("메뉴를 선택하세요.").setCancelable(true).setItems(info, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // "수정" reopens Jop_Ins in "mod" mode, carrying the selected
                                    // posting.
                                    Intent intent = new Intent(context, Jop_Ins.class);
                                    intent.putExtra("ins_type", "mod");
                                    intent.putExtra("data", data);
                                    context.startActivity(intent);
                                    break;

                                case 1:
                                    // The row is removed locally before the server replies.
                                    // HttpResult does not put it back when the reply is not OK.
                                    sel_uid = data.hire_uid;
                                    listItem.remove(data);
                                    customAdapter.notifyDataSetChanged();

                                    act_type = ACT_TYPE.del_job;
                                    ProtocolSend(act_type);
                                    break;
                            }
                        }
                    }).show();

                }
            });

        }

        //오브젝트의 갯수 리턴하는곳
        @Override
        public int getItemCount() {

            // Reads the same list that listItem refers to.
            return items.size();

        }

        @Override
        public long getItemId(int i){
            // Stable ids are turned off in Make_item, so RecyclerView does not use this value to
            // track identity.
            return items.get(i).hashCode();
        }

        private void setFadeAnimation(View view) {
        }

    }

    public void ProtocolSend(final ACT_TYPE act_type) {

        try {

            // Both request types post to the same endpoint and are told apart by the "act_type"
            // form field.
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_job.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();                            //MultipartBody 이용해 객체 만들기

            // The debug flag field is sent only when AT_DEVICE_CHK is "Y".
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            MultipartBody body = null;
            Request request = null;

            switch (act_type)
            {
                case get_job_list:                // 리스트 불러올때

                    // These parts stay on the builder. The body actually sent is built after the
                    // switch, so the filter parts added below are included in it.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .addFormDataPart("f_hire_type", dataFilterJop.f_hire_type)
                            .addFormDataPart("career", dataFilterJop.f_career)
                            .build();

                    // Example: with "전체" checked at index 0, the loop stops and no f_const[] is
                    // sent. With it unchecked, and A checked but B not, one f_const[] carrying
                    // A.key is sent. The repeated field name lets the server receive an array.
                    if(dataFilterJop.fconst_arr.size() > 0) {
                        for(int i=0; i<dataFilterJop.fconst_arr.size(); i++) {

                            if(dataFilterJop.fconst_arr.get(i).name.equals("전체") && dataFilterJop.fconst_arr.get(i).chk) { // 전체 항목이 선택되면 그냥 빠져나옴
                                break;
                            } else if(dataFilterJop.fconst_arr.get(i).chk && !dataFilterJop.fconst_arr.get(i).name.equals("전체")){
                                builder.addFormDataPart("f_const[]", dataFilterJop.fconst_arr.get(i).key);
                            }

                        }
                    }

                    // The same rule applies to regions, except that each checked entry sends its
                    // sido_code as f_addr[].
                    if(dataFilterJop.faddr_arr.size() > 0) {
                        for(int i=0; i<dataFilterJop.faddr_arr.size(); i++) {

                            if(dataFilterJop.faddr_arr.get(i).name.equals("전체") && dataFilterJop.faddr_arr.get(i).chk) { // 전체 항목이 선택되면 그냥 빠져나옴
                                break;
                            } else if(dataFilterJop.faddr_arr.get(i).chk && !dataFilterJop.faddr_arr.get(i).name.equals("전체")){
                                builder.addFormDataPart("f_addr[]", dataFilterJop.faddr_arr.get(i).sido_code);
                            }

                        }
                    }

                    break;

                case del_job:                // 공고 삭제할때

                    // Sends the hire_uid stored in sel_uid by the delete menu choice.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("hire_uid",  sel_uid)
                            .build();

                    break;

            }

            body = builder.build();
            request = new Request.Builder().url(url).post(body).build();

            // Logs the request body as text for debugging.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));             //RequstBody에 담긴 내용을 string 으로 변환해 디버깅창에 출력

            // Each call builds a new client with no cache and two-minute read and write timeouts.
            OkHttpClient.Builder client = new OkHttpClient.Builder();            //okhttp로 서버로 전송하는 형식임

            client.cache(null);                                                    //okhttp로 서버로 전송하는 형식임

            client.readTimeout(2, TimeUnit.MINUTES);                            //okhttp로 서버로 전송하는 형식임
            client.writeTimeout(2, TimeUnit.MINUTES);                            //okhttp로 서버로 전송하는 형식임

            // Captures the generation this request belongs to, so Remove_list can invalidate it
            // later.
            final int gen = listGeneration;
            client.build().newCall(request).enqueue(new Callback() {            //okhttp로 서버로 전송하는 형식임
                @Override
                public void onFailure(Call call, IOException e) {

                    // Logs; a failed page request clears UPDATING and steps the page index back so
                    // the page can be requested again.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // Only page-request failures touch paging state. The change is posted to the
                    // main thread, where the scroll listener also reads it.
                    if (act_type == ACT_TYPE.get_job_list) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Steps back only if this generation's scroll request is still
                                // marked in flight. Example: page 3 fails, so UPDATING clears and
                                // Now_ListIndex returns to 2, letting the next scroll request page
                                // 3 again.
                                if (UPDATING && gen == listGeneration) {
                                    UPDATING = false;
                                    Now_ListIndex--;
                                }
                            }
                        });
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // Runs on OkHttp's background thread and is reached for any HTTP status. The
                    // body is read here and the parsing is handed to HttpResult.
                    final String result = response.body().string();
                    HttpResult(result, act_type, gen);

                }
            });

        } catch (Exception e) {
            // A failure while building or sending the request is logged here and the progress
            // dialog is dismissed.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result, final ACT_TYPE act_type, final int gen) {
        myApplication.Log_message("http_result", result);

        Handler mHandler = new Handler(Looper.getMainLooper());
        // All parsing and UI changes run on the main thread, starting 100 ms after the reply
        // arrives.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // The branch follows the act_type of the request this response belongs to,
                    // so a later ProtocolSend call does not change how this response is read.
                    switch (act_type) {

                        case get_job_list:
                            // A reply from before the last Remove_list is dropped without touching
                            // the list.
                            if (gen != listGeneration) break;
                            if (jsonObject.getString("result").equals("OK")) {

                                JSONObject json_data = null;
                                JSONArray A_job = jsonObject.getJSONArray("A_job");
                                // An empty A_job array sets the count to "0" and adds nothing.
                                if (A_job.length() > 0) {

                                    for (int i = 0; i < A_job.length(); i++) {

                                        json_data = A_job.getJSONObject(i);

                                        Data_Jop list = new Data_Jop();

                                        list.hire_uid         =  json_data.optString("hire_uid", "");
                                        list.reg_date        =  json_data.optString("reg_date", "");
                                        list.reg_time        =  json_data.optString("reg_time", "");
                                        list.reg_mem_uid   =  json_data.optString("reg_mem_uid", "");
                                        list.customer_uid  =  json_data.optString("customer_uid", "");
                                        list.hire_type        =  json_data.optString("hire_type", "");
                                        list.offer_type     =  json_data.optString("offer_type", "");
                                        list.career_uid     =  json_data.optString("career_uid", "");
                                        list.career_type    =  json_data.optString("career_type", "");
                                        list.mobile               =  json_data.optString("mobile", "");
                                        list.title                =  json_data.optString("title", "");
                                        list.contents        =  json_data.optString("contents", "");
                                        list.work_date_consult_flag        =  json_data.optString("work_date_consult_flag", "");
                                        list.work_sdate     =  json_data.optString("work_sdate", "");
                                        list.work_edate     =  json_data.optString("work_edate", "");
                                        list.mem_name      =  json_data.optString("mem_name", "");
                                        list.mem_id           =  json_data.optString("mem_id", "");
                                        list.customer_name  =  json_data.optString("customer_name", "");
                                        list.cfg_val1           =  json_data.optString("cfg_val1", "");
                                        list.my_flag = json_data.optString("my_flag", "");
                                        list.hire_const_item_text = json_data.optString("hire_const_item_text", "");
                                        list.hire_area_item_text = json_data.optString("hire_area_item_text", "");
                                        list.career_name = json_data.optString("career_name", "");
                                        list.offer_type_name = json_data.optString("offer_type_name", "");
                                        list.hire_type_name = json_data.optString("hire_type_name", "");
                                        list.img_url = json_data.optString("img_url", "");

                                        // getJSONArray throws when the key is absent, which ends
                                        // parsing of this page in the catch block below. Entries
                                        // already added stay in listItem without a refresh.
                                        JSONArray A_hire_const_item = json_data.getJSONArray("A_hire_const_item");
                                        if(A_hire_const_item.length() > 0) {

                                            for(int j=0; j<A_hire_const_item.length(); j++) {
                                                JSONObject item_data = A_hire_const_item.getJSONObject(j);
                                                Data_ind_cfg dataIndCfg = new Data_ind_cfg();
                                                dataIndCfg.name =  item_data.getString("const_name");
                                                dataIndCfg.key  =  item_data.getString("const_uid");

                                                list.A_hire_const_item.add(dataIndCfg);
                                            }

                                        }

                                        JSONArray A_hire_area_item = json_data.getJSONArray("A_hire_area_item");
                                        if(A_hire_area_item.length() > 0) {

                                            for(int j=0; j<A_hire_area_item.length(); j++) {
                                                JSONObject item_data = A_hire_area_item.getJSONObject(j);
                                                Data_ind_cfg dataIndCfg = new Data_ind_cfg();
                                                dataIndCfg.sido_code =  item_data.getString("sido_code");
                                                // In area items, key holds the hire_uid field,
                                                // whereas const items store const_uid as their key.
                                                dataIndCfg.key  =  item_data.getString("hire_uid");

                                                list.A_hire_area_item.add(dataIndCfg);
                                            }

                                        }

                                        listItem.add(list);

                                    }

                                    // The first page builds the adapter and scroll listener, and
                                    // later pages only refresh. After Remove_list, Now_ListIndex
                                    // is 1 again, so a new adapter is built.
                                    if (Now_ListIndex == 1) {

                                        Make_item();
                                        Refresh();

                                    } else {

                                        Refresh();

                                    }

                                    // Example: a total_page of "3" sets Last_ListIndex to 3, so
                                    // scrolling can fetch pages 2 and 3. A non-numeric value
                                    // throws into the catch block.
                                    Last_ListIndex = Integer.parseInt(jsonObject.getString("total_page"));
                                    tot_item_cnt.setText(myApplication.comStr(jsonObject.getString("total_cnt")));
                                    // UPDATING is cleared here after a non-empty page, or in
                                    // onFailure; an empty page, an error result or a parse
                                    // exception leaves it set and stops further paging.
                                    UPDATING = false;

                                } else {

                                    tot_item_cnt.setText("0");

                                }
                            } else {
                                // On a result other than "OK", the server's err_msg is shown as a
                                // toast.
                                myApplication.MakeToast(JopList.this, jsonObject.getString("err_msg")).show();
                            }
                            break;

                        case del_job:

                            // On success, this shows a toast and returns from run(), skipping the
                            // dismiss check at the end. Any other result shows nothing.
                            if(jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(JopList.this, "삭제되었습니다.").show();
                                return;
                            }

                            break;

                    }

                } catch (Exception e) {

                    // JSON or parse errors are logged here, and the dialog is dismissed if it is
                    // showing.
                    myApplication.Log_message("Exception_result", e.toString());

                    if(customProgressDialog.isShowing()) customProgressDialog.dismiss();

                }

                // Reached after every branch except a successful delete.
                if(customProgressDialog.isShowing()) customProgressDialog.dismiss();

            }

        }, 100); // 0.1초 정도 딜레이를 준 후 시작


    }

}
