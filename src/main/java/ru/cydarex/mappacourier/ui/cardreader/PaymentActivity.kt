package ru.cydarex.mappacourier.ui.cardreader

import androidx.annotation.LayoutRes

/**
 * The card reader fragment base under the name CardReaderFragment uses for it (a fragment despite
 * the name): everything is in BaseCardReaderFragment.
 */
abstract class PaymentActivity : BaseCardReaderFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
