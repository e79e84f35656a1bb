/*
 * Shows a paged list of one of three row kinds, chosen by the view_type extra, loaded through
 * multipart POST requests that carry the map bounds and zoom copied from MainActivity. onCreate
 * picks the filter and request kind and asks for page 1. The response text goes to HttpResult,
 * which parses rows on the main thread into listItem, builds the adapter for page 1 and refreshes
 * it for later pages. Reaching the bottom of the list raises Now_ListIndex and requests the next
 * page, with UPDATING blocking overlapping requests, and failed requests roll the page back
 * through releasePaging. CustomAdapter binds each row by its TYPE and opens a summary or detail
 * screen depending on the login status.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_filter_type1;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Data_more;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreList extends Activity {
    /**
     * Assigned the running instance in onCreate. Because the field is static, it keeps referring
     * to the most recently created instance until another onCreate replaces it.
     */
    public static Context mContext;
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    LinearLayoutManager manager;
    /**
     * Stays null until Make_item first runs, either for a page-1 response or from
     * addPlaceholderRows, and is replaced by a new adapter on each later Make_item call. That null
     * window is why Remove_list checks it and Refresh swallows exceptions.
     */
    public CustomAdapter customAdapter;
    public RecyclerView list;
    /**
     * The one backing list for all rows. HttpResult appends parsed rows to it, the adapter is
     * built around this same instance, and onBindViewHolder reads it directly. Changes happen on
     * the main thread because HttpResult parses inside a main-looper Runnable.
     */
    public ArrayList<Data_more> listItem = new ArrayList<>();
    /**
     * Now_ListIndex is the 1-based page last requested and is sent as the page field.
     * Last_ListIndex holds total_page from the latest response with rows and starts at 0, so the
     * scroll test 2 <= 0 blocks page 2 until page 1 has arrived. Example: total_page 3 lets pages
     * 2 and 3 be requested, after which 4 <= 3 fails. POS records the last bound position.
     */
    public int Now_ListIndex = 1, Last_ListIndex, POS;
    public boolean LastTalkVisibleFlag = false;
    /**
     * Guards against a second page request while one is in flight. The scroll listener sets it to
     * true, and it is cleared after a page with rows has been parsed or when a page request fails.
     */
    public boolean UPDATING = false;
    /**
     * Read from the intent once in onCreate. "sigong_content" and "sigong_customer" select those
     * kinds, and any other value selects the tender list. The same three-way test sets act_type in
     * onCreate and the scroll listener and sets the row TYPE in addPlaceholderRows, so all three
     * places must change together.
     */
    public String view_type = "";
    public String sel_overlap_uid = "";
    /**
     * Only the filter that matches view_type is read from the intent, and ProtocolSend reads only
     * the filter for the current act_type. dataFilterBdng starts as an empty filter, but the
     * tender branch of onCreate overwrites it with the extra, which is null when the extra is
     * absent.
     */
    public Data_filter_type1 dataFilterBdng = new Data_filter_type1();
    public Data_filter_type1 dataFilterCustomer;
    public Data_filter_type1 dataFilterSigongContent;

    /**
     * The constant names are sent verbatim as the act_type form field through name(), so renaming
     * a constant changes the request. Each constant also selects the endpoint script in
     * ProtocolSend and the parsing branch in HttpResult.
     */
    public enum ACT_TYPE {
        get_tender_list, get_const_ex_list, get_const_list
    }

    /**
     * HttpResult switches on this field, not on the argument ProtocolSend received, so the field
     * must be set before each ProtocolSend call. onCreate and the scroll listener both assign it
     * just before sending.
     */
    public ACT_TYPE act_type;

    //지도 4개 꼭지점 위치
    double top_x = 0, top_y = 0, bottom_x = 0, bottom_y = 0;
    /**
     * Starts at 5, but onCreate overwrites it with MainActivity's value, or with 0 when
     * MainActivity.mContext is null. It is sent as the zoom field in all three request kinds.
     */
    int nowZoomLevel = 5;

    /**
     * Each value is both a Data_more.TYPE tag and a RecyclerView view type. getItemViewType maps
     * any TYPE other than 1 or 2 to TYPE_BDNG_INFO, so rows that are neither content nor customer
     * rows bind as tender rows.
     */
    public static final int TYPE_SIGONG_CONTENT = 1; //시공사례
    public static final int TYPE_CUSTOMER = 2; //업체
    public static final int TYPE_BDNG_INFO = 3; //입찰정보

    /**
     * Order matters here. The map bounds and zoom are copied from MainActivity before the branch
     * below calls ProtocolSend, so the first request already carries them. Each of them falls back
     * to 0 when MainActivity.mContext is null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_list);
        myApplication = (MyApplication) getApplication();
        mContext = this;

        // The dialog's window background is made transparent. Within this class the dialog is only
        // ever dismissed: in ProtocolSend's catch block and at the end of HttpResult's Runnable,
        // both guarded there or harmless when it is not showing.
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The RecyclerView is looked up before any request is sent, because Make_item and Refresh
        // both use list once a response arrives.
        list = (RecyclerView) findViewById(R.id.listview);
        Intent intent = getIntent();
        view_type = intent.getStringExtra("view_type");
        Log.e("view_type", view_type);
        UI_UPDATE();
        CLICK_EVENT();
        // These are primitive copies taken once. Later changes in MainActivity do not reach this
        // screen, so every page request, including scroll-triggered ones, uses the same window and
        // zoom.
        top_x = MainActivity.mContext != null ? ((MainActivity) MainActivity.mContext).top_x : 0;
        top_y = MainActivity.mContext != null ? ((MainActivity) MainActivity.mContext).top_y : 0;
        bottom_x = MainActivity.mContext != null ? ((MainActivity) MainActivity.mContext).bottom_x : 0;
        bottom_y = MainActivity.mContext != null ? ((MainActivity) MainActivity.mContext).bottom_y : 0;
        nowZoomLevel = MainActivity.mContext != null ? ((MainActivity) MainActivity.mContext).nowZoomLevel : 0;

        // Each branch reads its filter extra, records act_type and requests page 1, since
        // Now_ListIndex starts at 1. For example, view_type "sigong_customer" reads
        // dataFilterCustomer and sends get_const_list to the customer script.
        if (view_type.equals("sigong_content")) {
            dataFilterSigongContent = (Data_filter_type1) intent.getSerializableExtra("dataFilterSigongContent");
            act_type = ACT_TYPE.get_const_ex_list;
            ProtocolSend(act_type);
        } else if (view_type.equals("sigong_customer")) {
            dataFilterCustomer = (Data_filter_type1) intent.getSerializableExtra("dataFilterCustomer");
            act_type = ACT_TYPE.get_const_list;
            ProtocolSend(act_type);
        } else {
            dataFilterBdng = (Data_filter_type1) intent.getSerializableExtra("dataFilterBdng");
            act_type = ACT_TYPE.get_tender_list;
            ProtocolSend(act_type);
        }

    }

    /**
     * Undoes the scroll listener's page advance after a page request that produced no rows, so the
     * same page can be requested again. Must run on the UI thread.
     */
    private void releasePaging() {
        // Only a scroll-triggered request has UPDATING set. A failed first page therefore leaves
        // Now_ListIndex at 1, while a failed page-3 request moves it back to 2 and reopens the
        // scroll listener.
        if (UPDATING) {
            Now_ListIndex = Now_ListIndex - 1;
            UPDATING = false;
        }
    }

    public void UI_UPDATE() {


    }

    /**
     * Appends three rows tagged with the current view kind and builds the adapter around them. All
     * three entries are the same Data_more instance, so they bind from identical fields. Make_item
     * then builds the list, because listItem is no longer empty.
     */
    public void addPlaceholderRows() {

        // TYPE is chosen with the same view_type test as onCreate, so these rows use the same
        // holder layout as the real rows of that kind.
        Data_more data_more = new Data_more();
        if (view_type.equals("sigong_content")) {
            data_more.TYPE = TYPE_SIGONG_CONTENT;
        } else if (view_type.equals("sigong_customer")) {
            data_more.TYPE =  TYPE_CUSTOMER;

        } else {
            data_more.TYPE = TYPE_BDNG_INFO;
        }
        for (int i = 0; i < 3; i++) {
            listItem.add(data_more);
        }
        Make_item();
    }

    /**
     * Wires only the back button, whose click calls finish() to end this screen. The list and any
     * request already enqueued are left as they are.
     */
    public void CLICK_EVENT() {
        //뒤로가기
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Resets paging to its start: rows are cleared, both page indices are set to 1 and POS to 0.
     * With Last_ListIndex at 1 the scroll test 2 <= 1 fails, so no further page is requested until
     * a response sets total_page again. UPDATING is left unchanged.
     */
    public void Remove_list() {
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        // Guards against calls made before any adapter has been built.
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The notification is posted to the list's message queue so it runs on the UI thread after the
     * current pass. With rows present it reports a full data change. With no rows it reports an
     * empty range. Any
     * exception, including a null customAdapter before the first page is built, is swallowed.
     */
    public void Refresh() {
        list.post(new Runnable() {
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

    /**
     * Builds a new adapter, layout manager and scroll listener on every call, replacing the
     * earlier ones. HttpResult calls it only when Now_ListIndex is 1, so later pages keep this
     * adapter and only notify it. It returns early while listItem is empty, which leaves any
     * earlier adapter in place.
     */
    public void Make_item() {
        if (listItem != null && listItem.size() <= 0) return;

        // The adapter holds listItem itself rather than a copy, so rows that HttpResult appends
        // later show up once Refresh notifies the adapter.
        customAdapter = new CustomAdapter(MoreList.this, listItem);
        // With stable ids off, RecyclerView does not use getItemId to match rows across
        // notifyDataSetChanged calls.
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        // setHasFixedSize(false) tells RecyclerView that the list's own size may change as its
        // content changes.
        list.setHasFixedSize(false);
        // A vertical LinearLayoutManager is used, which is the direction the scroll listener's
        // canScrollVertically check tests.
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);

        // setOnScrollListener holds a single listener, so rebuilding through Make_item replaces
        // the earlier listener instead of adding a second one.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 목록 끝에 닿으면 다음 페이지 요청
                if (!list.canScrollVertically(1)) {
                    // canScrollVertically(1) is false once the list cannot move further down. A
                    // page is requested only if it exists and no request is in flight. Example:
                    // Now 2 and Last 3 requests page 3, while Now 3 and Last 3 requests nothing.
                    if (Now_ListIndex + 1 <= Last_ListIndex) {
                        if (!UPDATING) {
                            // The flag and the page number are raised before ProtocolSend.
                            // Scroll-state changes during the request are then ignored, and the
                            // request body carries the new page number.
                            UPDATING = true;
                            Now_ListIndex = Now_ListIndex + 1;
                            // act_type is reassigned from view_type with the same rule as
                            // onCreate, because HttpResult reads this field when the response
                            // arrives.
                            if (view_type.equals("sigong_content")) {
                                act_type = ACT_TYPE.get_const_ex_list;
                            } else if (view_type.equals("sigong_customer")) {
                                act_type = ACT_TYPE.get_const_list;
                            } else {
                                act_type = ACT_TYPE.get_tender_list;
                            }

                            ProtocolSend(act_type);
                        }
                    }
                }
            }

        });

    }

    /**
     * Binds Data_more rows into one of three holder layouts by their TYPE and attaches click
     * handlers that pass the row's uid to the next screen. It counts and adds through its own
     * reference to the list it was given, while onBindViewHolder reads the outer listItem.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<Data_more> items;


        /**
         * Three Glide option sets, built once per adapter. options center-crops and rounds the
         * corners with radius 15 and margin 0, options2 center-crops and then circle-crops, and
         * options3 sets only the automatic disk-cache strategy.
         */
        RequestOptions options;
        RequestOptions options2;
        RequestOptions options3;


        /**
         * Holds the views of the content-row layout, looked up once per holder so that binding
         * does not search the view tree again.
         */
        public class ViewHolder_sigong_content extends RecyclerView.ViewHolder {
            LinearLayout sigong_content_btn;
            ImageView best_flag_val, main_img_val;
            TextView item_const_ex_name, item_const_price, item_const_price_py,
                    item_size_info, item_addr_info,
                    item_const_cate_info2, item_const_date_info, item_price_unit, item_price_py_unit;
            ImageView item_const_cate1_icon;

            public ViewHolder_sigong_content(View itemView) {
                super(itemView);
                sigong_content_btn = itemView.findViewById(R.id.sigong_content_btn);
                best_flag_val = itemView.findViewById(R.id.best_flag_val);
                main_img_val = itemView.findViewById(R.id.main_img_val);
                item_const_ex_name = itemView.findViewById(R.id.item_const_ex_name);
                item_const_price = itemView.findViewById(R.id.item_const_price);
                item_const_price_py = itemView.findViewById(R.id.item_const_price_py);
                item_size_info = itemView.findViewById(R.id.item_size_info);
                item_addr_info = itemView.findViewById(R.id.item_addr_info);
                item_const_cate1_icon = itemView.findViewById(R.id.item_const_cate1_icon);
                item_const_cate_info2 = itemView.findViewById(R.id.item_const_cate_info2);
                item_const_date_info = itemView.findViewById(R.id.item_const_date_info);
                item_price_unit = itemView.findViewById(R.id.item_price_unit);
                item_price_py_unit = itemView.findViewById(R.id.item_price_py_unit);

            }
        }

        public class ViewHolder_customer extends RecyclerView.ViewHolder {
            LinearLayout customer_detail_btn;
            ImageView main_img_val;
            ImageView item_customer_img;
            TextView item_rate_val, item_const_name, item_customer_name,
                    item_addr_info, item_count_const_ex_write_cnt, item_count_const_ex_prj_cnt, item_const_area_list;
            RatingBar item_rate_star;
            /**
             * The three slots match, in order, the codes 588, 590 and 591 that onBindViewHolder
             * tests. Index 0 is code 588, index 1 is 590 and index 2 is 591.
             */
            LinearLayout[] const_ex_part = new LinearLayout[3];
            TextView[] const_ex_part_text = new TextView[3];
            ImageView item_const_certi_flag;

            public ViewHolder_customer(View itemView) {
                super(itemView);
                customer_detail_btn = itemView.findViewById(R.id.customer_detail_btn);
                main_img_val = itemView.findViewById(R.id.main_img_val);
                item_customer_img = itemView.findViewById(R.id.item_customer_img);
                item_rate_val = itemView.findViewById(R.id.item_rate_val);
                item_rate_star = itemView.findViewById(R.id.item_rate_star);
                item_const_name = itemView.findViewById(R.id.item_const_name);
                item_customer_name = itemView.findViewById(R.id.item_customer_name);
                item_addr_info = itemView.findViewById(R.id.item_addr_info);
                item_count_const_ex_write_cnt = itemView.findViewById(R.id.item_count_const_ex_write_cnt);
                item_count_const_ex_prj_cnt = itemView.findViewById(R.id
                        .item_count_const_ex_prj_cnt);
                const_ex_part[0] = itemView.findViewById(R.id.const_ex_part1);
                const_ex_part[1] = itemView.findViewById(R.id.const_ex_part2);
                const_ex_part[2] = itemView.findViewById(R.id.const_ex_part3);

                const_ex_part_text[0] = itemView.findViewById(R.id.const_ex_part1_text);
                const_ex_part_text[1] = itemView.findViewById(R.id.const_ex_part2_text);
                const_ex_part_text[2] = itemView.findViewById(R.id.const_ex_part3_text);
                item_const_area_list = itemView.findViewById(R.id.item_const_area_list);
                item_const_certi_flag = itemView.findViewById(R.id.item_const_certi_flag);

            }
        }

        public class ViewHolder_bdng_info extends RecyclerView.ViewHolder {
            LinearLayout bdng_info_detail_btn;
            TextView item_short_tender_name, item_tender_doing_status_name, item_esti_doing_cnt,
                    item_esti_done_cnt, item_d_day_str, item_short_addr1, item_wish_const_price, item_place_cate_2nd_name, item_tot_const_size_info, item_wish_const_date_info;
            ImageView item_tender_doing_status_icon, item_place_cate_1st, item_bg;

            public ViewHolder_bdng_info(View itemView) {
                super(itemView);
                bdng_info_detail_btn = itemView.findViewById(R.id.bdng_info_detail_btn);

                item_short_tender_name = itemView.findViewById(R.id.item_short_tender_name);
                item_tender_doing_status_icon = itemView.findViewById(R.id.item_tender_doing_status_icon);
                item_tender_doing_status_name = itemView.findViewById(R.id.item_tender_doing_status_name);
                item_esti_doing_cnt = itemView.findViewById(R.id.item_esti_doing_cnt);
                item_esti_done_cnt = itemView.findViewById(R.id.item_esti_done_cnt);
                item_d_day_str = itemView.findViewById(R.id.item_d_day_str);
                item_short_addr1 = itemView.findViewById(R.id.item_short_addr1);
                item_wish_const_price = itemView.findViewById(R.id.item_wish_const_price);
                item_place_cate_1st = itemView.findViewById(R.id.item_place_cate_1st);
                item_place_cate_2nd_name = itemView.findViewById(R.id.item_place_cate_2nd_name);
                item_tot_const_size_info = itemView.findViewById(R.id.item_tot_const_size_info);
                item_wish_const_date_info = itemView.findViewById(R.id.item_wish_const_date_info);
                item_bg = itemView.findViewById(R.id.item_bg);
            }
        }


        public CustomAdapter(Context context, ArrayList<Data_more> items) {
            this.context = context;
            this.items = items;
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(15, 0));
            options2 = new RequestOptions();
            options2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transforms(new CenterCrop(), new CircleCrop());
            options3 = new RequestOptions();
            options3.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }


        /**
         * Inflates the layout for the view type with attachToRoot false, because RecyclerView
         * attaches the view itself. getItemViewType returns only the three handled values, so the
         * null return is not reached through it.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            switch (viewType) {
                case TYPE_SIGONG_CONTENT:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_sigong_content, parent, false);
                    return new ViewHolder_sigong_content(v);
                case TYPE_CUSTOMER:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_customer, parent, false);
                    return new ViewHolder_customer(v);
                case TYPE_BDNG_INFO:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_bdng_info, parent, false);
                    return new ViewHolder_bdng_info(v);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the adapter's own items list, which is the same list as listItem when
            // Make_item built the adapter.
            if (items.get(position).TYPE == TYPE_SIGONG_CONTENT) {
                return TYPE_SIGONG_CONTENT;
            } else if (items.get(position).TYPE == TYPE_CUSTOMER) {
                return TYPE_CUSTOMER;
            } else {
                return TYPE_BDNG_INFO;
            }
        }

        /**
         * The id is the row object's hashCode. Make_item turns stable ids off, so RecyclerView
         * does not rely on these ids.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows are read from listItem rather than items. Both refer to the same list whenever
            // the adapter was built by Make_item, so the positions agree. POS records the last
            // bound position.
            final Data_more data = listItem.get(position);
            POS = position;

            // Dispatches on the holder's view type, which getItemViewType supplied for this
            // position. Each cast below therefore matches the holder class that onCreateViewHolder
            // created.
            switch (holder.getItemViewType()) {
                case (TYPE_SIGONG_CONTENT):
                    // An empty main_img loads the bundled img_none drawable instead, with the same
                    // rounded-corner options. Each content row therefore issues one image request
                    // into main_img_val.
                    if (!data.main_img.equals("")) {
                        Glide.with(context)
                                .load(data.main_img)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(((ViewHolder_sigong_content) holder).main_img_val);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.img_none)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(((ViewHolder_sigong_content) holder).main_img_val);
                    }
                    // best_flag "Y" shows the badge. Any other value hides it with GONE, which
                    // also clears a badge left on a recycled holder.
                    if (data.best_flag.equals("Y")) {
                        ((ViewHolder_sigong_content) holder).best_flag_val.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder_sigong_content) holder).best_flag_val.setVisibility(View.GONE);

                    }
                    ((ViewHolder_sigong_content) holder).item_const_cate1_icon.setVisibility(View.VISIBLE);
                    // The category icon is chosen by code: 588 gives icon_img01, 590 gives
                    // icon_img02, and every other code, including an empty one, gives icon_img03.
                    // The icon is made visible first, so every content row shows one of the three.
                    if (data.place_cate_1st.equals("588")) {
                        ((ViewHolder_sigong_content) holder).item_const_cate1_icon.setImageResource(R.drawable.icon_img01);
                    } else if (data.place_cate_1st.equals("590")) {
                        ((ViewHolder_sigong_content) holder).item_const_cate1_icon.setImageResource(R.drawable.icon_img02);
                    } else {
                        ((ViewHolder_sigong_content) holder).item_const_cate1_icon.setImageResource(R.drawable.icon_img03);
                    }
                    ((ViewHolder_sigong_content) holder).item_const_ex_name.setText(data.const_ex_name);
                    ((ViewHolder_sigong_content) holder).item_const_price.setText(myApplication.comStr(data.const_price_10000));
                    ((ViewHolder_sigong_content) holder).item_price_unit.setText(" " + data.const_price_unit_text);
                    ((ViewHolder_sigong_content) holder).item_const_price_py.setText(myApplication.comStr(data.const_price_py_10000));
                    ((ViewHolder_sigong_content) holder).item_price_py_unit.setText(" " + data.const_price_py_unit_text);
                    ((ViewHolder_sigong_content) holder).item_size_info.setText(data.const_size_title);
                    ((ViewHolder_sigong_content) holder).item_addr_info.setText(data.addr1 + " " + data.addr2);
                    ((ViewHolder_sigong_content) holder).item_const_cate_info2.setText(data.place_cate_2nd_name);
                    ((ViewHolder_sigong_content) holder).item_const_date_info.setText(data.const_days + "일 소요");
                    ((ViewHolder_sigong_content) holder).sigong_content_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A LOGIN_STATUS of "N" opens ConstExSummary, and any other status
                            // opens SigongDetail_v2. Both screens receive the same link_uid and
                            // const_ex_type extras, taken from the row captured at bind time.
                            if (MyApplication.LOGIN_STATUS.equals("N")) {
                                Intent intent = new Intent(context, ConstExSummary.class);
                                intent.putExtra("link_uid", data.const_ex_uid);
                                intent.putExtra("const_ex_type", data.const_ex_type);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SigongDetail_v2.class);
                                intent.putExtra("link_uid", data.const_ex_uid);
                                intent.putExtra("const_ex_type", data.const_ex_type);
                                context.startActivity(intent);
                            }
                        }
                    });

                    break;
                case (TYPE_CUSTOMER):
                    // The customer row loads two images. ci_img goes into main_img_val with
                    // rounded corners, and main_img goes into item_customer_img with the circular
                    // options2. Each one falls back to img_none when its URL is empty.
                    if (!data.ci_img.equals("")) {
                        Glide.with(context)
                                .load(data.ci_img)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(((ViewHolder_customer) holder).main_img_val);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.img_none)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(((ViewHolder_customer) holder).main_img_val);
                    }
                    // const_certi_flag "Y" shows the certification mark, and any other value hides
                    // it, which resets a recycled holder.
                    if (data.const_certi_flag.equals("Y")) {
                        ((ViewHolder_customer) holder).item_const_certi_flag.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder_customer) holder).item_const_certi_flag.setVisibility(View.GONE);
                    }
                    if (!data.main_img.equals("")) {
                        Glide.with(context)
                                .load(data.main_img)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options2)
                                .into(((ViewHolder_customer) holder).item_customer_img);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.img_none)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options2)
                                .into(((ViewHolder_customer) holder).item_customer_img);
                    }

                    ((ViewHolder_customer) holder).item_rate_val.setText(data.star_tot);
                    // An empty star_tot, the default that optString supplies, shows a zero rating.
                    ((ViewHolder_customer) holder).item_rate_star.setRating(data.star_tot.equals("") ? 0f : Float.parseFloat(data.star_tot));
                    ((ViewHolder_customer) holder).item_const_name.setVisibility(data.const_cate_name.equals("") ? View.INVISIBLE : View.VISIBLE);
                    ((ViewHolder_customer) holder).item_const_name.setText(data.const_cate_name);
                    ((ViewHolder_customer) holder).item_customer_name.setText(data.customer_name);
                    ((ViewHolder_customer) holder).item_addr_info.setText(data.addr1 + data.addr2);
                    ((ViewHolder_customer) holder).item_count_const_ex_prj_cnt.setText(myApplication.comStr(data.count_const_ex_prj));
                    ((ViewHolder_customer) holder).item_count_const_ex_write_cnt.setText(myApplication.comStr(data.count_const_ex_write));

                    // All three part badges are hidden first, so a recycled holder does not keep
                    // badges from its previous row. The loop below shows again only the badges
                    // this row lists.
                    for (int i = 0; i < ((ViewHolder_customer) holder).const_ex_part.length; i++) {
                        ((ViewHolder_customer) holder).const_ex_part[i].setVisibility(View.GONE);
                    }
                    // const_ex_part is a comma-separated list of codes. The empty check is needed
                    // because splitting "" yields one empty element. Example: "588,591" shows
                    // slots 0 and 2, each labelled with the first two characters of the name whose
                    // key matches.
                    String[] items_part = data.const_ex_part.split(",");
                    if (!data.const_ex_part.equals("")) {
                        for (int i = 0; i < items_part.length; i++) {

                            String tmp_part = "";
                            // Scans every entry of MyApplication.dataTenderPlaceCate without
                            // stopping. If several keys match, the last one's name wins, and with
                            // no match the label stays empty.
                            for (Data_ind_cfgs aDataTenderPlaceCate : MyApplication.dataTenderPlaceCate) {
                                if (items_part[i].equals(aDataTenderPlaceCate.key)) {
                                    tmp_part = aDataTenderPlaceCate.name.substring(0, 2);
                                }
                            }
                            // The three tests are separate ifs. A code other than 588, 590 or 591
                            // shows no badge, even when the lookup above found a name for it.
                            if (items_part[i].equals("588")) {
                                ((ViewHolder_customer) holder).const_ex_part[0].setVisibility(View.VISIBLE);
                                ((ViewHolder_customer) holder).const_ex_part_text[0].setText(tmp_part);
                            }
                            if (items_part[i].equals("590")) {
                                ((ViewHolder_customer) holder).const_ex_part[1].setVisibility(View.VISIBLE);
                                ((ViewHolder_customer) holder).const_ex_part_text[1].setText(tmp_part);
                            }
                            if (items_part[i].equals("591")) {
                                ((ViewHolder_customer) holder).const_ex_part[2].setVisibility(View.VISIBLE);
                                ((ViewHolder_customer) holder).const_ex_part_text[2].setText(tmp_part);
                            }
                        }
                    }
                    ((ViewHolder_customer) holder).item_const_area_list.setText(data.const_area_list);
                    ((ViewHolder_customer) holder).customer_detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A LOGIN_STATUS of "N" opens CustomerSummary, and any other status
                            // opens CustomerDetail_v2. Both receive the row's customer_uid and the
                            // fixed link_type "const".
                            if (MyApplication.LOGIN_STATUS.equals("N")) {
                                Intent intent = new Intent(context, CustomerSummary.class);
                                intent.putExtra("link_uid", data.customer_uid);
                                intent.putExtra("link_type", "const");
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, CustomerDetail_v2.class);
                                intent.putExtra("link_uid", data.customer_uid);
                                intent.putExtra("link_type", "const");
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
                case (TYPE_BDNG_INFO):
                    ((ViewHolder_bdng_info) holder).item_short_tender_name.setText(data.short_tender_name);
                    // The status icon URL is loaded as given. Unlike the images in the other row
                    // kinds, it has no img_none fallback for an empty value.
                    Glide.with(context)
                            .load(data.tender_doing_status_red_icon)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(options)
                            .into(((ViewHolder_bdng_info) holder).item_tender_doing_status_icon);

                    // The background is picked by tender_doing_status: contract gives tender_bg02,
                    // tender gives tender_bg01 and const gives tender_bg03. Any other status sets
                    // no image, so the view keeps whatever it showed before.
                    if (data.tender_doing_status.equals("contract")) {
                        ((ViewHolder_bdng_info) holder).item_bg.setImageResource(R.drawable.tender_bg02);
                    } else if (data.tender_doing_status.equals("tender")) {
                        ((ViewHolder_bdng_info) holder).item_bg.setImageResource(R.drawable.tender_bg01);
                    } else if (data.tender_doing_status.equals("const")) {
                        ((ViewHolder_bdng_info) holder).item_bg.setImageResource(R.drawable.tender_bg03);
                    }

                    ((ViewHolder_bdng_info) holder).item_tender_doing_status_name.setText(data.tender_doing_status_name);
                    ((ViewHolder_bdng_info) holder).item_esti_doing_cnt.setText(data.esti_doing_cnt);
                    ((ViewHolder_bdng_info) holder).item_esti_done_cnt.setText(data.esti_done_cnt);
                    // Both branches leave the text equal to d_day_str.
                    if (data.d_day_str.equals("")) {
                        ((ViewHolder_bdng_info) holder).item_d_day_str.setText("");
                    } else {
                        ((ViewHolder_bdng_info) holder).item_d_day_str.setText(data.d_day_str);
                    }
                    ((ViewHolder_bdng_info) holder).item_short_addr1.setText(data.short_addr1);
                    ((ViewHolder_bdng_info) holder).item_wish_const_price.setText(myApplication.comStr(data.wish_const_price));
                    // These are the same codes the content row uses, but here the icons go through
                    // Glide with the rounded-corner options. Other codes clear the icon, so a
                    // recycled holder does not keep the previous row's icon.
                    if (data.place_cate_1st.equals("590")) {
                        Glide.with(context)
                                .load(R.drawable.icon_img02)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(((ViewHolder_bdng_info) holder).item_place_cate_1st);
                    } else if (data.place_cate_1st.equals("591")) {
                        Glide.with(context)
                                .load(R.drawable.icon_img03)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(((ViewHolder_bdng_info) holder).item_place_cate_1st);
                    } else if (data.place_cate_1st.equals("588")) {
                        Glide.with(context)
                                .load(R.drawable.icon_img01)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(((ViewHolder_bdng_info) holder).item_place_cate_1st);
                    } else {
                        Glide.with(context).clear(((ViewHolder_bdng_info) holder).item_place_cate_1st);
                    }
                    ((ViewHolder_bdng_info) holder).item_place_cate_2nd_name.setText(data.place_cate_2nd_name);
                    ((ViewHolder_bdng_info) holder).item_tot_const_size_info.setText(data.tot_const_size_py + data.tot_const_size_py_title);
                    ((ViewHolder_bdng_info) holder).item_wish_const_date_info.setText(data.wish_const_sdate_short + " ~ " + data.wish_const_edate_short);
                    ((ViewHolder_bdng_info) holder).bdng_info_detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A LOGIN_STATUS of "N" opens TenderSummary with link_uid only. Any
                            // other status opens Bdng_Detail_v2, which also receives nav_type
                            // "none".
                            if (MyApplication.LOGIN_STATUS.equals("N")) {
                                Intent intent = new Intent(context, TenderSummary.class);
                                intent.putExtra("link_uid", data.tender_uid);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, Bdng_Detail_v2.class);
                                intent.putExtra("link_uid", data.tender_uid);
                                intent.putExtra("nav_type", "none");
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;

            }
        }

        /**
         * Appends to the adapter's list, which is listItem when Make_item built the adapter, and
         * then redraws every row.
         */
        public void addItem(Data_more item) {
            items.add(item);
            notifyDataSetChanged();
        }


        /**
         * Appends the given rows after the existing ones instead of replacing them, then redraws
         * every row.
         */
        public void setItems(ArrayList<Data_more> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own list. onBindViewHolder indexes listItem, so the two must be
            // the same list for every bound position to stay in range.
            return items.size();
        }


        private void setFadeAnimation(View view) {
        }

    }

    /**
     * Builds one multipart POST for the given kind and current page, sends it asynchronously and
     * returns at once. Results arrive only through the callbacks: a transport failure releases the
     * page on the main thread, and any response body goes to HttpResult.
     */
    public void ProtocolSend(ACT_TYPE act_type) {
        try {
            // This starting URL never reaches the request, because each of the three act_type
            // cases below assigns its own script path.
            String JOIN_AJAX_URL = MyApplication.AJAX_APP_N_URL + "주소값.php";
            final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
            // The debug field is added only when AT_DEVICE_CHK is "Y", and its value is "Y" or "N"
            // following AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                requestBodyBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            // These four fields go with every request, whatever act_type is. page is the 1-based
            // Now_ListIndex that the scroll listener raises.
            requestBodyBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos")
                    .addFormDataPart("page", String.valueOf(Now_ListIndex));

            // Each case sets the FORM content type, sends act_type as the enum name, and sends the
            // map window as max_lat=top_x, min_lat=bottom_x, max_lng=top_y and min_lng=bottom_y.
            // The x fields therefore carry latitudes and the y fields longitudes. Example: top_x
            // 37.6 and bottom_x 37.4 are sent as max_lat 37.6 and min_lat 37.4.
            switch (act_type) {
                case get_tender_list:
                    requestBodyBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("map_api_type", "kakao")
                            .addFormDataPart("place_cate_1st", dataFilterBdng.place_cate_1st)
                            .addFormDataPart("place_cate_2nd", dataFilterBdng.place_cate_2nd)
                            .addFormDataPart("zoom", String.valueOf(nowZoomLevel))
                            .addFormDataPart("max_lat", String.valueOf(top_x))
                            .addFormDataPart("min_lat", String.valueOf(bottom_x))
                            .addFormDataPart("max_lng", String.valueOf(top_y))
                            .addFormDataPart("min_lng", String.valueOf(bottom_y));
                    JOIN_AJAX_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";

                    // Each status in the filter becomes its own A_tender_doing_status[] part. An
                    // empty array adds no part at all.
                    for (String sub_item : dataFilterBdng.A_tender_doing_status) {
                        requestBodyBuilder.addFormDataPart("A_tender_doing_status[]", sub_item);

                    }

                    break;
                case get_const_ex_list:
                    // The filter's size bounds const_size_s and const_size_e are sent as
                    // supply_size_s and supply_size_e, with supply_size_type fixed to py. The
                    // price bounds keep their names.
                    requestBodyBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("place_cate_1st", dataFilterSigongContent.place_cate_1st)
                            .addFormDataPart("place_cate_2nd", dataFilterSigongContent.place_cate_2nd)
                            .addFormDataPart("const_size_type", dataFilterSigongContent.const_size_type)
                            .addFormDataPart("map_api_type", "kakao")
                            .addFormDataPart("zoom", String.valueOf(nowZoomLevel))
                            .addFormDataPart("max_lat", String.valueOf(top_x))
                            .addFormDataPart("min_lat", String.valueOf(bottom_x))
                            .addFormDataPart("max_lng", String.valueOf(top_y))
                            .addFormDataPart("min_lng", String.valueOf(bottom_y))
                            .addFormDataPart("supply_size_type", "py")
                            .addFormDataPart("supply_size_s", dataFilterSigongContent.const_size_s)
                            .addFormDataPart("supply_size_e", dataFilterSigongContent.const_size_e)
                            .addFormDataPart("const_price_s", dataFilterSigongContent.const_price_s)
                            .addFormDataPart("const_price_e", dataFilterSigongContent.const_price_e);
                    // get_const_ex_list responses come from UTIL_app_const_ex.php, and HttpResult
                    // parses them with chkJsonObj.
                    JOIN_AJAX_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
                    break;
                case get_const_list:
                    requestBodyBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("map_api_type", "kakao")
                            .addFormDataPart("zoom", String.valueOf(nowZoomLevel))
                            .addFormDataPart("max_lat", String.valueOf(top_x))
                            .addFormDataPart("min_lat", String.valueOf(bottom_x))
                            .addFormDataPart("max_lng", String.valueOf(top_y))
                            .addFormDataPart("min_lng", String.valueOf(bottom_y))
                            .addFormDataPart("const_cate", dataFilterCustomer.const_cate);

                    JOIN_AJAX_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";

                    // Each entry of A_const_ex becomes a repeated A_const_ex[] part. An empty
                    // array adds none.
                    for (String sub_item : dataFilterCustomer.A_const_ex) {
                        requestBodyBuilder.addFormDataPart("A_const_ex[]", sub_item);
                    }

                    break;
            }


            // The common parts come first in the body, followed by the per-kind parts in the order
            // they were added.
            MultipartBody requestBody = requestBodyBuilder.build();
            Request request = new Request.Builder()
                    .url(JOIN_AJAX_URL)
                    .post(requestBody)
                    .build();

            // The request, rendered through MyApplication.bodyToString, is logged under this
            // class's name before it is sent.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for every request, with response caching turned off and read
            // and write timeouts of two minutes each.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.cache(null);
            httpClient.readTimeout(2, TimeUnit.MINUTES);
            httpClient.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = httpClient.build();
            // enqueue runs the call on OkHttp's worker threads and invokes the callbacks there,
            // not on the main thread. That is why both callbacks hand their work over to the main
            // looper.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // The log entry holds the exception and the call's description. Nothing is
                    // shown to the user on failure.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // releasePaging changes fields that the scroll listener reads on the UI
                    // thread, so it is posted to the main looper instead of running on the worker
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            releasePaging();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read to a string here on the worker thread, and HttpResult
                    // receives only that text. Any HTTP status is passed on, so a body that is not
                    // JSON fails in HttpResult's parse and takes its catch path.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });


        } catch (Exception e) {
            // Reached when building or enqueuing the request throws. The dialog is dismissed, no
            // callback runs for this attempt, and the page counters are left as they were.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses a response on the main thread, so every change to listItem and the adapter happens on
     * the UI thread. It switches on the act_type field. A result other than "OK" shows err_msg and
     * releases the page. Otherwise the A_pos rows are appended, the adapter is built for page 1 or
     * refreshed, and total_page is stored. Parsing errors also release the page.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        // The Runnable is posted to the main looper with a 100 ms delay, not run in place.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jObject = new JSONObject(result);
                    // GET_RESULT starts as "SKIP" and is overwritten from the result field in each
                    // case before it is tested.
                    String GET_RESULT = "SKIP";
                    JSONArray jsonArray;
                    JSONObject jsonObject;
                    switch (act_type) {
                        case get_tender_list:
                            GET_RESULT = jObject.getString("result");
                            // Returning here leaves run() without reaching the progress-dialog
                            // dismissal at its end. A page requested by scrolling is released
                            // first, so it can be requested again.
                            if (!GET_RESULT.equals("OK")) {
                                myApplication.MakeToast(MoreList.this, jObject.getString("err_msg")).show();
                                releasePaging();
                                return;
                            }
                            // A_pos holds the rows. When it is empty, nothing is appended,
                            // Last_ListIndex keeps its earlier value and UPDATING stays as it was.
                            jsonArray = jObject.getJSONArray("A_pos");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);

                                    // Every field is read with optString and an empty default, so
                                    // a missing key yields "" rather than an exception. The
                                    // adapter's equals("") tests on these fields depend on that.
                                    Data_more data = new Data_more();
                                    data.TYPE = TYPE_BDNG_INFO;
                                    data.tender_uid = jsonObject.optString("tender_uid", "");
                                    data.reg_date = jsonObject.optString("reg_date", "");
                                    data.reg_time = jsonObject.optString("reg_time", "");
                                    data.reg_mem_uid = jsonObject.optString("reg_mem_uid", "");
                                    data.tender_code = jsonObject.optString("tender_code", "");
                                    data.tender_day_idx = jsonObject.optString("tender_day_idx", "");
                                    data.tender_name = jsonObject.optString("tender_name", "");
                                    data.place_cate_1st = jsonObject.optString("place_cate_1st", "");
                                    data.place_cate_2nd = jsonObject.optString("place_cate_2nd", "");
                                    data.tot_const_size_py = jsonObject.optString("tot_const_size_py", "");
                                    data.tot_const_size_m2 = jsonObject.optString("tot_const_size_m2", "");
                                    data.tot_supply_size_py = jsonObject.optString("tot_supply_size_py", "");
                                    data.tot_supply_size_m2 = jsonObject.optString("tot_supply_size_m2", "");
                                    data.wish_const_price = jsonObject.optString("wish_const_price", "");
                                    data.wish_const_price_py = jsonObject.optString("wish_const_price_py", "");
                                    data.wish_const_price_m2 = jsonObject.optString("wish_const_price_m2", "");
                                    data.wish_const_sdate = jsonObject.optString("wish_const_sdate", "");
                                    data.wish_const_edate = jsonObject.optString("wish_const_edate", "");
                                    data.zonecode = jsonObject.optString("zonecode", "");
                                    data.postcode = jsonObject.optString("postcode", "");
                                    data.addr1 = jsonObject.optString("addr1", "");
                                    data.addr2 = jsonObject.optString("addr2", "");
                                    data.jibun_addr = jsonObject.optString("jibun_addr", "");
                                    data.sido_code = jsonObject.optString("sido_code", "");
                                    data.gu_code = jsonObject.optString("gu_code", "");
                                    data.dong_code = jsonObject.optString("dong_code", "");
                                    data.std_sido_code = jsonObject.optString("std_sido_code", "");
                                    data.std_gu_code = jsonObject.optString("std_gu_code", "");
                                    data.std_dong_code = jsonObject.optString("std_dong_code", "");
                                    data.lat = jsonObject.optString("lat", "");
                                    data.lng = jsonObject.optString("lng", "");
                                    data.live_contract_type = jsonObject.optString("live_contract_type", "");
                                    data.estate_contract_flag = jsonObject.optString("estate_contract_flag", "");
                                    data.living_flag = jsonObject.optString("living_flag", "");
                                    data.ev_flag = jsonObject.optString("ev_flag", "");
                                    data.tender_memo = jsonObject.optString("tender_memo", "");
                                    data.tender_fail_type = jsonObject.optString("tender_fail_type", "");
                                    data.tender_status = jsonObject.optString("tender_status", "");
                                    data.tender_status_date = jsonObject.optString("tender_status_date", "");
                                    data.tender_status_time = jsonObject.optString("tender_status_time", "");
                                    data.tender_status_mem_uid = jsonObject.optString("tender_status_mem_uid", "");
                                    // Compared with contract, tender and const in the adapter to
                                    // choose the row background.
                                    data.tender_doing_status = jsonObject.optString("tender_doing_status", "");
                                    data.tender_doing_status_date = jsonObject.optString("tender_doing_status_date", "");
                                    data.tender_doing_status_time = jsonObject.optString("tender_doing_status_time", "");
                                    data.tender_doing_status_mem_uid = jsonObject.optString("tender_doing_status_mem_uid", "");
                                    data.tender_open_date = jsonObject.optString("tender_open_date", "");
                                    data.tender_sdate = jsonObject.optString("tender_sdate", "");
                                    data.tender_edate = jsonObject.optString("tender_edate", "");
                                    data.tender_chk_status = jsonObject.optString("tender_chk_status", "");
                                    data.tender_chk_status_date = jsonObject.optString("tender_chk_status_date", "");
                                    data.tender_chk_status_time = jsonObject.optString("tender_chk_status_time", "");
                                    data.tender_chk_status_mem_uid = jsonObject.optString("tender_chk_status_mem_uid", "");
                                    data.tender_mgr_uid = jsonObject.optString("tender_mgr_uid", "");
                                    data.mgr_memo = jsonObject.optString("mgr_memo", "");
                                    data.detail_esti_req_flag = jsonObject.optString("detail_esti_req_flag", "");
                                    data.detail_esti_tender_submit_uid = jsonObject.optString("detail_esti_tender_submit_uid", "");
                                    data.detail_esti_const_uid = jsonObject.optString("detail_esti_const_uid", "");
                                    data.detail_esti_const_size = jsonObject.optString("detail_esti_const_size", "");
                                    data.detail_esti_unit_price = jsonObject.optString("detail_esti_unit_price", "");
                                    data.detail_esti_price = jsonObject.optString("detail_esti_price", "");
                                    data.design_pay_status = jsonObject.optString("design_pay_status", "");
                                    data.design_pay_bank_uid = jsonObject.optString("design_pay_bank_uid", "");
                                    data.design_pay_price = jsonObject.optString("design_pay_price", "");
                                    data.design_pay_unit_price = jsonObject.optString("design_pay_unit_price", "");
                                    data.design_pay_date = jsonObject.optString("design_pay_date", "");
                                    data.design_pay_name = jsonObject.optString("design_pay_name", "");
                                    data.design_js_status = jsonObject.optString("design_js_status", "");
                                    data.design_js_bank_code = jsonObject.optString("design_js_bank_code", "");
                                    data.design_js_bank_number = jsonObject.optString("design_js_bank_number", "");
                                    data.design_js_bank_name = jsonObject.optString("design_js_bank_name", "");
                                    data.design_js_name = jsonObject.optString("design_js_name", "");
                                    data.design_js_price = jsonObject.optString("design_js_price", "");
                                    data.design_js_date = jsonObject.optString("design_js_date", "");
                                    data.contract_uid = jsonObject.optString("contract_uid", "");
                                    data.prj_uid = jsonObject.optString("prj_uid", "");
                                    data.mod_date = jsonObject.optString("mod_date", "");
                                    data.mod_time = jsonObject.optString("mod_time", "");
                                    data.mod_mem_uid = jsonObject.optString("mod_mem_uid", "");
                                    data.place_cate_1st_name = jsonObject.optString("place_cate_1st_name", "");
                                    data.place_cate_2nd_name = jsonObject.optString("place_cate_2nd_name", "");
                                    data.place_cate_1st_icon = jsonObject.optString("place_cate_1st_icon", "");
                                    data.short_tender_name = jsonObject.optString("short_tender_name", "");
                                    data.short_addr1 = jsonObject.optString("short_addr1", "");
                                    data.tot_const_size_py_title = jsonObject.optString("tot_const_size_py_title", "");
                                    data.tender_doing_status_name = jsonObject.optString("tender_doing_status_name", "");
                                    // The URL that the adapter loads into the row's status icon.
                                    data.tender_doing_status_red_icon = jsonObject.optString("tender_doing_status_red_icon", "");
                                    data.tender_doing_status_white_icon = jsonObject.optString("tender_doing_status_white_icon", "");
                                    data.main_img = jsonObject.optString("main_img", "");
                                    data.wish_const_sdate_short = jsonObject.optString("wish_const_sdate_short", "");
                                    data.wish_const_edate_short = jsonObject.optString("wish_const_edate_short", "");
                                    data.esti_doing_cnt = jsonObject.optString("esti_doing_cnt", "");
                                    data.esti_done_cnt = jsonObject.optString("esti_done_cnt", "");
                                    data.overlap_cnt = jsonObject.optString("overlap_cnt", "");
                                    data.overlap_uid = jsonObject.optString("overlap_uid", "");
                                    data.d_minus_date = jsonObject.optString("d_minus_date", "");
                                    data.d_minus = jsonObject.optString("d_minus", "");
                                    data.d_day_str = jsonObject.optString("d_day_str", "");

                                    listItem.add(data);
                                }

                                // Page 1 builds a new adapter around listItem, and later pages
                                // only notify the existing one. Refresh is posted to the list's
                                // queue, so it runs after Make_item has attached the adapter.
                                if (Now_ListIndex == 1) {
                                    Make_item();
                                    Refresh();
                                } else {
                                    Refresh();
                                }

                                // total_page is parsed as an integer. A non-numeric value throws
                                // into the catch, which releases the page even though this page's
                                // rows have already been appended.
                                Last_ListIndex = Integer.parseInt(jObject.getString("total_page"));
                                // Clearing UPDATING re-enables the scroll listener, so another
                                // page can be requested only after a page with at least one row
                                // has been handled or the request has failed.
                                UPDATING = false;
                            }
                            break;
                        case get_const_ex_list:
                            GET_RESULT = jObject.getString("result");
                            if (!GET_RESULT.equals("OK")) {
                                myApplication.MakeToast(MoreList.this, jObject.getString("err_msg")).show();
                                releasePaging();
                                return;
                            }
                            jsonArray = jObject.getJSONArray("A_pos");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);

                                    Data_more data = new Data_more();
                                    data.TYPE = TYPE_SIGONG_CONTENT;

                                    // Fields in this branch go through myApplication.chkJsonObj
                                    // instead of optString, so the value for an absent key is
                                    // whatever that helper returns.
                                    data.const_ex_uid = myApplication.chkJsonObj(jsonObject, "const_ex_uid");
                                    data.reg_date = myApplication.chkJsonObj(jsonObject, "reg_date");
                                    data.reg_time = myApplication.chkJsonObj(jsonObject, "reg_time");
                                    data.reg_mem_uid = myApplication.chkJsonObj(jsonObject, "reg_mem_uid");
                                    data.customer_uid = myApplication.chkJsonObj(jsonObject, "customer_uid");
                                    data.const_ex_type = myApplication.chkJsonObj(jsonObject, "const_ex_type");
                                    data.prj_uid = myApplication.chkJsonObj(jsonObject, "prj_uid");
                                    data.const_ex_name = myApplication.chkJsonObj(jsonObject, "const_ex_name");
                                    data.best_flag = myApplication.chkJsonObj(jsonObject, "best_flag");
                                    data.const_ex_view_flag = myApplication.chkJsonObj(jsonObject, "const_ex_view_flag");
                                    data.place_cate_1st = myApplication.chkJsonObj(jsonObject, "place_cate_1st");
                                    data.place_cate_2nd = myApplication.chkJsonObj(jsonObject, "place_cate_2nd");
                                    data.const_size_py = myApplication.chkJsonObj(jsonObject, "const_size_py");
                                    data.const_size_m2 = myApplication.chkJsonObj(jsonObject, "const_size_m2");
                                    data.const_sdate = myApplication.chkJsonObj(jsonObject, "const_sdate");
                                    data.const_edate = myApplication.chkJsonObj(jsonObject, "const_edate");
                                    data.const_price = myApplication.chkJsonObj(jsonObject, "const_price");
                                    data.const_price_py = myApplication.chkJsonObj(jsonObject, "const_price_py");
                                    data.zonecode = myApplication.chkJsonObj(jsonObject, "zonecode");
                                    data.postcode = myApplication.chkJsonObj(jsonObject, "postcode");
                                    data.addr1 = myApplication.chkJsonObj(jsonObject, "addr1");
                                    data.addr2 = myApplication.chkJsonObj(jsonObject, "addr2");
                                    data.jibun_addr = myApplication.chkJsonObj(jsonObject, "jibun_addr");
                                    data.lat = myApplication.chkJsonObj(jsonObject, "lat");
                                    data.lng = myApplication.chkJsonObj(jsonObject, "lng");
                                    data.const_star_point = myApplication.chkJsonObj(jsonObject, "const_star_point");
                                    data.client_point = myApplication.chkJsonObj(jsonObject, "client_point");
                                    data.comca_point = myApplication.chkJsonObj(jsonObject, "comca_point");
                                    data.sch_point = myApplication.chkJsonObj(jsonObject, "sch_point");
                                    data.pro_point = myApplication.chkJsonObj(jsonObject, "pro_point");
                                    data.const_review = myApplication.chkJsonObj(jsonObject, "const_review");
                                    data.client_star_point = myApplication.chkJsonObj(jsonObject, "client_star_point");
                                    data.client_review = myApplication.chkJsonObj(jsonObject, "client_review");
                                    data.view_cnt = myApplication.chkJsonObj(jsonObject, "view_cnt");
                                    data.mod_date = myApplication.chkJsonObj(jsonObject, "mod_date");
                                    data.mod_time = myApplication.chkJsonObj(jsonObject, "mod_time");
                                    data.mod_mem_uid = myApplication.chkJsonObj(jsonObject, "mod_mem_uid");

                                    data.customer_name = myApplication.chkJsonObj(jsonObject, "customer_name");
                                    data.place_cate_1st_name = myApplication.chkJsonObj(jsonObject, "place_cate_1st_name");
                                    data.place_cate_2nd_name = myApplication.chkJsonObj(jsonObject, "place_cate_2nd_name");
                                    data.const_ex_name_short = myApplication.chkJsonObj(jsonObject, "const_ex_name_short");
                                    data.main_img = myApplication.chkJsonObj(jsonObject, "main_img");
                                    data.const_days = myApplication.chkJsonObj(jsonObject, "const_days");
                                    data.overlap_cnt = myApplication.chkJsonObj(jsonObject, "overlap_cnt");
                                    data.overlap_uid = myApplication.chkJsonObj(jsonObject, "overlap_uid");
                                    data.const_size_title = myApplication.chkJsonObj(jsonObject, "const_size_title");
                                    data.const_price_10000 = myApplication.chkJsonObj(jsonObject, "const_price_10000");
                                    data.const_price_unit_text = myApplication.chkJsonObj(jsonObject, "const_price_unit_text");
                                    data.const_price_py_10000 = myApplication.chkJsonObj(jsonObject, "const_price_py_10000");
                                    data.const_price_py_unit_text = myApplication.chkJsonObj(jsonObject, "const_price_py_unit_text");

                                    listItem.add(data);
                                }

                                // Same page handling as the tender branch: page 1 builds the
                                // adapter, later pages refresh it, then total_page and UPDATING
                                // are updated.
                                if (Now_ListIndex == 1) {
                                    Make_item();
                                    Refresh();
                                } else {
                                    Refresh();
                                }

                                Last_ListIndex = Integer.parseInt(jObject.getString("total_page"));
                                UPDATING = false;
                            }
                            break;
                        case get_const_list:
                            GET_RESULT = jObject.getString("result");
                            if (!GET_RESULT.equals("OK")) {
                                myApplication.MakeToast(MoreList.this, jObject.getString("err_msg")).show();
                                releasePaging();
                                return;
                            }
                            jsonArray = jObject.getJSONArray("A_pos");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);

                                    Data_more data = new Data_more();
                                    data.TYPE = TYPE_CUSTOMER;
                                    // Customer rows keep every field as a string. The adapter
                                    // parses star_tot as a float for the rating bar and splits
                                    // const_ex_part on commas.
                                    data.customer_uid = jsonObject.optString("customer_uid", "");

                                    data.reg_date = jsonObject.optString("reg_date", "");
                                    data.reg_time = jsonObject.optString("reg_time", "");
                                    data.reg_mem_uid = jsonObject.optString("reg_mem_uid", "");
                                    data.mgr_mem_uid = jsonObject.optString("mgr_mem_uid", "");
                                    data.customer_type = jsonObject.optString("customer_type", "");
                                    data.seller_type = jsonObject.optString("seller_type", "");
                                    data.const_cate = jsonObject.optString("const_cate", "");
                                    // Kept as the raw comma-separated code string. The adapter
                                    // splits it to decide which of the three part badges to show.
                                    data.const_ex_part = jsonObject.optString("const_ex_part", "");
                                    data.const_area = jsonObject.optString("const_area", "");
                                    data.const_certi_flag = jsonObject.optString("const_certi_flag", "");
                                    data.seller_best_flag = jsonObject.optString("seller_best_flag", "");
                                    data.cate_1st = jsonObject.optString("cate_1st", "");
                                    data.cate_2nd = jsonObject.optString("cate_2nd", "");
                                    data.area_type_uid = jsonObject.optString("area_type_uid", "");
                                    data.const_level_uid = jsonObject.optString("const_level_uid", "");
                                    data.customer_name = jsonObject.optString("customer_name", "");
                                    data.mobile = jsonObject.optString("mobile", "");
                                    data.phone = jsonObject.optString("phone", "");
                                    data.email = jsonObject.optString("email", "");
                                    data.fax = jsonObject.optString("fax", "");
                                    data.biz_type = jsonObject.optString("biz_type", "");
                                    data.biz_no = jsonObject.optString("biz_no", "");
                                    data.ceo_name = jsonObject.optString("ceo_name", "");
                                    data.biz_cate = jsonObject.optString("biz_cate", "");
                                    data.biz_item = jsonObject.optString("biz_item", "");
                                    data.bank_code = jsonObject.optString("bank_code", "");
                                    data.bank_no = jsonObject.optString("bank_no", "");
                                    data.bank_owner = jsonObject.optString("bank_owner", "");
                                    data.js_rate = jsonObject.optString("js_rate", "");
                                    data.zonecode = jsonObject.optString("zonecode", "");
                                    data.postcode = jsonObject.optString("postcode", "");
                                    data.addr1 = jsonObject.optString("addr1", "");
                                    data.addr2 = jsonObject.optString("addr2", "");
                                    data.jibun_addr = jsonObject.optString("jibun_addr", "");
                                    data.lat = jsonObject.optString("lat", "");
                                    data.lng = jsonObject.optString("lng", "");
                                    data.sido_code = jsonObject.optString("sido_code", "");
                                    data.gu_code = jsonObject.optString("gu_code", "");
                                    data.dong_code = jsonObject.optString("dong_code", "");
                                    data.std_sido_code = jsonObject.optString("std_sido_code", "");
                                    data.std_gu_code = jsonObject.optString("std_gu_code", "");
                                    data.std_dong_code = jsonObject.optString("std_dong_code", "");
                                    data.repair_use_flag = jsonObject.optString("repair_use_flag", "");
                                    data.repair_use_term = jsonObject.optString("repair_use_term", "");
                                    data.customer_use_flag = jsonObject.optString("customer_use_flag", "");
                                    data.customer_view_flag = jsonObject.optString("customer_view_flag", "");
                                    data.mod_date = jsonObject.optString("mod_date", "");
                                    data.mod_time = jsonObject.optString("mod_time", "");
                                    data.mod_mem_uid = jsonObject.optString("mod_mem_uid", "");
                                    data.pr_memo = jsonObject.optString("pr_memo", "");
                                    data.intro_memo = jsonObject.optString("intro_memo", "");
                                    data.detail_memo = jsonObject.optString("detail_memo", "");
                                    data.reserve_memo = jsonObject.optString("reserve_memo", "");
                                    data.const_spec = jsonObject.optString("const_spec", "");
                                    data.rules_flag = jsonObject.optString("rules_flag", "");
                                    data.rules_rate = jsonObject.optString("rules_rate", "");
                                    data.rules_memo = jsonObject.optString("rules_memo", "");
                                    data.slogan = jsonObject.optString("slogan", "");
                                    data.blog_url = jsonObject.optString("blog_url", "");
                                    data.view_cnt = jsonObject.optString("view_cnt", "");
                                    data.star_design = jsonObject.optString("star_design", "");
                                    data.star_price = jsonObject.optString("star_price", "");
                                    data.star_qa = jsonObject.optString("star_qa", "");
                                    data.star_talk = jsonObject.optString("star_talk", "");
                                    data.star_sch = jsonObject.optString("star_sch", "");
                                    data.star_tot = jsonObject.optString("star_tot", "");
                                    data.mem_uid = jsonObject.optString("mem_uid", "");
                                    data.mem_id = jsonObject.optString("mem_id", "");
                                    data.mem_type = jsonObject.optString("mem_type", "");
                                    data.mem_mobile = jsonObject.optString("mem_mobile", "");
                                    data.main_img = jsonObject.optString("main_img", "");
                                    data.ci_img = jsonObject.optString("ci_img", "");
                                    data.const_cate_name = jsonObject.optString("const_cate_name", "");
                                    data.const_area_list = jsonObject.optString("const_area_list", "");
                                    data.count_const_ex_write = jsonObject.optString("count_const_ex_write", "");
                                    data.count_const_ex_prj = jsonObject.optString("count_const_ex_prj", "");
                                    data.overlap_cnt = jsonObject.optString("overlap_cnt", "");
                                    data.overlap_uid = jsonObject.optString("overlap_uid", "");

                                    listItem.add(data);
                                }

                                // Page handling matches the tender and content branches.
                                if (Now_ListIndex == 1) {
                                    Make_item();
                                    Refresh();
                                } else {
                                    Refresh();
                                }

                                Last_ListIndex = Integer.parseInt(jObject.getString("total_page"));
                                UPDATING = false;

                            }
                            break;
                    }


                } catch (final Exception e) {
                    // Covers JSON errors such as a missing result or A_pos key, as well as a bad
                    // total_page. The page is released so a later scroll can request it again, and
                    // the dialog is dismissed if it is still showing.
                    myApplication.Log_message("Exception_result", e.toString());
                    releasePaging();
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Reached after the switch completes or after the catch, but not after an early
                // return on a non-OK result. The isShowing guard makes this a no-op when the
                // dialog is already down.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }


}
