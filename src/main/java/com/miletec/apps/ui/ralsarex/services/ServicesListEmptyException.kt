/*
 * Single shared error that the services list reports when grouping leaves no services at all.
 */
package com.miletec.apps.ui.ralsarex.services

object ServicesListEmptyException: RuntimeException("Services list is empty")
