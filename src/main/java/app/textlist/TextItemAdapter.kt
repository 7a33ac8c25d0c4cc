/*
 * Feeds a list of TextItem subtypes into an adapter view, inflating text_item_view rows and
 * reusing each row's holder, which is stored in its tag. replaceItems swaps the whole list and
 * notifies observers, and findItem returns the first match in list order. The filter is given this
 * same mutable list, so it always sees what replaceItems last stored.
 */
package app.textlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import es.joimobile.mijoimobile.R

class TextItemAdapter<T : TextItem>(val context: Context) : BaseAdapter(), Filterable {
    private val items = mutableListOf<T>()
    private val filter = TextItemFilter(items)

    override fun getFilter(): Filter = filter

    fun findItem(predicate: (T) -> Boolean): T? {
        items.forEach {
            if (predicate(it)) {
                return it
            }
        }

        return null
    }

    fun replaceItems(itemList: List<T>) {
        this.items.clear()
        this.items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView

        val viewHolder = if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.text_item_view, parent, false)
            TextItemViewHolder(view).also {
                view.tag = it
            }
        } else {
            // A recycled row always comes from this method, so its tag is always a
            // TextItemViewHolder.
            view.tag as TextItemViewHolder
        }

        viewHolder.bind(getItem(position))

        return view
    }

    override fun getItem(position: Int) = items[position]

    /**
     * Ids are just positions, so they change whenever items are replaced.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = items.size
}
