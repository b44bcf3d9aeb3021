/*
 * Bottom sheet that lets the user reach one phone number either by a regular call or through
 * WhatsApp, then closes itself. The number arrives through newInstance in the arguments bundle
 * under "ex_phone" and is read once the view exists. The view binding lives only between
 * onCreateView and onDestroyView.
 */
package ru.cydarex.mappacourier.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentCallChooserBinding
import ru.cydarex.mappacourier.extension.callWhatsApp
import ru.cydarex.mappacourier.extension.phoneActivity

class CallChooserFragment : BaseBottomSheetFragment(R.style.BottomDialogStyle){

    companion object {
        fun newInstance(phone: String): CallChooserFragment {
            val bnd = bundleOf("ex_phone" to phone)
            return CallChooserFragment().apply {
                arguments = bnd
            }
        }
    }

    private var _binding: FragmentCallChooserBinding? = null
    /**
     * Throws if accessed outside the window between onCreateView and onDestroyView.
     */
    private val vb get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be freed while the fragment instance stays
        // alive.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCallChooserBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty number rather than failing.
        val phone = arguments?.getString("ex_phone") ?: ""
        vb.btnPhone.setOnClickListener {
            phoneActivity(phone)
            dismiss()
        }
        vb.btnWhatsapp.setOnClickListener {
            callWhatsApp(phone)
            dismiss()
        }
    }
}
