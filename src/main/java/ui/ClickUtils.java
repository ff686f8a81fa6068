package ui;

import android.os.SystemClock;
import android.view.View;

public class ClickUtils {
    private static final long INTERVAL = 500;

    /**
     * A second click within INTERVAL ms of the last one taken is dropped.
     */
    public static void throttleClick(View view, View.OnClickListener listener) {
        long[] last = {-INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (now - last[0] < INTERVAL) return;
            last[0] = now;
            listener.onClick(v);
        });
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        throttleClick(view, listener);
    }
}
