/*
 * Shows a two-column grid of the member's saved items of one kind, chosen by the "list_type"
 * intent extra, and lets each one be deleted. onCreate maps list_type to link_type and sends a
 * get_my_inter request through ProtocolSend. The OkHttp reply reaches HttpResult, which moves to
 * the main thread, parses the JSON into Data_zzim rows appended to listItem, and builds the
 * adapter with Make_item. The delete button on a row confirms, sends del_my_inter for that row's
 * link_uid, and removes the row locally at once. The act_type field is shared state: HttpResult
 * parses each reply according to whatever act_type holds when the reply is handled.
 */
package com.lanvevan.interior_price;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_zzim;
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

public class ZzimList extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so a newer instance's reference is not wiped by an older one finishing.
     */
    public static Context mContext;
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    public RecyclerView list;
    LinearLayoutManager manager;
    public CustomAdapter customAdapter;
    /**
     * The adapter is given this same list object, so adding to or removing from listItem changes
     * what the adapter shows once it is notified.
     */
    public ArrayList<Data_zzim> listItem = new ArrayList<>();
    /**
     * Written by onBindViewHolder with the last bound position and read by Refresh to choose the
     * inserted position.
     */
    public int POS = 0;
    /**
     * In this file only Remove_list writes these two indexes, resetting both to 1.
     */
    public int Now_ListIndex = 1;
    public int Last_ListIndex;

    public boolean LastTalkVisibleFlag = false;
    public boolean UPDATING = false;
    public String list_type="";
    public String link_type="";
    /**
     * Holds the link_uid of the row chosen for deletion and is sent as the "link_uid" form field
     * of a del_my_inter request.
     */
    public String sel_link_uid="";

    TextView title_name,tot_item_cnt;
    /**
     * ProtocolSend takes the type as a parameter, but HttpResult reads this field, so callers set
     * it first and pass the same value.
     */
    public ACT_TYPE act_type;
    /**
     * Each constant's name() is sent verbatim as the "act_type" form value.
     */
    public enum ACT_TYPE {
        get_my_inter,del_my_inter
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzim_list);
        myApplication = (MyApplication)getApplication();
        mContext=ZzimList.this;
        customProgressDialog = new CustomProgressDialog(this);
        // The dialog window is made transparent so only the dialog's own content is drawn.
        // HttpResult dismisses it when a reply has been handled.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        list = (RecyclerView)findViewById(R.id.listview);
        title_name = (TextView)findViewById(R.id.title_name);
        tot_item_cnt = (TextView)findViewById(R.id.tot_item_cnt);
        // getStringExtra returns null when the extra is absent, which reaches the switch below.
        list_type=getIntent().getStringExtra("list_type");
        // list_type must be "cus", "sigong", "mat" or "goods" to get a link_type ("mat" and "goods"
        // both list favourite goods). Any other value leaves link_type as "". A null extra throws
        // NullPointerException, because a switch on a null String does.
        switch (list_type){
            case "cus":
                link_type="const";
                break;
            case "sigong":
                link_type="const_ex";
                break;
            case "mat":
            case "goods":
                link_type="goods";
                break;
        }
        // The first load runs at creation. Title and count are set only when its reply arrives;
        // the back button gets its listener here.
        CLICK_EVENT();
        // The field is set before the call because the reply handler reads the field, not the
        // argument.
        act_type=ACT_TYPE.get_my_inter;
        ProtocolSend(act_type);
    }

    @Override
    protected void onDestroy() {
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }


    /**
     * Appends five default-constructed rows. Because the list is then non-empty, Make_item always
     * builds and attaches a new adapter here.
     */
    public void addPlaceholderRows(){
        for(int i=0; i<5;i++){
            listItem.add(new Data_zzim());
        }
        Make_item();
    }

    /**
     * Sets the header text for the four known list types. Any other value leaves the layout's own
     * text, which the delete dialog also reuses as its wording.
     */
    public void UI_UPDATE(){
        switch (list_type){
            case "cus":
                title_name.setText("관심업체");
                break;
            case "sigong":
                title_name.setText("관심시공사례");
                break;
            case "mat":
                title_name.setText("선호자재");
                break;
            case "goods":
                title_name.setText("관심소품");
                break;
        }
    }

    /**
     * Looks up the back button and sets a listener that closes the activity. Calling it again
     * replaces the earlier listener with an identical one.
     */
    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Clears before reloading because HttpResult appends rows rather than replacing them.
     * Reversing the order would show the old rows followed by the new ones.
     */
    public void ReSetList(){
        Remove_list();
        act_type=ACT_TYPE.get_my_inter;
        ProtocolSend(act_type);
    }
    /**
     * Resets the list and counters. The adapter is notified only if one exists; since it shares
     * listItem, it then reports zero items.
     */
    public void Remove_list(){
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS    = 0;
        if(customAdapter!=null){
            customAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Posts the notification to the RecyclerView's message queue, so it runs on the UI thread
     * after pending layout. Any exception thrown there is swallowed. With a non-empty list,
     * position POS+1 is reported as inserted; with an empty list the range starts at 0 with count
     * 0.
     */
    public void Refresh(){
        list.post(new Runnable()
        {
            public void run()
            {
                try{
                    if(listItem.size()>0){
                        customAdapter.notifyItemInserted(POS+1);
                    }else{
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                }
                catch (Exception e){
                }
            }
        });
    }

    /**
     * An empty list returns early, so a reply with no rows leaves any earlier adapter in place.
     * Otherwise a new adapter is built over the same listItem, laid out with a GridLayoutManager
     * of span 2.
     */
    public void Make_item(){
        if(listItem!=null){
            if(listItem.size()<=0){
                return;
            }
        }

        customAdapter = new CustomAdapter(this,R.layout.item_zzim_list,listItem);

        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);
        list.setLayoutManager(new GridLayoutManager(this,2));
        list.addItemDecoration(new AdapterItemDecoration_2x(this));

        list.setAdapter(customAdapter);

    }



    /**
     * Builds a multipart form and posts it asynchronously to the UTIL_app_my_inter.php endpoint.
     * For example, a delete of a goods row sends device_id, app_type, os_type=aos,
     * act_type=del_my_inter, link_type=goods and link_uid=sel_link_uid.
     */
    public void ProtocolSend(ACT_TYPE type) {


        try {

                 String url =MyApplication.AJAX_APP_N_URL+"UTIL_app_my_inter.php";

                MultipartBody.Builder builder =new MultipartBody.Builder();
                // The AT_app_debug field is added only when AT_DEVICE_CHK equals "Y". Its value is
                // "Y" or "N" according to AT_DEBUG_MODE.
                if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                    builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
                }
                    builder
                        .addFormDataPart("device_id", MyApplication.DEVICE_ID)
                        .addFormDataPart("app_type", MyApplication.app_type)
                        .addFormDataPart("os_type","aos")
                        ;


                // Both cases set MultipartBody.FORM, because OkHttp's multipart builder otherwise
                // defaults to multipart/mixed. The body that is sent comes from the build() call
                // after the switch.
                switch (type){
                    case get_my_inter:
                            builder
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("act_type", type.name())
                                    .addFormDataPart("link_type",link_type)
                                    .build();
                            break;
                    case del_my_inter:
                        builder
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("act_type", type.name())
                                .addFormDataPart("link_type",link_type)
                                .addFormDataPart("link_uid",sel_link_uid)
                                .build();
                        break;

                }

                MultipartBody req = builder.build();

                Request request = new Request.Builder()
                        .url(url)
                        .post(req)
                        .build();
                // Logs a text form of the outgoing request through the application object.
                myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

                // A fresh client is built for every request, with no response cache and two-minute
                // read and write timeouts.
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                builder2.cache(null);
                builder2.readTimeout(2, TimeUnit.MINUTES);
                builder2.writeTimeout(2, TimeUnit.MINUTES);
                OkHttpClient client = builder2.build();

                // OkHttp runs these callbacks on its own background thread. A network failure is
                // only logged, so the list, the count and the dialog stay as they were.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The body can be read only once. It is read whole into a string and
                        // handed on whatever the HTTP status code is.
                        String result = response.body().string();

                        HttpResult(result);
                    }
                });

        } catch (Exception e) {
            // Catches exceptions raised while building or enqueuing the request. Failures of the
            // call itself arrive in onFailure instead.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Called on OkHttp's background thread, it posts the parsing to the main looper with a 100 ms
     * delay, because the views may only be touched on the main thread.
     */
    public void HttpResult(String result) {

        /**
         * /Log Result Data ///
         */
        myApplication.Log_message("http_result", result);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reader = new JSONObject(result);

                    // The reply is interpreted according to act_type as it stands when the posted
                    // task runs, not when the request was sent.
                    switch (act_type){
                        case get_my_inter:{
                            // A result other than "OK" shows err_msg as a toast. Returning here
                            // ends run(), so the dialog dismiss at the end is skipped as well.
                            if (!reader.getString("result").equals("OK")) {
                                myApplication.MakeToast(ZzimList.this, reader.getString("err_msg")).show();
                                return;
                            }
                            // Every field is read with getString, which throws JSONException for a
                            // missing key. That jumps to the catch below, keeping any rows already
                            // appended but skipping Make_item and the count update.
                            JSONArray array1 = reader.getJSONArray("A_my_inter");

                            if(array1.length()>0) {
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject object = array1.getJSONObject(i);
                                    Data_zzim data = new Data_zzim();
                                    // The keys read depend on list_type. An unknown list_type
                                    // still appends a row that keeps its default field values.
                                    switch (list_type) {

                                        case "cus":
                                            data.my_inter_link_uid = object.getString("my_inter_link_uid");
                                            data.reg_date = object.getString("reg_date");
                                            data.reg_time = object.getString("reg_time");
                                            data.reg_mem_uid = object.getString("reg_mem_uid");
                                            data.link_type = object.getString("link_type");
                                            data.link_uid = object.getString("link_uid");
                                            data.customer_name = object.getString("customer_name");
                                            data.intro_memo = object.getString("intro_memo");
                                            data.addr1 = object.getString("addr1");
                                            data.addr2 = object.getString("addr2");
                                            data.mobile = object.getString("mobile");
                                            data.data_name = object.getString("data_name");
                                            data.img_src = object.getString("img_src");
                                            break;

                                        case "sigong":
                                            data.my_inter_link_uid = object.getString("my_inter_link_uid");
                                            data.reg_date = object.getString("reg_date");
                                            data.reg_time = object.getString("reg_time");
                                            data.reg_mem_uid = object.getString("reg_mem_uid");
                                            data.link_type = object.getString("link_type");
                                            data.link_uid = object.getString("link_uid");
                                            data.const_ex_uid = object.getString("const_ex_uid");
                                            data.const_ex_name = object.getString("const_ex_name");
                                            data.best_flag = object.getString("best_flag");
                                            data.const_size_py = object.getString("const_size_py");
                                            data.const_size_m2 = object.getString("const_size_m2");
                                            data.const_sdate = object.getString("const_sdate");
                                            data.const_edate = object.getString("const_edate");
                                            data.const_price = object.getString("const_price");
                                            data.const_price_py = object.getString("const_price_py");
                                            data.addr1 = object.getString("addr1");
                                            data.data_name = object.getString("data_name");
                                            data.img_src = object.getString("img_src");
                                            break;

                                        case "mat":
                                        case "goods":
                                            data.my_inter_link_uid = object.getString("my_inter_link_uid");
                                            data.reg_date = object.getString("reg_date");
                                            data.reg_time = object.getString("reg_time");
                                            data.reg_mem_uid = object.getString("reg_mem_uid");
                                            data.link_type = object.getString("link_type");
                                            data.link_uid = object.getString("link_uid");
                                            data.goods_name = object.getString("goods_name");
                                            data.goods_code = object.getString("goods_code");
                                            data.color = object.getString("color");
                                            data.spec_1 = object.getString("spec_1");
                                            data.pack_in_cnt = object.getString("pack_in_cnt");
                                            data.pack_const_size = object.getString("pack_const_size");
                                            data.unit_price = object.getString("unit_price");
                                            data.customer_name = object.getString("customer_name");
                                            data.maker = object.getString("maker");
                                            data.pack_type = object.getString("pack_type");
                                            data.pack_in_cnt_unit = object.getString("pack_in_cnt_unit");
                                            data.pack_const_size_unit = object.getString("pack_const_size_unit");
                                            data.unit_size_name = object.getString("unit_size_name");
                                            data.data_name = object.getString("data_name");
                                            data.img_src = object.getString("img_src");
                                            data.title_text = object.getString("title_text");
                                            data.item_text = object.getString("item_text");
                                            data.spec_text = object.getString("spec_text");
                                            data.unit_size_text = object.getString("unit_size_text");
                                            data.unit_price_text = object.getString("unit_price_text");
                                            break;
                                    }
                                    // Rows are appended to whatever listItem already holds, so a
                                    // second load without Remove_list accumulates duplicates.
                                    listItem.add(data);
                                }
                                // Runs only when the reply has at least one row. Make_item itself
                                // also refuses an empty list.
                                Make_item();
                            }

                            // The total comes from the server's total_cnt rather than
                            // listItem.size(), and it is shown even when the array is empty.
                            tot_item_cnt.setText(myApplication.comStr(reader.getString("total_cnt")));
                                UI_UPDATE();
                                // The back button gets its listener in onCreate. It is re-set on
                                // every successful get_my_inter reply.
                                CLICK_EVENT();

                            break;
                        }
                        // On an OK reply nothing else happens, because the row was already removed
                        // locally when the request was sent.
                        case del_my_inter :
                            if (!reader.getString("result").equals("OK")) {
                                myApplication.MakeToast(ZzimList.this, reader.getString("err_msg")).show();
                                return;
                            }
                            break;

                    }
                }
                catch (Exception e){
                    myApplication.Log_message("Exception_result",e.toString());
                    if(customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                }
                // Reached after a handled reply or a caught exception, but not after the early
                // returns above.
                if(customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
            }

        }, 100);
    }

    // 커스텀한 어댑터
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        /**
         * The same list object as the activity's listItem, handed in by Make_item.
         */
        private ArrayList<Data_zzim> items;
        private final int resource;
        private Context context;
        RequestOptions options;

        public CustomAdapter(Context context,final @AnyRes int resource, ArrayList<Data_zzim> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
            this.options = new RequestOptions();
            // Every image load applies automatic disk caching and a center crop, so each cell is
            // filled without distortion.
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transforms(new CenterCrop());
        }

        // LayoutInflater로 항목 뷰를 만들어 ViewHolder를 초기화하고 반환한다.
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent ignores the layout's root params, so full-width and
            // wrap-height params are set explicitly to fill each grid column.
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Reads the activity's listItem, which is the same list as items.
            final Data_zzim data = listItem.get(position);
            POS = position;

            // Each case sets the visibility of all four text views, so a recycled holder never
            // carries over a GONE or VISIBLE state from an earlier row.
            switch (list_type){
                case "cus":
                    holder.item_title.setVisibility(View.VISIBLE);
                    holder.item_content.setVisibility(View.VISIBLE);
                    holder.item_hi_content1.setVisibility(View.VISIBLE);
                    holder.item_hi_content2.setVisibility(View.VISIBLE);

                    holder.item_title.setText(data.customer_name);
                    holder.item_content.setText(data.intro_memo);
                    holder.item_hi_content1.setText(data.addr1 + " " + data.addr2);
                    holder.item_hi_content2.setText(data.mobile);

                    break;

                case "sigong":
                    holder.item_title.setVisibility(View.VISIBLE);
                    holder.item_content.setVisibility(View.VISIBLE);
                    holder.item_hi_content1.setVisibility(View.VISIBLE);
                    holder.item_hi_content2.setVisibility(View.GONE);

                    holder.item_title.setText(data.const_ex_name);
                    // Builds three lines of text; for example, price "300", price per py "10",
                    // sizes "30" and "99", and addr1 "A" give "300 / 10", "30 / 99" and "A".
                    holder.item_content.setText(data.const_price + " / " + data.const_price_py+"\n"+ data.const_size_py + " / " + data.const_size_m2+"\n"+data.addr1);
                    holder.item_hi_content1.setText(data.const_sdate+"~"+data.const_edate);

                    break;

                case "mat":
                case "goods":
                    holder.item_title.setVisibility(View.VISIBLE);
                    holder.item_content.setVisibility(View.VISIBLE);
                    holder.item_hi_content1.setVisibility(View.VISIBLE);
                    holder.item_hi_content2.setVisibility(View.VISIBLE);

                    holder.item_title.setText(data.title_text);
                    holder.item_content.setText(data.item_text+"\n"+data.spec_text+"\n"+data.unit_size_text);
                    holder.item_hi_content1.setText(data.unit_price_text);
                    // The raw unit_price goes through the application's comStr, with the won unit
                    // appended.
                    holder.item_hi_content2.setText(myApplication.comStr(data.unit_price)+"원");

                    break;
            }

            // An empty img_src loads the img_none drawable instead. Both paths use the same
            // crossfade and options, so the cell looks the same either way.
            if (!data.img_src.equals("")) {
                Glide.with(context)
                        .load(data.img_src)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_zzim_img);
            }else{
                Glide.with(context)
                        .load(R.drawable.img_none)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_zzim_img);
            }


            // A new listener is set on every bind, replacing the one left on a recycled holder. It
            // captures this bind's data, so deletion targets the row currently shown.
            holder.item_zzim_del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's title and message reuse the current header text set by
                    // UI_UPDATE.
                    AlertDialog.Builder ad =new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    ad
                            .setTitle("["+title_name.getText().toString()+"  삭제]")
                            .setMessage("선택한 "+title_name.getText().toString()+"를 삭제하시겠습니까?")
                            .setCancelable(true)
                            .setPositiveButton("삭제하기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both fields are set before ProtocolSend: it reads
                                    // sel_link_uid for the form, and HttpResult reads act_type to
                                    // parse the reply.
                                    sel_link_uid=data.link_uid;
                                    act_type=ACT_TYPE.del_my_inter;
                                    ProtocolSend(act_type);
                                    // The row is removed and the count recomputed from
                                    // listItem.size() at once, without waiting for the server's
                                    // reply. ArrayList.remove(Object) removes the first element
                                    // equal to data.
                                    listItem.remove(data);
                                    tot_item_cnt.setText(myApplication.comStr(String.valueOf(listItem.size())));
                                    // A full refresh is used because the removed row's position is
                                    // not tracked here.
                                    CustomAdapter.this.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("취소", null)
                            .show();
                }
            });
        }

        private void setFadeAnimation(View view) {
        }
        /**
         * Appends to the shared list, which the activity's listItem also sees, then redraws every
         * row.
         */
        public void addItem(Data_zzim data_zzim) {
            items.add(data_zzim);
            notifyDataSetChanged();
        }
        /**
         * Appends the given rows rather than replacing the current contents.
         */
        public void setItems(ArrayList<Data_zzim> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Make_item disables stable ids, so RecyclerView does not rely on these hash-based ids
            // to identify rows.
            return items.get(position).hashCode();
        }

        // ViewHolder 안에는 Child View들의 참조 정보가 담겨있다.
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_detail_btn;
            ImageView item_zzim_img,item_zzim_del_btn;
            TextView item_title,item_content,item_hi_content1,item_hi_content2;
            /**
             * Looks up each child view once per holder, so binding does not search the view tree
             * again.
             */
            public ViewHolder(View view) {
                super(view);
                item_detail_btn = (LinearLayout)view.findViewById(R.id.item_detail_btn);
                item_zzim_img = (ImageView)view.findViewById(R.id.item_zzim_img);
                item_zzim_del_btn = (ImageView)view.findViewById(R.id.item_zzim_del_btn);
                item_title = (TextView)view.findViewById(R.id.item_title);
                item_content = (TextView)view.findViewById(R.id.item_content);
                item_hi_content1 = (TextView)view.findViewById(R.id.item_hi_content1);
                item_hi_content2 = (TextView)view.findViewById(R.id.item_hi_content2);
            }
        }
    }

}
