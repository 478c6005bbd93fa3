package com.bumptech.glide;

import com.onthego.travelmoodslauncher.Launcher;

public class PreviewIcons {

    /** The preview icon called name, for WidgetUtils.loadBitmap: its drawable resource id. */
    public static Object resourceId(String name) {
        // Needs Launcher.instance, which onCreate sets.
        Launcher launcher = Launcher.instance;
        // Gives 0 when the package has no drawable of that name.
        return launcher.getResources().getIdentifier(name, "drawable", launcher.getPackageName());
    }
}
