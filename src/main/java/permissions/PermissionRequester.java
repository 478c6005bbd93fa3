/*
 * A static pass-through that asks the activity to request the given runtime permissions under
 * requestCode.
 */
package permissions;

import android.app.Activity;

public final class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
