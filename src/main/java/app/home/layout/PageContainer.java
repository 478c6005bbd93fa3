package app.home.layout;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * The launcher's own page container: lays out its child pages side by side (axis 0) or stacked
 * (any other axis), each the size of the container, and scrolls from page to page. All lengths
 * along the axis come from its {@link HomeLayoutVariant} helper.
 */
public class PageContainer extends ViewGroup {
    /** The size in px, and the width and height measure-spec modes, of the last measure/layout. */
    public int width, height, startInset, endInset;
    /** Lengths along the page axis, and across it. */
    public HomeLayoutVariant helper, crossHelper;
    /**
     * Index of the page kept in view. scrollToPage keeps it within the pages, and every layout
     * applies it again.
     */
    private int currentPage;

    /** Horizontal pages. */
    public PageContainer(Context context) {
        this(context, 0);
    }

    public PageContainer(Context context, int axis) {
        super(context);
        helper = new HomeLayoutVariant(this, axis);
        // The cross helper always takes the other axis: 0 becomes 1, and any non-zero axis becomes
        // 0.
        crossHelper = new HomeLayoutVariant(this, axis == 0 ? 1 : 0);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Scrolls so that page {@code index} (clamped to the pages) starts at the leading padding. */
    public void scrollToPage(int index) {
        // With no pages there is nothing to clamp to, and currentPage keeps its old value.
        if (getChildCount() == 0) {
            return;
        }
        // Clamped to 0..count-1. For example, index 7 with 3 pages becomes 2, and -1 becomes 0.
        currentPage = Math.max(0, Math.min(index, getChildCount() - 1));
        helper.setScrollPosition(helper.getTotalScroll() - helper.getStartBound(getChildAt(currentPage)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Whatever the modes are, every page below is still measured EXACTLY.
        startInset = MeasureSpec.getMode(widthMeasureSpec);
        endInset = MeasureSpec.getMode(heightMeasureSpec);
        // The container always takes the full spec sizes, whatever the mode.
        setMeasuredDimension(width, height);
        boolean horizontal = helper.variant == 0;
        int along = helper.getInnerExtent(), across = crossHelper.getInnerExtent();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            PageLayoutParams lp = (PageLayoutParams) page.getLayoutParams();
            // Each page fills the inner extent less its margins and insets. For example, 1080
            // along, margins 16 + 16 and no insets give a page 1048 px wide.
            int w = (horizontal ? along : across) - lp.leftMargin - lp.rightMargin - lp.insets.left - lp.insets.right;
            int h = (horizontal ? across : along) - lp.topMargin - lp.bottomMargin - lp.insets.top - lp.insets.bottom;
            // Clamped at 0, so large margins or insets cannot give a negative size.
            page.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
        }
    }

    /** Places the pages one after another from the leading padding, then keeps the current page in view. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        width = r - l;
        height = b - t;
        boolean horizontal = helper.variant == 0;
        // The first page starts at the helper's scroll base, and each later page follows the one
        // before it.
        int start = helper.getTotalScroll();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            PageLayoutParams lp = (PageLayoutParams) page.getLayoutParams();
            // Across the axis every page starts at the same cross position.
            int left = (horizontal ? start : crossHelper.getTotalScroll()) + lp.leftMargin + lp.insets.left;
            int top = (horizontal ? crossHelper.getTotalScroll() : start) + lp.topMargin + lp.insets.top;
            page.layout(left, top, left + page.getMeasuredWidth(), top + page.getMeasuredHeight());
            // The next page starts where this page's size, as the helper measures it, ends.
            start += helper.getMeasuredSize(page);
        }
        // Page bounds may have moved, so the scroll is applied again to keep the same page in
        // view.
        scrollToPage(currentPage);
    }

    public int getLeftPadding() {
        return getPaddingLeft();
    }

    public int getRightPadding() {
        return getPaddingRight();
    }

    public int getTopPadding() {
        return getPaddingTop();
    }

    public int getBottomPadding() {
        return getPaddingBottom();
    }

    /** The child's bounds with its insets, after its transform, in this container's coordinates. */
    public void getDecoratedBounds(View child, Rect out) {
        Rect insets = ((PageLayoutParams) child.getLayoutParams()).insets;
        // Starts from the child's own box grown by its insets, in the child's local coordinates.
        out.set(-insets.left, -insets.top, child.getWidth() + insets.right, child.getHeight() + insets.bottom);
        Matrix matrix = child.getMatrix();
        // For an identity matrix the mapping is skipped, which avoids allocating a RectF on each
        // call.
        if (!matrix.isIdentity()) {
            RectF r = new RectF(out);
            matrix.mapRect(r);
            // Rounding outwards (floor for left and top, ceil for right and bottom) keeps the
            // whole transformed box inside the int rect.
            out.set((int) Math.floor(r.left), (int) Math.floor(r.top), (int) Math.ceil(r.right), (int) Math.ceil(r.bottom));
        }
        // The matrix works relative to the child's origin, so the offset into container
        // coordinates comes last.
        out.offset(child.getLeft(), child.getTop());
    }

    /** Moves every page by {@code dx} px horizontally. */
    public void setStartOffset(int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            // This moves the laid-out bounds directly. The next layout pass puts the pages back at
            // their computed positions.
            getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    /** Moves every page by {@code dy} px vertically. */
    public void setEndOffset(int dy) {
        for (int i = 0; i < getChildCount(); i++) {
            // This moves the laid-out bounds directly. The next layout pass puts the pages back at
            // their computed positions.
            getChildAt(i).offsetTopAndBottom(dy);
        }
    }

    public static int getMeasuredWidth(View view) {
        // The child must carry PageLayoutParams. The result is the measured width plus the left
        // and right insets.
        Rect insets = ((PageLayoutParams) view.getLayoutParams()).insets;
        return view.getMeasuredWidth() + insets.left + insets.right;
    }

    public static int getMeasuredHeight(View view) {
        Rect insets = ((PageLayoutParams) view.getLayoutParams()).insets;
        return view.getMeasuredHeight() + insets.top + insets.bottom;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only PageLayoutParams pass this check, so the casts in measure and layout hold for every
        // child.
        return p instanceof PageLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // By default a page fills the container on both axes.
        return new PageLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new PageLayoutParams(p);
    }
}
