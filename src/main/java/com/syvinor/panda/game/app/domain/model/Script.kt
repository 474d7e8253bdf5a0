/*
 * Plain holder of three nullable strings; url defaults to null.
 */
package com.syvinor.panda.game.app.domain.model

data class Script(
    val asdf: String?,
    val qqqq: String?,
    val url: String? = null
)
