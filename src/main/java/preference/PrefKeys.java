/*
 * Holds preference keys. PREF_NAME is built at class load from App's context, which must exist by
 * then.
 */
package preference;

import application.App;

import com.telroria.screenrecorder.R;

public class PrefKeys {
    public static final String PREF_AUDIO_SETTINGS = "pref_audio_settings";
    public static final String PREF_NAME = App.getContext().getPackageName() + App.getContext()
        .getString(R.string.dot) + App.getContext().getString(R.string.pref);
}
