// Stand-in helper of the B4J runtime: builds a layout (an FXML file in the classpath folder
// Files/) into a panel, binds its views to the target's _<name> fields and wires their events.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.lang.reflect.Field;
import javafx.animation.PauseTransition;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

/**
 * Builds layouts from FXML, unlike B4J, which loads designer .bjl files, then binds each node that
 * has an id to the public _<lowercased id> field and wires click, action and mouse events.
 */
public class Layouts {
    public static void load(Pane panel, String name, BA ba) throws Exception {
        Node root = FXMLLoader.load(Layouts.class.getResource("/Files/" + name + ".fxml"));
        fill(root);
        panel.getChildren().add(root);
        bind(root, ba);
    }

    /** Anchors the node to all four sides of its AnchorPane. */
    public static void fill(Node n) {
        AnchorPane.setTopAnchor(n, 0.0);
        AnchorPane.setLeftAnchor(n, 0.0);
        AnchorPane.setRightAnchor(n, 0.0);
        AnchorPane.setBottomAnchor(n, 0.0);
    }

    private static void bind(Node n, BA ba) throws Exception {
        String id = n.getId();
        boolean custom = false;
        if (id != null) {
            String name = id.toLowerCase();
            Field f = field(ba.eventsTarget.getClass(), "_" + name);
            if (f != null && f.getType() == B4XViewWrapper.class) {
                f.set(ba.eventsTarget, AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), n));
            } else if (f != null) {
                Object view = f.getType().getConstructor().newInstance();
                f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(view, ba, ba.eventsTarget, name);
                f.getType().getMethod("_designercreateview", Object.class).invoke(view, n);
                f.set(ba.eventsTarget, view);
                custom = true;
            }
            wire(n, name, ba);
        }
        if (!custom && n instanceof Parent)
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) bind(c, ba);
    }

    private static Field field(Class<?> c, String name) {
        try {
            return c.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** Raises name_click, name_action, name_mouseclicked/entered/exited and name_longclick. */
    static void wire(Node n, String name, BA ba) {
        if (n instanceof ButtonBase) ((ButtonBase) n).setOnAction(e -> ba.raiseEvent(n, name + "_click"));
        if (n instanceof TextField) ((TextField) n).setOnAction(e -> ba.raiseEvent(n, name + "_action"));
        n.addEventHandler(MouseEvent.MOUSE_ENTERED, e -> ba.raiseEvent(n, name + "_mouseentered", mouse(e)));
        n.addEventHandler(MouseEvent.MOUSE_EXITED, e -> ba.raiseEvent(n, name + "_mouseexited", mouse(e)));
        boolean[] longDone = {false};
        if (ba.htSubs.containsKey("_" + name + "_longclick")) {
            PauseTransition hold = new PauseTransition(Duration.millis(500));
            hold.setOnFinished(e -> {
                longDone[0] = true;
                ba.raiseEvent(n, name + "_longclick");
            });
            n.addEventHandler(MouseEvent.MOUSE_PRESSED, e -> {
                longDone[0] = false;
                hold.playFromStart();
            });
            n.addEventHandler(MouseEvent.MOUSE_RELEASED, e -> hold.stop());
        }
        n.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
            if (longDone[0]) longDone[0] = false;
            else ba.raiseEvent(n, name + "_mouseclicked", mouse(e));
        });
    }

    private static NodeWrapper.MouseEventWrapper mouse(MouseEvent e) {
        return (NodeWrapper.MouseEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e);
    }

    /** Sets one property in the node's inline style, keeping the others. */
    public static void style(Node n, String key, String value) {
        StringBuilder sb = new StringBuilder();
        for (String part : n.getStyle().split(";")) {
            if (part.isBlank() || part.trim().startsWith(key + ":")) continue;
            sb.append(part.trim()).append("; ");
        }
        n.setStyle(sb.append(key).append(": ").append(value).append(";").toString());
    }
}
