/*
 * Shows a vertical list of Data_cal_info rows from item_cal_list, with a back button and a filter
 * picker. onCreate looks up the views, then UI_UPDATE wires the filter, CLICK_EVENT wires the back
 * button, and addPlaceholderRows adds five new Data_cal_info objects to listItem. Make_item then
 * binds that same list to the inner CustomAdapter. Each row's detail button starts
 * CalInfoDetail_const. Choosing a filter only changes its label text; listItem is left as it is.
 * ProtocolSend posts a multipart form through OkHttp, and HttpResult parses the reply on the main
 * thread and closes the progress dialog.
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
 * List screen with a filter picker; each row's detail button opens CalInfoDetail_const. onCreate
 * seeds five blank rows through addPlaceholderRows().
 */
public class CalInfoList_const extends Activity {

    ////////////////Variable
    MyApplication myApplication;

    public enum ACT_TYPE {

    }
    public ACT_TYPE act_type;


    //리스트뷰
    public RecyclerView list;

    public CustomAdapter customAdapter;
    /**
     * The list shared with CustomAdapter, which receives this same object from Make_item, so
     * adding or clearing here changes what the adapter shows.
     */
    public ArrayList<Data_cal_info> listItem = new ArrayList<Data_cal_info>();
    /**
     * Holds the position bound most recently; set in onBindViewHolder, reset to 0 by Remove_list
     * and read by Refresh.
     */
    public int POS;

    public int Now_ListIndex = 1;
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;

    public boolean UPDATING = false;

    //인디케이터
    CustomProgressDialog customProgressDialog;

    LinearLayoutManager manager;

    //spinner
    LinearLayout filter_sp;
    /**
     * The label inside the filter_sp box that shows the category picked most recently.
     */
    TextView filter_sp_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_info_list_const);

        //클래스
        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background so only the dialog's own content is drawn over the
        // screen.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ////////////////List
        list = (RecyclerView) findViewById(R.id.listview);

        //spinner
        filter_sp = (LinearLayout) findViewById(R.id.filter_sp);
        // Both filter views must be found before UI_UPDATE runs, because it attaches a listener to
        // filter_sp and its dialog writes to filter_sp_text.
        filter_sp_text = (TextView) findViewById(R.id.filter_sp_text);

        //UI 업데이트
        UI_UPDATE();

        //클릭 이벤트
        CLICK_EVENT();

        // Runs last, once list is assigned, because Make_item installs the adapter on it.
        addPlaceholderRows();
    }


    public void addPlaceholderRows(){
        for(int i=0;i<5;i++){
            listItem.add(new Data_cal_info());
        }
        // Five rows are now present, so Make_item's size check passes and the adapter is built.
        Make_item();
    }

    public void UI_UPDATE(){

        // Each tap builds and shows a new single-choice dialog; cancelling it or tapping outside
        // leaves the label unchanged.
        filter_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three fixed category labels; the dialog reports the picked one as index 0, 1 or
                // 2 in which.
                final CharSequence[] items = {
                        "전체",
                        "발주대기/배송중",
                        "배송완료/시공완료"
                };

                // The builder is given this activity explicitly, since this inside the listener
                // refers to the anonymous class.
                AlertDialog.Builder builder = new AlertDialog.Builder(CalInfoList_const.this, R.style.AlertDialogCustom)
                        .setTitle("분류를 선택하세요.")
                        .setCancelable(true)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Copies the chosen label into the filter text; e.g. which = 2
                                // shows the third label. The list rows are not changed.
                                filter_sp_text.setText(items[which].toString());
                            }
                        });
                builder.show();
            }
        });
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
        // Empties the list the adapter reads, and the following notify makes the RecyclerView show
        // no rows.
        listItem.clear();

        //카운터 변수
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        // customAdapter is null until Make_item has run, so the notify is skipped in that case.
        if (customAdapter != null) customAdapter.notifyDataSetChanged();
    }


    //화면 갱신
    public void Refresh(){
        // Queues the notify on the UI thread through the view, so this can be called from a
        // background callback. Exceptions are caught and ignored.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //최초 생성
                    if(listItem.size() > 0){
                        // Reports a single insert at POS+1. The else branch only runs for an empty
                        // list, where it notifies a range of zero.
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
        // The adapter and layout manager are created only when listItem is null or not empty, so
        // an empty list leaves the RecyclerView without an adapter. Each call installs a new
        // adapter and manager.
        if(listItem == null || listItem.size() > 0) {
            customAdapter = new CustomAdapter(this, R.layout.item_cal_list, listItem);
            // With stable ids off, the RecyclerView does not rely on getItemId to track rows.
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

            // Inflating with a null parent drops the root's layout_ attributes, so full width and
            // content height are set explicitly next.
            View view = LayoutInflater.from(context).inflate(resource,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            // Reads listItem, which is the adapter's items when built by Make_item. The row's data
            // is not shown in the view.
            final Data_cal_info pc = listItem.get(position);

            // Overwritten on every bind, so POS ends as whichever position was bound last, which
            // may not be the end of the list.
            POS = position;

            //상세 보기 버튼
            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The Intent carries no extras, so the detail screen receives nothing
                    // identifying the tapped row; context is the activity passed to the adapter.
                    Intent intent = new Intent(context, CalInfoDetail_const.class);
                    context.startActivity(intent);
                }
            });
        }

        public void addItem(Data_cal_info item){
            // 외부에서 item을 추가시킬 함수입니다.
            items.add(item);

            // Redraws all rows rather than notifying one insert.
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_cal_info> list){
            // Adds the given rows after the existing ones instead of replacing them.
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            // Returns the element's hashCode, which the RecyclerView does not consult while stable
            // ids are off.
            return items.get(i).hashCode();
        }



        /* * 각 항목 Layout을 위한 뷰홀더 구현.
         * 새로운 항목의 레이아웃을 만들 때마다 이름을 변경해 주면 된다. */

        public class ViewHolder extends RecyclerView.ViewHolder{

            LinearLayout item_detail_btn;

            public ViewHolder(View itemView){
                super(itemView);

                // Looked up once per holder, so every layout used with this adapter needs a view
                // with the id item_detail_btn, or onBindViewHolder fails on the null.
                item_detail_btn = (LinearLayout) itemView.findViewById(R.id.item_detail_btn);

            }

        }

        private void setFadeAnimation(View view) {
        }


    }



    //프로토콜 송수신 모듈
    public void ProtocolSend(ACT_TYPE data){

        try{

            // The endpoint is the application's base URL followed by a fixed page name.
            String url = myApplication.AJAX_APP_N_URL + "주소값.php";

            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            // The debug field is added only when AT_DEVICE_CHK equals "Y", with value Y if
            // AT_DEBUG_MODE is true and N otherwise.
            if (myApplication.AT_DEVICE_CHK.equals("Y")) builder.addFormDataPart("AT_app_debug", (myApplication.AT_DEBUG_MODE == true) ? "Y" : "N");
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID).addFormDataPart("app_type", myApplication.app_type).addFormDataPart("os_type", "aos");


            okhttp3.RequestBody body = builder.build();
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();

            //log
            myApplication.Log_message(getClass().getName(), myApplication.bodyToString(request));

            // 캐쉬 설정
            okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
            // Each call builds its own client without a cache, so every request reaches the
            // server.
            b.cache(null);

            // Reads and writes that run past two minutes fail and end in onFailure.
            b.readTimeout(2, TimeUnit.MINUTES);
            b.writeTimeout(2, TimeUnit.MINUTES);

            okhttp3.OkHttpClient httpClient = b.build();
            // enqueue returns at once, and the callbacks run later on an OkHttp worker thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Failures are only logged; HttpResult is not reached.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the full body whatever the HTTP status, so error responses are passed
                    // to HttpResult too.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            // Covers only exceptions thrown while the request is built or enqueued, not failures
            // inside the callbacks.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }

    }
    public void HttpResult(final String result){

        myApplication.Log_message("http_result", result);

        // Returns to the main thread with a 100 ms delay, since the progress dialog must be
        // touched on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try{
                    // Nothing is taken from the parsed object; a body that is not a JSON object
                    // throws and is logged.
                    JSONObject jsonObject = new JSONObject(result);

                }catch (Exception e){
                    myApplication.Log_message("Exception_result", e.toString());

                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }

                // Runs after both the success path and the catch, so a dialog still showing is
                // always closed.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100L);

    }



}
