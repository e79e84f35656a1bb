/*
 * Shows Data_goods entries in a RecyclerView as image tiles, loading each entry's img_url with
 * Glide or a bundled placeholder when the URL is empty. Every load goes through the same
 * RequestOptions built once in the constructor, which crop the image to the view and round its
 * corners. Tapping a tile's item_detail_btn opens MatDetail. The caller's list is held by
 * reference, and addItem and setItems change it and then rebind the whole list.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.MatDetail;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_goods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomAdapterMat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resource;
    private ArrayList<Data_goods> items = null;
    private Context context;
    /**
     * Shared by every bind, so each load gets the same caching and transforms.
     */
    RequestOptions options;
    public String chk_type;


    public CustomAdapterMat(@NonNull Context context, @AnyRes int resource, ArrayList<Data_goods> objects, String chk_type) {
        this.resource = resource;
        this.context = context;
        this.chk_type = chk_type;
        items = objects;

        options = new RequestOptions();
        // Disk caching is off here and each load also calls skipMemoryCache(true), so every bind
        // fetches the image again instead of reusing a cached copy.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        // Center-crops first and then rounds all four corners with radius 1 and margin 0, so the
        // rounding is applied to the already cropped bitmap.
        options.transforms(new CenterCrop(), new RoundedCornersTransformation(1, 0, RoundedCornersTransformation.CornerType.ALL));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img;
        LinearLayout item_detail_btn;

        public ViewHolder(@NonNull View v) {
            super(v);

            item_img = (ImageView) v.findViewById(R.id.item_img);
            item_detail_btn = (LinearLayout) v.findViewById(R.id.item_detail_btn);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating without a parent ignores the layout root's size parameters, so full width and
        // content height are set on the next step.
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
        final Data_goods item = items.get(position);

        // An empty img_url picks img_none. Both branches use the same crossfade and options, so
        // placeholder tiles are cropped and rounded like loaded ones.
        if (!item.img_url.equals("")) {
            Glide.with(context)
                    .load(item.img_url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .skipMemoryCache(true)
                    .into(((ViewHolder) viewHolder).item_img);
        } else {
            Glide.with(context)
                    .load(R.drawable.img_none)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .skipMemoryCache(true)
                    .into(((ViewHolder) viewHolder).item_img);
        }

        ((ViewHolder) viewHolder).item_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so MatDetail receives nothing from this listener
                // that identifies the tapped entry.
                Intent intent = new Intent(context, MatDetail.class);
                context.startActivity(intent);
            }
        });

    }

    public void addItem(Data_goods item) {
        items.add(item);

        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_goods> items) {

        // Appends to the current list without clearing it first.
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
