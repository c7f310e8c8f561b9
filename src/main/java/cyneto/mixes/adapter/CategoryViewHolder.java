/*
 * Holds a category row's root view and its tvTitle text view, looked up once at creation so
 * binding does not search the layout again.
 */
package cyneto.mixes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyneto.mixes.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public TextView titleView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
    }
}
