// Stand-in for the B4J runtime's node and event wrappers.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class NodeWrapper {
    public static class ConcreteNodeWrapper extends AbsObjectWrapper<Node> {
        public void setAlpha(double alpha) {
            getObject().setOpacity(alpha);
        }

        /** Fades the node to alpha over ms milliseconds. */
        public void SetAlphaAnimated(int ms, double alpha) {
            javafx.animation.FadeTransition f = new javafx.animation.FadeTransition(javafx.util.Duration.millis(ms), getObject());
            f.setToValue(alpha);
            f.play();
        }
    }

    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
    }

    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
    }
}
