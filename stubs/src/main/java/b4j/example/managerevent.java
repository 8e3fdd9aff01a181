// Stand-in for the ManagerEvent library: raises <name>_TouchEvent(action, coordinates) for a
// double click on a registered node.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.input.MouseEvent;

/**
 * _initialize must run before any double click, since the BA it stores raises the event; callback
 * is not used.
 */
public class managerevent {
    public final int _action_doubleclick = 5;
    private BA ba;

    public static class _tcoordinate {
        public double X;
        public double Y;
    }

    public String _initialize(BA ba, Object callback) {
        this.ba = ba;
        return "";
    }

    public String _register(NodeWrapper.ConcreteNodeWrapper node, String name) {
        node.getObject().addEventFilter(MouseEvent.MOUSE_CLICKED, e -> {
            if (e.getClickCount() != 2) return;
            _tcoordinate c = new _tcoordinate();
            c.X = e.getX();
            c.Y = e.getY();
            ba.raiseEvent(node.getObject(), name + "_touchevent", _action_doubleclick, new _tcoordinate[] {c});
        });
        return "";
    }
}
