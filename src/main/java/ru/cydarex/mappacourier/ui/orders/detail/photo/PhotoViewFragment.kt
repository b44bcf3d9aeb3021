/*
 * Shows one photo full screen. It loads the image with Glide from a remote url, sending the stored
 * token as a header, or from a local file when the url is empty, and shows ic_no_image if loading
 * fails.
 */
package ru.cydarex.mappacourier.ui.orders.detail.photo

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

import dagger.hilt.android.AndroidEntryPoint

import dev.funkymuse.viewbinding.viewBinding

import java.io.File

import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentPhotoViewBinding
import ru.cydarex.mappacourier.ui.base.BaseFragment

@AndroidEntryPoint
class PhotoViewFragment : Hilt_PhotoViewFragment(R.layout.fragment_photo_view) {

    companion object {

        fun newInstance(args: Bundle): PhotoViewFragment {
            val fragment = PhotoViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // variables
    private val vb: FragmentPhotoViewBinding by viewBinding(FragmentPhotoViewBinding::bind)

    // methods
    override fun initialiseViewModel() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags the image for a shared-element transition, e.g. id 42 gives "photo_42". An id
        // missing from the intent arrives as -1 and gives "photo_-1".
        vb.imageView5.transitionName = "photo_" + requireArguments().getLong("id", 0L)

        // The token comes from the "conf" preferences. It is an empty string when none is stored.
        val token = requireContext().getSharedPreferences("conf", MODE_PRIVATE).getString("token", "")!!
        // Bundle.getString returns the default when the key is missing or holds null, so a null
        // url extra becomes "".
        val url = requireArguments().getString("url", "")
        val fileName = requireArguments().getString("fileName", "")

        // No remote url: load the local file instead
        if (url!!.isEmpty()) {
            // An empty fileName gives File(""), which fails to load and shows the error drawable.
            Glide.with(requireContext()).load(File(fileName)).error(R.drawable.ic_no_image).into(vb.imageView5)
        } else {
            // LazyHeaders attaches the token header to the request Glide makes for this url.
            val glideUrl = GlideUrl(url, LazyHeaders.Builder().addHeader("token", token).build())
            Glide.with(requireContext()).load(glideUrl).error(R.drawable.ic_no_image).into(vb.imageView5)
        }
    }
}
