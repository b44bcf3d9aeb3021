/*
 * Each load makes one service.loadProducts call with the token, the page number, pageSize and the
 * query. The server's prev and next values become the page keys, so a null next ends appending and
 * a null prev ends prepending. IOException and HttpException become LoadResult.Error, which Paging
 * reports as an error load state. Any other exception is not caught here.
 */
package ru.cydarex.mappacourier.ui.orders.detail.products

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import retrofit2.HttpException
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.model.Product

/**
 * Pages of the product search from the server, keyed by page number (the first is [FIRST_PAGE]);
 * the server's next and prev say which pages exist.
 */
class ProductPagingSource(
    private val service: MainService,
    private val token: String,
    private val query: String?,
    private val pageSize: Int
) : PagingSource<Int, Product>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> {
        // The key is null on the initial load and on a refresh without a key, and both start from
        // FIRST_PAGE.
        val page = params.key ?: FIRST_PAGE
        return try {
            val response = service.loadProducts(token, page, pageSize, query)
            // A null data list gives an empty page, but its keys still come from the response.
            LoadResult.Page(response.data.orEmpty(), response.prev, response.next)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Product>): Int? =
        state.anchorPosition?.let { anchor ->
            val page = state.closestPageToPosition(anchor)
            // Finds the page around the anchor. If that page has a prevKey of 2, the refresh
            // reloads page 3. On the first page, prevKey is null and nextKey is 2, so the refresh
            // reloads page 1.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }

    companion object {
        const val FIRST_PAGE = 1
    }
}
