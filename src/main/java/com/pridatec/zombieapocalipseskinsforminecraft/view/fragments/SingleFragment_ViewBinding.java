/*
 * Binds SingleFragment's views and clicks. The constructor sets imageSkin and textViewName from
 * the inflated view, requiring each id to exist with the right type. It wires instruction_fab and
 * save_fab to instructionFabClick and saveFabClick through debouncing listeners. unbind clears the
 * fields, removes both listeners, and may be called only once.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.zombieapocalipseskinsforminecraft.R;

public class SingleFragment_ViewBinding implements Unbinder {
  private SingleFragment target;

  private View view2131230810;

  private View view2131230847;

  @UiThread
  public SingleFragment_ViewBinding(final SingleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class, so a
    // layout mismatch fails at bind time rather than as a null field later.
    target.imageSkin = Utils.findRequiredViewAsType(source, R.id.imageSkin, "field 'imageSkin'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textViewName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.instruction_fab, "method 'instructionFabClick'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instructionFabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_fab, "method 'saveFabClick'");
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked save_fab view. It is passed on so saveFabClick can use it as the
        // Snackbar anchor and Glide context.
        target.saveFabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable so its fields can be cleared after this.target
    // has already been set to null.
    SingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSkin = null;
    target.textViewName = null;

    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
  }
}
