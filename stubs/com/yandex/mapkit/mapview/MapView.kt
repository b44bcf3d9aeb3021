// Stand-in for Yandex MapKit's MapView: a plain View holding a Map; it draws no map.
package com.yandex.mapkit.mapview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.yandex.mapkit.map.Map

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val map = Map()

    fun onStart() {
    }

    fun onStop() {
    }
}
