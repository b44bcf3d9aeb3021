/*
 * Shows a modal information dialog whose text and cancelability come from the arguments set by
 * newInstance. The views are looked up in onCreateView and filled in onViewCreated, so initViews
 * runs only after both references are assigned. When cancelable is false, the OK button is hidden
 * and back presses or outside taps cannot close the dialog, so it stays until dismissed from code.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import ru.cydarex.mappacourier.R

class CompressDialog(): DialogFragment() {
    lateinit var tvInfo: TextView
    lateinit var btnOk: Button


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogInfoTheme)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogInfoTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dlg_info, container, false)

        tvInfo = root.findViewById(R.id.tvDlgInfo)
        btnOk = root.findViewById(R.id.btnDlgOk)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnOk.setOnClickListener{
            dismiss()
        }
        initViews()
    }

    private fun initViews(){
        // A null startMessage is still stored under the key, but getString with a default returns
        // the default for a null value, so the default text appears.
        tvInfo.text = requireArguments().getString("message", "Загрузка...")
        val cancelable = requireArguments().getBoolean("cancelable", true)
        btnOk.isVisible = cancelable
        isCancelable = cancelable
    }
    companion object{
        fun newInstance(cancelable: Boolean, startMessage: String? = null): CompressDialog{
            val bundle = bundleOf("cancelable" to cancelable,
                "message" to startMessage)
            return CompressDialog().apply { arguments = bundle}
        }
    }
}
