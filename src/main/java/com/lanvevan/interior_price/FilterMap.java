/*
 * Lets the user narrow what a map or list screen shows, then copies the choices back into that
 * screen's filter object and has it reload. onCreate reads view_type and ret_type from the Intent
 * and binds every view. UI_UPDATE then copies the caller's current filter into the controls, and
 * CLICK_EVENT wires the listeners. The submit listener reads the controls back and calls the
 * caller. Toggle buttons keep their state in their own content description as "Y" or "N", and the
 * submit code reads those strings, so the views themselves are the selection state. ProtocolSend
 * and HttpResult form a separate request path whose only action constant adds no extra fields.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_filter_type1;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Data_sel_filter;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.captaindroid.tvg.Tvg;

import it.sephiroth.android.library.rangeseekbar.RangeSeekBar;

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

/**
 * This is a filter screen for three view_type modes: "bdng_in", "sigong_content" and
 * "sigong_customer". On submit it writes the selections into the filter object of the screen
 * chosen by ret_type and calls that screen's ProtocolSend, setting MainActivity's act_type first,
 * since its reply is routed by that field. It then finishes. "map" means
 * MainActivity; other values mean SiGongSampleList, CustomerListConst or CustomerListGoods (when
 * its class_name says so), reached through their static mContext.
 */
public class FilterMap extends Activity {
    /**
     * Set to this instance in onCreate, following the same static mContext pattern this class uses
     * to reach MainActivity and the list screens.
     */
    public static Context mContext;
    /**
     * Given a transparent window background in onCreate. This class only calls dismiss on it,
     * guarded by isShowing, in ProtocolSend's catch and at the end of HttpResult.
     */
    CustomProgressDialog customProgressDialog;
    MyApplication myApplication;
    /**
     * HttpResult switches on this field, not on the argument passed to ProtocolSend. It starts as
     * get_addr_sido, the only constant of ACT_TYPE.
     */
    public ACT_TYPE act_type = ACT_TYPE.get_addr_sido;
    /**
     * Chooses which panels UI_UPDATE shows and which branch the submit listener takes. Only
     * "bdng_in", "sigong_content" and "sigong_customer" are handled, and any other value falls
     * through with no change.
     */
    public String view_type = "";
    /**
     * Besides picking the target screen, the value "list" also shows the keyword field in the
     * customer view and saves its text on submit. Both extras are needed: switching on a null
     * view_type throws NullPointerException, and ret_type.equals is called with no null check.
     */
    public String ret_type = "";
    LinearLayout const_space_panel;
    View tender_panel, const_ex_size_panel, const_ex_pay_panel, customer_panel;
    /**
     * Index 0 is the catch-all button and has no icon, so the icon arrays hold three entries and
     * icon k belongs to button k + 1. The customer area arrays below follow the same layout.
     */
    LinearLayout[] btn_tender_type = new LinearLayout[4];
    TextView[] btn_tender_type_text = new TextView[4];
    ImageView[] btn_tender_type_icon = new ImageView[3];
    /**
     * Category keys, not display names. An empty string means no category or the "전체" entry.
     * Choosing a new first level clears the second.
     */
    public String sel_place_cate1_uid = "", sel_place_cate2_uid = "";
    RelativeLayout place_cate1_sp, place_cate2_sp;
    TextView place_cate1_sp_text, place_cate2_sp_text;
    /**
     * Rebuilt each time a picker opens. Entry 0 is "전체", and entry i + 1 matches item i of the
     * source list, so a dialog index maps back through that offset.
     */
    public CharSequence[] sequencesPlaceCate1, sequencesPlaceCate2;

    public RecyclerView listview_const_size, listview_const_pay;
    public CustomAdapter1 customAdapter1;
    public CustomAdapter2 customAdapter2;
    /**
     * Each adapter writes the position it most recently bound. Nothing in this class reads them.
     */
    public int POS1, POS2;
    /**
     * onCreate replaces these four lists with the lists held in MainActivity's
     * dataFilterSigongContent, so the adapters' add and remove calls change MainActivity's filter
     * directly. Tapping "전체" assigns new empty lists, which ends that sharing for the rest of this
     * screen.
     */
    public ArrayList<String> sel_const_size_min = new ArrayList<>();
    public ArrayList<String> sel_const_size_max = new ArrayList<>();
    public ArrayList<Data_sel_filter> listItem1 = new ArrayList<>();
    public ArrayList<String> sel_const_pay_min = new ArrayList<>();
    public ArrayList<String> sel_const_pay_max = new ArrayList<>();
    public ArrayList<Data_sel_filter> listItem2 = new ArrayList<>();
    /**
     * One of "", "A", "D" or "C", set by clickEventCustomerType and written as const_cate on
     * submit.
     */
    public String sel_const_cate = "";

    LinearLayout[] btn_customer_type = new LinearLayout[4];
    TextView[] btn_customer_type_text = new TextView[4];
    LinearLayout[] btn_customer_area = new LinearLayout[4];
    TextView[] btn_customer_area_text = new TextView[4];
    ImageView[] btn_customer_area_icon = new ImageView[3];

    LinearLayout supply_size_seek_panel;
    /**
     * The two thumbs give an inclusive start and end range. The text in supply_size_val mirrors
     * them as "start~end", and that text is what submit parses.
     */
    RangeSeekBar supply_size_seek;
    TextView supply_size_val, supply_size_min_guide, supply_size_max_guide;

    LinearLayout const_price_seek_panel;
    RangeSeekBar const_price_seek;
    TextView const_price_val, const_price_min_guide, const_price_max_guide;

    LinearLayout keyword_panel;
    /**
     * Shown and filled only for view_type "sigong_customer" with ret_type "list". Its text is
     * saved to key_word only under that same condition.
     */
    EditText keyword_edit;

    LinearLayout find_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView. findViewById below relies on the layout being set first,
        // because before that it returns null for every id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_map);

        myApplication = (MyApplication)getApplication();
        // Assigned before any other step so that the static reference points to this screen while
        // it is open.
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        // Gives the progress dialog a transparent window so that only its own drawn content shows
        // over the screen.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Intent intent = getIntent();
        // getStringExtra returns null when the caller did not set the extra. UI_UPDATE and the
        // submit code assume both values are present.
        view_type = intent.getStringExtra("view_type");
        ret_type = intent.getStringExtra("ret_type");

        const_space_panel = (LinearLayout) findViewById(R.id.const_space_panel);
        tender_panel = findViewById(R.id.tender_panel);
        const_ex_size_panel = findViewById(R.id.const_ex_size_panel);
        const_ex_pay_panel = findViewById(R.id.const_ex_pay_panel);
        customer_panel = findViewById(R.id.customer_panel);
        place_cate1_sp = (RelativeLayout) findViewById(R.id.place_cate1_sp);
        place_cate1_sp_text = (TextView) findViewById(R.id.place_cate1_sp_text);
        place_cate2_sp = (RelativeLayout) findViewById(R.id.place_cate2_sp);
        place_cate2_sp_text = (TextView) findViewById(R.id.place_cate2_sp_text);
        listview_const_size = (RecyclerView) findViewById(R.id.listview_const_size);
        listview_const_pay = (RecyclerView) findViewById(R.id.listview_const_pay);

        btn_customer_type[0] = (LinearLayout) findViewById(R.id.btn_customer_type1);
        btn_customer_type[1] = (LinearLayout) findViewById(R.id.btn_customer_type2);
        btn_customer_type[2] = (LinearLayout) findViewById(R.id.btn_customer_type3);
        btn_customer_type[3] = (LinearLayout) findViewById(R.id.btn_customer_type4);

        btn_customer_type_text[0] = (TextView) findViewById(R.id.btn_customer_type1_text);
        btn_customer_type_text[1] = (TextView) findViewById(R.id.btn_customer_type2_text);
        btn_customer_type_text[2] = (TextView) findViewById(R.id.btn_customer_type3_text);
        btn_customer_type_text[3] = (TextView) findViewById(R.id.btn_customer_type4_text);

        btn_customer_area[0] = (LinearLayout) findViewById(R.id.btn_customer_area1);
        btn_customer_area[1] = (LinearLayout) findViewById(R.id.btn_customer_area2);
        btn_customer_area[2] = (LinearLayout) findViewById(R.id.btn_customer_area3);
        btn_customer_area[3] = (LinearLayout) findViewById(R.id.btn_customer_area4);

        btn_customer_area_text[0] = (TextView) findViewById(R.id.btn_customer_area1_text);
        btn_customer_area_text[1] = (TextView) findViewById(R.id.btn_customer_area2_text);
        btn_customer_area_text[2] = (TextView) findViewById(R.id.btn_customer_area3_text);
        btn_customer_area_text[3] = (TextView) findViewById(R.id.btn_customer_area4_text);

        // The icon ids start at area2 because the first area button has no icon. Icon slot 0
        // belongs to button 1.
        btn_customer_area_icon[0] = (ImageView)findViewById(R.id.btn_customer_area2_icon);
        btn_customer_area_icon[1] = (ImageView)findViewById(R.id.btn_customer_area3_icon);
        btn_customer_area_icon[2] = (ImageView)findViewById(R.id.btn_customer_area4_icon);

        btn_tender_type[0] = (LinearLayout) findViewById(R.id.btn_tender_type1);
        btn_tender_type[1] = (LinearLayout) findViewById(R.id.btn_tender_type2);
        btn_tender_type[2] = (LinearLayout) findViewById(R.id.btn_tender_type3);
        btn_tender_type[3] = (LinearLayout) findViewById(R.id.btn_tender_type4);

        btn_tender_type_text[0] = (TextView) findViewById(R.id.btn_tender_type1_text);
        btn_tender_type_text[1] = (TextView) findViewById(R.id.btn_tender_type2_text);
        btn_tender_type_text[2] = (TextView) findViewById(R.id.btn_tender_type3_text);
        btn_tender_type_text[3] = (TextView) findViewById(R.id.btn_tender_type4_text);

        // Same offset as the area icons: tender icon slot k is the icon of tender button k + 1.
        btn_tender_type_icon[0] = (ImageView) findViewById(R.id.btn_tender_type2_icon);
        btn_tender_type_icon[1] = (ImageView) findViewById(R.id.btn_tender_type3_icon);
        btn_tender_type_icon[2] = (ImageView) findViewById(R.id.btn_tender_type4_icon);

        find_submit = (LinearLayout) findViewById(R.id.find_submit);

        // This copies references, not list contents. The size and pay selections are shared with
        // MainActivity's filter whatever view_type or ret_type is in use, and the cast assumes
        // MainActivity.mContext holds a MainActivity.
        sel_const_size_min = ((MainActivity)MainActivity.mContext).dataFilterSigongContent.const_size_min_arr;
        sel_const_size_max = ((MainActivity)MainActivity.mContext).dataFilterSigongContent.const_size_max_arr;

        sel_const_pay_min = ((MainActivity)MainActivity.mContext).dataFilterSigongContent.const_pay_min_arr;
        sel_const_pay_max = ((MainActivity)MainActivity.mContext).dataFilterSigongContent.const_pay_max_arr;

        supply_size_seek_panel = (LinearLayout)findViewById(R.id.supply_size_seek_panel);
        supply_size_seek = (RangeSeekBar)findViewById(R.id.supply_size_seek);
        supply_size_val = (TextView)findViewById(R.id.supply_size_val);
        supply_size_min_guide = (TextView)findViewById(R.id.supply_size_min_guide);
        supply_size_max_guide = (TextView)findViewById(R.id.supply_size_max_guide);

        const_price_seek_panel = (LinearLayout)findViewById(R.id.const_price_seek_panel);
        const_price_seek = (RangeSeekBar)findViewById(R.id.const_price_seek);
        const_price_val = (TextView)findViewById(R.id.const_price_val);
        const_price_min_guide = (TextView)findViewById(R.id.const_price_min_guide);
        const_price_max_guide = (TextView)findViewById(R.id.const_price_max_guide);

        keyword_panel = (LinearLayout)findViewById(R.id.keyword_panel);
        keyword_edit = (EditText)findViewById(R.id.keyword_edit);

        // UI_UPDATE calls setProgress before the seek bar listeners exist, so it writes the
        // "start~end" labels itself. It also calls the click helpers directly to restore toggle
        // states.
        UI_UPDATE();
        CLICK_EVENT();
    }

    /**
     * Makes the panels for view_type visible and restores each control from the caller's saved
     * filter. Restoring goes through the same click helpers a tap uses, so the "Y"/"N" content
     * descriptions end up consistent with the colors.
     */
    public void UI_UPDATE(){
        Log.e("view_type",view_type);
        switch (view_type){
            // Only MainActivity's filter is read here. For any other ret_type a fresh
            // Data_filter_type1 is used, so the controls start from that object's field defaults.
            case "bdng_in":
                const_space_panel.setVisibility(View.VISIBLE);
                supply_size_seek_panel.setVisibility(View.GONE);
                const_price_seek_panel.setVisibility(View.GONE);
                tender_panel.setVisibility(View.VISIBLE);
                const_ex_size_panel.setVisibility(View.GONE);
                const_ex_pay_panel.setVisibility(View.GONE);
                customer_panel.setVisibility(View.GONE);

                Data_filter_type1 dataFilterBdng = new Data_filter_type1();
                if (ret_type.equals("map")) {
                    dataFilterBdng = ((MainActivity) MainActivity.mContext).dataFilterBdng;
                }

                // The key is turned back into a display name by searching dataTenderPlaceCate. If
                // no category has that key, the name stays "" and the text is blank, but
                // sel_place_cate1_uid still holds the saved key.
                sel_place_cate1_uid = dataFilterBdng.place_cate_1st;
                if (!sel_place_cate1_uid.equals("")) {
                    String sel_place_cate1_name = "";
                    for(Data_ind_cfgs tmp_items : MyApplication.dataTenderPlaceCate){
                        if (tmp_items.key.equals(sel_place_cate1_uid)) {
                            sel_place_cate1_name = tmp_items.name;
                            break;
                        }
                    }
                    place_cate1_sp_text.setText(sel_place_cate1_name);
                }else {
                    place_cate1_sp_text.setText("");
                }

                if (dataFilterBdng.place_cate_2nd.equals("")) {
                    place_cate2_sp_text.setText("");
                    sel_place_cate2_uid = "";
                }else {
                    Log.e("load_sel_place_cate2_uid", dataFilterBdng.place_cate_2nd);

                    // A second level is restored only if the first-level text is not blank. The
                    // parent is found by its display name, so the first category with that name
                    // wins. Its subcategories are then searched for the saved key.
                    if (!place_cate1_sp_text.getText().toString().equals("")) {
                        sel_place_cate2_uid = dataFilterBdng.place_cate_2nd;
                        String sel_place_cate2_name = "";
                        Data_ind_cfgs tmp_items = new Data_ind_cfgs();
                        for(Data_ind_cfgs tmp_items2 : MyApplication.dataTenderPlaceCate){
                            if (tmp_items2.name.equals(place_cate1_sp_text.getText().toString())) {
                                tmp_items = tmp_items2;
                                break;
                            }
                        }
                        Log.e("tmp_items_size", "size:"+ tmp_items.subCates.size());
                        for (int i = 0; i < tmp_items.subCates.size(); i++) {
                            Log.e("tmp_items_info","key :"+ tmp_items.subCates.get(i).key +"\nname : "+tmp_items.subCates.get(i).name);
                            // Example: with saved key "k2" and subCates [("k1","a"), ("k2","b")],
                            // the loop stops at index 1 and the text becomes "b". If no key
                            // matches, the text is blank while sel_place_cate2_uid keeps "k2".
                            if (tmp_items.subCates.get(i).key.equals(sel_place_cate2_uid)) {
                                sel_place_cate2_name = tmp_items.subCates.get(i).name;
                                break;
                            }
                        }
                        place_cate2_sp_text.setText(sel_place_cate2_name);
                    }else {
                        place_cate2_sp_text.setText("");
                        sel_place_cate2_uid = "";
                    }
                }

                // Each saved status is compared with the content description of all four tender
                // text views. A match turns that button on with the same look a tap gives. The
                // icon is taken at j - 1 because button 0 has no icon slot.
                if (dataFilterBdng.A_tender_doing_status.size() > 0) {

                    for (int i = 0; i < dataFilterBdng.A_tender_doing_status.size(); i++) {
                        for (int j = 0; j < btn_tender_type_text.length; j++) {
                            if (dataFilterBdng.A_tender_doing_status.get(i).equals(btn_tender_type_text[j].getContentDescription().toString())) {
                                btn_tender_type[j].setContentDescription("Y");
                                btn_tender_type[j].setBackground(getResources().getDrawable(R.drawable.line_const_chk_on));
                                btn_tender_type_text[j].setTextColor(getResources().getColor(R.color.const_));
                                btn_tender_type_icon[j - 1].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.const_)));
                            }
                        }
                    }
                } else {
                    // With no saved statuses, the catch-all button is selected through the normal
                    // tap handler. That handler marks it "Y" and clears the others.
                    clickEventTenderType(btn_tender_type[0]);
                }

                break;
            case "sigong_content":
                const_space_panel.setVisibility(View.VISIBLE);
                tender_panel.setVisibility(View.GONE);
                customer_panel.setVisibility(View.GONE);

                // For this view the target is MainActivity when ret_type is "map" and
                // SiGongSampleList otherwise. The cast assumes that screen's static mContext is a
                // live SiGongSampleList.
                Data_filter_type1 dataFilterSigongContent;
                if (ret_type.equals("map")) {
                    dataFilterSigongContent = ((MainActivity) MainActivity.mContext).dataFilterSigongContent;
                }else {
                    dataFilterSigongContent = ((SiGongSampleList) SiGongSampleList.mContext).dataFilterSigongContent;
                }

                // Only the upper bound goes to the seek bar. The minimum is used just for the
                // guide label and for the default thumb position below. The "+" on the max label
                // marks the top end.
                supply_size_seek.setMax(MyApplication.Data_supply_size.max);
                supply_size_min_guide.setText(""+MyApplication.Data_supply_size.min);
                supply_size_max_guide.setText(MyApplication.Data_supply_size.max+"+");

                // When both ends are empty the full range is shown. Otherwise both strings are
                // parsed, so they must be set together: Integer.parseInt("") throws
                // NumberFormatException. Example: "20" and "40" put the thumbs at 20 and 40 and
                // the label at "20~40".
                if (dataFilterSigongContent.const_size_s.equals("") && dataFilterSigongContent.const_size_e.equals("")) {
                    supply_size_seek.setProgress(MyApplication.Data_supply_size.min, MyApplication.Data_supply_size.max);
                    supply_size_val.setText(MyApplication.Data_supply_size.min+"~"+MyApplication.Data_supply_size.max);
                }else {
                    supply_size_seek.setProgress(Integer.parseInt(dataFilterSigongContent.const_size_s), Integer.parseInt(dataFilterSigongContent.const_size_e));
                    supply_size_val.setText(Integer.parseInt(dataFilterSigongContent.const_size_s)+"~"+Integer.parseInt(dataFilterSigongContent.const_size_e));
                }

                // Passes the label and two colors to Tvg.change. The later setText calls from the
                // seek listener change only the text.
                Tvg.change(supply_size_val, Color.parseColor("#652c90"), Color.parseColor("#ed2a7b"));

                const_price_seek.setMax(MyApplication.Data_const_price.max);
                const_price_min_guide.setText(""+MyApplication.Data_const_price.min);
                const_price_max_guide.setText(MyApplication.Data_const_price.max+"+");
                // The same rule as the size range applies here: both price strings empty means the
                // full default range, and otherwise both must parse as integers.
                if (dataFilterSigongContent.const_price_s.equals("") && dataFilterSigongContent.const_price_e.equals("")) {
                    const_price_seek.setProgress(MyApplication.Data_const_price.min, MyApplication.Data_const_price.max);
                    const_price_val.setText(MyApplication.Data_const_price.min+"~"+MyApplication.Data_const_price.max);
                }else {
                    const_price_seek.setProgress(Integer.parseInt(dataFilterSigongContent.const_price_s), Integer.parseInt(dataFilterSigongContent.const_price_e));
                    const_price_val.setText(Integer.parseInt(dataFilterSigongContent.const_price_s)+"~"+Integer.parseInt(dataFilterSigongContent.const_price_e));
                }

                Tvg.change(const_price_val, Color.parseColor("#652c90"), Color.parseColor("#ed2a7b"));

                supply_size_seek_panel.setVisibility(View.VISIBLE);
                const_price_seek_panel.setVisibility(View.VISIBLE);

                // This loop has no break, so when several categories share the key the last one
                // wins. tmp_items stays null when none matches, and that skips the second-level
                // lookup below.
                Data_ind_cfgs tmp_items = null;
                String sel_place_cate1_name = "";
                if (!dataFilterSigongContent.place_cate_1st.equals("")) {
                    for (Data_ind_cfgs tmp_items2 : MyApplication.dataTenderPlaceCate) {
                        if (tmp_items2.key.equals(dataFilterSigongContent.place_cate_1st)) {
                            sel_place_cate1_name = tmp_items2.name;
                            sel_place_cate1_uid = tmp_items2.key;
                            tmp_items = tmp_items2;
                        }
                    }
                }
                place_cate1_sp_text.setText(sel_place_cate1_name);

                String sel_place_cate2_name = "";
                // The second level is resolved only inside the matched parent's subCates, and
                // again the last matching key wins. The uid fields are written only on a match and
                // otherwise keep their previous values.
                if (!dataFilterSigongContent.place_cate_1st.equals("") && !dataFilterSigongContent.place_cate_2nd.equals("")) {
                    if (tmp_items != null) {
                        for (Data_ind_cfg tmp_items2 : tmp_items.subCates) {
                            if (tmp_items2.key.equals(dataFilterSigongContent.place_cate_2nd)) {
                                sel_place_cate2_name = tmp_items2.name;
                                sel_place_cate2_uid = tmp_items2.key;
                            }
                        }
                    }
                }
                place_cate2_sp_text.setText(sel_place_cate2_name);

                break;

            case "sigong_customer":
                const_space_panel.setVisibility(View.GONE);
                tender_panel.setVisibility(View.GONE);
                const_ex_size_panel.setVisibility(View.GONE);
                const_ex_pay_panel.setVisibility(View.GONE);
                customer_panel.setVisibility(View.VISIBLE);
                supply_size_seek_panel.setVisibility(View.GONE);
                const_price_seek_panel.setVisibility(View.GONE);

                // Saved const_cate codes map to the four type buttons: "" to button 0, "A" to 1,
                // "D" to 2 and "C" to 3. Any other code selects nothing, so every button keeps its
                // layout look and sel_const_cate stays "".
                String sel = "";
                if (ret_type.equals("map")) {
                    sel = ((MainActivity) MainActivity.mContext).dataFilterCustomer.const_cate;
                }else {
                    sel = listFilter().const_cate;
                    if (ret_type.equals("list")) {
                        // The keyword field is shown and prefilled only for the "list" return
                        // type. Other list callers get the category and area filters without a
                        // keyword.
                        keyword_panel.setVisibility(View.VISIBLE);
                        keyword_edit.setText(listFilter().key_word);
                    }
                }
                if (sel.equals(""))
                    clickEventCustomerType(btn_customer_type[0]);
                else if (sel.equals("A"))
                    clickEventCustomerType(btn_customer_type[1]);
                else if (sel.equals("D"))
                    clickEventCustomerType(btn_customer_type[2]);
                else if (sel.equals("C"))
                    clickEventCustomerType(btn_customer_type[3]);

                // A null list leaves the area buttons as laid out. An empty list selects the
                // catch-all button. Otherwise each saved code is matched against the area text
                // views' content descriptions and applied through the tap handler.
                ArrayList<String> tmp_items2 = new ArrayList<>();
                if (ret_type.equals("map")) {
                    tmp_items2 = ((MainActivity)MainActivity.mContext).dataFilterCustomer.A_const_ex;
                }else {
                    tmp_items2 = listFilter().A_const_ex;
                }
                if (tmp_items2 != null) {
                    if (tmp_items2.size() == 0) {
                        clickEventCustomerArea(btn_customer_area[0]);
                    } else {
                        for (int i = 0; i < tmp_items2.size(); i++) {
                            for (int j = 0; j < btn_customer_area_text.length; j++) {
                                if (tmp_items2.get(i).equals(btn_customer_area_text[j].getContentDescription().toString())) {
                                    // clickEventCustomerArea toggles, so a code listed twice turns
                                    // its button on and then off again. If every button ends up
                                    // off, the handler's fallback turns the catch-all on. A match
                                    // on button 0 resets all areas.
                                    clickEventCustomerArea(btn_customer_area[j]);
                                }
                            }
                        }
                    }
                }

                break;
        }

    }

    /**
     * Wires every listener on this screen. The back button finishes without writing anything, so
     * the caller's filter changes only through the submit listener. The exception is the size and
     * pay lists, which are shared with MainActivity.
     */
    public void CLICK_EVENT(){
        //상단타이틀
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        supply_size_seek.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onProgressChanged(RangeSeekBar seekBar, int leftProgress, int rightProgress, boolean fromUser) {
                // The label is rebuilt from the thumb positions on every change. Submit splits
                // this text on "~", so the label must keep the exact "start~end" form.
                supply_size_val.setText(seekBar.getProgressStart()+"~"+seekBar.getProgressEnd());
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar) {

            }
        });
        const_price_seek.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onProgressChanged(RangeSeekBar seekBar, int leftProgress, int rightProgress, boolean fromUser) {
                const_price_val.setText(seekBar.getProgressStart()+"~"+seekBar.getProgressEnd());
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar) {

            }
        });

        //소재지1계
        place_cate1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item array is rebuilt from the current dataTenderPlaceCate each time the
                // picker opens. A fixed "전체" entry sits in front, so which = i + 1 means category
                // i.
                sequencesPlaceCate1 = new CharSequence[MyApplication.dataTenderPlaceCate.size() + 1];
                sequencesPlaceCate1[0] =  "전체";
                for (int i = 0; i < MyApplication.dataTenderPlaceCate.size(); i++) {
                    sequencesPlaceCate1[i + 1] = MyApplication.dataTenderPlaceCate.get(i).name;
                }
                new AlertDialog.Builder(FilterMap.this, R.style.AlertDialogCustom)
                        .setTitle("공간 선택")
                        .setCancelable(true)
                        .setItems(sequencesPlaceCate1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                place_cate1_sp_text.setText(sequencesPlaceCate1[which].toString());

                                // Picking "전체" clears the key. Any other pick looks its key up by
                                // name and stops at the first category with that name.
                                if (!sequencesPlaceCate1[which].toString().equals("전체")){
                                    for(Data_ind_cfgs tmp_items : MyApplication.dataTenderPlaceCate){
                                        if (tmp_items.name.equals(sequencesPlaceCate1[which].toString())) {
                                            sel_place_cate1_uid = tmp_items.key;
                                            Log.e("sel_place_cate1_uid",sel_place_cate1_uid);
                                            break;
                                        }
                                    }
                                }else {
                                    sel_place_cate1_uid = "";
                                }

                                // The second level is cleared on every first-level pick, even when
                                // the same category is picked again, because the old subcategory
                                // key may not exist under the new parent.
                                place_cate2_sp_text.setText("");
                                sel_place_cate2_uid = "";
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        //소재지2계
        place_cate2_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second picker opens only when a real first-level category is chosen. A blank
                // or "전체" first level shows a toast instead.
                if (!place_cate1_sp_text.getText().toString().equals("") && !place_cate1_sp_text.getText().toString().equals("전체")) {
                    Data_ind_cfgs tmp_items = new Data_ind_cfgs();
                    for(Data_ind_cfgs tmp_items2 : MyApplication.dataTenderPlaceCate){
                        if (tmp_items2.name.equals(place_cate1_sp_text.getText().toString())) {
                            tmp_items = tmp_items2;
                            break;
                        }
                    }

                    sequencesPlaceCate2 = new CharSequence[tmp_items.subCates.size() + 1];
                    sequencesPlaceCate2[0] = "전체";
                    for (int i = 0; i < tmp_items.subCates.size(); i++) {
                        sequencesPlaceCate2[i + 1] = tmp_items.subCates.get(i).name;
                    }
                    // The inner dialog listener needs an effectively final reference to the
                    // parent, while tmp_items is reassigned in the loop above.
                    Data_ind_cfgs finalTmp_items = tmp_items;
                    new AlertDialog.Builder(FilterMap.this, R.style.AlertDialogCustom)
                            .setTitle("공간 세부 선택")
                            .setCancelable(true)
                            .setItems(sequencesPlaceCate2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    place_cate2_sp_text.setText(sequencesPlaceCate2[which].toString());

                                    // As with the first level, "전체" maps to an empty key, and any
                                    // other pick is looked up by name inside the parent's
                                    // subCates.
                                    if (!sequencesPlaceCate2[which].toString().equals("전체")) {
                                        for (Data_ind_cfg tmp_items : finalTmp_items.subCates) {
                                            if (tmp_items.name.equals(sequencesPlaceCate2[which].toString())) {
                                                sel_place_cate2_uid = tmp_items.key;
                                                Log.e("sel_place_cate2_uid", sel_place_cate2_uid);
                                                break;
                                            }
                                        }
                                    } else {
                                        sel_place_cate2_uid = "";
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }else {
                    myApplication.MakeToast(FilterMap.this,"공간을 먼저 선택하세요.").show();
                }
            }
        });

        //조회
        find_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each view_type copies its controls into the target filter and asks the target to
                // reload. The default case writes nothing, but the screen still finishes below.
                switch (view_type) {
                    case "bdng_in":
                        // The catch-all button's text view carries an empty content description.
                        // If it is checked, the list resets to empty and the loop stops, which
                        // means no status filter. Example: buttons 1 and 3 checked gives [desc1,
                        // desc3].
                        ArrayList<String> tender_doing_status = new ArrayList<>();
                        for (int i = 0; i < btn_tender_type.length; i++) {
                            if (btn_tender_type[i].getContentDescription().toString().equals("Y")) {
                                if (btn_tender_type_text[i].getContentDescription().toString().equals("")){
                                    tender_doing_status = new ArrayList<>();
                                    break;
                                }else {
                                    tender_doing_status.add(btn_tender_type_text[i].getContentDescription().toString());
                                }
                            }
                        }

                        Log.e("ret_type",ret_type);
                        // Only the map target is handled for this view. With any other ret_type
                        // the selections are dropped and the screen just closes.
                        if (ret_type.equals("map")) {
                            Log.e("save_sel_place_cate2_uid", sel_place_cate2_uid);
                            ((MainActivity) MainActivity.mContext).dataFilterBdng.place_cate_1st = sel_place_cate1_uid;
                            ((MainActivity) MainActivity.mContext).dataFilterBdng.place_cate_2nd = sel_place_cate2_uid;
                            ((MainActivity) MainActivity.mContext).dataFilterBdng.A_tender_doing_status = tender_doing_status;
                            ((MainActivity) MainActivity.mContext).ProtocolSend(((MainActivity) MainActivity.mContext).act_type = MainActivity.ACT_TYPE.get_tender_pos);
                        }

                        break;
                    case "sigong_content":
                        if (ret_type.equals("map")) {
                            ((MainActivity) MainActivity.mContext).dataFilterSigongContent.place_cate_1st = sel_place_cate1_uid;
                            ((MainActivity) MainActivity.mContext).dataFilterSigongContent.place_cate_2nd = sel_place_cate2_uid;

                            // The label splits into the two range ends. Example: "20~40" gives
                            // ["20","40"]. If the seek bar was never moved, the label holds the
                            // default min and max written by UI_UPDATE.
                            String[] tmp_val = supply_size_val.getText().toString().split("~");
                            ((MainActivity) MainActivity.mContext).dataFilterSigongContent.const_size_s = tmp_val[0];
                            ((MainActivity) MainActivity.mContext).dataFilterSigongContent.const_size_e = tmp_val[1];

                            tmp_val = const_price_val.getText().toString().split("~");
                            ((MainActivity) MainActivity.mContext).dataFilterSigongContent.const_price_s = tmp_val[0];
                            ((MainActivity) MainActivity.mContext).dataFilterSigongContent.const_price_e = tmp_val[1];


                            ((MainActivity) MainActivity.mContext).ProtocolSend(((MainActivity) MainActivity.mContext).act_type = MainActivity.ACT_TYPE.get_const_ex_pos);
                        }else {
                            ((SiGongSampleList) SiGongSampleList.mContext).dataFilterSigongContent.place_cate_1st = sel_place_cate1_uid;
                            ((SiGongSampleList) SiGongSampleList.mContext).dataFilterSigongContent.place_cate_2nd = sel_place_cate2_uid;

                            // Same parse as the map branch, but the values go into
                            // SiGongSampleList's own filter. That screen's list is then cleared
                            // with Remove_list before its reload request is sent.
                            String[] tmp_val = supply_size_val.getText().toString().split("~");
                            ((SiGongSampleList) SiGongSampleList.mContext).dataFilterSigongContent.const_size_s = tmp_val[0];
                            ((SiGongSampleList) SiGongSampleList.mContext).dataFilterSigongContent.const_size_e = tmp_val[1];

                            tmp_val = const_price_val.getText().toString().split("~");
                            ((SiGongSampleList) SiGongSampleList.mContext).dataFilterSigongContent.const_price_s = tmp_val[0];
                            ((SiGongSampleList) SiGongSampleList.mContext).dataFilterSigongContent.const_price_e = tmp_val[1];

                            ((SiGongSampleList) SiGongSampleList.mContext).Remove_list();
                            ((SiGongSampleList) SiGongSampleList.mContext).ProtocolSend(SiGongSampleList.ACT_TYPE.get_const_ex_list);
                        }
                        break;
                    case "sigong_customer":
                        if (ret_type.equals("map")) {
                            ((MainActivity) MainActivity.mContext).dataFilterCustomer.const_cate = sel_const_cate;
                            ArrayList<String>  tmp_items = new ArrayList<>();
                            // When the catch-all area is on, the filter gets an empty list,
                            // meaning every area. Otherwise the content description code of each
                            // checked button is collected. Button 0 is "N" in that branch, so it
                            // never adds itself.
                            if (btn_customer_area[0].getContentDescription().toString().equals("Y")) {
                                tmp_items = new ArrayList<>();
                            }else {
                                tmp_items = new ArrayList<>();
                                for (int i = 0; i < btn_customer_area.length; i++) {
                                    if (btn_customer_area[i].getContentDescription().toString().equals("Y")) {
                                        tmp_items.add(btn_customer_area_text[i].getContentDescription().toString());
                                    }
                                }
                            }
                            ((MainActivity) MainActivity.mContext).dataFilterCustomer.A_const_ex = tmp_items;

                            ((MainActivity) MainActivity.mContext).ProtocolSend(((MainActivity) MainActivity.mContext).act_type = MainActivity.ACT_TYPE.get_const_pos);
                        }else {
                            // Writes to the filter chosen by listFilter, the same one UI_UPDATE
                            // read, so a list screen reopens this screen with its last choices.
                            listFilter().const_cate = sel_const_cate;
                            ArrayList<String>  tmp_items = new ArrayList<>();
                            if (btn_customer_area[0].getContentDescription().toString().equals("Y")) {
                                tmp_items = new ArrayList<>();
                            }else {
                                tmp_items = new ArrayList<>();
                                for (int i = 0; i < btn_customer_area.length; i++) {
                                    if (btn_customer_area[i].getContentDescription().toString().equals("Y")) {
                                        tmp_items.add(btn_customer_area_text[i].getContentDescription().toString());
                                    }
                                }
                            }
                            listFilter().A_const_ex = tmp_items;
                            // The keyword is saved only for the "list" return type, the same
                            // condition under which UI_UPDATE showed the field.
                            if (ret_type.equals("list")) {
                                listFilter().key_word = keyword_edit.getText().toString();
                            }
                            // The reload target is chosen by the same class_name test as
                            // listFilter, so the screen whose filter was just written is the one
                            // that reloads.
                            if ("CustomerListGoods".equals(getIntent().getStringExtra("class_name"))) {
                                ((CustomerListGoods) CustomerListGoods.mContext).Remove_list();
                                ((CustomerListGoods) CustomerListGoods.mContext).ProtocolSend(CustomerListGoods.ACT_TYPE.get_customer_list);
                            } else {
                                ((CustomerListConst) CustomerListConst.mContext).Remove_list();
                                ((CustomerListConst) CustomerListConst.mContext).ProtocolSend(CustomerListConst.ACT_TYPE.get_const_list);
                            }
                        }
                        break;
                    default:

                        break;
                }
                // Runs after every branch, including the default and the non-map bdng_in case
                // where nothing was saved.
                finish();
            }
        });
    }

    /**
     * The filter of the partner list that opened this screen in list mode: CustomerListGoods names
     * itself in class_name, any other caller is CustomerListConst.
     */
    Data_filter_type1 listFilter() {
        if ("CustomerListGoods".equals(getIntent().getStringExtra("class_name"))) {
            return ((CustomerListGoods) CustomerListGoods.mContext).dataFilterCustomer;
        }
        return ((CustomerListConst) CustomerListConst.mContext).dataFilterCustomer;
    }

    /**
     * Single-choice selection: all four type buttons are reset to the off look, then the tapped
     * one is highlighted and its code stored. A view whose id is none of the four highlights
     * button 0 and leaves sel_const_cate unchanged.
     */
    public void clickEventCustomerType(View view){
        for (int i = 0; i < btn_customer_type.length; i++) {
            btn_customer_type[i].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
            btn_customer_type_text[i].setTextColor(getResources().getColor(R.color.hint_co));
        }
        int tmp_idx = 0;
        int id = view.getId();
        if (id == R.id.btn_customer_type1) {
            sel_const_cate = "";
        } else if (id == R.id.btn_customer_type2) {
            tmp_idx = 1;
            sel_const_cate = "A";
        } else if (id == R.id.btn_customer_type3) {
            tmp_idx = 2;
            sel_const_cate = "D";
        } else if (id == R.id.btn_customer_type4) {
            tmp_idx = 3;
            sel_const_cate = "C";
        }
        btn_customer_type[tmp_idx].setBackground(getResources().getDrawable(R.drawable.line_customer_chk_on));
        btn_customer_type_text[tmp_idx].setTextColor(getResources().getColor(R.color.gr2));
    }

    /**
     * Multi-select with an exclusive catch-all. Tapping button 0 clears every area and selects
     * only it. Tapping another area toggles that area and turns the catch-all off. Example: with
     * only button 0 on, tapping area 2 gives area 2 "Y" and button 0 "N"; tapping area 2 again
     * turns it off, and the fallback below turns button 0 back on.
     */
    public void clickEventCustomerArea(View view){
        boolean btn_chk = false;
        if (view.getId() == R.id.btn_customer_area1) {
            for (int i = 0; i < btn_customer_area.length; i++) {
                btn_customer_area[i].setContentDescription("N");
                btn_customer_area[i].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_customer_area_text[i].setTextColor(getResources().getColor(R.color.hint_co));
            }
            for (int i = 0; i < btn_customer_area_icon.length; i++) {
                btn_customer_area_icon[i].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }
            btn_customer_area[0].setContentDescription("Y");
            btn_customer_area[0].setBackground(getResources().getDrawable(R.drawable.line_customer_chk_on));
            btn_customer_area_text[0].setTextColor(getResources().getColor(R.color.gr2));

        }else if(view.getId() == R.id.btn_customer_area2){
            if (btn_customer_area[1].getContentDescription().toString().equals("N")) {
                btn_customer_area[1].setContentDescription("Y");
                btn_customer_area[0].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_customer_area_text[0].setTextColor(getResources().getColor(R.color.hint_co));
                btn_customer_area[0].setContentDescription("N");
                btn_customer_area_text[1].setTextColor(getResources().getColor(R.color.gr2));
                btn_customer_area[1].setBackground(getResources().getDrawable(R.drawable.line_customer_chk_on));
                btn_customer_area_icon[0].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gr2)));
            } else {
                btn_customer_area[1].setContentDescription("N");
                btn_customer_area_text[1].setTextColor(getResources().getColor(R.color.hint_co));
                btn_customer_area[1].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_customer_area_icon[0].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }
        }else if(view.getId() == R.id.btn_customer_area3){
            if (btn_customer_area[2].getContentDescription().toString().equals("N")) {
                btn_customer_area[2].setContentDescription("Y");
                btn_customer_area[0].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_customer_area_text[0].setTextColor(getResources().getColor(R.color.hint_co));
                btn_customer_area[0].setContentDescription("N");
                btn_customer_area_text[2].setTextColor(getResources().getColor(R.color.gr2));
                btn_customer_area[2].setBackground(getResources().getDrawable(R.drawable.line_customer_chk_on));
                btn_customer_area_icon[1].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gr2)));
            } else {
                btn_customer_area[2].setContentDescription("N");
                btn_customer_area_text[2].setTextColor(getResources().getColor(R.color.hint_co));
                btn_customer_area[2].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_customer_area_icon[1].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }

        }else if(view.getId() == R.id.btn_customer_area4){
            if (btn_customer_area[3].getContentDescription().toString().equals("N")) {
                btn_customer_area[3].setContentDescription("Y");
                btn_customer_area[0].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_customer_area_text[0].setTextColor(getResources().getColor(R.color.hint_co));
                btn_customer_area[0].setContentDescription("N");
                btn_customer_area_text[3].setTextColor(getResources().getColor(R.color.gr2));
                btn_customer_area[3].setBackground(getResources().getDrawable(R.drawable.line_customer_chk_on));
                btn_customer_area_icon[2].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gr2)));
            } else {
                btn_customer_area[3].setContentDescription("N");
                btn_customer_area_text[3].setTextColor(getResources().getColor(R.color.hint_co));
                btn_customer_area[3].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_customer_area_icon[2].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }
        }

        // Button 0 is skipped by id, so this counts only the specific areas. When none is on, the
        // catch-all is restored and the filter can never be left with nothing selected.
        for (int i = 0; i < btn_customer_area.length; i++) {
            if (btn_customer_area[i].getId() != R.id.btn_customer_area1 && btn_customer_area[i].getContentDescription().toString().equals("Y")) {
                btn_chk = true;
                break;
            }
        }
        if (!btn_chk) {
            btn_customer_area[0].setContentDescription("Y");
            btn_customer_area[0].setBackground(getResources().getDrawable(R.drawable.line_customer_chk_on));
            btn_customer_area_text[0].setTextColor(getResources().getColor(R.color.gr2));
        }
    }

    /**
     * The tender buttons follow the same exclusive catch-all rule as clickEventCustomerArea,
     * except that the final check below also counts button 0.
     */
    public void clickEventTenderType(View view){
        boolean btn_chk = false;
        if (view.getId() == R.id.btn_tender_type1) {
            for (int i = 0; i < btn_tender_type.length; i++) {
                btn_tender_type[i].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_tender_type_text[i].setTextColor(getResources().getColor(R.color.hint_co));
                btn_tender_type[i].setContentDescription("N");
            }
            for (int i = 0; i < btn_tender_type_icon.length; i++) {
                btn_tender_type_icon[i].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }
            btn_tender_type[0].setContentDescription("Y");
            btn_tender_type[0].setBackground(getResources().getDrawable(R.drawable.line_const_chk_on));
            btn_tender_type_text[0].setTextColor(getResources().getColor(R.color.gr3));

        }else if(view.getId() == R.id.btn_tender_type2){
            if (btn_tender_type[1].getContentDescription().toString().equals("N")) {
                btn_tender_type[1].setContentDescription("Y");
                btn_tender_type[1].setBackground(getResources().getDrawable(R.drawable.line_const_chk_on));
                btn_tender_type_text[1].setTextColor(getResources().getColor(R.color.gr3));
                btn_tender_type_icon[0].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gr3)));
                btn_tender_type[0].setContentDescription("N");
                btn_tender_type[0].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_tender_type_text[0].setTextColor(getResources().getColor(R.color.hint_co));
            } else {
                btn_tender_type[1].setContentDescription("N");
                btn_tender_type[1].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_tender_type_text[1].setTextColor(getResources().getColor(R.color.hint_co));
                btn_tender_type_icon[0].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }
        }else if(view.getId() == R.id.btn_tender_type3){
            if (btn_tender_type[2].getContentDescription().toString().equals("N")) {
                btn_tender_type[2].setContentDescription("Y");
                btn_tender_type[2].setBackground(getResources().getDrawable(R.drawable.line_const_chk_on));
                btn_tender_type_text[2].setTextColor(getResources().getColor(R.color.gr3));
                btn_tender_type_icon[1].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gr3)));
                btn_tender_type[0].setContentDescription("N");
                btn_tender_type[0].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_tender_type_text[0].setTextColor(getResources().getColor(R.color.hint_co));
            } else {
                btn_tender_type[2].setContentDescription("N");
                btn_tender_type[2].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_tender_type_text[2].setTextColor(getResources().getColor(R.color.hint_co));
                btn_tender_type_icon[1].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }

        }else if(view.getId() == R.id.btn_tender_type4){
            if (btn_tender_type[3].getContentDescription().toString().equals("N")) {
                btn_tender_type[3].setContentDescription("Y");
                btn_tender_type[3].setBackground(getResources().getDrawable(R.drawable.line_const_chk_on));
                btn_tender_type_text[3].setTextColor(getResources().getColor(R.color.gr3));
                btn_tender_type_icon[2].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gr3)));
                btn_tender_type[0].setContentDescription("N");
                btn_tender_type[0].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_tender_type_text[0].setTextColor(getResources().getColor(R.color.hint_co));
            } else {
                btn_tender_type[3].setContentDescription("N");
                btn_tender_type[3].setBackground(getResources().getDrawable(R.drawable.line_chk_off));
                btn_tender_type_text[3].setTextColor(getResources().getColor(R.color.hint_co));
                btn_tender_type_icon[2].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.hint_co)));
            }
        }

        // Button 0 is counted here. After a tap on button 0 it is already "Y", so the fallback
        // runs only when the last specific status has just been turned off.
        for (int i = 0; i < btn_tender_type.length; i++) {
            if (btn_tender_type[i].getContentDescription().toString().equals("Y")) {
                btn_chk = true;
                break;
            }
        }
        if (!btn_chk) {
            btn_tender_type[0].setContentDescription("Y");
            btn_tender_type[0].setBackground(getResources().getDrawable(R.drawable.line_const_chk_on));
            btn_tender_type_text[0].setTextColor(getResources().getColor(R.color.const_));
        }

    }

    /**
     * Shows listItem1 as a three-column grid of toggle boxes in listview_const_size.
     * setHasFixedSize tells the RecyclerView that item changes do not resize it.
     */
    public void Make_item1(){
        customAdapter1 = new CustomAdapter1(FilterMap.this, R.layout.item_filter_box, listItem1);
        customAdapter1.setHasStableIds(false);

        listview_const_size.setNestedScrollingEnabled(false);
        listview_const_size.setHasFixedSize(true);
        listview_const_size.setLayoutManager(new GridLayoutManager(this,3));
        listview_const_size.addItemDecoration(new AdapterItemDecoration(FilterMap.this));
        listview_const_size.setAdapter(customAdapter1);
    }

    /**
     * Toggle-box adapter for size ranges. Each Data_sel_filter supplies the box label (sel_text),
     * its min and max values (val1, val2) and its checked flag (chk_flag). Clicks keep
     * sel_const_size_min and sel_const_size_max in step with the flags.
     */
    public class CustomAdapter1 extends RecyclerView.Adapter<CustomAdapter1.ViewHolder> {
        private Context context;
        private final int resource;
        private ArrayList<Data_sel_filter> items;

        public CustomAdapter1(Context context, @AnyRes int resource, ArrayList<Data_sel_filter> result) {
            this.resource = resource;
            this.context = context;
            this.items = result;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_sel_btn;
            TextView item_sel_text;

            public ViewHolder(View view) {
                super(view);
                item_sel_btn = (LinearLayout)view.findViewById(R.id.item_sel_btn);
                item_sel_text = (TextView)view.findViewById(R.id.item_sel_text);
            }
        }

        @Override
        public FilterMap.CustomAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(resource, parent, false);
            // Every cell is given a fixed 45dp height, converted to pixels, and the full width of
            // its grid column.
            convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, myApplication.dpToPx(context, 45)));
            FilterMap.CustomAdapter1.ViewHolder holder = new FilterMap.CustomAdapter1.ViewHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Reads listItem1 directly instead of items. The two are the same list only because
            // Make_item1 passes listItem1 in.
            final Data_sel_filter data = listItem1.get(position);
            POS1 = position;
            if (data.chk_flag) {
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_on));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_off));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.text_co));
            }

            holder.item_sel_text.setText(data.sel_text);
            holder.item_sel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A specific box clears the "전체" flag and adds or removes its own min and max.
                    // remove(Object) drops the first equal string. Example: tapping an unchecked
                    // box with val1 "10" and val2 "20" adds "10" and "20", and a second tap
                    // removes them. Tapping "전체" clears every flag and both lists.
                    if (!data.sel_text.equals("전체")){
                        for(Data_sel_filter tmp : listItem1) {
                            if (tmp.sel_text.equals("전체")) {
                                tmp.chk_flag = false;
                                break;
                            }
                        }

                        if (data.chk_flag) {
                            sel_const_size_min.remove(data.val1);
                            sel_const_size_max.remove(data.val2);
                        }else {
                            sel_const_size_min.add(data.val1);
                            sel_const_size_max.add(data.val2);
                        }

                    }else {
                        for(Data_sel_filter tmp : listItem1) {
                            tmp.chk_flag = false;
                        }
                        sel_const_size_min = new ArrayList<>();
                        sel_const_size_max = new ArrayList<>();
                    }
                    // The flag flips after the lists are updated, so the check above sees the old
                    // state. Tapping "전체" while it is on leaves it on, because all flags are
                    // cleared first.
                    data.chk_flag = !data.chk_flag;
                    // A full refresh is needed because one tap can change other boxes too, such as
                    // the "전체" box being cleared.
                    customAdapter1.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Stable ids are turned off in Make_item1 and Make_item2, so the RecyclerView does not
            // use these hash-based ids for item identity.
            return items.get(position).hashCode();
        }
    }

    /**
     * Same grid setup as Make_item1, for listItem2 in listview_const_pay.
     */
    public void Make_item2(){
        customAdapter2 = new CustomAdapter2(FilterMap.this, R.layout.item_filter_box, listItem2);
        customAdapter2.setHasStableIds(false);

        listview_const_pay.setNestedScrollingEnabled(false);
        listview_const_pay.setHasFixedSize(true);
        listview_const_pay.setLayoutManager(new GridLayoutManager(this,3));
        listview_const_pay.addItemDecoration(new AdapterItemDecoration(FilterMap.this));
        listview_const_pay.setAdapter(customAdapter2);
    }

    /**
     * Pay-range copy of CustomAdapter1. Clicks update sel_const_pay_min and sel_const_pay_max with
     * the same "전체" rules.
     */
    public class CustomAdapter2 extends RecyclerView.Adapter<CustomAdapter2.ViewHolder> {
        private Context context;
        private final int resource;
        private ArrayList<Data_sel_filter> items;

        public CustomAdapter2(Context context, @AnyRes int resource, ArrayList<Data_sel_filter> result) {
            this.resource = resource;
            this.context = context;
            this.items = result;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_sel_btn;
            TextView item_sel_text;

            public ViewHolder(View view) {
                super(view);
                item_sel_btn = (LinearLayout)view.findViewById(R.id.item_sel_btn);
                item_sel_text = (TextView)view.findViewById(R.id.item_sel_text);
            }
        }

        @Override
        public FilterMap.CustomAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_* attributes of the XML root, so the
            // next line sets the cell size explicitly.
            View convertView = LayoutInflater.from(context).inflate(resource, null);
            convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, myApplication.dpToPx(context, 45)));
            FilterMap.CustomAdapter2.ViewHolder holder = new FilterMap.CustomAdapter2.ViewHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Reads listItem2 directly, which matches items only because Make_item2 passes
            // listItem2.
            final Data_sel_filter data = listItem2.get(position);
            POS2 = position;
            if (data.chk_flag) {
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_on));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                holder.item_sel_btn.setBackground(context.getResources().getDrawable(R.drawable.box_off));
                holder.item_sel_text.setTextColor(context.getResources().getColor(R.color.text_co));
            }

            holder.item_sel_text.setText(data.sel_text);
            holder.item_sel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle rules as the size grid. A specific box adds or removes its val1
                    // and val2 in the pay lists, and "전체" clears all flags and replaces both lists
                    // with empty ones.
                    if (!data.sel_text.equals("전체")){
                        for(Data_sel_filter tmp : listItem2) {
                            if (tmp.sel_text.equals("전체")) {
                                tmp.chk_flag = false;
                                break;
                            }
                        }
                        if (data.chk_flag) {
                            sel_const_pay_min.remove(data.val1);
                            sel_const_pay_max.remove(data.val2);
                        }else {
                            sel_const_pay_min.add(data.val1);
                            sel_const_pay_max.add(data.val2);
                        }
                    }else {
                        for(Data_sel_filter tmp : listItem2) {
                            tmp.chk_flag = false;
                        }
                        sel_const_pay_min = new ArrayList<>();
                        sel_const_pay_max = new ArrayList<>();
                    }
                    // The flag flips only after the list update, so the add-or-remove decision
                    // above uses the state from before the tap.
                    data.chk_flag = !data.chk_flag;
                    customAdapter2.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }
    }

    /**
     * Its only constant is the default for the act_type field. Both switches on it have an empty
     * case.
     */
    public enum ACT_TYPE {
        get_addr_sido
    }
  
    /**
     * Sends a multipart POST with the device fields to UTIL_app_map.php and hands the response
     * text to HttpResult. The argument only picks extra form fields, and none are added for
     * get_addr_sido. HttpResult routes by the act_type field, which this method does not set.
     */
    public void ProtocolSend(final ACT_TYPE act_type){
        try {
            final String urlStr = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug flag is sent only when AT_DEVICE_CHK is "Y", as "Y" or "N" depending on
            // AT_DEBUG_MODE.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            switch (act_type) {
                case get_addr_sido:
                    break;
                default:
                    break;
            }

            MultipartBody file_body = builder.build();
            Request request = new Request.Builder()
                    .url(urlStr)
                    .post(file_body)
                    .build();

            // Logs the serialized request body before the call is queued.
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            // No response cache, and two-minute read and write timeouts. A slow server therefore
            // takes up to two minutes before onFailure fires, and onFailure only logs.
            httpBuilder.cache(null);
            httpBuilder.readTimeout(2, TimeUnit.MINUTES);
            httpBuilder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = httpBuilder.build();
            // enqueue runs the call off the main thread. Both callbacks run on an OkHttp worker
            // thread, which is why HttpResult posts its work to the main looper.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory. A thrown IOException leaves
                    // onResponse without calling HttpResult.
                    String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Moves handling to the main thread with a 100 ms delay, so that toasts and dialog calls run
     * there. The reply is parsed as a JSON object and routed by the act_type field.
     */
    public void HttpResult(final String result){
        myApplication.Log_message("http_result",result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jObject = new JSONObject(result);

                    switch (act_type){
                        case get_addr_sido:
                            // getString throws JSONException when "result" is missing, and that
                            // lands in the catch below. For any value other than "OK", err_msg is
                            // shown as a toast, with optString giving "" if it is absent.
                            if (!jObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(FilterMap.this, jObject.optString("err_msg")).show();
                                // The return leaves run, so on this path the dismiss at the end of
                                // run is not reached.
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Reached for unparseable JSON or a missing "result" key. The isShowing guard
                    // here and the one after the try keep a second dismiss from being called on a
                    // dialog that is already closed.
                    myApplication.Log_message("Exception_result",getClass().getName() + " : " + e.toString());
                    if (customProgressDialog.isShowing())
                        customProgressDialog.dismiss();
                }
                if (customProgressDialog.isShowing())
                    customProgressDialog.dismiss();
            }
        }, 100);
    }
}
