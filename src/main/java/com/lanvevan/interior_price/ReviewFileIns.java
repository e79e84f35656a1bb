/*
 * Screen that lists Data_review_file entries in a RecyclerView, where each entry becomes either a
 * title row or an image row according to its TYPE field. listItem is the one backing list:
 * Make_item builds the adapter over that same list, Remove_list empties it in place and resets the
 * paging counters, and Refresh posts a redraw to the list's UI queue. ProtocolSend posts a
 * multipart form of device fields through OkHttp off the main thread, and HttpResult hands the
 * reply back to the main looper after a 100 ms delay and closes the progress dialog. The back
 * button finishes the activity.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_review_file;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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

import org.json.JSONObject;

public class ReviewFileIns extends Activity {
    MyApplication myApplication;
    /**
     * Set to this instance in onCreate and cleared in onDestroy if it still points at this screen.
     */
    public static Context mContext;
    /**
     * Built in onCreate. The error paths of ProtocolSend and HttpResult dismiss it.
     */
    CustomProgressDialog customProgressDialog;
    public int mSelImgMaxSize = 6;                                                               // 이미지 선택시 최대 선택 수
    public int mNowImgSize = 0;                                                                  // 이미지 선택시 현재 선택한 수
    public static final int TYPE_ROOM_NAME = 1;
    public static final int TYPE_IMG = 2;

    public RecyclerView list;
    public CustomAdapter customAdapter;
    /**
     * Shared by reference with the adapter created in Make_item, so edits here show up after a
     * notify call on that adapter.
     */
    public ArrayList<Data_review_file> listItem = new ArrayList<>();
    /**
     * Paging counters. Remove_list sets both indexes to 1 and POS to 0, and onBindViewHolder
     * overwrites POS with the most recently bound position.
     */
    public int Now_ListIndex = 1, Last_ListIndex, POS;
    LinearLayoutManager manager;
    public boolean LastTalkVisibleFlag = false, UPDATING = false;
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_file_ins);
        // The cast needs the manifest's application class to be MyApplication, otherwise onCreate
        // throws.
        myApplication = (MyApplication) getApplication();
        //------Context 셋팅.
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // Gives the dialog's own window a transparent background so only its content is drawn over
        // the screen.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must be found before Make_item or Refresh run, since both dereference list.
        list = findViewById(R.id.listview);

        UI_UPDATE();
        CLICK_EVENT();
        tmp();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still refers to this instance, so a newer ReviewFileIns
        // that already set mContext before this one is destroyed keeps its reference.
        if (mContext == this) mContext = null;
        super.onDestroy();
    }

    public void tmp(){

    }

    public void UI_UPDATE()
    {

    }

    public void CLICK_EVENT()
    {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Empties the list in place rather than replacing it, so an adapter holding the same list sees
     * zero rows after the notify. The null check lets this run before Make_item has created an
     * adapter.
     */
    public void Remove_list() {
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        if (customAdapter != null) customAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the list's UI queue. With items present it reports a full data change. With an
     * empty list the range insert covers zero rows. Any
     * exception, such as a null adapter, is dropped.
     */
    public void Refresh() {
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listItem.size() > 0) {
                        customAdapter.notifyDataSetChanged();
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    public void Make_item() {

        // Returns without creating an adapter when the list is empty. With one or more items, a
        // fresh adapter replaces any earlier one.
        if (!(listItem == null) && listItem.size() <= 0) {
            return;
        }

        // The adapter keeps listItem itself, so addItem and setItems also change listItem.
        customAdapter = new CustomAdapter(ReviewFileIns.this, listItem);
        // With stable ids off, RecyclerView does not use getItemId to match rows across data
        // changes.
        customAdapter.setHasStableIds(false);
        // Keeps the list out of nested scrolling with a parent view.
        list.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that its size may change with its content.
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(ReviewFileIns.this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
    }

    /**
     * Sends asynchronously and returns at once. The form always carries device_id, app_type and
     * os_type "aos".
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            String Url = MyApplication.AJAX_APP_N_URL + "주소값.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // AT_app_debug is added only when AT_DEVICE_CHK is exactly "Y", and its value is "Y"
            // when AT_DEBUG_MODE is true and "N" otherwise.
            if (MyApplication.AT_DEVICE_CHK.equals("Y"))
                builder.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE ? "Y" : "N"));

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            MultipartBody requestBody = builder.build();
            final Request request = new Request.Builder()
                    .url(Url)
                    .post(requestBody)
                    .build();

            // Logs the request body before it is sent.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // A new client is built for each call, with no response cache and with two-minute read
            // and write timeouts.
            OkHttpClient httpClient = client.cache(null).readTimeout(2, TimeUnit.MINUTES).
                    writeTimeout(2, TimeUnit.MINUTES).build();
            // enqueue delivers both callbacks on an OkHttp worker thread, not on the main thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged here.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // string() reads the whole body into memory before it is handed on.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Only errors raised while building or enqueueing the request reach this catch.
            // Network errors arrive in onFailure instead.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Logs the raw reply at once on the caller's thread, then runs parsing and dialog handling on
     * the main looper after 100 ms, because the dialog may only be touched from the main thread.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        Handler mHandler = new Handler(Looper.getMainLooper());

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }

                // Runs whether or not parsing succeeded. The isShowing guard makes this a no-op
                // after the catch has already dismissed the dialog.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100);
    }

    public static enum ACT_TYPE {
    }

    /**
     * Inner, non-static class, so binding can read the activity's listItem and write its POS.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<Data_review_file> items;
        RequestOptions options;

        public CustomAdapter(Context context, ArrayList<Data_review_file> items) {
            super();
            this.context = context;
            this.items = items;
            this.options = new RequestOptions();
            this.options.diskCacheStrategy(DiskCacheStrategy.NONE).transforms(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;

            // viewType comes from getItemViewType, which only returns one of the two constants
            // handled here.
            switch (viewType) {
                case TYPE_ROOM_NAME: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_title, parent, false);
                    vh = new CustomAdapter.ViewHolder_room_name(view);
                    break;
                }
                case TYPE_IMG: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_file, parent, false);
                    vh = new CustomAdapter.ViewHolder_img(view);
                    break;
                }
            }

            return vh;
        }

        @Override
        public int getItemViewType(int position) {
            // TYPE 1 maps to a title row and any other value maps to an image row. For example,
            // items with TYPE 1, 3, 0 give TYPE_ROOM_NAME, TYPE_IMG, TYPE_IMG.
            if(items.get(position).TYPE==1){
                return  TYPE_ROOM_NAME;
            }else{
                return  TYPE_IMG;
            }
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Reads from listItem, not items. They are the same list when the adapter comes from
            // Make_item. POS is recorded here.
            Data_review_file item = listItem.get(position);
            POS = position;

            switch (holder.getItemViewType()) {
                case TYPE_ROOM_NAME: {
                    CustomAdapter.ViewHolder_room_name room_holder = (CustomAdapter.ViewHolder_room_name) holder;
                    room_holder.item_room_title.setText(item.room_name);
                    break;
                }
                default:
                    break;
            }
        }


        /**
         * Holds no child view references.
         */
        public class ViewHolder_img extends RecyclerView.ViewHolder {
            public ViewHolder_img(View itemView) {
                super(itemView);
            }
        }

        public class ViewHolder_room_name extends RecyclerView.ViewHolder {
            TextView item_room_title;

            public ViewHolder_room_name(View itemView) {
                super(itemView);
                // Looks the title view up once per holder, so each bind only sets its text.
                item_room_title = itemView.findViewById(R.id.item_room_title);
            }
        }




        /**
         * Appends to the shared list and redraws every row.
         */
        public void addItem(Data_review_file m) {
            items.add(m);
            notifyDataSetChanged();
        }

        /**
         * Appends rather than replaces. Three existing items plus a two-item list give five rows,
         * and passing the same list twice duplicates its rows.
         */
        public void setItems(ArrayList<Data_review_file> items2) {
            items.addAll(items2);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Counts items, which is the same list as listItem when the adapter was created by
            // Make_item.
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each item's hashCode. They are not used while stable ids are off.
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {
        }
    }

}
