/*
 * Shows one questionnaire answer in a dialog and sends the edited value. `newInstance` stores only
 * the item's server id. `initialiseViewModel` passes that id to `QuestViewModel` and observes two
 * streams. `questData` picks the input control (text, number, date mask or dropdown) and fills it.
 * `actionsData` reports the result of `sendQuestionnaire`, which the save button triggers.
 * Progress, toasts, the retry worker and dismissal all follow from that result.
 */
package ru.cydarex.mappacourier.ui.orders.detail.questionnaire

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.work.WorkManager
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import java.util.regex.Pattern
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentInputQuestBinding
import ru.cydarex.mappacourier.extension.hideSoftInput
import ru.cydarex.mappacourier.extension.isWorkScheduled
import ru.cydarex.mappacourier.model.QuestFieldType
import ru.cydarex.mappacourier.model.QuestItem
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.utils.DateUtils
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

@AndroidEntryPoint
class QuestInputFragment : Hilt_QuestInputFragment() {

  companion object {
      private const val ARG_ID = "id"
      /**
       * Only `serverId` goes into the arguments; the record itself is looked up later by the view
       * model from this id.
       */
      fun newInstance(questItem: QuestItem): QuestInputFragment {
          val args = Bundle()
          args.putString(ARG_ID, questItem.serverId)
          val fragment = QuestInputFragment()
          fragment.arguments = args
          return fragment
      }
      private const val TAG = "QuestInputFragment"
  }

  private lateinit var questItemAdapter: QuestItemAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // The style must be set in `onCreate`, before the dialog is built, or it has no effect.
      setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? =
      inflater.inflate(R.layout.fragment_input_quest, container, false)

  private val viewModel: QuestViewModel by viewModels()
  /**
   * Binds to the view inflated in `onCreateView`, so `vb` is usable only from `onViewCreated` on.
   */
  private val vb: FragmentInputQuestBinding by viewBinding(FragmentInputQuestBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // adapter
      questItemAdapter = QuestItemAdapter(requireContext())
      vb.edInputVariants.setAdapter(questItemAdapter)
      // Passing `false` to `setText` stops the dropdown from refiltering and reopening on the
      // chosen text. Any earlier error on the field is cleared.
      vb.edInputVariants.setOnItemClickListener { parent, v, position, id ->
          // получить выбранное значение
          val item = parent.getItemAtPosition(position) as String
          // установить для текстового представления
          vb.edInputVariants.setText(item, false)
          vb.tiInputVariants.error = null
      }

      // ViewModel
      initialiseViewModel()

      // send value to server
      vb.btnSaveQuest.setOnClickListener {
          // if in questData has fieldType date - validate string
          if ((vb.edQuestInput.inputType == InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE)
              && !dateValidPattern.matcher(vb.edQuestInput.text.toString()).matches()
          ) {
              // The date check runs only when `inputType` equals exactly the combination set in
              // the date branch, so other field types skip it.
              Toast.makeText(
                  requireContext(),
                  "Введите дату корректно в формате dd.MM.yyyy",
                  Toast.LENGTH_SHORT
              ).show()
              // Returning here leaves the dialog open and cancelable, and nothing is sent.
              return@setOnClickListener
          }
          // collect input data
          isCancelable = false
          // The dialog was made non-cancelable just above so it cannot be closed mid-request; only
          // the `actionsData` observer dismisses it.
          hideSoftInput(vb.edQuestInput)
          // List fields read the dropdown and all others the text field. If `questData` has not
          // loaded yet, the `string` default sends the text field.
          val value = when (viewModel.questData.value?.fieldType ?: QuestFieldType.string) {
              QuestFieldType.list -> vb.edInputVariants.text.toString()
              else -> vb.edQuestInput.text.toString()
          }
          // send data to server
          viewModel.sendQuestionnaire(value)
      }
  }

    /**
     * Day 1–31 and month 1–12 may drop a leading zero, and the year must be 19xx or 20xx, with
     * surrounding spaces allowed. For example, `5.3.2024` matches, while `31.13.2024` fails on the
     * month and `01.01.2124` fails on the year.
     */
    private val dateValidPattern: Pattern = Pattern.compile(
        "^\\s*(3[01]|[12][0-9]|0?[1-9])\\." +
                "(1[012]|0?[1-9])\\.((?:19|20)\\d{2})\\s*$"
    )

    /**
     * Slots for dd.MM.yyyy: two digits, a dot, two digits, a dot, four digits; the dots are tagged
     * as decoration. `MaskImpl(..., true)` makes the mask terminated, so input stops at ten
     * characters.
     */
    private val DATE_MASK = arrayOf(
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('.').withTags(Slot.TAG_DECORATION),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('.').withTags(Slot.TAG_DECORATION),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.digit()
    )

    /**
     * While a send is in progress, every input and the save button are disabled so the value
     * cannot change or be resent.
     */
    private fun showProgress(show: Boolean) {
      vb.progressBar10.isVisible = show
      vb.edQuestInput.isEnabled = !show
      vb.edInputVariants.isEnabled = !show
      vb.btnSaveQuest.isEnabled = !show
  }

  private fun initialiseViewModel() {
      // `requireArguments` throws if the fragment was created without `newInstance`.
      viewModel.setQuestId(requireArguments().getString(ARG_ID))
      // watch for questionnaire
      viewModel.questData.observe(viewLifecycleOwner) {
          // A null value means no stored record matches the id, so the dialog closes at once.
          if (it == null) {
              Toast.makeText(requireContext(), "Не найдено в БД", Toast.LENGTH_LONG).show()
              dismiss()
          } else {
              when (it.fieldType) {
                  QuestFieldType.int_ -> {
                      vb.tiQuestInput.isVisible = true
                      vb.edQuestInput.inputType = InputType.TYPE_CLASS_NUMBER
                      vb.edQuestInput.setText(it.value.orEmpty())
                  }
                  QuestFieldType.list -> {
                      vb.tiQuestInput.isVisible = false
                      vb.tiInputVariants.isVisible = true
                      questItemAdapter.setData(it.variants.orEmpty())
                      // An existing answer is preselected only when it is non-empty, again without
                      // refiltering.
                      if (!it.value.isNullOrEmpty())
                          vb.edInputVariants.setText(it.value, false)
                  }
                  QuestFieldType.date -> {
                      vb.tiQuestInput.isVisible = true
                      vb.edQuestInput.inputType = InputType.TYPE_CLASS_DATETIME or
                              InputType.TYPE_DATETIME_VARIATION_DATE
                      val watcher = MaskFormatWatcher(MaskImpl(DATE_MASK, true))
                      // The mask is installed before `setText`, so the stored date is entered
                      // through the mask.
                      watcher.installOn(vb.edQuestInput)

                      // A value that `textToDate` cannot parse leaves the field empty; otherwise
                      // the date is rewritten with `DateUtils.formatD`.
                      val date = DateUtils.textToDate(it.value)
                      if (date == null) {
                          vb.edQuestInput.setText(String())
                      } else {
                          vb.edQuestInput.setText(DateUtils.formatD.format(date))
                      }
                  }
                  else -> {
                      // `string` and any other field type fall back to free multi-line text.
                      vb.tiQuestInput.isVisible = true
                      vb.edQuestInput.inputType = InputType.TYPE_CLASS_TEXT or
                              InputType.TYPE_TEXT_FLAG_MULTI_LINE
                      vb.edQuestInput.setText(it.value.orEmpty())
                  }
              }
              // A missing caption shows the `unknown` string resource instead.
              vb.tvCaptionQ.text = it.fieldCaption ?: getString(R.string.unknown)
          }
      }
      // watch for sending questionnaire
      viewModel.actionsData.observe(viewLifecycleOwner) {
          // Only `LOADING`, `ERROR` and `SUCCESS` act; any other status is ignored.
          when(it.status) {
              ResourceStatus.LOADING -> showProgress(true)
              ResourceStatus.ERROR -> {
                  showProgress(false)
                  Toast.makeText(
                      requireContext(),
                      "Не отправлено на сервер ${it.message}",
                      Toast.LENGTH_LONG
                  ).show()
                  // если воркер не назначен - значит началась отправка анкеты и что то пошло не так, создаем воркер
                  if (!requireContext().isWorkScheduled("wuq")) {
                      Log.d(TAG, "initialiseViewModel: now create worker questionnaire")
                      WorkManager.getInstance(requireContext()).enqueue(viewModel.createWorker())
                  }
                  dismiss()
              }
              // Progress is not reset here because the dialog is dismissed right after the toast.
              ResourceStatus.SUCCESS -> {
                  Toast.makeText(requireContext(), "Данные отправлены", Toast.LENGTH_LONG).show()
                  dismiss()
              }
              else -> {}
          }
      }
  }


}
