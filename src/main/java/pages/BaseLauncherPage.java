package pages;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import common.WidgetUtils;
import events.PageEventListener;

/**
 * A full-screen settings page that the launcher shows over its workspace: a root that takes every
 * touch, a header under the status bar with a back button and a title, and the page's measures.
 * The launcher shows {@link #createView()} on top and, on back, calls {@link #handleBackPress()}.
 */
public abstract class BaseLauncherPage implements PageEventListener {
    public Launcher launcher;
    public FrameLayout rootLayout;
    public ImageView backButton;
    public TextView titleView;
    public int statusBarHeight, headerHeight, screenWidth, screenHeight, spacing, textPadding;
    /** Text colour, hex digits without '#'. */
    public String textColor;
    public Typeface typeface;
    /** The choice made on the page and not yet saved (the grid page's column count); null if none. */
    public Object pendingChoice;

    /** Measures the page and builds a new root holding the header; the page adds its content after. */
    public void setupRoot() {
        // Launcher.instance must already be set when a page is built.
        launcher = Launcher.instance;
        DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The id is 0 when the platform has no such dimen, and 24dp is used instead.
        int statusBarId = launcher.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = statusBarId != 0 ? launcher.getResources().getDimensionPixelSize(statusBarId) : WidgetUtils.dpToPx(24);
        headerHeight = WidgetUtils.dpToPx(56);
        spacing = WidgetUtils.dpToPx(8);
        textPadding = WidgetUtils.dpToPx(2);
        textColor = "ffffff";
        typeface = launcher.labelTypeface != null ? launcher.labelTypeface : Typeface.DEFAULT;
        rootLayout = new FrameLayout(launcher);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An alpha of F2 (242 of 255) lets the workspace show through only faintly.
        rootLayout.setBackgroundColor(Color.parseColor("#F2202124"));
        // The page takes the touches that would otherwise reach the workspace under it.
        rootLayout.setClickable(true);
        LinearLayout header = new LinearLayout(launcher);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // This margin places the header just below the status bar.
        headerParams.topMargin = statusBarHeight;
        header.setLayoutParams(headerParams);
        // Only the bar's colour depends on this check. The back button and the title are added
        // either way.
        if (shouldShowHeader()) {
            header.setBackgroundColor(Color.parseColor("#303134"));
        }
        backButton = new ImageView(launcher);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(headerHeight, headerHeight));
        // The padding is 1.5 × spacing. With spacing at 8dp, that leaves 12dp on each side of a
        // 56dp square, so the arrow gets 32dp.
        backButton.setPadding(spacing * 3 / 2, spacing * 3 / 2, spacing * 3 / 2, spacing * 3 / 2);
        backButton.setImageResource(R.drawable.setting_arrow);
        // The settings arrow points right; turned, it points back.
        backButton.setRotation(180f);
        // Tapping the button has the same effect as the system back key.
        backButton.setOnClickListener(v -> handleBackPress());
        header.addView(backButton);
        titleView = new TextView(launcher);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WidgetUtils.styleTextView(titleView, 18, textPadding, textColor, typeface, 1);
        header.addView(titleView);
        rootLayout.addView(header);
    }

    /** The page's view: its root, built here unless the page or its controller built it already. */
    public View createView() {
        // The root is built only once, and later calls return the same root without measuring
        // again.
        if (rootLayout == null) {
            setupRoot();
        }
        return rootLayout;
    }

    public void setHeaderTitle(String title) {
        // The title view exists only after setupRoot, so this must be called after createView.
        titleView.setText(title);
    }

    /** Whether the header is drawn as a bar; without it the back button and title lie on the page. */
    public boolean shouldShowHeader() {
        return true;
    }

    /** Closes the page and rebuilds the workspace, so that the saved setting shows. */
    @Override
    public boolean onConfirm() {
        // The page is closed first, and then the workspace is rebuilt. Returning true reports the
        // confirm as handled.
        launcher.closeTopPage();
        launcher.reloadWorkspace();
        return true;
    }
}
