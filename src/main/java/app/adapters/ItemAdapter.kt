/*
 * A ModelAdapter whose models already are items, so both type parameters name one type.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.j_2

@Suppress("UNCHECKED_CAST")
open class ItemAdapter<Item : j_2<out RecyclerView.ViewHolder>> : ModelAdapter<Item, Item>(ph.j_2.b as (element: Item) -> Item?) {

    companion object
}
