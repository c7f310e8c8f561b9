/*
 * Lists the tracks for one tag in a paged RecyclerView and lets the user reorder them by newest,
 * plays or downloads through a drop-down popup. getUrl builds each page request from the encoded
 * tag, the inherited limit and offset, and the current sortField. setTagQuery sets the tag and
 * triggers a load. Picking a sort that differs from the label's current text resets paging and
 * reloads, and every pick closes the popup. The label, popup and list are created in
 * onViewCreated, so the sort callbacks and clicks need the view to exist first.
 */
package cyneto.mixes.fragments.tagdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TagDetailFragment extends PagedListFragment implements View.OnClickListener, SortCallback
{
    /**
     * Stays empty until setTagQuery gets a non-empty query. getUrl passes it on as is, so it must
     * already be URL-encoded.
     */
    private String encodedQuery = "";
    /**
     * Server field name used for ordering. It starts as createdAt, the same value that
     * onNewestSelected sets.
     */
    private String sortField = "createdAt";
    private AnyTextView sortLabel;
    private DropDownCategorySortView sortMenuView;
    private PopupWindow sortPopup;

    /**
     * Returns whether the popup was open. This lets onClick toggle: a tap on the label closes an
     * open popup or opens a closed one.
     */
    private boolean hideSortPopup() {
        boolean ret = false;
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
            ret = true;
        }
        return ret;
    }

    @Override
    protected String getUrl()
    {
        return WebServiceUrls.getTagTracksUrl(getActivity(), encodedQuery, limit, offset, sortField);
    }

    @Override
    public void onNewestSelected() {
        // The label text doubles as the current sort. Picking the sort that is already active only
        // closes the popup, with no reload.
        if (!sortLabel.getText().toString().equals(getResources().getString(R.string.lbl_drop_down_newest))) {
            sortLabel.setText(getResources().getString(R.string.lbl_drop_down_newest));
            // Resets the inherited paging state (appending off, page 0) before loadPage fetches
            // with the new sortField.
            appending = false;
            page = 0;
            sortField = "createdAt";
            loadPage();
        }
        hideSortPopup();
    }

    @Override
    public void onPlaySelected() {
        if (!sortLabel.getText().toString().equals(getResources().getString(R.string.lbl_drop_down_play))) {
            sortLabel.setText(getResources().getString(R.string.lbl_drop_down_play));
            appending = false;
            page = 0;
            // This is the same counter name the player service increments when a remote track
            // starts.
            sortField = "total_play";
            loadPage();
        }
        hideSortPopup();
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
        hideSortPopup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tag_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new TrackAdapter(items));

        sortLabel = (AnyTextView) view.findViewById(R.id.tvCategorySort);
        sortLabel.setOnClickListener(this);

        sortMenuView = new DropDownCategorySortView(getActivity());
        // MATCH_PARENT in both directions makes the popup fill the space below the label. The menu
        // view's own click listener routes taps on it to onClick, which closes the popup.
        sortPopup = new PopupWindow(sortMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setContentView(sortMenuView);
        sortMenuView.setOnClickListener(this);
        sortMenuView.setCallback(this);

        bindViews(view);
    }

    public void setTagQuery(String query) {
        // A null or empty query is ignored: nothing is encoded and nothing loads.
        if (!TextUtils.isEmpty(query)) {
            try {
                // UTF-8 is always available in Java, so the catch is not expected to run. If it
                // did, the previous encodedQuery would stay and loadPage would still run.
                encodedQuery = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            loadPage();
        }
    }


    @Override
    public void onClick(View view) {
        // equals on views compares identity here, telling the sort label apart from the menu view.
        if(view.equals(sortLabel)) {
            if (!hideSortPopup()) {
                /* Show popup */
                sortPopup.showAsDropDown(sortLabel);
            }
        } else if(view.equals(sortMenuView)) {
            hideSortPopup();
        }
    }
}
