// Stand-in for the Parse installation: a single local installation saved without network.
package com.parse;

public final class ParseInstallation {
    private static ParseInstallation current;
    private boolean saved;

    private ParseInstallation() {
    }

    public static synchronized ParseInstallation getCurrentInstallation() {
        if (!Parse.isInitialized()) {
            throw new IllegalStateException("Parse.initialize must be called first");
        }
        if (current == null) {
            current = new ParseInstallation();
        }
        return current;
    }

    /** Marks the installation saved (no network). */
    public synchronized void saveInBackground() {
        saved = true;
    }
}
