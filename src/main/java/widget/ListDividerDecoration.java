package widget;

import android.content.Context;
import android.graphics.Color;

import decoration.DividerDecoration;

/**
 * A one-pixel divider below each row of a vertical list.
 */
public class ListDividerDecoration extends DividerDecoration {
    public ListDividerDecoration(Context context, int orientation) {
        height = 1;
        paint.setColor(Color.LTGRAY);
    }
}
