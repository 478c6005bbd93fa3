package com.bumptech.glide;

import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import com.onthego.travelmoodslauncher.Launcher;

public class c_2 {

    /**
     * The preview icon called name, for WidgetUtils.loadBitmap: its drawable resource id, or a
     * plain folder glyph when the app has no drawable of that name.
     */
    public static Object H(String name) {
        Launcher launcher = Launcher.instance;
        int id = name == null ? 0 : launcher.getResources().getIdentifier(name, "drawable", launcher.getPackageName());
        if (id != 0) {
            return id;
        }
        Path folder = new Path();
        folder.moveTo(8, 22);
        folder.lineTo(40, 22);
        folder.lineTo(48, 30);
        folder.lineTo(92, 30);
        folder.lineTo(92, 82);
        folder.lineTo(8, 82);
        folder.close();
        return new ShapeDrawable(new PathShape(folder, 100, 100));
    }
}
