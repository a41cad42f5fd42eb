package com.taptap.sdk.common.device

/**
 * Device ID validator
 * Responsible for validating device ID format and content
 * 
 * Single Responsibility: Handle validation logic only
 */
internal object DeviceIdValidator {
    
    /**
     * Validate decrypted device ID, rejecting blank values and control characters
     * 
     * @param deviceId Device ID to validate
     * @return True if valid, false otherwise
     */
    fun isValid(deviceId: String?): Boolean {
        // Null, empty and whitespace-only IDs are rejected.
        if (deviceId.isNullOrBlank()) {
            return false
        }
        
        // Check for control characters and the replacement character
        for (i in deviceId.indices) {
            val c = deviceId[i]
            when {
                c < ' ' || c == 0x7F.toChar() || c == 0xFFFD.toChar() -> {
                    return false
                }
            }
        }
        
        return true
    }

    /**
     * Generate detailed debug string for device ID
     * For logging and debugging purposes
     * 
     * @param deviceId Device ID to analyze
     * @return Detailed string representation
     */
    fun toDebugString(deviceId: String): String {
        return deviceId.map { c ->
            when {
                // Control characters
                c < ' ' -> "\\u${String.format("%04X", c.code)}"
                c == 0x7F.toChar() -> "\\u007F"
                c == 0xFFFD.toChar() -> "\\uFFFD"
                else -> c.toString()
            }
        }.joinToString("")
    }
}
