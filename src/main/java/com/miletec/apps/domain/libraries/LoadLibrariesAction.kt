/*
 * Stateless action that LibrariesStore.onLoadLibraries takes to start a load unless one is
 * running.
 */
package com.miletec.apps.domain.libraries

import mini.Action

@Action
public data object LoadLibrariesAction
