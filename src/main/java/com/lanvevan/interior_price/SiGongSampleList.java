/*
 * Shows a paged, filterable list of construction examples fetched from a server and opens a
 * summary or detail screen for the row tapped. Tab, sort and filter choices all go through
 * Remove_list, which clears the shared listItem and bumps listGeneration, and then through
 * ProtocolSend, which posts one page request with OkHttp. The response comes back on a background
 * thread and HttpResult parses it on the main looper. HttpResult appends rows to the same
 * ArrayList the CustomAdapter renders, then refreshes the list. Scrolling to the bottom requests
 * the next page while UPDATING guards against overlapping requests, and releasePaging rolls the
 * page counter back when a next-page request yields nothing.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_const_ex;
import com.lanvevan.interior_price.data.Data_filter_type1;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns all list state; CustomAdapter is an inner class so it can read myApplication
 * and write POS directly.
 */
public class SiGongSampleList extends Activity {

    /**
     * Request kinds ProtocolSend can send; HttpResult branches on the act_type field using the
     * same values.
     */
    public enum ACT_TYPE {
        get_const_ex_list
    }

    MyApplication myApplication;
    /**
     * Static reference to the live instance, cleared in onDestroy only when it still points at
     * this instance.
     */
    public static Context mContext;
    CustomProgressDialog customProgressDialog;

    /**
     * Rebuilt by Make_item each time a first page with rows arrives; null until then, so
     * Remove_list and Refresh must tolerate or avoid a null adapter.
     */
    public CustomAdapter customAdapter;
    public RecyclerView list;
    LinearLayoutManager manager;

    /**
     * Shared with CustomAdapter by reference, so clearing or appending here changes what the
     * adapter shows without copying.
     */
    public ArrayList<Data_const_ex> listItem = new ArrayList<>();
    /**
     * Total page count from the last response's total_page; Remove_list resets it to 1, so no next
     * page is requested until a first page has been parsed.
     */
    public int Last_ListIndex;
    /**
     * One-based page number sent as "page"; raised before a next-page request and lowered again by
     * releasePaging if that request yields nothing.
     */
    public int Now_ListIndex = 1;
    public int POS;
    public boolean LastTalkVisibleFlag = false;
    /**
     * True while a next-page request is in flight, so repeated bottom-of-list scroll events do not
     * send the same page twice.
     */
    public boolean UPDATING = false;
    /**
     * Bumped by every Remove_list; each request captures its value so that responses belonging to
     * an older list are discarded.
     */
    private int listGeneration = 0;

    /**
     * Index 0 to 2 of the selected tab, set by FilterTabChange.
     */
    public int nowFilterTab = 0;

    public ACT_TYPE act_type;

    /**
     * Three tab buttons and their labels, indexed the same way as nowFilterTab; both arrays must
     * be filled before FilterTabChange runs.
     */
    public LinearLayout[] tab_btn = new LinearLayout[3];
    public TextView[] tab_btn_text = new TextView[3];
    ImageView filter_btn, keyword_btn;
    HorizontalScrollView filter_panel1;
    RelativeLayout filter_panel2;

    TextView tot_item_cnt, filter_text;

    /**
     * Passed on to the filter screen; set from the "view_type" extra, or "cus" if reading the
     * intent throws.
     */
    public String view_type = "";
    /**
     * Sent as "sort"; the sort dialog sets it to "new" or "view_cnt".
     */
    public String sort = "new";
    /**
     * Sent as "const_ex_type": empty for tab 0, "write" for tab 1, "prj" for tab 2.
     */
    public String const_ex_type = "";
    /**
     * Sent as "customer_uid"; empty when the launching intent has no "customer_uid" extra.
     */
    public String sel_customer_uid = "";

    /**
     * Filter values copied field by field into every list request.
     */
    public Data_filter_type1 dataFilterSigongContent = new Data_filter_type1();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sigong_sample_list);

        myApplication = (MyApplication)getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // Clears the dialog window background so only the dialog's own content is drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView) findViewById(R.id.listview);

        tab_btn[0] = (LinearLayout) findViewById(R.id.tab_1_btn);
        tab_btn[1] = (LinearLayout) findViewById(R.id.tab_2_btn);
        tab_btn[2] = (LinearLayout) findViewById(R.id.tab_3_btn);

        tab_btn_text[0] = (TextView) findViewById(R.id.tab_1_btn_text);
        tab_btn_text[1] = (TextView) findViewById(R.id.tab_2_btn_text);
        tab_btn_text[2] = (TextView) findViewById(R.id.tab_3_btn_text);

        filter_btn = (ImageView)findViewById(R.id.filter_btn);
        keyword_btn = (ImageView)findViewById(R.id.keyword_btn);
        filter_panel1 = (HorizontalScrollView)findViewById(R.id.filter_panel1);
        filter_panel2 = (RelativeLayout)findViewById(R.id.filter_panel2);
        tot_item_cnt = (TextView)findViewById(R.id.tot_item_cnt);
        filter_text = (TextView)findViewById(R.id.filter_text);

        // Reading the extras is wrapped so a failure still leaves view_type set, to "cus".
        try {
            Intent intent = getIntent();
            view_type = intent.getStringExtra("view_type");
            sel_customer_uid = (intent.hasExtra("customer_uid")) ? intent.getStringExtra("customer_uid") : "";
        }catch (Exception e){
            view_type = "cus";
        }

        // Listeners are attached after all views are looked up, and the first tab is selected last
        // because FilterTabChange indexes the tab arrays and sends the first request.
        UI_UPDATE();
        CLICK_EVENT();

        // Selecting tab 0 clears const_ex_type and loads page 1 of the unfiltered-by-type list.
        FilterTabChange(0);
    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference if no newer instance has replaced it.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }


    /**
     * Wires the back, sort, filter and keyword buttons; only the sort choice reloads the list
     * here.
     */
    public void CLICK_EVENT() {
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        filter_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position in this array picks the sort key below: 0 maps to "new", 1 to
                // "view_cnt".
                final CharSequence[] items = { "최신등록순", "조회순" };

                AlertDialog.Builder alert = new AlertDialog.Builder(SiGongSampleList.this, R.style.AlertDialogCustom);
                alert.setTitle("정렬 선택")
                        .setCancelable(true)
                        .setItems(items, new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                filter_text.setText(items[which]);

                                switch (which){
                                    case 0:
                                        sort = "new";
                                        break;
                                    case 1:
                                        sort = "view_cnt";
                                        break;
                                }

                                // The list is reset before the request so the new sort starts from
                                // page 1 with an empty list and a new generation.
                                Remove_list();
                                ProtocolSend(ACT_TYPE.get_const_ex_list);
                            }
                        }).show();
            }
        });

        filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen is told which class and return style launched it and gets the
                // current view_type.
                Intent intent = new Intent(SiGongSampleList.this, FilterMap.class);

                intent.putExtra("view_type", view_type);
                intent.putExtra("class_name", "SiGongSampleList");
                intent.putExtra("ret_type", "list");

                startActivity(intent);
            }
        });

        keyword_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiGongSampleList.this, FindKeyWord.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps the three tab view ids to tab indexes 0, 1 and 2; any other id does nothing.
     */
    public void clickFilterTab(View v){
        switch (v.getId()){
            case R.id.tab_1_btn:
                FilterTabChange(0);
                break;
            case R.id.tab_2_btn:
                FilterTabChange(1);
                break;
            case R.id.tab_3_btn:
                FilterTabChange(2);
                break;
        }
    }
    /**
     * Precondition: index is 0, 1 or 2, since it indexes the three-element tab arrays directly.
     */
    public void FilterTabChange(int index) {
        nowFilterTab = index;

        // Every tab is first reset to the gray style so that exactly one tab ends up highlighted.
        for (int i = 0; i < tab_btn.length; i++) {
            tab_btn[i].setBackground(getResources().getDrawable(R.drawable.round_gray_tag));
            tab_btn_text[i].setTextColor(getResources().getColor(R.color.text_co));
        }

        tab_btn[index].setBackground(getResources().getDrawable(R.drawable.round_blue_tag));
        tab_btn_text[index].setTextColor(getResources().getColor(R.color.white));

        switch (index){
            case 0:
                const_ex_type = "";
                break;
            case 1:
                const_ex_type = "write";
                break;
            case 2:
                const_ex_type = "prj";
                break;
        }

        // Resets paging and bumps the generation before requesting page 1, so a late response for
        // the old tab is dropped.
        Remove_list();
        act_type = ACT_TYPE.get_const_ex_list;
        ProtocolSend(act_type);
    }

    /**
     * Resets the list to its empty first-page state; every reload path calls this before
     * ProtocolSend.
     */
    public void Remove_list() {
        // Invalidates in-flight requests: a response carrying the old generation is ignored by
        // HttpResult and releasePaging.
        listGeneration++;
        // Clearing the guard lets the new list page forward even if an old next-page request never
        // completes.
        UPDATING = false;
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        // The existing adapter shares listItem, so it is told about the clear to avoid showing
        // rows that no longer exist.
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after the current layout pass. With rows present, it signals that the whole data set
     * changed. With no rows, it signals a range of zero items. Any exception from the notify call
     * is dropped.
     */
    public void Refresh() {
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listItem.size() > 0) customAdapter.notifyDataSetChanged();
                    else customAdapter.notifyItemRangeInserted(0, listItem.size());
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Called only when page 1 arrives; builds a fresh adapter and layout manager over listItem and
     * installs the bottom-of-list paging listener.
     */
    public void Make_item() {
        // An empty list gets no adapter, so the previous adapter, already emptied by Remove_list,
        // stays attached.
        if (listItem != null && listItem.size() <= 0) {
            return;
        }

        customAdapter = new CustomAdapter(this, R.layout.item_more_sigong_content, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);

        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
        // Checks only when the scroll state changes, so paging needs an actual scroll gesture to
        // trigger.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Load the next page once the list is scrolled to the bottom
                if (!list.canScrollVertically(1)) {
                    // Example: with Last_ListIndex 3 and Now_ListIndex 2, page 3 is requested; at
                    // Now_ListIndex 3 the test 4 <= 3 fails and paging stops.
                    if (Now_ListIndex + 1 <= Last_ListIndex && !UPDATING) {
                        UPDATING = true;
                        Now_ListIndex++;

                        act_type = ACT_TYPE.get_const_ex_list;
                        ProtocolSend(act_type);
                    }
                }
            }
        });
    }

    /**
     * Builds a multipart form with device fields common to every request plus the list filters,
     * and posts it asynchronously; the reply goes to HttpResult with the generation captured here.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            // Captured before the request so the callbacks can tell whether Remove_list ran while
            // the request was pending.
            final int generation = listGeneration;
            String urlString = myApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug flag field is only added when the device check is "Y".
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                builder.addFormDataPart("AT_app_debug", (myApplication.AT_DEBUG_MODE) ? "Y" : "N");
            }
            builder.addFormDataPart("device_id", myApplication.DEVICE_ID);
            builder.addFormDataPart("app_type", myApplication.app_type);
            builder.addFormDataPart("os_type", "aos");

            switch (act_type) {
                case get_const_ex_list:
                    urlString = myApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";

                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("act_type", act_type.name());
                    builder.addFormDataPart("place_cate_1st", dataFilterSigongContent.place_cate_1st);
                    builder.addFormDataPart("place_cate_2nd", dataFilterSigongContent.place_cate_2nd);
                    builder.addFormDataPart("const_size_type", dataFilterSigongContent.const_size_type);
                    builder.addFormDataPart("const_size_s", dataFilterSigongContent.const_size_s);
                    builder.addFormDataPart("const_size_e", dataFilterSigongContent.const_size_e);
                    builder.addFormDataPart("const_price_s", dataFilterSigongContent.const_price_s);
                    builder.addFormDataPart("const_price_e", dataFilterSigongContent.const_price_e);
                    builder.addFormDataPart("f_sido", dataFilterSigongContent.f_sido);
                    builder.addFormDataPart("const_ex_type", const_ex_type);
                    builder.addFormDataPart("sort", sort);
                    // Now_ListIndex is read at send time, so callers raise it before calling for a
                    // next page.
                    builder.addFormDataPart("page", String.valueOf(Now_ListIndex));
                    builder.addFormDataPart("customer_uid", sel_customer_uid);

                    RequestBody requestBodyPost = builder.build();

                    final Request request = new Request.Builder().url(urlString).post(requestBodyPost).build();
                    myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

                    // A new client is built per request with no response cache and two-minute read
                    // and write timeouts.
                    OkHttpClient.Builder builderHttp = new OkHttpClient.Builder();
                    builderHttp.cache(null);
                    builderHttp.readTimeout(2, TimeUnit.MINUTES);
                    builderHttp.writeTimeout(2, TimeUnit.MINUTES);

                    OkHttpClient client = builderHttp.build();
                    // enqueue returns at once; both callbacks run off the main thread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failure is logged and a pending next-page request is released.
                            // The dialog is left as it is.
                            myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    releasePaging(generation);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the OkHttp thread; HttpResult then moves the
                            // parsing to the main looper.
                            String result = response.body().string();
                            HttpResult(result, generation);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            // A failure while building or sending the request is logged and the progress dialog is
            // closed.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Undoes the page increment of a next-page request that produced no rows.
     */
    private void releasePaging(int generation) {
        // Does nothing for a stale generation or when no next-page request is pending; after a
        // first-page failure, for example, Now_ListIndex stays 1.
        if (generation == listGeneration && UPDATING) {
            UPDATING = false;
            // Example: a failed request for page 3 moves Now_ListIndex back to 2, so the next
            // bottom scroll retries page 3.
            Now_ListIndex--;
        }
    }

    /**
     * Parses a list response on the main looper, after a 100 ms delay, because it touches views.
     * It switches on the activity's act_type field, not on a parameter. The call must report
     * result "OK", or err_msg is shown as a toast. Rows come from the "A_pos" array and are
     * appended to listItem. Any parse failure, including a non-numeric total_page, drops to the
     * catch, which logs the error, releases a pending next-page request and closes the dialog.
     */
    public void HttpResult(final String result, final int generation) {
        myApplication.Log_message("http_result", result);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A response for a list that has since been reset is dropped before it can append
                // rows or touch the dialog.
                if (generation != listGeneration) return;
                try {
                    JSONObject root = new JSONObject(result);

                    switch (act_type) {
                        case get_const_ex_list:
                            if (root.getString("result").equals("OK")) {
                                // Each object in the array becomes one Data_const_ex, read key by
                                // key through chkJsonObj.
                                JSONArray A_const_ex = root.getJSONArray("A_pos");

                                if (A_const_ex.length() > 0) {
                                    for (int index = 0; index < A_const_ex.length(); index++) {
                                        JSONObject obj_const_ex = A_const_ex.getJSONObject(index);

                                        Data_const_ex data = new Data_const_ex();

                                        data.const_ex_uid = myApplication.chkJsonObj(obj_const_ex, "const_ex_uid");
                                        data.reg_date = myApplication.chkJsonObj(obj_const_ex, "reg_date");
                                        data.reg_time = myApplication.chkJsonObj(obj_const_ex, "reg_time");
                                        data.reg_mem_uid = myApplication.chkJsonObj(obj_const_ex, "reg_mem_uid");
                                        data.customer_uid = myApplication.chkJsonObj(obj_const_ex, "customer_uid");
                                        data.const_ex_type = myApplication.chkJsonObj(obj_const_ex, "const_ex_type");
                                        data.prj_uid = myApplication.chkJsonObj(obj_const_ex, "prj_uid");
                                        data.const_ex_name = myApplication.chkJsonObj(obj_const_ex, "const_ex_name");
                                        data.best_flag = myApplication.chkJsonObj(obj_const_ex, "best_flag");
                                        data.const_ex_view_flag = myApplication.chkJsonObj(obj_const_ex, "const_ex_view_flag");
                                        data.place_cate_1st = myApplication.chkJsonObj(obj_const_ex, "place_cate_1st");
                                        data.place_cate_2nd = myApplication.chkJsonObj(obj_const_ex, "place_cate_2nd");
                                        data.const_size_py = myApplication.chkJsonObj(obj_const_ex, "const_size_py");
                                        data.const_size_m2 = myApplication.chkJsonObj(obj_const_ex, "const_size_m2");
                                        data.const_sdate = myApplication.chkJsonObj(obj_const_ex, "const_sdate");
                                        data.const_edate = myApplication.chkJsonObj(obj_const_ex, "const_edate");
                                        data.const_price = myApplication.chkJsonObj(obj_const_ex, "const_price");
                                        data.const_price_py = myApplication.chkJsonObj(obj_const_ex, "const_price_py");
                                        data.zonecode = myApplication.chkJsonObj(obj_const_ex, "zonecode");
                                        data.postcode = myApplication.chkJsonObj(obj_const_ex, "postcode");
                                        data.addr1 = myApplication.chkJsonObj(obj_const_ex, "addr1");
                                        data.addr2 = myApplication.chkJsonObj(obj_const_ex, "addr2");
                                        data.jibun_addr = myApplication.chkJsonObj(obj_const_ex, "jibun_addr");
                                        data.lat = myApplication.chkJsonObj(obj_const_ex, "lat");
                                        data.lng = myApplication.chkJsonObj(obj_const_ex, "lng");
                                        data.const_star_point = myApplication.chkJsonObj(obj_const_ex, "const_star_point");
                                        data.client_point = myApplication.chkJsonObj(obj_const_ex, "client_point");
                                        data.comca_point = myApplication.chkJsonObj(obj_const_ex, "comca_point");
                                        data.sch_point = myApplication.chkJsonObj(obj_const_ex, "sch_point");
                                        data.pro_point = myApplication.chkJsonObj(obj_const_ex, "pro_point");
                                        data.const_review = myApplication.chkJsonObj(obj_const_ex, "const_review");
                                        data.client_star_point = myApplication.chkJsonObj(obj_const_ex, "client_star_point");
                                        data.client_review = myApplication.chkJsonObj(obj_const_ex, "client_review");
                                        data.view_cnt = myApplication.chkJsonObj(obj_const_ex, "view_cnt");
                                        data.mod_date = myApplication.chkJsonObj(obj_const_ex, "mod_date");
                                        data.mod_time = myApplication.chkJsonObj(obj_const_ex, "mod_time");
                                        data.mod_mem_uid = myApplication.chkJsonObj(obj_const_ex, "mod_mem_uid");
                                        data.customer_name = myApplication.chkJsonObj(obj_const_ex, "customer_name");
                                        data.place_cate_1st_name = myApplication.chkJsonObj(obj_const_ex, "place_cate_1st_name");
                                        data.place_cate_2nd_name = myApplication.chkJsonObj(obj_const_ex, "place_cate_2nd_name");
                                        data.const_ex_name_short = myApplication.chkJsonObj(obj_const_ex, "const_ex_name_short");
                                        data.main_img = myApplication.chkJsonObj(obj_const_ex, "main_img");
                                        data.const_days = myApplication.chkJsonObj(obj_const_ex, "const_days");
                                        data.overlap_cnt = myApplication.chkJsonObj(obj_const_ex, "overlap_cnt");
                                        data.overlap_uid = myApplication.chkJsonObj(obj_const_ex, "overlap_uid");
                                        data.const_price_10000 = myApplication.chkJsonObj(obj_const_ex, "const_price_10000");
                                        data.const_price_unit_text = myApplication.chkJsonObj(obj_const_ex, "const_price_unit_text");
                                        data.const_price_py_10000 = myApplication.chkJsonObj(obj_const_ex, "const_price_py_10000");
                                        data.const_price_py_unit_text = myApplication.chkJsonObj(obj_const_ex, "const_price_py_unit_text");
                                        data.const_size_title = myApplication.chkJsonObj(obj_const_ex, "const_size_title");
                                        data.place_cate_1st_icon = myApplication.chkJsonObj(obj_const_ex, "place_cate_1st_icon", "");
                                        data.str_addr = myApplication.chkJsonObj(obj_const_ex, "str_addr", "");

                                        listItem.add(data);
                                    }

                                    // On page 1 the adapter does not exist yet or holds a stale
                                    // list, so Make_item builds one before the refresh; later
                                    // pages only notify the existing adapter.
                                    if (Now_ListIndex == 1) {
                                        Make_item();
                                        Refresh();
                                    } else {
                                        Refresh();
                                    }

                                    // Updates the page limit the scroll listener checks; a later
                                    // page can change it if the server's total changes.
                                    Last_ListIndex = Integer.parseInt(root.getString("total_page"));
                                    // The total count from the server is shown formatted by
                                    // comStr.
                                    tot_item_cnt.setText(myApplication.comStr(root.getString("total_cnt")));

                                    // UPDATING is cleared here after a non-empty OK page, and by
                                    // releasePaging after an empty array, a non-OK result, an
                                    // exception or a network failure.
                                    UPDATING = false;
                                } else {
                                    // An OK reply with no rows shows a count of 0 and rolls back
                                    // any pending next-page increment.
                                    releasePaging(generation);
                                    tot_item_cnt.setText("0");
                                }
                            } else {
                                // A non-OK reply rolls back paging before the server's err_msg is
                                // shown.
                                releasePaging(generation);
                                myApplication.MakeToast(SiGongSampleList.this, root.getString("err_msg")).show();
                            }
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    releasePaging(generation);

                    if(customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                }

                // Runs after every non-stale response, whether it parsed or not, so the dialog
                // does not stay open.
                if(customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
            }
        }, 100L);
    }

    public void UI_UPDATE() {

    }

    /**
     * Renders Data_const_ex rows from the activity's shared list; item clicks open either a
     * summary or a detail screen depending on login status.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private final int resource;
        private Context context;
        /**
         * Holds the same ArrayList as listItem, as passed in by Make_item.
         */
        private ArrayList<Data_const_ex> items;

        RequestOptions options;
        RequestOptions options2;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_const_ex> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;

            // Main images are center-cropped and given 10-pixel rounded corners, with Glide
            // choosing the disk cache strategy.
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop(), new RoundedCorners(10));

            options2 = new RequestOptions();
            options2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        @NonNull @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout params from the item root are dropped; the next
            // line sets full width and wrap-content height explicitly.
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomAdapter.ViewHolder holder, int position) {
            final Data_const_ex data = items.get(position);
            // Records the most recently bound position.
            POS = position;

            // An empty image URL loads the bundled placeholder drawable instead, through the same
            // options and crossfade.
            if (!data.main_img.equals("")) {
                Glide.with(context).load(data.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.main_img_val);
            } else {
                Glide.with(context).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.main_img_val);
            }

            // Visibility is set in both branches because holders are recycled and could keep a
            // badge from an earlier row.
            if (data.best_flag.equals("Y")) {
                holder.best_flag_val.setVisibility(View.VISIBLE);
            } else {
                holder.best_flag_val.setVisibility(View.GONE);
            }

            holder.item_const_cate1_icon.setVisibility(View.VISIBLE);
            // Two specific place_cate_1st codes get their own icons; every other code, including
            // empty, gets the third icon.
            if(data.place_cate_1st.equals("588")){
                holder.item_const_cate1_icon.setImageResource(R.drawable.icon_img01);
            }else if(data.place_cate_1st.equals("590")){
                holder.item_const_cate1_icon.setImageResource(R.drawable.icon_img02);
            }else {
                holder.item_const_cate1_icon.setImageResource(R.drawable.icon_img03);
            }

            holder.item_const_ex_name.setText(data.const_ex_name);
            holder.item_const_price.setText(myApplication.comStr(data.const_price_10000));
            holder.item_price_unit.setText(" " + data.const_price_unit_text);
            holder.item_const_price_py.setText(myApplication.comStr(data.const_price_py_10000));
            holder.item_price_py_unit.setText(" " + data.const_price_py_unit_text);
            holder.item_size_info.setText(data.const_size_title);
            holder.item_addr_info.setText(data.str_addr);
            holder.item_const_cate_info2.setText(data.place_cate_2nd_name);
            // The duration text joins const_days with a fixed suffix, so an empty const_days shows
            // only the suffix.
            holder.item_const_date_info.setText(data.const_days + "일 소요");

            // The listener captures this row's data, so a recycled holder gets a new listener on
            // every bind.
            holder.sigong_content_btn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Logged-out users (LOGIN_STATUS "N") get the summary screen with the uid
                    // only; anyone else gets the detail screen, which also receives const_ex_type.
                    if(MyApplication.LOGIN_STATUS.equals("N")){
                        Intent intent = new Intent(context, ConstExSummary.class);
                        intent.putExtra("link_uid", data.const_ex_uid);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, SigongDetail_v2.class);
                        intent.putExtra("link_uid", data.const_ex_uid);
                        intent.putExtra("const_ex_type", data.const_ex_type);
                        context.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Appends to the shared list, so the activity's listItem grows too.
         */
        public void addItem(Data_const_ex item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends the given rows rather than replacing the current ones, then redraws everything.
         */
        public void setItems(ArrayList<Data_const_ex> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Only consulted when stable ids are enabled, which Make_item turns off.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {
        }

        /**
         * Looks up all row views once per holder so binding only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout sigong_content_btn;
            ImageView best_flag_val, main_img_val, item_const_cate1_icon;
            TextView item_const_ex_name, item_const_price, item_const_price_py, item_size_info, item_addr_info,
                    item_const_cate_info2, item_const_date_info, item_price_unit, item_price_py_unit;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                sigong_content_btn = (LinearLayout) itemView.findViewById(R.id.sigong_content_btn);
                best_flag_val = (ImageView) itemView.findViewById(R.id.best_flag_val);
                main_img_val = (ImageView) itemView.findViewById(R.id.main_img_val);
                item_const_ex_name = (TextView) itemView.findViewById(R.id.item_const_ex_name);
                item_const_price = (TextView) itemView.findViewById(R.id.item_const_price);
                item_const_price_py = (TextView) itemView.findViewById(R.id.item_const_price_py );
                item_size_info = (TextView) itemView.findViewById(R.id.item_size_info);
                item_addr_info = (TextView) itemView.findViewById(R.id.item_addr_info);
                item_const_cate1_icon = (ImageView) itemView.findViewById(R.id.item_const_cate1_icon);
                item_const_cate_info2 = (TextView) itemView.findViewById(R.id.item_const_cate_info2);
                item_const_date_info = (TextView) itemView.findViewById(R.id.item_const_date_info);
                item_price_unit = (TextView) itemView.findViewById(R.id.item_price_unit);
                item_price_py_unit = (TextView) itemView.findViewById(R.id.item_price_py_unit);
            }
        }
    }
}
