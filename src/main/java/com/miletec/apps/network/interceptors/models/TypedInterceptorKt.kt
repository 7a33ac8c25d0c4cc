package com.miletec.apps.network.interceptors.models

// Highest priority first.
fun Iterable<TypedInterceptor>.sortByPriority(): List<TypedInterceptor> =
    sortedByDescending { it.depth }
