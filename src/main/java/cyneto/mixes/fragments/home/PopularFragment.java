/*
 * Shows the most played or most downloaded tracks, or the tracks of a chosen month, fetched with
 * Ion. The popup's PopularCallback methods set sortField and reset paging, then call loadPage.
 * loadPage computes limit and offset and sends either a paged request or a request carrying a
 * date-range body. Both result callbacks end in handleResult, which fills the shared items list
 * and swaps the progress bar back for the list.
 */
package cyneto.mixes.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ctrlplusz.anytextview.AnyTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.Calendar;

import cyneto.mixes.R;
import cyneto.mixes.adapter.TrackAdapter;
import cyneto.mixes.fragments.PagedListFragment;
import cyneto.mixes.helpers.WebServiceUrls;
import cyneto.mixes.model.Track;
import cyneto.mixes.views.DropDownPopularView;
import cyneto.mixes.views.PopularCallback;

public class PopularFragment extends PagedListFragment implements View.OnClickListener, PopularCallback {

    private AnyTextView sortLabel;
    private PopupWindow sortPopup;
    private DropDownPopularView sortMenu;
    /**
     * Holds total_play, total_download or month. getUrl and loadPage switch on it and treat any
     * value other than the first two as month.
     */
    private String sortField = "total_play";
    private String[] months;
    /**
     * A two-digit month string set only by onMonthSelected. buildDateRangeBody parses it, and
     * Integer.parseInt throws on null, so a month must be picked before a month request.
     */
    private String month;

    private boolean dismissSortPopup() {
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
            return true;
        } else return false;
    }

    /**
     * Success with rows refreshes the whole adapter. An empty first load shows a snackbar with a
     * retry action, while an empty appended page changes nothing. A failure shows an error
     * snackbar. In every case loading and appending are cleared and the list becomes visible
     * again.
     */
    void handleResult(Exception e, JsonObject result) {
        if (e == null) {
            JsonArray results = result.getAsJsonArray("results");
            if (results.size() > 0) {
                // Clearing only on a fresh load lets a later page add to the rows already shown.
                if (!appending) items.clear();
                for (int i = 0; i < results.size(); i++) {
                    JsonObject trackObject = results.get(i).getAsJsonObject();
                    Track track = new Track(trackObject);
                    items.add(track);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            } else if (!appending) {
                // getView returns null once the view is destroyed, and Snackbar needs a view to
                // attach to.
                if (getView() != null)
                    Snackbar.make(getView(), R.string.msg_empty_result, Snackbar.LENGTH_LONG).setAction(R.string.lbl_btn_try_again, new PopularRetryListener(this)).show();
            }
        } else {
            if (getView() != null)
                Snackbar.make(getView(), R.string.msg_get_list_track_error, Snackbar.LENGTH_LONG).setAction(R.string.lbl_btn_try_again, new PopularRetryClickListener(this)).show();
        }
        // Clearing loading here lets the next loadPage call pass its guard.
        loading = false;
        appending = false;
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getUrl() {
        // Only the play and download sorts use limit and offset. Every other value gets the month
        // URL, which takes no paging arguments.
        switch (sortField) {
            case "total_play":
            case "total_download":
                return WebServiceUrls.getTopListenDownloadTracksUrl(getActivity(), limit, offset, sortField);
            default:
                return WebServiceUrls.getTopMonthTracksUrl(getActivity());
        }
    }

    @Override
    protected void loadPage() {
        // Returns early without an activity, without a base context, or while a request is in
        // flight, or for a month's next page, since the month answer is the whole month. page stays
        // unchanged in these cases.
        Activity activity = getActivity();
        if (activity == null)
            return;
        Context context = activity.getBaseContext();
        if (context == null)
            return;
        if (loading || appending && sortField.equals("month"))
            return;

        // Set before sending, so overlapping calls return early until handleResult clears it.
        loading = true;
        // A fresh load hides the list behind the progress bar and scrolls to the top, while an
        // appended page leaves the list visible.
        if (!appending) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
        }
        // The first page asks for 30 rows and each later page for 10 more after them: page 1 gives
        // offset 30, page 2 offset 40 and page 3 offset 50. These values must be set before getUrl
        // reads them.
        if (page == 0) {
            offset = 0;
            limit = 30;
        } else {
            limit = 10;
            offset = (page - 1) * 10 + 30;
        }
        // page advances when the request is sent, not when its answer arrives.
        page++;
        switch (sortField) {
            case "total_play":
            case "total_download":
                Builders.Any.B builder1 = Ion.with(context).load(getUrl());
                // Both branches send the same two headers, with names and values read through
                // WebServiceUrls from the context.
                builder1.setHeader(WebServiceUrls.getParseAppIdHeader(context), WebServiceUrls.getParseAppId(context));
                builder1.setHeader(WebServiceUrls.getParseRestIdHeader(context), WebServiceUrls.getParseRestId(context));
                builder1.asJsonObject().setCallback(new PopularResultCallback(this));
                break;
            default:
                Builders.Any.B builder2 = Ion.with(context).load(getUrl());
                builder2.setHeader(WebServiceUrls.getParseAppIdHeader(context), WebServiceUrls.getParseAppId(context));
                builder2.setHeader(WebServiceUrls.getParseRestIdHeader(context), WebServiceUrls.getParseRestId(context));
                // The month branch sends the date range as the request body and reports through
                // PopularPostResultCallback rather than PopularResultCallback.
                builder2.setByteArrayBody(buildDateRangeBody()).asJsonObject().setCallback(new PopularPostResultCallback(this));
                break;
        }
    }

    /**
     * Builds the body for the current year and the selected month, from day 01 00:00:00Z to the
     * month's last day 23:59:59.999Z. For month "04" that gives start "<year>-04-01T00:00:00Z" and
     * end "<year>-04-30T23:59:59.999Z".
     */
    public byte[] buildDateRangeBody() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Moving the calendar to day 1 of the chosen month in the current year makes
        // getActualMaximum return that month's length, for example 29 for February in a leap year.
        calendar.set(year, Integer.parseInt(month) - 1, 1);
        String start = year + "-" + month + "-01T00:00:00Z";
        String end = year + "-" + month + "-" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + "T23:59:59.999Z";
        // getBytes uses the platform charset, and the text here holds only ASCII digits and
        // punctuation.
        return ("{\"start\":\"" + start + "\",\"end\":\"" + end + "\"}").getBytes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular, container, false);
    }

    @Override
    public void onPlaySelected(int labelResId) {
        // The label check skips a reload when the option picked is already the current one.
        if (getResources() != null)
            if (!sortLabel.getText().toString().equals(getResources().getString(labelResId))) {
                sortLabel.setText(labelResId);
                appending = false;
                page = 0;
                sortField = "total_play";
                loadPage();
            }
        dismissSortPopup();
    }

    @Override
    public void onMonthSelected(int position, int labelResId) {
        if (getResources() != null)
            if (!sortLabel.getText().toString().equals(getResources().getString(labelResId))) {
                sortLabel.setText(labelResId);
                appending = false;
                page = 0;
                // position indexes months, so it must lie between 0 and 11: position 3 gives "04".
                month = months[position];
                sortField = "month";
                loadPage();
            }
        dismissSortPopup();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup list
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new TrackAdapter(items));

        sortLabel = (AnyTextView) view.findViewById(R.id.tvCategorySort);
        sortLabel.setOnClickListener(this);
        sortMenu = new DropDownPopularView(getActivity());
        sortPopup = new PopupWindow(sortMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setContentView(sortMenu);
        sortMenu.setOnClickListener(this);
        sortMenu.setCallback(this);
        bindViews(view);
        // loadPage toggles recyclerView and progressBar, so it has to come after the list setup
        // and bindViews.
        loadPage();
    }

    @Override
    public void onDownloadSelected(int labelResId) {
        if (getResources() != null)
            if (!sortLabel.getText().toString().equals(getResources().getString(labelResId))) {
                sortLabel.setText(labelResId);
                appending = false;
                page = 0;
                sortField = "total_download";
                loadPage();
            }
        dismissSortPopup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index i holds month i+1 as two digits, the form that buildDateRangeBody writes into its
        // dates.
        months = new String[]{
                "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
        };
    }

    @Override
    public void onClick(View v) {
        // The label toggles the popup, and a click on the menu view closes it.
        if (v.equals(sortLabel)) {
            if (!dismissSortPopup()) {
                sortPopup.showAsDropDown(sortLabel);
            }
        } else if (v.equals(sortMenu)) {
            dismissSortPopup();
        }
    }
}
