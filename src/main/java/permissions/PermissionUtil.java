/*
 * Checks and requests runtime permissions. checkAppReqPermissions collects which of the storage
 * and microphone permissions are still missing. requestPermission asks for a given set under the
 * shared Permissions.PERMISSION_CODE, so the result comes back to the activity's permission
 * callback with that code. A null array is ignored.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, Object[] permission) {
        if (permission == null) return;
        // Every element must be a String, because Arrays.copyOf into String[] throws
        // ArrayStoreException otherwise.
        String[] strPermission = Arrays.copyOf(permission, permission.length,
                String[].class);
        ActivityCompat.requestPermissions(activity, strPermission, Permissions.PERMISSION_CODE);
    }

    /**
     * An empty result means both permissions are already granted.
     */
    public static ArrayList<String> checkAppReqPermissions(Context context) {
        ArrayList<String> permissionArray = new ArrayList<>();

        if (!PermissionUtil.hasPermission(context, Permissions.STORAGE_PERMISSION))
            permissionArray.add(Permissions.STORAGE_PERMISSION);

        if (!PermissionUtil.hasPermission(context, Permissions.AUDIO_RECORDING))
            permissionArray.add(Permissions.AUDIO_RECORDING);

        return permissionArray;
    }
}
