/*
 * Decides which address a web view should open and publishes the outcome as Event values in
 * uiState. getLastUrl reads a stored address, and when none is stored, getScript sends one HTTP
 * GET whose JSON reply is parsed into a Script. That address, or the marker "no" when the reply
 * has none, is saved and published. isGot turns true once the request is queued, and the queue is
 * dropped after its first use, so later getLastUrl calls do nothing.
 */
package com.syvinor.panda.game.app.ui.webview

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.syvinor.panda.game.app.domain.model.Script
import com.syvinor.panda.game.app.domain.usecase.GetLastUrlUseCase
import com.syvinor.panda.game.app.domain.usecase.SaveUrlUseCase
import com.syvinor.panda.game.app.utils.ApplicationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WebViewModel @Inject constructor(
    private val getLastUrlUseCase: GetLastUrlUseCase,
    private var queue: RequestQueue?,
    private val saveUrlUseCase: SaveUrlUseCase
) : ViewModel() {

    /**
     * The id passed to getScript is appended to this address; it is cleared after a parsed reply.
     */
    private var url: String = "https://tracker.example/clock.php?id=YOUR_APP_ID&appmetrica_device_id="

    private val _isGot = MutableStateFlow(false)
    val isGot: StateFlow<Boolean> = _isGot

    /**
     * Stays LoadingEvent until a stored address, a reply or an error arrives.
     */
    internal val _uiState: MutableStateFlow<Event> = MutableStateFlow(Event.LoadingEvent)
    val uiState: StateFlow<Event> = _uiState


    fun getLastUrl(id: String) {
        if (!isGot.value) _uiState.apply {
            viewModelScope.launch {
                getLastUrlUseCase.invoke().collect {
                    // An empty value means nothing is stored yet, so the server is asked; "no" is
                    // the marker saved when an earlier reply carried no address.
                    when (it) {
                        "" -> getScript(id)
                        "no" -> value = Event.EmptyUrlEvent
                        else -> value = Event.SuccessEvent(it)
                    }
                }
            }
        }
    }

    fun saveUrl(url: String) {
        viewModelScope.launch {
            saveUrlUseCase.invoke(url)
        }
    }

    private fun getScript(id: String) {
        if (url != "") {
            val uri = url + id
            Log.e("FUCK", uri)
            val stringRequest = StringRequest(
                Request.Method.GET, uri,
                { response ->
                    // A reply that is not a Script's JSON (an empty body, a page) fails like the request.
                    val url = runCatching { Gson().fromJson(response, Script::class.java).url }.getOrElse {
                        _uiState.value = Event.ErrorEvent(ApplicationException.INTERNET_CONNECTION_EXCEPTION)
                        return@StringRequest
                    }
                    // Saving "no" lets the next launch show EmptyUrlEvent without asking the
                    // server again.
                    if (url == null) {
                        saveUrl("no")
                        _uiState.value = Event.EmptyUrlEvent
                    } else {
                        saveUrl(url)
                        _uiState.value = Event.SuccessEvent(url)
                    }
                    this.url = ""
                },
                { _uiState.value = Event.ErrorEvent(ApplicationException.INTERNET_CONNECTION_EXCEPTION) }
            )
            // The queue is used for a single request only
            queue?.add(stringRequest)
            queue = null
            // isGot becomes true as soon as the request is queued, before any reply arrives.
            onUserEntered()
        }
    }

    private fun onUserEntered() {
        _isGot.value = true
    }
}
