/*
 * Pairs a service type with either a status or a PUK code, and create enforces which of the two
 * each type carries.
 */
package app.services

import app.services.ServiceType.*
import com.miletec.apps.network.services.NetworkServiceStatus
import com.miletec.apps.network.services.PukCode

data class BaseService(
        val serviceId: ServiceType,
        val status: ServiceStatus?,
        val pukCode: PukCode?) {

    companion object {

        fun create(serviceId: ServiceType,
                   status: NetworkServiceStatus?,
                   code: PukCode?): BaseService {

            return when (serviceId) {
                // Every non-PUK type needs a non-null network status, which
                // ServiceStatus.fromNetwork converts; a null status throws NullPointerException.
                CALL_FORWARDING,
                ROAMING,
                INTERNATIONAL_CALLS,
                OUTGOING_CALLS_BLOCK,
                INCOMING_CALLS_BLOCK,
                INCOMING_SMS,
                OUTGOING_SMS,
                AWAITING_CALLS,
                INTERNET,
                PREMIUM_VOICE_INFORMATION,
                PREMIUM_SERVICES,
                PREMIUM_VOICE_ENTERTAINMENT,
                PREMIUM_SMS,
                PREMIUM_SUBSCRIPTION,
                NETFLIX,
                SIM -> BaseService(serviceId, ServiceStatus.fromNetwork(status!!), null)
                // PUK entries carry no status, only the code, which must be non-null.
                ServiceType.PUK -> BaseService(ServiceType.PUK, null, code!!)
            }
        }
    }
}
