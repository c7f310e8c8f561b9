package cyneto.mixes.service;

import android.os.AsyncTask;

import cyneto.mixes.helpers.PlayerNotification;
import cyneto.mixes.model.event.PlaybackState;

/**
 * Prepares the service's media player for its current track off the main thread. The listeners
 * set in initMediaPlayer take it from there; a track that cannot be prepared reports
 * PREPARE_ERROR once.
 */
class PrepareTrackTask extends AsyncTask<Void, Void, Exception> {
    final PlayMusicService service;

    PrepareTrackTask(PlayMusicService service) {
        this.service = service;
    }

    @Override
    protected void onPreExecute() {
        service.prepared = false;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            service.mediaPlayer.reset();
            service.mediaPlayer.setDataSource(service.currentTrack.linkPlay);
            service.mediaPlayer.prepareAsync();
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error != null && !service.errorReported) {
            service.errorReported = true;
            service.broadcastState(PlaybackState.PREPARE_ERROR);
            PlayerNotification.showPlayerNotification(service, false);
        }
    }
}
