/*
 * Both tests answer questions in order "o-goods-1"'s questionnaire tab through answer, which taps
 * a row, fills the sheet that opens and saves. The outcome is then checked on the server, in the
 * local questDao row and in the rows shown. The first test sends one answer of each field type
 * with a valid session. The second expires the session first and expects a toast, a local row
 * marked unsent and one enqueued WorkManager job tagged "wuq".
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestInputFragment
import ru.cydarex.mappacourier.ui.orders.detail.questionnaire.QuestionnaireFragment

/** The questionnaire: an answer of each field type sent, or kept and queued when the server refuses it. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireJobsTest {

    /** Taps the question [caption], fills the sheet that opens and saves; returns the questionnaire page. */
    private fun answer(detail: FragmentActivity, caption: String, fill: (View) -> Unit): View {
        // The page is fetched on every call, so each answer starts from the questionnaire tab.
        val page = DetailDriver.tab(detail, "Анкета", QuestionnaireFragment::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvQuestItems)
        // Not asserted: if fewer than four rows are laid out, first {} below throws
        // NoSuchElementException when the caption is missing.
        AppDriver.waitFor { list.childCount == 4 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvQName).text == caption }.performClick()
        lateinit var sheet: QuestInputFragment
        // The sheet is captured inside the poll in the same way as in the products tests. It stays
        // uninitialized if the sheet never opens.
        AppDriver.waitFor { DetailDriver.fragment(detail.supportFragmentManager, QuestInputFragment::class.java)?.also { sheet = it }?.view != null }
        // Waits until the sheet shows the tapped caption, so fill acts on this question's sheet
        // and not on the previous one.
        AppDriver.waitFor { sheet.requireView().findViewById<TextView>(R.id.tvCaptionQ).text == caption }
        fill(sheet.requireView())
        // The reset comes right before the save, so the latest toast can only come from this save.
        ShadowToast.reset()
        sheet.requireView().findViewById<View>(R.id.btnSaveQuest).performClick()
        assertTrue(AppDriver.waitFor { !sheet.isAdded })
        return page
    }

    private fun View.type(text: String) = findViewById<EditText>(R.id.edQuestInput).setText(text)

    /**
     * Keys are captions, so a repeated caption keeps only its last row; only laid-out rows are
     * read.
     */
    private fun shown(page: View): Map<String, String> {
        val list = page.findViewById<RecyclerView>(R.id.rvQuestItems)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.tvQName).text.toString() to it.findViewById<TextView>(R.id.tvQValue).text.toString() }
    }

    @Test
    fun answersOfEachFieldTypeAreSent() {
        DetailDriver.loginGoods()
        val detail = DetailDriver.open("o-goods-1")
        answer(detail, "Кто принял груз") { it.type("Иванов И.") }
        answer(detail, "Число мест") { it.type("3") }
        // Passing false sets the text without filtering, so no suggestion dropdown opens.
        answer(detail, "Состояние упаковки") { it.findViewById<AutoCompleteTextView>(R.id.edInputVariants).setText("Повреждена", false) }
        // The date is typed as digits: the mask puts the dots in.
        val page = answer(detail, "Дата следующей поставки") { it.type("15072026") }

        // Maps each answer's serverId to the value the server stored.
        val server = DetailDriver.serverOrder("o-goods-1").questionnaires!!.associate { it.serverId to it.value }
        assertEquals("Иванов И.", server["q-goods-1"])
        assertEquals("3", server["q-goods-2"])
        assertEquals("Повреждена", server["q-goods-3"])
        // The app keeps and sends dates as yyyy-MM-dd.
        assertEquals("2026-07-15", server["q-goods-4"])
        // Not asserted; the full comparison below fails if the date never shows as 15.07.2026 for
        // the typed 15072026.
        AppDriver.waitFor { shown(page)["Дата следующей поставки"] == "15.07.2026" }
        assertEquals(
            mapOf("Кто принял груз" to "Иванов И.", "Число мест" to "3", "Состояние упаковки" to "Повреждена",
                "Дата следующей поставки" to "15.07.2026"), shown(page))
    }

    @Test
    fun answerRefusedByTheServerIsKeptAndQueuedForTheWorker() {
        DetailDriver.loginGoods()
        DetailDriver.expireSession()
        val detail = DetailDriver.open("o-goods-1")
        answer(detail, "Кто принял груз") { it.type("Петров П.") }

        // The toast is a fixed prefix followed by the server's session error.
        assertEquals("Не отправлено на сервер Сессия недействительна, войдите снова", ShadowToast.getTextOfLatestToast())
        val kept = DetailDriver.db { it.questDao.getByIdStatic("q-goods-1") }
        assertEquals("Петров П.", kept.value)
        // sync false marks the answer as still to be sent.
        assertFalse(kept.sync)
        // get() blocks on the future. Exactly one job with the tag must exist, and it must still
        // be enqueued, not run.
        val queued = WorkManager.getInstance(detail).getWorkInfosByTag("wuq").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), queued.map { it.state })
    }
}
