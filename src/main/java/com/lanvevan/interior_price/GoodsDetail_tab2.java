/*
 * Builds the second tab of the goods detail screen. The constructor inflates its layout, wires the
 * question button and shows five placeholder rows through a RecyclerView. Everything reaches the
 * host through the static GoodsDetail.mContext, which must already hold a GoodsDetail when this
 * object is created. ProtocolSend posts device fields on an OkHttp worker thread, and HttpResult
 * moves back to the main thread to dismiss the host's progress dialog. The adapter and this class
 * share one listItem list, so clearing or filling it changes what the adapter shows.
 */
package com.lanvevan.interior_price;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_AT_bd;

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

public class GoodsDetail_tab2 {
    public enum ACT_TYPE {

    };

    public LinearLayout in_layout;
    /**
     * The field initializer runs before the constructor body, so mContext is already read and cast
     * here; the constructor then replaces this inflater with the system service one.
     */
    public LayoutInflater Inflater = ((GoodsDetail) GoodsDetail.mContext).getLayoutInflater();
    MyApplication myApplication;

    TextView qna_ins_btn;

    public RecyclerView list;
    public CustomAdapter customAdapter;
    /**
     * Position most recently bound by the adapter; Remove_list resets it to 0.
     */
    public int POS;
    public int Last_ListIndex;
    /**
     * Paging counters; Remove_list sets both to 1.
     */
    public int Now_ListIndex = 1;
    public boolean LastTalkVisibleFlag = false;
    public boolean UPDATING = false;

    public ArrayList<Data_AT_bd> listItem = new ArrayList<Data_AT_bd>();
    LinearLayoutManager manager;

    public ACT_TYPE act_type;

    public GoodsDetail_tab2() {
        Inflater = (LayoutInflater) GoodsDetail.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myApplication = ((GoodsDetail) GoodsDetail.mContext).myApplication;

        // Inflated without a parent, so in_layout stays detached until the host adds it to its own
        // view tree.
        in_layout = (LinearLayout) Inflater.inflate(R.layout.goods_detail_tab2, null);
        list = in_layout.findViewById(R.id.listview_qna);
        qna_ins_btn = in_layout.findViewById(R.id.qna_ins_btn);

        // UI_UPDATE has an empty body, so only CLICK_EVENT and the placeholder rows shape the
        // initial state.
        UI_UPDATE();
        CLICK_EVENT();

        // Must come after list is found, because Make_item attaches the adapter to it.
        addPlaceholderRows();
    }

    public void addPlaceholderRows(){
        // Adds five rows labelled "0" to "4" so the list has content before any server data;
        // Make_item then builds the adapter over them.
        for(int i = 0 ;i<5;i++){
            listItem.add(new Data_AT_bd(i+""));
        }
        Make_item();
    }

    public void CLICK_EVENT(){
        qna_ins_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetail.mContext, QnaIns.class);
                // QnaIns reads bd_type at once, and link_uid (the goods_uid GoodsList gave GoodsDetail) for goods_qna.
                intent.putExtra("bd_type", "goods_qna");
                // Forwards the host's own link_uid extra, which is null if GoodsDetail was started
                // without one.
                intent.putExtra("link_uid", ((GoodsDetail) GoodsDetail.mContext).getIntent().getStringExtra("link_uid"));
                GoodsDetail.mContext.startActivity(intent);
            }
        });

    }

    public void Remove_list() {
        // The adapter holds this same list object, so clearing it here also empties the adapter
        // before the notify below.
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        // Null until Make_item has created an adapter; in that case only the list and counters are
        // reset.
        if( customAdapter != null ) {
            customAdapter.notifyDataSetChanged();
        }
    }

    public void UI_UPDATE(){

    }

    public void Refresh(){
        // View.post queues the notify on the main thread, so Refresh may be called from a network
        // callback thread.
        list.post(new Runnable() {
            @Override
            public void run() {
                // Any exception, for example customAdapter still being null, is caught and
                // ignored.
                try {
                    if (listItem.size() > 0) {
                        customAdapter.notifyDataSetChanged();
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                }catch ( Exception e ){}
            }
        });
    }

    public void Make_item(){
        // An empty list leaves no adapter attached, while a null list falls through and the
        // adapter is built over null.
        if ( listItem != null ) {
            if (listItem.size() <= 0) {
                return;
            }
        }

        // Each call creates a fresh adapter and layout manager and replaces what list had before;
        // the adapter wraps listItem itself.
        customAdapter = new CustomAdapter(GoodsDetail.mContext, R.layout.item_qna, listItem);
        // With stable ids off, RecyclerView does not use getItemId to match rows across changes.
        customAdapter.setHasStableIds(false);
        // Stops the list from taking part in nested scrolling with an enclosing scroll container.
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager((GoodsDetail.mContext));
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
    }

    public void ProtocolSend(MainActivity.ACT_TYPE actTYPE){
        try {
            String url = MyApplication.AJAX_APP_N_URL;
            url += "주소값.php";

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();

            // AT_app_debug is sent only when AT_DEVICE_CHK is "Y", as Y or N from AT_DEBUG_MODE;
            // otherwise the field is left out.
            if ( MyApplication.AT_DEVICE_CHK.equals("Y") ) {
                if ( MyApplication.AT_DEBUG_MODE ){
                    bodyBuilder.addFormDataPart("AT_app_debug", "Y");
                }else{
                    bodyBuilder.addFormDataPart("AT_app_debug", "N");
                }
            }

            bodyBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            bodyBuilder.addFormDataPart("app_type", MyApplication.app_type);
            bodyBuilder.addFormDataPart("os_type", "aos");

            MultipartBody requestBody = bodyBuilder.build();


            final Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client per request, with no response cache and two-minute read and write
            // timeouts.
            OkHttpClient.Builder client_gen = new OkHttpClient.Builder();
            client_gen.cache(null);
            client_gen.readTimeout(2, TimeUnit.MINUTES);
            client_gen.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = client_gen.build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Something went wrong
                    myApplication.Log_message("error", "" + "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Runs on an OkHttp background thread; the body can be read only once, so the
                    // string is passed on from here.
                    String result = response.body().string();

                    HttpResult(result);
                }
            });
        } catch ( Exception e ){
            // Only failures while building or enqueuing the request reach this block; network
            // errors go to onFailure, which logs but leaves the progress dialog showing.
            Log.e("JSONException", "JSONException : "+e.toString() );
            ((GoodsDetail)GoodsDetail.mContext).customProgressDialog.dismiss();
        }
    }


    public void HttpResult( String result ){
        myApplication.Log_message("http_result", result );

        Handler handler      = new Handler(Looper.getMainLooper());
        // The 100 ms delay runs on the main looper, so the dialog is touched from the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parsed object is discarded; parsing only decides whether the failure
                    // branch logs and dismisses.
                    new JSONObject( result );
                }catch( Exception e ){
                    myApplication.Log_message("Exception_result", e.toString() );
                    if ( ((GoodsDetail)GoodsDetail.mContext).customProgressDialog.isShowing()  ){
                        ((GoodsDetail)GoodsDetail.mContext).customProgressDialog.dismiss();
                    }
                }

                // Runs whether or not parsing succeeded, and the isShowing checks keep a second
                // dismiss from repeating the first.
                if ( ((GoodsDetail)GoodsDetail.mContext).customProgressDialog.isShowing()  ){
                    ((GoodsDetail)GoodsDetail.mContext).customProgressDialog.dismiss();
                }
            }
        }, (100));
    }


    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * The same ArrayList as listItem when built by Make_item, so changes through addItem or
         * setItems are seen by the outer class and the reverse.
         */
        private ArrayList<Data_AT_bd> items;
        private final int resource;
        private Context context;


        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public CustomAdapter(Context context, @AnyRes int resId, ArrayList<Data_AT_bd> data) {
            resource = resId;
            this.context = context;
            items = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout's root params, so full width and
            // wrapped height are set explicitly below.
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    )
            );
            return new ViewHolder(view);
        }


        private void setFadeAnimation(View view) {
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Reads the outer listItem rather than items; the two are one list only when the
            // adapter came from Make_item.
            Data_AT_bd item = listItem.get(position);

            // Records the last bound position.
            POS = position;
        }

        public void addItem(Data_AT_bd item) {
            // Appends to the shared list and redraws every row, not just the new one.
            items.add(item);
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_AT_bd> addData) {
            // Appends rather than replaces: existing rows stay and addData follows them.
            items.addAll(addData);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {

            return items.size();
        }

        @Override
        public long getItemId(int position) {

            // Uses the row object's hashCode as its id.
            return items.get(position).hashCode();
        }
    }
}
