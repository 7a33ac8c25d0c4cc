package com.miletec.apps.domain.userpreferences.migrations

/**
 * A preferences migration step returned false; the stored preferences are then reset.
 */
class MigrationFailedException : Exception("Preferences migration failed")
