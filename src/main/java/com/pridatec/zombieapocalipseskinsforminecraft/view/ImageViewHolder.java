/*
 * Holds one gallery grid cell. The constructor binds the gallery_image ImageView with ButterKnife,
 * and bind(Skin) has Glide load the skin's front image URL into it, showing the place_holder
 * drawable until the image arrives.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridatec.zombieapocalipseskinsforminecraft.R;
import com.pridatec.zombieapocalipseskinsforminecraft.model.Skin;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    public static String TAG = "ImageViewHolder";

    private final static String FILE_EXTENSION = ".png";

    @BindView(R.id.gallery_image)
    ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The adapter calls this for each shown item. Glide gets the application context, so the
     * request follows the application's lifecycle rather than a fragment's.
     */
    public void bind(Skin skin) {
        Glide.with(imageView.getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.place_holder))
                .load(skin.getUrl_front())
                .into(imageView);

    }
}
