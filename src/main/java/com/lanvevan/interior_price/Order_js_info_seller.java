/*
 * Lists seller order rows in a RecyclerView. onCreate finds the list and filter button, wires back
 * and filter clicks, then addPlaceholderRows adds five empty Data_order objects and calls
 * Make_item to attach an adapter. The activity's listItem and the adapter's items are the same
 * ArrayList, so Remove_list and Refresh act directly on what the adapter shows. Each bound row
 * opens CalInfoDetail_seller on tap.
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

import androidx.annotation.AnyRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_order;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.util.ArrayList;

/**
 * Screen listing Data_order rows with the item_order_seller layout. addPlaceholderRows() fills
 * the list at startup.
 */
public class Order_js_info_seller extends Activity {

    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;

    public static Context mContext;

    /**
     * Holds the position most recently bound by the adapter, not the one tapped; Remove_list
     * resets it to 0.
     */
    public int POS;
    public RecyclerView list;

    /**
     * Passed to CustomAdapter by reference, so changes here show once the adapter is notified.
     */
    public ArrayList<Data_order> listItem = new ArrayList<>();
    /**
     * Last_ListIndex starts at 0 and Now_ListIndex at 1; Remove_list sets both to 1.
     */
    public int Last_ListIndex;
    public int Now_ListIndex = 1;
    public boolean LastTalkVisibleFlag = false;
    public boolean UPDATING = false;
    LinearLayoutManager manager;
    public CustomAdapter customAdapter;

    ImageView filter_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_js_info_seller);

        myApplication = (MyApplication)getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(Order_js_info_seller.this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        list = (RecyclerView)findViewById(R.id.listview);

        filter_btn = (ImageView)findViewById(R.id.filter_btn);

        UI_UPDATE();

        CLICK_EVENT();

        addPlaceholderRows();
    }

    public void addPlaceholderRows(){
        // Five default-constructed rows; without them Make_item would return early and no adapter
        // would be attached.
        for(int i = 0; i < 5; i ++){
            listItem.add(new Data_order());
        }

        Make_item();
    }

    public void UI_UPDATE(){

    }

    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Order_js_info_seller.this, FilterOrderJs_seller.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Clears the shared list in place, so the adapter shows an empty list after
     * notifyDataSetChanged; the null check covers a call before Make_item has run.
     */
    public void Remove_list(){
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        if(customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    public void Refresh() {
        // Posted to the RecyclerView so the notify runs on its thread. With rows present it
        // redraws all; with none it calls notifyItemRangeInserted(0, 0), which inserts nothing.
        // Any exception, such as a still-null customAdapter, is swallowed.
        list.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 기존 데이터 삭제 없이 새로운 데이터를 추가할 경우
                    if (listItem.size() > 0) {
                        customAdapter.notifyDataSetChanged();
                    } else {
                        customAdapter.notifyItemRangeInserted(0, listItem.size());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void Make_item() {
        // 리스트가 없을 때 return
        if (listItem != null && listItem.size() <= 0) {return;}

        // Each call builds a new adapter and layout manager over the same listItem, replacing the
        // previous ones.
        customAdapter = new CustomAdapter(
                Order_js_info_seller.this, R.layout.item_order_seller, listItem
        );

        // Must come before setAdapter, because RecyclerView rejects this change once the adapter
        // has observers; with stable ids off, getItemId's hashCode values are not used to track
        // rows.
        customAdapter.setHasStableIds(false);

        list.setNestedScrollingEnabled(false);

        list.setHasFixedSize(false);

        manager = new LinearLayoutManager(Order_js_info_seller.this);
        list.setLayoutManager(manager);
        list.setAdapter(customAdapter);

    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        //ViewHolder 에서 찾은 뷰를 저장하는 클래스
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item_detail_btn;

            public ViewHolder(View itemView) {
                super(itemView);

                item_detail_btn = (LinearLayout)itemView.findViewById(R.id.item_detail_btn);

            }
        }
        // 어댑터에서 사용되는 아이템들의 데이터 목록
        private ArrayList<Data_order> items;
        // 아이템 레이아웃
        private final int resource;
        private Context context;

        public CustomAdapter(Context context, @AnyRes int  resource, ArrayList<Data_order> items) {
            this.resource = resource;
            this.context = context;
            this.items = items;
        }

        // 아이템의 수를 반환합니다.
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated without a parent, so the layout root's own params are dropped; the explicit
            // MATCH_PARENT width and WRAP_CONTENT height replace them.
            View view = LayoutInflater.from(context).inflate(resource, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            CustomAdapter.ViewHolder holder = new CustomAdapter.ViewHolder(view);

            return holder;
        }

        // onBindViewHolder - 실제 View 가 선언되거나 bind 될때 호출되는 함수입니다.
        @Override
        public void onBindViewHolder(CustomAdapter.ViewHolder holder, int position) {
            // Reads the outer listItem rather than items; both are the same list when the adapter
            // comes from Make_item.
            Data_order data = listItem.get(position);

            POS = position;

            holder.item_detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No row data is put in the Intent, so every row opens CalInfoDetail_seller
                    // the same way.
                    Intent intent = new Intent(context, CalInfoDetail_seller.class);
                    startActivity(intent);


                }
            });
        }

        // addItem() - 데이터를 Adapter 에 추가하는 addItem()메소드를 구현한다.
        public void addItem(Data_order data){
            items.add(data);
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<Data_order> items){
            // Appends to the current list rather than replacing it, then redraws every row.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        private void setFadeAnimation(View view) {
        }
    }

}
