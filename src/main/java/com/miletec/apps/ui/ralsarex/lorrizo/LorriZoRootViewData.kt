/*
 * Decides which device-deals screen the selected account gets, based on a single accounts task.
 * Once that task passes allSuccess, isPostpaidMobileEligible combines the user type, the account's
 * crm, rating and subscriptions, and two feature flags. A user who is not eligible gets
 * Resource.b(SectionNotAllowedException). For an eligible user, the account's CRM then chooses
 * WEBVIEW or NATIVE, and a prepaid CRM is refused as well.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.exceptions.SectionNotAllowedException
import app.dispatch.allSuccess
import dispatch.anyError
import app.dispatch.anyLoading
import app.dispatch.firstError
import app.products.access.isPostpaidMobileEligible
import mini.Resource

data class LorriZoRootViewData(
  val lorriZoScreenType: DeviceDealsScreenType
) {

  companion object {
    fun create(
      accountsTask: Resource<*>,
      selectedAccount: UserAccounts.Account?,
      userType: UserAccounts.UserType?,
      isPostpaidMobileStateEnabled: Boolean,
      isMassStackAdaptorEnabled: Boolean
    ): Resource<LorriZoRootViewData> {

      val listResource = listOf(accountsTask)
      return when {
        listResource.allSuccess() -> {
          // userType and selectedAccount are forced non-null, so !! throws if the accounts task
          // passes allSuccess while either one is still null. isPostpaidMobileStateEnabled is
          // passed as legacyEligible, and isMassStackAdaptorEnabled is passed as
          // hasInternetAccess.
          val canManageMobileFromRalsaRex = isPostpaidMobileEligible(
            userType = userType!!,
            crm = selectedAccount!!.crm,
            legacyEligible = isPostpaidMobileStateEnabled,
            hasInternetAccess = isMassStackAdaptorEnabled,
            hasVoiceAccess = selectedAccount.hasEnoughRating,
            subscriptions = selectedAccount.subscriptions
          )

          if (!canManageMobileFromRalsaRex) {
            return Resource.b(
              SectionNotAllowedException
            )
          }

          val screenType: DeviceDealsScreenType =
            when (selectedAccount.crm) {
              Crm.QVANTEL_LEGACY -> DeviceDealsScreenType.WEBVIEW
              // The return leaves create directly with the refusal, so the Resource.g below is
              // never built for prepaid accounts.
              Crm.QVANTEL_PREPAID -> return Resource.b(
                SectionNotAllowedException
              )
              Crm.MASSTACK -> DeviceDealsScreenType.NATIVE
            }
          Resource.g(
            LorriZoRootViewData(
              lorriZoScreenType = screenType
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
