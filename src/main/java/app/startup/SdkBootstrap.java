/*
 * Static entry point that forwards to one shared SdkInitializer; initialize hands it the
 * application context, not the caller's own context.
 */
package app.startup;

import android.content.Context;

public abstract class SdkBootstrap {

    private static SdkInitializer initializer = new SdkInitializer();

    public static void initialize(Context context) {
        initializer.initializeSdks(context.getApplicationContext());
    }

    public static boolean isInitialized() {
        return initializer.isInitialized();
    }
}
