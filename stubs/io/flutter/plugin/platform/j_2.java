package io.flutter.plugin.platform;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Flutter engine's first platform-views controller: holds the ids of the views
 * it shows through a virtual display.
 */
public class j_2 {
    public final Delegate r = new Delegate();
    public final Delegate E = new Delegate();
    public final Set<Integer> virtualDisplays = new HashSet<>();
    public boolean A;

    public j_2() {
        this.E.b = this;
    }

    public boolean c(int viewId) {
        return this.virtualDisplays.contains(viewId);
    }

    public void e(int viewId) {
        this.virtualDisplays.remove(viewId);
    }

    public void k() {
        this.r.a = null;
    }
}
