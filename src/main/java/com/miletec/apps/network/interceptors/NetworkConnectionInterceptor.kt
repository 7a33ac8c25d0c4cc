/*
 * Passes each request down the chain unchanged and turns low-level network failures into a logged
 * NetworkErrorException that carries the request URL. Unknown host, timeout, connect and socket
 * errors each get their own message. Any other exception passes through untouched.
 */
package com.miletec.apps.network.interceptors

import com.miletec.apps.network.connection.NetworkConnectionController
import com.miletec.apps.ui.exceptions.NetworkErrorException
import logging.AppLogger
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class NetworkConnectionInterceptor(override val di: DI) : Interceptor, DIAware {

    private val networkConnectionController: NetworkConnectionController by instance()

    /**
     * Logs the wrapped exception under the Network Interceptor tag before returning it, so each
     * mapped failure is reported once, at the point where it is thrown.
     */
    private fun createNetworkException(e: Exception, message: String):
            NetworkErrorException {
        val networkErrorException =
            NetworkErrorException(cause = e, message = message)
        AppLogger.tag("Network Interceptor").e(networkErrorException, message)
        return networkErrorException
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestUrl = chain.request().url
        return try {
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            throw createNetworkException(
                e, "Could not reach URL: $requestUrl"
            )
        } catch (e: SocketTimeoutException) {
            throw createNetworkException(
                e, "A timeout happened when requesting URL: $requestUrl"
            )
        } catch (e: ConnectException) {
            throw createNetworkException(
                e, "There was a connection error requesting URL: $requestUrl"
            )
        } catch (e: SocketException) {
            // ConnectException is a subclass of SocketException, so this broader catch has to stay
            // after it to keep the connection-specific message.
            throw createNetworkException(
                e, "There was a socket exception: $requestUrl"
            )
        }
    }
}
