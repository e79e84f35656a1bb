/*
 * Shows a two-column, paged grid of goods or materials fetched from the server, filtered by a
 * first- and second-level category picked in dialogs. onCreate reads the list type from the
 * launching Intent and sends the page-1 request. ProtocolSend posts the form with OkHttp and hands
 * the JSON to HttpResult on the main thread. HttpResult appends the parsed rows to listItem, which
 * CustomAdapter also holds. Scrolling to the bottom requests the next page. Remove_list resets the
 * paging state and bumps requestSeq so that answers to older requests are dropped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2x;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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
 * Activity that owns the list data, the paging counters and the request sequence number. The
 * dialogs, the scroll listener, the network callbacks and the adapter all read and write these
 * fields on the main thread.
 */
public class GoodsList extends Activity {
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    /**
     * Only one action exists. HttpResult switches on act_type to decide how to parse a reply, so
     * adding a value means adding a case both in ProtocolSend and in HttpResult.
     */
    public enum ACT_TYPE {
        // 리스트 전체 자료
        get_goods_list
    }

    /**
     * Read by HttpResult when the delayed parse runs, not when the request is sent. Every caller
     * sets it just before ProtocolSend so the reply is parsed as a goods list.
     */
    public ACT_TYPE act_type;
    public RecyclerView list;
    /**
     * Static handle to the running instance. onDestroy clears it only while it still points at
     * this instance, so it is never left pointing at a destroyed one.
     */
    public static Context mContext;
    /**
     * The same ArrayList object is passed to CustomAdapter, so adding to or clearing this list
     * changes what the adapter shows once it is notified.
     */
    public ArrayList<Data_goods> listItem = new ArrayList<>();
    public CustomAdapter customAdapter;
    /**
     * Now_ListIndex is the page last requested, starting at 1. Last_ListIndex defaults to 0 until
     * a reply sets it from total_page. Until then Now_ListIndex + 1 <= Last_ListIndex is false, so
     * scrolling cannot ask for page 2 before page 1 has been answered.
     */
    public int Last_ListIndex, Now_ListIndex = 1;
    /**
     * UPDATING keeps the scroll listener from sending a second page request while one is pending.
     * It is set before the request and cleared after a page with at least one item has been
     * parsed, when that request fails, or when the list is reset.
     */
    public boolean LastTalkVisibleFlag = false, UPDATING = false;

    /**
     * cus_type picks the title, the request's cus_type field and the detail screen; "mat" and
     * "goods" are the values handled. sel_customer_uid is sent as customer_uid and is empty when
     * the Intent has no such extra.
     */
    public String cus_type = "", view_type = "", sel_customer_uid = "";
    TextView title_name;
    RelativeLayout cate1_sp, cate2_sp;
    //체크된 아이템 정보들..
    public String sel_cate1_val = "", sel_cate2_val = "";
    /**
     * The chosen first-level entry. Its A_2nd list fills the second dialog, and a null value means
     * the second dialog refuses to open.
     */
    public Data_ind_cfg sel_const1st_data = null;
    TextView cate1_sp_text, cate2_sp_text;
    /**
     * Dialog item arrays. Index 0 is always "전체" and index i+1 is entry i of the source list, so a
     * chosen index is mapped back to a key by matching the name.
     */
    public CharSequence[] constCate1st, constCate2nd;
    RelativeLayout filter_panel;

    LinearLayoutManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list);
        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        // The progress dialog window gets a transparent background so only the dialog's own layout
        // is drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView) findViewById(R.id.listview);
        title_name = (TextView) findViewById(R.id.title_name);
        cate1_sp = (RelativeLayout) findViewById(R.id.cate1_sp);
        cate1_sp_text = (TextView) findViewById(R.id.cate1_sp_text);
        cate2_sp = (RelativeLayout) findViewById(R.id.cate2_sp);
        cate2_sp_text = (TextView) findViewById(R.id.cate2_sp_text);
        filter_panel = (RelativeLayout) findViewById(R.id.filter_panel);

        // Spacing for the grid cells; it is added once here, while Make_item may set a new adapter
        // many times.
        list.addItemDecoration(new AdapterItemDecoration_2x(this));
        try {
            // getStringExtra returns null for an absent extra rather than throwing. customer_uid
            // is checked with hasExtra so that it falls back to an empty string.
            Intent intent = getIntent();
            cus_type = intent.getStringExtra("cus_type");
            view_type = intent.getStringExtra("view_type");
            sel_customer_uid = (intent.hasExtra("customer_uid")) ? intent.getStringExtra("customer_uid") : "";
        } catch (Exception e) {
            // These defaults apply only when reading the Intent throws.
            cus_type = "met";
            view_type = "cus";
        }
        // The title and click handlers are set up before the first request, so the category
        // dialogs can be used while page 1 is still loading.
        UI_UPDATE();
        CLICK_EVENT();

        act_type = ACT_TYPE.get_goods_list;
        // The first load runs with UPDATING false, so a failure of this request leaves the paging
        // counters unchanged.
        ProtocolSend(act_type);
    }

    @Override
    protected void onDestroy() {
        // Another instance may already have replaced the static reference; clearing it
        // unconditionally would drop that newer instance.
        if (mContext == this) mContext = null;
        super.onDestroy();
    }

    /**
     * Appends five empty Data_goods rows and builds the adapter. Make_item does not return early
     * here because the list is no longer empty.
     */
    public void addPlaceholderRows(){
        for(int i=0; i<5; i++) {
            listItem.add(new Data_goods());
        }
        Make_item();
    }

    /**
     * Sets the title for the two known list types ("자재창고" for "mat", "소품창고" for "goods"). Any
     * other value keeps the title from the layout.
     */
    public void UI_UPDATE(){
        switch (cus_type){
            case "mat":
                title_name.setText("자재창고");
                break;
            case "goods":
                title_name.setText("소품창고");
                break;
        }
    }

    /**
     * Wires the back button and the two category selectors. Each selection resets the list and
     * requests page 1 with the new keys.
     */
    public void CLICK_EVENT() {
        // 뒤로가기 버튼
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The first-level dialog is rebuilt on every click from MyApplication.dataConstCate, so it
        // always reflects that list's current contents.
        cate1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //카테고리 1차 생성.
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsList.this, R.style.AlertDialogCustom);
                // One slot more than there are categories, for the leading "전체". For example,
                // three categories give an array of length 4 whose index 2 holds category 1.
                constCate1st = new CharSequence[MyApplication.dataConstCate.size()+1];
                constCate1st[0] = "전체";
                for (int i = 0; i<MyApplication.dataConstCate.size(); i++){
                    constCate1st[i+1] = MyApplication.dataConstCate.get(i).name;
                }
                builder.setTitle("1차 카테고리를 선택하세요.")
                        .setCancelable(true)
                        .setItems(constCate1st, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //1차 카테고리 선택 시 행동.(선택된 아이템을 레이아웃처리)
                                cate1_sp_text.setText(constCate1st[which].toString());

                                //전체가 아닌경우
                                if(!constCate1st[which].toString().equals("전체")){
                                    //선택된 자재 구조체를 저장.
                                    for (Data_ind_cfg data : MyApplication.dataConstCate){
                                        // Matches by display name and stops at the first hit, so
                                        // with duplicate names the first entry's key is used. If
                                        // no name matches, the previous key and entry are kept.
                                        if(data.name.equals(constCate1st[which].toString())){
                                            sel_cate1_val = data.key;
                                            sel_const1st_data = data;
                                            break;
                                        }
                                    }
                                    // A new first level makes any earlier second-level key
                                    // invalid, so it goes back to all before the reload.
                                    sel_cate2_val = "";
                                    cate2_sp_text.setText("전체");
                                    // Remove_list has to run before ProtocolSend: it sets the page
                                    // back to 1 and bumps requestSeq so that replies to the old
                                    // filter are dropped.
                                    Remove_list();
                                    act_type = ACT_TYPE.get_goods_list;
                                    // After this request, the second-level dialog is opened at
                                    // once through cate2_sp.performClick, which works because
                                    // sel_const1st_data was just set.
                                    ProtocolSend(act_type);
                                    //선택하고 바로 2차 카테고리 선택창 이동.
                                    cate2_sp.performClick();
                                }else{
                                    // Choosing all clears both keys and the stored entry, so the
                                    // next click on the second selector shows the toast instead of
                                    // a dialog.
                                    cate2_sp_text.setText("전체");
                                    sel_cate2_val = sel_cate1_val = "";
                                    sel_const1st_data = null;
                                    Remove_list();
                                    act_type = ACT_TYPE.get_goods_list;
                                    ProtocolSend(act_type);
                                }
                            }
                        })
                        .show();
            }
        });

        // Opens the second-level dialog only after a first level has been chosen. Its items come
        // from that entry's A_2nd list.
        cate2_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1차 카테고리가 선택되었는가.
                if(sel_const1st_data != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsList.this, R.style.AlertDialogCustom);
                    // Same layout as the first-level array: slot 0 is "전체" and slot i+1 is A_2nd
                    // entry i, so two subcategories give length 3.
                    constCate2nd = new CharSequence[sel_const1st_data.A_2nd.size()+1];
                    constCate2nd[0] = "전체";
                    for (int i = 0; i < sel_const1st_data.A_2nd.size(); i++) {
                        constCate2nd[i+1] = sel_const1st_data.A_2nd.get(i).name;
                    }
                    builder.setTitle("2차 카테고리를 선택하세요.")
                            .setCancelable(true)
                            .setItems(constCate2nd, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int m_which) {
                                    //전체가 아닌경우에만.
                                    cate2_sp_text.setText(constCate2nd[m_which].toString());
                                    // Only a real subcategory is looked up by name. The all choice
                                    // sends an empty key, leaving the first-level filter alone.
                                    if (!constCate2nd[m_which].toString().equals("전체")) {
                                        //선택된 자재 구조체를 저장.
                                        for (Data_ind_cfg m_data : sel_const1st_data.A_2nd) {
                                            // First name match wins, as in the first-level dialog.
                                            // If nothing matches, the earlier sel_cate2_val is
                                            // kept.
                                            if (m_data.name.equals(constCate2nd[m_which].toString())) {
                                                sel_cate2_val = m_data.key;
                                                break;
                                            }
                                        }
                                    }else{
                                        //전체(key값을 빈값으로 전달)
                                        sel_cate2_val = "";
                                    }
                                    // Any second-level pick, all included, resets the list and
                                    // reloads page 1 with both keys.
                                    Remove_list();
                                    act_type = ACT_TYPE.get_goods_list;
                                    ProtocolSend(act_type);
                                }
                            })
                            .show();
                }else{
                    // Shown when no first-level entry is stored, either never chosen or cleared by
                    // the all choice.
                    myApplication.MakeToast(GoodsList.this,"대분류를 먼저 선택하세요.").show();
                }
            }
        });
    }

    //목록만들기 전에 세팅해야 할 것.
    public void Remove_list(){
        // Clears the rows before notifying, so the adapter redraws an empty grid until page 1
        // comes back.
        listItem.clear();
        // In-flight requests captured the old value. Their failure, response and parse callbacks
        // all compare against it, so results for the previous filter are discarded.
        requestSeq++;
        // Lets the scroll listener ask for pages again even if a page request of the old filter
        // was still pending.
        UPDATING = false;
        // With both counters at 1, Now_ListIndex + 1 <= Last_ListIndex is false, so no next-page
        // request can start until page 1's reply sets the real total.
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        // Null before the first non-empty page has been built by Make_item.
        if(customAdapter != null){
            customAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Written by onBindViewHolder and reset by Remove_list.
     */
    public int POS = 0;
    /**
     * Incremented only by Remove_list. Each request and each delayed parse compares its captured
     * copy against it.
     */
    private int requestSeq = 0;
    /**
     * Posts to the list so the notify call runs on the main thread after the current layout pass.
     * With a non-empty list it redraws the whole list. Any exception thrown here is swallowed.
     */
    public void Refresh() {
        list.post(new Runnable() {
            @Override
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

    public void Make_item() {
        // With no rows there is nothing to show, and the adapter and scroll listener are not
        // created. So a first page with zero goods leaves the grid without an adapter.
        if (listItem != null && listItem.size() <= 0) return;
        // Called for page 1 after each reset, so a fresh adapter over the same listItem replaces
        // the old one and the grid starts at the top.
        customAdapter = new CustomAdapter(this, R.layout.item_goods, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        // Items are added through notify calls while the RecyclerView's own size stays fixed by
        // its layout.
        list.setHasFixedSize(true);

        // Two columns. This pairs with AdapterItemDecoration_2x added in onCreate.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(customAdapter);
        // setOnScrollListener replaces the previous listener, so building the adapter again does
        // not stack duplicate page requests.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bottom counts as reached when the list cannot scroll down, also when it is
                // short enough to fit on one screen. For example, with Now_ListIndex 2 and
                // Last_ListIndex 3 it requests page 3, and then stops asking.
                if (!list.canScrollVertically(1)) {
                    //최하단 도달 시 다음 페이지 요청
                    if (Now_ListIndex + 1 <= Last_ListIndex && !UPDATING) {
                        // Set before sending, so further idle-at-bottom events ignore the list
                        // until this page is parsed, fails, or the list is reset.
                        UPDATING = true;
                        // Raised before ProtocolSend because the request reads Now_ListIndex for
                        // its page field. The failure paths lower it again.
                        Now_ListIndex++;
                        act_type = ACT_TYPE.get_goods_list;
                        ProtocolSend(act_type);
                    }
                }
            }
        });
    }

    /**
     * Sends one list request with the list's cus_type ("mat" or "goods"), the current page and
     * category keys. Empty keys mean all categories.
     */
    public void ProtocolSend(ACT_TYPE type) {
        try {
            // Every request of this screen goes to UTIL_app_goods.php on
            // MyApplication.AJAX_APP_N_URL.
            String http_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_goods.php";
            MultipartBody.Builder form = new MultipartBody.Builder();
            // The debug flag is sent only when MyApplication.AT_DEVICE_CHK is "Y"; it carries "Y"
            // or "N" from AT_DEBUG_MODE.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                form.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y":"N");
            }
            // Device and app identification fields are sent with every request, whatever the
            // action.
            form.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (type) {
                case get_goods_list:
                    // The multipart type is set to form-data here, inside the case. The page is
                    // sent as a decimal string, e.g. Now_ListIndex 3 becomes "3".
                    form.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("cus_type", cus_type)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .addFormDataPart("cate_1st", sel_cate1_val)
                            .addFormDataPart("cate_2nd", sel_cate2_val)
                            .addFormDataPart("customer_uid", sel_customer_uid);
                    break;
            }
            MultipartBody body = form.build();
            Request request = new Request.Builder()
                    .url(http_url)
                    .post(body)
                    .build();
            // The request body is logged through MyApplication before it is sent.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));
            // A new client with caching off and two-minute read and write timeouts is built for
            // each request.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);  //2분
            builder.writeTimeout(2, TimeUnit.MINUTES);  //2분
            OkHttpClient client = builder.build();
            // Captures the reset counter at send time. Callbacks compare it with requestSeq to
            // ignore answers that arrive after Remove_list.
            final int seq = requestSeq;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Runs on an OkHttp thread. The paging fields are only touched in the Runnable
                    // posted to the main looper.
                    myApplication.Log_message("error","e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a page request started by the scroll listener has UPDATING set.
                            // The initial or filter-change page-1 request fails without touching
                            // the counters.
                            if (seq == requestSeq && UPDATING) {
                                UPDATING = false;
                                // Undoes the increment made before sending. For example, a failed
                                // request for page 3 puts Now_ListIndex back to 2, so the next
                                // scroll to the bottom asks for page 3 again.
                                Now_ListIndex--;
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the OkHttp thread. It is passed to HttpResult on the
                    // main thread, unless the list was reset since the request was sent.
                    final String result = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == requestSeq) HttpResult(result);
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Any exception while building or enqueuing the request ends up here. It is logged and
            // the progress dialog is dismissed.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }


    /**
     * Parses one list reply 100 ms after it arrives, appends the goods to listItem, updates the
     * page total and redraws the grid.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        // Checked again after the delay, because a category change during those 100 ms must also
        // discard this reply.
        final int seq = requestSeq;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq != requestSeq) return;
                try {
                    // A reply that is not valid JSON throws here and goes to the catch below,
                    // which rolls back a pending page request.
                    JSONObject jsonObject = new JSONObject(result);
                    switch (act_type) {
                        case get_goods_list:
                            // Only "OK" adds rows. Any other result shows the server's err_msg
                            // text as a toast.
                            if (jsonObject.getString("result").equals("OK")) {
                                JSONArray A_goods = jsonObject.getJSONArray("A_goods_info");
                                // An OK reply with an empty A_goods_info array adds nothing and
                                // leaves Last_ListIndex and UPDATING as they were.
                                if(A_goods.length() > 0) {
                                    for (int i = 0; i < A_goods.length(); i++){
                                        JSONObject info = A_goods.getJSONObject(i);
                                        Data_goods data_goods = new Data_goods();
                                        //goods_uid, mama_flag, mama_goods_uid, customer_uid, certi_flag, certi_date, certi_time, certi_mem_uid, sel_start_date, cate_1st_uid, cate_2nd_uid, color, pack_type_uid, pack_in_cnt, pack_in_cnt_unit_uid, pack_const_size, pack_const_size_unit_uid, spec_1, spec_2, spec_3, spec_4, goods_mgr_name, goods_mgr_mobile, goods_mgr_phone, price, const_cate_uid, goods_type, goods_cnt, goods_name, sc_code, sc_code_head, sc_code_idx, sc_code_uid, make_nation_uid, goods_code, model_name, maker_uid, brand_uid, sold_out_flag, list_view_flag, client_price, star_price, price_gap, price_gap_rate, margin_rate_set, margin_rate_round_set, margin_rate, margin_price, add_margin_price, unit_price, unit_size_uid, aj_flag, const_able_flag, const_price, const_price_unit, client_const_price, star_const_price, client_part_price, star_part_price, client_const_sum_price, star_const_sum_price, const_price_gap, const_price_gap_rate, const_margin_rate_set, const_margin_rate_round_set, const_margin_rate, const_margin_price, const_add_margin_price, const_unit_price, unit_avg_price, pack_const_price, work_mgr_mem_name, work_mgr_mem_phone, out_date, option_use_flag, memo, return_area_uid, return_memo, as_memo, view_cnt, mod_date, mod_time, mod_mem_uid, customer_name, maker, pack_type, pack_in_cnt_unit, pack_const_size_unit, unit_size_name, idx_num, main_img
                                        data_goods.goods_uid = info.getString("goods_uid");
                                        data_goods.mama_flag = info.getString("mama_flag");
                                        data_goods.mama_goods_uid = info.getString("mama_goods_uid");
                                        data_goods.customer_uid = info.getString("customer_uid");
                                        data_goods.certi_flag = info.getString("certi_flag");
                                        data_goods.certi_date = info.getString("certi_date");
                                        data_goods.certi_time = info.getString("certi_time");
                                        data_goods.certi_mem_uid = info.getString("certi_mem_uid");
                                        data_goods.sel_start_date = info.getString("sel_start_date");
                                        data_goods.cate_1st_uid = info.getString("cate_1st_uid");
                                        data_goods.cate_2nd_uid = info.getString("cate_2nd_uid");
                                        data_goods.color = info.getString("color");
                                        data_goods.pack_type_uid = info.getString("pack_type_uid");
                                        data_goods.pack_in_cnt = info.getString("pack_in_cnt");
                                        data_goods.pack_in_cnt_unit_uid = info.getString("pack_in_cnt_unit_uid");
                                        data_goods.pack_const_size = info.getString("pack_const_size");
                                        data_goods.pack_const_size_unit_uid = info.getString("pack_const_size_unit_uid");
                                        data_goods.spec_1 = info.getString("spec_1");
                                        data_goods.spec_2 = info.getString("spec_2");
                                        data_goods.spec_3 = info.getString("spec_3");
                                        data_goods.spec_4 = info.getString("spec_4");
                                        data_goods.goods_mgr_name = info.getString("goods_mgr_name");
                                        data_goods.goods_mgr_mobile = info.getString("goods_mgr_mobile");
                                        data_goods.goods_mgr_phone = info.getString("goods_mgr_phone");
                                        data_goods.price = info.getString("price");
                                        data_goods.const_cate_uid = info.getString("const_cate_uid");
                                        data_goods.goods_type = info.getString("goods_type");
                                        data_goods.goods_cnt = info.getString("goods_cnt");
                                        data_goods.goods_name = info.getString("goods_name");
                                        data_goods.sc_code = info.getString("sc_code");
                                        data_goods.sc_code_head = info.getString("sc_code_head");
                                        data_goods.sc_code_idx = info.getString("sc_code_idx");
                                        data_goods.sc_code_uid = info.getString("sc_code_uid");
                                        data_goods.make_nation_uid = info.getString("make_nation_uid");
                                        data_goods.goods_code = info.getString("goods_code");
                                        data_goods.model_name = info.getString("model_name");
                                        data_goods.maker_uid = info.getString("maker_uid");
                                        data_goods.brand_uid = info.getString("brand_uid");
                                        data_goods.sold_out_flag = info.getString("sold_out_flag");
                                        data_goods.list_view_flag = info.getString("list_view_flag");
                                        data_goods.client_price = info.getString("client_price");
                                        data_goods.star_price = info.getString("star_price");
                                        data_goods.price_gap = info.getString("price_gap");
                                        data_goods.price_gap_rate = info.getString("price_gap_rate");
                                        data_goods.margin_rate_set = info.getString("margin_rate_set");
                                        data_goods.margin_rate_round_set = info.getString("margin_rate_round_set");
                                        data_goods.margin_rate = info.getString("margin_rate");
                                        data_goods.margin_price = info.getString("margin_price");
                                        data_goods.add_margin_price = info.getString("add_margin_price");
                                        data_goods.unit_price = info.getString("unit_price");
                                        data_goods.unit_size_uid = info.getString("unit_size_uid");
                                        data_goods.aj_flag = info.getString("aj_flag");
                                        data_goods.const_able_flag = info.getString("const_able_flag");
                                        data_goods.const_price = info.getString("const_price");
                                        data_goods.const_price_unit = info.getString("const_price_unit");
                                        data_goods.client_const_price = info.getString("client_const_price");
                                        data_goods.star_const_price = info.getString("star_const_price");
                                        data_goods.client_part_price = info.getString("client_part_price");
                                        data_goods.star_part_price = info.getString("star_part_price");
                                        data_goods.client_const_sum_price = info.getString("client_const_sum_price");
                                        data_goods.star_const_sum_price = info.getString("star_const_sum_price");
                                        data_goods.const_price_gap = info.getString("const_price_gap");
                                        data_goods.const_price_gap_rate = info.getString("const_price_gap_rate");
                                        data_goods.const_margin_rate_set = info.getString("const_margin_rate_set");
                                        data_goods.const_margin_rate_round_set = info.getString("const_margin_rate_round_set");
                                        data_goods.const_margin_rate = info.getString("const_margin_rate");
                                        data_goods.const_margin_price = info.getString("const_margin_price");
                                        data_goods.const_add_margin_price = info.getString("const_add_margin_price");
                                        data_goods.const_unit_price = info.getString("const_unit_price");
                                        data_goods.unit_avg_price = info.getString("unit_avg_price");
                                        data_goods.pack_const_price = info.getString("pack_const_price");
                                        data_goods.work_mgr_mem_name = info.getString("work_mgr_mem_name");
                                        data_goods.work_mgr_mem_phone = info.getString("work_mgr_mem_phone");
                                        data_goods.out_date = info.getString("out_date");
                                        data_goods.option_use_flag = info.getString("option_use_flag");
                                        data_goods.memo = info.getString("memo");
                                        data_goods.return_area_uid = info.getString("return_area_uid");
                                        data_goods.return_memo = info.getString("return_memo");
                                        data_goods.as_memo = info.getString("as_memo");
                                        data_goods.view_cnt = info.getString("view_cnt");
                                        data_goods.mod_date = info.getString("mod_date");
                                        data_goods.mod_time = info.getString("mod_time");
                                        data_goods.mod_mem_uid = info.getString("mod_mem_uid");
                                        data_goods.customer_name = info.getString("customer_name");
                                        data_goods.maker = info.getString("maker");
                                        data_goods.pack_type = info.getString("pack_type");
                                        data_goods.pack_in_cnt_unit = info.getString("pack_in_cnt_unit");
                                        data_goods.pack_const_size_unit = info.getString("pack_const_size_unit");
                                        data_goods.unit_size_name = info.getString("unit_size_name");
                                        data_goods.idx_num = info.getString("idx_num");
                                        data_goods.main_img = info.getString("main_img");

                                        // Rows are appended in the order of the JSON array, after
                                        // the rows of earlier pages.
                                        listItem.add(data_goods);


                                    }
                                    // Page 1 builds a new adapter and scroll listener over
                                    // listItem. Later pages only notify the existing adapter.
                                    if(Now_ListIndex == 1) {
                                        Make_item();
                                        Refresh();
                                    }else{
                                        Refresh();
                                    }
                                    //마지막 페이지 사이즈 동기화
                                    Last_ListIndex = Integer.parseInt(jsonObject.getString("total_page"));
                                    UPDATING = false;
                                }
                            } else {
                                // UPDATING is not changed on this path, so a page request answered
                                // with an error keeps blocking further page requests until
                                // Remove_list.
                                myApplication.MakeToast(GoodsList.this, jsonObject.getString("err_msg")).show();
                            }
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    // Rolls back a pending page request the same way onFailure does: the flag is
                    // cleared and the page number lowered by one.
                    if (UPDATING) { UPDATING = false; Now_ListIndex--; }
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                // Runs after both the success and the exception paths, so the progress dialog is
                // never left open by a parsed reply.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    /**
     * Binds Data_goods rows to item_goods cells. A tap opens the detail screen chosen by cus_type.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * The same list object as the activity's listItem when the adapter is built by Make_item.
         */
        private ArrayList<Data_goods> items;
        private Context context;
        private final int resource;
        /**
         * Shared by every image load: Glide's automatic disk caching and a center crop to the
         * ImageView.
         */
        RequestOptions options;

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView item_img;
            LinearLayout item_detail_btn;
            TextView item_goods_name, item_goods_info, item_goods_size, item_goods_cnt, item_unit_price, item_tot_price;

            public ViewHolder(View view) {
                super(view);
                item_detail_btn = (LinearLayout) view.findViewById(R.id.item_detail_btn);
                item_img = (ImageView) view.findViewById(R.id.item_img);
                item_goods_name = (TextView) view.findViewById(R.id.item_goods_name);
                item_goods_info = (TextView) view.findViewById(R.id.item_goods_info);
                item_goods_size = (TextView) view.findViewById(R.id.item_goods_size);
                item_goods_cnt = (TextView) view.findViewById(R.id.item_goods_cnt);
                item_unit_price = (TextView) view.findViewById(R.id.item_unit_price);
                item_tot_price = (TextView) view.findViewById(R.id.item_tot_price);
            }
        }

        /**
         * resource is the cell layout inflated for every row; Make_item passes
         * R.layout.item_goods.
         */
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_goods> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout's root params are not applied. The next
            // line sets width to MATCH_PARENT (-1) and height to WRAP_CONTENT (-2).
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position_) {
            // Reads listItem rather than items. When built by Make_item both names refer to the
            // same list.
            final Data_goods data = listItem.get(position_);
            // Records the most recently bound position.
            POS = position_;

            // An empty main_img loads the local img_none drawable instead, with the same
            // cross-fade and crop options.
            if (!data.main_img.equals("")) {
                Glide.with(context).load(data.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_img);
            } else {
                Glide.with(context).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.item_img);
            }
            // Example: goods_name "Tile" and goods_code "T01" show as "Tile(T01)".
            holder.item_goods_name.setText(data.goods_name + "(" + data.goods_code + ")");
            holder.item_goods_info.setText(data.color + " / " + data.maker);
            holder.item_goods_size.setText(data.spec_1);
            // Joins the packing fields. For example, pack_in_cnt "10", pack_type "box",
            // pack_in_cnt_unit "ea", pack_const_size "3.3" and pack_const_size_unit "m2" give
            // "10box(1ea)=3.3m2".
            holder.item_goods_cnt.setText(data.pack_in_cnt + "" + data.pack_type + "(1" + data.pack_in_cnt_unit + ")=" + data.pack_const_size + "" + data.pack_const_size_unit);
            // The unit price is formatted through myApplication.comStr and followed by the pack
            // size unit, for example "단위당 단가 1,000/m2" if comStr inserts separators.
            holder.item_unit_price.setText("단위당 단가 " + myApplication.comStr(data.unit_price) + "/" + data.pack_const_size_unit);
            // The total price is formatted through myApplication.comStr and ends with "원".
            holder.item_tot_price.setText(myApplication.comStr(data.price) + "원");


            //내용보기클릭 시.
            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //페이지에 따라서 담을 형식이 다름.
                    if(cus_type.equals("mat")) {
                        // Material lists open MatDetail with the row's goods_uid as link_uid. A
                        // cus_type other than "mat" or "goods" makes the tap do nothing.
                        Intent intent = new Intent(context, MatDetail.class);
                        intent.putExtra("link_uid", data.goods_uid);
                        startActivity(intent);
                    }else if(cus_type.equals("goods")) {
                        // Goods lists open GoodsDetail with the same link_uid extra.
                        Intent intent = new Intent(context, GoodsDetail.class);
                        intent.putExtra("link_uid", data.goods_uid);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Appends to the backing list, which is listItem when built by Make_item, and redraws
         * every row.
         */
        public void addItem(Data_goods item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Adds all given rows after the existing ones instead of replacing them, then redraws
         * every row.
         */
        public void setItems(ArrayList<Data_goods> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The count comes from the backing list, so clearing listItem in Remove_list empties
            // the grid once it is notified.
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the row object's hashCode. Make_item turns stable ids off, so these ids
            // are not used to match rows.
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {
        }
    }
}
