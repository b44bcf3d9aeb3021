/*
 * Each searchProducts call builds a new Pager whose ProductPagingSource is bound to that call's
 * query. The flow is cached in viewModelScope, so collectors share loaded pages and the cache
 * survives configuration changes. Each PagingData is paired with the event passed in. The token is
 * read once, when the view model is built.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.model.EventPagingData
import ru.cydarex.mappacourier.model.PagerViewEvents
import ru.cydarex.mappacourier.model.Product
import ru.cydarex.mappacourier.ui.base.BaseViewModel
import ru.cydarex.mappacourier.utils.Const

/**
 * Paged product search for adding a product to an order.
 */
class ProductViewModel @Inject constructor(
    context: Context,
    private val service: MainService
) : BaseViewModel() {

    /**
     * Read once, when the view model is built, so a token change later is not seen by this
     * instance.
     */
    private val token = getToken(context)

    /**
     * Pages of the products matching [query] (all products when null), each paired with [event].
     */
    fun searchProducts(query: String?, event: PagerViewEvents<Product>?): Flow<EventPagingData<Product>> {
        // The initial load is set to one page instead of Paging's default of three pages. This
        // keeps the first load equal to page 1, so the server's next key of 2 does not load the
        // same items again.
        val pageSize = Const.DEFAULT_PAGE_SIZE
        // Without placeholders, the list size counts only the items already loaded.
        return Pager(PagingConfig(pageSize = pageSize, initialLoadSize = pageSize, enablePlaceholders = false)) {
            ProductPagingSource(service, token, query, pageSize)
        }.flow
            .cachedIn(viewModelScope)
            .map { EventPagingData(it, event) }
    }
}
