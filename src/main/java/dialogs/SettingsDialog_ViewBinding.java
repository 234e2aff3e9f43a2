/*
 * Binds the settings checkbox of SettingsDialog from the given view or the dialog's decor view,
 * and nulls it on unbind.
 */
package dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class SettingsDialog_ViewBinding implements Unbinder {

  private SettingsDialog target;

  @UiThread
  public SettingsDialog_ViewBinding(SettingsDialog target) {
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsDialog_ViewBinding(SettingsDialog target, View source) {
      this.target = target;

      // Throws IllegalStateException naming the field if the id is missing or its view is not an
      // AppCompatCheckBox.
      target.mSettingsBox = Utils.findRequiredViewAsType(source, R.id.settings_box, "field 'mSettingsBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      SettingsDialog target = this.target;
      // A second unbind throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mSettingsBox = null;
  }
}
