package a.a.a;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Sends a named message with a value to native code, on the GL thread.
 */
public class platform {

    public static native void nativeSendMessage2Cpp(String name, String value);

    /**
     * Native code is only called on the GL thread. The name and value are captured and sent after
     * this call returns, not during it.
     */
    public static void SendMessage2Cpp(final String name, final String value) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSendMessage2Cpp(name, value);
            }
        });
    }
}
