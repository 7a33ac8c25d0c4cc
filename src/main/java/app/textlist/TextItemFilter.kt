/*
 * Wraps a list of TextItem in a Filter whose results are the whole list regardless of the
 * constraint. publishResults does nothing, so running the filter changes nothing on screen. Values
 * that are not TextItem convert to an empty string.
 */
package app.textlist

import android.widget.Filter

// Does not narrow the list; always publishes every item.
class TextItemFilter(private val itemList: List<TextItem>) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filterResults = FilterResults()
        filterResults.values = itemList
        filterResults.count = itemList.size
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}

    override fun convertResultToString(resultValue: Any?): CharSequence {
        return (resultValue as? TextItem)?.text ?: ""
    }
}
