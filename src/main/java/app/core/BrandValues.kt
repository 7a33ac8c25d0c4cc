package app.core

/** The brand's values under the name some callers import them by. */
typealias BrandValues = AppAnalytics.BrandValues
