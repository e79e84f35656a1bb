/*
 * Shows a fixed list of five sample Q&A rows for a seller, without any network request. onCreate
 * reads cus_type from the Intent and sets the title and back button. It then fills listItem and
 * builds the adapter through addPlaceholderRows and Make_item. The adapter reads the same
 * listItem, and for cus_type "cus_master" it styles each row's status view by whether the row is
 * answered; every row's status view opens CusQnaIns.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import java.util.ArrayList;

public class QnaCusGoodsList_seller extends Activity {

    /**
     * Static reference to the current screen, cleared in onDestroy only if no newer instance has
     * replaced it.
     */
    public static Context mContext;
    MyApplication myApplication;
    LinearLayoutManager manager;
    public CustomAdapter customAdapter;
    public RecyclerView list;
    public ArrayList<Data_AT_bd> listItem = new ArrayList<>();
    CustomProgressDialog customProgressDialog;
    /**
     * POS holds the position the adapter bound most recently, and Refresh reads it; the page
     * fields are only reset here, since there is no paging.
     */
    public int POS, Last_ListIndex;
    public int Now_ListIndex = 1;
    public boolean LastTalkVisibleFlag = false;
    public boolean UPDATING = false;
    /**
     * Read from the launching Intent and compared with equals() in UI_UPDATE and during binding,
     * so callers must pass it.
     */
    public String cus_type = "";
    TextView title_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qna_cus_goods);
        myApplication = (MyApplication) this.getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        list = (RecyclerView) findViewById(R.id.listview);
        title_name = findViewById(R.id.title_name);
        cus_type = getIntent().getStringExtra("cus_type");

        UI_UPDATE();
        CLICK_EVENT();
        addPlaceholderRows();
    }
    @Override
    protected void onDestroy() {
        // An instance created later may already own mContext; only this screen's own reference is
        // cleared.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }
    /**
     * Rows 0 to 2 get status "done" (answered), rows 3 and 4 status "ready" (waiting).
     */
    public void addPlaceholderRows(){
        for (int i = 0; i < 5; i++) {
            Data_AT_bd data_at_bd = new Data_AT_bd(""+i);
            if(i<3){
                data_at_bd.bd_status = "done";
            }else{
                data_at_bd.bd_status = "ready";
            }
            listItem.add(data_at_bd);
        }
        Make_item();
    }
    /**
     * Only "cus_master" changes the title; other values keep the layout's title.
     */
    public void UI_UPDATE(){
        if(cus_type.equals("cus_master")){
            title_name.setText("1:1문의관리");
        }
    }
    public void CLICK_EVENT(){
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                finish();
            }
        });
    }
    /**
     * Empties the shared list and resets the page fields; the adapter is told only if it has been
     * built.
     */
    public void Remove_list() {
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted to the list's queue. With rows present it reports one insertion right after POS, so
     * POS 4 reports an insert at 5; with none, the range covers zero items. Any exception is
     * swallowed.
     */
    public void Refresh() {
        list.post(new Runnable() {
            public void run() {
                try {
                    if (listItem.size() > 0) {
                        customAdapter.notifyItemInserted(POS+1);
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Builds the adapter over listItem and attaches a LinearLayoutManager, and returns without one
     * when the list is empty. No scroll listener is set, so no further rows are loaded.
     */
    public void Make_item() {
        if (listItem != null && listItem.size() <= 0) {
            return;
        }
        customAdapter = new CustomAdapter(this, R.layout.item_qna_seller, listItem);
        customAdapter.setHasStableIds(false);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(false);
        manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);
    }

    /*QnA 리스트*/
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private ArrayList<Data_AT_bd> items;
        private int itemLayout;
        private Context context;
        public void addItem(Data_AT_bd item) {
            items.add(item);
            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int pos) {
            // Ids come from hashCode, but Make_item turns stable ids off, so RecyclerView does not
            // use them.
            return items.get(pos).hashCode();
        }
        public void setItems(ArrayList<Data_AT_bd> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public CustomAdapter(Context context, @AnyRes int itemLayout, ArrayList<Data_AT_bd> items) {
            this.itemLayout = itemLayout;
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent drops the root's layout params, so full-width,
            // wrap-height params are set here.
            View v = LayoutInflater.from(context).inflate(itemLayout, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        private void setFadeAnimation(View view) {
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Data_AT_bd data = listItem.get(position);
            POS = position;

            holder.item_qna_cate.setVisibility(View.VISIBLE);
            holder.item_write_name.setVisibility(View.VISIBLE);
            // Answered rows show the reply panel and all others hide it, so a recycled view does
            // not keep the previous row's state.
            if(data.bd_status.equals("done")){
                holder.item_qna_reply_panel.setVisibility(View.VISIBLE);
            }else{
                holder.item_qna_reply_panel.setVisibility(View.GONE);
            }
            // For other cus_type values the status view keeps whatever the layout defines.
            if(cus_type.equals("cus_master")){
                if(data.bd_status.equals("done")){
                    holder.item_qna_status.setBackground(context.getResources().getDrawable(R.drawable.qna_done));
                    holder.item_qna_status.setTextColor(context.getResources().getColor(R.color.main_color));
                    holder.item_qna_status.setText("답변수정");
                }else {
                    holder.item_qna_status.setBackground(context.getResources().getDrawable(R.drawable.qna_ready));
                    holder.item_qna_status.setTextColor(context.getResources().getColor(R.color.white));
                    holder.item_qna_status.setText("답변등록");
                }
            }
            // Each row's status opens CusQnaIns with no extras, whatever its status.
            holder.item_qna_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent qna_ins= new Intent(context,CusQnaIns.class);
                    context.startActivity(qna_ins);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView item_qna_cate,item_write_name,item_qna_status;
            LinearLayout item_qna_reply_panel;
            public ViewHolder(View itemView) {
                super(itemView);
                item_qna_cate = (TextView)itemView.findViewById(R.id.item_qna_cate);
                item_write_name = (TextView)itemView.findViewById(R.id.item_write_name);
                item_qna_status = (TextView) itemView.findViewById(R.id.item_qna_status);
                item_qna_reply_panel = (LinearLayout) itemView.findViewById(R.id.item_qna_reply_panel);

            }
        }
    }
}
