// Stand-in for the B4J runtime's B4XViewWrapper and XUI over JavaFX nodes. LoadLayout reads
// the layout <name>.fxml from the classpath folder Files/.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Layouts;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;

/**
 * Maps B4XView calls onto the wrapped JavaFX node, casting it to the type each call needs, and
 * writes colours and sizes as inline CSS through Layouts.style.
 */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private Node node() {
        return (Node) getObject();
    }

    public static Color color(int argb) {
        return Color.rgb((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, ((argb >>> 24) & 255) / 255.0);
    }

    public static String css(int argb) {
        return String.format("rgba(%d,%d,%d,%.3f)", (argb >> 16) & 255, (argb >> 8) & 255, argb & 255, ((argb >>> 24) & 255) / 255.0);
    }

    public void LoadLayout(String name, BA ba) throws Exception {
        Layouts.load((Pane) getObject(), name, ba);
    }

    public String getText() {
        Object o = getObject();
        if (o instanceof TextInputControl) return ((TextInputControl) o).getText();
        return ((Labeled) o).getText();
    }

    public void setText(String text) {
        Object o = getObject();
        if (o instanceof TextInputControl) ((TextInputControl) o).setText(text);
        else ((Labeled) o).setText(text);
    }

    /** Set as inline style, which the stylesheet's own text colours can't override. */
    public void setTextColor(int c) {
        Layouts.style(node(), "-fx-text-fill", css(c));
    }

    public void setTextSize(double size) {
        Layouts.style(node(), "-fx-font-size", size + "px");
    }

    public void setColor(int c) {
        Object o = getObject();
        if (o instanceof TextArea) Layouts.style(node(), "-fx-control-inner-background", css(c));
        else if (o instanceof Region) ((Region) o).setBackground(Background.fill(color(c)));
    }

    public void setEditTextHint(String hint) {
        ((TextInputControl) getObject()).setPromptText(hint);
    }

    public void SetTextAlignment(String vertical, String horizontal) {
        // With both arguments CENTER the name built is CENTER_CENTER, which Pos.valueOf rejects
        // with an exception, unlike B4XView, which accepts that pair.
        if (getObject() instanceof Labeled) ((Labeled) getObject()).setAlignment(Pos.valueOf(vertical + "_" + horizontal));
    }

    public void RequestFocus() {
        node().requestFocus();
    }

    public void setVisible(boolean v) {
        node().setVisible(v);
    }

    public boolean getVisible() {
        return node().isVisible();
    }

    public void setEnabled(boolean e) {
        node().setDisable(!e);
    }

    public void setTag(Object tag) {
        node().setUserData(tag);
    }

    public Object getTag() {
        return node().getUserData();
    }

    public double getWidth() {
        Region r = (Region) getObject();
        return r.getPrefWidth() > 0 ? r.getPrefWidth() : r.getWidth();
    }

    public void setWidth(double w) {
        Region r = (Region) getObject();
        r.setPrefWidth(w);
        r.resize(w, r.getHeight());
    }

    public double getHeight() {
        Region r = (Region) getObject();
        return r.getPrefHeight() > 0 ? r.getPrefHeight() : r.getHeight();
    }

    public void setHeight(double h) {
        Region r = (Region) getObject();
        r.setPrefHeight(h);
        r.resize(r.getWidth(), h);
    }

    /**
     * The duration is ignored and the view jumps to its new frame at once, where B4XView animates
     * the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
        Region r = (Region) getObject();
        r.relocate(left, top);
        r.setPrefSize(width, height);
        r.resize(width, height);
    }

    public static class XUI {
        public final int Color_White = 0xffffffff;
        public final int Color_Black = 0xff000000;
        public final int Color_Transparent = 0;
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Cancel = -3;
        public static final int DialogResponse_Negative = -2;
        private static String defaultFolder = System.getProperty("user.dir");

        /** The data folder of the named app, under the folder that xui.data names (default: ~/.ua5). */
        public void SetDataFolder(String appName) {
            String base = System.getProperty("xui.data", System.getProperty("user.home") + "/.ua5");
            java.io.File f = new java.io.File(base, appName);
            f.mkdirs();
            defaultFolder = f.getPath();
        }

        public static String getDefaultFolder() {
            return defaultFolder;
        }

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            // The event name is ignored, so this panel raises no events under it, unlike the XUI
            // panel.
            return (B4XViewWrapper) ConvertToWrapper(new B4XViewWrapper(), new AnchorPane());
        }

        public static void RegisterDesignerClass(Object designer) {
        }
    }
}
