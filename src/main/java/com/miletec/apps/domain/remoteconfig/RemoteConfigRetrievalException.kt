package com.miletec.apps.domain.remoteconfig

import java.io.IOException

/**
 * [IOException] that is raised when there is an error in retrieving the remote
 * config data.
 *
 * @property message The exception message
 * @property cause   The [Throwable] cause, eventually
 */
public class RemoteConfigRetrievalException(
    public override val message: String,
    public override val cause: Throwable?,
) : IOException(message, cause)
