/*
 * Binds the Cancel and Request buttons of PermissionRationalDialog from the given view, or from
 * the dialog's decor view by default, and clears them on unbind.
 */
package dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class PermissionRationalDialog_ViewBinding  implements Unbinder {

  private PermissionRationalDialog target;

  @UiThread
  public PermissionRationalDialog_ViewBinding(PermissionRationalDialog target) {
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionRationalDialog_ViewBinding(PermissionRationalDialog target, View source) {
      this.target = target;
      // Throws IllegalStateException naming the field if either id is missing or its view is not a
      // Button.
      target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
      target.mReqBtn = Utils.findRequiredViewAsType(source, R.id.request, "field 'mReqBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      PermissionRationalDialog target = this.target;
      // A second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.mCancelBtn = null;
      target.mReqBtn = null;
  }
}
