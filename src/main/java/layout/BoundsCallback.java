package layout;

import android.view.View;

/**
 * The parent's bounds and its children, given by the caller.
 */
public interface BoundsCallback {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View child);

    int getChildEnd(View child);
}
