package com.syvinor.panda.game.app.ui.webview

/**
 * Sealed, so a when over Event must cover all five cases.
 */
sealed class Event {

    object InitialState : Event()

    object LoadingEvent : Event()

    object EmptyUrlEvent : Event()

    data class SuccessEvent(val url: String?) : Event()

    data class ErrorEvent(val exception: String) : Event()
}
