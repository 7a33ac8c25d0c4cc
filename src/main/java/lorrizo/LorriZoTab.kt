package lorrizo

/** The tabs of the device deals screen, in pager order: smartphones, then TV and other devices. */
enum class LorriZoTab {
    SMARTPHONES,
    TV_OTHERS,
}
