/*
 * Shows goods cards for a Data_goods list supplied by the caller. Each card loads list_img_url
 * through Glide, or the img_none drawable when that URL is empty. It shows a line joining
 * maker_name and cate_1st_name with " | " above goods_name; for example, maker "A" and category
 * "B" give "A | B". Tapping the card opens GoodsDetail with the goods uid. addItem and setItems
 * append to the caller's list and redraw everything.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.GoodsDetail;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.Data_goods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomAdapterLikeGoods extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resource;
    private Context context;
    public String chk_type;
    /**
     * Held by reference, so adds here change the caller's list.
     */
    private ArrayList<Data_goods> items;
    public String mant;
    /**
     * Same settings as in CustomAdapterImg: no disk cache, a center crop, then rounded corners of
     * radius 20 on all four corners.
     */
    RequestOptions options;
    public CustomAdapterLikeGoods(Context _context, @AnyRes int _resource, ArrayList<Data_goods> _items) {
        resource = _resource;
        context = _context;
        items = _items;
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(20,0, RoundedCornersTransformation.CornerType.ALL));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the root's XML layout params are dropped, so width and height are set
        // on the next line.
        View view = LayoutInflater.from(context).inflate(resource, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomAdapterLikeGoods.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final Data_goods data = items.get(i);

        if(!data.list_img_url.equals(""))
        {
            Glide.with(context).load(data.list_img_url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .skipMemoryCache(true)
                    .into(((ViewHolder) viewHolder).item_list_img_url);
        }
        else
        {
            // The placeholder goes through the same options, so it gets the same crop and rounded
            // corners as a real picture.
            Glide.with(context).load(R.drawable.img_none)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .skipMemoryCache(true)
                    .into(((ViewHolder) viewHolder).item_list_img_url);
        }


        ((ViewHolder) viewHolder).item_maker_cate_info.setText(data.maker_name + " | " + data.cate_1st_name);
        ((ViewHolder) viewHolder).item_goods_name.setText(data.goods_name);


        ((ViewHolder) viewHolder).item_detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs an Activity context, since the intent carries no FLAG_ACTIVITY_NEW_TASK.
                Intent action_intent = new Intent(context, GoodsDetail.class);

                // GoodsDetail receives the goods uid under the key "link_uid".
                action_intent.putExtra("link_uid", data.goods_uid);

                context.startActivity(action_intent);

            }
        });








    }




    public void addItem(Data_goods item) {
        items.add(item) ;
        notifyDataSetChanged();
    }
    /**
     * Appends to the existing list; it never clears it first.
     */
    public void setItems(ArrayList<Data_goods> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids come from Data_goods.hashCode and only count when stable ids are turned on.
        return items.get(position).hashCode();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The container that takes the tap which opens the detail screen.
         */
        LinearLayout item_detail_btn;

        ImageView item_list_img_url;
        TextView item_maker_cate_info;
        TextView item_goods_name;

        public ViewHolder(View itemView) {
            super(itemView);
            item_detail_btn         = (LinearLayout) itemView.findViewById(R.id.item_detail_btn);

            item_list_img_url       = (ImageView) itemView.findViewById(R.id.item_list_img_url);
            item_maker_cate_info    = (TextView) itemView.findViewById(R.id.item_maker_cate_info);
            item_goods_name         = (TextView) itemView.findViewById(R.id.item_goods_name);

        }
    }


    private void setFadeAnimation(View view) {
    }
}
