/*
 * Tests making objects from types. A registered constructor wins over everything else. A class
 * with a no-argument constructor, even a private one, is made through it. A class without one is
 * made without running any constructor or field initializer. Collection and map types get concrete
 * classes, and interfaces and abstract classes are refused with a message.
 */
package app.support;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;

import construction.ObjectConstructor;
import typetoken.TypeToken;

public class ObjectConstructionTest {
    enum Color { RED }

    /**
     * A private no-argument constructor; the field initializer shows whether construction ran.
     */
    static class Hidden {
        String made = "by constructor";

        private Hidden() {
        }
    }

    /**
     * Has only a one-argument constructor, so its object is made without any constructor running.
     */
    static class Named extends Hidden {
        Named(String name) {
        }
    }

    /**
     * These fields exist only to supply generic types by reflection. A String-keyed map becomes a
     * TreeMap, while an Integer-keyed map becomes a LinkedHashMap.
     */
    Map<String, Integer> byString;
    Map<Integer, String> byInteger;
    EnumSet<Color> colors;
    EnumMap<Color, String> colorNames;

    private final HashMap registered = new HashMap();
    /**
     * Tests put entries into registered after the helper is built, and later lookups see them.
     */
    private final SupportHelper helper = new SupportHelper(19, registered, new ArrayList());

    private Object make(Type type) {
        // Each call gets a constructor for the type and runs it once.
        return helper.createAdapter(new TypeToken(type)).construct();
    }

    private Type field(String name) throws Exception {
        return getClass().getDeclaredField(name).getGenericType();
    }

    @Test
    public void makesClassesWithOrWithoutTheirConstructor() {
        assertEquals(new ArrayList(), make(ArrayList.class));
        assertEquals("by constructor", ((Hidden) make(Hidden.class)).made);
        // made is null because neither Hidden's constructor nor its field initializer ran.
        assertNull(((Named) make(Named.class)).made);
    }

    @Test
    public void picksCollectionsAndMapsByType() throws Exception {
        Object[][] cases = {{List.class, ArrayList.class}, {Set.class, LinkedHashSet.class}, {SortedSet.class, TreeSet.class},
            {Queue.class, ArrayDeque.class}, {SortedMap.class, TreeMap.class}, {ConcurrentMap.class, ConcurrentHashMap.class},
            {ConcurrentNavigableMap.class, ConcurrentSkipListMap.class}, {field("byString"), TreeMap.class},
            {field("byInteger"), LinkedHashMap.class}};
        for (Object[] c : cases) {
            assertEquals(c[1], make((Type) c[0]).getClass());
        }
        // EnumSet and EnumMap come out empty and bound to Color, so the EnumMap rejects a String
        // key.
        assertEquals(EnumSet.noneOf(Color.class), make(field("colors")));
        EnumMap names = (EnumMap) make(field("colorNames"));
        assertTrue(names.isEmpty());
        assertThrows(ClassCastException.class, () -> names.put("RED", "x"));
    }

    @Test
    public void interfacesAndAbstractClassesCantBeMade() {
        // Each message starts by naming why the type can't be made.
        assertTrue(assertThrows(IllegalStateException.class, () -> make(Runnable.class)).getMessage().startsWith("Interfaces can't"));
        assertTrue(assertThrows(IllegalStateException.class, () -> make(InputStream.class)).getMessage().startsWith("Abstract classes can't"));
    }

    @Test
    public void registeredConstructorsComeFirst() throws Exception {
        ObjectConstructor byClass = () -> "by class";
        ObjectConstructor byType = () -> "by type";
        registered.put(Map.class, byClass);
        // A constructor registered for the raw Map class serves the generic field type. One
        // registered for the exact generic type then takes precedence over it.
        assertSame(byClass, helper.createAdapter(new TypeToken(field("byString"))));
        registered.put(field("byString"), byType);
        assertSame(byType, helper.createAdapter(new TypeToken(field("byString"))));
    }
}
