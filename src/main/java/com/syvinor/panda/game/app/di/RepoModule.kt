/*
 * Binds the DataStore repository interface to its concrete implementation for injection.
 */
package com.syvinor.panda.game.app.di

import android.content.Context
import com.syvinor.panda.game.app.data.repository.DataStoreRepositoryImpl
import com.syvinor.panda.game.app.domain.repository.DataStoreRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class RepoModule {

    /**
     * Singleton, so every consumer shares one repository instance built on the application
     * context.
     */
    @Provides
    @Singleton
    fun provideDataStoreRepository(
        @ApplicationContext context: Context
    ): DataStoreRepository {
        return DataStoreRepositoryImpl(context)
    }

}
