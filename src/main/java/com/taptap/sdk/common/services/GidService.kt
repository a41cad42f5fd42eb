/*
 * Service contract with two suspend getters, each returning an id that may be null.
 */
package com.taptap.sdk.common.services

interface GidService {
    suspend fun getGid(): String?

    suspend fun getTdid(): String?
}
