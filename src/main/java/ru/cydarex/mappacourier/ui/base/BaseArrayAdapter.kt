/*
 * Base ArrayAdapter for spinners and similar widgets, showing each item as one line of text from
 * the subclass's getTextFromItem. It keeps its own item list instead of ArrayAdapter's internal
 * one, so getCount, getItem and view building all read itemsData, and setData swaps the whole list
 * and redraws everything. Closed and drop-down rows share one TextView layout.
 */
package ru.cydarex.mappacourier.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ru.cydarex.mappacourier.R

/**
 * The layout's root must be a TextView, because getTextView casts the inflated view to one.
 */
abstract class BaseArrayAdapter<T>(context: Context, private val textViewResourceId: Int = R.layout.item_spinner_default)
    : ArrayAdapter<T>(context, textViewResourceId) {

    protected var itemsData: List<T>? = null

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
            LayoutInflater

    open fun setData(dataNew: List<T>) {
        itemsData = dataNew
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return itemsData?.size ?: 0
    }

    /**
     * Returns null both before setData is called and when the list is empty.
     */
    override fun getItem(position: Int): T? {
        return if (itemsData != null && itemsData!!.isNotEmpty()) {
            itemsData!![position]
        } else {
            null
        }
    }

    abstract fun getTextFromItem(item: T): String

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getTextView(convertView, parent, position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The drop-down rows use the same layout and text as the selected row.
        return getView(position, convertView, parent)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getTextView(convertView: View?, parent: ViewGroup, position: Int): TextView {
        var view = convertView as? TextView
        lateinit var textView: TextView
        val holder: ViewHolder

        if (null == view || view.tag !is ViewHolder) {
            view = inflater.inflate(textViewResourceId, parent, false) as TextView
            holder = ViewHolder()
            holder.textView = view
        } else {
            holder = view.tag as ViewHolder
        }
        textView = holder.textView
        textView.text = getTextFromItem(itemsData?.get(position) as T)
        return view
    }

    class ViewHolder {
        lateinit var textView: TextView
    }
}
