/*
 * Connects ToolbarPopupWindow's five view fields to views in an inflated layout and can clear them
 * later. The constructor fills each field by id and type from source, and unbind nulls the fields
 * and drops the target.
 */
package dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class ToolbarPopupWindow_ViewBinding implements Unbinder {
  private ToolbarPopupWindow target;

  @UiThread
  public ToolbarPopupWindow_ViewBinding(ToolbarPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mSelectAllCard = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAllCard'", CardView.class);
    target.mRenameCard = Utils.findRequiredViewAsType(source, R.id.rename, "field 'mRenameCard'", CardView.class);
    target.mSendCard = Utils.findRequiredViewAsType(source, R.id.share, "field 'mSendCard'", CardView.class);
    target.mDeleteCard = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDeleteCard'", CardView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarPopupWindow target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAllCard = null;
    target.mRenameCard = null;
    target.mSendCard = null;
    target.mDeleteCard = null;
    target.mClose = null;
  }
}
