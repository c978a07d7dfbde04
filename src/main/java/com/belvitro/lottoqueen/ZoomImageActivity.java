/*
 * Shows one image from the URL passed in the ZOOM_IMAGE extra, loaded with Glide at a 10%
 * thumbnail first, and lets the user pinch and drag it through ImageMatrixTouchHandler.
 */
package com.belvitro.lottoqueen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;

public class ZoomImageActivity extends AppCompatActivity {

    ImageView zoomImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        zoomImage = findViewById(R.id.zoomImage);

        setTitle("Image preview");


        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with ZOOM_IMAGE set, as AdptSongList does.
        final Bundle bundle = getIntent().getExtras();
        String imagePath = bundle.getString("ZOOM_IMAGE");
        Glide.with(ZoomImageActivity.this)
                .load(imagePath)
                .thumbnail(.1f)
                .into(zoomImage);
        zoomImage.setOnTouchListener(new ImageMatrixTouchHandler(ZoomImageActivity.this));
    }
}
