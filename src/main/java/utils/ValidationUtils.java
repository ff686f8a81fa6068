package utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ValidationUtils {
    /**
     * A mainland China mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A tap on the input area outside its fields closes the keyboard.
     */
    public static void setupInput(View view) {
        view.setOnClickListener(v -> ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0));
    }
}
