/*
 * Shows a RecyclerView list whose rows are Data_AT_bd items held in listItem. onCreate records the
 * instance in the static mContext, prepares a transparent progress dialog and seeds five
 * placeholder rows, after which Make_item builds the adapter. ProtocolSend posts a multipart form
 * with OkHttp, and its background callback hands the reply to HttpResult, which parses it on the
 * main thread and closes the dialog. listItem is the one list shared by the activity and the
 * adapter, so changes made through either are seen by both.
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

import com.lanvevan.interior_price.data.Data_AT_bd;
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

public class SigongJoperList extends Activity {
    MyApplication                             myApplication;
    public ArrayList<Data_AT_bd> listItem = new ArrayList<>();
    public        CustomAdapter customAdapter;
    public        RecyclerView  list;
    /**
     * Paging counters: Remove_list resets both index fields to 1, and POS is overwritten by
     * onBindViewHolder with the last bound position.
     */
    public        int           Last_ListIndex,
            Now_ListIndex                                  = 1,
            POS;
    LinearLayoutManager      manager;
    public boolean                          LastTalkVisibleFlag = false,
            UPDATING                                       = false;
    CustomProgressDialog    customProgressDialog;
    /**
     * Static field that points at the most recently created instance of this screen, cleared when it is destroyed.
     */
    public static   Context mContext;
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sigong_joper_list);

        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView) findViewById(R.id.listview);

        UI_UPDATE();
        CLICK_EVENT();
        addPlaceholderRows();
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the field still points at this activity keeps an older instance's
        // destruction from wiping a newer instance's reference.
        if (mContext == this)
            mContext = null;
        super.onDestroy();
    }

    public void addPlaceholderRows(){
        // Each placeholder wraps its index as text, so the five rows carry "0" to "4"; the adapter
        // is built only after they exist, since Make_item returns early on an empty list.
        for (int i = 0; i < 5; ++i){
            listItem.add(new Data_AT_bd("" + i));
        }

        Make_item();
    }

    public void UI_UPDATE() {
    }

    public void CLICK_EVENT() {
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void Remove_list() {
        // The adapter holds this same list, so notifying it afterwards is enough to empty the
        // screen; without an adapter only the data and counters are reset.
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = Last_ListIndex;
        POS = 0;
        if (customAdapter != null)
            customAdapter.notifyDataSetChanged();
    }

    public void Refresh() {
        // Posting to the RecyclerView runs the notify on the main thread behind pending layout
        // work; with six items, for example, the insert is reported at position 5. If no adapter
        // exists yet, the thrown exception is swallowed by the catch below.
        list.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // With items present, this reports one insert at the end of the list.
                    // With none, the range size is 0.
                    if (listItem.size() > 0)
                        customAdapter.notifyItemInserted(listItem.size() - 1);
                    else
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                }catch (Exception e){
                }
            }
        });
    }

    public void Make_item() {
        // An empty list leaves customAdapter null and nothing attached to the RecyclerView.
        if (listItem != null && listItem.size() <= 0) {
            return;
        }

        // Each call makes a new adapter and layout manager and replaces the ones on the
        // RecyclerView.
        customAdapter = new CustomAdapter(this, R.layout.item_sel_joper, listItem);
        customAdapter.setHasStableIds(false);

        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
    }

    public enum ACT_TYPE {}

    public void ProtocolSend(ACT_TYPE type) {
        try {
            String ServerUrl = MyApplication.AJAX_APP_N_URL + "주소값.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug part is sent only when AT_DEVICE_CHK is "Y", and its value follows
            // AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                if (MyApplication.AT_DEBUG_MODE) {
                    builder.addFormDataPart("AT_app_debug", "Y");
                } else {
                    builder.addFormDataPart("AT_app_debug", "N");
                }
            }
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID).addFormDataPart("app_type", MyApplication.app_type).addFormDataPart("os_type", "aos");

            MultipartBody formBody = builder.build();

            final Request request = new Request.Builder()
                    .url(ServerUrl)
                    .post(formBody)
                    .build();

            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // A fresh client is built for each request, with no response cache and two-minute read
            // and write timeouts.
            OkHttpClient.Builder builderHttp = new OkHttpClient.Builder();
            builderHttp.cache(null);
            builderHttp.readTimeout(2, TimeUnit.MINUTES);
            builderHttp.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = builderHttp.build();

            // enqueue returns at once; the callbacks run on an OkHttp worker thread, so no views
            // may be touched there. A failure is only logged.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once; its text is passed on to HttpResult, which
                    // moves the work to the main thread.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        // Posting to the main looper lets the runnable dismiss the dialog, which the network
        // thread may not do; the 100 ms delay runs it slightly later.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing here only checks that the text is JSON; a parse error is logged and
                    // the dialog is still dismissed below.
                    JSONObject jObject = new JSONObject(result);
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                }

                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

    /**
     * Binds rows from the list given to its constructor; here that is listItem itself, so addItem
     * and setItems change the activity's list too.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private ArrayList<Data_AT_bd> items;
        private final int                     resource;
        private Context                       context;

        public CustomAdapter(Context _context, @AnyRes int _resource, ArrayList<Data_AT_bd> _items) {
            resource = _resource;
            context = _context;
            items = _items;
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutIdFoaMessage = resource;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent drops the root's XML layout params, so full width and
            // wrap-content height are set on the view directly.
            View view = inflater.inflate(layoutIdFoaMessage, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            CustomAdapter.ViewHolder viewHolder = new CustomAdapter.ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final CustomAdapter.ViewHolder holder, int position) {
            // Reads from the activity's listItem rather than items; both name the same list here,
            // so positions agree with getItemCount.
            final Data_AT_bd item = listItem.get(position);
            // Records the last bound position.
            POS = position;
        }

        public void addItem(Data_AT_bd item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends the given items to the current ones rather than replacing them, then redraws
         * every row.
         */
        public void setItems(ArrayList<Data_AT_bd> _items) {
            items.addAll(_items);
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) { // 현재 position 에 있는 아이템의 hashCode 를 ID 로 반환
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {
        }
    }
}
