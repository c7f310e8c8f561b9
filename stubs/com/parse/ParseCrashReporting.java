// Stand-in for Parse crash reporting: records that it was enabled before Parse.initialize.
package com.parse;

import android.content.Context;

public final class ParseCrashReporting {
    static boolean enabled;

    private ParseCrashReporting() {
    }

    public static synchronized void enable(Context context) {
        if (Parse.isInitializedWith(context)) {
            throw new IllegalStateException("ParseCrashReporting.enable must be called before Parse.initialize");
        }
        enabled = true;
    }
}
