package com.miletec.apps.domain.services

/**
 * The kind of group a line service is shown in (see app.util.groupByGroupType).
 */
enum class ServiceGroupType {
    SINGLE_SERVICE,
    HIGH_COST,
    CALL_BLOCKING,
}
