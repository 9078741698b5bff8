/*
 * Sets only the bottom offset. Rows get no space on their other three sides, and the last row also
 * gets the gap.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given height, in pixels, of empty space below each row of a RecyclerView.
 */
public class VerticalSpace extends RecyclerView.ItemDecoration {

    private int height;

    public VerticalSpace(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = height;
    }
}
