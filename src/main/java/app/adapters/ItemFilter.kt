/*
 * Filters an adapter's items against a text constraint with a predicate the caller sets, following
 * Android's Filter split: performFiltering computes the results, then publishResults hands them to
 * the ModelAdapter through setItems. While a non-empty constraint is active, the unfiltered list
 * is kept in originalItems, so each later constraint filters the full set rather than the previous
 * result. An empty or null constraint returns that full list and clears it. The parent adapter's
 * extensions are told each constraint before any filtering happens.
 */
package app.adapters

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.j_2
import oh.d_2

open class ItemFilter<Model, Item : j_2<out RecyclerView.ViewHolder>>(private val itemAdapter: ModelAdapter<Model, Item>) : Filter() {
    // the filter predicate
    private var itemPredicate: ((item: Item, constraint: CharSequence) -> Boolean)? = null
    // the filter listener
    var filterListener: d_2<Item>? = null

    // the unfiltered items, remembered while a filter is applied
    var originalItems: List<Item>? = null
    // the last filter constraint
    var lastConstraint: CharSequence? = null

    public override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()

        // Nothing was filtered before and nothing is asked for now, so an empty result is returned
        // and the adapter is left alone.
        if (originalItems == null && (constraint == null || constraint.isEmpty())) {
            return results
        }

        itemAdapter.e()?.let { fastAdapter ->
            fastAdapter.F()?.forEach { extension ->
                extension.d(constraint)
            }
        }

        lastConstraint = constraint

        // The first filtering snapshots the current adapter items, and later ones reuse that
        // snapshot. Example: items [A,B,C] with a predicate matching only B for "b" give [B] with
        // count 1; a following "" gives [A,B,C] back.
        val currentOriginalItems = originalItems ?: ArrayList(itemAdapter.getAdapterItems())
        originalItems = currentOriginalItems

        val filteredItems: List<Item>

        if (constraint != null && constraint.isNotEmpty()) {
            val predicate = itemPredicate
            if (predicate != null) {
                val reference = arrayListOf<Item>()
                currentOriginalItems.forEach { item ->
                    if (predicate(item, constraint)) {
                        reference.add(item)
                    }
                }
                filteredItems = reference
            } else {
                // Without a predicate, the current adapter items pass through unchanged.
                filteredItems = itemAdapter.getAdapterItems()
            }
        } else {
            filteredItems = currentOriginalItems
        }

        results.values = filteredItems
        results.count = filteredItems.size

        if (constraint == null || constraint.isEmpty()) {
            this.originalItems = null
            filterListener?.b()
        }

        return results
    }

    public override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        if (results.values != null) {
            itemAdapter.setItems(results.values as List<Item>, false)
        }

        // originalItems is non-null only while a non-empty constraint is active, so the listener's
        // a callback fires only after real filtering.
        if (originalItems != null) {
            filterListener?.a(constraint, results.values as? List<Item>)
        }
    }

    fun getConstraint(): CharSequence? {
        return this.lastConstraint
    }

    /**
     * With a null constraint this returns early if nothing is remembered. Otherwise it clears
     * originalItems and calls the listener's b, but the result is discarded, so nothing is
     * republished here.
     */
    fun refilter() {
        performFiltering(null)
    }

    fun setItemPredicate(itemPredicate: ((item: Item, constraint: CharSequence) -> Boolean)?) {
        this.itemPredicate = itemPredicate
    }
}
