/*
 * Exposes the singleton-scoped RescanStateHolder to code that Hilt cannot inject through
 * constructors or fields.
 */
package com.solletec.milou.di

import com.solletec.milou.data.state.RescanStateHolder
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RescanStateEntryPoint {
    /**
     * Returns the holder from the singleton component's graph.
     */
    fun rescanStateHolder(): RescanStateHolder
}
