/*
 * Persists a URL through the repository, switching to the injected IO dispatcher for the write.
 */
package com.syvinor.panda.game.app.domain.usecase

import com.syvinor.panda.game.app.domain.repository.DataStoreRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Named

class SaveUrlUseCase @Inject constructor(
    private val repository: DataStoreRepository,
    @Named("io") private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun invoke(url: String) {
        // withContext suspends until the save returns, so the caller resumes only after the write
        // has finished.
        withContext(dispatcher) {
            repository.saveUrl(url)
        }
    }

}
