/*
 * Tests messaging helpers under Robolectric. A retry step resends its request when the first reply
 * bundle names a messenger. Failed tasks and plain replies are passed back unchanged. Binders are
 * wrapped as a Messenger or a MessengerCompat, chosen by their interface descriptor.
 */
package app.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;

import com.google.android.gms.tasks.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import messaging.*;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Makes a binder that reports the given descriptor and has no local interface.
     */
    private static Binder binder(String descriptor) {
        Binder binder = new Binder();
        binder.attachInterface(null, descriptor);
        return binder;
    }

    @Test
    public void resendsWhenTheReplyNamesAMessenger() {
        // The fake server copies the request's "request" string into a reply under "reply" and
        // sends it to the sender's replyTo.
        Messenger server = new Messenger(new Handler(Looper.getMainLooper(), request -> {
            Message reply = Message.obtain();
            reply.getData().putString("reply", request.getData().getString("request"));
            try {
                request.replyTo.send(reply);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
            return true;
        }));
        Bundle request = new Bundle();
        request.putString("request", "again");
        Bundle first = new Bundle();
        // A first result that names the server under the messenger key is what triggers the
        // resend.
        first.putParcelable("google.messenger", server);
        Task task = (Task) new SupportHelper(0, new Rpc(server), request).then(Tasks.forResult(first));
        // Idling the main looper delivers the queued messages, so the task completes before its
        // result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("again", ((Bundle) task.getResult()).getString("reply"));
    }

    @Test
    public void failuresAndPlainRepliesPassThrough() {
        SupportHelper retry = new SupportHelper(0, null, new Bundle());
        Task failed = Tasks.forException(new Exception());
        Task plain = Tasks.forResult(new Bundle());
        // A failed task and a bundle without a messenger come back as the very same task objects.
        assertSame(failed, retry.then(failed));
        assertSame(plain, retry.then(plain));
    }

    @Test
    public void wrapsBindersByDescriptor() throws Exception {
        SupportHelper messenger = new SupportHelper(new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        // A plain Messenger binder fills primary only, and the compat descriptor fills secondary
        // only. Any other descriptor throws RemoteException.
        assertTrue(messenger.primary instanceof Messenger);
        assertNull(messenger.secondary);
        SupportHelper compat = new SupportHelper(binder("com.google.android.gms.iid.IMessengerCompat"));
        assertTrue(compat.secondary instanceof MessengerCompat);
        assertNull(compat.primary);
        assertThrows(RemoteException.class, () -> new SupportHelper(binder("other")));
    }
}
