/*
 * These tests drive the order detail screen through DetailDriver and AppDriver. Each one logs in
 * the goods courier, opens order "o-goods-1", switches to the products tab and compares what the
 * screen shows with the order read back from the server. The first test edits one line's fact
 * count in a bottom sheet. The second starts the add-product activity from the detail screen,
 * searches, picks a result and passes that result back to the detail screen by hand. The third
 * checks the empty view after a search with no matches.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.model.Product
import ru.cydarex.mappacourier.ui.orders.detail.products.AddProductActivity
import ru.cydarex.mappacourier.ui.orders.detail.products.AddProductFragment
import ru.cydarex.mappacourier.ui.orders.detail.products.InputFCountFragment
import ru.cydarex.mappacourier.ui.orders.detail.products.OrderProductsFragment

/** The products page, its total and the fact count; a product added through the paged search. */
@RunWith(RobolectricTestRunner::class)
class ProductsJobsTest {

    /**
     * childCount counts only the rows the RecyclerView has laid out, so a line scrolled out of
     * view is not returned and a lookup by name misses it.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The screen's add button (the products page has a hidden one of its own). */
    private fun addButton(detail: Activity) =
        (detail.findViewById<View>(R.id.orderContainer).parent as ViewGroup).children.single { it.id == R.id.btnAddProduct }

    /**
     * Sums every line's sum and formats it with two decimals in the default locale. For example,
     * sums 100.0 and 25.5 give "Итого: 125.50", or "Итого: 125,50" where the decimal mark is a
     * comma, and the shown total must equal this string exactly.
     */
    private fun total(products: List<Product>) = "Итого: %.2f".format(products.sumOf { it.sum })

    /** The totals on the screen (one is shown). */
    private fun shownTotals(detail: Activity) = AppDriver.texts(detail).filter { it.startsWith("Итого") }

    @Test
    fun productsPageShowsTheLinesAndTotalAndTakesAFactCount() {
        DetailDriver.loginGoods()
        // Read before the screen opens, so the expected count and total come from the server state
        // the screen loads.
        val before = DetailDriver.serverOrder("o-goods-1").products!!
        val detail = DetailDriver.open("o-goods-1")
        val page = DetailDriver.tab(detail, "Товары", OrderProductsFragment::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvProducts)
        // The result of waitFor is asserted, so a list that never reaches the server's line count
        // fails here and not at a later lookup.
        assertTrue(AppDriver.waitFor { list.adapter!!.itemCount == before.size })
        // Comparing whole lists also fails if a second visible text starts with the total caption.
        assertTrue(AppDriver.waitFor { shownTotals(detail) == listOf(total(before)) })

        // The row must already be laid out; tapping it opens the fact-count sheet.
        rows(list).first { it.findViewById<TextView>(R.id.tvName).text == "Маркер" }.performClick()
        lateinit var sheet: InputFCountFragment
        // The sheet is captured inside the polling lambda. If it never appears, this unasserted
        // wait just ends, and the next use of sheet throws UninitializedPropertyAccessException.
        AppDriver.waitFor { DetailDriver.fragment(detail.supportFragmentManager, InputFCountFragment::class.java)?.also { sheet = it }?.view != null }
        // A Russian keyboard's decimal separator is a comma.
        val count = before.first { it.productId == "p-008" }.countFact!! + 1.5
        // For example, a fact of 2.0 gives 3.5, which is typed as "3,5".
        sheet.edInput.setText(count.toString().replace('.', ','))
        sheet.btnOk.performClick()
        // The sheet is no longer added once OK has closed it.
        assertTrue(AppDriver.waitFor { !sheet.isAdded })

        val after = DetailDriver.serverOrder("o-goods-1").products!!
        // Compared with a 0.001 tolerance because the counts are doubles.
        assertEquals(count, after.first { it.productId == "p-008" }.countFact!!, 0.001)
        // The expected total is rebuilt from the server's new lines, so the screen must reflect
        // the updated line's sum.
        assertTrue(AppDriver.waitFor { shownTotals(detail) == listOf(total(after)) })
    }

    @Test
    fun productPickedInThePagedSearchJoinsTheOrderAndItsSumToPay() {
        DetailDriver.loginGoods()
        // The count is taken before the add, so the list must grow by exactly one line.
        val lines = DetailDriver.serverOrder("o-goods-1").products!!.size
        val detail = DetailDriver.open("o-goods-1")
        DetailDriver.tab(detail, "Товары", OrderProductsFragment::class.java)
        addButton(detail).performClick()
        // The host lists every start for a result, the login's plain ones too.
        val started = generateSequence { shadowOf(detail).nextStartedActivityForResult }
            .first { it.intent.component?.className == AddProductActivity::class.java.name }
        // recreated, e.g. by a rotation, before the list is used
        val add = Robolectric.buildActivity(AddProductActivity::class.java, started.intent).setup().recreate().get()
        val found = add.findViewById<RecyclerView>(R.id.rvProducts)
        val results = DetailDriver.fragment(add.supportFragmentManager, AddProductFragment::class.java)!!.adapter
        // Waits for the first, unfiltered page of results to hold 12 products.
        assertTrue(AppDriver.waitFor { results.itemCount == 12 })

        val search = add.findViewById<EditText>(R.id.searchRepo)
        search.setText("ластик")
        // Sends the keyboard's Go action, which starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_GO)
        // Both the adapter count and the laid-out child count must be 1, so getChildAt(0) is the
        // match.
        assertTrue(AppDriver.waitFor { results.itemCount == 1 && found.childCount == 1 })
        assertEquals("Ластик, шт", found.getChildAt(0).findViewById<TextView>(R.id.tvNameP).text)
        found.getChildAt(0).performClick()
        // Picking a row finishes the add screen at once.
        assertTrue(add.isFinishing)
        // The detail screen does not get this result by itself. receiveResult passes it the add
        // screen's result code and intent as the reply to started.intent.
        shadowOf(detail).receiveResult(started.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)

        // The tab is fetched again after the result has been delivered.
        val page = DetailDriver.tab(detail, "Товары", OrderProductsFragment::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvProducts)
        assertTrue(AppDriver.waitFor { list.adapter!!.itemCount == lines + 1 })
        val server = DetailDriver.serverOrder("o-goods-1").products!!
        // The picked product is added as the last line on the server.
        assertEquals("p-010", server.last().productId)
        assertTrue(AppDriver.waitFor { shownTotals(detail) == listOf(total(server)) })
        // The sum to pay stored locally for the order must equal the sum of the server's line
        // sums.
        assertEquals(server.sumOf { it.sum }, DetailDriver.db { it.orderDao.getByIdStatic("o-goods-1")!!.sumPay!! }, 0.001)
    }

    @Test
    fun searchWithoutMatchesShowsTheEmptyView() {
        DetailDriver.loginGoods()
        val detail = DetailDriver.open("o-goods-1")
        DetailDriver.tab(detail, "Товары", OrderProductsFragment::class.java)
        addButton(detail).performClick()
        // The first started activity must be the add screen, and the assertion below fails
        // otherwise.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(AddProductActivity::class.java.name, started.component!!.className)
        // Built without a recreate, unlike the previous test.
        val add = Robolectric.buildActivity(AddProductActivity::class.java, started).setup().get()
        val search = add.findViewById<EditText>(R.id.searchRepo)
        search.setText("самокат")
        search.onEditorAction(EditorInfo.IME_ACTION_GO)
        // isShown needs the view and all its ancestors to be visible.
        assertTrue(AppDriver.waitFor { add.findViewById<View>(R.id.emptyView).isShown })
        assertEquals(0, DetailDriver.fragment(add.supportFragmentManager, AddProductFragment::class.java)!!.adapter.itemCount)
    }
}
