/*
 * Hosts PhotoViewFragment in the frame container. It copies the url, id and fileName extras from
 * the launching intent into the fragment's arguments.
 */
package ru.cydarex.mappacourier.ui.orders.detail.photo

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.ActivityPhotoViewBinding
import ru.cydarex.mappacourier.ui.base.BaseActivity

@AndroidEntryPoint
class PhotoViewActivity : Hilt_PhotoViewActivity() {

    // variables
    lateinit var vb: ActivityPhotoViewBinding

    // methods
    override fun initialiseViewModel() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityPhotoViewBinding.inflate(layoutInflater)
        setContentView(vb.root)

        showHomeButton(true, vb.toolbar2)

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment with its arguments, and replacing it again would throw that state away.
        if (savedInstanceState == null) {
            val bundle = Bundle()
            bundle.putString("url", intent.getStringExtra("url"))
            // A missing id extra arrives as -1.
            bundle.putLong("id", intent.getLongExtra("id", -1L))
            bundle.putString("fileName", intent.getStringExtra("fileName"))
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame, PhotoViewFragment.newInstance(bundle)).commit()
        }
    }
}
