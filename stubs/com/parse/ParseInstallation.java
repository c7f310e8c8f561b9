// Stand-in for the Parse installation: a single local installation with an id, saved without network.
package com.parse;

import java.util.UUID;

public final class ParseInstallation {
    private static ParseInstallation current;

    private final String installationId = UUID.randomUUID().toString();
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

    public String getInstallationId() {
        return installationId;
    }

    /** Marks the installation saved (no network). */
    public synchronized void saveInBackground() {
        saved = true;
    }
}
