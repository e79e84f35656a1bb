/*
 * RecyclerView adapter that inflates one layout, chosen by the caller, for each Data_contract_pay
 * item; no per-item data is put on the rows. The caller's list is kept by reference, so addItem
 * and setItems change that same list and then refresh the whole view.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_contract_pay;

import java.util.ArrayList;

public class AdapterContractPay extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final int resource;
    private ArrayList<Data_contract_pay> items;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AdapterContractPay(Context context, @AnyRes int res, ArrayList<Data_contract_pay> items) {
        this.resource = res;
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the XML root's layout params are dropped; they are replaced
        // below with full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT).
        View mainView = mInflater.inflate(this.resource, null);
        mainView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Data_contract_pay item = items.get(position);
    }

    public void addItem(Data_contract_pay item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_contract_pay> items) {
        // Appends to the current list rather than replacing it.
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
