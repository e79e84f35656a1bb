/*
 * Loads the signed-in member's profile, lets the user edit password, name, job title, mobile
 * number, email, birth year and a preferred sido/gungu/dong address, and posts the changes back.
 * On creation it sends an app_auto_login request. Its reply fills the shared
 * MyApplication.dataMemInfo and dataSelAddr, then UI_UPDATE fills the views and CLICK_EVENT
 * attaches the tap handlers, so nothing on the form responds until that first reply is handled.
 * Every server call goes through ProtocolSend, which posts a multipart form with OkHttp and passes
 * the response text to HttpResult; HttpResult moves to the main thread and branches on the type
 * the request was sent with. Address lists arrive in two steps, held in dataSelAddr and steered by
 * zone_type: picking a sido fetches its gungu list, and picking a gungu fetches its dong list.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_sel_addr;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * All screen state lives in the fields below and in static MyApplication members, and every server
 * reply comes back through HttpResult.
 */
public class FixMemInfo_seller extends Activity {

    /**
     * Cast from getApplication() in onCreate and used only for toasts and logging; the member data
     * itself is read and written through static MyApplication fields.
     */
    MyApplication myApplication;
    /**
     * Given a transparent window background in onCreate. HttpResult dismisses it only when
     * isShowing() is true, while the catch in ProtocolSend dismisses it without checking.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * Each address row is a clickable layout paired with a TextView showing the chosen name. The
     * gungu and dong handlers check these texts for emptiness as well as checking the lists in
     * dataSelAddr.
     */
    RelativeLayout addr_sido_sp;
    TextView addr_sido_sp_text;
    RelativeLayout addr_gungu_sp;
    TextView addr_gungu_sp_text;
    RelativeLayout addr_dong_sp;
    TextView addr_dong_sp_text;
    EditText mem_name_edit, mem_rank_name;
    /**
     * The first part of the mobile number is picked from a dialog rather than typed; the other two
     * parts are free edit boxes.
     */
    LinearLayout mem_phone1_sp;
    TextView mem_phone1_sp_text, mem_id_view;
    EditText mem_phone2_edit;
    EditText mem_phone3_edit;
    EditText mem_email_id_edit;
    EditText mem_email_domain_edit;
    RelativeLayout sel_email_domain_sp;
    TextView sel_email_domain_sp_text;
    RelativeLayout mem_year_sp;
    TextView mem_year_sp_text;
    /**
     * May be left blank. INPUT_CHK checks these two only when mem_pw_edit holds something other
     * than spaces.
     */
    EditText mem_pw_edit, mem_pw_re_edit;
    TextView sel_addr_reset;
    LinearLayout save_submit;


    /**
     * Either "si" or "gu". It is sent with each get_addr_sido request and read again when the
     * reply is handled: with "si" the returned entries go into dataSelAddr.arr_gu, with "gu" into
     * arr_dong. The reply handler reads this field when it runs, so the value held at that moment
     * picks the target list.
     */
    public String zone_type = "si";
    /**
     * Display arrays for the choice dialogs, rebuilt each time a dialog opens. They are kept as
     * fields because the dialog item listeners index into them with the tapped position.
     */
    public CharSequence[] sequencesSido;
    public CharSequence[] sequencesGungu;
    public CharSequence[] sequencesDong;
    public CharSequence[] phone_items;
    public CharSequence[] email_items;

    /**
     * The current address choice: names, codes and the fetched gungu and dong lists. It is
     * replaced with a fresh instance on a sido pick and on reset, which drops both lists. The
     * handlers call equals on its name fields and size on its lists right after a replacement, so
     * a fresh instance must start with non-null strings and lists.
     */
    public Data_sel_addr dataSelAddr = new Data_sel_addr();

    /**
     * The constant name is sent as the act_type form field through name(), so renaming a constant
     * changes what the server receives.
     */
    public enum ACT_TYPE {
        app_auto_login, mod_mem_info, get_addr_sido
    }

    /**
     * Names the request most recently sent. Each reply is handled by the type its own request was
     * sent with.
     */
    public ACT_TYPE act_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_mem_info_cus);
        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Views are looked up once here. Every id must exist in fix_mem_info_cus, or the later
        // calls on the returned view fail.
        mem_id_view = (TextView) findViewById(R.id.mem_id_view);
        mem_pw_edit = (EditText) findViewById(R.id.mem_pw_edit);
        mem_pw_re_edit = (EditText) findViewById(R.id.mem_pw_re_edit);
        mem_name_edit = (EditText) findViewById(R.id.mem_name_edit);
        mem_rank_name = (EditText) findViewById(R.id.mem_rank_name);
        mem_phone1_sp = (LinearLayout) findViewById(R.id.mem_phone1_sp);
        mem_phone1_sp_text = (TextView) findViewById(R.id.mem_phone1_sp_text);
        mem_phone2_edit = (EditText) findViewById(R.id.mem_phone2_edit);
        mem_phone3_edit = (EditText) findViewById(R.id.mem_phone3_edit);
        mem_email_id_edit = (EditText) findViewById(R.id.mem_email_id_edit);
        mem_email_domain_edit = (EditText) findViewById(R.id.mem_email_domain_edit);
        sel_email_domain_sp = (RelativeLayout) findViewById(R.id.sel_email_domain_sp);
        sel_email_domain_sp_text = (TextView) findViewById(R.id.sel_email_domain_sp_text);
        mem_year_sp = (RelativeLayout) findViewById(R.id.mem_year_sp);
        mem_year_sp_text = (TextView) findViewById(R.id.mem_year_sp_text);
        save_submit = (LinearLayout) findViewById(R.id.save_submit);

        sel_addr_reset = (TextView) findViewById(R.id.sel_addr_reset);
        addr_sido_sp = (RelativeLayout) findViewById(R.id.addr_sido_sp);
        addr_sido_sp_text = (TextView) findViewById(R.id.addr_sido_sp_text);
        addr_gungu_sp = (RelativeLayout) findViewById(R.id.addr_gungu_sp);
        addr_gungu_sp_text = (TextView) findViewById(R.id.addr_gungu_sp_text);
        addr_dong_sp = (RelativeLayout) findViewById(R.id.addr_dong_sp);
        addr_dong_sp_text = (TextView) findViewById(R.id.addr_dong_sp_text);

        // Only the login request is sent here. Handlers are attached in HttpResult after its
        // reply, and if that reply is not OK, fails to parse or never arrives, CLICK_EVENT is not
        // called at all.
        act_type = ACT_TYPE.app_auto_login;
        ProtocolSend(act_type);
    }

    /**
     * Expects mem_mobile with two '-'. For example, "010-1234-5678" gives three parts, but
     * "01012345678" gives one and throws ArrayIndexOutOfBoundsException. HttpResult catches that,
     * and CLICK_EVENT is then never reached. An mem_email with no '@' leaves the domain empty.
     */
    public void UI_UPDATE() {
        mem_id_view.setText(MyApplication.dataMemInfo.mem_id);
        mem_name_edit.setText(MyApplication.dataMemInfo.mem_name);
        mem_rank_name.setText(MyApplication.dataMemInfo.rank_name);
        String[] phone_arr = MyApplication.dataMemInfo.mem_mobile.split("-");
        mem_phone1_sp_text.setText(phone_arr[0]);
        mem_phone2_edit.setText(phone_arr[1]);
        mem_phone3_edit.setText(phone_arr[2]);
        String[] email_arr = MyApplication.dataMemInfo.mem_email.split("@");
        mem_email_id_edit.setText(email_arr[0]);
        mem_email_domain_edit.setText(email_arr.length > 1 ? email_arr[1] : "");
        mem_year_sp_text.setText(MyApplication.dataMemInfo.mem_birth_Y);
        // These texts come from dataSelAddr, which HttpResult fills from the like_*_name values
        // just before this call. When the member has no saved address they are the "" defaults
        // from optString.
        addr_sido_sp_text.setText(dataSelAddr.sido_name);
        addr_gungu_sp_text.setText(dataSelAddr.gu_name);
        addr_dong_sp_text.setText(dataSelAddr.dong_name);
    }

    /**
     * Attaches every tap handler on the form. It is called from the login reply; calling it again
     * would replace each listener with a new one.
     */
    public void CLICK_EVENT() {
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without sending anything, so unsaved edits are discarded.
                finish();
            }
        });

        //전화번호
        mem_phone1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are rebuilt from MyApplication.dataPhone on every tap, so changes to
                // that shared list appear the next time the dialog opens.
                phone_items = new CharSequence[MyApplication.dataPhone.size()];
                for (int i = 0; i < MyApplication.dataPhone.size(); i++) {
                    phone_items[i] = MyApplication.dataPhone.get(i).name;
                }

                new AlertDialog.Builder(FixMemInfo_seller.this, R.style.AlertDialogCustom).setTitle("휴대폰 앞자리 선택하세요.")
                        .setCancelable(true)
                        .setItems(phone_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the display text is set; ProtocolSend later reads this text
                                // as mem_mobile1, and INPUT_CHK checks it for emptiness.
                                mem_phone1_sp_text.setText(phone_items[i].toString());
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        sel_email_domain_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are the display names from MyApplication.dataEmail, rebuilt on every tap
                // like the phone list.
                email_items = new CharSequence[MyApplication.dataEmail.size()];
                for (int i = 0; i < MyApplication.dataEmail.size(); i++) {
                    email_items[i] = MyApplication.dataEmail.get(i).name;
                }
                new AlertDialog.Builder(FixMemInfo_seller.this, R.style.AlertDialogCustom).setTitle("이메일을 선택하세요.")
                        .setCancelable(true)
                        .setItems(email_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String domain_return = "";
                                // The 직접입력 item leaves domain_return empty, which clears the edit
                                // box so the user can type a domain. Any other item is matched by
                                // display name against MyApplication.dataEmail, and its key
                                // becomes the domain. The loop has no break, so with duplicate
                                // names the last match wins, and with no match the domain stays
                                // empty.
                                if (!email_items[i].toString().equals("직접입력")) {
                                    for (Data_ind_cfg data_cfg : MyApplication.dataEmail) {
                                        if (data_cfg.name.equals(email_items[i].toString())) {
                                            domain_return = data_cfg.key;
                                        }
                                    }
                                }
                                // The label goes into the selector text and the key into the edit
                                // box; only the edit box is validated and sent.
                                sel_email_domain_sp_text.setText(email_items[i].toString());
                                mem_email_domain_edit.setText(domain_return);

                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        // 생년
        mem_year_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picker with only the year column shown. The chosen date is reduced to its
                // four-digit year, so any date in 1985 becomes "1985".
                new SingleDateAndTimePickerDialog.Builder(FixMemInfo_seller.this)
                        .displayDays(false)
                        .displayDaysOfMonth(false)
                        .displayYears(true)
                        .displayMonth(false)
                        .displayHours(false)
                        .displayMinutes(false)
                        .setDayFormatter(new SimpleDateFormat("yyyy"))
                        .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                            @Override
                            public void onDisplayed(SingleDateAndTimePicker picker) {
                            }
                        })
                        .title("생년 선택")
                        .titleTextColor(getResources().getColor(R.color.white))
                        .listener(new SingleDateAndTimePickerDialog.Listener() {
                            @Override
                            public void onDateSelected(Date date) {
                                // SimpleDateFormat here uses the device's default locale.
                                String birth_time = new SimpleDateFormat("yyyy").format(date);
                                mem_year_sp_text.setText(birth_time);
                            }
                        })
                        .display();
            }
        });

        //주소시작
        addr_sido_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are the names in MyApplication.dataSido, rebuilt on every tap.
                sequencesSido = new CharSequence[MyApplication.dataSido.size()];
                for (int i = 0; i < MyApplication.dataSido.size(); i++) {
                    sequencesSido[i] = MyApplication.dataSido.get(i).name;
                }
                new AlertDialog.Builder(FixMemInfo_seller.this, R.style.AlertDialogCustom).setTitle("시도 선택")
                        .setCancelable(true)
                        .setItems(sequencesSido, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // A new Data_sel_addr drops the previous gungu and dong lists and
                                // codes. The reply to the request below therefore appends into an
                                // empty arr_gu and not onto the old district list.
                                dataSelAddr = new Data_sel_addr();
                                addr_sido_sp_text.setText(sequencesSido[i].toString());
                                // With "si" the reply to the request below fills arr_gu.
                                zone_type = "si";
                                dataSelAddr.sido_name = sequencesSido[i].toString();
                                // The code is found by matching the display name, and the first
                                // match wins. If no name matches, sido_code keeps the fresh
                                // instance's starting value.
                                for (Data_ind_cfg cfg : MyApplication.dataSido) {
                                    if (cfg.name.equals(sequencesSido[i].toString())) {
                                        dataSelAddr.sido_code = cfg.code;
                                        break;
                                    }
                                }
                                // Only the texts need clearing here, because the gungu and dong
                                // data went with the old Data_sel_addr.
                                addr_gungu_sp_text.setText("");
                                addr_dong_sp_text.setText("");
                                // This request carries zone_type "si", the chosen sido name and
                                // the fresh instance's gu_name.
                                act_type = ACT_TYPE.get_addr_sido;
                                ProtocolSend(act_type);

                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        addr_gungu_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when a gungu list has arrived and a sido is shown. Right after a sido
                // pick the list stays empty until that reply is handled, so a quick tap gets the
                // pick-sido-first toast.
                if (dataSelAddr.arr_gu.size() > 0 && !addr_sido_sp_text.getText().toString().equals("")) {
                    sequencesGungu = new CharSequence[dataSelAddr.arr_gu.size()];
                    for (int i = 0; i < dataSelAddr.arr_gu.size(); i++) {
                        sequencesGungu[i] = dataSelAddr.arr_gu.get(i).name;
                    }
                    new AlertDialog.Builder(FixMemInfo_seller.this, R.style.AlertDialogCustom).setTitle("군구 선택")
                            .setCancelable(true)
                            .setItems(sequencesGungu, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    addr_gungu_sp_text.setText(sequencesGungu[i].toString());
                                    // With "gu" the reply to the request below fills arr_dong.
                                    zone_type = "gu";
                                    dataSelAddr.gu_name = sequencesGungu[i].toString();
                                    for (Data_ind_cfg cfg : dataSelAddr.arr_gu) {
                                        if (cfg.name.equals(sequencesGungu[i].toString())) {
                                            dataSelAddr.gu_code = cfg.code;
                                            break;
                                        }
                                    }
                                    // The dong name, code, text and list are all cleared before
                                    // fetching, so the reply appends into an empty arr_dong.
                                    // arr_gu is kept, so another gungu can be picked without
                                    // fetching again.
                                    dataSelAddr.dong_name = "";
                                    dataSelAddr.dong_code = "";
                                    addr_dong_sp_text.setText("");
                                    dataSelAddr.arr_dong = new ArrayList<>();
                                    // This request carries zone_type "gu" together with both the
                                    // sido and the gungu names.
                                    act_type = ACT_TYPE.get_addr_sido;
                                    ProtocolSend(act_type);

                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                } else {
                    myApplication.MakeToast(FixMemInfo_seller.this, "시도를 먼저 선택하세요.").show();
                }
            }
        });

        addr_dong_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when a dong list has arrived and a gungu is shown.
                if (dataSelAddr.arr_dong.size() > 0 && !addr_gungu_sp_text.getText().toString().equals("")) {
                    sequencesDong = new CharSequence[dataSelAddr.arr_dong.size()];
                    for (int i = 0; i < dataSelAddr.arr_dong.size(); i++) {
                        sequencesDong[i] = dataSelAddr.arr_dong.get(i).name;
                    }
                    new AlertDialog.Builder(FixMemInfo_seller.this, R.style.AlertDialogCustom).setTitle("읍면동 선택")
                            .setCancelable(true)
                            .setItems(sequencesDong, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    addr_dong_sp_text.setText(sequencesDong[i].toString());
                                    // Picking a dong stays on the device: no request follows, and
                                    // the code is looked up in arr_dong by name with the first
                                    // match winning.
                                    dataSelAddr.dong_name = sequencesDong[i].toString();
                                    for (Data_ind_cfg cfg : dataSelAddr.arr_dong) {
                                        if (cfg.name.equals(sequencesDong[i].toString())) {
                                            dataSelAddr.dong_code = cfg.code;
                                            break;
                                        }
                                    }
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                } else {
                    // When a sido is shown but there is no dong list, the gungu message appears.
                    // That covers both no gungu chosen yet and a gungu whose dong reply has not
                    // arrived or came back empty.
                    if (addr_sido_sp_text.getText().toString().equals("")){
                        myApplication.MakeToast(FixMemInfo_seller.this, "시도를 먼저 선택하세요.").show();
                    }else{
                        myApplication.MakeToast(FixMemInfo_seller.this, "군구를 먼저 선택하세요.").show();
                    }

                }
            }
        });

        sel_addr_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces dataSelAddr, dropping all names, codes and lists. zone_type is left
                // unchanged because the next sido pick sets it again. Saving after a reset sends
                // the codes of the fresh instance.
                dataSelAddr = new Data_sel_addr();
                addr_sido_sp_text.setText("");
                addr_dong_sp_text.setText("");
                addr_gungu_sp_text.setText("");
                myApplication.MakeToast(FixMemInfo_seller.this, "초기화 되었습니다.").show();
            }
        });

        //수정하기
        save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only when every check passes; each failed check has already
                // shown its own toast.
                if (INPUT_CHK()) {
                    act_type = ACT_TYPE.mod_mem_info;
                    ProtocolSend(act_type);
                }
            }
        });

    }

    /**
     * Returns false at the first failed check after showing its toast, so the user sees one
     * message at a time. Checks run in order: password, name, job title, the three phone parts,
     * email id, email domain. Blank tests strip only ASCII spaces, so "  " counts as empty but a
     * tab does not. Birth year and address are not checked.
     */
    public boolean INPUT_CHK() {

        if (!mem_pw_edit.getText().toString().replace(" ", "").equals("")) {//변경할 비밀번호가 입력되었다면..
            // length() counts spaces, unlike the blank test above: "abc de" has length 6 and
            // fails, while "abcdefghij" has length 10 and passes.
            if (mem_pw_edit.length() < 10) {
                myApplication.MakeToast(FixMemInfo_seller.this, "비밀번호는 최소 10자 이상이어야 합니다.").show();
                return false;
            }else if (mem_pw_re_edit.getText().toString().replace(" ", "").equals("")) {
                myApplication.MakeToast(FixMemInfo_seller.this, "변경할 비밀번호를 한번더 입력하세요.").show();
                return false;
            } else if (!mem_pw_edit.getText().toString().equals(mem_pw_re_edit.getText().toString())) {
                myApplication.MakeToast(FixMemInfo_seller.this, "변경 비밀번호와 확인이 일치하지 않습니다.").show();
                return false;
            }
        }

        if (mem_name_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(FixMemInfo_seller.this, "이름을 입력하세요.").show();
            return false;
        } else if (mem_rank_name.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(FixMemInfo_seller.this, "직책을 입력하세요.").show();
            return false;
        } else if (mem_phone1_sp_text.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(FixMemInfo_seller.this, "전화번호를 기입하세요.").show();
            return false;
        } else if (mem_phone2_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(FixMemInfo_seller.this, "전화번호를 기입하세요.").show();
            return false;
        } else if (mem_phone3_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(FixMemInfo_seller.this, "전화번호를 기입하세요.").show();
            return false;
        } else if (mem_email_id_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(FixMemInfo_seller.this, "이메일을 기입하세요.").show();
            return false;
        } else if (mem_email_domain_edit.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(FixMemInfo_seller.this, "이메일을 기입하세요.").show();
            return false;
        }

        return true;
    }

    public void ProtocolSend(final ACT_TYPE sub_type) {
        try {


            // The default endpoint; the get_addr_sido case switches to the map endpoint below.
            String act_url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";


            MultipartBody.Builder mbuilder = new MultipartBody.Builder();
            // The debug flag is added only when AT_DEVICE_CHK is "Y"; the three fields after it go
            // with every request.
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                mbuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            mbuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            mbuilder.addFormDataPart("app_type", MyApplication.app_type);
            mbuilder.addFormDataPart("os_type", "aos");

            // Each case sets the form type and adds its own fields to mbuilder. The build() at the
            // end of each chain is discarded, and the body actually sent is built once after the
            // switch from the same builder. All three ACT_TYPE values have a case, so
            // setType(FORM) is always applied, which matters because an OkHttp MultipartBody
            // otherwise uses multipart/mixed.
            switch (sub_type) {
                case app_auto_login:   //자동로그인통신
                    mbuilder.setType(MultipartBody.FORM).addFormDataPart("act_type", sub_type.name()).build();
                    break;
                case get_addr_sido:  //주소찾기
                    act_url = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

                    mbuilder.setType(MultipartBody.FORM).addFormDataPart("act_type", sub_type.name())
                            .addFormDataPart("zone_type", zone_type)
                            .addFormDataPart("si", (dataSelAddr.sido_name.equals("") ? "" : dataSelAddr.sido_name))
                            .addFormDataPart("gu", (dataSelAddr.gu_name.equals("") ? "" : dataSelAddr.gu_name))
                            .build();
                    break;
                case mod_mem_info:  //내 정보수정하기
                    // The password field is sent even when blank. The phone goes as three separate
                    // parts, the email as id and domain, and the address as codes rather than
                    // names.
                    mbuilder.setType(MultipartBody.FORM).addFormDataPart("act_type", sub_type.name())
                            .addFormDataPart("mem_pw", mem_pw_edit.getText().toString())
                            .addFormDataPart("mem_name", mem_name_edit.getText().toString())
                            .addFormDataPart("mem_email_1", mem_email_id_edit.getText().toString())
                            .addFormDataPart("mem_email_etc", mem_email_domain_edit.getText().toString())
                            .addFormDataPart("mem_mobile1", mem_phone1_sp_text.getText().toString())
                            .addFormDataPart("mem_mobile2", mem_phone2_edit.getText().toString())
                            .addFormDataPart("mem_mobile3", mem_phone3_edit.getText().toString())
                            .addFormDataPart("mem_birth_Y", mem_year_sp_text.getText().toString())
                            .addFormDataPart("rank_name", mem_rank_name.getText().toString())
                            .addFormDataPart("like_si", dataSelAddr.sido_code)
                            .addFormDataPart("like_gu", dataSelAddr.gu_code)
                            .addFormDataPart("like_dong", dataSelAddr.dong_code)
                            .build();
                    break;
            }

            // 새로운 MultipartBody 생성
            MultipartBody rbuilder = mbuilder.build();

            // POST 요청 생성
            Request request = new Request.Builder()
                    .url(act_url)
                    .post(rbuilder)
                    .build();

            // 비밀번호가 담긴 요청 본문은 로그에 남기지 않는다.
            if (sub_type != ACT_TYPE.mod_mem_info) {
                myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
            }

            // 캐시 정책을 끄고 타임아웃을 우리가 별도로 설정한다.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient cl = builder.cache(null)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .build();

            // 새로운 Call 생성 및 queue에 등록
            Call call = cl.newCall(request);
            // enqueue returns at once and runs the call on OkHttp's own threads. Both callbacks
            // run off the main thread, which is why HttpResult posts its work back to the main
            // looper.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure is only logged: no toast or dialog dismiss follows, and if this
                    // was the login request, CLICK_EVENT is not called.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status is not checked. An error page reaches HttpResult as text and
                    // fails in JSON parsing, and HttpResult's catch logs that.
                    final String result = response.body().string();
                    HttpResult(result, sub_type);
                }
            });
        } catch (Exception je) {
            // Any exception while building the form or the request lands here, whatever its type,
            // despite the JSON wording of the tag.
            Log.e("JSONException", "JSONException : " + je.toString());
            customProgressDialog.dismiss();
        }

    }

    /**
     * Logs the raw text, then parses and applies it on the main thread after a 100 ms delay,
     * because views, toasts and dialogs must be touched there. An exception while parsing or
     * applying, such as a missing key read with getString, is caught, logged and ends handling of
     * that reply.
     */
    public void HttpResult(final String result, final ACT_TYPE reply_type) {
        myApplication.Log_message("http_result", result);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This reads the type the request was sent with.
                    switch (reply_type) {
                        case app_auto_login:  //자동로그인
                            // On a reply other than OK, err_msg is shown and the return skips the
                            // dialog dismiss at the end of run().
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(FixMemInfo_seller.this, jsonObject.getString("err_msg")).show();
                                return;
                            } else {
                                // Each key read with getString is required; if any one is missing,
                                // the rest of this branch is skipped. Only the like_* keys are
                                // optional, through optString with "" defaults.
                                JSONObject dataArr = jsonObject.getJSONObject("mem_info");
                                MyApplication.dataMemInfo.access_cnt = dataArr.getString("access_cnt");
                                MyApplication.dataMemInfo.last_access_date = dataArr.getString("last_access_date");
                                MyApplication.dataMemInfo.last_access_time = dataArr.getString("last_access_time");
                                MyApplication.dataMemInfo.mem_uid = dataArr.getString("mem_uid");
                                MyApplication.dataMemInfo.mem_type = dataArr.getString("mem_type");
                                MyApplication.dataMemInfo.mem_id = dataArr.getString("mem_id");
                                MyApplication.dataMemInfo.mem_name = dataArr.getString("mem_name");
                                MyApplication.dataMemInfo.mem_nickname = dataArr.getString("mem_nickname");
                                MyApplication.dataMemInfo.mem_mobile = dataArr.getString("mem_mobile");
                                MyApplication.dataMemInfo.mem_phone = dataArr.getString("mem_phone");
                                MyApplication.dataMemInfo.mem_email = dataArr.getString("mem_email");
                                MyApplication.dataMemInfo.mem_birth_Y = dataArr.getString("mem_birth_Y");
                                MyApplication.dataMemInfo.client_type = dataArr.getString("client_type");
                                MyApplication.dataMemInfo.postcode = dataArr.getString("postcode");
                                MyApplication.dataMemInfo.zonecode = dataArr.getString("zonecode");
                                MyApplication.dataMemInfo.addr1 = dataArr.getString("addr1");
                                MyApplication.dataMemInfo.addr2 = dataArr.getString("addr2");
                                MyApplication.dataMemInfo.road_address = dataArr.getString("road_address");
                                MyApplication.dataMemInfo.mem_use_mailling = dataArr.getString("mem_use_mailling");
                                MyApplication.dataMemInfo.sms_use_flag = dataArr.getString("sms_use_flag");
                                MyApplication.dataMemInfo.memo = dataArr.getString("memo");
                                MyApplication.dataMemInfo.work_sdate = dataArr.getString("work_sdate");
                                MyApplication.dataMemInfo.work_edate = dataArr.getString("work_edate");
                                MyApplication.dataMemInfo.team_uid = dataArr.getString("team_uid");
                                MyApplication.dataMemInfo.mem_rank_uid = dataArr.getString("mem_rank_uid");
                                MyApplication.dataMemInfo.mem_no = dataArr.getString("mem_no");
                                MyApplication.dataMemInfo.pay_bank_code = dataArr.getString("pay_bank_code");
                                MyApplication.dataMemInfo.pay_bank_no = dataArr.getString("pay_bank_no");
                                MyApplication.dataMemInfo.pay_bank_owner = dataArr.getString("pay_bank_owner");
                                MyApplication.dataMemInfo.hire_status = dataArr.getString("hire_status");
                                MyApplication.dataMemInfo.hire_type = dataArr.getString("hire_type");
                                MyApplication.dataMemInfo.mem_use_flag = dataArr.getString("mem_use_flag");
                                MyApplication.dataMemInfo.license_flag = dataArr.getString("license_flag");
                                MyApplication.dataMemInfo.sub_broker_flag = dataArr.getString("sub_broker_flag");
                                MyApplication.dataMemInfo.auto_buyer_assign = dataArr.getString("auto_buyer_assign");
                                MyApplication.dataMemInfo.auto_buyer_uid = dataArr.getString("auto_buyer_uid");
                                MyApplication.dataMemInfo.mem_prev = dataArr.getString("mem_prev");
                                MyApplication.dataMemInfo.last_mgr_assign_index = dataArr.getString("last_mgr_assign_index");
                                MyApplication.dataMemInfo.last_building_assign_index = dataArr.getString("last_building_assign_index");
                                MyApplication.dataMemInfo.connected_sns = dataArr.getString("connected_sns");
                                MyApplication.dataMemInfo.team_name = dataArr.getString("team_name");
                                MyApplication.dataMemInfo.rank_name = dataArr.getString("rank_name");
                                MyApplication.dataMemInfo.customer_uid = dataArr.getString("customer_uid");
                                MyApplication.dataMemInfo.find_certi_no = dataArr.getString("find_certi_no");
                                MyApplication.dataMemInfo.find_certi_dt = dataArr.getString("find_certi_dt");
                                MyApplication.dataMemInfo.mem_point = dataArr.getString("mem_point");
                                MyApplication.dataMemInfo.prj_mgr_flag = dataArr.getString("prj_mgr_flag");
                                MyApplication.dataMemInfo.customer_name = dataArr.getString("customer_name");
                                MyApplication.dataMemInfo.like_si = dataArr.optString("like_si", "");
                                MyApplication.dataMemInfo.like_gu = dataArr.optString("like_gu", "");
                                MyApplication.dataMemInfo.like_dong = dataArr.optString("like_dong", "");
                                MyApplication.dataMemInfo.like_si_name = dataArr.optString("like_si_name", "");
                                MyApplication.dataMemInfo.like_gu_name = dataArr.optString("like_gu_name", "");
                                MyApplication.dataMemInfo.like_dong_name = dataArr.optString("like_dong_name", "");
                                // Copies the saved preferred address into dataSelAddr, so
                                // UI_UPDATE shows it and a later save sends the same codes back
                                // unless the user changes them.
                                dataSelAddr.sido_name = MyApplication.dataMemInfo.like_si_name;
                                dataSelAddr.gu_name = MyApplication.dataMemInfo.like_gu_name;
                                dataSelAddr.dong_name = MyApplication.dataMemInfo.like_dong_name;
                                dataSelAddr.sido_code = MyApplication.dataMemInfo.like_si;
                                dataSelAddr.gu_code = MyApplication.dataMemInfo.like_gu;
                                dataSelAddr.dong_code = MyApplication.dataMemInfo.like_dong;

                                UI_UPDATE();
                                CLICK_EVENT();

                                // First step of the preload chain: with a saved sido, ask for its
                                // gungu list under zone_type "si", so the gungu dialog works
                                // without picking the sido again. This request also carries the
                                // saved gu_name from dataSelAddr.
                                if (!dataSelAddr.sido_name.equals("")) {
                                    zone_type = "si";
                                    act_type = ACT_TYPE.get_addr_sido;
                                    ProtocolSend(act_type);
                                }
                            }
                            break;
                        case get_addr_sido:   //주소찾기
                            // On a reply other than OK, err_msg is shown and the return skips the
                            // final dismiss; the target list stays as it was.
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(FixMemInfo_seller.this, jsonObject.getString("err_msg")).show();
                                return;
                            } else {
                                // Entries are appended, not replaced, so callers empty the target
                                // list before asking. For example, a reply with 3 entries while
                                // zone_type is "si" grows arr_gu by 3. A missing code or name
                                // becomes "", and with any other zone_type value nothing is
                                // stored.
                                JSONArray locations = jsonObject.getJSONArray("A_addr");
                                if (locations.length() > 0) {
                                    for (int i = 0; i < locations.length(); i++) {
                                        JSONObject object = locations.getJSONObject(i);
                                        Data_ind_cfg data = new Data_ind_cfg();
                                        data.code = object.optString("code", "");
                                        data.name = object.optString("name", "");
                                        if (zone_type.equals("si")) {
                                            dataSelAddr.arr_gu.add(data);
                                        } else if (zone_type.equals("gu")) {
                                            dataSelAddr.arr_dong.add(data);
                                        }
                                    }
                                }

                                // Second step of the preload chain: after a district-list reply, a
                                // saved dong with no dong list yet asks for the dongs of the saved
                                // district. Picking a district by hand clears dong_name first, so
                                // this does not fire after a manual choice.
                                if (zone_type.equals("si") && !dataSelAddr.dong_name.equals("")
                                        && dataSelAddr.arr_dong.size() == 0) {
                                    zone_type = "gu";
                                    act_type = ACT_TYPE.get_addr_sido;
                                    ProtocolSend(act_type);
                                }
                            }

                            break;
                        case mod_mem_info:   //회원정보수정에 대한 결과값받기
                            if (!jsonObject.getString("result").equals("OK")) {
                                myApplication.MakeToast(FixMemInfo_seller.this, jsonObject.getString("err_msg")).show();
                                return;
                            } else {
                                // Only the edited fields are copied back into the cached
                                // dataMemInfo. The password and the like_* address fields are left
                                // unchanged here.
                                MyApplication.dataMemInfo.mem_name = mem_name_edit.getText().toString();
                                // Rebuilt in the dash form that UI_UPDATE splits, so "010", "1234"
                                // and "5678" become "010-1234-5678" and the screen can parse it
                                // again when reopened.
                                String phone_return = mem_phone1_sp_text.getText().toString()+"-"+
                                        mem_phone2_edit.getText().toString()+"-"+
                                        mem_phone3_edit.getText().toString();
                                MyApplication.dataMemInfo.mem_mobile = phone_return;
                                MyApplication.dataMemInfo.mem_email = mem_email_id_edit.getText() +"@"+
                                        mem_email_domain_edit.getText().toString();
                                MyApplication.dataMemInfo.mem_birth_Y = mem_year_sp_text.getText().toString();
                                MyApplication.dataMemInfo.rank_name = mem_rank_name.getText().toString();

                                // After the toast, the my-page screen is refreshed through its
                                // static mContext cast to MyPage_seller_v2, which needs that field
                                // to hold such an instance, and then this screen closes.
                                myApplication.MakeToast(FixMemInfo_seller.this, "수정되었습니다.").show();
                                ((MyPage_seller_v2) MyPage_seller_v2.mContext).UI_UPDATE();
                                finish();
                            }
                            break;

                    }
                } catch (Exception e) {
                    // The dialog is dismissed here as well, because a thrown exception skips the
                    // dismiss after the try.
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
                }
                // Reached after a branch completes. The not-OK branches return before this line,
                // so for them the dialog is not dismissed here.
                if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
            }
        }, 100);
    }

}
