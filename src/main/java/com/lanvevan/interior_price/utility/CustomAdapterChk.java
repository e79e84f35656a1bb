/*
 * Shows one checkbox per Data_ind_cfg in a list that the caller passes in and this adapter keeps
 * by reference, so the caller sees every chk change. chk_type picks the label: "addr" shows
 * short_name, and any other type shows name. It also picks the click rules: "gongsa" clears all
 * entries before toggling, and an entry named "전체" copies its new state to every entry. Each click
 * redraws the whole list.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_ind_cfg;

import java.util.ArrayList;

public class CustomAdapterChk extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resource;
    private Context context;
    public String chk_type;
    /**
     * Held by reference, not copied; addItem and setItems change the caller's list.
     */
    public ArrayList<Data_ind_cfg> items;



    public CustomAdapterChk(Context _context, @AnyRes int _resource, ArrayList<Data_ind_cfg> _items, String _chk_type) {
        resource = _resource;
        context = _context;
        chk_type = _chk_type;
        items = _items;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null parent drops the root's XML layout params, so width and height are set on the
        // next line.
        View view = LayoutInflater.from(context).inflate(resource, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomAdapterChk.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The box's state comes only from data.chk. The click listener below changes the model and
        // redraws, so the box's own toggle is overwritten on rebind.
        final Data_ind_cfg data = items.get(i);

        ((ViewHolder) viewHolder).item_chk.setChecked(data.chk);

        if(chk_type.equals("addr"))
        {
            ((ViewHolder) viewHolder).item_chk.setText(data.short_name);
        }
        else
        {
            ((ViewHolder) viewHolder).item_chk.setText(data.name);
        }

        ((ViewHolder) viewHolder).item_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "gongsa" allows a single selection only
                if(chk_type.equals("gongsa"))
                {
                    for(Data_ind_cfg data : items)
                    {
                        data.chk = false;
                    }
                }

                // In "gongsa" mode chk was just cleared, so this always sets it true. Tapping a
                // checked entry there keeps it checked, and tapping another entry moves the
                // selection.
                if(data.chk)
                {
                    data.chk = false;
                }
                else
                {
                    data.chk = true;
                }

                // The "전체" entry toggles every item
                if(data.name.equals("전체"))
                {
                    // Only the "전체" entry spreads its state; toggling any other entry leaves the
                    // "전체" entry as it was.
                    for(int i = 0 ; i < items.size() ; i++)
                    {
                        items.get(i).chk = data.chk;
                    }
                }
                notifyDataSetChanged();
            }
        });


    }




    public void addItem(Data_ind_cfg item) {
        items.add(item) ;
        notifyDataSetChanged();
    }
    /**
     * Appends to the shared list; it does not replace it.
     */
    public void setItems(ArrayList<Data_ind_cfg> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids come from Data_ind_cfg.hashCode and only count when stable ids are turned on.
        return items.get(position).hashCode();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox item_chk;

        public ViewHolder(View itemView) {
            super(itemView);

            item_chk        = (CheckBox) itemView.findViewById(R.id.item_chk);

        }
    }


    private void setFadeAnimation(View view) {
    }
}
