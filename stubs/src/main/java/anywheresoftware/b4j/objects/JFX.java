// Stand-in for the B4J runtime's JFX: fonts, colours and opening a document.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

public class JFX {
    public final ColorsHolder Colors = new ColorsHolder();

    public static class ColorsHolder {
        public final Paint Transparent = Color.TRANSPARENT;
    }

    public static class FontWrapper extends AbsObjectWrapper<Font> {
    }

    public static FontWrapper DefaultFont(double size) {
        return (FontWrapper) AbsObjectWrapper.ConvertToWrapper(new FontWrapper(), Font.font(size));
    }

    /** Opens the address with the system's browser through the application's host services. */
    public void ShowExternalDocument(String uri) {
        FxBA.application.getHostServices().showDocument(uri);
    }
}
