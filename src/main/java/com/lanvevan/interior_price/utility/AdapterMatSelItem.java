/*
 * RecyclerView adapter for Data_goods rows that works in one of two modes, set at construction.
 * With type chk, each row has its own checkbox; with any other type, the second box acts as a
 * radio button and only one item is selected. Each item's chk field holds its state, and binding
 * reads that state back. In radio mode the update reaches into MatDetail's static mContext and its
 * matDetailTab1 list, so that screen must be alive and hold the items shown here for the refresh
 * to reflect them.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.MatDetail;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_goods;

import java.util.ArrayList;

public class AdapterMatSelItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox item_chk_sel;
        CheckBox item_rb_sel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both boxes must exist in the layout; binding hides whichever one the mode does not
            // use.
            item_chk_sel = (CheckBox) itemView.findViewById(R.id.item_chk_sel);
            item_rb_sel = (CheckBox) itemView.findViewById(R.id.item_rb_sel);

        }
    }

    private String type;
    private Context context;
    private final int resource;
    private ArrayList<Data_goods> items;

    public AdapterMatSelItem(Context context, @AnyRes int res, ArrayList<Data_goods> items, String type) {
        this.resource = res;
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mainView = mInflater.inflate(this.resource, null);
        mainView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Data_goods item = items.get(position);
        // type must not be null. In both modes, the listener is cleared before setChecked so that
        // binding a recycled row cannot fire the previous row's handler.
        if (type.equals("chk")) {
            ((ViewHolder) holder).item_chk_sel.setOnCheckedChangeListener(null);
            ((ViewHolder) holder).item_chk_sel.setChecked(item.chk);
            ((ViewHolder) holder).item_chk_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                    // Writes straight into the item so the state survives recycling and is
                    // restored by setChecked on the next bind.
                    item.chk = ischecked;
                }
            });

            ((ViewHolder) holder).item_chk_sel.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).item_rb_sel.setVisibility(View.GONE);

        } else {

            ((ViewHolder) holder).item_rb_sel.setOnCheckedChangeListener(null);
            ((ViewHolder) holder).item_rb_sel.setChecked(item.chk);
            ((ViewHolder) holder).item_chk_sel.setVisibility(View.GONE);
            ((ViewHolder) holder).item_rb_sel.setVisibility(View.VISIBLE);

            ((ViewHolder) holder).item_rb_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {


                    ((MatDetail) MatDetail.mContext).matDetailTab1.list_radio.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the tapped item stays selected
                            for (Data_goods temp : ((MatDetail) MatDetail.mContext).matDetailTab1.listItem_radio) {
                                // ischecked is not read. Whether the box was checked or unchecked,
                                // every item whose goods_uid matches the tapped one ends up true,
                                // and all others end up false.
                                if (!temp.goods_uid.equals(item.goods_uid)) {
                                    temp.chk = false;
                                } else {
                                    temp.chk = true;
                                }
                            }
                            // A full refresh rebinds every visible row, so each radio shows its
                            // item's new chk value.
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        }

    }

    public void addItem(Data_goods item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing list; it does not replace it.
     */
    public void setItems(ArrayList<Data_goods> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).hashCode();
    }


    private void setFadeAnimation(View view) {
    }
}
