// Stand-in for the B4J runtime's List over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;

/**
 * Wraps an ArrayList; getSize and Clear also accept an uninitialized list.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void Add(Object o) {
        getObject().add(o);
    }

    public Object Get(int i) {
        return getObject().get(i);
    }

    public int getSize() {
        return IsInitialized() ? getObject().size() : 0;
    }

    public void Clear() {
        if (IsInitialized()) getObject().clear();
    }
}
