package com.miletec.apps.network

/**
 * The choice between each backend API and its in-app fake. The app talks to the real APIs (at the hosts of
 * [RagnarokAppHttpConfig]) unless the system property [FAKE_APIS_PROPERTY] is "true", in which case every DI module
 * binds the fakes. The property is read when a binding is first retrieved.
 */
object ApiImplementation {

    const val FAKE_APIS_PROPERTY = "app.http.fakeApis"

    val useFakes: Boolean
        get() = System.getProperty(FAKE_APIS_PROPERTY).toBoolean()

    /**
     * Builds only the chosen implementation.
     */
    fun <T> select(real: () -> T, fake: () -> T): T = if (useFakes) fake() else real()
}
