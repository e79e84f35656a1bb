/*
 * Shows a vertical RecyclerView of Data_cal_info rows, each inflated from
 * item_cal_detail_log_seller, with a back button that finishes the activity. onCreate prepares the
 * progress dialog and the list. addPlaceholderRows then appends five new Data_cal_info objects to
 * listItem, and Make_item hands that same ArrayList to the inner CustomAdapter, so both read one
 * list. Binding stores the latest position in POS for Refresh. ProtocolSend posts a multipart form
 * through OkHttp, and HttpResult returns to the main thread to parse the reply and close the
 * progress dialog.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_cal_info;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Screen that lists Data_cal_info rows with the seller row layout; onCreate fills it with five
 * blank entries through addPlaceholderRows().
 */
public class CalInfoDetail_seller extends Activity {

    ////////////////Variable
    MyApplication myApplication;

    public enum ACT_TYPE {

    }
    public ACT_TYPE act_type;


    //리스트뷰
    public RecyclerView list;

    public CustomAdapter customAdapter;
    /**
     * Passed by Make_item into the adapter as its items, so any change to this list is a change to
     * the adapter's data.
     */
    public ArrayList<Data_cal_info> listItem = new ArrayList<Data_cal_info>();
    /**
     * The position of the row bound most recently; onBindViewHolder writes it, Remove_list zeroes
     * it, and Refresh inserts at POS+1.
     */
    public int POS;

    public int Now_ListIndex = 1;
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;

    public boolean UPDATING = false;

    //인디케이터
    CustomProgressDialog customProgressDialog;

    LinearLayoutManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_info_detail_seller);

        //클래스
        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        // Clears the dialog's window background so only its own content is drawn over the screen.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ////////////////List
        list = (RecyclerView) findViewById(R.id.listview);

        //UI 업데이트
        UI_UPDATE();

        //클릭 이벤트
        CLICK_EVENT();

        // Depends on list being assigned above, since Make_item installs the adapter on it.
        addPlaceholderRows();
    }

    public void UI_UPDATE(){

    }


    public void addPlaceholderRows(){
        for(int i=0;i<5;i++){
            listItem.add(new Data_cal_info());
        }
        // The list now holds five rows, so Make_item's size check passes.
        Make_item();
    }


    public void CLICK_EVENT(){

        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //현재 엑티비티 종료
                finish();
            }
        });
    }


    // 리스트 세팅
    public void Remove_list() {
        // Empties the list the adapter also reads; the notify below tells the RecyclerView to
        // redraw with no rows.
        listItem.clear();

        //카운터 변수
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        // Skipped while no adapter exists yet, that is, before Make_item has built one.
        if (customAdapter != null) customAdapter.notifyDataSetChanged();
    }


    //화면 갱신
    public void Refresh(){
        // The notify is queued on the UI thread through the view, so callers on other threads may
        // use Refresh. Exceptions inside are caught and ignored.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //최초 생성
                    if(listItem.size() > 0){
                        // Signals one insert at POS+1. The else branch is only taken for an empty
                        // list, where the range it notifies has zero items.
                        customAdapter.notifyItemInserted(POS+1);
                    }
                    else customAdapter.notifyItemRangeInserted(0,listItem.size());

                } catch (Exception e) {
                }
            }
        });
    }

    //리스트 아이템
    public void Make_item(){
        // Builds the adapter only when listItem is null or not empty; otherwise the RecyclerView
        // gets no adapter. Calling it again swaps in a new adapter and LinearLayoutManager.
        if(listItem == null || listItem.size() > 0) {
            customAdapter = new CustomAdapter(this, R.layout.item_cal_detail_log_seller, listItem);
            // Stable ids are off, so the RecyclerView ignores getItemId when tracking rows.
            customAdapter.setHasStableIds(false);
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(false);
            manager = new LinearLayoutManager(this);
            list.setLayoutManager(manager);
            list.setAdapter(customAdapter);
        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder>{

        private Context context;
        private ArrayList<Data_cal_info> items;
        private final int resource;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_cal_info> items){
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            //뷰홀더 생성
            ViewHolder vh;

            // With no parent passed to inflate, the root's layout_ attributes are lost, which is
            // why explicit width and height params follow.
            View view = LayoutInflater.from(context).inflate(resource,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            // Takes the row from listItem, the same object as items when Make_item built the
            // adapter. Nothing from the row is written to the view.
            final Data_cal_info pc = listItem.get(position);

            // Each bind overwrites POS, so it holds whichever position was bound last, which may
            // not be the end of the list.
            POS = position;
        }

        public void addItem(Data_cal_info item){
            // 외부에서 item을 추가시킬 함수입니다.
            items.add(item);

            // Refreshes the whole list, not just the added row.
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_cal_info> list){
            // Adds the given rows after the existing ones without removing any.
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return items.get(i).hashCode();
        }



        /* * 각 항목 Layout을 위한 뷰홀더 구현.
         * 새로운 항목의 레이아웃을 만들 때마다 이름을 변경해 주면 된다. */

        public class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(View itemView){
                super(itemView);
            }

        }

        private void setFadeAnimation(View view) {
        }


    }



    //프로토콜 송수신 모듈
    public void ProtocolSend(ACT_TYPE data){

        try{

            String url = myApplication.AJAX_APP_N_URL + "주소값.php";

            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            // "AT_app_debug" is added only when AT_DEVICE_CHK equals "Y", carrying Y if
            // AT_DEBUG_MODE is true and N if not.
            if (myApplication.AT_DEVICE_CHK.equals("Y")) builder.addFormDataPart("AT_app_debug", (myApplication.AT_DEBUG_MODE == true) ? "Y" : "N");
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID).addFormDataPart("app_type", myApplication.app_type).addFormDataPart("os_type", "aos");


            okhttp3.RequestBody body = builder.build();
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();

            //log
            myApplication.Log_message(getClass().getName(), myApplication.bodyToString(request));

            // 캐쉬 설정
            okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
            // Each call builds its own client without a cache, so no response is served from disk.
            b.cache(null);

            // Reads or writes that take longer than two minutes fail and reach onFailure.
            b.readTimeout(2, TimeUnit.MINUTES);
            b.writeTimeout(2, TimeUnit.MINUTES);

            okhttp3.OkHttpClient httpClient = b.build();
            // The request runs asynchronously: enqueue returns immediately, and the callbacks fire
            // on an OkHttp worker thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Failures are logged only; HttpResult does not run for them.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full for any HTTP status, so error responses are passed
                    // on as well.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            // Catches only exceptions from building or enqueuing the request; nothing thrown
            // inside the callbacks lands here.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }

    }
    public void HttpResult(final String result){

        myApplication.Log_message("http_result", result);

        // Returns to the main thread after 100 ms, since the dialog must be handled on the UI
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try{
                    // Nothing is read from the parsed object; a body that is not a JSON object
                    // throws and is logged.
                    JSONObject jsonObject = new JSONObject(result);

                }catch (Exception e){
                    myApplication.Log_message("Exception_result", e.toString());

                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }

                // Runs whether or not parsing threw, so a dialog that is still showing is always
                // dismissed.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100L);

    }



}
