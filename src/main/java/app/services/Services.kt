/*
 * An immutable list of services built from a network response, with lookup by type and status
 * updates that return a changed copy.
 */
package app.services

import com.miletec.apps.network.services.NetworkServices
import com.miletec.apps.network.services.PukCode

data class Services(val services: List<BaseService>) {

    /**
     * Builds a new list of the same size and replaces the status of every entry with this type.
     * PUK entries are never changed, because they carry a code instead of a status.
     */
    fun withStatus(serviceId: ServiceType, newServiceStatus: ServiceStatus): Services {

        return Services(ArrayList<BaseService>(services.size).apply {
            services.forEach { baseService ->
                add(if (baseService.serviceId == serviceId && baseService.serviceId != ServiceType.PUK) {
                    baseService.copy(status = newServiceStatus)
                } else {
                    baseService
                })
            }
        })
    }

    /**
     * Get BaseService for Service type.

     * @param serviceId Service id.
     */
    fun getService(serviceId: ServiceType): BaseService? {
        for (service in services) {
            // Returns the first match, or null when the type is absent.
            if (service.serviceId === serviceId) {
                return service
            }
        }

        return null
    }

    companion object {

        /**
         * Network entries whose id ServiceType.fromId does not recognise are skipped, and a known
         * id with a null status makes create throw. The PUK, when given, is appended after all
         * network services.
         */
        fun fromNetwork(networkServices: NetworkServices, networkNetflixPuk: PukCode?): Services {

            return Services(ArrayList<BaseService>().apply {
                networkServices.services.forEach { service ->
                    ServiceType.fromId(service.id)?.let {
                        add(BaseService.create(
                                serviceId = it,
                                status = service.status,
                                code = null))
                    }
                }

                if (null != networkNetflixPuk) {
                    add(BaseService.create(
                            serviceId = ServiceType.PUK,
                            status = null,
                            code = networkNetflixPuk))
                }
            })
        }
    }
}
