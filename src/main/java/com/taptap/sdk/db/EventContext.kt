package com.taptap.sdk.db

import java.util.concurrent.atomic.AtomicLong

/**
 * One analytics session: its id and the count of events logged in it.
 */
class EventContext(val sessionId: String, val eventIndex: AtomicLong = AtomicLong())
