// Stand-in for the B4X Dialogs library's B4XDialog: a dialog over the page with a title, a
// message or a template, and up to three buttons; its result is a resumable sub's "complete".
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Layouts;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Background;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class b4xdialog {
    public String _title = "";
    public int _backgroundcolor = 0xff555555;
    public int _messagecolor = 0xff555555;
    public int _titlecolor = 0xff555555;
    public int _messagetextcolor = 0xffffffff;
    public int _buttontextcolor = 0xff000000;
    public int _bodytextcolor = 0xffffffff;
    public int _titletextcolor = 0xffffffff;
    /**
     * Never read here, so no border is drawn, unlike B4XDialog, which draws a border of this width
     * around the dialog.
     */
    public int _borderwidth;
    public int _icontype;
    private Pane parent;
    private b4xinputtemplate template;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.parent = (Pane) parent.getObject();
        return "";
    }

    public Common.ResumableSubWrapper _show(String message, String yes, String no, String cancel) {
        template = null;
        Label body = new Label(message);
        body.setWrapText(true);
        Layouts.style(body, "-fx-text-fill", B4XViewWrapper.css(_messagetextcolor));
        body.setBackground(Background.fill(B4XViewWrapper.color(_messagecolor)));
        body.setPadding(new Insets(16));
        body.setMaxWidth(Double.MAX_VALUE);
        return open(body, yes, no, cancel);
    }

    public Common.ResumableSubWrapper _showtemplate(b4xinputtemplate template, String yes, String no, String cancel) {
        this.template = template;
        template._textfield1.setText(template._text);
        Node body = (Node) template._pane.getObject();
        Common.ResumableSubWrapper w = open(body, yes, no, cancel);
        template._textfield1.RequestFocus();
        return w;
    }

    private Common.ResumableSubWrapper open(Node body, String yes, String no, String cancel) {
        BA.ResumableSub rs = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        Label title = new Label(_title);
        Layouts.style(title, "-fx-text-fill", B4XViewWrapper.css(_titletextcolor));
        title.setBackground(Background.fill(B4XViewWrapper.color(_titlecolor)));
        title.setPadding(new Insets(8, 16, 8, 16));
        title.setMaxWidth(Double.MAX_VALUE);
        Layouts.style(title, "-fx-font-weight", "bold");
        Layouts.style(title, "-fx-font-size", "16px");
        HBox buttons = new HBox(8);
        buttons.setAlignment(Pos.CENTER_RIGHT);
        buttons.setPadding(new Insets(8));
        StackPane overlay = new StackPane();
        Layouts.fill(overlay);
        String[] texts = {yes, no, cancel};
        int[] codes = {B4XViewWrapper.XUI.DialogResponse_Positive, B4XViewWrapper.XUI.DialogResponse_Negative,
                B4XViewWrapper.XUI.DialogResponse_Cancel};
        for (int i = 0; i < 3; i++) {
            if (texts[i].isBlank()) continue;
            Button b = new Button(texts[i]);
            Layouts.style(b, "-fx-text-fill", B4XViewWrapper.css(_buttontextcolor));
            int code = codes[i];
            b.setOnAction(e -> close(overlay, rs, code));
            buttons.getChildren().add(b);
        }
        VBox card = new VBox(title, body, buttons);
        card.setBackground(Background.fill(B4XViewWrapper.color(_backgroundcolor)));
        card.setMaxSize(460, Region.USE_PREF_SIZE);
        overlay.setBackground(Background.fill(Color.rgb(0, 0, 0, 0.4)));
        overlay.getChildren().add(card);
        overlay.setOnMouseClicked(e -> e.consume());
        parent.getChildren().add(overlay);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
    }

    private void close(StackPane overlay, BA.ResumableSub rs, int code) {
        if (template != null && code == B4XViewWrapper.XUI.DialogResponse_Positive) template._text = template._textfield1.getText();
        parent.getChildren().remove(overlay);
        Common.ReturnFromResumableSub(rs, code);
    }
}
