/*
 * Provides init and destroy hooks for the Application; both bodies are empty.
 */
package com.peldefen.keybox.debug;

import android.app.Application;

public class DebugInit {

    public static void init(Application app,boolean showLifeCircle){
    }

    public static void destroy(Application app) {
    }
}
