/*
 * Gives RecyclerView adapter items default flags and no-op view hooks, so subclasses override only
 * what they need. Equality and hashCode use only the runtime class and id, so two items of the
 * same class both left at the default id -1 compare equal.
 */
package ui.recycler

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.AdapterItem
import app.ui.adapter.ViewHolderFactory

abstract class AbstractItem<VH : RecyclerView.ViewHolder> : AdapterItem<VH> {
    override var parent: ViewHolderFactory<VH>? = null

    override var id: Long = -1L

    var enabled: Boolean = true
    var selected: Boolean = false
    var selectable: Boolean = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    open fun isSelected(): Boolean {
        return selected
    }

    override fun bindView(holder: VH) {
    }

    override fun unbindView(holder: VH) {
    }

    override fun onViewRecycled(holder: VH) {
    }

    override fun onFailedToRecycleView(holder: VH): Boolean {
        return false
    }

    /**
     * A payload bind only reapplies the selected state to the item view, so a partial update
     * refreshes selection without a full bindView.
     */
    override fun bindPayloads(holder: VH, payloads: List<Any>) {
        holder.itemView.isSelected = isSelected()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as AbstractItem<*>

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
