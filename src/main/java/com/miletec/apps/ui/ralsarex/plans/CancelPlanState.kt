/*
 * Wraps a new CancelPlanState in a Resource, using one factory while loading and another once
 * finished.
 */
package com.miletec.apps.ui.ralsarex.plans

import mini.Resource

class CancelPlanState {

    companion object Factory {
        fun toResource(loading: Boolean): Resource<CancelPlanState> {
            return if (loading) {
                Resource.f()
            } else Resource.g(
                CancelPlanState()
            )
        }
    }
}
