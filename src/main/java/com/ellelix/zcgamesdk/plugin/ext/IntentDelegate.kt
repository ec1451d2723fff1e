/*
 * Read-only property delegate that fetches a value by key from support or framework fragment
 * arguments, or else from the activity intent extras, and casts it unchecked to T.
 */
package com.ellelix.zcgamesdk.plugin.ext

import android.app.Activity
import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
private class IntentDelegate<U, out T : Any?>(private val key: String) : ReadOnlyProperty<U, T> {

    /**
     * Any thisRef that is neither fragment type must be an Activity, or the cast fails.
     */
    override fun getValue(thisRef: U, property: KProperty<*>): T {
        return when (thisRef) {
            is Fragment ->
                (thisRef.arguments?.get(key)) as T
            is android.app.Fragment ->
                (thisRef.arguments?.get(key)) as T
            else ->
                (thisRef as Activity).intent?.extras?.get(key) as T
        }
    }
}
