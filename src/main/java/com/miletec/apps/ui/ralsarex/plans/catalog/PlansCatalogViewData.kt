/*
 * Merges the accounts and plans catalog tasks into one resource for the catalog screen. The checks
 * run in order, so a loading task outranks a failure. A failure passes on the first exception, and
 * the catalog is converted only when both tasks succeed.
 */
package com.miletec.apps.ui.ralsarex.plans.catalog

import com.miletec.apps.network.products.PlansCatalog
import app.dispatch.allSuccess
import app.dispatch.anyFailure
import app.dispatch.anyLoading
import dispatch.firstException
import mini.Resource

data class PlansCatalogViewData(
    val plansCatalog: List<PlansCatalogData>,
) {
    companion object {
        fun combine(
            accountsTask: Resource<*>,
            catalog: PlansCatalog?,
            plansCatalogTask: Resource<*>
        ): Resource<PlansCatalogViewData> {
            val tasks = listOf(accountsTask, plansCatalogTask)
            return when {
                tasks.anyLoading() -> Resource.f()
                tasks.anyFailure() -> Resource.b(
                    tasks.firstException()
                )
                // catalog must not be null once both tasks succeed, or the !! throws.
                tasks.allSuccess() -> Resource.g(
                    PlansCatalogViewData(plansCatalog = PlansCatalogData.fromPlansCatalog(catalog!!))
                )
                else -> Resource.a()
            }
        }
    }
}
