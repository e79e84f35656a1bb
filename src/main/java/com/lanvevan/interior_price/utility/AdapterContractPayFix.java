/*
 * RecyclerView adapter for Data_contract_pay rows whose only interaction is an agree button:
 * tapping it on any row opens the ContractAgree screen. Rows come from a layout the caller
 * supplies, which must contain a TextView with id item_agree_btn, looked up once per holder. The
 * item list is shared with the caller and grows through addItem and setItems, each followed by a
 * full refresh.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.ContractAgree;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_contract_pay;

import java.util.ArrayList;

public class AdapterContractPayFix  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final int resource;
    private ArrayList<Data_contract_pay> items;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_agree_btn;


        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once here so that binding does not search the view tree on every scroll.
            item_agree_btn = (TextView) itemView.findViewById(R.id.item_agree_btn);
        }
    }

    public AdapterContractPayFix(Context context, @AnyRes int res, ArrayList<Data_contract_pay> items) {
        this.resource = res;
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // No parent at inflation, so width and height are set explicitly below: -1 fills the
        // list's width and -2 wraps the content.
        View mainView = mInflater.inflate(this.resource, null);
        mainView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Data_contract_pay item = items.get(position);

        ((ViewHolder) holder).item_agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so the opened screen gets nothing that identifies
                // the row that was tapped.
                Intent intent = new Intent(context, ContractAgree.class);
                context.startActivity(intent);

            }
        });

    }

    public void addItem(Data_contract_pay item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_contract_pay> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so items with equal hash codes report the same
        // id.
        return this.items.get(position).hashCode();
    }


    private void setFadeAnimation(View view) {
    }
}
