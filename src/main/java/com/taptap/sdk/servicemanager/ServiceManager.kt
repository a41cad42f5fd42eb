package com.taptap.sdk.servicemanager

import java.util.ServiceLoader

/**
 * Finds the implementation a module registers under META-INF/services.
 */
object ServiceManager {
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? =
        ServiceLoader.load(clazz, clazz.classLoader).firstOrNull()
}
