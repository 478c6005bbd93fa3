package app.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import java.util.HashMap;

/**
 * An installed icon pack: its res/xml/appfilter.xml maps {@code ComponentInfo{pkg/cls}} to the name of
 * a drawable in the pack. A pack that is missing or has no appfilter has no icons.
 */
public final class IconPack {
    public final String packageName;
    private final HashMap<String, String> drawableNames = new HashMap<>();
    private Resources resources;

    public IconPack(Context context, String packageName) {
        this.packageName = packageName;
        try {
            // A pack that is not installed throws here and ends up with no resources.
            resources = context.getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier("appfilter", "xml", packageName);
            // Without an appfilter the resources stay but the map stays empty, so getIcon returns
            // null.
            if (id == 0) {
                return;
            }
            XmlResourceParser parser = resources.getXml(id);
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                // Only item tags that have both attributes count. A later item for the same
                // component replaces an earlier one.
                if (e == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        drawableNames.put(component, drawable);
                    }
                }
            }
            parser.close();
        } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
            // With no resources, getIcon returns null for every component.
            resources = null;
        }
    }

    /** The pack's icon for the activity, or null if the pack has none. */
    public Drawable getIcon(ComponentName component) {
        // flattenToString gives "pkg/full.Class", so the lookup key reads like
        // "ComponentInfo{a/a.Main}".
        String name = drawableNames.get("ComponentInfo{" + component.flattenToString() + "}");
        if (name == null || resources == null) {
            return null;
        }
        int id = resources.getIdentifier(name, "drawable", packageName);
        // A listed drawable that the pack lacks also gives null. No theme is applied.
        return id == 0 ? null : resources.getDrawable(id, null);
    }
}
