/*
 * A filter screen where the user picks a region, a space category and a space sub-category from
 * list dialogs, then submits them into the filter object held by the screen that opened it and
 * asks that screen to reload. The intent extras class_name and view_type choose which screen and
 * which of its filter objects are used. Each choice is kept only as the label text of a TextView,
 * and on submit each label is mapped back to a code by matching names in MyApplication's shared
 * lists. Two three-column grids of single-choice chips can be built from listItem1 and listItem2.
 * A network helper posts device fields with OkHttp and hands the reply to HttpResult, which
 * finishes on the main thread.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_filter_type1;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Data_sel_filter;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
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

public class FilterMapBdng extends Activity {
    /**
     * Set to this activity in onCreate; because it is static, every instance shares it and the
     * most recently created one wins.
     */
    public static Context mContext;
    MyApplication myApplication;
    /**
     * Hold the last position bound by CustomAdapter1 and CustomAdapter2, not the chosen chip.
     */
    public int POS1;
    public int POS2;
    public CustomAdapter1 customAdapter1;
    public CustomAdapter2 customAdapter2;
    /**
     * Chip data for list1, shared by reference with CustomAdapter1; chk_flag marks the chosen
     * chip.
     */
    public ArrayList<Data_sel_filter> listItem1 = new ArrayList<Data_sel_filter>();
    public RecyclerView list1;
    public ArrayList<Data_sel_filter> listItem2 = new ArrayList<Data_sel_filter>();
    public RecyclerView list2;
    public NestedScrollView nestedScrollView;

    /**
     * Dialog labels, rebuilt each time a dialog opens so they follow the current shared lists;
     * index 0 is the leading all entry, so dialog index n maps to list entry n-1.
     */
    public CharSequence[] sequencesSido ;
    public CharSequence[] sequencesPlaceCate1;
    public CharSequence[] sequencesPlaceCate2;

    RelativeLayout addr_sp;
    TextView addr_sp_text;

    RelativeLayout place_cate1_sp;
    TextView place_cate1_sp_text;

    RelativeLayout place_cate2_sp;
    TextView place_cate2_sp_text;

    LinearLayout find_submit;

    LinearLayout reset_btn;

    /**
     * Read from the intent in onCreate and compared at click time to pick the target screen and
     * filter.
     */
    public String view_type = "";
    public String class_name = "";


    CustomProgressDialog customProgressDialog;

    public  enum ACT_TYPE {
    }
    public ACT_TYPE act_type ;
    /**
     * Binds the views, reads the two extras, then wires the click listeners; the listeners only
     * read the extras when tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_map_bdng);
        myApplication = (MyApplication)this.getApplication();
        mContext = FilterMapBdng.this ;
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background leaves only the dialog's own content visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        addr_sp = (RelativeLayout)findViewById(R.id.addr_sp);
        addr_sp_text = (TextView)findViewById(R.id.addr_sp_text);
        reset_btn = (LinearLayout)findViewById(R.id.reset_btn);

        place_cate1_sp = (RelativeLayout)findViewById(R.id.place_cate1_sp);
        place_cate1_sp_text = (TextView)findViewById(R.id.place_cate1_sp_text);

        place_cate2_sp = (RelativeLayout)findViewById(R.id.place_cate2_sp);
        place_cate2_sp_text = (TextView)findViewById(R.id.place_cate2_sp_text);

        find_submit = (LinearLayout)findViewById(R.id.find_submit);

        list1 = (RecyclerView)findViewById(R.id.listview1);
        list2 = (RecyclerView)findViewById(R.id.listview2);

        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);

        Intent intent = getIntent();
        view_type = intent.getStringExtra("view_type");
        class_name = intent.getStringExtra("class_name");

        UI_UPDATE();

        CLICK_EVENT();
    }
    /**
     * Wires every button; the three picker dialogs only change label text, and nothing is stored
     * until find_submit is tapped.
     */
    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addr_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is one longer than dataSido to make room for the all entry; with 17
                // regions it has 18 slots, and tapping index 3 selects dataSido.get(2).
                sequencesSido = new CharSequence[MyApplication.dataSido.size()+1] ;
                sequencesSido[0] = "전체";
                for (int i=0; i<MyApplication.dataSido.size(); i++) {
                    sequencesSido[i+1] = MyApplication.dataSido.get(i).short_name;
                }
                new AlertDialog.Builder(FilterMapBdng.this, R.style.AlertDialogCustom)
                        .setTitle("검색 지역 선택")
                        .setCancelable(true)
                        .setItems(sequencesSido, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int index) {
                                addr_sp_text.setText(sequencesSido[index].toString());

                                // Choosing the all region also blanks the first-level space label.
                                if(sequencesSido[index].toString().equals("전체")){
                                    place_cate1_sp_text.setText("");
                                }

                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        place_cate1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built like the region list: slot 0 is the all entry, and slot i+1 holds the name
                // of dataTenderPlaceCate entry i.
                sequencesPlaceCate1 = new CharSequence[MyApplication.dataTenderPlaceCate.size()+1] ;
                sequencesPlaceCate1[0] = "전체";

                for (int i=0; i<MyApplication.dataTenderPlaceCate.size(); i++) {
                    sequencesPlaceCate1[i+1] = MyApplication.dataTenderPlaceCate.get(i).name;
                }
                new AlertDialog.Builder(FilterMapBdng.this, R.style.AlertDialogCustom)
                        .setTitle("공간 선택")
                        .setCancelable(true)
                        .setItems(sequencesPlaceCate1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int index) {
                                // A sub-category belongs to its parent, so picking a different
                                // parent blanks the sub-category label; picking the same parent
                                // again keeps it.
                                if(!place_cate1_sp_text.getText().toString().equals(sequencesPlaceCate1[index].toString())){
                                    place_cate2_sp_text.setText("");
                                }
                                place_cate1_sp_text.setText(sequencesPlaceCate1[index].toString());
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        place_cate2_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sub-category list needs a concrete parent, so a blank label or the all label
                // shows a toast instead of a dialog.
                if(place_cate1_sp_text.getText().toString().equals("") || place_cate1_sp_text.getText().toString().equals("전체")){
                    myApplication.MakeToast(FilterMapBdng.this,"공간을 먼저 선택하세요.").show();
                }
                else {
                    Data_ind_cfgs sel_data = new Data_ind_cfgs() ;
                    // The parent is found by display name, and the first match wins; the dialog
                    // then lists that parent's subCates after the all entry.
                    for (Data_ind_cfgs tmp_items : MyApplication.dataTenderPlaceCate) {
                        if(tmp_items.name.equals(place_cate1_sp_text.getText().toString())){
                            sel_data = tmp_items;
                            break;
                        }
                    }

                    sequencesPlaceCate2= new CharSequence[sel_data.subCates.size()+1] ;
                    sequencesPlaceCate2[0] = "전체";

                    for (int i=0; i<sel_data.subCates.size(); i++) {
                        sequencesPlaceCate2[i+1] = sel_data.subCates.get(i).name;
                    }
                    new AlertDialog.Builder(FilterMapBdng.this, R.style.AlertDialogCustom)
                            .setTitle("공간 세부 선택")
                            .setCancelable(true)
                            .setItems(sequencesPlaceCate2, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int index) {
                                    place_cate2_sp_text.setText(sequencesPlaceCate2[index].toString());
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the MainActivity filter is replaced with a fresh Data_filter_type1; for any
                // other caller this button just shows the toast and rebuilds the screen.
                if(class_name.equals("MainActivity")){
                    if(view_type.equals("sigong_content")){
                        ((MainActivity)MainActivity.mContext).dataFilterSigongContent = new Data_filter_type1(); // 초기화 로 만들어줌
                    }
                    else {
                        ((MainActivity)MainActivity.mContext).dataFilterBdng = new Data_filter_type1(); // 초기화 로 만들어줌
                    }
                }
                myApplication.MakeToast(FilterMapBdng.this, "초기화 되었습니다.").show();
                // recreate() rebuilds this activity through onCreate.
                recreate();
            }
        });

        find_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choices are written into the calling screen's filter, which its reload
                // below reads.
                Data_filter_type1 tmp_dataFilterType1;
                // Any class_name other than MainActivity is treated as SiGongSampleList.
                if(class_name.equals("MainActivity")){
                    if(view_type.equals("sigong_content")){
                        tmp_dataFilterType1 = ((MainActivity)MainActivity.mContext).dataFilterSigongContent;
                    }
                    else {
                        tmp_dataFilterType1 = ((MainActivity)MainActivity.mContext).dataFilterBdng ;
                    }
                }
                else {
                    tmp_dataFilterType1 = ((SiGongSampleList)SiGongSampleList.mContext).dataFilterSigongContent;
                }
                // All three fields are cleared first, so a blank or all label leaves that field
                // empty rather than keeping an older choice.
                tmp_dataFilterType1.f_sido = "";
                tmp_dataFilterType1.place_cate_1st = "";
                tmp_dataFilterType1.place_cate_2nd = "";



                Data_ind_cfg sel_data ;
                // The label is mapped back to sido_code by matching short_name; if no region
                // matches, f_sido stays empty.
                if(!addr_sp_text.getText().toString().equals("") && !addr_sp_text.getText().toString().equals("전체")){
                    for (Data_ind_cfg tmp_items : MyApplication.dataSido) {
                        if(tmp_items.short_name.equals(addr_sp_text.getText().toString())){
                            sel_data = tmp_items;
                            tmp_dataFilterType1.f_sido = tmp_items.sido_code;
                            break;
                        }
                    }
                }

                // sel_data1 keeps the matched parent so the sub-category search below looks only
                // inside that parent's subCates.
                Data_ind_cfgs sel_data1 = new Data_ind_cfgs() ;
                if(!place_cate1_sp_text.getText().toString().equals("") && !place_cate1_sp_text.getText().toString().equals("전체")){
                    for (Data_ind_cfgs tmp_items : MyApplication.dataTenderPlaceCate) {
                        if(tmp_items.name.equals(place_cate1_sp_text.getText().toString())){
                            sel_data1 = tmp_items;
                            tmp_dataFilterType1.place_cate_1st = tmp_items.key;
                            break;
                        }
                    }
                }

                Data_ind_cfg sel_data2 ;
                if(!place_cate2_sp_text.getText().toString().equals("") && !place_cate2_sp_text.getText().toString().equals("전체")){
                    // The sub-category key is looked up by name within the chosen parent; with no
                    // match, place_cate_2nd stays empty.
                    for (Data_ind_cfg tmp_items : sel_data1.subCates) {
                        if(tmp_items.name.equals(place_cate2_sp_text.getText().toString())){
                            sel_data2 = tmp_items;
                            tmp_dataFilterType1.place_cate_2nd = tmp_items.key;
                            break;
                        }
                    }
                }

                Data_sel_filter sel_data3 ;
                for (Data_sel_filter tmp_listItem1 : listItem1) {
                    if(tmp_listItem1.chk_flag){
                        sel_data3 = tmp_listItem1 ;
                        tmp_listItem1.sel_text.equals("전체");
                        break;
                    }
                }
                Data_sel_filter sel_data4 ;
                for (Data_sel_filter tmp_listItem2 : listItem2) {
                    if(tmp_listItem2.chk_flag){
                        sel_data4 = tmp_listItem2 ;
                        tmp_listItem2.sel_text.equals("전체");
                        break;
                    }
                }
                // For MainActivity only the sigong_content view triggers a reload from here, using
                // get_const_ex_pos; SiGongSampleList first clears its list and then requests
                // get_const_ex_list.
                if (class_name.equals("MainActivity")){
                    if(view_type.equals("sigong_content")){
                        ((MainActivity)MainActivity.mContext).act_type = MainActivity.ACT_TYPE.get_const_ex_pos;
                        ((MainActivity)MainActivity.mContext).ProtocolSend(((MainActivity)MainActivity.mContext).act_type);
                    }
                }
                else {
                    ((SiGongSampleList)SiGongSampleList.mContext).Remove_list();
                    ((SiGongSampleList)SiGongSampleList.mContext).ProtocolSend(SiGongSampleList.ACT_TYPE.get_const_ex_list);
                }

                // Closes the filter screen, which returns the user to the caller.
                finish();
            }
        });
    }
    public void UI_UPDATE(){
    }
    /**
     * Three-column grid for listItem1; nested scrolling is off so the grid scrolls with the
     * enclosing NestedScrollView.
     */
    public void Make_item1(){

        customAdapter1 = new CustomAdapter1(FilterMapBdng.this,R.layout.item_filter_box ,listItem1);
        customAdapter1.setHasStableIds(false);
        list1.setNestedScrollingEnabled(false);
        list1.setHasFixedSize(true);
        list1.setLayoutManager(new GridLayoutManager(FilterMapBdng.this, 3));
        list1.addItemDecoration(new AdapterItemDecoration(FilterMapBdng.this));
        list1.setAdapter(customAdapter1);
    }

    public void Make_item2(){
        customAdapter2 = new CustomAdapter2(FilterMapBdng.this,R.layout.item_filter_box ,listItem2);
        customAdapter2.setHasStableIds(false);
        list2.setNestedScrollingEnabled(false);
        list2.setHasFixedSize(true);
        list2.setLayoutManager(new GridLayoutManager(FilterMapBdng.this, 3));
        list2.addItemDecoration(new AdapterItemDecoration(FilterMapBdng.this));
        list2.setAdapter(customAdapter2);
    }

    /**
     * Draws listItem1 chips; a checked chip gets box_on with white text, any other gets box_off
     * with text_co.
     */
    public class CustomAdapter1 extends RecyclerView.Adapter<CustomAdapter1.ViewHolder> {
        private final int resource;
        private Context context;
        private ArrayList<Data_sel_filter> items;
        public CustomAdapter1(Context context, @AnyRes int resource, ArrayList<Data_sel_filter> list) {
            this.resource = resource;
            this.context = context;
            this.items = list;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_sel_btn ;
            TextView item_sel_text;
            public ViewHolder(View view) {
                super(view);
                item_sel_btn = (LinearLayout) view.findViewById(R.id.item_sel_btn);
                item_sel_text = (TextView) view.findViewById(R.id.item_sel_text);
            }
        }

        @Override
        public CustomAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(resource, parent, false);
            // Each row fills its grid column and is fixed at 65 dp, converted to pixels by dpToPx.
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, myApplication.dpToPx(context, 65)));
            return new CustomAdapter1.ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(CustomAdapter1.ViewHolder holder, final int position) {
            // Reads listItem1 directly; it is the same list passed in by Make_item1.
            final Data_sel_filter data = listItem1.get(position);
            POS1 = position;
            if(data.chk_flag){
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_on));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.white));
            }
            else {
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_off));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.text_co));
            }
            holder.item_sel_text.setText(data.sel_text);
            holder.item_sel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting the tapped one keeps at most one chip
                    // checked; with five chips, tapping the third leaves only index 2 true. The
                    // full refresh then redraws every chip's colours.
                    for (Data_sel_filter items1 : listItem1)  items1.chk_flag = false;
                    data.chk_flag = true ;
                    customAdapter1.notifyDataSetChanged();
                }
            });
        }
        @Override
        public long getItemId(int position) {
            // Ids come from the item's hashCode; RecyclerView only uses them when stable ids are
            // on, and Make_item1 turns them off.
            return items.get(position).hashCode();
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Same chip behaviour as CustomAdapter1, but for listItem2, with 50 dp rows.
     */
    public class CustomAdapter2 extends RecyclerView.Adapter<CustomAdapter2.ViewHolder> {
        private final int resource;
        private Context context;
        private ArrayList<Data_sel_filter> items;
        public CustomAdapter2(Context context, @AnyRes int resource, ArrayList<Data_sel_filter> list) {
            this.resource = resource;
            this.context = context;
            this.items = list;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_sel_btn ;
            TextView item_sel_text;
            public ViewHolder(View view) {
                super(view);
                item_sel_btn = (LinearLayout) view.findViewById(R.id.item_sel_btn);
                item_sel_text = (TextView) view.findViewById(R.id.item_sel_text);
            }
        }
        @Override
        public CustomAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with no parent drops the layout's root parameters, so they are set on the
            // next line.
            View v = LayoutInflater.from(context).inflate(resource, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, myApplication.dpToPx(context, 50)));
            return new CustomAdapter2.ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(CustomAdapter2.ViewHolder holder, final int position) {
            final Data_sel_filter data = listItem2.get(position);
            POS2 = position;
            if(data.chk_flag){
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_on));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.white));
            }
            else {
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_off));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.text_co));
            }
            holder.item_sel_text.setText(data.sel_text);
            holder.item_sel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same single-choice rule as list1: every chip in listItem2 is cleared, then
                    // the tapped one is set.
                    for (Data_sel_filter items2 : listItem2)  items2.chk_flag = false;
                    data.chk_flag = true ;
                    customAdapter2.notifyDataSetChanged();
                }
            });
        }
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
    }
    /**
     * Builds a multipart form with device_id, app_type, os_type and, when AT_DEVICE_CHK is "Y", an
     * AT_app_debug flag, then posts it asynchronously; failures are only logged.
     */
    public void ProtocolSend(ACT_TYPE act) {
        try {
            String url = MyApplication.AJAX_APP_N_URL + "주소값.php" ;

            MultipartBody body;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) builder.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE == true) ? "Y" : "N");
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            body = builder.build();

            final Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            // Logs the request through bodyToString before it is sent.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            // No response cache; reads and writes may each take up to two minutes before the call
            // fails.
            builder1.cache(null);
            builder1.readTimeout(2, TimeUnit.MINUTES);
            builder1.writeTimeout(2, TimeUnit.MINUTES);
            builder1.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as one string on OkHttp's background thread, which is
                    // why HttpResult moves its work to the main looper.
                    String responseStr = response.body().string();
                    HttpResult(responseStr);
                }
            });
        } catch (Exception e) {
            // Only errors raised while building or queueing the request land here; errors from the
            // network call itself go to onFailure.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }
    /**
     * Logs the raw reply, then after 100 ms on the main thread parses it and dismisses the
     * progress dialog if it is showing.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply that is not a JSON object throws here and is logged in the catch
                    // below.
                    JSONObject jsonObject = new JSONObject(result);
                }
                catch (Exception e){
                    myApplication.Log_message("Exception_result",e.toString()) ;
                    if(customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                }

                // Runs whether or not parsing succeeded, so the progress dialog is always closed
                // after a reply.
                if(customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
            }
        }, 100);

    }
}
