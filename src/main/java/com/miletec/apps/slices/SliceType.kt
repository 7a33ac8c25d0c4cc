package com.miletec.apps.slices

/** The slices the provider serves, named by the last segment of their URI (`.../slice/latest_invoice`). */
enum class SliceType {
    LATEST_INVOICE,
    UNKNOWN,
}
