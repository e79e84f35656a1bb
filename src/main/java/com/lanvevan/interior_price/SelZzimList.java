/*
 * Shows the user's saved items of one kind in a three-column grid, lets them tick up to a given
 * number, and hands the ticked ones back to the Bdng_Ins screen. onCreate reads the kind, the pick
 * limit and the already-registered items from the intent, then ProtocolSend posts a form request.
 * HttpResult parses the reply on the main thread and drops entries already registered. It then
 * calls Make_item, UI_UPDATE and CLICK_EVENT in that order, so the grid, the limit text and both
 * buttons are only set up after a reply with result "OK". On submit, the checked rows are appended
 * to the matching list in Bdng_Ins through its static mContext, and the screen finishes.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_zzim;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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

public class SelZzimList extends Activity {


    /**
     * Application object that supplies the server base URL, device id, debug flags, logging and
     * toast helpers used throughout.
     */
    MyApplication myApplication;
    /**
     * Only ever dismissed here: when request building fails and when response handling ends.
     */
    CustomProgressDialog customProgressDialog;
    public RecyclerView list;
    /**
     * Backing list for the grid; the adapter keeps this same instance as its items, so rows added
     * here are what the adapter counts and binds.
     */
    public ArrayList<Data_zzim> listItem = new ArrayList<>();
    /**
     * Filled by the submit button with every row whose chk flag is set.
     */
    public ArrayList<Data_zzim> selItem = new ArrayList<>();
    public CustomAdapter customAdapter;
    LinearLayoutManager manager;
    /**
     * Position of the most recently bound row, written by onBindViewHolder and read by Refresh.
     */
    public int POS;
    /**
     * Page counter advanced by the bottom-scroll listener while it stays at or below
     * Last_ListIndex.
     */
    public int Now_ListIndex = 1;
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;
    /**
     * While false, Make_item returns before attaching the scroll listener, so paging never
     * advances.
     */
    public boolean isBottomUpdate = false;
    /**
     * Set when the scroll listener advances a page so that repeated scroll events do not advance
     * it again.
     */
    public boolean UPDATING = false;
    /**
     * Set to this instance in onCreate.
     */
    public static Context mContext;

    /**
     * One of "cus", "sigong" or "mat"; picks the titles, the link_type sent to the server, the
     * JSON name key and the Bdng_Ins list filled on submit.
     */
    public String ins_type = "";
    /**
     * Sent as link_type: "const", "const_ex" or "goods" depending on ins_type.
     */
    public String sel_link_type = "";

    TextView title_name1, title_name2, title_info;
    public LinearLayout sel_submit;
    /**
     * Maximum number of rows that may be ticked, from the intent; with the default 0, every tick
     * is rejected.
     */
    public int sel_enable_cnt = 0;

    /**
     * Number of rows currently ticked, kept in step by the checkbox listener.
     */
    public int now_sel_cnt = 0;
    public ACT_TYPE act_type;

    /**
     * Single request kind; both ProtocolSend and HttpResult switch on it to choose request fields
     * and response parsing.
     */
    public enum ACT_TYPE {
        get_my_inter
    }

    /**
     * Items already registered on the calling screen; their link_uid values are kept out of the
     * grid.
     */
    public ArrayList<Data_zzim> data_zzims = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_zzim_list);
        myApplication = (MyApplication) this.getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = findViewById(R.id.listview);
        sel_submit = findViewById(R.id.sel_submit);

        title_name1 = findViewById(R.id.title_name1);
        title_name2 = findViewById(R.id.title_name2);
        title_info = findViewById(R.id.title_info);

        Intent intent = getIntent();
        ins_type = intent.getStringExtra("ins_type");
        sel_enable_cnt = intent.getIntExtra("sel_enable_cnt", 0);
        // Unchecked cast: the caller is expected to pass an ArrayList of Data_zzim under
        // "arr_data".
        data_zzims = (ArrayList<Data_zzim>) intent.getSerializableExtra("arr_data");

        // A value other than the three cases leaves the titles unchanged and sel_link_type empty;
        // a null extra makes the string switch throw.
        switch (ins_type){
            case "cus":
                title_name1.setText("관심업체 선택");
                title_name2.setText("관심업체");
                sel_link_type = "const";
                break;
            case "sigong":
                title_name1.setText("관심시공사례 선택");
                title_name2.setText("관심시공사례");
                sel_link_type = "const_ex";
                break;
            case "mat":
                title_name1.setText("선호자재 선택");
                title_name2.setText("선호자재");
                sel_link_type = "goods";
                break;
        }
        // Stored in the field before sending, because HttpResult switches on the field rather than
        // on the argument.
        act_type = ACT_TYPE.get_my_inter;
        ProtocolSend(act_type);
    }

    /**
     * Appends four fixed sample entries and builds the grid; since the list is then non-empty,
     * Make_item does not return early.
     */
    public void addPlaceholderRows(){
        Data_zzim sel_item = new Data_zzim();
        sel_item.uid = "1";
        sel_item.name = "모던베이직-코발트(49-345-23)";
        sel_item.cus_name = "한스 아이디";
        sel_item.img_url = "https://image.hanssem.com/o4o/upload/constCase/2019/04/04/1554356710340_0.jpg";
        listItem.add(sel_item);

        Data_zzim sel_item2 = new Data_zzim();
        sel_item2.uid = "2";
        sel_item2.name = "인테리어쥬스";
        sel_item2.cus_name = "";
        sel_item2.img_url = "https://previews.123rf.com/images/magryt/magryt1704/magryt170400152/76951206-%ED%98%84%EB%8C%80-%EC%A7%91-%EB%B3%B5%EB%8F%84-%EC%9D%B8%ED%85%8C%EB%A6%AC%EC%96%B4%EC%9E%85%EB%8B%88%EB%8B%A4-%ED%9D%B0%EC%83%89-plactic-%ED%8C%A8%EB%84%90-%EB%B0%8F-%ED%83%80%EC%9D%BC-%EB%AF%B8%EB%9E%98-%EC%A7%80%ED%96%A5%EC%A0%81-%EC%9D%B8-%EC%9D%B8%ED%85%8C%EB%A6%AC%EC%96%B4-%EC%BB%A8%EC%85%89-%EB%94%94%EC%9E%90%EC%9D%B8%EC%9E%85%EB%8B%88%EB%8B%A4-%EC%9A%B0%EC%A3%BC%EC%84%A0-%EC%9A%B0%EC%A3%BC%EC%84%A0-nasa%EA%B0%80-%EC%A0%9C%EA%B3%B5-%ED%95%9C%EC%9D%B4-%EC%9D%B4%EB%AF%B8%EC%A7%80%EC%9D%98-%EC%9A%94%EC%86%8C.jpg";
        listItem.add(sel_item2);

        Data_zzim sel_item3 = new Data_zzim();
        sel_item3.uid = "3";
        sel_item3.name = "주거 아파트";
        sel_item3.cus_name = "오락디자인";
        sel_item3.img_url = "https://blog.example/wp-content/uploads/2020/02/%EC%A3%BC%EB%B0%A9%EC%9D%B8%ED%85%8C%EB%A6%AC%EC%96%B4%EC%9E%98%EB%90%9C%EA%B3%B3.jpg?resize=960%2C687&ssl=1";
        listItem.add(sel_item3);

        Data_zzim sel_item4 = new Data_zzim();
        sel_item4.uid = "4";
        sel_item4.name = "사무실";
        sel_item4.cus_name = "";
        sel_item4.img_url = "https://www.tsfurniture.co.kr/web/product/big/201903/97609b66a8e619a6aa573b299084d89b.jpg";
        listItem.add(sel_item4);


        Make_item();

    }

    public void UI_UPDATE(){
        // Builds the limit line from the second title, e.g. sel_enable_cnt 3 with "선호자재" gives
        // "선호자재는 최대 3개까지 등록 가능".
        title_info.setText(title_name2.getText().toString()+"는 최대 "+sel_enable_cnt+"개까지 등록 가능");
    }

    /**
     * Called only after a successful response, so neither the back arrow nor the submit button
     * reacts before the list has loaded.
     */
    public void CLICK_EVENT(){

        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sel_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked rows in list order; selItem is appended to and is not
                // cleared first.
                for(Data_zzim sel_item : listItem){
                    if(sel_item.chk == true){
                        selItem.add(sel_item);
                    }
                }

                // Each checked row is added to the Bdng_Ins list for this kind and its size
                // counter rises by one per row, e.g. two ticks raise it by two.
                switch (ins_type){
                    case "cus":
                        for(int i=0; i<selItem.size(); i++){
                            ((Bdng_Ins)Bdng_Ins.mContext).listItem_zzim_cus.add(selItem.get(i));
                            ((Bdng_Ins)Bdng_Ins.mContext).mNowMaxSize_zzim_cus++;
                        }
                        break;
                    case "sigong":
                        for(int i=0; i<selItem.size(); i++){
                            ((Bdng_Ins)Bdng_Ins.mContext).listItem_zzim_sigong.add(selItem.get(i));
                            ((Bdng_Ins)Bdng_Ins.mContext).mNowMaxSize_zzim_sigong++;
                        }
                        break;
                    case "mat":
                        for(int i=0; i<selItem.size(); i++){
                            ((Bdng_Ins)Bdng_Ins.mContext).listItem_zzim_mat.add(selItem.get(i));
                            ((Bdng_Ins)Bdng_Ins.mContext).mNowMaxSize_zzim_mat++;
                        }
                        break;
                }

                ((Bdng_Ins)Bdng_Ins.mContext).chkZzimDefaultAdd(ins_type);
                finish();
            }
        });
    }

    /**
     * Empties the rows, resets both page counters to 1 and POS to 0, and notifies the adapter only
     * if one has been created.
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

    public void Refresh() {
        // Posted to the list's message queue so the notification runs on the UI thread after any
        // pending layout.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // With rows present, it reports one insertion just after the last bound
                    // position; with none, it reports a range of size zero. Any exception is
                    // swallowed.
                    if (listItem.size() > 0) {
                        customAdapter.notifyItemInserted(POS + 1);
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void Make_item() {
        // 표출할 데이터가 없으면 목록을 만들지 않음
        if (listItem != null && listItem.size() <= 0) {
            return;
        }
        // The adapter shares listItem by reference, so later additions to listItem need only a
        // notify call.
        customAdapter = new CustomAdapter(this, R.layout.item_sel_zzim, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);
        // Three columns per row; each item is inflated at full cell width.
        list.setLayoutManager(new GridLayoutManager(SelZzimList.this, 3));
        list.addItemDecoration(new AdapterItemDecoration(SelZzimList.this));
        list.setAdapter(customAdapter);
        // Without bottom paging, setup stops here and no scroll listener is attached.
        if (isBottomUpdate == false) return;
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // True only when the list can still scroll up but not down (scrolled to the
                // bottom) and another page remains.
                if (list.canScrollVertically(-1) && !list.canScrollVertically(1) && Now_ListIndex + 1 <= Last_ListIndex) {
                    if (UPDATING == false) {
                        UPDATING = true;
                        Now_ListIndex++;
                    }
                }
            }
        });
    }

    /**
     * Binds Data_zzim rows to grid cells and enforces the pick limit through each cell's checkbox.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private final int resource;

        private ArrayList<Data_zzim> items;

        private Context context;

        RequestOptions options;

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout item_sel_btn;
            ImageView item_img;
            RelativeLayout item_add_panel;
            ImageView item_del_img_btn;
            CheckBox item_chk;
            TextView item_goods_name;
            TextView item_cus_name;

            public ViewHolder(View itemView) {
                super(itemView);

                item_sel_btn = itemView.findViewById(R.id.item_sel_btn);
                item_img = itemView.findViewById(R.id.item_img);
                item_add_panel = itemView.findViewById(R.id.item_add_panel);
                item_del_img_btn = itemView.findViewById(R.id.item_del_img_btn);
                item_chk = itemView.findViewById(R.id.item_chk);
                item_goods_name = itemView.findViewById(R.id.item_goods_name);
                item_cus_name = itemView.findViewById(R.id.item_cus_name);
            }
        }

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_zzim> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;

            this.options = new RequestOptions();
            // No disk caching; images are centre-cropped, then rounded with radius 20 and margin 0
            // on all corners.
            options.diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the layout params are set by hand to full width and
            // content height.
            View view = LayoutInflater.from(context)
                    .inflate(resource, null);

            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));

            CustomAdapter.ViewHolder vh = new CustomAdapter.ViewHolder(view);

            return vh;
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.ViewHolder viewHolder, final int i) {
            // Reads from listItem, which is the same list the adapter holds as items.
            final Data_zzim item = listItem.get(i);

            POS = i;

            // Reset on every bind because recycled cells may carry another row's visibility.
            viewHolder.item_add_panel.setVisibility(View.GONE);
            viewHolder.item_del_img_btn.setVisibility(View.GONE);

            // An empty img_src falls back to the local img_none drawable; both paths use the same
            // options and skip the memory cache.
            if (!item.img_src.equals("")) {
                Glide.with(context).load(item.img_src)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(viewHolder.item_img);
            } else {
                Glide.with(context).load(R.drawable.img_none)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(viewHolder.item_img);
            }

            // 재사용된 뷰의 이전 리스너가 호출되지 않도록 해제 후 상태 반영
            viewHolder.item_chk.setOnCheckedChangeListener(null);
            viewHolder.item_chk.setChecked(item.chk);
            viewHolder.item_goods_name.setText(item.name);

            // An empty customer name hides the line instead of showing blank space.
            if(item.cus_name.equals("")){
                viewHolder.item_cus_name.setVisibility(View.GONE);
            }else{
                viewHolder.item_cus_name.setVisibility(View.VISIBLE);
                viewHolder.item_cus_name.setText(item.cus_name);
            }

            //선택 가능 개수 내에서만 체크 허용
            viewHolder.item_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The model is updated first, so a rejected tick below must reset it again.
                    item.chk = b;
                    if(b){

                        // Example with limit 3: the fourth tick finds 3 > 3 false, so it shows the
                        // toast and reverts.
                        if(sel_enable_cnt > now_sel_cnt){
                            now_sel_cnt++;
                        }else{
                            myApplication.MakeToast(context, sel_enable_cnt+"개만 가능합니다.").show();
                            // The listener is detached while unticking so that the revert does not
                            // re-enter this method and decrement now_sel_cnt; it is then
                            // reattached.
                            compoundButton.setOnCheckedChangeListener(null);
                            viewHolder.item_chk.setChecked(false);
                            compoundButton.setOnCheckedChangeListener(this);
                            item.chk = false;
                        }
                    }else{
                        // Unticking always lowers the count; it only runs for boxes that were
                        // ticked through this listener.
                        now_sel_cnt--;
                    }
                    Log.e("arr_info sel_info", "sel_enable_cnt : "+sel_enable_cnt+"   /  now_sel_cnt : "+now_sel_cnt);

                }
            });

            viewHolder.item_sel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the cell toggles the checkbox, firing the same limit
                    // check as a direct tap.
                    viewHolder.item_chk.performClick();
                }
            });
        }

        private void setFadeAnimation(View view) {
        }

        public void addItem(Data_zzim item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends to the existing list rather than replacing it.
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
            // Built from the row's hashCode; stable ids are switched off in Make_item.
            return items.get(position).hashCode();
        }



    }

    public void ProtocolSend(ACT_TYPE act_type) {
        try {
            String url = "";

            // Endpoint path appended to the application's base URL.
            url = myApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug flag is sent only when the device check is "Y", as "Y" or "N" from
            // AT_DEBUG_MODE.
            if(myApplication.AT_DEVICE_CHK.equals("Y")){
                builder.addFormDataPart("AT_app_debug", (myApplication.AT_DEBUG_MODE == true) ? "Y" : "N");
            }

            // Fields sent with every request regardless of act_type.
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID)
                    .addFormDataPart("app_type", myApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (act_type) {
                case get_my_inter:
                    // Form type and the act_type / link_type fields are set only inside this case.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", sel_link_type);
                    break;
            }

            MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            // Logs the serialized request body under this class name before sending.
            myApplication.Log_message(this.getClass().getName(), myApplication.bodyToString(request));

            // A new client is built per call, with no HTTP cache and two-minute read and write
            // timeouts.
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            builder2.cache(null);
            builder2.readTimeout(2, TimeUnit.MINUTES);
            builder2.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = builder2.build();

            Call call = client.newCall(request);
            // Asynchronous: the callbacks run on an OkHttp worker thread, not the UI thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is only logged; the list stays empty and the buttons stay
                    // unwired.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully on the worker thread, then handed to HttpResult,
                    // which switches to the main thread.
                    final String myResponse = response.body().string();
                    HttpResult(myResponse);
                }

            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);

        Handler mHandler = new Handler(Looper.getMainLooper());

        // Runs on the main looper after 100 ms because it touches views and the adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject json_item;
                    JSONArray json_array;

                    switch (act_type){

                        case get_my_inter:
                            // Any result other than "OK" shows the server's err_msg and returns
                            // before the grid or buttons are set up.
                            String my_inter_result = json.getString("result");
                            if (my_inter_result.equals("OK")) {
                                json_array = json.getJSONArray("A_my_inter");
                                int  array_size = json_array.length();
                                if (array_size > 0 ) {
                                    for (int i = 0; i < array_size; i++) {
                                        json_item = json_array.getJSONObject(i);
                                        Data_zzim sel_item = new Data_zzim();

                                        // uid and link_uid both come from link_uid; img_src and
                                        // img_url both come from img_src.
                                        sel_item.uid = json_item.getString("link_uid");
                                        sel_item.link_uid = json_item.getString("link_uid");
                                        sel_item.img_src = json_item.getString("img_src");
                                        sel_item.img_url = json_item.getString("img_src");

                                        // The display name key depends on the kind; for an
                                        // unmatched ins_type, name is left unset.
                                        switch (ins_type){
                                            case "cus":
                                                sel_item.name = json_item.getString("customer_name");
                                                break;
                                            case "sigong":
                                                sel_item.name = json_item.getString("const_ex_name");
                                                break;
                                            case "mat":
                                                sel_item.name = json_item.getString("title_text");
                                                break;
                                        }

                                        // 이미 등록된 항목은 목록에서 제외
                                        if(data_zzims.size() > 0){
                                            boolean chk = false;
                                            for(int j=0; j<data_zzims.size(); j++){
                                                if(sel_item.link_uid.equals(data_zzims.get(j).link_uid)){
                                                    sel_item.chk = true;
                                                    chk = true;
                                                }
                                            }
                                            if(chk == false){
                                                listItem.add(sel_item);
                                            }
                                        }else{
                                            listItem.add(sel_item);
                                        }
                                    }
                                }
                            } else {
                                myApplication.MakeToast(SelZzimList.this, json.getString("err_msg")).show();
                                return;
                            }


                            Log.e("chk", "4");
                            // Grid first, then the limit text, then the listeners; CLICK_EVENT
                            // still runs when Make_item returned early on an empty list.
                            Make_item();
                            Log.e("chk", "5");
                            UI_UPDATE();
                            Log.e("chk", "6");
                            CLICK_EVENT();
                            Log.e("chk", "7");
                            break;

                    }

                } catch (Exception e) {
                    // JSON errors are logged and the dialog closed, leaving the grid unbuilt.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing())
                        customProgressDialog.dismiss();
                }

                if (customProgressDialog.isShowing())
                    customProgressDialog.dismiss();
            }
        }, 100);
    }
}
