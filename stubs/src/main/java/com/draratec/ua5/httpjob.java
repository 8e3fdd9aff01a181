// Stand-in for the HttpUtils2 library's HttpJob over the JDK's HttpClient. The request starts
// after the calling code (so a timeout set after _download holds), runs off the JavaFX thread,
// and its end raises JobDone with the job as sender and argument.
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import javafx.application.Platform;

public class httpjob {
    public boolean _success;
    public String _jobname = "";
    private BA ba;
    private final Request request = new Request();
    private byte[] body = new byte[0];

    public static class Request {
        private int timeout = 30000;
        private HttpRequest.Builder builder;

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    /**
     * The target is ignored and JobDone is raised through ba with the job as sender, unlike
     * HttpUtils2, which raises JobDone in the given target.
     */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        _jobname = name;
        return "";
    }

    public Request _getrequest() {
        return request;
    }

    public String _download(String url) {
        request.builder = HttpRequest.newBuilder(URI.create(url)).GET();
        Platform.runLater(this::send);
        return "";
    }

    /** Posts the file's bytes as the body. */
    public String _postfile(String url, String dir, String name) throws Exception {
        byte[] bytes = File.OpenInput(dir, name).getObject().readAllBytes();
        request.builder = HttpRequest.newBuilder(URI.create(url)).POST(HttpRequest.BodyPublishers.ofByteArray(bytes));
        Platform.runLater(this::send);
        return "";
    }

    private void send() {
        HttpRequest r = request.builder.timeout(Duration.ofMillis(request.timeout)).build();
        HttpClient.newBuilder().connectTimeout(Duration.ofMillis(request.timeout)).build()
                .sendAsync(r, HttpResponse.BodyHandlers.ofByteArray())
                .whenComplete((resp, err) -> {
                    _success = err == null && resp.statusCode() / 100 == 2;
                    if (_success) body = resp.body();
                    ba.raiseEventFromDifferentThread(this, "jobdone", this);
                });
    }

    public String _getstring() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public File.InputStreamWrapper _getinputstream() {
        return (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new ByteArrayInputStream(body));
    }

    public String _release() {
        body = new byte[0];
        return "";
    }
}
