/*
 * Holds a track row's root view plus its imgThumb image and tvTitle text views. They are found
 * once when the holder is created, so TrackAdapter can bind rows without searching the layout
 * again.
 */
package cyneto.mixes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyneto.mixes.R;

public class TrackViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public ImageView thumbView;
    public TextView titleView;

    public TrackViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        thumbView = (ImageView) this.itemView.findViewById(R.id.imgThumb);
        titleView = (TextView) this.itemView.findViewById(R.id.tvTitle);
    }
}
