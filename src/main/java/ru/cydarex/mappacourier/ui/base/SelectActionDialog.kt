/*
 * A bottom sheet lists the ways to attach media or a file and reports the id of the row the user
 * picks. newInstance puts the three flags and an optional id into the arguments, and keeps the
 * callback on the instance. onViewCreated reads those arguments back and builds the rows. A tap on
 * a row sends its id to listener and then dismisses the sheet.
 */
package ru.cydarex.mappacourier.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.DialogSelectActionBinding
import ru.cydarex.mappacourier.model.ActionPick

class SelectActionDialog : BaseBottomSheetFragment() {

    private var _binding: DialogSelectActionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * span and the `!!` then throws.
     */
    private val vb get() = _binding!!

    var withGallery = false
    var withVideo = false
    var canAddFile = false
    var selectedId: Int? = null
    private val ARG_WITH_GALLERY = "with_gallery"
    private val ARG_WITH_VIDEO = "with_video"
    private val ARG_CAN_ADD_FILE = "can_add_file"

    var listener: ((Int) -> Unit)? = null

    /**
     * The listener gets the tapped row's id before dismiss runs. If listener is null, the sheet
     * still closes.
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
        // A missing arguments bundle or missing key falls back to false, so a dialog built without
        // newInstance shows only the camera photo row.
        withGallery = arguments?.getBoolean(ARG_WITH_GALLERY, false) ?: false
        withVideo = arguments?.getBoolean(ARG_WITH_VIDEO, false) ?: false
        canAddFile = arguments?.getBoolean(ARG_CAN_ADD_FILE, false) ?: false
        // -1 means no id was passed
        selectedId = arguments?.getInt("id", -1)
        if (selectedId == -1) selectedId = null

        // The camera photo row always comes first. For example, withGallery=true, withVideo=true
        // and canAddFile=false give four rows: camera photo, gallery photo, camera video, gallery
        // video. The gallery video row needs both flags.
        val list = mutableListOf<ActionPick>()
        list.add(ActionPick(ActionPick.ID_CAMERA_PHOTO, getString(R.string.add_camera_photo)))
        if (withGallery)
            list.add(ActionPick(ActionPick.ID_GALLERY_PHOTO, getString(R.string.add_gallery_photo)))
        if (withVideo) {
            list.add(ActionPick(ActionPick.ID_CAMERA_VIDEO, getString(R.string.add_camera_video)))
            if (withGallery) {
                list.add(ActionPick(ActionPick.ID_GALLERY_VIDEO, getString(R.string.add_gallery_video)))
            }
        }
        if (canAddFile)
            list.add(ActionPick(ActionPick.ID_FILE, getString(R.string.add_file)))

        adapter.setData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping a reference to the destroyed
        // view hierarchy.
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
                // These keys must match ARG_WITH_GALLERY, ARG_WITH_VIDEO, ARG_CAN_ADD_FILE and "id"
                // read in onViewCreated. The listener is kept only on this instance, not in the
                // arguments.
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
