/*
 * Binds the rows of the listItem_cal list owned by the Bdng_Ins instance held in
 * Bdng_Ins.mContext. The adapter keeps no list of its own, so counts, ids, binding, adds and
 * deletes all read or change that shared list. Each row shows three things: a space type picked
 * from a dialog built out of sel_const_cate3_data, an editable space name copied into the row's
 * Data_cal on every keystroke, and a delete button. Picking a type sets both the row's name and
 * its key, and a delete ends by calling Bdng_Ins.calSort.
 */
package com.lanvevan.interior_price.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.Bdng_Ins;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_cal;
import com.lanvevan.interior_price.data.Data_ind_cfg;

import java.util.ArrayList;

public class CustomAdapterCal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout resource inflated for every row; it must contain the four view ids looked up in
     * ViewHolder.
     */
    private final int resource;
    private Context context;
    public String cal_type;


    public boolean p_isChk = false;
    public boolean m2_isChk = false;

    public CustomAdapterCal(Context _context, @AnyRes int _resource, String _cal_type) {
        resource = _resource;
        context = _context;
        cal_type = _cal_type;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root's XML layout params, so full width and
        // wrap-content height are set by hand on the next line.
        View view = LayoutInflater.from(context).inflate(resource, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomAdapterCal.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Position i indexes the shared Bdng_Ins list directly, so it has to agree with what
        // getItemCount reported for that same list.
        final Data_cal data = ((Bdng_Ins)Bdng_Ins.mContext).listItem_cal.get(i);


        Log.e("name", data.name);

        ((ViewHolder) viewHolder).item_room_type_sp_text.setText(data.name);



        // A recycled holder still carries the watcher from its previous row, and that watcher is
        // bound to the old row's Data_cal. Detaching it before setText keeps this row's text from
        // being written into the old row's space_name.
        if (((ViewHolder) viewHolder).space_name_watcher != null) {
            ((ViewHolder) viewHolder).item_space_name.removeTextChangedListener(((ViewHolder) viewHolder).space_name_watcher);
        }
        ((ViewHolder) viewHolder).item_space_name.setText(data.space_name);




        ((ViewHolder) viewHolder).item_room_type_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice list is rebuilt from sel_const_cate3_data on every tap, so the dialog
                // follows changes to that list, and index which in the callback lines up with the
                // same position in it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);

                ((Bdng_Ins)Bdng_Ins.mContext).const_cate3 = new CharSequence[((Bdng_Ins)Bdng_Ins.mContext).sel_const_cate3_data.size()];
                for(int i = 0 ; i < ((Bdng_Ins)Bdng_Ins.mContext).sel_const_cate3_data.size() ; i++)
                {
                    ((Bdng_Ins)Bdng_Ins.mContext).const_cate3[i] = ((Bdng_Ins)Bdng_Ins.mContext).sel_const_cate3_data.get(i).name;
                }

                builder.setTitle("공간을 선택하세요.")
                        .setCancelable(true)
                        .setItems(((Bdng_Ins)Bdng_Ins.mContext).const_cate3, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((ViewHolder) viewHolder).item_room_type_sp_text.setText(((Bdng_Ins)Bdng_Ins.mContext).const_cate3[which].toString());
                                data.name = ((Bdng_Ins)Bdng_Ins.mContext).const_cate3[which].toString();
                                // Take over the key of the matching space entry
                                for(Data_ind_cfg data_ind_cfg : ((Bdng_Ins)Bdng_Ins.mContext).sel_const_cate3_data)
                                {
                                    // Matching goes by name with no break, so with duplicate names
                                    // the last match's key wins. With no match, data.key keeps its
                                    // earlier value.
                                    if(data_ind_cfg.name.equals(((Bdng_Ins)Bdng_Ins.mContext).const_cate3[which].toString()))
                                    {
                                        data.key = data_ind_cfg.key;
                                    }
                                }
                            }
                        }).show();


            }
        });



        ((ViewHolder) viewHolder).space_name_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the whole current text on each change. The watcher is added only after
                // setText above, so loading the saved value does not echo back into data.
                data.space_name = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((ViewHolder) viewHolder).item_space_name.addTextChangedListener(((ViewHolder) viewHolder).space_name_watcher);





        ((ViewHolder) viewHolder).item_del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button never removes the last row; with a single row it only shows a toast.
                // Otherwise the row at the bind-time position i is removed from the shared list
                // and calSort is called, and the adapter itself sends no change notification here.
                if (((Bdng_Ins)Bdng_Ins.mContext).listItem_cal.size() == 1) {
                    Toast.makeText(context,"최소 한개의 설정이 필요합니다.", Toast.LENGTH_SHORT).show();
                } else {
                    ((ViewHolder) viewHolder).item_room_type_sp_text.setText("");

                    ((Bdng_Ins)Bdng_Ins.mContext).listItem_cal.remove(i);

                    ((Bdng_Ins)Bdng_Ins.mContext).calSort();
                }

            }
        });

    }




    /**
     * Both add paths append to the shared Bdng_Ins list rather than replacing it, then redraw
     * every row.
     */
    public void addItem(Data_cal item) {
        ((Bdng_Ins)Bdng_Ins.mContext).listItem_cal.add(item) ;
        notifyDataSetChanged();
    }
    public void setItems(ArrayList<Data_cal> items) {
        ((Bdng_Ins)Bdng_Ins.mContext).listItem_cal.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return ((Bdng_Ins)Bdng_Ins.mContext).listItem_cal.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids come from Data_cal.hashCode; RecyclerView only uses them when stable ids are turned
        // on.
        return ((Bdng_Ins)Bdng_Ins.mContext).listItem_cal.get(position).hashCode();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_del_btn;
        RelativeLayout item_room_type_sp;
        TextView item_room_type_sp_text;
        EditText item_space_name;
        /**
         * The watcher currently attached to item_space_name, kept so the next bind can detach it.
         */
        TextWatcher space_name_watcher;

        public ViewHolder(View itemView) {
            super(itemView);

            item_del_btn        = (ImageView) itemView.findViewById(R.id.item_del_btn);
            item_room_type_sp   = (RelativeLayout) itemView.findViewById(R.id.item_room_type_sp);
            item_room_type_sp_text = (TextView) itemView.findViewById(R.id.item_room_type_sp_text);
            item_space_name     = (EditText) itemView.findViewById(R.id.item_space_name);

        }
    }


    private void setFadeAnimation(View view) {
    }
}
