package cyneto.mixes;

import static cyneto.mixes.TestApp.findText;
import static cyneto.mixes.TestApp.launch;
import static cyneto.mixes.TestApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

import cyneto.mixes.activities.SplashActivity;
import cyneto.mixes.activities.home.MainActivity;
import cyneto.mixes.activities.player.PlayerActivity;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackState;
import cyneto.mixes.service.PlayMusicService;

/**
 * The README's start command: starts the stand-in web service and the app from its launcher under
 * Robolectric, prints the texts each screen it reaches shows and saves a screenshot of it under
 * target/screens. It does the device's part too: it creates the service the app starts and tells
 * the media player that the streams play. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws IOException {
        TestApp.startWebService();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = launch(SplashActivity.class, launcher);
        show(splash, "1-splash");

        TestApp.idleFor(2000);
        MainActivity main = TestApp.launchNext(splash, MainActivity.class);
        waitUntil(() -> findText(main, "Year End Countdown 01") != null);
        show(main, "2-home-recent");

        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0).performClick();
        TestApp.idle();
        show(main, "3-home-categories");

        // The device's part: it creates the service Main started, and plays every stream for 3 minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 500));
        Robolectric.buildService(PlayMusicService.class, shadowOf(main).getNextStartedService()).create();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        ((View) findText(main, "Year End Countdown 01").getParent()).performClick();
        waitUntil(() -> {
            TestApp.idleFor(100);
            PlaybackEvent event = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);
            return event != null && event.playerState.state == PlaybackState.PLAYING_INFO;
        });
        TestApp.idleFor(3000);
        show(main, "4-playing");

        main.findViewById(R.id.right_drawer).findViewById(R.id.imgAuthor).performClick();
        PlayerActivity player = TestApp.launchNext(main, PlayerActivity.class);
        TestApp.idleFor(2000);
        show(player, "5-player");
    }

    /** Prints the screen's shown texts and saves its screenshot. */
    static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Set<String> texts = new LinkedHashSet<String>();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        // A first frame starts the images' loads; the screenshot is a frame a second later.
        TestApp.drawn(root);
        long shot = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > shot);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void collectTexts(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
