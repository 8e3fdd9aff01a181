// Stand-in for the B4X Dialogs library's input template: a title label above a multi-line field.
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

public class b4xinputtemplate {
    public B4XViewWrapper _pane;
    public B4XViewWrapper _lbltitle;
    public B4XViewWrapper _textfield1;
    /** Fills the field when the dialog shows it and holds the typed text after OK. */
    public String _text = "";

    public String _initialize(BA ba) {
        Label title = new Label();
        title.setStyle("-fx-text-fill: white; -fx-font-weight: bold;");
        TextArea field = new TextArea();
        field.setWrapText(true);
        field.setPrefRowCount(4);
        field.setStyle("-fx-control-inner-background: #9370db; -fx-prompt-text-fill: #e6e6fa;");
        VBox pane = new VBox(8, title, field);
        pane.setPadding(new Insets(16));
        _pane = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), pane);
        _lbltitle = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), title);
        _textfield1 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
        return "";
    }
}
