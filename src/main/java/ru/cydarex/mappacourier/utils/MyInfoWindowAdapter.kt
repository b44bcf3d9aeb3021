/*
 * Inflates the item_map_info layout once per instance, with no parent view, and keeps references
 * to its title and description text views.
 */
package ru.cydarex.mappacourier.utils

import android.app.Activity
import android.widget.TextView
import ru.cydarex.mappacourier.R

class MyInfoWindowAdapter(private val activity: Activity) {

    private val item = activity.layoutInflater.inflate(R.layout.item_map_info, null)
    private val tvTitle: TextView = item.findViewById(R.id.tvMapInfoTitle)
    private val tvInfo: TextView = item.findViewById(R.id.tvMapInfoDescription)
}
