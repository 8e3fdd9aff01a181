// Stand-in for the CSSUtils library: one inline style property, and an image as a background.
package b4j.example;

import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Layouts;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.image.Image;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.Region;

/**
 * The background image from dir and file is drawn once, centred, and scaled to fit inside the
 * region while keeping its proportions.
 */
public class cssutils {
    public static String _process_globals() {
        return "";
    }

    public static String _setstyleproperty(NodeWrapper.ConcreteNodeWrapper node, String key, String value) {
        Layouts.style(node.getObject(), key, value);
        return "";
    }

    public static String _setbackgroundimage(NodeWrapper.ConcreteNodeWrapper node, String dir, String file) throws Exception {
        Image image = new Image(File.OpenInput(dir, file).getObject());
        ((Region) node.getObject()).setBackground(new Background(new BackgroundImage(image, BackgroundRepeat.NO_REPEAT,
                BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER, new BackgroundSize(1, 1, true, true, true, false))));
        return "";
    }
}
