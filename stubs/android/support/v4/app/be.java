// Stand-in for the support library's notification builder (android.support.v4.app.be): hands on to
// the platform Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class be {
    private final Notification.Builder builder;

    @SuppressWarnings("deprecation")
    public be(Context context) {
        builder = new Notification.Builder(context);
    }

    public be a(RemoteViews content) {
        builder.setContent(content);
        return this;
    }

    /** Small icon. */
    public be a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Title. */
    public be a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public be b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Extra info beside the text. */
    public be c(CharSequence info) {
        builder.setSubText(info);
        return this;
    }

    public be a(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
        return this;
    }

    public be a(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
