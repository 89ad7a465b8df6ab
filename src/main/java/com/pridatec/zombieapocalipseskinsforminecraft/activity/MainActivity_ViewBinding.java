package com.pridatec.zombieapocalipseskinsforminecraft.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.pridatec.zombieapocalipseskinsforminecraft.R;

/**
 * Binds the banner ad view of the activity layout.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or not an AdView.
    target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerAd'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once: the target cleared below makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the banner so the activity keeps no view after unbind.
    target.bannerAd = null;
  }
}
