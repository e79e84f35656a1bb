/*
 * Shows a paged list of question-and-answer posts fetched from a server, with two tab labels that
 * switch the requested board type between "myqna" and "goods_qna". ProtocolSend posts a multipart
 * form carrying the current page number. HttpResult parses the reply on the main thread and
 * appends rows to listItem; on page 1 it builds the adapter through Make_item, and on every page
 * it notifies the adapter through Refresh. A scroll listener requests the next page once the list
 * reaches its bottom, with UPDATING limiting this to one pending page at a time. Remove_list
 * resets all paging state and bumps listGeneration, so replies to requests sent before a reset are
 * ignored.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_AT_bd;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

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

public class QnaList extends Activity {
    /**
     * Static handle set to this activity in onCreate; each new instance overwrites it.
     */
    public static Context mContext;
    /**
     * The single value's name() is sent as the act_type form field, and it picks the branch in
     * both ProtocolSend and HttpResult.
     */
    public enum ACT_TYPE {my_bd_list};
    public ACT_TYPE act_type;
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    /**
     * The adapter is given this very list, so rows appended here appear once the adapter is
     * notified; Remove_list clears it.
     */
    public ArrayList<Data_AT_bd> listItem = new ArrayList<Data_AT_bd>();
    public RecyclerView list;
    public CustomAdapter customAdapter;
    LinearLayoutManager manager;
    /**
     * Overwritten with the position of the most recently bound row, and reset to 0 by Remove_list.
     */
    public int POS;
    /**
     * Pages count from 1; the scroll listener increments it before a next-page request, and a
     * failed request decrements it back.
     */
    public int Now_ListIndex = 1;		// 현재 선택 페이지 수
    /**
     * Holds total_page from the latest successful reply; the next page is requested only while
     * Now_ListIndex + 1 is no greater than this.
     */
    public int Last_ListIndex;
    public boolean LastTalkVisibleFlag = false;				// 리스트의 최하단 이동 버튼 활성화 여부
    /**
     * True while a next-page request is pending. Only the scroll listener sets it, so first-page
     * requests never set it.
     */
    public boolean UPDATING = false;
    /**
     * Each request captures this value, and its callbacks compare it again. Example: page 2 of
     * "myqna" is pending with 0 captured, the user switches tab, and Remove_list makes it 1, so
     * the late reply is dropped.
     */
    private int listGeneration = 0;

    /**
     * Sent as bd_type; tranSort sets it to "myqna" or "goods_qna".
     */
    public String sel_bd_type = "myqna";
    public String sel_my_flag = "Y";

    /**
     * Index of the selected tab in sort_qna_btn.
     */
    public int nowNum = 0;

    /**
     * Index 0 is the "myqna" tab and index 1 is the "goods_qna" tab, matching tranSort.
     */
    TextView[] sort_qna_btn = new TextView[2];
    TextView qna_ins_btn;

    TextView com_mobile;
    TextView call_cs_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qna_list);
        myApplication = ((MyApplication) getApplication());
        QnaList.mContext = this;

        // The dialog's window background is made transparent so only its content is drawn.
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView) findViewById(R.id.listview);

        qna_ins_btn = (TextView) findViewById(R.id.qna_ins_btn);

        sort_qna_btn[0] = (TextView) findViewById(R.id.sort_my_qna_btn);
        sort_qna_btn[1] = (TextView) findViewById(R.id.sort_cus_qna_btn);

        com_mobile = (TextView) findViewById(R.id.com_mobile);
        call_cs_info = (TextView) findViewById(R.id.call_cs_info);

        // UI_UPDATE reads MyApplication.comInfo, so that object and its phone and hours fields
        // must already be set, or this throws.
        UI_UPDATE();
        CLICK_EVENT();

        // The first request uses the initial state: page 1, bd_type "myqna", my_flag "Y".
        act_type = ACT_TYPE.my_bd_list;
        ProtocolSend(act_type);
    }

    public void UI_UPDATE() {
        // Dashes become dots, e.g. "02-123-4567" is shown as "02.123.4567".
        com_mobile.setText(MyApplication.comInfo.com_phone.replace("-","."));
        call_cs_info.setText("운영시간\n"+ MyApplication.comInfo.cs_time);
    }


    /**
     * Chooses the tab by the clicked view's id. The write button is visible only on the "myqna"
     * tab, because new questions are always created with that type.
     */
    public void sortClick(View view) {
        switch (view.getId()) {
            case R.id.sort_my_qna_btn:
                qna_ins_btn.setVisibility(View.VISIBLE);
                tranSort(0);
                break;
            case R.id.sort_cus_qna_btn:
                qna_ins_btn.setVisibility(View.GONE);
                tranSort(1);
                break;
            default:
                break;
        }
    }

    /**
     * Resets every label to gray and then colors the chosen one, maps the index to a board type,
     * clears the list and asks for page 1. An index other than 0 or 1 throws when the label is
     * colored.
     */
    public void tranSort(int n) {
        nowNum = n;
        for (int i = 0; i < sort_qna_btn.length; i++) {
            sort_qna_btn[i].setTextColor(getResources().getColor(R.color.black_gray));
        }
        sort_qna_btn[nowNum].setTextColor(getResources().getColor(R.color.main_color));

        switch (nowNum) {
            case 0:
                sel_bd_type = "myqna";
                break;
            case 1:
                sel_bd_type = "goods_qna";
                break;
        }
        // The reset must come first so the request captures the new generation and sends page 1.
        Remove_list();
        act_type = ACT_TYPE.my_bd_list;
        ProtocolSend(act_type);
    }

    public void CLICK_EVENT() {
        ImageView goBackBtn = (ImageView) findViewById(R.id.back_btn);
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        qna_ins_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question form always opens as "myqna", whatever tab is selected.
                Intent intent = new Intent(QnaList.this, QnaIns.class);
                intent.putExtra("bd_type","myqna");
                startActivity(intent);
            }
        });

    }
    /**
     * Appends five rows whose constructor ids are "0" through "4", then builds the adapter over
     * them.
     */
    public void addPlaceholderRows() {
        for(int i=0; i<5; i++) {
            listItem.add(new Data_AT_bd(""+i));
        }
        Make_item();
    }

    /**
     * Returns paging to its starting state: empty list, page 1, total 1, nothing pending.
     */
    public void Remove_list() {
        listItem.clear();
        // Incrementing the generation makes callbacks of every request already sent discard their
        // results.
        listGeneration++;
        UPDATING = false;
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        // No adapter exists until a non-empty first page has arrived.
        if(customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    public void Refresh() {
        list.post(new Runnable() {
            public void run() {
                try {
                    if(listItem.size() > 0) {
                        // With rows present, the adapter is told the whole data set changed,
                        // however many rows the page added. It is posted to the list so it runs
                        // after the current layout pass, and any exception is dropped.
                        customAdapter.notifyDataSetChanged();
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch(Exception e) {}
            }
        });
    }

    /**
     * Returns without building anything while the list is empty. Otherwise it installs a new
     * adapter, layout manager and scroll listener each time, and HttpResult calls it for every
     * first page.
     */
    public void Make_item() {
        if(listItem != null) {
            if(listItem.size() <= 0) {
                return;
            }
        }
        customAdapter = new CustomAdapter(this, R.layout.item_qna, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);	// RecyclerView 스크롤 부드럽게
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
        // 목록 끝에 닿으면 다음 페이지 요청
        list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when the list cannot move further down, also when it fits on one screen.
                if(!list.canScrollVertically(1)) {
                    // Example: with page 1 shown and total_page 3, this requests page 2; on page 3
                    // the test 4 <= 3 fails. UPDATING blocks repeated scroll events from sending
                    // the same page twice while a reply is pending.
                    if((Now_ListIndex + 1) <= Last_ListIndex && !UPDATING) {
                        UPDATING = true;
                        Now_ListIndex = Now_ListIndex + 1;
                        act_type = ACT_TYPE.my_bd_list;
                        ProtocolSend(act_type);
                    }
                }
            }
        });
    }
    /**
     * Binds Data_AT_bd rows to the item_qna layout; items is the activity's listItem when built by
     * Make_item.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private final int resource;
        private Context context;
        private ArrayList<Data_AT_bd> items;
        public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_AT_bd> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_detail_btn;
            TextView item_title, item_reg_date, item_content;
            TextView item_qna_status;
            TextView item_reply_reg_date,item_reply_content;
            LinearLayout item_replay_panel;

            public ViewHolder(View itemView) {
                super(itemView);
                item_detail_btn = (LinearLayout) itemView.findViewById(R.id.item_detail_btn);
                item_title = (TextView) itemView.findViewById(R.id.item_title);
                item_reg_date = (TextView) itemView.findViewById(R.id.item_reg_date);
                item_content = (TextView) itemView.findViewById(R.id.item_content);

                item_qna_status = (TextView) itemView.findViewById(R.id.item_qna_status);
                item_reply_reg_date = (TextView) itemView.findViewById(R.id.item_reply_reg_date);
                item_reply_content = (TextView) itemView.findViewById(R.id.item_reply_content);
                item_replay_panel = (LinearLayout) itemView.findViewById(R.id.item_replay_panel);
            }
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so full-width, wrap-height params are
            // attached explicitly below.
            View view = LayoutInflater.from(context).inflate(resource, null);
            ViewHolder holder = new ViewHolder(view);
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return holder;
        }

        /**
         * Appends to the shared list and rebinds everything.
         */
        public void addItem(Data_AT_bd item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends all given rows to the shared list and rebinds everything.
         */
        public void setItems(ArrayList<Data_AT_bd> item) {
            items.addAll(item);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Reads listItem while getItemCount uses items; both name the same list when the
            // adapter comes from Make_item.
            final Data_AT_bd data = listItem.get(position);
            POS = position;

            // The open flag lives on the row object, so a recycled view shows the right panel
            // state when rebound.
            if(data.isOpen) {
                holder.item_replay_panel.setVisibility(View.VISIBLE);
            } else {
                holder.item_replay_panel.setVisibility(View.GONE);
            }
            holder.item_title.setText(data.bd_title);

            // Only "done" is shown as answered; any other status value is shown as waiting. A null
            // status throws here.
            if(data.bd_status.equals("done")) {
                holder.item_qna_status.setText("답변완료");
                holder.item_qna_status.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.item_qna_status.setBackground(context.getDrawable(R.drawable.line1));
            } else {
                holder.item_qna_status.setText("답변대기");
                holder.item_qna_status.setTextColor(context.getResources().getColor(R.color.hint_co));
                holder.item_qna_status.setBackground(context.getDrawable(R.drawable.line3));
            }
            holder.item_reg_date.setText(data.reg_date + " "+data.reg_time);
            holder.item_content.setText(data.bd_contents);
            holder.item_reply_content.setText(data.bd_reply);
            holder.item_reply_reg_date.setText(data.mod_date+" "+data.mod_time);

            // A fresh listener is attached on every bind and captures this row's data object.
            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only answered rows toggle their reply panel; other rows show a toast that
                    // the answer is being prepared.
                    if(data.bd_status.equals("done")) {
                        if (data.isOpen) {
                            data.isOpen = false;
                        } else {
                            data.isOpen = true;
                        }
                        // The whole set is rebound so the toggled panel is redrawn.
                        notifyDataSetChanged();
                    } else {
                        myApplication.MakeToast(QnaList.this,"답변을 준비중입니다.").show();
                    }
                }
            });

        }
        private void setFadeAnimation(View view) {
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public long getItemId(int position) {
            // The id is the row object's hash code.
            return items.get(position).hashCode();
        }

    }


    /************************************************************************/
    /*                               | 통신 |                                */
    /************************************************************************/
    public void ProtocolSend(ACT_TYPE act_type) {
        // Builds the form from the shared fields and the current page, posts it asynchronously,
        // and hands the reply with the captured generation to HttpResult.
        Request request;
        try {
            // Post CALL
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_bd.php";
            MultipartBody.Builder build = new MultipartBody.Builder();

            // The debug field is added only when AT_DEVICE_CHK is "Y", and then it is "Y" or "N"
            // following AT_DEBUG_MODE.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                build.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE? "Y":"N");
            }
            build
                    .addFormDataPart("device_id", MyApplication.DEVICE_ID)
                    .addFormDataPart("app_type", MyApplication.app_type)
                    .addFormDataPart("os_type", "aos")
            ;

            switch (act_type) {
                case my_bd_list :
                    // The page is read from Now_ListIndex at send time, so callers must set it
                    // before calling.
                    build.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("bd_type", sel_bd_type)
                            .addFormDataPart("my_flag", sel_my_flag)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .build();

                    break;
            }

            MultipartBody requestBody = build.build();
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // ::: LOG
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // Each request builds its own client with caching disabled and two-minute read and
            // write timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);// cache 사용 안 함
            builder.readTimeout(2, TimeUnit.MINUTES); // read timeout
            builder.writeTimeout(2, TimeUnit.MINUTES); // write timeout

            // 통신에 대한 전체 설정을 담당하는 클라이언트를 만든다
            OkHttpClient client = builder.build();
            // Snapshot of the generation, which both callbacks compare against the current value.
            final int gen = listGeneration;
            // OkHttp runs these callbacks off the main thread, which is why both hand their work
            // to a main-looper Handler.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are logged and shown, and a pending next-page request is released
                    // so it can be sent again. The progress dialog is left as it was.
                    myApplication.Log_message("error", "e : "+e +"\n\ncall : "+call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            // The list was reset after this request was sent, so its failure no
                            // longer applies.
                            if(gen != listGeneration) {
                                return;
                            }
                            // Undoes the scroll listener's increment. Example: a request for page
                            // 3 fails, the index returns to 2, and the next scroll to the bottom
                            // retries page 3.
                            if(UPDATING) {
                                UPDATING = false;
                                Now_ListIndex = Now_ListIndex - 1;
                            }
                            myApplication.MakeToast(QnaList.this, "통신 오류가 발생했습니다.").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's thread; an IOException here is thrown back to
                    // OkHttp and HttpResult is not called.
                    String mMessage = response.body().string();
                    HttpResult(mMessage, gen);
                }
            });

        } catch (Exception e) {
            // Errors while building the request are logged and no request is sent.
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Logs the raw reply, then, on the main thread, checks the generation, parses the JSON,
     * appends the page's rows and updates the paging state.
     */
    public void HttpResult(final String result, final int gen) {
        myApplication.Log_message("http_result", result);
        // 100ms 뒤 메인 스레드에서 결과 처리
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    public void run() {
                        // The reply belongs to a list that has since been reset, so it is
                        // discarded.
                        if(gen != listGeneration) {
                            return;
                        }
                        try {
                            // JSON 실행
                            JSONObject jsonObj = new JSONObject(result);
                            // The switch reads the current act_type field rather than a value
                            // saved with the request; with one enum value both are the same.
                            switch (act_type) {
                                case my_bd_list :
                                    // On any result other than "OK", the server's err_msg is shown
                                    // and a next-page increment is undone.
                                    if(!jsonObj.getString("result").equals("OK")) {
                                        myApplication.MakeToast(QnaList.this, jsonObj.getString("err_msg")).show();
                                        if(UPDATING) {
                                            UPDATING = false;
                                            Now_ListIndex = Now_ListIndex - 1;
                                        }
                                        return;
                                    }

                                    JSONArray A_bd_data = jsonObj.getJSONArray("A_bd_data");
                                    // An empty array adds no rows and leaves Last_ListIndex and
                                    // UPDATING unchanged.
                                    if(A_bd_data.length() > 0) {
                                        for(int i=0; i<A_bd_data.length(); i++) {
                                            JSONObject obj = A_bd_data.getJSONObject(i);

                                            // The constructor id is the index within this page, so
                                            // ids repeat across pages: page 2 also starts at "0".
                                            Data_AT_bd item = new Data_AT_bd(""+i);
                                            item.bd_uid = obj.getString("bd_uid");
                                            item.bd_type = obj.getString("bd_type");

                                            item.bd_head_uid = obj.getString("bd_head_uid");
                                            item.reg_date = obj.getString("reg_date");
                                            item.reg_time = obj.getString("reg_time");
                                            item.reg_mem_uid = obj.getString("reg_mem_uid");
                                            item.customer_uid = obj.getString("customer_uid");
                                            item.writer_name = obj.getString("writer_name");
                                            item.bd_title = obj.getString("bd_title");
                                            item.bd_summary = obj.getString("bd_summary");
                                            item.bd_contents = obj.getString("bd_contents");
                                            item.bd_status = obj.getString("bd_status");
                                            item.bd_reply = obj.getString("bd_reply");
                                            item.mod_date = obj.getString("mod_date");
                                            item.mod_time = obj.getString("mod_time");
                                            item.mod_mem_uid = obj.getString("mod_mem_uid");
                                            item.bd_view_cnt = obj.getString("bd_view_cnt");
                                            item.chk_notice = obj.getString("chk_notice");
                                            item.add_file_cnt = obj.getString("add_file_cnt");
                                            item.cmt_cnt = obj.getString("cmt_cnt");
                                            item.story_flag = obj.getString("story_flag");
                                            item.story_type = obj.getString("story_type");
                                            item.video_url = obj.getString("video_url");
                                            item.view_cnt = obj.getString("view_cnt");
                                            item.link_type = obj.getString("link_type");
                                            item.link_uid = obj.getString("link_uid");
                                            item.bd_head_name = obj.getString("bd_head_name");
                                            // Appended directly to the list the adapter reads.
                                            listItem.add(item);
                                        }
                                        // Only the first page creates the adapter; later pages
                                        // just notify the existing one.
                                        if(Now_ListIndex == 1) {
                                            Make_item();
                                            Refresh();
                                        } else {
                                            Refresh();
                                        }
                                        // A non-numeric total_page throws, and the exception
                                        // handler below takes over.
                                        Last_ListIndex = Integer.parseInt(jsonObj.getString("total_page"));
                                        // UPDATING is cleared here when a page with at least one
                                        // row parses fully. After an empty page or a parse error
                                        // it stays true, and the scroll listener sends no more
                                        // requests.
                                        UPDATING = false;
                                    }
                                    break;
                            }
                        } catch(Exception e) {
                            // A missing key or bad number lands here; rows appended before the
                            // failure stay in listItem.
                            myApplication.Log_message("Exception_result", e.toString());
                            if(customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }
                        }
                        // The dialog is dismissed after every handled reply, except when the
                        // error-result branch has already returned.
                        if(customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                }, 100);
    }
}
