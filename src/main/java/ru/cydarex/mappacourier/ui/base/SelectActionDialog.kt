package ru.cydarex.mappacourier.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.DialogSelectActionBinding
import ru.cydarex.mappacourier.model.ActionPick

/**
 * Bottom sheet listing capture and attach actions; a picked action's id goes to listener, and the
 * sheet closes.
 */
class SelectActionDialog : BaseBottomSheetFragment() {

    private var _binding: DialogSelectActionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; _binding is null outside that span.
     */
    private val vb get() = _binding!!

    var withGallery = false
    var withVideo = false
    var canAddFile = false
    var sID: Int? = null
    private val WG = "with_gallery"
    private val WV = "with_video"
    private val AF = "can_add_file"

    var listener: ((Int) -> Unit)? = null

    /**
     * The id is forwarded before dismiss(), so the listener runs while the sheet is still
     * attached.
     */
    private val adapter = ActionsAdapter { action ->
        listener?.invoke(action.id)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSelectActionBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vb.rvActions.adapter = adapter
        withGallery = arguments?.getBoolean(WG, false) ?: false
        withVideo = arguments?.getBoolean(WV, false) ?: false
        canAddFile = arguments?.getBoolean(AF, false) ?: false
        // -1 means no id was passed
        sID = arguments?.getInt("id", -1)
        // bundleOf stores a null selectId, and getInt then returns the -1 default, so the absent
        // case becomes null again.
        if (sID == -1) sID = null

        // Ids: 2 camera photo, 1 gallery photo, 4 camera video, 3 gallery video, 5 file. Camera
        // photo is always offered. Example: withGallery=true, withVideo=false, canAddFile=true
        // gives [2, 1, 5].
        val list = mutableListOf<ActionPick>()
        list.add(ActionPick(2, getString(R.string.add_camera_photo)))
        if (withGallery)
            list.add(ActionPick(1, getString(R.string.add_gallery_photo)))
        if (withVideo) {
            list.add(ActionPick(4, getString(R.string.add_camera_video)))
            // Gallery video needs both flags; with video only, the list gets 4 but not 3.
            if (withGallery) {
                list.add(ActionPick(3, getString(R.string.add_gallery_video)))
            }
        }
        if (canAddFile)
            list.add(ActionPick(5, getString(R.string.add_file)))

        adapter.setData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(
            withGallery: Boolean,
            withVideo: Boolean,
            canAddFile: Boolean,
            selectId: Int? = null,
            listener: ((Int) -> Unit)? = null
        ): SelectActionDialog {
            return SelectActionDialog().apply {
                this.listener = listener
                // These keys must match WG, WV, AF and "id" read in onViewCreated. The listener is
                // kept only on this instance, not in the arguments.
                this.arguments = bundleOf(
                    "with_gallery" to withGallery,
                    "with_video" to withVideo,
                    "can_add_file" to canAddFile,
                    "id" to selectId
                )
            }
        }
    }
}
