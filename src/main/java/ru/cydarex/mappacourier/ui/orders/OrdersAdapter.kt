/*
 * Displays grouped orders in a RecyclerView, where each list entry is one GroupWithOrders. Groups
 * whose count is 0 or 1 render as a single order row, and larger groups render as an expandable
 * header with a nested ChildOrderAdapter listing its orders. Click events flow out through
 * OnOrderItemClickListener: single rows and child rows report the tapped Order, headers report
 * expand toggles, and the header menu reports a group status change. setData must be called before
 * anything binds, because the view type and bind paths dereference the list with !!.
 */
package ru.cydarex.mappacourier.ui.orders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ItemOrderBinding
import ru.cydarex.mappacourier.databinding.ItemOrderChildBinding
import ru.cydarex.mappacourier.databinding.ItemOrderExpandableBinding
import ru.cydarex.mappacourier.extension.addSingleItemDecoration
import ru.cydarex.mappacourier.model.GroupWithOrders
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.ui.base.BaseAdapterOld
import ru.cydarex.mappacourier.utils.DateUtils
import ru.cydarex.mappacourier.utils.SpacingItemDecoration
import ru.cydarex.mappacourier.utils.StandardDiffUtil

class OrdersAdapter(
    var listener: OnOrderItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BaseAdapterOld.OnAdapterItemClickListener<Order> {

    companion object {
        private const val TYPE_SINGLE = 0
        private const val TYPE_EXPANDABLE = 1
    }

    /**
     * Stays null until the first setData; getItemCount treats null as zero rows.
     */
    private var data: List<GroupWithOrders>? = null

    fun setData(dataNew: List<GroupWithOrders>) {
        // The first load has no old list to diff against, so every row is announced as inserted
        // from position 0.
        if (data == null) {
            data = dataNew
            notifyItemRangeInserted(0, dataNew.size)
        } else {
            // Later loads let DiffUtil compare old and new lists with the StandardDiffUtil
            // callback, so only changed rows are rebound.
            val result = DiffUtil.calculateDiff(StandardDiffUtil(data!!, dataNew))
            // The new list is assigned before dispatch, so any bind triggered by the dispatched
            // updates reads the new data.
            data = dataNew
            result.dispatchUpdatesTo(this)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout is chosen by group.count, not by the size of orders, so a group with count 1
        // but several orders still shows only its first order.
        return when (data!![position].group.count) {
            0, 1 -> TYPE_SINGLE
            else -> TYPE_EXPANDABLE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EXPANDABLE ->  {
                val vb = ItemOrderExpandableBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                ViewHolderExpandable(vb)
            }
            else -> {
                val vb = ItemOrderBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                ViewHolder(vb)
            }
        }
    }

    inner class ViewHolder(private val vb: ItemOrderBinding) :
        RecyclerView.ViewHolder(vb.root) {


        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the row is being removed or re-laid
                // out, and that case is ignored.
                if (data != null && listener != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    data!![bindingAdapterPosition].orders.firstOrNull()?.let { listener!!.onOrderItemClick(it) }
                }
            }
        }

        fun bind(item: GroupWithOrders) {
            // A group with no orders leaves the recycled views showing whatever they held before.
            if (item.orders.isEmpty()) return
            val order = item.orders.first()
            // Only an explicit false selects the client address and name; a null
            // useTransportCompany falls through to the transport company fields.
            vb.tvOrderAddress.text = if (order.useTransportCompany == false) order.address else order.addressTransportCompany
            vb.tvOrderContact.text = if (order.useTransportCompany == false) order.client else order.transportCompany
            vb.tvOrderNumber.text = "№ ${order.number}"
            // The time range is shown only when both ends are present; otherwise the field is
            // cleared rather than hidden.
            vb.tvOrderTime.text = if (order.timeWindowStart != null && order.timeWindowFinish != null) "${DateUtils.formatTS.format(order.timeWindowStart!!)} - ${DateUtils.formatTS.format(order.timeWindowFinish!!)}" else ""
            vb.orderIndicator.setBackgroundColor(getIndicatorColor(order.status, itemView.context))
            vb.tvOrderNumber.setTextColor(getIndicatorColor(order.status, itemView.context, true))
            if (!order.otherInfoList.isNullOrEmpty()) {
                vb.tvOtherInfoList2.text = order.otherInfoList.toString()
                vb.tvOtherInfoList2.visibility = View.VISIBLE
            } else
                vb.tvOtherInfoList2.visibility = View.GONE
                
            // The row background depends on the order type; unknown or null types get the same
            // transparent background as the first case.
            itemView.background = getBackground(order.type, itemView.context)
        }
    }

    private fun getBackground(type: String?, context: Context): Drawable? {
        // The type is lowercased before matching, so case differences in the incoming string still
        // select the right drawable.
        return when (type?.lowercase()) {
            "доставка" -> ContextCompat.getDrawable(context, R.drawable.item_transparent_clickable)
            "перемещение" -> ContextCompat.getDrawable(context, R.drawable.item_to_move_clickable)
            "к поставщику" -> ContextCompat.getDrawable(context, R.drawable.item_to_customer_clickable)
            "забор" -> ContextCompat.getDrawable(context, R.drawable.item_to_pickup_clickable)
            else -> ContextCompat.getDrawable(context, R.drawable.item_transparent_clickable)
        }
    }

    /**
     * isText picks a separate color for PROCESS only; COMPLETED and CANCELED use the same color
     * for text and indicator, and a null or other status gets the primary text color.
     */
    private fun getIndicatorColor(orderStatus: OrderStatus?, context: Context, isText: Boolean = false): Int {
        return when (orderStatus) {
            OrderStatus.PROCESS -> {
                if(isText)
                    ContextCompat.getColor(context, R.color.text_color_primary)
                else
                    ContextCompat.getColor(context, R.color.orderProcess)
            }
            OrderStatus.COMPLETED -> {
                ContextCompat.getColor(context, R.color.orderComplete)
            }
            OrderStatus.CANCELED -> {
                ContextCompat.getColor(context, R.color.orderCanceled)
            }
            else -> ContextCompat.getColor(context, R.color.text_color_primary)
        }
    }

    inner class ViewHolderExpandable(private val vb: ItemOrderExpandableBinding) :
        RecyclerView.ViewHolder(vb.root) {

        /**
         * Each header holder owns one child adapter and forwards child clicks to the outer
         * adapter's onAdapterItemClick.
         */
        private val childAdapter = ChildOrderAdapter(this@OrdersAdapter)

        init {
            itemView.setOnClickListener {
                if (data != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val itemData = data!![bindingAdapterPosition]
                    listener?.onExpandClick(itemData.group.id)
                    // The expanded flag is flipped on the shared model object itself, and
                    // notifyItemChanged then rebinds this row so the arrow and child list follow
                    // the new state.
                    itemData.group.expanded = !itemData.group.expanded
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
            vb.btnMenuOrder.setOnClickListener {
                if (data != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val itemData = data!![bindingAdapterPosition]
                    // The popup receives the group read at click time, so the menu acts on the
                    // row's current data.
                    showPopupMenu(it, itemData, itemView.context)
                }
            }
        }

        /**
         * Picks a word form from the count: 1 gives the first form, 3 the second, and 0 or 5 the
         * third.
         */
        private fun getGroupName(cnt: Int): String {
            return when {
                cnt == 1 -> "$cnt заказ"
                cnt in (2..4) -> "$cnt заказа"
                else -> "$cnt заказов"
            }
        }

        fun bind(item: GroupWithOrders) {
            vb.tvGroupName.text = getGroupName(item.group.count)
            // The header text color comes from getGroupColor, which reflects the orders' statuses
            // rather than group.count.
            vb.tvGroupName.setTextColor(getGroupColor(item, itemView.context))
            vb.tvGroupAddress.text = item.group.address ?: ""
            // Empty or null address and client hide their views instead of showing a blank line.
            vb.tvGroupAddress.visibility = if (!item.group.address.isNullOrEmpty()) View.VISIBLE else View.GONE
            vb.tvGroupCustomer.text = item.group.client ?: ""
            vb.tvGroupCustomer.visibility = if (!item.group.client.isNullOrEmpty()) View.VISIBLE else View.GONE
            vb.imgArrow.setImageDrawable(
                if (item.group.expanded)
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_baseline_keyboard_arrow_up_24)
                else
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_baseline_keyboard_arrow_down_24)
            )
            // The child list is only hidden when collapsed, so its data is still set on every
            // bind.
            vb.rvOrderChild.visibility = if (item.group.expanded) View.VISIBLE else View.GONE
            childAdapter.setData(item.orders)
            // The adapter is reassigned on each bind, which makes the RecyclerView discard its
            // existing child views and recreate them.
            vb.rvOrderChild.adapter = childAdapter
            vb.rvOrderChild.addSingleItemDecoration(SpacingItemDecoration(10))
        }
    }

    inner class ChildOrderAdapter(listener: BaseAdapterOld.OnAdapterItemClickListener<Order>? = null) :
        BaseAdapterOld<Order>(listener) {

        inner class ViewHolderImp(private val vb: ItemOrderChildBinding) :
            BaseAdapterOld<Order>.ViewHolder(vb.root) {

            override fun bind(item: Order) {
                // A null number prints as the prefix alone, leaving the child row's label as just
                // the sign.
                vb.tvChildName.text = "№ ${item?.number ?: ""}"

                vb.tvChildTime.text = if (item?.timeWindowStart != null && item.timeWindowFinish != null) "${DateUtils.formatTS.format(item.timeWindowStart!!)} - ${DateUtils.formatTS.format(item.timeWindowFinish!!)}" else ""
                vb.tvChildComment.text = item?.comment ?: ""
                vb.tvChildComment.visibility = if (item?.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Child labels use the text variant of the status color, so PROCESS children show
                // the primary text color.
                vb.tvChildName.setTextColor(getIndicatorColor(item?.status, itemView.context, true))
                itemView.background = getBackground(item?.type, itemView.context)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseAdapterOld<Order>.ViewHolder {
            val vb = ItemOrderChildBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolderImp(vb)
        }

        override fun getItemViewType(position: Int): Int {
            // Each position gets its own view type, so child holders are only reused for the same
            // position.
            return position
        }

    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast below relies on getItemViewType returning the same type that
        // onCreateViewHolder used; a mismatch would throw ClassCastException.
        val item = data!![position]
        when {
            getItemViewType(position) == TYPE_SINGLE ->
                (holder as ViewHolder).bind(item)
            else ->
                (holder as ViewHolderExpandable).bind(item)
        }
    }

    // A group takes its status color only when all of its orders share one status
    private fun getGroupColor(group: GroupWithOrders, context: Context): Int {
        // groupBy keys on the status, including null, so a group mixing null and a real status
        // counts as two statuses and falls back to the primary text color.
        val ordersByStatus = group.orders.groupBy { it.status }
        if (ordersByStatus.size == 1) {
            return getIndicatorColor(ordersByStatus.entries.first().key, context, true)
        }
        return ContextCompat.getColor(context, R.color.text_color_primary)
    }

    /**
     * Child row clicks arrive here and are passed on as a plain order click; nothing happens while
     * listener is null.
     */
    override fun onAdapterItemClick(item: Order) {
        item?.let {
            listener?.onOrderItemClick(it)
        }
    }

    /**
     * Implemented by the screen that hosts the list; each callback carries enough data to act
     * without asking the adapter again.
     */
    interface OnOrderItemClickListener {
        fun onUpdateGroupStatus(groupOrder: GroupWithOrders, status: OrderStatus)
        fun onExpandClick(groupId: String)
        fun onOrderItemClick(item: Order)
    }

    private fun showPopupMenu(v: View, groupOrder: GroupWithOrders, context: Context) {
        PopupMenu(context, v).apply {
            inflate(R.menu.popup_map_orders)
            // Returning true marks the menu item as handled; ids other than cancel and complete
            // return false.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.cancelOrders -> {
                        listener?.onUpdateGroupStatus(groupOrder, OrderStatus.CANCELED)
                        true
                    }
                    R.id.completeOrders -> {
                        listener?.onUpdateGroupStatus(groupOrder, OrderStatus.COMPLETED)
                        true
                    }
                    else -> false
                }
            }
            show()
        }
    }
}
