/*
 * Robolectric checks of the view binding classes: their fields match findViewById on the inflated
 * root, inflating into a parent with attach set appends each root, and bind on a view without the
 * ids throws.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garrotec.lyjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    /**
     * A fully set-up activity supplies the context and theme used for inflation.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);

    @Test
    public void recordDetailsInflatesEveryView() {
        ActivityRecordDetailsBinding b = ActivityRecordDetailsBinding.inflate(inflater);
        assertSame(b.rootView, b.getRoot());
        assertSame(b.viewPager, b.getRoot().findViewById(R.id.viewPager));
        assertSame(b.tvDown, b.getRoot().findViewById(R.id.tv_down));
        assertSame(b.mTitleBarView, b.getRoot().findViewById(R.id.mTitleBarView));
    }

    @Test
    public void inflateAttachesToParent() {
        FrameLayout parent = new FrameLayout(activity);
        // With attachToParent true each root is appended in call order, so the dialog root is
        // child 0 and the fragment root is child 1.
        DialogActivationBinding d = DialogActivationBinding.inflate(inflater, parent, true);
        FragmentActivatedBinding f = FragmentActivatedBinding.inflate(inflater, parent, true);
        assertSame(d.getRoot(), parent.getChildAt(0));
        assertSame(f.getRoot(), parent.getChildAt(1));
        assertSame(d.tvTips, d.getRoot().findViewById(R.id.tv_tips));
        assertSame(f.recycler, f.getRoot().findViewById(R.id.recycler));
        assertSame(f.tvChoose, f.getRoot().findViewById(R.id.tv_choose));
    }

    @Test
    public void bindNamesFirstMissingId() {
        try {
            // An empty RelativeLayout lacks every required id; the message names iv_close, the
            // first id bind reports.
            DialogActivationBinding.bind(new RelativeLayout(activity));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.garrotec.lyjy:id/iv_close", e.getMessage());
        }
    }
}
