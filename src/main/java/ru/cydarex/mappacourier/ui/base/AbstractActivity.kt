package ru.cydarex.mappacourier.ui.base

/**
 * The older name of [BaseActivity], kept by the screens that extend it.
 */
abstract class AbstractActivity : BaseActivity()
