package richtext

import androidx.compose.ui.text.AnnotatedString

/** The styled text of one piece of a usage card (built with buildLinkAnnotatedString/linkifyText). */
typealias UsageCard = AnnotatedString
