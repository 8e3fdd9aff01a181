// Stand-in for the BCToast library: a message over the page for a while; [b]...[/b] is bold.
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.animation.PauseTransition;
import javafx.geometry.Insets;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.util.Duration;

public class bctoast {
    public int _duration = 2000;
    public B4XViewWrapper _view;
    private TextFlow flow;
    private final PauseTransition hide = new PauseTransition();

    public String _initialize(BA ba, B4XViewWrapper parent) {
        flow = new TextFlow();
        flow.setPadding(new Insets(10, 16, 10, 16));
        flow.setStyle("-fx-background-color: rgba(40,40,40,0.85); -fx-background-radius: 12;");
        flow.setMaxWidth(420);
        flow.setVisible(false);
        flow.setMouseTransparent(true);
        AnchorPane.setBottomAnchor(flow, 40.0);
        AnchorPane.setLeftAnchor(flow, 40.0);
        ((Pane) parent.getObject()).getChildren().add(flow);
        _view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), flow);
        hide.setOnFinished(e -> flow.setVisible(false));
        return "";
    }

    public String _show(String text) {
        flow.getChildren().clear();
        boolean bold = false;
        // Each [b] or [/b] just flips bold for the next part, and any other BBCode tag stays as
        // literal text, unlike BCToast's BBCode engine.
        for (String part : text.split("\\[/?b\\]", -1)) {
            Text t = new Text(part);
            t.setFill(javafx.scene.paint.Color.WHITE);
            t.setFont(Font.font(null, bold ? FontWeight.BOLD : FontWeight.NORMAL, 15));
            flow.getChildren().add(t);
            bold = !bold;
        }
        flow.toFront();
        flow.setVisible(true);
        hide.setDuration(Duration.millis(_duration));
        hide.playFromStart();
        return "";
    }
}
