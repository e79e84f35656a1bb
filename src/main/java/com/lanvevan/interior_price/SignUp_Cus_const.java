/*
 * Sign-up screen for a business member: it gathers account, contact, company, bank, address and
 * document-image inputs, checks them locally and posts them as one multipart form to the server's
 * UTIL_app.php. Both server calls go through ProtocolSend, and the act_type field is set just
 * before each one; the reply arrives on an OkHttp thread and HttpResult reads that same field
 * again on the main thread to decide how to read the JSON. Submit works only after the
 * duplicate-ID check succeeds for the exact current ID text, because that reply sets isIdChk and
 * chk_id_val, which INPUT_CHK tests. Pickers fill display texts and keys, selectImg and delImg
 * swap the four image slots, and onActivityResult fills the address.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_address;
import com.lanvevan.interior_price.data.Data_ind_cfg;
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

public class SignUp_Cus_const extends Activity {

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    NestedScrollView nestedScrollView;
    /**
     * The ID text the server last accepted in a duplicate check. INPUT_CHK compares it with the
     * current field, so any edit to the ID after a successful check makes submit fail until the
     * new text is checked. Starts empty, which matches no non-blank ID.
     */
    String chk_id_val = "";
    /**
     * Set true only by an OK duplicate-check reply in HttpResult and never set back to false in
     * this class; on its own it does not permit submit, because chk_id_val must also equal the
     * field.
     */
    boolean isIdChk = false;

    EditText mem_id_edit;
    LinearLayout mem_id_chk_btn;
    EditText mem_pw_edit;
    EditText mem_pw_re_edit;
    EditText mem_name_edit;
    EditText mem_position_edit;
    EditText customer_name_edit;
    EditText customer_cate1;
    EditText customer_cate2;

    LinearLayout customer_phone1_sp;
    TextView customer_phone1_sp_text;

    EditText customer_phone2_edit;
    EditText customer_phone3_edit;

    LinearLayout mem_phone1_sp;
    TextView mem_phone1_sp_text;
    /**
     * Display arrays built again from the MyApplication lists each time a picker opens. The
     * dialog's click index points into the same array, so index which always maps to the name the
     * user saw.
     */
    public CharSequence[] mobile_items;
    public CharSequence[] phone_items;
    EditText mem_phone2_edit;
    EditText mem_phone3_edit;


    EditText mem_email_id_edit;
    EditText mem_email_domain_edit;
    public CharSequence[] email_items;
    RelativeLayout sel_email_domain_sp;
    TextView sel_email_domain_sp_text;

    LinearLayout js_bank_sp;
    TextView js_bank_sp_text;
    /**
     * Holds bank display names, not codes, for the bank picker; the code that matches the picked
     * name is stored separately in sel_bank_code.
     */
    public CharSequence[] BankCodes;
    /**
     * Bank code sent as bank_code. It stays empty until a bank is picked and is only overwritten
     * when a picked name finds a match. INPUT_CHK tests the displayed bank name, not this value.
     */
    public String sel_bank_code = "";
    EditText js_bank_no_edit;
    EditText js_bank_holder_name_edit;

    TextView view_zipcode;
    TextView view_address_find_btn;
    TextView view_addr1;
    /**
     * Filled only by the address result in onActivityResult. Its fields are sent on submit as
     * postcode, zonecode, addr1, jibun_addr, lat and lng.
     */
    public Data_address selDataAddress = new Data_address();
    EditText addr2_edit;

    RadioGroup customer_type_rg;
    RadioButton customer_type1_rb;
    RadioButton customer_type2_rb;

    EditText customer_no1_edit;
    EditText customer_no2_edit;
    EditText customer_no3_edit;

    EditText ceo_name_edit;

    CheckBox terms_chk_all;
    CheckBox terms_chk_2;
    TextView terms_chk_2_btn;
    CheckBox terms_chk_3;
    TextView terms_chk_3_btn;
    CheckBox terms_chk_4;
    TextView terms_chk_4_btn;


    //사업자등록증
    RelativeLayout item_img_select_btn_biz;
    ImageView item_img_select_img_biz;
    ImageView item_img_select_icon_biz;
    ImageView item_img_del_icon_biz;
    /**
     * Image slots. Each keeps the picked image's encoded bytes in imgData, which stays null until
     * a pick and returns to null after delImg. INPUT_CHK requires only imgDataBiz; the other three
     * are uploaded only when they hold bytes.
     */
    public DataImgpickv2 imgDataBiz = new DataImgpickv2(0);

    //통신판매업신고증
    RelativeLayout item_img_select_btn_net_biz;
    ImageView item_img_select_img_net_biz;
    ImageView item_img_select_icon_net_biz;
    ImageView item_img_del_icon_net_biz;
    public DataImgpickv2 imgDataNetBiz = new DataImgpickv2(1);

    RelativeLayout item_img_select_btn_use_biz;
    ImageView item_img_select_img_use_biz;
    ImageView item_img_select_icon_use_biz;
    ImageView item_img_del_icon_use_biz;
    public DataImgpickv2 imgDataUseBiz = new DataImgpickv2(2);

    //정산입금계좌 통장사본
    RelativeLayout item_img_select_btn_bank;
    ImageView item_img_select_img_bank;
    ImageView item_img_select_icon_bank;
    ImageView item_img_del_icon_bank;
    public DataImgpickv2 imgDataBank = new DataImgpickv2(3);

    //회원가입
    LinearLayout signup_submit;


    /**
     * The request in flight. It is set just before ProtocolSend and read again by HttpResult when
     * the reply is handled, so the reply is read as whatever type the field holds at that moment,
     * not the type passed to ProtocolSend.
     */
    public ACT_TYPE act_type;
    /**
     * The constant names are sent word for word as the act_type form field through name(), so
     * renaming a constant changes what the server receives.
     */
    public enum ACT_TYPE {
        reg_mem,
        chk_dup_id
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id, and the listener setup in CLICK_EVENT would then throw.
        setContentView(R.layout.sign_up_cus_const);

        myApplication = ((MyApplication) getApplication());

        // One dialog instance is shared by both requests. ProtocolSend shows it, and it is
        // dismissed in onFailure, at the end of HttpResult or in ProtocolSend's catch.
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background, so only the dialog's own content appears over the form.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        mem_id_edit = (EditText) findViewById(R.id.mem_id_edit);
        mem_id_chk_btn = (LinearLayout) findViewById(R.id.mem_id_chk_btn);
        mem_pw_edit = (EditText) findViewById(R.id.mem_pw_edit);
        mem_pw_re_edit = (EditText) findViewById(R.id.mem_pw_re_edit);
        mem_name_edit = (EditText) findViewById(R.id.mem_name_edit);
        mem_position_edit = (EditText) findViewById(R.id.mem_position_edit);
        customer_name_edit = (EditText) findViewById(R.id.customer_name_edit);
        customer_cate1 = (EditText) findViewById(R.id.customer_cate1);
        customer_cate2 = (EditText) findViewById(R.id.customer_cate2);
        customer_phone1_sp = (LinearLayout) findViewById(R.id.customer_phone1_sp);
        customer_phone1_sp_text = (TextView) findViewById(R.id.customer_phone1_sp_text);


        customer_phone2_edit = (EditText) findViewById(R.id.customer_phone2_edit);
        customer_phone3_edit = (EditText) findViewById(R.id.customer_phone3_edit);
        mem_phone1_sp = (LinearLayout) findViewById(R.id.mem_phone1_sp);
        mem_phone1_sp_text = (TextView) findViewById(R.id.mem_phone1_sp_text);
        mem_phone2_edit = (EditText) findViewById(R.id.mem_phone2_edit);
        mem_phone3_edit = (EditText) findViewById(R.id.mem_phone3_edit);
        mem_email_id_edit = (EditText) findViewById(R.id.mem_email_id_edit);
        mem_email_domain_edit = (EditText) findViewById(R.id.mem_email_domain_edit);
        sel_email_domain_sp = (RelativeLayout) findViewById(R.id.sel_email_domain_sp);
        sel_email_domain_sp_text = (TextView) findViewById(R.id.sel_email_domain_sp_text);


        js_bank_sp = (LinearLayout) findViewById(R.id.js_bank_sp);
        js_bank_sp_text = (TextView) findViewById(R.id.js_bank_sp_text);
        js_bank_no_edit = (EditText) findViewById(R.id.js_bank_no_edit);
        js_bank_holder_name_edit = (EditText) findViewById(R.id.js_bank_holder_name_edit);

        view_zipcode = (TextView) findViewById(R.id.view_zipcode);
        view_address_find_btn = (TextView) findViewById(R.id.view_address_find_btn);
        view_addr1 = (TextView) findViewById(R.id.view_addr1);
        addr2_edit = (EditText) findViewById(R.id.addr2_edit);

        customer_type_rg = (RadioGroup)findViewById(R.id.customer_type_rg);
        customer_type1_rb = (RadioButton)findViewById(R.id.customer_type1_rb);
        customer_type2_rb = (RadioButton)findViewById(R.id.customer_type2_rb);

        customer_no1_edit = (EditText) findViewById(R.id.customer_no1_edit);
        customer_no2_edit = (EditText) findViewById(R.id.customer_no2_edit);
        customer_no3_edit = (EditText) findViewById(R.id.customer_no3_edit);

        ceo_name_edit = (EditText) findViewById(R.id.ceo_name_edit);

        terms_chk_all = (CheckBox) findViewById(R.id.terms_chk_all);
        terms_chk_2 = (CheckBox) findViewById(R.id.terms_chk_2);
        terms_chk_2_btn = (TextView) findViewById(R.id.terms_chk_2_btn);
        terms_chk_3 = (CheckBox) findViewById(R.id.terms_chk_3);
        terms_chk_3_btn = (TextView) findViewById(R.id.terms_chk_3_btn);
        terms_chk_4 = (CheckBox) findViewById(R.id.terms_chk_4);
        terms_chk_4_btn = (TextView) findViewById(R.id.terms_chk_4_btn);

        item_img_select_btn_biz = (RelativeLayout) findViewById(R.id.item_img_select_btn_biz);
        item_img_select_img_biz = (ImageView) findViewById(R.id.item_img_select_img_biz);
        item_img_select_icon_biz = (ImageView) findViewById(R.id.item_img_select_icon_biz);
        item_img_del_icon_biz = (ImageView) findViewById(R.id.item_img_del_icon_biz);

        item_img_select_btn_net_biz = (RelativeLayout) findViewById(R.id.item_img_select_btn_net_biz);
        item_img_select_img_net_biz = (ImageView) findViewById(R.id.item_img_select_img_net_biz);
        item_img_select_icon_net_biz = (ImageView) findViewById(R.id.item_img_select_icon_net_biz);
        item_img_del_icon_net_biz = (ImageView) findViewById(R.id.item_img_del_icon_net_biz);

        item_img_select_btn_use_biz = (RelativeLayout) findViewById(R.id.item_img_select_btn_use_biz);
        item_img_select_img_use_biz = (ImageView) findViewById(R.id.item_img_select_img_use_biz);
        item_img_select_icon_use_biz = (ImageView) findViewById(R.id.item_img_select_icon_use_biz);
        item_img_del_icon_use_biz = (ImageView) findViewById(R.id.item_img_del_icon_use_biz);

        item_img_select_btn_bank = (RelativeLayout) findViewById(R.id.item_img_select_btn_bank);
        item_img_select_img_bank = (ImageView) findViewById(R.id.item_img_select_img_bank);
        item_img_select_icon_bank = (ImageView) findViewById(R.id.item_img_select_icon_bank);
        item_img_del_icon_bank = (ImageView) findViewById(R.id.item_img_del_icon_bank);

        signup_submit = (LinearLayout)findViewById(R.id.signup_submit);

        // All views must be bound before this and before CLICK_EVENT, because both work only
        // through the fields assigned above.
        UI_UPDATE();

        CLICK_EVENT();

    }

    /**
     * Attaches every listener and is called once from onCreate. The pickers read the MyApplication
     * lists at click time rather than here, so those lists only need to be filled before the user
     * taps a picker.
     */
    public void CLICK_EVENT() {
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A non-blank ID is sent as chk_dup_id; an OK reply sets isIdChk, which INPUT_CHK requires.
        // Editing the ID afterwards does not clear the flag.
        mem_id_chk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only plain spaces are removed before the test, so an ID made of spaces alone
                // counts as blank and sends no request.
                if(mem_id_edit.getText().toString().replace(" ","").equals("")){
                    myApplication.MakeToast(SignUp_Cus_const.this,"아이디를 입력하세요.").show();
                }else{
                    // act_type has to be set before ProtocolSend, because HttpResult reads the
                    // field rather than the argument passed here.
                    act_type = ACT_TYPE.chk_dup_id;
                    ProtocolSend(act_type);
                }
            }
        });

        //사업장 연락처 앞자리 선택
        customer_phone1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The business-phone prefix picker is built from dataAllMobile, a different list
                // from the one used for the member mobile prefix.
                mobile_items = new CharSequence[MyApplication.dataAllMobile.size()];
                for (int i=0; i<MyApplication.dataAllMobile.size(); i++) {
                    mobile_items[i] = MyApplication.dataAllMobile.get(i).name;
                }
                // The dialog can be cancelled with back or an outside tap, which leaves the
                // current prefix text unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_Cus_const.this, R.style.AlertDialogCustom);
                builder.setTitle("앞자리 선택하세요.").setCancelable(true).setItems(mobile_items,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Finds the key for the chosen display name. The first entry with
                                // an equal name wins; if none matches, key stays empty, the prefix
                                // text becomes blank and INPUT_CHK then refuses the form.
                                String key = "";
                                for (Data_ind_cfg data: MyApplication.dataAllMobile) {
                                    if(data.name.equals(mobile_items[which].toString())){
                                        key = data.key;
                                        break;
                                    }
                                }

                                // The key, not the display name, is written into the text view and
                                // later sent as mem_phone_1.
                                customer_phone1_sp_text.setText(key);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        //휴대폰 앞자리 선택
        mem_phone1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The choices are rebuilt on every click. Unlike the business phone, the chosen
                // name itself goes into the field and is later sent as mem_mobile_1.
                phone_items = new CharSequence[MyApplication.dataPhone.size()];
                for (int i=0; i<MyApplication.dataPhone.size(); i++) {
                    phone_items[i] = MyApplication.dataPhone.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_Cus_const.this, R.style.AlertDialogCustom);
                builder.setTitle("휴대폰 앞자리 선택하세요.").setCancelable(true).setItems(phone_items,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mem_phone1_sp_text.setText(phone_items[which].toString());
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        //이메일 도메인 셀렉트박스
        sel_email_domain_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilt from dataEmail on each open, like the other pickers, so changes to the
                // list show up on the next tap.
                email_items = new CharSequence[MyApplication.dataEmail.size()];
                for (int i=0; i<MyApplication.dataEmail.size(); i++) {
                    email_items[i] = MyApplication.dataEmail.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_Cus_const.this, R.style.AlertDialogCustom);
                builder.setTitle("이메일을 선택하세요.").setCancelable(true).setItems(email_items,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The same name-to-key lookup as the business-phone picker; a name
                                // with no match puts an empty domain into the edit field.
                                String key = "";
                                for (Data_ind_cfg data: MyApplication.dataEmail) {
                                    if(data.name.equals(email_items[which].toString())){
                                        key = data.key;
                                        break;
                                    }
                                }

                                // The label shows the chosen name while the editable domain field
                                // gets the key. mem_email_domain_edit is what INPUT_CHK tests and
                                // what is sent as mem_email_etc, so anything the user types there
                                // afterwards replaces the picked value.
                                sel_email_domain_sp_text.setText(email_items[which].toString());
                                mem_email_domain_edit.setText(key);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        //주소찾기
        view_address_find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignUp_Cus_const.this, WebViewDaumAddress.class);
                // Request code 1002 must match the test in onActivityResult, or the address result
                // is never applied.
                startActivityForResult(intent, 1002);
            }
        });

        //은행선택
        js_bank_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BankCodes = new CharSequence[MyApplication.dataBank.size()];
                for (int i=0; i<MyApplication.dataBank.size(); i++) {
                    BankCodes[i] = MyApplication.dataBank.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_Cus_const.this, R.style.AlertDialogCustom);
                builder.setTitle("은행을 선택하세요.").setCancelable(true).setItems(BankCodes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The name is shown first, then the code is looked up by equal
                                // name, first match winning. When no entry matches, sel_bank_code
                                // keeps its earlier value, because it is assigned only inside the
                                // match.
                                js_bank_sp_text.setText(BankCodes[which].toString());
                                for (Data_ind_cfg data: MyApplication.dataBank) {
                                    if(BankCodes[which].toString().equals(data.name)){
                                        sel_bank_code = data.key;
                                        break;
                                    }
                                }

                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        //사진선택
        item_img_select_btn_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each slot key string must match a case in both selectImg and delImg; a key with
                // no case is ignored by both switches.
                selectImg("biz");
            }
        });
        item_img_select_btn_net_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImg("net_biz");
            }
        });
        item_img_select_btn_use_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImg("use_biz");
            }
        });
        item_img_select_btn_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImg("bank");
            }
        });

        item_img_del_icon_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delImg("biz");
            }
        });

        item_img_del_icon_net_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delImg("net_biz");
            }
        });

        item_img_del_icon_use_biz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delImg("use_biz");
            }
        });

        item_img_del_icon_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delImg("bank");
            }
        });

        // The all-agree box drives the three required boxes both ways. The individual boxes have
        // no listener, so unchecking one leaves the all box ticked, and ticking all three by hand
        // does not tick it.
        terms_chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                terms_chk_2.setChecked(b);
                terms_chk_3.setChecked(b);
                terms_chk_4.setChecked(b);

            }
        });


        terms_chk_2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_Cus_const.this, View_Terms.class);
                // num 0, 1 and 2 go with terms boxes 2, 3 and 4 in that order; each tap opens a
                // new terms screen on top of this one.
                intent.putExtra("num", 0);
                startActivity(intent);
            }
        });
        terms_chk_3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_Cus_const.this, View_Terms.class);
                intent.putExtra("num", 1);
                startActivity(intent);
            }
        });
        terms_chk_4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUp_Cus_const.this, View_Terms.class);
                intent.putExtra("num", 2);
                startActivity(intent);
            }
        });

        signup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent and act_type is left alone unless every check in INPUT_CHK
                // passes.
                if(INPUT_CHK()){
                    act_type = ACT_TYPE.reg_mem;
                    ProtocolSend(act_type);
                }
            }
        });


    }

    /**
     * Checks the form from top to bottom and stops at the first problem: it shows one toast,
     * scrolls that field into view and returns false. For split fields such as phone, business
     * number and bank it scrolls to the first part. It returns true only when every check passes.
     * Blank means empty after removing plain spaces.
     */
    public boolean INPUT_CHK(){
        if(mem_id_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"아이디를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_id_edit, nestedScrollView, 0);
            return false;
        }else if(isIdChk==false || !chk_id_val.equals(mem_id_edit.getText().toString())){
            myApplication.MakeToast(SignUp_Cus_const.this,"아이디 중복 확인이 필요합니다.").show();
            MyApplication.scrollToViewNest(mem_id_edit, nestedScrollView, 0);
            return false;
        }else if(mem_pw_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"비밀번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_pw_edit, nestedScrollView, 0);
            return false;
        }else if(mem_pw_edit.length()<10){
            myApplication.MakeToast(SignUp_Cus_const.this,"비밀번호는 최소 10자 이상이여야 합니다.").show();
            MyApplication.scrollToViewNest(mem_pw_edit, nestedScrollView, 0);
            return false;
        }else if(mem_pw_re_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"비밀번호를 한번더 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_pw_re_edit, nestedScrollView, 0);
            return false;
        }else if(!mem_pw_edit.getText().toString().equals( mem_pw_re_edit.getText().toString())){
            myApplication.MakeToast(SignUp_Cus_const.this,"비밀번호와 확인이 일치하지 않습니다.").show();
            MyApplication.scrollToViewNest(mem_pw_edit, nestedScrollView, 0);
            return false;
        } else if(mem_name_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"이름을 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_name_edit, nestedScrollView, 0);
            return false;
        }else if(mem_position_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"직급을 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_position_edit, nestedScrollView, 0);
            return false;
        }
        else if(customer_name_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"업체명을 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_name_edit, nestedScrollView, 0);
            return false;
        }else if(customer_cate1.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"업태를 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_cate1, nestedScrollView, 0);
            return false;
        }else if(customer_cate2.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"종목을 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_cate2, nestedScrollView, 0);
            return false;
        }else if(customer_phone1_sp_text.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업장 연락처를 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_phone1_sp_text, nestedScrollView, 0);
            return false;
        }else if(customer_phone2_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업장 연락처를 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_phone1_sp_text, nestedScrollView, 0);
            return false;
        }else if(customer_phone3_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업장 연락처를 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_phone1_sp_text, nestedScrollView, 0);
            return false;
        }else if(mem_phone1_sp_text.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"휴대폰 번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_phone1_sp_text, nestedScrollView, 0);
            return false;
        }else if(mem_phone2_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"휴대폰 번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_phone1_sp_text, nestedScrollView, 0);
            return false;
        }else if(mem_phone3_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"휴대폰 번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(mem_phone1_sp_text, nestedScrollView, 0);
            return false;
        }else if(mem_email_id_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"이메일을 기입하세요.").show();
            MyApplication.scrollToViewNest(mem_email_id_edit, nestedScrollView, 0);
            return false;
        }else if(mem_email_domain_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"이메일을 기입하세요.").show();
            MyApplication.scrollToViewNest(mem_email_id_edit, nestedScrollView, 0);
            return false;
        }else if(js_bank_sp_text.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"정산입금계좌를 설정하세요.").show();
            MyApplication.scrollToViewNest(js_bank_sp_text, nestedScrollView, 0);
            return false;
        }else if(js_bank_no_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"정산입금계좌를 설정하세요.").show();
            MyApplication.scrollToViewNest(js_bank_sp_text, nestedScrollView, 0);
            return false;
        }else if(js_bank_holder_name_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"정산입금계좌를 설정하세요.").show();
            MyApplication.scrollToViewNest(js_bank_sp_text, nestedScrollView, 0);
            return false;
        }else if(view_addr1.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업장 주소를 설정하세요.").show();
            MyApplication.scrollToViewNest(view_addr1, nestedScrollView, 0);
            return false;
        }
        else if((customer_type1_rb.isChecked() || customer_type2_rb.isChecked())==false){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업자 유형을 선택하세요.").show();
            MyApplication.scrollToViewNest(customer_type1_rb, nestedScrollView, 0);
            return false;
        }
        else if(customer_no1_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업자번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_no1_edit, nestedScrollView, 0);
            return false;
        }else if(customer_no2_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업자번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_no1_edit, nestedScrollView, 0);
            return false;
        }else if(customer_no3_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업자번호를 입력하세요.").show();
            MyApplication.scrollToViewNest(customer_no1_edit, nestedScrollView, 0);
            return false;
        }
        else if(ceo_name_edit.getText().toString().replace(" ","").equals("")){
            myApplication.MakeToast(SignUp_Cus_const.this,"대표자명을 입력하세요.").show();
            MyApplication.scrollToViewNest(ceo_name_edit, nestedScrollView, 0);
            return false;
        }
        else if(imgDataBiz.imgData == null){
            myApplication.MakeToast(SignUp_Cus_const.this,"사업자등록증 사진이 필요합니다.").show();
            MyApplication.scrollToViewNest(item_img_del_icon_biz, nestedScrollView, 0);
            return false;
        }
        else if(terms_chk_2.isChecked()==false){
            myApplication.MakeToast(SignUp_Cus_const.this,"필수약관 동의가 필요합니다.").show();
            MyApplication.scrollToViewNest(terms_chk_2, nestedScrollView, 0);
            return false;
        }
        else if(terms_chk_3.isChecked()==false){
            myApplication.MakeToast(SignUp_Cus_const.this,"필수약관 동의가 필요합니다.").show();
            MyApplication.scrollToViewNest(terms_chk_2, nestedScrollView, 0);
            return false;
        }
        else if(terms_chk_4.isChecked()==false){
            myApplication.MakeToast(SignUp_Cus_const.this,"필수약관 동의가 필요합니다.").show();
            MyApplication.scrollToViewNest(terms_chk_2, nestedScrollView, 0);
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Opens the image picker for a single image. On selection it decodes the image, stores encoded
     * bytes in a new DataImgpickv2, shows a rounded preview and puts the object into the slot
     * named by viewKey. The work happens in the listener, so this method returns before anything
     * is chosen.
     */
    public void selectImg(String viewKey) {

        TedImagePicker.with(SignUp_Cus_const.this)
                .mediaType(MediaType.IMAGE)
                .max(1, "최대 1장만 첨부할 수 있습니다.")
                .startMultiImage(new OnMultiSelectedListener() {
                    // Because max is 1, the list normally holds one URI. If it were empty, get(0)
                    // would throw and the catch would leave the slot as it was.
                    @Override
                    public void onSelected(@NotNull List<? extends Uri> list) {
                        try {
                            // A temporary object; whatever its constructor sets, each case below
                            // overwrites imgNumber with the slot's own value before the object is
                            // stored.
                            DataImgpickv2 sel_imgDataPick = new DataImgpickv2(10L);
                            sel_imgDataPick.imgPath = list.get(0);
                            //실제 경로를 얻어옴
                            String cameraFilePath = MyApplication.getFilePathFromURI(SignUp_Cus_const.this, list.get(0));

                            // Decodes the full-size image into memory before any compression.
                            Bitmap image_bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), list.get(0));

                            ByteArrayOutputStream bs = new ByteArrayOutputStream();

                            // Example: a 4000x3000 photo is wider than tall, so imgRotate turns it
                            // 90 degrees to 3000x4000 and returns PNG bytes at quality 100. A
                            // 3000x4000 or a square 1000x1000 image keeps its orientation and is
                            // stored as JPEG at quality 50.
                            if(image_bitmap.getHeight() < image_bitmap.getWidth()) { //세로 보다 가로가 더 길때
                                sel_imgDataPick.imgData = imgRotate(image_bitmap, 90);
                            } else {
                                image_bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bs);
                                sel_imgDataPick.imgData = bs.toByteArray();
                            }

                            // realPath is only logged in ProtocolSend; the upload itself uses
                            // imgData.
                            sel_imgDataPick.realPath = cameraFilePath;

                            // Neither the disk nor the memory cache is used, so a new pick for the
                            // same slot always reloads. CenterCrop is applied first, then corners
                            // of radius 20 on all four sides.
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .transforms(new CenterCrop(),
                                            new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));


                            // An exception before this switch leaves the slot unchanged. Each case
                            // keeps the slot's existing imgNumber, stores the new object, shows
                            // the delete icon, hides the add icon and loads the preview from the
                            // URI, so the preview shows the source image rather than the stored,
                            // possibly rotated, bytes.
                            switch (viewKey) {
                                case "biz":
                                    long biz_imgNumber = imgDataBiz.imgNumber;
                                    imgDataBiz = sel_imgDataPick;
                                    imgDataBiz.imgNumber = biz_imgNumber;
                                    item_img_del_icon_biz.setVisibility(View.VISIBLE);
                                    item_img_select_icon_biz.setVisibility(View.GONE);
                                    Glide.with(SignUp_Cus_const.this)
                                            .load(imgDataBiz.imgPath)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .apply(options)
                                            .skipMemoryCache(true)
                                            .into(item_img_select_img_biz);
                                    break;
                                case "net_biz":
                                    long net_biz_imgNumber = imgDataNetBiz.imgNumber;
                                    imgDataNetBiz = sel_imgDataPick;
                                    imgDataNetBiz.imgNumber = net_biz_imgNumber;
                                    item_img_del_icon_net_biz.setVisibility(View.VISIBLE);
                                    item_img_select_icon_net_biz.setVisibility(View.GONE);
                                    Glide.with(SignUp_Cus_const.this)
                                            .load(imgDataNetBiz.imgPath)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .apply(options)
                                            .skipMemoryCache(true)
                                            .into(item_img_select_img_net_biz);
                                    break;
                                case "use_biz":
                                    long use_biz_imgNumber = imgDataUseBiz.imgNumber;
                                    imgDataUseBiz = sel_imgDataPick;
                                    imgDataUseBiz.imgNumber = use_biz_imgNumber;
                                    item_img_del_icon_use_biz.setVisibility(View.VISIBLE);
                                    item_img_select_icon_use_biz.setVisibility(View.GONE);
                                    Glide.with(SignUp_Cus_const.this)
                                            .load(imgDataUseBiz.imgPath)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .apply(options)
                                            .skipMemoryCache(true)
                                            .into(item_img_select_img_use_biz);
                                    break;
                                case "bank":
                                    long bank_imgNumber = imgDataBank.imgNumber;
                                    imgDataBank = sel_imgDataPick;
                                    imgDataBank.imgNumber = bank_imgNumber;
                                    item_img_del_icon_bank.setVisibility(View.VISIBLE);
                                    item_img_select_icon_bank.setVisibility(View.GONE);
                                    Glide.with(SignUp_Cus_const.this)
                                            .load(imgDataBank.imgPath)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .apply(options)
                                            .skipMemoryCache(true)
                                            .into(item_img_select_img_bank);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Resets a slot to a new DataImgpickv2 built from the slot's imgNumber, clears the preview and
     * swaps the icons back. After this, imgData is null, so an empty biz slot fails INPUT_CHK
     * again and the other slots are not uploaded. A key with no case does nothing.
     */
    public void delImg(String viewKey) {
        switch (viewKey) {
            case "biz":
                long biz_imgNumber = imgDataBiz.imgNumber;
                imgDataBiz = new DataImgpickv2(biz_imgNumber);
                // Resource id 0 removes the ImageView's drawable without loading anything.
                item_img_select_img_biz.setImageResource(0);
                item_img_del_icon_biz.setVisibility(View.GONE);
                item_img_select_icon_biz.setVisibility(View.VISIBLE);
                break;
            case "net_biz":
                long net_biz_imgNumber = imgDataNetBiz.imgNumber;
                imgDataNetBiz = new DataImgpickv2(net_biz_imgNumber);
                item_img_select_img_net_biz.setImageResource(0);
                item_img_del_icon_net_biz.setVisibility(View.GONE);
                item_img_select_icon_net_biz.setVisibility(View.VISIBLE);
                break;
            case "use_biz":
                long use_biz_imgNumber = imgDataUseBiz.imgNumber;
                imgDataUseBiz = new DataImgpickv2(use_biz_imgNumber);
                item_img_select_img_use_biz.setImageResource(0);
                item_img_del_icon_use_biz.setVisibility(View.GONE);
                item_img_select_icon_use_biz.setVisibility(View.VISIBLE);
                break;
            case "bank":
                long bank_imgNumber = imgDataBank.imgNumber;
                imgDataBank = new DataImgpickv2(bank_imgNumber);
                item_img_select_img_bank.setImageResource(0);
                item_img_del_icon_bank.setVisibility(View.GONE);
                item_img_select_icon_bank.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Runs once from onCreate after every view is bound and before CLICK_EVENT attaches listeners.
     * Its body is empty, so it changes nothing on screen.
     */
    public void UI_UPDATE() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result that is not OK is logged as an address failure whatever its request code, and
        // the address fields keep their earlier values.
        if (resultCode == RESULT_OK) {
            if(requestCode == 1002) { //주소 API 결과
                // The extras are read under the names the address screen returns; lat is taken
                // from "lnt" and lng from "lot".
                selDataAddress.zonecode = data.getStringExtra("zonecode");
                selDataAddress.zipcode = data.getStringExtra("postcode");
                selDataAddress.addr1 = data.getStringExtra("roadAddress");
                selDataAddress.jibun_addr = data.getStringExtra("jibunAddress");
                selDataAddress.lat = data.getStringExtra("lnt");
                selDataAddress.lng = data.getStringExtra("lot");

                // Only the zone code and road address are shown. The other values stay in
                // selDataAddress for the submit.
                view_zipcode.setText(data.getStringExtra("zonecode"));
                view_addr1.setText(data.getStringExtra("roadAddress"));

            }

        } else {
            myApplication.Log_message("Result_er","주소 리턴 실패");
        }

    }


    private Bitmap byteArrayToBitmap( byte[] $byteArray ) {
        // Decodes the whole array; BitmapFactory returns null when the bytes are not a decodable
        // image, and a null array throws at the length access.
        Bitmap bitmap = BitmapFactory.decodeByteArray( $byteArray, 0, $byteArray.length ) ;
        return bitmap ;
    }

    /**
     * Rotates by the given degrees with filtering and returns the result as PNG bytes. The source
     * bitmap is recycled, so the caller must not use it afterwards; selectImg keeps only the
     * returned bytes.
     */
    private byte[] imgRotate(Bitmap bitmap, int rotate) {
        int width = bitmap.getWidth(); //가로
        int height = bitmap.getHeight(); //세로

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);//지정한 각도만큼 회전
        // With a 90-degree matrix, createBitmap swaps the dimensions: a source of width 4000 and
        // height 3000 gives a 3000x4000 result.
        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);//비트맵 이미지 변환
        bitmap.recycle();//원본은 필요 없으므로 폐기

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.PNG, 100, bs);
        //압축 포맷 png 손실율 0%

        return bs.toByteArray();
    }


    /**
     * Builds a multipart POST for the given act type and sends it asynchronously. The common
     * device fields come first, then the fields for the type. The reply goes to HttpResult and a
     * network failure to onFailure; any exception while building ends in the catch, which logs it
     * and hides the dialog.
     */
    public void ProtocolSend(ACT_TYPE sel_act_type) {
        try {

            // Both act types post to the same endpoint, and the server tells them apart by the
            // act_type field.
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";
            RequestBody requestBody = null;
            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug flag part is added only when AT_DEVICE_CHK is "Y"; otherwise the field is
            // left out entirely.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE?"Y":"N");
            }

            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos")
            ;

            switch (sel_act_type){
                case chk_dup_id:
                    customProgressDialog.show();
                    // The body returned by the build() calls inside the cases is not kept.
                    // requestBody is built after the switch from the same builder, so parts added
                    // later, such as the images, are included.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", sel_act_type.name())
                            .addFormDataPart("id", mem_id_edit.getText().toString())
                            .build();

                    break;
                case reg_mem:
                    customProgressDialog.show();
                    // The form field names are what the server reads. mem_type is always "const",
                    // customer_type comes from MyApplication.app_type, the business prefix text (a
                    // picked key) goes as mem_phone_1, and the mobile prefix name goes as
                    // mem_mobile_1.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", sel_act_type.name())

                            .addFormDataPart("mem_mobile_1", mem_phone1_sp_text.getText().toString())
                            .addFormDataPart("mem_mobile_2", mem_phone2_edit.getText().toString())
                            .addFormDataPart("mem_mobile_3", mem_phone3_edit.getText().toString())
                            .addFormDataPart("mem_email_1", mem_email_id_edit.getText().toString())
                            .addFormDataPart("mem_email_etc", mem_email_domain_edit.getText().toString())

                            .addFormDataPart("mem_id", mem_id_edit.getText().toString())
                            .addFormDataPart("mem_pw", mem_pw_edit.getText().toString())
                            .addFormDataPart("mem_type", "const")
                            .addFormDataPart("mem_name", mem_name_edit.getText().toString())

                            .addFormDataPart("postcode", selDataAddress.zipcode)
                            .addFormDataPart("zonecode", selDataAddress.zonecode)
                            .addFormDataPart("addr1", selDataAddress.addr1)
                            .addFormDataPart("addr2", addr2_edit.getText().toString())
                            .addFormDataPart("jibun_addr", selDataAddress.jibun_addr)
                            .addFormDataPart("lat", selDataAddress.lat)
                            .addFormDataPart("lng", selDataAddress.lng)

                            .addFormDataPart("rank_name", mem_position_edit.getText().toString())
                            .addFormDataPart("customer_type", MyApplication.app_type)
                            .addFormDataPart("customer_name", customer_name_edit.getText().toString())
                            .addFormDataPart("mem_phone_1", customer_phone1_sp_text.getText().toString())
                            .addFormDataPart("mem_phone_2", customer_phone2_edit.getText().toString())
                            .addFormDataPart("mem_phone_3", customer_phone3_edit.getText().toString())
                            .addFormDataPart("biz_type", customer_type1_rb.isChecked() ? "C":"S")
                            .addFormDataPart("biz_no1", customer_no1_edit.getText().toString())
                            .addFormDataPart("biz_no2", customer_no2_edit.getText().toString())
                            .addFormDataPart("biz_no3", customer_no3_edit.getText().toString())
                            .addFormDataPart("ceo_name", ceo_name_edit.getText().toString())
                            .addFormDataPart("biz_cate", customer_cate1.getText().toString())
                            .addFormDataPart("biz_item", customer_cate2.getText().toString())

                            .addFormDataPart("bank_code", sel_bank_code)
                            .addFormDataPart("bank_no", js_bank_no_edit.getText().toString())
                            .addFormDataPart("bank_owner", js_bank_holder_name_edit.getText().toString())
                            .build();

                    // Each image is attached only when its slot has bytes, under a fixed part name
                    // and file name per slot, with its realPath logged alongside.
                    if (imgDataBiz.imgData != null) {
                        builder.addFormDataPart("customer_biz_certi", "uploadedfile1.jpg", RequestBody.create(MultipartBody.FORM, imgDataBiz.imgData));
                        myApplication.Log_message("img_path", imgDataBiz.realPath);
                    }
                    if (imgDataNetBiz.imgData != null) {
                        builder.addFormDataPart("customer_mailord_certi", "uploadedfile2.jpg", RequestBody.create(MultipartBody.FORM, imgDataNetBiz.imgData));
                        myApplication.Log_message("img_path", imgDataNetBiz.realPath);
                    }
                    if (imgDataUseBiz.imgData != null) {
                        builder.addFormDataPart("customer_sales_certi", "uploadedfile3.jpg", RequestBody.create(MultipartBody.FORM, imgDataUseBiz.imgData));
                        myApplication.Log_message("img_path", imgDataUseBiz.realPath);
                    }
                    if (imgDataBank.imgData != null) {
                        builder.addFormDataPart("customer_bank_copy", "uploadedfile4.jpg", RequestBody.create(MultipartBody.FORM, imgDataBank.imgData));
                        myApplication.Log_message("img_path", imgDataBank.realPath);
                    }
                    break;
            }

            // This is the single body that is actually sent.
            requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // 가입 요청 본문에는 비밀번호가 들어 있으므로 로그에 남기지 않음
            if (sel_act_type != ACT_TYPE.reg_mem) {
                myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));
            }

            // A new client is built for each call, with no cache and 120-second read and write
            // timeouts; the connect timeout stays at the OkHttp default.
            final OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            builder1.cache(null);

            builder1.readTimeout(120, TimeUnit.SECONDS);

            builder1.writeTimeout(120, TimeUnit.SECONDS);
            OkHttpClient client = builder1.build();

            // enqueue runs the callbacks on an OkHttp worker thread. Any UI work has to hop to the
            // main looper, as HttpResult does.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Runs on the OkHttp thread, so only logging happens here; dialog and toast
                    // work is posted to the main looper below.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed only when still showing, since the dialog may already have
                            // been closed.
                            if(customProgressDialog.isShowing()){
                                customProgressDialog.dismiss();
                            }
                            myApplication.MakeToast(SignUp_Cus_const.this,"네트워크 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read on the worker thread and passed on without a check of
                    // the HTTP status; a body that is not JSON fails in HttpResult's parse and is
                    // only logged.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Posts the parsing to the main looper with a 100 ms delay, because views, toasts and the
     * dialog may only be touched there. It branches on the act_type field at the time the runnable
     * runs.
     */
    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);
        // UI 스레드에서만 변경 가능
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing "result" or "err_msg" key makes getString throw, which
                            // lands in the catch below.
                            JSONObject jObject = new JSONObject( result );

                            switch (act_type){
                                case chk_dup_id:
                                    if(jObject.getString("result").equals("OK")){

                                        // chk_id_val records which ID was accepted. INPUT_CHK
                                        // compares it again before submit.
                                        chk_id_val = mem_id_edit.getText().toString();
                                        isIdChk = true;
                                        myApplication.MakeToast(SignUp_Cus_const.this,"사용가능한 아이디입니다.").show();

                                    }else{
                                        // A rejected ID leaves isIdChk and chk_id_val as an
                                        // earlier accepted check set them, so the rejected text
                                        // still fails INPUT_CHK's comparison.
                                        myApplication.MakeToast(SignUp_Cus_const.this, jObject.getString("err_msg")).show();
                                    }
                                    break;
                                case reg_mem:
                                    if(jObject.getString("result").equals("OK")){

                                        myApplication.MakeToast(SignUp_Cus_const.this,"가입이 신청되었습니다.").show();
                                        // On success the screen closes. The shared dismiss below
                                        // still runs, because finish does not stop this method.
                                        finish();
                                    }else{
                                        myApplication.MakeToast(SignUp_Cus_const.this, jObject.getString("err_msg")).show();
                                        customProgressDialog.dismiss();
                                        // This early return skips the shared dismiss at the end,
                                        // which is why the dialog is dismissed just above.
                                        return;
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            // Parse and key errors are only logged and the user sees no toast; the
                            // dismiss here and the one below are both guarded by isShowing, so
                            // closing twice is avoided.
                            myApplication.Log_message("Exception_result", e.toString());
                            if(customProgressDialog.isShowing()){
                                customProgressDialog.dismiss();
                            }
                        }
                        // Runs after each branch that did not return, including both
                        // duplicate-check outcomes, and closes the dialog opened in ProtocolSend.
                        if(customProgressDialog.isShowing()){
                            customProgressDialog.dismiss();
                        }
                    }
                }
                ,100);
    }

}
