package j3

// androidx.core.app classes under their minified names.

typealias j_2 = androidx.core.app.JobIntentService
typealias q_2 = androidx.core.app.NotificationManagerCompat
