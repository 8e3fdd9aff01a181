package com.draratec.ua5;

import anywheresoftware.b4j.objects.Form;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.stage.Stage;
import updateserver.UpdateServer;

/**
 * Starts the program once as main does (Slovenian, a temporary data folder, the update server
 * stand-in on a free port) and drives its page.
 */
final class Ua5Fixture {
    static Path data;
    static Path server;
    static b4xmainpage page;

    static synchronized b4xmainpage start() throws Exception {
        if (page != null) return page;
        data = Files.createTempDirectory("ua5");
        server = Files.createTempDirectory("ua5server");
        UpdateServer s = new UpdateServer(0, server, "/ua/");
        s.start();
        System.setProperty("ua5.server", "http://127.0.0.1:" + s.port() + "/ua/");
        System.setProperty("xui.data", data.toString());
        java.util.Locale.setDefault(new java.util.Locale("sl"));
        CompletableFuture<Void> up = new CompletableFuture<>();
        Platform.startup(() -> up.complete(null));
        up.get(10, TimeUnit.SECONDS);
        fx(() -> {
            main.initializeProcessGlobals();
            Form form = new Form();
            form.initWithStage(main.ba, new Stage(), 800, 600);
            main._appstart(form, new String[0]);
            return null;
        });
        waitUntil(() -> b4xpages._manager._mainpage != null && main._db.IsInitialized());
        page = (b4xmainpage) b4xpages._manager._mainpage;
        // The start-up version check fires once, 1.5 s after the page appears, and could land in
        // the middle of a test that writes zadnjaverzija. ServerTest runs that check itself.
        fx(() -> { page._tpvtimer.setEnabled(false); return null; });
        return page;
    }

    static <T> T fx(Callable<T> c) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                f.complete(c.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        return f.get(20, TimeUnit.SECONDS);
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!fx(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /** Types the text into the search box and runs the search, as Enter does. */
    static void search(String text) throws Exception {
        fx(() -> {
            page._txtiskanje.setText(text);
            page._txtiskanje_action();
            return null;
        });
        waitUntil(() -> !page._uidisabled);
    }

    /** Every node under the page, dialogs and the toast included. */
    static List<Node> nodes() throws Exception {
        return fx(Ua5Fixture::all);
    }

    /** Call on the JavaFX thread. */
    static List<Node> all() {
        List<Node> all = new ArrayList<>();
        collect((Node) page._page.getObject(), all);
        return all;
    }

    private static void collect(Node n, List<Node> all) {
        all.add(n);
        if (n instanceof Parent) for (Node c : ((Parent) n).getChildrenUnmodifiable()) collect(c, all);
    }

    static boolean shows(String text) throws Exception {
        for (Node n : nodes())
            if (n instanceof Labeled && text.equals(((Labeled) n).getText()) && n.isVisible()) return true;
        return false;
    }

    /** Waits for a shown button with this text and presses it. */
    static void press(String text) throws Exception {
        waitUntil(() -> {
            for (Node n : all())
                if (n instanceof Button && text.equals(((Button) n).getText()) && n.isVisible() && n.getScene() != null) {
                    ((Button) n).fire();
                    return true;
                }
            return false;
        });
    }

    /** Sends a real mouse event of this type to the node, as a click or a hover does. */
    static void mouse(Node n, javafx.event.EventType<javafx.scene.input.MouseEvent> type, int clicks) throws Exception {
        fx(() -> {
            n.fireEvent(new javafx.scene.input.MouseEvent(type, 1, 1, 1, 1, javafx.scene.input.MouseButton.PRIMARY, clicks,
                    false, false, false, false, true, false, false, false, false, true, null));
            return null;
        });
    }

    /** The view of this layout name in result row index. */
    static Node rowView(int index, String name) throws Exception {
        return fx(() -> (Node) page._designer._getchild(page._lvzadetki._getpanel(index), name).getObject());
    }

    static int rows() throws Exception {
        return fx(() -> page._lvzadetki._getsize());
    }

    static String changeLog() throws Exception {
        Path log = Path.of(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.getDefaultFolder(), "spremembe.txt");
        return Files.exists(log) ? Files.readString(log) : "";
    }

    static void sql(String statement) throws Exception {
        fx(() -> {
            main._db.ExecNonQuery(statement);
            return null;
        });
    }
}
