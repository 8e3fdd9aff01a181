// Stand-in for the B4J runtime's BA: event subs found by name, raised on a target, and the
// waits of resumable subs. Written for UA5 from its callers; not the original runtime.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class BA {
    public static String packageName;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public HashMap<String, Method> htSubs = new HashMap<>();
    public final Object eventsTarget;
    private Exception lastException;
    private static final Map<Object, java.util.List<Object[]>> waiters = new IdentityHashMap<>();

    public BA(String packageName, String className, Object eventsTarget) {
        BA.packageName = packageName;
        this.eventsTarget = eventsTarget;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().toLowerCase(), m);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** A wait on (sender, event) takes the event; otherwise the sub _event is called, if there is one. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
        event = event.toLowerCase();
        if (sender != null && resumeWaiter(sender, event, params)) return null;
        Method m = htSubs.get("_" + event);
        if (m == null) return null;
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(eventsTarget, params == null ? new Object[0] : params);
        } catch (Exception e) {
            printException(e, true);
            return null;
        } finally {
            senderHolder.set(old);
        }
    }

    /** Raises the event later on the JavaFX thread, never inside the calling code. */
    public void raiseEventFromDifferentThread(Object sender, String event, Object... params) {
        javafx.application.Platform.runLater(() -> raiseEvent2(sender, false, event, false, params));
    }

    public static void addWaiter(String event, BA ba, ResumableSub rs, Object sender) {
        if (sender instanceof AbsObjectWrapper) sender = ((AbsObjectWrapper<?>) sender).getObject();
        synchronized (waiters) {
            waiters.computeIfAbsent(sender, k -> new ArrayList<>()).add(new Object[] {event.toLowerCase(), ba, rs});
        }
    }

    /** Resumes the sub that waits for this event of this sender; false when nothing waits. */
    public static boolean resumeWaiter(Object sender, String event, Object[] params) {
        Object[] found = null;
        synchronized (waiters) {
            java.util.List<Object[]> list = waiters.get(sender);
            if (list == null) return false;
            for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
                Object[] w = it.next();
                if (w[0].equals(event)) { found = w; it.remove(); break; }
            }
            if (list.isEmpty()) waiters.remove(sender);
        }
        if (found == null) return false;
        resume((BA) found[1], (ResumableSub) found[2], params);
        return true;
    }

    public static void resume(BA ba, ResumableSub rs, Object[] params) {
        try {
            rs.resume(ba, params);
        } catch (Exception e) {
            printException(e, true);
        }
    }

    public static void printException(Throwable t, boolean all) {
        if (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) t = t.getCause();
        t.printStackTrace();
    }

    /**
     * Always false in this stub, so no call is routed to a debug shell; in the B4J runtime it is
     * true when the program runs under the rapid debugger.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static boolean fastSubCompare(String a, String b) {
        return a.equalsIgnoreCase(b);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    /** Whole numbers are written without a fraction: 1.0 gives "1". */
    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String TypeToString(Object o, boolean b) {
        return o.getClass().getSimpleName();
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(test)) return i;
        return -1;
    }
}
