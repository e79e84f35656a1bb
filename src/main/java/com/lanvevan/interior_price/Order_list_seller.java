/*
 * Shows a paged list of the seller's orders in a RecyclerView and asks the server for more pages
 * when the user scrolls to the bottom. onCreate fills the list with five empty Data_order rows and
 * calls Make_item, which builds the adapter and installs the scroll listener. That listener
 * advances Now_ListIndex and calls ProtocolSend, which posts a multipart form through OkHttp off
 * the main thread. HttpResult then moves back to the main thread to check the reply. UPDATING is
 * shared by these steps, so the listener starts no second page request while one is pending, and a
 * failed request rolls Now_ListIndex back.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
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

import com.lanvevan.interior_price.data.Data_order;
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

import org.json.JSONObject;

public class Order_list_seller
        extends  Activity {
    //나의 수주 현황
    //Extra fields
    MyApplication myApplication;
    /**
     * Dismissed, if it is showing, after a request fails or its reply has been handled.
     */
    CustomProgressDialog customProgressDialog;

    public static Context mContext;
    /**
     * Shared by reference with the adapter, so rows added here or through the adapter are what the
     * RecyclerView shows once it is notified.
     */
    public ArrayList<Data_order> listItem = new ArrayList<Data_order>();
    public CustomAdapter customAdapter;

    public RecyclerView list;
    LinearLayoutManager manager;
    /**
     * 1-based page number sent as the page form field; the scroll listener raises it before a
     * request and the failure path lowers it again.
     */
    public int Now_ListIndex = 1;
    /**
     * Upper bound for paging: a page is requested only while Now_ListIndex + 1 <= Last_ListIndex,
     * e.g. Now 2 and Last 3 allows page 3, Now 3 and Last 3 stops; it starts at 0 and Remove_list
     * sets it to 1.
     */
    public int Last_ListIndex;
    /**
     * Position of the row bound most recently, written in onBindViewHolder and read by Refresh.
     */
    public int POS;
    public boolean LastTalkVisibleFlag = false;
    /**
     * True while a page request from the scroll listener is pending; cleared on the main thread by
     * the failure callback, by HttpResult, or by the catch in ProtocolSend.
     */
    public boolean UPDATING = false;

    LinearLayout[] filter_btn = new LinearLayout[5];
    TextView[] filter_btn_name = new TextView[5];
    TextView[] filter_btn_val = new TextView[5];

    LinearLayout filter_btn_panel;

    /**
     * Sent as the status form field; empty unless set elsewhere.
     */
    public String sel_status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_seller);

        myApplication = ((MyApplication) this.getApplication());

        // Static; it holds the most recently created instance until that instance is destroyed.
        mContext = this;
        customProgressDialog = new CustomProgressDialog(Order_list_seller.this);
        // Fully transparent window background, so only the dialog's own content is drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        list = findViewById(R.id.listview);

        UI_UPDATE();
        CLICK_EVENT();
        // The five empty rows make Make_item create the adapter; with an empty list it returns
        // before attaching anything.
        addPlaceholderRows();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so destroying an
        // older screen leaves a newer one's reference in place.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    public void addPlaceholderRows(){
        for(int i=0;i<5; i++){
            listItem.add(new Data_order());
        }
        Make_item();
    }

    //클릭 이벤트 제어
    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //UI 정의
    public void UI_UPDATE(){
    }

    //목록 제거하기
    public void Remove_list(){
        // Empties the list shared with the adapter and resets paging to page 1 with Last_ListIndex
        // 1, which stops the scroll listener until Last_ListIndex is raised.
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        // The adapter exists only after Make_item has run with a non-empty list.
        if(customAdapter!=null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    //메인 리스트에 아이템 추가하기
    public void Refresh(){
        // Posted to the RecyclerView so the notification runs on the main thread.
        list.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // With rows present it announces one insert at POS + 1, e.g. POS 4 announces
                    // position 5; any exception, including a null adapter, is swallowed.
                    if(listItem.size()>0) {
                        customAdapter.notifyItemInserted(POS+1);
                    }else{
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                }catch (Exception ex){
                }
            }
        });
    }

    //메인 리스트 그리기
    public void Make_item(){
        // An empty list returns here and leaves the RecyclerView without an adapter.
        if(listItem!=null&&listItem.size()<=0){
            return;
        }

        int item = R.layout.item_order_seller;

        // Each call builds a new adapter and layout manager over the same listItem, replacing any
        // earlier ones.
        customAdapter = new CustomAdapter(Order_list_seller.this, item, listItem);
        customAdapter.setHasStableIds(false);

        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);

        // Bottom reached means the list cannot scroll down. A first screen that fits without
        // scrolling fetches when the user drags it.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //바닥 도달
                if (!list.canScrollVertically(1)
                        &&((Now_ListIndex+1)<=Last_ListIndex)&&!UPDATING){
                    // The flag and page advance before the request, so onFailure can undo the page
                    // step.
                    UPDATING = true;
                    Now_ListIndex++;
                    // Stored in the field because HttpResult switches on the field, not a
                    // parameter, when the reply arrives.
                    act_type = ACT_TYPE.my_order_list;
                    ProtocolSend(act_type);
                }
            }
        });
    }

    //리스트
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder>{
        private Context context;
        private final int resource;
        private ArrayList<Data_order> items;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_order> items){
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so explicit RecyclerView layout params give each row full
            // width and content height.
            View view = LayoutInflater.from(this.context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewholder, final int position) {
            // Reads from the activity's listItem; it is the same list as items when the adapter
            // comes from Make_item.
            final Data_order order = listItem.get(position);

            POS = position;
        }

        public void addItem(Data_order single){
            items.add(single);
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_order> list){
            // Appends rather than replaces, and since items is listItem the rows join the
            // activity's list too.
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from hashCode, but Make_item turns stable ids off, so RecyclerView does not
            // rely on them.
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public ViewHolder(View view){
                super(view);
            }
        }
    }

    public ACT_TYPE act_type;

    public enum ACT_TYPE{
        my_order_list
    }

    //서버 데이터 전송
    public void ProtocolSend(ACT_TYPE act_type) {
        try {
            // The endpoint path is appended to the base URL held by MyApplication.
            String path = "UTIL_app_my_seller.php";

            String _url = MyApplication.AJAX_APP_N_URL +path;

            MultipartBody.Builder build_body = new MultipartBody.Builder();
            // The debug flag part is added only when AT_DEVICE_CHK is exactly Y.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                //개발자 모드
                build_body.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE?"Y":"N");
            }

            //기기정보
            build_body.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            build_body.addFormDataPart("app_type", MyApplication.app_type);
            build_body.addFormDataPart("os_type", "aos");

            //전송타입
            switch (act_type){
                case my_order_list:
                    // The inner build() result is discarded; the form type and parts stay on
                    // build_body, which is built again below.
                    build_body.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type",act_type.name())
                            .addFormDataPart("f_sort","")
                            .addFormDataPart("page",String.valueOf(Now_ListIndex))
                            .addFormDataPart("status",sel_status)
                            .build();
                    break;
            }

            MultipartBody body = build_body.build();

            Request request = new Request.Builder().url(_url).post(body).build();
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client with no response cache is built for each call.
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.cache(null);
            client.readTimeout(2, TimeUnit.MINUTES); //타임아웃 설정 (2분)
            client.writeTimeout(2, TimeUnit.MINUTES); //타임아웃 설정 (2분)

            // OkHttp runs these callbacks on a worker thread, so both paths hand their work to the
            // main looper before touching fields and views.
            client.build().newCall(request).enqueue(new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error","e : "+e+"\n\ncall : "+call.toString());
                    // Lowers the page again so the next bottom scroll asks for the same page.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            UPDATING = false;
                            Now_ListIndex--;
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            myApplication.MakeToast(Order_list_seller.this, "목록을 불러오지 못했습니다.").show();
                        }
                    });
                }

                @Override public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the worker thread; HttpResult moves the handling to the
                    // main thread.
                    final String result = response.body().string();

                    HttpResult(result);
                }
            });
        }catch (Exception e){
            Log.e("JSONException", "JSONException : " + e.toString());
            UPDATING = false;
            customProgressDialog.dismiss();
        }
    }

    //서버 응답 수신
    public void HttpResult(final String result){
        myApplication.Log_message("http_result",result);
        // Runs on the main thread after 100 ms; UPDATING is cleared first, so even a bad reply
        // lets the next page be requested.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                UPDATING = false;
                try{
                    JSONObject result_data  = new JSONObject(result);

                    switch (act_type){
                        case my_order_list:
                            // A result other than OK toasts the server's err_msg and returns,
                            // which also skips the dismissal below.
                            if(!result_data.getString("result").equals("OK")){
                                myApplication.MakeToast(Order_list_seller.this, result_data.getString("err_msg")).show();
                                return;
                            }
                            break;
                    }
                }catch (Exception e){
                    // Malformed JSON or a missing result key lands here.
                    myApplication.Log_message("Exception_result",e.toString());

                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        },100);
    }

}
