package drawer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cover.CoverPreviewView;
import app.cover.CoverSelectorView;
import app.cover.CoverSettingsPage;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import common.CoverShape;
import common.WidgetUtils;

/**
 * The folder-cover picker: builds the cover page (a preview tile and a choice per CoverShape, and
 * Apply) and keeps the pending choice. Apply saves it as the pref "folder_cover" (the shape's name)
 * and confirms the page; the page's back and cancel leave the saved cover as it was.
 */
public final class CoverDrawer implements View.OnClickListener {
    public final CoverSettingsPage page = new CoverSettingsPage();
    public final CoverShape[] shapes = CoverShape.values();
    public final CoverPreviewView[] previews = new CoverPreviewView[shapes.length];
    public final CoverSelectorView[] selectors = new CoverSelectorView[shapes.length];
    public final LinearLayout applyButton;
    public CoverShape selected;

    public CoverDrawer() {
        Launcher launcher = Launcher.instance;
        page.controller = this;
        page.setupRoot();
        page.setHeaderTitle(launcher.getResources().getString(R.string.cover));
        LinearLayout body = new LinearLayout(launcher);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        // The previews draw grey shapes with black captions and outlines: they sit on white.
        body.setBackgroundColor(Color.WHITE);
        body.setPadding(page.spacing, page.spacing * 2, page.spacing, 0);
        FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushed below the status bar and the header so they don't cover the body.
        bodyParams.topMargin = page.statusBarHeight + page.headerHeight;
        page.rootLayout.addView(body, bodyParams);
        // The width less the side padding, split evenly: (1080 - 2 * 24) / 4 shapes = 258 px
        // cells.
        int cell = (page.screenWidth - page.spacing * 2) / shapes.length;
        LinearLayout previewRow = new LinearLayout(launcher);
        LinearLayout choiceRow = new LinearLayout(launcher);
        body.addView(previewRow);
        body.addView(choiceRow);
        for (int i = 0; i < shapes.length; i++) {
            // The preview's outline reaches 1.4 widths down, under its caption.
            previews[i] = new CoverPreviewView(launcher, shapes[i]);
            // Integer math: a 258 px cell gives a preview 387 px tall.
            previews[i].setLayoutParams(new LinearLayout.LayoutParams(cell, cell * 3 / 2));
            // The shape tag marks a pick in onClick; the Apply button has no tag.
            previews[i].setTag(shapes[i]);
            previews[i].setOnClickListener(this);
            previewRow.addView(previews[i]);
            // Index i follows the CoverShape order, as the cover icons do.
            selectors[i] = new CoverSelectorView(launcher, i);
            selectors[i].setLayoutParams(new LinearLayout.LayoutParams(cell, cell));
            selectors[i].setTag(shapes[i]);
            selectors[i].setOnClickListener(this);
            choiceRow.addView(selectors[i]);
        }
        applyButton = new LinearLayout(launcher);
        // A third of the screen wide and six spacings tall.
        LinearLayout.LayoutParams applyParams = new LinearLayout.LayoutParams(page.screenWidth / 3, page.spacing * 6);
        applyParams.topMargin = page.spacing * 2;
        applyButton.setLayoutParams(applyParams);
        applyButton.setGravity(Gravity.CENTER);
        applyButton.setBackgroundResource(R.drawable.rounded_corner_green);
        applyButton.setOnClickListener(this);
        ImageView check = new ImageView(launcher);
        check.setLayoutParams(new LinearLayout.LayoutParams(page.spacing * 3, page.spacing * 3));
        check.setImageResource(R.drawable.right_check);
        applyButton.addView(check);
        TextView label = new TextView(launcher);
        label.setText(launcher.getResources().getString(R.string.apply));
        // 12 sp, white, bold (style 1).
        WidgetUtils.styleTextView(label, 12, page.textPadding, "ffffff", page.typeface, 1);
        applyButton.addView(label);
        body.addView(applyButton);
        // Starts from the saved cover, so the page opens on the current choice.
        select(Launcher.instance.getFolderCover());
    }

    /** A tap on a preview or a choice picks its shape; a tap on Apply saves the pick and confirms. */
    @Override
    public void onClick(View view) {
        // Any click without a shape tag is Apply.
        if (view.getTag() instanceof CoverShape) {
            select((CoverShape) view.getTag());
            return;
        }
        // commit writes synchronously, so the name is saved before onConfirm applies it.
        Launcher.instance.prefs.edit().putString("folder_cover", selected.name()).commit();
        page.onConfirm();
    }

    /** Marks the shape as picked on its preview tile and its choice. */
    public void select(CoverShape shape) {
        selected = shape;
        for (int i = 0; i < shapes.length; i++) {
            // Only the matching shape is marked; a shape matching none clears them all.
            previews[i].setSelected(shapes[i] == shape);
            selectors[i].setSelectedCover(shapes[i] == shape);
        }
    }

    /** Drops the pending pick (back to the saved cover) and closes the page. */
    public void reset() {
        // Reselecting the saved cover drops an unsaved pick before the page closes.
        select(Launcher.instance.getFolderCover());
        Launcher.instance.closeTopPage();
    }
}
