/*
 * Runs a fixed sequence of setup calls once per instance, guarded by a boolean flag that
 * isInitialized reports.
 */
package app.startup;

import android.content.Context;

import m2.f_2;
import m2.h_2;

import p2.e_2;
import p2.g_2;

public class SdkInitializer {

    private boolean initialized;

    private void requireContext(Context context) {
        g_2.b(
                context,
                "Application Context cannot be null"
        );
    }

    void initializeSdks(Context context) {
        // Runs before the flag check, so every call, repeat ones included, passes its context to
        // g_2.b.
        requireContext(context);

        if (!isInitialized()) {
            // The flag is set before the calls run, so a later call skips them all even if one of
            // them threw partway.
            setInitialized(true);

            h_2.d()
                    .b(context);

            m2.b_2.k()
                    .a(context);

            p2.a_2.b(context);

            p2.c_2.d(context);

            e_2.c(context);

            f_2.c()
                    .b(context);

            m2.a_2.a()
                    .b(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }
}
