package helpers;

import android.content.Context;

public final class PermissionHelper {
    /** 0 (PERMISSION_GRANTED) when the app holds the permission. */
    public static int checkPermission(Context context, String permission) {
        // -1 (PERMISSION_DENIED) otherwise; checks this app's own grant.
        return context.checkSelfPermission(permission);
    }
}
