/*
 * Shows the detail and purchase panel for one goods item whose uid arrives in the launching intent
 * as link_uid. onCreate binds views and sends get_goods_detail. ProtocolSend posts multipart forms
 * through OkHttp asynchronously, and HttpResult parses each answer on the main thread according to
 * the request type it was sent with. Listeners are attached only once the detail arrives, through
 * UI_UPDATE, CLICK_EVENT and tabChange(2). Option picks walk up to three levels, each level's
 * choices fetched from the server, and the last pick fetches a price that calBuyFnc combines with
 * quantity and optional construction cost.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.data.Data_opt;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SliderAdapterExample;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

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

/**
 * Screen state lives in fields shared by the click listeners, the tab views and the network
 * replies. Replies write to these fields only inside the Runnable that HttpResult posts to the
 * main looper, never from OkHttp's own thread.
 */
public class MatDetail extends Activity {
    ImageView img_back;
    ImageView img_next;
    SliderView sliderView;
    LinearLayout opt_main_panel;
    /**
     * In these four arrays, index 0 to 2 is the option level: the panel, the group name label, the
     * tappable selector and the selector's chosen-value label. UI_UPDATE reveals one panel per
     * option group, up to three.
     */
    LinearLayout[] opt_sel_panel = new LinearLayout[3];
    TextView[] opt_sel_name = new TextView[3];
    RelativeLayout[] opt_sel_sp = new RelativeLayout[3];
    TextView[] opt_sel_sp_text = new TextView[3];

    /**
     * Tab headers and their labels, indexed 0 to 2 as tabChange uses them. All three are reset to
     * the off style before the chosen one is highlighted.
     */
    public LinearLayout[] mat_tab = new LinearLayout[3];
    public TextView[] mat_tab_text = new TextView[3];

    /**
     * Collapsible purchase area toggled by buy_panel_btn, which swaps its own icon between the
     * fold and open drawables to match.
     */
    public LinearLayout hide_buy_panel;
    LinearLayout bottom_zzim_add_btn;
    LinearLayout bottom_sigong_find_btn;
    LinearLayout bottom_qna_ins_btn;
    public ImageView buy_panel_btn;

    TextView goods_name;
    TextView goods_price;
    TextView goods_cnt_info;
    RelativeLayout buy_top_panel;
    LinearLayout ex_cal_panel;
    RelativeLayout ex_price_panel;
    /**
     * The two area inputs are TextViews whose text is the entered value. Tapping one opens
     * WindowSel_p_m2 with the current text, and calBuyFnc fills whichever of the two is empty from
     * the other through MyApplication.transPM2.
     */
    public TextView input_p_btn;
    public TextView input_m2_btn;
    TextView recom_cnt;
    TextView ex_const_price;
    TextView bottom_goods_name;
    ImageView cnt_minus_btn;
    TextView goods_cnt;
    ImageView cnt_plus_btn;
    TextView bottom_goods_price;
    RadioGroup rg_sigong_type;
    RadioButton rb_sigong_add;
    RadioButton rb_sigong_none;
    TextView tot_const_ex_price;
    TextView tot_price;

    NestedScrollView nestedScrollView;
    LinearLayoutManager manager;
    public RecyclerView list;
    public CustomAdapter customAdapter;

    public LinearLayout add_Linear;
    public LayoutInflater Inflater;
    public LinearLayout.LayoutParams layoutParams;

    /**
     * Static handle to the current instance, set in onCreate. The option pick dialogs build their
     * AlertDialogs with it.
     */
    public static Context mContext;
    /**
     * Last position the adapter bound; Remove_list resets it to 0 and Refresh reports an insertion
     * at POS + 1.
     */
    public int POS;
    public ArrayList<Data_AT_A_banner> dataAtABanner = new ArrayList<>();
    /**
     * True until the first tabChange completes. That first call, made right after the detail
     * loads, skips the scroll to the tab bar; later calls scroll.
     */
    public boolean firstRun = true;
    public int nowTabNum = 0;

    public MatDetail_tab1 matDetailTab1 = null;
    public MatDetail_tab2 matDetailTab2 = null;
    public MatDetail_tab3 matDetailTab3 = null;

    /**
     * Backing list for the RecyclerView. The adapter holds this same list object, so changes here
     * appear after a notify call. UI_UPDATE adds two blank entries to it.
     */
    public ArrayList<Data_goods> listItem = new ArrayList<>();

    /**
     * Purchase figures as whole numbers shown with a 원 suffix: the unit price (from the detail,
     * later replaced by an option price), the quantity starting at 1, the area values rounded up,
     * the recommended pack count, the construction price per unit rounded up to thousands, and the
     * grand total. calBuyFnc writes every one of them except goods_price_val.
     */
    public int goods_price_val = 0;
    public int goods_cnt_val = 1;
    public double const_ex_p_val = 0;
    public double const_ex_m_val = 0;
    public int const_ex_cnt_val = 0;
    public int const_ex_price_val = 0;
    public int tot_price_val = 0;

    /**
     * Goods uid from the intent extra. Every request sends it, as goods_uid or link_uid, and the
     * question screen receives it too.
     */
    public String link_uid = "";
    /**
     * "Y" when the item is saved as an interest for this member, as reported by get_goods_detail.
     * The save button flips it locally as soon as its request is queued.
     */
    public String my_inter_flag = "N";
    public Data_goods dataGoods = new Data_goods();

    /**
     * Number of option levels from the detail response, 0 when absent. It decides how many
     * selectors show and whether a pick leads to another name list or straight to a price request.
     */
    public int A_option_group_cnt = 0;
    /**
     * Display names handed to the pick dialogs. Each is rebuilt from its level's option list
     * whenever that selector is tapped, and the dialog maps the chosen position back to a uid by
     * name.
     */
    public CharSequence[] opt_arr1;
    public CharSequence[] opt_arr2;
    public CharSequence[] opt_arr3;
    /**
     * Level whose names the next get_option_name_list asks for, "2" or "3". HttpResult reads its
     * value at parse time to choose which list to refill.
     */
    public String sel_go_idx = "";
    /**
     * goods_option_name_uid of the pick at each level. An empty string means no pick, and the
     * request forms leave that level out except where noted in ProtocolSend.
     */
    public String sel_opt1_uid = "";
    public String sel_opt2_uid = "";
    public String sel_opt3_uid = "";
    /**
     * One entry per option level holding its group name, filled once from the detail response and
     * read by index in UI_UPDATE.
     */
    public ArrayList<Data_opt> A_option_group = new ArrayList<>();
    /**
     * Level 1 choices from the detail response. A_option_item_2 and A_option_item_3 are replaced
     * whenever a name list arrives for their level, and the level 1 pick clears level 3.
     */
    public ArrayList<Data_opt> A_option_item = new ArrayList<>();
    public ArrayList<Data_opt> A_option_item_2 = new ArrayList<>();
    public ArrayList<Data_opt> A_option_item_3 = new ArrayList<>();

    //ACT
    MyApplication myApplication;
    /**
     * Set before every ProtocolSend, which hands its own value to HttpResult so each response is
     * parsed as the kind of request it answers.
     */
    public ACT_TYPE act_type;

    /**
     * Shown only for get_goods_detail. It is dismissed by the failure callback, by HttpResult
     * after parsing, and by ProtocolSend's catch.
     */
    CustomProgressDialog customProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_detail_main);

        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        img_back = (ImageView) findViewById(R.id.img_back);
        img_next = (ImageView) findViewById(R.id.img_next);
        sliderView = (SliderView)findViewById(R.id.imageSlider);

        opt_main_panel = (LinearLayout)findViewById(R.id.opt_main_panel);
        opt_sel_panel[0] = (LinearLayout)findViewById(R.id.opt1_sel_panel);
        opt_sel_panel[1] = (LinearLayout)findViewById(R.id.opt2_sel_panel);
        opt_sel_panel[2] = (LinearLayout)findViewById(R.id.opt3_sel_panel);
        opt_sel_name[0] = (TextView)findViewById(R.id.opt1_sel_name);
        opt_sel_name[1] = (TextView)findViewById(R.id.opt2_sel_name);
        opt_sel_name[2] = (TextView)findViewById(R.id.opt3_sel_name);
        opt_sel_sp[0] = (RelativeLayout)findViewById(R.id.opt1_sel_sp);
        opt_sel_sp[1] = (RelativeLayout)findViewById(R.id.opt2_sel_sp);
        opt_sel_sp[2] = (RelativeLayout)findViewById(R.id.opt3_sel_sp);
        opt_sel_sp_text[0] = (TextView)findViewById(R.id.opt1_sel_sp_text);
        opt_sel_sp_text[1] = (TextView)findViewById(R.id.opt2_sel_sp_text);
        opt_sel_sp_text[2] = (TextView)findViewById(R.id.opt3_sel_sp_text);

        mat_tab[0] = (LinearLayout)findViewById(R.id.mat_tab1);
        mat_tab[1] = (LinearLayout)findViewById(R.id.mat_tab2);
        mat_tab[2] = (LinearLayout)findViewById(R.id.mat_tab3);
        mat_tab_text[0] =  (TextView)findViewById(R.id.mat_tab1_text);
        mat_tab_text[1] =  (TextView)findViewById(R.id.mat_tab2_text);
        mat_tab_text[2] =  (TextView)findViewById(R.id.mat_tab3_text);

        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        list = (RecyclerView)findViewById(R.id.listview_buy);

        buy_panel_btn = (ImageView)findViewById(R.id.buy_panel_btn);
        hide_buy_panel = (LinearLayout)findViewById(R.id.hide_buy_panel);
        bottom_zzim_add_btn = (LinearLayout)findViewById(R.id.bottom_zzim_add_btn);
        bottom_sigong_find_btn = (LinearLayout)findViewById(R.id.bottom_sigong_find_btn);
        bottom_qna_ins_btn = (LinearLayout)findViewById(R.id.bottom_qna_ins_btn);

        goods_name = (TextView)findViewById(R.id.goods_name);
        goods_price = (TextView)findViewById(R.id.goods_price);
        goods_cnt_info = (TextView)findViewById(R.id.goods_cnt_info);
        buy_top_panel = (RelativeLayout)findViewById(R.id.buy_top_panel);
        ex_cal_panel = (LinearLayout)findViewById(R.id.ex_cal_panel);
        ex_price_panel = (RelativeLayout)findViewById(R.id.ex_price_panel);
        input_p_btn = (TextView)findViewById(R.id.input_p_btn);
        input_m2_btn = (TextView)findViewById(R.id.input_m2_btn);
        recom_cnt = (TextView)findViewById(R.id.recom_cnt);
        ex_const_price = (TextView)findViewById(R.id.ex_const_price);
        bottom_goods_name = (TextView)findViewById(R.id.bottom_goods_name);
        cnt_minus_btn = (ImageView)findViewById(R.id.cnt_minus_btn);
        goods_cnt = (TextView)findViewById(R.id.goods_cnt);
        cnt_plus_btn = (ImageView)findViewById(R.id.cnt_plus_btn);
        bottom_goods_price = (TextView)findViewById(R.id.bottom_goods_price);
        rg_sigong_type = (RadioGroup) findViewById(R.id.rg_sigong_type);
        rb_sigong_add = (RadioButton)findViewById(R.id.rb_sigong_add);
        rb_sigong_none = (RadioButton)findViewById(R.id.rb_sigong_none);
        tot_const_ex_price = (TextView)findViewById(R.id.tot_const_ex_price);
        tot_price = (TextView)findViewById(R.id.tot_price);

        // Full-size params used each time tabChange places a tab's layout into add_Linear.
        layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        add_Linear = (LinearLayout)findViewById(R.id.add_panel);
        Inflater = getLayoutInflater();
        Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        link_uid = getIntent().getStringExtra("link_uid");

        // If the reply is not OK, HttpResult only toasts err_msg. CLICK_EVENT is then never
        // called, so no control on the screen, not even back_btn, gets a listener.
        act_type = ACT_TYPE.get_goods_detail;
        ProtocolSend(act_type);
    }

    /**
     * Fills the screen from dataGoods and the option data. It runs once per successful detail
     * response, before CLICK_EVENT.
     */
    public void UI_UPDATE(){
        //관심자재
        if (MyApplication.LOGIN_STATUS.equals("Y")){
            // The save button's colour and label are set only for logged-in users. For anyone else
            // the layout defaults stay, and a click shows a login toast instead.
            TextView bottom_zzim_add_btn_text = (TextView)findViewById(R.id.bottom_zzim_add_btn_text);
            if (my_inter_flag.equals("Y")){
                bottom_zzim_add_btn.setBackgroundColor(getResources().getColor(R.color.submit_gray));
                bottom_zzim_add_btn_text.setText("관심자재해제");
            } else {
                bottom_zzim_add_btn.setBackgroundColor(getResources().getColor(R.color.submit_or));
                bottom_zzim_add_btn_text.setText("관심자재저장");
            }
        }

        //시공계획
        if (dataGoods.const_able_flag.equals("Y")){
            // Any value other than "Y", including the empty string left by a missing field, hides
            // the area calculator, the construction estimate and the construction choice.
            // CLICK_EVENT then checks the no-construction button, so totals leave the construction
            // price out.
            ex_cal_panel.setVisibility(View.VISIBLE);
            ex_price_panel.setVisibility(View.VISIBLE);
            rg_sigong_type.setVisibility(View.VISIBLE);
        } else {
            ex_cal_panel.setVisibility(View.GONE);
            ex_price_panel.setVisibility(View.GONE);
            rg_sigong_type.setVisibility(View.GONE);
        }

        //옵션
        if (A_option_group_cnt == 0){
            // Panels open cumulatively: with a count of 2, levels 0 and 1 become visible and level
            // 2 keeps its layout visibility. Names are read by index from A_option_group, so that
            // list must hold at least as many entries as the count, or get throws.
            opt_main_panel.setVisibility(View.GONE);
        } else {
            opt_main_panel.setVisibility(View.VISIBLE);
            if (A_option_group_cnt > 0){
                opt_sel_panel[0].setVisibility(View.VISIBLE);
                opt_sel_name[0].setText(A_option_group.get(0).go_name);
            }
            if (A_option_group_cnt > 1){
                opt_sel_panel[1].setVisibility(View.VISIBLE);
                opt_sel_name[1].setText(A_option_group.get(1).go_name);
            }
            if (A_option_group_cnt > 2){
                opt_sel_panel[2].setVisibility(View.VISIBLE);
                opt_sel_name[2].setText(A_option_group.get(2).go_name);
            }
        }

        //슬라이더설정
        SliderAdapterExample adapter = new SliderAdapterExample(this);
        // The slider gets a new adapter built from dataGoods.dataImg, so every image the detail
        // response appended appears. The indicator is hidden, yet its click handler still moves to
        // the tapped page.
        for (Data_AT_A_banner img_obj : dataGoods.dataImg) {
            adapter.addItem(img_obj);
        }
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorVisibility(false);
        sliderView.setIndicatorAnimation(IndicatorAnimations.NONE);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                sliderView.setCurrentPagePosition(position);
            }
        });

        goods_name.setText(dataGoods.goods_name+"("+dataGoods.goods_code+")");
        goods_price.setText(myApplication.comStr(dataGoods.price)+"원");
        goods_cnt_info.setText("(단위당 단가 "+ dataGoods.unit_price+")");

        // Two blank rows are added on each call, and Make_item then builds a fresh adapter over
        // them. Binding fills no data, so each row shows only its layout.
        for (int i = 0; i < 2;i++){
            Data_goods dataGoodsAdd = new Data_goods();
            listItem.add(dataGoodsAdd);
        }
        Make_item();

        bottom_goods_name.setText(dataGoods.goods_name+"("+dataGoods.goods_code+")");
        bottom_goods_price.setText(myApplication.comStr(dataGoods.price)+"원");

        // If the price is not an integer, the quantity reset and the first total are skipped. The
        // empty catch absorbs that NumberFormatException and also anything calBuyFnc throws.
        try{
            goods_price_val = Integer.parseInt(dataGoods.price);
            goods_cnt.setText("1");
            calBuyFnc();
        } catch (Exception e){}

    }

    /**
     * Recomputes the estimate and the totals from the area inputs, the quantity text and the
     * construction radio. It is called after the detail loads, after each quantity or radio
     * change, and after an option price arrives.
     */
    public void calBuyFnc(){
        // The price is rounded up to whole thousands. For example, const_price "12345" gives
        // ceil(12.345) * 1000 = 13000. An empty const_price counts as 0; a non-numeric one throws
        // NumberFormatException here; when called from UI_UPDATE, its catch absorbs that.
        const_ex_price_val = dataGoods.const_price.equals("") ? 0 : (int) (Math.ceil(Integer.parseInt(dataGoods.const_price) * 1.0 / 1000) * 1000);

        // Only one area field is converted per call. When both hold text, the p field wins and
        // overwrites m2 from it.
        if (!input_p_btn.getText().toString().equals("")){
            input_m2_btn.setText(MyApplication.transPM2("m2",input_p_btn.getText().toString()));
        } else {
            if (!input_m2_btn.getText().toString().equals("")){
                input_p_btn.setText(MyApplication.transPM2("p",input_m2_btn.getText().toString()));
            }
        }

        // The pack count comes from the m2 area and the pack's construction size, both parsed from
        // text. For example, m2 "10.2" rounds up to 11, and with pack_const_size "3.3" that gives
        // 11 / 3.3 = 3.33, rounded up to 4. An empty or non-numeric size throws
        // NumberFormatException. While either field is empty, the previous count is kept.
        if (!input_p_btn.getText().toString().equals("") && !input_m2_btn.getText().toString().equals("")){
            const_ex_m_val = Math.ceil(Double.parseDouble(input_m2_btn.getText().toString()));
            const_ex_p_val = Math.ceil(Double.parseDouble(input_p_btn.getText().toString()));
            double packot_const_score = Double.parseDouble(dataGoods.pack_const_size);
            const_ex_cnt_val = (int)Math.ceil(const_ex_m_val / packot_const_score);
        }

        // A count of 0, from never being computed or from a zero area, is shown as 1. The estimate
        // therefore always covers at least one construction unit.
        if (const_ex_cnt_val == 0){
            const_ex_cnt_val = 1;
        }
        recom_cnt.setText("권장수량 "+const_ex_cnt_val+"개");

        // The estimate multiplies the per-unit construction price by the recommended count, e.g.
        // 13000 × 4 = 52000. It is display only and never enters tot_price_val.
        ex_const_price.setText(myApplication.comStr(String.valueOf(const_ex_price_val * const_ex_cnt_val)) +"원");

        rb_sigong_add.setText("시공포함("+myApplication.comStr(String.valueOf(const_ex_price_val))+")");
        tot_price_val = 0;
        // Quantity is re-read from the shown text, so the text view, not goods_cnt_val, is what
        // the totals use. Both quantity buttons write the text before calling here.
        goods_cnt_val = Integer.parseInt(goods_cnt.getText().toString());
        // With construction chosen, the per-unit construction price is added before multiplying by
        // quantity. Price 25000, construction 13000 and quantity 2 give (25000 + 13000) × 2 =
        // 76000, with 26000 shown as the construction part. Without it the total is 25000 × 2 =
        // 50000 and the construction part reads 0원. The recommended pack count plays no part in
        // either total.
        if (rb_sigong_add.isChecked()){
            tot_price_val = (goods_price_val+const_ex_price_val) * goods_cnt_val;
            tot_const_ex_price.setText(myApplication.comStr(String.valueOf(const_ex_price_val * goods_cnt_val))+"원");
        } else {
            tot_price_val = (goods_price_val) * goods_cnt_val;
            tot_const_ex_price.setText("0원");
        }

        tot_price.setText(myApplication.comStr(String.valueOf(tot_price_val))+"원");

    }

    /**
     * Wires the screen's controls. It runs once, from the detail response right after UI_UPDATE,
     * because the radio preset at its end reads dataGoods.const_able_flag.
     */
    public void CLICK_EVENT(){

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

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

        buy_panel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility decides the direction: a hidden panel opens and shows the fold icon,
                // and any other state hides it and shows the open icon.
                if (hide_buy_panel.getVisibility() == View.GONE){
                    hide_buy_panel.setVisibility(View.VISIBLE);
                    buy_panel_btn.setImageDrawable(getResources().getDrawable(R.drawable.option_fold_btn));
                } else {
                    hide_buy_panel.setVisibility(View.GONE);
                    buy_panel_btn.setImageDrawable(getResources().getDrawable(R.drawable.option_open_btn));
                }
            }
        });

        opt_sel_sp[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice list is rebuilt from A_option_item on every tap, so the dialog's
                // positions match the list as it is when the dialog opens.
                opt_arr1 = new CharSequence[A_option_item.size()];
                for (int i = 0; i < A_option_item.size();i++){
                    opt_arr1[i] = A_option_item.get(i).go_name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialogCustom);
                builder.setTitle("옵션을 선택하세요.").setCancelable(true).setItems(opt_arr1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        opt_sel_sp_text[0].setText(opt_arr1[position].toString());
                        // The uid is found by comparing names over the whole list. With duplicate
                        // names the last match wins, and a name that is not found leaves
                        // sel_opt1_uid unchanged. Levels 2 and 3 match the same way.
                        for (Data_opt data:A_option_item){
                            if (data.go_name.equals(opt_arr1[position].toString())){
                                sel_opt1_uid = data.goods_option_name_uid;
                            }
                        }
                        // With more than one level, a level 1 pick resets the lower levels'
                        // labels, the shown price, the cached choice arrays and the level 3 list,
                        // then requests the level 2 names. sel_opt2_uid and sel_opt3_uid are
                        // cleared until a new pick is made at those levels.
                        if (A_option_group_cnt > 1){
                            sel_go_idx = "2";
                            sel_opt2_uid = "";
                            sel_opt3_uid = "";
                            A_option_item_3 = new ArrayList<>();
                            bottom_goods_price.setText("0원");
                            opt_sel_sp_text[1].setText("");
                            opt_sel_sp_text[2].setText("");
                            opt_arr2 = null;
                            opt_arr3 = null;
                            act_type = ACT_TYPE.get_option_name_list;
                            ProtocolSend(act_type);
                        } else {
                            // With a single option level this pick is final, so the price for the
                            // chosen uid is requested at once.
                            act_type = ACT_TYPE.get_goods_option_price;
                            ProtocolSend(act_type);
                        }
                    }
                }).show();
            }
        });

        opt_sel_sp[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level 2 selector does nothing until a level 2 name list has arrived with at
                // least one entry.
                if (A_option_item_2.size() > 0){
                    opt_arr2 = new CharSequence[A_option_item_2.size()];
                    for (int i = 0; i < A_option_item_2.size();i++){
                        opt_arr2[i] = A_option_item_2.get(i).go_name;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialogCustom);
                    builder.setTitle("옵션을 선택하세요.").setCancelable(true).setItems(opt_arr2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            opt_sel_sp_text[1].setText(opt_arr2[position].toString());
                            for (Data_opt data:A_option_item_2){
                                if (data.go_name.equals(opt_arr2[position].toString())){
                                    sel_opt2_uid = data.goods_option_name_uid;
                                }
                            }
                            // A level 2 pick clears the shown price, the level 3 label and the
                            // cached level 3 names before asking for the next level or the price.
                            bottom_goods_price.setText("0원");
                            opt_sel_sp_text[2].setText("");
                            opt_arr3 = null;

                            // With three levels, the level 3 names are requested with sel_go_idx
                            // "3", and ProtocolSend sends the non-empty level 1 and level 2 uids
                            // with that request.
                            if (A_option_group_cnt > 2){
                                sel_go_idx = "3";
                                act_type = ACT_TYPE.get_option_name_list;
                                ProtocolSend(act_type);
                            } else {
                                act_type = ACT_TYPE.get_goods_option_price;
                                ProtocolSend(act_type);
                            }
                        }
                    }).show();
                }

            }
        });

        opt_sel_sp[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (A_option_item_3.size() > 0){
                    opt_arr3 = new CharSequence[A_option_item_3.size()];
                    for (int i = 0; i < A_option_item_3.size();i++){
                        opt_arr3[i] = A_option_item_3.get(i).go_name;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialogCustom);
                    builder.setTitle("옵션을 선택하세요.").setCancelable(true).setItems(opt_arr3, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            opt_sel_sp_text[2].setText(opt_arr3[position].toString());
                            for (Data_opt data:A_option_item_3){
                                if (data.go_name.equals(opt_arr3[position].toString())){
                                    sel_opt3_uid = data.goods_option_name_uid;
                                }
                            }
                            // A level 3 pick always ends in a price request that carries every
                            // non-empty uid.
                            act_type = ACT_TYPE.get_goods_option_price;
                            ProtocolSend(act_type);
                        }
                    }).show();
                }
            }
        });

        //관심자재 추가
        bottom_zzim_add_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag and the button change as soon as the request is queued. HttpResult only
                // toasts the reply's err_msg and never touches my_inter_flag.
                if (MyApplication.LOGIN_STATUS.equals("Y")){
                    if (my_inter_flag.equals("Y")){
                        act_type = ACT_TYPE.del_my_inter;
                        ProtocolSend(act_type);
                    } else {
                        act_type = ACT_TYPE.set_my_inter;
                        ProtocolSend(act_type);
                    }
                    my_inter_flag = my_inter_flag.equals("Y")?"N":"Y";
                    TextView bottom_zzim_add_btn_text = (TextView)findViewById(R.id.bottom_zzim_add_btn_text);
                    if (my_inter_flag.equals("Y")){
                        bottom_zzim_add_btn.setBackgroundColor(getResources().getColor(R.color.submit_gray));
                        bottom_zzim_add_btn_text.setText("관심자재해제");
                    } else {
                        bottom_zzim_add_btn.setBackgroundColor(getResources().getColor(R.color.submit_or));
                        bottom_zzim_add_btn_text.setText("관심자재저장");
                    }
                } else {
                    myApplication.MakeToast(MatDetail.this, "로그인이 필요합니다.").show();
                }
            }
        });

        //시공자 찾기
        bottom_sigong_find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MatDetail.this, SigongJoperList.class);
                startActivity(intent);
            }
        });

        //질문하기
        bottom_qna_ins_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MatDetail.this, QnaCusGoodsList.class);
                intent.putExtra("link_uid",link_uid);
                intent.putExtra("view_type","mat");
                startActivity(intent);
            }
        });

        //Cnt Plus
        cnt_plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound on quantity. Each tap writes the text first, then
                // recalculates, because calBuyFnc reads the quantity from the text.
                goods_cnt_val += 1;
                goods_cnt.setText(""+goods_cnt_val);
                calBuyFnc();
            }
        });

        //Cnt Minus
        cnt_minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity never goes below 1. At 1 the tap changes nothing visible and skips the
                // recalculation.
                if (goods_cnt_val > 1){
                    goods_cnt_val -= 1;
                    goods_cnt.setText(""+goods_cnt_val);
                    calBuyFnc();
                } else {
                    goods_cnt_val = 1;
                }
            }
        });

        //시공체크
        rg_sigong_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Any change of the construction choice recalculates the totals, including the
            // programmatic check made just below.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radiobtn) {
                calBuyFnc();
            }
        });
        // Items without construction are forced to the no-construction choice, and UI_UPDATE has
        // hidden the group, so the total leaves const_price out.
        if (!dataGoods.const_able_flag.equals("Y")){
            rb_sigong_none.setChecked(true);
        }

        //계산기
        input_p_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WindowSel_p_m2 receives the unit type ("p" or "m") and the current value. It is
                // started with startActivity, not for a result.
                Intent intent = new Intent(mContext, WindowSel_p_m2.class);
                intent.putExtra("type","p");
                intent.putExtra("input_val",input_p_btn.getText().toString());
                startActivity(intent);
            }
        });
        input_m2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WindowSel_p_m2.class);
                intent.putExtra("type","m");
                intent.putExtra("input_val",input_m2_btn.getText().toString());
                startActivity(intent);
            }
        });

    }


    /*tab click*/
    public void tabClick_mat(View view) {
        // Maps a tab header's view id to its index. Any other id does nothing.
        switch (view.getId()){
            case R.id.mat_tab1:
                tabChange(0);
                break;
            case R.id.mat_tab2:
                tabChange(1);
                break;
            case R.id.mat_tab3:
                tabChange(2);
                break;
        }
    }

    /**
     * Highlights the chosen header and puts a freshly built tab view into add_Linear in place of
     * the previous one. Tabs 1 and 2 are built from dataGoods, so this must run after the detail
     * is parsed; the detail response calls it with 2.
     */
    public void tabChange(int this_tab){
        nowTabNum = this_tab;
        for (int i = 0; i < mat_tab.length;i++){
            mat_tab[i].setBackground(getResources().getDrawable(R.drawable.tab_off));
            mat_tab_text[i].setTextColor(getResources().getColor(R.color.text_co));
        }
        mat_tab[nowTabNum].setBackground(getResources().getDrawable(R.drawable.tab_on));
        mat_tab_text[nowTabNum].setTextColor(getResources().getColor(R.color.main_color));

        switch (this_tab){
            case 0:
                // A new tab object is built on each switch, so no tab keeps state between visits.
                matDetailTab1 = new MatDetail_tab1();
                if (matDetailTab1 == null){
                    matDetailTab1 = new MatDetail_tab1();
                }
                add_Linear.removeAllViews();
                add_Linear.addView(matDetailTab1.in_layout, layoutParams);
                break;
            case 1:
                matDetailTab2 = new MatDetail_tab2(dataGoods);
                if (matDetailTab2 == null){
                    matDetailTab2 = new MatDetail_tab2(dataGoods);
                }
                add_Linear.removeAllViews();
                add_Linear.addView(matDetailTab2.in_layout, layoutParams);
                break;
            case 2:
                matDetailTab3 = new MatDetail_tab3(dataGoods);
                if (matDetailTab3 == null){
                    matDetailTab3 = new MatDetail_tab3(dataGoods);
                }
                add_Linear.removeAllViews();
                add_Linear.addView(matDetailTab3.in_layout, layoutParams);
                break;
        }

        // Every call after the first scrolls the tab bar into view: once now, and once more from a
        // Runnable posted to the scroll view, which runs after the content swap has been handled.
        if (!firstRun){
            MyApplication.scrollToViewNest(mat_tab[0], nestedScrollView, 0);
            nestedScrollView.post(new Runnable() {
                public void run() {
                    MyApplication.scrollToViewNest(mat_tab[0], nestedScrollView, 0);
                }
            });
        }

        firstRun = false;

    }

    /**
     * Empties the shared list and, if an adapter exists, tells it to redraw everything.
     */
    public void Remove_list(){
        listItem.clear();
        POS = 0;
        if (customAdapter != null){
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the notification to the list's queue. A non-empty list reports one insertion at POS +
     * 1; an empty list reports a range of size 0. Any exception, such as customAdapter still being
     * null, is swallowed.
     */
    public void Refresh() {
        list.post(new Runnable() {
            public void run() {
                try {
                    if (listItem.size() > 0) {
                        customAdapter.notifyItemInserted(POS + 1);
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /*recycler*/
    public void Make_item() {
        // With an empty list no adapter is created, and the RecyclerView keeps whatever adapter it
        // had.
        if (listItem != null && listItem.size() <= 0) {
            return;
        }

        // The adapter receives listItem itself, so its items and the listItem that
        // onBindViewHolder reads are the same list.
        customAdapter = new CustomAdapter(MatDetail.this, R.layout.item_mat_buy_cnt, listItem);

        customAdapter.setHasStableIds(false);
        // Nested scrolling is off, so the list moves with the surrounding NestedScrollView rather
        // than scrolling on its own.
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(MatDetail.this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);

    }

    /**
     * Adapter for the purchase rows. Each row inflates the given layout, and binding does nothing
     * but record the position.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private final int resource;
        private Context context;
        private ArrayList<Data_goods> items;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_goods> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so layout params from its XML root are not
            // applied. The explicit params make each row match the list width and wrap its height.
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Data_goods item = listItem.get(position);

            // POS ends up as the last position bound, which follows scroll and layout order rather
            // than list size.
            POS = position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public void addItem(Data_goods item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends to the current list rather than replacing it, then redraws everything.
         */
        public void setItems(ArrayList<Data_goods> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Ids come from hashCode, but Make_item turns stable ids off, so RecyclerView does not
         * rely on them.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {}
    }


    //HTTP
    public enum ACT_TYPE {
        /**
         * Each value names a server action. ProtocolSend sends its name() as the act_type form
         * part and picks the endpoint by it.
         */
        get_goods_detail,
        set_my_inter,
        del_my_inter,
        get_option_name_list,
        get_goods_option_price
    }

    /**
     * Builds a multipart form for the given action, queues it, and returns at once. The reply
     * reaches HttpResult together with this same action, so a later change to the act_type field
     * does not affect how it is parsed.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            // Default endpoint; every case below sets its own url.
            String url = MyApplication.AJAX_APP_N_URL+"UTIL_app_my_inter.php";

            MultipartBody.Builder formBuilder = new MultipartBody.Builder();

            // Common parts go first on every request: the debug flag when AT_DEVICE_CHK is "Y",
            // then device_id, app_type and os_type "aos".
            if (MyApplication.AT_DEVICE_CHK.equals("Y")){
                formBuilder.addFormDataPart("AT_app_debug",MyApplication.AT_DEBUG_MODE?"Y":"N");
            }

            formBuilder.addFormDataPart("device_id",MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",MyApplication.app_type)
                    .addFormDataPart("os_type","aos");

            MultipartBody body;
            switch (act_type) {
                case get_goods_detail:
                    customProgressDialog.show();
                    url = MyApplication.AJAX_APP_N_URL+"UTIL_app_goods.php";
                    formBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("goods_uid", link_uid);
                    body = formBuilder.build();
                    break;

                case set_my_inter:
                    // Adding an interest also sends mem_uid from MyApplication.dataMemInfo;
                    // removal sends only the link type and uid.
                    url = MyApplication.AJAX_APP_N_URL+"UTIL_app_my_inter.php";
                    formBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", "goods")
                            .addFormDataPart("link_uid", link_uid)
                            .addFormDataPart("mem_uid", MyApplication.dataMemInfo.mem_uid);
                    body = formBuilder.build();
                    break;

                case del_my_inter:
                    url = MyApplication.AJAX_APP_N_URL+"UTIL_app_my_inter.php";
                    formBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", "goods")
                            .addFormDataPart("link_uid", link_uid);
                    body = formBuilder.build();
                    break;

                case get_option_name_list:

                    url = MyApplication.AJAX_APP_N_URL+"UTIL_app_goods.php";
                    formBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("goods_uid", link_uid)
                            .addFormDataPart("go_idx", sel_go_idx);
                    // This build is not the one sent. The body is built again after the switch, so
                    // the A_sel_opt[] parts added below are included.
                    body = formBuilder.build();

                    // A level 2 request always sends the level 1 uid, even when it is empty. A
                    // level 3 request sends only the non-empty uids, level 1 first, so with uids
                    // 11 and 25 picked the form carries A_sel_opt[] twice, in that order.
                    if (sel_go_idx.equals("2")){
                        formBuilder.addFormDataPart("A_sel_opt[]", sel_opt1_uid);
                    } else  {
                        if (!sel_opt1_uid.equals("")){
                            formBuilder.addFormDataPart("A_sel_opt[]", sel_opt1_uid);
                        }
                        if (!sel_opt2_uid.equals("")){
                            formBuilder.addFormDataPart("A_sel_opt[]", sel_opt2_uid);
                        }
                    }

                    break;

                case get_goods_option_price:
                    url = MyApplication.AJAX_APP_N_URL+"UTIL_app_goods.php";
                    formBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("goods_uid", link_uid);
                    body = formBuilder.build();

                    // Each non-empty uid is sent as a repeated A_sel_opt[] part in level order.
                    // With one level, only the level 1 uid goes out.
                    if (!sel_opt1_uid.equals("")){
                        formBuilder.addFormDataPart("A_sel_opt[]", sel_opt1_uid);
                    }
                    if (!sel_opt2_uid.equals("")){
                        formBuilder.addFormDataPart("A_sel_opt[]", sel_opt2_uid);
                    }
                    if (!sel_opt3_uid.equals("")){
                        formBuilder.addFormDataPart("A_sel_opt[]", sel_opt3_uid);
                    }

                    break;

            }
            // This final build is the body that is actually posted, and it includes every part
            // added inside the cases after their own build.
            body = formBuilder.build();


            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();


            myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));


            // A new client is built for each request, with no cache and two-minute read and write
            // timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();

            // enqueue runs the callbacks on OkHttp's worker thread, which is why onFailure hops to
            // the main looper before touching the dialog.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : "+e+"\n\ncall : "+call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, off the main thread. A reply with any HTTP status is
                    // passed on, and its JSON result field decides what happens.
                    String result = response.body().string();
                    HttpResult(result, act_type);
                }
            });
        } catch (Exception e) {
            // Any exception while building or queueing is only logged, and the dialog is closed.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }


    /**
     * Called on OkHttp's thread. It posts the parse to the main looper after 100 ms, so every view
     * and field update happens on the UI thread.
     */
    public void HttpResult(final String result, final ACT_TYPE type) {
        myApplication.Log_message("http_result", result);

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // The parser is chosen by the type the request was sent with, so a later
                    // request started before this response is handled does not change how it is
                    // parsed.
                    switch (type) {
                        case get_goods_detail:
                            // A non-OK result shows err_msg and returns, skipping every UI step
                            // below. A missing goods object or A_img array throws into the catch,
                            // which also leaves the screen unfilled.
                            if (jsonObject.getString("result").equals("OK")) {
                                my_inter_flag = jsonObject.getString("my_inter_flag");

                                JSONObject ld = jsonObject.getJSONObject("goods");

                                // Each goods field is copied with optString and an empty default,
                                // so a missing key leaves "" instead of throwing. Code that parses
                                // one of these fields as a number receives "" for an absent key.
                                dataGoods.goods_uid = ld.optString("goods_uid","");
                                dataGoods.reg_date = ld.optString("reg_date","");
                                dataGoods.reg_time = ld.optString("reg_time","");
                                dataGoods.reg_mem_uid = ld.optString("reg_mem_uid","");
                                dataGoods.mama_flag = ld.optString("mama_flag","");
                                dataGoods.mama_goods_uid = ld.optString("mama_goods_uid","");
                                dataGoods.customer_uid = ld.optString("customer_uid","");
                                dataGoods.certi_flag = ld.optString("certi_flag","");
                                dataGoods.certi_date = ld.optString("certi_date","");
                                dataGoods.certi_time = ld.optString("certi_time","");
                                dataGoods.certi_mem_uid = ld.optString("certi_mem_uid","");
                                dataGoods.sel_start_date = ld.optString("sel_start_date","");
                                dataGoods.cate_1st_uid = ld.optString("cate_1st_uid","");
                                dataGoods.cate_2nd_uid = ld.optString("cate_2nd_uid","");
                                dataGoods.color = ld.optString("color","");
                                dataGoods.pack_type_uid = ld.optString("pack_type_uid","");
                                dataGoods.pack_in_cnt = ld.optString("pack_in_cnt","");
                                dataGoods.pack_in_cnt_unit_uid = ld.optString("pack_in_cnt_unit_uid","");
                                dataGoods.pack_const_size = ld.optString("pack_const_size","");
                                dataGoods.pack_const_size_unit_uid = ld.optString("pack_const_size_unit_uid","");
                                dataGoods.spec_1 = ld.optString("spec_1","");
                                dataGoods.spec_2 = ld.optString("spec_2","");
                                dataGoods.spec_3 = ld.optString("spec_3","");
                                dataGoods.spec_4 = ld.optString("spec_4","");
                                dataGoods.goods_mgr_name = ld.optString("goods_mgr_name","");
                                dataGoods.goods_mgr_mobile = ld.optString("goods_mgr_mobile","");
                                dataGoods.goods_mgr_phone = ld.optString("goods_mgr_phone","");
                                dataGoods.price = ld.optString("price","");
                                dataGoods.const_cate_uid = ld.optString("const_cate_uid","");
                                dataGoods.goods_type = ld.optString("goods_type","");
                                dataGoods.goods_cnt = ld.optString("goods_cnt","");
                                dataGoods.goods_name = ld.optString("goods_name","");
                                dataGoods.sc_code = ld.optString("sc_code","");
                                dataGoods.sc_code_head = ld.optString("sc_code_head","");
                                dataGoods.sc_code_idx = ld.optString("sc_code_idx","");
                                dataGoods.sc_code_uid = ld.optString("sc_code_uid","");
                                dataGoods.make_nation_uid = ld.optString("make_nation_uid","");
                                dataGoods.goods_code = ld.optString("goods_code","");
                                dataGoods.model_name = ld.optString("model_name","");
                                dataGoods.maker_uid = ld.optString("maker_uid","");
                                dataGoods.brand_uid = ld.optString("brand_uid","");
                                dataGoods.deli_type = ld.optString("deli_type","");
                                dataGoods.sold_out_flag = ld.optString("sold_out_flag","");
                                dataGoods.list_view_flag = ld.optString("list_view_flag","");
                                dataGoods.client_price = ld.optString("client_price","");
                                dataGoods.star_price = ld.optString("star_price","");
                                dataGoods.avg_client_price = ld.optString("avg_client_price","");
                                dataGoods.avg_star_price = ld.optString("avg_star_price","");
                                dataGoods.price_gap = ld.optString("price_gap","");
                                dataGoods.price_gap_rate = ld.optString("price_gap_rate","");
                                dataGoods.com_price_gap_rate = ld.optString("com_price_gap_rate","");
                                dataGoods.com_price_gap = ld.optString("com_price_gap","");
                                dataGoods.com_price = ld.optString("com_price","");
                                dataGoods.margin_rate_set = ld.optString("margin_rate_set","");
                                dataGoods.margin_rate_round_set = ld.optString("margin_rate_round_set","");
                                dataGoods.margin_rate = ld.optString("margin_rate","");
                                dataGoods.margin_price = ld.optString("margin_price","");
                                dataGoods.add_margin_price = ld.optString("add_margin_price","");
                                dataGoods.unit_price = ld.optString("unit_price","");
                                dataGoods.unit_size_uid = ld.optString("unit_size_uid","");
                                dataGoods.aj_flag = ld.optString("aj_flag","");
                                dataGoods.const_able_flag = ld.optString("const_able_flag","");
                                dataGoods.const_price = ld.optString("const_price","");
                                dataGoods.const_price_unit = ld.optString("const_price_unit","");
                                dataGoods.client_const_price = ld.optString("client_const_price","");
                                dataGoods.star_const_price = ld.optString("star_const_price","");
                                dataGoods.client_part_price = ld.optString("client_part_price","");
                                dataGoods.star_part_price = ld.optString("star_part_price","");
                                dataGoods.avg_client_const_sum_price = ld.optString("avg_client_const_sum_price","");
                                dataGoods.avg_star_const_sum_price = ld.optString("avg_star_const_sum_price","");
                                dataGoods.avg_client_const_cnt_sum_price = ld.optString("avg_client_const_cnt_sum_price","");
                                dataGoods.avg_star_const_cnt_sum_price = ld.optString("avg_star_const_cnt_sum_price","");
                                dataGoods.avg_client_const_size_sum_price = ld.optString("avg_client_const_size_sum_price","");
                                dataGoods.avg_star_const_size_sum_price = ld.optString("avg_star_const_size_sum_price","");
                                dataGoods.client_const_sum_price = ld.optString("client_const_sum_price","");
                                dataGoods.star_const_sum_price = ld.optString("star_const_sum_price","");
                                dataGoods.client_const_unit_sum_price = ld.optString("client_const_unit_sum_price","");
                                dataGoods.star_const_unit_sum_price = ld.optString("star_const_unit_sum_price","");
                                dataGoods.const_price_gap = ld.optString("const_price_gap","");
                                dataGoods.const_price_gap_rate = ld.optString("const_price_gap_rate","");
                                dataGoods.const_margin_rate_set = ld.optString("const_margin_rate_set","");
                                dataGoods.const_margin_rate_round_set = ld.optString("const_margin_rate_round_set","");
                                dataGoods.const_margin_rate = ld.optString("const_margin_rate","");
                                dataGoods.const_margin_price = ld.optString("const_margin_price","");
                                dataGoods.const_add_margin_price = ld.optString("const_add_margin_price","");
                                dataGoods.const_unit_price = ld.optString("const_unit_price","");
                                dataGoods.unit_avg_price = ld.optString("unit_avg_price","");
                                dataGoods.pack_const_price = ld.optString("pack_const_price","");
                                dataGoods.work_mgr_mem_name = ld.optString("work_mgr_mem_name","");
                                dataGoods.work_mgr_mem_phone = ld.optString("work_mgr_mem_phone","");
                                dataGoods.out_date = ld.optString("out_date","");
                                dataGoods.option_use_flag = ld.optString("option_use_flag","");
                                dataGoods.option_group_cnt = ld.optString("option_group_cnt","");
                                dataGoods.memo = ld.optString("memo","");
                                dataGoods.return_area_uid = ld.optString("return_area_uid","");
                                dataGoods.return_memo = ld.optString("return_memo","");
                                dataGoods.as_memo = ld.optString("as_memo","");
                                dataGoods.view_cnt = ld.optString("view_cnt","");
                                dataGoods.mod_date = ld.optString("mod_date","");
                                dataGoods.mod_time = ld.optString("mod_time","");
                                dataGoods.mod_mem_uid = ld.optString("mod_mem_uid","");
                                dataGoods.mgr_mem_uid = ld.optString("mgr_mem_uid","");
                                dataGoods.customer_type = ld.optString("customer_type","");
                                dataGoods.seller_type = ld.optString("seller_type","");
                                dataGoods.const_cate = ld.optString("const_cate","");
                                dataGoods.const_ex_part = ld.optString("const_ex_part","");
                                dataGoods.const_area = ld.optString("const_area","");
                                dataGoods.const_certi_flag = ld.optString("const_certi_flag","");
                                dataGoods.seller_best_flag = ld.optString("seller_best_flag","");
                                dataGoods.cate_1st = ld.optString("cate_1st","");
                                dataGoods.cate_2nd = ld.optString("cate_2nd","");
                                dataGoods.area_type_uid = ld.optString("area_type_uid","");
                                dataGoods.const_level_uid = ld.optString("const_level_uid","");
                                dataGoods.customer_name = ld.optString("customer_name","");
                                dataGoods.mobile = ld.optString("mobile","");
                                dataGoods.phone = ld.optString("phone","");
                                dataGoods.email = ld.optString("email","");
                                dataGoods.fax = ld.optString("fax","");
                                dataGoods.biz_type = ld.optString("biz_type","");
                                dataGoods.biz_no = ld.optString("biz_no","");
                                dataGoods.ceo_name = ld.optString("ceo_name","");
                                dataGoods.biz_cate = ld.optString("biz_cate","");
                                dataGoods.biz_item = ld.optString("biz_item","");
                                dataGoods.bank_code = ld.optString("bank_code","");
                                dataGoods.bank_no = ld.optString("bank_no","");
                                dataGoods.bank_owner = ld.optString("bank_owner","");
                                dataGoods.js_rate = ld.optString("js_rate","");
                                dataGoods.zonecode = ld.optString("zonecode","");
                                dataGoods.postcode = ld.optString("postcode","");
                                dataGoods.addr1 = ld.optString("addr1","");
                                dataGoods.addr2 = ld.optString("addr2","");
                                dataGoods.jibun_addr = ld.optString("jibun_addr","");
                                dataGoods.lat = ld.optString("lat","");
                                dataGoods.lng = ld.optString("lng","");
                                dataGoods.sido_code = ld.optString("sido_code","");
                                dataGoods.gu_code = ld.optString("gu_code","");
                                dataGoods.dong_code = ld.optString("dong_code","");
                                dataGoods.std_sido_code = ld.optString("std_sido_code","");
                                dataGoods.std_gu_code = ld.optString("std_gu_code","");
                                dataGoods.std_dong_code = ld.optString("std_dong_code","");
                                dataGoods.repair_use_flag = ld.optString("repair_use_flag","");
                                dataGoods.repair_use_term = ld.optString("repair_use_term","");
                                dataGoods.customer_use_flag = ld.optString("customer_use_flag","");
                                dataGoods.customer_view_flag = ld.optString("customer_view_flag","");
                                dataGoods.pr_memo = ld.optString("pr_memo","");
                                dataGoods.intro_memo = ld.optString("intro_memo","");
                                dataGoods.detail_memo = ld.optString("detail_memo","");
                                dataGoods.reserve_memo = ld.optString("reserve_memo","");
                                dataGoods.const_spec = ld.optString("const_spec","");
                                dataGoods.rules_flag = ld.optString("rules_flag","");
                                dataGoods.rules_rate = ld.optString("rules_rate","");
                                dataGoods.rules_memo = ld.optString("rules_memo","");
                                dataGoods.slogan = ld.optString("slogan","");
                                dataGoods.blog_url = ld.optString("blog_url","");
                                dataGoods.star_design = ld.optString("star_design","");
                                dataGoods.star_qa = ld.optString("star_qa","");
                                dataGoods.star_talk = ld.optString("star_talk","");
                                dataGoods.star_sch = ld.optString("star_sch","");
                                dataGoods.star_tot = ld.optString("star_tot","");
                                dataGoods.make_nation = ld.optString("make_nation","");
                                dataGoods.maker_name = ld.optString("maker_name","");
                                dataGoods.brand_name = ld.optString("brand_name","");
                                dataGoods.pack_type = ld.optString("pack_type","");
                                dataGoods.pack_in_cnt_unit_type = ld.optString("pack_in_cnt_unit_type","");
                                dataGoods.pack_const_size_unit_type = ld.optString("pack_const_size_unit_type","");
                                dataGoods.goods_type_name = ld.optString("goods_type_name","");
                                dataGoods.pack_const_size_str = ld.optString("pack_const_size_str","");

                                // Image urls are appended to dataGoods.dataImg, and UI_UPDATE
                                // reads that list to build the slider.
                                JSONArray A_img = ld.getJSONArray("A_img");
                                if (A_img.length() > 0) {
                                    for (int i = 0; i < A_img.length(); i++) {
                                        Data_AT_A_banner data = new Data_AT_A_banner();
                                        data.img_url = A_img.getString(i);
                                        dataGoods.dataImg.add(data);
                                    }
                                }


                                /*옵션그룹*/
                                A_option_group_cnt = jsonObject.optInt("A_option_group_cnt",0);
                                // The level count is read from its own A_option_group_cnt field,
                                // separate from this array's length. UI_UPDATE trusts the count
                                // when it indexes the group list.
                                JSONArray A_option_group = jsonObject.getJSONArray("A_option_group");
                                if (A_option_group.length() > 0) {
                                    for (int i = 0; i < A_option_group.length(); i++) {
                                        JSONObject option = A_option_group.getJSONObject(i);
                                        Data_opt data = new Data_opt();
                                        data.goods_option_name_uid = option.optString("goods_option_name_uid","");
                                        data.reg_date = option.optString("reg_date","");
                                        data.reg_time = option.optString("reg_time","");
                                        data.reg_mem_uid = option.optString("reg_mem_uid","");
                                        data.goods_uid = option.optString("goods_uid","");
                                        data.go_type = option.optString("go_type","");
                                        data.go_index = option.optString("go_index","");
                                        data.go_name = option.optString("go_name","");
                                        data.group_uid = option.optString("group_uid","");
                                        MatDetail.this.A_option_group.add(data);
                                    }
                                }

                                /*옵션내역*/
                                JSONArray A_option_item = jsonObject.getJSONArray("A_option_item");
                                // Only level 1 choices arrive with the detail. Levels 2 and 3 are
                                // fetched with get_option_name_list after a pick.
                                if (A_option_item.length() > 0) {
                                    for (int i = 0; i < A_option_item.length(); i++) {
                                        JSONObject option = A_option_item.getJSONObject(i);
                                        Data_opt data = new Data_opt();
                                        data.goods_option_name_uid = option.optString("goods_option_name_uid","");
                                        data.reg_date = option.optString("reg_date","");
                                        data.reg_time = option.optString("reg_time","");
                                        data.reg_mem_uid = option.optString("reg_mem_uid","");
                                        data.goods_uid = option.optString("goods_uid","");
                                        data.go_type = option.optString("go_type","");
                                        data.go_index = option.optString("go_index","");
                                        data.go_name = option.optString("go_name","");
                                        data.group_uid = option.optString("group_uid","");
                                        MatDetail.this.A_option_item.add(data);
                                    }
                                }

                                // Order matters. UI_UPDATE fills values and sets the radio group's
                                // visibility. CLICK_EVENT then attaches the listeners and may
                                // check the no-construction radio, which recalculates the totals.
                                // tabChange(2) shows the third tab without scrolling, because
                                // firstRun is still true.
                                UI_UPDATE();
                                CLICK_EVENT();
                                tabChange(2);
                            }
                            else {
                                myApplication.MakeToast(MatDetail.this, jsonObject.getString("err_msg")).show();
                                customProgressDialog.dismiss();
                                return;
                            }
                            break;

                        case set_my_inter:
                        case del_my_inter:
                            // Both interest actions only toast the server's err_msg, whatever the
                            // result. The local flag was already flipped on click.
                            myApplication.MakeToast(MatDetail.this, jsonObject.getString("err_msg")).show();
                            break;

                        case get_option_name_list:
                            if (jsonObject.getString("result").equals("OK")) {

                                // optJSONArray returns null for a missing A_opt, and the length
                                // call then throws into the catch. An empty array leaves the
                                // previous level list as it was.
                                JSONArray A_option_item = jsonObject.optJSONArray("A_opt");
                                if (A_option_item.length() > 0) {

                                    // The list to refill follows sel_go_idx as it stands when the
                                    // reply is parsed. Any value other than "2" goes to level 3.
                                    if (sel_go_idx.equals("2")){
                                        A_option_item_2 = new ArrayList<>();
                                    } else {
                                        A_option_item_3 = new ArrayList<>();
                                    }
                                    for (int i = 0; i < A_option_item.length(); i++) {
                                        JSONObject option = A_option_item.getJSONObject(i);
                                        Data_opt data = new Data_opt();
                                        data.goods_option_name_uid = option.optString("goods_option_name_uid","");
                                        data.reg_date = option.optString("reg_date","");
                                        data.reg_time = option.optString("reg_time","");
                                        data.reg_mem_uid = option.optString("reg_mem_uid","");
                                        data.goods_uid = option.optString("goods_uid","");
                                        data.go_type = option.optString("go_type","");
                                        data.go_index = option.optString("go_index","");
                                        data.go_name = option.optString("go_name","");
                                        data.group_uid = option.optString("group_uid","");

                                        if (sel_go_idx.equals("2")){
                                            A_option_item_2.add(data);
                                            Log.e("A_option_item_2",""+A_option_item_2.size());
                                        } else {
                                            A_option_item_3.add(data);
                                        }
                                    }
                                }
                            }
                            else {
                                myApplication.MakeToast(MatDetail.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                        case get_goods_option_price:
                            if (jsonObject.getString("result").equals("OK")) {

                                JSONObject jo = jsonObject.getJSONObject("opt");
                                // The option price replaces the base goods price for all later
                                // totals. A missing price counts as 0; a non-integer one throws
                                // into the catch and leaves the old value.
                                goods_price_val = Integer.parseInt(jo.optString("price", "0"));
                                bottom_goods_price.setText(myApplication.comStr(""+goods_price_val)+"원");
                                calBuyFnc();

                            }
                            else {
                                myApplication.MakeToast(MatDetail.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                    }

                } catch (Exception e) {
                    // Parse errors are only logged, and the dialog is closed so it does not stay
                    // on screen.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }

                // Reached after every case that does not return early. Only get_goods_detail shows
                // the dialog, and its error branch dismisses it before returning.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }




}
