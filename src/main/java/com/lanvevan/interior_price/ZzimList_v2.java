/*
 * Shows a paged list of goods, contractors or construction examples, requested from the server
 * with my_inter_flag set to Y. The list_type intent extra picks which one. onCreate picks a
 * request type and calls ProtocolSend, which posts a multipart form through OkHttp. HttpResult
 * then parses the JSON rows into the shared listItem on the main thread: it builds the adapter
 * through Make_item for page 1 and only refreshes it for later pages. A scroll listener requests
 * the next page at the bottom of the list, guarded by UPDATING and by Now_ListIndex against
 * Last_ListIndex. Remove_list bumps listGeneration so that callbacks from requests sent before a
 * reset are ignored.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Data_more;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2x;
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

/**
 * All list state lives in plain fields that are read and written on the main thread. The OkHttp
 * callbacks post back to the main looper before touching them, so no locking is used.
 */
public class ZzimList_v2 extends Activity {

    //==== for Custom List Part
    public ArrayList<Data_more> listItem = new ArrayList<>();
    /**
     * The same RecyclerView is kept for the life of the activity. Make_item swaps its adapter,
     * layout manager and scroll listener each time a first page with rows arrives.
     */
    public RecyclerView list;
    TextView tot_item_cnt;
    /**
     * Now_ListIndex is the page most recently requested, starting at 1, and is sent as the page
     * field. Last_ListIndex is the total page count taken from the latest response that had rows.
     * Only Now_ListIndex gets the initializer, so Last_ListIndex starts at Java's default of 0.
     */
    public int Last_ListIndex, Now_ListIndex = 1;
    LinearLayoutManager manager;
    public int POS;
    public boolean LastTalkVisibleFlag = false;
    /**
     * Replaced by a new instance for every page-1 response that has rows. Refresh and Remove_list
     * notify whichever instance is current, and it stays null until the first such response.
     */
    public CustomAdapter customAdapter;

    /**
     * In this class the dialog is only dismissed: at the end of each handled response, and when
     * building a request or parsing a response throws. The isShowing checks skip the dismissal
     * when the dialog is not showing.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * Each constant's name() is sent as the act_type form field. del_my_inter has no case in
     * ProtocolSend's switch, so it would keep the initial UTIL_app_my_inter.php URL and carry only
     * the common fields.
     */
    public enum ACT_TYPE {get_goods_list, get_const_ex_list, get_const_list, del_my_inter}
    /**
     * Holds the type of the most recent request. onCreate, ReSetList and the scroll listener each
     * set it from list_type just before calling ProtocolSend.
     */
    public ACT_TYPE act_type;
    MyApplication myApplication;
    /**
     * Static, and set to this activity in onCreate, so it refers to the most recently created
     * instance.
     */
    public static Context mContext;

    /**
     * View type codes. HttpResult stores them in Data_more.TYPE, getItemViewType returns them, and
     * onCreateViewHolder switches on them to choose the layout and holder class.
     */
    public static final int TYPE_SIGONG_CONTENT = 1;
    public static final int TYPE_CUSTOMER = 2;
    public static final int TYPE_GOODS = 3;

    TextView title_name;

    /**
     * True only while a next-page request is in flight. The scroll listener sets it; a non-empty
     * response, a failure or Remove_list clears it. A first-page request never sets it.
     */
    public boolean UPDATING = false;
    /**
     * Incremented by Remove_list. ProtocolSend captures its value for each request, and HttpResult
     * and onFailure drop any result whose captured value is older. Rows from a request sent before
     * a reset are therefore never appended to the reloaded list.
     */
    private int listGeneration = 0;
    /**
     * Holds "goods", "const" or another value, which onCreate, ReSetList and the scroll listener
     * all treat as construction examples. HttpResult parses only "goods", "const" and "const_ex".
     */
    public String list_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.zzim_list);
        // The cast requires the application class to be MyApplication. myApplication is used later
        // for logging, number formatting and toasts.
        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        // Gives the custom dialog a transparent window background, so only its own layout is
        // drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        title_name = (TextView)findViewById(R.id.title_name);

        list = (RecyclerView) findViewById(R.id.listview);
        tot_item_cnt = (TextView) findViewById(R.id. tot_item_cnt);
        // Runs after setContentView, because it looks up the back button in the inflated layout.
        CLICK_EVENT();

        // The launching intent must carry a list_type extra. Without it list_type is null, and the
        // equals calls below and in every later branch throw a NullPointerException.
        list_type = getIntent().getStringExtra("list_type");

        if(list_type.equals("goods")){
            // The goods title depends on the application-wide app_type: "const" gives one title
            // and any other value gives the other.
            if(MyApplication.app_type.equals("const")) title_name.setText("관심 자재");
            else title_name.setText("선호 자재");

            // The decoration is attached to the RecyclerView, not to the adapter. It is added once
            // here and stays in place when Make_item later installs a new adapter.
            list.addItemDecoration(new AdapterItemDecoration_2x(this));
            act_type = ACT_TYPE.get_goods_list;
            // Requests page 1, since Now_ListIndex starts at 1. UPDATING stays false for this
            // first request, so onFailure will not roll anything back if it fails.
            ProtocolSend(act_type);
        }else if(list_type.equals("const")){
            title_name.setText("관심 시공업체");
            act_type = ACT_TYPE.get_const_list;
            ProtocolSend(act_type);
        }else{
            title_name.setText("관심 시공사례");
            act_type = ACT_TYPE.get_const_ex_list;
            ProtocolSend(act_type);
        }
    }

    /**
     * Appends seven entries that carry only a view type, chosen from list_type, and then builds
     * the adapter over them. "const" gives contractor rows, "const_ex" gives example rows, and
     * anything else gives goods rows. The remaining fields keep whatever defaults Data_more gives
     * them, and onBindViewHolder reads those fields.
     */
    public void addPlaceholderRows(){
        int TYPE = TYPE_GOODS;

        if(list_type.equals("const")){
            TYPE = TYPE_CUSTOMER;
        }

        if(list_type.equals("const_ex")){
            TYPE = TYPE_SIGONG_CONTENT;
        }

        Data_more data = new Data_more();
        data.TYPE = TYPE;

        // The same Data_more instance is added seven times, so every placeholder row shares one
        // object and a change to it shows in all seven.
        for(int i=0; i<7; i++){
            listItem.add(data);
        }

        Make_item();
    }

    /**
     * Looks up the back button and sets a listener that finishes the activity. It is also called
     * after each handled OK response, where it sets an equivalent listener again.
     */
    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Reloads from page 1 with the current list_type. Remove_list has to run first: it resets
     * Now_ListIndex to 1 before ProtocolSend reads it into the page field, and it bumps
     * listGeneration so late results for the old list are discarded.
     */
    public void ReSetList(){
        Remove_list();

        if(list_type.equals("goods")){
            act_type = ACT_TYPE.get_goods_list;
            ProtocolSend(act_type);
        }else if(list_type.equals("const")){
            act_type = ACT_TYPE.get_const_list;
            ProtocolSend(act_type);
        }else{
            act_type = ACT_TYPE.get_const_ex_list;
            ProtocolSend(act_type);
        }
    }

    public void Remove_list(){
        // Any callback captured with the previous generation now fails the gen == listGeneration
        // check in onFailure and in HttpResult.
        listGeneration++;
        // Cleared here because a next-page request that was in flight will never clear it: its
        // response is dropped by the generation check.
        UPDATING = false;

        listItem.clear();

        // With both indexes at 1, the scroll guard compares 2 <= 1 and fails. No next page can be
        // requested until a response sets Last_ListIndex from total_page.
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;

        // The adapter exists only after some page-1 response had rows. When it does, clearing
        // listItem, which is its backing list, must be followed by a notify so the views match the
        // now empty list.
        if(customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells the current adapter that listItem changed. The notify is posted to the RecyclerView's
     * message queue, so it runs in a later main-thread message rather than inside the response
     * handler.
     */
    public void Refresh(){
        list.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // With rows present, every visible row is rebound. The else branch notifies an
                    // insertion of size zero, because listItem.size() is 0 there.
                    if(listItem.size() > 0){
                        customAdapter.notifyDataSetChanged();
                    }else{
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                }catch (Exception e){
                }
            }
        });
    }

    public void Make_item(){
        // listItem is initialized where it is declared and is never reassigned, so in practice
        // this only checks that the list has at least one row.
        if(listItem != null && listItem.size() > 0 || listItem == null){
            // The adapter holds listItem itself as its backing list. Rows that HttpResult appends
            // later show up once a notify runs.
            customAdapter = new CustomAdapter(this, listItem);
            // Stable IDs are off, so the RecyclerView does not use getItemId to match rows across
            // notifyDataSetChanged calls.
            customAdapter.setHasStableIds(false);
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(false);


            if(list_type.equals("goods")) {
                // Goods use a two-column grid; the other lists use a single column.
                // GridLayoutManager extends LinearLayoutManager, so both fit the manager field.
                manager = new GridLayoutManager(this, 2);
            }else{
                manager = new LinearLayoutManager(this);
            }

            list.setLayoutManager(manager);
            list.setAdapter(customAdapter);

            // setOnScrollListener replaces any listener set earlier, so repeated Make_item calls
            // still leave exactly one paging listener on the list.
            list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    // This fires when the list cannot scroll down: the user has reached the
                    // bottom, or a first page short enough to fit on screen is dragged.
                    if (!list.canScrollVertically(1)) {
                        // The page guard and the UPDATING flag together let only one page request
                        // be in flight. UPDATING is cleared when a response with at least one
                        // row is handled or when the request fails. Last_ListIndex is 0 until the
                        // first response sets it
                        // from total_page, so no second page can be requested before that.
                        if (Now_ListIndex + 1 <= Last_ListIndex && !UPDATING) {
                            // UPDATING is set before the request goes out, so a second scroll
                            // event arriving before the response fails the guard.
                            UPDATING = true;
                            // Incremented before ProtocolSend, which reads Now_ListIndex into the
                            // page field. For example, with Now 1 and Last 3, a scroll to the
                            // bottom sends page 2; the next one sends page 3; after that the guard
                            // compares 4 <= 3 and stops.
                            Now_ListIndex++;

                            // Uses the same list_type to request-type mapping as onCreate and
                            // ReSetList, so every page of one list goes to the same endpoint.
                            if(list_type.equals("goods")){
                                act_type = ACT_TYPE.get_goods_list;
                                ProtocolSend(act_type);
                            }else if(list_type.equals("const")){
                                act_type = ACT_TYPE.get_const_list;
                                ProtocolSend(act_type);
                            }else{
                                act_type = ACT_TYPE.get_const_ex_list;
                                ProtocolSend(act_type);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Binds Data_more rows to one of three item layouts, chosen by each row's TYPE. It also holds
     * the Glide options used for images.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the activity's listItem, passed in by Make_item. addItem and setItems therefore
         * change the same list that HttpResult appends to.
         */
        private ArrayList<Data_more> items;
        private Context context;

        RequestOptions options, options2, options3;

        public CustomAdapter(Context context, ArrayList<Data_more> items){
            this.context = context;
            this.items = items;

            options = new RequestOptions();
            // Applies a center crop first and then rounds the corners with radius 15 and margin 0.
            // These options are used for the main images of every row type.
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop(), new RoundedCornersTransformation(15, 0));

            options2 = new RequestOptions();
            // Applies a center crop and then a circle crop. They are used only for the
            // contractor's round image.
            options2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop(), new CircleCrop());

            options3 = new RequestOptions();
            options3.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // getItemViewType returns only these three codes, so the null return after the switch
            // is not reached through it.
            switch (viewType){
                case TYPE_SIGONG_CONTENT:
                    View sigong_info = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_sigong_content, parent, false);
                    ViewHolder_sigong_content sigong_info_view = new ViewHolder_sigong_content(sigong_info);
                    return sigong_info_view;
                case TYPE_CUSTOMER:
                    View customer_info = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_customer, parent, false);
                    ViewHolder_customer customer_info_view = new ViewHolder_customer(customer_info);
                    return customer_info_view;
                case TYPE_GOODS:
                    View goods_info = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
                    ViewHolder_goods goods_info_view = new ViewHolder_goods(goods_info);
                    return goods_info_view;

            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // Any TYPE other than 1 or 2 is shown as a goods row. For example, a Data_more left
            // with TYPE 0 gets the goods layout.
            if(items.get(position).TYPE == TYPE_SIGONG_CONTENT){
                return TYPE_SIGONG_CONTENT;
            }else if(items.get(position).TYPE == TYPE_CUSTOMER){
                return TYPE_CUSTOMER;
            }else{
                return TYPE_GOODS;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reads listItem directly rather than items. Both name the same list, because
            // Make_item passes listItem into the constructor.
            Data_more data = listItem.get(position);
            // POS holds the last position bound. Any
            // position that is rebound, including an earlier one when the user scrolls up,
            // overwrites it.
            POS = position;

            // The holder's type was produced by getItemViewType for this row, so each cast below
            // matches the holder class that onCreateViewHolder created.
            switch (holder.getItemViewType()){
                case TYPE_SIGONG_CONTENT:
                    ViewHolder_sigong_content viewHolder_sigong_content = (ViewHolder_sigong_content) holder;

                    // An empty main_img loads the img_none drawable instead. A load is started in
                    // both cases, so a recycled view never keeps the previous row's image; Glide's
                    // into() also cancels any earlier load still pending for that view.
                    if(!data.main_img.equals("")){
                        Glide.with(context).load(data.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder_sigong_content.main_img_val);
                    }else{
                        Glide.with(context).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder_sigong_content.main_img_val);
                    }

                    // Both branches set visibility because holders are reused. Setting only the
                    // visible case would leave a badge from an earlier row showing.
                    if(data.best_flag.equals("Y")){
                        viewHolder_sigong_content.best_flag_val.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder_sigong_content.best_flag_val.setVisibility(View.GONE);
                    }

                    // Codes 588 and 590 pick the first two icons, and any other value, including
                    // an empty one, picks the third. The icon is made visible on every bind.
                    viewHolder_sigong_content.item_const_cate1_icon.setVisibility(View.VISIBLE);
                    if(data.place_cate_1st.equals("588")){
                        viewHolder_sigong_content.item_const_cate1_icon.setImageResource(R.drawable.icon_img01);
                    }else if(data.place_cate_1st.equals("590")){
                        viewHolder_sigong_content.item_const_cate1_icon.setImageResource(R.drawable.icon_img02);
                    }else{
                        viewHolder_sigong_content.item_const_cate1_icon.setImageResource(R.drawable.icon_img03);
                    }

                    viewHolder_sigong_content.item_const_ex_name.setText(data.const_ex_name);
                    // The values ending in _10000 are passed through myApplication.comStr before
                    // display. The unit texts come from the server as they are.
                    viewHolder_sigong_content.item_const_price.setText(myApplication.comStr(data.const_price_10000));
                    viewHolder_sigong_content.item_price_unit.setText(data.const_price_unit_text);
                    viewHolder_sigong_content.item_const_price_py.setText(myApplication.comStr(data.const_price_py_10000));
                    viewHolder_sigong_content.item_price_py_unit.setText(data.const_price_py_unit_text);
                    viewHolder_sigong_content.item_size_info.setText(data.const_size_title);
                    viewHolder_sigong_content.item_addr_info.setText(data.addr1 + " " + data.addr2);
                    viewHolder_sigong_content.item_const_cate_info2.setText(data.place_cate_2nd_name);
                    // The day count is shown with a fixed suffix appended.
                    viewHolder_sigong_content.item_const_date_info.setText(data.const_days + "일 소요");
                    // A new listener is set on each bind and captures this row's data, so a
                    // recycled view always opens the row it currently shows. A LOGIN_STATUS of "N"
                    // opens ConstExSummary and any other value opens SigongDetail_v2; both get the
                    // same two extras.
                    viewHolder_sigong_content.sigong_content_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(MyApplication.LOGIN_STATUS.equals("N")){
                                Intent intent = new Intent(context, ConstExSummary.class);
                                intent.putExtra("link_uid", data.const_ex_uid);
                                intent.putExtra("const_ex_type", data.const_ex_type);
                                context.startActivity(intent);
                            }else{
                                Intent intent = new Intent(context, SigongDetail_v2.class);
                                intent.putExtra("link_uid", data.const_ex_uid);
                                intent.putExtra("const_ex_type", data.const_ex_type);
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
                case TYPE_CUSTOMER:
                    ViewHolder_customer viewHolder_customer = (ViewHolder_customer) holder;

                    // The contractor's ci_img goes into the rectangular main image with rounded
                    // corners. Its main_img goes below into the round image, using options2.
                    if(!data.ci_img.equals("")){
                        Glide.with(context).load(data.ci_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder_customer.main_img_val);
                    }else{
                        Glide.with(context).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder_customer.main_img_val);
                    }

                    if(data.const_certi_flag.equals("Y")){
                        viewHolder_customer.item_const_certi_flag.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder_customer.item_const_certi_flag.setVisibility(View.GONE);
                    }

                    if(!data.main_img.equals("")){
                        Glide.with(context).load(data.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options2).into(viewHolder_customer.item_customer_img);
                    }else{
                        Glide.with(context).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options2).into(viewHolder_customer.item_customer_img);
                    }

                    viewHolder_customer.item_rate_val.setText(data.star_tot);
                    // An empty star_tot, the default that optString supplies, shows a zero rating.
                    // Any other value must be a numeric string, or Float.parseFloat throws.
                    viewHolder_customer.item_rate_star.setRating(data.star_tot.equals("") ? 0f : Float.parseFloat(data.star_tot));
                    viewHolder_customer.item_const_name.setText(data.const_cate_name);
                    viewHolder_customer.item_customer_name.setText(data.customer_name);
                    // The address parts are joined with no separator, unlike example rows, which
                    // put a space between addr1 and addr2.
                    viewHolder_customer.item_addr_info.setText(data.addr1 + data.addr2);
                    viewHolder_customer.item_count_const_ex_prj_cnt.setText(myApplication.comStr(data.count_const_ex_prj));
                    viewHolder_customer.item_count_const_ex_write_cnt.setText(myApplication.comStr(data.count_const_ex_write));

                    // All three part slots are hidden first, because a recycled holder may still
                    // show slots from a different contractor.
                    for(int i=0;i<viewHolder_customer.const_ex_part.length;i++){
                        viewHolder_customer.const_ex_part[i].setVisibility(View.GONE);
                    }

                    // const_ex_part is a comma-separated list of codes. For example, "588,591"
                    // splits into "588" and "591". An empty string splits into one empty element,
                    // which is why the loop below is guarded.
                    String[] const_ex_part_list = data.const_ex_part.split(",");

                    if(!data.const_ex_part.equals("")){
                        for(int i=0; i<const_ex_part_list.length; i++){
                            String const_ex_part_val = "";

                            // Looks the code up in the application-wide dataTenderPlaceCate list.
                            // If several entries match, the last one wins; if none match, the
                            // label stays empty. A matched name must have at least two characters
                            // for substring(0, 2).
                            for(Data_ind_cfgs value : MyApplication.dataTenderPlaceCate){
                                if(const_ex_part_list[i].equals(value.key)){
                                    const_ex_part_val = value.name.substring(0,2);
                                }
                            }

                            // Codes 588, 590 and 591 map to slots 0, 1 and 2. Other codes are
                            // looked up but shown nowhere. For example, "588,591" makes slots 0
                            // and 2 visible with their labels, and slot 1 stays hidden.
                            if(const_ex_part_list[i].equals("588")){
                                viewHolder_customer.const_ex_part[0].setVisibility(View.VISIBLE);
                                viewHolder_customer.const_ex_part_text[0].setText(const_ex_part_val);
                            }
                            if(const_ex_part_list[i].equals("590")){
                                viewHolder_customer.const_ex_part[1].setVisibility(View.VISIBLE);
                                viewHolder_customer.const_ex_part_text[1].setText(const_ex_part_val);
                            }
                            if(const_ex_part_list[i].equals("591")){
                                viewHolder_customer.const_ex_part[2].setVisibility(View.VISIBLE);
                                viewHolder_customer.const_ex_part_text[2].setText(const_ex_part_val);
                            }
                        }
                    }

                    viewHolder_customer.item_const_area_list.setText(data.const_area_list);
                    // As with example rows, a LOGIN_STATUS of "N" opens CustomerSummary and any
                    // other value opens CustomerDetail_v2. Both get the customer uid and the fixed
                    // link_type "const".
                    viewHolder_customer.customer_detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(MyApplication.LOGIN_STATUS.equals("N")){
                                Intent intent = new Intent(context, CustomerSummary.class);
                                intent.putExtra("link_uid", data.customer_uid);
                                intent.putExtra("link_type", "const");
                                context.startActivity(intent);
                            }else{
                                Intent intent = new Intent(context, CustomerDetail_v2.class);
                                intent.putExtra("link_uid", data.customer_uid);
                                intent.putExtra("link_type", "const");
                                context.startActivity(intent);
                            }
                        }
                    });

                    break;
                case TYPE_GOODS:
                    ViewHolder_goods viewHolder_goods = (ViewHolder_goods) holder;

                    if(!data.main_img.equals("")){
                        Glide.with(context).load(data.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder_goods.item_img);
                    }else{
                        Glide.with(context).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder_goods.item_img);
                    }

                    // Shows the goods name followed by its code in parentheses.
                    viewHolder_goods.item_goods_name.setText(data.goods_name + "(" + data.goods_code + ")");
                    viewHolder_goods.item_goods_info.setText(data.color + " / " + data.maker);
                    viewHolder_goods.item_goods_size.setText(data.spec_1);
                    // Builds the pack description from six fields. For example, pack_in_cnt "10",
                    // pack_type "box", pack_in_cnt_unit "ea", pack_const_size "3.3" and
                    // pack_const_size_unit "m2" give "10box(1ea)=3.3m2".
                    viewHolder_goods.item_goods_cnt.setText(data.pack_in_cnt + data.pack_type + "(1" + data.pack_in_cnt_unit + ")=" + data.pack_const_size + data.pack_const_size_unit);
                    // The unit price goes through comStr and is followed by a slash and the pack
                    // size unit.
                    viewHolder_goods.item_unit_price.setText("단위당 단가 " + myApplication.comStr(data.unit_price) + "/" + data.pack_const_size_unit);
                    viewHolder_goods.item_tot_price.setText(myApplication.comStr(data.price) + "원");
                    // Goods rows always open MatDetail, whatever LOGIN_STATUS is. The call goes
                    // through the enclosing activity's startActivity rather than the context
                    // field.
                    viewHolder_goods.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MatDetail.class);
                            intent.putExtra("link_uid", data.goods_uid);
                            startActivity(intent);
                        }
                    });

                    break;
            }
        }

        /**
         * Appends to the list shared with the activity and rebinds every row.
         */
        public void addItem(Data_more data) {
            items.add(data);
            this.notifyDataSetChanged();
        }

        /**
         * Appends the given rows after the existing ones rather than replacing them, then rebinds
         * every row.
         */
        public void setItems(ArrayList<Data_more> items) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Derived from the row object's hashCode. Stable IDs are switched off in Make_item, so
            // the RecyclerView does not rely on this value.
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {
        }

        public class ViewHolder_sigong_content extends RecyclerView.ViewHolder {
            LinearLayout sigong_content_btn;
            ImageView best_flag_val;
            ImageView main_img_val;
            TextView item_const_ex_name;
            TextView item_const_price;
            TextView item_const_price_py;
            TextView item_price_unit;
            TextView item_price_py_unit;
            TextView item_size_info;
            TextView item_addr_info;
            ImageView item_const_cate1_icon;
            TextView item_const_cate_info2;
            TextView item_const_date_info;

            /**
             * Looks up each child view once per inflated row; onBindViewHolder then only sets
             * content on the cached views.
             */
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
            TextView item_rate_val;
            RatingBar item_rate_star;
            TextView item_const_name;
            TextView item_customer_name;
            TextView item_addr_info;
            TextView item_count_const_ex_write_cnt;
            TextView item_count_const_ex_prj_cnt;
            /**
             * Indexes 0, 1 and 2 hold the part slots that onBindViewHolder fills for codes 588,
             * 590 and 591, with the label views in const_ex_part_text at the same indexes.
             */
            LinearLayout[] const_ex_part = new LinearLayout[3];
            TextView[] const_ex_part_text = new TextView[3];
            TextView item_const_area_list;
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
                item_count_const_ex_prj_cnt = itemView.findViewById(R.id.item_count_const_ex_prj_cnt);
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

        public class ViewHolder_goods extends RecyclerView.ViewHolder {
            LinearLayout item_detail_btn;
            ImageView item_img;
            TextView item_goods_name;
            TextView item_goods_info;
            TextView item_goods_size;
            TextView item_goods_cnt;
            TextView item_unit_price;
            TextView item_tot_price;

            public ViewHolder_goods(View itemView) {
                super(itemView);
                item_detail_btn = itemView.findViewById(R.id.item_detail_btn);
                item_img = itemView.findViewById(R.id.item_img);
                item_goods_name = itemView.findViewById(R.id.item_goods_name);
                item_goods_info = itemView.findViewById(R.id.item_goods_info);
                item_goods_size = itemView.findViewById(R.id.item_goods_size);
                item_goods_cnt = itemView.findViewById(R.id.item_goods_cnt);
                item_unit_price = itemView.findViewById(R.id.item_unit_price);
                item_tot_price = itemView.findViewById(R.id.item_tot_price);
            }
        }
    }

    /**
     * Builds one POST request and enqueues it, then returns at once. The result arrives later on
     * an OkHttp thread in the callback below. The page field is read from Now_ListIndex at call
     * time, so callers must set it first.
     */
    public void ProtocolSend(ACT_TYPE type){

        try{
            // This URL is kept only when no case below matches the request type.
            String AJAX_APP_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";

            MultipartBody.Builder requestBody_builder = new MultipartBody.Builder();
            // The debug field is sent only when AT_DEVICE_CHK is "Y"; its value follows the
            // AT_DEBUG_MODE flag.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) requestBody_builder.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE)?"Y":"N");
            // These common fields go into every request, whatever its type.
            requestBody_builder
                    .addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos")
            ;

            // The three cases differ only in the endpoint. Each adds the form type, act_type, page
            // and my_inter_flag to the shared builder, and the body actually sent is built from
            // that builder after the switch.
            switch (type){
                case get_goods_list:
                    AJAX_APP_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_goods.php";
                    requestBody_builder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .addFormDataPart("my_inter_flag", "Y")
                            .build();
                    break;
                case get_const_ex_list:
                    AJAX_APP_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
                    requestBody_builder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .addFormDataPart("my_inter_flag", "Y")
                            .build();
                    break;
                case get_const_list:
                    AJAX_APP_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";
                    requestBody_builder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .addFormDataPart("my_inter_flag", "Y")
                            .build();
                    break;
            }

            // The final body contains the common fields plus whatever the matching case added.
            MultipartBody requestBody = requestBody_builder.build();

            Request request = new Request.Builder()
                    .url(AJAX_APP_URL).post(requestBody)
                    .build();

            // Logs the request body under this class's name through the application's logger.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for every request, with no response cache and two-minute read
            // and write timeouts. The connect timeout keeps OkHttp's default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient okHttpClient = builder.build();

            // Captures the generation at send time. Both callbacks compare it with listGeneration
            // so that a reset in between discards their result.
            final int gen = listGeneration;
            // enqueue runs the call asynchronously. Both callbacks run on an OkHttp worker thread,
            // not on the main thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    // Posted to the main looper because UPDATING and Now_ListIndex are otherwise
                    // changed only on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Rolls back only a next-page request from the current generation. For
                            // example, a failed request for page 3 sets Now_ListIndex back to 2
                            // and clears UPDATING, so the next scroll asks for page 3 again. A
                            // failed first page changes nothing, because UPDATING is false then.
                            if(UPDATING && gen == listGeneration){
                                if(Now_ListIndex > 1) Now_ListIndex--;
                                UPDATING = false;
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full on the worker thread; an IOException here
                    // propagates to OkHttp. Only the resulting string crosses to the main thread.
                    final String result = response.body().string();

                    // Passes along the generation captured at send time, so HttpResult can drop
                    // the result after a reset.
                    HttpResult(result, gen);
                }
            });

        }catch (Exception e){
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Called on the OkHttp worker thread. All parsing and every UI change are posted to the main
     * looper with a 100 ms delay, so they happen on the thread that owns the views and the list
     * fields.
     */
    public void HttpResult(final String _result, final int gen) {
        final String result = _result;
        myApplication.Log_message("http_result", result);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops a response that belongs to a list cleared by Remove_list after the request
                // was sent.
                if (gen != listGeneration) return;
                try{
                    JSONObject COMMENT_ITEM = new JSONObject(result);

                    // A missing result field, or a body that is not JSON, throws into the catch
                    // below, which logs the error and dismisses the dialog.
                    switch (COMMENT_ITEM.getString("result")){
                        case "OK":
                            // Parsing follows list_type rather than act_type, so each list always
                            // reads the array key that its own endpoint returns.
                            switch (list_type){
                                case "goods":
                                    JSONArray A_goods_info = COMMENT_ITEM.getJSONArray("A_goods_info");

                                    // An empty array adds no rows and leaves Last_ListIndex and
                                    // UPDATING as they were. The total count below is still
                                    // updated.
                                    if(A_goods_info.length() > 0){
                                        for(int i=0; i<A_goods_info.length(); i++){
                                            JSONObject F_ITEM = A_goods_info.getJSONObject(i);

                                            Data_more data = new Data_more();

                                            data.TYPE = TYPE_GOODS;
                                            // optString with a default of "" turns any missing
                                            // goods field into an empty string, which the
                                            // equals("") checks in onBindViewHolder depend on.
                                            data.goods_uid = F_ITEM.optString("goods_uid", "");
                                            data.reg_date = F_ITEM.optString("reg_date", "");
                                            data.reg_time = F_ITEM.optString("reg_time", "");
                                            data.reg_mem_uid = F_ITEM.optString("reg_mem_uid", "");
                                            data.mama_flag = F_ITEM.optString("mama_flag", "");
                                            data.mama_goods_uid = F_ITEM.optString("mama_goods_uid", "");
                                            data.customer_uid = F_ITEM.optString("customer_uid", "");
                                            data.certi_flag = F_ITEM.optString("certi_flag", "");
                                            data.certi_date = F_ITEM.optString("certi_date", "");
                                            data.certi_time = F_ITEM.optString("certi_time", "");
                                            data.certi_mem_uid = F_ITEM.optString("certi_mem_uid", "");
                                            data.sel_start_date = F_ITEM.optString("sel_start_date", "");
                                            data.cate_1st_uid = F_ITEM.optString("cate_1st_uid", "");
                                            data.cate_2nd_uid = F_ITEM.optString("cate_2nd_uid", "");
                                            data.color = F_ITEM.optString("color", "");
                                            data.pack_type_uid = F_ITEM.optString("pack_type_uid", "");
                                            data.pack_in_cnt = F_ITEM.optString("pack_in_cnt", "");
                                            data.pack_in_cnt_unit_uid = F_ITEM.optString("pack_in_cnt_unit_uid", "");
                                            data.pack_const_size = F_ITEM.optString("pack_const_size", "");
                                            data.pack_const_size_unit_uid = F_ITEM.optString("pack_const_size_unit_uid", "");
                                            data.spec_1 = F_ITEM.optString("spec_1", "");
                                            data.spec_2 = F_ITEM.optString("spec_2", "");
                                            data.spec_3 = F_ITEM.optString("spec_3", "");
                                            data.spec_4 = F_ITEM.optString("spec_4", "");
                                            data.goods_mgr_name = F_ITEM.optString("goods_mgr_name", "");
                                            data.goods_mgr_mobile = F_ITEM.optString("goods_mgr_mobile", "");
                                            data.goods_mgr_phone = F_ITEM.optString("goods_mgr_phone", "");
                                            data.price = F_ITEM.optString("price", "");
                                            data.const_cate_uid = F_ITEM.optString("const_cate_uid", "");
                                            data.goods_type = F_ITEM.optString("goods_type", "");
                                            data.goods_cnt = F_ITEM.optString("goods_cnt", "");
                                            data.goods_name = F_ITEM.optString("goods_name", "");
                                            data.sc_code = F_ITEM.optString("sc_code", "");
                                            data.sc_code_head = F_ITEM.optString("sc_code_head", "");
                                            data.sc_code_idx = F_ITEM.optString("sc_code_idx", "");
                                            data.sc_code_uid = F_ITEM.optString("sc_code_uid", "");
                                            data.make_nation_uid = F_ITEM.optString("make_nation_uid", "");
                                            data.goods_code = F_ITEM.optString("goods_code", "");
                                            data.model_name = F_ITEM.optString("model_name", "");
                                            data.maker_uid = F_ITEM.optString("maker_uid", "");
                                            data.brand_uid = F_ITEM.optString("brand_uid", "");
                                            data.deli_type = F_ITEM.optString("deli_type", "");
                                            data.sold_out_flag = F_ITEM.optString("sold_out_flag", "");
                                            data.list_view_flag = F_ITEM.optString("list_view_flag", "");
                                            data.client_price = F_ITEM.optString("client_price", "");
                                            data.star_price = F_ITEM.optString("star_price", "");
                                            data.avg_client_price = F_ITEM.optString("avg_client_price", "");
                                            data.avg_star_price = F_ITEM.optString("avg_star_price", "");
                                            data.price_gap = F_ITEM.optString("price_gap", "");
                                            data.price_gap_rate = F_ITEM.optString("price_gap_rate", "");
                                            data.com_price_gap_rate = F_ITEM.optString("com_price_gap_rate", "");
                                            data.com_price_gap = F_ITEM.optString("com_price_gap", "");
                                            data.com_price = F_ITEM.optString("com_price", "");
                                            data.margin_rate_set = F_ITEM.optString("margin_rate_set", "");
                                            data.margin_rate_round_set = F_ITEM.optString("margin_rate_round_set", "");
                                            data.margin_rate = F_ITEM.optString("margin_rate", "");
                                            data.margin_price = F_ITEM.optString("margin_price", "");
                                            data.add_margin_price = F_ITEM.optString("add_margin_price", "");
                                            data.unit_price = F_ITEM.optString("unit_price", "");
                                            data.unit_size_uid = F_ITEM.optString("unit_size_uid", "");
                                            data.aj_flag = F_ITEM.optString("aj_flag", "");
                                            data.const_able_flag = F_ITEM.optString("const_able_flag", "");
                                            data.const_price = F_ITEM.optString("const_price", "");
                                            data.const_price_unit = F_ITEM.optString("const_price_unit", "");
                                            data.client_const_price = F_ITEM.optString("client_const_price", "");
                                            data.star_const_price = F_ITEM.optString("star_const_price", "");
                                            data.client_part_price = F_ITEM.optString("client_part_price", "");
                                            data.star_part_price = F_ITEM.optString("star_part_price", "");
                                            data.avg_client_const_sum_price = F_ITEM.optString("avg_client_const_sum_price", "");
                                            data.avg_star_const_sum_price = F_ITEM.optString("avg_star_const_sum_price", "");
                                            data.avg_client_const_cnt_sum_price = F_ITEM.optString("avg_client_const_cnt_sum_price", "");
                                            data.avg_star_const_cnt_sum_price = F_ITEM.optString("avg_star_const_cnt_sum_price", "");
                                            data.avg_client_const_size_sum_price = F_ITEM.optString("avg_client_const_size_sum_price", "");
                                            data.avg_star_const_size_sum_price = F_ITEM.optString("avg_star_const_size_sum_price", "");
                                            data.client_const_sum_price = F_ITEM.optString("client_const_sum_price", "");
                                            data.star_const_sum_price = F_ITEM.optString("star_const_sum_price", "");
                                            data.client_const_unit_sum_price = F_ITEM.optString("client_const_unit_sum_price", "");
                                            data.star_const_unit_sum_price = F_ITEM.optString("star_const_unit_sum_price", "");
                                            data.const_price_gap = F_ITEM.optString("const_price_gap", "");
                                            data.const_price_gap_rate = F_ITEM.optString("const_price_gap_rate", "");
                                            data.const_margin_rate_set = F_ITEM.optString("const_margin_rate_set", "");
                                            data.const_margin_rate_round_set = F_ITEM.optString("const_margin_rate_round_set", "");
                                            data.const_margin_rate = F_ITEM.optString("const_margin_rate", "");
                                            data.const_margin_price = F_ITEM.optString("const_margin_price", "");
                                            data.const_add_margin_price = F_ITEM.optString("const_add_margin_price", "");
                                            data.const_unit_price = F_ITEM.optString("const_unit_price", "");
                                            data.unit_avg_price = F_ITEM.optString("unit_avg_price", "");
                                            data.pack_const_price = F_ITEM.optString("pack_const_price", "");
                                            data.work_mgr_mem_name = F_ITEM.optString("work_mgr_mem_name", "");
                                            data.work_mgr_mem_phone = F_ITEM.optString("work_mgr_mem_phone", "");
                                            data.out_date = F_ITEM.optString("out_date", "");
                                            data.option_use_flag = F_ITEM.optString("option_use_flag", "");
                                            data.option_group_cnt = F_ITEM.optString("option_group_cnt", "");
                                            data.memo = F_ITEM.optString("memo", "");
                                            data.return_area_uid = F_ITEM.optString("return_area_uid", "");
                                            data.return_memo = F_ITEM.optString("return_memo", "");
                                            data.as_memo = F_ITEM.optString("as_memo", "");
                                            data.view_cnt = F_ITEM.optString("view_cnt", "");
                                            data.mod_date = F_ITEM.optString("mod_date", "");
                                            data.mod_time = F_ITEM.optString("mod_time", "");
                                            data.mod_mem_uid = F_ITEM.optString("mod_mem_uid", "");
                                            data.customer_name = F_ITEM.optString("customer_name", "");
                                            data.maker = F_ITEM.optString("maker", "");
                                            data.pack_type = F_ITEM.optString("pack_type", "");
                                            data.pack_in_cnt_unit = F_ITEM.optString("pack_in_cnt_unit", "");
                                            data.pack_const_size_unit = F_ITEM.optString("pack_const_size_unit", "");
                                            data.unit_size_name = F_ITEM.optString("unit_size_name", "");
                                            data.idx_num = F_ITEM.optString("idx_num", "");
                                            data.title_text = F_ITEM.optString("title_text", "");
                                            data.item_text = F_ITEM.optString("item_text", "");
                                            data.spec_text = F_ITEM.optString("spec_text", "");
                                            data.unit_size_text = F_ITEM.optString("unit_size_text", "");
                                            data.unit_price_text = F_ITEM.optString("unit_price_text", "");
                                            data.price_text = F_ITEM.optString("price_text", "");
                                            data.main_img = F_ITEM.optString("main_img", "");

                                            listItem.add(data);
                                        }

                                        // On page 1, Make_item creates a new adapter over
                                        // listItem, which now holds the new rows, and Refresh then
                                        // notifies it. Later pages only need Refresh, because the
                                        // existing adapter already holds listItem.
                                        if(Now_ListIndex == 1){
                                            Make_item();
                                            Refresh();
                                        }else{
                                            Refresh();
                                        }

                                        // Read after the rows are appended and the refresh is
                                        // posted. A non-numeric total_page throws into the catch,
                                        // with the rows already added and UPDATING still set.
                                        Last_ListIndex = Integer.parseInt(COMMENT_ITEM.getString("total_page"));
                                        UPDATING = false;
                                    }

                                    // Shows the server's total_cnt through comStr. It is set even
                                    // when the page held no rows.
                                    tot_item_cnt.setText(myApplication.comStr(COMMENT_ITEM.getString("total_cnt")));
                                    UI_UPDATE();
                                    // The back button first gets its listener in onCreate, and
                                    // each handled OK response sets the same listener again.
                                    CLICK_EVENT();
                                    break;
                                case "const_ex":
                                    // Example rows come in an array under the A_pos key, the same
                                    // key that contractor rows use.
                                    JSONArray A_pos2 = COMMENT_ITEM.getJSONArray("A_pos");

                                    if(A_pos2.length() > 0){
                                        for(int i=0; i<A_pos2.length(); i++){
                                            JSONObject F_ITEM = A_pos2.getJSONObject(i);

                                            Data_more data = new Data_more();

                                            // Each field is read through myApplication.chkJsonObj,
                                            // not through optString as the goods and contractor
                                            // rows are.
                                            data.TYPE = TYPE_SIGONG_CONTENT;
                                            data.const_ex_uid = myApplication.chkJsonObj(F_ITEM,"const_ex_uid");
                                            data.reg_date = myApplication.chkJsonObj(F_ITEM,"reg_date");
                                            data.reg_time = myApplication.chkJsonObj(F_ITEM,"reg_time");
                                            data.reg_mem_uid = myApplication.chkJsonObj(F_ITEM,"reg_mem_uid");
                                            data.customer_uid = myApplication.chkJsonObj(F_ITEM,"customer_uid");
                                            data.const_ex_type = myApplication.chkJsonObj(F_ITEM,"const_ex_type");
                                            data.prj_uid = myApplication.chkJsonObj(F_ITEM,"prj_uid");
                                            data.const_ex_name = myApplication.chkJsonObj(F_ITEM,"const_ex_name");
                                            data.best_flag = myApplication.chkJsonObj(F_ITEM,"best_flag");
                                            data.const_ex_view_flag = myApplication.chkJsonObj(F_ITEM,"const_ex_view_flag");
                                            data.place_cate_1st = myApplication.chkJsonObj(F_ITEM,"place_cate_1st");
                                            data.place_cate_2nd = myApplication.chkJsonObj(F_ITEM,"place_cate_2nd");
                                            data.const_size_py = myApplication.chkJsonObj(F_ITEM,"const_size_py");
                                            data.const_size_m2 = myApplication.chkJsonObj(F_ITEM,"const_size_m2");
                                            data.const_sdate = myApplication.chkJsonObj(F_ITEM,"const_sdate");
                                            data.const_edate = myApplication.chkJsonObj(F_ITEM,"const_edate");
                                            data.const_price = myApplication.chkJsonObj(F_ITEM,"const_price");
                                            data.const_price_py = myApplication.chkJsonObj(F_ITEM,"const_price_py");
                                            data.zonecode = myApplication.chkJsonObj(F_ITEM,"zonecode");
                                            data.postcode = myApplication.chkJsonObj(F_ITEM,"postcode");
                                            data.addr1 = myApplication.chkJsonObj(F_ITEM,"addr1");
                                            data.addr2 = myApplication.chkJsonObj(F_ITEM,"addr2");
                                            data.jibun_addr = myApplication.chkJsonObj(F_ITEM,"jibun_addr");
                                            data.lat = myApplication.chkJsonObj(F_ITEM,"lat");
                                            data.lng = myApplication.chkJsonObj(F_ITEM,"lng");
                                            data.const_star_point = myApplication.chkJsonObj(F_ITEM,"const_star_point");
                                            data.client_point = myApplication.chkJsonObj(F_ITEM,"client_point");
                                            data.comca_point = myApplication.chkJsonObj(F_ITEM,"comca_point");
                                            data.sch_point = myApplication.chkJsonObj(F_ITEM,"sch_point");
                                            data.pro_point = myApplication.chkJsonObj(F_ITEM,"pro_point");
                                            data.const_review = myApplication.chkJsonObj(F_ITEM,"const_review");
                                            data.client_star_point = myApplication.chkJsonObj(F_ITEM,"client_star_point");
                                            data.client_review = myApplication.chkJsonObj(F_ITEM,"client_review");
                                            data.view_cnt = myApplication.chkJsonObj(F_ITEM,"view_cnt");
                                            data.mod_date = myApplication.chkJsonObj(F_ITEM,"mod_date");
                                            data.mod_time = myApplication.chkJsonObj(F_ITEM,"mod_time");
                                            data.mod_mem_uid = myApplication.chkJsonObj(F_ITEM,"mod_mem_uid");
                                            data.customer_name = myApplication.chkJsonObj(F_ITEM,"customer_name");
                                            data.place_cate_1st_name = myApplication.chkJsonObj(F_ITEM,"place_cate_1st_name");
                                            data.place_cate_2nd_name = myApplication.chkJsonObj(F_ITEM,"place_cate_2nd_name");
                                            data.const_ex_name_short = myApplication.chkJsonObj(F_ITEM,"const_ex_name_short");
                                            data.main_img = myApplication.chkJsonObj(F_ITEM,"main_img");
                                            data.const_days = myApplication.chkJsonObj(F_ITEM,"const_days");
                                            data.overlap_cnt = myApplication.chkJsonObj(F_ITEM,"overlap_cnt");
                                            data.overlap_uid = myApplication.chkJsonObj(F_ITEM,"overlap_uid");
                                            data.const_size_title = myApplication.chkJsonObj(F_ITEM,"const_size_title");
                                            data.const_price_10000 = myApplication.chkJsonObj(F_ITEM,"const_price_10000");
                                            data.const_price_unit_text = myApplication.chkJsonObj(F_ITEM,"const_price_unit_text");
                                            data.const_price_py_10000 = myApplication.chkJsonObj(F_ITEM,"const_price_py_10000");
                                            data.const_price_py_unit_text = myApplication.chkJsonObj(F_ITEM,"const_price_py_unit_text");

                                            listItem.add(data);
                                        }

                                        // Follows the same page-1 versus later-page rule as the
                                        // goods branch.
                                        if(Now_ListIndex == 1){
                                            Make_item();
                                            Refresh();
                                        }else{
                                            Refresh();
                                        }

                                        // Last_ListIndex is set only when this page had rows, so
                                        // the scroll guard uses the latest non-empty total.
                                        Last_ListIndex = Integer.parseInt(COMMENT_ITEM.getString("total_page"));
                                        UPDATING = false;
                                    }

                                    // As in the goods branch, the total count is shown whether or
                                    // not this page had rows.
                                    tot_item_cnt.setText(myApplication.comStr(COMMENT_ITEM.getString("total_cnt")));
                                    UI_UPDATE();
                                    CLICK_EVENT();
                                    break;
                                case "const":
                                    JSONArray A_pos = COMMENT_ITEM.getJSONArray("A_pos");

                                    // Contractor rows default every missing field to an empty
                                    // string. The bind code relies on that for its equals("")
                                    // checks.
                                    if(A_pos.length() > 0){
                                        for(int i=0; i<A_pos.length(); i++){
                                            JSONObject F_ITEM = A_pos.getJSONObject(i);

                                            Data_more data = new Data_more();

                                            // Tagged as a contractor row, so onCreateViewHolder
                                            // gives it the item_more_customer layout.
                                            data.TYPE = TYPE_CUSTOMER;
                                            data.customer_uid = F_ITEM.optString("customer_uid", "");
                                            data.reg_date = F_ITEM.optString("reg_date", "");
                                            data.reg_time = F_ITEM.optString("reg_time", "");
                                            data.reg_mem_uid = F_ITEM.optString("reg_mem_uid", "");
                                            data.mgr_mem_uid = F_ITEM.optString("mgr_mem_uid", "");
                                            data.customer_type = F_ITEM.optString("customer_type", "");
                                            data.seller_type = F_ITEM.optString("seller_type", "");
                                            data.const_cate = F_ITEM.optString("const_cate", "");
                                            data.const_ex_part = F_ITEM.optString("const_ex_part", "");
                                            data.const_area = F_ITEM.optString("const_area", "");
                                            data.const_certi_flag = F_ITEM.optString("const_certi_flag", "");
                                            data.seller_best_flag = F_ITEM.optString("seller_best_flag", "");
                                            data.cate_1st = F_ITEM.optString("cate_1st", "");
                                            data.cate_2nd = F_ITEM.optString("cate_2nd", "");
                                            data.area_type_uid = F_ITEM.optString("area_type_uid", "");
                                            data.const_level_uid = F_ITEM.optString("const_level_uid", "");
                                            data.customer_name = F_ITEM.optString("customer_name", "");
                                            data.mobile = F_ITEM.optString("mobile", "");
                                            data.phone = F_ITEM.optString("phone", "");
                                            data.email = F_ITEM.optString("email", "");
                                            data.fax = F_ITEM.optString("fax", "");
                                            data.biz_type = F_ITEM.optString("biz_type", "");
                                            data.biz_no = F_ITEM.optString("biz_no", "");
                                            data.ceo_name = F_ITEM.optString("ceo_name", "");
                                            data.biz_cate = F_ITEM.optString("biz_cate", "");
                                            data.biz_item = F_ITEM.optString("biz_item", "");
                                            data.bank_code = F_ITEM.optString("bank_code", "");
                                            data.bank_no = F_ITEM.optString("bank_no", "");
                                            data.bank_owner = F_ITEM.optString("bank_owner", "");
                                            data.js_rate = F_ITEM.optString("js_rate", "");
                                            data.zonecode = F_ITEM.optString("zonecode", "");
                                            data.postcode = F_ITEM.optString("postcode", "");
                                            data.addr1 = F_ITEM.optString("addr1", "");
                                            data.addr2 = F_ITEM.optString("addr2", "");
                                            data.jibun_addr = F_ITEM.optString("jibun_addr", "");
                                            data.lat = F_ITEM.optString("lat", "");
                                            data.lng = F_ITEM.optString("lng", "");
                                            data.sido_code = F_ITEM.optString("sido_code", "");
                                            data.gu_code = F_ITEM.optString("gu_code", "");
                                            data.dong_code = F_ITEM.optString("dong_code", "");
                                            data.std_sido_code = F_ITEM.optString("std_sido_code", "");
                                            data.std_gu_code = F_ITEM.optString("std_gu_code", "");
                                            data.std_dong_code = F_ITEM.optString("std_dong_code", "");
                                            data.repair_use_flag = F_ITEM.optString("repair_use_flag", "");
                                            data.repair_use_term = F_ITEM.optString("repair_use_term", "");
                                            data.customer_use_flag = F_ITEM.optString("customer_use_flag", "");
                                            data.customer_view_flag = F_ITEM.optString("customer_view_flag", "");
                                            data.mod_date = F_ITEM.optString("mod_date", "");
                                            data.mod_time = F_ITEM.optString("mod_time", "");
                                            data.mod_mem_uid = F_ITEM.optString("mod_mem_uid", "");
                                            data.pr_memo = F_ITEM.optString("pr_memo", "");
                                            data.intro_memo = F_ITEM.optString("intro_memo", "");
                                            data.detail_memo = F_ITEM.optString("detail_memo", "");
                                            data.reserve_memo = F_ITEM.optString("reserve_memo", "");
                                            data.const_spec = F_ITEM.optString("const_spec", "");
                                            data.rules_flag = F_ITEM.optString("rules_flag", "");
                                            data.rules_rate = F_ITEM.optString("rules_rate", "");
                                            data.rules_memo = F_ITEM.optString("rules_memo", "");
                                            data.slogan = F_ITEM.optString("slogan", "");
                                            data.blog_url = F_ITEM.optString("blog_url", "");
                                            data.view_cnt = F_ITEM.optString("view_cnt", "");
                                            data.star_design = F_ITEM.optString("star_design", "");
                                            data.star_price = F_ITEM.optString("star_price", "");
                                            data.star_qa = F_ITEM.optString("star_qa", "");
                                            data.star_talk = F_ITEM.optString("star_talk", "");
                                            data.star_sch = F_ITEM.optString("star_sch", "");
                                            data.star_tot = F_ITEM.optString("star_tot", "");
                                            data.mem_uid = F_ITEM.optString("mem_uid", "");
                                            data.mem_id = F_ITEM.optString("mem_id", "");
                                            data.mem_type = F_ITEM.optString("mem_type", "");
                                            data.mem_mobile = F_ITEM.optString("mem_mobile", "");
                                            data.main_img = F_ITEM.optString("main_img", "");
                                            data.ci_img = F_ITEM.optString("ci_img", "");
                                            data.const_cate_name = F_ITEM.optString("const_cate_name", "");
                                            data.const_area_list = F_ITEM.optString("const_area_list", "");
                                            data.count_const_ex_write = F_ITEM.optString("count_const_ex_write", "");
                                            data.count_const_ex_prj = F_ITEM.optString("count_const_ex_prj", "");
                                            data.overlap_cnt = F_ITEM.optString("overlap_cnt", "");
                                            data.overlap_uid = F_ITEM.optString("overlap_uid", "");

                                            listItem.add(data);
                                        }

                                        // A contractor list whose first page is empty never
                                        // reaches Make_item, so no adapter or scroll listener is
                                        // created for it.
                                        if(Now_ListIndex == 1){
                                            Make_item();
                                            Refresh();
                                        }else{
                                            Refresh();
                                        }

                                        // A total_page that is not numeric throws here into the
                                        // catch below, leaving UPDATING set.
                                        Last_ListIndex = Integer.parseInt(COMMENT_ITEM.getString("total_page"));
                                        UPDATING = false;
                                    }

                                    tot_item_cnt.setText(myApplication.comStr(COMMENT_ITEM.getString("total_cnt")));
                                    UI_UPDATE();
                                    CLICK_EVENT();
                                    break;
                            }
                            // Leaves the outer switch so that the dialog dismissal after the try
                            // runs.
                            break;
                        default:
                            // Any result other than "OK" shows the server's err_msg as a toast and
                            // returns, skipping the dismissal at the end. If err_msg is missing,
                            // getString throws instead, and the catch dismisses the dialog.
                            myApplication.MakeToast(ZzimList_v2.this, COMMENT_ITEM.getString("err_msg")).show();
                            return;
                    }

                }catch (Exception e){
                    // Any parse or update failure is logged, and the dialog is dismissed so it
                    // does not stay on screen.
                    myApplication.Log_message("Exception_result", e.toString());
                    if(customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }

                // Reached after an OK response is handled, and after the catch block.
                if(customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100);
    }

    /**
     * Called after each handled OK response, once the total count is set and before the back
     * listener is set again.
     */
    public void UI_UPDATE(){}
}
