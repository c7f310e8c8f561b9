// Stand-in for the support library's task stack builder (android.support.v4.app.ct): hands on to
// the platform TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class ct {
    private final TaskStackBuilder builder;

    private ct(TaskStackBuilder builder) {
        this.builder = builder;
    }

    public static ct a(Context context) {
        return new ct(TaskStackBuilder.create(context));
    }

    /** Adds the parent activities of this one. */
    public ct a(Class<?> activity) {
        builder.addParentStack(activity);
        return this;
    }

    public ct a(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    public PendingIntent a(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
