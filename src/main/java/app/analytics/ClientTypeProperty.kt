/*
 * Wraps a client type as the CLIENT_TYPE property, using its toString text.
 */
package app.analytics

data class ClientTypeProperty(private val clientType: ClientType) : Property(
    name = PropertyKey.CLIENT_TYPE,
    value = clientType.toString()
)
