/*
 * Shows and removes dialog fragments on one FragmentManager, using the tag as the key.
 */
package ru.cydarex.mappacourier.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class DialogNavigator(private val fragmentManager: FragmentManager) {
    /**
     * Does nothing if a fragment with this tag already exists, so repeated calls never stack
     * copies.
     */
    fun showDialog(tag: String, dialog: DialogFragment) {
        if (fragmentManager.isFragmentNotExist(tag)) {
            dialog.show(fragmentManager, tag)
        }
    }

    /**
     * An unknown tag is ignored; commit is asynchronous, so the removal takes effect when the
     * transaction runs.
     */
    fun hideDialog(tag: String) {
        val fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
        fragment?.let {
            fragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun FragmentManager.isFragmentNotExist(tag: String): Boolean {
        return findFragmentByTag(tag) == null
    }
}
