package com.belrenor.sdk.api;

/**
 * Options of one load; none are needed yet, so a load may pass null.
 */
public class SDMAdRequest {
}
