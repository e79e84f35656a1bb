/*
 * RecyclerView adapter that shows one image per Data_contentImg item, loaded from its img value
 * with Glide. Tapping an image opens the Img_view screen with that value. Glide options are built
 * once in the constructor and reused for every row. Items with an empty img collapse their image
 * view, and the item list is shared with the caller, growing through addItem and setItems.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.Img_view;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_contentImg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdapterImgList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RequestOptions options;
    private Context context;
    private int resource;
    private ArrayList<Data_contentImg> items;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_view;
        public ViewHolder(View itemView) {
            super(itemView);
            img_view = (ImageView) itemView.findViewById(R.id.img_view);
        }
    }


    public AdapterImgList(Context context, @AnyRes int res, ArrayList<Data_contentImg> items) {
        this.resource = res;
        this.context = context;
        this.items = items;

        // Caching is off both on disk and in memory, so each bind fetches the image again. The
        // decoded size is capped at 720 by 5980 pixels, and progress_img shows while the image
        // loads.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.progress_img).override(720, 5980);
        options.skipMemoryCache(true);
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
        Data_contentImg item = items.get(position);
        // img must not be null, and an empty string hides the view. Both branches set visibility
        // so that a recycled row never keeps the previous item's state.
        if (!item.img.equals("")) {
            ((ViewHolder) holder).img_view.setVisibility(View.VISIBLE);
            // thumbnail(0.5f) first shows a copy at half the target size while the full request
            // loads.
            Glide.with(this.context).load(item.img).apply(options).thumbnail(0.5f).into(((ViewHolder) holder).img_view);
        } else {
            ((ViewHolder) holder).img_view.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Img_view.class);
                // Passed under the key imgurl, which the opened screen must read with the same
                // key.
                intent.putExtra("imgurl", item.img);
                context.startActivity(intent);
            }
        });

    }

    public void addItem(Data_contentImg item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_contentImg> items) {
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
