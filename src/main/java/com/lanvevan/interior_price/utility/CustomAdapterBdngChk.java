/*
 * Single-choice list of Data_ind_cfg entries shown as checkboxes in the item_chk layout, with the
 * chosen entry's key kept in the public sel_key field. The constructor marks the items that match
 * the starting key. Checking a box clears every other item, records its key, refreshes the list
 * and shows a short toast with the key.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_ind_cfg;

import java.util.ArrayList;

public class CustomAdapterBdngChk extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Data_ind_cfg> items;

    public String sel_key = "";

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox item_chk_info;

        public ViewHolder(View itemView) {
            super(itemView);
            item_chk_info = (CheckBox) itemView.findViewById(R.id.item_chk_info);
        }
    }


    public CustomAdapterBdngChk(Context context, ArrayList<Data_ind_cfg> items, String sel_key) {
        this.context = context;
        this.items = items;
        this.sel_key = sel_key;
        // Every item whose key equals sel_key is marked, so duplicate keys all start out checked;
        // the items are modified in place.
        for (Data_ind_cfg item : items) item.chk = item.key.equals(sel_key);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mainView = mInflater.inflate(R.layout.item_chk, null);
        mainView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Data_ind_cfg item = items.get(position);

        ((ViewHolder) holder).item_chk_info.setOnCheckedChangeListener(null);
        ((ViewHolder) holder).item_chk_info.setChecked(item.chk);
        ((ViewHolder) holder).item_chk_info.setText(item.name);

        ((ViewHolder) holder).item_chk_info.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                // Unchecking is ignored: sel_key and the item's chk keep the last selection, and
                // the box stays unchecked on screen until the next rebind.
                if (ischecked) {

                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).chk = false;
                    }
                    item.chk = true;

                    sel_key = item.key;

                    // Rebinding every row redraws the other boxes unchecked. The listener is
                    // removed before setChecked in onBindViewHolder, so this refresh does not call
                    // back into this handler.
                    CustomAdapterBdngChk.this.notifyDataSetChanged();
                    Toast.makeText(context, "선택 : " + sel_key, Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    public void addItem(Data_ind_cfg item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_ind_cfg> items) {
        // Appends rather than replaces, and the new items are not matched against sel_key.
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
