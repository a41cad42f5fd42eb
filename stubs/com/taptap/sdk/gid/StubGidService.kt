// Stand-in for the gid server: it assigns this install a gid and a tdid on first ask and keeps them
// for the process.
package com.taptap.sdk.gid

import com.taptap.sdk.common.services.GidService
import java.util.UUID

class StubGidService : GidService {
    private companion object {
        val gid by lazy { UUID.randomUUID().toString() }
        val tdid by lazy { UUID.randomUUID().toString() }
    }

    override suspend fun getGid(): String = gid

    override suspend fun getTdid(): String = tdid
}
