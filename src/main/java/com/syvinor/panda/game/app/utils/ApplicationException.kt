/*
 * A sealed exception base whose message is required, plus a shared connection-error text.
 */
package com.syvinor.panda.game.app.utils

sealed class ApplicationException(override val message: String) : Exception(message) {
    companion object {
        const val INTERNET_CONNECTION_EXCEPTION = "Please, check your Internet connection status and restart app"
    }
}
