/*
 * Collects a job post (posting type, hire type, work dates or a "consult" flag, regions, trade
 * categories, career, phone number, title, content and one optional image), checks it, and posts
 * it to the server as a multipart form. onCreate reads the insert or modify mode and then calls
 * UI_UPDATE to build the checkbox lists and fill in any existing post before CLICK_EVENT attaches
 * the handlers. Saving runs INPUT_CHK, sets act_type and calls ProtocolSend. The OkHttp callback
 * hands the response body to HttpResult, which returns to the main thread and on success reloads
 * JopList and closes the screen. The list items' chk flags and imgDataAdd hold the form state that
 * these steps share.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_Jop;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomAdapterChk;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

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
 * Form screen for creating or editing a job post. Its state lives in the view fields, the two
 * checkbox lists and imgDataAdd, and is read again at submit time.
 */
public class Jop_Ins extends Activity {
    /**
     * Static handle to the running instance, assigned in onCreate, so that other classes can reach
     * this screen without holding a reference to it.
     */
    public static Context mContext;

    /**
     * Request kinds that ProtocolSend and HttpResult switch on. The ins_job value is used for both
     * new posts and edits, and its name() is sent as the act_type form field.
     */
    public enum ACT_TYPE {ins_job,}

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    RecyclerView listview_addr;                                                                     //지역
    RecyclerView listview_work_type;                                                                //공종
    /**
     * Per-screen copies of the region table. Each entry's chk flag records whether it is selected,
     * and the sido_code of each checked entry is sent as sel_addr[].
     */
    public ArrayList<Data_ind_cfg> listItem_addr = new ArrayList<>();
    public CustomAdapterChk adapterAddr;
    public ArrayList<Data_ind_cfg> listItem_work_type = new ArrayList<>();
    public CustomAdapterChk adapterWorkType;

    RadioGroup rg_bd_type;                                                                          //작성유형
    RadioButton rb_bd_type1;
    RadioButton rb_bd_type2;

    RadioGroup rg_jop_type;                                                                         //구인유형
    RadioButton rb_jop_type1;
    RadioButton rb_jop_type2;

    RelativeLayout work_start_date_sp;                                                              //근무시작일
    TextView work_start_date_sp_text;
    RelativeLayout work_end_date_sp;                                                                //근무종료일
    TextView work_end_date_sp_text;

    CheckBox work_date_consult_chk;

    RelativeLayout work_skill_year_sp;                                                              //경력
    TextView work_skill_year_sp_text;
    /**
     * Rebuilt from MyApplication.dataCareer each time the career picker opens, so the picker
     * always shows the current table. The chosen name is stored only as text and is turned back
     * into a key in ProtocolSend.
     */
    public CharSequence[] career_items;

    LinearLayout mem_phone1_sp;
    TextView mem_phone1_sp_text;
    /**
     * Phone prefix choices, rebuilt from MyApplication.dataPhone each time the picker opens. The
     * chosen entry's name becomes the mobile1 field.
     */
    public CharSequence[] phone_items;
    EditText mem_phone2_edit;                                                                       //휴대폰번호
    EditText mem_phone3_edit;                                                                       //휴대폰번호

    EditText title_edit;                                                                            //제목
    EditText content_edit;                                                                          //내용

    TextView title_name;                                                                            //타이틀 이름
    LinearLayout save_submit;                                                                       //등록하기
    TextView save_submit_text;                                                                      //등록하기 텍스트

    RelativeLayout item_img_select_btn;
    ImageView item_img_select_img;
    ImageView item_img_select_icon;
    ImageView item_img_del_icon;
    /**
     * The single attachable image. Only a non-null imgData causes an upload. src_path holds the
     * server URL of an existing image in edit mode, and imgNumber is kept across replacements.
     */
    public DataImgpickv2 imgDataAdd = new DataImgpickv2(0L);

    /**
     * Either "ins" or "mod", taken from the launching intent. Any value other than "ins" makes
     * UI_UPDATE switch to edit labels and prefill the form.
     */
    public String ins_type = "";                                                                    //등록 수정
    /**
     * Stays empty for a new post and is sent as hire_uid. The server can tell an edit from an
     * insert by this value, because act_type is ins_job in both cases.
     */
    public String sel_hire_uid = "";                                                                //구인구직 uid
    /**
     * The post being edited, or a fresh Data_Jop for a new post. The image button reads its
     * img_url to decide whether to offer the modify/delete choice.
     */
    public Data_Jop dataJop = null;                                                                 //구인구직 data

    /**
     * Glide options built in UI_UPDATE and reused by both image loads, so that existing and newly
     * picked images look the same.
     */
    RequestOptions options;                                                                         //이미지 옵션

    /**
     * Binds every view first, because UI_UPDATE writes to them and the handlers in CLICK_EVENT
     * read them. The mode and data must be resolved before UI_UPDATE runs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jop_ins);
        myApplication = (MyApplication) getApplication();
        mContext = Jop_Ins.this;
        customProgressDialog = new CustomProgressDialog(mContext);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        title_name = findViewById(R.id.title_name);
        listview_addr = findViewById(R.id.listview_addr);
        listview_work_type = findViewById(R.id.listview_work_type);
        rg_bd_type = findViewById(R.id.rg_bd_type);
        rb_bd_type1 = findViewById(R.id.rb_bd_type1);
        rb_bd_type2 = findViewById(R.id.rb_bd_type2);
        rg_jop_type = findViewById(R.id.rg_jop_type);
        rb_jop_type1 = findViewById(R.id.rb_jop_type1);
        rb_jop_type2 = findViewById(R.id.rb_jop_type2);
        work_start_date_sp = findViewById(R.id.work_start_date_sp);
        work_start_date_sp_text = findViewById(R.id.work_start_date_sp_text);
        work_end_date_sp = findViewById(R.id.work_end_date_sp);
        work_end_date_sp_text = findViewById(R.id.work_end_date_sp_text);
        work_skill_year_sp = findViewById(R.id.work_skill_year_sp);
        work_skill_year_sp_text = findViewById(R.id.work_skill_year_sp_text);
        work_date_consult_chk = findViewById(R.id.work_date_consult_chk);
        mem_phone1_sp = findViewById(R.id.mem_phone1_sp);
        mem_phone1_sp_text = findViewById(R.id.mem_phone1_sp_text);
        mem_phone2_edit = findViewById(R.id.mem_phone2_edit);
        mem_phone3_edit = findViewById(R.id.mem_phone3_edit);
        title_edit = findViewById(R.id.title_edit);
        content_edit = findViewById(R.id.content_edit);
        save_submit = findViewById(R.id.save_submit);
        save_submit_text = findViewById(R.id.save_submit_text);
        item_img_select_btn = findViewById(R.id.item_img_select_btn);
        item_img_select_img = findViewById(R.id.item_img_select_img);
        item_img_select_icon = findViewById(R.id.item_img_select_icon);
        item_img_del_icon = findViewById(R.id.item_img_del_icon);
        //변수받기
        Intent intent = getIntent();
        // The extra must be present. The equals call right after would throw on a null value.
        ins_type = intent.getStringExtra("ins_type");
        // In modify mode the Serializable Data_Jop supplies both the prefill values and the uid
        // that is sent back as hire_uid.
        if (ins_type.equals("mod")) {
            dataJop = (Data_Jop) intent.getSerializableExtra("data");
            sel_hire_uid = dataJop.hire_uid;
        } else {
            dataJop = new Data_Jop();
        }
        // UI_UPDATE builds the lists and adapters that INPUT_CHK and ProtocolSend read later.
        UI_UPDATE();
        CLICK_EVENT();
    }

    /**
     * Builds the region and trade checkbox lists from MyApplication's global tables. In edit mode
     * it marks the saved choices and fills every field from dataJop, and it attaches the two
     * adapters last so they display the lists as already checked.
     */
    public void UI_UPDATE() {
        options = new RequestOptions();
        // No disk caching and skipMemoryCache later mean each load fetches the image fresh.
        // CenterCrop plus 20px rounded corners on all sides sets the thumbnail shape.
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE).transforms(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));
        // New Data_Ind_cfg objects are made instead of reusing the global entries, so setting chk
        // on this screen never changes the shared MyApplication.dataSido items.
        for (int i = 0; i < MyApplication.dataSido.size(); i++) {
            Data_ind_cfg dataSub = new Data_ind_cfg();
            dataSub.name = MyApplication.dataSido.get(i).name;
            dataSub.short_name = MyApplication.dataSido.get(i).short_name;
            dataSub.key = MyApplication.dataSido.get(i).key;
            dataSub.sido_code = MyApplication.dataSido.get(i).sido_code;
            dataSub.chk = false;
            listItem_addr.add(dataSub);
        }
        // Trade entries copy only name and key, since key is the only value matched in edit mode
        // and sent as sel_const[].
        for (int i = 0; i < MyApplication.dataConstCate.size(); i++) {
            Data_ind_cfg dataSub = new Data_ind_cfg();
            dataSub.name = MyApplication.dataConstCate.get(i).name;
            dataSub.key = MyApplication.dataConstCate.get(i).key;
            listItem_work_type.add(dataSub);
        }

        // Runs for every mode except "ins". Every dataJop field read below must be non-null for a
        // post being edited.
        if (!ins_type.equals("ins")) {
            title_name.setText("구인구직 수정");
            save_submit_text.setText("수정하기");

            //구인구직정보 수정
            //작성유형
            if (dataJop.hire_type.equals("offer")) {
                // "offer" selects the first posting-type button and anything else selects the
                // second. ProtocolSend maps them back to "offer" and "search", so values other
                // than "offer" come back as "search".
                rb_bd_type1.setChecked(true);
                rb_bd_type2.setChecked(false);
            } else {
                rb_bd_type1.setChecked(false);
                rb_bd_type2.setChecked(true);
            }
            //구인유형
            if (dataJop.offer_type.equals("perm")) {
                // "perm" selects the first hire-type button and anything else selects the second,
                // which is sent back as "day".
                rb_jop_type1.setChecked(true);
                rb_jop_type2.setChecked(false);
            } else {
                rb_jop_type1.setChecked(false);
                rb_jop_type2.setChecked(true);
            }
            //근무일
            if (dataJop.work_date_consult_flag.equals("Y")) {
                // This runs before CLICK_EVENT attaches the checkbox listener, so checking it here
                // does not trigger the listener's clearing of the date texts. Those texts are
                // still empty at this point anyway.
                work_date_consult_chk.setChecked(true);
            } else {
                work_start_date_sp_text.setText(dataJop.work_sdate);
                work_end_date_sp_text.setText(dataJop.work_edate);
            }
            //지역
            if (dataJop.A_hire_area_item.size() > 0) {
                // Nested scan matching saved areas to list entries by sido_code. Saved codes not
                // in the table are ignored, and a code that appears twice just sets the same flag
                // again.
                for (int i = 0; i < dataJop.A_hire_area_item.size(); i++) {
                    for (int j = 0; j < listItem_addr.size(); j++) {
                        if (dataJop.A_hire_area_item.get(i).sido_code.equals(listItem_addr.get(j).sido_code)) {
                            listItem_addr.get(j).chk = true;
                        }
                    }
                }
            }
            //전문분야
            if (dataJop.A_hire_const_item.size() > 0) {
                // Same matching for trade categories, this time by key.
                for (int i = 0; i < dataJop.A_hire_const_item.size(); i++) {
                    for (int j = 0; j < listItem_work_type.size(); j++) {
                        if (dataJop.A_hire_const_item.get(i).key.equals(listItem_work_type.get(j).key)) {
                            listItem_work_type.get(j).chk = true;
                        }
                    }
                }
            }
            //경력
            String careerTxt = "";
            // The saved career_uid is turned into its display name. If no table entry matches, the
            // text stays empty and INPUT_CHK will ask for a career on save.
            for (Data_ind_cfg sub : MyApplication.dataCareer) {
                if (dataJop.career_uid.equals(sub.key)) {
                    careerTxt = sub.name;
                    break;
                }
            }
            work_skill_year_sp_text.setText(careerTxt);
            //연락처
            String[] txt = dataJop.mobile.split("-");
            // The saved mobile must split on "-" into at least three parts, for example "a-b-c"
            // gives a, b and c. With fewer parts the indexing throws.
            mem_phone1_sp_text.setText(txt[0]);
            mem_phone2_edit.setText(txt[1]);
            mem_phone3_edit.setText(txt[2]);
            //제목
            title_edit.setText(dataJop.title);
            //내용
            content_edit.setText(dataJop.contents);
            //사진
            if (!dataJop.img_url.equals("")) {
                // Only the URL is kept and imgData stays null, so an unchanged existing image is
                // shown but not uploaded again. The delete icon replaces the add icon.
                imgDataAdd.src_path = dataJop.img_url;
                imgDataAdd.img_uid = "";
                Glide.with(Jop_Ins.this).load(imgDataAdd.src_path).transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(item_img_select_img);
                item_img_del_icon.setVisibility(View.VISIBLE);
                item_img_select_icon.setVisibility(View.GONE);
            }
        } else {
            title_name.setText("구인구직 등록");
            save_submit_text.setText("등록하기");
        }

        // The adapters get the same list objects. INPUT_CHK later reads the check state back
        // through adapter.items.
        adapterAddr = new CustomAdapterChk(this, R.layout.item_chkbox, listItem_addr, "addr");
        // Both grids use three columns and fixed sizes, and nested scrolling is off so they scroll
        // with the surrounding page rather than on their own.
        adapterAddr.setHasStableIds(false);
        listview_addr.setNestedScrollingEnabled(false);
        listview_addr.setHasFixedSize(true);
        listview_addr.setLayoutManager(new GridLayoutManager(mContext, 3));
        listview_addr.addItemDecoration(new AdapterItemDecoration(this));
        listview_addr.setAdapter(adapterAddr);
        adapterWorkType = new CustomAdapterChk(this, R.layout.item_chkbox, listItem_work_type, "work");
        adapterWorkType.setHasStableIds(false);
        listview_work_type.setNestedScrollingEnabled(false);
        listview_work_type.setHasFixedSize(true);
        listview_work_type.setLayoutManager(new GridLayoutManager(mContext, 3));
        listview_work_type.addItemDecoration(new AdapterItemDecoration(this));
        listview_work_type.setAdapter(adapterWorkType);
    }

    /**
     * Attaches every handler. It relies on UI_UPDATE having already set dataJop, the adapters and
     * the Glide options that these handlers use.
     */
    public void CLICK_EVENT() {
        //뒤로가기
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        work_start_date_sp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The picker opens on today's date and not on the date already shown in the text.
                Calendar today = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String setMonth;
                        String setDay;
                        DecimalFormat df = new DecimalFormat("00");
                        // DatePicker months start at 0, so month index 2 with day 7 formats
                        // through DecimalFormat("00") as "03" and "07", giving year-03-07.
                        setMonth = df.format(Double.parseDouble(String.valueOf(monthOfYear + 1)));
                        setDay = df.format(Double.parseDouble(String.valueOf(dayOfMonth)));

                        String d = year + "-" + setMonth + "-" + setDay;
                        work_start_date_sp_text.setText(d);
                        // Picking a real date clears the consult checkbox. The two are kept
                        // mutually exclusive together with the checkbox listener below.
                        work_date_consult_chk.setChecked(false);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        work_end_date_sp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String setMonth;
                        String setDay;
                        DecimalFormat df = new DecimalFormat("00");
                        setMonth = df.format(Double.parseDouble(String.valueOf(monthOfYear + 1)));
                        setDay = df.format(Double.parseDouble(String.valueOf(dayOfMonth)));

                        String d = year + "-" + setMonth + "-" + setDay;
                        work_end_date_sp_text.setText(d);
                        work_date_consult_chk.setChecked(false);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        // Checking "consult" blanks both dates, so the submitted t_start and t_end are empty.
        // Unchecking restores nothing, and INPUT_CHK then requires new dates.
        work_date_consult_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    work_start_date_sp_text.setText("");
                    work_end_date_sp_text.setText("");
                }
            }
        });

        work_skill_year_sp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The picker lists names in MyApplication.dataCareer order, so "which" indexes
                // straight back into career_items.
                career_items = new CharSequence[MyApplication.dataCareer.size()];
                for (int i = 0; i < MyApplication.dataCareer.size(); i++) {
                    career_items[i] = MyApplication.dataCareer.get(i).name;
                }
                AlertDialog.Builder career_dialog = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                career_dialog.setTitle("경력을 선택하세요.").setCancelable(true).setItems(career_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the display name is stored. ProtocolSend finds the key by an exact
                        // name match, taking the first entry when names repeat.
                        work_skill_year_sp_text.setText(career_items[which].toString());
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        mem_phone1_sp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Same pattern as the career picker, but over MyApplication.dataPhone.
                phone_items = new CharSequence[MyApplication.dataPhone.size()];
                for (int i = 0; i < MyApplication.dataPhone.size(); i++) {
                    phone_items[i] = MyApplication.dataPhone.get(i).name;
                }
                AlertDialog.Builder career_dialog = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                career_dialog.setTitle("휴대폰 앞자리 선택하세요.").setCancelable(true).setItems(phone_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mem_phone1_sp_text.setText(phone_items[which].toString());
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        //첨부 이미지 선택
        item_img_select_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Decided by the post's original img_url (null for a new post), not by whether an image is picked now.
                if (dataJop.img_url != null && !dataJop.img_url.equals("")) {
                    CharSequence[] items = {"수정", "삭제"};
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                    alertDialog.setTitle("첨부파일이 존재합니다.").setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: {
                                    // "Modify" goes through the normal picker. A successful pick
                                    // replaces imgDataAdd and the preview.
                                    selectImg("add");
                                    break;
                                }
                                case 1: {
                                    // "Delete" resets the image data but keeps imgNumber. It does
                                    // not change dataJop.img_url, so the next tap on the button
                                    // still shows this dialog.
                                    imgDataAdd = new DataImgpickv2(imgDataAdd.imgNumber);
                                    item_img_select_img.setImageResource(0);
                                    item_img_del_icon.setVisibility(View.GONE);
                                    item_img_select_icon.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }).show();
                } else {
                    selectImg("add");
                }
            }
        });

        item_img_del_icon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The small delete icon clears the current choice without asking, and it does this
                // through delImg.
                delImg("add");
            }
        });

        //등록/수정하기
        save_submit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // act_type has to be set before ProtocolSend, because HttpResult switches on this
                // field and not on the argument passed to ProtocolSend.
                if (INPUT_CHK()) {
                    act_type = ACT_TYPE.ins_job;
                    ProtocolSend(act_type);
                }
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first missing one, showing its toast and
     * returning false. Blank means empty once every space is removed, so "   " counts as missing.
     */
    public boolean INPUT_CHK() {
        if (!rb_bd_type1.isChecked() && !rb_bd_type2.isChecked()) {
            myApplication.MakeToast(Jop_Ins.this, "작성 구분 유형을 선택하세요.").show();
            return false;
        }
        if (!rb_jop_type1.isChecked() && !rb_jop_type2.isChecked()) {
            myApplication.MakeToast(Jop_Ins.this, "구인유형을 선택하세요.").show();
            return false;
        }
        if (!work_date_consult_chk.isChecked()) {
            // Dates are required only when "consult" is unchecked. No check is made that the end
            // date falls on or after the start date.
            if (work_start_date_sp_text.getText().toString().replace(" ", "").equals("")) {
                myApplication.MakeToast(Jop_Ins.this, "근무 시작일을 선택하세요.").show();
                return false;
            }
            if (work_end_date_sp_text.getText().toString().replace(" ", "").equals("")) {
                myApplication.MakeToast(Jop_Ins.this, "근무 종료일을 선택하세요.").show();
                return false;
            }
        }
        //지역
        boolean SelectChk = false;
        // Reads the adapter's list back. UI_UPDATE gave the adapter these same lists, and
        // ProtocolSend later reads the chk flags from the reassigned fields.
        listItem_addr = adapterAddr.items;
        for (Data_ind_cfg subData : listItem_addr) {
            if (subData.chk) {
                SelectChk = true;
                break;
            }
        }
        if (!SelectChk){
            myApplication.MakeToast(Jop_Ins.this, "지역을 선택하세요.").show();
            return false;
        }
        //공종
        SelectChk = false;
        listItem_work_type = adapterWorkType.items;
        for (Data_ind_cfg subData : listItem_work_type) {
            if (subData.chk) {
                SelectChk = true;
                break;
            }
        }
        if (!SelectChk){
            myApplication.MakeToast(Jop_Ins.this, "전문분야를 선택하세요.").show();
            return false;
        }

        // The career text is empty when nothing has been picked, or in edit mode when the saved
        // career_uid matched no table entry.
        if (work_skill_year_sp_text.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(Jop_Ins.this, "경력을 선택하세요.").show();
            return false;
        }
        if (mem_phone1_sp_text.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(Jop_Ins.this, "휴대폰 번호를 입력하세요.").show();
            return false;
        }
        if (mem_phone2_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(Jop_Ins.this, "휴대폰 번호를 입력하세요.").show();
            return false;
        }
        if (mem_phone3_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(Jop_Ins.this, "휴대폰 번호를 입력하세요.").show();
            return false;
        }
        if (title_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(Jop_Ins.this, "제목을 입력하세요.").show();
            return false;
        }
        if (content_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(Jop_Ins.this, "내용을 입력하세요.").show();
            return false;
        }
        return true;
    }

    //select image
    public void selectImg(final String type) {
        // Opens a picker limited to one image and turns the chosen one into upload bytes. With
        // type "add" it replaces imgDataAdd and refreshes the preview. Other type values build the
        // bytes and then drop them.
        TedImagePicker.with(this)
                .mediaType(MediaType.IMAGE)
                .max(1, "최대 1장만 첨부할 수 있습니다.")
                .startMultiImage(new OnMultiSelectedListener() {
                    @Override
                    public void onSelected(@NotNull List<? extends Uri> uriList) {
                        try {
                            // The 10L number is temporary. The "add" branch below overwrites it
                            // with the number of the image being replaced.
                            final DataImgpickv2 tempData = new DataImgpickv2(10L);
                            tempData.imgPath = uriList.get(0);
                            String realPath = MyApplication.getFilePathFromURI(Jop_Ins.this, uriList.get(0));
                            // Any failure from here on is logged and shown, and the previous
                            // image stays as it was.
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uriList.get(0));
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();

                            // A landscape bitmap is rotated 90 degrees into portrait and saved as
                            // PNG, for example 4000x3000 becomes 3000x4000. Portrait and square
                            // bitmaps are only recompressed as JPEG at quality 50.
                            if (bm.getHeight() < bm.getWidth()) {
                                tempData.imgData = imgRotate(bm, 90);
                            } else {
                                int quality = 50;
                                bm.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                                tempData.imgData = stream.toByteArray();
                            }
                            tempData.realPath = realPath;

                            switch (type) {
                                case "add":
                                    // Keeps the slot's imgNumber while swapping in the new data,
                                    // so the slot's number stays the same whatever image fills it.
                                    long num = imgDataAdd.imgNumber;
                                    imgDataAdd = tempData;
                                    imgDataAdd.imgNumber = num;

                                    // Clearing src_path marks the new local image as the current
                                    // one in place of any existing server URL. The preview loads
                                    // from the picked Uri.
                                    imgDataAdd.src_path = "";

                                    item_img_del_icon.setVisibility(View.VISIBLE);
                                    item_img_select_icon.setVisibility(View.GONE);

                                    Glide.with(Jop_Ins.this).load(imgDataAdd.imgPath).transition(DrawableTransitionOptions.withCrossFade())
                                            .apply(options)
                                            .skipMemoryCache(true)
                                            .into(item_img_select_img);
                                    break;
                            }
                        } catch (Exception e) {
                            Log.e("img_er", e.toString());
                            myApplication.MakeToast(Jop_Ins.this, "이미지를 불러오지 못했습니다.").show();
                        }
                    }
                });
    }

    /**
     * Puts back an empty image holder with the same imgNumber, so no file part is sent, and
     * restores the add icon. Only the "add" type does anything.
     */
    public void delImg(final String type) {
        switch (type) {
            case "add":
                long num = imgDataAdd.imgNumber;
                imgDataAdd = new DataImgpickv2(num);

                item_img_select_img.setImageResource(0);
                item_img_del_icon.setVisibility(View.GONE);
                item_img_select_icon.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rotates by the given degrees and returns PNG bytes. PNG is lossless, so the quality value of
     * 100 has no effect on the output.
     */
    private byte[] imgRotate(Bitmap bitmap, int degrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedImg = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The source bitmap is recycled once the rotated copy exists, so the caller must not use
        // bm after this call.
        bitmap.recycle();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bytes are PNG even though ProtocolSend uploads them under a .jpg file name.
        rotatedImg.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /*****************************************************
     * Protocol Send
     *****************************************************/
    public Jop_Ins.ACT_TYPE act_type;

    /**
     * Builds the multipart body from the current form state and sends it asynchronously. The
     * response goes to HttpResult, and a transport failure shows a toast. An exception while
     * building is logged and the progress dialog is dismissed.
     */
    public void ProtocolSend(final Jop_Ins.ACT_TYPE act_type_in) {
        try {
            final String postUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_job.php";
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug flag is added only on devices marked "Y", and it reports whether
            // MyApplication.AT_DEBUG_MODE is on.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                String at_debug_mode;
                at_debug_mode = MyApplication.AT_DEBUG_MODE ? "Y" : "N";
                builder.addFormDataPart("AT_app_debug", at_debug_mode);
            }
            // Device and app identity fields are added to every request, before the
            // action-specific parts.
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID).addFormDataPart("app_type", MyApplication.app_type).addFormDataPart("os_type", "aos");

            switch (act_type_in) {
                case ins_job: {
                    //경력
                    String career_uid = "";
                    // Turns the career display name back into its key by exact text match. When
                    // nothing matches, an empty career is sent.
                    for (Data_ind_cfg sub : MyApplication.dataCareer) {
                        if (sub.name.equals(work_skill_year_sp_text.getText().toString())) {
                            career_uid = sub.key;
                            break;
                        }
                    }
                    Log.e("er_msg_chk","1");

                    // The Request built here is thrown away. Its only effects are setting the FORM
                    // type and adding parts to the builder, which keeps collecting fields and is
                    // built for real further down.
                    builder.setType(MultipartBody.FORM) //
                            .addFormDataPart("act_type", act_type_in.name()) //
                            .addFormDataPart("hire_uid", sel_hire_uid) //
                            .addFormDataPart("mobile1", mem_phone1_sp_text.getText().toString()) //
                            .addFormDataPart("mobile2", mem_phone2_edit.getText().toString()) //
                            .addFormDataPart("mobile3", mem_phone3_edit.getText().toString()) //
                            .addFormDataPart("hire_type", rb_bd_type1.isChecked()?"offer":"search") //
                            .addFormDataPart("offer_type", rb_jop_type1.isChecked()?"perm":"day") //
                            .addFormDataPart("career", career_uid) //
                            .addFormDataPart("title", title_edit.getText().toString()) //
                            .addFormDataPart("contents", content_edit.getText().toString()) //
                            .addFormDataPart("work_date_consult", work_date_consult_chk.isChecked()?"Y":"N") //
                            .addFormDataPart("t_start", work_start_date_sp_text.getText().toString()) //
                            .addFormDataPart("t_end", work_end_date_sp_text.getText().toString()) //
                            .build();

                    //공종
                    if (listItem_work_type.size() > 0) {
                        // Each checked trade adds one repeated sel_const[] part. For example,
                        // checking three entries sends three parts in list order.
                        for (int i = 0; i < listItem_work_type.size(); i++) {
                            if (listItem_work_type.get(i).chk) {
                                builder.addFormDataPart("sel_const[]", listItem_work_type.get(i).key);
                            }
                        }
                    }
                    //지역
                    if (listItem_addr.size() > 0) {
                        for (int i = 0; i < listItem_addr.size(); i++) {
                            if (listItem_addr.get(i).chk) {
                                builder.addFormDataPart("sel_addr[]", listItem_addr.get(i).sido_code);
                            }
                        }
                    }
                    //이미지 등록
                    if (imgDataAdd.imgData != null) {
                        // The image part is added only when bytes exist, so an unchanged existing
                        // image or a deleted one sends no file part.
                        builder.addFormDataPart("hire_file1", "uploadedfile1.jpg",
                                RequestBody.create(MultipartBody.FORM, imgDataAdd.imgData));
                    }
                    break;
                }
            }

            // This build collects every part added so far, including the repeated array fields and
            // the optional file.
            RequestBody postBody = builder.build();
            Request request = new Request.Builder().url(postUrl).post(postBody).build();

            //request log
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // Each submit uses a new client with caching off and two-minute read and write
            // timeouts, which leaves time for large image uploads.
            final OkHttpClient.Builder builderClient = new OkHttpClient.Builder();
            builderClient.cache(null);
            builderClient.readTimeout(2, TimeUnit.MINUTES);
            builderClient.writeTimeout(2, TimeUnit.MINUTES);
            final OkHttpClient okHttpClient = builderClient.build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                // A failed request is logged and a toast is shown on the main thread. The form stays open.
                @Override public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            myApplication.MakeToast(Jop_Ins.this, "네트워크 오류로 저장하지 못했습니다.").show();
                        }
                    });
                }

                // Runs on OkHttp's worker thread. The body is read here and parsed later, after
                // HttpResult has moved the work to the main thread.
                @Override public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Covers failures while the request is being built. Once enqueue has returned, errors
            // come through the callbacks instead.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Logs the raw response and then processes it on the main thread after a 100 ms delay, because
     * it shows toasts and finishes the activity.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // Switches on the act_type field set by the save handler. A response that
                    // arrives after another act_type value has been set would be handled under
                    // that value.
                    switch (act_type) {
                        case ins_job: {
                            if (jsonObj.getString("result").equals("OK")) {
                                // On "OK" the job list is cleared and reloaded through JopList's
                                // static instance, which must still exist, and then this screen
                                // closes.
                                myApplication.MakeToast(Jop_Ins.this, "저장하였습니다.").show();
                                ((JopList)JopList.mContext).Remove_list();
                                ((JopList)JopList.mContext).ProtocolSend(((JopList)JopList.mContext).act_type = JopList.ACT_TYPE.get_job_list);
                                finish();
                            } else {
                                // Any other result leaves the form open and shows the server's
                                // err_msg text.
                                myApplication.MakeToast(Jop_Ins.this, jsonObj.getString("err_msg")).show();
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // JSON parse errors, such as a non-JSON body or a missing result key, are only
                    // logged, so the user sees no message.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Dismisses the progress dialog on every path if it is showing, including after a
                // successful save.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

}
