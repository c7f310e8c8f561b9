/*
 * Shows a fixed list of music categories in a vertical RecyclerView. The list is built in onCreate
 * and handed to CategoryAdapter in onCreateView. This order is required, and the fragment
 * lifecycle always runs onCreate before onCreateView.
 */
package cyneto.mixes.fragments.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import cyneto.mixes.R;
import cyneto.mixes.adapter.CategoryAdapter;
import cyneto.mixes.model.Ref;

public class CategoryListFragment extends Fragment {

    /**
     * A raw list of Ref items, filled once in onCreate.
     */
    private ArrayList categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new CategoryAdapter(categories));
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // load categories
        categories = new ArrayList();
        categories.add(new Ref("Electro", 0));
        categories.add(new Ref("Trance", 1));
        categories.add(new Ref("House", 13));
        categories.add(new Ref("Techno", 2));
        categories.add(new Ref("Dubstep", 3));
        categories.add(new Ref("Drum & Bass", 4));
        categories.add(new Ref("Deep-House", 5));
        categories.add(new Ref("Break", 6));
        categories.add(new Ref("Minimal", 7));
        categories.add(new Ref("Tech-House", 8));
        categories.add(new Ref("Progressive-House", 9));
        categories.add(new Ref("EDM", 10));
        categories.add(new Ref("Chillout", 11));
        categories.add(new Ref("Classic", 12));
    }
}
