/*
 * Shows image slots for a DataImgpickv2 list supplied by the caller. An entry with no src_path,
 * imgData or imgPath is drawn as an empty add slot, and any other entry is loaded through Glide
 * with shared options. chk_type sets the mode: "spot_img_view", "hope_img_view" and "as_view" are
 * read-only, hiding delete and opening Img_view with the entries that have a src_path. The insert
 * modes send delete and pick actions to the Bdng_Ins, QnaIns or AsIns instance held in that
 * class's static mContext. After a delete, the owner's image counter is lowered and its
 * chkImgDefaultAdd runs before the list is redrawn.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.AsIns;
import com.lanvevan.interior_price.Bdng_Ins;
import com.lanvevan.interior_price.QnaIns;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.DataImgpickv2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomAdapterImg extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resource;
    private Context context;
    public String chk_type;
    /**
     * The caller's list, kept by reference; deletes here remove entries from it directly.
     */
    private ArrayList<DataImgpickv2> items;
    /**
     * Built once and applied to every load: no disk cache, then a center crop followed by corners
     * of radius 20, with no margin, on all four corners.
     */
    RequestOptions options;
    public CustomAdapterImg(Context _context, @AnyRes int _resource, ArrayList<DataImgpickv2> _items, String _chk_type) {
        resource = _resource;
        context = _context;
        chk_type = _chk_type;
        items = _items;
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(20,0, RoundedCornersTransformation.CornerType.ALL));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(resource, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomAdapterImg.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final DataImgpickv2 data = items.get(i);

        Log.e("src_path", data.src_path);

        // An entry without any image is shown as the "add" slot
        if(data.src_path.equals("") && data.imgData==null && data.imgPath==null)
        {
            ((ViewHolder) viewHolder).item_add_panel.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).item_del_img_btn.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).item_img.setVisibility(View.GONE);
        }
        else
        {
            ((ViewHolder) viewHolder).item_add_panel.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).item_del_img_btn.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).item_img.setVisibility(View.VISIBLE);

            // Load source order is a non-empty src_path first (using thm_path instead when that is
            // set), then imgData, then imgPath. For example, src_path "a.jpg" with thm_path ""
            // loads "a.jpg", while an empty src_path with both imgData and imgPath set loads
            // imgData.
            if(!data.src_path.equals(""))
            {
                if(data.thm_path.equals(""))
                {
                    // skipMemoryCache here, together with the no-disk-cache option, means each
                    // bind fetches the image again from its source.
                    Glide.with(context).load(data.src_path)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(options)
                            .skipMemoryCache(true)
                            .into(((ViewHolder) viewHolder).item_img);
                }
                else
                {
                    Glide.with(context).load(data.thm_path)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(options)
                            .skipMemoryCache(true)
                            .into(((ViewHolder) viewHolder).item_img);
                }
            }
            else if(data.imgData!=null)
            {
                Glide.with(context).load(data.imgData)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(((ViewHolder) viewHolder).item_img);
            }
            else if(data.imgPath!=null)
            {
                Glide.with(context).load(data.imgPath)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(((ViewHolder) viewHolder).item_img);
            }
        }



        // An empty file_name hides the label with GONE, so the label takes no space in that slot.
        if(data.file_name.equals(""))
        {
            ((ViewHolder) viewHolder).item_img_name.setVisibility(View.GONE);
        }
        else
        {
            ((ViewHolder) viewHolder).item_img_name.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).item_img_name.setText(data.file_name);
        }


        // Must run after the visibility block above, which makes the delete button visible for any
        // filled slot; read-only modes hide it again here.
        if(chk_type.equals("spot_img_view") || chk_type.equals("hope_img_view") || chk_type.equals("as_view"))
        {
            ((ViewHolder) viewHolder).item_del_img_btn.setVisibility(View.GONE);
        }


        ((ViewHolder) viewHolder).item_del_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The uid is read first, and only in "as_ins", before the entry is passed to
                // ReSetData and removed. It is then queued in AsIns.A_del_file_uid below.
                String del_file_id = "";
                if(chk_type.equals("as_ins")) { del_file_id = data.img_uid; }
                data.ReSetData();
                // remove(Object) drops the first entry equal to data, not the entry at the bound
                // position.
                items.remove(data);

                // Each insert mode lowers its owner's image count and calls chkImgDefaultAdd, and
                // "as_ins" also records the removed file's uid. Any other chk_type only removes
                // the entry.
                switch (chk_type) {

                    case "spot_img_ins" :
                        ((Bdng_Ins) Bdng_Ins.mContext).mNowImgMaxSize_spot--;
                        ((Bdng_Ins) Bdng_Ins.mContext).chkImgDefaultAdd(chk_type);
                        break;

                    case "hope_img_ins" :
                        ((Bdng_Ins) Bdng_Ins.mContext).mNowImgMaxSize_hope--;
                        ((Bdng_Ins) Bdng_Ins.mContext).chkImgDefaultAdd(chk_type);
                        break;

                    case "img_sel_qna" :
                        ((QnaIns)QnaIns.mContext).mNowImgMaxSize--;
                        ((QnaIns) QnaIns.mContext).chkImgDefaultAdd(chk_type);
                        break;

                    case "as_ins" :
                        ((AsIns)AsIns.mContext).mNowImgMaxSize--;
                        ((AsIns)AsIns.mContext).A_del_file_uid.add(del_file_id);
                        ((AsIns) AsIns.mContext).chkImgDefaultAdd();
                        break;

                    default:
                        break;
                }

                // Runs after the owner's callbacks, so the redraw shows the list as they left it.
                notifyDataSetChanged();

            }
        });

        ((ViewHolder) viewHolder).item_sel_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(chk_type.equals("spot_img_view") || chk_type.equals("hope_img_view") || chk_type.equals("as_view"))
                {
                    // In read-only modes a tap on any slot opens the viewer. A toast is shown
                    // instead when the list is empty or no entry has a src_path.
                    if(items.size() > 0)
                    {
                        ArrayList<DataImgpickv2> loadedImgs = new ArrayList<>();
                        // Only entries with a non-empty src_path are passed on; entries holding
                        // just imgData or imgPath are left out.
                        for(int i=0;i<items.size();i++)
                        {
                            if(!items.get(i).src_path.equals(""))
                            {
                                loadedImgs.add(items.get(i));
                            }
                        }

                        if(loadedImgs.size() > 0)
                        {
                            // Starting an activity from the adapter's context needs an Activity
                            // context, since no FLAG_ACTIVITY_NEW_TASK is set.
                            Intent action_intent = new Intent(context, com.lanvevan.interior_price.Img_view.class);

                            // The filtered list goes in as a Serializable extra under "img_url".
                            // The tapped entry's src_path goes in separately under "imgurl".
                            action_intent.putExtra("img_url", loadedImgs);
                            action_intent.putExtra("imgurl", data.src_path);

                            context.startActivity(action_intent);
                        }
                        else
                        {
                            Toast.makeText(context, "첨부 이미지가 없습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "첨부 이미지가 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // In insert modes the picker opens only on a slot with an empty src_path and
                    // no imgData. imgPath is not checked, so a slot holding only imgPath also
                    // opens it.
                    if (data.src_path.equals("") && data.imgData == null) {

                        // The screen that owns the slot runs the pick; "as_ins" calls selImgPick
                        // without passing the type.
                        switch (chk_type) {

                            case "spot_img_ins" :
                                ((Bdng_Ins) Bdng_Ins.mContext).selImgPick(chk_type);
                                break;

                            case "hope_img_ins" :
                                ((Bdng_Ins) Bdng_Ins.mContext).selImgPick(chk_type);
                                break;

                            case "img_sel_qna" :
                                ((QnaIns)QnaIns.mContext).selImgPick(chk_type);
                                break;

                            case "as_ins" :
                                ((AsIns)AsIns.mContext).selImgPick();
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        });






    }




    public void addItem(DataImgpickv2 item) {
        items.add(item) ;
        notifyDataSetChanged();
    }
    /**
     * Appends to the existing list rather than replacing it.
     */
    public void setItems(ArrayList<DataImgpickv2> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids come from the entry's hashCode and only count when stable ids are turned on.
        return items.get(position).hashCode();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_sel_img_btn;
        ImageView item_img;
        TextView item_img_name;
        ImageView item_del_img_btn;
        /**
         * Shown in place of the image when the slot is empty.
         */
        RelativeLayout item_add_panel;

        public ViewHolder(View itemView) {
            super(itemView);

            item_sel_img_btn = (RelativeLayout) itemView.findViewById(R.id.item_sel_img_btn);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_del_img_btn = (ImageView) itemView.findViewById(R.id.item_del_img_btn);
            item_img_name = (TextView) itemView.findViewById(R.id.item_img_name);
            item_add_panel = (RelativeLayout) itemView.findViewById(R.id.item_add_panel);

        }
    }


    private void setFadeAnimation(View view) {
    }
}
