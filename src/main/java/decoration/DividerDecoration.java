/*
 * Reserves height pixels below every RecyclerView row in getItemOffsets and fills that strip with
 * paint in onDraw; Builder writes both values into one instance, and build returns that instance.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the divider height below each row, drawn in the colour.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    protected int height;
    protected final Paint paint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so a height of 0 leaves rows touching and draws an empty
        // strip.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the child's bottom edge down by height, across the child's
            // width: a height of 1 and a bottom of 100 cover 100 to 101.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }

    public static class Builder {
        /**
         * Each Builder owns one decoration, and build hands out that same object, so setters
         * called after build still change it.
         */
        private final DividerDecoration decoration = new DividerDecoration();

        public Builder(Context context) {
        }

        public Builder setDividerHeight(int height) {
            decoration.height = height;
            return this;
        }

        public Builder setColor(int color) {
            decoration.paint.setColor(color);
            return this;
        }

        public DividerDecoration build() {
            return decoration;
        }
    }
}
