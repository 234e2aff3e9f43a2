/*
 * Settings dialog with a single checkbox that mirrors a boolean preference from PrefUtil. The
 * constructor restores the saved value into the box. Each change writes the value back and logs a
 * RECORDING_AUDIO analytics event with the new state, and show and dismiss log events tagged
 * SETTINGS_DIALOG.
 */
package dialogs;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.telroria.screenrecorder.R;

import preference.PrefUtil;

import utilites.FireBaseAnalyticsUtil;

public class SettingsDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.settings_box)
    AppCompatCheckBox mSettingsBox;

    public SettingsDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.settings));
        setContentLayout(R.layout.settings_layout);
        // The listener is attached before the saved state is applied. setChecked then fires
        // onCheckedChanged whenever the saved value differs from the layout's initial state, which
        // writes back the same value and logs an event.
        mSettingsBox.setOnCheckedChangeListener(this);
        if (PrefUtil.getInstance(getContext()).getSettingPrefValue()) {
            mSettingsBox.setChecked(true);
        } else {
            mSettingsBox.setChecked(false);
        }
    }

    @Override
    public void show() {
        super.show();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogOpen("SETTINGS_DIALOG");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogClosed("SETTINGS_DIALOG");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.settings_box:
                PrefUtil.getInstance(getContext()).updateSettingsPref(isChecked);
                FireBaseAnalyticsUtil.getInstance(getContext()).clickAnalyticsEventViewWise(
                        "RECORDING_AUDIO",
                        Boolean.toString(isChecked)
                );
                break;
        }
    }
}
