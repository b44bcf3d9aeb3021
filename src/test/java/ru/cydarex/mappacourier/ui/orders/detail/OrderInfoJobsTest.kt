/*
 * Drives the order detail screen for o-info-1 and o-info-2 under Robolectric, and checks both what
 * it shows and what reaches the server or the local database. Each test first assigns activity
 * from DetailDriver.openInfo. The helpers view, click, shows and info all read that field, so none
 * of them may run before the assignment. Taps go through click, which idles the main looper so
 * that posted dialogs and fragment work exist before the next lookup. Server state is read back
 * through server, and effects that finish later are polled with AppDriver.waitFor, whose result
 * the tests assert.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.core.view.children
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.ui.orders.detail.info.CancelReasonsFragment
import ru.cydarex.mappacourier.ui.orders.detail.info.OrderInfoFragment

/** The info page of an opened order: info and tabs, contact, map apps, status, code, comment. */
@RunWith(RobolectricTestRunner::class)
class OrderInfoJobsTest {
    /**
     * Assigned at the start of every test and reassigned after recreate; every helper below reads
     * it.
     */
    private lateinit var activity: OrderDetailActivity

    /**
     * The caller's type argument picks the cast, so the same helper serves TextView, EditText,
     * Button and TabLayout lookups.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Runs what the click posted, such as sheets, dialogs and fragment transactions, so the
        // test can find them right after.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads one field of the order as the server now holds it. A JSON null becomes Kotlin null,
     * because get would otherwise return the JSONObject.NULL marker, and assertNull or != null
     * checks would not see it as null.
     */
    private fun server(key: String) = DetailDriver.infoOrder("o-info-1").let { if (it.isNull(key)) null else it.get(key) }

    /** Picks [itemId] in the popup menu on screen (a list in a window of its own). */
    private fun popupPick(itemId: Int) {
        // Depth-first walk that collects every ListView in a view tree, including the root itself.
        fun lists(v: View): List<ListView> =
            if (v is ListView) listOf(v) else (v as? ViewGroup)?.children?.flatMap(::lists)?.toList().orEmpty()
        // The popup lives in a window of its own, outside the activity's hierarchy, so the roots
        // of all windows the window manager knows are searched.
        val windows = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map(wm::getRootView) }
        // single fails unless exactly one list is on screen, so exactly one popup must be open.
        val menu = windows.flatMap(::lists).single()
        // Finds the only adapter row whose MenuItem carries itemId and clicks that position;
        // single fails if the id is absent or repeated.
        menu.performItemClick(null, (0 until menu.count).single { (menu.adapter.getItem(it) as MenuItem).itemId == itemId }, 0)
    }

    /**
     * Waits, with a 3_000 limit, for text among the texts AppDriver gathers from the activity, and
     * returns whether it appeared.
     */
    private fun shows(text: String) = AppDriver.waitFor(3_000) { text in AppDriver.texts(activity) }

    /**
     * Looked up on every read, so after recreate it returns the new fragment; single fails while
     * none, or more than one, is attached.
     */
    private val info get() = activity.supportFragmentManager.fragments.filterIsInstance<OrderInfoFragment>().single()

    @Test
    fun openedOrderShowsItsInfoAndTheTabsTheConfigAllows() {
        activity = DetailDriver.openInfo("o-info-1")
        val tabs = view<TabLayout>(R.id.orderTabs)
        // the user's settings: products and questionnaire on, payment off
        assertEquals(listOf("Заказ", "Товары", "Анкета"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // The first tab, Заказ, is the one selected on open.
        assertEquals(0, tabs.selectedTabPosition)
        fun text(id: Int) = view<TextView>(id).text.toString()
        assertEquals("10:00 - 14:00", text(R.id.tvTime))
        assertEquals("ул. Тверская, 3, кв. 7", text(R.id.tvAddress))
        assertEquals("Елена", text(R.id.tvContact))
        assertEquals("+79005550310", text(R.id.tvPhone))
        assertEquals("Домофон 7", text(R.id.tvComment))
        assertEquals("Подъезд 2, этаж 4", text(R.id.tvOther))
        // The title is polled, unlike the fields above, which are read at once.
        assertTrue(shows("Заявка №C-3101"))
    }

    @Test
    fun orderOfANotificationReplacesTheOpenOne() {
        activity = DetailDriver.openInfo("o-info-1")
        // the order notification's intent reaches the open screen (singleTop): paused, new intent, resumed
        DetailDriver.screen.pause().newIntent(Intent(activity, OrderDetailActivity::class.java)
            .putExtra("id", "o-info-2").putExtra("route_id", DetailDriver.INFO_ROUTE)).resume()
        // The same activity object must now show o-info-2: its title and its warehouse address
        // both differ from o-info-1's.
        assertTrue(shows("Заявка №C-3102"))
        assertTrue(AppDriver.waitFor { view<TextView>(R.id.tvAddress).text == "ул. Тверская, 3, склад" })
    }

    @Test
    fun contactIsCalledOrWhatsAppedAndTextIsCopied() {
        activity = DetailDriver.openInfo("o-info-1")
        // Reopens the phone sheet on each call, taps one of its buttons and returns the activity
        // intent that button started.
        fun choose(button: Int): Intent {
            click(R.id.tvPhone)
            val sheet = info.childFragmentManager.findFragmentByTag("tg_choose_phone") as DialogFragment
            sheet.requireView().findViewById<View>(button).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        val dial = choose(R.id.btnPhone)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+79005550310", dial.dataString)
        val whatsApp = choose(R.id.btnWhatsapp)
        assertEquals(Intent.ACTION_VIEW, whatsApp.action)
        // The link drops the leading plus of +79005550310, leaving 79005550310, while tel: above
        // keeps it.
        assertEquals("https://api.whatsapp.com/send?phone=79005550310", whatsApp.dataString)

        // Tapping the other-info field copies its text and confirms with a toast.
        click(R.id.tvOther)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Подъезд 2, этаж 4", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Скопировано в буфер", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pointAndRouteOpenMapAppsOrTheNavigatorWhenInstalled() {
        activity = DetailDriver.openInfo("o-info-1")
        // Map apps are offered through a chooser; the intent checked is the one wrapped inside it.
        fun chosen() = shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        }
        click(R.id.btnPoint)
        // The geo URI repeats the coordinates as its query, 55.7601,37.6101 both times.
        assertEquals("geo:55.7601,37.6101?q=55.7601,37.6101", chosen().dataString)
        click(R.id.btnRoute)
        assertTrue(chosen().dataString!!.endsWith("destination=55.7601,37.6101"))

        // Once this package is known to the package manager, the route button shows a popup menu
        // instead of the chooser.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "ru.yandex.yandexnavi" })
        click(R.id.btnRoute)
        popupPick(R.id.showYandex)
        val navigator = shadowOf(activity).nextStartedActivity
        // The navigator gets an explicit intent with the destination as double extras; the 0.0
        // delta requires the exact coordinates.
        assertEquals("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP", navigator.action)
        assertEquals("ru.yandex.yandexnavi", navigator.`package`)
        assertEquals(55.7601, navigator.getDoubleExtra("lat_to", 0.0), 0.0)
        assertEquals(37.6101, navigator.getDoubleExtra("lon_to", 0.0), 0.0)
    }

    @Test
    fun routeIsRefusedWhileThePreviousOrderIsUnfinished() {
        // the user's settings block the next order; o-info-1 comes first and is in process
        activity = DetailDriver.openInfo("o-info-2")
        click(R.id.btnRoute)
        // No activity is started; the refusal shows as dialog text instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(shows("Ошибка\nПредыдущая заявка еще не завершена. Действие невозможно."))
    }

    @Test
    fun orderIsCompletedThenCanceledWithAReasonFromTheList() {
        activity = DetailDriver.openInfo("o-info-1")
        // the device's fix reaches the screen through the location service
        shadowOf(activity.application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.61; time = System.currentTimeMillis() })
        // Idling lets the location update reach the screen before Complete is pressed, so the fix
        // sent with the status is this one.
        shadowOf(Looper.getMainLooper()).idle()
        click(R.id.btnComplete)
        assertTrue(AppDriver.waitFor { server("status") == "COMPLETED" })
        // The status fix fields carry the simulated 55.75 and 37.61.
        assertEquals(55.75 to 37.61, server("lat_fix_status") to server("lon_fix_status"))

        click(R.id.btnCancel)
        // The reason button's visibility is awaited first, so the status is read only after the
        // cancel has taken effect.
        assertTrue(AppDriver.waitFor { view<View>(R.id.btnCancelReason).isShown })
        assertEquals("CANCELED", server("status"))
        click(R.id.btnCancelReason)
        // the screen is recreated, e.g. by a rotation, with the reasons sheet open
        activity = DetailDriver.screen.recreate().get()
        // The sheet is looked up again in the recreated info fragment's child manager, so it has
        // to survive recreation.
        val sheet = info.childFragmentManager.fragments.filterIsInstance<CancelReasonsFragment>().single()
        val reasons = sheet.requireView().findViewById<RecyclerView>(R.id.rvCR)
        assertTrue(AppDriver.waitFor { reasons.childCount == 4 })
        (0 until reasons.childCount).map(reasons::getChildAt)
            .single { it.findViewById<TextView>(R.id.tvCancelReason).text == "Неверный адрес" }.performClick()
        // The picked reason is stored on the server as cause_cancel and is then shown on the
        // reason button.
        assertTrue(AppDriver.waitFor { server("cause_cancel") == "Неверный адрес" })
        assertTrue(AppDriver.waitFor { view<Button>(R.id.btnCancelReason).text == "Неверный адрес" })
    }

    @Test
    fun startTimeIsRecordedAndOnlyTheRightCodeConfirms() {
        activity = DetailDriver.openInfo("o-info-1")
        click(R.id.btnStartOrder)
        assertTrue(AppDriver.waitFor { server("start_order_date") != null })
        // Starting is one-shot: the button is disabled once the start time is recorded.
        assertTrue(AppDriver.waitFor { !view<View>(R.id.btnStartOrder).isEnabled })

        val code = view<EditText>(R.id.edCodeConfirm)
        code.setText("1234")
        click(R.id.btnCodeConfirm)
        assertTrue(shows("Ошибка\nКод не верный"))
        // A wrong code also clears the field and records no confirmation date.
        assertEquals("", code.text.toString())
        assertNull(server("code_confirmation_date"))

        // 4321 is the code the server accepts for o-info-1, and 1234 is not.
        code.setText("4321")
        click(R.id.btnCodeConfirm)
        assertTrue(shows("Успешно\nКод верный"))
        assertTrue(AppDriver.waitFor { server("code_confirmation_date") != null })
        assertTrue(AppDriver.waitFor { view<Button>(R.id.btnCodeConfirm).text == "Подтверждено" })
        // Confirmation disables the button, so the code cannot be sent again.
        assertFalse(view<View>(R.id.btnCodeConfirm).isEnabled)
    }

    @Test
    fun courierCommentIsSavedToTheServer() {
        activity = DetailDriver.openInfo("o-info-1")
        view<EditText>(R.id.edComment).setText("Оставил у двери")
        // No idle here, so Complete is pressed before the comment's request has been answered.
        view<View>(R.id.btnSave).performClick()
        // completed before the comment's answer: the later updates keep the comment
        click(R.id.btnComplete)
        assertTrue(AppDriver.waitFor { server("comment_courier") == "Оставил у двери" })
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "Отправлено" })
        assertTrue(AppDriver.waitFor { server("status") == "COMPLETED" })
        // The local row must hold both the completed status and the comment, so neither update
        // overwrote the other.
        assertTrue(AppDriver.waitFor {
            DetailDriver.db { it.orderDao.getByIdStatic("o-info-1")!! }.run { status.name == "COMPLETED" && commentCourier == "Оставил у двери" }
        })
    }

    @Test
    fun commentTheServerRefusesIsQueuedForTheUploadWorker() {
        activity = DetailDriver.openInfo("o-info-1")
        // With the session expired, the server refuses the comment.
        DetailDriver.expireSession()
        view<EditText>(R.id.edComment).setText("Оставил у двери")
        click(R.id.btnSave)
        // The refusal closes the screen.
        assertTrue(AppDriver.waitFor { activity.isFinishing })
        assertEquals("Оставил у двери", DetailDriver.db { it.uploaderOrder.findByOrderIdStatic("o-info-1")!! }.comment)
        val work = WorkManager.getInstance(activity).getWorkInfosByTag("wud").get()
        // Exactly one job tagged wud waits, and the server's comment stays empty.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        assertEquals("", server("comment_courier"))
    }
}
