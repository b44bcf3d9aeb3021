/*
 * Shows the courier's route list, driven by MainViewModel's routeData, which is shared at activity
 * scope. The routeData observer maps each resource status to a progress, error or list state.
 * Swipe-to-refresh and the try-again button both call viewModel.refresh(). Tapping a route opens
 * its orders screen, and an accept or decline answer goes to updateRouteStatus, after a reason
 * dialog when the config asks for one.
 */
package ru.cydarex.mappacourier.ui.route

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentRoutesBinding
import ru.cydarex.mappacourier.extension.setMaxLines
import ru.cydarex.mappacourier.model.AcceptStatus
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.model.Route
import ru.cydarex.mappacourier.ui.base.CommentDialog
import ru.cydarex.mappacourier.ui.main.MainViewModel

@AndroidEntryPoint
class RoutesFragment : Hilt_RoutesFragment(R.layout.fragment_routes), RoutesAdapter.OnRouteItemClickListener {

    private val vb by viewBinding(FragmentRoutesBinding::bind)
    /**
     * Scoped to the host activity, so this fragment and others in the same activity see one
     * MainViewModel and its config.
     */
    private val viewModel: MainViewModel by activityViewModels()
    lateinit var btnTryAgain: Button

    /**
     * Kept across observer emissions so later data only goes to setData on the same adapter.
     */
    private var adapter: RoutesAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnTryAgain = vb.root.findViewById(R.id.btnTryAgain)
        btnTryAgain.setOnClickListener { viewModel.refresh() }
        vb.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
    }


    /**
     * Both branches hide the try-again and empty views; initAdapter shows the empty view again
     * when needed. While loading, the list is hidden and swipe is disabled so a second refresh
     * cannot start.
     */
    override fun showProgress(show: Boolean) {
        vb.llTryAgain.tryAgain.visibility = View.GONE

        vb.progressBar2.visibility = if (show) View.VISIBLE else View.GONE

        vb.rvRoutes.visibility = if (show) View.GONE else View.VISIBLE

        vb.swipeRefresh.isEnabled = !show

        vb.llEmpty.visibility = View.GONE
    }

    override fun showError(text: String?, showErrorView: Boolean) {

        // True swaps the list for the inline error panel with the message; false leaves the layout
        // alone and defers to the base implementation.
        if (showErrorView) {
            vb.llTryAgain.tryAgain.visibility = View.VISIBLE
            vb.rvRoutes.visibility = View.GONE
            vb.llTryAgain.tvTryAgain.text = text
        } else {
            super.showError(text, showErrorView)
        }
    }

    override fun initialiseViewModel() {
        viewModel.routeData.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.REFRESHING -> {
                    // Only blocks a further pull; the list and the gesture spinner stay as they
                    // are until ERROR or SUCCESS clears it.
                    vb.swipeRefresh.isEnabled = false
                }
                ResourceStatus.LOADING -> {
                    showProgress(true)
                }
                ResourceStatus.ERROR -> {
                    vb.swipeRefresh.isRefreshing = false
                    showProgress(false)

                    // With no routes to show, the full error panel replaces the list; with earlier
                    // data, the list stays and a snackbar of up to six lines reports the failure.
                    if (resource.data.isNullOrEmpty()) {
                        showError(resource.message, true)
                    } else {

                        initAdapter(resource.data!!)

                        Snackbar.make(
                            vb.swipeRefresh,
                            "Ошибка загрузки. ${resource.message}",
                            Snackbar.LENGTH_LONG
                        ).setAction(android.R.string.ok, null)
                            .setMaxLines(6).show()
                    }
                }
                ResourceStatus.SUCCESS -> {
                    showProgress(false)
                    // Relies on SUCCESS always carrying non-null data, since the !! throws
                    // otherwise.
                    initAdapter(resource.data!!)

                    vb.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    private fun initAdapter(data: List<Route>) {
        if (adapter == null)
            adapter = RoutesAdapter(this, viewModel.config.useStatusAcceptRoute)
        // A recreated view brings a new RecyclerView without an adapter, so the adapter and
        // divider are attached once per view and dividers do not pile up on each update.
        if (vb.rvRoutes.adapter == null) {
            vb.rvRoutes.adapter = adapter
            vb.rvRoutes.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        adapter?.setData(data)

        vb.llEmpty.visibility =
            if (data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRouteItemClick(item: Route) {
        val bundle = Bundle()
        bundle.putString("id", item.id)
        findNavController().navigate(R.id.action_nav_home_to_ordersFragment, bundle)
    }

    override fun onAcceptStatusClick(item: Route, acceptStatus: AcceptStatus) {
        // A decline needs a reason only when causeCancelRoute is set; the dialog's text becomes
        // the comment. Every other answer is sent with a null comment.
        if (viewModel.config.causeCancelRoute && acceptStatus == AcceptStatus.NO) {
            CommentDialog.newInstance("Причина отказа", null){
                viewModel.updateRouteStatus(item, acceptStatus, it)
            }.show(childFragmentManager, "tg_comment")
        }else {
            viewModel.updateRouteStatus(item, acceptStatus, null)
        }
    }
}
