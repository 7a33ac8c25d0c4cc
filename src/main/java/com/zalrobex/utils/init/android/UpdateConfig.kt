package com.zalrobex.utils.init.android

import android.content.Context
import com.zalrobex.utils.init.repository.config.getSdkConfig

/**
 * Whether the host app asks for the SDK to be enabled after an update of the app.
 */
internal fun canEnableSdkOnUpdate(context: Context): Boolean = getSdkConfig(context).startOnUpdate()
