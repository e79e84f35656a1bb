/*
 * Lets a signed-in member edit their profile. On start it posts app_auto_login, copies the reply
 * into the shared MyApplication.dataMemInfo, fills the form through UI_UPDATE, and only then
 * attaches the listeners through CLICK_EVENT. The address pickers chain get_addr_sido requests:
 * choosing a sido loads its gungu list, and choosing a gungu loads its dong list, with zone_type
 * telling the reply which list to fill. Submitting runs INPUT_CHK, then posts mod_mem_info and, on
 * success, rewrites the cached member data from the form. Every request goes through ProtocolSend
 * and every reply through HttpResult.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_sel_addr;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomAdapterChk;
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
 * Form state lives in fields shared between the listeners and the network callbacks. HttpResult
 * posts its work to the main looper, so these fields are read and written on the main thread.
 */
public class FixMemInfo extends Activity {

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    /**
     * The server actions this screen sends. name() is posted verbatim as the act_type form part,
     * so renaming a constant changes what the server receives.
     */
    public enum ACT_TYPE {
        app_auto_login,
        mod_mem_info,
        get_addr_sido
    }
    /**
     * Kind of the request sent most recently. HttpResult switches on this field, not on
     * ProtocolSend's parameter, so it must be set before each send. A reply is handled as whatever
     * kind was sent last.
     */
    public ACT_TYPE act_type;

    public String mem_type = "worker";
    LinearLayout jop_panel;

    /**
     * Two checkbox grids shown only for const members: categories from MyApplication.dataConstCate
     * and regions from MyApplication.dataSido. For other members the initial empty lists are never
     * replaced.
     */
    public RecyclerView list1, list2;
    public ArrayList<Data_ind_cfg> listItem1 = new ArrayList<>();
    public ArrayList<Data_ind_cfg> listItem2 = new ArrayList<>();
    public CustomAdapterChk adapterChk1, adapterChk2;

    TextView mem_id;
    EditText mem_pw_edit, mem_pw_re_edit, mem_name_edit, mem_phone2_edit, mem_phone3_edit,
             mem_email_id_edit, mem_email_domain_edit;
    RelativeLayout mem_year_sp, addr_sido_sp, addr_gungu_sp, addr_dong_sp, sel_email_domain_sp;
    TextView addr_sido_sp_text, addr_gungu_sp_text, addr_dong_sp_text, mem_phone1_sp_text,
             mem_year_sp_text, sel_email_domain_sp_text;
    LinearLayout mem_phone1_sp, fix_submit;
    TextView sel_addr_reset;

    /**
     * Label arrays rebuilt each time a picker dialog opens. A dialog's which index points back
     * into the same array.
     */
    public CharSequence[] sequencesSido, sequencesGungu, sequencesDong, email_items, phone_items;
    /**
     * Either "si" or "gu". It is sent as the zone_type part and tells a get_addr_sido reply
     * whether its entries go into dataSelAddr.arr_gu or arr_dong.
     */
    public String zone_type = "si";
    /**
     * The current address choice: the names shown on the three pickers, the codes sent as like_si,
     * like_gu and like_dong, and the gungu and dong lists fetched so far.
     */
    public Data_sel_addr dataSelAddr = new Data_sel_addr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_mem_info);

        myApplication = (MyApplication) getApplication();
        // The progress dialog gets a transparent window background. ProtocolSend's catch and the
        // end of HttpResult dismiss it.
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        jop_panel = findViewById(R.id.jop_panel);

        list1 = findViewById(R.id.listview_1);
        list2 = findViewById(R.id.listview_2);

        mem_id = findViewById(R.id.mem_id);
        mem_pw_edit = findViewById(R.id.mem_pw_edit);
        mem_pw_re_edit = findViewById(R.id.mem_pw_re_edit);
        mem_name_edit = findViewById(R.id.mem_name_edit);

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

        fix_submit = findViewById(R.id.fix_submit);

        sel_addr_reset = findViewById(R.id.sel_addr_reset);

        addr_sido_sp = findViewById(R.id.addr_sido_sp);
        addr_sido_sp_text = findViewById(R.id.addr_sido_sp_text);

        addr_gungu_sp = findViewById(R.id.addr_gungu_sp);
        addr_gungu_sp_text = findViewById(R.id.addr_gungu_sp_text);

        addr_dong_sp = findViewById(R.id.addr_dong_sp);
        addr_dong_sp_text = findViewById(R.id.addr_dong_sp_text);

        // The field is set before the call because HttpResult reads it to decide how to parse the
        // reply.
        act_type = ACT_TYPE.app_auto_login;
        ProtocolSend(act_type);
    }

    /**
     * Fills the form from MyApplication.dataMemInfo and dataSelAddr, so it has to run after the
     * login reply has been copied into both. mem_mobile is read as three dash-separated parts: for
     * example "010-1111-2222" gives "010", "1111" and "2222".
     */
    public void UI_UPDATE() {

        mem_id.setText((MyApplication.dataMemInfo.mem_id));

        mem_name_edit.setText(MyApplication.dataMemInfo.mem_name);

        String[] A_phone = MyApplication.dataMemInfo.mem_mobile.split("-");
        mem_phone1_sp_text.setText(A_phone[0]);
        mem_phone2_edit.setText(A_phone[1]);
        mem_phone3_edit.setText(A_phone[2]);

        // An mem_email with no '@', or nothing after it, leaves the domain empty.
        String[] A_email = MyApplication.dataMemInfo.mem_email.split("@");
        mem_email_id_edit.setText(A_email[0]);
        mem_email_domain_edit.setText(A_email.length > 1 ? A_email[1] : "");

        mem_year_sp_text.setText((MyApplication.dataMemInfo.mem_birth_Y));

        // Only const members get the two grids. For others the panel is hidden and adapterChk1 and
        // adapterChk2 stay unset, which is why INPUT_CHK checks client_type again before reading
        // them.
        if (MyApplication.dataMemInfo.client_type.equals("const")) {
            jop_panel.setVisibility(View.VISIBLE);

            // This assigns the shared app-wide list, not a copy, so its chk flags outlive this
            // screen. They are cleared first, so each visit shows exactly the member's A_const.
            listItem1 = MyApplication.dataConstCate;
            for (Data_ind_cfg item : listItem1) item.chk = false;
            // Nested loops tick every category whose key appears in A_const. A key with no match
            // is ignored, and a duplicate key just sets the same flag again.
            for (int i = 0; i < MyApplication.dataMemInfo.A_const.size(); i++) {
                for (int i1 = 0; i1 < listItem1.size(); i1++) {
                    if (listItem1.get(i1).key.equals(MyApplication.dataMemInfo.A_const.get(i).key)) {
                        listItem1.get(i1).chk = true;
                    }
                }
            }
            adapterChk1 = new CustomAdapterChk(this, R.layout.item_chkbox, listItem1, "jop");
            adapterChk1.setHasStableIds(false);
            list1.setNestedScrollingEnabled(false);
            list1.setHasFixedSize(true);
            // Three columns per row. Nested scrolling is off, so the grid does not scroll by
            // itself inside its parent.
            list1.setLayoutManager(new GridLayoutManager(this, 3));
            list1.addItemDecoration(new AdapterItemDecoration(this));
            list1.setAdapter(adapterChk1);

            // The same shared-reference rule and clearing apply here for MyApplication.dataSido.
            // Entries are matched to the member's A_area by key.
            listItem2 = MyApplication.dataSido;
            for (Data_ind_cfg item : listItem2) item.chk = false;
            for (int i = 0; i < MyApplication.dataMemInfo.A_area.size(); i++) {
                for (int i1 = 0; i1 < listItem2.size(); i1++) {
                    if (listItem2.get(i1).key.equals(MyApplication.dataMemInfo.A_area.get(i).key)) {
                        listItem2.get(i1).chk = true;
                    }
                }
            }
            adapterChk2 = new CustomAdapterChk(this, R.layout.item_chkbox, listItem2, "addr");
            adapterChk2.setHasStableIds(false);
            list2.setNestedScrollingEnabled(false);
            list2.setHasFixedSize(true);
            list2.setLayoutManager(new GridLayoutManager(this, 3));
            list2.addItemDecoration(new AdapterItemDecoration(this));
            list2.setAdapter(adapterChk2);

        } else {
            jop_panel.setVisibility(View.GONE);
        }

        // Shows the saved address names that the login reply put into dataSelAddr. They are empty
        // until the member has a saved address or picks one.
        addr_sido_sp_text.setText(dataSelAddr.sido_name);
        addr_gungu_sp_text.setText(dataSelAddr.gu_name);
        addr_dong_sp_text.setText(dataSelAddr.dong_name);

    }

    /**
     * Attaches every listener. It runs after UI_UPDATE on each successful app_auto_login reply,
     * because the handlers read the member data and lists that reply loads.
     */
    public void CLICK_EVENT() {

        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mem_phone1_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels are read from MyApplication.dataPhone on every click, so the dialog
                // always lists the current entries.
                phone_items = new CharSequence[MyApplication.dataPhone.size()];
                for (int i = 0; i < MyApplication.dataPhone.size(); i++) {
                    phone_items[i] = MyApplication.dataPhone.get(i).name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo.this, R.style.AlertDialogCustom);
                builder.setTitle("휴대폰 앞자리 선택하세요.")
                        .setCancelable(true)
                        .setItems(phone_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mem_phone1_sp_text.setText(phone_items[which].toString());
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        sel_email_domain_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email_items = new CharSequence[MyApplication.dataEmail.size()];
                for (int i = 0; i < MyApplication.dataEmail.size(); i++) {
                    email_items[i] = MyApplication.dataEmail.get(i).name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo.this, R.style.AlertDialogCustom);
                builder.setTitle("이메일을 선택하세요.")
                        .setCancelable(true)
                        .setItems(email_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A listed domain writes its entry's key into the editable domain
                                // field. The "직접입력" entry keeps the key empty, which clears the
                                // field so the member can type a domain. If several entries share
                                // a name, the last one wins because the loop does not break.
                                String select_key = "";
                                if (!email_items[which].toString().equals("직접입력")) {
                                    for (Data_ind_cfg data_email : MyApplication.dataEmail) {
                                        if (data_email.name.equals(email_items[which].toString())) {
                                            select_key = data_email.key;
                                        }
                                    }
                                }

                                // The label shows the entry's name while the edit field holds its
                                // key, so the value sent on submit is the key.
                                sel_email_domain_sp_text.setText(email_items[which].toString());
                                mem_email_domain_edit.setText(select_key);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        mem_year_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker shows only a year column, and the chosen date is formatted with
                // "yyyy". For example, any date in 1985 sets the text to "1985".
                new SingleDateAndTimePickerDialog.Builder(FixMemInfo.this)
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
                        .listener(new SingleDateAndTimePickerDialog.Listener()
                        {
                            @Override
                                    public void onDateSelected(Date date)
                            {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

                                String str_date = sdf.format(date);
                                mem_year_sp_text.setText(str_date);

                            }
                        }).display();
            }
        });

        addr_sido_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sequencesSido = new CharSequence[MyApplication.dataSido.size()];
                for (int i = 0; i < MyApplication.dataSido.size(); i++) {
                    sequencesSido[i] = MyApplication.dataSido.get(i).name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo.this, R.style.AlertDialogCustom);
                builder.setTitle("시도 선택")
                        .setCancelable(true)
                        .setItems(sequencesSido, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A fresh Data_sel_addr drops the previous gungu and dong names,
                                // codes and fetched lists, so a new sido never keeps entries from
                                // the old one.
                                dataSelAddr = new Data_sel_addr();

                                addr_sido_sp_text.setText(sequencesSido[which].toString());

                                zone_type = "si";
                                dataSelAddr.sido_name = sequencesSido[which].toString();
                                // The code is found by matching the name, and the first match
                                // wins. With no match, sido_code keeps whatever Data_sel_addr
                                // starts with.
                                for (Data_ind_cfg data_sido : MyApplication.dataSido) {
                                    if (data_sido.name.equals(sequencesSido[which].toString())) {
                                        dataSelAddr.sido_code = data_sido.code;
                                        break;
                                    }
                                }

                                addr_gungu_sp_text.setText("");
                                addr_dong_sp_text.setText("");

                                // Requests the gungu list for this sido. Because zone_type is
                                // "si", the reply is appended to dataSelAddr.arr_gu.
                                act_type = ACT_TYPE.get_addr_sido;
                                ProtocolSend(act_type);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        addr_gungu_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gungu picker opens only after a sido reply has filled arr_gu and a sido name
                // is shown. Otherwise the member is told to pick a sido first.
                if (dataSelAddr.arr_gu.size() > 0 && !addr_sido_sp_text.getText().toString().equals("")) {
                    sequencesGungu = new CharSequence[dataSelAddr.arr_gu.size()];
                    for (int i = 0; i < dataSelAddr.arr_gu.size(); i++) {
                        sequencesGungu[i] = dataSelAddr.arr_gu.get(i).name;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo.this, R.style.AlertDialogCustom);

                    builder.setTitle("군구 선택")
                            .setCancelable(true)
                            .setItems(sequencesGungu, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    addr_gungu_sp_text.setText(sequencesGungu[which].toString());

                                    zone_type = "gu";

                                    dataSelAddr.gu_name = sequencesGungu[which].toString();

                                    for (Data_ind_cfg data_gungu : dataSelAddr.arr_gu) {
                                        if (data_gungu.name.equals(sequencesGungu[which].toString())) {
                                            dataSelAddr.gu_code = data_gungu.code;
                                            break;
                                        }
                                    }

                                    // Choosing a gungu invalidates any dong choice. The dong name,
                                    // code and list are cleared before the new gungu's dong list
                                    // is requested with zone_type "gu", so the reply fills a fresh
                                    // arr_dong.
                                    dataSelAddr.dong_name = "";
                                    dataSelAddr.dong_code = "";
                                    addr_dong_sp_text.setText("");
                                    dataSelAddr.arr_dong = new ArrayList<>();

                                    act_type = ACT_TYPE.get_addr_sido;
                                    ProtocolSend(act_type);
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    myApplication.MakeToast(FixMemInfo.this,"시도를 먼저 선택하세요.").show();
                }
            }
        });

        addr_dong_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dong picker needs a fetched dong list and a shown gungu. When that check
                // fails, the message names the first empty level: sido if none is shown, otherwise
                // gungu.
                if (dataSelAddr.arr_dong.size() > 0 && !addr_gungu_sp_text.getText().toString().equals("")) {
                    sequencesDong = new CharSequence[dataSelAddr.arr_dong.size()];
                    for (int i = 0; i < dataSelAddr.arr_dong.size(); i++) {
                        sequencesDong[i] = dataSelAddr.arr_dong.get(i).name;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(FixMemInfo.this, R.style.AlertDialogCustom);
                    builder.setTitle("읍면동 선택")
                            .setCancelable(true)
                            .setItems(sequencesDong, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    addr_dong_sp_text.setText(sequencesDong[which].toString());

                                    // Only the dong fields are set here and no request follows,
                                    // since dong is the last level.
                                    dataSelAddr.dong_name = sequencesDong[which].toString();

                                    for (Data_ind_cfg data_dong : dataSelAddr.arr_dong) {
                                        if (data_dong.name.equals(sequencesDong[which].toString())) {
                                            dataSelAddr.dong_code = data_dong.code;
                                            break;
                                        }
                                    }

                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    if (addr_sido_sp_text.getText().toString().equals("")) {
                        myApplication.MakeToast(FixMemInfo.this, "시도를 먼저 선택하세요.").show();
                    } else {
                        myApplication.MakeToast(FixMemInfo.this, "군구를 먼저 선택하세요.").show();
                    }
                }
            }
        });

        sel_addr_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the whole choice, codes included. A later submit then sends whatever
                // Data_sel_addr starts with as like_si, like_gu and like_dong.
                dataSelAddr = new Data_sel_addr();

                addr_sido_sp_text.setText("");
                addr_dong_sp_text.setText("");
                addr_gungu_sp_text.setText("");

                myApplication.MakeToast(FixMemInfo.this, "초기화 되었습니다.").show();
            }
        });

        fix_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only when every check passes; INPUT_CHK shows its own
                // message on failure.
                if (INPUT_CHK()) {
                    act_type = ACT_TYPE.mod_mem_info;
                    ProtocolSend(act_type);
                }
            }
        });

    }

    /**
     * Checks the fields in order and stops at the first failure, showing a toast. A value counts
     * as blank when it is empty after its spaces are removed. The password is optional: if blank,
     * all three password checks are skipped; otherwise it must be at least 10 characters,
     * re-entered, and match exactly.
     */
    public boolean INPUT_CHK() {

        if (!mem_pw_edit.getText().toString().replace(" ","").equals("")) {
            // The length counts the raw text, spaces included. "abcd efghi" (10 characters)
            // passes, while "abcdefghi" (9) fails.
            if (mem_pw_edit.length() < 10) {
                myApplication.MakeToast(FixMemInfo.this, "비밀번호는 최소 10자 이상이여야 합니다.").show();
                return false;
            }

            if (mem_pw_re_edit.getText().toString().replace(" ","").equals("")) {
                myApplication.MakeToast(FixMemInfo.this, "변경할 비밀번호를 한번더 입력하세요.").show();
                return false;
            }

            if (!mem_pw_edit.getText().toString().equals(mem_pw_re_edit.getText().toString())) {
                myApplication.MakeToast(FixMemInfo.this, "변경 비밀번호와 확인이 일치하지 않습니다.").show();
                return false;
            }
        }

        if (mem_name_edit.getText().toString().replace(" ","").equals("")) {
            myApplication.MakeToast(FixMemInfo.this, "이름을 입력하세요.").show();
            return false;
        }

        if (mem_phone1_sp_text.getText().toString().replace(" ","").equals("")) {
            myApplication.MakeToast(FixMemInfo.this, "전화번호를 기입하세요.").show();
            return false;
        }

        if (mem_phone2_edit.getText().toString().replace(" ","").equals("")) {
            myApplication.MakeToast(FixMemInfo.this, "전화번호를 기입하세요.").show();
            return false;
        }

        if (mem_phone3_edit.getText().toString().replace(" ","").equals("")) {
            myApplication.MakeToast(FixMemInfo.this, "전화번호를 기입하세요.").show();
            return false;
        }

        if (mem_email_id_edit.getText().toString().replace(" ","").equals("")) {
            myApplication.MakeToast(FixMemInfo.this, "이메일을 기입하세요.").show();
            return false;
        }

        if (mem_email_domain_edit.getText().toString().replace(" ","").equals("")) {
            myApplication.MakeToast(FixMemInfo.this, "이메일을 기입하세요.").show();
            return false;
        }

        if (mem_year_sp_text.getText().toString().replace(" ","").equals("")) {
            myApplication.MakeToast(FixMemInfo.this, "생년을 선택하세요.").show();
            return false;
        }

        // Const members must also tick at least one category and one region. The adapters' items
        // are read back into listItem1 and listItem2, which ProtocolSend and HttpResult then scan
        // for ticked entries.
        if (MyApplication.dataMemInfo.client_type.equals("const")) {

            listItem1 = adapterChk1.items;
            boolean listItem_chk_1 = false;
            for (Data_ind_cfg dataIndCfg : listItem1) {
                if (dataIndCfg.chk) {
                    listItem_chk_1 = true;
                    break;
                }
            }

            if (!listItem_chk_1) {
                myApplication.MakeToast(this, "전문분야를 선택하세요.").show();
                return false;
            }

            listItem2 = adapterChk2.items;
            boolean listItem_chk_2 = false;
            for (Data_ind_cfg dataIndCfg : listItem2) {
                if (dataIndCfg.chk) {
                    listItem_chk_2 = true;
                    break;
                }
            }

            if (!listItem_chk_2) {
                myApplication.MakeToast(this, "지역을 선택하세요.").show();
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Builds a multipart form for the given action and posts it asynchronously. Every request
     * carries device_id, app_type and os_type "aos", plus AT_app_debug when AT_DEVICE_CHK is "Y".
     * Address lookups go to UTIL_app_map.php and the other actions to UTIL_app.php.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            String url = myApplication.AJAX_APP_N_URL + "UTIL_app.php";

            MultipartBody requestBody;
            MultipartBody.Builder multiBuilder;

            multiBuilder = new MultipartBody.Builder();
            if (myApplication.AT_DEVICE_CHK.equals("Y")) {
                multiBuilder.addFormDataPart("AT_app_debug", myApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            multiBuilder.addFormDataPart("device_id", myApplication.DEVICE_ID)
                    .addFormDataPart("app_type", myApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            switch (act_type) {
                case get_addr_sido:
                    // The si and gu parts carry names, not codes, and both levels are sent
                    // whatever zone_type is.
                    url = myApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

                    requestBody = multiBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("zone_type", zone_type)
                            .addFormDataPart("si", dataSelAddr.sido_name.equals("") ? "" : dataSelAddr.sido_name)
                            .addFormDataPart("gu", dataSelAddr.gu_name.equals("") ? "" : dataSelAddr.gu_name)
                            .build();
                    break;
                case app_auto_login:
                    // Login needs nothing beyond the shared device parts.
                    requestBody = multiBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .build();
                    break;
                case mod_mem_info:
                    // mem_pw is sent even when left blank, since INPUT_CHK accepts an empty
                    // password.
                    requestBody = multiBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("mem_mobile1", mem_phone1_sp_text.getText().toString())
                            .addFormDataPart("mem_mobile2", mem_phone2_edit.getText().toString())
                            .addFormDataPart("mem_mobile3", mem_phone3_edit.getText().toString())
                            .addFormDataPart("mem_pw", mem_pw_edit.getText().toString())
                            .addFormDataPart("mem_name", mem_name_edit.getText().toString())
                            .addFormDataPart("mem_email_1", mem_email_id_edit.getText().toString())
                            .addFormDataPart("mem_email_etc", mem_email_domain_edit.getText().toString())
                            .addFormDataPart("mem_birth_Y", mem_year_sp_text.getText().toString())
                            .addFormDataPart("like_si", dataSelAddr.sido_code)
                            .addFormDataPart("like_gu", dataSelAddr.gu_code)
                            .addFormDataPart("like_dong", dataSelAddr.dong_code)
                            .build();
                    if (MyApplication.dataMemInfo.client_type.equals("const")) {
                        // The builder keeps every part added so far, so each later build() returns
                        // a body with all earlier parts plus the new ones. The last body assigned
                        // is the one posted.
                        requestBody = multiBuilder.setType(MultipartBody.FORM)
                                .addFormDataPart("mem_birth_Y", mem_year_sp_text.getText().toString())
                                .build();

                        // Each ticked entry adds one more repeated part carrying its key. For
                        // example, two ticked categories and one ticked region give two pro_type[]
                        // parts and one work_addr[] part.
                        for (Data_ind_cfg item : listItem1) {
                            if (item.chk) {
                                requestBody = multiBuilder.addFormDataPart("pro_type[]", item.key).build();
                            }
                        }

                        for (Data_ind_cfg item : listItem2) {
                            if (item.chk) {
                                requestBody = multiBuilder.addFormDataPart("work_addr[]", item.key).build();
                            }
                        }
                    }
                    break;
                default:
                    requestBody = multiBuilder.build();
                    break;
            }

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // the member update request carries the password, so its body is not logged
            if (act_type != ACT_TYPE.mod_mem_info) {
                myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));
            }

            // A new client is built for each request, with no response cache and two-minute read
            // and write timeouts.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.cache(null);
            clientBuilder.readTimeout(2, TimeUnit.MINUTES);
            clientBuilder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient client = clientBuilder.build();
            // enqueue returns at once, and the callbacks run later on OkHttp's worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is only logged; HttpResult is not run, so the form stays as it
                    // was.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full on the worker thread and passed on as a string. All
                    // UI work happens in HttpResult.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });
        } catch (Exception e) {
            // Any exception raised while building the request is logged under this tag, whatever
            // its real type.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses a reply on the main thread after a 100 ms delay and branches on the act_type field.
     * Each branch expects result "OK"; otherwise it shows err_msg as a toast and returns before
     * the final dismiss. A JSON error, such as a missing key read with getString, is logged by the
     * catch and ends the branch at that point.
     */
    public void HttpResult(final String result) {

        myApplication.Log_message("http_result", result);

        Handler handler = new Handler(Looper.getMainLooper());    // Handling this through looper
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    switch (act_type) {
                        case app_auto_login:
                            if (jsonObject.getString("result").equals("OK")) {
                                JSONObject mem_info = jsonObject.getJSONObject("mem_info");

                                // Every member field here is read with getString, so a reply
                                // missing any of these keys throws before UI_UPDATE and
                                // CLICK_EVENT are reached. Only the like_* fields use optString
                                // with an empty default.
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
                                MyApplication.dataMemInfo.like_si = mem_info.optString("like_si","");
                                MyApplication.dataMemInfo.like_gu = mem_info.optString("like_gu","");
                                MyApplication.dataMemInfo.like_dong = mem_info.optString("like_dong","");
                                MyApplication.dataMemInfo.like_si_name = mem_info.optString("like_si_name","");
                                MyApplication.dataMemInfo.like_gu_name = mem_info.optString("like_gu_name","");
                                MyApplication.dataMemInfo.like_dong_name = mem_info.optString("like_dong_name","");
                                // The like_* names and codes seed dataSelAddr, so the pickers
                                // start on the member's stored sido, gungu and dong.
                                dataSelAddr.sido_name = MyApplication.dataMemInfo.like_si_name;
                                dataSelAddr.gu_name = MyApplication.dataMemInfo.like_gu_name;
                                dataSelAddr.dong_name = MyApplication.dataMemInfo.like_dong_name;

                                dataSelAddr.sido_code = MyApplication.dataMemInfo.like_si;
                                dataSelAddr.gu_code = MyApplication.dataMemInfo.like_gu;
                                dataSelAddr.dong_code = MyApplication.dataMemInfo.like_dong;

                                // A_area and A_const are arrays of plain keys. Each key becomes a
                                // Data_ind_cfg with only key set, which UI_UPDATE matches against
                                // the shared lists.
                                if (mem_info.getString("client_type").equals("const")) {
                                    JSONArray jsonArray_area = mem_info.getJSONArray("A_area");
                                    MyApplication.dataMemInfo.A_area = new ArrayList<>();
                                    for (int i = 0; i < jsonArray_area.length(); i++) {
                                        Data_ind_cfg data_ind_cfg = new Data_ind_cfg();
                                        data_ind_cfg.key = jsonArray_area.get(i).toString();
                                        MyApplication.dataMemInfo.A_area.add(data_ind_cfg);
                                    }

                                    JSONArray jsonArray_const = mem_info.getJSONArray("A_const");
                                    MyApplication.dataMemInfo.A_const = new ArrayList<>();
                                    for (int i = 0; i < jsonArray_const.length(); i++) {
                                        Data_ind_cfg data_ind_cfg = new Data_ind_cfg();
                                        data_ind_cfg.key = jsonArray_const.get(i).toString();
                                        MyApplication.dataMemInfo.A_const.add(data_ind_cfg);
                                    }
                                }

                                UI_UPDATE();
                                CLICK_EVENT();

                                // First step of restoring a saved address. With both a sido and a
                                // gungu name saved, the gungu list is fetched so the pickers work
                                // without reselecting.
                                if (!dataSelAddr.sido_name.equals("") && !dataSelAddr.gu_name.equals("")) {
                                    zone_type = "si";
                                    act_type = ACT_TYPE.get_addr_sido;
                                    ProtocolSend(act_type);
                                }
                            } else {
                                myApplication.MakeToast(FixMemInfo.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;
                        case mod_mem_info:
                            if (jsonObject.getString("result").equals("OK")) {
                                // The cached member info is updated from the form, not re-fetched,
                                // so MyPage_v2 can redraw from MyApplication.dataMemInfo right away.
                                MyApplication.dataMemInfo.mem_name = mem_name_edit.getText().toString();

                                // The parts are joined with dashes, the form UI_UPDATE splits. For
                                // example, "010", "1111" and "2222" become "010-1111-2222".
                                String mem_mobile = mem_phone1_sp_text.getText().toString()+"-"+mem_phone2_edit.getText().toString()+"-"+mem_phone3_edit.getText().toString();
                                MyApplication.dataMemInfo.mem_mobile = mem_mobile;
                                MyApplication.dataMemInfo.mem_email = mem_email_id_edit.getText()+"@"+mem_email_domain_edit.getText().toString();
                                MyApplication.dataMemInfo.mem_birth_Y = mem_year_sp_text.getText().toString();

                                // The ticked entries, which belong to the shared lists, become the
                                // member's A_const and A_area. For a non-const member both lists
                                // are still the empty initial ones, so both results are empty.
                                MyApplication.dataMemInfo.A_const = new ArrayList<>();
                                for (Data_ind_cfg item : listItem1) {
                                    if (item.chk) {
                                        MyApplication.dataMemInfo.A_const.add(item);
                                    }
                                }

                                MyApplication.dataMemInfo.A_area = new ArrayList<>();
                                for (Data_ind_cfg item : listItem2) {
                                    if (item.chk) {
                                        MyApplication.dataMemInfo.A_area.add(item);
                                    }
                                }

                                myApplication.MakeToast(FixMemInfo.this, "수정되었습니다.").show();

                                ((MyPage_v2) MyPage_v2.mContext).UI_UPDATE();

                                // The screen closes only on success; on failure it stays open with
                                // the entered values.
                                finish();
                            } else {
                                myApplication.MakeToast(FixMemInfo.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;
                        case get_addr_sido:
                            if (jsonObject.getString("result").equals("OK")) {
                                // Each entry becomes a Data_ind_cfg with code and name. It is
                                // appended, not replaced, to arr_gu when zone_type is "si" and to
                                // arr_dong when it is "gu".
                                JSONArray array_addr = jsonObject.getJSONArray("A_addr");
                                if (array_addr.length() > 0) {
                                    for (int i = 0; i < array_addr.length(); i++) {
                                        JSONObject jsonObject_addr = array_addr.getJSONObject(i);
                                        Data_ind_cfg data_ind_cfg = new Data_ind_cfg();
                                        data_ind_cfg.code = jsonObject_addr.optString("code", "");
                                        data_ind_cfg.name = jsonObject_addr.optString("name", "");

                                        if (zone_type.equals("si")) {
                                            dataSelAddr.arr_gu.add(data_ind_cfg);
                                        } else if (zone_type.equals("gu")) {
                                            dataSelAddr.arr_dong.add(data_ind_cfg);
                                        }
                                    }
                                }

                                // Second step of restoring a saved address. When a dong name is
                                // set but no dong list has arrived, the dong list for the current
                                // gungu is requested with zone_type "gu". Once that reply fills
                                // arr_dong, this check is false and the chain stops.
                                if (!dataSelAddr.dong_name.equals("") && dataSelAddr.arr_dong.size() == 0) {
                                    zone_type = "gu";
                                    act_type = ACT_TYPE.get_addr_sido;
                                    ProtocolSend(act_type);
                                }

                            } else {
                                myApplication.MakeToast(FixMemInfo.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Reached after each branch that does not return, including after a caught
                // exception.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }

}
