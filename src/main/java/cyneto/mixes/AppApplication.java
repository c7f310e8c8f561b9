/*
 * Runs once when the app process starts, before any activity is created. It stores this
 * application object and the package name in static fields for global use, then turns on Parse
 * crash reporting before initializing Parse with ids read from string resources. It also calls
 * DatabaseManager.getInstance(), installs a default EventBus that stays silent when an event has
 * no subscriber, and saves the Parse installation in the background.
 */
package cyneto.mixes;

import android.app.Application;
import android.content.Context;

import de.greenrobot.event.EventBus;

import com.parse.Parse;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;

import cyneto.mixes.database.DatabaseManager;

public class AppApplication extends Application {

    // Parameter
    public static String packageName;
    public static boolean isAppReady = false;
    public static Context instance;

    @Override
    public void onCreate() {
        // Preload the AsyncTask class
        try {
            // Loading AsyncTask here, on the main thread, makes its static handler bind to the
            // main looper; any failure is ignored so startup continues.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {}

        super.onCreate();

        // Set global parameter
        instance = this;
        packageName = getPackageName();

        // Initialize third-party components
        ParseCrashReporting.enable(this);
        Parse.initialize(this, getResources().getString(R.string.parse_app_id),
                getResources().getString(R.string.parse_client_id));

        // Initialize database
        DatabaseManager.getInstance();

        // Configure the default event bus
        EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).installDefaultEventBus();

        // Initialize ParseInstallation
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.saveInBackground();
    }
}
