package com.miletec.apps.domain.remoteconfig

import java.io.IOException

/**
 * [IOException] that is raised when there is an error in parsing the remote
 * config data.
 *
 * @property message The exception message
 * @property cause   The [Throwable] cause, eventually
 */
public class RemoteConfigParsingException : IOException() {
    /**
     * Both start null, since IOException() is built without them; assign them after construction.
     */
    public override var message: String? = null
    public override var cause: Throwable? = null
}
