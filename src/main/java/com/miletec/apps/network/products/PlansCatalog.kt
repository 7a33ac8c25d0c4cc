/*
 * Wraps the list of catalog plans carried under the single JSON key plans.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlansCatalog(
    val plans: List<PlansCatalogPlan>,
)
