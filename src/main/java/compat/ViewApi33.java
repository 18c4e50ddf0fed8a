package compat;

import android.view.View;

/**
 * Calls of API 33 and later.
 */
public final class ViewApi33 {
    private ViewApi33() {
    }

    public static void prepare(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
