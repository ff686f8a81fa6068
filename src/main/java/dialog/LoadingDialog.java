package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    private final ProgressBar rootView;

    public LoadingDialog(Context context) {
        super(context);
        rootView = new ProgressBar(context);
        setContentView(rootView);
        setCancelable(false);
    }

    public ProgressBar getRootView() {
        return rootView;
    }

    /**
     * The action runs once the dialog is showing: at once when it already is. The dialog only
     * hosts the action's start, so it is dismissed right after.
     */
    public void setOnLoadAction(Runnable action) {
        if (isShowing()) {
            action.run();
            dismiss();
        } else {
            setOnShowListener(d -> {
                action.run();
                dismiss();
            });
        }
    }
}
