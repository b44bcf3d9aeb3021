/*
 * Builds the whole dialog in its constructor: a title showing the total, one inflated row per step
 * stacked inside a scroll view, and a cancel button. The confirm button appears only after
 * setConfirmListener() is called, and the caller's listener decides what accepting does.
 */
package ru.cydarex.mappacourier.ui.cardreader.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ItemStepBinding
import java.util.Date

/**
 * Shows the dates and amounts of a regular payment and their total; the confirm button accepts the
 * schedule and cancel declines it.
 */
class RegularStepsDialog(context: Context?, steps: List<Map.Entry<Date, Double>>, total: Double) :
    AlertDialog(context!!) {

    init {
        setTitle(getContext().getString(R.string.regular_steps_total, total))
        val rows = LinearLayout(getContext())
        rows.orientation = LinearLayout.VERTICAL
        // The device's date format is used, so the same date reads differently per locale.
        val dateFormat = DateFormat.getDateFormat(getContext())
        for ((date, amount) in steps) {
            // attachToParent is true, so each row is already added to rows.
            val row = ItemStepBinding.inflate(LayoutInflater.from(getContext()), rows, true)
            row.itemStepLblDate.text = dateFormat.format(date)
            // Uses the default locale: 1234.5 becomes 1234.50, or 1234,50 where a comma is the
            // decimal mark.
            row.itemStepLblAmount.text = String.format("%.2f", amount)
        }
        // The scroll view keeps long schedules reachable; an empty list shows only the title and
        // the buttons.
        val scroll = ScrollView(getContext())
        scroll.addView(rows)
        setView(scroll)
        // Cancelling closes the dialog without calling the confirm listener.
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel)) { dialog, _ -> dialog.cancel() }
    }

    fun setConfirmListener(listener: DialogInterface.OnClickListener) {
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener)
    }
}
