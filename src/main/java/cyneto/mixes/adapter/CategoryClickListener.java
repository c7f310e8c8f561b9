/*
 * Click handler for one category row. It starts CategoryDetailActivity from the clicked view's
 * context and passes the category's name and id as extras. The category is captured when the row
 * is bound, so a recycled row gets a fresh listener for its new category.
 */
package cyneto.mixes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cyneto.mixes.activities.home.CategoryDetailActivity;
import cyneto.mixes.model.Ref;

class CategoryClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final Ref category;

    CategoryClickListener(CategoryAdapter adapter, Ref category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        // The "title" and "cateId" keys must match what CategoryDetailActivity reads. cateId
        // carries the Ref's id.
        intent.putExtra("title", category.name);
        intent.putExtra("cateId", category.id);
        context.startActivity(intent);
    }
}
