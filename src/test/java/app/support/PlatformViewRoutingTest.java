package app.support;

import static org.junit.Assert.*;

import org.junit.Test;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.*;
import io.flutter.view.h_2;
import platformviews.CreationRequest;

public class PlatformViewRoutingTest {
    private final j_2 first = new j_2();
    private final i_2 second = new i_2();
    private final SupportHelper helper = new SupportHelper(0, first, second);

    @Test
    public void routesViewCallsBetweenTheControllers() {
        first.virtualDisplays.add(7);
        assertTrue(helper.c(7));
        assertEquals(7, second.viewId);
        h_2 bridge = new h_2();
        helper.a(bridge);
        assertSame(bridge, first.r.a);
        assertSame(bridge, second.f.a);
        assertEquals(1L, helper.createForTexture(new CreationRequest("map")));
        helper.d(true);
        assertTrue(first.A);
        assertFalse(helper.t());
        second.d = new FlutterJNI(true);
        assertTrue(helper.t());
    }

    @Test
    public void createNeedsARegisteredType() {
        CreationRequest request = new CreationRequest("map");
        Exception e = assertThrows(IllegalStateException.class, () -> helper.create(request));
        assertEquals("Trying to create a platform view of unregistered type: map", e.getMessage());
        second.a.factories.put("map", new Object());
        helper.create(request);
        assertSame(request, second.created);
    }
}
