package F;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/** Finds an activity's declared parent in the manifest. */
public final class d_2 {

    /**
     * The intent for the parent of the given activity (android:parentActivityName, or the
     * android.support.PARENT_ACTIVITY meta-data), or null where none is declared.
     */
    public static Intent b(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        String parent = info.parentActivityName;
        if (parent == null && info.metaData != null) {
            parent = info.metaData.getString("android.support.PARENT_ACTIVITY");
        }
        if (parent == null) {
            return null;
        }
        // A name starting with a dot is relative to the package.
        if (parent.charAt(0) == '.') {
            parent = context.getPackageName() + parent;
        }
        return new Intent().setComponent(new ComponentName(component.getPackageName(), parent));
    }
}
