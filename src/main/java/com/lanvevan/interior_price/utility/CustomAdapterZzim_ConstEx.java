/*
 * Shows Data_zzim entries as cards. Each card has a main image loaded from img_src, a category
 * icon picked from place_cate_1st, the two category names joined by " | ", and the customer name.
 * Tapping a card's detail button opens one of two screens, chosen by MyApplication.LOGIN_STATUS,
 * and passes the entry's const_ex_type and link_uid. The caller's list is held by reference;
 * addItem and setItems append to it and rebind the whole list.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.ConstExSummary;
import com.lanvevan.interior_price.MyApplication;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.SigongDetail_v2;
import com.lanvevan.interior_price.data.Data_zzim;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomAdapterZzim_ConstEx extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resource;
    private ArrayList<Data_zzim> items = null;
    private Context context;
    /**
     * options crop the main image and round its corners with radius 20. options2 only turns off
     * disk caching and applies no transform, so the category icon keeps its drawable's own shape.
     */
    RequestOptions options, options2;
    public String mant;

    public CustomAdapterZzim_ConstEx(@NonNull Context context, @AnyRes int resource, ArrayList<Data_zzim> objects) {
        this.resource = resource;
        this.context = context;
        items = objects;

        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.transforms(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));


        options2 = new RequestOptions();
        options2.diskCacheStrategy(DiskCacheStrategy.NONE);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView main_img;
        ImageView item_place_cate_1st;
        TextView place_cate_info;
        TextView customer_name;
        LinearLayout item_detail_btn;

        public ViewHolder(@NonNull View v) {
            super(v);

            item_detail_btn = (LinearLayout) v.findViewById(R.id.item_detail_btn);
            main_img = (ImageView) v.findViewById(R.id.main_img);
            item_place_cate_1st = (ImageView) v.findViewById(R.id.item_place_cate_1st);
            place_cate_info = (TextView) v.findViewById(R.id.place_cate_info);
            customer_name = (TextView) v.findViewById(R.id.customer_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent ignores the layout root's size parameters, so they are set
        // explicitly on the next step.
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
        final Data_zzim item = items.get(position);

        // This logs img_url, while the main image itself is loaded from img_src.
        Log.e("img_url", item.img_url);

        // An empty img_src falls back to the img_none drawable, cropped and rounded like a real
        // image.
        if (!item.img_src.equals("")) {
            Glide.with(context)
                    .load(item.img_src)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .skipMemoryCache(true)
                    .into(((ViewHolder) viewHolder).main_img);
        } else {
            Glide.with(context)
                    .load(R.drawable.img_none)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .skipMemoryCache(true)
                    .into(((ViewHolder) viewHolder).main_img);
        }

        // Each of three place_cate_1st codes maps to its own icon drawable, matched by exact
        // string comparison.
        if(item.place_cate_1st.equals("588")){
            Glide.with(context)
                    .load(R.drawable.icon_img02)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options2)
                    .into(((ViewHolder) viewHolder).item_place_cate_1st);
        }else if(item.place_cate_1st.equals("590")){
            Glide.with(context)
                    .load(R.drawable.icon_img03)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options2)
                    .into(((ViewHolder) viewHolder).item_place_cate_1st);
        }else if(item.place_cate_1st.equals("591")){
            Glide.with(context)
                    .load(R.drawable.icon_img01)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options2)
                    .into(((ViewHolder) viewHolder).item_place_cate_1st);
        }else{
            // Any other code clears the icon view, so a recycled holder does not keep the icon
            // from the entry it showed before.
            Glide.with(context).clear(((ViewHolder) viewHolder).item_place_cate_1st);
        }

        ((ViewHolder) viewHolder).place_cate_info.setText(item.place_cate_1st_name + " | " + item.place_cate_2nd_name);
        ((ViewHolder) viewHolder).customer_name.setText(item.customer_name);

        ((ViewHolder) viewHolder).item_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact value "N" leads to ConstExSummary. Any other LOGIN_STATUS value
                // leads to SigongDetail_v2, which also receives content_type "sigong_content".
                if (MyApplication.LOGIN_STATUS.equals("N")) {
                    Intent intent = new Intent(context, ConstExSummary.class);
                    intent.putExtra("const_ex_type", item.const_ex_type);
                    intent.putExtra("link_uid", item.link_uid);

                    context.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(context, SigongDetail_v2.class);
                    intent2.putExtra("content_type", "sigong_content");
                    intent2.putExtra("const_ex_type", item.const_ex_type);
                    intent2.putExtra("link_uid", item.link_uid);

                    context.startActivity(intent2);
                }
            }
        });
    }

    public void addItem(Data_zzim item) {
        items.add(item);

        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_zzim> items) {

        // Appends to the current list without clearing it first, then rebinds everything.
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() ;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hashCode of the entry at that position.
        return items.get(position).hashCode();
    }

    private void setFadeAnimation(View view) {
    }
}
