/*
 * Holds the items of a RecyclerView adapter, built from models by an interceptor function that may
 * drop a model by returning null. setModels maps the models and passes them to setItems. setItems
 * assigns ids, optionally resets the active filter, notifies the parent adapter's extensions, and
 * replaces the list at this adapter's offset. The ItemFilter works with this adapter in both
 * directions: it reads getAdapterItems and writes back through setItems.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IIdDistributor
import com.mikepenz.fastadapter.utils.DefaultItemList
import app.ui.adapter.a_2
import app.ui.adapter.b_2
import app.ui.adapter.e_2
import app.ui.adapter.j_2
import app.ui.adapter.k_2
import ph.d_2

@Suppress("UNCHECKED_CAST")
open class ModelAdapter<Model, Item : j_2<out RecyclerView.ViewHolder>>(
    val itemList: k_2<Item>,
    var interceptor: (model: Model) -> Item?) : a_2<Item>() {

    constructor(interceptor: (model: Model) -> Item?) : this(d_2(), interceptor)

    private var idDistributor: IIdDistributor<Item> = IIdDistributor.b as IIdDistributor<Item>
    private val itemFilter: ItemFilter<Model, Item> = ItemFilter(this)

    // when false the adapter reports no items
    var enabled = true
    // whether set items get their identifiers from the id distributor
    var useIdDistributor = true

    /**
     * When the item list is a DefaultItemList, the parent adapter is passed to it first, and only
     * then to the base class.
     */
    override fun b(fastAdapter: b_2<Item>?) {
        if (itemList is DefaultItemList<*>)
            (itemList as DefaultItemList<Item>).e(fastAdapter)
        super.b(fastAdapter)
    }

    /**
     * mapNotNull drops each model the interceptor maps to null, so the result can be shorter than
     * the input.
     */
    open fun mapModels(models: List<Model>) =
            models.mapNotNull { mapModel(it) }

    open fun mapModel(model: Model): Item? = interceptor(model)

    fun setModels(models: List<Model>, resetFilter: Boolean) = setItems(mapModels(models), resetFilter, null)

    open fun replaceModels(items: List<Model>) = setModels(items, true)

    open fun setItems(items: List<Item>, resetFilter: Boolean, adapterNotifier: e_2? = null): ModelAdapter<Model, Item> {
        if (useIdDistributor) getIdDistributor().a(items)

        /** reset the current filter if we set new items */
        if (resetFilter && getItemFilter().getConstraint() != null)
            getItemFilter().refilter()

        this.e()?.let { fastAdapter ->
            fastAdapter.F()?.forEach { extension ->
                extension.c(items, resetFilter)
            }
        }

        // When e() yields null, the items are placed at offset 0.
        val offset = this.e()?.O(f()) ?: 0
        itemList.a(items, offset, adapterNotifier)

        return this
    }

    /**
     * A disabled adapter reports zero items but keeps its list.
     */
    override fun c(): Int =
        if (enabled) itemList.size() else 0

    override fun d(position: Int): Item =
        itemList[position] ?: throw RuntimeException("A normal ModelAdapter does not allow null items.")

    public override fun e(): b_2<Item>? = super.e()

    open fun getAdapterItems(): List<Item> = itemList.b()
    open fun getIdDistributor(): IIdDistributor<Item> = idDistributor
    open fun getItemFilter(): ItemFilter<Model, Item> = itemFilter

    companion object
}
