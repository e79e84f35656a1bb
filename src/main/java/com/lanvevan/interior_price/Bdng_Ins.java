/*
 * Collects a construction request through one form and posts it to the server as a single
 * multipart request. onCreate binds the views, UI_UPDATE fills four checkbox grids from
 * MyApplication lists, CLICK_EVENT wires every listener, and initImgSel and initZzimSel attach
 * grid adapters that each start with one empty placeholder item. Choosing a first construction
 * type resets the second type and the Data_cal list, and choosing a second type creates or resets
 * that list. selImgPick, chkImgDefaultAdd and chkZzimDefaultAdd switch on the same type tags given
 * to the adapters, and they keep one trailing empty slot while a list is under its cap. On submit
 * a confirm dialog leads, after one second, to ProtocolSend, which reads every field, compresses
 * the chosen images to JPEG and enqueues an OkHttp call whose reply HttpResult parses back on the
 * main thread.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_address;
import com.lanvevan.interior_price.data.Data_cal;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Data_zzim;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomAdapterBdngChk;
import com.lanvevan.interior_price.utility.CustomAdapterCal;
import com.lanvevan.interior_price.utility.CustomAdapterImg;
import com.lanvevan.interior_price.utility.CustomAdapterZzim;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;
import gun0912.tedimagepicker.builder.type.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * All form state lives in instance fields and views, so whatever a field holds when ProtocolSend
 * runs is what gets sent; nothing is saved across recreation of the activity.
 */
public class Bdng_Ins extends Activity {

    /**
     * ins_tender_info is the only action; it is stored in act_type before ProtocolSend runs and
     * read again in HttpResult to choose how the reply is handled.
     */
    public enum ACT_TYPE { ins_tender_info }

    public ACT_TYPE act_type;
    /**
     * Static and reassigned in every onCreate, so it points to the most recently created instance;
     * selImgPick's listener passes it to MyApplication.getFilePathFromURI.
     */
    public static Context mContext;
    MyApplication myApplication;

    NestedScrollView nestedScrollView;

    CustomProgressDialog customProgressDialog;

    public RecyclerView listview_cal;
    TextView cal_add_btn;
    RelativeLayout const_cate1_sp;
    RelativeLayout cal_title_panel;
    TextView const_cate1_sp_text;
    RelativeLayout const_cate2_sp;
    TextView const_cate2_sp_text;

    /**
     * These four grids show the checkbox groups built in UI_UPDATE; their adapters' sel_key values
     * become the contract, living and ev form fields.
     */
    RecyclerView listview_estate_contract;
    RecyclerView listview_live_contract;
    RecyclerView listview_living_flag;
    RecyclerView listview_ev_flag;

    public RecyclerView listview_spot_img;
    public RecyclerView listview_hope_img;

    public RecyclerView listview_zzim_cus;
    public RecyclerView listview_zzim_mat;
    public RecyclerView listview_zzim_sigong;
    public TextView pop_zzim_cus_btn;
    public TextView pop_zzim_mat_btn;
    public TextView pop_zzim_sigong_btn;

    LinearLayout view_address_find_btn;
    TextView view_zipcode;
    TextView view_addr1;
    EditText edit_addr2;

    TextView tot_input_p_info;
    TextView tot_input_m2_info;
    public EditText tot_pay_edit;
    public TextView p_pay_val;

    RelativeLayout work_start_date;
    TextView work_start_date_text;
    RelativeLayout work_end_date;
    TextView work_end_date_text;
    EditText ask_edit;

    LinearLayout ins_submit;

    TextView admin_email_val;

    /*
     * 공사유형 선택 셀렉터
     * */
    public CharSequence[] const_cate1;
    /**
     * Rebuilt from sel_const_cate2_data on every click of const_cate2_sp, so it follows the
     * current first-type choice; the dialog callback indexes into it by the clicked position.
     */
    public CharSequence[] const_cate2;
    public CharSequence[] const_cate3;



    /**
     * Each of these is created in UI_UPDATE only when its MyApplication source list has entries;
     * ProtocolSend reads sel_key from all four as form values.
     */
    CustomAdapterBdngChk adapterBdngChk1;
    CustomAdapterBdngChk adapterBdngChk2;
    CustomAdapterBdngChk adapterBdngChk3;
    CustomAdapterBdngChk adapterBdngChk4;


    /*
    * 공간 아이템
    * */
    public int calNum = 0;
    /**
     * The list is not passed to CustomAdapterCal's constructor, only this activity is; after the
     * list changes, calSort tells the adapter to redraw.
     */
    public ArrayList<Data_cal> listItem_cal = new ArrayList<>();
    public CustomAdapterCal adapterCal = null;
    public boolean tot_input_p_info_flag = true;



    /*
    * 참조용 전문가 리스트
    * */
    public String tran_type = "";
    /**
     * Each zzim list has a cap (mSelMaxSize) and a count (mNowMaxSize); their difference is sent
     * to SelZzimList as sel_enable_cnt, and chkZzimDefaultAdd keeps an empty slot only while the
     * count is below the cap. Example: cus cap 3 and count 1 give sel_enable_cnt 2.
     */
    public int mSelMaxSize_zzim_cus = 3;
    public int mNowMaxSize_zzim_cus = 0;
    /**
     * Seeded with one empty Data_zzim placeholder by initZzimSel; an entry with an empty uid is
     * treated as the placeholder, and only entries with chk set are sent.
     */
    public ArrayList<Data_zzim> listItem_zzim_cus = new ArrayList<>();

    public int mSelMaxSize_zzim_sigong = 3;
    public int mNowMaxSize_zzim_sigong = 0;
    public ArrayList<Data_zzim> listItem_zzim_sigong = new ArrayList<>();

    /**
     * Materials allow up to 20 picks, while the cus and sigong lists allow 3 each.
     */
    public int mSelMaxSize_zzim_mat = 20;
    public int mNowMaxSize_zzim_mat = 0;
    public ArrayList<Data_zzim> listItem_zzim_mat = new ArrayList<>();

    public CustomAdapterZzim adapterZzimCus;
    public CustomAdapterZzim adapterZzimSigong;
    public CustomAdapterZzim adapterZzimMat;





    /*
     * 현장이미지 및 희망이미지
     * */
    public CustomAdapterImg adapterSpotImg;
    public CustomAdapterImg adapterhopeImg;

    public int mSelImgMaxSize_spot = 10;     // 최대 선택 수량
    public int mNowImgMaxSize_spot = 0;           // 현재 선택 수량
    /**
     * Picked images have imgPath set; the add-slot placeholder is the entry whose src_path is
     * empty and whose imgData and imgPath are null, and chkImgDefaultAdd moves it to the end.
     */
    public ArrayList<DataImgpickv2> listItem_spot_img = new ArrayList<>();

    public int mSelImgMaxSize_hope = 10;     // 최대 선택 수량
    public int mNowImgMaxSize_hope = 0;           // 현재 선택 수량
    public ArrayList<DataImgpickv2> listItem_hope_img = new ArrayList<>();

    /*
    * 인테리어 장소 데이터
    * */
    public Data_address selDataAddress = new Data_address();
    /**
     * Holds the key of the chosen first type, not its display name; the label text is stored
     * separately in const_cate1_sp_text.
     */
    public String sel_const_cate1 = "";
    /**
     * Reset to empty whenever a first type is chosen and again at the start of every second-type
     * choice, so it stays empty if the name lookup finds no match.
     */
    public String sel_const_cate2 = "";
    /**
     * Replaced by reference with the chosen first type's subCates list; it is not copied, so it is
     * the same list object held in MyApplication.
     */
    public ArrayList<Data_ind_cfg> sel_const_cate2_data = new ArrayList<>();
    /**
     * Set from A_3nd of the chosen second type during the second-type lookup.
     */
    public ArrayList<Data_ind_cfg> sel_const_cate3_data = new ArrayList<>();


    /**
     * Views must be bound before UI_UPDATE, CLICK_EVENT and the init methods run, because those
     * methods dereference the view fields straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdng_ins);
        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        // The transparent window background leaves only the dialog's own content visible over the
        // form.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        listview_cal = (RecyclerView) findViewById(R.id.listview_cal);
        cal_add_btn = (TextView) findViewById(R.id.cal_add_btn);
        const_cate1_sp = (RelativeLayout) findViewById(R.id.const_cate1_sp);
        const_cate1_sp_text = (TextView) findViewById(R.id.const_cate1_sp_text);
        const_cate2_sp = (RelativeLayout) findViewById(R.id.const_cate2_sp);
        const_cate2_sp_text = (TextView) findViewById(R.id.const_cate2_sp_text);
        cal_title_panel = (RelativeLayout) findViewById(R.id.cal_title_panel);
        listview_estate_contract = (RecyclerView) findViewById(R.id.listview_estate_contract);
        listview_live_contract = (RecyclerView) findViewById(R.id.listview_live_contract);
        listview_living_flag = (RecyclerView) findViewById(R.id.listview_living_flag);
        listview_ev_flag = (RecyclerView) findViewById(R.id.listview_ev_flag);

        listview_spot_img = (RecyclerView) findViewById(R.id.listview_spot_img);
        listview_hope_img = (RecyclerView) findViewById(R.id.listview_hope_img);

        listview_zzim_cus = (RecyclerView) findViewById(R.id.listview_zzim_cus);
        listview_zzim_sigong = (RecyclerView) findViewById(R.id.listview_zzim_sigong);
        listview_zzim_mat = (RecyclerView) findViewById(R.id.listview_zzim_mat);
        pop_zzim_cus_btn = (TextView) findViewById(R.id.pop_zzim_cus_btn);
        pop_zzim_sigong_btn = (TextView) findViewById(R.id.pop_zzim_sigong_btn);
        pop_zzim_mat_btn = (TextView) findViewById(R.id.pop_zzim_mat_btn);

        view_address_find_btn = (LinearLayout) findViewById(R.id.view_address_find_btn);
        view_zipcode = (TextView) findViewById(R.id.view_zipcode);
        view_addr1 = (TextView) findViewById(R.id.view_addr1);
        edit_addr2 = (EditText) findViewById(R.id.edit_addr2);

        // Both are declared as TextView but are bound to the input_p_edit and input_m2_edit views;
        // the watchers in CLICK_EVENT convert each field's value into the other.
        tot_input_p_info = (TextView) findViewById(R.id.input_p_edit);
        tot_input_m2_info = (TextView) findViewById(R.id.input_m2_edit);
        tot_pay_edit = (EditText) findViewById(R.id.tot_pay_edit);
        p_pay_val = (TextView) findViewById(R.id.p_pay_val);

        work_start_date = (RelativeLayout) findViewById(R.id.work_start_date);
        work_start_date_text = (TextView) findViewById(R.id.work_start_date_text);
        work_end_date = (RelativeLayout) findViewById(R.id.work_end_date);
        work_end_date_text = (TextView) findViewById(R.id.work_end_date_text);
        ask_edit = (EditText) findViewById(R.id.ask_edit);

        ins_submit = (LinearLayout) findViewById(R.id.ins_submit);

        admin_email_val = (TextView) findViewById(R.id.admin_email_val);


        // initCalAtd is not called here, so the Data_cal list stays empty and unattached until a
        // second construction type is chosen.
        UI_UPDATE();
        CLICK_EVENT();
        initImgSel();
        initZzimSel();

    }

    /*
    * 공간 리스트 초기 셋팅
    * */
    public void initCalAtd() {
        calNum += 1;
        listItem_cal.add(new Data_cal(calNum));
        adapterCal = new CustomAdapterCal(this, R.layout.item_bdng_ins_cal, "주거");
        adapterCal.setHasStableIds(false);
        listview_cal.setNestedScrollingEnabled(false);
        listview_cal.setHasFixedSize(true);
        listview_cal.setLayoutManager(new LinearLayoutManager(this));

        listview_cal.setAdapter(adapterCal);
    }

    /*
    * 초기 설정
    * */
    public void UI_UPDATE() {
        if(MyApplication.dataEstateContractFlag.size() > 0) {
            adapterBdngChk1 = new CustomAdapterBdngChk(this, MyApplication.dataEstateContractFlag, "");
            GridLayoutManager layoutManager = new GridLayoutManager(this,3);
            listview_estate_contract.setLayoutManager(layoutManager);
            listview_estate_contract.setAdapter(adapterBdngChk1);
        }

        if(MyApplication.dataLiveContractType.size() > 0) {
            adapterBdngChk2 = new CustomAdapterBdngChk(this, MyApplication.dataLiveContractType, "");
            GridLayoutManager layoutManager = new GridLayoutManager(this,3);
            listview_live_contract.setLayoutManager(layoutManager);
            listview_live_contract.setAdapter(adapterBdngChk2);
        }

        if(MyApplication.dataLivingFlag.size() > 0) {
            adapterBdngChk3 = new CustomAdapterBdngChk(this, MyApplication.dataLivingFlag, "");
            GridLayoutManager layoutManager = new GridLayoutManager(this,3);
            listview_living_flag.setLayoutManager(layoutManager);
            listview_living_flag.setAdapter(adapterBdngChk3);
        }

        if(MyApplication.dataEvFlag.size() > 0) {
            adapterBdngChk4 = new CustomAdapterBdngChk(this, MyApplication.dataEvFlag, "");
            GridLayoutManager layoutManager = new GridLayoutManager(this,3);
            listview_ev_flag.setLayoutManager(layoutManager);
            listview_ev_flag.setAdapter(adapterBdngChk4);
        }

        // The email label reads MyApplication.comInfo.com_email at setup time; a later change to
        // that value is not shown until the screen is recreated.
        admin_email_val.setText("이메일 : " + MyApplication.comInfo.com_email);
    }


    /**
     * Registers every listener once from onCreate. The listeners change shared fields, so the
     * order of user actions decides state: a new first-type choice clears the second type and
     * empties the Data_cal list.
     */
    public void CLICK_EVENT() {
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        /*
        * 공간 추가 버튼
        * */
        cal_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // add_chk starts true, so an empty list always allows an add; otherwise any
                // Data_cal whose name is still empty blocks it. Example: rows named "a" and ""
                // give add_chk false and a toast instead of a new row.
                boolean add_chk = true;

                if(listItem_cal.size() == 0) {

                } else {
                    for (Data_cal _data : listItem_cal) {
                        if (_data.name.equals("")) {
                            add_chk = false;
                        }
                    }
                }

                if(add_chk) {
                    calNum += 1;
                    listItem_cal.add(new Data_cal(calNum));
                    // cal_add_btn is hidden on every first-type choice and shown again only after
                    // a second-type choice, the same step that creates adapterCal.
                    calSort();
                } else {
                    myApplication.MakeToast(Bdng_Ins.this, "공간을 선택하세요.").show();
                }

            }
        });

        /*
        * 1차 공사유형 선택 버튼 클릭 이벤트
        * */
        const_cate1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options are rebuilt from dataTenderPlaceCate on every click, so their
                // positions match that list's indexes at the moment the dialog opens.
                const_cate1 = new CharSequence[MyApplication.dataTenderPlaceCate.size()];
                for(int i = 0; i < MyApplication.dataTenderPlaceCate.size(); i++) const_cate1[i] = MyApplication.dataTenderPlaceCate.get(i).name;

                AlertDialog.Builder builder = new AlertDialog.Builder(Bdng_Ins.this, R.style.AlertDialogCustom);
                builder.setTitle("1차 공사유형 선택").setCancelable(true).setItems(const_cate1, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A new first type invalidates everything under it: the second-type key
                        // and label are cleared, the add button is hidden and, once the adapter
                        // exists, the Data_cal list is emptied.
                        sel_const_cate2 = "";
                        const_cate2_sp_text.setText("");
                        const_cate1_sp_text.setText(const_cate1[i].toString());
                        cal_add_btn.setVisibility(View.GONE);

                        if(adapterCal != null) {
                            listItem_cal.clear();
                            calSort();
                        }
                        // The lookup matches by display name, not by position; with duplicate
                        // names the first match wins, and with no match sel_const_cate1 and
                        // sel_const_cate2_data keep their earlier values.
                        for( Data_ind_cfgs _data : MyApplication.dataTenderPlaceCate ) {
                            if(_data.name.equals(const_cate1[i].toString())){
                                sel_const_cate1 = _data.key;
                                sel_const_cate2_data = _data.subCates;
                                break;
                            }
                        }
                    }
                }).show();
            }
        });


        /*
         * 2차 공사유형 선택 버튼 클릭 이벤트
         * */
        const_cate2_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard checks the label rather than sel_const_cate1, and it strips spaces so
                // that a label made only of spaces counts as no choice.
                if(!const_cate1_sp_text.getText().toString().replace(" ","").equals("")) {
                    const_cate2 = new CharSequence[sel_const_cate2_data.size()];
                    for(int i = 0; i < sel_const_cate2_data.size(); i++) const_cate2[i] = sel_const_cate2_data.get(i).name;

                    AlertDialog.Builder builder = new AlertDialog.Builder(Bdng_Ins.this, R.style.AlertDialogCustom);
                    builder.setTitle("2차 공사유형 선택").setCancelable(true).setItems(const_cate2, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sel_const_cate2 = "";
                            const_cate2_sp_text.setText(const_cate2[i].toString());
                            cal_add_btn.setVisibility(View.VISIBLE);


                            // The first second-type choice builds the adapter through initCalAtd;
                            // later choices reset the list to one fresh row with the next id.
                            // Example: with calNum at 3, the list becomes a single Data_cal(4).
                            if(adapterCal == null) {
                                listItem_cal.clear();
                                initCalAtd();
                            } else {
                                listItem_cal.clear();
                                calNum += 1;
                                listItem_cal.add(new Data_cal(calNum));
                                calSort();
                            }

                            // Matches by name within the current first type's sub-list; the first
                            // match supplies both the key to send and the third-level data.
                            for( Data_ind_cfg _data : sel_const_cate2_data ) {
                                if(_data.name.equals(const_cate2[i].toString())){
                                    sel_const_cate2 = _data.key;
                                    sel_const_cate3_data = _data.A_3nd;
                                    break;
                                }
                            }
                        }
                    }).show();
                } else {
                    myApplication.MakeToast(Bdng_Ins.this,"1차 공사유형을 선택하세요.").show();
                }
            }
        });


        /*
         * 전체시공평형 입력 이벤트
         * */
        tot_input_p_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The focus check prevents a loop between the two watchers: only the field being
                // typed in drives the other, and the resulting setText on the unfocused field
                // reaches its own watcher, which then does nothing.
                if (tot_input_p_info.hasFocus()) {
                    // transPM2 gets the unit of the field being filled ("m2" here, "p" in the
                    // watcher below) along with the raw text typed.
                    tot_input_m2_info.setText(MyApplication.transPM2("m2", editable.toString()));
                }
            }
        });
        /*
         * 전체시공면적(m2) 입력 이벤트
         * */
        tot_input_m2_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (tot_input_m2_info.hasFocus()) {
                    tot_input_p_info.setText(MyApplication.transPM2("p", editable.toString()));
                }

            }
        });

        /*
         * 전체시공금액
         * */
        tot_pay_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The per-unit price is recalculated only when the price text changes and the
                // first size field has text; editing the size fields afterwards leaves p_pay_val
                // as it was.
                if(!tot_input_p_info.getText().toString().equals("")) {
                    hopeCalTotPay(editable.toString());
                }
            }
        });


        /*
         * 공사 시작일
         * */
        work_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current day each time, not on the date chosen before;
                // the month from DatePicker is zero-based, hence month + 1, and "00" pads single
                // digits, so month index 2 and day 5 become "03" and "05".
                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Bdng_Ins.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        DecimalFormat df = new DecimalFormat("00");
                        String converted_date = year + "-" + df.format(month + 1) + "-" + df.format(dayOfMonth);
                        work_start_date_text.setText(converted_date);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });


        /*
         * 공사 종료일
         * */
        work_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same yyyy-MM-dd style text as the start date, and that text is sent
                // unchanged as wish_const_edate.
                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Bdng_Ins.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        DecimalFormat df = new DecimalFormat("00");
                        String converted_date = year + "-" + df.format(month + 1) + "-" + df.format(dayOfMonth);
                        work_end_date_text.setText(converted_date);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        /*
         * 참조용 시공업체 클릭 이벤트
         * */
        pop_zzim_cus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current list and the remaining allowance go to SelZzimList, with ins_type
                // naming which list it is; the call is startActivity, not startActivityForResult,
                // so no result comes back through onActivityResult.
                Intent intent = new Intent(Bdng_Ins.this, SelZzimList.class);
                intent.putExtra("ins_type","cus");
                intent.putExtra("arr_data",listItem_zzim_cus);
                intent.putExtra("sel_enable_cnt",mSelMaxSize_zzim_cus - mNowMaxSize_zzim_cus);
                startActivity(intent);
            }
        });

        /*
         * 참조용 시공사례 클릭 이벤트
         * */
        pop_zzim_sigong_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Bdng_Ins.this, SelZzimList.class);
                intent.putExtra("ins_type","sigong");
                intent.putExtra("arr_data",listItem_zzim_sigong);
                intent.putExtra("sel_enable_cnt",mSelMaxSize_zzim_sigong - mNowMaxSize_zzim_sigong);
                startActivity(intent);
            }
        });

        /*
         * 참조용 자재 클릭 이벤트
         * */
        pop_zzim_mat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Bdng_Ins.this, SelZzimList.class);
                intent.putExtra("ins_type","mat");
                intent.putExtra("arr_data",listItem_zzim_mat);
                intent.putExtra("sel_enable_cnt",mSelMaxSize_zzim_mat - mNowMaxSize_zzim_mat);
                startActivity(intent);
            }
        });


        /*
        * 우편번호 검색 클릭 이벤트
        * */
        view_address_find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Bdng_Ins.this, WebViewDaumAddress.class);
                // Request code 1002 ties this launch to the only case onActivityResult handles.
                startActivityForResult(intent, 1002);
            }
        });

        /*
        * 입찰등록 버튼
        * */
        ins_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(INPUT_CHK()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Bdng_Ins.this, R.style.AlertDialogCustom);
                    alert.setTitle("[공개입찰등록]");
                    alert.setMessage("현재 작성한 입찰정보를 등록하시겠습니까?");
                    alert.setCancelable(true);
                    alert.setPositiveButton("등록하기", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The progress dialog goes up before the delay; it comes down in
                            // ProtocolSend's failure paths or at the end of HttpResult.
                            customProgressDialog.loading_text.setText("업로드 중입니다..");
                            customProgressDialog.show();

                            // The no-argument Handler uses this click callback's looper, which is
                            // the main one, so ProtocolSend, including its image decoding and
                            // compression, runs on the main thread after 1000 ms.
                            new Handler().postDelayed(new Runnable() {  public void run() {
                                // The field has to be set first, because HttpResult switches on
                                // act_type itself rather than on the argument passed here.
                                act_type = ACT_TYPE.ins_tender_info;
                                ProtocolSend(act_type);
                            }}, 1000);

                        }
                    }).setNegativeButton("취소",null).show();
                }
            }
        });
    }

    /*
    * 총 시공금액으로 평당 시공금액 계산
    * */
    public void hopeCalTotPay(String tot_tmp) {
        // The pyeong count is the divisor, cut to whole pyeong (the m2 watcher fills it with
        // decimals). The watcher on tot_pay_edit calls this only when that field is non-empty.
        int tmp_total;
        try {
            // Any text that Float.parseFloat rejects falls back to 0, as does an empty field; the
            // cast to int then drops the fraction, so 0.8 becomes 0.
            tmp_total = tot_input_p_info.getText().toString().equals("") ? 0 : (int) Float.parseFloat(tot_input_p_info.getText().toString());
        } catch (Exception e) {
            tmp_total = 0;
        }
        int tmp_tot_pay;
        try {
            // The price must be a plain integer: text with separators, decimals or a value beyond
            // int range falls back to 0, and 0 divided by a valid divisor shows 0.
            tmp_tot_pay = tot_tmp.equals("") ? 0 : Integer.parseInt(tot_tmp.toString());
        } catch (Exception e) {
            tmp_tot_pay = 0;
        }

        try {
            // Integer division truncates: a price of 1000000 over 33.5 units uses divisor 33 and
            // shows 30303. A divisor of 0 throws ArithmeticException, and the catch clears the
            // label.
            int tmp_p_pay_val = tmp_tot_pay / tmp_total;
            p_pay_val.setText(""+tmp_p_pay_val);
            Log.e("tmp_p_pay_val",""+tmp_p_pay_val);
        } catch (Exception e) {
            p_pay_val.setText("");
        }
    }



    /**
     * 데이터가 추가되거나 소팅이 필요한 파트의 재정렬 함수
     */
    public void calSort() {
        if (listItem_cal.size() > 0) {
            adapterCal.notifyDataSetChanged();
        } else {
            adapterCal.notifyDataSetChanged();
        }
    }


    /*
    * 참조용 시공처 추가
    * */
    public void initZzimSel() {
        if (listItem_zzim_cus.size() <= 0) {
            listItem_zzim_cus.add(new Data_zzim());
        }
        adapterZzimCus = new CustomAdapterZzim(Bdng_Ins.this, R.layout.item_sel_zzim, listItem_zzim_cus, "cus");
        adapterZzimCus.setHasStableIds(false);
        listview_zzim_cus.setNestedScrollingEnabled(false);
        listview_zzim_cus.setHasFixedSize(true);
        listview_zzim_cus.setLayoutManager(new GridLayoutManager(Bdng_Ins.this, 3));
        listview_zzim_cus.addItemDecoration(new AdapterItemDecoration(Bdng_Ins.this));
        listview_zzim_cus.setAdapter(adapterZzimCus);


        if (listItem_zzim_sigong.size() <= 0) {
            listItem_zzim_sigong.add(new Data_zzim());
        }
        adapterZzimSigong = new CustomAdapterZzim(Bdng_Ins.this, R.layout.item_sel_zzim, listItem_zzim_sigong, "sigong");
        adapterZzimSigong.setHasStableIds(false);
        listview_zzim_sigong.setNestedScrollingEnabled(false);
        listview_zzim_sigong.setHasFixedSize(true);
        listview_zzim_sigong.setLayoutManager(new GridLayoutManager(Bdng_Ins.this, 3));
        listview_zzim_sigong.addItemDecoration(new AdapterItemDecoration(Bdng_Ins.this));
        listview_zzim_sigong.setAdapter(adapterZzimSigong);

        if (listItem_zzim_mat.size() <= 0) {
            listItem_zzim_mat.add(new Data_zzim());
        }
        adapterZzimMat = new CustomAdapterZzim(Bdng_Ins.this, R.layout.item_sel_zzim, listItem_zzim_mat, "mat");
        adapterZzimMat.setHasStableIds(false);
        listview_zzim_mat.setNestedScrollingEnabled(false);
        listview_zzim_mat.setHasFixedSize(true);
        listview_zzim_mat.setLayoutManager(new GridLayoutManager(Bdng_Ins.this, 3));
        listview_zzim_mat.addItemDecoration(new AdapterItemDecoration(Bdng_Ins.this));
        listview_zzim_mat.setAdapter(adapterZzimMat);
    }


    /*
     * 현장이미지 및 희망이미지 (공용사용)
     * */
    public void initImgSel() {

        /*
         * 현장이미지 리스트
         * */
        if (listItem_spot_img.size() <= 0) {
            listItem_spot_img.add(new DataImgpickv2(0L));
        }
        adapterSpotImg = new CustomAdapterImg(Bdng_Ins.this, R.layout.item_img_v2, listItem_spot_img, "spot_img_ins");
        adapterSpotImg.setHasStableIds(false);
        listview_spot_img.setNestedScrollingEnabled(false);
        listview_spot_img.setHasFixedSize(true);
        listview_spot_img.setLayoutManager(new GridLayoutManager(Bdng_Ins.this, 3));
        listview_spot_img.addItemDecoration(new AdapterItemDecoration(Bdng_Ins.this));
        listview_spot_img.setAdapter(adapterSpotImg);

        /*
         * 희망이미지 리스트
         * */
        if (listItem_hope_img.size() <= 0) {
            listItem_hope_img.add(new DataImgpickv2(0L));
        }
        adapterhopeImg = new CustomAdapterImg(Bdng_Ins.this, R.layout.item_img_v2, listItem_hope_img, "hope_img_ins");
        adapterhopeImg.setHasStableIds(false);
        listview_hope_img.setNestedScrollingEnabled(false);
        listview_hope_img.setHasFixedSize(true);
        listview_hope_img.setLayoutManager(new GridLayoutManager(Bdng_Ins.this, 3));
        listview_hope_img.addItemDecoration(new AdapterItemDecoration(Bdng_Ins.this));
        listview_hope_img.setAdapter(adapterhopeImg);

    }


    /*
     * 빈 선택 항목을 정리하고 여유가 있으면 다시 추가
     * */
    public void chkZzimDefaultAdd(String tmp_type) {
        switch (tmp_type) {
            case "cus":
                if(listItem_zzim_cus != null) {
                    for(int i = 0; i < listItem_zzim_cus.size(); i++ ) {
                        if(listItem_zzim_cus.get(i).uid.equals("")) {
                            listItem_zzim_cus.remove(i);

                            Log.e("listItem_spot_cus", "del : " + i);
                            break;
                        }
                    }
                }

                // The size check keeps at least one entry in the grid, adding a placeholder even
                // when the count has reached its cap.
                if (mNowMaxSize_zzim_cus < mSelMaxSize_zzim_cus || listItem_zzim_cus.size() == 0) {
                    if (listItem_zzim_cus != null) {
                        listItem_zzim_cus.add(new Data_zzim());
                    }
                }
                adapterZzimCus.notifyDataSetChanged();
                break;

            case "sigong":
                if(listItem_zzim_sigong != null) {
                    for(int i = 0; i < listItem_zzim_sigong.size(); i++ ) {
                        if(listItem_zzim_sigong.get(i).uid.equals("")) {
                            listItem_zzim_sigong.remove(i);

                            Log.e("listItem_sigong", "del : " + i);
                            break;
                        }
                    }
                }

                if (mNowMaxSize_zzim_sigong < mSelMaxSize_zzim_sigong || listItem_zzim_sigong.size() == 0) {
                    if (listItem_zzim_sigong != null) {
                        listItem_zzim_sigong.add(new Data_zzim());
                    }
                }
                adapterZzimSigong.notifyDataSetChanged();
                break;

            case "mat":
                if(listItem_zzim_mat != null) {
                    for(int i = 0; i < listItem_zzim_mat.size(); i++ ) {
                        if(listItem_zzim_mat.get(i).uid.equals("")) {
                            listItem_zzim_mat.remove(i);

                            Log.e("listItem_mat", "del : " + i);
                            break;
                        }
                    }
                }

                // Materials follow the same rule with their own cap of 20.
                if (mNowMaxSize_zzim_mat < mSelMaxSize_zzim_mat || listItem_zzim_mat.size() == 0) {
                    if (listItem_zzim_mat != null) {
                        listItem_zzim_mat.add(new Data_zzim());
                    }
                }
                adapterZzimMat.notifyDataSetChanged();

                break;
        }

    }


    /*
     * 현장사진 및 희망사진 이미지 피커 호출
     * */
    public void selImgPick(String tmp_type) {
        int tmp_img_max = 0;

        switch (tmp_type) {
            case "spot_img_ins":
                tmp_img_max = mSelImgMaxSize_spot - mNowImgMaxSize_spot;
                break;
            case "hope_img_ins":
                tmp_img_max = mSelImgMaxSize_hope - mNowImgMaxSize_hope;
                break;
        }

        TedImagePicker.with(this)
                .mediaType(MediaType.IMAGE)
                .max(tmp_img_max, "최대 " + tmp_img_max + "장입니다.")
                .startMultiImage(new OnMultiSelectedListener() {
                    @Override
                    public void onSelected(@NotNull List<? extends Uri> tmp_list) {
                        // Runs once per confirmed batch. Each new item is built with k + 1, its
                        // one-based position within this batch, so these values start again at 1
                        // with every batch.
                        customProgressDialog.show();
                        try {
                            // An empty selection changes neither the lists nor the counts and
                            // skips chkImgDefaultAdd, leaving the placeholder where it was.
                            if(tmp_list.size() > 0) {
                                for (int k = 0; k < tmp_list.size(); k++) {
                                    DataImgpickv2 tmp_img = new DataImgpickv2(k + 1);
                                    tmp_img.imgPath = tmp_list.get(k);
                                    // imgPath keeps the content Uri that ProtocolSend later
                                    // decodes, while realPath holds the file path resolved through
                                    // MyApplication.
                                    tmp_img.realPath = MyApplication.getFilePathFromURI(mContext, tmp_list.get(k));

                                    switch (tmp_type) {
                                        case "spot_img_ins":
                                            listItem_spot_img.add(tmp_img);
                                            mNowImgMaxSize_spot++;
                                            break;

                                        case "hope_img_ins":
                                            listItem_hope_img.add(tmp_img);
                                            mNowImgMaxSize_hope++;
                                            break;
                                    }

                                }
                                // Called once after the whole batch, so the placeholder ends up
                                // behind all the new images instead of between them.
                                chkImgDefaultAdd(tmp_type);
                            }
                        } catch (Exception e) {
                            // Images added before the failure stay counted; the open slot is
                            // moved after them.
                            Log.e("img_er", e.toString());
                            myApplication.MakeToast(Bdng_Ins.this, "이미지를 불러오지 못했습니다.").show();
                            chkImgDefaultAdd(tmp_type);
                        }

                        customProgressDialog.dismiss();
                    }
                });
    }

    /*
     * 이미지 데이터값 전송용 회전 함수
     * */
    private byte[] imgRotate(Bitmap bitmap, int rotate) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotateBmp = Bitmap.createBitmap( bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle(); // 비트맵을 레사이클
        ByteArrayOutputStream out= new ByteArrayOutputStream();
        rotateBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Same placeholder rule as chkZzimDefaultAdd for the image lists: drop the first empty entry,
     * then append a DataImgpickv2(0L) if the count is under the cap or the list is empty. Example:
     * 10 of 10 spot images leaves no add slot, while 9 of 10 puts one at the end.
     */
    public void chkImgDefaultAdd(String tmp_type) {
        ArrayList<DataImgpickv2> listCopyDataImg = new ArrayList<>();

        switch (tmp_type) {
            case "spot_img_ins":
                if(listItem_spot_img != null) {
                    for (int i = 0; i < listItem_spot_img.size(); i++) {
                        // All three conditions must hold, so a picked image, which has imgPath
                        // set, is never removed here.
                        if (listItem_spot_img.get(i).src_path.equals("") && listItem_spot_img.get(i).imgData == null && listItem_spot_img.get(i).imgPath == null) {
                            listItem_spot_img.remove(i);
                            Log.e("listItem_spot_img", "del : " + i);
                            break;
                        }
                    }
                    listCopyDataImg.addAll(listItem_spot_img);
                    if (mNowImgMaxSize_spot < mSelImgMaxSize_spot || listItem_spot_img.size() == 0) {
                        listItem_spot_img.add(new DataImgpickv2(0L));
                    }
                    Log.e("listItem_spot_img", "now : " + mNowImgMaxSize_spot + "  max : " + mSelImgMaxSize_spot);
                    adapterSpotImg.notifyDataSetChanged();
                }
                break;

            case "hope_img_ins":
                if(listItem_hope_img != null) {
                    for (int i = 0; i < listItem_hope_img.size(); i++) {
                        if (listItem_hope_img.get(i).src_path.equals("") && listItem_hope_img.get(i).imgData == null && listItem_hope_img.get(i).imgPath == null) {
                            listItem_hope_img.remove(i);
                            Log.e("listItem_hope_img", "del : " + i);
                            break;
                        }
                    }

                    listCopyDataImg.addAll(listItem_hope_img);
                    if (mNowImgMaxSize_hope < mSelImgMaxSize_hope || listItem_hope_img.size() == 0) {
                        listItem_hope_img.add(new DataImgpickv2(0L));
                    }
                    Log.e("listItem_hope_img", "now : " + mNowImgMaxSize_hope + "  max : " + mSelImgMaxSize_hope);
                    adapterhopeImg.notifyDataSetChanged();
                }
                break;
        }
    }



    /*
     * 주소 리턴함수 ( 주소 검색시 이용됨 )
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode == RESULT_OK){
            switch(requestCode) {
                case 1002:
                    // The extras zonecode, postcode, roadAddress, jibunAddress, lnt and lot fill
                    // the address fields; ProtocolSend sends zonecode and does not send zipcode.
                    selDataAddress.zonecode = data.getStringExtra("zonecode");
                    selDataAddress.zipcode = data.getStringExtra("postcode");
                    selDataAddress.addr1 = data.getStringExtra("roadAddress");
                    selDataAddress.jibun_addr = data.getStringExtra("jibunAddress");
                    selDataAddress.lat = data.getStringExtra("lnt");
                    selDataAddress.lng = data.getStringExtra("lot");



                    // The labels show the zone code and road address, and the detail line comes
                    // from edit_addr2, which the user types.
                    view_zipcode.setText(data.getStringExtra("zonecode"));
                    view_addr1.setText(data.getStringExtra("roadAddress"));



                    break;
            }
        } else {
            myApplication.Log_message("Result_er", "주소 리턴 실패");
        }
    }

    /*
     * 여기서 부터 프로토콜 관련 함수 및 리스너 들이 위치해 있습니다.
     * */
    public void ProtocolSend(ACT_TYPE tmp_type) {
        try {
            String HTTP_APP_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
            MultipartBody.Builder builder_protocol = new MultipartBody.Builder();

            /**
             * [ 1 ] 공통 파라미터 설정
             **/
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder_protocol.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE ? "Y" : "N"));
            }
            builder_protocol.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            builder_protocol.addFormDataPart("app_type", MyApplication.app_type);
            builder_protocol.addFormDataPart("os_type", "aos");

            switch (tmp_type) {
                case ins_tender_info:
                    HTTP_APP_URL = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
                    // FORM sets the body type to multipart/form-data, and act_type tells the
                    // server which action the request carries.
                    builder_protocol.setType(MultipartBody.FORM);
                    builder_protocol.addFormDataPart("act_type", tmp_type.name());
                    builder_protocol.addFormDataPart("place_cate_1st", sel_const_cate1);
                    builder_protocol.addFormDataPart("place_cate_2nd", sel_const_cate2);

                    // The size and price fields are sent as raw text, including a per-unit price
                    // that may be empty after a failed division.
                    builder_protocol.addFormDataPart("tot_const_size_py", tot_input_p_info.getText().toString());
                    builder_protocol.addFormDataPart("tot_const_size_m2", tot_input_m2_info.getText().toString());
                    builder_protocol.addFormDataPart("wish_const_price", tot_pay_edit.getText().toString());
                    builder_protocol.addFormDataPart("wish_const_price_py", p_pay_val.getText().toString());

                    builder_protocol.addFormDataPart("wish_const_sdate", work_start_date_text.getText().toString());
                    builder_protocol.addFormDataPart("wish_const_edate", work_end_date_text.getText().toString());


                    builder_protocol.addFormDataPart("zonecode", selDataAddress.zonecode);
                    builder_protocol.addFormDataPart("addr1", selDataAddress.addr1);
                    builder_protocol.addFormDataPart("addr2", edit_addr2.getText().toString());
                    builder_protocol.addFormDataPart("jibun_addr", selDataAddress.jibun_addr);
                    builder_protocol.addFormDataPart("lat", selDataAddress.lat);
                    builder_protocol.addFormDataPart("lng", selDataAddress.lng);

                    // Each group sends its adapter's sel_key under a fixed field name; note that
                    // adapter 2 feeds live_contract_type and adapter 1 feeds estate_contract_flag.
                    builder_protocol.addFormDataPart("live_contract_type", adapterBdngChk2.sel_key);
                    builder_protocol.addFormDataPart("estate_contract_flag", adapterBdngChk1.sel_key);
                    builder_protocol.addFormDataPart("living_flag", adapterBdngChk3.sel_key);
                    builder_protocol.addFormDataPart("ev_flag", adapterBdngChk4.sel_key);

                    builder_protocol.addFormDataPart("tender_memo", ask_edit.getText().toString());

                    /*
                     * 공간 리스트업
                     * */
                    if(listItem_cal.size() > 0) {
                        for (int a = 0; a < listItem_cal.size(); a++) {
                            Log.e("data_chk_key", listItem_cal.get(a).key + " / " + listItem_cal.get(a).space_name);
                            if (!listItem_cal.get(a).key.equals("")) {
                                builder_protocol.addFormDataPart("A_space_uid[]", listItem_cal.get(a).key);
                                builder_protocol.addFormDataPart("A_space_nick_name[]", listItem_cal.get(a).name);
                            }
                        }
                    }


                    /*
                     * 참조용 시공처 리스트업
                     * */
                    for(int z = 0; z < listItem_zzim_cus.size(); z++) {
                        if(listItem_zzim_cus.get(z).chk) {
                            builder_protocol.addFormDataPart("A_tender_const_uid[]", listItem_zzim_cus.get(z).link_uid);
                        }
                    }
                    /*
                     * 참조용 시공사례 리스트업
                     * */
                    for(int z = 0; z < listItem_zzim_sigong.size(); z++) {
                        if(listItem_zzim_sigong.get(z).chk) {
                            builder_protocol.addFormDataPart("A_tender_const_ex_uid[]", listItem_zzim_sigong.get(z).link_uid);
                        }
                    }
                    /*
                     * 참조용 자재 리스트업
                     * */
                    for(int z = 0; z < listItem_zzim_mat.size(); z++) {
                        if(listItem_zzim_mat.get(z).chk) {
                            builder_protocol.addFormDataPart("A_tender_goods_uid[]", listItem_zzim_mat.get(z).link_uid);
                        }
                    }


                    /*
                    * 현장사진 파일업
                    * */
                    for(int i = 0; i < listItem_spot_img.size(); i++) {
                        if(listItem_spot_img.get(i).imgPath != null ) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), listItem_spot_img.get(i).imgPath);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                            listItem_spot_img.get(i).imgData = stream.toByteArray();

                            builder_protocol.addFormDataPart("A_tender_spot_img[]", "uploadedfile" + i + ".jpg",
                                    RequestBody.create(MultipartBody.FORM, listItem_spot_img.get(i).imgData));
                        }
                    }

                    /*
                     * 희망사진 파일업
                     * */
                    Log.e("data_chk", "5");
                    // Works the same way as the spot images, but under A_tender_wish_img[], with
                    // file names numbered by this list's own indexes.
                    for(int j = 0; j < listItem_hope_img.size(); j++) {

                        if(listItem_hope_img.get(j).imgPath != null ) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), listItem_hope_img.get(j).imgPath);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                            listItem_hope_img.get(j).imgData = stream.toByteArray();

                            builder_protocol.addFormDataPart("A_tender_wish_img[]", "uploadedfile" + j + ".jpg",
                                    RequestBody.create(MultipartBody.FORM, listItem_hope_img.get(j).imgData));
                        }
                    }

                    break;

            }

            RequestBody formBody_protocol = builder_protocol.build();
            Request.Builder builder_protocol_call = new Request.Builder();
            Request request_protocol = builder_protocol_call.url(HTTP_APP_URL).post(formBody_protocol).build();

            // A new client is built for each call, with no cache and read and write timeouts of
            // two minutes each for this request.
            OkHttpClient.Builder client_protocol = new OkHttpClient.Builder();
            client_protocol.cache(null);
            client_protocol.readTimeout(2, TimeUnit.MINUTES);
            client_protocol.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = client_protocol.build();
            // OkHttp runs these callbacks on a background thread, so the failure path posts its UI
            // work to the main looper, and the success path hands off to HttpResult, which does
            // the same.
            client.newCall(request_protocol).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
                        if(customProgressDialog.isShowing()) customProgressDialog.dismiss();
                        myApplication.MakeToast(Bdng_Ins.this, "등록에 실패했습니다. 다시 시도해 주세요.").show();
                    }});
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully on the callback thread before HttpResult switches to
                    // the main thread.
                    String str = response.body().string();
                    HttpResult(str);
                }
            });
        }
        catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
            myApplication.MakeToast(Bdng_Ins.this, "등록에 실패했습니다. 다시 시도해 주세요.").show();
        }
    }

    /**
     * Logs the raw reply, then parses it as JSON on the main thread after 100 ms. On result OK it
     * shows a toast and finishes the activity. Malformed JSON or a missing key goes to the catch,
     * which only logs. The last line dismisses the progress dialog on every path, so it does not
     * stay up after a reply.
     */
    public void HttpResult(final String tmp_result) {
        myApplication.Log_message("http_result", tmp_result);

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() { @Override public void run() {
            try {
                JSONObject root = new JSONObject(tmp_result);
                switch (act_type) {
                    case ins_tender_info:
                        // A result other than OK shows the server's err_msg and keeps the form open.
                        if(!root.getString("result").equals("OK")) {
                            myApplication.MakeToast(Bdng_Ins.this, root.getString("err_msg")).show();
                            break;
                        }

                        myApplication.MakeToast(Bdng_Ins.this, "등록 요청되었습니다.").show();
                        if(customProgressDialog.isShowing()) customProgressDialog.dismiss();


                        finish();
                        break;
                }
            } catch (Exception e) {
                myApplication.Log_message("Exception_result", e.toString());
                if(customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }

            if(customProgressDialog.isShowing()) customProgressDialog.dismiss();
        }}, 100);
    }


    /*
    * 데이터 입력 체크
    * */
    public boolean INPUT_CHK() {
        return true;
    }

}
