/*
 * Keeps screens in the order they were added; hasActivity compares exact classes, so an instance
 * of a subclass does not match its parent class.
 */
package utils;

import android.app.Activity;

import com.garrotec.lyjy.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens, kept by the base screen; the application holds the one stack.
 */
public class ActivityStack {
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return App.getInstance().activityStack;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        // Drops the first matching entry; an activity that was never added is ignored.
        activities.remove(activity);
    }

    public boolean hasActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) return true;
        }
        return false;
    }
}
