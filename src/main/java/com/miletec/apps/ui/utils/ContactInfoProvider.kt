package com.miletec.apps.ui.utils

import android.content.Context

interface ContactInfoProvider {
    /**
     * The contact of the phone, with any missing data as null fields; null when no contact can
     * be read for it.
     */
    fun provideContact(context: Context, phone: String): ContactInfo?
}
