/*
 * Shows one construction case: it loads the case's details and space list from the server, fills
 * the screen, then loads before and after photos for the chosen space and lets a logged-in user
 * save or remove the case as an interest. Every request goes through ProtocolSend, which posts a
 * multipart form with OkHttp and passes the reply text, tagged with its own ACT_TYPE, to
 * HttpResult. HttpResult parses it on the main thread about 100 ms later and updates the shared
 * fields: dataConstEx, the two image lists and my_inter_flag. The order is fixed: onCreate sends
 * the detail request, and only its successful reply calls UI_UPDATE and then CLICK_EVENT, so no
 * button listener exists until then.
 */
package com.lanvevan.interior_price;

import android.annotation.SuppressLint;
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.lanvevan.interior_price.data.Data_const_ex;
import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.data.Data_sel_filter;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2x;
import com.lanvevan.interior_price.utility.CustomAdapterMat;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SliderAdapterExample;
import com.lanvevan.interior_price.utility.SpiderWebScoreViewCus;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.panpf.swsv.CircularLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SigongDetail extends Activity {

    /**
     * Application object, cast in onCreate; used for number formatting, dp conversion, toasts and
     * logging.
     */
    MyApplication myApplication;
    /**
     * Points at the most recently created instance; onDestroy clears it only if it still points at
     * the instance being destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    CustomProgressDialog customProgressDialog;
    /**
     * Holds the type of the most recent ProtocolSend. Every call assigns it inside the argument.
     * Responses to ProtocolSend are parsed by the type of their own request.
     */
    public ACT_TYPE act_type;
    /**
     * One constant per server request. Its name() is sent as the act_type form field, so renaming
     * a constant changes what the server receives.
     */
    public enum ACT_TYPE {
        get_const_ex_detail
        ,get_const_ex_space_img
        ,set_my_inter
        ,del_my_inter
    }
    /**
     * Written by CustomAdapter.onBindViewHolder, so it holds the last bound room position, not a
     * selected one.
     */
    public int POS;
    /**
     * sel_link_uid comes from the launching Intent and identifies the case in detail and interest
     * requests; sel_const_ex_space_uid is the space whose photos are requested next.
     */
    public String sel_link_uid,sel_const_ex_space_uid;
    /**
     * Filled field by field from the detail reply. Its selFilters list is appended to, not
     * replaced, and the room grid and the space dialog read it directly.
     */
    public Data_const_ex dataConstEx = new Data_const_ex();
    /**
     * Which photo side the slider shows, "before" or "after"; setImgSideShow treats any other
     * value as "after".
     */
    public String nowImgBeforeAfter = "before";
    /**
     * Both lists are cleared and refilled on each successful space image reply.
     */
    public ArrayList<Data_AT_A_banner> dataAtABanner_before = new ArrayList<>();
    public ArrayList<Data_AT_A_banner> dataAtABanner_after = new ArrayList<>();
    /**
     * Goods shown in the material grid; UI_UPDATE appends five entries to it each time it runs for
     * a "project" case.
     */
    public ArrayList<Data_goods> listItem_mat = new ArrayList<>();
    public CustomAdapter customAdapter;
    public CustomAdapterMat adapterMat;

    ImageView img_back, img_next;
    SliderView sliderView;
    public RecyclerView list_room,listview_mat;
    TextView rb_sigong_before, rb_sigong_after,
            sel_area_sp_text,
            before_after_ment,
            //공사 기본정보
            reg_date_info, room_space_cate1, room_space_cate2, sigong_tot_price, sigong_py_price, sigong_size_info, sigong_date_info, sigong_date_info_dday, sigong_addr, customer_name, customer_mobile,
            //공사 평점
            rate_tot_star_l_txt, rate_pro_star_txt, rate_client_star_txt, rate_comca_star_txt, rate_sch_star_txt, client_review_val, sigong_review_val;
    RatingBar rate_tot_star_s, rate_tot_star_l, rate_pro_star, rate_client_star, rate_comca_star, rate_sch_star;
    LinearLayout save_submit, sel_area_sp, img_side_panel, review_star_panel, user_review_panel, mat_list_panel;

    String content_type = "";
    /**
     * Space labels for the room picker, rebuilt in the same order as dataConstEx.selFilters each
     * time the dialog opens, so a picked index matches both.
     */
    public CharSequence[] sel_rooms;
    /**
     * Either "Y" or "N". The detail reply sets it, and it changes when the save dialog is
     * confirmed; a failed save or remove request sets it back.
     */
    public String my_inter_flag = "N";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds every view first, because HttpResult later calls UI_UPDATE and CLICK_EVENT, which
        // use these fields without null checks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sigong_detail);
        myApplication = (MyApplication)getApplication();
        mContext = SigongDetail.this;
        customProgressDialog = new CustomProgressDialog(SigongDetail.this);
        // Makes the dialog window's own background transparent so only its layout content is
        // drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        img_back = findViewById(R.id.img_back);
        img_next = findViewById(R.id.img_next);
        sliderView = findViewById(R.id.imageSlider);
        list_room = findViewById(R.id.listview);
        listview_mat = findViewById(R.id.listview_mat);
        rb_sigong_before = findViewById(R.id.rb_sigong_before);
        rb_sigong_after = findViewById(R.id.rb_sigong_after);
        save_submit = findViewById(R.id.save_submit);
        sel_area_sp =  findViewById(R.id.sel_area_sp);
        sel_area_sp_text = findViewById(R.id.sel_area_sp_text);
        mat_list_panel = findViewById(R.id.mat_list_panel);
        img_side_panel = findViewById(R.id.img_side_panel);
        review_star_panel = findViewById(R.id.review_star_panel);
        user_review_panel = findViewById(R.id.user_review_panel);
        //기본정보
        reg_date_info = findViewById(R.id.reg_date_info);
        room_space_cate1 = findViewById(R.id.room_space_cate1);
        room_space_cate2 = findViewById(R.id.room_space_cate2);
        sigong_tot_price = findViewById(R.id.sigong_tot_price);
        sigong_py_price = findViewById(R.id.sigong_py_price);
        sigong_size_info = findViewById(R.id.sigong_size_info);
        rate_tot_star_s = findViewById(R.id.rate_tot_star_s);
        sigong_date_info = findViewById(R.id.sigong_date_info);
        sigong_date_info_dday = findViewById(R.id.sigong_date_info_dday);
        sigong_addr  = findViewById(R.id.sigong_addr);
        customer_name = findViewById(R.id.customer_name);
        customer_mobile = findViewById(R.id.customer_mobile);
        //공사 평점
        rate_tot_star_l = findViewById(R.id.rate_tot_star_l);
        rate_tot_star_l_txt = findViewById(R.id.rate_tot_star_l_txt);
        rate_pro_star = findViewById(R.id.rate_pro_star);
        rate_pro_star_txt = findViewById(R.id.rate_pro_star_txt);
        rate_client_star = findViewById(R.id.rate_client_star);
        rate_client_star_txt = findViewById(R.id.rate_client_star_txt);
        rate_comca_star = findViewById(R.id.rate_comca_star);
        rate_comca_star_txt = findViewById(R.id.rate_comca_star_txt);
        rate_sch_star = findViewById(R.id.rate_sch_star);
        rate_sch_star_txt = findViewById(R.id.rate_sch_star_txt);

        client_review_val = findViewById(R.id.client_review_val);
        sigong_review_val = findViewById(R.id.sigong_review_val);
        before_after_ment = findViewById(R.id.before_after_ment);

        // getStringExtra returns null for a missing extra rather than throwing, so a missing
        // link_uid leaves sel_link_uid null instead of reaching the catch.
        try {
            Intent intent = getIntent();
            content_type = intent.getStringExtra("content_type");
            sel_link_uid = intent.getStringExtra("link_uid");
            Log.e("sel_link_uid","sel_link_uid : "+sel_link_uid);
        } catch (Exception e) {
            content_type = "";
        }

        // The detail request is the only one sent at start; the space image request follows from
        // its reply.
        ProtocolSend(act_type = ACT_TYPE.get_const_ex_detail);
    }
    @Override
    protected void onDestroy() {
        // The check stops an older instance being destroyed after a newer one from wiping the
        // newer instance's context.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }
    /**
     * Copies dataConstEx into the views. It runs inside HttpResult's try block, so a value such as
     * a non-numeric point string makes Float.parseFloat throw; the rest of this method and the
     * CLICK_EVENT call after it are then skipped and the error is only logged.
     */
    public void UI_UPDATE(){
        //기본정보
        reg_date_info.setText(dataConstEx.reg_date +" "+dataConstEx.reg_time);
        room_space_cate1.setText(dataConstEx.place_cate_1st_name);
        room_space_cate2.setText(dataConstEx.place_cate_2nd_name);
        sigong_tot_price.setText(myApplication.comStr(dataConstEx.const_price));
        sigong_py_price.setText(myApplication.comStr(dataConstEx.const_price_py));
        // For example, const_size_py "32" and const_size_m2 "105.6" give "32평(105.6" followed by
        // the m2 string resource and ")".
        sigong_size_info.setText(dataConstEx.const_size_py+"평("+dataConstEx.const_size_m2+getResources().getString(R.string.m2)+")");
        rate_tot_star_s.setRating(Float.parseFloat(dataConstEx.total_point));
        sigong_date_info.setText(dataConstEx.const_sdate+"~"+dataConstEx.const_edate);
        sigong_date_info_dday.setText(dataConstEx.const_days+"일");
        sigong_addr.setText(dataConstEx.addr1);
        customer_name.setText(dataConstEx.customer_name);
        customer_mobile.setText(dataConstEx.mobile);

        client_review_val.setText(dataConstEx.client_review);
        sigong_review_val.setText(dataConstEx.const_review);
        before_after_ment.setText(dataConstEx.const_ex_name);

        // Without any spaces, no adapter is set and the room grid stays empty. Each call adds one
        // more item decoration, so the spacing would add up if this ran twice.
        if(dataConstEx.selFilters.size()>0){
            customAdapter = new CustomAdapter(this, R.layout.item_room_info, dataConstEx.selFilters);
            customAdapter.setHasStableIds(false);
            list_room.setNestedScrollingEnabled(false);
            list_room.setHasFixedSize(true);
            list_room.setLayoutManager(new GridLayoutManager(this, 2));
            //객실공간 : 아이템 간격 설정
            list_room.addItemDecoration(new AdapterItemDecoration_2(SigongDetail.this, 0, 15, 15, 0));
            list_room.setAdapter(customAdapter);
        }

        // Only "project" cases carry ratings and reviews; any other type hides both panels. The
        // equals call throws if const_ex_type were null.
        if(dataConstEx.const_ex_type.equals("project")) {
//-[] 나의 시공 사례 상세 - 전체평가
            rate_tot_star_l.setRating(Float.parseFloat(dataConstEx.total_point));
            rate_tot_star_l_txt.setText(dataConstEx.total_point);
//-[] 나의 시공 사례 상세 - 전문성
            rate_pro_star.setRating(Float.parseFloat(dataConstEx.pro_point));
            rate_pro_star_txt.setText(dataConstEx.pro_point);
//-[] 나의 시공 사례 상세 - 고객응대
            rate_client_star.setRating(Float.parseFloat(dataConstEx.client_point));
            rate_client_star_txt.setText(dataConstEx.client_point);
//-[] 나의 시공 사례 상세 - 의사소통
            rate_comca_star.setRating(Float.parseFloat(dataConstEx.comca_point));
            rate_comca_star_txt.setText(dataConstEx.comca_point);
//-[] 나의 시공 사례 상세 - 일정준수
            rate_sch_star.setRating(Float.parseFloat(dataConstEx.sch_point));
            rate_sch_star_txt.setText(dataConstEx.sch_point);
            review_star_panel.setVisibility(View.VISIBLE);
            user_review_panel.setVisibility(View.VISIBLE);
//-[] 나의 시공 사례 상세 - 거미줄 그래프
            SpiderWebScoreViewCus spiderWebScoreView = findViewById(R.id.spiderWeb_mainActivity_1);
            CircularLayout circularLayout = findViewById(R.id.layout_mainActivity_circular1);
            // The five scores are passed in this order, so setup draws them in this order on the
            // web and places their labels in the same order.
            setup(spiderWebScoreView,circularLayout,
                    new Score(Float.parseFloat(dataConstEx.total_point),"전체평가")
                    ,new Score(Float.parseFloat(dataConstEx.sch_point),"일정준수")
                    ,new Score(Float.parseFloat(dataConstEx.comca_point),"의사소통")
                    ,new Score(Float.parseFloat(dataConstEx.client_point),"만족도")
                    ,new Score(Float.parseFloat(dataConstEx.pro_point),"전문성")
            );
        }else {
            review_star_panel.setVisibility(View.GONE);
            user_review_panel.setVisibility(View.GONE);
        }
        //img_side_panel
        if(dataAtABanner_after.size()==0 && dataAtABanner_before.size()==0){
            img_side_panel.setVisibility(View.GONE);
        }

        //자재 리스트
        if(dataConstEx.const_ex_type.equals("project")) {
            mat_list_panel.setVisibility(View.VISIBLE);
            for(int i=0; i<5; i++){
                Data_goods data_goods = new Data_goods();
                data_goods.img_url = "https://image.ohou.se/i/bucketplace-v2-development/uploads/productions/158875045431629549.jpg?gif=1&w=640&h=640&c=c";
                listItem_mat.add(data_goods);
            }
            adapterMat = new CustomAdapterMat(this, R.layout.item_goods, listItem_mat, "");
            adapterMat.setHasStableIds(false);
            listview_mat.setNestedScrollingEnabled(false);
            listview_mat.setHasFixedSize(true);
            listview_mat.setLayoutManager(new GridLayoutManager(this, 2));
            //아이템 간격 설정
            listview_mat.addItemDecoration(new AdapterItemDecoration_2x(SigongDetail.this));
            listview_mat.setAdapter(adapterMat);
        }else{
            mat_list_panel.setVisibility(View.GONE);
        }

//        관심시공사례 등록/해제 버튼
        if(MyApplication.LOGIN_STATUS.equals("Y")) {
            setInterButton();
        }
    }
    /**
     * Attaches every click handler. It is called only after a successful detail reply, so the back
     * button, slider arrows, space picker, photo tabs and save button do nothing until then.
     */
    public void CLICK_EVENT(){
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows move the slider through whichever photo list setImgSideShow last gave
                // it.
                sliderView.slideToPreviousPosition();
            }
        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliderView.slideToNextPosition();
            }
        });
        sel_area_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(SigongDetail.this, R.style.AlertDialogCustom);
                // The labels are rebuilt on each tap, so the picker always matches the current
                // selFilters.
                sel_rooms = new CharSequence[dataConstEx.selFilters.size()];
                for(int i=0; i<dataConstEx.selFilters.size(); i++){
                    sel_rooms[i] = dataConstEx.selFilters.get(i).sel_text;
                }
                dlg.setTitle("공간을 선택하세요.")
                        .setCancelable(true)
                        .setItems(sel_rooms, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int pos) {
                                // The chosen label is shown at once, before the images for it
                                // arrive.
                                sel_area_sp_text.setText(sel_rooms[pos].toString());
                                // The uid is found by label text, so if two spaces share a label,
                                // the first one in the list is requested.
                                for(Data_sel_filter searchFilter : dataConstEx.selFilters){
                                    if(searchFilter.sel_text.equals(sel_rooms[pos].toString())){
                                        sel_const_ex_space_uid = searchFilter.sel_uid;
                                        // act_type records the most recent request type.
                                        ProtocolSend(act_type=ACT_TYPE.get_const_ex_space_img);
                                        break;
                                    }
                                }
                            }
                        }).show();
            }
        });
        // The two tabs act as a pair: each click styles one blue and the other gray, records the
        // side, and rebuilds the slider from that side's list without a new request.
        rb_sigong_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_sigong_before.setTextColor(getResources().getColor(R.color.white));
                rb_sigong_before.setBackground(getResources().getDrawable(R.drawable.round_blue_tag));
                rb_sigong_after.setTextColor(getResources().getColor(R.color.text_co));
                rb_sigong_after.setBackground(getResources().getDrawable(R.drawable.round_gray_tag));
                nowImgBeforeAfter = "before";
                setImgSideShow(nowImgBeforeAfter);
            }
        });
        rb_sigong_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_sigong_before.setTextColor(getResources().getColor(R.color.text_co));
                rb_sigong_before.setBackground(getResources().getDrawable(R.drawable.round_gray_tag));
                rb_sigong_after.setTextColor(getResources().getColor(R.color.white));
                rb_sigong_after.setBackground(getResources().getDrawable(R.drawable.round_blue_tag));
                nowImgBeforeAfter = "after";
                setImgSideShow(nowImgBeforeAfter);
            }
        });
        // The dialog's title, message and button text are chosen from my_inter_flag when it opens,
        // while the confirm handler reads the flag again when it is tapped.
        save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(SigongDetail.this, R.style.AlertDialogCustom);
                String tit = "[관심사례 등록]";
                String msg = "현재 시공사례를 관심사례로 등록하시겠습니까?";
                String success_text = "등록";
                if(my_inter_flag.equals("Y")){
                    tit = "[관심사례 해제]";
                    msg = "현재 등록된 관심사례를 해제 하시겠습니까?";
                    success_text = "해제";
                }
                dlg.setTitle(tit)
                        .setMessage(msg)
                        .setCancelable(true)
                        .setPositiveButton(success_text,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Login is checked at confirm time, not when the dialog
                                        // opens.
                                        if(MyApplication.LOGIN_STATUS.equals("Y")) {
                                            if(my_inter_flag.equals("Y")) {
                                                ProtocolSend(act_type=ACT_TYPE.del_my_inter);
                                            }else{
                                                ProtocolSend(act_type=ACT_TYPE.set_my_inter);
                                            }
                                            // The flag and the button change as soon as the
                                            // request is queued. They change back if the request
                                            // fails.
                                            my_inter_flag = (my_inter_flag.equals("Y")) ? "N" : "Y";
                                            setInterButton();
                                        }else{
                                            myApplication.MakeToast(SigongDetail.this,"로그인이 필요합니다.").show();
                                        }
                                    }
                                })
                        .setNegativeButton("취소", null)
                        .show();
            }
        });
    }
    /**
     * Shows each space's short_name in a two-column grid. It stores the list it was given, but
     * binding reads dataConstEx.selFilters, which is the same list when created by UI_UPDATE.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private Context context = null;
        private final int resource;
        private ArrayList<Data_sel_filter> items;

        //생성자
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_sel_filter> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(resource, parent, false);
            // Each cell is full width and 25 dp tall, whatever height the item layout declares.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, myApplication.dpToPx(context, 25));
            view.setLayoutParams(layoutParams);
            final CustomAdapter.ViewHolder holder = new CustomAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CustomAdapter.ViewHolder holder, int position) {
            // Indexing the shared list keeps items and binding in step, since both refer to one
            // list.
            Data_sel_filter data_sel_filter = dataConstEx.selFilters.get(position);
            POS = position;
            holder.item_room_info.setText(data_sel_filter.short_name);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The id is the item's hashCode; UI_UPDATE turns stable ids off, so RecyclerView does not
         * rely on it to track items.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_room_info;

            public ViewHolder(final View itemView) {
                super(itemView);
                item_room_info = itemView.findViewById(R.id.item_room_info);
            }
        }
    }
    /**
     * One radar-chart value with its label; the one-argument constructor leaves title null.
     */
    private static class Score {
        private Score(float score, String title) {
            this.score = score;
            this.title = title;
        }
        private Score(float score) {
            this.score = score;
        }
        private float score;
        private String title;
    }
    /**
     * Copies the scores into a float array for the web view, then replaces every label in the
     * circular layout with one TextView per score, in the same order.
     */
    private void setup(SpiderWebScoreViewCus spiderWebScoreView, CircularLayout circularLayout, Score... scores) {
        float[] data = new float[scores.length];
        for (int i = 0; i < scores.length; i++) {
            data[i] = scores[i].score;
        }
        // The first argument, 5, is passed together with the score array.
        spiderWebScoreView.setScores(5, data);
        circularLayout.removeAllViews();

        for (Score score : scores) {
            TextView textView = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.score, circularLayout, false);
            // Each label is the float followed by a line break and its title, e.g. score 4.5 with
            // title "전문성" gives "4.5" over "전문성".
            textView.setText(score.score+"\n"+score.title);
            circularLayout.addView(textView);
        }
    }
    /**
     * Builds a new slider adapter from the chosen side's list on every call and attaches it, so
     * the slider always reflects the latest lists. The panel is made visible even if the chosen
     * list is empty.
     */
    public void setImgSideShow(String beInfo) {
        img_side_panel.setVisibility(View.VISIBLE);
        SliderAdapterExample adapter = new SliderAdapterExample(SigongDetail.this);
        if(beInfo.equals("before")) {
            for(Data_AT_A_banner d : dataAtABanner_before){
                adapter.addItem(d);
            }
        }else{
            for(Data_AT_A_banner d : dataAtABanner_after){
                adapter.addItem(d);
            }
        }
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorVisibility(false);
        sliderView.setIndicatorAnimation(IndicatorAnimations.NONE);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // A tapped indicator jumps to its page, although the indicator is hidden just above.
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                sliderView.setCurrentPagePosition(position);
            }
        });
    }

    /**
     * Sets the button's color and text from my_inter_flag: "Y" means saved and offers removal,
     * anything else offers saving.
     */
    private void setInterButton() {
        if(my_inter_flag.equals("Y")) {
            save_submit.setBackgroundColor(getResources().getColor(R.color.submit_gray));
            ((TextView) findViewById(R.id.save_submit_text)).setText("관심시공사례 해제");
        }else{
            save_submit.setBackgroundColor(getResources().getColor(R.color.submit_or));
            ((TextView) findViewById(R.id.save_submit_text)).setText("관심시공사례 저장");
        }
    }

    //인터넷을 통해서 전송을 한다.
    public void ProtocolSend(ACT_TYPE type) {
        // Sends one request of the given type asynchronously and returns at once. The type
        // parameter, not the act_type field, is captured by the callbacks, so each reply is parsed
        // for its own request even if several are in flight.
        try {
            String url = MyApplication.AJAX_APP_N_URL+"UTIL_app_const_ex.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug flag field is added only on checked devices; device_id, app_type and
            // os_type go with every request.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE) ? "Y" : "N");
            }
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            // The .build() calls inside the cases create bodies that are discarded; the parts
            // added to the builder remain and are sent by the build after the switch.
            switch (type) {
                case get_const_ex_detail:
                    //파라메타 전송시 사용
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("const_ex_uid", sel_link_uid)
                            .build();
                    break;
                case get_const_ex_space_img:
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type",type.name())
                            .addFormDataPart("const_ex_space_uid",sel_const_ex_space_uid)
                            .build();
                    break;
                // The two interest cases use a different endpoint. Removal sends only the link
                // fields, while saving also sends the member uid from the logged-in member's data.
                case set_my_inter:
                    url = MyApplication.AJAX_APP_N_URL+"UTIL_app_my_inter.php";
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("link_type", "const_ex")
                            .addFormDataPart("link_uid", sel_link_uid)
                            .addFormDataPart("mem_uid",MyApplication.dataMemInfo.mem_uid)
                            .build();
                    break;
                case del_my_inter:
                    url = MyApplication.AJAX_APP_N_URL+"UTIL_app_my_inter.php";
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("link_type", "const_ex")
                            .addFormDataPart("link_uid", sel_link_uid)
                            .build();
                    break;
            }
            // This is the body that is sent, holding the common fields plus the case's fields.
            MultipartBody body = builder.build();

            Request request = new Request.Builder()
                    .url(url).post(body)
                    .build();
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            OkHttpClient.Builder ClientBuilder = new OkHttpClient.Builder();
            // A new client is built per request, with no response cache and two-minute read and
            // write timeouts, so a slow reply can leave an optimistic interest change showing for
            // up to that long.
            ClientBuilder.cache(null);
            //2분
            ClientBuilder.readTimeout(2, TimeUnit.MINUTES);
            ClientBuilder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = ClientBuilder.build();
            // enqueue runs the call off the main thread; both callbacks run on an OkHttp thread,
            // so UI work is posted to the main looper.
            Call call = client.newCall(request);
            //asynchronously(비동기식)
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A connection failure dismisses the progress dialog, rolls back an optimistic
                    // interest change and shows a network error toast; detail and image failures
                    // leave the screen as it is.
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                            if (type == ACT_TYPE.set_my_inter || type == ACT_TYPE.del_my_inter) {
                                // A failed save restores "N" and a failed removal restores "Y",
                                // the values before the confirm flipped them.
                                my_inter_flag = (type == ACT_TYPE.set_my_inter) ? "N" : "Y";
                                setInterButton();
                            }
                            myApplication.MakeToast(SigongDetail.this, "네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read once as text and handed over whatever the HTTP status;
                    // HttpResult decides success only from the JSON result field.
                    final String myResponse = response.body().string();
                    HttpResult(myResponse, type);
                }
            });
        } catch (Exception e) {
            // Anything thrown while building the request, for example a null form value, is logged
            // and no request is sent; for interest requests the flag has already been flipped by
            // the caller.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Runs the parse on the main thread after a 100 ms delay, since it touches views. A missing
     * key or bad JSON throws into the catch, which logs it and dismisses the progress dialog,
     * leaving fields partly updated.
     */
    public void HttpResult(final String result, final ACT_TYPE type) {
        myApplication.Log_message("http_result",result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    switch (type) {
                        case get_const_ex_detail:
                            String chk = mainObject.getString("result");
                            // A result other than "OK" shows err_msg and returns, which also skips
                            // the progress dialog dismissal at the end.
                            if(!chk.equals("OK")){
                                myApplication.MakeToast(SigongDetail.this, mainObject.getString("err_msg")).show();
                                return;
                            }else{
                                JSONObject const_ex_info = mainObject.getJSONObject("const_ex_info");
                                // A reply without my_inter_flag counts as not saved.
                                my_inter_flag = mainObject.optString("my_inter_flag", "N");
                                dataConstEx.const_ex_uid = const_ex_info.getString("const_ex_uid");
                                dataConstEx.reg_date = const_ex_info.getString("reg_date");
                                dataConstEx.reg_time = const_ex_info.getString("reg_time");
                                dataConstEx.reg_mem_uid = const_ex_info.getString("reg_mem_uid");
                                dataConstEx.customer_uid = const_ex_info.getString("customer_uid");
                                dataConstEx.const_ex_type = const_ex_info.getString("const_ex_type");
                                dataConstEx.prj_uid = const_ex_info.getString("prj_uid");
                                dataConstEx.const_ex_name = const_ex_info.getString("const_ex_name");
                                dataConstEx.best_flag = const_ex_info.getString("best_flag");
                                dataConstEx.const_ex_view_flag = const_ex_info.getString("const_ex_view_flag");
                                dataConstEx.place_cate_1st = const_ex_info.getString("place_cate_1st");
                                dataConstEx.place_cate_2nd = const_ex_info.getString("place_cate_2nd");
                                dataConstEx.const_size_py = const_ex_info.getString("const_size_py");
                                dataConstEx.const_size_m2 = const_ex_info.getString("const_size_m2");
                                dataConstEx.const_sdate = const_ex_info.getString("const_sdate");
                                dataConstEx.const_edate = const_ex_info.getString("const_edate");
                                dataConstEx.const_price = const_ex_info.getString("const_price");
                                dataConstEx.const_price_py = const_ex_info.getString("const_price_py");
                                dataConstEx.zonecode = const_ex_info.getString("zonecode");
                                dataConstEx.postcode = const_ex_info.getString("postcode");
                                dataConstEx.addr1 = const_ex_info.getString("addr1");
                                dataConstEx.addr2 = const_ex_info.getString("addr2");
                                dataConstEx.jibun_addr = const_ex_info.getString("jibun_addr");
                                dataConstEx.lat = const_ex_info.getString("lat");
                                dataConstEx.lng = const_ex_info.getString("lng");
                                dataConstEx.const_star_point = const_ex_info.getString("const_star_point");
                                dataConstEx.total_point = const_ex_info.getString("total_point");
                                dataConstEx.client_point = const_ex_info.getString("client_point");
                                dataConstEx.comca_point = const_ex_info.getString("comca_point");
                                dataConstEx.sch_point = const_ex_info.getString("sch_point");
                                dataConstEx.pro_point = const_ex_info.getString("pro_point");
                                dataConstEx.const_review = const_ex_info.getString("const_review");
                                dataConstEx.client_star_point = const_ex_info.getString("client_star_point");
                                dataConstEx.client_review = const_ex_info.getString("client_review");
                                dataConstEx.view_cnt = const_ex_info.getString("view_cnt");
                                dataConstEx.mod_date = const_ex_info.getString("mod_date");
                                dataConstEx.mod_time = const_ex_info.getString("mod_time");
                                dataConstEx.mod_mem_uid = const_ex_info.getString("mod_mem_uid");
                                dataConstEx.place_cate_1st_name = const_ex_info.getString("place_cate_1st_name");
                                dataConstEx.place_cate_2nd_name = const_ex_info.getString("place_cate_2nd_name");
                                dataConstEx.customer_name = const_ex_info.getString("customer_name");
                                dataConstEx.mobile = const_ex_info.getString("mobile");
                                dataConstEx.mem_id = const_ex_info.getString("mem_id");
                                dataConstEx.const_days = const_ex_info.getString("const_days");
                                // Each array entry becomes one space: "name" is the picker label,
                                // "key" the uid sent for images, "short_name" the grid text.
                                JSONArray A_space_item = const_ex_info.getJSONArray("A_space_item");
                                for(int z=0; z<A_space_item.length(); z++){
                                    JSONObject space_item_obj = A_space_item.getJSONObject(z);
                                    Data_sel_filter searchFilter = new Data_sel_filter();
                                    searchFilter.sel_text = space_item_obj.getString("name");
                                    searchFilter.sel_uid = space_item_obj.getString("key");
                                    searchFilter.short_name = space_item_obj.getString("short_name");
                                    dataConstEx.selFilters.add(searchFilter);
                                }
                                // The first space is selected and its photos requested before the
                                // views are filled; with no spaces no image request is made.
                                if(dataConstEx.selFilters.size()>0){
                                    sel_const_ex_space_uid = dataConstEx.selFilters.get(0).sel_uid;
                                    sel_area_sp_text.setText(dataConstEx.selFilters.get(0).sel_text);
                                    ProtocolSend(act_type=ACT_TYPE.get_const_ex_space_img);
                                }
                                // UI_UPDATE must come before CLICK_EVENT: the handlers rely on the
                                // views and data it sets up.
                                UI_UPDATE();
                                CLICK_EVENT();
                            }
                            break;
                        case get_const_ex_space_img:
                            String sub_chk = mainObject.getString("result");
                            if(!sub_chk.equals("OK")){
                                myApplication.MakeToast(SigongDetail.this, mainObject.getString("err_msg")).show();
                                return;
                            }else{
                                // Each image array holds plain URL strings, read in order into
                                // that side's list.
                                JSONArray A_before_img = mainObject.getJSONArray("A_before_img");
                                // An empty array clears that side's previous images.
                                dataAtABanner_before.clear();
                                if(A_before_img.length()>0){
                                    for(int z=0; z<A_before_img.length(); z++) {
                                        Data_AT_A_banner dataAtABanner = new Data_AT_A_banner();
                                        dataAtABanner.img_url = A_before_img.getString(z);
                                        dataAtABanner_before.add(dataAtABanner);
                                    }
                                }
                                JSONArray A_after_img = mainObject.getJSONArray("A_after_img");
                                dataAtABanner_after.clear();
                                if(A_after_img.length()>0){
                                    for(int z=0; z<A_after_img.length(); z++) {
                                        Data_AT_A_banner dataAtABanner = new Data_AT_A_banner();
                                        dataAtABanner.img_url = A_after_img.getString(z);
                                        dataAtABanner_after.add(dataAtABanner);
                                    }
                                }
                                // The slider keeps the side the user last picked, so a new space
                                // opens on the same tab.
                                setImgSideShow(nowImgBeforeAfter);
                            }
                            break;
                        // Both answers show err_msg as a toast; a result other than "OK" sets the
                        // flag and the button back.
                        case set_my_inter:
                        case del_my_inter:
                            if(!mainObject.getString("result").equals("OK")){
                                my_inter_flag = (type == ACT_TYPE.set_my_inter) ? "N" : "Y";
                                setInterButton();
                            }
                            // err_msg is shown for success too, so the server's message is the
                            // confirmation text.
                            myApplication.MakeToast(SigongDetail.this, mainObject.getString("err_msg")).show();
                            break;
                    }
                    // Reached after every handled case except the early returns on a failed detail
                    // or image reply.
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result",e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
            }
        }, 100);
    }

}
