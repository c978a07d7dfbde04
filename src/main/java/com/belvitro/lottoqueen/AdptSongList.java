/*
 * Binds a list of CategoryRecordsItem records to rows inflated from item_song, each showing the
 * record's image through Glide. getView reuses rows through a ListContent holder kept as the
 * view's tag, so child lookups run once per inflated row. Tapping a row opens ZoomImageActivity
 * with the image URL in the ZOOM_IMAGE extra. Tapping share hands a non-empty URL to the hosting
 * MainActivity's checkPermission. The adapter reads the caller's own list, not a copy.
 */
package com.belvitro.lottoqueen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belvitro.lottoqueen.model.CategoryRecordsItem;

import java.util.ArrayList;
import java.util.List;

public class AdptSongList extends BaseAdapter {

    private Activity activity;
    /**
     * The constructor replaces this with the caller's list, so a null argument makes getCount
     * throw.
     */
    List<CategoryRecordsItem> recordList = new ArrayList<>();

    public AdptSongList(Activity activity, List<CategoryRecordsItem> recordList) {

        this.activity = activity;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListContent list = null;
        // Only a fresh inflate looks up child views; a recycled row gets its holder back from the
        // tag set below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_song, null);
            list = new ListContent();

            list.item_image = convertView
                    .findViewById(R.id.item_image);
            list.itemLayout = convertView
                    .findViewById(R.id.itemLayout);
            list.item_progress = convertView
                    .findViewById(R.id.item_progress);
            list.share = convertView
                    .findViewById(R.id.share);


            convertView.setTag(list);
        } else {
            list = (ListContent) convertView.getTag();
        }

        // Rows whose record has null fields get no image and no listeners, so a recycled row drops
        // the ones it last had.
        if (recordList.get(position).getFields() != null) {


            // An empty imageURL, the CategoryFields default, falls back to the bundled drawable,
            // so a recycled row never keeps the previous record's picture; thumbnail(.2f) first
            // shows a copy at 20% of the target size.
            if (!recordList.get(position).getFields().getImageURL().isEmpty()) {
                Glide.with(activity)
                        .load(recordList.get(position).getFields().getImageURL())
                        .thumbnail(.2f)
                        .into(list.item_image);
            } else {
                Glide.with(activity)
                        .load(R.drawable.web_hi_res_512)
                        .thumbnail(.2f)
                        .into(list.item_image);
            }


            list.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per bind, so the listener reads whichever record sits
                    // at that index when tapped.
                    activity.startActivity(new Intent(activity, ZoomImageActivity.class).putExtra("ZOOM_IMAGE",recordList.get(position).getFields().getImageURL() ));
                }
            });

            list.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hosting activity must be MainActivity, or the cast throws.
                    if (!recordList.get(position).getFields().getImageURL().isEmpty()){
                        ((MainActivity)activity).checkPermission(recordList.get(position).getFields().getImageURL());
                    }else {
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            Glide.with(activity).clear(list.item_image);
            list.itemLayout.setOnClickListener(null);
            list.share.setOnClickListener(null);
        }
        return convertView;
    }

    private class ListContent {
        ImageView item_image;
        ProgressBar item_progress;
        FrameLayout itemLayout;
        LinearLayout share;

    }
}
