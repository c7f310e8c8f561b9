package cyneto.mixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import webservice.ParseStandIn;

/** What the tests share: the stand-in web service, the main looper and finding views by text. */
final class TestApp {
    static ParseStandIn webService;

    private TestApp() {
    }

    /** Starts the stand-in web service with the sample data, once for the whole run. */
    static void startWebService() throws IOException {
        for (int tries = 0; webService == null && tries < 50; tries++) {
            try {
                webService = ParseStandIn.start(new File("stubs/webservice/tracks.json"), 18080);
            } catch (BindException portBusy) {
                // Still closing after a stop, or started by an earlier test sandbox of this run.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    static void stopWebService() {
        webService.stop();
        webService = null;
    }

    /** The app installs the default event bus as it starts, once a process: forget it after a test. */
    static void forgetEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Draws the view once, as a frame would: Ion loads an ImageView's image when it is first drawn. */
    static <V extends View> V drawn(V view) {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, where background replies arrive, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The first shown view under root whose text is this text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(Activity activity, int stringRes) {
        return findText(activity, activity.getString(stringRes)) != null;
    }

    static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the activity that this one started last, checking its class. */
    static <T extends Activity> T launchNext(Activity from, Class<T> activityClass) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(activityClass.getName(), next.getComponent().getClassName());
        return launch(activityClass, next);
    }
}
