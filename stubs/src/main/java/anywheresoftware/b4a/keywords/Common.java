// Stand-in for the B4J runtime's Common keywords that UA5 calls: waits, sleeps, logs and helpers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;

public class Common {
    public static final String CRLF = "\n";
    public static final Object Null = null;
    public static final File File = new File();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /** JavaFX scales by itself, so a dip stays one pixel here. */
    public static void setDensity(double dpi) {
    }

    /** Resumes rsub with the event's arguments when that sender raises that event. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        BA.addWaiter(event, ba, rsub, sender);
    }

    /** Resumes rsub after ms on the JavaFX thread. */
    public static void Sleep(BA ba, BA.ResumableSub rsub, int ms) {
        Runnable r = () -> Platform.runLater(() -> BA.resume(ba, rsub, null));
        if (ms <= 0) r.run();
        else CompletableFuture.delayedExecutor(ms, TimeUnit.MILLISECONDS).execute(r);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
        Platform.runLater(() -> BA.resumeWaiter(rsub, "complete", new Object[] {value}));
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static void LogImpl(String id, String message, int color) {
        System.out.println(message);
    }

    public static void LogDebug(String message) {
        System.out.println(message);
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.Initialize();
        for (Object o : items) l.Add(o);
        return l;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static int DipToCurrent(int dip) {
        return dip;
    }

    public static String GetSystemProperty(String key, String def) {
        return System.getProperty(key, def);
    }
}
