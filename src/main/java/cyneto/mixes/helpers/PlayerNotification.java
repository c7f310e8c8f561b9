/*
 * Builds and posts the music player's ongoing notification under one fixed id, so the loading and
 * player versions replace each other instead of piling up. Each builder fills a RemoteViews layout
 * and attaches broadcast PendingIntents for next, previous and close, using the action strings
 * from PlayMusicService. The player version also attaches play/pause and a tap target that opens
 * PlayerActivity. The show methods return the same Notification object they posted.
 */
package cyneto.mixes.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import cyneto.mixes.R;
import cyneto.mixes.activities.home.MainActivity;
import cyneto.mixes.activities.player.PlayerActivity;
import cyneto.mixes.service.PlayMusicService;

public class PlayerNotification {
    public static Notification showLoadingNotification(Context context) {

        Notification notification = buildLoadingNotification(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both show methods use this same id, so a second post updates the existing notification
        // in place.
        notificationManager.notify(1034593948, notification);

        return notification;
    }

    public static Notification showPlayerNotification(Context context, boolean isPlaying) {
        Notification notification = buildPlayerNotification(context, isPlaying);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1034593948, notification);

        return notification;
    }

    private static PendingIntent createBroadcastIntent(Context context, String action) {
        Intent closeIntent = new Intent(action);
        // Every broadcast uses request code 0. The PendingIntents stay separate because their
        // action strings differ, and FLAG_UPDATE_CURRENT reuses a matching PendingIntent while
        // replacing its extras.
        return PendingIntent.getBroadcast(context, 0, closeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Notification buildLoadingNotification(Context context) {

        Intent intentMainActivity = new Intent(context, MainActivity.class);
        intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intentMainActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the loading notification brings the launcher activity forward; REORDER_TO_FRONT
        // reuses an instance already in the task instead of stacking a new one.
        intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, after which it is cancelled.
        PendingIntent mainIntent = PendingIntent
                .getActivity(context, 0, intentMainActivity,
                        PendingIntent.FLAG_ONE_SHOT);


        PendingIntent actionNextIntent = createBroadcastIntent(context, PlayMusicService.ACTION_NEXT);
        PendingIntent actionPrevIntent = createBroadcastIntent(context, PlayMusicService.ACTION_PREV);
        PendingIntent actionCloseIntent = createBroadcastIntent(context, PlayMusicService.ACTION_CLOSE);

        // The loading layout wires only next, previous and close; there is no play button and no
        // logo tap here.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_player_loading);

        views.setOnClickPendingIntent(R.id.btnNext, actionNextIntent);
        views.setOnClickPendingIntent(R.id.btnPrev, actionPrevIntent);
        views.setOnClickPendingIntent(R.id.btnCloseNotification, actionCloseIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContent(views);
        builder.setSmallIcon(R.mipmap.ic_notification_small_icon);
        // The fields set after build override what the builder produced. The content view and icon
        // are set again directly, and FLAG_ONGOING_EVENT stops the user from swiping the
        // notification away.
        Notification notification = builder.build();
        notification.contentIntent = mainIntent;
        notification.icon = R.mipmap.ic_notification_small_icon;
        notification.contentView = views;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    private static Notification buildPlayerNotification(Context context, boolean isPlaying) {
        Intent intentPlayerActivity = new Intent(context, PlayerActivity.class);
        intentPlayerActivity.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // The back stack is built from PlayerActivity's declared parent, so pressing back after
        // opening the player from the notification goes to that parent activity.
        taskStackBuilder.addParentStack(PlayerActivity.class);
        taskStackBuilder.addNextIntent(intentPlayerActivity);
        PendingIntent playerIntent = taskStackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);


        PendingIntent actionPlayIntent = createBroadcastIntent(context, PlayMusicService.ACTION_PLAY_PAUSE);
        PendingIntent actionNextIntent = createBroadcastIntent(context, PlayMusicService.ACTION_NEXT);
        PendingIntent actionPrevIntent = createBroadcastIntent(context, PlayMusicService.ACTION_PREV);
        PendingIntent actionCloseIntent = createBroadcastIntent(context, PlayMusicService.ACTION_CLOSE);

        RemoteViews views;
        // isPlaying only chooses the layout; whichever one is used, the same view ids receive the
        // same intents.
        if (isPlaying) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_player_playing);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_player_pausing);
        }

        // Tapping either the logo or the notification body opens the player through playerIntent.
        views.setOnClickPendingIntent(R.id.imgNotificationLogo, playerIntent);
        views.setOnClickPendingIntent(R.id.btnPlay, actionPlayIntent);
        views.setOnClickPendingIntent(R.id.btnNext, actionNextIntent);
        views.setOnClickPendingIntent(R.id.btnPrev, actionPrevIntent);
        views.setOnClickPendingIntent(R.id.btnCloseNotification, actionCloseIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContent(views);
        builder.setSmallIcon(R.mipmap.ic_notification_small_icon);
        Notification notification = builder.build();
        notification.contentIntent = playerIntent;
        notification.icon = R.mipmap.ic_notification_small_icon;
        notification.contentView = views;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

}
