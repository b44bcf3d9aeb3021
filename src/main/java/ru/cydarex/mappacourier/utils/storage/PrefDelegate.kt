package ru.cydarex.mappacourier.utils.storage

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate bound to one SharedPreferences key named after the property; String values may
 * be encrypted at rest.
 */
internal class PrefDelegate<T>(private val defaultValue: T,
                               private val preferences: SharedPreferences,
                               private val useEncrypt: Boolean = false) {
    // Cached value; read from preferences only on first access
    private var storedValue: T? = null

    operator fun provideDelegate(
            thisRef: SharedPreferencesImpl,
            prop: KProperty<*>): ReadWriteProperty<SharedPreferencesImpl, T> {

        val key = prop.name

        return object : ReadWriteProperty<SharedPreferencesImpl, T> {

            @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
            override fun getValue(thisRef: SharedPreferencesImpl, property: KProperty<*>): T {
                // A null cache means "not loaded", so a value that is really null is re-read from
                // preferences on every access.
                if (storedValue == null) {
                    val res: Any? = when (defaultValue) {
                        is Int -> preferences.getInt(key, defaultValue)
                        is Long -> preferences.getLong(key, defaultValue)
                        is Float -> preferences.getFloat(key, defaultValue)
                        is String -> if (useEncrypt) {
                            // Only non-null stored strings are decoded; the default is passed
                            // through decode too when the key is absent.
                            preferences.getString(key, defaultValue)?.let { CipherUtils.decode(it) }
                        } else {
                            preferences.getString(key, defaultValue)
                        }
                        is Boolean -> preferences.getBoolean(key, defaultValue)
                        else -> error("This type can not be stored into Preferences")
                    }

                    storedValue = res as? T
                }
                // Throws if the stored value is null or of a different type than the default, such
                // as a String property after logout.
                return storedValue!!
            }

            override fun setValue(thisRef: SharedPreferencesImpl, property: KProperty<*>, value: T) {
                with(preferences.edit()) {
                    when (value) {
                        // Writing null deletes the key, so the next read returns the default
                        // again.
                        null -> remove(key)
                        is String -> putString(key, if (useEncrypt) CipherUtils.encode(value) else value)
                        is Int -> putInt(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Long -> putLong(key, value)
                        is Float -> putFloat(key, value)
                        else -> error("Only primitive types can be stored into Preferences")
                    }
                    // apply() writes asynchronously; the cache below makes the new value visible
                    // at once.
                    apply()
                }
                storedValue = value
            }
        }
    }
}
