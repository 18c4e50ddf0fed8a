/*
 * Tests several small helpers: cancelling scheduled work, setting up a view for text input,
 * searching children by bound flags, and matching each four-bit flag group.
 */
package app.support;

import static layout.BoundFlags.*;
import static org.junit.Assert.*;

import android.view.View;

import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import keyboard.InputState;
import layout.*;

@RunWith(RobolectricTestRunner.class)
public class SmallKindsTest {
    @Test
    public void cancelStopsTheWork() {
        AtomicInteger runs = new AtomicInteger();
        ScheduledRunnable runnable = new ScheduledRunnable(runs::incrementAndGet);
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // Scheduled an hour out, so only the cancel decides whether the work ever runs.
        ScheduledFuture future = executor.schedule(runnable, 1, TimeUnit.HOURS);
        new SupportHelper(runnable, future).cancel();
        // Running the runnable directly after the cancel must still do nothing, so the wrapped
        // work is stopped too.
        runnable.run();
        assertTrue(future.isCancelled());
        assertEquals(0, runs.get());
        executor.shutdown();
    }

    @Test
    public void textInputTurnsOffHandwritingAndListens() {
        View view = new View(RuntimeEnvironment.getApplication());
        InputState state = new InputState();
        // Building the helper must turn off auto handwriting and register the helper as the
        // state's listener.
        SupportHelper input = new SupportHelper(view, null, state);
        assertFalse(view.isAutoHandwritingEnabled());
        assertSame(input, state.listener);
    }

    @Test
    public void findsPreferredElseLastAcceptableChild() {
        View[] children = new View[3];
        for (int i = 0; i < 3; i++) {
            children[i] = new View(RuntimeEnvironment.getApplication());
            // The children span -20 to 30, 10 to 60 and 80 to 130 inside a parent from 0 to 100,
            // so only the middle one lies fully inside.
            children[i].layout(new int[] {-20, 10, 80}[i], 0, new int[] {30, 60, 130}[i], 0);
        }
        SupportHelper search = new SupportHelper(new BoundsCallback() {
            public int getParentStart() {
                return 0;
            }

            public int getParentEnd() {
                return 100;
            }

            public View getChildAt(int index) {
                return children[index];
            }

            public int getChildStart(View child) {
                return child.getLeft();
            }

            public int getChildEnd(View child) {
                return child.getRight();
            }
        });
        // Group 0 compares the child's start with the parent's start, and group 3 compares the two
        // ends. So GT|EQ together with (LT|EQ)<<12 means start >= 0 and end <= 100, a match only
        // for children[1].
        int fullyInside = GT | EQ | (LT | EQ) << 12;
        // The child starts before the parent's end and ends after the parent's start, which holds
        // for all three children.
        int partlyInside = LT << 4 | GT << 8;
        assertSame(children[1], search.findFirstMatch(0, 3, fullyInside, partlyInside));
        // With no preferred flags, the last acceptable child found, children[2], is returned.
        assertSame(children[2], search.findFirstMatch(0, 3, 0, partlyInside));
        // Searching from index 2 down toward -1, the last acceptable child met is children[0].
        assertSame(children[0], search.findFirstMatch(2, -1, 0, partlyInside));
        // With both flag sets zero, no child is matched.
        assertNull(search.findFirstMatch(0, 3, 0, 0));
    }

    @Test
    public void eachFlagGroupTestsItsOwnComparison() {
        BoundFlags bounds = new BoundFlags();
        bounds.parentEnd = 100;
        bounds.childEnd = 100;
        // With both starts at 0 and both ends at 100, the four groups see equal, less, greater and
        // equal in turn. Each single bit must match only when it is the expected result for its
        // group.
        int[] results = {EQ, LT, GT, EQ};
        for (int group = 0; group < 4; group++) {
            for (int bit : new int[] {GT, EQ, LT}) {
                bounds.flags = bit << group * 4;
                assertEquals(bit == results[group], bounds.matches());
            }
        }
    }
}
