/*
 * Declares how to start a per-subscription deals load, plus job cancelling.
 */
package app.devices.deals

import app.jobs.JobCanceller

interface DealsLoader : JobCanceller {
    fun loadDeals(subscriptionId: String)
}
