// Stand-in for the premium helper SDK's entry point that MainActivity calls for a paid user. It
// only records the flag it is given.
package com.zipoapps.premiumhelper;

public final class b_2 {
    private static boolean enabled;

    private b_2() {
    }

    public static void j(boolean value) {
        enabled = value;
    }
}
