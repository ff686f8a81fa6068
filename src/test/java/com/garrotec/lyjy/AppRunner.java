/*
 * main exits with status 0 when run passes and 1 otherwise. run stores the server address before
 * the launcher activity is built, then prints that activity's visible view tree depth first.
 */
package com.garrotec.lyjy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.SpUtils;

/**
 * The start: runs the app in its host (Robolectric) against the server named by -Dserver, builds
 * the launcher activity of the manifest and prints what its screen shows. Not part of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppRunner.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        SpUtils.put("BASE_URL", System.getProperty("server", "http://localhost:8080/"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException at once if the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume until it is visible, so its
        // first screen exists before printing.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println(cls.getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Prints the text, except that an empty text with a hint prints the hint in brackets,
            // so empty input fields still show what they ask for.
            System.out.println(indent + view.getClass().getSimpleName() + " " + (t.getText().length() > 0 || t.getHint() == null ? t.getText() : "[" + t.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            // Children keep the parent's indent, so the listing comes out flat.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
