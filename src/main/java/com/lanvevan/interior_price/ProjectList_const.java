/*
 * Shows a paged list of projects fetched from the server, filtered by a status that the user picks
 * from up to five filter buttons, with action buttons on each row. onCreate sends a status
 * request. HttpResult fills the filter buttons from that reply, picks the default status and
 * requests page 1 of projects. The scroll listener requests later pages when the list reaches its
 * bottom. Replies arrive on an OkHttp thread and are posted to the main thread, where reqSerial
 * discards any reply whose request has since been overtaken. Now_ListIndex, Last_ListIndex and
 * UPDATING are the paging state shared by the scroll listener, the filter handler, Remove_list and
 * both reply paths.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_prj;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectList_const extends Activity {
    /**
     * Selects which form ProtocolSend builds and which branch HttpResult parses; name() of the
     * value is sent as the act_type form field.
     */
    public enum ACT_TYPE {
        get_prj_list_status,
        get_prj_list
    }

    /**
     * Request type last sent. HttpResult reads it on entry to choose how to parse the reply, so it
     * must be set before ProtocolSend is called.
     */
    public ACT_TYPE act_type;
    CustomProgressDialog customProgressDialog;
    LinearLayoutManager manager;

    public RecyclerView list;
    public ArrayList<Data_prj> listItem = new ArrayList<>();

    public int POS;
    /**
     * One-based page number sent as the page field of list requests. The scroll listener raises
     * it, a failed list request lowers it again, and Remove_list resets it to 1.
     */
    public int Now_ListIndex = 1;
    /**
     * Total page count from the last non-empty list reply's total_page. Paging stops once
     * Now_ListIndex reaches it: with total_page 3, pages 2 and 3 are fetched by scrolling and page
     * 4 is never requested.
     */
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;

    /**
     * True while a scroll-triggered page request is outstanding, so that repeated bottom-of-list
     * scroll events send one request instead of several.
     */
    public boolean UPDATING = false;

    /**
     * Number of the latest request sent by ProtocolSend. Replies to older requests are dropped.
     */
    private int reqSerial = 0;

    public CustomAdapter customAdapter;

    /**
     * Set to this activity in onCreate. The failure and reply handlers pass it to MakeToast.
     */
    public static Context mContext;

    /**
     * Status key sent as the status field of list requests. It is set from the status whose
     * default_flag is Y or from the tapped filter button, and stays empty until one of those sets
     * it.
     */
    public String sel_status_val = "";

    /**
     * Statuses from the A_status reply, in the order the server sent them. Entry i drives filter
     * slot i in UI_UPDATE.
     */
    public ArrayList<Data_ind_cfg> statusData = new ArrayList<>();

    TextView title_name, sub_title;

    LinearLayout filter_btn_panel;
    /**
     * Five fixed filter slots. A status reaches the screen only through one of these indices, and
     * the slot's content description carries its key.
     */
    LinearLayout[] filter_btn = new LinearLayout[5];
    TextView[] filter_btn_name = new TextView[5];
    TextView[] filter_btn_val = new TextView[5];

    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tender_list_const);

        myApplication = (MyApplication) this.getApplication();

        // Stored statically so the network callbacks can reach this activity for toasts.
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background means only the dialog's own layout is drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = findViewById(R.id.listview);
        title_name = findViewById(R.id.title_name);
        sub_title = findViewById(R.id.sub_title);
        filter_btn_panel = findViewById(R.id.filter_btn_panel);

        filter_btn[0] = findViewById(R.id.filter_btn1);
        filter_btn[1] = findViewById(R.id.filter_btn2);
        filter_btn[2] = findViewById(R.id.filter_btn3);
        filter_btn[3] = findViewById(R.id.filter_btn4);
        filter_btn[4] = findViewById(R.id.filter_btn5);
        filter_btn_name[0] = findViewById(R.id.filter_btn1_name);
        filter_btn_name[1] = findViewById(R.id.filter_btn2_name);
        filter_btn_name[2] = findViewById(R.id.filter_btn3_name);
        filter_btn_name[3] = findViewById(R.id.filter_btn4_name);
        filter_btn_name[4] = findViewById(R.id.filter_btn5_name);
        filter_btn_val[0] = findViewById(R.id.filter_btn1_val);
        filter_btn_val[1] = findViewById(R.id.filter_btn2_val);
        filter_btn_val[2] = findViewById(R.id.filter_btn3_val);
        filter_btn_val[3] = findViewById(R.id.filter_btn4_val);
        filter_btn_val[4] = findViewById(R.id.filter_btn5_val);

        // statusData is still empty at this point, so this call only sets the title and hides the
        // filter panel until the statuses arrive.
        UI_UPDATE();
        CLICK_EVENT();

        // The project list is requested only after the status reply, so that the default status
        // can be sent with the first page.
        act_type = ACT_TYPE.get_prj_list_status;
        ProtocolSend(act_type);
    }

    /**
     * Appends five new Data_prj rows and builds the adapter around them. Make_item returns early
     * on an empty list, and these rows make it non-empty.
     */
    public void addPlaceholderRows() {
        for(int i = 0; i < 5; i++) {
            listItem.add(new Data_prj());
        }
        Make_item();
    }

    /**
     * Shows one filter button per status, labelled with its name and count and keyed by its
     * content description. The default status gets the bak background and every other status gets
     * white.
     */
    public void UI_UPDATE() {
        title_name.setText("프로젝트 현황");
        if(statusData.size() > 0) {
            filter_btn_panel.setVisibility(View.VISIBLE);
            for(int i = 0; i < statusData.size(); i++) {

                // Slots are filled only while the status count fits the five-slot arrays, which
                // keeps i inside their bounds.
                if(statusData.size() <= filter_btn.length) {
                    filter_btn[i].setVisibility(View.VISIBLE);
                    filter_btn[i].setContentDescription(statusData.get(i).key);
                    filter_btn_name[i].setText(statusData.get(i).name);
                    filter_btn_val[i].setText(myApplication.comStr(statusData.get(i).count));

                    // default_flag defaults to N when it is parsed, so this equals call has a
                    // value to test.
                    if(statusData.get(i).default_flag.equals("Y")) {
                        filter_btn[i].setBackgroundColor(getResources().getColor(R.color.bak));
                    }
                    else {
                        filter_btn[i].setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            }
        }
        else {
            filter_btn_panel.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the back arrow to finish(). It runs from onCreate and again after the status reply,
     * and each call replaces the earlier listener.
     */
    public void CLICK_EVENT() {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Handles a tap on a filter button. It turns all five slots white, highlights the tapped one,
     * takes that slot's content description as the status key and reloads the list from page 1.
     */
    public void tenderListConstFilter(View view) {
        for(int i = 0; i < filter_btn.length; i++) {
            filter_btn[i].setBackgroundColor(getResources().getColor(R.color.white));
        }

        sel_status_val = filter_btn[1].getContentDescription().toString();

        // The tapped view's id picks which slot supplies the key and which slot is highlighted.
        switch(view.getId()) {
            case R.id.filter_btn1: {
                sel_status_val = filter_btn[0].getContentDescription().toString();
                filter_btn[0].setBackgroundColor(getResources().getColor(R.color.bak));
            }
            break;

            case R.id.filter_btn2: {
                sel_status_val = filter_btn[1].getContentDescription().toString();
                filter_btn[1].setBackgroundColor(getResources().getColor(R.color.bak));
            }
            break;

            case R.id.filter_btn3: {
                sel_status_val = filter_btn[2].getContentDescription().toString();
                filter_btn[2].setBackgroundColor(getResources().getColor(R.color.bak));
            }
            break;

            case R.id.filter_btn4: {
                sel_status_val = filter_btn[3].getContentDescription().toString();
                filter_btn[3].setBackgroundColor(getResources().getColor(R.color.bak));
            }
            break;

            case R.id.filter_btn5: {
                sel_status_val = filter_btn[4].getContentDescription().toString();
                filter_btn[4].setBackgroundColor(getResources().getColor(R.color.bak));
            }
            break;
        }
        // Remove_list runs before the send so that the request carries page 1 and the reply fills
        // an empty list. ProtocolSend also raises reqSerial, so a page reply still in flight for
        // the old filter is dropped.
        Remove_list();
        act_type = ACT_TYPE.get_prj_list;
        ProtocolSend(act_type);
    }

    /**
     * Empties the shared list and notifies the adapter at once, so the old filter's rows disappear
     * before the new reply arrives.
     */
    public void Remove_list() {
        // Resets paging to page 1, and Last_ListIndex = 1 blocks scroll paging until a new
        // total_page arrives. A page request overtaken by the reset no longer blocks paging.
        listItem.clear();
        UPDATING = false;
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        // The adapter exists only after a first non-empty page, so a reset before that point has
        // nothing to notify.
        if(customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted to the RecyclerView so that the notification runs on the main thread after any
     * pending layout. Any exception thrown by the adapter call is swallowed.
     */
    public void Refresh() {
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(listItem.size() > 0) {
                        // The whole list is announced as changed, so every appended row is
                        // picked up whatever the scroll position.
                        customAdapter.notifyDataSetChanged();
                    }
                    else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                }
                catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds a new adapter around listItem and installs it with a fresh layout manager and scroll
     * listener. HttpResult calls it for each page 1, so every filter change gets a new adapter. An
     * empty list returns early and leaves any earlier adapter in place.
     */
    public void Make_item() {
        if(listItem != null && listItem.size() <= 0) {
            return;
        }

        // The adapter holds the same ArrayList as the activity, so rows later appended to listItem
        // appear after a notify without being handed over again.
        customAdapter = new CustomAdapter(this, R.layout.item_bdng_info_tab2_v2, listItem);
        // With stable ids off, the RecyclerView does not use getItemId to match rows across
        // changes.
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);

        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
        // Runs on each scroll state change; canScrollVertically(1) is false once the list cannot
        // move further down. For example, after page 1 with total_page 3, reaching the bottom
        // sends page 2 with UPDATING true. That reply appends rows and clears UPDATING. At page 3
        // the test 3 + 1 <= 3 fails.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // load the next page once the list is scrolled to the bottom
                if((!list.canScrollVertically(1)) && (Now_ListIndex + 1 <= Last_ListIndex) && (UPDATING == false)) {
                     // Set before the send, so further state changes during the request fail the
                     // test.
                     UPDATING = true;
                     Now_ListIndex = Now_ListIndex + 1;
                     act_type = ACT_TYPE.get_prj_list;
                     ProtocolSend(act_type);
                }
            }
        });

    }

    /**
     * Binds each Data_prj row to the item layout and starts the matching screen from each row
     * button. It reads and appends to the same list the activity fills.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private Context context;
        private ArrayList<Data_prj> items;
        private final int resource;

        RequestOptions options;
        RequestOptions options2;

        /**
         * options center-crops the category icons and rounds their corners by 10 pixels. options2
         * sets only the disk cache strategy.
         */
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_prj> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transforms(new CenterCrop(), new RoundedCorners(10));
            options2 = new RequestOptions();
            options2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        @NonNull
        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null root drops the layout's own root params, so explicit ones give
            // the row full width and wrap-content height.
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CustomAdapter.ViewHolder(view);
        }

        /**
         * Reads the row from listItem, which is the list passed in as items, and sets every view
         * from it. It then reattaches click listeners that capture this row, so a recycled holder
         * acts on the row it now shows.
         */
        @Override
        public void onBindViewHolder(@NonNull CustomAdapter.ViewHolder holder, int position) {

            Data_prj data = listItem.get(position);

            // POS records the most recently bound position. It follows scrolling rather than the
            // list length.
            POS = position;

            // Only the status "done" shows the done panel. Any other value, including empty, shows
            // the in-progress panel. Names are written to both panels below, so the visible one is
            // always filled.
            if(data.prj_status.equals("done")) {
                holder.item_doing_info_panel.setVisibility(View.GONE);
                holder.item_done_info_panel.setVisibility(View.VISIBLE);
            }
            else {
                holder.item_doing_info_panel.setVisibility(View.VISIBLE);
                holder.item_done_info_panel.setVisibility(View.GONE);
            }

            holder.item_tender_name.setText(data.tender_name);
            // Example: a contract_place of "A" gives the contract date followed by " / A"; an
            // empty place leaves the date alone.
            String use_contract_place = "";
            if(!data.contract_place.equals("")) {
                use_contract_place = " / " + data.contract_place;
            }
            holder.item_reg_date_contract_place.setText(data.contract_date + use_contract_place);

            // Each action button is visible only when its flag is exactly "Y"; any other value
            // hides it.
            holder.item_order_list_view_btn.setVisibility(data.order_list_btn.equals("Y") ? View.VISIBLE : View.GONE);
            holder.item_esti_view_btn.setVisibility(data.esti_view_btn.equals("Y") ? View.VISIBLE : View.GONE);
            holder.item_contract_view_btn.setVisibility(data.contract_view_btn.equals("Y") ? View.VISIBLE : View.GONE);
            holder.item_sch_view_btn.setVisibility(data.sch_view_btn.equals("Y") ? View.VISIBLE : View.GONE);
            holder.item_review_btn.setVisibility(data.review_btn.equals("Y") ? View.VISIBLE : View.GONE);
            holder.item_as_btn.setVisibility(data.as_btn.equals("Y") ? View.VISIBLE : View.GONE);
            // The two address parts are joined with a single space, even when addr2 is empty.
            holder.item_addr_info.setText(data.addr1 + " " + data.addr2);

            holder.item_status_dt.setText(data.status_dt);
            // An empty color leaves the current text color unchanged. A non-empty one goes through
            // Color.parseColor, which accepts forms such as #RRGGBB.
            if(!data.status_dt_color.equals("")) {
                holder.item_status_dt.setTextColor(ColorStateList.valueOf(Color.parseColor(data.status_dt_color)));
            }

            // Only these three category codes set an icon. Any other code clears
            // item_place_cate_icon.
            if(data.place_cate_1st.equals("588")) {
                Glide.with(context)
                        .load(R.drawable.icon_img01)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_place_cate_icon);
            }
            else if(data.place_cate_1st.equals("590")) {
                Glide.with(context)
                        .load(R.drawable.icon_img02)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_place_cate_icon);
            }
            else if(data.place_cate_1st.equals("591")) {
                Glide.with(context)
                        .load(R.drawable.icon_img03)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_place_cate_icon);
            }
            else {
                // Clearing cancels any pending load and empties the view, so a recycled holder
                // does not keep the previous row's icon.
                Glide.with(context).clear(holder.item_place_cate_icon);
            }

            // The two category names are joined with a hyphen; if either is empty, the hyphen
            // still appears.
            holder.item_place_cate_info.setText(data.place_cate_1st_name + "-" + data.place_cate_2nd_name);
            holder.item_size_info.setText(data.str_const_size);

            holder.item_doing_customer_name.setText(data.customer_name);
            holder.item_done_customer_name.setText(data.customer_name);

            // The won suffix is appended after the server's amount passes through comStr.
            holder.item_total_esti_price.setText(myApplication.comStr(data.total_esti_price) + "원");

            holder.item_doing_mgr_name.setText(data.mgr_name);
            holder.item_done_mgr_name.setText(data.mgr_name);

            holder.item_doing_ceo_name.setText(data.ceo_name);
            holder.item_done_ceo_name.setText(data.ceo_name);

            holder.item_tot_js_price.setText(myApplication.comStr(data.design_js_price) + "원");
            // The day suffix is appended to repair_use_term as received.
            holder.item_repair_use_term.setText(data.repair_use_term + "일");

            // An empty status_color clears both the tint and the text, because parseColor would
            // throw on "".
            if(!data.status_color.equals("")) {
                holder.item_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.status_color)));
                holder.item_status.setText(data.status_name);
            }
            else {
                holder.item_status.setBackgroundTintList(null);
                holder.item_status.setText("");
            }

            // Opens the order log for this project, passing prj_uid as link_uid.
            holder.item_order_list_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Order_log_const.class);
                    intent.putExtra("link_uid", data.prj_uid);
                    startActivity(intent);
                }
            });

            // Opens the shared web view on the row's contract_view_url, with its own screen title.
            holder.item_contract_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PublicWebView.class);
                    intent.putExtra("url_val",         data.contract_view_url);
                    intent.putExtra("title_name_val", "계약서 보기");
                    context.startActivity(intent);
                }
            });

            // Opens the same web view on sch_view_url, so only the URL and title differ from the
            // contract button.
            holder.item_sch_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PublicWebView.class);
                    intent.putExtra("url_val",          data.sch_view_url);
                    intent.putExtra("title_name_val", "스케줄러 보기");
                    context.startActivity(intent);
                }
            });

            // The bill detail screen is keyed by the last estimate, so link_uid here is
            // last_esti_uid, not prj_uid.
            holder.item_esti_view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BillDetail.class);
                    intent.putExtra("link_uid",         data.last_esti_uid);
                    context.startActivity(intent);
                }
            });

            // Review and after-service screens both receive prj_uid as link_uid.
            holder.item_review_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReviewIns.class);
                    intent.putExtra("link_uid",         data.prj_uid);
                    context.startActivity(intent);
                }
            });

            holder.item_as_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,AsReqList.class);
                    intent.putExtra("link_uid", data.prj_uid);
                    context.startActivity(intent);
                }
            });

            // The detail screen is keyed by tender_uid and receives nav_type "my".
            holder.item_bdng_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Bdng_Detail_v2.class);
                    intent.putExtra("link_uid", data.tender_uid);
                    intent.putExtra("nav_type", "my");
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Appends one row to the shared list and redraws the whole list.
         */
        public void addItem(Data_prj item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends the given rows to the existing list instead of replacing it, then redraws
         * everything.
         */
        public void setItems(ArrayList<Data_prj> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the row's hashCode. Make_item turns stable ids off, so the RecyclerView
            // does not rely on it.
            return items.get(position).hashCode();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_doing_info_panel, item_done_info_panel;
            LinearLayout item_order_list_view_btn, item_sch_view_btn, item_contract_view_btn, item_esti_view_btn, item_review_btn, item_as_btn, item_bdng_detail_btn;
            TextView item_tender_name, item_doing_customer_name, item_reg_date_contract_place, item_addr_info, item_place_cate_info, item_size_info;
            TextView item_total_esti_price, item_doing_mgr_name, item_doing_ceo_name, item_prj_status_date, item_repair_use_term, item_tot_js_price;
            TextView item_done_customer_name, item_done_mgr_name, item_done_ceo_name;
            TextView item_status_dt;
            ImageView item_place_cate_icon;
            TextView item_status;
            /**
             * Looks up the row views once when the holder is created, so binding only sets values.
             */
            public ViewHolder(@NonNull View v) {
                super(v);

                item_doing_info_panel = v.findViewById(R.id.item_doing_info_panel);
                item_done_info_panel = v.findViewById(R.id.item_done_info_panel);
                item_order_list_view_btn = v.findViewById(R.id.item_order_list_view_btn);
                item_bdng_detail_btn     = v.findViewById(R.id.item_bdng_detail_btn);
                item_contract_view_btn = v.findViewById(R.id.item_contract_view_btn);
                item_sch_view_btn        = v.findViewById(R.id.item_sch_view_btn);
                item_esti_view_btn       = v.findViewById(R.id.item_esti_view_btn);
                item_review_btn          = v.findViewById(R.id.item_review_btn);
                item_as_btn              = v.findViewById(R.id.item_as_btn);
                item_tender_name         = v.findViewById(R.id.item_tender_name);
                item_reg_date_contract_place = v.findViewById(R.id.item_reg_date_contract_place);
                item_addr_info = v.findViewById(R.id.item_addr_info);
                item_place_cate_icon     = v.findViewById(R.id.item_place_cate_icon);
                item_place_cate_info = v.findViewById(R.id.item_place_cate_info);
                item_size_info           = v.findViewById(R.id.item_size_info);
                item_doing_customer_name = v.findViewById(R.id.item_doing_customer_name);
                item_total_esti_price    = v.findViewById(R.id.item_total_esti_price);
                item_doing_mgr_name      = v.findViewById(R.id.item_doing_mgr_name);
                item_doing_ceo_name      = v.findViewById(R.id.item_doing_ceo_name);
                item_prj_status_date     = v.findViewById(R.id.item_prj_status_date);
                item_repair_use_term     = v.findViewById(R.id.item_repair_use_term);
                item_tot_js_price        = v.findViewById(R.id.item_tot_js_price);
                item_done_customer_name = v.findViewById(R.id.item_done_customer_name);
                item_done_mgr_name = v.findViewById(R.id.item_done_mgr_name);
                item_done_ceo_name = v.findViewById(R.id.item_done_ceo_name);
                item_status              = v.findViewById(R.id.item_status);
                item_status_dt           = v.findViewById(R.id.item_status_dt);

            }
        }

        private void setFadeAnimation(View view) {
        }
    }

    /**
     * Builds a multipart form POST for the given type and sends it asynchronously on a new OkHttp
     * client. The reply body goes to HttpResult on the main thread only if no newer request was
     * sent in the meantime.
     */
    public void ProtocolSend(ACT_TYPE type) {
        try {
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";
            MultipartBody body;

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            // The debug field is added only when AT_DEVICE_CHK is "Y", and then carries Y or N
            // according to AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                multipartBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            // Every request carries the device id, the app type and os_type "aos".
            multipartBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (type) {
                // The status request sends an empty status field.
                case get_prj_list_status: {
                    body = multipartBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("status", "")
                            .build();
                }
                break;

                // A list request sends the current filter key and page number; for example, the
                // second page loaded by scrolling under a filter is sent with page 2.
                case get_prj_list: {
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_const.php";
                    body = multipartBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("status", sel_status_val)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .build();
                }
                break;

                // Both enum values have their own case, so this branch would build only the common
                // fields.
                default:
                    body = multipartBuilder.build();
                    break;
            }

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each call, with no response cache and two-minute read and
            // write timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();
            // Taken before enqueue, so any send made while this call is in flight raises reqSerial
            // and marks this reply as stale.
            final int serial = ++reqSerial;
            // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
            // each one posts its UI work to the main looper.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // Failures are logged, then on the main thread a pending page is rolled back
                    // so paging can retry, and the user is told.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A failure of an overtaken request changes no paging state and shows
                            // no toast.
                            if (serial != reqSerial) {
                                return;
                            }
                            UPDATING = false;
                            // Example: a failed request for page 2 sets Now_ListIndex back to 1,
                            // so the next bottom scroll asks for page 2 again. A failed status
                            // request leaves the page number alone.
                            if (type == ACT_TYPE.get_prj_list && Now_ListIndex > 1) {
                                Now_ListIndex = Now_ListIndex - 1;
                            }
                            myApplication.MakeToast(ProjectList_const.mContext, "잠시후 시도해주세요.").show();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // string() reads and closes the body, which is blocking I/O, so it runs on the
                    // OkHttp thread before the result is handed to the main thread.
                    String result = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply to a request overtaken by a newer one is dropped.
                            if (serial == reqSerial) {
                                HttpResult(result);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the request throws; no callback will run for this
            // send.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses a reply on the main thread after a 100 ms delay. The branch comes from act_type, and
     * the work is dropped if another request was sent in the meantime.
     */
    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);

        final Handler handler = new Handler(Looper.getMainLooper());
        // Captured now, so that a request sent during the delay changes neither the branch taken
        // nor the staleness test.
        final ACT_TYPE type = act_type;
        final int serial = reqSerial;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (serial != reqSerial) {
                    return;
                }
                String result_val = "";
                String result_msg = "";
                try {
                    JSONObject json = new JSONObject(result);
                    // The branch is chosen by act_type as it was when HttpResult was entered. A
                    // reply overtaken by a newer request is dropped before parsing.
                    switch (type) {
                        case get_prj_list_status: {
                            // A missing result key throws into the catch below, which only logs
                            // it.
                            result_val = json.getString("result");

                            if (result_val.equals("OK")) {
                                JSONArray array = null;
                                array = json.getJSONArray("A_status");

                                // Statuses are appended without clearing statusData. This request
                                // is sent from onCreate only.
                                if(array.length() > 0) {
                                    for(int i = 0; i < array.length(); i++) {
                                        JSONObject sub_json = array.getJSONObject(i);
                                        Data_ind_cfg data_inf = new Data_ind_cfg();
                                        data_inf.name         = sub_json.optString("name");
                                        data_inf.key          = sub_json.optString("key");
                                        data_inf.count        = sub_json.optString("count");
                                        // default_flag falls back to N so that the equals checks
                                        // here and in UI_UPDATE get a value; the other fields fall
                                        // back to optString's empty string.
                                        data_inf.default_flag = sub_json.optString("default_flag", "N");
                                        statusData.add(data_inf);
                                    }
                                }

                                // The first status flagged Y becomes the list filter. If none is
                                // flagged, sel_status_val keeps its current value, which is empty
                                // on first load.
                                for(Data_ind_cfg data : statusData) {
                                    if(data.default_flag.equals("Y")) {
                                        sel_status_val = data.key;
                                        break;
                                    }
                                }

                                // Filters are drawn before the first page is requested, and that
                                // request carries the key chosen above.
                                UI_UPDATE();
                                CLICK_EVENT();
                                act_type = ACT_TYPE.get_prj_list;
                                ProtocolSend(act_type);
                            } else {
                                result_msg = json.optString("msg", "잠시후 시도해주세요.");
                                myApplication.MakeToast(ProjectList_const.mContext, result_msg).show();
                                return;
                            }
                        }
                        break;

                        case get_prj_list: {
                            result_val = json.getString("result");

                            if (result_val.equals("OK")) {
                                JSONArray array = null;
                                array = json.getJSONArray("A_prj_info");

                                // An empty A_prj_info array leaves the list, the adapter and every
                                // paging field as they were.
                                if(array.length() > 0) {
                                    for(int i = 0; i < array.length(); i++) {
                                        JSONObject sub_json = array.getJSONObject(i);
                                        Data_prj data_inf = new Data_prj();

                                        // Every field falls back to an empty string, so
                                        // onBindViewHolder can call equals on them without a null
                                        // check.
                                        data_inf.prj_uid = sub_json.optString("prj_uid", "");

                                        data_inf.reg_date = sub_json.optString("reg_date", "");
                                        data_inf.reg_time = sub_json.optString("reg_time", "");
                                        data_inf.reg_mem_uid = sub_json.optString("reg_mem_uid", "");

                                        data_inf.client_uid = sub_json.optString("client_uid", "");
                                        data_inf.customer_uid = sub_json.optString("customer_uid", "");
                                        data_inf.mgr_mem_uid = sub_json.optString("mgr_mem_uid", "");

                                        data_inf.tender_uid = sub_json.optString("tender_uid", "");
                                        data_inf.tender_submit_uid = sub_json.optString("tender_submit_uid", "");
                                        data_inf.detail_esti_uid = sub_json.optString("detail_esti_uid", "");
                                        data_inf.contract_uid = sub_json.optString("contract_uid", "");
                                        data_inf.prev_esti_uid = sub_json.optString("prev_esti_uid", "");
                                        data_inf.last_esti_uid = sub_json.optString("last_esti_uid", "");

                                        data_inf.prj_set_status = sub_json.optString("prj_set_status", "");
                                        data_inf.prj_set_status_date = sub_json.optString("prj_set_status_date", "");
                                        data_inf.prj_set_status_time = sub_json.optString("prj_set_status_time", "");
                                        data_inf.prj_set_status_mem_uid = sub_json.optString("prj_set_status_mem_uid", "");
                                        data_inf.prj_status = sub_json.optString("prj_status", "");
                                        data_inf.prj_status_date = sub_json.optString("prj_status_date", "");
                                        data_inf.prj_status_time = sub_json.optString("prj_status_time", "");
                                        data_inf.prj_status_mem_uid = sub_json.optString("prj_status_mem_uid", "");

                                        data_inf.repair_request_flag = sub_json.optString("repair_request_flag", "");
                                        data_inf.repair_request_memo = sub_json.optString("repair_request_memo", "");
                                        data_inf.repair_request_date = sub_json.optString("repair_request_date", "");
                                        data_inf.repair_request_time = sub_json.optString("repair_request_time", "");
                                        data_inf.repair_request_status = sub_json.optString("repair_request_status", "");
                                        data_inf.repair_request_done_date = sub_json.optString("repair_request_done_date", "");
                                        data_inf.repair_request_done_time = sub_json.optString("repair_request_done_time", "");

                                        data_inf.client_review_flag = sub_json.optString("client_review_flag", "");
                                        data_inf.star_design = sub_json.optString("star_design", "");
                                        data_inf.star_price = sub_json.optString("star_price", "");
                                        data_inf.star_qa = sub_json.optString("star_qa", "");
                                        data_inf.star_talk = sub_json.optString("star_talk", "");
                                        data_inf.star_sch = sub_json.optString("star_sch", "");
                                        data_inf.star_tot = sub_json.optString("star_tot", "");

                                        data_inf.client_memo = sub_json.optString("client_memo", "");
                                        data_inf.const_memo = sub_json.optString("const_memo", "");
                                        data_inf.mgr_memo = sub_json.optString("mgr_memo", "");

                                        data_inf.mod_date = sub_json.optString("mod_date", "");
                                        data_inf.mod_time = sub_json.optString("mod_time", "");
                                        data_inf.mod_mem_uid = sub_json.optString("mod_mem_uid", "");

                                        data_inf.tender_code = sub_json.optString("tender_code", "");
                                        data_inf.tender_name = sub_json.optString("tender_name", "");
                                        data_inf.addr1 = sub_json.optString("addr1", "");
                                        data_inf.addr2 = sub_json.optString("addr2", "");
                                        data_inf.sido_code = sub_json.optString("sido_code", "");
                                        data_inf.tot_const_size_py = sub_json.optString("tot_const_size_py", "");
                                        data_inf.tot_const_size_m2 = sub_json.optString("tot_const_size_m2", "");
                                        data_inf.wish_const_sdate = sub_json.optString("wish_const_sdate", "");
                                        data_inf.wish_const_edate = sub_json.optString("wish_const_edate", "");

                                        data_inf.submit_esti_uid = sub_json.optString("submit_esti_uid", "");
                                        data_inf.total_esti_price = sub_json.optString("total_esti_price", "");

                                        data_inf.mem_name = sub_json.optString("mem_name", "");
                                        data_inf.place_cate_1st_name = sub_json.optString("place_cate_1st_name", "");
                                        data_inf.place_cate_2nd_name = sub_json.optString("place_cate_2nd_name", "");
                                        data_inf.idx_num = sub_json.optString("idx_num", "");

                                        data_inf.status_dt = sub_json.optString("status_dt", "");
                                        data_inf.status_dt_color = sub_json.optString("status_dt_color", "");
                                        data_inf.status_name              = sub_json.optString("status_name", "");
                                        data_inf.status_color             = sub_json.optString("status_color", "");

                                        data_inf.contract_place = sub_json.optString("contract_place", "");
                                        data_inf.contract_date = sub_json.optString("contract_date", "");

                                        data_inf.order_list_btn = sub_json.optString("order_list_btn", "");
                                        data_inf.esti_view_btn = sub_json.optString("esti_view_btn", "");
                                        data_inf.contract_view_btn = sub_json.optString("contract_view_btn", "");
                                        data_inf.sch_view_btn = sub_json.optString("sch_view_btn", "");
                                        data_inf.review_btn = sub_json.optString("review_btn", "");
                                        data_inf.as_btn = sub_json.optString("as_btn", "");

                                        data_inf.place_cate_1st = sub_json.optString("place_cate_1st", "");
                                        data_inf.str_const_size = sub_json.optString("str_const_size", "");
                                        data_inf.customer_name = sub_json.optString("customer_name", "");
                                        data_inf.mgr_name = sub_json.optString("mgr_name", "");
                                        data_inf.ceo_name = sub_json.optString("ceo_name", "");

                                        data_inf.design_js_price = sub_json.optString("design_js_price", "");

                                        data_inf.repair_use_term = sub_json.optString("repair_use_term", "");

                                        data_inf.contract_view_url = sub_json.optString("contract_view_url", "");
                                        data_inf.sch_view_url = sub_json.optString("sch_view_url", "");

                                        // Rows are appended to the shared list; page 1 after a
                                        // filter change lands in the list that Remove_list
                                        // emptied.
                                        listItem.add(data_inf);
                                    }

                                    // The adapter does not exist before the first non-empty page,
                                    // so page 1 builds it. Later pages append to the list already
                                    // bound and only notify.
                                    if(Now_ListIndex == 1) {
                                        Make_item();
                                        Refresh();
                                    }
                                    else {
                                        Refresh();
                                    }

                                    // Set only after a non-empty page, so an empty page keeps the
                                    // earlier total.
                                    Last_ListIndex = Integer.parseInt(json.getString("total_page"));
                                    // UPDATING is cleared here and on a failed call. After a non-OK
                                    // result, an empty page or a parse exception it stays true,
                                    // and the scroll listener requests no further page.
                                    UPDATING = false;
                                }
                            } else {
                                // Server messages appear as a toast, with a fallback text when msg
                                // is absent; network failures show the same fallback text.
                                result_msg = json.optString("msg", "잠시후 시도해주세요.");
                                myApplication.MakeToast(ProjectList_const.mContext, result_msg).show();
                                return;
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or from the calls above end here; the paging flags
                    // keep whatever values they held when the exception was thrown.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing())
                        customProgressDialog.dismiss();
                }
                // Every path that reaches the end dismisses the dialog, including after a caught
                // exception; the early returns above skip this.
                if (customProgressDialog.isShowing())
                    customProgressDialog.dismiss();
            }
        }, 100);
    }
}
