// Stand-in for the platform's GL device binding, which Robolectric does not have: EGL10's own
// constants build one of these, and the platform's class has only native methods.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
