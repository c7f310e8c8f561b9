/*
 * Backs a RecyclerView with a list of Ref categories. Each row is inflated from row_category into
 * a CategoryViewHolder, shows the category's name, and gets a CategoryClickListener for that
 * category. The adapter keeps the caller's list itself, so later changes to it appear only after
 * the adapter is notified.
 */
package cyneto.mixes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyneto.mixes.R;
import cyneto.mixes.model.Ref;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Raw list, so every element must be a Ref: bindCategoryViewHolder casts without a check, and
     * any other type throws ClassCastException.
     */
    private ArrayList categories;

    public CategoryAdapter(ArrayList categories) {
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder ignores viewType and only ever returns a
        // CategoryViewHolder.
        bindCategoryViewHolder((CategoryViewHolder) holder, position);
    }

    public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {
        Ref category = (Ref) categories.get(position);

        // Set title
        holder.titleView.setText(category.name);

        // Set on click event
        holder.itemView.setOnClickListener(new CategoryClickListener(this, category));
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    // Item count
    @Override
    public int getItemCount() {
        return categories.size();
    }
}
