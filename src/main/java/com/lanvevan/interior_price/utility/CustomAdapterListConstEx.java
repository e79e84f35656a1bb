/*
 * Binds a list of Data_tender_const entries to a RecyclerView with one row per entry, showing each
 * entry's const_name in the row's item_room_info text view. The caller's list is kept by
 * reference, so addItem and setItems change that same list and then ask for a full rebind.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_tender_const;

import java.util.ArrayList;

public class CustomAdapterListConstEx extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resource;
    /**
     * Holds the list passed to the constructor, not a copy. getItemCount and onBindViewHolder both
     * read it, so every position indexes into this list.
     */
    private ArrayList<Data_tender_const> items = null;
    private Context context;

    public CustomAdapterListConstEx(@NonNull Context context, @AnyRes int resource, ArrayList<Data_tender_const> objects) {
        this.resource = resource;
        this.context = context;
        items = objects;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_room_info;

        public ViewHolder(@NonNull View v) {
            super(v);
            item_room_info = (TextView) v.findViewById(R.id.item_room_info);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout root's own size parameters, which is why the
        // next step sets full width and content height explicitly.
        View v = LayoutInflater.from(context).inflate(resource, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        final Data_tender_const item = items.get(position);

        ((ViewHolder) viewHolder).item_room_info.setText(item.const_name);
    }

    public void addItem(Data_tender_const item) {
        items.add(item);

        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_tender_const> items) {

        // Appends rather than replaces, so calling it twice with the same batch shows every entry
        // twice.
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() ;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hashCode of the entry at that position, so it depends on how
        // Data_tender_const defines hashCode.
        return items.get(position).hashCode();
    }

    private void setFadeAnimation(View view) {
    }

}
