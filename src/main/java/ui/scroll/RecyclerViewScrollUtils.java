package ui.scroll;

import W4.o_2;

import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e4.J9;

/**
 * Scroll helpers for a RecyclerView with a LinearLayoutManager,
 * supporting both vertical and horizontal layouts.
 *
 * They provide:
 * - Target positions for the previous or next item
 * - Smooth scrolling to an offset given in PX, DP or SP, or to the end
 * - The current scroll offset and the total scroll range
 */

public abstract class RecyclerViewScrollUtils {

    /** Get the position of the previous or next item to scroll to, or -1. */
    public static final int getTargetPosition(
            @NonNull RecyclerView view,
            @NonNull ScrollDirection direction
    ) {
        return resolveTargetPosition(view, direction);
    }

    /** Return the count reported by the layout manager, or 0 without a layout manager. */
    public static final int getItemCount(@NonNull RecyclerView view) {
        return countItems(view);
    }

    /** Return the RecyclerView scroll offset (horizontal or vertical depending on layout). */
    public static final int getScrollOffset(@NonNull RecyclerView view) {
        return computeScrollOffset(view);
    }

    /** Return the total scrollable range (horizontal or vertical depending on layout). */
    public static final int getScrollRange(@NonNull RecyclerView view) {
        return computeScrollRange(view);
    }

    /**
     * Smoothly scrolls the list to the given offset in the specified unit.
     * The scroll amount is the offset minus the current scroll offset.
     */
    public static final void scrollByUnit(
            @NonNull RecyclerView view,
            int distance,
            @NonNull J9 unit,
            @NonNull DisplayMetrics metrics
    ) {
        applyScroll(view, distance, unit, metrics);
    }

    /**
     * Scrolls directly to the end of the RecyclerView.
     */
    public static final void scrollToEnd(
            @NonNull RecyclerView view,
            @NonNull DisplayMetrics metrics
    ) {
        applyScrollToEnd(view, metrics);
    }

    // Checks if there is more content to scroll forward
    private static final boolean canScrollForward(@NonNull RecyclerView view) {
        LinearLayoutManager lm = getLinearLayoutManager(view);
        // Without a LinearLayoutManager the value is -1, which matches neither branch.
        Integer orientation = lm != null ? lm.H2() : null;
        int orientationValue = orientation != null ? orientation : -1;

        // 0 checks horizontal and 1 checks vertical; any other value reports no forward scroll.
        return orientationValue == 0
            ? view.canScrollHorizontally(1)
            : orientationValue == 1 && view.canScrollVertically(1);
    }

    // Edge position for the given direction, or -1 without a LinearLayoutManager
    private static final int findEdgePosition(@NonNull RecyclerView view, ScrollDirection direction) {
        LinearLayoutManager lm = getLinearLayoutManager(view);
        if (lm == null) {
            return -1;
        } else {
            // A null direction throws NullPointerException at this switch.
            switch (direction) {
                case PREVIOUS:
                    // PREVIOUS shares the p2 result with NEXT while more content remains.
                    break;
                case NEXT:
                    if (canScrollForward(view)) {
                        break;
                    }

                    // Only when NEXT cannot scroll further is u2 used instead of p2.
                    return lm.u2();
                default:
                    throw new o_2();
            }

            return lm.p2();
        }
    }

    // Uses the edge position, falling back to the layout manager's other lookup when it is -1
    private static final int resolveTargetPosition(
            @NonNull RecyclerView view,
            ScrollDirection direction
    ) {
        Integer edgePosition = findEdgePosition(view, direction);
        // -1 means no edge position, which sends the lookup to the fallback.
        if (edgePosition == -1) {
            edgePosition = null;
        }

        Integer position = edgePosition;
        if (position != null) {
            return position.intValue();
        } else {
            LinearLayoutManager lm = getLinearLayoutManager(view);
            // A missing LinearLayoutManager gives -1, as findEdgePosition already did.
            return lm != null ? findEdgeVisiblePosition(lm, direction) : -1;
        }
    }

    // Count reported by the layout manager, or 0 without one
    private static final int countItems(@NonNull RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        return layoutManager != null ? layoutManager.s() : 0;
    }

    // Helper to get LinearLayoutManager if available
    private static final LinearLayoutManager getLinearLayoutManager(@NonNull RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    }

    // Computes current scroll offset based on layout orientation
    private static final int computeScrollOffset(@NonNull RecyclerView view) {
        LinearLayoutManager lm = getLinearLayoutManager(view);
        Integer orientation = lm != null ? lm.H2() : null;
        // Anything but orientation 0, including no LinearLayoutManager, reads the vertical offset.
        return orientation == null || orientation != 0
            ? view.computeVerticalScrollOffset()
            : view.computeHorizontalScrollOffset();
    }

    // Computes total scrollable range taking padding into account
    private static final int computeScrollRange(@NonNull RecyclerView view) {
        LinearLayoutManager lm = getLinearLayoutManager(view);
        Integer orientation = lm != null ? lm.H2() : null;
        // Range 3000, height 1000, padding 20 and 20 gives 3000 - 1000 + 40 = 2040. A short range
        // can go negative, e.g. 800 - 1000 + 40 = -160.
        return orientation != null && orientation == 0
            ? view.computeHorizontalScrollRange()
                - view.getWidth()
                + view.getPaddingLeft()
                + view.getPaddingRight()
            : view.computeVerticalScrollRange()
                - view.getHeight()
                + view.getPaddingTop()
                + view.getPaddingBottom();
    }

    // Smoothly scrolls the list to the given offset, converting units if needed
    private static final void applyScroll(
            @NonNull RecyclerView view,
            int distance,
            @NonNull J9 unit,
            @NonNull DisplayMetrics metrics
    ) {
        int distInPx;
        // Units are converted before the layout manager check, so a null or unknown unit throws
        // even when nothing scrolls.
        switch (unit) {
            case PX:
                distInPx = distance;
                break;
            case SP:
                // SP and DP go through c3.b_2 with the given metrics; PX is used unchanged.
                distInPx = c3.b_2.h0(distance, metrics);
                break;
            case DP:
                distInPx = c3.b_2.H(distance, metrics);
                break;
            default:
                throw new o_2();
        }

        LinearLayoutManager lm = getLinearLayoutManager(view);
        if (lm == null) {
            return;
        }

        // Orientations other than 0 and 1 leave the list where it is.
        switch (lm.H2()) {
            default:
                break;
            case 0:
                // The target is absolute: target 500 at offset 200 scrolls by 300, while target
                // 100 scrolls back by 100.
                view.smoothScrollBy(distInPx - view.computeHorizontalScrollOffset(), 0);
                break;
            case 1:
                view.smoothScrollBy(0, distInPx - view.computeVerticalScrollOffset());
        }
    }

    // Scrolls directly to the end based on total scroll range
    private static final void applyScrollToEnd(
            @NonNull RecyclerView view,
            @NonNull DisplayMetrics metrics
    ) {
        // The range is already in pixels, so PX skips conversion and metrics go unused here.
        applyScroll(view, computeScrollRange(view), J9.PX, metrics);
    }

    // Fallback edge position for the given direction
    private static final int findEdgeVisiblePosition(@NonNull LinearLayoutManager manager, ScrollDirection direction) {
        int position;
        // A null direction throws NullPointerException here as well.
        switch (direction) {
            case PREVIOUS:
                position = manager.w2();
                break;
            case NEXT:
                position = manager.t2();
                break;
            default:
                throw new o_2();
        }

        return position;
    }
}
