// Stand-in for the B4J runtime's File: real files, UTF-8 text, and the shipped assets read from
// the classpath folder Files/.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens files by folder and name; the assets folder value sends reads and Exists to classpath
 * resources under /Files/, and text is read as UTF-8.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    private static java.io.File file(String dir, String name) {
        return new java.io.File(dir, name);
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStream in;
        if (ASSETS.equals(dir)) {
            in = File.class.getResourceAsStream("/Files/" + name);
            if (in == null) throw new FileNotFoundException(name);
        } else {
            in = new FileInputStream(file(dir, name));
        }
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(in);
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(file(dir, name), append));
        return w;
    }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) return File.class.getResource("/Files/" + name) != null;
        return file(dir, name).exists();
    }

    public static boolean Delete(String dir, String name) {
        return file(dir, name).delete();
    }

    public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
        try (InputStream in = OpenInput(dir1, name1).getObject()) {
            OutputStream out = OpenOutput(dir2, name2, false).getObject();
            Copy2(in, out);
        }
    }

    /** Copies the stream to the output and closes both. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (in; out) {
            in.transferTo(out);
        }
    }

    public static String ReadString(String dir, String name) throws IOException {
        try (InputStream in = OpenInput(dir, name).getObject()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static List ReadList(String dir, String name) throws IOException {
        List l = new List();
        l.Initialize();
        TextReaderWrapper r = new TextReaderWrapper();
        r.Initialize(OpenInput(dir, name).getObject());
        for (String line = r.ReadLine(); line != null; line = r.ReadLine()) l.Add(line);
        r.Close();
        return l;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
            getObject().write(buffer, start, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
