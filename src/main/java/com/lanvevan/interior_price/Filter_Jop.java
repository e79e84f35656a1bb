/*
 * Edits a job-list filter held by the JopList instance reached through JopList.mContext. The
 * filter covers the hire type, chosen with three radio buttons, categories and regions, shown as
 * checkbox grids, and a career level picked from a dialog. UI_UPDATE loads the current filter into
 * the views, first saving the shared items' chk flags so that leaving by either back path can put
 * them back through restoreChk. Saving writes every choice into that filter, hands over this
 * screen's lists, clears JopList's list and asks it to reload before finishing. JopList.mContext
 * must point at a live JopList while this screen is open.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomAdapterChk;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Filter_Jop extends Activity {
    /**
     * Declares no constants, so act_type and the status argument of ProtocolSend can only be null.
     */
    public enum ACT_TYPE {}
    public ACT_TYPE act_type = null;

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    RadioGroup rb_jop_bd_type;
    RadioButton rb_jop_bd_type1;
    RadioButton rb_jop_bd_type2;
    RadioButton rb_jop_bd_type3;

    LinearLayout reset_btn;
    LinearLayout save_submit;

    public RecyclerView list1;
    public CustomAdapterChk adapterChk1;
    /**
     * Holds a new all-type item followed by the same Data_ind_cfg objects held in
     * MyApplication.dataConstCate, so setting chk here changes those shared objects too.
     */
    public ArrayList<Data_ind_cfg> listItem1 = new ArrayList<>();

    public RecyclerView list2;
    public CustomAdapterChk adapterChk2;
    /**
     * Built like listItem1 but from MyApplication.dataSido, whose objects are shared in the same
     * way.
     */
    public ArrayList<Data_ind_cfg> listItem2 = new ArrayList<>();
    /**
     * chk flags of listItem1 as they were before the filter's values were copied in; restoreChk
     * needs its length to match listItem1.
     */
    private boolean[] chkBackup1;
    private boolean[] chkBackup2;

    RelativeLayout work_skill_year_sp;
    TextView work_skill_year_sp_text;
    /**
     * Rebuilt from dataCareer each time the career row is tapped.
     */
    public CharSequence[] charSequences_career;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_jop);

        myApplication = (MyApplication) getApplication();
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rb_jop_bd_type = (RadioGroup) findViewById(R.id.rb_jop_bd_type);
        rb_jop_bd_type1 = (RadioButton) findViewById(R.id.rb_jop_bd_type1);
        rb_jop_bd_type2 = (RadioButton) findViewById(R.id.rb_jop_bd_type2);
        rb_jop_bd_type3 = (RadioButton) findViewById(R.id.rb_jop_bd_type3);

        list1 = (RecyclerView) findViewById(R.id.listview_1);
        list2 = (RecyclerView) findViewById(R.id.listview_2);

        work_skill_year_sp = (RelativeLayout) findViewById(R.id.work_skill_year_sp);
        work_skill_year_sp_text = (TextView) findViewById(R.id.work_skill_year_sp_text);

        reset_btn = (LinearLayout) findViewById(R.id.reset_btn);
        save_submit = (LinearLayout) findViewById(R.id.save_submit);

        // UI_UPDATE fills the lists and adapters before CLICK_EVENT attaches handlers that use
        // them.
        UI_UPDATE();
        CLICK_EVENT();
    }

    /**
     * Copies each item's chk flag by position, so the array has the list's length; an empty list
     * gives an empty array.
     */
    private static boolean[] backupChk(ArrayList<Data_ind_cfg> list) {
        boolean[] backup = new boolean[list.size()];
        for(int i=0; i < list.size(); i++) {
            backup[i] = list.get(i).chk;
        }
        return backup;
    }

    /**
     * Writes the saved flags back by index and assumes both lists still have the sizes they had
     * when backupChk ran, otherwise the array index goes out of range. The back button and system
     * back call it; the save path does not.
     */
    private void restoreChk() {
        for(int i=0; i < listItem1.size(); i++) {
            listItem1.get(i).chk = chkBackup1[i];
        }
        for(int i=0; i < listItem2.size(); i++) {
            listItem2.get(i).chk = chkBackup2[i];
        }
    }

    @Override
    public void onBackPressed() {
        // Restores before calling super so the shared items already hold their earlier flags when
        // the screen finishes.
        restoreChk();
        super.onBackPressed();
    }

    public void UI_UPDATE(){

        // Maps the stored hire type to a button: empty string to the first, "offer" to the second,
        // "search" to the third. Any other value leaves the buttons as the layout set them.
        if(((JopList) JopList.mContext).dataFilterJop.f_hire_type.equals("")) {
            rb_jop_bd_type1.setChecked(true);
        }else if(((JopList) JopList.mContext).dataFilterJop.f_hire_type.equals("offer")) {
            rb_jop_bd_type2.setChecked(true);
        }else if(((JopList) JopList.mContext).dataFilterJop.f_hire_type.equals("search")) {
            rb_jop_bd_type3.setChecked(true);
        }



        // This first grid row has type "all" and is a new object, not one of the shared
        // categories.
        Data_ind_cfg dataInd2 = new Data_ind_cfg();
        dataInd2.name = "전체";
        dataInd2.type = "all";
        listItem1.add(dataInd2);
        listItem1.addAll(MyApplication.dataConstCate);
        // Taken after the new item and the shared categories are added but before the filter's
        // flags overwrite them.
        chkBackup1 = backupChk(listItem1);
        for(int i=0;i < listItem1.size();i++) {
            // Copies by position, so fconst_arr must hold at least listItem1.size() entries in the
            // same order; a list saved by an earlier visit to this screen was built the same way.
            listItem1.get(i).chk = ((JopList) JopList.mContext).dataFilterJop.fconst_arr.get(i).chk;
        }
        adapterChk1 = new CustomAdapterChk(this, R.layout.item_chkbox,listItem1,"jop");
        adapterChk1.setHasStableIds(false);

        list1.setNestedScrollingEnabled(false);
        list1.setHasFixedSize(true);
        // Each grid lays its checkboxes out in three columns.
        list1.setLayoutManager(new GridLayoutManager(this,3));
        list1.addItemDecoration(new AdapterItemDecoration(this));
        list1.setAdapter(adapterChk1);

        Data_ind_cfg dataIndCfg = new Data_ind_cfg();
        dataIndCfg.name = "전체";
        dataIndCfg.short_name = "전체";
        dataIndCfg.type = "all";
        listItem2.add(dataIndCfg);
        listItem2.addAll(MyApplication.dataSido);
        // Same snapshot as chkBackup1, taken before faddr_arr's flags are copied onto the region
        // items.
        chkBackup2 = backupChk(listItem2);
        for(int i=0;i < listItem2.size();i++) {
            listItem2.get(i).chk = ((JopList) JopList.mContext).dataFilterJop.faddr_arr.get(i).chk;
        }

        adapterChk2 = new CustomAdapterChk(this, R.layout.item_chkbox,listItem2,"addr");
        adapterChk2.setHasStableIds(false);

        list2.setNestedScrollingEnabled(false);
        list2.setHasFixedSize(true);
        list2.setLayoutManager(new GridLayoutManager(this,3));
        list2.addItemDecoration(new AdapterItemDecoration(this));
        list2.setAdapter(adapterChk2);

        String career = "";
        // The filter stores a career key while the label shows its name. An empty key, or a key
        // missing from dataCareer, leaves the label empty.
        if(!((JopList) JopList.mContext).dataFilterJop.f_career.equals("")) {
            for(Data_ind_cfg data_ind_cfg : MyApplication.dataCareer) {
                if(data_ind_cfg.key.equals(((JopList) JopList.mContext).dataFilterJop.f_career)) {
                    career = data_ind_cfg.name;
                    break;
                }
            }
        }

        work_skill_year_sp_text.setText(career);




    }

    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Puts the saved flags back before closing, which discards the edits made on this
               // screen.
               restoreChk();
               finish();
            }
        });

        //filter reset btn
        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only changes this screen's views and items. The JopList filter is
                // untouched until save, and leaving by back still restores the saved flags.
                rb_jop_bd_type1.setChecked(true);
                rb_jop_bd_type2.setChecked(false);
                rb_jop_bd_type3.setChecked(false);

                // Clears every item in both grids, including the all-type first row.
                for(int i=0; i < listItem1.size(); i++) {
                    listItem1.get(i).chk = false;
                }

                for(int i=0; i < listItem2.size(); i++) {
                    listItem2.get(i).chk = false;
                }

                work_skill_year_sp_text.setText("");

                // The adapters hold these same lists, so a full refresh redraws the cleared boxes.
                adapterChk1.notifyDataSetChanged();
                adapterChk2.notifyDataSetChanged();

                myApplication.MakeToast(Filter_Jop.this,"초기화 되었습니다.").show();
            }
        });

        work_skill_year_sp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Unlike the region picker, this list has no extra first entry, so the index which
                // maps straight to dataCareer[which].
                charSequences_career = new CharSequence[MyApplication.dataCareer.size()];
                for (int i = 0; i < MyApplication.dataCareer.size(); i++) {
                    charSequences_career[i] = MyApplication.dataCareer.get(i).name;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(Filter_Jop.this, R.style.AlertDialogCustom);
                dialog  .setTitle("경력 선택")
                        .setCancelable(true)
                        .setItems(charSequences_career, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                work_skill_year_sp_text.setText(charSequences_career[which].toString());
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Saving skips restoreChk, so the edited chk flags stay on the shared items. The filter
        // receives this screen's list objects themselves, and its previous lists are replaced.
        save_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Anything other than the first or second button being checked is saved as
                // "search", including when no button is checked.
                if(rb_jop_bd_type1.isChecked()) {
                    ((JopList) JopList.mContext).dataFilterJop.f_hire_type = "";
                }else if(rb_jop_bd_type2.isChecked()) {
                    ((JopList) JopList.mContext).dataFilterJop.f_hire_type = "offer";
                }else{
                    ((JopList) JopList.mContext).dataFilterJop.f_hire_type = "search";
                }

                ((JopList) JopList.mContext).dataFilterJop.fconst_arr = listItem1;
                ((JopList) JopList.mContext).dataFilterJop.faddr_arr = listItem2;

                ((JopList) JopList.mContext).dataFilterJop.f_career = "";
                // Converts the shown name back to its key by the first match. An empty label, or a
                // name not found, keeps f_career empty; two entries with the same name resolve to
                // the first.
                for(Data_ind_cfg data_ind_cfg : MyApplication.dataCareer) {
                    if(data_ind_cfg.name.equals(work_skill_year_sp_text.getText().toString())) {
                        ((JopList) JopList.mContext).dataFilterJop.f_career = data_ind_cfg.key;
                        break;
                    }
                }

                ((JopList) JopList.mContext).Remove_list();
                ((JopList) JopList.mContext).ProtocolSend(((JopList) JopList.mContext).act_type = JopList.ACT_TYPE.get_job_list);

                // JopList was cleared, its act_type set, and told to reload with the saved filter
                // before this screen closes.
                finish();
            }
        });


    }

    /**
     * Builds the same multipart request as the other filter screens, with optional debug flag,
     * device_id, app_type and os_type "aos".
     */
    public void ProtocolSend(ACT_TYPE status) {
        try {
            String urlStr = MyApplication.AJAX_APP_N_URL + "주소값.php";

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // AT_DEVICE_CHK must be non-null here; only the exact value "Y" adds the debug part.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }

            builder.addFormDataPart("device_id",MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type",MyApplication.app_type)
                    .addFormDataPart("os_type","aos")
            ;

            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().url(urlStr).post(requestBody).build();
            myApplication.Log_message(getClass().getName(),MyApplication.bodyToString(request));

            // Builds a new client for each request, with caching turned off and two-minute read
            // and write timeouts.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.cache(null);
            httpClient.readTimeout(2, TimeUnit.MINUTES);
            httpClient.writeTimeout(2,TimeUnit.MINUTES);
            // Callbacks arrive on an OkHttp worker thread after this method has returned.
            httpClient.build().newCall(request).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                }

                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the entire body as text, which also closes it.
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : "+e.toString());
            customProgressDialog.dismiss();
        }
    }
    public void HttpResult(String result) {
        myApplication.Log_message("http_result",result);
        // Moves the result to the main thread, with a 100 ms delay, before the dialog is touched.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            public void run() {

                try {

                    // Input that is not a JSON object throws and is logged below.
                    JSONObject jsonData = new JSONObject(result);
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
                // Dismisses after either outcome; isShowing prevents a second dismissal after the
                // catch.
                if (customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        }, 100L);
    }
}
