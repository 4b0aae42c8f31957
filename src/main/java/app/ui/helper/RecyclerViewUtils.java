/*
 * Static helpers for RecyclerView and view handling. They compute a scroll duration that grows
 * with distance and find the first completely visible position under linear, grid or staggered
 * layout managers. They also read the screen size, format an int into a string and detach a view
 * from its parent. isScrolledPastStart combines the position lookup with a check that the adapter
 * is a RefreshRecyclerAdapter.
 */
package app.ui.helper;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import pull.refresh.widget.RefreshRecyclerAdapter;

public class RecyclerViewUtils {
    /**
     * Scrolling one full height adds another 200 before the cap. A height of 0 with a nonzero
     * delta makes f infinite, which still yields 500.
     */
    public static int scrollDuration(int deltaY, int recyclerViewHeight) {
        // duration grows with the scrolled distance, capped at 500
        float f = Math.abs(deltaY) / (float) recyclerViewHeight + 1f;
        // This check comes after f is computed; without it a zero delta would get f = 1 and a
        // duration of 200.
        if (deltaY == 0) return 0;
        // For deltaY 300 and height 600, f is 1.5, giving 300. For deltaY -1200, f is 3, giving
        // 600, which is capped to 500.
        return (int) Math.min(200f * f , 500);
    }

   public static int firstCompletelyVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstCompletelyVisibleItemPosition;

        // GridLayoutManager extends LinearLayoutManager, so the single cast below works for both.
        if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
            // NO_POSITION (-1) when no item is completely visible.
            firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // One slot per span; the manager fills each slot with that span's first completely
            // visible position.
            int[] pos = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(pos);
            // smallest completely visible position among all spans
            firstCompletelyVisibleItemPosition = minNonNegative(pos);

        } else {
            // A null layout manager also ends up here, since instanceof is false for null.
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
        return firstCompletelyVisibleItemPosition;
    }

    /**
     * Returns NO_POSITION when the array is empty or every span reports NO_POSITION.
     */
    private static int minNonNegative(int[] pos) {
        // For example, spans {3, -1, 1} give 1; {-1, -1} leave min at MAX_VALUE and give
        // NO_POSITION.
        int min = Integer.MAX_VALUE;
        for(int p : pos) {
            if(p != RecyclerView.NO_POSITION && p < min) {
                min = p;
            }
        }
        return min == Integer.MAX_VALUE ? RecyclerView.NO_POSITION : min;
    }
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width and height follow the current rotation, so they swap between portrait and
        // landscape.
        return new Point(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
    }

    /**
     * 格式化带%d的字符串
     */
    public static String formatWithInt(String format, int intVal) {
        // For example, "%d photos" with 3 gives "3 photos"; digits follow the default locale.
        return String.format(format, intVal);
    }

    /**
     * 安全地从父布局中移除某View，防止空指针
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        // Assumes any parent is a ViewGroup; a view with no parent is left as it is.
        ViewGroup viewParent = (ViewGroup) view.getParent();

        if (viewParent != null) {
            viewParent.removeView(view);
        }
    }

   /**
    * For example, after scrolling so that position 2 is the first item fully shown, this returns
    * true; if position 0 is fully shown, it returns false.
    */
   public static boolean isScrolledPastStart(RecyclerView recyclerView) {
        // The && short-circuits, so the layout-manager lookup, and its exception, only run for a
        // RefreshRecyclerAdapter. A NO_POSITION result (-1) gives false.
        return recyclerView.getAdapter() instanceof RefreshRecyclerAdapter && firstCompletelyVisiblePosition(recyclerView) > 0;
    }
}
