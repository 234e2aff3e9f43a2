/*
 * Binds and releases the three view fields of DeleteConfirmationDialog. ButterKnife.bind in the
 * base dialog creates it with the dialog's decor view as the root to search.
 */
package dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class DeleteConfirmationDialog_ViewBinding implements Unbinder {
  private DeleteConfirmationDialog target;

  @UiThread
  public DeleteConfirmationDialog_ViewBinding(DeleteConfirmationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteConfirmationDialog_ViewBinding(DeleteConfirmationDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing under
    // source or the view has another type.
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'mDeleteBtn'", Button.class);
    target.mRecordingList = Utils.findRequiredViewAsType(source, R.id.recording_list, "field 'mRecordingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteConfirmationDialog target = this.target;
    // A second unbind fails instead of passing silently. The target is detached before its fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mDeleteBtn = null;
    target.mRecordingList = null;
  }
}
