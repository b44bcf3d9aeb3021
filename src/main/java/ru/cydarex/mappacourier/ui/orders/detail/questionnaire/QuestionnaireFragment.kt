/*
 * Shows the questionnaire items of an order and opens an input dialog for the item the user taps.
 * The items come from the order-detail view model shared with the host activity. Each time its
 * questsData emits, a new adapter is built with this fragment as the click listener, and either
 * the list or an empty-state text is shown. A tap reaches onQuestItemClick, which shows
 * QuestInputFragment as a child dialog.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentQuestionnaireBinding
import ru.cydarex.mappacourier.model.QuestItem
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel

/**
 * <p>
 * Фрагмент анкеты
 */
@AndroidEntryPoint
class QuestionnaireFragment : Hilt_QuestionnaireFragment(R.layout.fragment_questionnaire),
    QuestionnaireAdapter.OnQuestItemClickListener {

    private val vb by viewBinding(FragmentQuestionnaireBinding::bind)

    /**
     * Scoped to the activity, so this is the same OrderDetailViewModel instance that other
     * fragments of the order screen use.
     */
    private val viewModel by activityViewModels<OrderDetailViewModel>()


    override fun initialiseViewModel() {

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so vb is
        // never touched without a view.
        viewModel.questsData.observe(viewLifecycleOwner) { questList ->
            QuestionnaireAdapter(this@QuestionnaireFragment).apply {
                setData(questList)
                vb.rvQuestItems.adapter = this
            }
            with(vb) {
                // A null list and an empty list both show the empty text and hide the list, so
                // exactly one of the two views is visible.
                tvEmptyQuest.isVisible = questList.isNullOrEmpty()
                rvQuestItems.isVisible = !questList.isNullOrEmpty()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showProgress(show: Boolean) {
    }

    companion object {

        const val TAG = "QuestionnaireFragment"


        /**
         * Создать экземпляр фрагмента
         *
         * @param orderId ИД заказа
         * @return Фрагмент
         */
        fun newInstance(orderId: String): QuestionnaireFragment {
            val data = Bundle()
            // The order ID goes into the arguments under the "id" key.
            data.putString("id", orderId)
            return QuestionnaireFragment().apply { arguments = data }
        }
    }

    override fun onQuestItemClick(item: QuestItem) {
        // Using the child fragment manager ties the dialog to this fragment's lifecycle.
        QuestInputFragment.newInstance(item).show(childFragmentManager, "tag_quest_input")
    }

}
