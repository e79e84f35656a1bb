/*
 * Shows a full-screen list screen whose RecyclerView holds one empty Data_js row, with a back
 * button that closes the activity. onCreate sets up the progress dialog and list view, then calls
 * UI_UPDATE, CLICK_EVENT and addPlaceholderRows in that order; addPlaceholderRows must fill
 * listItem before Make_item, because Make_item attaches an adapter only to a non-empty list. The
 * activity and its CustomAdapter share one listItem object, so rows added or cleared on either
 * side show in both. ProtocolSend posts device fields as a multipart form through OkHttp in the
 * background, and HttpResult moves the reply onto the main thread to parse it and close the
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

import com.lanvevan.interior_price.data.Data_js;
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

public class Js_Detail_const extends Activity {
    MyApplication myApplication;
    public ACT_TYPE act_type;
    /**
     * Declares no constants, so null is the only value a caller can pass to ProtocolSend;
     * ProtocolSend does not read its parameter.
     */
    public enum ACT_TYPE {

    }

    /**
     * Static reference set to this activity in onCreate, so it points at the most recently
     * created instance until that instance is destroyed.
     */
    public static Context mContext;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /* listview */
    public CustomAdapter customAdapter;



    /**
     * Set by onBindViewHolder to the position bound most recently, and read by Refresh as the row
     * after which a new row is reported; Remove_list resets it to 0.
     */
    public int POS;
    public int Last_ListIndex;
    /**
     * This same object is handed to CustomAdapter in Make_item, so the adapter's items field and
     * this field stay one list.
     */
    public ArrayList<Data_js> listItem = new ArrayList<Data_js>();
    //s 리스트를 불어들이는 부분
    public int Now_ListIndex = 1;                //현재 페이지 번호
    public boolean LastTalkVisibleFlag = false;  //마지막에 보고있는 게시물
    public boolean UPDATING = false;           //현재 데이터 업데이트 중?
    //e 리스트를 불어들이는 부분
    
    LinearLayoutManager manager;
    public RecyclerView list;
    CustomProgressDialog customProgressDialog;
    ////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_detail_const);

        // Cast to reach the app-wide logging helpers Log_message and bodyToString used by
        // ProtocolSend and HttpResult.
        myApplication    = (MyApplication)this.getApplication();
        mContext         = this;

        //프로그레스바 설정부
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background leaves only the dialog's own content visible, not the
        // default dialog frame.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView)findViewById(R.id.listview);


        UI_UPDATE();
        CLICK_EVENT();
        // Runs after list is looked up, because Make_item calls methods on list.
        addPlaceholderRows();
    } // onCreate

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced mContext, so it is cleared only while it
        // still points at this one.
        if(mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }
    public void addPlaceholderRows(){
        // Adds exactly one blank row; Make_item skips an empty list, so without this row no
        // adapter would be attached.
        for(int i=0; i<1; i++) {
            listItem.add(new Data_js());
        }

        Make_item();
    }
    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public void Remove_list(){
        listItem.clear();                   //아이템 전부 제거
        // Last_ListIndex has no default value in its declaration, so before this call it holds 0,
        // not 1.
        this.Last_ListIndex = 1;     //전체클리어시 다시 1부터 시작하기 위함.(중요)
        this.Now_ListIndex = 1;
        POS = 0;
        // customAdapter stays null if Make_item ran on an empty list, so the null check avoids a
        // crash here.
        if(customAdapter != null) {
            customAdapter.notifyDataSetChanged();       //notifyDataSetChanged (모든 아이템에 대한 갱신)
        }
    }
    public void Refresh(){
        // Posting to the view queues the adapter notification on the UI thread, after any layout
        // pass that is under way.
        list.post(new Runnable() {
            @Override
            public void run(){
                try {
                    // With one row bound at position 0, POS is 0 and the insert is reported at
                    // position 1.
                    if(listItem.size() > 0) {
                        customAdapter.notifyItemInserted(POS + 1);
                    }else{
                        customAdapter.notifyItemRangeInserted(0,listItem.size());
                    }
                }catch(Exception e){}
            }
        });
    }
    public void Make_item() {

        // listItem is created when it is declared, so in practice this is true only when the list
        // already holds rows.
        if(listItem == null || (listItem != null && listItem.size() > 0))
        {

            // Each call builds a new adapter and layout manager and replaces those already on the
            // list.
            customAdapter = new CustomAdapter(this, R.layout.item_js_detail_const, listItem);
            // Without stable ids, RecyclerView does not rely on getItemId when it animates or
            // reuses rows.
            customAdapter.setHasStableIds(false);

            // Turning off nested scrolling lets an enclosing scrolling parent take the scroll
            // instead of the list.
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(false);
            manager = new LinearLayoutManager(this);
            list.setLayoutManager(manager);
            list.setAdapter(customAdapter);
        }
    }
    public void ProtocolSend(ACT_TYPE act_type) {
        String url = "";
        try {
            //전송할 주소
            url = MyApplication.AJAX_APP_N_URL +"주소값"+ ".php";

            //첨부파일 있을경우
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The AT_app_debug part is sent only when AT_DEVICE_CHK is "Y"; its value is "Y" when
            // AT_DEBUG_MODE is true and "N" otherwise.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                builder.addFormDataPart("AT_app_debug",(MyApplication.AT_DEBUG_MODE) ? "Y" : "N");
            }
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",MyApplication.app_type)
                    .addFormDataPart("os_type","aos");
            MultipartBody requestBody  = builder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            //실제 접속할 부분 로그표시용
            myApplication.Log_message(getClass().getName(),myApplication.bodyToString(request)); //전체 request 로그표시

            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            // Passing null turns off OkHttp's response cache, so each call goes to the server.
            builder2.cache(null);
            builder2.readTimeout(2, TimeUnit.MINUTES);		//기본 10초	먼저 설정하고 실행합니다. 이 시간 안에 응답이 없으면 연결 실패
            builder2.writeTimeout(2, TimeUnit.MINUTES);	    //기본 10초	먼저 설정하고 실행합니다. 이 시간 안에 응답이 없으면 연결 실패

            OkHttpClient client = builder2.build();
            // enqueue returns at once, and the callbacks run on an OkHttp worker thread, not on
            // the UI thread.
            client.newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only logs the failure; the progress dialog is left as it is.
                    myApplication.Log_message("error","e : " + e +"\n\ncall : " + call.toString());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    // string() reads the whole body and consumes it, so the body can be read only
                    // once.
                    String result = response.body().string(); //call/response
                    HttpResult(result);
                }
            });
        } catch(Exception e){
            // Catches setup errors thrown before the request is queued, for example a URL that
            // Request.Builder cannot parse, and closes the dialog.
            Log.e("JSONException","JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }
    //전송후 리턴받은 result(result)의 json값을 받아오는 부분 //리턴값을 파싱해서 처리하는 부분
    public void HttpResult(String result) {
        myApplication.Log_message("http_result" , result);
        // Moves the work onto the main thread, which is needed to touch the dialog, and waits 100
        // ms before running it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {               //일정 시간 후 소스 작동
            @Override
            public void run() {
                try{
                    // A reply that is not a JSON object throws here and ends up in the catch block
                    // below.
                    JSONObject jsonObject = new JSONObject(result);
                } catch(Exception e){
                    myApplication.Log_message("Exception_result" , e.toString());

                    // 500에러라거나 json오류일 경우임...
                    if(customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // isShowing makes this a no-op if the catch block has already closed the dialog.
                if(customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);    //end runnable
    }

    public void UI_UPDATE(){

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private final int resource;
        private Context context;
        private ArrayList<Data_js> items;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_js> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null parent drops the layout root's own sizes, so the next line
            // sets full width and content height by hand.
            View view = LayoutInflater.from(this.context).inflate(this.resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ViewHolder view_holder, int position) { //ViewHolder 설정
            // Reads from the activity's listItem, which is the same object as items, so position
            // lines up with getItemCount.
            final Data_js item = listItem.get(position);
            POS = position;

        }
        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the row's hashCode; with stable ids off, RecyclerView does not depend
            // on them.
            return items.get(position).hashCode();
        }

        public void addItem(Data_js item) { //어댑터에 아이템 추가
            this.items.add(item);
            notifyDataSetChanged();
        }
        public void setItems(ArrayList<Data_js> items) { //어댑터에 아이템 셋팅
            // Appends to the shared list rather than replacing it, so calling this with three rows
            // on a one-row list leaves four rows.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }
        }
        private void setFadeAnimation(View view) {		//setAnimator(애니메이션 효과 넣고 싶을 경우)
        }

    }//End of Custom Adapter for ListView
    ////////////////////////////////////////////////////////////////////////////////////////////////

}
