package common;

import android.os.UserHandle;

import java.util.List;

/** One home item or app entry: a row of the home table, or an app of the app list. */
public class WidgetSettings {
    public String label = "";
    /** 1 listed app or widget row, 2 app, 3 folder, 7 the launcher's settings entry. */
    public int type;
    public String packageName;
    public String activityName;
    public List<WidgetSettings> children;
    public boolean selected;
    public UserHandle user;
    /** The cell and its span on the workspace, and the size in px the launcher gives the view. */
    public String id;
    /**
     * Spans default to 1, so a new item covers one cell.
     */
    public int x, y, xspan = 1, yspan = 1, pageIndex;
    public int width, height;
    private String key;

    /** The identity "activity##package", unless another key was set. */
    public String getKey() {
        // A null activityName or packageName shows as "null" in the key.
        return key != null ? key : activityName + "##" + packageName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** Takes "package/activity". */
    public void setComponent(String component) {
        // Without a '/', indexOf gives -1 and substring(0, -1) throws.
        int slash = component.indexOf('/');
        packageName = component.substring(0, slash);
        activityName = component.substring(slash + 1);
    }
}
