/*
 * Shows a paged list of seller customers fetched from the server, and opens a detail screen when a
 * row's detail button is tapped. onCreate wires the back and filter buttons, then ProtocolSend
 * posts a multipart request for page Now_ListIndex with the values in dataFilterCustomer. OkHttp's
 * callback passes the body to HttpResult, which parses it on the main thread, appends rows to
 * listItem and builds or refreshes the adapter. Scrolling to the bottom asks for the next page
 * until Last_ListIndex is reached, with UPDATING keeping requests from overlapping. Remove_list
 * resets paging and bumps listGeneration, so replies to requests sent before it are dropped.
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
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_customer;
import com.lanvevan.interior_price.data.Data_filter_type1;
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

public class CustomerListGoods extends Activity {
    public RecyclerView list;
    public CustomAdapter customAdapter;
    LinearLayoutManager manager;

    /**
     * Shared with CustomAdapter: Make_item passes this same list as items, and onBindViewHolder
     * reads it directly, so rows appended here appear after the next notify.
     */
    public ArrayList<Data_customer> listItem = new ArrayList<Data_customer>();
    CustomProgressDialog customProgressDialog;

    ImageView find_filter_btn;

    /**
     * Static reference to an activity, set in onCreate to the most recently created instance.
     */
    public static Context mContext;
    MyApplication myApplication;

    TextView title_name, tot_item_cnt;

    /**
     * HttpResult switches on this field when a reply arrives, not on the value the request was
     * sent with; the enum has a single value, so the two cannot differ.
     */
    public ACT_TYPE act_type;
    public enum ACT_TYPE {
        get_customer_list
    }

    /**
     * Now_ListIndex is the 1-based page last requested, Last_ListIndex is the page count from the
     * last reply's total_page, and POS is the position the adapter bound most recently.
     */
    public int Now_ListIndex = 1, Last_ListIndex, POS;
    public boolean LastTalkVisibleFlag = false;
    /**
     * Set before a next-page request and cleared when its response or failure arrives. While it is
     * true, scrolling starts no new request.
     */
    public boolean UPDATING = false;
    /**
     * Counter raised by Remove_list. Each request captures it, and its reply or failure is ignored
     * if the counter has changed since. For example, a request sent at 0 that returns after one
     * reset sees 1 and is dropped.
     */
    private int listGeneration = 0;

    public String cus_type = "";

    /**
     * Filter values sent with every list request: const_cate, key_word and each entry of
     * A_const_ex.
     */
    public Data_filter_type1 dataFilterCustomer = new Data_filter_type1();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.customer_list_goods );

        myApplication = (MyApplication) getApplication();
        mContext = CustomerListGoods.this;

        customProgressDialog = new CustomProgressDialog( this );
        customProgressDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

        list = findViewById( R.id.listview );
        title_name = findViewById( R.id.title_name );
        tot_item_cnt = findViewById( R.id.tot_item_cnt );
        find_filter_btn = findViewById( R.id.find_filter_btn );

        // The views must be found first, because CLICK_EVENT attaches a listener to
        // find_filter_btn.
        UI_UPDATE();

        CLICK_EVENT();

        // act_type is set before sending because HttpResult reads the field to decide how to
        // parse. Now_ListIndex is still 1 here, so the first page is requested.
        act_type = ACT_TYPE.get_customer_list;
        ProtocolSend( act_type );
    }

    /**
     * Appends five empty rows and then builds the adapter; the list is non-empty at that point, so
     * Make_item's size check passes.
     */
    public void addPlaceholderRows(){
        for( int i = 0; i < 5; i++ ){
            listItem.add( new Data_customer() );
        }
        Make_item();
    }

    public void UI_UPDATE(){

    }

    public void CLICK_EVENT(){
        findViewById( R.id.back_btn ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        });

        find_filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( CustomerListGoods.this, FilterMap.class );
                intent.putExtra( "view_type", "sigong_customer" );
                intent.putExtra( "ret_type", "list" );
                // FilterMap writes its choices back into the list that names itself here.
                intent.putExtra( "class_name", "CustomerListGoods" );
                startActivity( intent );
            }
        });

    }

    /**
     * Resets paging to page 1 without sending a request. Last_ListIndex becomes 1, so scrolling
     * cannot ask for page 2 until a new reply sets the page count. Clearing UPDATING lets the next
     * request go out even while an older one is in flight, and the generation bump makes that
     * older reply harmless.
     */
    public void Remove_list(){
        listGeneration++;
        UPDATING = false;
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        if( customAdapter != null ) { customAdapter.notifyDataSetChanged(); }
    }

    /**
     * Posted to the list so the notification runs on the UI thread after pending work. The whole
     * data set is reported as changed. Any exception from the notify call is discarded.
     */
    public void Refresh(){
        list.post( new Runnable() {
            @Override
            public void run() {
                try{
                    customAdapter.notifyDataSetChanged();
                }catch ( Exception e ){ }
            }
        });
    }

    /**
     * Builds a new adapter and linear layout manager over listItem and attaches the paging scroll
     * listener, replacing whatever was attached before. It does nothing while listItem is empty.
     * HttpResult calls it only for page 1, so later pages reuse the adapter built here.
     */
    public void Make_item(){
        if( listItem == null || listItem.size() > 0 ) {
            customAdapter = new CustomAdapter(  this, R.layout.item_customer, listItem );
            customAdapter.setHasStableIds( false );
            list.setNestedScrollingEnabled( false );
            list.setHasFixedSize( false );
            manager = new LinearLayoutManager( this );
            list.setLayoutManager( manager );
            list.setAdapter( customAdapter );
            list.setOnScrollListener( new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
                    // Load the next page once the list is scrolled to the bottom
                    if( ( list.canScrollVertically(1) == false ) && ( Now_ListIndex + 1 <= Last_ListIndex ) && UPDATING == false ){
                        // The flag is raised before the page number changes, so further
                        // scroll-state changes during the request are ignored.
                        // A list that fits on screen also asks for page 2 when dragged. Paging
                        // stops at Last_ListIndex; for example, page 3 of 3 sends nothing more.
                        UPDATING = true;
                        Now_ListIndex ++;
                        act_type = ACT_TYPE.get_customer_list;
                        ProtocolSend( act_type );
                    }
                }
            });
        }
    }

    /**
     * Sends one list request asynchronously; the page number is read from Now_ListIndex when the
     * body is built. The reply is handled by HttpResult, and a failure by the rollback in
     * onFailure.
     */
    public void ProtocolSend( ACT_TYPE acttype ){
        try{
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();

            // AT_app_debug is sent only when AT_DEVICE_CHK is exactly "Y", and it carries Y or N
            // from AT_DEBUG_MODE.
            if( MyApplication.AT_DEVICE_CHK.equals( "Y" ) ){
                builder.addFormDataPart( "AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N" );
            }

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID )
                    .addFormDataPart("app_type", MyApplication.app_type )
                    .addFormDataPart("os_type", "aos" );

            // Add Param
            switch( acttype ){
                case get_customer_list :
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", acttype.name() )
                            .addFormDataPart("customer_type", "seller" )
                            .addFormDataPart("const_cate", dataFilterCustomer.const_cate )
                            .addFormDataPart("key_word", dataFilterCustomer.key_word )
                            .addFormDataPart( "page", String.valueOf( Now_ListIndex ) )
                            .build();
                    // The areas FilterMap stores go as repeated A_const_ex[] parts.
                    for( String res : dataFilterCustomer.A_const_ex ){
                        builder.addFormDataPart( "A_const_ex[]", res );
                    }
                    break;
            }

            // This build produces the body that is actually sent, after every filter part has been
            // added.
            MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url( url )
                    .post( requestBody )
                    .build();
            myApplication.Log_message( this.getClass().getName(), MyApplication.bodyToString( request ) );

            // A new client is built for each call, with no response cache and two-minute read and
            // write timeouts.
            OkHttpClient.Builder Cbuilder = new OkHttpClient.Builder();
            Cbuilder.cache( null );
            Cbuilder.readTimeout(2, TimeUnit.MINUTES );
            Cbuilder.writeTimeout(2, TimeUnit.MINUTES );

            OkHttpClient client = Cbuilder.build();
            // Captures the generation at send time for comparison in both callbacks.
            final int gen = listGeneration;
            client.newCall( request ).enqueue( new Callback() {
                @Override
                public void onFailure( Call call, IOException e ) {
                    myApplication.Log_message( "error", "e : " + e + "\n\ncall : " + call.toString() );
                    new Handler( Looper.getMainLooper() ).post( new Runnable() {
                        @Override
                        public void run() {
                            if( UPDATING && gen == listGeneration ){ Now_ListIndex--; UPDATING = false; }
                        }
                    });
                }

                @Override
                public void onResponse( Call call, Response response ) throws IOException {
                    // The body is read here, off the main thread; HttpResult then moves the
                    // parsing to the main thread.
                    String result = response.body().string();
                    HttpResult(result, gen);
                }
            });
        } catch ( Exception e ) {
            // Any exception while building or enqueuing the request is logged, and the progress
            // dialog is dismissed.
            Log.e( "JSONException", "JSONException : " + e.toString() );
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses a reply on the main thread after a 100 ms delay. A result other than OK shows err_msg
     * as a toast and undoes the pending page step. On OK each element of customer_list becomes a
     * Data_customer, with missing keys becoming empty strings, and is appended to listItem.
     */
    public void HttpResult(final String result, final int gen) {
        myApplication.Log_message( "http_result", result );

        new Handler( Looper.getMainLooper() ).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json_obj = new JSONObject(result);

                    switch( act_type ){
                        case get_customer_list :
                            // The generation check comes first, so a stale reply neither adds rows
                            // nor changes the paging state.
                            if (gen != listGeneration) break;
                            if( !json_obj.getString( "result" ).equals( "OK" ) ){
                                myApplication.MakeToast( CustomerListGoods.this, json_obj.optString( "err_msg" ) ).show();
                                // UPDATING is true only for a next-page request, so a rejected
                                // first page leaves Now_ListIndex at 1.
                                if( UPDATING ){ Now_ListIndex--; UPDATING = false; }
                                return;
                            }else{
                                JSONArray json_arr = json_obj.getJSONArray( "customer_list" );

                                if( json_arr.length() > 0 ) {
                                    for( int i = 0; i < json_arr.length(); i++ ){
                                        JSONObject json_item = json_arr.getJSONObject( i );

                                        Data_customer data = new Data_customer();
                                        data.customer_uid = json_item.optString("customer_uid", "");
                                        data.reg_date = json_item.optString("reg_date", "");
                                        data.reg_time = json_item.optString("reg_time", "");
                                        data.reg_mem_uid = json_item.optString("reg_mem_uid", "");
                                        data.mgr_mem_uid = json_item.optString("mgr_mem_uid", "");
                                        data.customer_type = json_item.optString("customer_type", "");
                                        data.seller_type = json_item.optString("seller_type", "");
                                        data.const_cate = json_item.optString("const_cate", "");
                                        data.const_ex_part = json_item.optString("const_ex_part", "");
                                        data.const_area = json_item.optString("const_area", "");
                                        data.const_certi_flag = json_item.optString("const_certi_flag", "");
                                        data.seller_best_flag = json_item.optString("seller_best_flag", "");
                                        data.cate_1st = json_item.optString("cate_1st", "");
                                        data.cate_2nd = json_item.optString("cate_2nd", "");
                                        data.area_type_uid = json_item.optString("area_type_uid", "");
                                        data.const_level_uid = json_item.optString("const_level_uid", "");
                                        data.customer_name = json_item.optString("customer_name", "");
                                        data.mobile = json_item.optString("mobile", "");
                                        data.phone = json_item.optString("phone", "");
                                        data.email = json_item.optString("email", "");
                                        data.fax = json_item.optString("fax", "");
                                        data.biz_type = json_item.optString("biz_type", "");
                                        data.biz_no = json_item.optString("biz_no", "");
                                        data.ceo_name = json_item.optString("ceo_name", "");
                                        data.biz_cate = json_item.optString("biz_cate", "");
                                        data.biz_item = json_item.optString("biz_item", "");
                                        data.bank_code = json_item.optString("bank_code", "");
                                        data.bank_no = json_item.optString("bank_no", "");
                                        data.bank_owner = json_item.optString("bank_owner", "");
                                        data.js_rate = json_item.optString("js_rate", "");
                                        data.zonecode = json_item.optString("zonecode", "");
                                        data.postcode = json_item.optString("postcode", "");
                                        data.addr1 = json_item.optString("addr1", "");
                                        data.addr2 = json_item.optString("addr2", "");
                                        data.jibun_addr = json_item.optString("jibun_addr", "");
                                        data.lat = json_item.optString("lat", "");
                                        data.lng = json_item.optString("lng", "");
                                        data.sido_code = json_item.optString("sido_code", "");
                                        data.gu_code = json_item.optString("gu_code", "");
                                        data.dong_code = json_item.optString("dong_code", "");
                                        data.std_sido_code = json_item.optString("std_sido_code", "");
                                        data.std_gu_code = json_item.optString("std_gu_code", "");
                                        data.std_dong_code = json_item.optString("std_dong_code", "");
                                        data.repair_use_flag = json_item.optString("repair_use_flag", "");
                                        data.repair_use_term = json_item.optString("repair_use_term", "");
                                        data.customer_use_flag = json_item.optString("customer_use_flag", "");
                                        data.customer_view_flag = json_item.optString("customer_view_flag", "");
                                        data.mod_date = json_item.optString("mod_date", "");
                                        data.mod_time = json_item.optString("mod_time", "");
                                        data.mod_mem_uid = json_item.optString("mod_mem_uid", "");
                                        data.pr_memo = json_item.optString("pr_memo", "");
                                        data.intro_memo = json_item.optString("intro_memo", "");
                                        data.detail_memo = json_item.optString("detail_memo", "");
                                        data.reserve_memo = json_item.optString("reserve_memo", "");
                                        data.const_spec = json_item.optString("const_spec", "");
                                        data.rules_flag = json_item.optString("rules_flag", "");
                                        data.rules_rate = json_item.optString("rules_rate", "");
                                        data.rules_memo = json_item.optString("rules_memo", "");
                                        data.slogan = json_item.optString("slogan", "");
                                        data.blog_url = json_item.optString("blog_url", "");
                                        data.view_cnt = json_item.optString("view_cnt", "");
                                        data.star_design = json_item.optString("star_design", "");
                                        data.star_price = json_item.optString("star_price", "");
                                        data.star_qa = json_item.optString("star_qa", "");
                                        data.star_talk = json_item.optString("star_talk", "");
                                        data.star_sch = json_item.optString("star_sch", "");
                                        data.star_tot = json_item.optString("star_tot", "");
                                        data.pr_main_img_url = json_item.optString("pr_main_img_url", "");
                                        data.pr_top_img_url = json_item.optString("pr_top_img_url", "");

                                        listItem.add( data );
                                    }

                                    // Page 1 builds the adapter, since Make_item skips an empty
                                    // list and the first rows exist only now. Later pages only
                                    // notify the existing adapter.
                                    if( Now_ListIndex == 1 ) {
                                        Make_item();
                                        Refresh();
                                    }else{
                                        Refresh();
                                    }

                                    // total_page bounds further paging; for example, a value of 3
                                    // lets scrolling request pages 2 and 3. A missing or
                                    // non-numeric value throws and lands in the catch below, after
                                    // the rows were already appended.
                                    Last_ListIndex = Integer.parseInt( json_obj.getString( "total_page" ) );
                                    // total_cnt is formatted by comStr before it is shown.
                                    tot_item_cnt.setText( myApplication.comStr( json_obj.getString( "total_cnt" ) ) );

                                    UPDATING = false;
                                }else{
                                    // An empty customer_list sets the count to 0 and clears
                                    // UPDATING. Other paging state is left as it was.
                                    tot_item_cnt.setText( "0" );
                                    UPDATING = false;
                                }
                            }
                            break;
                    }
                } catch ( Exception e ) {
                    // A JSON error, such as a missing result or customer_list key, is logged and
                    // the dialog is closed.
                    myApplication.Log_message( "Exception_result", e.toString() );
                    if( customProgressDialog.isShowing() ){ customProgressDialog.dismiss(); }
                }

                // Closes the progress dialog after a parsed reply or a stale reply that was
                // ignored.
                if( customProgressDialog.isShowing() ){ customProgressDialog.dismiss(); }
            }
        }, 100 );
    }

    /**
     * Binds Data_customer rows into the given item layout and opens CustomerDetail from each row's
     * detail button.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private Context context;
        private ArrayList<Data_customer> items;

        private final int resource;

        RequestOptions options, options2;

        public CustomAdapter( Context context, @AnyRes int resource, ArrayList<Data_customer> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;

            // options crops the image to fill the view and rounds its corners with radius 15 and
            // margin 0; options2 crops it to a circle.
            options = new RequestOptions();
            options.diskCacheStrategy( DiskCacheStrategy.AUTOMATIC )
                    .transforms( new CenterCrop(), new RoundedCornersTransformation( 15, 0 ) );

            options2 = new RequestOptions();
            options2.diskCacheStrategy( DiskCacheStrategy.AUTOMATIC )
                    .transforms( new CenterCrop(), new CircleCrop() );
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView item_pro_img, item_img_icon;
            TextView item_name, item_pr_memo, item_addr, item_mobile;
            LinearLayout item_detail_btn;

            public ViewHolder( View itemView ) {
                super( itemView );

                this.item_pro_img = itemView.findViewById( R.id.item_pro_img );
                this.item_img_icon = itemView.findViewById( R.id.item_img_icon );
                this.item_name = itemView.findViewById( R.id.item_name );
                this.item_pr_memo = itemView.findViewById( R.id.item_pr_memo );
                this.item_addr = itemView.findViewById( R.id.item_addr );
                this.item_mobile = itemView.findViewById( R.id.item_mobile );
                this.item_detail_btn = itemView.findViewById( R.id.item_detail_btn );
            }
        }

        @Override
        public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i ) {
            // The row is inflated without a parent, so the layout params of the XML root are not
            // applied. The explicit params make each row full width and as tall as its content.
            View itemView = LayoutInflater.from(context).inflate( resource, null );

            itemView.setLayoutParams( new RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );

            return new ViewHolder( itemView );
        }

        @Override
        public void onBindViewHolder( ViewHolder vh, int i ) {
            // Reads the activity's listItem, which is the same list that Make_item passed in as
            // items.
            final Data_customer data = listItem.get(i);
            // POS ends up holding the position bound most recently, not a selected one.
            POS = i;

            // An empty URL loads the img_none drawable with the same rounded crop, so rows look
            // alike with or without a photo.
            if( !data.pr_main_img_url.equals( "" ) ){
                Glide.with( context ).load( data.pr_main_img_url ).transition( DrawableTransitionOptions.withCrossFade() ).apply( options ).into( vh.item_pro_img );
            }else{
                Glide.with( context ).load( R.drawable.img_none ).transition( DrawableTransitionOptions.withCrossFade() ).apply( options ).into( vh.item_pro_img );
            }

            // The certification icon appears only when the flag is exactly "Y".
            if( data.const_certi_flag.equals( "Y" ) ){
                vh.item_img_icon.setVisibility( View.VISIBLE );
            }else{
                vh.item_img_icon.setVisibility( View.GONE );
            }

            vh.item_name.setText( data.customer_name );
            vh.item_pr_memo.setText( data.pr_memo );
            // The address parts are joined by one space; with addr1 "A" and addr2 empty, the text
            // is "A " with a trailing space.
            vh.item_addr.setText( data.addr1 + " " + data.addr2 );
            vh.item_mobile.setText( data.mobile );

            vh.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's customer_uid is passed as link_uid, and cus_type is fixed to
                    // "mat".
                    Intent intent = new Intent( context, CustomerDetail.class );
                    intent.putExtra( "cus_type", "mat" );
                    intent.putExtra( "link_uid", data.customer_uid );
                    // The company is kept as a favourite under link_type "const", as everywhere else.
                    intent.putExtra( "link_type", "const" );
                    startActivity( intent );
                }
            });
        }

        private void setFadeAnimation( View view ) {}

        public void addItem(Data_customer data ){
            items.add( data );
            notifyDataSetChanged();
        }

        /**
         * Appends rather than replaces: a list of two rows followed by setItems with three rows
         * holds five.
         */
        public void setItems( ArrayList<Data_customer> items ){
            this.items.addAll( items );
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() { return items.size(); }

        /**
         * Item ids come from each row's hashCode. setHasStableIds(false) in Make_item means
         * RecyclerView does not rely on them.
         */
        @Override
        public long getItemId(int position) { return items.get(position).hashCode(); }
    }
}
