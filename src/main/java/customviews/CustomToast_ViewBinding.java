/*
 * Connects CustomToast's mMessage field to the msg view in the inflated layout, and clears it
 * again on unbind.
 */
package customviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class CustomToast_ViewBinding implements Unbinder {
  private CustomToast target;

  @UiThread
  public CustomToast_ViewBinding(CustomToast target, View source) {
    this.target = target;

    // Throws an exception naming the field if msg is missing or is not an AppCompatTextView.
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomToast target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;
  }
}
