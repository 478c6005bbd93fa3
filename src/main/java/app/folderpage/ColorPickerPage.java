/*
 * Builds a header-less page for picking the dock folder color. The page holds a row with two
 * preview tiles tinted with the current color, a two-row grid of swatches, a shape selector and an
 * apply button. createView reads the folder color, preview icon name, icon type and scale flag
 * from the shared Launcher instance. It splits the color into hex and alpha and hands both to the
 * previews and the selector. Clicks go to ColorPageClickListener, ColorSwatchClickListener and a
 * ShapeChangeListener, each given this page. The page registers itself as
 * Launcher.instance.folderColorPage while its view is built.
 */
package app.folderpage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import java.util.ArrayList;

public final class ColorPickerPage extends pages.BaseLauncherPage implements events.PageEventListener {

    /**
     * Palette colors as hex strings without a leading '#', indexed by swatch position; createView
     * fills it with 11 entries for cells 0 to 10.
     */
    public final ArrayList colorHexes;
    public PreviewTileView selectedPreview;
    public PreviewTileBadgeView unselectedPreview;
    public Bitmap trendingBitmap;
    /**
     * hex holds the six RGB digits and alpha the two alpha digits of the stored folder color, both
     * cut from the same string in createView.
     */
    public String hex, alpha;
    public boolean scale;
    public String iconType;
    /**
     * Holds the apply button's outer layout once createView has run.
     */
    public LinearLayout recents;

    public ColorPickerPage() {
        colorHexes = new ArrayList();
    }

    @Override
    public final boolean handleBackPress() {
        Launcher.instance.closeTopPage();
        return true;
    }

    @Override
    public final boolean shouldShowHeader() {
        return false;
    }

    public final View createView() {
        setupRoot();
        Launcher.instance.folderColorPage = this;
        // The swatch loop reads indices 0 to 10 of this list. Dropping an entry makes
        // colorHexes.get throw IndexOutOfBoundsException, and an extra entry would not be shown,
        // because the grid has 12 cells and the last one is the More button.
        colorHexes.add("B2BEB5");
        colorHexes.add("7393B3");
        colorHexes.add("708090");
        colorHexes.add("E5E4E2");
        colorHexes.add("C0C0C0");
        colorHexes.add("848884");
        colorHexes.add("ffffff");
        colorHexes.add("424242");
        colorHexes.add("FF0000");
        colorHexes.add("FFCD02");
        colorHexes.add("0BD318");
        LinearLayout settingLayout = new LinearLayout(this.launcher);
        com.google.android.gms.internal.ads.DrawHelpers.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, settingLayout, LinearLayout.VERTICAL);
        // Top padding pushes the content below the status bar and the header area.
        settingLayout.setPadding(0, this.statusBarHeight + this.headerHeight, 0, 0);
        this.rootLayout.addView(settingLayout);
        this.setHeaderTitle(this.launcher.getResources().getString(R.string.dock_folder_color));
        this.backButton.setOnClickListener(new ColorPageClickListener(this, 0));
        ScrollView scrollView = new ScrollView(this.launcher);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        settingLayout.addView(scrollView);
        LinearLayout contentLayout = new LinearLayout(this.launcher);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(contentLayout);
        // Each preview tile is 30% of the screen in each direction, e.g. 324 x 702 px on a 1080 x
        // 2340 screen.
        final int trending_icon_width = screenWidth * 30 / 100, trending_icon_height = screenHeight * 30 / 100;
        // The folder color is read as a string shaped like "#AARRGGBB": characters 3 to 8 are the
        // RGB digits and 1 to 2 the alpha. A shorter string throws StringIndexOutOfBoundsException
        // here.
        hex = Launcher.instance.getFolderColor().substring(3, 9);
        alpha = Launcher.instance.getFolderColor().substring(1, 3);
        scale = Launcher.instance.isScaleEnabled();
        iconType = Launcher.instance.getIconType();
        scale = Launcher.instance.isScaleEnabled();
        RelativeLayout previewRow = new RelativeLayout(this.launcher);
        previewRow.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, trending_icon_height));
        previewRow.setBackgroundColor(Color.parseColor("#B3000000"));
        contentLayout.addView(previewRow);
        // The left tile starts at 13% of the screen width, 140 px on a 1080 px screen, so a 324 px
        // tile ends at 464 px.
        int trending_icon_x = screenWidth * 13 / 100;
        // Loads the chosen preview icon at tile size with white passed as the color argument. A
        // null result skips the whole first tile.
        trendingBitmap = common.WidgetUtils.loadBitmap(com.bumptech.glide.PreviewIcons.resourceId(Launcher.instance.getPreviewIconName()), trending_icon_width, trending_icon_height, Color.WHITE);
        if (trendingBitmap != null) {
            // With scaling on, the icon effect is applied and the result is scaled back to exactly
            // the tile size, without filtering.
            if (scale) {
                trendingBitmap = common.WidgetUtils.applyIconEffect(trendingBitmap);
                trendingBitmap = Bitmap.createScaledBitmap(trendingBitmap, trending_icon_width, trending_icon_height, false);
            }
            // The tile gets the loaded bitmap, white, the icon type, a value of 3% of tile width
            // (9 for a 324 px tile), and the current hex and alpha.
            selectedPreview = new PreviewTileView(this.launcher, trendingBitmap, trending_icon_width, trending_icon_height, "FFFFFF", iconType, trending_icon_width * 3 / 100, hex, alpha);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(trending_icon_width, trending_icon_height);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            selectedPreview.setX(trending_icon_x);
            selectedPreview.setLayoutParams(params2);
            selectedPreview.setBackgroundColor(Color.TRANSPARENT);
        }
        // If the bitmap failed to load, selectedPreview stays null and is not added.
        if (selectedPreview != null) {
            previewRow.addView(selectedPreview);
        }
        // The second tile starts at 57% of the width, 615 px on a 1080 px screen, leaving a gap of
        // about 150 px after the first tile.
        int rp_icon_x = screenWidth * 57 / 100;
        Bitmap rp = common.WidgetUtils.loadBitmap(com.bumptech.glide.PreviewIcons.resourceId(Launcher.instance.getPreviewIconName()), trending_icon_width, trending_icon_height, Color.WHITE);
        if (rp != null) {
            if (scale) {
                rp = Bitmap.createScaledBitmap(common.WidgetUtils.applyIconEffect(rp), trending_icon_width, trending_icon_height, false);
            }
            unselectedPreview = new PreviewTileBadgeView(this.launcher, trendingBitmap, trending_icon_width, trending_icon_height, "FFFFFF", iconType, trending_icon_width * 3 / 100, hex, alpha);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(trending_icon_width, trending_icon_height);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            unselectedPreview.setX(rp_icon_x);
            unselectedPreview.setLayoutParams(layoutParams);
            unselectedPreview.setBackgroundColor(Color.TRANSPARENT);
        }

        // As with the first preview, a null bitmap leaves unselectedPreview null and unadded.
        if (unselectedPreview != null) {
            previewRow.addView(unselectedPreview);
        }
        View divider = new RelativeLayout(this.launcher);
        // The divider is 2 px tall. setY only moves where it is drawn, so the layout does not push
        // later siblings down by this shift.
        divider.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.parseColor("#8b8c8b"));
        divider.setY(this.spacing * 2);
        contentLayout.addView(divider);

        ScrollView paletteScroll = new ScrollView(this.launcher);
        paletteScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The palette is shifted down by four spacings. Like the divider, it is only moved
        // visually and not in layout order.
        paletteScroll.setY(this.spacing * 4);
        // The palette is four spacings narrower than the screen and is moved right by two, so it
        // sits centered with equal side gaps.
        final int width = screenWidth - this.spacing * 4;

        LinearLayout paletteLayout = new LinearLayout(this.launcher);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        paletteLayout.setLayoutParams(params);
        paletteLayout.setX(this.spacing * 2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        paletteLayout.setOrientation(LinearLayout.VERTICAL);

        paletteScroll.addView(paletteLayout);
        TextView textView1 = new TextView(this.launcher);
        textView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView1.setText(this.launcher.getResources().getString(R.string.color_options) + ":");
        common.WidgetUtils.styleTextView(textView1, 12, 0, textColor, this.typeface, 0);
        paletteLayout.addView(textView1);
        int colorCount = 0;
        final int itemsPerRow = 6;
        // Cell size is the palette width split six ways, with the swatch three spacings smaller.
        // With width 1040 and spacing 10, cells are 173 px and swatches are 143 px.
        int layoutDeminsion = (width / itemsPerRow);
        int viewDimensin = layoutDeminsion - (this.spacing * 3);

        // Two rows of six give 12 cells, so colorCount runs from 0 to 11 across both loops.
        for (int i = 0; i < 2; ++i) {

            LinearLayout rowLayout = new LinearLayout(this.launcher);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(width, layoutDeminsion));

            paletteLayout.addView(rowLayout);
            rowLayout.setBackgroundColor(Color.TRANSPARENT);

            for (int j = 0; j < itemsPerRow; ++j) {
                RelativeLayout swatchCell = new RelativeLayout(this.launcher);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutDeminsion, layoutDeminsion);
                swatchCell.setLayoutParams(layoutParams2);

                swatchCell.setBackgroundColor(Color.TRANSPARENT);
                final RelativeLayout swatch = new RelativeLayout(this.launcher);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(viewDimensin, viewDimensin);
                layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
                swatch.setLayoutParams(layoutParams3);
                swatch.setBackgroundColor(Color.TRANSPARENT);
                swatchCell.addView(swatch);
                rowLayout.addView(swatchCell);

                // The twelfth cell (index 11) has a transparent fill with an outline and shows the
                // More label instead of a palette color.
                if (colorCount == 11) {
                    common.WidgetUtils.setRoundedBackground(swatch, "00000000", "ffffff", 1);
                    TextView text = new TextView(this.launcher);
                    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutDeminsion);

                    layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);

                    text.setLayoutParams(layoutParams4);
                    text.setText(this.launcher.getResources().getString(R.string.more));
                    text.setGravity(Gravity.CENTER);
                    text.setPadding(10, 10, 10, 10);
                    common.WidgetUtils.styleTextView(text, 12, textPadding, textColor, this.typeface, 0);
                    swatch.addView(text);


                } else {
                    // The other cells are filled with their palette color and get a border whose
                    // width is an eighth of the spacing.
                    common.WidgetUtils.setRoundedBackground(swatch, (String) colorHexes.get(colorCount), "000000", this.spacing / 8);
                }
                // Each listener gets its cell index, so index 11 lets the listener tell the More
                // cell from the color cells.
                swatch.setOnClickListener(new ColorSwatchClickListener(this, colorCount, 0));
                colorCount++;
            }

        }
        contentLayout.addView(paletteScroll);

        ShapeSelectorView shapeSelector = new ShapeSelectorView(this.launcher);
        // The selector is 95% of the screen width wide and 20% of the width tall, e.g. 1026 x 216
        // px on a 1080 px screen.
        int tvRecentsLayoutWidth = screenWidth * 95 / 100;
        int tvRecentsLayoutHeight = screenWidth * 20 / 100;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvRecentsLayoutWidth, tvRecentsLayoutHeight);
        shapeSelector.setLayoutParams(layoutParams);
        // The margins are set on the same params object after it is attached, so they still take
        // effect at the next layout.
        layoutParams.setMargins(0, this.spacing * 4, 0, 0);
        // The selector starts from the alpha digits of the current folder color.
        shapeSelector.setIconShapeValue(alpha);
        shapeSelector.setOnDarknessChange(new callbacks.ShapeChangeListener(this, 9));
        contentLayout.addView(shapeSelector);

        // Apply button: check icon followed by the label
        recents = new LinearLayout(this.launcher);
        // The apply button is a third of the screen wide and six spacings tall.
        ViewGroup.MarginLayoutParams applyParams = new LinearLayout.LayoutParams(screenWidth / 3, this.spacing * 6);
        applyParams.setMargins(this.spacing, this.spacing, this.spacing * 2, this.spacing);
        recents.setLayoutParams(applyParams);
        recents.setGravity(Gravity.CENTER);
        recents.setBackgroundResource(R.drawable.rounded_corner_green);
        recents.setOnClickListener(new ColorPageClickListener(this, 2));
        String applyText = this.launcher.getResources().getString(R.string.apply);
        LinearLayout applyContent = new LinearLayout(this.launcher);
        applyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyContent.setOrientation(LinearLayout.HORIZONTAL);
        applyContent.setGravity(Gravity.CENTER);
        recents.addView(applyContent);
        ImageView checkIcon = new ImageView(this.launcher);
        int checkIconSize = this.spacing * 3;
        RelativeLayout.LayoutParams checkIconParams = new RelativeLayout.LayoutParams(checkIconSize, checkIconSize);
        checkIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkIcon.setLayoutParams(checkIconParams);
        checkIcon.setImageResource(R.drawable.right_check);
        applyContent.addView(checkIcon);
        TextView applyLabel = new TextView(this.launcher);
        ViewGroup.MarginLayoutParams applyLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        applyLabelParams.setMargins(this.spacing / 2, 0, 0, 0);
        applyLabel.setLayoutParams(applyLabelParams);
        applyLabel.setText(applyText);
        applyLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        common.WidgetUtils.styleTextView(applyLabel, 12, textPadding, "ffffff", this.typeface, 1);
        applyContent.addView(applyLabel);
        contentLayout.addView(recents);
        // Replaces the back-button listener installed earlier in this method, so the listener
        // created with argument 1 is the one that stays.
        this.backButton.setOnClickListener(new ColorPageClickListener(this, 1));
        return this.rootLayout;
    }
}
