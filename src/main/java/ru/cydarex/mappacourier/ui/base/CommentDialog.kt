package ru.cydarex.mappacourier.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.cydarex.mappacourier.databinding.DlgCommentBinding

/**
 * Asks for a comment under a title; OK hands the text (null when empty) to onOk and closes.
 */
class CommentDialog : DialogFragment() {

    private var _binding: DlgCommentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that it throws.
     */
    private val vb get() = _binding!!

    /**
     * Held by this instance only, like the other dialogs' listeners: a dialog the system
     * re-creates closes without calling it.
     */
    private var onOk: ((String?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DlgCommentBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vb.tvDlgCommentTitle.text = arguments?.getString(ARG_TITLE)
        // Only on first creation, so text typed before a re-creation is not overwritten.
        if (savedInstanceState == null) vb.edComment.setText(arguments?.getString(ARG_TEXT))
        vb.btnOkComment.setOnClickListener {
            // Empty text becomes null. onOk runs before the dialog closes.
            onOk?.invoke(vb.edComment.text?.toString()?.ifEmpty { null })
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view is not held.
        _binding = null
    }

    companion object {
        private const val ARG_TITLE = "ex_title"
        private const val ARG_TEXT = "ex_message"

        fun newInstance(title: String, text: String?, onOk: (String?) -> Unit): CommentDialog =
            CommentDialog().apply {
                this.onOk = onOk
                // The title and text sit in the arguments so they survive re-creation, unlike
                // onOk.
                arguments = bundleOf(ARG_TITLE to title, ARG_TEXT to text)
            }
    }
}
