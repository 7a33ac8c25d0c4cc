/*
 * Singleton callback for a HomeRecord and a HomeRecord list; invoke forwards both to
 * onVasItemsChanged, which ignores them.
 */
package com.miletec.apps.ui.ralsarex.home

import home.vas.HomeRecord

object NoOpVasItemListConsumerC : (HomeRecord, List<HomeRecord>) -> Unit {

    fun onVasItemsChanged(item: HomeRecord, items: List<HomeRecord>) {
    }

    override fun invoke(item: HomeRecord, items: List<HomeRecord>) {
        onVasItemsChanged(item, items)
    }
}
