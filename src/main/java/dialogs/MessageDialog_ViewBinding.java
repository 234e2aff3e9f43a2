/*
 * Binds the message text and the OK button of MessageDialog, and nulls them again on unbind. When
 * given only the dialog, it searches the dialog's decor view.
 */
package dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageDialog_ViewBinding implements Unbinder {

  private MessageDialog target;

  @UiThread
  public MessageDialog_ViewBinding(MessageDialog target) {
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDialog_ViewBinding(MessageDialog target, View source) {
      this.target = target;
      // The message id comes from the design support library R imported above, matching the
      // field's annotation. Both lookups throw if the view is missing or has another type.
      target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", AppCompatTextView.class);
      target.mOkBtn = Utils.findRequiredViewAsType(source, com.telroria.screenrecorder.R.id.ok_btn, "field 'mOkBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      MessageDialog target = this.target;
      // Unbinding twice throws rather than clearing fields of a detached target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mMessage = null;
      target.mOkBtn = null;
  }
}
