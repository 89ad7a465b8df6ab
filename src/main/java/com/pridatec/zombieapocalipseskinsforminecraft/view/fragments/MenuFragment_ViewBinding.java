/*
 * Connects MenuFragment's two buttons to its methods. The constructor finds button_gallery and
 * button_instruction in the inflated view and gives each a DebouncingOnClickListener that calls
 * openGallery or openInstruction. unbind removes both listeners, drops the references, and may be
 * called only once.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatec.zombieapocalipseskinsforminecraft.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  private View view2131230759;

  private View view2131230760;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the method that needed the view.
    view = Utils.findRequiredView(source, R.id.button_gallery, "method 'openGallery'");
    view2131230759 = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap does not run openGallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_instruction, "method 'openInstruction'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInstruction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}
