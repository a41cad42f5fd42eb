/*
 * Property delegate that reads the preferences on every get and writes them on every set, so the
 * value lives only in the preferences file.
 */
package com.taptap.sdk.base.utils.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property kept in SharedPreferences under key.
 */
class SharedPreferenceDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: String
) : ReadWriteProperty<Any?, String> {

    /**
     * A stored null also yields default.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        preferences.getString(key, default) ?: default

    /**
     * apply writes to disk in the background, while reads through the same preferences see the new
     * value at once.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
