/*
 * Shows a summary of one construction example, loaded from the server by the uid passed in the
 * launching intent. onCreate binds the views and sends the summary request. The OkHttp reply goes
 * to HttpResult, which on the main looper fills dataConstEx, dataEstiInfo and dataEstiCfg, then
 * calls UI_UPDATE and after it CLICK_EVENT. UI_UPDATE draws the banner, the profile image, the
 * review stars and radar chart, a five-slice cost pie with its legend, a grid of spaces and a
 * color bar sized by each space's rate. The favorite buttons flip their flags at once and send set
 * or delete requests through the same ProtocolSend, and the act_type field tells HttpResult how to
 * read each reply.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.lanvevan.interior_price.data.Data_area;
import com.lanvevan.interior_price.data.Data_const;
import com.lanvevan.interior_price.data.Data_const_ex;
import com.lanvevan.interior_price.data.Data_esti_cfg;
import com.lanvevan.interior_price.data.Data_esti_info;
import com.lanvevan.interior_price.data.Score;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SliderAdapterExample;
import com.lanvevan.interior_price.utility.SpiderWebScoreViewCus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives in instance fields shared by the network callbacks and the UI methods. Every UI
 * change after a reply runs on the main thread: through a main-looper Handler in HttpResult, or
 * through runOnUiThread in the failure callback.
 */
public class ConstExSummary extends Activity {

    /**
     * Application object cast in onCreate. It supplies the login status, the comStr formatting
     * used for every amount, toasts and logging.
     */
    MyApplication myApplication;

    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points to this instance.
     */
    public static Context mContext;
    /**
     * Each constant names one request kind. Its name() is sent as the act_type form field, and in
     * ProtocolSend it also picks the endpoint and the extra fields.
     */
    public enum ACT_TYPE{
        get_const_ex_summary, set_my_inter, del_my_inter
    }
    /**
     * Kind of the last request sent. HttpResult switches on this field when a reply arrives, not
     * on the value that request was sent with, so the field decides how each reply is parsed.
     */
    public ACT_TYPE act_type = ACT_TYPE.get_const_ex_summary;
    /**
     * Uid of the example taken from the intent. It is sent as const_ex_uid for the summary and as
     * link_uid for favorite requests, and it is forwarded to the detail screen.
     */
    public String link_uid = "";
    /**
     * Read from the intent only to forward it to SigongDetail_v2. The review panel test uses
     * dataConstEx.const_ex_type from the server instead.
     */
    public String const_ex_type = "";

    /**
     * Created in onCreate. This class dismisses it when HttpResult finishes handling a reply and
     * when a request cannot be built.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * Banner items for the image slider. UI_UPDATE appends the main image on each call, so after
     * one call the list holds exactly one item.
     */
    public ArrayList<Data_AT_A_banner> dataAtABanner = new ArrayList<>();
    /**
     * Example details filled from const_ex_info in HttpResult and read by UI_UPDATE. Until the
     * reply arrives it holds only what the Data_const_ex constructor sets.
     */
    public Data_const_ex dataConstEx = new Data_const_ex();

    /**
     * Rows for the space grid, built in UI_UPDATE from dataEstiCfg.A_space. The adapter reads this
     * list directly by index.
     */
    public ArrayList<Data_area> dataAreas = new ArrayList<>();

    /**
     * Favorite flags, "Y" or "N". my_inter_const_flag belongs to the company button (zzim_cus_btn)
     * and my_inter_const_ex_flag to the example button (zzim_btn). Both are loaded from the
     * summary reply and flipped on each logged-in click.
     */
    public String my_inter_const_flag = "N";
    public String my_inter_const_ex_flag = "N";
    /**
     * Set to "const" or "const_ex" just before a favorite request. ProtocolSend sends it as
     * link_type and keeps a copy to decide which flag to restore if the request fails.
     */
    public String zzim_type = "";

    /**
     * Estimate totals filled from esti_info. The five sum_* amounts, with their names and colors,
     * drive the pie chart, its legend and the center total.
     */
    public Data_esti_info dataEstiInfo = new Data_esti_info();

    LinearLayout review_project_panel;          //리뷰 패널
    LinearLayout detail_btn;                    //시공사례 디테일
    RecyclerView list;
    LinearLayout slider_panel;                  //슬라이딩
    ImageView customer_pro_img;                 //고객 업체 이미지
    TextView customer_name;                     //고객 업체 이름


    TextView const_size_title_val;              //시공 크기 (평수) 정보
    TextView top_tot_const_price;               //시공타이틀 가격
    TextView top_tot_const_price_py;            //평단가( 시공타이틀 가격)
    TextView top_tot_const_price_unit;          //시공 타이틀 가격 단위
    TextView top_tot_const_price_py_unit;       //평단가 단위
    TextView top_tot_const_size_py;             //시공크기 (평)
    TextView top_tot_const_size_m2;             //시공크기 (제곱미터)
    ImageView place_cate_1st_icon;              //장소 분류 1차 아이콘
    TextView place_cate_2nd_info;               //장소 분류 2차
    TextView const_ex_name;                     //시공사례 이름
    TextView const_ex_date_info;                //시공 날자
    TextView const_ex_date_dday;                //시공 날자 (디데)
    ImageView zzim_btn;
    TextView zzim_cus_btn_text;
    LinearLayout zzim_cus_btn;


    TextView gr_tot_const_ex_price;             //도넛 그래프 시공 금액
    PieChart pieChart;


    /**
     * Pie entries in a fixed order: goods, labor, rent, management, miscellaneous. Entry i matches
     * colorClassArray[i] and legend row i.
     */
    ArrayList<PieEntry> chartData = new ArrayList<>();
    /**
     * The three arrays hold the five legend rows (swatch, name, amount) by index 0 to 4, in the
     * same order as the pie slices.
     */
    ImageView[] gr_type1_color = new ImageView[5];
    TextView[] gr_type1_text = new TextView[5];
    TextView[] gr_type1_price = new TextView[5];

    TextView rate_tot_star_l_txt;
    TextView rate_star1_txt;
    TextView rate_star2_txt;
    TextView rate_star3_txt;
    TextView rate_star4_txt;
    TextView rate_star5_txt;

    RatingBar rate_tot_star_l;
    RatingBar rate_star1;
    RatingBar rate_star2;
    RatingBar rate_star3;
    RatingBar rate_star4;
    RatingBar rate_star5;

    /**
     * Next A_space index for the color-bar loop. Because it is a field and not a local, it keeps
     * its value between runs, so the loop only adds bars for spaces past the last one already
     * added.
     */
    int num=0;

    /**
     * Estimate configuration lists filled from A_esti_cfg. A_const and A_space are both filled,
     * but this class reads only A_space.
     */
    public Data_esti_cfg dataEstiCfg = new Data_esti_cfg();

    /**
     * Index of the most recent row bound by the adapter.
     */
    public int POS;

    /**
     * Binds every view first, because UI_UPDATE and CLICK_EVENT use these fields later. It then
     * reads the intent extras and sends the summary request. The buttons get no listeners until
     * the reply arrives and CLICK_EVENT runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.const_ex_summary);

        myApplication = (MyApplication) getApplication();

        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background, so only the dialog's own content is drawn.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //별점
        rate_tot_star_l = findViewById(R.id.rate_tot_star_l);
        rate_tot_star_l_txt = findViewById(R.id.rate_tot_star_l_txt);
        rate_star1 = findViewById(R.id.rate_star1);
        rate_star1_txt = findViewById(R.id.rate_star1_txt);
        rate_star2 = findViewById(R.id.rate_star2);
        rate_star2_txt = findViewById(R.id.rate_star2_txt);
        rate_star3 = findViewById(R.id.rate_star3);
        rate_star3_txt = findViewById(R.id.rate_star3_txt);
        rate_star4 = findViewById(R.id.rate_star4);
        rate_star4_txt = findViewById(R.id.rate_star4_txt);
        rate_star5 = findViewById(R.id.rate_star5);
        rate_star5_txt = findViewById(R.id.rate_star5_txt);

        // The legend views are stored in arrays so UI_UPDATE can fill rows by slot 0 to 4.
        gr_type1_color[0] = findViewById(R.id.gr_type1_color1);
        gr_type1_color[1] = findViewById(R.id.gr_type1_color2);
        gr_type1_color[2] = findViewById(R.id.gr_type1_color3);
        gr_type1_color[3] = findViewById(R.id.gr_type1_color4);
        gr_type1_color[4] = findViewById(R.id.gr_type1_color5);
        gr_type1_text[0] = findViewById(R.id.gr_type1_text1);
        gr_type1_text[1] = findViewById(R.id.gr_type1_text2);
        gr_type1_text[2] = findViewById(R.id.gr_type1_text3);
        gr_type1_text[3] = findViewById(R.id.gr_type1_text4);
        gr_type1_text[4] = findViewById(R.id.gr_type1_text5);
        gr_type1_price[0] = findViewById(R.id.gr_type1_price1);
        gr_type1_price[1] = findViewById(R.id.gr_type1_price2);
        gr_type1_price[2] = findViewById(R.id.gr_type1_price3);
        gr_type1_price[3] = findViewById(R.id.gr_type1_price4);
        gr_type1_price[4] = findViewById(R.id.gr_type1_price5);


        customer_name = findViewById(R.id.customer_name);           //고객 업체 이름
        detail_btn = findViewById(R.id.detail_btn);                 //시공사례 디테일


        const_size_title_val = findViewById(R.id.const_size_title_val);                 //시공크기 타이틀 정보
        top_tot_const_price = findViewById(R.id.top_tot_const_price);
        top_tot_const_price_py = findViewById(R.id.top_tot_const_price_py);             //평단가.
        top_tot_const_price_unit = findViewById(R.id.top_tot_const_price_unit);         //단가 단위
        top_tot_const_price_py_unit = findViewById(R.id.top_tot_const_price_py_unit);   //평단가 단위
        top_tot_const_size_py = findViewById(R.id.top_tot_const_size_py);
        top_tot_const_size_m2 = findViewById(R.id.top_tot_const_size_m2);
        place_cate_1st_icon = findViewById(R.id.place_cate_1st_icon);
        place_cate_2nd_info = findViewById(R.id.place_cate_2nd_info);
        const_ex_name = findViewById(R.id.const_ex_name);
        const_ex_date_info = findViewById(R.id.const_ex_date_info);
        const_ex_date_dday = findViewById(R.id.const_ex_date_dday);
        zzim_btn = findViewById(R.id.zzim_btn);
        zzim_cus_btn = findViewById(R.id.zzim_cus_btn);
        zzim_cus_btn_text = findViewById(R.id.zzim_cus_btn_text);

        gr_tot_const_ex_price = findViewById(R.id.gr_tot_const_ex_price);           //도넛 그래프 시공 금액
        slider_panel = findViewById(R.id.slider_panel);                             //슬라이딩
        customer_pro_img = findViewById(R.id.customer_pro_img);                     //고객 업체 이미지
        pieChart = findViewById(R.id.picChart);                                     //도넛 그래프 차트

        review_project_panel = findViewById(R.id.review_project_panel);              //리뷰 패널
        list = findViewById(R.id.listview);                                         //공간별 금액 목록


        // The extras come from the caller. link_uid chooses which example the summary request
        // loads.
        Intent intent = getIntent();

        link_uid = intent.getStringExtra("link_uid");
        const_ex_type = intent.getStringExtra("const_ex_type");

        // The summary is the only request sent without a user click. Its reply fills the data and
        // then builds the screen.
        act_type = ACT_TYPE.get_const_ex_summary;
        ProtocolSend(act_type);

    }

    @Override
    protected void onDestroy() {
        // The check keeps an instance destroyed after a newer one was created from wiping the
        // newer instance's reference.
        if(mContext == this){
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * Called from HttpResult on the main thread once the summary reply is stored. It reads
     * dataConstEx, dataEstiInfo and dataEstiCfg. A NumberFormatException from Integer.parseInt or
     * Float.parseFloat, or an IllegalArgumentException from Color.parseColor, leaves this method
     * and is caught in HttpResult. The rest of the update is skipped, and so is CLICK_EVENT.
     */
    public void UI_UPDATE(){
        //배너 설정
        Data_AT_A_banner a_banner= new Data_AT_A_banner();
        // The main image becomes the one banner item. An empty main_img still adds an item.
        a_banner.img_url = dataConstEx.main_img;
        dataAtABanner.add(a_banner);

        if(dataAtABanner.size() != 0) {
            slider_panel.setVisibility(View.VISIBLE);
            SliderView sliderView = findViewById(R.id.imageSlider);

            final SliderAdapterExample adapter = new SliderAdapterExample(this);

            for (Data_AT_A_banner di : dataAtABanner){
                adapter.addItem(di);
            }
            // All items are added to the adapter before it is attached to the slider.
            sliderView.setSliderAdapter(adapter);

            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(1);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            sliderView.setIndicatorVisibility(false);
            sliderView.setScrollTimeInSec(4);
            sliderView.startAutoCycle();
            sliderView.setAutoCycle(false);
            // Tapping an indicator jumps the slider to that page.
            sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
                @Override
                public void onIndicatorClicked(int position) {
                    sliderView.setCurrentPagePosition(position);
                }
            });
        }
        else{
            slider_panel.setVisibility(View.GONE);
        }

        // Options shared by both Glide loads: automatic disk caching, a placeholder while loading,
        // then center-crop followed by circle-crop to give a round image.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.progress_img)
                .transforms(new CenterCrop(), new CircleCrop());


        // An empty ceo_img loads the bundled img_none drawable, so the circle still gets an image
        // through the same options.
        if(!dataConstEx.ceo_img.equals("")) {
            Glide
                    .with(this)
                    .load(dataConstEx.ceo_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(customer_pro_img);
        }
        else{
            Glide
                    .with(this)
                    .load(R.drawable.img_none)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(customer_pro_img);
        }

        customer_name.setText(dataConstEx.customer_name);

        const_size_title_val.setText(dataConstEx.const_size_title);
        // The total price goes through comStr, while the per-pyeong price below is shown exactly
        // as received.
        top_tot_const_price.setText(myApplication.comStr(dataConstEx.const_price_10000));
        top_tot_const_price_unit.setText(dataConstEx.const_price_unit_text);
        top_tot_const_price_py.setText(dataConstEx.const_price_py_10000);
        top_tot_const_price_py_unit.setText(dataConstEx.const_price_py_unit_text+")");
        top_tot_const_size_py.setText(dataConstEx.const_size_py);
        top_tot_const_size_m2.setText(dataConstEx.const_size_m2);

        

        // Only the codes "588" and "590" have their own icons. Any other value, including an empty
        // one, shows icon_img03.
        if(dataConstEx.place_cate_1st.equals("588")){
            place_cate_1st_icon.setImageResource(R.drawable.icon_img01);
        }
        else if(dataConstEx.place_cate_1st.equals("590")){
            place_cate_1st_icon.setImageResource(R.drawable.icon_img02);
        }
        else{
            place_cate_1st_icon.setImageResource(R.drawable.icon_img03);
        }

        place_cate_2nd_info.setText(dataConstEx.place_cate_2nd_name);
        const_ex_name.setText(dataConstEx.const_ex_name);


        //const_ex_type 이 write 이면 리뷰 패널 GONE
        if(dataConstEx.const_ex_type.equals("write")){
            review_project_panel.setVisibility(View.GONE);
        }
        else if(dataConstEx.client_review_flag.equals("Y")) {   //리뷰가 있다면
            review_project_panel.setVisibility(View.VISIBLE);

            // An empty star string becomes "0" before parsing because Float.parseFloat throws on
            // "". The text beside the total bar still shows the raw star_tot, so it stays blank in
            // that case.
            String tmp_star_tot = dataConstEx.star_tot;
            if(tmp_star_tot.equals("")){
                tmp_star_tot = "0";
            }
            rate_tot_star_l.setRating(Float.parseFloat(tmp_star_tot));
            rate_tot_star_l_txt.setText(""+dataConstEx.star_tot);

            //각각의 점수해당하는 값들
            String tmp_star_design = dataConstEx.star_design;
            if(tmp_star_design.equals("")){
                tmp_star_design = "0";
            }
            rate_star1.setRating(Float.parseFloat(tmp_star_design));

            String tmp_star_price = dataConstEx.star_price;
            if(tmp_star_price.equals("")){
                tmp_star_price = "0";
            }

            rate_star2.setRating(Float.parseFloat(tmp_star_price));

            String tmp_star_qa = dataConstEx.star_qa;
            if(tmp_star_qa.equals("")){
                tmp_star_qa = "0";
            }
            rate_star3.setRating(Float.parseFloat(tmp_star_qa));

            String tmp_star_talk = dataConstEx.star_talk;
            if(tmp_star_talk.equals("")){
                tmp_star_talk = "0";
            }
            rate_star4.setRating(Float.parseFloat(tmp_star_talk));

            String tmp_star_sch = dataConstEx.star_sch;
            if(tmp_star_sch.equals("")){
                tmp_star_sch = "0";
            }
            rate_star5.setRating(Float.parseFloat(tmp_star_sch));


            // The five scores go to setup in the order design, quality, communication, schedule,
            // cost. This differs from the order of rate_star1 to rate_star5, which is design,
            // cost, quality, communication, schedule.
            final SpiderWebScoreViewCus spiderWebScoreViewCus1 = (SpiderWebScoreViewCus) findViewById(R.id.spiderWeb_mainActivity_1);
            final CircularLayout circularLayout1 = (CircularLayout) findViewById(R.id.layout_mainActivity_circular1);
            
            // The score color is set here and again after setup with const_ex_a, so the later
            // value is the one that remains. The stroke color is const_ex.
            spiderWebScoreViewCus1.setScoreColor(getColor(R.color.const_ex));
            spiderWebScoreViewCus1.setDisableScoreStroke(false);
            // The web chart and its labels are drawn from the star fields parsed above.
            setup(spiderWebScoreViewCus1, circularLayout1, new Score(Float.parseFloat(tmp_star_design), "디자인"), new Score(Float.parseFloat(tmp_star_qa), "품질"), new Score(Float.parseFloat(tmp_star_talk), "소통"), new Score(Float.parseFloat(tmp_star_sch), "일정"), new Score(Float.parseFloat(tmp_star_price), "비용"));
            spiderWebScoreViewCus1.setScoreStrokeColor(getResources().getColor(R.color.const_ex));

            spiderWebScoreViewCus1.setScoreStrokeWidth(5.0f);
            spiderWebScoreViewCus1.setScoreColor(getResources().getColor(R.color.const_ex_a));




        }
        else{
            review_project_panel.setVisibility(View.GONE);
        }


        // One color per slice, parsed from the server's color strings. Color.parseColor throws on
        // an empty or unknown string.
        int[] colorClassArray = new int[5];

        // Amounts arrive in won as integer strings. They are divided by 10000 with integer
        // division, so the remainder is dropped: "12345678" becomes a slice of 1234.
        // Integer.parseInt also limits each amount to the int range.
        int goods_val_m = Integer.parseInt(dataEstiInfo.sum_main_sub_goods);
        int goods_val = goods_val_m/10000;
        chartData.add(new PieEntry(goods_val, dataEstiInfo.sum_main_sub_goods_name));
        colorClassArray[0] = Color.parseColor(dataEstiInfo.sum_main_sub_goods_color);

        int human_val_m = Integer.parseInt(dataEstiInfo.sum_human_price);
        int human_val = human_val_m/10000;
        chartData.add(new PieEntry(human_val, dataEstiInfo.sum_human_price_name));
        colorClassArray[1] = Color.parseColor(dataEstiInfo.sum_human_price_color);

        int rent_val_m = Integer.parseInt(dataEstiInfo.sum_rent_price);
        int rent_val = rent_val_m/10000;
        chartData.add(new PieEntry(rent_val, dataEstiInfo.sum_rent_price_name));
        colorClassArray[2] = Color.parseColor(dataEstiInfo.sum_rent_price_color);

        int const_mgr_val_m = Integer.parseInt(dataEstiInfo.sum_const_mgr_price);
        int const_mgr_val = const_mgr_val_m/10000;
        chartData.add(new PieEntry(const_mgr_val, dataEstiInfo.sum_const_mgr_price_name));
        colorClassArray[3] = Color.parseColor(dataEstiInfo.sum_const_mgr_price_color);

        int const_etc_val_m = Integer.parseInt(dataEstiInfo.sum_const_etc_price);
        int const_etc_val = const_etc_val_m/10000;
        chartData.add(new PieEntry(const_etc_val, dataEstiInfo.sum_const_etc_price_name));
        colorClassArray[4] = Color.parseColor(dataEstiInfo.sum_const_etc_price_color);

        // Value labels, entry labels, the description and the built-in legend are all off, so
        // names and amounts appear only in the custom legend rows below.
        PieDataSet ds = new PieDataSet(chartData, "총공사금액");
        ds.setColors(colorClassArray); //piechart부분 색상
        ds.setDrawValues(false);
        ds.setAutomaticallyDisableSliceSpacing(false);

        PieData d = new PieData(ds);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);

        pieChart.setCenterTextSize(0);      //가운데 글자 크기
        pieChart.setHoleRadius(40);         //가운데 구멍 크기

        pieChart.setData(d);

        // Clears any highlighted slice before the chart is redrawn.
        pieChart.highlightValue(null);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawRoundedSlices(false);   //둥근처리
        pieChart.setDrawEntryLabels(false);		//이름 보여줄지 말지
        pieChart.setUsePercentValues(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawSlicesUnderHole(true);
        pieChart.setUsePercentValues(false);

        // Forces a redraw with the new data and settings.
        pieChart.invalidate();

        // The center total comes from total_esti_price, not from adding up the five slices. For
        // example, "45600000" is divided to 4560, and comStr("4560") is shown.
        int acc_money_val = Integer.parseInt(dataEstiInfo.total_esti_price);

        String acc_money_val_10000 = String.valueOf(acc_money_val/10000);
        gr_tot_const_ex_price.setText(myApplication.comStr(acc_money_val_10000));

        //범례 시작
        gr_type1_text[0].setText(dataEstiInfo.sum_main_sub_goods_name);
        // The swatch is tinted with the same color string as its slice, so the legend and the
        // chart match.
        gr_type1_color[0].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_main_sub_goods_color)));
        // The amount in row 0 is taken from sum_main_sub_goods, the same amount that sizes the
        // first pie slice above. sum_main_sub_goods defaults to "", which throws above when the
        // field is absent.
        gr_type1_price[0].setText(myApplication.comStr(String.valueOf(Integer.parseInt(dataEstiInfo.sum_main_sub_goods)/10000))+" 만원");

        gr_type1_text[1].setText(dataEstiInfo.sum_human_price_name);
        gr_type1_color[1].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_human_price_color)));
        // Rows 1 to 4 repeat the same pattern for the labor, rent, management and miscellaneous
        // sums, each shown in units of 10,000 won with the " 만원" suffix.
        gr_type1_price[1].setText(myApplication.comStr(String.valueOf(Integer.parseInt(dataEstiInfo.sum_human_price)/10000))+" 만원");

        gr_type1_text[2].setText(dataEstiInfo.sum_rent_price_name);
        gr_type1_color[2].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_rent_price_color)));
        gr_type1_price[2].setText(myApplication.comStr(String.valueOf(Integer.parseInt(dataEstiInfo.sum_rent_price)/10000))+" 만원");

        gr_type1_text[3].setText(dataEstiInfo.sum_const_mgr_price_name);
        gr_type1_color[3].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_const_mgr_price_color)));
        gr_type1_price[3].setText(myApplication.comStr(String.valueOf(Integer.parseInt(dataEstiInfo.sum_const_mgr_price)/10000))+" 만원");

        gr_type1_text[4].setText(dataEstiInfo.sum_const_etc_price_name);
        gr_type1_color[4].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_const_etc_price_color)));
        gr_type1_price[4].setText(myApplication.comStr(String.valueOf(Integer.parseInt(dataEstiInfo.sum_const_etc_price)/10000))+" 만원");
        //범례 끝

        //area adapter 처리
        for(int i=0; i < dataEstiCfg.A_space.size(); i++){
            Data_area data_area = new Data_area();
            data_area.color = Color.parseColor(dataEstiCfg.A_space.get(i).color_hex);
            data_area.name = dataEstiCfg.A_space.get(i).cfg_name;

            int want_cost_mony = 0;
            // optString returns the text "null" for a JSON null, so that string counts as zero.
            // Otherwise, for example, "3500000" gives 350, and the row shows comStr("350")
            // followed by " 만원".
            if(dataEstiCfg.A_space.get(i).tot_price.equals("null")){
                want_cost_mony = 0;
            }
            else {
                want_cost_mony = Integer.parseInt(dataEstiCfg.A_space.get(i).tot_price) / 10000;
            }

            data_area.pay_val = myApplication.comStr(String.valueOf(want_cost_mony)) + " 만원";

            data_area.space_name = dataEstiCfg.A_space.get(i).space_name;
            dataAreas.add(data_area);
        }

        Log.e("dataAreas_size", ""+dataAreas.size());

        // The adapter is attached only when there is at least one space. With none, the
        // RecyclerView stays without an adapter.
        if(dataAreas.size() > 0){
            customAdapter = new ConstExSummary.CustomAdapter(this, R.layout.item_area, dataAreas);
            customAdapter.setHasStableIds(false);
            // Nested scrolling is turned off so the grid scrolls with the surrounding page instead
            // of on its own. The grid has two columns.
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(true);
            list.setLayoutManager(new GridLayoutManager(this, 2));
            list.addItemDecoration(new AdapterItemDecoration_2(this, RecyclerView.HORIZONTAL, 15, 0 ,0));
            list.setAdapter(customAdapter);
        }

        //공간별 비율만큼 화면 폭을 나눠 색 막대 추가
        final LinearLayout at_len_panel = findViewById(R.id.at_len_panel);
        // Bar widths are based on the real display width, including system decorations, not on the
        // measured width of at_len_panel.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        // This already runs on the main thread, so runOnUiThread runs the loop at once instead of
        // queueing it.
        runOnUiThread(new Runnable()  {
            public void run() {
                while(num < dataEstiCfg.A_space.size()){
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    LinearLayout add_len_panel = (LinearLayout) inflater.inflate(R.layout.add_view_at, null);
                    // The width in pixels is the screen width times rate as a percent. With 1080
                    // px and rate "25.5", 1080 × 25.5 / 100 = 275.4, which is truncated to 275.
                    int srate = (int)(size.x * Float.parseFloat(dataEstiCfg.A_space.get(num).rate)/100);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(srate, LinearLayout.LayoutParams.MATCH_PARENT);
                    add_len_panel.setBackgroundColor(Color.parseColor(dataEstiCfg.A_space.get(num).color_hex));
                    // Inserting at index num keeps the bars in A_space order.
                    at_len_panel.addView(add_len_panel, num, params);
                    num++;
                }
            }
        });



        const_ex_date_info.setText("공사기간 "+dataConstEx.const_sdate+"~"+dataConstEx.const_edate);
        // const_days defaults to "0" in HttpResult, so a missing value reads as "0일 소요".
        const_ex_date_dday.setText(dataConstEx.const_days+"일 소요");


        // Logged-out users always see the off icon, whatever the stored flag says.
        if(myApplication.LOGIN_STATUS.equals("Y")) {
            if(my_inter_const_ex_flag.equals("Y")){
                zzim_btn.setImageResource(R.drawable.case_fav_on);
                zzim_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5455")));
            }
            else {
                zzim_btn.setImageResource(R.drawable.case_fav_off);
                zzim_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9f9f9f")));
            }
        }
        else{
            zzim_btn.setImageResource(R.drawable.case_fav_off);
            zzim_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9f9f9f")));
        }


        // When logged out, the company button text is not set here.
        if(myApplication.LOGIN_STATUS.equals("Y")) {
            if(my_inter_const_ex_flag.equals("Y")){
                //현재 인터스트 등록되어있음.
                zzim_cus_btn_text.setText("- 관심업체 해제");
            }
            else{
                zzim_cus_btn_text.setText("+ 관심업체 저장");
            }
        }


    }


    /**
     * Attaches all click listeners. HttpResult calls this only after UI_UPDATE returns normally,
     * so the buttons stay inert if the summary failed or UI_UPDATE threw.
     */
    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);         //뒤로가기

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        zzim_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out tap opens Login instead of sending a request, and the flag is left
                // unchanged.
                if (myApplication.LOGIN_STATUS.equals("N")) {
                    //로그인 하지 않은 상태
                    myApplication.MakeToast(ConstExSummary.this, "로그인이 필요합니다").show();
                    Intent intent = new Intent(ConstExSummary.this, Login.class);
                    startActivity(intent);
                }
                else {
                    // zzim_type must be set before ProtocolSend, which reads it for the link_type
                    // field and for the copy used to restore the state after a failure.
                    zzim_type = "const_ex";
                    // The current flag picks the request: "Y" sends del_my_inter, anything else
                    // sends set_my_inter.
                    if(my_inter_const_ex_flag.equals("Y")){
                        act_type = ACT_TYPE.del_my_inter;
                        ProtocolSend(act_type);
                    }
                    else{
                        act_type = ACT_TYPE.set_my_inter;
                        ProtocolSend(act_type);
                    }

                    // The flag and icon flip as soon as the request is queued, without waiting for
                    // the reply. A failed request puts the previous state back.
                    my_inter_const_ex_flag = my_inter_const_ex_flag.equals("Y") ? "N" : "Y";

                    if(my_inter_const_ex_flag.equals("Y")){
                        zzim_btn.setImageResource(R.drawable.case_fav_on);
                        zzim_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5455")));
                    }
                    else {
                        zzim_btn.setImageResource(R.drawable.case_fav_off);
                        zzim_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9f9f9f")));
                    }
                }
            }
        });


        zzim_cus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myApplication.LOGIN_STATUS.equals("N")) {
                    //로그인 하지 않은 상태
                    myApplication.MakeToast(ConstExSummary.this, "로그인이 필요합니다").show();
                    Intent intent = new Intent(ConstExSummary.this, Login.class);
                    startActivity(intent);
                }
                else {
                    // Same flow as the example button, but for the company: link_type "const",
                    // tracked by my_inter_const_flag and shown through the button text.
                    zzim_type = "const";
                    if(my_inter_const_flag.equals("Y")){
                        act_type = ACT_TYPE.del_my_inter;
                        ProtocolSend(act_type);
                    }
                    else{
                        act_type = ACT_TYPE.set_my_inter;
                        ProtocolSend(act_type);
                    }

                    my_inter_const_flag = my_inter_const_flag.equals("Y") ? "N" : "Y";

                    if(my_inter_const_flag.equals("Y")){
                        zzim_cus_btn_text.setText("- 관심업체 해제");
                    }
                    else {
                        zzim_cus_btn_text.setText("+ 관심업체 저장");
                    }
                }
            }
        });



        detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The detail screen needs a login. Both extras are forwarded unchanged.
                if (myApplication.LOGIN_STATUS.equals("Y")) {
                    Intent intent = new Intent(ConstExSummary.this, SigongDetail_v2.class);
                    intent.putExtra("link_uid", link_uid);
                    intent.putExtra("const_ex_type", const_ex_type);
                    startActivity(intent);
                }
                else {
                    myApplication.MakeToast(ConstExSummary.this, "로그인이 필요합니다.").show();
                    Intent intent = new Intent(ConstExSummary.this, Login.class);
                    startActivity(intent);
                }

            }
        });

    }






    /**
     * Copies each Score value into a float array for the radar view, then rebuilds the labels in
     * the circular layout in the same order, one inflated TextView per score with the value above
     * the title. For example, star_design "4" becomes "4.0\n디자인". removeAllViews makes a repeat
     * call replace the labels instead of adding more.
     */
    private void setup(SpiderWebScoreViewCus spiderWebScoreView
            , CircularLayout circularLayout
            , Score... scores) {
        float[] scoreF = new float[scores.length];
        for (int i = 0; i < scores.length; i++) {
            scoreF[i] = scores[i].score;
        }

        spiderWebScoreView.setScores(5, scoreF);

        circularLayout.removeAllViews();
        for (Score score : scores) {
            TextView scoreView = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.score, circularLayout, false);
            scoreView.setText(score.score + "\n" + score.title);
            circularLayout.addView(scoreView);
        }
    }



    /**
     * Builds a multipart form with the device fields common to every request plus the fields for
     * the given action, posts it asynchronously with OkHttp and returns at once. The summary goes
     * to UTIL_app_const_ex.php and both favorite actions go to UTIL_app_my_inter.php. Replies
     * reach HttpResult on an OkHttp thread.
     */
    public void ProtocolSend(ACT_TYPE act_value){
        try {
            String AJAX_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

            // The debug field is added only on devices whose AT_DEVICE_CHK is "Y".
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                multipartBodyBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            multipartBodyBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch(act_value){
                // The results of the build() calls inside each case are not kept. The body sent is
                // the one built after the switch, and it contains every part added here.
                case get_const_ex_summary:
                    multipartBodyBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_value.name())
                            .addFormDataPart("const_ex_uid", link_uid)
                            .build();
                    break;
                case set_my_inter:
                    AJAX_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    multipartBodyBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_value.name())
                            .addFormDataPart("link_type", zzim_type)
                            .addFormDataPart("link_uid", link_uid)
                            .addFormDataPart("mem_uid", MyApplication.dataMemInfo.mem_uid)
                            .build();
                    break;
                // Removal sends the same fields as adding, except mem_uid.
                case del_my_inter:
                    AJAX_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    multipartBodyBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_value.name())
                            .addFormDataPart("link_type", zzim_type)
                            .addFormDataPart("link_uid", link_uid)
                            .build();
                    break;

            }
            RequestBody requestBody = multipartBodyBuilder.build();
            Request request = new Request.Builder().url(AJAX_URL).post(requestBody).build();

            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each request, with response caching off and two-minute
            // read and write timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = builder.build();
            // The copy is taken now because a later click can change zzim_type before this
            // request's failure callback runs.
            final String sent_zzim_type = zzim_type;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : "+e+"\n\ncall : "+call.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myApplication.MakeToast(ConstExSummary.this, "네트워크 오류가 발생했습니다.").show();
                            if(act_value == ACT_TYPE.get_const_ex_summary){
                                return;
                            }
                            String prev_flag = act_value == ACT_TYPE.del_my_inter ? "Y" : "N";
                            if(sent_zzim_type.equals("const_ex")){
                                my_inter_const_ex_flag = prev_flag;
                                zzim_btn.setImageResource(prev_flag.equals("Y") ? R.drawable.case_fav_on : R.drawable.case_fav_off);
                                zzim_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(prev_flag.equals("Y") ? "#FF5455" : "#9f9f9f")));
                            }
                            else{
                                my_inter_const_flag = prev_flag;
                                zzim_cus_btn_text.setText(prev_flag.equals("Y") ? "- 관심업체 해제" : "+ 관심업체 저장");
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();

                    HttpResult(result);
                }
            });
        }
        catch(Exception e){
            Log.e("JSONException", "JSONException : "+e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Posts the parsing to the main looper after 100 ms so the UI fields can be touched. The reply
     * kind is chosen from act_type when the runnable runs. Any exception inside is logged and ends
     * that run. The dialog is dismissed in the catch and after the switch, but not on the early
     * return for a non-OK summary.
     */
    public void HttpResult(final String ajax_result) {
        myApplication.Log_message("http_result", ajax_result);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(ajax_result);
                            JSONArray ja = null;
                            switch (act_type){
                                case get_const_ex_summary:
                                    // A result other than "OK" shows err_msg and returns before
                                    // any data is stored or UI_UPDATE runs. The screen stays
                                    // unfilled and the buttons get no listeners.
                                    if (!jo.getString("result").equals("OK")) {
                                        myApplication.MakeToast(ConstExSummary.this, jo.getString("err_msg")).show();

                                        return;
                                    }


                                    // const_ex_info and esti_info are required: getJSONObject
                                    // throws if either is missing, which ends the run in the outer
                                    // catch.
                                    JSONObject j0 = jo.getJSONObject("const_ex_info");
                                    dataConstEx.const_ex_uid = j0.optString("const_ex_uid","");
                                    dataConstEx.reg_date = j0.optString("reg_date","");
                                    dataConstEx.reg_time = j0.optString("reg_time","");
                                    dataConstEx.reg_mem_uid = j0.optString("reg_mem_uid","");
                                    dataConstEx.customer_uid = j0.optString("customer_uid","");
                                    dataConstEx.const_ex_type = j0.optString("const_ex_type","");
                                    dataConstEx.prj_uid = j0.optString("prj_uid","");
                                    dataConstEx.const_ex_name = j0.optString("const_ex_name","");
                                    dataConstEx.best_flag = j0.optString("best_flag","");
                                    dataConstEx.const_ex_view_flag = j0.optString("const_ex_view_flag","");
                                    dataConstEx.place_cate_1st = j0.optString("place_cate_1st","");
                                    dataConstEx.place_cate_2nd = j0.optString("place_cate_2nd","");
                                    dataConstEx.const_size_py = j0.optString("const_size_py","");
                                    dataConstEx.const_size_m2 = j0.optString("const_size_m2","");
                                    dataConstEx.const_sdate = j0.optString("const_sdate","");
                                    dataConstEx.const_edate = j0.optString("const_edate","");
                                    dataConstEx.const_price = j0.optString("const_price","");
                                    dataConstEx.const_price_py = j0.optString("const_price_py","");
                                    dataConstEx.zonecode = j0.optString("zonecode","");
                                    dataConstEx.postcode = j0.optString("postcode","");
                                    dataConstEx.addr1 = j0.optString("addr1","");
                                    dataConstEx.addr2 = j0.optString("addr2","");
                                    dataConstEx.jibun_addr = j0.optString("jibun_addr","");
                                    dataConstEx.std_sido_code = j0.optString("std_sido_code","");
                                    dataConstEx.std_gu_code = j0.optString("std_gu_code","");
                                    dataConstEx.std_dong_code = j0.optString("std_dong_code","");
                                    dataConstEx.lat = j0.optString("lat","");
                                    dataConstEx.lng = j0.optString("lng","");
                                    dataConstEx.const_star_point = j0.optString("const_star_point","");
                                    dataConstEx.client_point = j0.optString("client_point","");
                                    dataConstEx.comca_point = j0.optString("comca_point","");
                                    dataConstEx.sch_point = j0.optString("sch_point","");
                                    dataConstEx.pro_point = j0.optString("pro_point","");
                                    dataConstEx.const_review = j0.optString("const_review","");
                                    dataConstEx.client_star_point = j0.optString("client_star_point","");
                                    dataConstEx.client_review = j0.optString("client_review","");
                                    dataConstEx.view_cnt = j0.optString("view_cnt","");
                                    dataConstEx.mod_date = j0.optString("mod_date","");
                                    dataConstEx.mod_time = j0.optString("mod_time","");
                                    dataConstEx.mod_mem_uid = j0.optString("mod_mem_uid","");
                                    dataConstEx.customer_name = j0.optString("customer_name","");
                                    dataConstEx.mobile = j0.optString("mobile","");
                                    dataConstEx.mem_id = j0.optString("mem_id","");
                                    dataConstEx.place_cate_1st_name = j0.optString("place_cate_1st_name","");
                                    dataConstEx.place_cate_2nd_name = j0.optString("place_cate_2nd_name","");
                                    dataConstEx.icon_class1 = j0.optString("icon_class1","");
                                    dataConstEx.icon_class2 = j0.optString("icon_class2","");
                                    // Defaults differ by field: const_days is "0",
                                    // client_review_flag is "N", the star fields are "0", and most
                                    // others are empty.
                                    dataConstEx.const_days = j0.optString("const_days","0");
                                    dataConstEx.client_review_flag = j0.optString("client_review_flag","N");

                                    dataConstEx.const_price_10000 = j0.optString("const_price_10000","");
                                    dataConstEx.const_price_unit_text = j0.optString("const_price_unit_text","");
                                    dataConstEx.const_price_py_10000 = j0.optString("const_price_py_10000","");
                                    dataConstEx.const_price_py_unit_text = j0.optString("const_price_py_unit_text","");

                                    dataConstEx.star_design = j0.optString("star_design","0");      //디자인 별점
                                    dataConstEx.star_price = j0.optString("star_price","0");        //비용 별점
                                    dataConstEx.star_qa = j0.optString("star_qa","0");              //품질 별점
                                    dataConstEx.star_talk = j0.optString("star_talk","0");          //소통 별점
                                    dataConstEx.star_sch = j0.optString("star_sch","0");            //일정 별점
                                    dataConstEx.star_tot = j0.optString("star_tot","0");            //총점 별점

                                    dataConstEx.main_img = j0.optString("main_img", "");            //메인 사진
                                    dataConstEx.const_size_title = j0.optString("const_size_title", "");    //시공 크기
                                    dataConstEx.str_addr = j0.optString("str_addr", "");
                                    dataConstEx.ceo_img = j0.optString("ceo_img", "");


                                    JSONObject j1 = jo.getJSONObject("esti_info");
                                    dataEstiInfo.esti_uid = j1.optString("esti_uid","");
                                    dataEstiInfo.reg_date = j1.optString("reg_date","");
                                    dataEstiInfo.reg_time = j1.optString("reg_time","");
                                    dataEstiInfo.reg_mem_uid = j1.optString("reg_mem_uid","");
                                    dataEstiInfo.customer_uid = j1.optString("customer_uid","");
                                    dataEstiInfo.tender_uid = j1.optString("tender_uid","");
                                    dataEstiInfo.tender_submit_uid = j1.optString("tender_submit_uid","");
                                    dataEstiInfo.prj_uid = j1.optString("prj_uid","");
                                    dataEstiInfo.const_ex_uid = j1.optString("const_ex_uid","");
                                    dataEstiInfo.esti_cate = j1.optString("esti_cate","");
                                    dataEstiInfo.esti_type = j1.optString("esti_type","");
                                    dataEstiInfo.parent_esti_uid = j1.optString("parent_esti_uid","");
                                    dataEstiInfo.esti_status = j1.optString("esti_status","");
                                    dataEstiInfo.esti_status_date = j1.optString("esti_status_date","");
                                    dataEstiInfo.esti_status_time = j1.optString("esti_status_time","");
                                    dataEstiInfo.esti_status_mem_uid = j1.optString("esti_status_mem_uid","");
                                    dataEstiInfo.esti_chk_status = j1.optString("esti_chk_status","");
                                    dataEstiInfo.esti_chk_status_date = j1.optString("esti_chk_status_date","");
                                    dataEstiInfo.esti_chk_status_time = j1.optString("esti_chk_status_time","");
                                    dataEstiInfo.esti_chk_status_mem_uid = j1.optString("esti_chk_status_mem_uid","");
                                    dataEstiInfo.esti_approve_status = j1.optString("esti_approve_status","");
                                    dataEstiInfo.esti_approve_status_date = j1.optString("esti_approve_status_date","");
                                    dataEstiInfo.esti_approve_status_time = j1.optString("esti_approve_status_time","");
                                    // Most amount fields default to "0", so a missing key still
                                    // parses in UI_UPDATE.
                                    dataEstiInfo.const_mgr_rate = j1.optString("const_mgr_rate","0");                                   //관리비
                                    dataEstiInfo.const_etc_rate = j1.optString("const_etc_rate","0");                                   //잡비
                                    dataEstiInfo.sum_esti_price = j1.optString("sum_esti_price","0");                                   //공사금액
                                    dataEstiInfo.total_esti_price = j1.optString("total_esti_price","0");                               //총 공사 금액
                                    dataEstiInfo.sum_deli_price = j1.optString("sum_deli_price","0");                                   //운송비
                                    dataEstiInfo.sum_main_goods_price = j1.optString("sum_main_goods_price","0");                               //주요 자재 합계 금액
                                    dataEstiInfo.sum_main_goods_direct_price = j1.optString("sum_main_goods_direct_price","0");
                                    dataEstiInfo.sum_sub_goods_price = j1.optString("sum_sub_goods_price","0");
                                    dataEstiInfo.sum_sub_goods_direct_price = j1.optString("sum_sub_goods_direct_price","0");
                                    dataEstiInfo.sum_human_price = j1.optString("sum_human_price","0");
                                    dataEstiInfo.sum_rent_price = j1.optString("sum_rent_price","0");
                                    dataEstiInfo.sum_const_etc_price = j1.optString("sum_const_etc_price","0");
                                    dataEstiInfo.sum_const_mgr_price = j1.optString("sum_const_mgr_price","0");
                                    dataEstiInfo.mod_date = j1.optString("mod_date","");
                                    dataEstiInfo.mod_time = j1.optString("mod_time","");
                                    dataEstiInfo.mod_mem_uid = j1.optString("mod_mem_uid","");

                                    dataEstiInfo.sum_main_sub_goods = j1.optString("sum_main_sub_goods","");
                                    dataEstiInfo.sum_main_sub_goods_name = j1.optString("sum_main_sub_goods_name","");
                                    dataEstiInfo.sum_main_sub_goods_color = j1.optString("sum_main_sub_goods_color","");
                                    dataEstiInfo.sum_main_sub_goods_rate = j1.optString("sum_main_sub_goods_rate","0");
                                    dataEstiInfo.sum_human_price_name = j1.optString("sum_human_price_name","");
                                    dataEstiInfo.sum_human_price_color = j1.optString("sum_human_price_color","");
                                    dataEstiInfo.sum_human_price_rate = j1.optString("sum_human_price_rate","0");
                                    dataEstiInfo.sum_rent_price_name = j1.optString("sum_rent_price_name","");
                                    dataEstiInfo.sum_rent_price_color = j1.optString("sum_rent_price_color","");
                                    dataEstiInfo.sum_rent_price_rate = j1.optString("sum_rent_price_rate","0");

                                    dataEstiInfo.sum_const_mgr_price_name = j1.optString("sum_const_mgr_price_name","");
                                    dataEstiInfo.sum_const_mgr_price_color = j1.optString("sum_const_mgr_price_color","");
                                    dataEstiInfo.sum_const_mgr_price_rate = j1.optString("sum_const_mgr_price_rate","0");

                                    dataEstiInfo.sum_const_etc_price_name = j1.optString("sum_const_etc_price_name","");
                                    dataEstiInfo.sum_const_etc_price_color = j1.optString("sum_const_etc_price_color","");
                                    dataEstiInfo.sum_const_etc_price_rate = j1.optString("sum_const_etc_price_rate","0");

                                    dataEstiInfo.const_price_m2 = j1.optString("const_price_m2","0");

                                    //컨스 영역
                                    try{
                                        JSONObject A = jo.getJSONObject("A_esti_cfg");
                                        // isNull is true both for a missing key and for a JSON
                                        // null, so either one skips the section.
                                        if(!A.isNull("const")){
                                            // Each entry is appended to A_const. The list is not
                                            // cleared first, so a second summary reply would add
                                            // to it.
                                            ja = A.getJSONArray("const");
                                            if(ja.length() > 0){
                                                for(int k=0; k<ja.length(); k++){
                                                    JSONObject j5 = ja.getJSONObject(k);

                                                    Data_const data_const = new Data_const();

                                                    data_const.esti_cfg_uid = j5.optString("esti_cfg_uid","");              //구간구분id
                                                    data_const.reg_date = j5.optString("reg_date","");                      //생성날짜
                                                    data_const.reg_time = j5.optString("reg_time","");                      //생성시간
                                                    data_const.reg_mem_uid = j5.optString("reg_mem_uid","");                //생성한사람
                                                    data_const.tender_uid = j5.optString("tender_uid","");
                                                    data_const.tender_submit_uid = j5.optString("tender_submit_uid","");
                                                    data_const.esti_uid = j5.optString("esti_uid","");
                                                    data_const.const_ex_uid = j5.optString("const_ex_uid","");
                                                    data_const.esti_cfg_type = j5.optString("esti_cfg_type","");            //컨스타입
                                                    data_const.cfg_uid = j5.optString("cfg_uid","");                        //구간 id
                                                    data_const.space_size_py = j5.optString("space_size_py","");            //구간 평방 크기
                                                    data_const.space_size_m2 = j5.optString("space_size_m2","");            //구간 제곱미터 크기
                                                    data_const.sum_esti_cfg_price = j5.optString("sum_esti_cfg_price","");  //구간별 금액

                                                    data_const.mod_date = j5.optString("mod_date","");                      //구간 수정날자
                                                    data_const.mod_time = j5.optString("mod_time","");                      //구간 수정시간
                                                    data_const.mod_mem_uid = j5.optString("mod_mem_uid","");                //옵션 수정자

                                                    data_const.cfg_name = j5.optString("cfg_name","");                      //구간명
                                                    data_const.color_hex = j5.optString("color_hex","");                    //구간색깔

                                                    data_const.space_name = j5.optString("space_name","");                   //공간 이름

                                                    dataEstiCfg.A_const.add(data_const);
                                                }
                                            }

                                        }


                                        // Space entries also carry rate, the cost parts and
                                        // tot_price. UI_UPDATE uses them for the grid rows and the
                                        // color bar widths.
                                        if(!A.isNull("space")){    //공간
                                            ja = A.getJSONArray("space");
                                            if(ja.length() > 0){
                                                for(int k=0; k<ja.length(); k++){
                                                    JSONObject j5 = ja.getJSONObject(k);

                                                    Data_const data_const = new Data_const();

                                                    data_const.esti_cfg_uid = j5.optString("esti_cfg_uid","");              //구간구분id
                                                    data_const.reg_date = j5.optString("reg_date","");                      //생성날짜
                                                    data_const.reg_time = j5.optString("reg_time","");                      //생성시간
                                                    data_const.reg_mem_uid = j5.optString("reg_mem_uid","");                //생성한사람
                                                    data_const.tender_uid = j5.optString("tender_uid","");
                                                    data_const.tender_submit_uid = j5.optString("tender_submit_uid","");
                                                    data_const.esti_uid = j5.optString("esti_uid","");
                                                    data_const.const_ex_uid = j5.optString("const_ex_uid","");
                                                    data_const.esti_cfg_type = j5.optString("esti_cfg_type","");            //컨스타입
                                                    data_const.cfg_uid = j5.optString("cfg_uid","");                        //구간 id
                                                    data_const.space_size_py = j5.optString("space_size_py","");            //구간 평방 크기
                                                    data_const.space_size_m2 = j5.optString("space_size_m2","");            //구간 제곱미터 크기
                                                    data_const.sum_esti_cfg_price = j5.optString("sum_esti_cfg_price","");  //구간별 금액

                                                    data_const.mod_date = j5.optString("mod_date","");                      //구간 수정날자
                                                    data_const.mod_time = j5.optString("mod_time","");                      //구간 수정시간
                                                    data_const.mod_mem_uid = j5.optString("mod_mem_uid","");                //옵션 수정자

                                                    data_const.cfg_name = j5.optString("cfg_name","");                      //구간명
                                                    data_const.color_hex = j5.optString("color_hex","");                    //구간색깔

                                                    data_const.rate = j5.optString("rate","");                               //비율
                                                    data_const.main_goods = j5.optString("main_goods","");                   //자재금액 주요
                                                    data_const.sub_goods = j5.optString("sub_goods","");                     //자재금액 부산물
                                                    data_const.human = j5.optString("human","");                             //인건비
                                                    data_const.rent = j5.optString("rent","");                               //임대비
                                                    data_const.mgr_price = j5.optString("mgr_price","");                     //적용관리비
                                                    data_const.etc_price = j5.optString("etc_price","");                     //적용잡비

                                                    data_const.tot_price = j5.optString("tot_price","");                     //공간별 금액

                                                    data_const.space_name = j5.optString("space_name","");                //공간 이름

                                                    dataEstiCfg.A_space.add(data_const);
                                                }
                                            }
                                            
                                        }
                                        

                                    }
                                    catch (Exception E){
                                        Log.e("JSON_FORMAT_ER", E.getMessage());
                                    }

                                    // The favorite flags come from the top level of the reply, not
                                    // from const_ex_info. A missing key means "N".
                                    my_inter_const_flag =  jo.optString("my_inter_const_flag","N");
                                    my_inter_const_ex_flag = jo.optString("my_inter_const_ex_flag","N");

                                    // UI_UPDATE must run before CLICK_EVENT. If it throws, the
                                    // catch below means CLICK_EVENT never runs for this reply.
                                    UI_UPDATE();
                                    CLICK_EVENT();

                                    break;
                                // Both favorite replies show the server's err_msg as the toast,
                                // whatever the result. The flag was already flipped when the
                                // button was clicked.
                                case set_my_inter:
                                case del_my_inter:
                                    myApplication.MakeToast(ConstExSummary.this, jo.getString("err_msg")).show();

                                    // If the favorites list screen is alive, its static mContext
                                    // is used to reload it so the list reflects the change.
                                    if(ZzimList_v2.mContext != null) {
                                        ZzimList_v2 zzim_ac = (ZzimList_v2) ZzimList_v2.mContext;
                                        zzim_ac.ReSetList();
                                    }
                                    break;

                            }
                            
                            
                        }
                        catch (Exception e){
                            myApplication.Log_message("Exception_result", e.toString());
                            if(customProgressDialog.isShowing()){
                                customProgressDialog.dismiss();
                            }
                        }
                        if(customProgressDialog.isShowing()){
                            customProgressDialog.dismiss();
                        }
                    }
                },
                100);
    }


    /**
     * Adapter for the space grid, created in UI_UPDATE only when dataAreas is not empty.
     */
    public ConstExSummary.CustomAdapter customAdapter;

    /**
     * Grid adapter showing one cell per space with a color swatch, the space name and the
     * formatted price.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private Context context;
        private final int resource;
        /**
         * When created from UI_UPDATE this is the same list object as dataAreas. getItemCount uses
         * this reference, while onBindViewHolder reads dataAreas.
         */
        private ArrayList<Data_area> items;

        /**
         * resource is the row layout id, inflated for every cell in onCreateViewHolder.
         */
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_area> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            ImageView item_area_color;
            TextView item_area_name;
            TextView item_area_pay;

            public ViewHolder(View view){
                super(view);

                item_area_color = view.findViewById(R.id.item_area_color);
                item_area_name = view.findViewById(R.id.item_area_name);
                item_area_pay = view.findViewById(R.id.item_area_pay);
            }
        }

        /**
         * Inflates the row without attaching it, then replaces its layout params so each cell
         * fills its column width and wraps its height.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            LayoutInflater li = LayoutInflater.from(context);
            View view = li.inflate(resource, viewGroup, false);

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);


            view.setLayoutParams(lp);
            return new ViewHolder(view);
        }

        /**
         * Fills the swatch color, space name and price text, and records the bound index in the
         * outer POS field.
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i){

            final Data_area data_area = dataAreas.get(i);
            POS = i;

            viewHolder.item_area_color.setBackgroundColor(data_area.color);
            viewHolder.item_area_name.setText(data_area.space_name);
            viewHolder.item_area_pay.setText(data_area.pay_val);



        }

        @Override
        public int getItemCount(){
            return items.size();
        }

        /**
         * Ids come from each Data_area's hashCode. Because UI_UPDATE calls setHasStableIds(false),
         * RecyclerView does not rely on them.
         */
        @Override
        public long getItemId(int pos){
            return items.get(pos).hashCode();
        }

    }
}
