// Stand-in for the cocos2d-x engine's GL view (the renderer is not shipped here): queued events run
// on the main thread.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;

    public static Cocos2dxGLSurfaceView getInstance() {
        if (instance == null) {
            instance = new Cocos2dxGLSurfaceView();
        }
        return instance;
    }

    /**
     * Real cocos2d-x runs these on its GL render thread.
     */
    public void queueEvent(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
