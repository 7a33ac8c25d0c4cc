/*
 * Merges the regular and PUK services into one grouped list for the services screen. Only when
 * both load tasks succeed are the two collections joined, grouped by group type and flattened.
 * Call-blocking and high-cost groups are cut to one entry per service type. An empty result
 * becomes a ServicesListEmptyException error.
 */
package com.miletec.apps.ui.ralsarex.services

import com.miletec.apps.domain.services.ServiceGroupType
import flux.isAllSuccess
import flux.isAnyFailure
import mini.Resource
import app.services.ServiceGroup
import app.services.Services
import app.util.groupByGroupType

data class ServicesListViewData(val servicesGroups: List<ServiceGroup>) {

    companion object {
        fun createServicesList(
            servicesTask: Resource<*>,
            services: Services?,
            pukTask: Resource<*>,
            blockedNumberServices: Services?
        ): Resource<ServicesListViewData> {
            val isCompleteTask = listOf(servicesTask, pukTask)
            return when {
                isCompleteTask.isAllSuccess() -> {
                    // Both collections are asserted non-null once their tasks succeed, and a
                    // missing one throws.
                    val allServices = services!!.services + blockedNumberServices!!.services
                    val servicesGroups = Services(allServices).services.groupByGroupType()
                        .flatMap { entry ->
                            // Grouped kinds keep a single entry per type
                            when(entry.key) {
                                // Single services are kept as they are, so two entries of one type
                                // both stay.
                                ServiceGroupType.SINGLE_SERVICE -> entry.value
                                ServiceGroupType.CALL_BLOCKING -> entry.value.distinctBy { it.type }
                                ServiceGroupType.HIGH_COST -> entry.value.distinctBy { it.type }
                            }
                        }
                    // With zero services in both collections the flattened list is empty, so the
                    // screen gets the error rather than an empty list.
                    if (servicesGroups.isNotEmpty()) Resource.g(ServicesListViewData(servicesGroups))
                    else Resource.b(ServicesListEmptyException)
                }
                // If both tasks failed, the services task's error is reported first.
                isCompleteTask.isAnyFailure() -> Resource.b(servicesTask.exceptionOrNull() ?: pukTask.exceptionOrNull())
                else -> Resource.f()
            }
        }
    }
}
