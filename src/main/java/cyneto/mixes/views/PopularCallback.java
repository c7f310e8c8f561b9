/*
 * Receives DropDownPopularView picks with the label's string resource; months arrive 0-based, with
 * January as 0.
 */
package cyneto.mixes.views;

public interface PopularCallback {
    void onPlaySelected(int resId);

    void onMonthSelected(int month, int resId);

    void onDownloadSelected(int resId);
}
