/*
 * Holds one shared continuation with no state, for chaining onto tasks that produce a Bundle.
 */
package messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public final class ContinuationHolder {
    /**
     * Gives the reply as the result.
     */
    public static final SuccessContinuation<Bundle, Bundle> CONTINUATION = Tasks::forResult;

}
