package ru.cydarex.mappacourier.ui.base

import androidx.annotation.LayoutRes

/**
 * The older name of [BaseFragment], kept by the pages that extend it.
 */
abstract class AbstractFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId)
