// Stand-in for the support library's view holder under its short name (android.support.v7.widget.cv).
package android.support.v7.widget;

import android.view.View;

public class cv extends RecyclerView.ViewHolder {
    public cv(View itemView) {
        super(itemView);
    }
}
