// Stand-in for the B4XPages library's manager: creates the main page on the main form and
// takes the form's events.
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.Layouts;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.layout.AnchorPane;

public class b4xpagesmanager extends B4AClass.ImplB4AClass {
    public Form _mainform;
    public Object _mainpage;

    /** Creates b4xmainpage, gives it a root panel that fills the form and calls its B4XPage_Created. */
    public String _initialize(BA ba, Form form) throws Exception {
        this.ba = ba;
        _mainform = form;
        b4xpages._manager = this;
        AnchorPane root = new AnchorPane();
        Layouts.fill(root);
        ((AnchorPane) form.getRootPane().getObject()).getChildren().add(root);
        _mainpage = Class.forName(BA.packageName + ".b4xmainpage").getConstructor().newInstance();
        _mainpage.getClass().getMethod("_initialize", BA.class).invoke(_mainpage, ba);
        ((BA.SubDelegator) _mainpage).callSub("B4XPAGE_CREATED", null,
                new Object[] {AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root)});
        return "";
    }

    public String _mainform_closed() {
        return "";
    }

    public String _mainform_closerequest(NodeWrapper.ConcreteEventWrapper event) {
        return "";
    }

    public String _mainform_focuschanged(boolean hasFocus) {
        return "";
    }

    public String _mainform_iconifiedchanged(boolean iconified) {
        return "";
    }

    /** The root panel is anchored to the form, so it follows the size by itself. */
    public String _mainform_resize(double width, double height) {
        return "";
    }
}
