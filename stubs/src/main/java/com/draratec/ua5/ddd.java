// Stand-in for the B4X designer helper ddd: finds a layout's view by its name inside a panel.
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.Node;
import javafx.scene.Parent;

public class ddd {
    public String _initialize(BA ba) {
        return "";
    }

    public B4XViewWrapper _getchild(B4XViewWrapper panel, String name) {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), find((Node) panel.getObject(), name));
    }

    private static Node find(Node n, String name) {
        if (name.equalsIgnoreCase(n.getId())) return n;
        if (n instanceof Parent)
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
                Node f = find(c, name);
                if (f != null) return f;
            }
        return null;
    }
}
