/*
 * Shows a paged list of orders for one project and lets each row be confirmed with a chosen flag
 * or cancelled; the project id comes from the intent's "link_uid" extra. Every server call goes
 * through ProtocolSend, which posts a multipart form to one endpoint on a fresh OkHttp client. The
 * reply text goes to HttpResult, which parses it on the main thread after 100 ms and branches on
 * the action that request carried. Rows live in listItem, which the adapter shares by reference,
 * so appending there and notifying the adapter is how new pages appear. Paging is driven by
 * Now_ListIndex, Last_ListIndex and UPDATING, and row actions pass their target through
 * sel_link_uid and sel_confirm_flag.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_order;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State below is read and written on the main thread; the OkHttp callbacks only log before they
 * post their work to the main looper.
 */
public class Order_log_const extends Activity {

    /**
     * Each constant's name() is sent verbatim as the act_type form field, so renaming a constant
     * changes the request the server receives.
     */
    public enum ACT_TYPE {
        get_order_list         // 주문내역 가져오기
        , save_confirm_flag    // 발주확정
        , order_cancel      // 주문취소
    }

    /**
     * Replies to ProtocolSend are interpreted by the action their own request was sent with, not
     * by this field.
     */
    public ACT_TYPE act_type;

    /**
     * Static so the reply handling can raise toasts through it; it points at the most recently
     * created instance.
     */
    public static Context mContext;
    CustomProgressDialog customProgressDialog;
    TextView title_name, sub_title;

    public RecyclerView list;
    LinearLayoutManager manager;
    /**
     * Stays null until the first non-empty page arrives; page appends and row-action replies call
     * it directly.
     */
    public CustomAdapter customAdapter;

    public ArrayList<Data_order> listItem = new ArrayList<>();
    /**
     * Now_ListIndex is the page last requested, starting at 1. Last_ListIndex holds the server's
     * total_page and is 0 until the first page arrives, so no further page can be asked for before
     * then. POS is overwritten with each position the adapter binds.
     */
    public int Last_ListIndex, Now_ListIndex = 1, POS;
    /**
     * UPDATING is true while a further page load is in flight, and it keeps the scroll listener
     * from sending a second one.
     */
    public boolean LastTalkVisibleFlag = false, UPDATING = false;
    /**
     * sel_link_uid and sel_confirm_flag hold the order and flag key of the latest row action, and
     * they are read again when that action's reply arrives.
     */
    public String link_uid = "", sel_link_uid = "", sel_confirm_flag = "";

    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_list);
        myApplication = (MyApplication) getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // The dialog window's own background is made transparent, so only the dialog's layout is
        // drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = findViewById(R.id.listview);
        title_name = findViewById(R.id.title_name);
        sub_title = findViewById(R.id.sub_title);

        // Read once here and sent as prj_uid with every page request.
        link_uid = getIntent().getStringExtra("link_uid");

        // Both use views found above, so they must run after setContentView.
        UI_UPDATE();
        CLICK_EVENT();

        // First page request; Now_ListIndex is still 1, so its reply is what builds the adapter.
        act_type = ACT_TYPE.get_order_list;
        ProtocolSend(act_type);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference; clearing it only when
        // it still points here keeps that instance's toasts working.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * Appends five Data_order rows built without server data and shows them through Make_item,
     * which needs a non-empty list.
     */
    public void addPlaceholderRows(){
        for(int i=0; i<5; i++){
            listItem.add(new Data_order());
        }
        Make_item();
    }

    public void UI_UPDATE() {
        title_name.setText("발주현황");
        sub_title.setText("발주현황 목록");
    }

    public void CLICK_EVENT() {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Empties the shared list and resets paging to page 1 of 1. The adapter sees the same list, so
     * one notifyDataSetChanged redraws it empty.
     */
    public void Remove_list() {
        listItem.clear();

        Last_ListIndex = 1;
        Now_ListIndex = 1;

        POS = 0;

        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted to the list so it runs after the current layout pass. With rows present it announces
     * one insertion just after POS, the last bound position; with none it reports an empty range.
     * Any exception, including a missing adapter, is dropped.
     */
    public void Refresh() {
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listItem.size() > 0) {
                        customAdapter.notifyItemInserted((POS + 1));
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds a new adapter over listItem itself, not a copy, attaches it with a vertical
     * LinearLayoutManager and installs the paging listener. An empty list returns early and leaves
     * customAdapter as it was.
     */
    public void Make_item() {
        if (listItem != null && listItem.size() <= 0)
            return;

        customAdapter = new CustomAdapter(Order_log_const.this, R.layout.item_order_good_const, listItem);
        customAdapter.setHasStableIds(false);

        list.setNestedScrollingEnabled(false);
        // Rows wrap their content, so the list isn't told its size is fixed.
        list.setHasFixedSize(false);

        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);

        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // True when the list cannot move further down, also when it fits on one screen.
                if (!list.canScrollVertically(1)) {
                    // Example: after page 1 with total_page 3, reaching the bottom raises
                    // Now_ListIndex to 2 and requests it. Another scroll event while that is in
                    // flight is ignored because UPDATING is set. Once page 3 is shown, the test 4
                    // <= 3 fails.
                    if (Now_ListIndex + 1 <= Last_ListIndex && !UPDATING) {
                        UPDATING = true;

                        Now_ListIndex++;
                        act_type = ACT_TYPE.get_order_list;
                        ProtocolSend(act_type);
                    }
                }
            }
        });
    }

    /**
     * Builds the form for the given action, sends it asynchronously and returns at once; replies
     * go to HttpResult, and failures are acted on only for page loads.
     */
    public void ProtocolSend(ACT_TYPE acttype) {
        try {
            Request request = null;
            String Ajax_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";

            MultipartBody.Builder requestBody = new MultipartBody.Builder();

            // The debug part is added only when AT_DEVICE_CHK is "Y".
            if (MyApplication.AT_DEVICE_CHK.equals("Y"))
                requestBody.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");

            // These three identifying parts go with every action.
            requestBody.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            // Each case adds its parts to the one builder. Page requests send Now_ListIndex as it
            // is now, and row actions send sel_link_uid and sel_confirm_flag as currently set.
            switch (acttype) {
                case get_order_list:
                    Ajax_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";
                    requestBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", acttype.name())
                            .addFormDataPart("status", "")
                            .addFormDataPart("prj_uid", link_uid)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .build();
                    break;

                case save_confirm_flag:
                    Ajax_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";
                    requestBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", acttype.name())
                            .addFormDataPart("order_uid", sel_link_uid)
                            .addFormDataPart("confirm_flag", sel_confirm_flag)
                            .build();
                    break;

                case order_cancel:
                    Ajax_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";
                    requestBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", acttype.name())
                            .addFormDataPart("order_uid", sel_link_uid)
                            .build();
                    break;

            }

            // The body that is actually sent is built here from all parts added above.
            RequestBody requestBodys = requestBody.build();
            request = new Request.Builder().url(Ajax_url).post(requestBodys).build();

            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            // A new client is made for each request, with no response cache and two-minute read
            // and write timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient okHttpClient = builder.build();

            final ACT_TYPE sentType = acttype;
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures are logged; a failed further page load is undone so
                    // paging can be retried, and the user is told.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    if (sentType == ACT_TYPE.get_order_list) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // UPDATING is true only for page 2 onward, so a failed first page
                                // is only logged. Example: a failed load of page 3 sets
                                // Now_ListIndex back to 2, and the next scroll to the bottom asks
                                // for page 3 again.
                                if (UPDATING) {
                                    UPDATING = false;
                                    Now_ListIndex--;
                                    myApplication.MakeToast(Order_log_const.this, "목록을 불러오지 못했습니다.").show();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on OkHttp's worker thread; HttpResult moves the parsing and
                    // UI work to the main thread. Responses with any HTTP status arrive here and
                    // are passed on the same way.
                    final String result = response.body().string();
                    HttpResult(result, sentType);
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueuing the request land here, not network errors; every
            // exception type is logged under this tag.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Logs the raw reply, then does all parsing and list changes on the main looper after 100 ms,
     * so view and list fields are changed only on that thread.
     */
    public void HttpResult(final String result, final ACT_TYPE type) {
        myApplication.Log_message("http_result", result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsondata = new JSONObject(result);

                    switch (type) {
                        case get_order_list:
                            if (jsondata.getString("result").equals("OK")) {
                                JSONArray jarray = jsondata.getJSONArray("A_order_info");
                                // An empty array changes nothing: no rows are added, total_page
                                // isn't read and UPDATING stays as it was.
                                if (jarray.length() > 0) {
                                    // start is where the new rows begin. Example: 10 rows are
                                    // shown and a page of 10 arrives, so rows 10 to 19 are added
                                    // and the range reported below is (10, 10).
                                    final int start = listItem.size();
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject obj = jarray.getJSONObject(i);
                                        Data_order data = new Data_order();

                                        // Missing keys become empty strings, so the binding code
                                        // can call equals on these fields.
                                        data.order_uid = obj.optString("order_uid", "");
                                        data.reg_date = obj.optString("reg_date", "");
                                        data.reg_time = obj.optString("reg_time", "");
                                        data.reg_mem_uid = obj.optString("reg_mem_uid", "");
                                        data.customer_uid = obj.optString("customer_uid", "");
                                        data.prj_uid = obj.optString("prj_uid", "");
                                        data.esti_uid = obj.optString("esti_uid", "");
                                        data.esti_item_uid = obj.optString("esti_item_uid", "");
                                        data.goods_uid = obj.optString("goods_uid", "");
                                        data.goods_option_val_uid = obj.optString("goods_option_val_uid", "");
                                        data.sc_code = obj.optString("sc_code", "");
                                        data.price = obj.optString("price", "");
                                        data.tax = obj.optString("tax", "");
                                        data.cnt = obj.optString("cnt", "");
                                        data.sum_price = obj.optString("sum_price", "");
                                        data.const_price = obj.optString("const_price", "");
                                        data.const_sum_price = obj.optString("const_sum_price", "");
                                        data.total_price = obj.optString("total_price", "");
                                        data.seller_set_flag = obj.optString("seller_set_flag", "");
                                        data.seller_set_date = obj.optString("seller_set_date", "");
                                        data.seller_set_time = obj.optString("seller_set_time", "");
                                        data.seller_set_mem_uid = obj.optString("seller_set_mem_uid", "");
                                        data.seller_uid = obj.optString("seller_uid", "");
                                        data.seller_js_uid = obj.optString("seller_js_uid", "");
                                        data.seller_js_flag = obj.optString("seller_js_flag", "");
                                        data.seller_js_date = obj.optString("seller_js_date", "");
                                        data.seller_js_time = obj.optString("seller_js_time", "");
                                        data.seller_js_mem_uid = obj.optString("seller_js_mem_uid", "");
                                        data.deli_addr_type = obj.optString("deli_addr_type", "");
                                        data.zonecode = obj.optString("zonecode", "");
                                        data.postcode = obj.optString("postcode", "");
                                        data.addr1 = obj.optString("addr1", "");
                                        data.addr2 = obj.optString("addr2", "");
                                        data.jibun_addr = obj.optString("jibun_addr", "");
                                        data.lat = obj.optString("lat", "");
                                        data.lng = obj.optString("lng", "");
                                        data.sido_code = obj.optString("sido_code", "");
                                        data.gu_code = obj.optString("gu_code", "");
                                        data.dong_code = obj.optString("dong_code", "");
                                        data.std_sido_code = obj.optString("std_sido_code", "");
                                        data.std_gu_code = obj.optString("std_gu_code", "");
                                        data.std_dong_code = obj.optString("std_dong_code", "");
                                        data.deli_req_date = obj.optString("deli_req_date", "");
                                        data.deli_req_time = obj.optString("deli_req_time", "");
                                        data.deli_status = obj.optString("deli_status", "");
                                        data.deli_status_date = obj.optString("deli_status_date", "");
                                        data.deli_status_time = obj.optString("deli_status_time", "");
                                        data.deli_status_mem_uid = obj.optString("deli_status_mem_uid", "");
                                        data.deli_com = obj.optString("deli_com", "");
                                        data.deli_code = obj.optString("deli_code", "");
                                        data.deli_reg_date = obj.optString("deli_reg_date", "");
                                        data.deli_reg_time = obj.optString("deli_reg_time", "");
                                        data.deli_reg_mem_uid = obj.optString("deli_reg_mem_uid", "");
                                        data.cancel_flag = obj.optString("cancel_flag", "");
                                        data.cancel_date = obj.optString("cancel_date", "");
                                        data.cancel_time = obj.optString("cancel_time", "");
                                        data.cancel_mem_uid = obj.optString("cancel_mem_uid", "");
                                        data.confirm_flag = obj.optString("confirm_flag", "");
                                        data.confirm_date = obj.optString("confirm_date", "");
                                        data.confirm_time = obj.optString("confirm_time", "");
                                        data.confirm_mem_uid = obj.optString("confirm_mem_uid", "");
                                        data.order_status = obj.optString("order_status", "");
                                        data.bimok_type = obj.optString("bimok_type", "");
                                        data.cfg_name = obj.optString("cfg_name", "");
                                        data.goods_name = obj.optString("goods_name", "");
                                        data.tender_name = obj.optString("tender_name", "");
                                        data.customer_name = obj.optString("customer_name", "");
                                        data.idx_num = obj.optString("idx_num", "");
                                        data.bimok_type_name = obj.optString("bimok_type_name", "");
                                        data.const_price_str = obj.optString("const_price_str", "");
                                        data.deli_req_date_str = obj.optString("deli_req_date_str", "");
                                        data.deli_status_name = obj.optString("deli_status_name", "");
                                        data.btn_confirm = obj.optString("btn_confirm", "");
                                        data.str_confirm = obj.optString("str_confirm", "");
                                        data.btn_cancel = obj.optString("btn_cancel", "");
                                        data.str_cancel = obj.optString("str_cancel", "");
                                        data.list_img_url = obj.optString("list_img_url", "");
                                        data.deli_addr = obj.optString("deli_addr", "");

                                        listItem.add(data);
                                    }

                                    // Page 1 creates the adapter over the now-filled list; later
                                    // pages only announce the appended range to the existing
                                    // adapter.
                                    if (Now_ListIndex == 1) {
                                        Make_item();
                                        Refresh();
                                    } else {
                                        customAdapter.notifyItemRangeInserted(start, listItem.size() - start);
                                    }

                                    // Parsed after the rows are shown; a non-numeric value throws
                                    // into the catch below with the rows already added and
                                    // UPDATING still set.
                                    Last_ListIndex = Integer.parseInt(jsondata.getString("total_page"));
                                    UPDATING = false;
                                }
                            } else {
                                // Any result other than "OK" shows err_msg and returns, which also
                                // skips the dialog dismissal at the end and leaves UPDATING
                                // unchanged.
                                myApplication.MakeToast(mContext, jsondata.getString("err_msg")).show();
                                return;
                            }
                            break;

                        // Both row actions reply with the same four button fields, so they share
                        // this branch.
                        case save_confirm_flag:
                        case order_cancel:
                            if (jsondata.getString("result").equals("OK")) {

                                // Finds the row by sel_link_uid as it is now, stopping at the
                                // first match. If no row matches, nothing changes, but the adapter
                                // still redraws.
                                for (int i = 0; i < listItem.size(); i++) {
                                    if (sel_link_uid.equals(listItem.get(i).order_uid)) {
                                        // Values come from the reply's top level; a missing key
                                        // gives "", which hides that button or label on the next
                                        // bind.
                                        listItem.get(i).btn_confirm = jsondata.optString("btn_confirm", "");
                                        listItem.get(i).str_confirm = jsondata.optString("str_confirm", "");
                                        listItem.get(i).btn_cancel = jsondata.optString("btn_cancel", "");
                                        listItem.get(i).str_cancel = jsondata.optString("str_cancel", "");
                                        break;
                                    }
                                }

                                customAdapter.notifyDataSetChanged();

                            } else {
                                myApplication.MakeToast(mContext, jsondata.getString("err_msg")).show();
                                return;
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Parse errors, keys missing for getString or getJSONArray, and a null adapter
                    // all end here; rows already added stay in listItem.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                // Reached after success and after a caught exception, but not after the early
                // returns above.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    ///// recyclerview
    public CharSequence[] arrConfirmflag;

    /**
     * Adapter over the activity's rows. It reads and writes the outer fields POS, arrConfirmflag,
     * sel_link_uid, sel_confirm_flag and act_type, so it depends on being an inner class of this
     * activity.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private final int resource;
        private ArrayList<Data_order> items;
        private Context context;

        RequestOptions options;

        /**
         * items is kept by reference, so it is the same list the activity appends to.
         */
        public CustomAdapter(Context context, @AnyRes int resId, ArrayList<Data_order> items) {
            resource = resId;
            this.context = context;
            this.items = items;

            options = new RequestOptions();
            // Requests made with these options skip Glide's disk cache and are centre-cropped.
            options.diskCacheStrategy(DiskCacheStrategy.NONE).transforms(new CenterCrop());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null parent drops the root's layout parameters, so full width and
            // wrapped height are set explicitly below.
            final View view = LayoutInflater.from(context).inflate(resource, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            ViewHolder vh = new ViewHolder(view);

            return vh;
        }

        private void setFadeAnimation(View view) {
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Reads the outer listItem, which is the same list as items.
            final Data_order data = listItem.get(position);

            // POS ends up as the last bound position, which Refresh uses for its insertion index.
            POS = position;

            ////////////////////////////////////////////////////////////////////////////////////

            //////// 각각의 주문 정보

            // 프로젝트명

            holder.item_tender_name.setText(data.tender_name);

            // 주문일자
            String order_date =  data.reg_date +" "+data.reg_time;
            holder.item_order_date.setText(order_date);

            // 제품명/커스텀옵션타입
            String cfg_bimok_type = data.cfg_name + "/" + data.bimok_type_name;
            holder.item_cfg_name.setText(cfg_bimok_type);

            // 상품 이미지.
            if(!data.list_img_url.equals("")) {
                // An empty URL shows the bundled img_none drawable instead. Both paths load into
                // the view, so a recycled row never keeps an earlier row's image.
                Glide.with(context).load(data.list_img_url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(holder.item_list_img_url);
            }else{
                Glide.with(context).load(R.drawable.img_none)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(holder.item_list_img_url);
            }

            // 상품명
            holder.item_goods_name.setText(data.goods_name);

            // 단가 : 0원
            String order_price_str =  "단가 : "+myApplication.comStr(data.price)+"원";
            // price, cnt and total_price pass through comStr, while const_price_str is shown
            // exactly as the server sent it.
            holder.item_price.setText(order_price_str);

            // 시공단가
            String const_price_str = "시공단가 : "+data.const_price_str+"원";
            holder.item_const_price.setText(const_price_str);

            // 발주량 : 0
            String order_cnt_str = "발주량 : "+myApplication.comStr(data.cnt);
            holder.item_cnt.setText(order_cnt_str);

            // 합계 ** 원
            String total_price_str = "합계 "+myApplication.comStr(data.total_price)+"원";
            holder.item_total_price.setText(total_price_str);

            // 배송 주소 :
            holder.item_addr_info.setText(data.deli_addr);

            // 배송 요청일자
            holder.item_deli_req_date_info.setText(data.deli_req_date_str);

            // 배송 상태
            holder.item_deli_status_info.setText(data.deli_status_name);

            // 확인 버튼
            if(data.btn_confirm.equals("Y")) {
                // Each flag sets both the shown and the gone state, because recycled holders would
                // otherwise keep the previous row's visibility.
                holder.item_btn_confirm.setVisibility(View.VISIBLE);
            }else{
                holder.item_btn_confirm.setVisibility(View.GONE);
            }

            // str_확인
            if(data.str_confirm.equals("")){
                holder.item_str_confirm.setVisibility(View.GONE);
            }else{
                holder.item_str_confirm.setVisibility(View.VISIBLE);
                holder.item_str_confirm.setText(data.str_confirm);
            }

            // 주문취소
            if(data.btn_cancel.equals("Y")) {
                holder.item_btn_cancel.setVisibility(View.VISIBLE);
            }else{
                holder.item_btn_cancel.setVisibility(View.GONE);
            }

            // str_주문취소
            if(data.str_cancel.equals("")){
                holder.item_str_cancel.setVisibility(View.GONE);
            }else{
                holder.item_str_cancel.setVisibility(View.VISIBLE);
                holder.item_str_cancel.setText(data.str_cancel);
            }

            ////////////////////////////////////////////////////////////////////////////////////

            holder.item_btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One slot more than the server's confirm flags; the last slot holds "취소",
                    // which closes the list. Example: 3 flags give 4 entries, and index 3 is "취소".
                    arrConfirmflag = new CharSequence[MyApplication.DataOrderConfirmFlag.size()+1];

                    for(int i=0; i<MyApplication.DataOrderConfirmFlag.size(); i++){
                        arrConfirmflag[i] = MyApplication.DataOrderConfirmFlag.get(i).name;
                    }
                    arrConfirmflag[arrConfirmflag.length-1] = "취소";

                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    builder.setTitle("유형을 선택하세요.").setCancelable(true);
                    builder.setItems(arrConfirmflag, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen entry is compared by its text, so a flag that is itself
                            // named "취소" would be taken as the close entry.
                            if(!arrConfirmflag[which].toString().equals("취소")) {
                                // Maps the chosen name back to its key, taking the first flag with
                                // that name. sel_confirm_flag isn't cleared first, so if no name
                                // matches, the key from an earlier choice is kept and sent.
                                for (Data_ind_cfg item : MyApplication.DataOrderConfirmFlag) {
                                    if (item.name.equals(arrConfirmflag[which].toString())) {
                                        sel_confirm_flag = item.key;
                                        break;
                                    }
                                }

                                // Nothing is sent while no key has been chosen yet.
                                if(!sel_confirm_flag.equals("")){
                                    // data is this row's item captured at bind time, so the
                                    // request targets the row whose button was pressed.
                                    sel_link_uid = data.order_uid;
                                    act_type = ACT_TYPE.save_confirm_flag;
                                    ProtocolSend(act_type);
                                }
                            }else{
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            });

            holder.item_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation first; only the positive button sends order_cancel,
                    // and the negative button just closes the dialog.
                    android.app.AlertDialog.Builder menu = new android.app.AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    menu.setTitle("[취소 확인]");
                    menu.setMessage("선택한 발주를 취소하시겠습니까?");
                    menu.setCancelable(true);
                    menu.setPositiveButton("취소하기", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order id is stored in the shared field because the reply handler
                            // finds the row through it.
                            sel_link_uid = data.order_uid;
                            act_type = ACT_TYPE.order_cancel;
                            ProtocolSend(act_type);
                        }
                    }).setNegativeButton("닫기", null);
                    menu.show();
                }
            });

        }

        /**
         * Since items is listItem, this and setItems append to the activity's list and redraw
         * every row.
         */
        public void addItem(Data_order item) {
            items.add(item);
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_order> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Not used to track identity, because Make_item turns stable ids off.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        /**
         * Counts the shared list, so rows appended by HttpResult are counted once they are
         * announced.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds each row's views, looked up once when the row is inflated so binding doesn't
         * search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView item_list_img_url;
            TextView item_tender_name; // 프로젝트명
            TextView item_order_date; // 주문일자
            TextView item_cfg_name; // 제품명/커스텀옵션타입
            TextView item_goods_name; //상품명
            TextView item_price; // 단가 : ** 원
            TextView item_const_price; // 시공단가
            TextView item_cnt; // 발주량 : **
            TextView item_total_price; // 합계 **원
            TextView item_addr_info; //배송 주소 :
            TextView item_deli_req_date_info; //배송 요청일자
            TextView item_deli_status_info; // deli_status_name
            TextView item_str_confirm;
            TextView item_btn_confirm; // 확인
            TextView item_str_cancel;
            TextView item_btn_cancel; // 주문취소

            public ViewHolder(View itemView) {

                super(itemView);

                item_list_img_url    = itemView.findViewById(R.id.item_list_img_url);
                item_tender_name   = itemView.findViewById(R.id.item_tender_name);
                item_order_date = itemView.findViewById(R.id.item_order_date);
                item_cfg_name     = itemView.findViewById(R.id.item_cfg_name);
                item_goods_name     = itemView.findViewById(R.id.item_goods_name);
                item_price    = itemView.findViewById(R.id.item_price);
                item_const_price = itemView.findViewById(R.id.item_const_price);
                item_cnt   = itemView.findViewById(R.id.item_cnt);
                item_total_price  = itemView.findViewById(R.id.item_total_price);
                item_addr_info  = itemView.findViewById(R.id.item_addr_info);
                item_deli_req_date_info      = itemView.findViewById(R.id.item_deli_req_date_info);
                item_deli_status_info      = itemView.findViewById(R.id.item_deli_status_info);
                item_str_confirm    = itemView.findViewById(R.id.item_str_confirm);
                item_btn_confirm = itemView.findViewById(R.id.item_btn_confirm);
                item_str_cancel   = itemView.findViewById(R.id.item_str_cancel);
                item_btn_cancel  = itemView.findViewById(R.id.item_btn_cancel);
            }
        }
    }
}
