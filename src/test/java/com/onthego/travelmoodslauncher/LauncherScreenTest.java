/*
 * Renders the launcher for one theme variant, taken from the "variant" system property with 0 as
 * the default. It prints each home-page cell with its grid position and span, then saves the drawn
 * workspace as a PNG under target. It fails if nothing was drawn over the dark gray background.
 * Starting the launcher and listing its cells are delegated to LauncherTest.
 */
package com.onthego.travelmoodslauncher;

import static org.junit.Assert.assertFalse;

import android.graphics.*;
import android.view.View;
import app.list.AppIconView;
import common.WidgetSettings;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLooper;
import widgetbase.BaseWidgetView;

/**
 * The start: {@code mvn -q test -Dtest=LauncherScreenTest -Dvariant=N} starts the launcher for theme
 * variant N, prints what it placed on the home page and saves the drawn screen as target/launcher-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreenTest {
    @Test
    public void startAndSaveTheScreen() throws Exception {
        int variant = Integer.getInteger("variant", 0);
        Launcher launcher = LauncherTest.start(variant);
        Workspace workspace = launcher.getWorkspace();
        // Two seconds of idle time let delayed main-looper work run before the cells are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (View cell : LauncherTest.cells(launcher, 0)) {
            // Any cell that is not a widget is cast to AppIconView, so any other view type here
            // would throw.
            WidgetSettings s = cell instanceof BaseWidgetView ? ((BaseWidgetView) cell).settings : ((AppIconView) cell).app;
            System.out.println((cell instanceof BaseWidgetView ? cell.getClass().getName() : "app " + s.label)
                    + " at " + s.x + "," + s.y + " " + s.xspan + "x" + s.yspan);
        }
        Bitmap screen = Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(), Bitmap.Config.ARGB_8888);
        // The dark gray fill is the background that the final check compares against.
        screen.eraseColor(Color.DKGRAY);
        workspace.draw(new Canvas(screen));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher-" + variant + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A blank bitmap of the same size and color; matching it would mean the workspace drew
        // nothing visible.
        Bitmap empty = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        empty.eraseColor(Color.DKGRAY);
        assertFalse(screen.sameAs(empty));
    }
}
