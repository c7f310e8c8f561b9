/*
 * Lists a category's tracks page by page from the web service, with a drop-down popup to sort by
 * newest, play count or download count. setCategoryId stores the id and calls loadPage, and getUrl
 * builds each request from categoryId, limit, offset and sortField. The three sort callbacks read
 * sortLabel, so they need onViewCreated to have run. Each one resets paging and reloads only when
 * its label differs from the one shown, and it closes the popup either way.
 */
package cyneto.mixes.fragments.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ctrlplusz.anytextview.AnyTextView;

import cyneto.mixes.R;
import cyneto.mixes.adapter.TrackAdapter;
import cyneto.mixes.fragments.PagedListFragment;
import cyneto.mixes.helpers.WebServiceUrls;
import cyneto.mixes.views.DropDownCategorySortView;
import cyneto.mixes.views.SortCallback;

public class CategoryDetailFragment extends PagedListFragment implements View.OnClickListener, SortCallback {

    private int categoryId;
    private AnyTextView sortLabel;
    private PopupWindow sortPopup;
    private DropDownCategorySortView sortMenu;
    /**
     * Starts as createdAt, the field that the newest option also selects.
     */
    private String sortField = "createdAt";

    @Override
    protected String getUrl() {
        return WebServiceUrls.getCategoryTracksUrl(getActivity(), categoryId, limit, offset, sortField);
    }

    @Override
    public void onNewestSelected() {
        // Comparing with the label text skips a reload when the user picks the sort already in
        // effect.
        if (!sortLabel.getText().toString().equals(getResources().getString(R.string.lbl_drop_down_newest))) {
            sortLabel.setText(getResources().getString(R.string.lbl_drop_down_newest));
            appending = false;
            page = 0;
            // sortField is changed before loadPage so that the next URL uses the new order.
            sortField = "createdAt";
            loadPage();
        }
        dismissSortPopup();
    }

    @Override
    public void onPlaySelected() {
        if (!sortLabel.getText().toString().equals(getResources().getString(R.string.lbl_drop_down_play))) {
            sortLabel.setText(getResources().getString(R.string.lbl_drop_down_play));
            appending = false;
            page = 0;
            sortField = "total_play";
            loadPage();
        }
        dismissSortPopup();
    }

    @Override
    public void onDownloadSelected() {
        if (!sortLabel.getText().toString().equals(getResources().getString(R.string.lbl_drop_down_download))) {
            sortLabel.setText(getResources().getString(R.string.lbl_drop_down_download));
            appending = false;
            page = 0;
            sortField = "total_download";
            loadPage();
        }
        dismissSortPopup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_detail, container, false);
    }

    /**
     * getUrl reads categoryId, so the id is stored before loadPage runs.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        loadPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup list
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The layout manager is also kept in the inherited layoutManager field.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new TrackAdapter(items));

        sortLabel = (AnyTextView) view.findViewById(R.id.tvCategorySort);
        sortLabel.setOnClickListener(this);
        sortMenu = new DropDownCategorySortView(getActivity());
        // The popup fills the width and the height.
        sortPopup = new PopupWindow(sortMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setContentView(sortMenu);
        // Clicks on the menu view itself reach onClick, which closes the popup. Sort choices
        // arrive through the SortCallback methods registered on the next line.
        sortMenu.setOnClickListener(this);
        sortMenu.setCallback(this);
        bindViews(view);
    }

    @Override
    public void onClick(View v) {
        // A tap on the label toggles the popup: it closes the popup if it is showing and otherwise
        // opens it below the label.
        if (v.equals(sortLabel)) {
            if (!dismissSortPopup()) {
                sortPopup.showAsDropDown(sortLabel);
            }
        } else if (v.equals(sortMenu)) {
            dismissSortPopup();
        }
    }

    /**
     * Returns whether a popup was actually closed, which onClick uses to choose between closing
     * and opening.
     */
    private boolean dismissSortPopup() {
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
            return true;
        } else return false;
    }
}
