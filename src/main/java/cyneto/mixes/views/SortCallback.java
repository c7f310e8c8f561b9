/*
 * Notified by DropDownCategorySortView when one of its three sort labels is clicked.
 */
package cyneto.mixes.views;

public interface SortCallback {
    void onNewestSelected();

    void onPlaySelected();

    void onDownloadSelected();
}
