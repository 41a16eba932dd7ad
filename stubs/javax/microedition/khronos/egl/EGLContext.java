// Stand-in for the EGL device, which Robolectric does not have: compiled ahead of android-all, it
// replaces the platform's EGLContext, whose EGL has only native methods. Its EGL reports one
// OpenGL ES 2 config from eglChooseConfig and otherwise does nothing.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
