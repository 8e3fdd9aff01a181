// Stand-in for the xCustomListView library: a scrolling list of item panels, text items with
// an ItemClick(index, value) event. LoadLayout creates it over the layout's placeholder pane.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Layouts;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

public class customlistview {
    public int _defaulttextcolor = 0xffffffff;
    public int _defaulttextbackgroundcolor = 0xff000000;
    private BA ba;
    private String eventName;
    private Pane base;
    private final VBox items = new VBox();
    private final ScrollPane scroll = new ScrollPane(items);

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object placeholder) {
        base = (Pane) placeholder;
        scroll.setFitToWidth(true);
        scroll.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scroll.setStyle("-fx-background: transparent; -fx-background-color: transparent;");
        Layouts.fill(scroll);
        base.getChildren().add(scroll);
        return "";
    }

    public B4XViewWrapper _asview() {
        return wrap(base);
    }

    /**
     * The value is ignored and the panel gets no click handler, so only items from _addtextitem
     * raise ItemClick here; xCustomListView keeps each item's value and raises ItemClick when any
     * item is clicked.
     */
    public String _add(B4XViewWrapper panel, Object value) {
        Region r = (Region) panel.getObject();
        r.setMinHeight(Region.USE_PREF_SIZE);
        items.getChildren().add(r);
        return "";
    }

    public String _addtextitem(String text, Object value) {
        Label l = new Label(text);
        l.setMaxWidth(Double.MAX_VALUE);
        l.setPadding(new Insets(10));
        l.setStyle("-fx-font-size: 16px; -fx-border-color: transparent transparent #00000040 transparent; -fx-text-fill: "
                + B4XViewWrapper.css(_defaulttextcolor) + "; -fx-background-color: " + B4XViewWrapper.css(_defaulttextbackgroundcolor) + ";");
        AnchorPane p = new AnchorPane(l);
        Layouts.fill(l);
        p.setOnMouseClicked(e -> ba.raiseEvent(this, eventName + "_itemclick", items.getChildren().indexOf(p), value));
        return _add(wrap(p), value);
    }

    public String _clear() {
        items.getChildren().clear();
        return "";
    }

    public int _getsize() {
        return items.getChildren().size();
    }

    public B4XViewWrapper _getpanel(int index) {
        return wrap(items.getChildren().get(index));
    }

    /** The index of the item that holds the view. */
    public int _getitemfromview(B4XViewWrapper view) {
        Node n = (Node) view.getObject();
        while (n != null && n.getParent() != items) n = n.getParent();
        return items.getChildren().indexOf(n);
    }

    public String _removeat(int index) {
        items.getChildren().remove(index);
        return "";
    }

    public String _resizeitem(int index, int height) {
        ((Region) items.getChildren().get(index)).setPrefHeight(height);
        return "";
    }

    public String _jumptoitem(int index) {
        items.layout();
        double total = items.getHeight() - scroll.getViewportBounds().getHeight();
        Node n = items.getChildren().get(index);
        scroll.setVvalue(total <= 0 ? 0 : Math.min(1, n.getBoundsInParent().getMinY() / total));
        return "";
    }

    private static B4XViewWrapper wrap(Object o) {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), o);
    }
}
