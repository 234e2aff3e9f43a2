/*
 * Constants naming the storage, microphone and overlay permissions, plus the request code that
 * PermissionUtil uses.
 */
package permissions;

import android.Manifest;

public class Permissions {
    public static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String AUDIO_RECORDING = Manifest.permission.RECORD_AUDIO;
    public static final String SYSTEM_ALERT_PERMISSION = Manifest.permission.SYSTEM_ALERT_WINDOW;
    public static final int PERMISSION_CODE = 10001;
}
