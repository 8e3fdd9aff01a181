// Stand-in for the B4J runtime's Timer: raises <name>_tick on the JavaFX thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

/**
 * Repeats a JavaFX Timeline every interval milliseconds until it is disabled.
 */
public class Timer {
    private Timeline timeline;

    public void Initialize(BA ba, String eventName, long interval) {
        timeline = new Timeline(new KeyFrame(Duration.millis(interval), e -> ba.raiseEvent(this, eventName + "_tick")));
        timeline.setCycleCount(Timeline.INDEFINITE);
    }

    public void setEnabled(boolean enabled) {
        if (enabled) timeline.play();
        else timeline.stop();
    }
}
