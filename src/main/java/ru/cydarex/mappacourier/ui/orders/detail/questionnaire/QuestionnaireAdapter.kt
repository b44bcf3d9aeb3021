/*
 * RecyclerView adapter that lists questionnaire items as caption and value rows and passes a
 * tapped item to the listener. setData installs the first non-null list with a range insert and
 * diffs later lists against the current one. The view holders read that same list for clicks and
 * binding.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.cydarex.mappacourier.databinding.ItemQuestionnaireBinding
import ru.cydarex.mappacourier.model.QuestFieldType
import ru.cydarex.mappacourier.model.QuestItem
import ru.cydarex.mappacourier.utils.DateUtils
import ru.cydarex.mappacourier.utils.StandardDiffUtil

class QuestionnaireAdapter(
    var listener: OnQuestItemClickListener? = null
) : RecyclerView.Adapter<QuestionnaireAdapter.ViewHolder>() {

    inner class ViewHolder(private val vb: ItemQuestionnaireBinding) :
        RecyclerView.ViewHolder(vb.root) {

        init {
            // layoutPosition indexes the adapter's current list, so the click reports the item
            // shown at the tapped row.
            itemView.setOnClickListener {
                if (data != null)
                    listener?.onQuestItemClick(data!![layoutPosition])
            }
        }

        fun bind(item: QuestItem) {
            vb.tvQName.text = item.fieldCaption ?: "Неизветсно"
            val type = item.fieldType
            val value = item.value
            // Date values are parsed and reformatted; text that fails to parse is shown as stored,
            // and a missing value shows a dash.
            if (type == QuestFieldType.date) {
                if (value != null) {
                    val date = DateUtils.textToDate(value)
                    vb.tvQValue.text = if (date == null) (value ?: "-") else DateUtils.formatD.format(date)
                } else {
                    vb.tvQValue.text = "-"
                }
            } else {
                vb.tvQValue.text = value ?: "-"
            }
        }
    }

    private var data: List<QuestItem>? = null

    /**
     * A null list is ignored. The diff is computed on the calling thread, and data is swapped
     * before dispatch so that rebinds read the new list.
     */
    fun setData(dataNew: List<QuestItem>?) {
        if (dataNew != null) {
            if (data == null) {
                data = dataNew
                notifyItemRangeInserted(0, data!!.size)
            } else {
                val callback = StandardDiffUtil(data!!, dataNew)
                val diffResult = DiffUtil.calculateDiff(callback)
                data = dataNew
                diffResult.dispatchUpdatesTo(this)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val vb = ItemQuestionnaireBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return ViewHolder(vb)
    }

    override fun getItemCount(): Int = if (data == null) 0 else data!!.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data!![position])
    }

    interface OnQuestItemClickListener {
        fun onQuestItemClick(item: QuestItem)
    }
}
