package com.draratec.ua5;

import anywheresoftware.b4j.objects.Form;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.stage.Stage;

/** Starts the program once as main does (Slovenian, a temporary data folder) and drives its page. */
final class Ua5Fixture {
    static Path data;
    static b4xmainpage page;

    static synchronized b4xmainpage start() throws Exception {
        if (page != null) return page;
        data = Files.createTempDirectory("ua5");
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
}
