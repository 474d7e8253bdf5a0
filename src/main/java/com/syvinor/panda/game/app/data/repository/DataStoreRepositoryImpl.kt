/*
 * Stores one string, the last URL, in the Preferences DataStore named "on_boarding_pref" and reads
 * it back as a Flow. saveUrl writes it and getLastUrl observes it, both through the same
 * context-bound DataStore, so each saved value reaches active collectors.
 */
package com.syvinor.panda.game.app.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.syvinor.panda.game.app.domain.repository.DataStoreRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class DataStoreRepositoryImpl @Inject constructor(
    context: Context
) : DataStoreRepository {

    private object PreferenceKey {
        val onBoardingKey = stringPreferencesKey("on_boarding_pref")
    }

    override val onBoardingDataStore: DataStore<Preferences> = context.onBoardingDataStore

    // stores the last url
    override suspend fun saveUrl(url: String) {
        // edit applies the change as an atomic transaction, overwriting any URL saved before.
        onBoardingDataStore.edit { pref ->
            pref[PreferenceKey.onBoardingKey] = url
        }
    }

    override fun getLastUrl(): Flow<String> {
        return onBoardingDataStore.data
            .catch {
                // A read IOException is turned into empty preferences, so collectors get ""
                // instead of an error; any other exception still propagates.
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }.map { pref ->
                pref[PreferenceKey.onBoardingKey] ?: ""
            }
    }

}

/**
 * onBoarding preference
 */
val Context.onBoardingDataStore by preferencesDataStore(name = "on_boarding_pref")
