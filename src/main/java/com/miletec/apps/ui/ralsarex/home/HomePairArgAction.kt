/*
 * Singleton Function2 whose invoke passes a HomeRecord and a list of records to a private handler
 * that ignores both.
 */
package com.miletec.apps.ui.ralsarex.home

import home.vas.HomeRecord

object HomePairArgAction : Function2<HomeRecord, List<HomeRecord>, Unit> {
    override fun invoke(p1: HomeRecord, p2: List<HomeRecord>) {
        handlePair(p1, p2)
    }

    private fun handlePair(record: HomeRecord, list: List<HomeRecord>) {
        // No-op default callback
    }
}
