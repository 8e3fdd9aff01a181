// Stand-in for the B4J runtime's JavaObject: reflection calls, boxed arguments matched to
// primitive parameters.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.invoke.MethodType;

/**
 * Chooses the first public constructor or method whose arguments fit, checking primitive
 * parameters against their box types.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        // A null args array fails here in fits, unlike B4J, where Null means no parameters.
        for (Constructor<?> c : Class.forName(className).getConstructors())
            if (fits(c, args)) {
                setObject(c.newInstance(args));
                return;
            }
        throw new NoSuchMethodException(className);
    }

    /** Calls the named method on the object, or on the class when the method is static. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        for (Method m : getObject().getClass().getMethods())
            if (m.getName().equals(name) && fits(m, args))
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : getObject(), args);
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Executable e, Object[] args) {
        Class<?>[] types = e.getParameterTypes();
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
            if (args[i] != null && !t.isInstance(args[i])) return false;
        }
        return true;
    }
}
