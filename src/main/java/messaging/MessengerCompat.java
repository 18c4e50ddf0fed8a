package messaging;

import android.os.IBinder;

/**
 * A binder of the compat messenger interface.
 */
public final class MessengerCompat {
    private final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }
}
