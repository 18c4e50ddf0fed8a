/*
 * Turns off automatic handwriting input on a view, using a View method added in API level 33.
 */
package compat;

import android.view.View;

public final class ViewApi33 {
    public static void prepare(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
