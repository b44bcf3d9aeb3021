/*
 * Lists the cancel reasons held by the activity-scoped order detail view model and passes the one
 * the courier taps back to the caller. Once the view exists, the fragment observes reasonsData.
 * While loading, a progress bar replaces the list and the OK button. On success, error or refresh,
 * the reasons are shown if data came with them, and a toast is shown otherwise. Each delivered
 * list builds a fresh adapter with this fragment as its click listener, and a tap hands the
 * reason's name on and then dismisses.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentCancelReasonBinding
import ru.cydarex.mappacourier.model.CancelReason
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel

@AndroidEntryPoint
class CancelReasonsFragment : Hilt_CancelReasonsFragment(), CancelReasonAdapter.OnCRClickListener{
    private val vb: FragmentCancelReasonBinding by viewBinding(FragmentCancelReasonBinding::bind)
    private val viewModel: OrderDetailViewModel by activityViewModels()
    /**
     * Replaced on every data update by initAdapter, so it is only set after the first list with
     * data arrives.
     */
    lateinit var adapter: CancelReasonAdapter
    lateinit var listener: OnReasonSelectListener


    interface OnReasonSelectListener{
        fun onReasonSelect(reason: String)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancel_reason, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViewModel()
        // OK closes without choosing a reason, and nothing is passed back.
        vb.btnCROk.setOnClickListener {
            dismiss()
        }
    }

    private fun showError(text: String){
        Toast.makeText(activity as Context, text, Toast.LENGTH_SHORT).show()
    }

    private fun showProgress(show: Boolean){
        with(vb){
            rvCR.visibility = if (show) View.GONE else View.VISIBLE
            btnCROk.visibility = if (show) View.GONE else View.VISIBLE
            progressBar7.visibility = if (show) View.VISIBLE else View.GONE

        }
    }

    private fun initialiseViewModel(){
        viewModel.reasonsData.observe(viewLifecycleOwner){
            when(it.status){
                // Both statuses end the progress state, and the message falls back to a fixed text
                // when the resource carries none.
                ResourceStatus.ERROR, ResourceStatus.REFRESHING ->{
                    showProgress(false)
                    // Cached reasons are still shown when the refresh fails
                    if (it.data == null) {
                        showError(it.message?: "Unknown error")
                    }else{
                        initAdapter(it.data)
                    }
                }
                ResourceStatus.LOADING ->{showProgress(true)}
                ResourceStatus.SUCCESS ->{
                    showProgress(false)
                    initAdapter(it.data!!)
                }
            }
        }
    }

    /**
     * Because the adapter is new, setData takes its insert-all path rather than diffing against
     * the previous list. The divider is added only when the RecyclerView has none, since repeated
     * updates reuse the same view and would otherwise stack dividers.
     */
    private fun initAdapter(data: List<CancelReason>){
        adapter = CancelReasonAdapter(this)
        if (vb.rvCR.itemDecorationCount == 0) vb.rvCR.addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        adapter.setData(data)
        vb.rvCR.adapter = adapter
    }

    companion object{
        /**
         * The listener is set only here; a sheet recreated without it saves the reason through the
         * shared view model, as the order screen's listener does.
         */
        fun newInstance(listener: OnReasonSelectListener): CancelReasonsFragment{
            val frag = CancelReasonsFragment()
            frag.listener = listener
            return frag
        }
        const val TAG = "CancelReasonsFragment"
    }

    override fun onCRItemClick(item: CancelReason) {
        if (::listener.isInitialized) listener.onReasonSelect(item.name) else viewModel.updateCancelReason(item.name)
        dismiss()
    }
}
