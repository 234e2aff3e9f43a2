/*
 * Binds the two buttons, the name field and the current-name text of RenameRecordingDialog from
 * the given view or the dialog's decor view, and releases them on unbind.
 */
package dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class RenameRecordingDialog_ViewBinding implements Unbinder {
  private RenameRecordingDialog target;

  @UiThread
  public RenameRecordingDialog_ViewBinding(RenameRecordingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameRecordingDialog_ViewBinding(RenameRecordingDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing under source
    // or its view has the wrong type, so the layout must contain all four.
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveBtn'", Button.class);
    target.mFileNameTV = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameTV'", EditText.class);
    target.mCurrentRecordingName = Utils.findRequiredViewAsType(source, R.id.current_recording_name, "field 'mCurrentRecordingName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameRecordingDialog target = this.target;
    // Clearing twice throws. The target is detached before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mSaveBtn = null;
    target.mFileNameTV = null;
    target.mCurrentRecordingName = null;
  }
}
