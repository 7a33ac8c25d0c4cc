/*
 * Builds the detail-screen data for one deal group from two task resources and a deal list. The
 * permission flag is checked before any task state, so a user who is not allowed gets
 * Resource.b(SectionNotAllowedException) even while the tasks are unfinished. When both tasks pass
 * allSuccess, the deals sharing groupId go through LorriZoGroup.fromDeals, and the device id of
 * that group's primary deal becomes the default device.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import com.miletec.apps.ui.exceptions.SectionNotAllowedException
import app.devices.deals.DeviceDeal
import app.devices.deals.LorriZoGroup
import app.dispatch.allSuccess
import dispatch.anyError
import app.dispatch.anyLoading
import app.dispatch.firstError
import mini.Resource

data class LorriZoDetailViewData(
  val defaultDeviceId: String,
  val lorriZoInfo: List<DeviceDeal>
) {
  companion object {
    fun create(
      accountTask: Resource<*>,
      dealsTask: Resource<*>,
      list: List<DeviceDeal>?,
      groupId: String,
      isAllowed: Boolean
    ): Resource<LorriZoDetailViewData> {

      if (!isAllowed) {
        return Resource.b(SectionNotAllowedException)
      }

      val listResource = listOf(accountTask, dealsTask)
      return when {
        listResource.allSuccess() -> {
          // groupBy groups the whole list, and only the entry for groupId is kept. The list must
          // be non-null once both tasks pass allSuccess, or !! throws. For example, groupIds [A,
          // B, A] with groupId A give the two A deals, and groupId C gives null.
          val groupMap: List<DeviceDeal>? =
            list!!.groupBy { it.groupId }[groupId]

          // An unknown groupId is not thrown; it is wrapped as a NullPointerException in
          // Resource.b.
          if (groupMap == null) {
            Resource.b(
              NullPointerException(
                "Device Group for id: $groupId is null"
              )
            )
          } else {
            val lorriZoGroup = LorriZoGroup.fromDeals(groupMap)

            Resource.g(
              LorriZoDetailViewData(
                defaultDeviceId = lorriZoGroup.primaryDeal.device.id,
                lorriZoInfo = lorriZoGroup.deals
              )
            )
          }
        }
        // This branch runs only when allSuccess fails. The error of the first failing task is
        // passed to Resource.b.
        listResource.anyError() -> listResource.firstError()
          .let(Resource.Companion::b)
        listResource.anyLoading() -> Resource.f()
        else -> Resource.a()
      }
    }
  }
}
