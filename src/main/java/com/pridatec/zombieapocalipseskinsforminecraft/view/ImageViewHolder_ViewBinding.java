/*
 * Looks up the cell's image view by its id inside the given source view and stores it on the
 * holder's imageView field. unbind clears that field and the link to the holder, and a second call
 * throws.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatec.zombieapocalipseskinsforminecraft.R;

/**
 * Binds the image view of one gallery cell.
 */
public class ImageViewHolder_ViewBinding implements Unbinder {
  private ImageViewHolder target;

  @UiThread
  public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
    this.target = target;

    // Throws if the source has no view with that id or the view is not an ImageView; the quoted
    // field name goes into that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gallery_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
