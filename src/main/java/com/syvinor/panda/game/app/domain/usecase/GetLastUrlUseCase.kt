/*
 * Wraps the repository's last-URL lookup in a suspend call that runs on the injected IO
 * dispatcher.
 */
package com.syvinor.panda.game.app.domain.usecase

import com.syvinor.panda.game.app.domain.repository.DataStoreRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Named

class GetLastUrlUseCase @Inject constructor(
    private val repository: DataStoreRepository,
    @Named("io") private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun invoke(): Flow<String> {
        // Only creating the Flow runs on this dispatcher; collecting it happens in the caller's
        // context unless the flow itself switches.
        return withContext(dispatcher) {
            repository.getLastUrl()
        }
    }

}
