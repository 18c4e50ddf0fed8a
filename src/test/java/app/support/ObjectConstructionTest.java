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

    static class Hidden {
        String made = "by constructor";

        private Hidden() {
        }
    }

    static class Named {
        String made = "by constructor";

        Named(String name) {
        }
    }

    Map<String, Integer> byString;
    Map<Integer, String> byInteger;
    EnumSet<Color> colors;
    EnumMap<Color, String> colorNames;

    private final HashMap registered = new HashMap();
    private final SupportHelper helper = new SupportHelper(19, registered, new ArrayList());

    private Object make(Type type) {
        return helper.createAdapter(new TypeToken(type)).construct();
    }

    private Type field(String name) throws Exception {
        return getClass().getDeclaredField(name).getGenericType();
    }

    @Test
    public void makesAnEmptyArrayList() {
        assertEquals(new ArrayList(), make(ArrayList.class));
    }

    @Test
    public void picksCollectionsAndMapsByType() throws Exception {
        assertEquals(ArrayList.class, make(List.class).getClass());
        assertEquals(LinkedHashSet.class, make(Set.class).getClass());
        assertEquals(TreeSet.class, make(SortedSet.class).getClass());
        assertEquals(ArrayDeque.class, make(Queue.class).getClass());
        assertEquals(TreeMap.class, make(SortedMap.class).getClass());
        assertEquals(ConcurrentHashMap.class, make(ConcurrentMap.class).getClass());
        assertEquals(ConcurrentSkipListMap.class, make(ConcurrentNavigableMap.class).getClass());
        assertEquals(TreeMap.class, make(field("byString")).getClass());
        assertEquals(LinkedHashMap.class, make(field("byInteger")).getClass());
        assertEquals(EnumSet.noneOf(Color.class), make(field("colors")));
        EnumMap names = (EnumMap) make(field("colorNames"));
        assertTrue(names.isEmpty());
        assertThrows(ClassCastException.class, () -> names.put("RED", "x"));
    }

    @Test
    public void makesClassesWithAndWithoutANoArgumentConstructor() {
        assertEquals("by constructor", ((Hidden) make(Hidden.class)).made);
        assertNull(((Named) make(Named.class)).made);
    }

    @Test
    public void interfacesAndAbstractClassesCantBeMade() {
        Exception e = assertThrows(IllegalStateException.class, () -> make(Runnable.class));
        assertTrue(e.getMessage().startsWith("Interfaces can't be instantiated!"));
        e = assertThrows(IllegalStateException.class, () -> make(InputStream.class));
        assertTrue(e.getMessage().startsWith("Abstract classes can't be instantiated!"));
    }

    @Test
    public void registeredConstructorsComeFirst() throws Exception {
        ObjectConstructor byClass = () -> "by class";
        ObjectConstructor byType = () -> "by type";
        registered.put(Map.class, byClass);
        assertSame(byClass, helper.createAdapter(new TypeToken(field("byString"))));
        registered.put(field("byString"), byType);
        assertSame(byType, helper.createAdapter(new TypeToken(field("byString"))));
    }
}
