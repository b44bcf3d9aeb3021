/*
 * Array adapter of nullable strings that shows each item as its own text, falling back to the
 * localized unknown string when the item is null.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire

import android.content.Context

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.ui.base.BaseArrayAdapter

class QuestItemAdapter(
    context: Context
) : BaseArrayAdapter<String?>(context) {

    override fun getTextFromItem(item: String?): String =
        item ?: context.getString(R.string.unknown)

}
