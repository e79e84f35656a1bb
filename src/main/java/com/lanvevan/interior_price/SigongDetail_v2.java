/*
 * Shows the detail screen for one entry, picked by the link_uid extra. onCreate binds the views
 * and sends a summary request. ProtocolSend posts a multipart form with OkHttp, and every reply
 * reaches HttpResult on the main thread, which fills dataConstEx, dataEstiInfo, dataEstiCfg and
 * A_af_img_all. After a good summary reply, UI_UPDATE draws the prices, pie chart, ratings and
 * per-space lists, CLICK_EVENT wires the buttons, and setImgSideShow fills the photo slider and
 * grid, in that order. Picking a space sends a space-image request whose reply refills the before
 * and after photo lists. The favourite button sends a set or delete request and restyles itself
 * from the reply.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.lanvevan.interior_price.data.Data_area;
import com.lanvevan.interior_price.data.Data_const;
import com.lanvevan.interior_price.data.Data_const_ex;
import com.lanvevan.interior_price.data.Data_esti_cfg;
import com.lanvevan.interior_price.data.Data_esti_info;
import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.data.Data_pay;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2x;
import com.lanvevan.interior_price.utility.CustomAdapterImg;
import com.lanvevan.interior_price.utility.CustomAdapterMat;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SliderAdapterExample;
import com.lanvevan.interior_price.utility.SpiderWebScoreViewCus;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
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

/**
 * Screen state lives in plain fields that the network handler and the inner adapters read and
 * write directly. HttpResult does its work on the main thread through a Handler, and the adapters
 * bind there too, so all these reads and writes happen on one thread.
 */
public class SigongDetail_v2 extends Activity {
    MyApplication myApplication;
    /**
     * Holds the type set just before each ProtocolSend call. A reply is parsed by the value passed
     * to ProtocolSend, not by this field, so changing it later does not affect a reply that is
     * still on its way.
     */
    public ACT_TYPE act_type;
    public static Context mContext;

    /**
     * Dismissed when request setup throws in ProtocolSend, and checked and dismissed at the end of
     * each HttpResult run unless that run returned early on a non-OK result.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * The five breakdown rows share their index order with gr_type1_color, gr_type1_text and the
     * pie entries: 0 sum_main_sub_goods, 1 sum_human_price, 2 sum_rent_price, 3
     * sum_const_mgr_price, 4 sum_const_etc_price.
     */
    TextView gr_type1_price[] = new TextView[5];
    TextView size_const_price_py, size_const_price_m2;
    TextView room_space_cate1, room_space_cate2;
    TextView sigong_tot_price, sigong_py_price;
    TextView sigong_size_info;
    TextView sigong_date_info;
    TextView sigong_date_info_dday;
    TextView sigong_addr;
    TextView total_esti_price_txt;
    TextView reg_date_info;
    TextView customer_name;
    TextView customer_mobile;
    TextView client_review_val;
    TextView sigong_review_val;
    TextView sum_main_goods_price_txt;
    TextView sum_human_price_txt;
    TextView sum_rent_price_txt;
    TextView sum_const_etc_price_txt;
    TextView sum_const_mgr_price_txt;
    RatingBar rate_tot_star_l;
    TextView rate_tot_star_l_txt;
    RatingBar rate_star1;
    TextView rate_star1_txt;
    RatingBar rate_star2;
    TextView rate_star2_txt;
    RatingBar rate_star3;
    TextView rate_star3_txt;
    RatingBar rate_star4;
    TextView rate_star4_txt;
    RatingBar rate_star5;
    TextView rate_star5_txt;
    RatingBar rate_tot_star_s;
    TextView gr_tot_const_ex_price;
    /**
     * Filled field by field from const_ex_info in the summary reply and read by UI_UPDATE. Its
     * const_ex_uid is the value sent with space-image requests.
     */
    public Data_const_ex dataConstEx = new Data_const_ex();
    /**
     * Filled from esti_info in the summary reply. Its price strings go through Integer.parseInt in
     * UI_UPDATE, so each must hold a whole number that fits in an int. For example, "35480000"
     * works, but "35,480,000" or an empty string throws.
     */
    public Data_esti_info dataEstiInfo = new Data_esti_info();

    /**
     * Pairs a rating with its label for setup. The one-argument constructor leaves title null, and
     * string concatenation in setup would then print the word null.
     */
    private static class Score {
        private Score(float score, String title) {
            this.score = score;
            this.title = title;
        }

        private Score(float score) {
            this.score = score;
        }
        private float score; // 점수
        private String title; // 타이틀
    }


    /**
     * Replaced by a new adapter on every setImgSideShow call, but only when A_af_img_all has at
     * least one image.
     */
    public CustomAdapterImg adapterSpotImg;

    /**
     * Grid adapter over dataAreas, created in UI_UPDATE only when at least one space was parsed.
     * The pay-bill adapter is created under the same condition from dataEstiCfg.A_space.
     */
    public CustomAdapter_const_ex customAdapterConstEx;
    public CustomAdapter_pay_bill customAdapterPayBill;
    /**
     * Each records the position most recently bound by its adapter (const_ex and pay_bill). It is
     * overwritten on every bind, so it follows scrolling rather than any selection.
     */
    public int POS_const_ex;
    public int POS_cal;

    RecyclerView listview_const_ex;
    RecyclerView listview_pay_bill;

    TextView const_ex_title;
    SliderView sliderView;
    LinearLayout img_side_panel;
    LinearLayout mat_list_panel;
    LinearLayout sel_area_sp;
    LinearLayout client_review_panel1;
    LinearLayout client_review_panel2;

    TextView sel_area_sp_text;
    TextView rb_sigong_before;
    TextView rb_sigong_after;
    TextView before_after_ment;
    public CustomAdapterMat adapterMat;
    public RecyclerView listview_mat;
    RecyclerView listview_const_af_img;
    ImageView img_back;
    ImageView img_next;
    LinearLayout save_submit;
    TextView save_submit_text;
    LinearLayout tot_price_panel;
    PieChart pieChart;
    /**
     * UI_UPDATE appends five entries here in the fixed order that matches sel_piColor. The pie
     * colours are applied by position, so the two orders must stay the same.
     */
    ArrayList<PieEntry> chartData = new ArrayList<PieEntry>();
    ImageView[] gr_type1_color = new ImageView[5];
    TextView[] gr_type1_text = new TextView[5];

    ImageView place_cate_1st_icon;

    /**
     * Either before or after. The two tab buttons set it, and setImgSideShow uses it to choose
     * which banner list feeds the slider.
     */
    public String nowImgBeforeAfter = "before";
    /**
     * sel_esti_cfg_uid is the space sent with get_const_ex_space_img. sel_link_uid comes from the
     * link_uid extra; it is sent as const_ex_uid for summary and detail requests and as link_uid
     * for the favourite requests.
     */
    public String sel_esti_cfg_uid, sel_link_uid;

    /**
     * Rebuilt from the cfg_name of every A_space entry, in list order, each time the space dialog
     * opens. The pick handler maps the chosen label back to a space by comparing names.
     */
    public CharSequence[] sel_rooms;

    /**
     * Slider photo lists for the selected space, refilled by a get_const_ex_space_img reply. Both
     * are empty until the first space is picked.
     */
    public ArrayList<Data_AT_A_banner> dataAtABanner_before = new ArrayList<>();
    public ArrayList<Data_AT_A_banner> dataAtABanner_after = new ArrayList<>();

    // 시공중 전체 이미지
    public ArrayList<DataImgpickv2> A_af_img_all = new ArrayList<>();

    /**
     * Stored from the cfg_bf and cfg_af keys of a space-image reply, or empty strings when those
     * keys are absent.
     */
    public String cmt_bf_val, cmt_af_val;

    /**
     * One display row per A_space entry, built in UI_UPDATE with a parsed colour and a price
     * already divided by 10000 and followed by 만원.
     */
    public ArrayList<Data_area> dataAreas = new ArrayList<>();

    /**
     * Index of the next proportional bar to add. It is a field and is never reset, so the bar loop
     * in UI_UPDATE adds each space once; a later run starts at the end and adds nothing.
     */
    int num = 0;
    /**
     * Running sum of every space's rate, added to in the UI_UPDATE loop. Because it is never
     * reset, it keeps growing on each run.
     */
    float tot_val = 0;

    /**
     * Binds every view and reads the extras, then sends only the summary request. Everything that
     * depends on data waits for that request's reply in HttpResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sigong_detail_v2);
        myApplication = (MyApplication) getApplication();

        // mContext is static and holds this activity until it is destroyed.
        mContext = SigongDetail_v2.this;

        // The transparent window background lets only the dialog's own content show, not the
        // default window frame.
        customProgressDialog = new CustomProgressDialog(SigongDetail_v2.this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        size_const_price_py = findViewById(R.id.size_const_price_py);
        size_const_price_m2 = findViewById(R.id.size_const_price_m2);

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

        gr_tot_const_ex_price = findViewById(R.id.gr_tot_const_ex_price);
        const_ex_title = findViewById(R.id.const_ex_title);

        img_back = findViewById(R.id.img_back);
        img_next = findViewById(R.id.img_next);

        sliderView = findViewById(R.id.imageSlider);

        listview_mat = findViewById(R.id.listview_mat);

        rb_sigong_before = findViewById(R.id.rb_sigong_before);
        rb_sigong_after = findViewById(R.id.rb_sigong_after);

        save_submit = findViewById(R.id.save_submit);
        save_submit_text = findViewById(R.id.save_submit_text);

        sel_area_sp = findViewById(R.id.sel_area_sp);
        sel_area_sp_text = findViewById(R.id.sel_area_sp_text);

        mat_list_panel = findViewById(R.id.mat_list_panel);
        img_side_panel = findViewById(R.id.img_side_panel);

        client_review_panel1 = findViewById(R.id.client_review_panel1);
        client_review_panel2 = findViewById(R.id.client_review_panel2);

        reg_date_info = findViewById(R.id.reg_date_info);
        place_cate_1st_icon = findViewById(R.id.place_cate_1st_icon);
        room_space_cate1 = findViewById(R.id.room_space_cate1);
        room_space_cate2 = findViewById(R.id.room_space_cate2);

        sigong_tot_price = findViewById(R.id.sigong_tot_price);
        sigong_py_price = findViewById(R.id.sigong_py_price);
        sigong_size_info = findViewById(R.id.sigong_size_info);
        rate_tot_star_s = findViewById(R.id.rate_tot_star_s);
        sigong_date_info = findViewById(R.id.sigong_date_info);
        sigong_date_info_dday = findViewById(R.id.sigong_date_info_dday);
        sigong_addr = findViewById(R.id.sigong_addr);
        customer_name = findViewById(R.id.customer_name);
        customer_mobile = findViewById(R.id.customer_mobile);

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

        client_review_val = findViewById(R.id.client_review_val);
        sigong_review_val = findViewById(R.id.sigong_review_val);

        before_after_ment = findViewById(R.id.before_after_ment);

        listview_const_ex = findViewById(R.id.listview_const_ex);
        listview_pay_bill = findViewById(R.id.listview_pay_bill);
        tot_price_panel = findViewById(R.id.tot_price_panel);

        sum_main_goods_price_txt = findViewById(R.id.sum_main_goods_price_txt);
        sum_human_price_txt = findViewById(R.id.sum_human_price_txt);
        sum_rent_price_txt = findViewById(R.id.sum_rent_price_txt);
        sum_const_etc_price_txt = findViewById(R.id.sum_const_etc_price_txt);
        sum_const_mgr_price_txt = findViewById(R.id.sum_const_mgr_price_txt);
        total_esti_price_txt = findViewById(R.id.total_esti_price_txt);

        listview_const_af_img = findViewById(R.id.listview_const_af_img);
        // The spacing decoration for the per-space grid is added once here. UI_UPDATE only sets
        // the grid's adapter, so decorations do not pile up on this list.
        final AdapterItemDecoration_2 adapterItemDecoration_14 = new AdapterItemDecoration_2(SigongDetail_v2.this, 0, 15, 0, 0);
        listview_const_ex.addItemDecoration(adapterItemDecoration_14);
        pieChart = (PieChart) findViewById(R.id.picChart);

        try {
            // getStringExtra returns null for a missing extra, so a screen opened without link_uid
            // keeps sel_link_uid null. The catch only resets const_ex_type.
            Intent intent = getIntent();
            const_ex_type = intent.getStringExtra("const_ex_type");
            sel_link_uid = intent.getStringExtra("link_uid");
            Log.e("sel_link_uid", "sel_link_uid : " + sel_link_uid);
        } catch (Exception e) {
            const_ex_type = "";
        }


        // The summary reply is what later triggers UI_UPDATE, CLICK_EVENT and setImgSideShow.
        act_type = ACT_TYPE.get_const_ex_summary;
        ProtocolSend(act_type);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only while it still points at this instance. If a newer
        // instance has already replaced it in its own onCreate, that instance keeps its reference.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * Read from the const_ex_type extra in onCreate. The branches in UI_UPDATE test
     * dataConstEx.const_ex_type from the reply, not this field.
     */
    String const_ex_type = "";

    /**
     * Draws the whole summary from dataConstEx, dataEstiInfo and dataEstiCfg, so it must run after
     * HttpResult has stored a good summary reply. A non-numeric price or a bad colour string
     * throws partway through. The exception reaches HttpResult's catch, which logs it, and then
     * CLICK_EVENT and setImgSideShow do not run for that reply.
     */
    public void UI_UPDATE() {
        reg_date_info.setText("등록일 " + dataConstEx.reg_date + " " + dataConstEx.reg_time);
        const_ex_title.setText(dataConstEx.const_ex_name);
        // place_cate_1st selects one of three icons by exact string match. Any other value,
        // including the empty default for a missing key, gets icon_img03.
        if (dataConstEx.place_cate_1st.equals("588")) {
            place_cate_1st_icon.setImageResource(R.drawable.icon_img01);
        } else if (dataConstEx.place_cate_1st.equals("590")) {
            place_cate_1st_icon.setImageResource(R.drawable.icon_img02);
        } else {
            place_cate_1st_icon.setImageResource(R.drawable.icon_img03);
        }
        room_space_cate1.setText(dataConstEx.place_cate_1st_name);
        room_space_cate2.setText(dataConstEx.place_cate_2nd_name);

        String sigong_tot_val;
        int price_val;
        // Prices arrive in won as digit strings. Integer division by 10000 gives the display unit
        // and drops the remainder, so 35480000 becomes 3548, and anything under 10000 becomes 0.
        // An empty or non-numeric string throws NumberFormatException.
        price_val = Integer.parseInt(dataConstEx.const_price) / 10000;
        sigong_tot_val = myApplication.comStr(price_val + "");
        sigong_tot_price.setText(sigong_tot_val);

        String sigong_py_val;
        price_val = Integer.parseInt(dataConstEx.const_price_py) / 10000;
        sigong_py_val = myApplication.comStr(price_val + "");
        sigong_py_price.setText(sigong_py_val);

        // Builds text like 32평(105.8 plus the R.string.m2 unit), with both sizes shown exactly as
        // the server sent them.
        sigong_size_info.setText(dataConstEx.const_size_py + "평(" + dataConstEx.const_size_m2 + getResources().getString(R.string.m2) + ")");

        sigong_date_info.setText(dataConstEx.const_sdate + "~" + dataConstEx.const_edate);
        // const_days defaults to 0 when absent, so the label reads 0일 소요 rather than showing an
        // empty number.
        sigong_date_info_dday.setText(dataConstEx.const_days + "일 소요");

        sigong_addr.setText(dataConstEx.str_addr);
        customer_name.setText(dataConstEx.customer_name);
        customer_mobile.setText(dataConstEx.mobile);

        client_review_val.setText(dataConstEx.client_review);
        sigong_review_val.setText(dataConstEx.const_review);

        // sel_piColor[i] must stay aligned with the i-th entry added to chartData, because
        // setColors assigns colours to slices by position.
        int[] sel_piColor = new int[5];
        Log.e("sum_main_sub_goods", Integer.parseInt(dataEstiInfo.sum_main_sub_goods) / 10000 + "");
        // Each slice value is a price divided by 10000 with integer division, so a part under
        // 10000 won makes a zero-size slice. Color.parseColor throws on an empty or malformed
        // colour string, such as the empty default used when a colour key is missing.
        chartData.add(new PieEntry(Integer.parseInt(dataEstiInfo.sum_main_sub_goods) / 10000, dataEstiInfo.sum_main_sub_goods_name));
        sel_piColor[0] = Color.parseColor(dataEstiInfo.sum_main_sub_goods_color);

        chartData.add(new PieEntry(Integer.parseInt(dataEstiInfo.sum_human_price) / 10000, dataEstiInfo.sum_human_price_name));
        sel_piColor[1] = Color.parseColor(dataEstiInfo.sum_human_price_color);

        chartData.add(new PieEntry(Integer.parseInt(dataEstiInfo.sum_rent_price) / 10000, dataEstiInfo.sum_rent_price_name));
        sel_piColor[2] = Color.parseColor(dataEstiInfo.sum_rent_price_color);

        chartData.add(new PieEntry(Integer.parseInt(dataEstiInfo.sum_const_mgr_price) / 10000, dataEstiInfo.sum_const_mgr_price_name));
        sel_piColor[3] = Color.parseColor(dataEstiInfo.sum_const_mgr_price_color);

        chartData.add(new PieEntry(Integer.parseInt(dataEstiInfo.sum_const_etc_price) / 10000, dataEstiInfo.sum_const_etc_price_name));
        sel_piColor[4] = Color.parseColor(dataEstiInfo.sum_const_etc_price_color);

        // The label passed here is never drawn, because the legend and description are both
        // disabled below.
        PieDataSet pieDataSet = new PieDataSet(chartData, "총 공사금액");
        pieDataSet.setColors(sel_piColor);
        // Value text, entry labels and centre text are all off, so the chart shows only coloured
        // slices. The numbers appear in the gr_type1 rows instead.
        pieDataSet.setDrawValues(false);
        pieDataSet.setAutomaticallyDisableSliceSpacing(false);

        PieData pieData = new PieData(pieDataSet);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setCenterTextSize(0);
        // The hole radius is given as a percentage of the chart's radius, which leaves a ring.
        // Slices are drawn under the hole because setDrawSlicesUnderHole is true.
        pieChart.setHoleRadius(40);
        pieChart.setData(pieData);
        // Clears any highlighted slice before the chart redraws.
        pieChart.highlightValue(null);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawRoundedSlices(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawSlicesUnderHole(true);
        pieChart.setUsePercentValues(false);
        pieChart.invalidate();

        int price_val_UND;
        String price_val_src;
        // The grand total uses the same won-to-10000 division as the slices. For example,
        // total_esti_price 52300000 shows as 5230.
        price_val_UND = Integer.parseInt(dataEstiInfo.total_esti_price) / 10000;
        price_val_src = myApplication.comStr(price_val_UND + "");
        gr_tot_const_ex_price.setText(price_val_src);

        // Each legend row takes the same name, colour and divided price as its pie slice. For
        // example, sum_human_price 8250000 shows as 825 followed by 만원.
        gr_type1_text[0].setText(dataEstiInfo.sum_main_sub_goods_name);
        gr_type1_color[0].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_main_sub_goods_color)));
        price_val_UND = Integer.parseInt(dataEstiInfo.sum_main_sub_goods) / 10000;
        price_val_src = myApplication.comStr(price_val_UND + "");
        gr_type1_price[0].setText(price_val_src + " 만원");

        gr_type1_text[1].setText(dataEstiInfo.sum_human_price_name);
        gr_type1_color[1].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_human_price_color)));
        price_val_UND = Integer.parseInt(dataEstiInfo.sum_human_price) / 10000;
        price_val_src = myApplication.comStr(price_val_UND + "");
        gr_type1_price[1].setText(price_val_src + " 만원");

        gr_type1_text[2].setText(dataEstiInfo.sum_rent_price_name);
        gr_type1_color[2].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_rent_price_color)));
        price_val_UND = Integer.parseInt(dataEstiInfo.sum_rent_price) / 10000;
        price_val_src = myApplication.comStr(price_val_UND + "");
        gr_type1_price[2].setText(price_val_src + " 만원");

        gr_type1_text[3].setText(dataEstiInfo.sum_const_mgr_price_name);
        gr_type1_color[3].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_const_mgr_price_color)));
        price_val_UND = Integer.parseInt(dataEstiInfo.sum_const_mgr_price) / 10000;
        price_val_src = myApplication.comStr(price_val_UND + "");
        gr_type1_price[3].setText(price_val_src + " 만원");

        gr_type1_text[4].setText(dataEstiInfo.sum_const_etc_price_name);
        gr_type1_color[4].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataEstiInfo.sum_const_etc_price_color)));
        price_val_UND = Integer.parseInt(dataEstiInfo.sum_const_etc_price) / 10000;
        price_val_src = myApplication.comStr(price_val_UND + "");
        gr_type1_price[4].setText(price_val_src + " 만원");

        // The per-py price is formatted in won without the 10000 division. const_price_m2 has its
        // commas removed first, so 1,234,000 is formatted from 1234000.
        size_const_price_py.setText(myApplication.comStr(dataConstEx.const_price_py) + " 원/평");
        size_const_price_m2.setText(myApplication.comStr(dataEstiInfo.const_price_m2.replace(",", "")) + " 원/" + getResources().getString(R.string.m2));

        // An empty star string gives a rating of 0. A missing key was already turned into 0 by
        // HttpResult, while the text beside the bar shows the raw string.
        rate_tot_star_l.setRating(dataConstEx.star_tot.equals("") ? 0 : Float.parseFloat(dataConstEx.star_tot));
        rate_tot_star_l_txt.setText(dataConstEx.star_tot + "");

        rate_star1.setRating(dataConstEx.star_design.equals("") ? 0 : Float.parseFloat(dataConstEx.star_design));
        rate_star2.setRating(dataConstEx.star_price.equals("") ? 0 : Float.parseFloat(dataConstEx.star_price));
        rate_star3.setRating(dataConstEx.star_qa.equals("") ? 0 : Float.parseFloat(dataConstEx.star_qa));
        rate_star4.setRating(dataConstEx.star_talk.equals("") ? 0 : Float.parseFloat(dataConstEx.star_talk));
        rate_star5.setRating(dataConstEx.star_sch.equals("") ? 0 : Float.parseFloat(dataConstEx.star_sch));

        // For write entries the client review panels are always hidden. For any other type they
        // show only when client_review_flag is Y, and it defaults to N.
        if (dataConstEx.const_ex_type.equals("write")) {
            client_review_panel1.setVisibility(View.GONE);
            client_review_panel2.setVisibility(View.GONE);
        } else {
            if (dataConstEx.client_review_flag.equals("Y")) {
                client_review_panel1.setVisibility(View.VISIBLE);
                client_review_panel2.setVisibility(View.VISIBLE);
                SpiderWebScoreViewCus spiderWeb = findViewById(R.id.spiderWeb_mainActivity_1);
                CircularLayout circularLayout = findViewById(R.id.layout_mainActivity_circular1);

                // The five scores follow the order of rate_star1 to rate_star5. For example,
                // star_design 4.5 becomes the point labelled 디자인. These calls use Float.parseFloat
                // directly, with no empty check.
                setup(spiderWeb, circularLayout,
                        new Score(Float.parseFloat(dataConstEx.star_design), "디자인"),
                        new Score(Float.parseFloat(dataConstEx.star_price), "비용"),
                        new Score(Float.parseFloat(dataConstEx.star_qa), "품질"),
                        new Score(Float.parseFloat(dataConstEx.star_talk), "소통"),
                        new Score(Float.parseFloat(dataConstEx.star_sch), "일정"));

                spiderWeb.setScoreStrokeColor(getResources().getColor(R.color.const_ex));
                spiderWeb.setScoreStrokeWidth(5);
                spiderWeb.setScoreColor(getResources().getColor(R.color.const_ex_a));


            } else {
                client_review_panel1.setVisibility(View.GONE);
                client_review_panel2.setVisibility(View.GONE);
            }
        }

        // Builds one dataAreas row per space. rate is parsed as a float and tot_price as an int,
        // so a missing or non-numeric value throws and ends UI_UPDATE at this point.
        for (int i = 0; i < dataEstiCfg.A_space.size(); i++) {
            Data_area dataArea = new Data_area();
            dataArea.color = Color.parseColor(dataEstiCfg.A_space.get(i).color_hex);
            dataArea.name = dataEstiCfg.A_space.get(i).cfg_name;

            // For example, tot_price 12000000 gives 1200, displayed as the formatted number
            // followed by 만원.
            price_val_UND = Integer.parseInt(dataEstiCfg.A_space.get(i).tot_price) / 10000;
            dataArea.pay_val = myApplication.comStr(price_val_UND + "") + " 만원";
            tot_val += Float.parseFloat(dataEstiCfg.A_space.get(i).rate);
            dataArea.space_name = dataEstiCfg.A_space.get(i).space_name;
            dataAreas.add(dataArea);
        }

        // With no spaces, the grid is left without an adapter and shows nothing.
        if (dataAreas.size() > 0) {
            customAdapterConstEx = new CustomAdapter_const_ex(SigongDetail_v2.this, R.layout.item_area, dataAreas);
            customAdapterConstEx.setHasStableIds(false);
            listview_const_ex.setNestedScrollingEnabled(false);
            listview_const_ex.setHasFixedSize(true);
            listview_const_ex.setLayoutManager(new GridLayoutManager(SigongDetail_v2.this, 2));
            listview_const_ex.setAdapter(customAdapterConstEx);
        }

        // 결제 프로그레스바 추가해주기

        if (dataEstiCfg.A_space.size() > 0) {
            // Bar widths are fractions of the full physical screen width from getRealSize, not of
            // at_len_panel's own measured width.
            LinearLayout at_len_panel = (LinearLayout) findViewById(R.id.at_len_panel);
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);

            // UI_UPDATE already runs on the main thread through HttpResult's handler, so
            // runOnUiThread runs this block at once instead of queueing it.
            runOnUiThread(new Runnable() {
                public void run() {
                    // 공간별 비율만큼 화면 너비를 나눠 막대를 추가
                    while (num < dataEstiCfg.A_space.size()) {
                        LinearLayout lila2 = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_view_at, null);
                        // The width is screen width times rate as a percentage, truncated to whole
                        // pixels. For example, 1080 px with rate 25.5 gives 1080 × 25.5 / 100 =
                        // 275.4, which becomes 275 px. Rates that add up to more than 100 make
                        // bars wider in total than the screen.
                        int width = (int) (size.x * (Float.parseFloat(dataEstiCfg.A_space.get(num).rate)) / 100);
                        LinearLayout.LayoutParams paramlinear = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                        lila2.setBackgroundColor(Color.parseColor(dataEstiCfg.A_space.get(num).color_hex));
                        // Each bar is inserted at index num, so the bars keep A_space order ahead
                        // of any children already in the panel.
                        at_len_panel.addView(lila2, num, paramlinear);
                        num++;
                    }
                }
            });
        }

        // The pay-bill list and the won totals need at least one space. With none, the whole
        // total-price panel is hidden.
        if (dataEstiCfg.A_space.size() > 0) {
            customAdapterPayBill = new CustomAdapter_pay_bill(SigongDetail_v2.this, R.layout.item_space_pay_bill, dataEstiCfg.A_space);
            customAdapterPayBill.setHasStableIds(false);
            listview_pay_bill.setNestedScrollingEnabled(false);
            listview_pay_bill.setHasFixedSize(true);
            listview_pay_bill.setLayoutManager(new LinearLayoutManager(SigongDetail_v2.this));
            listview_pay_bill.setAdapter(customAdapterPayBill);

            // The _src totals are formatted exactly as sent, in won, unlike the divided values
            // used in the chart rows.
            sum_main_goods_price_txt.setText(myApplication.comStr(dataEstiInfo.sum_main_sub_goods_src));
            sum_human_price_txt.setText(myApplication.comStr(dataEstiInfo.sum_human_price_src));
            sum_rent_price_txt.setText(myApplication.comStr(dataEstiInfo.sum_rent_price_src));
            sum_const_etc_price_txt.setText(myApplication.comStr(dataEstiInfo.sum_const_etc_price_src));
            sum_const_mgr_price_txt.setText(myApplication.comStr(dataEstiInfo.sum_const_mgr_price_src));

            total_esti_price_txt.setText(myApplication.comStr(dataEstiInfo.total_esti_price));
        } else {
            tot_price_panel.setVisibility(View.GONE);
        }

        // The material panel is shown only for project entries and hidden for every other type.
        if (dataConstEx.const_ex_type.equals("project")) {
            // 자재 목록 보여주기
            if (listItem_mat.size() > 0) {
                mat_list_panel.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) {
                    Data_goods dataGoods = new Data_goods();
                    dataGoods.img_url = "https://image.ohou.se/i/bucketplace-v2-development/uploads/productions/158875045431629549.jpg?gif=1&w=640&h=640&c=c";
                    listItem_mat.add(dataGoods);
                }
                adapterMat = new CustomAdapterMat(SigongDetail_v2.this, R.layout.item_goods, listItem_mat, "");
                adapterMat.setHasStableIds(false);
                listview_mat.setNestedScrollingEnabled(false);
                listview_mat.setHasFixedSize(true);
                listview_mat.setLayoutManager(new GridLayoutManager(SigongDetail_v2.this, 2));
                final AdapterItemDecoration_2x adapterItemDecoration_2 = new AdapterItemDecoration_2x(SigongDetail_v2.this);
                listview_mat.addItemDecoration(adapterItemDecoration_2);
                listview_mat.setAdapter(adapterMat);
            }
        } else {
            mat_list_panel.setVisibility(View.GONE);
        }

        // The favourite button's look depends on my_inter_flag from the summary reply, and is
        // applied only when the user is logged in. Otherwise it keeps the layout's own style.
        if (MyApplication.LOGIN_STATUS.equals("Y")) {
            if (my_inter_flag.equals("Y")) {
                save_submit.setBackgroundColor(getResources().getColor(R.color.submit_gray));
                save_submit_text.setText("관심시공사례 삭제");
            } else {
                save_submit.setBackgroundColor(getResources().getColor(R.color.const_ex));
                save_submit_text.setText("관심시공사례 저장");
            }
        }
    }

    /**
     * Wires the buttons after the summary reply is stored. The space picker reads
     * dataEstiCfg.A_space at this moment for its first selection, so it is set up only when spaces
     * exist.
     */
    public void CLICK_EVENT() {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The arrow buttons move the slider one page back or forward through whatever adapter
        // setImgSideShow installed last.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sliderView.slideToPreviousPosition();
            }
        });

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sliderView.slideToNextPosition();
            }
        });

        // The first space becomes the shown selection and sel_esti_cfg_uid. No image request is
        // sent for it until the user picks from the dialog, so the slider stays empty until then.
        if (dataEstiCfg.A_space.size() > 0) {
            sel_area_sp_text.setText(dataEstiCfg.A_space.get(0).cfg_name);
            sel_esti_cfg_uid = dataEstiCfg.A_space.get(0).esti_cfg_uid;
            sel_area_sp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SigongDetail_v2.this, R.style.AlertDialogCustom);
                    // The labels are rebuilt on every open from the current A_space list.
                    sel_rooms = new CharSequence[dataEstiCfg.A_space.size()];
                    for (int i = 0; i < dataEstiCfg.A_space.size(); i++) {
                        sel_rooms[i] = dataEstiCfg.A_space.get(i).cfg_name;
                    }

                    builder.setTitle("공간을 선택하세요.")
                            .setCancelable(true)
                            .setItems(sel_rooms, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sel_area_sp_text.setText(sel_rooms[which].toString());
                                    // The loop variable hides the dataEstiCfg field only inside
                                    // the loop body; the list after the colon still reads the
                                    // field. The first space whose cfg_name equals the picked
                                    // label is used, so duplicate names always resolve to the
                                    // earliest one.
                                    for (Data_const dataEstiCfg : dataEstiCfg.A_space) {
                                        if (dataEstiCfg.cfg_name.equals(sel_rooms[which].toString())) {
                                            sel_esti_cfg_uid = dataEstiCfg.esti_cfg_uid;
                                            act_type = ACT_TYPE.get_const_ex_space_img;
                                            // The reply refills the before and after lists and
                                            // redraws the slider through HttpResult.
                                            ProtocolSend(act_type);
                                            break;
                                        }
                                    }
                                }
                            }).show();
                }
            });
        } else {
            sel_area_sp_text.setText("");
        }

        // The two tabs swap text colour and background so that only one looks selected, then
        // redraw the slider from the matching list.
        rb_sigong_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_sigong_before.setTextColor(getResources().getColor(R.color.white));
                rb_sigong_before.setBackground(getResources().getDrawable(R.drawable.round_pink_tag));
                rb_sigong_after.setTextColor(getResources().getColor(R.color.text_co));
                rb_sigong_after.setBackground(getResources().getDrawable(R.drawable.round_gray_tag));

                nowImgBeforeAfter = "before";
                setImgSideShow(nowImgBeforeAfter);
            }
        });
        rb_sigong_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_sigong_before.setTextColor(getResources().getColor(R.color.text_co));
                rb_sigong_before.setBackground(getResources().getDrawable(R.drawable.round_gray_tag));
                rb_sigong_after.setTextColor(getResources().getColor(R.color.white));
                rb_sigong_after.setBackground(getResources().getDrawable(R.drawable.round_pink_tag));

                nowImgBeforeAfter = "after";
                setImgSideShow(nowImgBeforeAfter);
            }
        });

        // Asks for confirmation, with the wording chosen from my_inter_flag at the moment of the
        // click. The login check runs only after the user confirms.
        save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SigongDetail_v2.this, R.style.AlertDialogCustom);

                String dialog_title = "";
                String dialog_ment = "";

                String dialog_menu = "";

                // Y means the entry is already a favourite, so the dialog offers to remove it. Any
                // other value offers to add it.
                if (my_inter_flag.equals("Y")) {
                    // 해제
                    dialog_title = "[관심사례 해제]";
                    dialog_ment = "현재 등록된 관심사례를 해제 하시겠습니까?";
                    dialog_menu = "해제";
                } else {
                    // 등록
                    dialog_title = "[관심사례 등록]";
                    dialog_ment = "현재 시공사례를 관심사례로 등록하시겠습니까?";
                    dialog_menu = "등록";
                }

                builder.setTitle(dialog_title)
                        .setMessage(dialog_ment)
                        .setCancelable(true)
                        .setPositiveButton(dialog_menu, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Without a login, no request is sent and only a toast is shown.
                                if (MyApplication.LOGIN_STATUS.equals("Y")) {
                                    if (my_inter_flag.equals("Y")) {
                                        act_type = ACT_TYPE.del_my_inter;
                                        ProtocolSend(act_type);
                                    } else {
                                        act_type = ACT_TYPE.set_my_inter;
                                        ProtocolSend(act_type);
                                    }
                                    // The flag is flipped and the button restyled once the server
                                    // accepts the request.
                                } else {
                                    myApplication.MakeToast(SigongDetail_v2.this, "로그인이 필요합니다.").show();
                                }
                            }
                        }).setNegativeButton("취소", null)
                        .show();
            }
        });
    }

    /**
     * listItem_mat holds material items for the project panel and is read in UI_UPDATE.
     * dataEstiCfg.A_space drives the per-space grid, the bars, the pay bill and the space picker.
     */
    public ArrayList<Data_goods> listItem_mat = new ArrayList<>();
    public Data_esti_cfg dataEstiCfg = new Data_esti_cfg();
    public ArrayList<Data_pay> dataPays = new ArrayList<>();

    /**
     * The slider shows the chosen space's before or after photos, as the argument says; the grid
     * below shows A_af_img_all for both. Each call builds a new adapter; the
     * AdapterItemDecoration is added to the list only once.
     */
    public void setImgSideShow(String nowImgBeforeAfter) {

        img_side_panel.setVisibility(View.VISIBLE);
        SliderAdapterExample sliderAdapter = new SliderAdapterExample(SigongDetail_v2.this);
        // The before list is used only for the exact string before; any other value, including
        // after, uses the after list. An empty list gives an empty slider, as on first load before
        // a space is picked.
        for (Data_AT_A_banner d : nowImgBeforeAfter.equals("before") ? dataAtABanner_before : dataAtABanner_after) sliderAdapter.addItem(d);
        sliderView.setSliderAdapter(sliderAdapter);
        String adapter_type = "";
        // With no images the grid keeps whatever adapter it had before, if any.
        if (A_af_img_all.size() > 0) {

            adapter_type = "spot_img_view";
            adapterSpotImg = new CustomAdapterImg(SigongDetail_v2.this, R.layout.item_img_v2, A_af_img_all, adapter_type);
            adapterSpotImg.setHasStableIds(false);
            listview_const_af_img.setNestedScrollingEnabled(false);
            listview_const_af_img.setHasFixedSize(true);
            listview_const_af_img.setLayoutManager(new GridLayoutManager(SigongDetail_v2.this, 3));
            if (listview_const_af_img.getItemDecorationCount() == 0) {
                final AdapterItemDecoration adapterItemDecoration = new AdapterItemDecoration(SigongDetail_v2.this);
                listview_const_af_img.addItemDecoration(adapterItemDecoration);
            }
            listview_const_af_img.setAdapter(adapterSpotImg);
        }
    }

    /**
     * Copies each score into a float array for the radar view, then replaces the circular layout's
     * children with one label per score in argument order. For example, 4.5 with 디자인 gives a label
     * showing 4.5 with 디자인 on the line below.
     */
    private void setup(SpiderWebScoreViewCus spiderWeb, CircularLayout layout, Score... scores) {
        float[] f = new float[scores.length];
        for (int i = 0; i < scores.length; i++) {
            f[i] = scores[i].score;
        }
        spiderWeb.setScores(5, f);
        // Old labels are removed first, so calling setup again does not stack duplicate labels.
        layout.removeAllViews();
        for (Score score : scores) {
            // Inflating with attachToRoot false returns the inflated root itself. The cast
            // therefore needs R.layout.score's root to be a TextView, and addView attaches it
            // afterwards.
            TextView textView = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.score, layout, false);
            textView.setText(score.score + "\n" + score.title);
            layout.addView(textView);
        }
    }

    /**
     * Lists one bill row per space. Binding reads dataEstiCfg.A_space, which is the same list
     * passed in as items at creation, so the row count and the bound data agree.
     */
    public class CustomAdapter_pay_bill extends RecyclerView.Adapter<CustomAdapter_pay_bill.ViewHolder> {
        private final int resource;
        private Context context;

        private ArrayList<Data_const> items;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_cfg_name;
            TextView item_goods;
            TextView item_human;
            TextView item_rent;
            TextView item_etc_price;
            TextView item_mgr_price;
            TextView item_tot_price;
            ImageView item_title_color;

            public ViewHolder(View view) {
                super(view);

                item_cfg_name = view.findViewById(R.id.item_cfg_name);
                item_goods = view.findViewById(R.id.item_goods);
                item_human = view.findViewById(R.id.item_human);
                item_rent = view.findViewById(R.id.item_rent);
                item_etc_price = view.findViewById(R.id.item_etc_price);
                item_mgr_price = view.findViewById(R.id.item_mgr_price);
                item_tot_price = view.findViewById(R.id.item_tot_price);
                item_title_color = view.findViewById(R.id.item_title_color);
            }
        }

        public CustomAdapter_pay_bill(Context context, @AnyRes int resource, ArrayList<Data_const> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            final View view;
            view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
            // Forces full width and wrapped height on every row, whatever layout parameters the
            // inflated layout declares.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new CustomAdapter_pay_bill.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Indexes the activity's A_space list directly. items and this list are the same
            // object only because UI_UPDATE passes A_space in.
            final Data_const data = dataEstiCfg.A_space.get(position);
            POS_cal = position;

            // color_hex must be a colour string that Color.parseColor accepts, or binding throws.
            viewHolder.item_title_color.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.color_hex)));
            viewHolder.item_cfg_name.setText(data.space_name);

            int price_val_tot;
            String price_val_src;

            // The goods cell adds main_goods and sub_goods in won. For example, 1200000 + 300000
            // gives 1500000, which is formatted and followed by 원. Either part being non-numeric
            // throws while binding.
            price_val_tot = Integer.parseInt(data.main_goods) + Integer.parseInt(data.sub_goods);
            price_val_src = myApplication.comStr(price_val_tot + "");
            viewHolder.item_goods.setText(price_val_src + " 원");

            viewHolder.item_human.setText(myApplication.comStr(data.human) + " 원");
            viewHolder.item_rent.setText(myApplication.comStr(data.rent) + " 원");
            viewHolder.item_etc_price.setText(myApplication.comStr(data.etc_price) + " 원");
            viewHolder.item_mgr_price.setText(myApplication.comStr(data.mgr_price) + " 원");

            viewHolder.item_tot_price.setText(myApplication.comStr(data.tot_price));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Ids come from hashCode, but UI_UPDATE sets setHasStableIds(false), so RecyclerView does
         * not rely on them.
         */
        @Override
        public long getItemId(int i) {
            return items.get(i).hashCode();
        }
    }

    /**
     * Shows one tile per dataAreas row: a colour swatch, the space name, and the price already
     * formatted in UI_UPDATE.
     */
    public class CustomAdapter_const_ex extends RecyclerView.Adapter<CustomAdapter_const_ex.ViewHolder> {
        private final int resource;
        private Context context;

        private ArrayList<Data_area> items;

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView item_area_color;
            TextView item_area_name;
            TextView item_area_pay;

            public ViewHolder(View view) {
                super(view);

                item_area_color = view.findViewById(R.id.item_area_color);
                item_area_name = view.findViewById(R.id.item_area_name);
                item_area_pay = view.findViewById(R.id.item_area_pay);
            }
        }

        public CustomAdapter_const_ex(Context context, @AnyRes int resource, ArrayList<Data_area> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            final View view;
            view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new CustomAdapter_const_ex.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Binds from the activity's dataAreas, which is the list passed as items, so
            // getItemCount and binding read the same rows.
            final Data_area data = dataAreas.get(position);
            POS_const_ex = position;

            viewHolder.item_area_color.setBackgroundColor(data.color);
            viewHolder.item_area_name.setText(data.space_name);
            viewHolder.item_area_pay.setText(data.pay_val);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return items.get(i).hashCode();
        }
    }

    /**
     * Y when the entry is a favourite. It is set from my_inter_const_ex_flag in the summary reply,
     * and by a successful set or delete reply.
     */
    public String my_inter_flag = "N";

    /**
     * Each value's name() is sent as the act_type form part, so renaming a constant changes what
     * the server receives.
     */
    public enum ACT_TYPE {
        get_const_ex_summary,
        get_const_ex_detail,
        get_const_ex_space_img,
        set_my_inter,
        del_my_inter;
    }

    /**
     * Builds a multipart form and posts it asynchronously, returning at once. The reply body goes
     * to HttpResult together with the act_type given here. Summary, detail and space-image
     * requests go to UTIL_app_const_ex.php; the two favourite requests go to UTIL_app_my_inter.php
     * under MyApplication.AJAX_APP_N_URL.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";

            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            // AT_app_debug is added only when AT_DEVICE_CHK is Y. Its value is Y or N depending on
            // AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                String AT_app_debug;
                if (MyApplication.AT_DEBUG_MODE) {
                    AT_app_debug = "Y";
                } else {
                    AT_app_debug = "N";
                }
                formBuilder.addFormDataPart("AT_app_debug", AT_app_debug);
            }

            // Every request carries these three parts ahead of the type-specific ones.
            formBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            // Each case sets the URL and appends the parts for its type.
            // setType(MultipartBody.FORM) gives the multipart/form-data content type, and every
            // enum value has a case, so the type is always set.
            switch (act_type) {

                case get_const_ex_summary:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
                    // Request Body에 서버에 보낼 값 적어준다.
                    formBuilder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("const_ex_uid", sel_link_uid)
                            .build();
                    break;

                case get_const_ex_detail:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
                    // Request Body에 서버에 보낼 값 적어준다.
                    formBuilder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("const_ex_uid", sel_link_uid)
                            .build();
                    break;

                case get_const_ex_space_img:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
                    // Request Body에 서버에 보낼 값 적어준다.
                    formBuilder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("const_ex_uid", dataConstEx.const_ex_uid)
                            .addFormDataPart("esti_cfg_uid", sel_esti_cfg_uid)
                            .build();
                    break;

                // Adding a favourite sends the logged-in member's mem_uid together with the link
                // type and uid.
                case set_my_inter:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    // Request Body에 서버에 보낼 값 적어준다.
                    formBuilder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", "const_ex")
                            .addFormDataPart("link_uid", sel_link_uid)
                            .addFormDataPart("mem_uid", MyApplication.dataMemInfo.mem_uid)
                            .build();
                    break;

                case del_my_inter:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    // Request Body에 서버에 보낼 값 적어준다.
                    formBuilder
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", "const_ex")
                            .addFormDataPart("link_uid", sel_link_uid)
                            .build();
                    break;
            }
            // The body is built once after the switch, so the common parts and the type-specific
            // parts all go into one form.
            MultipartBody postBodyImage = formBuilder.build();
            // Request 오브젝트 생성
            Request request = new Request.Builder()
                    .url(url)
                    .post(postBodyImage)
                    .build();
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // Each request gets a new client with no cache and two-minute read and write timeouts.
            // The connect timeout stays at OkHttp's default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            // 클라이언트 생성
            OkHttpClient client = builder.build();
            // Callback 으로 받으므로 응답 오류는 try catch 에 걸리지 않는다
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call logs and shows a message on the main thread. HttpResult is not
                    // called.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            myApplication.MakeToast(SigongDetail_v2.this, "네트워크 연결을 확인해주세요.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // onResponse runs on an OkHttp worker thread. The body is read here, and
                    // HttpResult moves the handling to the main thread. A response with an HTTP
                    // error status still arrives here, and its body is passed on like any other.
                    String result = response.body().string();
                    HttpResult(result, act_type);
                }
            });
        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses the reply on the main thread after a 100 ms delay, so it can touch views safely on
     * that thread. A JSON error, a missing key read with getString or getJSONObject, or an
     * exception from UI_UPDATE is caught and logged, and stops the rest of that reply's handling.
     */
    public void HttpResult(final String result, final ACT_TYPE sent_type) {
        myApplication.Log_message("http_result", result);
        // 메인 쓰레드와 통신하도록 핸들러
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // JSON데이터를 넣어 JSON Object 로 만들어 준다.
                    JSONObject jsonObject = new JSONObject(result);
                    // The switch reads the type the request was sent with, so a later
                    // ProtocolSend does not change how this reply is parsed.
                    switch (sent_type) {
                        case get_const_ex_summary:
                            // On a non-OK result, err_msg is shown and the method returns at once,
                            // so the progress-dialog check at the end is skipped for that reply.
                            if (jsonObject.getString("result").equals("OK")) {
                                // optString fills absent keys with empty strings, or with 0 and N
                                // for the numeric and flag fields. Later equals calls on these
                                // fields therefore never see null.
                                JSONObject jsonobject1 = jsonObject.getJSONObject("const_ex_info");
                                dataConstEx.const_ex_uid = jsonobject1.optString("const_ex_uid", "");
                                dataConstEx.reg_date = jsonobject1.optString("reg_date", "");
                                dataConstEx.reg_time = jsonobject1.optString("reg_time", "");
                                dataConstEx.reg_mem_uid = jsonobject1.optString("reg_mem_uid", "");
                                dataConstEx.customer_uid = jsonobject1.optString("customer_uid", "");
                                dataConstEx.const_ex_type = jsonobject1.optString("const_ex_type", "");
                                dataConstEx.prj_uid = jsonobject1.optString("prj_uid", "");
                                dataConstEx.const_ex_name = jsonobject1.optString("const_ex_name", "");
                                dataConstEx.best_flag = jsonobject1.optString("best_flag", "");
                                dataConstEx.const_ex_view_flag = jsonobject1.optString("const_ex_view_flag", "");
                                dataConstEx.place_cate_1st = jsonobject1.optString("place_cate_1st", "");
                                dataConstEx.place_cate_2nd = jsonobject1.optString("place_cate_2nd", "");
                                dataConstEx.const_size_py = jsonobject1.optString("const_size_py", "");
                                dataConstEx.const_size_m2 = jsonobject1.optString("const_size_m2", "");
                                dataConstEx.const_sdate = jsonobject1.optString("const_sdate", "");
                                dataConstEx.const_edate = jsonobject1.optString("const_edate", "");
                                dataConstEx.const_price = jsonobject1.optString("const_price", "");
                                dataConstEx.const_price_py = jsonobject1.optString("const_price_py", "");
                                dataConstEx.zonecode = jsonobject1.optString("zonecode", "");
                                dataConstEx.postcode = jsonobject1.optString("postcode", "");
                                dataConstEx.addr1 = jsonobject1.optString("addr1", "");
                                dataConstEx.addr2 = jsonobject1.optString("addr2", "");
                                dataConstEx.jibun_addr = jsonobject1.optString("jibun_addr", "");
                                dataConstEx.std_sido_code = jsonobject1.optString("std_sido_code", "");
                                dataConstEx.std_gu_code = jsonobject1.optString("std_gu_code", "");
                                dataConstEx.std_dong_code = jsonobject1.optString("std_dong_code", "");
                                dataConstEx.lat = jsonobject1.optString("lat", "");
                                dataConstEx.lng = jsonobject1.optString("lng", "");
                                dataConstEx.const_star_point = jsonobject1.optString("const_star_point", "");
                                dataConstEx.client_point = jsonobject1.optString("client_point", "");
                                dataConstEx.comca_point = jsonobject1.optString("comca_point", "");
                                dataConstEx.sch_point = jsonobject1.optString("sch_point", "");
                                dataConstEx.pro_point = jsonobject1.optString("pro_point", "");
                                dataConstEx.const_review = jsonobject1.optString("const_review", "");
                                dataConstEx.client_star_point = jsonobject1.optString("client_star_point", "");
                                dataConstEx.client_review = jsonobject1.optString("client_review", "");
                                dataConstEx.view_cnt = jsonobject1.optString("view_cnt", "");
                                dataConstEx.mod_date = jsonobject1.optString("mod_date", "");
                                dataConstEx.mod_time = jsonobject1.optString("mod_time", "");
                                dataConstEx.mod_mem_uid = jsonobject1.optString("mod_mem_uid", "");
                                dataConstEx.customer_name = jsonobject1.optString("customer_name", "");
                                dataConstEx.mobile = jsonobject1.optString("mobile", "");
                                dataConstEx.mem_id = jsonobject1.optString("mem_id", "");
                                dataConstEx.place_cate_1st_name = jsonobject1.optString("place_cate_1st_name", "");
                                dataConstEx.place_cate_2nd_name = jsonobject1.optString("place_cate_2nd_name", "");
                                dataConstEx.icon_class1 = jsonobject1.optString("icon_class1", "");
                                dataConstEx.icon_class2 = jsonobject1.optString("icon_class2", "");
                                dataConstEx.const_days = jsonobject1.optString("const_days", "0");
                                dataConstEx.client_review_flag = jsonobject1.optString("client_review_flag", "N");
                                dataConstEx.star_design = jsonobject1.optString("star_design", "0");
                                dataConstEx.star_price = jsonobject1.optString("star_price", "0");
                                dataConstEx.star_qa = jsonobject1.optString("star_qa", "0");
                                dataConstEx.star_talk = jsonobject1.optString("star_talk", "0");
                                dataConstEx.star_sch = jsonobject1.optString("star_sch", "0");
                                dataConstEx.star_tot = jsonobject1.optString("star_tot", "0");
                                dataConstEx.const_size_title = jsonobject1.optString("const_size_title", "");
                                dataConstEx.str_addr = jsonobject1.optString("str_addr", "");
                                dataConstEx.ceo_img = jsonobject1.optString("ceo_img", "");


                                // esti_info is required, because getJSONObject throws when it is
                                // missing. That ends the reply's handling before UI_UPDATE runs.
                                JSONObject jsonobject2 = jsonObject.getJSONObject("esti_info");
                                dataEstiInfo.esti_uid = jsonobject2.optString("esti_uid", "");
                                dataEstiInfo.reg_date = jsonobject2.optString("reg_date", "");
                                dataEstiInfo.reg_time = jsonobject2.optString("reg_time", "");
                                dataEstiInfo.reg_mem_uid = jsonobject2.optString("reg_mem_uid", "");
                                dataEstiInfo.customer_uid = jsonobject2.optString("customer_uid", "");
                                dataEstiInfo.tender_uid = jsonobject2.optString("tender_uid", "");
                                dataEstiInfo.tender_submit_uid = jsonobject2.optString("tender_submit_uid", "");
                                dataEstiInfo.prj_uid = jsonobject2.optString("prj_uid", "");
                                dataEstiInfo.const_ex_uid = jsonobject2.optString("const_ex_uid", "");
                                dataEstiInfo.esti_cate = jsonobject2.optString("esti_cate", "");
                                dataEstiInfo.esti_type = jsonobject2.optString("esti_type", "");
                                dataEstiInfo.parent_esti_uid = jsonobject2.optString("parent_esti_uid", "");
                                dataEstiInfo.esti_status = jsonobject2.optString("esti_status", "");
                                dataEstiInfo.esti_status_date = jsonobject2.optString("esti_status_date", "");
                                dataEstiInfo.esti_status_time = jsonobject2.optString("esti_status_time", "");
                                dataEstiInfo.esti_status_mem_uid = jsonobject2.optString("esti_status_mem_uid", "");
                                dataEstiInfo.esti_chk_status = jsonobject2.optString("esti_chk_status", "");
                                dataEstiInfo.esti_chk_status_date = jsonobject2.optString("esti_chk_status_date", "");
                                dataEstiInfo.esti_chk_status_time = jsonobject2.optString("esti_chk_status_time", "");
                                dataEstiInfo.esti_chk_status_mem_uid = jsonobject2.optString("esti_chk_status_mem_uid", "");
                                dataEstiInfo.esti_approve_status = jsonobject2.optString("esti_approve_status", "");
                                dataEstiInfo.esti_approve_status_date = jsonobject2.optString("esti_approve_status_date", "");
                                dataEstiInfo.esti_approve_status_time = jsonobject2.optString("esti_approve_status_time", "");
                                dataEstiInfo.const_mgr_rate = jsonobject2.optString("const_mgr_rate", "0");
                                dataEstiInfo.const_etc_rate = jsonobject2.optString("const_etc_rate", "0");
                                dataEstiInfo.sum_esti_price = jsonobject2.optString("sum_esti_price", "0");
                                dataEstiInfo.total_esti_price = jsonobject2.optString("total_esti_price", "0");
                                dataEstiInfo.sum_deli_price = jsonobject2.optString("sum_deli_price", "0");
                                dataEstiInfo.sum_main_goods_price = jsonobject2.optString("sum_main_goods_price", "0");
                                dataEstiInfo.sum_main_goods_direct_price = jsonobject2.optString("sum_main_goods_direct_price", "0");
                                dataEstiInfo.sum_sub_goods_price = jsonobject2.optString("sum_sub_goods_price", "0");
                                dataEstiInfo.sum_sub_goods_direct_price = jsonobject2.optString("sum_sub_goods_direct_price", "0");
                                dataEstiInfo.sum_human_price = jsonobject2.optString("sum_human_price", "0");
                                dataEstiInfo.sum_rent_price = jsonobject2.optString("sum_rent_price", "0");
                                dataEstiInfo.sum_const_etc_price = jsonobject2.optString("sum_const_etc_price", "0");
                                dataEstiInfo.sum_const_mgr_price = jsonobject2.optString("sum_const_mgr_price", "0");
                                dataEstiInfo.mod_date = jsonobject2.optString("mod_date", "");
                                dataEstiInfo.mod_time = jsonobject2.optString("mod_time", "");
                                dataEstiInfo.mod_mem_uid = jsonobject2.optString("mod_mem_uid", "");
                                dataEstiInfo.sum_main_sub_goods = jsonobject2.optString("sum_main_sub_goods", "");
                                dataEstiInfo.sum_main_sub_goods_name = jsonobject2.optString("sum_main_sub_goods_name", "");
                                dataEstiInfo.sum_main_sub_goods_color = jsonobject2.optString("sum_main_sub_goods_color", "");
                                dataEstiInfo.sum_main_sub_goods_rate = jsonobject2.optString("sum_main_sub_goods_rate", "0");
                                dataEstiInfo.sum_human_price_name = jsonobject2.optString("sum_human_price_name", "");
                                dataEstiInfo.sum_human_price_color = jsonobject2.optString("sum_human_price_color", "");
                                dataEstiInfo.sum_human_price_rate = jsonobject2.optString("sum_human_price_rate", "0");
                                dataEstiInfo.sum_rent_price_name = jsonobject2.optString("sum_rent_price_name", "");
                                dataEstiInfo.sum_rent_price_color = jsonobject2.optString("sum_rent_price_color", "");
                                dataEstiInfo.sum_rent_price_rate = jsonobject2.optString("sum_rent_price_rate", "0");
                                dataEstiInfo.sum_const_mgr_price_name = jsonobject2.optString("sum_const_mgr_price_name", "");
                                dataEstiInfo.sum_const_mgr_price_color = jsonobject2.optString("sum_const_mgr_price_color", "");
                                dataEstiInfo.sum_const_mgr_price_rate = jsonobject2.optString("sum_const_mgr_price_rate", "0");
                                dataEstiInfo.sum_const_etc_price_name = jsonobject2.optString("sum_const_etc_price_name", "");
                                dataEstiInfo.sum_const_etc_price_color = jsonobject2.optString("sum_const_etc_price_color", "");
                                dataEstiInfo.sum_const_etc_price_rate = jsonobject2.optString("sum_const_etc_price_rate", "0");
                                dataEstiInfo.const_price_m2 = jsonobject2.optString("const_price_m2", "0");
                                dataEstiInfo.sum_main_sub_goods_src = jsonobject2.optString("sum_main_sub_goods_src", "0");
                                dataEstiInfo.sum_human_price_src = jsonobject2.optString("sum_human_price_src", "0");
                                dataEstiInfo.sum_rent_price_src = jsonobject2.optString("sum_rent_price_src", "0");
                                dataEstiInfo.sum_const_etc_price_src = jsonobject2.optString("sum_const_etc_price_src", "0");
                                dataEstiInfo.sum_const_mgr_price_src = jsonobject2.optString("sum_const_mgr_price_src", "0");
                                dataEstiInfo.total_esti_price = jsonobject2.optString("total_esti_price", "0");

                                // A_esti_cfg parsing has its own catch. A missing array, or a
                                // space that lacks rate or one of the other required cost keys,
                                // stops parsing at that point. Entries already added are kept,
                                // my_inter_flag stays as it was, and handling continues to the
                                // images and UI_UPDATE.
                                try {
                                    JSONObject jsonObject_A = jsonObject.getJSONObject("A_esti_cfg");

                                    JSONArray A_const = jsonObject_A.getJSONArray("const");
                                    if (A_const.length() > 0) {
                                        for (int j = 0; j < A_const.length(); j++) {
                                            JSONObject item = A_const.getJSONObject(j);
                                            Data_const data_const = new Data_const();
                                            data_const.esti_cfg_uid = item.optString("esti_cfg_uid", "");
                                            data_const.reg_date = item.optString("reg_date", "");
                                            data_const.reg_time = item.optString("reg_time", "");
                                            data_const.reg_mem_uid = item.optString("reg_mem_uid", "");
                                            data_const.tender_uid = item.optString("tender_uid", "");
                                            data_const.tender_submit_uid = item.optString("tender_submit_uid", "");
                                            data_const.esti_uid = item.optString("esti_uid", "");
                                            data_const.const_ex_uid = item.optString("const_ex_uid", "");
                                            data_const.esti_cfg_type = item.optString("esti_cfg_type", "");
                                            data_const.cfg_uid = item.optString("cfg_uid", "");
                                            data_const.space_size_py = item.optString("space_size_py", "");
                                            data_const.space_size_m2 = item.optString("space_size_m2", "");
                                            data_const.sum_esti_cfg_price = item.optString("sum_esti_cfg_price", "");
                                            data_const.mod_date = item.optString("mod_date", "");
                                            data_const.mod_time = item.optString("mod_time", "");
                                            data_const.mod_mem_uid = item.optString("mod_mem_uid", "");
                                            data_const.cfg_name = item.optString("cfg_name", "");
                                            data_const.color_hex = item.optString("color_hex", "");
                                            data_const.space_name = item.optString("space_name", "");

                                            // A_const entries are appended to the shared list;
                                            // nothing in this class clears it first.
                                            dataEstiCfg.A_const.add(data_const);
                                        }
                                    }

                                    JSONArray A_space = jsonObject_A.getJSONArray("space");
                                    if (A_space.length() > 0) {
                                        for (int j = 0; j < A_space.length(); j++) {
                                            JSONObject item = A_space.getJSONObject(j);
                                            Data_const data_const = new Data_const();
                                            // num is the space's 1-based position in the reply, so
                                            // the first space gets 1.
                                            data_const.num = j + 1;
                                            data_const.esti_cfg_uid = item.optString("esti_cfg_uid", "");
                                            data_const.reg_date = item.optString("reg_date", "");
                                            data_const.reg_time = item.optString("reg_time", "");
                                            data_const.reg_mem_uid = item.optString("reg_mem_uid", "");
                                            data_const.tender_uid = item.optString("tender_uid", "");
                                            data_const.tender_submit_uid = item.optString("tender_submit_uid", "");
                                            data_const.esti_uid = item.optString("esti_uid", "");
                                            data_const.const_ex_uid = item.optString("const_ex_uid", "");
                                            data_const.esti_cfg_type = item.optString("esti_cfg_type", "");
                                            data_const.cfg_uid = item.optString("cfg_uid", "");
                                            data_const.space_size_py = item.optString("space_size_py", "");
                                            data_const.space_size_m2 = item.optString("space_size_m2", "");
                                            data_const.sum_esti_cfg_price = item.optString("sum_esti_cfg_price", "");
                                            data_const.mod_date = item.optString("mod_date", "");
                                            data_const.mod_time = item.optString("mod_time", "");
                                            data_const.mod_mem_uid = item.optString("mod_mem_uid", "");
                                            data_const.cfg_name = item.optString("cfg_name", "");
                                            data_const.color_hex = item.optString("color_hex", "");

                                            // These cost keys are required and read with
                                            // getString. UI_UPDATE and the pay-bill adapter later
                                            // parse their strings as numbers.
                                            data_const.rate = item.getString("rate");
                                            data_const.main_goods = item.getString("main_goods");
                                            data_const.sub_goods = item.getString("sub_goods");
                                            data_const.human = item.getString("human");
                                            data_const.rent = item.getString("rent");
                                            data_const.mgr_price = item.getString("mgr_price");
                                            data_const.etc_price = item.getString("etc_price");
                                            data_const.tot_price = item.getString("tot_price");
                                            data_const.space_name = item.optString("space_name", "");
                                            dataEstiCfg.A_space.add(data_const);
                                        }
                                    }
                                    // Read only after both arrays parse, because it sits inside
                                    // the same try block.
                                    my_inter_flag = jsonObject.optString("my_inter_const_ex_flag", "N");
                                } catch (Exception e) {
                                    Log.e("JSON_FORMAT_ER", e.toString());
                                }

                                // 이미지들 파싱하기
                                JSONArray A_const_ex_img = jsonObject.optJSONArray("A_const_ex_img");
                                // A reply without A_const_ex_img adds no images.
                                if (A_const_ex_img != null && A_const_ex_img.length() > 0) {
                                    for (int j = 0; j < A_const_ex_img.length(); j++) {
                                        JSONObject itemJson = A_const_ex_img.getJSONObject(j);
                                        // Each image is constructed with its index in the reply.
                                        DataImgpickv2 imgpick = new DataImgpickv2(j);
                                        imgpick.src_path = itemJson.optString("src_img", "");
                                        imgpick.thm_path = itemJson.optString("thm_img", "");
                                        A_af_img_all.add(imgpick);
                                    }
                                }

                                // The order matters. UI_UPDATE needs the stored data, CLICK_EVENT
                                // reads A_space for the first selection, and setImgSideShow draws
                                // the grid from A_af_img_all.
                                UI_UPDATE();
                                CLICK_EVENT();

                                setImgSideShow(nowImgBeforeAfter);
                            } else {
                                myApplication.MakeToast(SigongDetail_v2.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;
                        case get_const_ex_detail:
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(SigongDetail_v2.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                        case get_const_ex_space_img:
                            if (jsonObject.getString("result").equals("OK")) {
                                cmt_bf_val = jsonObject.optString("cmt_bf", "");
                                cmt_af_val = jsonObject.optString("cmt_af", "");

                                // Both arrays are required. A list is cleared only when the new
                                // array has items, so an empty array leaves the previous space's
                                // photos in place.
                                JSONArray A_bf_img = jsonObject.getJSONArray("A_bf_img");
                                if (A_bf_img.length() > 0) {
                                    dataAtABanner_before.clear();
                                    for (int j = 0; j < A_bf_img.length(); j++) {
                                        Data_AT_A_banner data_at_a_banner = new Data_AT_A_banner();
                                        // Each array item is a plain string, stored as the
                                        // banner's img_url.
                                        data_at_a_banner.img_url = A_bf_img.getString(j);
                                        dataAtABanner_before.add(data_at_a_banner);
                                    }
                                }

                                JSONArray A_af_img = jsonObject.getJSONArray("A_af_img");
                                if (A_af_img.length() > 0) {
                                    dataAtABanner_after.clear();
                                    for (int j = 0; j < A_af_img.length(); j++) {
                                        Data_AT_A_banner data_at_a_banner = new Data_AT_A_banner();
                                        data_at_a_banner.img_url = A_af_img.getString(j);
                                        dataAtABanner_after.add(data_at_a_banner);
                                    }
                                }
                                // The slider then shows this space's photos for the current tab.
                                setImgSideShow(nowImgBeforeAfter);
                            } else {
                                myApplication.MakeToast(SigongDetail_v2.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                        case set_my_inter:
                        case del_my_inter:
                            // err_msg is shown whatever the result value is. ZzimList_v2.mContext is
                            // a static field, and the favourites list is refreshed only when it is non-null.
                            myApplication.MakeToast(SigongDetail_v2.this, jsonObject.getString("err_msg")).show();
                            // Only an OK result changes the flag, and it is set from the request
                            // type rather than toggled. For example, a successful del_my_inter
                            // sets N even if the flag was already N.
                            if (jsonObject.optString("result", "").equals("OK")) {
                                my_inter_flag = sent_type == ACT_TYPE.set_my_inter ? "Y" : "N";
                                if (my_inter_flag.equals("Y")) {
                                    save_submit.setBackgroundColor(getResources().getColor(R.color.submit_gray));
                                    ((TextView)findViewById(R.id.save_submit_text)).setText("관심시공사례 해제");
                                } else {
                                    save_submit.setBackgroundColor(getResources().getColor(R.color.submit_or));
                                    ((TextView)findViewById(R.id.save_submit_text)).setText("관심시공사례 저장");
                                }
                            }
                            ZzimList_v2 zzimList = (ZzimList_v2) ZzimList_v2.mContext;
                            if (zzimList != null) {
                                zzimList.ReSetList();
                            }
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.getMessage());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // 프로그레스 바 끝내주기
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }
}
