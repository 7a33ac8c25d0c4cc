/*
 * Classifies line services for the settings screen and supplies their sort keys and string
 * resources. A list of BaseService is wrapped into ServiceGroup values and bucketed by
 * ServiceGroupType; the priority functions then give ordering keys per group or per filter
 * subgroup, and the ServiceType extensions map each type to its title, description and on/off
 * label strings. Every `when` over ServiceType here is an expression with no else branch, so the
 * compiler requires each constant to be listed, and adding a ServiceType means updating every one
 * of these functions.
 */
package app.util

import androidx.annotation.StringRes
import app.services.BaseService
import app.services.ServiceCategory
import app.services.ServiceGroup
import app.services.ServiceSubgroup
import app.services.ServiceType
import com.miletec.apps.domain.services.ServiceGroupType
import es.joimobile.mijoimobile.R

/**
 * Wraps each service with ServiceGroup.from and buckets the results by service type. The map holds
 * only the group types that occur, so an empty list gives an empty map, and groupBy keeps input
 * order within each bucket.
 */
fun List<BaseService>.groupByGroupType(): Map<ServiceGroupType, List<ServiceGroup>> =
    map { ServiceGroup.from(it) }.groupBy {
        when (it.service.serviceId) {
            ServiceType.INTERNATIONAL_CALLS,
            ServiceType.INCOMING_CALLS_BLOCK,
            ServiceType.OUTGOING_CALLS_BLOCK,
            ServiceType.INCOMING_SMS,
            ServiceType.OUTGOING_SMS,
            -> ServiceGroupType.CALL_BLOCKING

            // All five premium-rate types land in HIGH_COST.
            ServiceType.PREMIUM_SERVICES,
            ServiceType.PREMIUM_VOICE_ENTERTAINMENT,
            ServiceType.PREMIUM_VOICE_INFORMATION,
            ServiceType.PREMIUM_SMS,
            ServiceType.PREMIUM_SUBSCRIPTION,
            -> ServiceGroupType.HIGH_COST

            // The remaining seven types each fall into SINGLE_SERVICE, giving 5 + 5 + 7 = 17 types
            // across the three buckets.
            ServiceType.CALL_FORWARDING,
            ServiceType.ROAMING,
            ServiceType.AWAITING_CALLS,
            ServiceType.INTERNET,
            ServiceType.SIM,
            ServiceType.PUK,
            ServiceType.NETFLIX,
            -> ServiceGroupType.SINGLE_SERVICE
        }
    }

@StringRes
fun ServiceGroupType.getGroupLockRes() = when (this) {
    // SINGLE_SERVICE and HIGH_COST share the premium-numbers lock string; only CALL_BLOCKING gets
    // its own resource.
    ServiceGroupType.SINGLE_SERVICE, ServiceGroupType.HIGH_COST -> R.string.line_settings_premium_numbers_lock
    ServiceGroupType.CALL_BLOCKING -> R.string.line_settings_callsms_lock
}

/**
 * Sort key for a group: the group type decides first, and only SINGLE_SERVICE also looks at the
 * specific service. For example, a CALL_BLOCKING group gives 4, while a SINGLE_SERVICE group
 * holding INTERNET gives 6.
 */
fun ServiceGroup.getServicePriority() = when (type) {
    ServiceGroupType.SINGLE_SERVICE -> when (service.serviceId) {
        ServiceType.CALL_FORWARDING -> 1
        ServiceType.AWAITING_CALLS -> 2
        ServiceType.ROAMING -> 3
        // NETFLIX gets 1000, far above the next highest value here (8 for SIM), so it comes after
        // every other group whenever these keys are compared ascending.
        ServiceType.NETFLIX -> 1000
        ServiceType.PUK -> 7
        ServiceType.INTERNET -> 6
        ServiceType.SIM -> 8
        // Call and SMS barring types return 4 here and premium types return 5, the same keys as
        // the CALL_BLOCKING and HIGH_COST branches below, so such a service ranks the same
        // whichever group type it carries.
        ServiceType.INCOMING_CALLS_BLOCK,
        ServiceType.OUTGOING_CALLS_BLOCK,
        ServiceType.INCOMING_SMS,
        ServiceType.OUTGOING_SMS,
        ServiceType.INTERNATIONAL_CALLS,
        -> 4

        ServiceType.PREMIUM_VOICE_ENTERTAINMENT,
        ServiceType.PREMIUM_VOICE_INFORMATION,
        ServiceType.PREMIUM_SUBSCRIPTION,
        ServiceType.PREMIUM_SMS,
        ServiceType.PREMIUM_SERVICES,
        -> 5
    }

    ServiceGroupType.CALL_BLOCKING -> 4
    ServiceGroupType.HIGH_COST -> 5
}

/**
 * Order within a filter subgroup, chosen first by the subgroup's category and then by the service.
 * In CALL and SMS, any type not named falls to the else value and ranks after the named ones.
 */
fun ServiceSubgroup.getFilterPriority() = when (subgroup) {
    ServiceCategory.CALL -> when (service.serviceId) {
        ServiceType.INCOMING_CALLS_BLOCK -> 1
        ServiceType.OUTGOING_CALLS_BLOCK -> 2
        ServiceType.INTERNATIONAL_CALLS -> 3
        else -> 4
    }

    ServiceCategory.SMS -> when (service.serviceId) {
        ServiceType.INCOMING_SMS -> 1
        ServiceType.OUTGOING_SMS -> 2
        else -> 3
    }

    // Worked order: VOICE_ENTERTAINMENT 1, VOICE_INFORMATION 2, PREMIUM_SMS through else 3,
    // SUBSCRIPTION 4, PREMIUM_SERVICES 5.
    ServiceCategory.PREMIUM_SERVICES -> when (service.serviceId) {
        ServiceType.PREMIUM_VOICE_ENTERTAINMENT -> 1
        ServiceType.PREMIUM_VOICE_INFORMATION -> 2
        ServiceType.PREMIUM_SERVICES -> 5
        ServiceType.PREMIUM_SUBSCRIPTION -> 4
        else -> 3
    }
}

/**
 * String for a service in its off state. PUK and NETFLIX resolve to the same resource here as in
 * the on-label and title functions, so their text does not change with state.
 */
@StringRes
fun ServiceType.getOffLabelRes() = when (this) {
    ServiceType.CALL_FORWARDING -> R.string.line_settings_voicemail_off
    ServiceType.AWAITING_CALLS -> R.string.line_settings_lost_calls_off
    ServiceType.ROAMING -> R.string.line_settings_roaming_off
    ServiceType.INTERNATIONAL_CALLS -> R.string.line_settings_international_calls_lock_off
    ServiceType.INCOMING_CALLS_BLOCK -> R.string.line_settings_incoming_calls_lock_off
    ServiceType.OUTGOING_CALLS_BLOCK -> R.string.line_settings_outgoing_calls_lock_off
    ServiceType.INCOMING_SMS -> R.string.line_settings_incoming_sms_lock_off
    ServiceType.OUTGOING_SMS -> R.string.line_settings_outgoing_sms_lock_off
    ServiceType.INTERNET -> R.string.line_settings_data_lock_off
    ServiceType.PREMIUM_SERVICES -> R.string.line_settings_premium_services_lock_off
    ServiceType.PREMIUM_VOICE_ENTERTAINMENT -> R.string.line_settings_premium_voice_entertainment_lock_off
    ServiceType.PREMIUM_VOICE_INFORMATION -> R.string.line_settings_premium_voice_information_lock_off
    ServiceType.PREMIUM_SMS -> R.string.line_settings_premium_sms_lock_off
    ServiceType.PREMIUM_SUBSCRIPTION -> R.string.line_settings_premium_subscription_lock_off
    ServiceType.SIM -> R.string.line_settings_sim_lock_text
    ServiceType.PUK -> R.string.line_settings_puk
    ServiceType.NETFLIX -> R.string.netflix_title
}

/**
 * Counterpart of getOffLabelRes, with an _on resource for every type except PUK and NETFLIX.
 */
@StringRes
fun ServiceType.getOnLabelRes() = when (this) {
    ServiceType.CALL_FORWARDING -> R.string.line_settings_voicemail_on
    ServiceType.AWAITING_CALLS -> R.string.line_settings_lost_calls_on
    ServiceType.ROAMING -> R.string.line_settings_roaming_on
    ServiceType.INTERNATIONAL_CALLS -> R.string.line_settings_international_calls_lock_on
    ServiceType.INCOMING_CALLS_BLOCK -> R.string.line_settings_incoming_calls_lock_on
    ServiceType.OUTGOING_CALLS_BLOCK -> R.string.line_settings_outgoing_calls_lock_on
    ServiceType.INCOMING_SMS -> R.string.line_settings_incoming_sms_lock_on
    ServiceType.OUTGOING_SMS -> R.string.line_settings_outgoing_sms_lock_on
    ServiceType.INTERNET -> R.string.line_settings_data_lock_on
    ServiceType.PREMIUM_SERVICES -> R.string.line_settings_premium_services_lock_on
    ServiceType.PREMIUM_VOICE_ENTERTAINMENT -> R.string.line_settings_premium_voice_entertainment_lock_on
    ServiceType.PREMIUM_VOICE_INFORMATION -> R.string.line_settings_premium_voice_information_lock_on
    ServiceType.PREMIUM_SMS -> R.string.line_settings_premium_sms_lock_on
    ServiceType.PREMIUM_SUBSCRIPTION -> R.string.line_settings_premium_subscription_lock_on
    ServiceType.SIM -> R.string.line_settings_sim_lock_on
    ServiceType.PUK -> R.string.line_settings_puk
    ServiceType.NETFLIX -> R.string.netflix_title
}

/**
 * Title string for a service. Each title resource is the on/off label name without its suffix,
 * except for PUK and NETFLIX, which use one resource across every label function.
 */
@StringRes
fun ServiceType.getTitleRes() = when (this) {
    ServiceType.CALL_FORWARDING -> R.string.line_settings_voicemail
    ServiceType.AWAITING_CALLS -> R.string.line_settings_lost_calls
    ServiceType.ROAMING -> R.string.line_settings_roaming
    ServiceType.INTERNATIONAL_CALLS -> R.string.line_settings_international_calls_lock
    ServiceType.INCOMING_CALLS_BLOCK -> R.string.line_settings_incoming_calls_lock
    ServiceType.OUTGOING_CALLS_BLOCK -> R.string.line_settings_outgoing_calls_lock
    ServiceType.INCOMING_SMS -> R.string.line_settings_incoming_sms_lock
    ServiceType.OUTGOING_SMS -> R.string.line_settings_outgoing_sms_lock
    ServiceType.INTERNET -> R.string.line_settings_data_lock
    ServiceType.PREMIUM_SERVICES -> R.string.line_settings_premium_services_lock
    ServiceType.PREMIUM_VOICE_ENTERTAINMENT -> R.string.line_settings_premium_voice_entertainment_lock
    ServiceType.PREMIUM_VOICE_INFORMATION -> R.string.line_settings_premium_voice_information_lock
    ServiceType.PREMIUM_SMS -> R.string.line_settings_premium_sms_lock
    ServiceType.PREMIUM_SUBSCRIPTION -> R.string.line_settings_premium_subscription_lock
    ServiceType.SIM -> R.string.line_settings_sim_lock
    ServiceType.PUK -> R.string.line_settings_puk
    ServiceType.NETFLIX -> R.string.netflix_title
}

/**
 * Description string for a service. The branches are listed in a different order from the other
 * label functions but still cover all 17 types, and NETFLIX reuses its title string.
 */
@StringRes
fun ServiceType.getDescriptionRes() = when (this) {
    ServiceType.CALL_FORWARDING -> R.string.line_settings_voicemail_description
    ServiceType.ROAMING -> R.string.line_settings_roaming_description
    ServiceType.AWAITING_CALLS -> R.string.line_settings_lost_calls_description
    ServiceType.PUK -> R.string.line_settings_puk_description
    ServiceType.SIM -> R.string.line_settings_sim_lock_description
    ServiceType.INTERNET -> R.string.line_settings_data_lock_description
    ServiceType.INTERNATIONAL_CALLS -> R.string.line_settings_international_calls_lock_description
    ServiceType.INCOMING_CALLS_BLOCK -> R.string.line_settings_incoming_calls_lock_description
    ServiceType.OUTGOING_CALLS_BLOCK -> R.string.line_settings_outgoing_calls_lock_description
    ServiceType.INCOMING_SMS -> R.string.line_settings_incoming_sms_lock_description
    ServiceType.OUTGOING_SMS -> R.string.line_settings_outgoing_sms_lock_description
    ServiceType.PREMIUM_SERVICES -> R.string.line_settings_premium_services_lock_description
    ServiceType.PREMIUM_VOICE_ENTERTAINMENT -> R.string.line_settings_premium_voice_entertainment_lock_description
    ServiceType.PREMIUM_VOICE_INFORMATION -> R.string.line_settings_premium_voice_information_lock_description
    ServiceType.PREMIUM_SMS -> R.string.line_settings_premium_sms_lock_description
    ServiceType.PREMIUM_SUBSCRIPTION -> R.string.line_settings_premium_subscription_lock_description
    ServiceType.NETFLIX -> R.string.netflix_title
}
