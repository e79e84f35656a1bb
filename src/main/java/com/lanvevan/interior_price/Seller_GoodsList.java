/*
 * Shows the seller's goods as a paged two-column grid loaded from a server, filtered by a first
 * and a second category chosen in dialogs. ProtocolSend posts the page number and category keys as
 * a multipart form through OkHttp. HttpResult parses the reply on the main thread into listItem,
 * which the activity and CustomAdapter share. The first page of each list builds the adapter
 * through Make_item, and later pages only refresh it. A scroll listener asks for the next page
 * while pages remain and none is pending. Remove_list bumps listGeneration so that replies started
 * for an earlier filter are dropped.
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

public class Seller_GoodsList extends Activity {
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    /**
     * Static reference to the activity, set in onCreate.
     */
    public static Context mContext;
    public RecyclerView list;

    /**
     * Backing list for the grid. Make_item passes this same object to CustomAdapter, so clearing
     * or appending here changes what the adapter shows.
     */
    public ArrayList<Data_goods> listItem = new ArrayList<>();
    public CustomAdapter customAdapter;
    /**
     * Page number sent as "page", starting at 1. The scroll listener raises it before a next-page
     * request, and releasePaging lowers it again when that request fails.
     */
    public int Now_ListIndex=1;
    /**
     * Total page count from the last reply's "total_page". Paging stops once Now_ListIndex reaches
     * it. Remove_list resets it to 1, so only page 1 is requested until a reply arrives.
     */
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag=false;
    /**
     * True only while a next-page request from the scroll listener is in flight. Page-1 requests
     * from onCreate and the category dialogs never set it.
     */
    public boolean UPDATING=false;
    /**
     * Bumped by each Remove_list. Every request records the value at send time, and HttpResult and
     * releasePaging ignore a reply whose recorded value no longer matches, so a slow reply for an
     * old filter cannot append to the new list.
     */
    private int listGeneration = 0;

    RelativeLayout filter_panel,cate1_sp,cate2_sp;
    /**
     * Key of the chosen first category, sent as "cate_1st". It is empty after the "전체" entry is
     * picked.
     */
    public String sel_cate1_val="";
    public String sel_cate2_val="";
    TextView title_name,cate1_sp_text,cate2_sp_text;
    /**
     * Chosen first-category entry, whose A_2nd list feeds the second dialog. A null value makes
     * the second dialog refuse to open.
     */
    public Data_ind_cfg sel_const1st_data=null;
    public CharSequence[] constCate1st;
    public CharSequence[] constCate2nd;
    LinearLayoutManager manager;
    /**
     * Last position bound by the adapter.
     */
    public int POS;
    /**
     * Its one constant's name is sent as the "act_type" form field and is also the switch key in
     * ProtocolSend and HttpResult.
     */
    public enum ACT_TYPE {
        my_goods_list;
    }
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before CLICK_EVENT attaches listeners to them. act_type is assigned
        // before the first request because HttpResult switches on this field, not on the argument
        // passed to ProtocolSend.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_goods_list);
        myApplication = ((MyApplication) getApplication());
        mContext=this;

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        list=(RecyclerView)findViewById(R.id.listview);

        title_name=(TextView)findViewById(R.id.title_name);

        filter_panel=(RelativeLayout)findViewById(R.id.filter_panel);
        cate1_sp=(RelativeLayout)findViewById(R.id.cate1_sp);
        cate1_sp_text=(TextView)findViewById(R.id.cate1_sp_text);
        cate2_sp=(RelativeLayout)findViewById(R.id.cate2_sp);
        cate2_sp_text=(TextView)findViewById(R.id.cate2_sp_text);

        // The decoration is added once here and not again in Make_item, so it survives each
        // rebuilt adapter.
        list.addItemDecoration(new AdapterItemDecoration_2x(this));

        UI_UPDATE();
        CLICK_EVENT();

        act_type=ACT_TYPE.my_goods_list;
        ProtocolSend(act_type);
    }

    /**
     * Appends five default-constructed Data_goods and builds the adapter. Make_item builds only
     * because the list is then non-empty.
     */
    public void addPlaceholderRows(){
        for(int a=0;a<5;a++){
            listItem.add(new Data_goods());
        }
        Make_item();
    }


    public void CLICK_EVENT(){
        ImageView back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cate1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options array is rebuilt on every click from MyApplication.dataConstCate,
                // with "전체" at index 0 ahead of the category names.
                final AlertDialog.Builder builder = new AlertDialog.Builder(Seller_GoodsList.this,R.style.AlertDialogCustom);
                constCate1st = new CharSequence[MyApplication.dataConstCate.size()+1];
                constCate1st[0] = "전체";
                for(int a=0;a<MyApplication.dataConstCate.size();a++){
                    constCate1st[a+1] = MyApplication.dataConstCate.get(a).name;
                }
                builder.setTitle("1차 카테고리를 선택하세요.").setCancelable(true).setItems(constCate1st, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label shows the picked name even if the lookup below finds no match.
                        cate1_sp_text.setText(constCate1st[which].toString());

                        // The lookup compares by name and the first match wins. With no match, the
                        // previous key and sel_const1st_data stay in place.
                        if(!constCate1st[which].toString().equals("전체")) {
                            for (Data_ind_cfg obj : MyApplication.dataConstCate) {
                                if (obj.name.equals(constCate1st[which].toString())) {
                                    sel_cate1_val = obj.key;
                                    sel_const1st_data = obj;
                                    break;
                                }
                            }
                            // A specific first category clears the second level and reloads the
                            // list at once, then opens the second-level dialog.
                            sel_cate2_val = "";
                            cate2_sp_text.setText("전체");
                            Remove_list();
                            act_type=ACT_TYPE.my_goods_list;
                            ProtocolSend(act_type);
                            // sel_const1st_data was just set, so this click opens the second
                            // dialog rather than the toast.
                            cate2_sp.performClick();
                        }else{
                            cate2_sp_text.setText("전체");
                            sel_cate2_val="";
                            sel_cate1_val="";
                            sel_const1st_data=null;
                            Remove_list();
                            act_type=ACT_TYPE.my_goods_list;
                            ProtocolSend(act_type);
                        }
                    }
                }).show();
            }
        });
        cate2_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second level is offered only after a first category exists, because its
                // options come from sel_const1st_data.A_2nd.
                if(sel_const1st_data != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Seller_GoodsList.this, R.style.AlertDialogCustom);
                    constCate2nd = new CharSequence[sel_const1st_data.A_2nd.size()+1];
                    constCate2nd[0] = "전체";
                    for (int a = 0; a < sel_const1st_data.A_2nd.size(); a++) {
                        constCate2nd[a+1] = sel_const1st_data.A_2nd.get(a).name;
                    }
                    builder.setTitle("2차 카테고리를 선택하세요.").setCancelable(true).setItems(constCate2nd, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cate2_sp_text.setText(constCate2nd[which].toString());

                            // For a real second category, the first name match supplies the key.
                            // Picking "전체" clears the key, and either way the list reloads from
                            // page 1.
                            if(!constCate2nd[which].toString().equals("전체")) {
                                for (Data_ind_cfg obj : sel_const1st_data.A_2nd) {
                                    if (obj.name.equals(constCate2nd[which].toString())) {
                                        sel_cate2_val = obj.key;
                                        break;
                                    }
                                }
                            }else{
                                sel_cate2_val="";
                            }

                            Remove_list();
                            act_type=ACT_TYPE.my_goods_list;
                            ProtocolSend(act_type);
                        }
                    }).show();
                }else{
                    myApplication.MakeToast(Seller_GoodsList.this,"대분류를 먼저 선택하세요.").show();
                }
            }
        });
    }
    public void UI_UPDATE(){

    }

    /**
     * Resets the list for a new filter. Bumping listGeneration invalidates requests still in
     * flight, and clearing UPDATING lets paging start over. Notifying the current adapter blanks
     * the grid at once, since that adapter reads this same listItem.
     */
    public void Remove_list(){
        listGeneration++;
        UPDATING = false;
        listItem.clear();
        Last_ListIndex=1;
        Now_ListIndex=1;
        // POS is reset together with the list.
        POS=0;
        if(customAdapter!=null){
            customAdapter.notifyDataSetChanged();
        }
    }
    public void Refresh(){
        // Posting to the RecyclerView delays the notify until its next message-queue turn on the
        // UI thread. The try block swallows any failure of the notify, including one where
        // customAdapter was never built.
        list.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // A non-empty list notifies a full data change; an empty list notifies a
                    // zero-length range.
                    if(listItem.size()>0){
                        customAdapter.notifyDataSetChanged();
                    }else{
                        customAdapter.notifyItemRangeInserted(0,listItem.size());
                    }
                } catch(Exception ignored){}
            }
        });
    }

    /**
     * Builds a fresh adapter and GridLayoutManager with two columns each time it runs with a
     * non-empty list. HttpResult calls it for every page-1 reply. With an empty list nothing is
     * built, so any earlier adapter and listener stay attached.
     */
    public void Make_item(){
        if (listItem == null || listItem.size() > 0) {
            customAdapter = new CustomAdapter(this, R.layout.item_seller_goods, listItem);
            customAdapter.setHasStableIds(false);

            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(true);
            list.setLayoutManager(new GridLayoutManager(this,2));
            list.setAdapter(customAdapter);

            // Load the next page once the list is scrolled to the bottom
            list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Next page loads when the list cannot scroll down: at the bottom of a list
                    // taller than the screen, or when the first page fits on one screen.
                    if (list.canScrollVertically(-1) || !list.canScrollVertically(1)) {
                        if (!list.canScrollVertically(1)) {
                            // Example: after page 1 with total_page 3, scrolling to the bottom
                            // requests page 2 and later page 3. Then 4 <= 3 fails and paging
                            // stops.
                            if ((Now_ListIndex + 1) <= Last_ListIndex) {
                                if (!UPDATING) {
                                    // Set before the request and cleared when its reply or
                                    // failure is handled, so scroll events during the request
                                    // send nothing.
                                    UPDATING = true;
                                    Now_ListIndex++;
                                    act_type = ACT_TYPE.my_goods_list;
                                    ProtocolSend(act_type);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds Data_goods rows into the item_seller_goods layout. items and the activity's listItem
     * are one object when built by Make_item, which is why onBindViewHolder can read listItem
     * directly.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private final int resource;
        private ArrayList<Data_goods> items;
        private Context context;
        RequestOptions options;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_goods> items) {
            super();
            this.resource = resource;
            this.context = context;
            this.items = items;

            options=new RequestOptions();
            // Glide's option methods modify and return the same instance, so both the automatic
            // disk cache and CenterCrop end up in options, which every load below applies.
            RequestOptions reqOp=options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            reqOp.transforms(new CenterCrop());
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params set next give each cell the full
            // column width and its content height.
            View convertView = LayoutInflater.from(context).inflate(resource, null);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);

            ViewHolder holder = new ViewHolder(convertView);
            return holder;
        }

        private void setFadeAnimation(View view) {
        }

        @Override
        public void onBindViewHolder(CustomAdapter.ViewHolder holder, int position) {
            final Data_goods data = listItem.get(position);
            // POS records the last bound position, not the last visible one, because RecyclerView
            // binds ahead of scrolling.
            POS=position;

            // An empty main_img loads the bundled img_none drawable, with the same cross-fade and
            // options as a remote image.
            if(!data.main_img.equals("")){
                Glide.with(context).load(data.main_img)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into( holder.item_img);
            }else{
                Glide.with(context).load(R.drawable.img_none)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into( holder.item_img);
            }

            // Shows the name with the code in parentheses, for example "Tile(A100)".
            holder.item_goods_name.setText(data.goods_name+"("+data.goods_code+")");
            holder.item_certi_str.setText(data.certi_str);
            // certi_color must be a string Color.parseColor accepts, such as "#RRGGBB".
            holder.item_certi_str.setTextColor(ColorStateList.valueOf(Color.parseColor(data.certi_color)));
            holder.item_goods_info.setText(data.color +" / "+data.maker);
            holder.item_goods_size.setText(data.spec_1);
            // Example: pack_in_cnt "10", pack_type "box", pack_in_cnt_unit "ea", pack_const_size
            // "3.3" and unit "㎡" give "10box(1ea)=3.3㎡".
            holder.item_goods_cnt.setText(""+data.pack_in_cnt+data.pack_type+"(1"+data.pack_in_cnt_unit+")="+data.pack_const_size+data.pack_const_size_unit);

            // comStr formats the price strings, and the per-unit price is suffixed with the
            // packing size unit.
            holder.item_unit_price.setText("단위당 단가 "+myApplication.comStr(data.unit_price)+"/"+data.pack_const_size_unit);
            holder.item_tot_price.setText(myApplication.comStr(data.price)+"원");

            // A new listener is attached on each bind, so a recycled cell opens MatDetail for the
            // goods it currently shows, passing goods_uid as "link_uid".
            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,MatDetail.class);
                    intent.putExtra("link_uid",data.goods_uid);
                    Seller_GoodsList.this.startActivity(intent);
                }
            });
        }


        /**
         * Appends to the shared list and redraws the whole grid.
         */
        public void addItem(Data_goods data) {
            // 외부에서 item을 추가시킬 함수입니다.
            items.add(data);
            notifyDataSetChanged();
        }
        /**
         * Appends the given items to the existing list rather than replacing it.
         */
        public void setItems(ArrayList<Data_goods> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public long getItemId(int position) {
            // The id comes from the item's hashCode. Make_item turns stable ids off, so
            // RecyclerView does not rely on these ids.
            return items.get(position).hashCode();
        }


        public class ViewHolder extends RecyclerView.ViewHolder{
            LinearLayout item_detail_btn;
            ImageView item_img;
            TextView item_certi_str,item_goods_name,item_goods_info,item_goods_size,
                    item_goods_cnt,item_unit_price,item_tot_price;

            public ViewHolder(View itemView) {
                super(itemView) ;
                item_detail_btn=(LinearLayout)itemView.findViewById(R.id.item_detail_btn);
                item_img=itemView.findViewById(R.id.item_img);
                item_certi_str=itemView.findViewById(R.id.item_certi_str);
                item_goods_name=itemView.findViewById(R.id.item_goods_name);
                item_goods_info=itemView.findViewById(R.id.item_goods_info);
                item_goods_size=itemView.findViewById(R.id.item_goods_size);
                item_goods_cnt=itemView.findViewById(R.id.item_goods_cnt);
                item_unit_price=itemView.findViewById(R.id.item_unit_price);
                item_tot_price=itemView.findViewById(R.id.item_tot_price);
            }
        }
    }


    /**
     * Sends one list request. Device fields are always added, and the list fields carry the
     * current page and both category keys. The reply goes to HttpResult with the generation
     * current at send time.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            String URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_seller.php";
            final MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

            // The debug flag part is added only when AT_DEVICE_CHK is "Y".
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                multipartBodyBuilder.addFormDataPart("AT_app_debug",(MyApplication.AT_DEBUG_MODE==true)?"Y":"N");
            }

            multipartBodyBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            multipartBodyBuilder.addFormDataPart("app_type", MyApplication.app_type);
            multipartBodyBuilder.addFormDataPart("os_type", "aos");

            switch (act_type.name()){
                case "my_goods_list":{
                    // The build() at the end of this chain discards its result. The parts stay in
                    // multipartBodyBuilder, and the body built below carries them with the FORM
                    // type set here.
                    multipartBodyBuilder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .addFormDataPart("cate_1st", sel_cate1_val)
                            .addFormDataPart("cate_2nd", sel_cate2_val)
                            .build();
                    break;
                }
            }

            final MultipartBody body = multipartBodyBuilder.build();
            Request request = new Request.Builder().url(URL).post(body)
                    .build();
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // Each call builds its own client with caching disabled and two-minute read and write
            // timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2,TimeUnit.MINUTES);
            builder.writeTimeout(2,TimeUnit.MINUTES);
            OkHttpClient client = builder.build();

            // The captured generation lets HttpResult and releasePaging ignore results for a list
            // that Remove_list has cleared since this send.
            final int gen = listGeneration;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed page request is released so the page can be requested again.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // OkHttp runs this callback off the main thread, so the paging state is reset
                    // through a main-thread post, matching the scroll listener that also changes
                    // it there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            releasePaging(gen);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // onResponse runs on OkHttp's background thread. Only reading the body happens
                    // here, and the parsing and list updates are handed to the main thread by
                    // HttpResult.
                    final String result = response.body().string();

                    HttpResult(result, gen);
                }
            });
        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Undoes a pending next-page request: UPDATING is cleared and Now_ListIndex is lowered, so the
     * same page is requested on the next bottom scroll. Example: a failed page 2 returns
     * Now_ListIndex from 2 to 1. A page-1 request or a stale generation leaves the state alone.
     */
    private void releasePaging(int gen) {
        if (UPDATING && gen == listGeneration) {
            UPDATING = false;
            Now_ListIndex--;
        }
    }

    /**
     * Posts the parse to the main looper with a 100 ms delay, so listItem, the adapter and the
     * paging fields are changed on the same thread as the scroll listener.
     */
    public void HttpResult(final String result, final int gen) {
        myApplication.Log_message("http_result", result);

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject(result);
                    // The switch reads the activity's act_type field.
                    switch (act_type.name()) {
                        case "my_goods_list":{
                            // A reply from before the latest Remove_list is dropped without
                            // touching UPDATING, which Remove_list has already cleared.
                            if (gen != listGeneration) break;
                            if(jo.getString("result").equals("OK")) {
                                JSONArray ja=jo.getJSONArray("A_goods_info");
                                // An empty page leaves the list and Last_ListIndex unchanged
                                // and releases a pending next-page request.
                                if(ja.length()>0){
                                    for(int a=0;a<ja.length();a++){
                                        // getString throws JSONException on any absent key.
                                        // Parsing stops at that item, items already added stay in
                                        // listItem, Make_item and Refresh are skipped, and the catch
                                        // releases a pending next-page request.
                                        JSONObject joo=ja.getJSONObject(a);

                                        Data_goods data=new Data_goods();
                                        data.goods_uid=joo.getString("goods_uid");
                                        data.mama_flag=joo.getString("mama_flag");
                                        data.mama_goods_uid=joo.getString("mama_goods_uid");
                                        data.customer_uid=joo.getString("customer_uid");
                                        data.certi_flag=joo.getString("certi_flag");
                                        data.certi_date=joo.getString("certi_date");
                                        data.certi_time=joo.getString("certi_time");
                                        data.certi_mem_uid=joo.getString("certi_mem_uid");
                                        data.sel_start_date=joo.getString("sel_start_date");
                                        data.cate_1st_uid=joo.getString("cate_1st_uid");
                                        data.cate_2nd_uid=joo.getString("cate_2nd_uid");
                                        data.color=joo.getString("color");
                                        data.pack_type_uid=joo.getString("pack_type_uid");
                                        data.pack_in_cnt=joo.getString("pack_in_cnt");
                                        data.pack_in_cnt_unit_uid=joo.getString("pack_in_cnt_unit_uid");
                                        data.pack_const_size=joo.getString("pack_const_size");
                                        data.pack_const_size_unit_uid=joo.getString("pack_const_size_unit_uid");
                                        data.spec_1=joo.getString("spec_1");
                                        data.spec_2=joo.getString("spec_2");
                                        data.spec_3=joo.getString("spec_3");
                                        data.spec_4=joo.getString("spec_4");
                                        data.goods_mgr_name=joo.getString("goods_mgr_name");
                                        data.goods_mgr_mobile=joo.getString("goods_mgr_mobile");
                                        data.goods_mgr_phone=joo.getString("goods_mgr_phone");
                                        data.price=joo.getString("price");
                                        data.const_cate_uid=joo.getString("const_cate_uid");
                                        data.goods_type=joo.getString("goods_type");
                                        data.goods_cnt=joo.getString("goods_cnt");
                                        data.goods_name=joo.getString("goods_name");
                                        data.sc_code=joo.getString("sc_code");
                                        data.sc_code_head=joo.getString("sc_code_head");
                                        data.sc_code_idx=joo.getString("sc_code_idx");
                                        data.sc_code_uid=joo.getString("sc_code_uid");
                                        data.make_nation_uid=joo.getString("make_nation_uid");
                                        data.goods_code=joo.getString("goods_code");
                                        data.model_name=joo.getString("model_name");
                                        data.maker_uid=joo.getString("maker_uid");
                                        data.brand_uid=joo.getString("brand_uid");
                                        data.sold_out_flag=joo.getString("sold_out_flag");
                                        data.list_view_flag=joo.getString("list_view_flag");

                                        data.client_price=joo.getString("client_price");
                                        data.star_price=joo.getString("star_price");
                                        data.price_gap=joo.getString("price_gap");
                                        data.price_gap_rate=joo.getString("price_gap_rate");
                                        data.margin_rate_set=joo.getString("margin_rate_set");
                                        data.margin_rate_round_set=joo.getString("margin_rate_round_set");
                                        data.margin_rate=joo.getString("margin_rate");
                                        data.margin_price=joo.getString("margin_price");
                                        data.add_margin_price=joo.getString("add_margin_price");
                                        data.unit_price=joo.getString("unit_price");
                                        data.unit_size_uid=joo.getString("unit_size_uid");
                                        data.aj_flag=joo.getString("aj_flag");
                                        data.const_able_flag=joo.getString("const_able_flag");
                                        data.const_price=joo.getString("const_price");
                                        data.const_price_unit=joo.getString("const_price_unit");
                                        data.client_const_price=joo.getString("client_const_price");
                                        data.star_const_price=joo.getString("star_const_price");
                                        data.client_part_price=joo.getString("client_part_price");
                                        data.star_part_price=joo.getString("star_part_price");
                                        data.client_const_sum_price=joo.getString("client_const_sum_price");
                                        data.star_const_sum_price=joo.getString("star_const_sum_price");
                                        data.const_price_gap=joo.getString("const_price_gap");
                                        data.const_price_gap_rate=joo.getString("const_price_gap_rate");
                                        data.const_margin_rate_set=joo.getString("const_margin_rate_set");
                                        data.const_margin_rate_round_set=joo.getString("const_margin_rate_round_set");
                                        data.const_margin_rate=joo.getString("const_margin_rate");
                                        data.const_margin_price=joo.getString("const_margin_price");
                                        data.const_add_margin_price=joo.getString("const_add_margin_price");
                                        data.const_unit_price=joo.getString("const_unit_price");
                                        data.unit_avg_price=joo.getString("unit_avg_price");
                                        data.pack_const_price=joo.getString("pack_const_price");

                                        data.work_mgr_mem_name=joo.getString("work_mgr_mem_name");
                                        data.work_mgr_mem_phone=joo.getString("work_mgr_mem_phone");
                                        data.out_date=joo.getString("out_date");
                                        data.option_use_flag=joo.getString("option_use_flag");
                                        data.memo=joo.getString("memo");
                                        data.return_area_uid=joo.getString("return_area_uid");
                                        data.return_memo=joo.getString("return_memo");
                                        data.as_memo=joo.getString("as_memo");
                                        data.view_cnt=joo.getString("view_cnt");
                                        data.mod_date=joo.getString("mod_date");
                                        data.mod_time=joo.getString("mod_time");
                                        data.mod_mem_uid=joo.getString("mod_mem_uid");
                                        data.customer_name=joo.getString("customer_name");
                                        data.maker=joo.getString("maker");
                                        data.pack_type=joo.getString("pack_type");
                                        data.pack_in_cnt_unit=joo.getString("pack_in_cnt_unit");
                                        data.pack_const_size_unit=joo.getString("pack_const_size_unit");
                                        data.unit_size_name=joo.getString("unit_size_name");
                                        data.idx_num=joo.getString("idx_num");
                                        data.main_img=joo.getString("main_img");
                                        data.certi_str=joo.getString("certi_str");
                                        data.certi_color=joo.getString("certi_color");
                                        listItem.add(data);
                                    }
                                    // Page 1 builds a new adapter over the refilled list, while
                                    // later pages only notify the existing one.
                                    if(Now_ListIndex==1) {
                                        Make_item();
                                        Refresh();
                                    }else{
                                        Refresh();
                                    }
                                    // total_page is read after the items are added. If it is
                                    // missing or not an integer, the items stay in the list and
                                    // the catch releases the pending request.
                                    Last_ListIndex = Integer.parseInt(jo.getString("total_page"));
                                    UPDATING = false;
                                }else{
                                    releasePaging(gen);
                                }
                            }else{
                                // A non-OK result releases a pending next-page request and shows
                                // the server's err_msg as a toast.
                                releasePaging(gen);
                                myApplication.MakeToast(Seller_GoodsList.this,jo.getString("err_msg")).show();
                            }
                            break;
                        }
                    }
                }catch (Exception e){
                    myApplication.Log_message("Exception_result",e.toString());
                    releasePaging(gen);
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // The progress dialog is closed after every handled reply, whether or not the
                // catch already closed it.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        },100);
    }
}
