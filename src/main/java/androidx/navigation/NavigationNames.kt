package androidx.navigation

// Navigation classes under their minified names.

typealias t_2 = NavHostController
typealias h_2 = NavArgumentBuilder
typealias y_2<T> = NavType<T>
