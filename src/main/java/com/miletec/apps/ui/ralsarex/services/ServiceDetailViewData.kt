/*
 * Builds the detail model for one service once its inputs have loaded. The result waits on the
 * accounts task plus one more task: the PUK task for ServiceType.PUK, the services task for any
 * other type. The same choice picks which Services collection the service is looked up in.
 * All-success gives the data, any failure passes on the first exception found, and anything else
 * gives Resource.f().
 */
package com.miletec.apps.ui.ralsarex.services

import com.miletec.apps.network.user.Crm
import flux.isAllSuccess
import flux.isAnyFailure
import mini.Resource
import app.services.BaseService
import app.services.ServiceType
import app.services.Services

data class ServiceDetailViewData(
    val service: BaseService,
    val crm: Crm
) {
    companion object {
        fun createServiceDetail(
            accountsTask: Resource<*>,
            servicesTask: Resource<*>,
            services: Services?,
            crm: Crm?,
            pukTask: Resource<*>,
            blockedNumberServices: Services?,
            serviceId: ServiceType
        ): Resource<ServiceDetailViewData> {
            val isService = serviceId == ServiceType.PUK
            // The PUK detail waits for the PUK load instead of the services load
            val isCompleteTask = listOf(accountsTask)
                .plus(if (isService) pukTask else servicesTask)
            return when {
                isCompleteTask.isAllSuccess() -> {
                    // Each non-null assertion throws if its value is missing: the chosen
                    // collection, a service with this id, or crm on the next line.
                    val service = (if (isService) blockedNumberServices else services)!!.getService(serviceId)!!
                    Resource.g(ServiceDetailViewData(service, crm!!))
                }
                // List order decides which error is passed on, so a failure of the accounts task
                // wins over the PUK or services one.
                isCompleteTask.isAnyFailure() -> Resource.b(isCompleteTask.mapNotNull { it.exceptionOrNull() }.firstOrNull())
                else -> Resource.f()
            }
        }
    }
}
