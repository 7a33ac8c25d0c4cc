/*
 * Builds, for one service group type, a map from each subgroup to its service subgroups. The map
 * is wrapped in a Resource that follows the services task's state.
 */
package com.miletec.apps.ui.ralsarex.services

import app.services.ServiceCategory
import app.services.ServiceSubgroup
import app.services.Services
import app.util.groupByGroupType
import com.miletec.apps.domain.services.ServiceGroupType
import mini.Resource

data class ServicesSublistViewData(
    val servicesSubgroupMap: Map<ServiceCategory, List<ServiceSubgroup>>
) {
    companion object {
        fun createServicesSublist(
            servicesTask: Resource<*>,
            serviceGroupType: ServiceGroupType,
            services: Services?
        ): Resource<ServicesSublistViewData> {
            return when {
                servicesTask.isSuccess -> Resource.g(
                    ServicesSublistViewData(
                        services!!.services.groupByGroupType()[serviceGroupType]?.map {
                            ServiceSubgroup.fromService(it.service)
                        }?.filterNotNull()?.groupBy { serviceSubgroup ->
                            serviceSubgroup.subgroup
                        }!!
                    )
                )

                // Any state other than success or failure falls through to the else branch.
                servicesTask.isFailure -> {
                    Resource.b(servicesTask.exceptionOrNull())
                }

                else -> Resource.f()
            }
        }
    }
}
