package app.consumption.sharedusage

import com.miletec.apps.ui.ralsarex.products.consumption.ConsumptionItem

/**
 * The groups the additional charges of a line are listed under, in this order.
 */
enum class ConsumptionCategory {
  CALL,
  SMS,
  DATA,
  BONUS,
  OTHER,
}

/** The group an additional charge is listed under. */
fun ConsumptionItem.toCategory(): ConsumptionCategory = mapCategory(this)

private fun mapCategory(it: ConsumptionItem): ConsumptionCategory {
  // There is no else branch, so adding a ConsumptionItem subtype stops this from compiling until
  // it is mapped. Mms goes to OTHER, not SMS.
  return when (it) {
    is ConsumptionItem.Call, is ConsumptionItem.InternationalCall, is ConsumptionItem.RoamingCall, is ConsumptionItem.RoamingEuVoice, is ConsumptionItem.PremiumVoice,
    is ConsumptionItem.SpecialCall -> ConsumptionCategory.CALL
    is ConsumptionItem.Sms, is ConsumptionItem.RoamingEuSms, is ConsumptionItem.PremiumSms, is ConsumptionItem.SpecialSms -> ConsumptionCategory.SMS
    is ConsumptionItem.Bonus -> ConsumptionCategory.BONUS
    is ConsumptionItem.Data, is ConsumptionItem.RoamingEuData, is ConsumptionItem.RoamingData -> ConsumptionCategory.DATA
    is ConsumptionItem.Fee, is ConsumptionItem.Service, is ConsumptionItem.Mms, is ConsumptionItem.Other -> ConsumptionCategory.OTHER
  }
}
