/*
 * Supplies the left drawer's rows from a fixed list of icon and label resource pairs built in the
 * constructor. A pair with a negative first value marks a divider, which uses the divider layout.
 * Every other pair uses row_left_menu, showing its label as the text and its icon as a left
 * compound drawable.
 */
package cyneto.mixes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyneto.mixes.R;
import cyneto.mixes.model.IntPair;

import java.util.ArrayList;

public class LeftMenuAdapter extends ArrayAdapter {

    private ArrayList<IntPair> items = new ArrayList<IntPair>();

    public LeftMenuAdapter(Context context) {
        // -1 is passed as the layout because getView inflates its own layouts. The superclass list
        // stays empty, which is why getCount and getItem read this class's own list.
        super(context, -1);

        items.add(new IntPair(R.mipmap.ic_left_menu_playlist, R.string.lbl_left_menu_playlist));
        items.add(new IntPair(R.mipmap.ic_left_menu_favorite, R.string.lbl_left_menu_favorites));
        items.add(new IntPair(R.mipmap.ic_left_menu_download, R.string.lbl_left_menu_downloads));
        // The (-1, -1) pair is the divider at index 3. With the drawer header at list position 0,
        // it sits at position 4, which DrawerItemClickListener does not handle.
        items.add(new IntPair(-1, -1));
        items.add(new IntPair(R.mipmap.ic_left_menu_settings, R.string.lbl_left_menu_settings));
        items.add(new IntPair(R.mipmap.ic_left_menu_invite, R.string.lbl_left_menu_invite));
        items.add(new IntPair(R.mipmap.ic_left_menu_share, R.string.lbl_left_menu_share));
    }

    public IntPair getMenuItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns (0 and 1), or
        // ListView could recycle a view of the wrong type into a row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: index 3 has first = -1, so it is type 1 (divider). Index 0 has a mipmap
        // resource id, which is positive, so it is type 0.
        return getMenuItem(position).first < 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            // Type: menu item (icon + title)
            case 0: {
                // Init view
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_left_menu, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.tvTitle);

                // Pass data
                textView.setText(getMenuItem(position).second);
                textView.setCompoundDrawablesWithIntrinsicBounds(getMenuItem(position).first, 0, 0, 0);
                break;
            }
            // Type: divider
            case 1: {
                // Init view
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.divider, parent, false);
                    convertView.setClickable(false);
                }
                break;
            }
        }

        return convertView;
    }
}
