package com.miletec.apps.ui.utils

import android.content.Context

interface ContactInfoProvider {
    /**
     * Always returns a ContactInfo for the phone. Any missing data appears as null fields.
     */
    fun provideContact(context: Context, phone: String): ContactInfo
}
