/*
 * Pairs each RegionType with its action string. from returns the constant whose regionType matches
 * the one given.
 */
package com.taptap.sdk.login.impl.data.model

import com.taptap.sdk.initializer.api.model.RegionType

enum class Actions {
    CN {
        override val action = "com.taptap.sdk.action"
        override val regionType = RegionType.CN
    },
    GLOBAL {
        override val action = "com.taptap.global.sdk.action"
        override val regionType = RegionType.GLOBAL
    };

    abstract val action: String
    abstract val regionType: RegionType

    companion object {
        fun from(regionType: RegionType): Actions {
            // Builds the lookup map again on every call. A region with no match throws
            // IllegalStateException through error.
            return values().associateBy(Actions::regionType)[regionType] ?: error("No matching action for region type: $regionType")
        }
    }
}
