/*
 * Opens TagDetailActivity for one tag view of the player, passing that view's current text as the
 * "tag" extra.
 */
package cyneto.mixes.fragments.player;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cyneto.mixes.activities.tagdetail.TagDetailActivity;

class TagClickListener implements View.OnClickListener {
	final PlayerFragment fragment;
	final TextView tagView;

	TagClickListener(PlayerFragment fragment, TextView tagView) {
		this.fragment = fragment;
		this.tagView = tagView;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(),
				TagDetailActivity.class);
		// The text is read at click time, so the tag sent is whatever showTags last put in this
		// view.
		intent.putExtra("tag", tagView.getText());
		fragment.startActivity(intent);
	}

}
