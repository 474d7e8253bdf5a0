/*
 * Contract for persisting a URL and reading the latest saved one back as a Flow, plus raw
 * Preferences access.
 */
package com.syvinor.panda.game.app.domain.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

interface DataStoreRepository {

    suspend fun saveUrl(
        url: String
    )

    fun getLastUrl(): Flow<String>

    val onBoardingDataStore: DataStore<Preferences>

}
