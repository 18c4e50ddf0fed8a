/*
 * Sends a request bundle to a remote Messenger and returns a Task. The task completes with the
 * data of the reply, or fails with the RemoteException when the send throws.
 */
package messaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Rpc {
    private final Messenger target;

    public Rpc(Messenger target) {
        this.target = target;
    }

    public Task<Bundle> send(Bundle request) {
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        Message message = Message.obtain();
        message.setData(request);
        // The reply handler runs on the main looper, so the task completes on the main thread; a
        // second reply would make setResult throw, because the task is already complete.
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> {
            source.setResult(reply.getData());
            return true;
        }));
        try {
            this.target.send(message);
        } catch (RemoteException e) {
            // A failed send completes the task with the exception instead of throwing to the
            // caller.
            source.setException(e);
        }
        return source.getTask();
    }
}
