/*
 * Builds a popularity filter menu of fourteen labels, play, download and the twelve months, with a
 * divider inside each month row. initViews hides the months that are not offered, labels every
 * item, registers this view as their click listener and highlights play. A click highlights the
 * tapped label and reports it to the PopularCallback along with its string resource, passing
 * months as 0-based indexes. The items and labelResIds arrays are parallel by position, and
 * dividers lines up with the month items offset by two.
 */
package cyneto.mixes.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyneto.mixes.R;

import java.util.Calendar;

public class DropDownPopularView extends RelativeLayout implements View.OnClickListener {
    private TextView playView;
    private TextView downloadView;
    private TextView monthView1;
    private TextView monthView2;
    private TextView monthView3;
    private TextView monthView4;
    private TextView monthView5;
    private TextView monthView6;
    private TextView monthView7;
    private TextView monthView8;

    private TextView monthView9;
    private TextView monthView10;
    private TextView monthView11;
    private TextView monthView12;

    private TextView[] items;
    private PopularCallback callback;
    private int[] labelResIds;
    private View[] dividers;

    public DropDownPopularView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.drop_down_popular_view, this, true);
        View popularDownloadView = findViewById(R.id.dropDownPopularDownload);
        downloadView = (TextView) popularDownloadView.findViewById(R.id.tvDropDownPopular);
        View popularPlayView = findViewById(R.id.dropDownPopularPlay);
        playView = (TextView) popularPlayView.findViewById(R.id.tvDropDownPopular);

        // One divider per month row, taken from the same included row as that month's label, with
        // January at index 0.
        dividers = new View[12];
        dividers[0] = findViewById(R.id.dropDownPopular1).findViewById(R.id.divider);
        dividers[1] = findViewById(R.id.dropDownPopular2).findViewById(R.id.divider);
        dividers[2] = findViewById(R.id.dropDownPopular3).findViewById(R.id.divider);
        dividers[3] = findViewById(R.id.dropDownPopular4).findViewById(R.id.divider);
        dividers[4] = findViewById(R.id.dropDownPopular5).findViewById(R.id.divider);
        dividers[5] = findViewById(R.id.dropDownPopular6).findViewById(R.id.divider);
        dividers[6] = findViewById(R.id.dropDownPopular7).findViewById(R.id.divider);
        dividers[7] = findViewById(R.id.dropDownPopular8).findViewById(R.id.divider);
        dividers[8] = findViewById(R.id.dropDownPopular9).findViewById(R.id.divider);
        dividers[9] = findViewById(R.id.dropDownPopular10).findViewById(R.id.divider);
        dividers[10] = findViewById(R.id.dropDownPopular11).findViewById(R.id.divider);
        dividers[11] = findViewById(R.id.dropDownPopular12).findViewById(R.id.divider);

        View viewMonth1 = findViewById(R.id.dropDownPopular1);
        monthView1 = (TextView) viewMonth1.findViewById(R.id.tvDropDownPopular);

        View viewMonth2 = findViewById(R.id.dropDownPopular2);
        monthView2 = (TextView) viewMonth2.findViewById(R.id.tvDropDownPopular);

        View viewMonth3 = findViewById(R.id.dropDownPopular3);
        monthView3 = (TextView) viewMonth3.findViewById(R.id.tvDropDownPopular);

        View viewMonth4 = findViewById(R.id.dropDownPopular4);
        monthView4 = (TextView) viewMonth4.findViewById(R.id.tvDropDownPopular);

        View viewMonth5 = findViewById(R.id.dropDownPopular5);
        monthView5 = (TextView) viewMonth5.findViewById(R.id.tvDropDownPopular);

        View viewMonth6 = findViewById(R.id.dropDownPopular6);
        monthView6 = (TextView) viewMonth6.findViewById(R.id.tvDropDownPopular);

        View viewMonth7 = findViewById(R.id.dropDownPopular7);
        monthView7 = (TextView) viewMonth7.findViewById(R.id.tvDropDownPopular);

        View viewMonth8 = findViewById(R.id.dropDownPopular8);
        monthView8 = (TextView) viewMonth8.findViewById(R.id.tvDropDownPopular);

        View viewMonth9 = findViewById(R.id.dropDownPopular9);
        monthView9 = (TextView) viewMonth9.findViewById(R.id.tvDropDownPopular);

        View viewMonth10 = findViewById(R.id.dropDownPopular10);
        monthView10 = (TextView) viewMonth10.findViewById(R.id.tvDropDownPopular);

        View viewMonth11 = findViewById(R.id.dropDownPopular11);
        monthView11 = (TextView) viewMonth11.findViewById(R.id.tvDropDownPopular);

        View viewMonth12 = findViewById(R.id.dropDownPopular12);
        monthView12 = (TextView) viewMonth12.findViewById(R.id.tvDropDownPopular);

        // Index 0 is play, 1 is download and 2 to 13 are January to December, so the month item at
        // index i has its divider at dividers[i - 2].
        items = new TextView[]{playView, downloadView, monthView1, monthView2, monthView3, monthView4,
                monthView5, monthView6, monthView7, monthView8, monthView9, monthView10, monthView11, monthView12};

        // Hide January to May in 2015 and the months not yet started this year
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        if (year == 2015) {
            // Indexes 2 to 6 are January to May, and their dividers are dividers[0] to
            // dividers[4].
            for (int i = 2; i < 7; i++) {
                items[i].setVisibility(GONE);
                dividers[i - 2].setVisibility(GONE);
            }
        }
        // Calendar.MONTH is 0-based, so adding 1 gives the month after the current one and adding
        // 2 more skips play and download; in March, month is 2 and hiding starts at items[5],
        // which is April.
        int month = now.get(Calendar.MONTH);
        // In December, month is 11 and the start index 14 equals items.length, so no month is
        // hidden.
        for (int i = month + 1 + 2; i < items.length; i++) {
            items[i].setVisibility(GONE);
            dividers[i - 2].setVisibility(GONE);
        }
        // Labels line up with items by position, and hidden items still get their text and
        // listener.
        labelResIds = new int[]{R.string.lbl_drop_down_play, R.string.lbl_drop_down_download,
                R.string.january, R.string.february, R.string.march, R.string.april,
                R.string.may, R.string.june, R.string.july, R.string.august,
                R.string.september, R.string.october, R.string.november, R.string.december};
        for (int i = 0; i < labelResIds.length; i++) {
            items[i].setText(labelResIds[i]);
            items[i].setOnClickListener(this);
        }
        // The initial highlight on play is set without calling the callback, which cannot have
        // been set yet while the constructor is running.
        selectItem(playView);
    }

    /**
     * Compares each item with equals, then gives the match the selected colour and every other
     * item, hidden ones included, the unselected colour.
     */
    private void selectItem(TextView tv) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(tv)) {
                items[i].setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_selected));
            } else {
                items[i].setTextColor(getResources().getColor(R.color.tv_drop_down_category_sort_un_selected));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The loop finds the tapped view's index, and that index decides both which callback
        // method runs and which month number is passed.
        for (int i = 0; i < items.length; i++) {
            if (view.equals(items[i])) {
                selectItem(items[i]);
                // setCallback must run before the first click, because the callback is called here
                // without a null check.
                if (i == 0) {
                    callback.onPlaySelected(labelResIds[i]);
                } else if (i == 1) {
                    callback.onDownloadSelected(labelResIds[i]);
                } else {
                    // Example: tapping March (items[4]) calls onMonthSelected(2, R.string.march),
                    // which matches Calendar.MONTH numbering.
                    callback.onMonthSelected(i - 2, labelResIds[i]);
                }
            }
        }
    }

    public void setCallback(PopularCallback callback) {
        this.callback = callback;
    }
}
