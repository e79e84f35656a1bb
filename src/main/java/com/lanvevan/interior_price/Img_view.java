/*
 * Shows one remote image full screen in a zoomable PhotoView, loaded with Glide from the imgurl
 * extra. The window is marked secure, so the system blocks screenshots of it. Nothing is cached on
 * disk or in memory, so each opening downloads the image again.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

public class Img_view extends Activity {

    private String imgurl, name;

    PhotoView widget_photoview;

    public Img_view() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Set before setContentView so the flag is in place before any content is drawn.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.photo_view);


        widget_photoview = (PhotoView) findViewById(R.id.widget_photoview);

        try {
            Intent intent = getIntent();
            imgurl = intent.getStringExtra("imgurl");
            RequestOptions options = new RequestOptions();
            // Asks Glide for a 720 by 5980 pixel target size, and shows the progress drawable
            // until the image arrives.
            options.diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(720, 5980)
                    .placeholder(R.drawable.progress_img)
                    .skipMemoryCache(true);

            Glide.with(getApplicationContext())
                    .load(imgurl)
                    .apply(options)
                    .into(widget_photoview);
            // Allows zooming up to 100 times the fitted size.
            widget_photoview.setMaximumScale(100);
        }catch (Exception e){
            // Any exception is only printed, and the activity stays open with whatever the view
            // already shows.
            e.printStackTrace();
        }

    }

}
