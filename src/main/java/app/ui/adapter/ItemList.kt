/*
 * Adapter item list that is read by position and replaced as a whole through an AdapterNotifier.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView

interface ItemList<Item : AdapterItem<out RecyclerView.ViewHolder>> {
    fun getItems(): List<Item>
    fun get(position: Int): Item
    fun setNewList(items: List<Item>, preItemCount: Int, adapterNotifier: AdapterNotifier)
    fun size(): Int
}
