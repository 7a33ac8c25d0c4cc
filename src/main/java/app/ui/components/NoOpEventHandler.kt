package app.ui.components

import androidx.compose.ui.text.TextLayoutResult as d0_2

// No-op listener
val NoOpEventHandler: (d0_2) -> Unit = {}
