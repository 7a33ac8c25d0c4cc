/*
 * Holds deals and their load status per subscription ID, and starts loads through DealsLoader.
 * onLoadDeals marks a subscription as loading before calling loadDeals. onDealsLoaded later stores
 * the returned deals and task under the same ID. Receiving an Account or a WipeUserAction resets
 * the whole state and cancels the loader's jobs.
 */
package com.miletec.apps.domain.device

import app.devices.deals.DealsLoader
import app.devices.deals.DevicesState
import app.dispatch.BaseStore
import app.util.plus
import app.util.plusIfNotNull
import mini.Resource
import session.Account
import session.WipeUserAction

class DevicesStore(
	private val devicesController: DealsLoader,
) : BaseStore<DevicesState>() {

	fun onLoadDeals(action: LoadDealsAction) {
		val currentTaskState = state.dealsTaskMap[action.subscriptionId]

		// Skip when deals for this subscription are already being loaded
		if (currentTaskState == null || !currentTaskState.isLoading) {
			// Loading is recorded before the loader is called, so a repeated LoadDealsAction for
			// this ID is skipped until a result replaces that entry.
			setState(
				state.copy(
					dealsTaskMap = state.dealsTaskMap.plus(
						action.subscriptionId,
						Resource.loading()
					)
				)
			)
			devicesController.loadDeals(action.subscriptionId)
		}
	}

	fun onDealsLoaded(action: DealsLoadedAction) {
		// The action's task overwrites the loading entry, so onLoadDeals can start a new load for
		// this subscription again.
		setState(
			state.copy(
				dealsMap = state.dealsMap.plusIfNotNull(
					action.subscriptionId,
					action.deals
				),
				dealsTaskMap = state.dealsTaskMap.plus(
					action.subscriptionId,
					action.task
				)
			)
		)
	}

	@Suppress("UNUSED_PARAMETER")
	fun onAccount(action: Account) {
		setState(initialState())
		devicesController.cancelJobs()
	}

	@Suppress("UNUSED_PARAMETER")
	fun onWipeUser(action: WipeUserAction) {
		setState(initialState())
		devicesController.cancelJobs()
	}
}
