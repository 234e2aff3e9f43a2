/*
 * A lazily created singleton around one private SharedPreferences file named PrefKeys.PREF_NAME.
 * It stores a single boolean under PREF_AUDIO_SETTINGS, which RecordingService reads to decide
 * whether to record the microphone.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private static PrefUtil mPrefUtil;

    private PrefUtil(Context context) {
        // A null context leaves both fields null. The setter then does nothing and the getter
        // returns true, for the life of the singleton.
        if (context == null) return;

        this.mSharedPreferences = context.getSharedPreferences(PrefKeys.PREF_NAME,
                Context.MODE_PRIVATE);
        this.mEditor = this.mSharedPreferences.edit();

    }

    /**
     * Only the first call's context builds the instance, and later contexts are ignored.
     */
    public static PrefUtil getInstance(Context context) {
        if (mPrefUtil == null) {
            synchronized (PrefUtil.class) {
                if (mPrefUtil == null) {
                    mPrefUtil = new PrefUtil(context);
                }
            }
        }
        return mPrefUtil;
    }

    public void updateSettingsPref(boolean val) {
        if (!(this.mEditor == null)) {
            this.mEditor.putBoolean(PrefKeys.PREF_AUDIO_SETTINGS, val);
            // commit writes synchronously on the calling thread.
            this.mEditor.commit();
        }
    }

    public boolean getSettingPrefValue() {
        // Defaults to true, so the microphone is used until it is turned off.
        return this.mSharedPreferences != null ? this.mSharedPreferences
                .getBoolean(PrefKeys.PREF_AUDIO_SETTINGS, true) : true;
    }
}
