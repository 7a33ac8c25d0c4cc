package com.miletec.apps.ui.home.services

import rg.ServiceId
import rg.ServiceItem
import rg.ServiceList
import kotlinx.coroutines.flow.Flow as f_2
import kotlinx.coroutines.flow.FlowCollector as g_2

/** Emits, for each upstream list, the item whose id is [serviceId], if the list has one. */
class ServiceFilterFlow(
    private val upstream: f_2<ServiceList>,
    private val serviceId: ServiceId
) : f_2<ServiceItem> {
    /**
     * A list without the id emits nothing. If ids repeat, only the first match is emitted.
     */
    override suspend fun collect(collector: g_2<ServiceItem>): Unit =
        upstream.collect { list ->
            list.items.find { it.id == serviceId }?.let { collector.emit(it) }
        }
}
