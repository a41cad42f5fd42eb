package com.taptap.sdk.compliance.api

/**
 * Provided by the compliance module; the login asks it for the age-range scope.
 */
interface ComplianceService {
    val ageRangeScope: String?
}
