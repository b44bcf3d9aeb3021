/*
 * Login screen that checks both fields, normalises the phone login and passes it with the password
 * and push token to the activity-scoped SplashViewModel. The fragment then reacts to that model's
 * settingsData. LOADING locks the buttons, SUCCESS opens MainActivity and finishes the host
 * activity, and ERROR shows the message. The demo button skips the fields and calls loginDemo.
 * Sharing the model with the activity lets the result reach whichever screen of that activity
 * observes it.
 */
package ru.cydarex.mappacourier.ui.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentAuthBinding
import ru.cydarex.mappacourier.extension.getFbToken
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.main.MainActivity
import ru.cydarex.mappacourier.ui.splash.SplashViewModel
import ru.cydarex.mappacourier.utils.generateMask
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

@AndroidEntryPoint
class AuthFragment : Hilt_AuthFragment(R.layout.fragment_auth) {

    private val vb by viewBinding(FragmentAuthBinding::bind)

    private val viewModel: SplashViewModel by activityViewModels()

    private var watcher: FormatWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so the callback is dropped with the view; back closes the
        // whole activity instead of popping this screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })

        vb.btnLogin.setOnClickListener {
            // isEmpty is true for null or zero length only, so whitespace-only input passes this
            // check.
            if (TextUtils.isEmpty(vb.edLogin.text) || TextUtils.isEmpty(vb.edPassword.text)) {
                showError("Заполните все поля")
            } else {
                hideSoftInput()
                // The regex strips one leading plus and every non-digit, then a single plus is
                // prefixed: "+7 (900) 000-00-00" becomes "+79000000000"; a null field yields just
                // "+".
                val username = "+" + (vb.edLogin.text?.toString()?.replace(Regex("^\\+|\\D"), "") ?: "")
                Log.d(TAG, "onViewCreated: $username")
                // An empty token is sent when the context is gone or the helper returns null.
                viewModel.login(username, vb.edPassword.text.toString(), context?.getFbToken() ?: "")
            }
        }

         vb.btnSingUp.setOnClickListener {
             hideSoftInput()
             viewModel.loginDemo()
         }
    }

    /**
     * The old watcher is removed before the new one is installed, so only one mask formats edLogin
     * at a time.
     */
    private fun installMask(code: String) {
        val slots = requireContext().generateMask(code, true)
        val formatter = MaskImpl(slots, true)
        watcher?.removeFromTextView()
        watcher = MaskFormatWatcher(formatter)
        watcher?.installOn(vb.edLogin)
    }

    /**
     * Both buttons are disabled while a request runs, so a second login or demo request can't be
     * started.
     */
    override fun showProgress(show: Boolean) {
        vb.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        vb.btnLogin.isEnabled = !show
        vb.btnSingUp.isEnabled = !show
    }

    override fun initialiseViewModel() {
        // LiveData redelivers its latest value to a new observer, so a SUCCESS that was already
        // stored starts MainActivity again when the view is recreated.
        viewModel.settingsData.observe(viewLifecycleOwner) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    showProgress(true)
                }
                ResourceStatus.SUCCESS -> {
                    showProgress(false)

                    val mainIntent = Intent(requireContext(), MainActivity::class.java)
                    startActivity(mainIntent)
                    // Finishing the host activity keeps back from returning to this login screen.
                    requireActivity().finish()
                }
                ResourceStatus.ERROR -> {
                    showProgress(false)
                    showError(it.message)
                }
                else -> {}
            }
        }
    }

    companion object {
        const val TAG = "AuthFragment"
    }
}
