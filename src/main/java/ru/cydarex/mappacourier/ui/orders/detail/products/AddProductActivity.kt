/*
 * Shows a screen that inflates its layout through view binding and puts a home button on its
 * toolbar; it sets up no view model.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ru.cydarex.mappacourier.databinding.ActivityAddProductBinding
import ru.cydarex.mappacourier.ui.base.BaseActivity

@AndroidEntryPoint
class AddProductActivity : Hilt_AddProductActivity() {
    lateinit var vb: ActivityAddProductBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before showHomeButton because that call reads its toolbar.
        vb = ActivityAddProductBinding.inflate(layoutInflater).also { setContentView(it.root) }
        showHomeButton(true, vb.toolbar3)
    }

    override fun initialiseViewModel() {
    }

}
