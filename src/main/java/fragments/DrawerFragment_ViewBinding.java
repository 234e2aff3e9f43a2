/*
 * Looks up the navigation view under source and stores it in the target fragment, then nulls it on
 * unbind; the held target records whether the bindings are live, so unbind works once per binding.
 */
package fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

/**
 * Fills DrawerFragment's navigation view, which is required at bind time.
 */
public class DrawerFragment_ViewBinding implements Unbinder {
  private DrawerFragment target;

  @UiThread
  public DrawerFragment_ViewBinding(DrawerFragment target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the field makes any second unbind throw instead of
    // repeating silently.
    this.target = null;

    target.mNavigationView = null;
  }
}
