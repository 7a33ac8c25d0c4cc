/*
 * Shared settings for the drop-in: a client key and a mutable flag.
 */
package app.paymentmethods

import app.fixtures.WebLinkConfig

class DropInConfig {
  companion object {
    val clientKey: String? = WebLinkConfig.clientKey
    /**
     * launchDropIn overwrites this with isStored on each launch.
     */
    var enabled = false
  }
}
