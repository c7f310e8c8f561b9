/*
 * Player screen driven by the default EventBus. Button clicks post PlaybackMessage actions, while
 * PlayerState events and the sticky PlaybackEvent refresh the controls, seek bar, times, tags and
 * favorite state. It also downloads the current track with Ion into a DJMIXES folder on external
 * storage, sharing notificationBuilder, notificationManager and durationSeekBar with the package's
 * listener and task classes. Only one download runs at a time: downloadRequest is set by
 * startDownload and cleared by cancelDownload on completion or exit, and confirmDownload and
 * exitPlayer check it. startDownload also fills currentTrack and downloadPath, which
 * saveDownloadedTrack reads once the download succeeds.
 */
package cyneto.mixes.fragments.player;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;

import de.greenrobot.event.EventBus;

import cyneto.mixes.R;
import cyneto.mixes.activities.home.MainActivity;
import cyneto.mixes.database.DatabaseManager;
import cyneto.mixes.fragments.EventBusFragment;
import cyneto.mixes.helpers.WebServiceUrls;
import cyneto.mixes.model.Track;
import cyneto.mixes.model.event.PlaybackAction;
import cyneto.mixes.model.event.PlaybackEvent;
import cyneto.mixes.model.event.PlaybackMessage;
import cyneto.mixes.model.event.PlayerState;
import cyneto.mixes.views.AddToPlaylistView;

import java.io.File;
import java.io.IOException;

public class PlayerFragment extends EventBusFragment implements
		View.OnClickListener {

	private ImageView playButton, prevButton, nextButton, repeatButton,
			shuffleButton, downloadButton, favoriteButton, addToPlaylistButton;
	private TextView playedDurationText, totalDurationText, tagText1,
			tagText2, tagText3, tagText4, tagText5, tagText6, tagText7,
			tagText8, tagText9, tagText10;
	/**
	 * The ten tag views in display order; showTags fills them from the front and hides the rest.
	 */
	private TextView[] tagTexts;
	/**
	 * Package-visible because ResetProgressTask and ResetSecondaryProgressTask reset it from
	 * posted runnables.
	 */
	SeekBar durationSeekBar;
	private ProgressBar loadingBar;

	/**
	 * Shared with DownloadCallback, DownloadProgressListener and ExitDownloadListener, which post
	 * or cancel under the same notification id 108530273.
	 */
	NotificationManager notificationManager;
	/**
	 * One builder serves the whole download, so text, subtext and progress set by the listeners
	 * stay on it between reposts; created in initNotification.
	 */
	NotificationCompat.Builder notificationBuilder;

	/**
	 * Track built from the sticky event's track when a download starts; saveDownloadedTrack stores
	 * it.
	 */
	private Track currentTrack;
	/**
	 * Local file path of the current download, set by buildDownloadPath and written into
	 * currentTrack.linkPlay on success.
	 */
	private String downloadPath;
	/**
	 * Non-null while a download is pending; confirmDownload and exitPlayer both check it.
	 */
	private Future<File> downloadRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_player, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The notification objects are created with the views, before any download button can be
		// clicked.
		initNotification();
		durationSeekBar = (SeekBar) view.findViewById(R.id.skbDuration);
		// The listener forwards only user drags as seek messages.
		durationSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(
				this));

		addToPlaylistButton = (ImageView) view
				.findViewById(R.id.btnAddToPlaylist);
		downloadButton = (ImageView) view.findViewById(R.id.btnDownload);
		favoriteButton = (ImageView) view.findViewById(R.id.btnFavorite);
		nextButton = (ImageView) view.findViewById(R.id.btnNext);
		playButton = (ImageView) view.findViewById(R.id.btnPlay);
		prevButton = (ImageView) view.findViewById(R.id.btnPrev);
		repeatButton = (ImageView) view.findViewById(R.id.btnRepeat);
		shuffleButton = (ImageView) view.findViewById(R.id.btnShuff);

		// All eight buttons share this fragment's onClick, which dispatches on the view id.
		repeatButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		addToPlaylistButton.setOnClickListener(this);
		shuffleButton.setOnClickListener(this);

		loadingBar = (ProgressBar) view.findViewById(R.id.prgLoading);

		playedDurationText = (TextView) view.findViewById(R.id.tvDurationPlayed);
		totalDurationText = (TextView) view.findViewById(R.id.tvDurationTotal);

		// Each tag is an included layout with its own tvTag, so every include is looked up first;
		// searching the root for tvTag would return only the first match.
		tagText1 = (TextView) view.findViewById(R.id.tagInclude1)
				.findViewById(R.id.tvTag);
		tagText2 = (TextView) view.findViewById(R.id.tagInclude2)
				.findViewById(R.id.tvTag);
		tagText3 = (TextView) view.findViewById(R.id.tagInclude3)
				.findViewById(R.id.tvTag);
		tagText4 = (TextView) view.findViewById(R.id.tagInclude4)
				.findViewById(R.id.tvTag);
		tagText5 = (TextView) view.findViewById(R.id.tagInclude5)
				.findViewById(R.id.tvTag);
		tagText6 = (TextView) view.findViewById(R.id.tagInclude6)
				.findViewById(R.id.tvTag);
		tagText7 = (TextView) view.findViewById(R.id.tagInclude7)
				.findViewById(R.id.tvTag);
		tagText8 = (TextView) view.findViewById(R.id.tagInclude8)
				.findViewById(R.id.tvTag);
		tagText9 = (TextView) view.findViewById(R.id.tagInclude9)
				.findViewById(R.id.tvTag);
		tagText10 = (TextView) view.findViewById(R.id.tagInclude10)
				.findViewById(R.id.tvTag);

		tagTexts = new TextView[] { tagText1, tagText2, tagText3, tagText4,
				tagText5, tagText6, tagText7, tagText8, tagText9, tagText10 };

		// Tags start hidden until showTags reveals as many as the track has.
		for (TextView tag : tagTexts) {
			tag.setVisibility(View.GONE);
			tag.setOnClickListener(new TagClickListener(this, tag));
		}

	}

	/**
	 * Closes the player, opening MainActivity first when openMain is true. With a pending download
	 * the user must confirm, because ExitDownloadListener cancels it; without one the activity
	 * finishes at once.
	 */
	public void exitPlayer(boolean openMain) {
		if (downloadRequest != null) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.title_dialog_are_you_sure)
					.setMessage(R.string.msg_ask_exit_and_remove_download)
					.setPositiveButton(R.string.lbl_btn_ok, 
							new ExitDownloadListener(this, openMain))
					.setNegativeButton(R.string.lbl_btn_cancel, 
							new CancelExitDialogListener(this)).show();
		} else {
			if (openMain) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				// Same flag as ExitDownloadListener uses, so both exit paths launch MainActivity
				// the same way.
				intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				startActivity(intent);
				getActivity().finish();
			} else {
				getActivity().finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The sticky PlaybackEvent holds the last track and player state, so a resumed screen
		// redraws at once instead of waiting for the next event.
		EventBus bus;
		if ((bus = EventBus.getDefault()) != null) {
			PlaybackEvent playbackEvent = bus.getStickyEvent(PlaybackEvent.class);
			if (playbackEvent != null) {
				showTags(playbackEvent.track);
				onEvent(playbackEvent.playerState);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Shuffle, previous, play and next post a PlaybackMessage on the default EventBus;
		// favorite, download and add-to-playlist are handled in this fragment.
		switch (v.getId()) {
		case R.id.btnShuff:
			PlaybackMessage shuffMessage = new PlaybackMessage(
					PlaybackAction.CHOOSE_SHUFF);
			EventBus.getDefault().post(shuffMessage);
			
			// The local selection is only toggled here; a later PlayerState can overwrite it with
			// playerState.shuffling.
			shuffleButton.setSelected(!shuffleButton.isSelected());
			break;
		case R.id.btnPrev:
			PlaybackMessage prevMessage = new PlaybackMessage(
					PlaybackAction.CHOOSE_PREV);
			EventBus.getDefault().post(prevMessage);
			break;
		case R.id.btnPlay:
			PlaybackMessage playMessage = new PlaybackMessage(
					PlaybackAction.CHOOSE_PAUSE_OR_RESUME);
			EventBus.getDefault().post(playMessage);
			break;
		case R.id.btnNext:
			PlaybackMessage nextMessage = new PlaybackMessage(
					PlaybackAction.CHOOSE_NEXT);
			EventBus.getDefault().post(nextMessage);
			break;
		case R.id.btnRepeat:
			// Repeat flips its selection before posting and shuffle after; either is overwritten
			// by the next PlayerState through updatePlayback or START_PREPARE.
			repeatButton.setSelected(!repeatButton.isSelected());
			PlaybackMessage repeatMessage = new PlaybackMessage(
					PlaybackAction.CHOOSE_REPEAT);
			EventBus.getDefault().post(repeatMessage);
			break;
		case R.id.btnFavorite:
			// A selected favorite button means the track is already in tbl_favorite, so a notice
			// is shown instead of a second insert.
			if (favoriteButton.isSelected()) {
				Snackbar
						.make(getView(),
								R.string.msg_track_already_in_favorite,
								Snackbar.LENGTH_LONG)
						.setAction(R.string.lbl_btn_ok, null).show();
			} else {
				addToFavorites();
			}
			break;
		case R.id.btnDownload:
			confirmDownload();
			break;
		case R.id.btnAddToPlaylist:
			PlaybackEvent playbackEvent = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);
			// Before any track has played there is nothing to add.
			if (playbackEvent == null) break;
			// The view gets the track from the sticky event as it stands at this click.
			AddToPlaylistView playlistView = new AddToPlaylistView(getView(), playbackEvent.track);
			AlertDialog.Builder addToPlaylistDialog = new AlertDialog.Builder(
					getActivity());
			addToPlaylistDialog.setView(playlistView);
			addToPlaylistDialog
					.setTitle(R.string.title_dialog_add_to_playlist)
					.setPositiveButton(R.string.lbl_btn_ok, 
							new AddToPlaylistListener(this, playlistView))
					.setNegativeButton(R.string.lbl_btn_cancel, 
							new CancelPlaylistDialogListener(this));
			addToPlaylistDialog.show();
			break;
		}
	}

	/**
	 * Both values are reset by runnables posted to the bar, so they run later on the UI thread;
	 * nothing happens when the bar has not been looked up yet.
	 */
	private void resetSeekBar() {
		if (durationSeekBar != null) {
			durationSeekBar.post(new ResetProgressTask(this));
			durationSeekBar.post(new ResetSecondaryProgressTask(this));
		}
	}

	/**
	 * Inserts the sticky event's track into tbl_favorite and reports the result; with no event or
	 * no track it does nothing.
	 */
	private void addToFavorites() {
		PlaybackEvent playbackEvent = EventBus.getDefault()
				.getStickyEvent(PlaybackEvent.class);
		if (playbackEvent != null && playbackEvent.track != null) {
			ContentValues trackValues = playbackEvent.track.toContentValues();
			long favoriteId = DatabaseManager.getInstance().insert("tbl_favorite", trackValues);
			// Only an id above 0 counts as success; any other id shows the failure snackbar and
			// leaves the button unselected.
			if (favoriteId > 0) {
				favoriteButton.setSelected(true);
				Snackbar
						.make(getView(),
								R.string.msg_add_track_to_favorite_success,
								Snackbar.LENGTH_LONG)
						.setAction(R.string.lbl_btn_ok, new FavoriteAddedListener(this)).show();
			} else {
				Snackbar
						.make(getView(),
								R.string.msg_add_track_to_favorite_failed,
								Snackbar.LENGTH_LONG)
						.setAction(R.string.lbl_btn_ok, null).show();
			}
		}
	}

	/**
	 * Builds the download notification once per view; the listeners later change only its text and
	 * progress before reposting it.
	 */
	private void initNotification() {
		notificationManager = (NotificationManager) getActivity().getSystemService(
				Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(
				getActivity());
		notificationBuilder
				.setContentTitle(
						getResources()
								.getString(R.string.msg_download_track))
				.setContentText(getResources().getString(R.string.msg_download_in_process))
				.setSmallIcon(R.mipmap.ic_notification_download);

		// Only below Honeycomb is an empty PendingIntent set as the content intent; newer versions
		// get none.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			Intent emptyIntent = new Intent();
			PendingIntent emptyPendingIntent = PendingIntent.getActivity(getActivity(), 0,
					emptyIntent, 0);
			notificationBuilder.setContentIntent(emptyPendingIntent);
		}
	}

	/**
	 * A pending download blocks a second one with a wait notice; otherwise a confirmation dialog
	 * leads to startDownload through ConfirmDownloadListener.
	 */
	private void confirmDownload() {
		if (downloadRequest != null) {
			Snackbar.make(getView(),
					R.string.msg_please_wait, Snackbar.LENGTH_SHORT)
					.setAction(R.string.lbl_btn_ok, null).show();
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
			alertDialog.setTitle(R.string.title_dialog_are_you_sure)
					.setMessage(R.string.msg_ask_sure_download);

			alertDialog.setPositiveButton(R.string.lbl_btn_ok,
					new ConfirmDownloadListener(this));

			alertDialog.setNegativeButton(R.string.lbl_btn_cancel, 
					new DismissDialogListener(this));

			alertDialog.show();
		}
	}

	/**
	 * Called from ConfirmDownloadListener. It returns without starting anything when there is no
	 * sticky PlaybackEvent, and a linkPlay not starting with "http" is skipped with no message.
	 */
	final void startDownload() {
		File downloadDir = new File(Environment.getExternalStorageDirectory()
				+ "/DJMIXES");
		if (!downloadDir.exists()) {
			// mkdir creates only the DJMIXES level under the external storage root.
			downloadDir.mkdir();
		}

		PlaybackEvent bus = EventBus.getDefault().getStickyEvent(PlaybackEvent.class);
		// Before any track has played there is nothing to download.
		if (bus == null) return;
		currentTrack = new Track(bus.track);

		if (currentTrack.linkPlay.startsWith("http")) {
			// The file name is the track title as is: a title "Night Set" gives
			// <storage>/DJMIXES/Night Set.mp3, and buildDownloadPath also stores that path in
			// downloadPath.
			File targetFile = new File(buildDownloadPath(currentTrack.title));
			// A title containing "../" could resolve outside DJMIXES, so canonical paths are
			// compared and such a download is refused with the error snackbar.
			if (!isInsideDirectory(downloadDir, targetFile)) {
				Snackbar.make(getView(),
						R.string.msg_download_error, Snackbar.LENGTH_LONG)
						.setAction(R.string.lbl_btn_ok, null).show();
				return;
			}
			// The remote "total_download" counter for the track's objectId is reported here, when
			// the request starts, not on completion.
			WebServiceUrls.sendListenDownloadIncrement(getActivity(),
					"total_download", currentTrack.objectId);
			// Assigning downloadRequest marks the download as pending; progress and completion go
			// to the two listeners, which share the notification.
			downloadRequest = Ion.with(getActivity()).load(currentTrack.linkPlay)
					.progressHandler(new DownloadProgressListener(this))
					.write(targetFile)
					.setCallback(new DownloadCallback(this));
		}
	}

	/**
	 * Canonical paths resolve "." and "..", and the trailing separator stops a sibling such as
	 * DJMIXES2 from matching. For example, base "/sdcard/DJMIXES/" against
	 * "/sdcard/DJMIXES/../x.mp3" (canonical "/sdcard/x.mp3") gives false. Any IOException counts
	 * as outside.
	 */
	private boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Called by DownloadCallback on success; it points currentTrack.linkPlay at the local
	 * downloadPath, so the row stored in tbl_download holds the file path rather than the remote
	 * link.
	 */
	final void saveDownloadedTrack() {
		if (currentTrack != null) {
			currentTrack.linkPlay = downloadPath;
			ContentValues trackValues = currentTrack.toContentValues();
			DatabaseManager.getInstance().insert("tbl_download", trackValues);			
		}
	}

	/**
	 * Cancels and forgets the pending request. DownloadCallback also calls it on completion, where
	 * clearing the field is what lets a new download start.
	 */
	final void cancelDownload() {
		if (downloadRequest != null) {
			downloadRequest.cancel();
			downloadRequest = null;
		}
	}
	
	/**
	 * Also stores the path in downloadPath, which saveDownloadedTrack reads later.
	 */
	private String buildDownloadPath(String name) {
		downloadPath =  Environment.getExternalStorageDirectory()
				+ "/DJMIXES/" + name + ".mp3";
		return downloadPath;
	}

	/**
	 * Max is set before the secondary and primary progress, so values up to durationSeconds are
	 * not clamped by an older, smaller max.
	 */
	private void updatePlayback(PlayerState playerState) {
		durationSeekBar.setMax(playerState.durationSeconds);
		durationSeekBar.setSecondaryProgress(playerState.bufferedSeconds);
		totalDurationText.setText(playerState.durationText);
		playedDurationText.setText(playerState.positionText);
		durationSeekBar.setProgress(playerState.positionSeconds);
		repeatButton.setSelected(playerState.repeating);
		shuffleButton.setSelected(playerState.shuffling);
	}

	/**
	 * Splits the comma-separated tags and shows at most ten; for example, "house,techno" fills two
	 * views and hides the other eight. Spaces next to commas stay in the text, and a null track
	 * changes nothing.
	 */
	private void showTags(Track track) {
		if (track != null) {
			String[] tags = track.tags.split(",");

			// Hiding every view first clears tags left over from a longer previous list.
			for (int i = 0; i < tagTexts.length; i++) {
				tagTexts[i].setVisibility(View.GONE);
			}
			int tempCount = tags.length < tagTexts.length ? tags.length
					: tagTexts.length;
			for (int i = 0; i < tempCount; i++) {
				tagTexts[i].setVisibility(View.VISIBLE);
				tagTexts[i].setText(tags[i]);
			}

			// The favorite state is refreshed whenever tags are shown: on resume and for each
			// PlaybackMessage that carries a track.
			updateFavoriteState(track);
		}
	}

	/**
	 * The button is selected when tbl_favorite has at least one row with this objectId, which the
	 * favorite click uses to avoid inserting the track twice.
	 */
	private void updateFavoriteState(Track track) {
		String trackId = track.objectId;
		boolean isLiked = DatabaseManager.getInstance()
				.count("tbl_favorite", "objectId = ?", new String[] { trackId }) > 0;
		favoriteButton.setSelected(isLiked);
	}

	/**
	 * Runs for each PlayerState the EventBus delivers and directly from onResume. Only PAUSE,
	 * PLAYING_INFO and a non-playing BUFF redraw the whole progress display; the other states
	 * change only parts of the controls.
	 */
	public void onEvent(PlayerState playerState) {
		if (playerState != null) {
			switch (playerState.state) {
			// Both failure states show the play icon again and warn the user.
			case DESTROY:
			case PREPARE_ERROR:
				setLoadingVisible(false);
				setPlayButtonVisible(true);
				playButton.setBackgroundResource(R.drawable.bg_btn_play);
				Snackbar.make(getView(),
						R.string.msg_get_track_information_error,
						Snackbar.LENGTH_LONG)
						.setAction(R.string.lbl_btn_ok, new NoOpClickListener(this)).show();
				break;
			// While preparing, the loading bar replaces the play button, and times and progress
			// are zeroed until PREPARE_SUCCESS supplies the duration.
			case START_PREPARE:
				setLoadingVisible(true);
				setPlayButtonVisible(false);
				resetSeekBar();
				repeatButton.setSelected(playerState.repeating);
				shuffleButton.setSelected(playerState.shuffling);
				playedDurationText.setText("00:00:00");
				totalDurationText.setText("00:00:00");
				break;
			case START_PLAY:
				setLoadingVisible(false);
				setPlayButtonVisible(true);
				playButton.setBackgroundResource(R.drawable.bg_btn_pause);
				break;
			case PAUSE:
				setLoadingVisible(false);
				setPlayButtonVisible(true);
				updatePlayback(playerState);
				playButton.setBackgroundResource(R.drawable.bg_btn_play);
				break;
			case RESUME:
				setLoadingVisible(false);
				setPlayButtonVisible(true);
				playButton.setBackgroundResource(R.drawable.bg_btn_pause);
				break;
			case PLAYING_INFO:
				setLoadingVisible(false);
				setPlayButtonVisible(true);
				updatePlayback(playerState);
				playButton.setBackgroundResource(R.drawable.bg_btn_pause);
				break;
			// Only max and total text change; the position stays at the zero that START_PREPARE
			// set.
			case PREPARE_SUCCESS:
				durationSeekBar.setMax(playerState.durationSeconds);
				totalDurationText.setText(playerState.durationText);
				break;
			case BUFF:
				// When not playing, the whole display is redrawn; while playing, only the buffered
				// mark moves, since PLAYING_INFO updates the position.
				if (!playerState.playing) {
					updatePlayback(playerState);
				}
				durationSeekBar.setSecondaryProgress(playerState.bufferedSeconds);
				break;
			}
		}
	}

	/**
	 * Messages that carry a track refresh the tags and favorite state; showTags ignores a null
	 * track.
	 */
	public void onEvent(PlaybackMessage message) {
		showTags(message.track);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
	 */
	private void setLoadingVisible(boolean isLoading) {
		if (isLoading) {
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so the loading bar can take the button's place while it is
	 * hidden.
	 */
	private void setPlayButtonVisible(boolean isEnabled) {
		if (isEnabled) {
			playButton.setVisibility(View.VISIBLE);
		} else {
			playButton.setVisibility(View.GONE);
		}
	}
}
