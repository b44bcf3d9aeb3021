package ru.cydarex.mappacourier.mainflow

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.ui.main.MainActivity

// Seed users of the main-flow tests (stubs/server/seed.json): ROUTES_PHONE has routes r-routes-1
// (groups g-routes-11 of two orders, g-routes-12 of one completed order) and r-routes-2, file
// logging on, fixGeo and route acceptance with a reason; EMPTY_PHONE has no routes.
const val ROUTES_PHONE = "+79009990901"
const val ROUTES_PASSWORD = "courier-routes"
const val EMPTY_PHONE = "+79009990902"
const val EMPTY_PASSWORD = "courier-empty"

/**
 * A getter, so every read returns the current test's application.
 */
val app: Context get() = RuntimeEnvironment.getApplication()

/** Signs in through the login screen, as a courier does, and returns the MainActivity it opens. */
fun loggedIn(phone: String = ROUTES_PHONE, password: String = ROUTES_PASSWORD): MainActivity {
    // Granted before login so MainActivity starts with the permissions already present.
    AppDriver.allowLocation()
    val main = AppDriver.logIn(phone, password)
    // On failure, the message names the screen sign-in stopped at.
    assertTrue("not signed in: ${main.javaClass}", main is MainActivity)
    return main as MainActivity
}

/** Opens MainActivity straight away with [token] stored as the session. */
fun mainWithToken(token: String): MainActivity {
    // Writes only the token, with no settings row, unlike AppDriver.session.
    setToken(token)
    AppDriver.allowLocation()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * commit, not apply, so the write has finished before the activity reads it.
 */
fun setToken(token: String) = app.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().putString("token", token).commit()

fun storedToken(): String? = app.getSharedPreferences("conf", Context.MODE_PRIVATE).getString("token", null)

/**
 * Logs in once, on first use, and every later call in the same class loader reuses that session.
 */
private val routesSession by lazy { AppDriver.token(ROUTES_PHONE, ROUTES_PASSWORD) }

/** A session of ROUTES_PHONE on the stand-in. */
fun routesToken(): String = routesSession

/** A PUT straight to the stand-in, as another client of the backend (the dispatcher) makes it. */
fun standInPut(query: String, body: String) = AppDriver.standIn("PUT", query, routesToken(), body)

/** Puts the routes and orders of ROUTES_PHONE on the stand-in back as the seed has them. */
fun resetRoutesStandIn() {
    // Tests that change route or order state on the backend rely on this to start again from the
    // seed.
    for (route in listOf("r-routes-1", "r-routes-2")) standInPut("routes?uid=$route", """{"status_accept": null, "cause_cancel": null}""")
    for (order in listOf("o-routes-1", "o-routes-2")) standInPut("orders?uid=$order", """{"status": "PROCESS"}""")
}

/** Rows of a local table, through the app's database file. */
fun dbRows(sql: String): List<List<String?>> =
    SQLiteDatabase.openDatabase(app.getDatabasePath("mappa.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery(sql, null).use { c -> List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } } }
    }

/**
 * The condition is never true, so the looper runs for the full ms.
 */
fun pass(ms: Long) = AppDriver.waitFor(ms) { false }

/** Runs the app until [text] is shown. */
fun Activity.waitForText(text: String) =
    assertTrue("no \"$text\" in ${AppDriver.texts(this)}", AppDriver.waitFor { AppDriver.texts(this).any { text in it } })

fun Activity.waitForNoText(text: String) =
    assertTrue("still \"$text\" in ${AppDriver.texts(this)}", AppDriver.waitFor { AppDriver.texts(this).none { text in it } })

/** The shown list row (RecyclerView item) holding [text]. */
fun Activity.row(text: String): View {
    waitForText(text)
    var view: View = findShown(window.decorView) { it is TextView && text in it.text.toString() }!!
    // Climbs to the RecyclerView's direct child. If the text is not inside a RecyclerView, the
    // cast fails once the climb passes the root view.
    while (view.parent !is RecyclerView) view = view.parent as View
    return view
}

fun findShown(view: View, test: (View) -> Boolean): View? {
    if (!view.isShown) return null
    if (test(view)) return view
    // Depth-first, so the first shown match in layout order wins. Children of hidden views are
    // never searched.
    if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findShown(view.getChildAt(i), test)?.let { return it }
    return null
}

fun Activity.click(id: Int) {
    findShown(window.decorView) { it.id == id }!!.performClick()
    // Half a second of looper time for the click's effects to run.
    pass(500)
}

fun Activity.back() {
    onBackPressed()
    pass(500)
}

/** Pulls [id] (a SwipeRefreshLayout) down: it spins and tells its listener, as the gesture does. */
fun Activity.pullToRefresh(id: Int) {
    val layout = findViewById<SwipeRefreshLayout>(id)
    // setRefreshing(true) alone does not call the listener. The private mListener field is read by
    // reflection, so this breaks if the library renames it.
    layout.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Picks a drawer item. */
fun Activity.drawer(itemId: Int) {
    // Runs the item's action as a tap would, without opening the drawer.
    findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(itemId, 0)
    pass(1_000)
}

/** The screen on top of MainActivity's navigation host. */
fun FragmentActivity.screen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** The dialog on top, answered with [button] (DialogInterface.BUTTON_*) unless null. */
fun latestDialog(button: Int? = null): android.app.Dialog {
    // Returns after 5 s either way, and the assert below reports a missing dialog.
    AppDriver.waitFor(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue("no dialog shown", dialog != null && dialog.isShowing)
    // The cast fails for dialogs that are not appcompat AlertDialogs.
    if (button != null) (dialog as AlertDialog).getButton(button).performClick()
    pass(500)
    return dialog
}

const val OK = DialogInterface.BUTTON_POSITIVE
