/*
 * Turns the stored plans and the per-product load-task state into one Resource for a single
 * product id. If the task succeeded, it holds one HomeViewPlansInfo built from that product's
 * plans. If the task failed, the task's exception is passed to Resource.b. Any other state gives
 * Resource.f().
 */
package com.miletec.apps.ui.ralsarex.home.lines.fullprepaid

import com.miletec.apps.network.balances.NetworkPlan
import mini.Resource

data class HomeFullPrepaidPlansViewData(
    val plansInfo: List<HomeViewPlansInfo>,
) {
    companion object HomeFullPrepaidPlansViewDataFactory {
        fun createPlansResource(
            productId: String,
            plansMap: Map<String, List<NetworkPlan>>?,
            plansTaskMap: Map<String, Resource<Unit>>
        ): Resource<HomeFullPrepaidPlansViewData> {
            // A product with no task entry falls back to Resource.d(), which then goes through the
            // same isSuccess and isFailure checks.
            val plansTaskResource = plansTaskMap[productId] ?: Resource.d()
            return if (plansTaskResource.isSuccess()) {
                val plansViewData = HomeFullPrepaidPlansViewData(
                    plansInfo = listOf(HomeViewPlansInfo.build(
                        productId,
                        plansMap!![productId]!!
                    ))
                )

                Resource.g(plansViewData)
            } else if (plansTaskResource.isFailure()) {
                Resource.b(plansTaskResource.exceptionOrNull())
            } else {
                Resource.f()
            }
        }
    }
}
