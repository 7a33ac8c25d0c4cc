/*
 * Registry that maps integer view types to view-holder factories, with lookup and an existence
 * check.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView

interface FactoryRegistry<ItemVHFactory: ViewHolderFactory<RecyclerView.ViewHolder>> {

    fun hasType(type: Int): Boolean

    fun addFactory(type: Int, item: ItemVHFactory): Boolean

    fun get(type: Int): ItemVHFactory
}
