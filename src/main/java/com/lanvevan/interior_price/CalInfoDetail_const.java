/*
 * Shows a vertical RecyclerView of Data_cal_info rows, each inflated from item_cal_detail_log,
 * with a back button that closes the screen. onCreate sets up the progress dialog and the list.
 * Then addPlaceholderRows puts five new Data_cal_info objects into listItem, and Make_item binds
 * that same ArrayList to the inner CustomAdapter, so the activity and the adapter share one list.
 * onBindViewHolder records the last bound position in POS, which Refresh reads. ProtocolSend posts
 * a multipart form through OkHttp and passes the response body to HttpResult, which goes back to
 * the main thread to parse it and close the progress dialog.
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
 * Screen that lists Data_cal_info rows; onCreate fills it with five blank entries through
 * addPlaceholderRows() and binds them to the RecyclerView.
 */
public class CalInfoDetail_const extends Activity {

    ////////////////Variable
    MyApplication myApplication;

    public enum ACT_TYPE {

    }
    public ACT_TYPE act_type;


    //리스트뷰
    public RecyclerView list;

    public CustomAdapter customAdapter;
    /**
     * The one list shared with CustomAdapter: Make_item passes this object in, so adding to it or
     * clearing it here changes what the adapter counts and binds.
     */
    public ArrayList<Data_cal_info> listItem = new ArrayList<Data_cal_info>();
    /**
     * Set by onBindViewHolder to the position of the row bound most recently, reset to 0 by
     * Remove_list, and read by Refresh to choose the insert position.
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
        setContentView(R.layout.cal_info_detail_const);

        //클래스
        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background means only the dialog's own content shows over the
        // screen, not the default dialog frame.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ////////////////List
        list = (RecyclerView) findViewById(R.id.listview);

        //UI 업데이트
        UI_UPDATE();

        //클릭 이벤트
        CLICK_EVENT();

        // Must run after list is looked up, because Make_item calls setAdapter on it.
        addPlaceholderRows();
    }

    public void UI_UPDATE(){

    }


    public void addPlaceholderRows(){
        for(int i=0;i<5;i++){
            listItem.add(new Data_cal_info());
        }
        // Five rows were just added, so the size check in Make_item passes and the adapter is
        // created.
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
        // Clears the same list the adapter reads, so the notify below is what makes the
        // RecyclerView drop its rows.
        listItem.clear();

        //카운터 변수
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        // customAdapter stays null until Make_item has built one, and in that case the notify is
        // skipped.
        if (customAdapter != null) customAdapter.notifyDataSetChanged();
    }


    //화면 갱신
    public void Refresh(){
        // Posting to the view runs the notify on the UI thread, so Refresh may be called from a
        // network callback thread; any exception from the adapter is swallowed by the empty catch.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //최초 생성
                    if(listItem.size() > 0){
                        // Announces one insert at POS+1, the slot after the row bound most
                        // recently. The else branch runs only when the list is empty, so it
                        // notifies a range of zero items.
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
        // The adapter and layout manager are built only when the list is null or has rows, so an
        // empty list leaves the RecyclerView without an adapter. Each call replaces the old
        // adapter and manager with new ones.
        if(listItem == null || listItem.size() > 0) {
            customAdapter = new CustomAdapter(this, R.layout.item_cal_detail_log, listItem);
            // With stable ids off, RecyclerView does not use getItemId to match rows across
            // changes.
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

            // Inflating with a null parent drops the layout root's layout_ attributes, so the next
            // line sets full width and content height.
            View view = LayoutInflater.from(context).inflate(resource,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            // Reads from the activity's listItem rather than items; both are the same object when
            // Make_item built the adapter. The row object is not applied to the view.
            final Data_cal_info pc = listItem.get(position);

            // Overwritten on every bind, so POS ends up as the last position the RecyclerView
            // bound, which may not be the end of the list.
            POS = position;
        }

        public void addItem(Data_cal_info item){
            // 외부에서 item을 추가시킬 함수입니다.
            items.add(item);

            // Redraws every row rather than notifying a single insert.
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_cal_info> list){
            // Appends to the existing rows instead of replacing them.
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
            // The debug field is sent only when AT_DEVICE_CHK is exactly "Y". Its value is Y when
            // AT_DEBUG_MODE is true and N otherwise.
            if (myApplication.AT_DEVICE_CHK.equals("Y")) builder.addFormDataPart("AT_app_debug", (myApplication.AT_DEBUG_MODE == true) ? "Y" : "N");
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID).addFormDataPart("app_type", myApplication.app_type).addFormDataPart("os_type", "aos");


            okhttp3.RequestBody body = builder.build();
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();

            //log
            myApplication.Log_message(getClass().getName(), myApplication.bodyToString(request));

            // 캐쉬 설정
            okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
            // A new client is built for each call with no response cache, so every request goes to
            // the server.
            b.cache(null);

            // A read or write that goes past two minutes fails, and the call ends in onFailure.
            b.readTimeout(2, TimeUnit.MINUTES);
            b.writeTimeout(2, TimeUnit.MINUTES);

            okhttp3.OkHttpClient httpClient = b.build();
            // enqueue returns at once; the callbacks run later on an OkHttp worker thread, not the
            // UI thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A network failure is only logged, and HttpResult is not called.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body whatever the HTTP status is, so error responses also
                    // reach HttpResult.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            // Reached only for exceptions thrown while the request is built or enqueued, not for
            // errors inside the callbacks.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }

    }
    public void HttpResult(final String result){

        myApplication.Log_message("http_result", result);

        // Moves to the main thread after a 100 ms delay, because the dialog may only be touched
        // from the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try{
                    // The parsed object is not read further; a body that is not a JSON object
                    // throws and is logged below.
                    JSONObject jsonObject = new JSONObject(result);

                }catch (Exception e){
                    myApplication.Log_message("Exception_result", e.toString());

                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }

                // Runs after both the success path and the failure path, so the dialog is closed
                // whenever it is still showing.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100L);

    }



}
