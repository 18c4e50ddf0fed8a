/*
 * Packs many small roles into one class: each instance carries an integer kind plus two untyped
 * slots, primary and secondary, and each method casts those slots to the types its role expects.
 * Calling a method on an instance built for a different role therefore fails with a
 * ClassCastException or acts on unrelated objects. The constructors fix the kind and fill the
 * slots, and some also register the new instance as a listener or validate their input. Among the
 * instance methods, only onRequestResult and toString branch on kind at run time. The roles cover
 * forwarding platform-view calls to two controllers, acknowledging database writes, deriving
 * view-cache nodes from pending writes, logging transport frames, building headers, choosing
 * object constructors by reflection and picking a child view by its bounds.
 */
package app.support;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.view.AccessibilityBridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import access.ReflectionHelper;
import bytes.Buffer;
import bytes.ByteString;
import cache.CacheNode;
import callbacks.ResizeCallback;
import checks.NullChecks;
import collection.SortedNodeSet;
import compare.TypeCompare;
import compat.ViewApi33;
import config.SplitLimits;
import config.ViewRegistry;
import connection.Connection;
import connection.ConnectionListener;
import connection.RequestResultCallback;
import construction.ObjectConstructor;
import construction.Types;
import core.CompoundWrite;
import core.DatabaseContext;
import core.EventRegistration;
import core.ListenCompletion;
import core.LookupTask;
import core.Path;
import core.Repo;
import core.WriteRecord;
import core.WriteTree;
import creators.AllocatingCreator;
import creators.TypedCreator;
import direction.Directions;
import dispatch.DispatchRunnable;
import errors.DatabaseError;
import failing.FailingCreator;
import frames.ErrorCode;
import frames.Settings;
import hashed.HashedFactory;
import keyboard.InputState;
import layout.BoundFlags;
import layout.BoundsCallback;
import linked.LinkedFactory;
import messaging.ContinuationHolder;
import messaging.ExecutorHolder;
import messaging.MessengerCompat;
import messaging.Rpc;
import platformviews.CreationRequest;
import platformviews.ResizeRequest;
import platformviews.TouchEvent;
import platformviews.ViewRequestHandler;
import queues.QueueFactory;
import request.HeadersBuilder;
import snapshot.ChildKey;
import snapshot.ChildrenNode;
import snapshot.EmptyNode;
import snapshot.HashBuilder;
import snapshot.HashVisitor;
import snapshot.Index;
import snapshot.IndexedNode;
import snapshot.LeafNode;
import snapshot.NamedNode;
import snapshot.Node;
import snapshot.PriorityIndex;
import socket.Message;
import socket.WebSocket;
import sorted.SortedFactory;
import tokens.TokenRegistry;
import tokens.TokenSource;
import transport.Headers;
import transport.SettingId;
import transport.Transport;
import typetoken.TypeToken;
import url.Url;
import utilities.ImmutableTree;
import utilities.Predicate;
import utilities.Utilities;
import view.Change;
import view.ChangeComparator;
import view.QuerySpec;

/**
 * Multi-purpose helper whose meaning of {@code primary} and {@code secondary} depends on {@code kind}.
 */
public final class SupportHelper implements TokenRegistry, PlatformViewsAccessibilityDelegate, Predicate, ViewRequestHandler, Continuation, RequestResultCallback {
    /**
     * Tags the role this instance was built for. Constructors set it to values such as 0, 1, 3, 5,
     * 9, 13, 14, 16, 17, 18, 22 to 25, and onRequestResult and toString read it to pick a branch.
     */
    public final int kind;
    /**
     * Untyped first slot whose class depends on kind, for example a Logger, a
     * PlatformViewsController, a Path or a CacheNode; it is not final, so the two-argument and
     * copy constructors can fill it after kind is set.
     */
    public Object primary;
    /**
     * Untyped second slot paired with primary; it is null for the IBinder constructor when a plain
     * Messenger was found, and for the flag-only constructor.
     */
    public Object secondary;

    public SupportHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Gives both controllers' accessibility delegates the same bridge, so the two never hold
     * different bridges.
     */
    @Override
    public void a(AccessibilityBridge bridge) {
        PlatformViewsController controller = (PlatformViewsController) this.primary;
        controller.accessibilityEventsDelegate.accessibilityBridge = bridge;
        ((PlatformViewsController2) this.secondary).accessibilityEventsDelegate.accessibilityBridge = bridge;
    }

    /**
     * Only the primary controller's channel handler creates texture-backed views; its returned
     * value passes through unchanged.
     */
    @Override
    public long createForTexture(CreationRequest request) {
        return ((PlatformViewsController) this.primary).channelHandler.createForTexture(request);
    }

    /**
     * The secondary controller's e runs first with the same id, but only the primary controller's
     * boolean result is returned.
     */
    @Override
    public boolean c(int viewId) {
        ((PlatformViewsController2) this.secondary).e(viewId);
        return ((PlatformViewsController) this.primary).c(viewId);
    }

    /**
     * Reaches the controller behind the primary controller's channel handler and stores the flag
     * in its field A; the secondary controller is not touched.
     */
    @Override
    public void d(boolean enabled) {
        ((PlatformViewsController) ((PlatformViewsController) this.primary).channelHandler.controller).A = enabled;
    }

    @Override
    public void e(int viewId) {
        ((PlatformViewsController2) this.secondary).e(viewId);
        ((PlatformViewsController) this.primary).e(viewId);
    }

    /**
     * Like every per-view call here, the id is first handed to the secondary controller's e, and
     * only then does the primary controller's channel handler act on the request.
     */
    @Override
    public void f(int viewId, double top, double left) {
        ((PlatformViewsController2) this.secondary).e(viewId);
        ((PlatformViewsController) this.primary).channelHandler.f(viewId, top, left);
    }

    @Override
    public void g(int viewId, int direction) {
        ((PlatformViewsController2) this.secondary).e(viewId);
        ((PlatformViewsController) this.primary).channelHandler.g(viewId, direction);
    }

    /**
     * Used as a request callback in two roles: kind 7 turns a listen failure into error events,
     * and every other kind treats the callback as the result of a persisted write.
     */
    @Override
    public void onRequestResult(String status, String reason) {
        switch (this.kind) {
            case 7:
                // For kind 7, primary is the WriteTree that builds the error events and secondary
                // is a ListenCompletion whose target raises them.
                DatabaseError listenError = Repo.errorFromStatus(status, reason);
                WriteTree tree = (WriteTree) this.primary;
                List events = tree.errorEvents(listenError);
                ((ListenCompletion) this.secondary).target.raiseEvents(events);
                return;
            default:
                // For the default branch, primary is the WriteRecord that was sent and secondary
                // is the owning Repo.
                DatabaseError writeError = Repo.errorFromStatus(status, reason);
                Repo repo = (Repo) this.secondary;
                WriteRecord record = (WriteRecord) this.primary;
                // The write is logged before it is acknowledged, so the log entry exists even if
                // acknowledging raises events that fail.
                Repo.logIfError(repo, "Persisted write", record.path, writeError);
                Repo.ackWrite(repo, record.writeId, record.path, writeError);
                return;
        }
    }

    /**
     * The factory lookup and the create call both go through the secondary controller's
     * channelHandler.controller.
     */
    @Override
    public void create(CreationRequest request) {
        ViewRegistry registry = ((PlatformViewsController2) ((PlatformViewsController2) this.secondary).channelHandler.controller).registry;
        String viewType = (String) request.viewType;
        // A view type whose key is missing, or whose key maps to null, counts as unregistered and
        // aborts before anything is created.
        if (registry.factories.get(viewType) == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        ((PlatformViewsController2) ((PlatformViewsController2) this.secondary).channelHandler.controller).create(request);
    }

    @Override
    public void createForDisplay(CreationRequest request) {
        ((PlatformViewsController) this.primary).channelHandler.createForDisplay(request);
    }

    /**
     * Both controllers receive k, the primary one first.
     */
    @Override
    public void k() {
        ((PlatformViewsController) this.primary).k();
        ((PlatformViewsController2) this.secondary).k();
    }

    @Override
    public void l(int viewId) {
        ((PlatformViewsController2) this.secondary).e(viewId);
        ((PlatformViewsController) this.primary).channelHandler.l(viewId);
    }

    @Override
    public void touch(TouchEvent request) {
        ((PlatformViewsController2) this.secondary).e(request.viewId);
        ((PlatformViewsController) this.primary).channelHandler.touch(request);
    }

    @Override
    public void q(int viewId) {
        ((PlatformViewsController2) this.secondary).e(viewId);
        ((PlatformViewsController) this.primary).channelHandler.q(viewId);
    }

    /**
     * Returns false when no FlutterJNI is attached to the secondary controller; otherwise the
     * answer comes from IsSurfaceControlEnabled.
     */
    @Override
    public boolean t() {
        FlutterJNI flutterJNI = ((PlatformViewsController2) this.secondary).flutterJNI;
        if (flutterJNI == null) {
            return false;
        }
        return flutterJNI.IsSurfaceControlEnabled();
    }

    @Override
    public void resize(ResizeRequest request, ResizeCallback callback) {
        ((PlatformViewsController2) this.secondary).e(request.viewId);
        ((PlatformViewsController) this.primary).channelHandler.resize(request, callback);
    }

    /**
     * Predicate for kind 9: primary is a list of write ids to exclude and secondary is the path of
     * interest.
     */
    @Override
    public boolean evaluate(Object obj) {
        WriteRecord record = (WriteRecord) obj;
        Path path = (Path) this.secondary;
        Path recordPath = record.path;
        // A record passes only when its id is not in the exclusion list and its path and the
        // target path overlap, meaning either one contains the other according to Path.contains;
        // the id check runs first and short-circuits the path tests.
        return !((List) this.primary).contains(record.writeId) && (recordPath.contains(path) || path.contains(recordPath));
    }

    /**
     * Continuation for kind 14: primary is an Rpc and secondary is the Bundle to resend.
     */
    @Override
    public Object then(Task task) {
        Rpc rpc = (Rpc) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        // A failed task is passed back unchanged, so the caller still sees its exception.
        if (!task.isSuccessful()) {
            return task;
        }
        Bundle result = (Bundle) task.getResult();
        // Only a result Bundle with the google.messenger key triggers a second send of the same
        // bundle through the Rpc; that call is chained with a fixed continuation on a fixed
        // executor. A null result, or one without the key, returns the original task.
        if (result != null && result.containsKey("google.messenger")) {
            return rpc.send(bundle).onSuccessTask(ExecutorHolder.EXECUTOR, ContinuationHolder.CONTINUATION);
        }
        return task;
    }

    /**
     * Kind 13 prints the wrapped Url and kind 19 prints the wrapped HashMap; every other kind
     * falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                return "Request{url=" + ((Url) this.primary) + "}";
            case 19:
                return ((HashMap) this.primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Chooses how to instantiate the type in the token, trying in order: a registered creator for
     * the exact generic type, then one for the raw class, then EnumSet and EnumMap specials, then
     * a no-argument constructor, then default collection or map factories, and finally allocation
     * without a constructor. The first step that yields a creator wins.
     */
    public ObjectConstructor createAdapter(TypeToken token) {
        Type type = token.type;
        Class cls = token.rawType;
        HashMap constructors = (HashMap) this.primary;
        // Looks up the full generic type before the raw class, so a creator registered for a
        // parameterized type such as a list of strings beats one registered for the raw List.
        if (constructors.get(type) != null) {
            return (ObjectConstructor) constructors.get(type);
        }
        if (constructors.get(cls) != null) {
            return (ObjectConstructor) constructors.get(cls);
        }
        ObjectConstructor creator;
        if (EnumSet.class.isAssignableFrom(cls)) {
            creator = new TypedCreator(type, 14);
        } else if (cls == EnumMap.class) {
            creator = new AllocatingCreator(type, 14);
        } else {
            creator = null;
        }
        if (creator != null) {
            return creator;
        }
        // Runs only once no registered creator and no enum special applied; it receives the list
        // held in secondary.
        Types.checkFilters((ArrayList) this.secondary);
        // Abstract classes, which include interfaces, skip the constructor search and continue to
        // the collection and map defaults.
        if (Modifier.isAbstract(cls.getModifiers())) {
            creator = null;
        } else {
            Constructor declaredConstructor;
            try {
                // Passing null asks for the constructor that takes no parameters; a class without
                // one falls through to the later steps.
                declaredConstructor = cls.getDeclaredConstructor(null);
            } catch (NoSuchMethodException unused) {
                declaredConstructor = null;
            }
            if (declaredConstructor == null) {
                creator = null;
            } else {
                String failure = null;
                try {
                    // If making the constructor accessible throws, the message is kept and a
                    // FailingCreator is returned in its place instead of the exception propagating
                    // here.
                    declaredConstructor.setAccessible(true);
                } catch (Exception e) {
                    failure = "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage();
                }
                if (failure != null) {
                    creator = new FailingCreator(failure, 4);
                } else {
                    creator = new TypedCreator(declaredConstructor, 15);
                }
            }
        }
        if (creator != null) {
            return creator;
        }
        // SortedSet is tested before Set and Set before Queue because a SortedSet is also a Set;
        // in the reverse order, sorted sets would get the hashed factory.
        if (Collection.class.isAssignableFrom(cls)) {
            if (SortedSet.class.isAssignableFrom(cls)) {
                creator = new SortedFactory(19);
            } else if (Set.class.isAssignableFrom(cls)) {
                creator = new HashedFactory(19);
            } else if (Queue.class.isAssignableFrom(cls)) {
                creator = new QueueFactory(20);
            } else {
                creator = new LinkedFactory(20);
            }
            return creator;
        }
        if (Map.class.isAssignableFrom(cls)) {
            // ConcurrentNavigableMap extends ConcurrentMap, and both are tested before SortedMap,
            // so a concurrent sorted map gets the concurrent factories.
            if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                creator = new SortedFactory(20);
            } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                creator = new HashedFactory(20);
            } else if (SortedMap.class.isAssignableFrom(cls)) {
                creator = new QueueFactory(21);
            } else {
                creator = new SortedFactory(21);
                // A raw Map type keeps SortedFactory(21); only a parameterized map can switch,
                // based on its first type argument, the key type.
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    Objects.requireNonNull(keyType);
                    Type canonicalKeyType = Types.canonicalize(keyType);
                    Class keyClass = Types.getRawType(canonicalKeyType);
                    canonicalKeyType.hashCode();
                    // Maps whose keys are not strings get a different map implementation
                    if (!String.class.isAssignableFrom(keyClass)) {
                        creator = new LinkedFactory(21);
                    }
                }
            }
            return creator;
        }
        // Reached only for a class with no usable no-argument constructor that is neither a
        // Collection nor a Map; interfaces and abstract classes get a FailingCreator carrying the
        // explanation, and concrete classes are allocated without a constructor.
        String error = instantiationError(cls);
        if (error != null) {
            return new FailingCreator(error, 3);
        }
        return new AllocatingCreator(cls, 13);
    }

    /**
     * Hex preview of at most 64 bytes. For example, a 100-byte buffer reads exactly 64 bytes,
     * giving 128 hex digits followed by three dots, while a 10-byte buffer is read whole with no
     * suffix.
     */
    public static String previewBytes(Buffer buffer) {
        long size = buffer.size;
        if (size <= 64) {
            return buffer.readAll().hex();
        }
        return buffer.read((int) Math.min(size, 64L)).hex() + "...";
    }

    /**
     * Interfaces are checked first because their modifiers also carry the abstract bit; the other
     * order would give interfaces the abstract-class message. Concrete classes return null.
     */
    public static String instantiationError(Class type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.getName();
        }
        return null;
    }

    /**
     * Feeds one node into the builder: a leaf appends its hash representation at the current
     * depth, a non-empty children node visits each child through a HashVisitor, and any other case
     * throws.
     */
    public static void updateHash(Node node, HashBuilder builder) {
        if (node.isLeafNode()) {
            LeafNode leaf = (LeafNode) node;
            builder.beginRange();
            builder.lastDepth = builder.depth;
            builder.hashValue.append(leaf.getHashRepresentation(2));
            builder.needsSeparator = true;
            // Once the accumulated hash exceeds the configured size, the range is closed, except
            // when the current path ends in the priority key. Such a leaf leaves the range open
            // even when over the limit.
            if (builder.hashValue.length() > builder.limits.maxSize && (builder.pathAt(builder.depth).isEmpty() || !builder.pathAt(builder.depth).getLastKey().equals(ChildKey.PRIORITY))) {
                builder.endRange();
                return;
            }
            return;
        }
        // An empty node is rejected with IllegalArgumentException; a non-empty node that is
        // neither a leaf nor a ChildrenNode is rejected with IllegalStateException.
        if (!node.isEmpty()) {
            if (node instanceof ChildrenNode) {
                ((ChildrenNode) node).forEachChild(new HashVisitor(builder), true);
                return;
            }
            throw new IllegalStateException("Expected children node, but got: " + node);
        }
        throw new IllegalArgumentException("Can't calculate hash on empty node!");
    }

    /**
     * The frame loggers assume the default constructor role: primary is a Logger and secondary is
     * a Level. Each checks isLoggable first, so no message string is built when that level is
     * disabled.
     */
    public void logData(int direction, int streamId, Buffer data, int length, boolean endStream) {
        if (isLoggable()) {
            ((Logger) this.primary).log((Level) this.secondary, Directions.describe(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + length + " bytes=" + previewBytes(data));
        }
    }

    public void logGoAway(int direction, int lastStreamId, ErrorCode errorCode, ByteString debugData) {
        if (isLoggable()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            StringBuilder sb = new StringBuilder();
            sb.append(Directions.describe(direction));
            sb.append(" GO_AWAY: lastStreamId=");
            sb.append(lastStreamId);
            sb.append(" errorCode=");
            sb.append(errorCode);
            sb.append(" length=");
            // The size is read from the ByteString itself; the bytes are copied into a fresh
            // Buffer only so previewBytes can read them.
            int size = debugData.size();
            Buffer buffer = new Buffer();
            buffer.write(debugData);
            sb.append(size);
            sb.append(" bytes=");
            sb.append(previewBytes(buffer));
            logger.log(level, sb.toString());
        }
    }

    public void logPing(int direction, long data) {
        if (isLoggable()) {
            ((Logger) this.primary).log((Level) this.secondary, Directions.describe(direction) + " PING: ack=false bytes=" + data);
        }
    }

    public void logRstStream(int direction, int streamId, ErrorCode errorCode) {
        if (isLoggable()) {
            ((Logger) this.primary).log((Level) this.secondary, Directions.describe(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode);
        }
    }

    public void logSettings(int direction, Settings settings) {
        if (isLoggable()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            StringBuilder sb = new StringBuilder();
            sb.append(Directions.describe(direction));
            sb.append(" SETTINGS: ack=false settings=");
            // EnumMap keeps SettingId declaration order, so the logged settings appear in a stable
            // order, and only ids marked as set are included, each value taken from
            // settings.values at that id.
            EnumMap enumMap = new EnumMap(SettingId.class);
            for (SettingId settingId : SettingId.values()) {
                if (settings.isSet(settingId.id)) {
                    enumMap.put(settingId, Integer.valueOf(settings.values[settingId.id]));
                }
            }
            sb.append(enumMap.toString());
            logger.log(level, sb.toString());
        }
    }

    /**
     * The window increment comes first in this signature, unlike the other loggers, which start
     * with direction.
     */
    public void logWindowUpdate(long increment, int direction, int streamId) {
        if (isLoggable()) {
            ((Logger) this.primary).log((Level) this.secondary, Directions.describe(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + increment);
        }
    }

    public boolean isLoggable() {
        return ((Logger) this.primary).isLoggable((Level) this.secondary);
    }

    /**
     * Builds a kind 18 pair with a new CacheNode in primary while reusing this instance's
     * secondary CacheNode; getSnapshot reads primary and getServerSnapshot reads secondary.
     */
    public SupportHelper createChild(IndexedNode node, boolean complete, boolean filtered) {
        return new SupportHelper(18, new CacheNode(node, complete, filtered), (CacheNode) this.secondary);
    }

    /**
     * Kind 5 role: the message is handled on the Connection's executor rather than on the caller's
     * thread.
     */
    public void postTask(Message message) {
        ((Connection) this.secondary).executor.execute(new DispatchRunnable(this, message, 17, false));
    }

    /**
     * Appends a header to the HeadersBuilder in secondary, whose list stores names and values
     * alternately: name at even indexes and value at the following odd index.
     */
    public void addHeader(String name, String value) {
        ArrayList namesAndValues = ((HeadersBuilder) this.secondary).namesAndValues;
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = name.length();
        int index = 0;
        for (int i = 0; i < length; i++) {
            char ch = name.charAt(i);
            // Only characters 0x20 through 0x7e are accepted, so tabs, other control characters
            // and any non-ASCII character in the name are rejected with their hex code and
            // position.
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf(ch), Integer.valueOf(i), name));
            }
        }
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        int valueLength = value.length();
        for (int i = 0; i < valueLength; i++) {
            char ch = value.charAt(i);
            // The value is checked before trimming, so surrounding spaces pass validation and are
            // then stripped. For example, a value of "  x " is stored as "x".
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", Integer.valueOf(ch), Integer.valueOf(i), value));
            }
        }
        // Drop any existing entries with the same name before adding the new one
        for (; index < namesAndValues.size(); index += 2) {
            // Names match case-insensitively. Both removals use the same index because the value
            // shifts down into the name's slot, and index drops by 2 so the next step re-examines
            // the entry that moved there. Example: [A,1,B,2,a,3] plus name a becomes [B,2], then
            // [B,2,a,value].
            if (name.equalsIgnoreCase((String) namesAndValues.get(index))) {
                namesAndValues.remove(index);
                namesAndValues.remove(index);
                index -= 2;
            }
        }
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
    }

    /**
     * Primary is the base Path and secondary the WriteTree. A child fully written locally wins;
     * otherwise a cached child gets the pending writes under its path applied; a child known to
     * neither returns null.
     */
    public Node completeChild(ChildKey key, CacheNode cache) {
        WriteTree tree = (WriteTree) this.secondary;
        Path basePath = (Path) this.primary;
        Path childPath = basePath.child(key);
        Node complete = tree.writes.getCompleteNode(childPath);
        if (complete != null) {
            return complete;
        }
        if (cache.hasChild(key)) {
            return tree.writes.childWrite(childPath).apply(cache.node.node.getImmediateChild(key));
        }
        return null;
    }

    /**
     * The lookup runs on the executor in primary and reports to the ConnectionListener in
     * secondary.
     */
    public void submitLookup(String host) {
        ((ScheduledExecutorService) this.primary).execute(new LookupTask((ConnectionListener) this.secondary, host, 0));
    }

    public void writeString(String text) {
        WebSocket socket = (WebSocket) this.primary;
        // Holding the socket's monitor means sends from other code that also locks the socket
        // cannot interleave with this one.
        synchronized (socket) {
            socket.send((byte) 1, text.getBytes(WebSocket.CHARSET));
        }
    }

    /**
     * Primary is a base Path and secondary a WriteTree. A path fully covered by local writes
     * returns null; otherwise the server child is returned as is when no writes lie under it, or
     * with those writes applied.
     */
    public Node overwriteAt(Path path, Node existingEventSnap, Node existingServerSnap) {
        WriteTree tree = (WriteTree) this.secondary;
        Utilities.hardAssert("Either existingEventSnap or existingServerSnap must exist", existingEventSnap != null || existingServerSnap != null);
        Path fullPath = ((Path) this.primary).append(path);
        if (tree.writes.getCompleteNode(fullPath) != null) {
            return null;
        }
        CompoundWrite childWrite = tree.writes.childWrite(fullPath);
        if (childWrite.tree.isEmpty()) {
            return existingServerSnap.getChild(path);
        }
        return childWrite.apply(existingServerSnap.getChild(path));
    }

    /**
     * When local writes fully cover the path, the result is built only from the complete node's
     * children; a complete leaf yields an empty node, and the server children are ignored.
     */
    public Node completeChildren(Node serverChildren) {
        WriteTree tree = (WriteTree) this.secondary;
        Path path = (Path) this.primary;
        Node result = EmptyNode.INSTANCE;
        Node complete = tree.writes.getCompleteNode(path);
        if (complete != null) {
            if (!complete.isLeafNode()) {
                for (NamedNode named : complete) {
                    result = result.updateChild(named.name, named.node);
                }
            }
            return result;
        }
        CompoundWrite childWrite = tree.writes.childWrite(path);
        // Without a complete node, each server child first gets any writes under its own name
        // applied.
        for (NamedNode named : serverChildren) {
            result = result.updateChild(named.name, childWrite.childWrite(new Path(named.name)).apply(named.node));
        }
        ArrayList overwrites = new ArrayList();
        ImmutableTree writeTree = childWrite.tree;
        Node rootValue = (Node) writeTree.value;
        // Then overwrites are layered on top: every child of a write at the path itself, or else
        // each direct child write that holds a value. Applying these last lets them win over
        // server data and adds children the server lacked.
        if (rootValue != null) {
            for (NamedNode named : rootValue) {
                overwrites.add(new NamedNode(named.name, named.node));
            }
        } else {
            for (Map.Entry entry : writeTree.children) {
                ImmutableTree child = (ImmutableTree) entry.getValue();
                if (child.value != null) {
                    overwrites.add(new NamedNode((ChildKey) entry.getKey(), (Node) child.value));
                }
            }
        }
        int size = overwrites.size();
        for (int i = 0; i < size; i++) {
            NamedNode named = (NamedNode) overwrites.get(i);
            result = result.updateChild(named.name, named.node);
        }
        return result;
    }

    /**
     * Returns only what local writes fully determine at the base path joined with the argument, or
     * whatever getCompleteNode gives when they do not.
     */
    public Node queryNode(Path path) {
        WriteTree tree = (WriteTree) this.secondary;
        Path fullPath = ((Path) this.primary).append(path);
        return tree.writes.getCompleteNode(fullPath);
    }

    /**
     * Null unless the secondary cache is marked complete, so a partial cache is never treated as a
     * whole snapshot.
     */
    public Node getServerSnapshot() {
        CacheNode cache = (CacheNode) this.secondary;
        if (cache.complete) {
            return cache.node.node;
        }
        return null;
    }

    public Node getSnapshot() {
        CacheNode cache = (CacheNode) this.primary;
        if (cache.complete) {
            return cache.node.node;
        }
        return null;
    }

    /**
     * Leaves both slots null; the flag is not stored.
     */
    public SupportHelper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Takes secondary before primary, the reverse of the three-argument constructor; the flag is
     * not stored.
     */
    public SupportHelper(Object secondary, Object primary, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public SupportHelper(IBinder binder) throws RemoteException {
        this.kind = 14;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        // Exactly one slot ends up set: primary holds a Messenger for the standard descriptor, and
        // secondary holds a MessengerCompat for the compat descriptor; any other descriptor is
        // logged and rejected with RemoteException.
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(binder);
            this.secondary = null;
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
                throw new RemoteException();
            }
            this.secondary = new MessengerCompat(binder);
            this.primary = null;
        }
    }

    /**
     * Freezes a request builder: the Url is kept and the mutable HeadersBuilder is turned into a
     * Headers object.
     */
    public SupportHelper(SupportHelper request) {
        this.kind = 13;
        this.primary = (Url) request.primary;
        HeadersBuilder builder = (HeadersBuilder) request.secondary;
        this.secondary = new Headers(builder);
    }

    public SupportHelper(int kind) {
        this.kind = kind;
        // Kind 22 holds two counters and kind 23 a lock with an insertion-ordered map; every other
        // kind becomes a frame logger at FINE level on the Transport logger.
        switch (kind) {
            case 22:
                this.primary = new AtomicLong();
                this.secondary = new AtomicLong();
                return;
            case 23:
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap();
                return;
            default:
                Level level = Level.FINE;
                Logger logger = Logger.getLogger(Transport.class.getName());
                NullChecks.checkNotNull(level, "level");
                this.secondary = level;
                NullChecks.checkNotNull(logger, "logger");
                this.primary = logger;
                return;
        }
    }

    /**
     * Kind 24 pairs the token source with a fresh kind 23 instance, its own lock and ordered map.
     */
    public SupportHelper(TokenSource source) {
        this.kind = 24;
        SupportHelper registry = new SupportHelper(23);
        this.primary = source;
        this.secondary = registry;
    }

    /**
     * The socket's listener is set last, after both slots are filled, so a callback from the
     * socket sees a fully set-up instance.
     */
    public SupportHelper(Connection connection, WebSocket socket) {
        this.kind = 5;
        this.secondary = connection;
        this.primary = socket;
        socket.listener = this;
    }

    /**
     * Caches the query's index in secondary; collectIndexed checks the event cache against it and
     * passes the QuerySpec in primary to each created event.
     */
    public SupportHelper(QuerySpec spec) {
        this.kind = 16;
        this.primary = spec;
        this.secondary = spec.params.index;
    }

    public SupportHelper(DatabaseContext context) {
        this.kind = 17;
        this.primary = context.eventTarget;
        this.secondary = context.getLogger("EventRaiser");
    }

    /**
     * On API 33 and above the view is prepared first; this instance then becomes the input state's
     * listener.
     */
    public SupportHelper(View view, InputMethodManager inputMethodManager, InputState inputState) {
        this.kind = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ViewApi33.prepare(view);
        }
        this.secondary = view;
        this.primary = inputMethodManager;
        inputState.listener = this;
    }

    /**
     * Marks the runnable cancelled and cancels its future with false, so a run already in progress
     * is not interrupted.
     */
    public void cancel() {
        ((ScheduledRunnable) this.primary).cancelled = true;
        ((ScheduledFuture) this.secondary).cancel(false);
    }

    public SupportHelper(ScheduledRunnable runnable, ScheduledFuture future) {
        this.kind = 0;
        this.primary = runnable;
        NullChecks.checkNotNull(future, "future");
        this.secondary = future;
    }

    /**
     * Kind 9 predicate state, read by evaluate; the flag is not stored.
     */
    public SupportHelper(boolean flag, List writeIds, Path path) {
        this.kind = 9;
        this.primary = writeIds;
        this.secondary = path;
    }

    /**
     * Starts with all bound flags cleared; findFirstMatch overwrites them for each call.
     */
    public SupportHelper(BoundsCallback callback) {
        this.kind = 3;
        this.primary = callback;
        BoundFlags boundFlags = new BoundFlags();
        boundFlags.flags = 0;
        this.secondary = boundFlags;
    }

    /**
     * Keeps only the changes of the requested type, sorts them with a comparator built on this
     * instance, and appends one event per change for each registration that responds to that type.
     * Events follow the sorted change order, with registration order within each change.
     */
    public void collectIndexed(ArrayList events, int eventType, ArrayList changes, List registrations, IndexedNode eventCache) {
        ArrayList filtered = new ArrayList();
        int size = changes.size();
        for (int i = 0; i < size; i++) {
            Change change = (Change) changes.get(i);
            if (TypeCompare.isSame(change.type, eventType)) {
                filtered.add(change);
            }
        }
        Collections.sort(filtered, new ChangeComparator(this));
        int filteredSize = filtered.size();
        for (int i = 0; i < filteredSize; i++) {
            Change change = (Change) filtered.get(i);
            for (EventRegistration registration : (List<EventRegistration>) registrations) {
                if (registration.respondsTo(eventType)) {
                    Change prepared;
                    // Value and child-removed changes carry no previous child name
                    if (!TypeCompare.isSame(change.type, 5) && !TypeCompare.isSame(change.type, 1)) {
                        ChildKey key = change.key;
                        Node node = change.indexedNode.node;
                        Index index = (Index) this.secondary;
                        Index cacheIndex = eventCache.index;
                        // The event cache must be indexed either by priority or by this query's
                        // own index; any other index cannot supply a predecessor and aborts the
                        // loop.
                        if (!cacheIndex.equals(PriorityIndex.INSTANCE) && !cacheIndex.equals(index)) {
                            throw new IllegalArgumentException("Index not available in IndexedNode!");
                        }
                        eventCache.ensureIndexed();
                        ChildKey previousKey;
                        // With the fallback index, the predecessor comes from the node's own key
                        // order; otherwise it is found in the sorted set, and the first child gets
                        // a null previous key.
                        if (com.google.android.gms.common.internal.Objects.equal(eventCache.indexed, IndexedNode.FALLBACK)) {
                            previousKey = eventCache.node.getPredecessorKey(key);
                        } else {
                            SortedNodeSet indexed = eventCache.indexed;
                            NamedNode named = new NamedNode(key, node);
                            NamedNode predecessor = (NamedNode) indexed.map.findPredecessor(named);
                            previousKey = predecessor != null ? predecessor.name : null;
                        }
                        prepared = new Change(change.type, change.indexedNode, change.key, previousKey, change.oldNode);
                    } else {
                        prepared = change;
                    }
                    events.add(registration.createEvent(prepared, (QuerySpec) this.primary));
                }
            }
        }
    }

    /**
     * Kind 25 requires exactly one more hash than posts. For example, 2 posts need 3 hashes; any
     * other count throws before either list is stored.
     */
    public SupportHelper(List posts, List hashes) {
        this.kind = 25;
        if (hashes.size() != posts.size() + 1) {
            throw new IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash");
        }
        this.primary = posts;
        this.secondary = hashes;
    }

    /**
     * Walks indexes from fromIndex toward toIndex, excluding toIndex, stepping by plus or minus 1.
     * For example, from 0 to 3 it checks 0, 1 and 2, and equal bounds return null without checking
     * any child.
     */
    public View findFirstMatch(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        BoundFlags boundFlags = (BoundFlags) this.secondary;
        BoundsCallback callback = (BoundsCallback) this.primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int step;
        if (toIndex > fromIndex) {
            step = 1;
        } else {
            step = -1;
        }
        View view = null;
        while (fromIndex != toIndex) {
            View child = callback.getChildAt(fromIndex);
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            boundFlags.parentStart = parentStart;
            boundFlags.parentEnd = parentEnd;
            boundFlags.childStart = childStart;
            boundFlags.childEnd = childEnd;
            // A child matching the preferred flags is returned at once; a zero flag set skips that
            // test.
            if (preferredFlags != 0) {
                boundFlags.flags = preferredFlags;
                if (boundFlags.matches()) {
                    return child;
                }
            }
            // Acceptable matches do not stop the walk, and each later one replaces the earlier, so
            // the last acceptable child reached is returned when no preferred match occurs.
            if (acceptableFlags != 0) {
                boundFlags.flags = acceptableFlags;
                if (boundFlags.matches()) {
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }
}
