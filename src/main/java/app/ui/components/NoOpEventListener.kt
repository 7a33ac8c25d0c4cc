package app.ui.components

import g2.d0_2

// No-op listener
val NoOpEventListener: (d0_2) -> Unit = {}
