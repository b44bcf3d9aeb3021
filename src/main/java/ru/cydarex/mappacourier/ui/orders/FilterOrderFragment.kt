/*
 * Lets the user set the order filter from a single switch, shown as a dismissable dialog fragment.
 * When the view is created, the switch is set from the filter already held in the activity-scoped
 * MainViewModel. Pressing the button turns the switch state into a new OrderCriteria, stores it in
 * the view model, passes its inProgress flag to the optional callback and closes the dialog.
 */
package ru.cydarex.mappacourier.ui.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentFilterOrderBinding
import ru.cydarex.mappacourier.model.OrderCriteria
import ru.cydarex.mappacourier.ui.main.MainViewModel

@AndroidEntryPoint
class FilterOrderFragment : Hilt_FilterOrderFragment(R.style.BottomDialogStyle) {
    private var _binding: FragmentFilterOrderBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, while _binding is null.
     */
    private val vb get() = _binding!!

    /**
     * Shared with the host activity, so the filter stored here outlives this dialog.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Set only by newInstance; a fragment built any other way has no callback.
     */
    private var listener: ((Boolean) -> Unit)? = null
    companion object {

        fun newInstance(listener: ((Boolean) -> Unit)? = null): FilterOrderFragment {
            return FilterOrderFragment().also { it.listener = listener }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilterOrderBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViewModel()
        vb.btnSetFilter.setOnClickListener {
            val orderCriteria = OrderCriteria(inProgress = vb.swHideCompleted.isChecked)
            // The filter is stored before the callback runs, so the callback can read the new
            // criteria from the view model.
            viewModel.setFilter(orderCriteria)
            listener?.invoke(orderCriteria.inProgress)
            this.dismiss()
        }
    }

    private fun initialiseViewModel() {
        // Reopening the dialog shows the last applied choice.
        vb.swHideCompleted.isChecked = viewModel.orderCriteria.inProgress
    }
}
