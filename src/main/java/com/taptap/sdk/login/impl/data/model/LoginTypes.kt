/*
 * Login channels and their wire strings; from throws NoSuchElementException when no entry matches.
 */
package com.taptap.sdk.login.impl.data.model

enum class LoginTypes(val value: String) {
    WEB("web"),
    CLIENT("client"),
    CLOUD_GAME("cloud_game");

    companion object {
        fun from(value: String): LoginTypes = entries.first { it.value == value }
    }
}
