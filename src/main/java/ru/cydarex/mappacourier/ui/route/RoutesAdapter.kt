/*
 * Shows a list of routes as cards in a RecyclerView and reports card and accept/decline taps to an
 * optional listener. setData fills the list on its first call and diffs against the previous list
 * on later calls. onBindViewHolder passes each Route to its ViewHolder.bind, which fills the text
 * fields and, only when enableAcceptButtons is set, wires the buttons and sets their state from
 * the route's AcceptStatus.
 */
package ru.cydarex.mappacourier.ui.route

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ItemRouteBinding
import ru.cydarex.mappacourier.model.AcceptStatus
import ru.cydarex.mappacourier.model.Route
import ru.cydarex.mappacourier.utils.DateUtils
import ru.cydarex.mappacourier.utils.RouteDiffUtil
import org.threeten.bp.LocalDateTime

class RoutesAdapter(var listener: OnRouteItemClickListener? = null, val enableAcceptButtons: Boolean) :
    RecyclerView.Adapter<RoutesAdapter.ViewHolder>() {

    interface OnRouteItemClickListener{
        fun onAcceptStatusClick(item: Route, acceptStatus: AcceptStatus)
        fun onRouteItemClick(item: Route)
    }

    private var data: List<Route>? = null

    /**
     * The first call inserts the whole range. Later calls compute the diff between the old and new
     * lists with RouteDiffUtil. data is swapped before dispatchUpdatesTo so that rebinds triggered
     * by the dispatch read the new list.
     */
    fun setData(dataNew: List<Route>){
        if (data == null){
            data = dataNew
            notifyItemRangeInserted(0, dataNew.size)
        }else{
            val result = DiffUtil.calculateDiff(RouteDiffUtil(data!!, dataNew))
            data = dataNew
            result.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemRouteBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        )
    }

    inner class ViewHolder(private val vb: ItemRouteBinding) : RecyclerView.ViewHolder(vb.root) {
        init {
            itemView.setOnClickListener {
                if (data == null) return@setOnClickListener
                // layoutPosition is used as an index into the current data list, so it must match
                // the adapter's latest layout.
                listener?.onRouteItemClick(data!![layoutPosition])
            }
        }

        private fun setAcceptButtonsEnabled(enabled: Boolean)
        {
            vb.llAcceptStatus.children.forEach { it.isEnabled = enabled }
        }

        fun bind(item: Route) {
            vb.tvDate.text = getDateText(item, itemView.context)
            vb.tvOrdersCount.text = "${item.orderCount} ${getOrderCountText(item.orderCount)}"
            vb.tvRouteName.text = "Маршрут №${item.number}"
            vb.tvOtherInfoList.visibility = if (!item.otherInfo.isNullOrEmpty()) View.VISIBLE else View.GONE
            vb.tvOtherInfoList.text = "${item.otherInfo}"
            if (enableAcceptButtons){
                vb.btnAccept.setOnClickListener { listener?.onAcceptStatusClick(item, AcceptStatus.OK) }
                vb.btnDecline.setOnClickListener { listener?.onAcceptStatusClick(item, AcceptStatus.NO) }
                // LOADING disables the buttons but keeps the row's current visibility. OK or NO
                // hides the row. Any other status shows the row with enabled buttons.
                when (item.acceptStatus) {
                    AcceptStatus.LOADING -> setAcceptButtonsEnabled(false)
                    AcceptStatus.OK, AcceptStatus.NO -> {
                        setAcceptButtonsEnabled(true)
                        vb.llAcceptStatus.visibility = View.GONE
                    }
                    else -> {
                        setAcceptButtonsEnabled(true)
                        vb.llAcceptStatus.visibility = View.VISIBLE
                    }
                }
            }else{
                vb.llAcceptStatus.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data!![position])
    }

    /**
     * Only calendar dates are compared. A route dated today returns the "today" string, a route
     * dated tomorrow at any hour returns "tomorrow", and later dates are formatted with
     * DateUtils.formatD. A null date returns an empty string.
     */
    private fun getDateText(item: Route, context: Context): String{
        val today = LocalDateTime.now()
        val date = item.date ?: return ""
        return when {
            today.toLocalDate().isEqual(date.toLocalDate()) -> context.getString(R.string.today)
            today.plusDays(1).toLocalDate().isEqual(date.toLocalDate()) -> context.getString(R.string.tomorrow)
            else -> date.format(DateUtils.formatD)
        }
    }

    /**
     * Picks a word form by count: 1 gives "Заявка" and 2 to 4 give "Заявки". 0, 5 and up, 21 and
     * null all fall to "Заявок", so a count of 3 displays as "3 Заявки".
     */
    private fun getOrderCountText(count: Int?) : String{
        return when(count) {
            1 -> "Заявка"
            in 2..4 -> "Заявки"
            else -> "Заявок"
        }
    }

    /**
     * The count is zero until setData is first called.
     */
    override fun getItemCount(): Int = data?.size ?: 0

}
