/*
 * Base activity whose subclasses must implement initialiseViewModel, which runs on every onResume,
 * so it repeats each time the screen comes back to the foreground. It also makes the toolbar home
 * arrow act as back, and shows errors as a short toast.
 */
package ru.cydarex.mappacourier.ui.base

import android.view.MenuItem
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

abstract class BaseActivity : AppCompatActivity {

    constructor() : super()

    constructor(@LayoutRes layoutId: Int):super(layoutId)


    abstract fun initialiseViewModel()

    override fun onResume() {
        super.onResume()
        initialiseViewModel()
    }

    open fun showHomeButton(show : Boolean, toolbar: Toolbar) {
        // Must come before the flag calls: without an installed action bar, supportActionBar is
        // null and the one-argument overload does nothing.
        setSupportActionBar(toolbar)
        showHomeButton(show)
    }

    open fun showHomeButton(show : Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
        supportActionBar?.setHomeButtonEnabled(show)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves like the back button rather than opening a parent activity.
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    open fun showError(text: String, showErrorView : Boolean = false) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

}
