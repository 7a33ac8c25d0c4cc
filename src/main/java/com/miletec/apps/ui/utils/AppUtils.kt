package com.miletec.apps.ui.utils

import android.content.Context

/**
 * The screens' access to the phone's contacts: the contact a phone number belongs to, as the
 * [ContactInfoProvider] reads it.
 */
class AppUtils(private val contactInfoProvider: ContactInfoProvider) {

    /** How much of a contact a lookup reads. */
    enum class ContactLookupMode {
        /** The name and number only. */
        NONE,

        /** The photo too. */
        PHOTO,
    }

    /**
     * The contact of [destination], or null when the lookup is blocked by a rule or no contact
     * can be read for it.
     */
    fun findContactInfo(
        context: Context,
        destination: String,
        lookupBlockedByRule: Boolean = false,
        lookupMode: ContactLookupMode = ContactLookupMode.PHOTO,
    ): ContactInfo? {
        if (lookupBlockedByRule) return null
        val contact = contactInfoProvider.provideContact(context, destination) ?: return null
        return when (lookupMode) {
            ContactLookupMode.PHOTO -> contact
            ContactLookupMode.NONE -> contact.copy(iconBitmap = null, iconDrawable = null)
        }
    }
}
