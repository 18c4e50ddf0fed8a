/*
 * Keeps the IBinder it is given in a private field.
 */
package messaging;

import android.os.IBinder;

public final class MessengerCompat {
    private final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }
}
