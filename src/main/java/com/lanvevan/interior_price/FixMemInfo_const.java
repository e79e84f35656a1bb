/*
 * Shows a member's profile for editing: password, name, rank, phone, email, birth year and a
 * preferred region picked in three levels (sido, gungu, dong). onCreate binds the views and sends
 * an auto-login request, and HttpResult fills MyApplication.dataMemInfo and dataSelAddr from the
 * reply, then calls UI_UPDATE and CLICK_EVENT, so the pickers and save button get their listeners
 * only after an OK login reply. Every request goes through ProtocolSend, which builds a multipart
 * form and enqueues it with OkHttp. The reply returns to HttpResult, which runs on the main looper
 * after 100 ms and branches on the type the request was sent with. Region lists are fetched with
 * get_addr_sido, and the shared zone_type field decides both the level requested and which list in
 * dataSelAddr (arr_gu or arr_dong) the reply fills.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * Activity that owns the form views, the region selection being built and the request type last
 * sent; all its state is read and written on the main thread once HttpResult has posted back.
 */
public class FixMemInfo_const extends Activity
{
    MyApplication myApplication;
    /**
     * Created in onCreate with a transparent window background; the result and error paths dismiss
     * it only when it is showing.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * Set by an assignment inside every ProtocolSend call, but HttpResult branches on the type
     * passed with each request, so this field only records the most recent send.
     */
    public ACT_TYPE act_type;

    /**
     * Each constant's name() is sent as the act_type form field: app_auto_login loads member data,
     * mod_mem_info saves the form, and get_addr_sido fetches a region list from the map endpoint
     * instead of the default one.
     */
    public enum ACT_TYPE {
        app_auto_login,
        mod_mem_info,
        get_addr_sido
    }

    /**
     * The phone prefix, birth year and region labels are plain text views whose current text is
     * what INPUT_CHK checks and mod_mem_info sends, so they act as the stored values of their
     * pickers.
     */
    TextView mem_id_view, mem_phone1_sp_text, mem_year_sp_text, sel_addr_reset, addr_sido_sp_text, addr_gungu_sp_text, addr_dong_sp_text;
    TextView sel_email_domain_sp_text;
    EditText mem_pw_edit, mem_pw_re_edit, mem_name_edit, mem_email_id_edit, mem_email_domain_edit, mem_rank_name, mem_phone2_edit, mem_phone3_edit;

    LinearLayout mem_phone1_sp, save_submit;
    RelativeLayout mem_year_sp, sel_email_domain_sp, addr_sido_sp, addr_gungu_sp, addr_dong_sp;


    /**
     * Rebuilt from the current lists each time a picker opens; each dialog's click handler reads
     * the chosen name back from the same array by its position.
     */
    public CharSequence[] phone_items, email_items, sequencesSido, sequencesGungu, sequencesDong;

    //변수 선언부
    public Data_sel_addr dataSelAddr = new Data_sel_addr();

    /**
     * "si" means the next get_addr_sido reply is a gu list appended to arr_gu; "gu" means it is a
     * dong list appended to arr_dong. Any other value makes the reply add nothing.
     */
    public String zone_type = "si";

    /**
     * Binds the views and sends the auto-login request; no click listeners are attached here, so
     * until that reply comes back OK the pickers and the save button do nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_mem_info_cus);

        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        // The transparent window background lets only the dialog's own layout show.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mem_id_view = findViewById(R.id.mem_id_view);

        mem_pw_edit = findViewById(R.id.mem_pw_edit);
        mem_pw_re_edit = findViewById(R.id.mem_pw_re_edit);
        mem_name_edit = findViewById(R.id.mem_name_edit);
        mem_rank_name = findViewById(R.id.mem_rank_name);

        mem_phone1_sp = findViewById(R.id.mem_phone1_sp);
        mem_phone1_sp_text = findViewById(R.id.mem_phone1_sp_text);
        mem_phone2_edit = findViewById(R.id.mem_phone2_edit);
        mem_phone3_edit = findViewById(R.id.mem_phone3_edit);

        mem_email_id_edit = findViewById(R.id.mem_email_id_edit);
        mem_email_domain_edit = findViewById(R.id.mem_email_domain_edit);
        sel_email_domain_sp = findViewById(R.id.sel_email_domain_sp);
        sel_email_domain_sp_text = findViewById(R.id.sel_email_domain_sp_text);

        mem_year_sp = findViewById(R.id.mem_year_sp);
        mem_year_sp_text = findViewById(R.id.mem_year_sp_text);

        save_submit = findViewById(R.id.save_submit);

        sel_addr_reset = findViewById(R.id.sel_addr_reset);
        addr_sido_sp = findViewById(R.id.addr_sido_sp);
        addr_sido_sp_text = findViewById(R.id.addr_sido_sp_text);
        addr_gungu_sp = findViewById(R.id.addr_gungu_sp);
        addr_gungu_sp_text = findViewById(R.id.addr_gungu_sp_text);
        addr_dong_sp = findViewById(R.id.addr_dong_sp);
        addr_dong_sp_text = findViewById(R.id.addr_dong_sp_text);

        // The assignment records the type in act_type and passes the same value as the argument.
        ProtocolSend(act_type = ACT_TYPE.app_auto_login);
    }

    /**
     * Fills the views from the shared member data and from dataSelAddr; HttpResult calls it after
     * copying the login reply into both, so the region labels show the saved preferred region
     * names.
     */
    public void UI_UPDATE()
    {
        // The id is shown in a text view only and is not one of the fields sent on save.
        mem_id_view.setText(MyApplication.dataMemInfo.mem_id);
        mem_name_edit.setText(MyApplication.dataMemInfo.mem_name);
        mem_rank_name.setText(MyApplication.dataMemInfo.rank_name);

        // The mobile number is stored as three parts joined by hyphens, the same format the save
        // path writes back; for example "010-1234-5678" splits into "010", "1234" and "5678", one
        // per field.
        String[] mem_mobile = MyApplication.dataMemInfo.mem_mobile.split("-");

        mem_phone1_sp_text.setText(mem_mobile[0]);
        mem_phone2_edit.setText(mem_mobile[1]);
        mem_phone3_edit.setText(mem_mobile[2]);

        String[] mem_email = MyApplication.dataMemInfo.mem_email.split("@");

        mem_email_id_edit.setText(mem_email[0]);
        mem_email_domain_edit.setText(mem_email.length > 1 ? mem_email[1] : "");

        // Birth year is shown as text and sent back unchanged unless the year picker replaces it.
        mem_year_sp_text.setText(MyApplication.dataMemInfo.mem_birth_Y);

        // These names come from the like_*_name values the login branch copied into dataSelAddr
        // just before this call.
        addr_sido_sp_text.setText(dataSelAddr.sido_name);
        addr_gungu_sp_text.setText(dataSelAddr.gu_name);
        addr_dong_sp_text.setText(dataSelAddr.dong_name);
    }

    /**
     * Attaches every click listener; HttpResult calls it after each OK login reply, right after
     * UI_UPDATE, so the views already hold the loaded values when the handlers can first run.
     */
    public void CLICK_EVENT()
    {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // The prefix choices are rebuilt from MyApplication.dataPhone on every tap, so the dialog
        // always shows the current shared list.
        mem_phone1_sp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                phone_items = new CharSequence[MyApplication.dataPhone.size()];

                for (int i = 0; i < MyApplication.dataPhone.size(); i++)
                {
                    phone_items[i] = MyApplication.dataPhone.get(i).name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo_const.this, R.style.AlertDialogCustom);
                builder.setTitle("휴대폰 앞자리 선택하세요.").setCancelable(true).setItems(phone_items, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int item)
                    {
                        // The chosen prefix goes into the label, which INPUT_CHK checks and
                        // mod_mem_info sends as mem_mobile1.
                        mem_phone1_sp_text.setText(phone_items[item].toString());
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        sel_email_domain_sp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The email picker lists the names of MyApplication.dataEmail entries; each
                // entry's key holds the domain that is filled in.
                email_items = new CharSequence[MyApplication.dataEmail.size()];

                for (int i = 0; i < MyApplication.dataEmail.size(); i++)
                {
                    email_items[i] = MyApplication.dataEmail.get(i).name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo_const.this, R.style.AlertDialogCustom);
                builder.setTitle("이메일을 선택하세요.").setCancelable(true).setItems(email_items, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int item)
                    {
                        String email_domain = "";
                        // The "직접입력" (direct entry) choice leaves email_domain empty so the domain
                        // field is cleared for typing; any other choice looks up its entry by
                        // name, and since the loop does not break, the last entry with a matching
                        // name supplies the key.
                        if(!email_items[item].toString().equals("직접입력"))
                        {
                            for ( Data_ind_cfg data_ind_cfg : MyApplication.dataEmail )
                            {
                                if(data_ind_cfg.name.equals(email_items[item].toString()))
                                {
                                    email_domain = data_ind_cfg.key;
                                }
                            }
                        }

                        // The label shows the chosen name, but only the domain edit's text is
                        // checked and sent, so the key put there is what is saved.
                        sel_email_domain_sp_text.setText(email_items[item].toString());
                        mem_email_domain_edit.setText(email_domain);

                        dialog.dismiss();
                    }
                }).show();
            }
        });

        mem_year_sp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A date picker reduced to a year wheel: days, months, hours and minutes are
                // hidden and days are formatted as "yyyy".
                new SingleDateAndTimePickerDialog.Builder(FixMemInfo_const.this)
                                .displayDays(false)
                                .displayDaysOfMonth(false)
                                .displayYears(true)
                                .displayMonth(false)
                                .displayHours(false)
                                .displayMinutes(false)
                                .setDayFormatter(new SimpleDateFormat("yyyy"))
                                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener()
                                {
                                    // The display listener is required by the builder call but
                                    // does nothing once the picker is shown.
                                    @Override
                                    public void onDisplayed(SingleDateAndTimePicker picker)
                                    {
                                    }

                                }).title("생년 선택").titleTextColor(getResources().getColor(R.color.white)).listener(new SingleDateAndTimePickerDialog.Listener() {
                                    @Override
                                    public void onDateSelected(Date date) {
                                        // Only the year of the picked date is kept; a date
                                        // anywhere in 1985 becomes "1985", which is sent as
                                        // mem_birth_Y.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
                                        String strDate = dateFormat.format(date);
                                        mem_year_sp_text.setText(strDate);
                                    }
                                })
                                .display();
            }
        });

        addr_sido_sp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Sido names come from the shared MyApplication.dataSido list, unlike the gu and
                // dong lists, which are fetched per selection into dataSelAddr.
                sequencesSido = new CharSequence[MyApplication.dataSido.size()];

                for (int i = 0; i < MyApplication.dataSido.size(); i++)
                {
                    sequencesSido[i] = MyApplication.dataSido.get(i).name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo_const.this, R.style.AlertDialogCustom);
                builder.setTitle("시도 선택").setCancelable(true).setItems(sequencesSido, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int item)
                    {
                        // A fresh Data_sel_addr drops the previous gu and dong names, codes and
                        // lists, so the gu list about to be fetched is not appended to an old one.
                        dataSelAddr = new Data_sel_addr();

                        String sido_name = sequencesSido[item].toString();

                        addr_sido_sp_text.setText(sido_name);

                        // "si" tells the reply handler to append the returned items to arr_gu.
                        zone_type = "si";
                        dataSelAddr.sido_name = sido_name;

                        // The code is found by name match; the break keeps the first match, and
                        // with no match sido_code keeps the fresh object's default.
                        for ( Data_ind_cfg data_ind_cfg : MyApplication.dataSido )
                        {
                            if(data_ind_cfg.name.equals(sido_name))
                            {
                                dataSelAddr.sido_code = data_ind_cfg.code;
                                break;
                            }
                        }

                        // The lower levels are cleared on screen because their values in
                        // dataSelAddr were dropped with the old object.
                        addr_gungu_sp_text.setText("");
                        addr_dong_sp_text.setText("");

                        // Requests the gu list for the chosen sido; the reply arrives later, so
                        // the gungu picker can be tapped before the list is ready.
                        ProtocolSend(act_type = ACT_TYPE.get_addr_sido);
                        dialog.dismiss();

                    }
                }).show();
            }
        });

        addr_gungu_sp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The gungu picker opens only when a gu list has been loaded and a sido label is
                // set; a tap before the gu-list reply arrives therefore gets the "select sido
                // first" toast.
                if(dataSelAddr.arr_gu.size() > 0 && !addr_sido_sp_text.getText().toString().equals(""))
                {
                    sequencesGungu = new CharSequence[dataSelAddr.arr_gu.size()];

                    for (int i = 0; i < dataSelAddr.arr_gu.size(); i++)
                    {
                        sequencesGungu[i] = dataSelAddr.arr_gu.get(i).name;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo_const.this, R.style.AlertDialogCustom);
                    builder.setTitle("군구 선택").setCancelable(true).setItems(sequencesGungu, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int item)
                        {
                            String gungu_name = sequencesGungu[item].toString();

                            addr_gungu_sp_text.setText(gungu_name);

                            // "gu" tells the reply handler to append the returned items to
                            // arr_dong.
                            zone_type = "gu";
                            dataSelAddr.gu_name = gungu_name;

                            for ( Data_ind_cfg data_ind_cfg : dataSelAddr.arr_gu )
                            {
                                if(data_ind_cfg.name.equals(gungu_name))
                                {
                                    dataSelAddr.gu_code = data_ind_cfg.code;
                                    break;
                                }
                            }

                            // Clearing the dong name keeps the restore-chain condition in
                            // HttpResult false for this reply, so choosing a gu sends one request
                            // only.
                            dataSelAddr.dong_name = "";
                            dataSelAddr.dong_code = "";

                            addr_dong_sp_text.setText("");
                            // A new empty list so the dong items of the new gu are not appended
                            // after those of the previous gu.
                            dataSelAddr.arr_dong = new ArrayList<>();

                            // Requests the dong list; the request carries the sido and gu names,
                            // not their codes.
                            ProtocolSend(act_type = ACT_TYPE.get_addr_sido);
                            dialog.dismiss();

                        }
                    }).show();
                }
                else
                {
                    myApplication.MakeToast(FixMemInfo_const.this,"시도를 먼저 선택하세요.").show();
                }
            }
        });

        addr_dong_sp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dong picker needs a loaded dong list and a gu label; otherwise the toast
                // names the first missing level, sido before gungu.
                if(dataSelAddr.arr_dong.size() > 0 && !addr_gungu_sp_text.getText().toString().equals(""))
                {
                    sequencesDong = new CharSequence[dataSelAddr.arr_dong.size()];

                    for (int i = 0; i < dataSelAddr.arr_dong.size(); i++)
                    {
                        sequencesDong[i] = dataSelAddr.arr_dong.get(i).name;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo_const.this, R.style.AlertDialogCustom);
                    builder.setTitle("읍면동 선택").setCancelable(true).setItems(sequencesDong, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {

                            String dong_name = sequencesDong[item].toString();

                            addr_dong_sp_text.setText(dong_name);

                            dataSelAddr.dong_name = dong_name;

                            // Same lookup as the upper levels: first name match wins and an
                            // unmatched name leaves dong_code as it was.
                            for ( Data_ind_cfg data_ind_cfg : dataSelAddr.arr_dong )
                            {
                                if(data_ind_cfg.name.equals(dong_name))
                                {
                                    dataSelAddr.dong_code = data_ind_cfg.code;
                                    break;
                                }
                            }

                            dialog.dismiss();

                        }
                    }).show();
                }
                else if(addr_sido_sp_text.getText().toString().equals(""))
                {
                    myApplication.MakeToast(FixMemInfo_const.this,"시도를 먼저 선택하세요.").show();
                }
                else
                {
                    myApplication.MakeToast(FixMemInfo_const.this,"군구를 먼저 선택하세요.").show();
                }
            }
        });

        // Reset drops all three levels; saving afterwards sends the fresh object's codes as
        // like_si, like_gu and like_dong.
        sel_addr_reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dataSelAddr = new Data_sel_addr();

                addr_sido_sp_text.setText("");
                addr_dong_sp_text.setText("");
                addr_gungu_sp_text.setText("");

                myApplication.MakeToast(FixMemInfo_const.this,"초기화 되었습니다.").show();
            }
        });

        // Saving sends mod_mem_info only when INPUT_CHK passes; the dialog closes only after an OK
        // reply.
        save_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(INPUT_CHK())
                {
                    ProtocolSend(act_type = ACT_TYPE.mod_mem_info);
                }
            }
        });
    }

    /**
     * Returns false at the first failing rule after showing its toast, and true when all pass.
     * Only space characters are removed before the empty checks, so a value of spaces counts as
     * empty. Birth year and region are not checked.
     */
    public boolean INPUT_CHK()
    {
        // The password is optional: a blank field skips all password rules and the field is still
        // sent as it stands.
        if(!mem_pw_edit.getText().toString().replace(" ","").equals(""))
        {
            // length() counts the raw text, spaces included, so "abc def gh" has 10 characters and
            // passes.
            if(mem_pw_edit.length() < 10)
            {
                myApplication.MakeToast(this, "비밀번호는 최소 10자 이상이어야 합니다.").show();
                return false;
            }
            else if(mem_pw_re_edit.getText().toString().replace(" ","").equals(""))
            {
                myApplication.MakeToast(this, "변경할 비밀번호를 한번더 입력하세요.").show();
                return false;
            }
            else if(!mem_pw_edit.getText().toString().equals(mem_pw_re_edit.getText().toString()))
            {
                myApplication.MakeToast(this, "변경 비밀번호와 확인이 일치하지 않습니다.").show();
                return false;
            }
        }

        // The remaining rules run only after the password rules pass and stop at the first empty
        // field, in the order the toasts list them.
        if(mem_name_edit.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this, "이름을 입력하세요.").show();
            return false;
        }
        else if(mem_rank_name.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this, "직책을 입력하세요.").show();
            return false;
        }
        else if(mem_phone1_sp_text.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this, "전화번호를 기입하세요.").show();
            return false;
        }
        else if(mem_phone2_edit.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this, "전화번호를 기입하세요.").show();
            return false;
        }
        else if(mem_phone3_edit.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this, "전화번호를 기입하세요.").show();
            return false;
        }
        else if(mem_email_id_edit.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this, "이메일을 기입하세요.").show();
            return false;
        }
        else if(mem_email_domain_edit.getText().toString().replace(" ","").equals(""))
        {
            myApplication.MakeToast(this, "이메일을 기입하세요.").show();
            return false;
        }
        else
        {
            return true;
        }

    }

    /**
     * Builds a multipart form for the given type, picks the endpoint, and enqueues the call; it
     * returns at once and HttpResult runs later from the OkHttp callback with the same type.
     */
    public void ProtocolSend(ACT_TYPE type)
    {
        try
        {
            final String url_protocol = MyApplication.AJAX_APP_N_URL+"UTIL_app.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();

            // The debug flag is added only when AT_DEVICE_CHK equals "Y".
            if(MyApplication.AT_DEVICE_CHK.equals("Y"))
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");

            // Device id, app type and os type go with every request, before the type-specific
            // fields.
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");

            // UTIL_app.php is the default endpoint; only get_addr_sido switches to
            // UTIL_app_map.php.
            String url_protocol_tmp = url_protocol;

            switch (type)
            {
                case app_auto_login:
                    // setType(FORM) makes the body multipart/form-data; the build() result here is
                    // not kept, and the body that is sent is built from the same builder after the
                    // switch.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .build();
                    break;

                case mod_mem_info:
                    // Every field is read from the views as shown, and the region codes from
                    // dataSelAddr, so the label and edit texts are exactly what is saved.
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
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

                case get_addr_sido:
                    // Region lists come from the map endpoint; zone_type tells it which level to
                    // return for the si and gu names sent.
                    url_protocol_tmp = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", type.name())
                            .addFormDataPart("zone_type", zone_type)
                            .addFormDataPart("si", ( dataSelAddr.sido_name.equals("") ? "" : dataSelAddr.sido_name ))
                            .addFormDataPart("gu", ( dataSelAddr.gu_name.equals("") ? "" : dataSelAddr.gu_name ))
                            .build();
                    break;

                default:

                    break;
            }

            MultipartBody requestBody = builder.build();

            // Each request is a POST of the multipart body to the chosen endpoint.
            Request request = new Request.Builder()
                    .url(url_protocol_tmp)
                    .post(requestBody)
                    .build();

            // the member-info request carries the password, so its body is not logged
            if(type != ACT_TYPE.mod_mem_info)
                myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // A new client per call, with no response cache and two-minute read and write
            // timeouts.
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.cache(null);
            b.readTimeout(2, TimeUnit.MINUTES);
            b.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client2 = b.build();

            // enqueue runs the call on OkHttp's threads, so the callbacks below do not run on the
            // main thread.
            Call call = client2.newCall(request);
            call.enqueue(new Callback() {

                // 실패하였을때 호출
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is only logged; HttpResult is not called, so no reply branch
                    // runs.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                // 성공했을때 호출 (응답데이터가 있는곳)
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the callback thread and passed with the type captured
                    // when the request was built.
                    String responseData = response.body().string();
                    HttpResult(responseData, type);
                }
            });
        }
        catch (Exception e)
        {
            // Catches exceptions thrown while building or enqueuing the request and closes the
            // progress dialog.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Logs the raw reply, then posts its handling to the main looper with a 100 ms delay so the
     * views and shared data are touched on the UI thread.
     */
    public void HttpResult(final String result, final ACT_TYPE type)
    {
        myApplication.Log_message("http_result", result);

        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                try
                {
                    // A reply that is not a JSON object, or one missing a key read with getString,
                    // throws and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(result);

                    // The response is handled according to the type the request was sent with,
                    // not act_type as it stands when this runnable runs.
                    switch (type)
                    {
                        case app_auto_login:
                            // Each branch acts only when "result" is "OK"; otherwise it shows the
                            // server's err_msg and returns.
                            if(jsonObject.getString("result").equals("OK"))
                            {
                                // These fields are read with getString, so any one missing aborts
                                // the whole copy through the catch block.
                                JSONObject mem_info = jsonObject.getJSONObject("mem_info");

                                MyApplication.dataMemInfo.access_cnt = mem_info.getString("access_cnt");
                                MyApplication.dataMemInfo.last_access_date = mem_info.getString("last_access_date");
                                MyApplication.dataMemInfo.last_access_time = mem_info.getString("last_access_time");
                                MyApplication.dataMemInfo.mem_uid = mem_info.getString("mem_uid");
                                MyApplication.dataMemInfo.mem_type = mem_info.getString("mem_type");
                                MyApplication.dataMemInfo.mem_id = mem_info.getString("mem_id");
                                MyApplication.dataMemInfo.mem_name = mem_info.getString("mem_name");
                                MyApplication.dataMemInfo.mem_nickname = mem_info.getString("mem_nickname");
                                MyApplication.dataMemInfo.mem_mobile = mem_info.getString("mem_mobile");
                                MyApplication.dataMemInfo.mem_phone = mem_info.getString("mem_phone");
                                MyApplication.dataMemInfo.mem_email = mem_info.getString("mem_email");
                                MyApplication.dataMemInfo.mem_birth_Y = mem_info.getString("mem_birth_Y");
                                MyApplication.dataMemInfo.client_type = mem_info.getString("client_type");
                                MyApplication.dataMemInfo.postcode = mem_info.getString("postcode");
                                MyApplication.dataMemInfo.zonecode = mem_info.getString("zonecode");
                                MyApplication.dataMemInfo.addr1 = mem_info.getString("addr1");
                                MyApplication.dataMemInfo.addr2 = mem_info.getString("addr2");
                                MyApplication.dataMemInfo.road_address = mem_info.getString("road_address");
                                MyApplication.dataMemInfo.mem_use_mailling = mem_info.getString("mem_use_mailling");
                                MyApplication.dataMemInfo.sms_use_flag = mem_info.getString("sms_use_flag");
                                MyApplication.dataMemInfo.memo = mem_info.getString("memo");
                                MyApplication.dataMemInfo.work_sdate = mem_info.getString("work_sdate");
                                MyApplication.dataMemInfo.work_edate = mem_info.getString("work_edate");
                                MyApplication.dataMemInfo.team_uid = mem_info.getString("team_uid");
                                MyApplication.dataMemInfo.mem_rank_uid = mem_info.getString("mem_rank_uid");
                                MyApplication.dataMemInfo.mem_no = mem_info.getString("mem_no");
                                MyApplication.dataMemInfo.pay_bank_code = mem_info.getString("pay_bank_code");
                                MyApplication.dataMemInfo.pay_bank_no = mem_info.getString("pay_bank_no");
                                MyApplication.dataMemInfo.pay_bank_owner = mem_info.getString("pay_bank_owner");
                                MyApplication.dataMemInfo.hire_status = mem_info.getString("hire_status");
                                MyApplication.dataMemInfo.hire_type = mem_info.getString("hire_type");
                                MyApplication.dataMemInfo.mem_use_flag = mem_info.getString("mem_use_flag");
                                MyApplication.dataMemInfo.license_flag = mem_info.getString("license_flag");
                                MyApplication.dataMemInfo.sub_broker_flag = mem_info.getString("sub_broker_flag");
                                MyApplication.dataMemInfo.auto_buyer_assign = mem_info.getString("auto_buyer_assign");
                                MyApplication.dataMemInfo.auto_buyer_uid = mem_info.getString("auto_buyer_uid");
                                MyApplication.dataMemInfo.mem_prev = mem_info.getString("mem_prev");
                                MyApplication.dataMemInfo.last_mgr_assign_index = mem_info.getString("last_mgr_assign_index");
                                MyApplication.dataMemInfo.last_building_assign_index = mem_info.getString("last_building_assign_index");
                                MyApplication.dataMemInfo.connected_sns = mem_info.getString("connected_sns");
                                MyApplication.dataMemInfo.team_name = mem_info.getString("team_name");
                                MyApplication.dataMemInfo.rank_name = mem_info.getString("rank_name");
                                MyApplication.dataMemInfo.customer_uid = mem_info.getString("customer_uid");
                                MyApplication.dataMemInfo.find_certi_no = mem_info.getString("find_certi_no");
                                MyApplication.dataMemInfo.find_certi_dt = mem_info.getString("find_certi_dt");
                                MyApplication.dataMemInfo.mem_point = mem_info.getString("mem_point");
                                MyApplication.dataMemInfo.prj_mgr_flag = mem_info.getString("prj_mgr_flag");
                                MyApplication.dataMemInfo.customer_name = mem_info.getString("customer_name");

                                // The preferred region fields are optional and default to empty
                                // strings, which leaves the region pickers unselected.
                                MyApplication.dataMemInfo.like_si = mem_info.optString("like_si", "");
                                MyApplication.dataMemInfo.like_gu = mem_info.optString("like_gu", "");
                                MyApplication.dataMemInfo.like_dong = mem_info.optString("like_dong", "");
                                MyApplication.dataMemInfo.like_si_name = mem_info.optString("like_si_name", "");
                                MyApplication.dataMemInfo.like_gu_name = mem_info.optString("like_gu_name", "");
                                MyApplication.dataMemInfo.like_dong_name = mem_info.optString("like_dong_name", "");

                                // The saved names and codes seed dataSelAddr, so saving without
                                // touching the pickers sends the same codes back.
                                dataSelAddr.sido_name = MyApplication.dataMemInfo.like_si_name;
                                dataSelAddr.gu_name = MyApplication.dataMemInfo.like_gu_name;
                                dataSelAddr.dong_name = MyApplication.dataMemInfo.like_dong_name;

                                dataSelAddr.sido_code = MyApplication.dataMemInfo.like_si;
                                dataSelAddr.gu_code = MyApplication.dataMemInfo.like_gu;
                                dataSelAddr.dong_code = MyApplication.dataMemInfo.like_dong;

                                // UI_UPDATE runs before CLICK_EVENT so the listeners first see the
                                // loaded values.
                                UI_UPDATE();
                                CLICK_EVENT();

                                // Starts the restore chain when a saved sido and gu exist: this
                                // request fetches the gu list, and the get_addr_sido branch then
                                // requests the dong list if a dong name is also saved. Saved sido,
                                // gu and dong thus cost two requests and fill arr_gu, then
                                // arr_dong.
                                if(!dataSelAddr.sido_name.equals("") && !dataSelAddr.gu_name.equals(""))
                                {
                                    zone_type = "si";
                                    ProtocolSend(act_type = ACT_TYPE.get_addr_sido);
                                }

                            }
                            else
                            {
                                myApplication.MakeToast(FixMemInfo_const.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                        case mod_mem_info:
                            if(jsonObject.getString("result").equals("OK"))
                            {
                                // The shared member data is updated from the form in the same
                                // hyphen and "@" formats UI_UPDATE splits; password and region are
                                // not copied.
                                MyApplication.dataMemInfo.mem_name = mem_name_edit.getText().toString();
                                MyApplication.dataMemInfo.mem_mobile = mem_phone1_sp_text.getText().toString()+"-"+mem_phone2_edit.getText().toString()+"-"+mem_phone3_edit.getText().toString();
                                MyApplication.dataMemInfo.mem_email = mem_email_id_edit.getText()+"@"+mem_email_domain_edit.getText().toString();
                                MyApplication.dataMemInfo.mem_birth_Y = mem_year_sp_text.getText().toString();
                                MyApplication.dataMemInfo.rank_name = mem_rank_name.getText().toString();

                                myApplication.MakeToast(FixMemInfo_const.this,"수정되었습니다.").show();

                                ((MyPage_const_v2)MyPage_const_v2.mContext).UI_UPDATE();

                                // Closes the screen only after the OK reply, the toast and the
                                // profile screen refresh.
                                finish();
                            }
                            else
                            {
                                myApplication.MakeToast(FixMemInfo_const.this,jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                        case get_addr_sido:
                            if(jsonObject.getString("result").equals("OK"))
                            {
                                // Each item carries a code and a name; a missing key becomes an
                                // empty string.
                                JSONArray A_addr = jsonObject.getJSONArray("A_addr");

                                if(A_addr.length() > 0)
                                {
                                    for (int i=0; i<A_addr.length(); i++)
                                    {
                                        JSONObject item = A_addr.getJSONObject(i);

                                        Data_ind_cfg data_ind_cfg = new Data_ind_cfg();

                                        data_ind_cfg.code = item.optString("code", "");
                                        data_ind_cfg.name = item.optString("name", "");

                                        // Items are appended, not replacing the list, which is why
                                        // both pickers start a new list before they send the
                                        // request.
                                        if(zone_type.equals("si"))
                                        {
                                            dataSelAddr.arr_gu.add(data_ind_cfg);
                                        }
                                        else if(zone_type.equals("gu"))
                                        {
                                            dataSelAddr.arr_dong.add(data_ind_cfg);
                                        }
                                    }
                                }

                                // Second step of the restore chain. It fires only after a gu-list
                                // reply while a dong name is set and arr_dong is still empty.
                                // Choosing a gu clears dong_name first, so that path does not
                                // trigger it.
                                if(zone_type.equals("si") && !dataSelAddr.dong_name.equals("") && dataSelAddr.arr_dong.size() == 0)
                                {
                                    // Switching to "gu" before sending makes the next reply fill
                                    // arr_dong and keeps this condition false on that reply, which
                                    // ends the chain.
                                    zone_type = "gu";
                                    ProtocolSend(act_type = ACT_TYPE.get_addr_sido);
                                }

                            }
                            else
                            {
                                myApplication.MakeToast(FixMemInfo_const.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;

                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    // Any parsing or handling error is only logged, and the dialog is closed if it
                    // is showing.
                    myApplication.Log_message("Exception_result", e.toString());

                    if(customProgressDialog.isShowing())
                        customProgressDialog.dismiss();
                }

                // Runs after every branch that does not return, closing the dialog if a success
                // path left it open.
                if(customProgressDialog.isShowing())
                    customProgressDialog.dismiss();

            }
        }, 100);

    }

}
