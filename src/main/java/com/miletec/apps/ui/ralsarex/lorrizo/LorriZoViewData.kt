/*
 * Builds the data for the deals list screen. Deals are grouped by groupId, each group goes through
 * LorriZoGroup.fromDeals, and groups whose feeViewType is INVALID are dropped, which leaves one
 * primary deal per group. Those primary deals are split into two tabs by device category. Active
 * mobile subscriptions are mapped from subscription id to product id. Every SortOption and
 * FilterSection value, plus getFilters(), feeds the sort and filter controls.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeMobile
import app.devices.deals.DealAttribute
import app.devices.deals.DeviceDeal
import app.devices.deals.LorriZoGroup
import app.devices.deals.DealPaymentType
import app.devices.deals.FilterSection
import app.devices.deals.SortOption
import app.devices.deals.getFilters
import app.dispatch.allSuccess
import dispatch.anyError
import app.dispatch.anyLoading
import app.dispatch.firstError
import mini.Resource

data class LorriZoViewData(
  val deals: List<DeviceDeal>,
  val devicesTabDeals: List<DeviceDeal>,
  val tvAndOthersTabDeals: List<DeviceDeal>,
  val subscriptions: Map<String, String>,
  val selectedSubscriptionId: String,
  val sortRadioOptions: List<SortOption>,
  val filtersList: List<DealAttribute>,
  val filterCategory: List<FilterSection>
) {
  companion object {
    fun create(
      accountsTask: Resource<*>,
      subscriptions: UserAccounts.Account.Subscriptions?,
      devicesDealsTask: Resource<*>,
      list: List<DeviceDeal>?,
      selectedSubscriptionId: String?
    ): Resource<LorriZoViewData> {
      val listResource = listOf(accountsTask, devicesDealsTask)

      return when {
        listResource.allSuccess() -> {
          // subscriptions must be non-null once the tasks succeed. If two active mobile
          // subscriptions share an id, associate keeps the later one.
          val mobileSubscriptions =
            subscriptions!!.activeMobile().associate { it.subscriptionId to it.productId }

          // groupBy keeps the order in which each groupId first appears, so screen order follows
          // the input list. For example, groupIds [B, A, B] give group B with two deals, then
          // group A with one.
          val map = list!!.groupBy { it.groupId }.filterValues { it.isNotEmpty() }

          val deals = map.map { LorriZoGroup.fromDeals(it.value) }

          // Groups with an invalid fee type are not shown
          val lorriZoGroups =
            deals
              .filter { it.feeViewType != DealPaymentType.INVALID }
              .map(LorriZoGroup::primaryDeal)

          // This check and the one below are exact complements, so each primary deal lands in
          // exactly one tab. The match is a case-sensitive comparison with "SMARTPHONE".
          val devicesTabDeals =
            lorriZoGroups.filter { it.device.category == "SMARTPHONE" }

          val tvAndOthersTabDeals =
            lorriZoGroups.filter { it.device.category != "SMARTPHONE" }

          val sortOptions = SortOption.values().toList()
          val dealAttributes = getFilters()
          val filterCategory = FilterSection.values().toList()
          // selectedSubscriptionId is forced non-null here, so a null value throws even when both
          // tasks succeeded.
          Resource.g(
            LorriZoViewData(
              deals = lorriZoGroups,
              devicesTabDeals = devicesTabDeals,
              tvAndOthersTabDeals = tvAndOthersTabDeals,
              subscriptions = mobileSubscriptions,
              selectedSubscriptionId = selectedSubscriptionId!!,
              sortRadioOptions = sortOptions,
              filtersList = dealAttributes,
              filterCategory = filterCategory
            )
          )
        }
        listResource.anyError() -> listResource.firstError()
          .let(Resource.Companion::b)
        listResource.anyLoading() -> Resource.f()
        else -> Resource.a()
      }
    }
  }
}
