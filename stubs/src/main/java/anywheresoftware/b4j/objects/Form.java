// Stand-in for the B4J runtime's Form over a JavaFX Stage with an AnchorPane root. The event
// name given to Initialize (initWithStage: "mainform") prefixes the form's events.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.beans.InvalidationListener;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Builds a Stage with an AnchorPane root and forwards its close request, hiding, resizing, focus
 * and iconify changes as events named from the lowercased prefix.
 */
public class Form {
    private Stage stage;
    private AnchorPane root;

    public void initWithStage(BA ba, Stage stage, double width, double height) {
        this.stage = stage;
        setup(ba, "mainform", width, height);
    }

    public void Initialize(BA ba, String eventName, double width, double height) {
        stage = new Stage();
        setup(ba, eventName, width, height);
    }

    private void setup(BA ba, String name, double width, double height) {
        root = new AnchorPane();
        stage.setScene(new Scene(root, width, height));
        String e = name.toLowerCase();
        stage.setOnCloseRequest(ev -> ba.raiseEvent(this, e + "_closerequest", AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), ev)));
        stage.setOnHidden(ev -> ba.raiseEvent(this, e + "_closed"));
        InvalidationListener resize = o -> ba.raiseEvent(this, e + "_resize", stage.getWidth(), stage.getHeight());
        stage.widthProperty().addListener(resize);
        stage.heightProperty().addListener(resize);
        stage.focusedProperty().addListener((o, a, b) -> ba.raiseEvent(this, e + "_focuschanged", b));
        stage.iconifiedProperty().addListener((o, a, b) -> ba.raiseEvent(this, e + "_iconifiedchanged", b));
    }

    public void SetFormStyle(String style) {
        stage.initStyle(StageStyle.valueOf(style));
    }

    public void setBackColor(Paint paint) {
        stage.getScene().setFill(paint);
    }

    public NodeWrapper.ConcreteNodeWrapper getRootPane() {
        return (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), root);
    }

    public void setTitle(String title) {
        stage.setTitle(title);
    }

    public String getTitle() {
        return stage.getTitle();
    }

    public void Show() {
        stage.show();
    }

    public void Close() {
        stage.close();
    }

    public double getWindowWidth() {
        return stage.getWidth();
    }

    public void setWindowWidth(double v) {
        stage.setWidth(v);
    }

    public double getWindowHeight() {
        return stage.getHeight();
    }

    public void setWindowHeight(double v) {
        stage.setHeight(v);
    }

    public double getWindowLeft() {
        return stage.getX();
    }

    public void setWindowLeft(double v) {
        stage.setX(v);
    }

    public double getWindowTop() {
        return stage.getY();
    }

    public void setWindowTop(double v) {
        stage.setY(v);
    }
}
