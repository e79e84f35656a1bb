/*
 * Shows a paged list of tender records fetched from the server, with up to five status filter
 * buttons above it. onCreate sends a status request, and its answer fills filterData, draws the
 * buttons through UI_UPDATE, picks the default filter and then sends the request for the first
 * page. Each page answer is parsed in HttpResult into listItem, which CustomAdapter shares and
 * displays. Page 1 builds the adapter and scroll listener in Make_item, while later pages only
 * refresh it. Scrolling to the bottom or tapping a filter sends further requests; UPDATING,
 * Now_ListIndex, Last_ListIndex and listGeneration keep scroll loads from repeating and drop page
 * answers for a list that has since been reset.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_bdng_info;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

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

public class TenderList_const extends Activity {
    // 화면상단에 보여지는 타이틀명 텍스트뷰
    TextView title_name;
    // 신청 내역 리스트가 보여지게 할 객체
    public RecyclerView list;
    /**
     * Created only in Make_item when a first page arrives with at least one item, so it stays null
     * until then; Remove_list checks for null for this reason.
     */
    public CustomAdapter customAdapter;
    /**
     * Replaced with a new instance each time Make_item runs.
     */
    LinearLayoutManager manager;
    // 조회하여 불러온 신청 내역 리스트의 항목 내용을 담고있을 객체
    public ArrayList<Data_bdng_info> listItem = new ArrayList();
    // 현재 보여지고 있는 아이템의 위치를 가져올 변수
    public int POS;
    // 불러올 리스트의 마지막 아이템의 인덱스 번호 변수
    public int Last_ListIndex;
    // 현재 불러올 리스트의 아이템의 인덱스 번호 변수
    public int Now_ListIndex = 1;
    public boolean LastTalkVisibleFlag = false;
    // 신청 내역 리스트를 업데이팅 중이라는 것을 판별하기 위한 플래그 값 변수
    public boolean UPDATING = false;
    /**
     * Counts list resets. Remove_list increments it, and ProtocolSend copies it into each request
     * so that answers and failures belonging to an older list can be recognised and ignored.
     */
    private int listGeneration = 0;
    // 인텐트로 넘어온 값으로, 리스트 조회 프로토콜의 sub_act_type 으로 사용
    public String view_type = "";
    /**
     * Key of the selected filter, sent as the status field of each page request. It is set from
     * the default_flag "Y" entry of the status answer, or from a tapped button's content
     * description, and stays "" when neither applies.
     */
    public String sel_filter_type = "";
    // 액티비티에서 프로토콜을 정의하기 위한 발생될 이슈의 종류를 배열로 지정
    public ACT_TYPE act_type;
    // 이 액티비티에서 사용할 이슈를 배열로 선언 하는 곳
    public enum ACT_TYPE {
        /**
         * The name() of each constant is sent as the act_type form field, so renaming a constant
         * changes what the server receives.
         */
        get_const_tender_list_status,
        get_const_tender_list}
    /*      아래는 공통으로 사용되는 전역변수 선언 부분     */
    // 통신이 이루어 지는동안 사용자가 기다릴 동안의 동작을 멈추게 해줄 뷰를 생성시켜 담아줄 변수
    CustomProgressDialog customProgressDialog;
    // application 클레스를 담아둘 변수
    MyApplication myApplication;
    /**
     * Static, so code without a reference to this instance can reach the activity; onDestroy
     * clears it again.
     */
    public static Context mContext;

    /**
     * One entry per status returned by the server. Entry i drives filter button i in UI_UPDATE,
     * and entries are appended without clearing the list first.
     */
    public ArrayList<Data_ind_cfg> filterData = new ArrayList<>();
    /**
     * The three arrays are index-aligned: slot i holds the button, its name label and its count
     * label for the same filter.
     */
    LinearLayout[] filter_btn = new LinearLayout[5];
    TextView[] filter_btn_name = new TextView[5];
    TextView[] filter_btn_val = new TextView[5];
    LinearLayout filter_btn_panel;




    /**
     * Binds the views and reads the extras, then starts only the status request; the first list
     * request is sent later from the status answer in HttpResult, so the filter is known before
     * any page is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tender_list_const);
        myApplication = (MyApplication) this.getApplication();
        // Kept while this activity is alive, for use as a context.
        mContext = TenderList_const.this;
        // The transparent window background leaves only the dialog's own content visible.
        customProgressDialog = new CustomProgressDialog(TenderList_const.this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        list = findViewById(R.id.listview);
        title_name = findViewById(R.id.title_name);

        filter_btn_panel = findViewById(R.id.filter_btn_panel);

        filter_btn[0] = (LinearLayout) findViewById(R.id.filter_btn1);
        filter_btn[1] = (LinearLayout) findViewById(R.id.filter_btn2);
        filter_btn[2] = (LinearLayout) findViewById(R.id.filter_btn3);
        filter_btn[3] = (LinearLayout) findViewById(R.id.filter_btn4);
        filter_btn[4] = (LinearLayout) findViewById(R.id.filter_btn5);

        filter_btn_name[0] = (TextView) findViewById(R.id.filter_btn1_name);
        filter_btn_name[1] = (TextView) findViewById(R.id.filter_btn2_name);
        filter_btn_name[2] = (TextView) findViewById(R.id.filter_btn3_name);
        filter_btn_name[3] = (TextView) findViewById(R.id.filter_btn4_name);
        filter_btn_name[4] = (TextView) findViewById(R.id.filter_btn5_name);

        filter_btn_val[0] = (TextView) findViewById(R.id.filter_btn1_val);
        filter_btn_val[1] = (TextView) findViewById(R.id.filter_btn2_val);
        filter_btn_val[2] = (TextView) findViewById(R.id.filter_btn3_val);
        filter_btn_val[3] = (TextView) findViewById(R.id.filter_btn4_val);
        filter_btn_val[4] = (TextView) findViewById(R.id.filter_btn5_val);

        // 현재 액티비티에 할당된 인텐트를 가져온다.
        Intent intent = getIntent();
        // php로 신청 리스트를 불러오기 위한 프로토콜에 필요한 값 중 하나로,
        // 어떤식으로 신청 리스트를 불러 올것인지를 결정해주는 변수를 인텐트를 통해 가져온다.
        view_type = intent.getStringExtra("view_type");
        // The header text comes straight from the "title_name" extra that the caller supplied.
        title_name.setText(intent.getStringExtra("title_name"));

        // 필터 상태 조회 시작
        act_type = ACT_TYPE.get_const_tender_list_status;
        // act_type is assigned before sending because HttpResult branches on this field, not on
        // the argument.
        ProtocolSend(act_type);
    } // onCreate

    @Override
    protected void onDestroy() {
        // mContext is cleared only if it still points at this instance, so a newer instance that
        // has already replaced it keeps its reference.
        super.onDestroy();
        if (mContext == this) {
            mContext = null;
        }
    }

    /**
     * Fills the filter buttons from filterData. For example, with three entries, buttons 0 to 2
     * are shown with the key as content description, the name and the formatted count, and the
     * entry whose default_flag is "Y" gets the bak background; the remaining buttons are left as
     * the layout defines them.
     */
    public void UI_UPDATE(){
        // 조회된 필터 값으로 필터 버튼을 구성함.
        if(filterData.size()>0) {
            filter_btn_panel.setVisibility(View.VISIBLE);
            for(int i=0;i<filterData.size();i++) {
                // This compares the whole list size, not the index, so with more than five entries
                // no button is filled, yet the panel is still shown.
                if(filterData.size() <= filter_btn.length) {
                    filter_btn[i].setVisibility(View.VISIBLE);

                    filter_btn[i].setContentDescription(filterData.get(i).key);
                    filter_btn_name[i].setText(filterData.get(i).name);
                    filter_btn_val[i].setText((myApplication.comStr(filterData.get(i).count)));

                    if(filterData.get(i).default_flag.equals("Y")) { filter_btn[i].setBackgroundColor(getResources().getColor(R.color.bak)); }
                    else { filter_btn[i].setBackgroundColor(getResources().getColor(R.color.white)); }

                }
            }
        }
        else {
            // With no statuses at all, the whole filter row is hidden.
            filter_btn_panel.setVisibility(View.GONE);
        }
    } // UI_UPDATE

    /**
     * Called only from the status answer in HttpResult, so the back button gets its listener after
     * that answer arrives and not in onCreate.
     */
    public void CLICK_EVENT() {
        // 화면 최상단의 뒤로가기 버튼
        ImageView back_btn = findViewById(R.id.back_btn);
        // 버튼의 클릭이벤트 설정
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 이전 액티비티로 돌아가기 위한 구분
                finish();
            }
        });
    }

    /**
     * Handles a tap on a filter button: every button is repainted white, the tapped one is
     * highlighted, and its content description (the key set in UI_UPDATE) becomes sel_filter_type.
     */
    public void tenderListConstFilter(View view) {
        for (int i = 0; i < filter_btn.length; i++) {
            filter_btn[i].setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (filter_btn[1].getContentDescription() != null)
            sel_filter_type = filter_btn[1].getContentDescription().toString();

        switch (view.getId()) {
            case R.id.filter_btn1:
                sel_filter_type = filter_btn[0].getContentDescription().toString();
                filter_btn[0].setBackgroundColor(getResources().getColor(R.color.bak));
                break;
            case R.id.filter_btn2:
                sel_filter_type = filter_btn[1].getContentDescription().toString();
                filter_btn[1].setBackgroundColor(getResources().getColor(R.color.bak));
                break;
            case R.id.filter_btn3:
                sel_filter_type = filter_btn[2].getContentDescription().toString();
                filter_btn[2].setBackgroundColor(getResources().getColor(R.color.bak));
                break;
            case R.id.filter_btn4:
                sel_filter_type = filter_btn[3].getContentDescription().toString();
                filter_btn[3].setBackgroundColor(getResources().getColor(R.color.bak));
                break;
            case R.id.filter_btn5:
                sel_filter_type = filter_btn[4].getContentDescription().toString();
                filter_btn[4].setBackgroundColor(getResources().getColor(R.color.bak));
                break;
        }

        // 리스트 초기화
        Remove_list();

        // 리스트 조회하여 추가해줌.
        act_type = ACT_TYPE.get_const_tender_list;
        ProtocolSend(act_type);
    } // tenderListConstFilter

    /*   해당 액티비티 화면 내에서 필요하거나 공통 부분을 블러와서 다시 세팅해야 해야 하는 부분   */
    // 리스트를 초기화 시켜주는 부분
    public void Remove_list() {
        // 리스트 화면에 남아있는 아이템을 다 제거 한다.
        listItem.clear();
        // Any page request already sent now carries an older generation, so its answer is dropped
        // in onResponse and its failure no longer changes the paging state.
        listGeneration++;
        // Cleared so that a load which was pending before the reset does not block scroll paging
        // on the new list.
        UPDATING = false;

        // With Last_ListIndex at 1, the scroll listener cannot request page 2 until a page answer
        // supplies total_page.
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        // Reset to the first row; onBindViewHolder overwrites it again on each bind.
        POS = 0;
        // 추가 선택시 업데이트를 시켜주지만 해당 함수를 빼버리면 추가가 되었을때 ui에 업데이트가 되지 않는다..
        if (customAdapter != null) {
            // The adapter holds the same listItem object that was just cleared, so this
            // notification empties the visible list.
            customAdapter.notifyDataSetChanged();
        }
    }

    public void Refresh() {
        // Posting to the RecyclerView runs the notification on the main thread after any layout
        // pass already in progress.
        list.post(new Runnable() {
            @Override

            public void run() {
                try {
                    // With items present, the whole data set is reported as changed, so every
                    // appended item is shown.
                    if (listItem.size() > 0)
                        customAdapter.notifyDataSetChanged();
                    else
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                } catch (Exception e) {
                }
            }
        });
    } // Refresh

    // 리스트의 아이템을 만들어 화면에 세팅시켜주는 부분
    public void Make_item() {
        // listItem is never null here, so in practice this returns whenever the list is empty,
        // leaving any earlier adapter and listener in place.
        if (listItem != null && listItem.size() <= 0) {
            return;
        }
        // 처음 리스트에 아이템을 등록하기위해 초기화 시키는 작업을 진행한다.
        // R.layout.item_tender_list_const : 아이템에 대한 커스텀 레이아웃이 그려져 있는 xml 소스
        // listItem : 아이템 내용을 가지고 있는 리스트 객체
        customAdapter = new CustomAdapter(this, R.layout.item_tender_list_const, listItem);
        // Without stable ids, RecyclerView does not rely on getItemId to match rows between
        // updates.
        customAdapter.setHasStableIds(false);
        // 리스트 자체의 중첩 스크롤 기능을 끄는 옵션 값
        list.setNestedScrollingEnabled(false);
        // 해당 리스트의 화면에 보여지는 사이즈를 고정시킬지 안시킬지에 대한 옵션 값
        list.setHasFixedSize(false);
        // 리스트를 LayoutManager를 함께 사용할 것을 명시해주는 선언부
        // 리스트에 어떠한 방법으로 아이템을 넣을지를 명시하는 것으로 지정한 객체를 LinearLayoutManager형태가 아닌 다른것을 사용하면 정상적으로 데이터를 보여 줄 수 없다.
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);

        // 생성한 어댑터를 설정해 줍니다.
        list.setAdapter(customAdapter);
        // setOnScrollListener keeps only one listener, so calling Make_item again replaces the
        // earlier one instead of adding a second.
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 신청 목록이 위로 스크롤 가능할때 (최상단이 아닐때), 또는 한 화면에 들어갈 때
                if (list.canScrollVertically(-1) || !list.canScrollVertically(1)) {
                    // 신청 목록이 더 이상 아래로 스크롤 되지 않을때
                    if (!list.canScrollVertically(1)) {
                        // 신청 목록이 마지막 리스트 번호보다 작고 업데이팅 상태가 아닐때이며 맨아래로 스크롤 되었을때
                        if (Now_ListIndex + 1 <= Last_ListIndex && !UPDATING) {
                            // 업데이팅 상태 표시
                            UPDATING = true;
                            // 가져올 신청 목록의 위치를 증가
                            Now_ListIndex++;
                            // 다음 페이지 리스트 조회
                            act_type = ACT_TYPE.get_const_tender_list;
                            ProtocolSend(act_type);
                        }
                    }
                }
            } // onScrollStateChanged
        }); // setOnScrollListener
    } // Make_item
    
    // 프로토콜을 보내는 부분
    // 연결할 URL과 넘겨줄 데이타를 미리 구성한다
    public void ProtocolSend(ACT_TYPE Type) {
        // Builds a multipart POST for the given request type and sends it asynchronously; the
        // answer reaches HttpResult on an OkHttp worker thread, which then moves the work to the
        // main thread.
        try {
            // This default address is overwritten by both switch cases.
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
            MultipartBody requestBody = null;
            // multipart/form-data 형식으로 프로토콜을 구성해주기 위한 객체 동적 형태 생성부, 해당 객체가 웹 서버로 통신을 담당한다.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The debug field is added only when AT_DEVICE_CHK is "Y"; the device, app and OS
            // fields below are sent on every request.
            if (MyApplication.AT_DEVICE_CHK.equals("Y"))
                builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos");
            // Both cases add act_type and sub_act_type, and the page request also adds the status
            // filter and the 1-based page number. The build() results inside the switch are
            // discarded, because the body is built again at the end from the same builder.
            switch (Type) {
                case get_const_tender_list_status:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", Type.name())
                            .addFormDataPart("sub_act_type", view_type)
                            .build();

                    break;
                case get_const_tender_list:
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_tender.php";
                    builder.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", Type.name())
                            .addFormDataPart("sub_act_type", view_type)
                            .addFormDataPart("status", sel_filter_type)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .build();
                    break;
            } // switch (Type) {

            // Every part added above, including the common device fields, ends up in this one
            // body.
            requestBody = builder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();

            // Logs the request body text before the call is made.
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each request, with caching turned off and two-minute read
            // and write timeouts.
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.cache(null);
            client.readTimeout(2, TimeUnit.MINUTES);
            client.writeTimeout(2, TimeUnit.MINUTES);
            // Taken on the calling thread at send time, so a Remove_list that runs later can be
            // detected in both callbacks.
            final int reqGeneration = listGeneration;
            // 준비한 주소, 값을 연결로 객체를 만드는 부분
            client.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e)
                { // 접속에 실패시 서버로 접근을 바라는 요청이 서버로 전달 되었지만 응답이 오지 않을 때
                    // Logs, and on the main thread frees a pending page load so a later scroll asks
                    // for that page again. The progress dialog is not touched here.
                    myApplication.Log_message("error", "e : " + e +"\n\ncall : " + call.toString());
                    // OkHttp callbacks run off the main thread, so the paging fields are changed
                    // on the main thread instead, where the scroll listener and HttpResult also
                    // change them.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Rolls back only a scroll load for the current list: Now_ListIndex
                            // was incremented before sending, so decrementing it lets the next
                            // bottom scroll ask for the same page again.
                            if (UPDATING && reqGeneration == listGeneration) {
                                Now_ListIndex--;
                                UPDATING = false;
                            }
                        }
                    });
                } // onFailure

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 정상적인 연결 및 데이터가 제대로 전달 성공시 , 필요시 response.body().string() 에 있는 데이터의 아스키 코드를 변환하거나 가공을 한다.
                    String result = response.body().string();
                    // A page answer for a list that was reset after it was sent is dropped.
                    if (Type == ACT_TYPE.get_const_tender_list && reqGeneration != listGeneration) return;
                    // 추출된 데이터를 HttpResult에서 메인 스레드 핸들러로 넘겨
                    // activity 화면의 ui에 반영할 수 있게 해준다.
                    HttpResult(result);
                } // onResponse
            });
        } catch ( Exception e) {
            // 프로토콜을 구성한 json 객체가 생성되는 과정에서 생성되는 오루를 보여주기 위한 임시 로그
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    } // ProtocolSend

    /**
     * Parses a server answer on the main thread after a 100 ms delay and updates the screen; it is
     * reached only from onResponse.
     */
    public void HttpResult(String result) {
        myApplication.Log_message("http_result", result);
        // 넘겨받은 데이터의 처리과정
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(result);
                    // This branches on the act_type field as it is when the runnable runs, not on
                    // the type the request was sent with, so every caller sets act_type before
                    // calling ProtocolSend.
                    switch (act_type) {
                        case get_const_tender_list_status:
                            // A missing "result" key makes getString throw, which lands in the
                            // catch below; a value other than "OK" shows the server's msg, or the
                            // fallback text when msg is absent.
                            if (!json.getString("result").equals("OK")) {
                                myApplication.MakeToast(TenderList_const.this, json.optString("msg", "잠시후 시도해주세요.")).show();
                                return;
                            }

                            JSONArray jarray_filter = json.getJSONArray("A_status"); // status가 담긴 JSONArray를 파싱.

                            if (jarray_filter.length() > 0) {
                                for (int i = 0; i < jarray_filter.length(); i++) {
                                    JSONObject jObject = jarray_filter.getJSONObject(i);
                                    Data_ind_cfg data = new Data_ind_cfg();
                                    data.name = jObject.optString("name");
                                    data.key = jObject.optString("key");
                                    data.count =jObject.optString("count");
                                    // Entries without default_flag count as "N", so they are never
                                    // chosen as the default filter.
                                    data.default_flag = jObject.optString("default_flag", "N");
                                    filterData.add(data);
                                }
                            }

                        // 필터탭 기본 값으로 세팅
                        for(Data_ind_cfg data2 : filterData) {
                                // The first entry marked "Y" wins; later ones are ignored here,
                                // although UI_UPDATE still highlights every "Y" button.
                                if(data2.default_flag.equals("Y")) {
                                    sel_filter_type = data2.key;
                                    break;
                                }
                        }
                            // 동적 필터 값 처리.
                            UI_UPDATE();
                            // 리스트 조회 전에 클릭 이벤트를 등록해줌.
                            CLICK_EVENT();

                            // 리스트 조회하여 추가.
                            act_type = ACT_TYPE.get_const_tender_list;
                            // Chains the first page request: Now_ListIndex is still 1 here, so its
                            // answer creates the adapter through Make_item.
                            ProtocolSend(act_type);

                            break;
                        case get_const_tender_list:
                            // Cleared before the result check, so a rejected or failed page still
                            // lets a later scroll try again.
                            UPDATING = false;
                            if (!json.getString("result").equals("OK")) {
                                myApplication.MakeToast(TenderList_const.this, json.optString("msg", "잠시후 시도해주세요.")).show();
                                return;
                            }

                            JSONArray jarray = json.getJSONArray("A_tender_list"); // 입찰 리스트 파싱

                            // 해당 타입에서 가져온 데이터가 0보다 크다면 리스트 이나 맵에 저장
                            if (jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jObject = jarray.getJSONObject(i);
                                    Data_bdng_info data = new Data_bdng_info();

                                    data.tender_uid = jObject.optString("tender_uid", "");
                                    data.reg_date = jObject.optString("reg_date", "");
                                    data.reg_time = jObject.optString("reg_time", "");
                                    data.reg_mem_uid = jObject.optString("reg_mem_uid", "");
                                    data.tender_code = jObject.optString("tender_code", "");
                                    data.tender_day_idx = jObject.optString("tender_day_idx", "");
                                    data.tender_name = jObject.optString("tender_name", "");
                                    data.place_cate_1st = jObject.optString("place_cate_1st", "");
                                    data.place_cate_2nd = jObject.optString("place_cate_2nd", "");
                                    data.tot_const_size_py = jObject.optString("tot_const_size_py", "");
                                    data.tot_const_size_m2 = jObject.optString("tot_const_size_m2", "");
                                    data.tot_supply_size_py = jObject.optString("tot_supply_size_py", "");
                                    data.tot_supply_size_m2 = jObject.optString("tot_supply_size_m2", "");
                                    data.wish_const_price = jObject.optString("wish_const_price", "");
                                    data.wish_const_price_py = jObject.optString("wish_const_price_py", "");
                                    data.wish_const_price_m2 = jObject.optString("wish_const_price_m2", "");
                                    data.wish_const_sdate = jObject.optString("wish_const_sdate", "");
                                    data.wish_const_edate = jObject.optString("wish_const_edate", "");
                                    data.zonecode = jObject.optString("zonecode", "");
                                    data.postcode = jObject.optString("postcode", "");
                                    data.addr1 = jObject.optString("addr1", "");
                                    data.addr2 = jObject.optString("addr2", "");
                                    data.jibun_addr = jObject.optString("jibun_addr", "");
                                    data.sido_code = jObject.optString("sido_code", "");
                                    data.gu_code = jObject.optString("gu_code", "");
                                    data.dong_code = jObject.optString("dong_code", "");
                                    data.std_sido_code = jObject.optString("std_sido_code", "");
                                    data.std_gu_code = jObject.optString("std_gu_code", "");
                                    data.std_dong_code = jObject.optString("std_dong_code", "");
                                    data.lat = jObject.optString("lat", "");
                                    data.lng = jObject.optString("lng", "");
                                    data.live_contract_type = jObject.optString("live_contract_type", "");
                                    data.estate_contract_flag = jObject.optString("estate_contract_flag", "");
                                    data.living_flag = jObject.optString("living_flag", "");
                                    data.ev_flag = jObject.optString("ev_flag", "");
                                    data.tender_memo = jObject.optString("tender_memo", "");
                                    data.tender_fail_type = jObject.optString("tender_fail_type", "");
                                    data.tender_status = jObject.optString("tender_status", "");
                                    data.tender_status_date = jObject.optString("tender_status_date", "");
                                    data.tender_status_time = jObject.optString("tender_status_time", "");
                                    data.tender_status_mem_uid = jObject.optString("tender_status_mem_uid", "");
                                    data.tender_doing_status = jObject.optString("tender_doing_status", "");
                                    data.tender_doing_status_date = jObject.optString("tender_doing_status_date", "");
                                    data.tender_doing_status_time = jObject.optString("tender_doing_status_time", "");
                                    data.tender_doing_status_mem_uid = jObject.optString("tender_doing_status_mem_uid", "");
                                    data.tender_open_date = jObject.optString("tender_open_date", "");
                                    data.tender_sdate = jObject.optString("tender_sdate", "");
                                    data.tender_edate = jObject.optString("tender_edate", "");
                                    data.tender_chk_status = jObject.optString("tender_chk_status", "");
                                    data.tender_chk_status_date = jObject.optString("tender_chk_status_date", "");
                                    data.tender_chk_status_time = jObject.optString("tender_chk_status_time", "");
                                    data.tender_chk_status_mem_uid = jObject.optString("tender_chk_status_mem_uid", "");
                                    data.tender_mgr_uid = jObject.optString("tender_mgr_uid", "");
                                    data.mgr_memo = jObject.optString("mgr_memo", "");
                                    data.detail_esti_req_flag = jObject.optString("detail_esti_req_flag", "");
                                    data.detail_esti_tender_submit_uid = jObject.optString("detail_esti_tender_submit_uid", "");
                                    data.detail_esti_const_uid = jObject.optString("detail_esti_const_uid", "");
                                    data.detail_esti_const_size = jObject.optString("detail_esti_const_size", "");
                                    data.detail_esti_unit_price = jObject.optString("detail_esti_unit_price", "");
                                    data.detail_esti_price = jObject.optString("detail_esti_price", "");
                                    data.design_pay_status = jObject.optString("design_pay_status", "");
                                    data.design_pay_bank_uid = jObject.optString("design_pay_bank_uid", "");
                                    data.design_pay_price = jObject.optString("design_pay_price", "");
                                    data.design_pay_unit_price = jObject.optString("design_pay_unit_price", "");
                                    data.design_pay_date = jObject.optString("design_pay_date", "");
                                    data.design_pay_name = jObject.optString("design_pay_name", "");
                                    data.design_js_status = jObject.optString("design_js_status", "");
                                    data.design_js_bank_code = jObject.optString("design_js_bank_code", "");
                                    data.design_js_bank_number = jObject.optString("design_js_bank_number", "");
                                    data.design_js_bank_name = jObject.optString("design_js_bank_name", "");
                                    data.design_js_name = jObject.optString("design_js_name", "");
                                    data.design_js_price = jObject.optString("design_js_price", "");
                                    data.design_js_date = jObject.optString("design_js_date", "");
                                    data.contract_uid = jObject.optString("contract_uid", "");
                                    data.prj_uid = jObject.optString("prj_uid", "");
                                    data.mod_date = jObject.optString("mod_date", "");
                                    data.mod_time = jObject.optString("mod_time", "");
                                    data.mod_mem_uid = jObject.optString("mod_mem_uid", "");
                                    data.ins_machine = jObject.optString("ins_machine", "");
                                    data.ins_os_type = jObject.optString("ins_os_type", "");
                                    data.tender_reg_mem_uid = jObject.optString("tender_reg_mem_uid", "");
                                    data.tender_reg_mem_name = jObject.optString("tender_reg_mem_name", "");
                                    data.tender_reg_mem_mobile = jObject.optString("tender_reg_mem_mobile", "");
                                    data.tender_reg_mem_id = jObject.optString("tender_reg_mem_id", "");
                                    data.mgr_name = jObject.optString("mgr_name", "");
                                    data.place_cate_1st_name = jObject.optString("place_cate_1st_name", "");
                                    data.place_cate_2nd_name = jObject.optString("place_cate_2nd_name", "");
                                    data.tender_doing_status = jObject.optString("tender_doing_status", "");
                                    data.tender_doing_status_name = jObject.optString("tender_doing_status_name", "");
                                    data.tender_doing_status_red_icon = jObject.optString("tender_doing_status_red_icon", "");
                                    data.tender_doing_status_white_icon = jObject.optString("tender_doing_status_white_icon", "");
                                    data.tender_status_name = jObject.optString("tender_status_name", "");
                                    data.tender_status_color = jObject.optString("tender_status_color", "");
                                    data.esti_doing_cnt = jObject.optString("esti_doing_cnt", "");
                                    data.esti_done_cnt = jObject.optString("esti_done_cnt", "");
                                    data.tot_const_size_py_title = jObject.optString("tot_const_size_py_title", "");
                                    data.tender_submit_cnt = jObject.optString("tender_submit_cnt", "");
                                    data.const_size_py = jObject.optString("const_size_py", "");
                                    data.const_size_m2 = jObject.optString("const_size_m2", "");
                                    data.const_price = jObject.optString("const_price", "");
                                    data.const_price_py = jObject.optString("const_price_py", "");
                                    data.const_sdate = jObject.optString("const_sdate", "");
                                    data.const_edate = jObject.optString("const_edate", "");
                                    data.status_dt = jObject.optString("status_dt", "");
                                    data.status_dt_color = jObject.optString("status_dt_color", "");
                                    data.status_name = jObject.optString("status_name", "");
                                    data.status_color = jObject.optString("status_color", "");
                                    data.str_addr = jObject.optString("str_addr", "");
                                    data.const_size_title = jObject.optString("const_size_title", "");

                                    // Appended to the list the adapter shares, so earlier pages
                                    // stay and the new rows follow them.
                                    listItem.add(data);
                                }
                                // Page 1 creates the adapter, layout manager and scroll listener,
                                // then refreshes; later pages only refresh the existing adapter.
                                if (Now_ListIndex == 1) {
                                    // 어댑터를 새로 생성하여 리스트뷰에 붙여준다.
                                    Make_item();
                                    Refresh();
                                } else {
                                    Refresh();
                                }
                                // total_page from the server becomes the upper bound for paging. A
                                // value that is not an integer throws here, after the items were
                                // added; the catch below logs it.
                                Last_ListIndex = Integer.parseInt(json.getString("total_page"));
                                UPDATING = false;
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any parse or lookup error ends up here and is logged; items already added to
                    // listItem remain.
                    myApplication.Log_message("Exception_result", e.toString());
                    // 화면에 보여 지고 있는 프로그래스바를 닫는 처리
                    if (customProgressDialog.isShowing()) { customProgressDialog.dismiss(); }
                }
                // 화면에 보여 지고 있는 프로그래스바를 닫는 처리
                if (customProgressDialog.isShowing()) { customProgressDialog.dismiss(); }
            } // run
        }, 100); // new Handler()
    } // HttpResult

    /*   리스트에 들어가는 아이템 뷰 객체 및 클릭이벤트 처리 하는 부분   */
    //////////////////////////     어댑터 클래스    //////////////////////////
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        /**
         * Layout resource id inflated for each row; Make_item passes
         * R.layout.item_tender_list_const.
         */
        private final int resource;
        private Context context;
        /**
         * The same ArrayList object as listItem, so getItemCount and onBindViewHolder read one
         * shared list.
         */
        private ArrayList<Data_bdng_info> items;
        RequestOptions options;
        RequestOptions options2;

        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_bdng_info> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;

            // Glide 옵션
            this.options = new RequestOptions();
            this.options = this.options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC); // 원본, 리사이즈된 이미지 모두 저장
            // Applies a centre crop and then corner rounding with a radius of 10 pixels to the
            // category icons.
            this.options = this.options.transforms(new CenterCrop(), new RoundedCorners(10) );

            this.options2 = new RequestOptions();
            this.options2 = this.options2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        /**
         * The row is inflated with a null parent, so the layout's own root parameters are dropped;
         * this is why width and height are set explicitly below.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // resource 레이아웃을 실제 뷰 객체로 생성
            View view = LayoutInflater.from(context).inflate(resource, null);
            // 가로는 부모에 맞추고 세로는 내용에 맞춤.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Reads from listItem, the same object as items, so the position matches getItemCount.
            final Data_bdng_info data = listItem.get(position);

            // 현재 객체에 대한 위치값 저장
            POS = position;
            holder.item_tender_name.setText(data.tender_name);
            holder.item_reg_date_contract_place.setText(data.reg_date + " " + data.reg_time);
            holder.item_addr_info.setText(data.str_addr);

            // place_cate_1st codes "588", "590" and "591" each select an icon. Any other code
            // clears the view.
            if (data.place_cate_1st.equals("588")) {
                Glide.with(context)
                        .load(R.drawable.icon_img01)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_place_cate_icon);
            }
            else if (data.place_cate_1st.equals("590")) {
                Glide.with(context)
                        .load(R.drawable.icon_img02)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_place_cate_icon);
            }
            else if (data.place_cate_1st.equals("591")) {
                Glide.with(context)
                        .load(R.drawable.icon_img03)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.item_place_cate_icon);
            }
            else {
                // Clearing matters because holders are reused: without it, a row with another
                // category would keep the icon of the row last bound to this holder.
                Glide.with(context).clear(holder.item_place_cate_icon);
            }

            holder.item_place_cate_info.setText(data.place_cate_1st_name + "-" + data.place_cate_2nd_name);
            holder.item_size_info.setText(data.const_size_title);
            // Both prices are formatted with comStr and shown as the total followed by the
            // per-pyeong price.
            holder.item_price_info.setText(myApplication.comStr(data.const_price) + " / 평당 " + myApplication.comStr(data.const_price_py));
            holder.item_wish_date_info.setText(data.wish_const_sdate + "~" + data.wish_const_edate);
            holder.item_val1.setText(data.status_dt);
            // The text and badge colours come from the server as colour strings and go through
            // Color.parseColor, which throws IllegalArgumentException for a string it cannot
            // parse.
            holder.item_val1.setTextColor(ColorStateList.valueOf(Color.parseColor(data.status_dt_color)));
            holder.item_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.status_color)));
            holder.item_status.setText(data.status_name);

            holder.item_bdng_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this tender, passing tender_uid as link_uid and
                    // "none" as nav_type.
                    Intent intent = new Intent(context, Bdng_Detail_v2.class);
                    intent.putExtra("link_uid", data.tender_uid);
                    intent.putExtra("nav_type", "none");
                    context.startActivity(intent);
                }
            });

            // 장터 상태 버튼 클릭시 리스트로 이동해줌.
            holder.item_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status badge opens BdngInList for the same tender, passing only
                    // link_uid.
                    Intent intent = new Intent(context, BdngInList.class);
                    intent.putExtra("link_uid", data.tender_uid);
                    context.startActivity(intent);
                }
            });
        }

        // RecyclerView의 핵심인 ViewHolder
        // RecyclerView에서 한 화면에 출력할 엘리먼트들을 담고 있을 수 있음
        public class ViewHolder extends RecyclerView.ViewHolder {
            // 뷰 안에있는 컴포넌트 참조 선언
            LinearLayout item_bdng_detail_btn;
            TextView item_status;
            TextView item_val1;
            TextView item_tender_name;                  // 입찰명
            TextView item_reg_date_contract_place;      // 등록일시
            TextView item_addr_info;                    // 주소
            ImageView item_place_cate_icon;             // 장소 분류 아이콘
            TextView item_place_cate_info;              // 장소 분류
            TextView item_size_info;                    // 시공크기
            TextView item_price_info;                   // 시공가격
            TextView item_wish_date_info;               // 시공 희망일

            // item layout의 id참조
            public ViewHolder(View itemView) {
                // Each child view is looked up once per holder, so binding only sets values and
                // does not search the view tree again.
                super(itemView);

                item_bdng_detail_btn = itemView.findViewById(R.id.item_bdng_detail_btn);
                item_status = itemView.findViewById(R.id.item_status);
                item_val1 = itemView.findViewById(R.id.item_val1);
                item_tender_name = itemView.findViewById(R.id.item_tender_name);
                item_reg_date_contract_place = itemView.findViewById(R.id.item_reg_date_contract_place);
                item_addr_info = itemView.findViewById(R.id.item_addr_info);
                item_place_cate_icon = itemView.findViewById(R.id.item_place_cate_icon);
                item_place_cate_info = itemView.findViewById(R.id.item_place_cate_info);
                item_size_info = itemView.findViewById(R.id.item_size_info);
                item_price_info = itemView.findViewById(R.id.item_price_info);
                item_wish_date_info = itemView.findViewById(R.id.item_wish_date_info);
            }
        }

        // 새 데이터를 추가하는 메서드
        public void addItem(Data_bdng_info item) {
            // Adds to the list shared with the activity, so listItem grows as well, and the whole
            // list is redrawn.
            items.add(item);
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_bdng_info> items) {
            // Appends to the current list rather than replacing it, then redraws everything.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            // Not used for row identity, because Make_item turns stable ids off.
            return items.get(i).hashCode();
        }

        private void setFadeAnimation(View view) {
        }
    }
    //////////////////////////     어댑터 클래스    //////////////////////////
} // TenderList_const
