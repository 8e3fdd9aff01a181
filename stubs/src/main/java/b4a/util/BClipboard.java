// Stand-in for the B4J clipboard library: puts text on the system clipboard.
package b4a.util;

import anywheresoftware.b4a.BA;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

public class BClipboard {
    public static void setText(BA ba, String text) {
        ClipboardContent c = new ClipboardContent();
        c.putString(text);
        Clipboard.getSystemClipboard().setContent(c);
    }
}
