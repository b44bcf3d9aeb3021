/*
 * Shows fixed contact details and a version line on the about screen, and turns each contact line
 * into a shortcut that hands its value to the mail, phone or link extension helper when tapped.
 * The strings live in fields, and the binding is touched only in onViewCreated, once the layout
 * view exists.
 */
package ru.cydarex.mappacourier.ui.about

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import java.text.SimpleDateFormat
import java.util.Date
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentAboutBinding
import ru.cydarex.mappacourier.extension.mailActivity
import ru.cydarex.mappacourier.extension.phoneActivity
import ru.cydarex.mappacourier.extension.urlActivity

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment(R.layout.fragment_about) {

    private val url = "https://company.example/"
    private val mail = "info@company.example"
    private val phone = "+7 (800) 555-01-00"

    private val vb by viewBinding(FragmentAboutBinding::bind)

    /**
     * Uses the device's default locale and time zone, so the shown day follows the phone's zone.
     */
    private val formatter = SimpleDateFormat("dd.MM.yyyy")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Build date of this version, in epoch milliseconds
        val date = Date("1730725602075".toLong())
        vb.tvMail.text = getString(R.string.e_mail) + ": " + mail
        vb.tvPhoneAbout.text = getString(R.string.phone) + ": " + phone
        // The version label combines the localized prefix, the fixed version number and the
        // formatted build day.
        vb.tvVersionA.text = "${getString(R.string.version)} 3.6.16 от ${formatter.format(date)}"

        vb.tvMail.setOnClickListener {
            mailActivity(mail)
        }
        vb.tvPhoneAbout.setOnClickListener {
            phoneActivity(phone)
        }
        vb.tvUrl.setOnClickListener {
            urlActivity(url)
        }
    }

    /**
     * Left empty because this screen observes no view model data.
     */
    override fun initialiseViewModel() {
    }

}
