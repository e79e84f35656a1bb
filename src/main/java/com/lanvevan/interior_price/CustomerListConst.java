/*
 * Shows one category of business customers as a list that loads further pages on scroll. onCreate
 * picks the category from the cus_type extra, titles the screen and asks for page 1 through
 * ProtocolSend, which posts a multipart form with OkHttp. HttpResult parses the JSON reply on the
 * main thread, appends Data_customer rows to listItem, and either builds CustomAdapter for page 1
 * or refreshes it for later pages. CustomAdapter binds the same listItem list to rows with Glide
 * images, badges and a tap that opens CustomerSummary. The paging fields Now_ListIndex,
 * Last_ListIndex and UPDATING are shared by the scroll listener, the failure callback and
 * HttpResult, and listGeneration lets Remove_list make replies to earlier requests be dropped.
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_customer;
import com.lanvevan.interior_price.data.Data_filter_type1;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List state lives in activity fields so the inner adapter, the scroll listener and the network
 * callbacks all see the same values; both network callbacks post to the main thread before
 * touching them.
 */
public class CustomerListConst extends Activity{
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    /**
     * Static and set in onCreate, so each new instance of this screen overwrites the value left by
     * the previous one.
     */
    public static Context mContext;

    TextView tot_item_cnt,title_name;
    ImageView find_filter_btn;


    public RecyclerView list;
    public ArrayList<Data_customer> listItem = new ArrayList<>();
    public CustomAdapter customAdapter;
    /**
     * Now_ListIndex is the 1-based page last requested. Last_ListIndex holds total_page from the
     * latest reply and starts at 0, so no scroll can request a page before page 1 has arrived.
     * With total_page 3, scrolling asks for pages 2 and 3, and then 4 <= 3 fails and paging stops.
     */
    public int Last_ListIndex, Now_ListIndex = 1; // 최대 인덱스 번호 초기화
    /**
     * Set on every bind and reset to 0 by Remove_list.
     */
    public int POS;
    public boolean LastTalkVisibleFlag = false;
    /**
     * Guards against a second page request while one is in flight; the first request sent from
     * onCreate does not set it.
     */
    public boolean UPDATING = false;
    /**
     * Each request captures this counter, and a reply or failure whose captured value no longer
     * matches is ignored.
     */
    private int listGeneration = 0;
    /**
     * Set once in onCreate and never null afterwards; it picks the title and the customer_type
     * sent to the server.
     */
    public String cus_type = "";
    LinearLayoutManager manager;

    /**
     * Its const_cate, key_word and A_const_ex values are read anew on every page request.
     */
    public Data_filter_type1 dataFilterCustomer = new Data_filter_type1();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_list_const);
        myApplication = (MyApplication)this.getApplication();

        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView)findViewById(R.id.listview);

        title_name = (TextView)findViewById(R.id.title_name);

        tot_item_cnt = (TextView)findViewById(R.id.tot_item_cnt);

        find_filter_btn = (ImageView)findViewById(R.id.find_filter_btn);

        // getStringExtra returns null when the extra is absent, which the null check below turns
        // into the "sigong" default.
        try {
            Intent intent = getIntent();
            cus_type = intent.getStringExtra("cus_type");
        }catch(Exception e){
            cus_type = "sigong";
        }
        // 값이 없으면 기본값 사용
        if(cus_type == null){
            cus_type = "sigong";
        }

        // Must run after cus_type is made non-null, because a switch on a null String throws
        // NullPointerException.
        UI_UPDATE();

        CLICK_EVENT();
        // HttpResult switches on this field rather than on the request, so it has to be set before
        // the reply comes back.
        act_type = ACT_TYPE.get_const_list;
        ProtocolSend(act_type);
    }

    /**
     * Appends five default Data_customer entries and builds the adapter, which Make_item would
     * skip while the list is empty.
     */
    public void addPlaceholderRows(){
        for(int i = 0 ; i < 5 ; i++){
            listItem.add(new Data_customer());
        }
        Make_item();
    }

    public void UI_UPDATE(){

        //구분 부분
        switch(cus_type){
            case "sigong":
                title_name.setText("시공업체");
                break;
            case "mat":
                title_name.setText("자재업체");
                break;
            case "goods":
                title_name.setText("소품업체");
                break;
        }
    }


    public void CLICK_EVENT() {
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });

        // Opens FilterMap with startActivity, so this screen waits for no result from it.
        find_filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                intent = new Intent(CustomerListConst.this, FilterMap.class);
                intent.putExtra("view_type", "sigong_customer");
                intent.putExtra("ret_type", "list");

                startActivity(intent);
            }
        });

    }

    /**
     * Raising listGeneration makes every reply or failure of an earlier request be dropped. Both
     * indexes go back to 1, so no scroll paging happens until a fresh page 1 reply sets
     * total_page.
     */
    public void Remove_list() {
        listGeneration++;
        UPDATING = false;
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        // The adapter exists only after a non-empty page 1 has arrived, hence the check.
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    public void Refresh(){
        // Posted to the list's queue so the notification runs on the UI thread after any pending
        // layout pass.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(listItem.size() > 0 ) {
                        // Notifies a full data change, so every row a page added is shown.
                        // Exceptions are swallowed, so a null adapter is silently ignored.
                        customAdapter.notifyDataSetChanged();
                    }else{
                        // With zero rows this reports an inserted range of length zero.
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                }catch(Exception e){

                }
            }
        });
    }

    /**
     * Each call makes a new adapter, layout manager and scroll listener that replace any earlier
     * ones. It returns early on an empty list, so a page 1 with no rows leaves the list without an
     * adapter.
     */
    public void Make_item(){

        if (listItem != null && listItem.size() <= 0) { return; }
        // The adapter keeps listItem by reference, so rows HttpResult appends later show after a
        // notify with no new list passed in.
        customAdapter = new CustomAdapter(this, R.layout.item_more_customer, listItem);

        // With stable ids off, RecyclerView does not use getItemId.
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);

        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);

        list.setAdapter(customAdapter);
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Paging fires only when the list can't scroll further down (also when it fits on
                // one screen), another page exists (Now_ListIndex + 1 <= Last_ListIndex), and no
                // request is in flight. UPDATING is set before the request and cleared after a
                // page with rows arrives or the request fails.
                if (!list.canScrollVertically(1) && (Now_ListIndex + 1 <= Last_ListIndex) && !UPDATING) {
                    // The flag and page number are set before sending, so further scroll-state
                    // events cannot fire a duplicate request; onFailure undoes both.
                    UPDATING = true;
                    Now_ListIndex += 1;
                    act_type = CustomerListConst.ACT_TYPE.get_const_list;
                    ProtocolSend(act_type);
                }
            }
        });
    }


    public ACT_TYPE act_type;
    public enum ACT_TYPE {
        get_const_list
    }

    public void ProtocolSend(ACT_TYPE act_type){

        try{

            // Every request goes to the same endpoint, with act_type selecting the operation.
            String urlStr = myApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";

            String customer_type = "";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug part is added only when AT_DEVICE_CHK is "Y"; AT_DEBUG_MODE picks its Y or
            // N value.
            if(myApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", ((myApplication.AT_DEBUG_MODE)?"Y":"N"));
            }
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID);
            builder.addFormDataPart("app_type", myApplication.app_type);
            builder.addFormDataPart("os_type", "aos");
            switch (act_type) {
                case get_const_list:

                    // "sigong" sends "const"; "mat", "goods" or any other value sends "seller".
                    customer_type = (cus_type.equals("sigong"))?"const":"seller";

                    // act_type is sent by its enum name, so renaming the constant changes the
                    // request. The page number is the 1-based Now_ListIndex. The keyword and the
                    // areas FilterMap stores go along with the category.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("customer_type", customer_type)
                            .addFormDataPart("const_cate", dataFilterCustomer.const_cate)
                            .addFormDataPart("key_word", dataFilterCustomer.key_word)

                            .addFormDataPart("page",String.valueOf(Now_ListIndex))
                            .build();
                    // Each entry goes out as its own repeated "A_const_ex[]" part; an empty list
                    // adds none.
                    for(String res : dataFilterCustomer.A_const_ex){
                        builder.addFormDataPart("A_const_ex[]", res);
                    }
                    break;
            }
            // Built after the loop, so the A_const_ex parts are part of the sent body.
            MultipartBody body = builder.build();
            Request request = new Request.Builder()
                    .url(urlStr)
                    .post(body)
                    .build();

            myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));
            // A new client per request, with caching off and two-minute read and write timeouts.
            OkHttpClient.Builder builderOk = new OkHttpClient.Builder();
            builderOk.cache(null);
            builderOk.readTimeout(2, TimeUnit.MINUTES);
            builderOk.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = builderOk.build();
            // Snapshot of the generation at send time, checked again when the reply or failure
            // comes back.
            final int gen = listGeneration;
            client.newCall(request).enqueue(new Callback(){
                @Override
                public void onFailure(Call call, IOException e) {

                    // On failure a log is written, and a pending page request is released on the
                    // main thread so the page can be requested again.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a pending scroll request is rolled back. If requesting page 3
                            // fails, Now_ListIndex drops from 3 to 2, and the next scroll to the
                            // bottom asks for page 3 again. A failed page 1 leaves the index at 1.
                            if (UPDATING && gen == listGeneration) {
                                UPDATING = false;
                                Now_ListIndex--;
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    // Runs on an OkHttp worker thread and for any HTTP status, so an error page
                    // also reaches HttpResult and fails JSON parsing there.
                    final String result = response.body().string();

                    HttpResult(result, gen);
                    // 요청한 url 내 파일로 부터 결과값을 받으면 response로 받음.

                }
            });

        }catch(Exception e){
            // This catch covers errors while building or queuing the request; network errors
            // arrive in onFailure instead.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Renders listItem rows: two Glide images, a certification badge, a rating, counts, up to
     * three work-part badges and a tap target.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder>{
        private final int resource;
        private ArrayList<Data_customer> items;
        private Context context;

        /**
         * options rounds the company image (ci_img); options2 crops the main image into a circle.
         */
        RequestOptions options, options2;

        /**
         * Looks up every row view once, so binding does no view searches.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout customer_detail_btn;

            ImageView main_img_val;
            ImageView item_customer_img;
            TextView item_rate_val;
            RatingBar item_rate_star;

            TextView item_const_name;
            TextView item_customer_name;
            TextView item_addr_info;

            TextView item_count_const_ex_write_cnt;
            TextView item_count_const_ex_prj_cnt;

            /**
             * Three fixed badge slots; onBindViewHolder maps specific codes from const_ex_part
             * onto them.
             */
            LinearLayout[] const_ex_part = new LinearLayout[3];
            TextView [] const_ex_part_text = new TextView[3];

            TextView item_const_area_list;

            ImageView item_const_certi_flag;

            public ViewHolder(View itemView) {
                super(itemView);
                /*==============================================*
                 *					    UI	                    *
                 *==============================================*/

                customer_detail_btn = (LinearLayout)itemView.findViewById(R.id.customer_detail_btn);
                main_img_val = (ImageView)itemView.findViewById(R.id.main_img_val);
                item_customer_img = (ImageView)itemView.findViewById(R.id.item_customer_img);
                item_rate_val = (TextView)itemView.findViewById(R.id.item_rate_val);
                item_rate_star = (RatingBar)itemView.findViewById(R.id.item_rate_star);

                item_const_name = (TextView)itemView.findViewById(R.id.item_const_name);
                item_customer_name = (TextView)itemView.findViewById(R.id.item_customer_name);
                item_addr_info = (TextView)itemView.findViewById(R.id.item_addr_info);

                item_count_const_ex_write_cnt = (TextView)itemView.findViewById(R.id.item_count_const_ex_write_cnt);
                item_count_const_ex_prj_cnt = (TextView)itemView.findViewById(R.id.item_count_const_ex_prj_cnt);

                const_ex_part[0] = (LinearLayout) itemView.findViewById(R.id.const_ex_part1);
                const_ex_part[1] = (LinearLayout) itemView.findViewById(R.id.const_ex_part2);
                const_ex_part[2] = (LinearLayout) itemView.findViewById(R.id.const_ex_part3);

                const_ex_part_text[0] = (TextView) itemView.findViewById(R.id.const_ex_part1_text);
                const_ex_part_text[1] = (TextView) itemView.findViewById(R.id.const_ex_part2_text);
                const_ex_part_text[2] = (TextView) itemView.findViewById(R.id.const_ex_part3_text);

                item_const_area_list= (TextView)itemView.findViewById(R.id.item_const_area_list);

                item_const_certi_flag = (ImageView)itemView.findViewById(R.id.item_const_certi_flag);
            }
        }

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_customer> items){
            this.resource = resource;
            this.context = context;
            this.items = items;

            options = new RequestOptions();
            // Center-crop runs first, then RoundedCornersTransformation(15, 0) rounds the cropped
            // image with radius 15 and no margin.
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(15, 0)); // 라운드 처리
            options2 = new RequestOptions();
            // Center-crop and then CircleCrop, so the main image shows as a filled circle.
            options2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transforms(new CenterCrop(), new CircleCrop());            // 모서리 원 모양 처리 CircleCrop()
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // LayoutInflater를 이용해서 view를 inflate 해준다.
            View view = LayoutInflater.from(context).inflate(resource, null);
            // Inflating with a null parent drops the root's layout params, so they are set here:
            // full width and height by content.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // ViewHolder를 생성해서 리턴해준다.
            return new CustomAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Reads the outer listItem, which is the same list as items since Make_item passes
            // listItem to this adapter.
            final Data_customer data = listItem.get(position);
            // POS holds the last position bound.
            POS = position;

            // An image load starts on every bind, including the placeholder for an empty URL, so a
            // recycled row never keeps the previous row's picture.
            if (!data.ci_img.equals("")) {
                Glide.with(context).load(data.ci_img)
                        .transition(DrawableTransitionOptions.withCrossFade())   // 이미지의 부드러운 전환
                        .apply(options)
                        .into(holder.main_img_val);   // 데이터를 이미지 표시를 해야 하며 실제로 어디서 표시되는지 imageview
            } else {
                Glide.with(context).load(R.drawable.img_none)
                        .transition(DrawableTransitionOptions.withCrossFade())   // 이미지의 부드러운 전환
                        .apply(options)
                        .into(holder.main_img_val);   // 데이터를 이미지 표시를 해야 하며 실제로 어디서 표시되는지 imageview
            }

            // Visibility is set in both branches because holders are reused between rows.
            if (data.const_certi_flag.equals("Y")) {
                holder.item_const_certi_flag.setVisibility(View.VISIBLE);
            } else {
                holder.item_const_certi_flag.setVisibility(View.GONE);
            }

            if (!data.main_img.equals("")) {
                Glide.with(context).load(data.main_img)
                        .transition(DrawableTransitionOptions.withCrossFade())   // 이미지의 부드러운 전환
                        .apply(options2)
                        .into(holder.item_customer_img);   // 데이터를 이미지 표시를 해야 하며 실제로 어디서 표시되는지 imageview
            } else {
                Glide.with(context).load(R.drawable.img_none)
                        .transition(DrawableTransitionOptions.withCrossFade())   // 이미지의 부드러운 전환
                        .apply(options2)
                        .into(holder.item_customer_img);   // 데이터를 이미지 표시를 해야 하며 실제로 어디서 표시되는지 imageview
            }

            holder.item_rate_val.setText(data.star_tot);
            // An empty star_tot shows a zero rating; any other value must be a numeric string, or
            // Float.parseFloat throws. The raw string is shown as-is next to the stars.
            holder.item_rate_star.setRating(data.star_tot.equals("") ? 0f : Float.parseFloat(data.star_tot));

            // INVISIBLE rather than GONE keeps the label's space when there is no category name.
            holder.item_const_name.setVisibility((data.const_cate_name.equals(""))?View.INVISIBLE:View.VISIBLE);
            holder.item_const_name.setText(data.const_cate_name);

            holder.item_customer_name.setText(data.customer_name);
            // addr1 and addr2 are joined with no separator between them.
            holder.item_addr_info.setText(data.addr1 + data.addr2);

            // Both counts are passed through MyApplication.comStr before display.
            holder.item_count_const_ex_prj_cnt.setText(myApplication.comStr(data.count_const_ex_prj));
            holder.item_count_const_ex_write_cnt.setText(myApplication.comStr(data.count_const_ex_write));

            // All slots are hidden first, because a reused holder may still show the badges of the
            // row it held before.
            for(int j=0; j < holder.const_ex_part.length; j++){
                holder.const_ex_part[j].setVisibility(View.GONE);
            }
            // Splitting "" gives one empty element, which is why the empty check below guards the
            // loop.
            String[] const_ex_part_arr = data.const_ex_part.split(",");
            if(!data.const_ex_part.equals("")){
                for(int k = 0 ; k < const_ex_part_arr.length; k++){

                    String ex_part_name = "";
                    // The loop does not stop at a match, so the last matching entry's name wins;
                    // substring(0, 2) expects that name to have at least two characters.
                    for(Data_ind_cfgs dataInd : MyApplication.dataTenderPlaceCate){
                        if(const_ex_part_arr[k].equals(dataInd.key)){
                            ex_part_name = dataInd.name.substring(0, 2);
                        }
                    }

                    // Only codes 588, 590 and 591 fill slots 0, 1 and 2; other codes are ignored.
                    // With "588,591", slots 0 and 2 show and slot 1 stays hidden.
                    if(const_ex_part_arr[k].equals("588")){
                        holder.const_ex_part[0].setVisibility(View.VISIBLE);
                        holder.const_ex_part_text[0].setText(ex_part_name);
                    }
                    if(const_ex_part_arr[k].equals("590")){
                        holder.const_ex_part[1].setVisibility(View.VISIBLE);
                        holder.const_ex_part_text[1].setText(ex_part_name);
                    }
                    if(const_ex_part_arr[k].equals("591")){
                        holder.const_ex_part[2].setVisibility(View.VISIBLE);
                        holder.const_ex_part_text[2].setText(ex_part_name);
                    }
                }
            }

            holder.item_const_area_list.setText(data.const_area_list);

            // A new listener is set on every bind and captures this row's data, so a tap opens
            // CustomerSummary for the row now shown.
            holder.customer_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    intent = new Intent(context, CustomerSummary.class);
                    intent.putExtra("link_uid", data.customer_uid);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Appends to the shared list and redraws every row.
         */
        public void addItem(Data_customer item) {
            items.add(item);
            notifyDataSetChanged();
        }
        /**
         * Appends the given rows after the current ones instead of replacing them, then redraws
         * all rows.
         */
        public void setItems(ArrayList<Data_customer> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size(); // 데이터셋의 항목수

        }

        /**
         * Derived from the entry's hashCode; not consulted while stable ids are off.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }


        private void setFadeAnimation(View view) {
        }



    }

    /**
     * Called on the OkHttp worker thread; the work is posted to the main looper with a 100 ms
     * delay so views and listItem are changed on the UI thread.
     */
    public void HttpResult(final String result, final int gen) {
        myApplication.Log_message("http_result", result);

        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    public void run() {

                        try {
                            JSONObject object = new JSONObject(result);

                            switch(act_type) {
                                case get_const_list:
                                    // A reply from a request sent before the last Remove_list is
                                    // dropped here.
                                    if (gen != listGeneration) break;
                                    // Only a "result" of "OK" adds rows; any other value shows
                                    // err_msg as a toast.
                                    if (object.getString("result").equals("OK")) {

                                        JSONArray A_cont = object.getJSONArray("A_pos");

                                        // A page with no rows sets the count to 0 and leaves the
                                        // existing rows and paging indexes as they are.
                                        if (A_cont.length() > 0) {
                                            for (int i = 0; i < A_cont.length(); i++) {

                                                JSONObject C_pos = A_cont.getJSONObject(i);

                                                Data_customer data = new Data_customer();

                                                // optString with an empty default turns missing keys
                                                // into "", which the bind code tests with
                                                // equals("").
                                                data.customer_uid = C_pos.optString("customer_uid", "");
				data.reg_date = C_pos.optString("reg_date", "");
				data.reg_time = C_pos.optString("reg_time", "");
				data.reg_mem_uid = C_pos.optString("reg_mem_uid", "");
				data.mgr_mem_uid = C_pos.optString("mgr_mem_uid", "");
				data.customer_type = C_pos.optString("customer_type", "");
				data.seller_type = C_pos.optString("seller_type", "");
				data.const_cate = C_pos.optString("const_cate", "");
				data.const_ex_part = C_pos.optString("const_ex_part", "");
				data.const_area = C_pos.optString("const_area", "");
				data.const_certi_flag = C_pos.optString("const_certi_flag", "");
				data.seller_best_flag = C_pos.optString("seller_best_flag", "");
				data.cate_1st = C_pos.optString("cate_1st", "");
				data.cate_2nd = C_pos.optString("cate_2nd", "");
				data.area_type_uid = C_pos.optString("area_type_uid", "");
				data.const_level_uid = C_pos.optString("const_level_uid", "");
				data.customer_name = C_pos.optString("customer_name", "");
				data.mobile = C_pos.optString("mobile", "");
				data.phone = C_pos.optString("phone", "");
				data.email = C_pos.optString("email", "");
				data.fax = C_pos.optString("fax", "");
				data.biz_type = C_pos.optString("biz_type", "");
				data.biz_no = C_pos.optString("biz_no", "");
				data.ceo_name = C_pos.optString("ceo_name", "");
				data.biz_cate = C_pos.optString("biz_cate", "");
				data.biz_item = C_pos.optString("biz_item", "");
				data.bank_code = C_pos.optString("bank_code", "");
				data.bank_no = C_pos.optString("bank_no", "");
				data.bank_owner = C_pos.optString("bank_owner", "");
				data.js_rate = C_pos.optString("js_rate", "");
				data.zonecode = C_pos.optString("zonecode", "");
				data.postcode = C_pos.optString("postcode", "");
				data.addr1 = C_pos.optString("addr1", "");
				data.addr2 = C_pos.optString("addr2", "");
				data.jibun_addr = C_pos.optString("jibun_addr", "");
				data.lat = C_pos.optString("lat", "");
				data.lng = C_pos.optString("lng", "");
				data.sido_code = C_pos.optString("sido_code", "");
				data.gu_code = C_pos.optString("gu_code", "");
				data.dong_code = C_pos.optString("dong_code", "");
				data.std_sido_code = C_pos.optString("std_sido_code", "");
				data.std_gu_code = C_pos.optString("std_gu_code", "");
				data.std_dong_code = C_pos.optString("std_dong_code", "");
				data.repair_use_flag = C_pos.optString("repair_use_flag", "");
				data.repair_use_term = C_pos.optString("repair_use_term", "");
				data.customer_use_flag = C_pos.optString("customer_use_flag", "");
				data.customer_view_flag = C_pos.optString("customer_view_flag", "");
				data.mod_date = C_pos.optString("mod_date", "");
				data.mod_time = C_pos.optString("mod_time", "");
				data.mod_mem_uid = C_pos.optString("mod_mem_uid", "");
				data.pr_memo = C_pos.optString("pr_memo", "");
				data.intro_memo = C_pos.optString("intro_memo", "");
				data.detail_memo = C_pos.optString("detail_memo", "");
				data.reserve_memo = C_pos.optString("reserve_memo", "");
				data.const_spec = C_pos.optString("const_spec", "");
				data.rules_flag = C_pos.optString("rules_flag", "");
				data.rules_rate = C_pos.optString("rules_rate", "");
				data.rules_memo = C_pos.optString("rules_memo", "");
				data.slogan = C_pos.optString("slogan", "");
				data.blog_url = C_pos.optString("blog_url", "");
				data.view_cnt = C_pos.optString("view_cnt", "");
				data.star_design = C_pos.optString("star_design", "");
				data.star_price = C_pos.optString("star_price", "");
				data.star_qa = C_pos.optString("star_qa", "");
				data.star_talk = C_pos.optString("star_talk", "");
				data.star_sch = C_pos.optString("star_sch", "");
				data.star_tot = C_pos.optString("star_tot", "");
				data.mem_uid = C_pos.optString("mem_uid", "");
				data.mem_id = C_pos.optString("mem_id", "");
				data.mem_type = C_pos.optString("mem_type", "");
				data.mem_mobile = C_pos.optString("mem_mobile", "");
				data.main_img = C_pos.optString("main_img", "");
				data.ci_img = C_pos.optString("ci_img", "");
				data.const_cate_name = C_pos.optString("const_cate_name", "");
				data.const_area_list = C_pos.optString("const_area_list", "");
				data.count_const_ex_write = C_pos.optString("count_const_ex_write", "");
				data.count_const_ex_prj = C_pos.optString("count_const_ex_prj", "");
				data.overlap_cnt = C_pos.optString("overlap_cnt", "");
				data.overlap_uid = C_pos.optString("overlap_uid", "");

                                                // Rows are appended in the order the server sends
                                                // them, after those of earlier pages.
                                                listItem.add(data);
                                            }

                                            // Page 1 builds the adapter and scroll listener; later
                                            // pages only notify the adapter already in place.
                                            if (Now_ListIndex == 1) {
                                                Make_item();
                                                Refresh();
                                            } else {
                                                Refresh();
                                            }

                                            // total_page sets the upper bound for scroll paging; a
                                            // non-numeric value throws and lands in the catch
                                            // below.
                                            Last_ListIndex = Integer.parseInt(object.getString("total_page"));

                                            // total_cnt is the count across all pages, not just
                                            // the rows loaded so far.
                                            tot_item_cnt.setText(myApplication.comStr(object.getString("total_cnt")));

                                            // Cleared only after a page with rows, which lets the
                                            // next scroll to the bottom request another page.
                                            UPDATING = false;

                                        } else {
                                            // 결과 없음. 건수 0 표시
                                            tot_item_cnt.setText("0");
                                        }

                                    } else {
                                        myApplication.MakeToast(CustomerListConst.this, "" + object.getString("err_msg")).show();
                                    }
                                    break;

                            }

                        } catch (Exception e) {
                            // Any JSON or number-format error in the reply ends up here and is
                            // logged.
                            myApplication.Log_message("Exception_result", e.toString());
                            if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                        }

                        // The dialog is dismissed whichever path the reply took.
                        if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                    }
                }, 100);
    }
}
