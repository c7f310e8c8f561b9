// Stand-in for the multi-selection library's SwappingHolder: a row that shows whether its
// MultiSelector has it selected.
package com.bignerdranch.android.multiselector;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SwappingHolder extends RecyclerView.ViewHolder {
    public SwappingHolder(View itemView, MultiSelector tracker) {
        super(itemView);
        tracker.register(this);
    }

    /** The background that shows the selected and unselected states. */
    public void setSelectionModeBackgroundDrawable(Drawable background) {
        itemView.setBackground(background);
    }
}
