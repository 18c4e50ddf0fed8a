/*
 * Tests a helper that routes platform view calls between two controllers, checking the state each
 * call leaves in them. Creating a view requires a factory registered for its type.
 */
package app.support;

import static org.junit.Assert.*;

import org.junit.Test;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.*;
import io.flutter.view.AccessibilityBridge;
import platformviews.CreationRequest;

public class PlatformViewRoutingTest {
    private final PlatformViewsController first = new PlatformViewsController();
    private final PlatformViewsController2 second = new PlatformViewsController2();
    private final SupportHelper helper = new SupportHelper(0, first, second);

    @Test
    public void routesViewCallsBetweenTheControllers() {
        // Marks view 7 as a virtual display in the first controller before the call.
        first.virtualDisplays.add(7);
        assertTrue(helper.c(7));
        assertEquals(7, second.viewId);
        AccessibilityBridge bridge = new AccessibilityBridge();
        helper.a(bridge);
        assertSame(bridge, first.accessibilityEventsDelegate.accessibilityBridge);
        assertSame(bridge, second.accessibilityEventsDelegate.accessibilityBridge);
        assertEquals(1L, helper.createForTexture(new CreationRequest("map")));
        helper.d(true);
        assertTrue(first.A);
        assertFalse(helper.t());
        second.flutterJNI = new FlutterJNI(true);
        assertTrue(helper.t());
    }

    @Test
    public void createNeedsARegisteredType() {
        CreationRequest request = new CreationRequest("map");
        // Creating fails until a factory is registered under the request's type name. After that,
        // the second controller records the very same request object.
        Exception e = assertThrows(IllegalStateException.class, () -> helper.create(request));
        assertEquals("Trying to create a platform view of unregistered type: map", e.getMessage());
        second.registry.factories.put("map", new Object());
        helper.create(request);
        assertSame(request, second.created);
    }
}
