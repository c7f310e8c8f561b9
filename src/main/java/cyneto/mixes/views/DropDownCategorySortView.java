/*
 * Shows a three-option sort menu (play, download, newest) and acts as the click listener for all
 * three labels. A click calls the matching SortCallback method and then recolours the labels so
 * that only the clicked one has the selected colour.
 */
package cyneto.mixes.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyneto.mixes.R;

public class DropDownCategorySortView extends RelativeLayout implements View.OnClickListener {
    private TextView playView;
    private TextView downloadView;
    private TextView newestView;
    /**
     * Set through setCallback; while it is null, clicks are ignored entirely.
     */
    private SortCallback callback;

    public DropDownCategorySortView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.drop_down_category_sort, this, true);
        downloadView = (TextView) findViewById(R.id.tvDownload);
        newestView = (TextView) findViewById(R.id.tvNewest);
        playView = (TextView) findViewById(R.id.tvPlay);
        playView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        newestView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Views are told apart by id, and initViews registers this listener only on the three
        // option views.
        switch (id) {
            case R.id.tvPlay:
                // The recolouring sits inside the null check, so without a callback the highlight
                // does not move either.
                if (callback != null) {
                    callback.onPlaySelected();
                    downloadView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_un_selected));
                    newestView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_un_selected));
                    playView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_selected));
                }
                break;
            case R.id.tvNewest:
                if (callback != null) {
                    callback.onNewestSelected();
                    newestView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_selected));
                    playView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_un_selected));
                    downloadView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_un_selected));
                }
                break;
            case R.id.tvDownload:
                if (callback != null) {
                    callback.onDownloadSelected();
                    downloadView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_selected));
                    playView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_un_selected));
                    newestView.setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_un_selected));
                }
                break;
        }
    }

    /**
     * Can be called at any time; it replaces the previous callback, and passing null makes the
     * menu ignore clicks again.
     */
    public void setCallback(SortCallback callback) {
        this.callback = callback;
    }
}
