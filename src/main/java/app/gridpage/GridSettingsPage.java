/*
 * Builds the grid-size settings page and closes it on confirm or back. createView takes the root
 * from the base page and stores this page on the shared Launcher instance. It then stacks a
 * scrollable vertical column under the header holding two views: a preview seeded with the
 * launcher's current column count and items, and a column selector seeded with the same count.
 * Changes from the selector go through a CallbackAction that holds both this page and the preview.
 * Confirm closes the page and reloads the workspace, while back only closes it.
 */
package app.gridpage;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import actions.ClickAction;

import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import events.PageEventListener;

import gestures.TouchAction;

import helpers.CallbackAction;

import pages.BaseLauncherPage;

import common.WidgetUtils;

public final class GridSettingsPage extends BaseLauncherPage implements PageEventListener {
    public final View createView() {
        super.setupRoot();

        Launcher.Companion.getClass();
        // Stores this page on the launcher singleton as soon as the view is built, before any
        // child views exist.
        Launcher.instance.gridSettingsPage = this;

        LinearLayout titleDescriptionLayout = new LinearLayout(this.launcher);
        DrawHelpers.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, titleDescriptionLayout, LinearLayout.VERTICAL);
        // The top padding equals the status bar height plus the header height, so the content
        // starts below both instead of under them.
        titleDescriptionLayout.setPadding(0, this.statusBarHeight + this.headerHeight, 0, 0);
        this.rootLayout.addView(titleDescriptionLayout);

        super.setHeaderTitle(this.launcher.getResources().getString(R.string.gridSize));

        // The back button is handed to ClickAction with this page and the code 15; the click
        // behaviour lives there, not in this class.
        this.backButton.setOnClickListener(new ClickAction(this, 15));

        ScrollView scrollView = new ScrollView(this.launcher);
        // Full width but wrap-content height, so inside the vertical column the scroll view is
        // only as tall as the preview and selector need.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);
        titleDescriptionLayout.addView(scrollView);

        LinearLayout scrollLayout = new LinearLayout(this.launcher);
        DrawHelpers.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, scrollLayout, LinearLayout.VERTICAL);
        scrollView.addView(scrollLayout);

        WidgetUtils.dpToPx(180.0F);

        ClockPreviewView clockPreviewView = new ClockPreviewView(this.launcher);
        clockPreviewView.launcher = this.launcher;
        clockPreviewView.rect = new RectF();
        clockPreviewView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Starting values for the preview; setGrid below then passes in the launcher's real column
        // count and grid items.
        clockPreviewView.columns = 8;
        clockPreviewView.rows = 5;
        // Configured here but never handed to the preview view
        Paint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int centerTextSize = (int) TypedValue.applyDimension(1, 12.0F, clockPreviewView.getResources().getDisplayMetrics());
        centerTextPaint.setColor(Color.WHITE);
        centerTextPaint.setTextSize(centerTextSize);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint previewLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        clockPreviewView.labelPaint = previewLabelPaint;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 14 dp is scaled by screen density and the int
        // cast truncates. For example, at density 2.75 the result is 38.5, stored as 38.
        int previewLabelSize = (int) TypedValue.applyDimension(1, 14.0F, clockPreviewView.getResources().getDisplayMetrics());
        previewLabelPaint.setColor(Color.WHITE);
        previewLabelPaint.setTextSize(previewLabelSize);
        previewLabelPaint.setTextAlign(Paint.Align.LEFT);
        // Clears the will-not-draw flag so Android calls this view's onDraw.
        clockPreviewView.setWillNotDraw(false);
        clockPreviewView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        clockPreviewView.setGrid(Launcher.instance.getGridColumnCount(), Launcher.instance.gridItems);
        scrollLayout.addView(clockPreviewView);

        int sidePadding = WidgetUtils.dpToPx(20.0F);
        // Usable width after 20 dp of side padding on each side. For example, a 1080 px screen
        // with dpToPx(20) giving 60 leaves 1080 - 120 = 960 px.
        int widthAfterPaddingSize = Launcher.instance.screenWidth - sidePadding * 2;
        GridColumnsView gridColumnsView = new GridColumnsView(this.launcher);
        gridColumnsView.highlightIndex = 0;
        gridColumnsView.setWillNotDraw(false);
        gridColumnsView.launcher = this.launcher;
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridColumnsView.borderPaint = borderPaint;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3.0F);
        gridColumnsView.rect = new RectF();
        TextPaint columnsLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        gridColumnsView.labelPaint = columnsLabelPaint;
        int columnsLabelSize = (int) TypedValue.applyDimension(1, 14.0F, gridColumnsView.getResources().getDisplayMetrics());
        columnsLabelPaint.setColor(Color.WHITE);
        columnsLabelPaint.setTextSize(columnsLabelSize);
        columnsLabelPaint.setTextAlign(Paint.Align.LEFT);
        TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        gridColumnsView.valuePaint = valuePaint;
        // Value text is smaller (10 dp) and centre-aligned, while the selector's label paint is 14
        // dp and left-aligned.
        int valueSize = (int) TypedValue.applyDimension(1, 10.0F, gridColumnsView.getResources().getDisplayMetrics());
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(valueSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // Touch handling for the selector is delegated to TouchAction, which is given the
        // launcher, this view and the code 6.
        gridColumnsView.setOnTouchListener(new TouchAction(this.launcher, gridColumnsView, 6));
        // The selector is as wide as the padded area and a quarter as tall. With the 960 px
        // example the height is 960 * 25 / 100 = 240 px, using integer math.
        RelativeLayout.LayoutParams gridColumnsParams = new RelativeLayout.LayoutParams(widthAfterPaddingSize, widthAfterPaddingSize * 25 / 100);
        gridColumnsParams.setMargins(sidePadding, WidgetUtils.dpToPx(30.0F), 0, WidgetUtils.dpToPx(30.0F));
        // The selector starts at the launcher's current column count, the same value the preview
        // was given.
        gridColumnsView.setGridColumnNumber(Launcher.instance.getGridColumnCount());
        gridColumnsView.setLayoutParams(gridColumnsParams);

        scrollLayout.addView(gridColumnsView);

        // Wired last, once both views are fully set up, so the callback always gets a configured
        // preview.
        gridColumnsView.setOnGridColsNumberChange(new CallbackAction(11, this, clockPreviewView));
        return this.rootLayout;
    }

    /**
     * Hides the keyboard, closes the top page and then reloads the workspace. The reload step is
     * the only difference from handleBackPress.
     */
    @Override
    public final boolean onConfirm() {
        WidgetUtils.hideKeyboard();
        Launcher.Companion.getClass();
        Launcher.instance.closeTopPage();
        Launcher.Companion.getClass();
        Launcher.instance.reloadWorkspace();
        return false;
    }

    /**
     * Back closes the page without reloading the workspace.
     */
    @Override
    public final boolean handleBackPress() {
        WidgetUtils.hideKeyboard();
        Launcher.Companion.getClass();
        Launcher.instance.closeTopPage();
        return false;
    }
}
