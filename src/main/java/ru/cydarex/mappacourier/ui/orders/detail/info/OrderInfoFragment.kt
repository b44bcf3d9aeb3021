/*
 * Shows one order from the activity-wide OrderDetailViewModel and lets the courier act on it:
 * change its status, record a start time, check a confirmation code, save a comment, build a
 * route, download documents, and add, view or remove photos and videos. The base class calls
 * initialiseViewModel, which subscribes to the view model's LiveData. Each orderData emission runs
 * initViews, which redraws the fields and rebinds the route and map listeners so they capture that
 * order. The other streams (serverOrderData, downloadData, compressVideoData) only enable or
 * disable controls, show messages or dialogs, and pass results back to the view model. When
 * config.blockNextOrder is on, actions that move the order forward go ahead only if
 * isPrevOrderFinish is exactly true.
 */
package ru.cydarex.mappacourier.ui.orders.detail.info

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import dev.funkymuse.viewbinding.viewBinding
import java.io.File
import java.io.IOException
import java.net.URLConnection
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.databinding.FragmentOrderInfoBinding
import ru.cydarex.mappacourier.extension.buildRoute
import ru.cydarex.mappacourier.extension.changeColor
import ru.cydarex.mappacourier.extension.createMapChooser
import ru.cydarex.mappacourier.extension.isAppInstalled
import ru.cydarex.mappacourier.extension.setIcon
import ru.cydarex.mappacourier.extension.showRouteActivity
import ru.cydarex.mappacourier.extension.titleAndMessage
import ru.cydarex.mappacourier.model.DocItem
import ru.cydarex.mappacourier.model.Order
import ru.cydarex.mappacourier.model.OrderField
import ru.cydarex.mappacourier.model.OrderPhoto
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.model.PhotoType
import ru.cydarex.mappacourier.model.ResourceStatus
import ru.cydarex.mappacourier.ui.base.BaseTakePhotoFragment
import ru.cydarex.mappacourier.ui.base.CallChooserFragment
import ru.cydarex.mappacourier.ui.orders.detail.OrderDetailViewModel
import ru.cydarex.mappacourier.ui.orders.detail.photo.PhotoViewActivity
import ru.cydarex.mappacourier.ui.orders.detail.video.VideoPlayerActivity
import ru.cydarex.mappacourier.utils.DateUtils
import ru.cydarex.mappacourier.utils.DialogNavigator
import ru.cydarex.mappacourier.utils.GridItemDecoration
import org.threeten.bp.LocalDateTime
import timber.log.Timber

/**
 * Capture and picker callbacks (cameraIntentFileName, onPhotoSelect, onVideoSelect, onFileSelect)
 * are overrides of the base class. The fragment also receives clicks from both adapters as their
 * listener.
 */
@AndroidEntryPoint
class OrderInfoFragment : Hilt_OrderInfoFragment(R.layout.fragment_order_info), PhotoAdapter.OnPhotoItemClickListener,
    DocsAdapter.OnDocItemClickListener {

    /**
     * Scoped to the host activity, so sibling fragments of the same activity read and write the
     * same order state.
     */
    val viewModel by activityViewModels<OrderDetailViewModel>()

    private val vb by viewBinding(FragmentOrderInfoBinding::bind)

    /**
     * Created on the first photoData emission rather than in onViewCreated. As a field, it
     * outlives view recreation and is then reattached to the new RecyclerView.
     */
    lateinit var adapter: PhotoAdapter
    private lateinit var dialogNavigator: DialogNavigator
    /**
     * Built once, the first time initViews runs with documents enabled, and reused on later
     * emissions.
     */
    private var docAdapter: DocsAdapter? = null

    /**
     * Both properties delegate to the view model, so the base class reads the current settings
     * without holding its own copy.
     */
    override val isFileLogs: Boolean
        get() = viewModel.isFileLogs
    override val compressQuality: Int
        get() = viewModel.compressQuality

    /**
     * Creates an empty file, named "cameraP" plus a generated part and ending in .mp4 or .jpg, in
     * the app's external Movies or Pictures directory for the camera to write into. It returns
     * null if creation throws IOException. If getExternalFilesDir returns null, createTempFile
     * falls back to the system temp directory.
     */
    override fun cameraIntentFileName(isVideoFile: Boolean): File? {
        var referenceFile: File? = null
        val externalFilesDir = requireContext().getExternalFilesDir(if (isVideoFile) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        try {
            referenceFile = File.createTempFile("cameraP", if (isVideoFile) ".mp4" else ".jpg", externalFilesDir)
            if (isFileLogs) Timber.tag("Utils").d("camera intent file: ${referenceFile.absolutePath}")
        } catch (ex: IOException) {
            ex.printStackTrace()
            if (isFileLogs) Timber.tag("Utils").e(ex, "error camera intent")
        }
        return referenceFile
    }

    override val appPictureDir: File? get() = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)


    /**
     * Wires only listeners and the draft comment here; everything that depends on the order is
     * drawn later by initViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes the child fragment manager so the compress dialog can later be shown and hidden by
        // its tag.
        dialogNavigator = DialogNavigator(childFragmentManager)

        vb.tvPhone.setOnClickListener {
            CallChooserFragment.newInstance(vb.tvPhone.text.toString()).show(childFragmentManager, "tg_choose_phone")
        }

        vb.btnSave.setOnClickListener {
            hideSoftInput()
            saveOrder(vb.edComment.text.toString())
        }
        // Completing clears the cancel reason first, so a completed order does not keep a reason
        // left from an earlier cancel.
        vb.btnComplete.setOnClickListener {
            // With blocking on, checkStartOrder reports a false or null result to the user, and
            // the status change runs only on true.
            if (viewModel.config.blockNextOrder) {
                val isPrevOrderFinish = viewModel.isPrevOrderFinish
                checkStartOrder(isPrevOrderFinish)
                if (isPrevOrderFinish == true) {
                    viewModel.updateCancelReason("")
                    viewModel.updateStatus(OrderStatus.COMPLETED)
                }
            } else {
                viewModel.updateCancelReason("")
                viewModel.updateStatus(OrderStatus.COMPLETED)
            }
        }

        // Unlike Complete, Cancel leaves any stored cancel reason in place; the reason button set
        // in initViews edits it.
        vb.btnCancel.setOnClickListener {
            if (viewModel.config.blockNextOrder) {
                val isPrevOrderFinish = viewModel.isPrevOrderFinish
                checkStartOrder(isPrevOrderFinish)
                if (isPrevOrderFinish == true) {
                    viewModel.updateStatus(OrderStatus.CANCELED)
                }
            } else {
                viewModel.updateStatus(OrderStatus.CANCELED)
            }
        }
        vb.btnCancelReason.setOnClickListener {
            // The chosen reason goes straight to the view model; the button text is refreshed from
            // the order by initViews.
            CancelReasonsFragment.newInstance(object :
                CancelReasonsFragment.OnReasonSelectListener {
                override fun onReasonSelect(reason: String) {
                    Log.d("Utils", "onReasonSelect: $reason")
                    viewModel.updateCancelReason(reason)
                }
            }).show(childFragmentManager, null)
        }

        // Before the activity closes, the view model creates its worker. The callback is
        // registered with viewLifecycleOwner below, so it is removed when this view is destroyed.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.createWorker()
                activity?.finish()
            }
        }

        // Tapping the additional-info text copies it as a plain-text clip; the clipboard service
        // may come back null, hence the safe call.
        vb.tvOther.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip: ClipData = ClipData.newPlainText("additional", vb.tvOther.text.toString())
            clipboard?.setPrimaryClip(clip)
            showError("Скопировано в буфер")
        }

        vb.tvComment.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip: ClipData = ClipData.newPlainText("additional", vb.tvComment.text.toString())
            clipboard?.setPrimaryClip(clip)
            showError("Скопировано в буфер")
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        vb.btnCodeConfirm.setOnClickListener {
            // Spaces are stripped because the watcher below inserts one between every character.
            // For example, "1 2 3 4" becomes "1234" before it is compared with
            // codeOrder.toString(). Empty input is ignored, and an order without a code only shows
            // a message.
            val code = vb.edCodeConfirm.text.toString().replace(" ", "")
            if (code.isEmpty()) return@setOnClickListener
            hideSoftInput()
            val codeOrder = viewModel.getCodeConfirmation() ?: run {
                showError("В заказе отсутствует код подтверждения, обратитесь к администратору")
                return@setOnClickListener
            }
            if (code == codeOrder.toString()) {
                setIcon(Snackbar.make(vb.root, "Hey there!", Snackbar.LENGTH_LONG),
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_success)!!,
                    ContextCompat.getColor(requireContext(), android.R.color.white)
                ).setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.snack_green))
                    .titleAndMessage("Успешно", "Код верный").show()
                // Storing the date is what initViews reads (codeConfirmationDate) to lock the
                // field and button as confirmed.
                val now = LocalDateTime.now()
                viewModel.updateCodeConfirmationDate(now)
            } else {
                setIcon(Snackbar.make(vb.root, "Hey there!", Snackbar.LENGTH_LONG),
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_error)!!,
                    ContextCompat.getColor(requireContext(), android.R.color.white)
                ).setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.snack_red))
                    .titleAndMessage("Ошибка", "Код не верный").show()
                // A wrong code clears the field so the courier starts over.
                vb.edCodeConfirm.setText("")
            }
        }

        // Reformats the input as single characters separated by spaces. For example, typing "123"
        // becomes "1 2 3".
        vb.edCodeConfirm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString().replace(" ", "")
                val parsedNumber = input.chunked(1).joinToString(" ")

                // setText re-enters afterTextChanged. The second pass finds the text already
                // formatted, so the comparison stops the recursion. setSelection keeps the cursor
                // at the end.
                if (parsedNumber != s.toString()) {
                    vb.edCodeConfirm.setText(parsedNumber)
                    vb.edCodeConfirm.setSelection(vb.edCodeConfirm.length())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // Records the start time once; initViews disables the button as soon as startOrderDate is
        // non-null.
        vb.btnStartOrder.setOnClickListener {
            if (viewModel.config.blockNextOrder) {
                val isPrevOrderFinish = viewModel.isPrevOrderFinish
                checkStartOrder(isPrevOrderFinish)
                if (isPrevOrderFinish == true) {
                    val now = LocalDateTime.now()
                    viewModel.updateStartOrderDate(now)
                }
            } else {
                val now = LocalDateTime.now()
                viewModel.updateStartOrderDate(now)
            }
        }

        vb.tvCommentCaption.setTextColor(viewModel.commentColor)
        vb.tvComment.setTextColor(viewModel.commentColor)
        vb.edComment.setText(viewModel.currentCommentCourier)
        // Every edit is mirrored into the view model. This lets the unsent comment survive view
        // recreation, and the setText above restores it from there.
        vb.edComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.currentCommentCourier = s?.toString()
            }
        })
    }

    /**
     * Reads a three-state result. True only logs, false shows a red "previous order not finished"
     * snackbar, and null reports that the order index could not be read. Callers decide whether to
     * proceed; this method only informs.
     */
    private fun checkStartOrder(isPreOrderFinish: Boolean?) {
        if (isPreOrderFinish == true) {
            Log.d("Utils", "checkStartOrder: $isPreOrderFinish")
        } else if (isPreOrderFinish == false) {
            setIcon(Snackbar.make(vb.root, "Hey there!", Snackbar.LENGTH_LONG),
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_error)!!,
                ContextCompat.getColor(requireContext(), android.R.color.white)
            ).setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.snack_red))
                .titleAndMessage("Ошибка", "Предыдущая заявка еще не завершена. Действие невозможно.").show()
        } else if (isPreOrderFinish == null){
            showError("Ошибка доступа к полю index текущего или предыдущего заказа")
        }
    }

    /**
     * Refuses while images are still uploading and returns false. Otherwise it hands the comment
     * to the view model and returns true. The request's progress comes back through
     * serverOrderData.
     */
    private fun saveOrder(comment: String): Boolean {
        if (viewModel.isImageLoadingNow) {
            showError("Дождитесь загрузки фото")
            return false
        }
        viewModel.updateComment(comment)
        return true
    }

    /**
     * Locks the three status buttons while a status request is in flight. Failures while touching
     * the views are logged instead of thrown.
     */
    private fun showStatusProgress(show: Boolean) {
        try {
            vb.btnComplete.isEnabled = !show
            vb.btnCancel.isEnabled = !show
            vb.btnCancelReason.isEnabled = !show
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Only disables Save. This is shared by comment sending and video compression.
     */
    override fun showProgress(show: Boolean) {
        vb.btnSave.isEnabled = !show
    }

    /**
     * Every observer uses viewLifecycleOwner, so subscriptions end with the view and are made
     * again on recreation.
     */
    override fun initialiseViewModel() {
        viewModel.orderData.observe(viewLifecycleOwner) { order ->
            order?.let { initViews(order) }
        }

        // The resource's data is the OrderField being sent, so one stream drives separate progress
        // states for status, comment and images.
        viewModel.serverOrderData.observe(viewLifecycleOwner) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    if (it.data == OrderField.STATUS) showStatusProgress(true)
                    if (it.data == OrderField.COMMENT) showProgress(true)
                }
                ResourceStatus.ERROR -> {
                    if (it.data == OrderField.STATUS) {
                        showStatusProgress(false)
                        showError("Не отправлено на сервер " + it.message)
                    }
                    // A failed comment send creates the worker and closes the activity, the same
                    // exit path as the back button.
                    if (it.data == OrderField.COMMENT) {
                        showProgress(false)
                        viewModel.createWorker()
                        requireActivity().finish()
                    }
                    if (it.data == OrderField.IMAGES) {
                        showError(it.message)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    if (it.data == OrderField.STATUS) showStatusProgress(false)
                    if (it.data == OrderField.COMMENT) {
                        showProgress(false)
                        showError("Отправлено")
                    }
                }
                else -> {}
            }
        }
        // The adapter, decoration and two-column grid are attached only while the RecyclerView has
        // no adapter. This stops repeated emissions from stacking item decorations; later
        // emissions only replace the data.
        viewModel.photoData.observe(viewLifecycleOwner) {
            if (!::adapter.isInitialized) {
                adapter = PhotoAdapter(this, requireContext())
            }
            if (vb.rvPhotos.adapter == null) {
                vb.rvPhotos.adapter = adapter
                vb.rvPhotos.addItemDecoration(
                    GridItemDecoration(12, 2, false)
                )
                vb.rvPhotos.layoutManager = GridLayoutManager(requireContext(), 2)
            }
            adapter.setData(it)
        }
        // Item clicks are blocked while a document downloads. On success the data is the local
        // file path, which is opened immediately.
        viewModel.downloadData.observe(viewLifecycleOwner) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    vb.rvDocs.isEnabled = false
                }
                ResourceStatus.ERROR -> {
                    vb.rvDocs.isEnabled = true
                    showError(it.message ?: "Download error")
                }
                ResourceStatus.SUCCESS -> {
                    vb.rvDocs.isEnabled = true
                    openFile(it.data!!)
                }
                else -> {}
            }
        }

        // A non-cancelable processing dialog is shown under the tag "compress_dlg" and hidden on
        // either outcome. The compressed file path is added through addPhoto, like a picture.
        viewModel.compressVideoData.observe(viewLifecycleOwner) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    showProgress(true)
                    dialogNavigator.showDialog("compress_dlg", CompressDialog.newInstance(false, "Обработка видео..."))
                }
                ResourceStatus.ERROR -> {
                    showProgress(false)
                    dialogNavigator.hideDialog("compress_dlg")
                    showError(it.message)
                }
                ResourceStatus.SUCCESS -> {
                    showProgress(false)
                    dialogNavigator.hideDialog("compress_dlg")
                    viewModel.addPhoto(it.data!!)
                }
                else -> {}
            }
        }
    }

    /**
     * The MIME type is guessed from the file extension and may be null. From Android N on, the
     * file is shared as a content URI from the app's FileProvider authority with a read grant.
     * Older versions pass a file URI. Any launch failure, such as no app for the type, shows an
     * unknown-type message.
     */
    private fun openFile(filePath: String) {
        val data: Uri
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(filePath)
        val type = URLConnection.guessContentTypeFromName(file.absolutePath)
        Log.d("Utils", "openFile: $type")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data =
                FileProvider.getUriForFile(requireContext(), "ru.cydarex.mappacourier.fileprovider", file)
            intent.setDataAndType(data, type)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            data = Uri.fromFile(file)
            intent.setDataAndType(data, type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showError("Неизвестный тип файла")
        }
    }

    /**
     * Runs on every orderData emission and sets both shown and hidden states explicitly, so a view
     * never keeps a value from a previous order.
     */
    private fun initViews(order: Order) {
        // The time window appears only when both ends are present.
        if (order.timeWindowStart != null && order.timeWindowFinish != null) {
            vb.tvTime.text = "${DateUtils.formatTS.format(order.timeWindowStart)} - ${DateUtils.formatTS.format(order.timeWindowFinish)}"
            vb.tvTime.visibility = View.VISIBLE
        } else {
            vb.tvTime.visibility = View.GONE
        }

        // For transport-company orders, the header names the company, tvAddress (set below) shows
        // the company's address, and the client's own address moves to tvAddressClient.
        if (order.useTransportCompany == true) {
            vb.tvOrderType.text = "ТК: " + order.transportCompany + "\n" + order.type
            vb.tvAddressClient.visibility = if (order.address.isNullOrEmpty()) GONE else VISIBLE
            vb.tvAddressClient.text = order.address
        } else {
            vb.tvOrderType.text = order.type.toString()
            vb.tvAddressClient.visibility = GONE
        }

        // Hidden when the size is null or exactly 0; the text still formats null as 0.
        vb.tvShipmentSize.visibility = if (order.shipmentSize != null && order.shipmentSize != 0f) VISIBLE else GONE
        vb.tvShipmentSize.text = getString(R.string.shipment_size) + ": " + (order.shipmentSize ?: 0f)

        vb.tvAddress.text = if (order.useTransportCompany == true) order.addressTransportCompany else order.address
        // Without a contact name, the client name takes the contact slot in bold italic and the
        // separate client row is hidden.
        if (order.contact.isNullOrEmpty()) {
            vb.tvContact.setTypeface(vb.tvContact.typeface, Typeface.BOLD_ITALIC)
            vb.tvContact.text = order.client
            vb.tvClient.visibility = GONE
        } else {
            vb.tvContact.typeface = Typeface.create(vb.tvContact.typeface, Typeface.NORMAL)
            vb.tvClient.text = order.client
            vb.tvContact.text = order.contact
            vb.tvClient.visibility = VISIBLE
        }
        vb.tvPhone.text = order.contactPhone
        vb.tvComment.text = order.comment
        vb.tvOther.text = order.otherInfo
        vb.cardComment.visibility = if (order.comment.isNullOrEmpty()) GONE else VISIBLE
        vb.cardOther.visibility = if (order.otherInfo.isNullOrEmpty()) GONE else VISIBLE
        // The highlighted button marks the current status; other statuses leave the colours as
        // they were.
        when (order.status) {
            OrderStatus.PROCESS -> {
                vb.btnCancel.changeColor(android.R.color.white, android.R.color.black)
                vb.btnComplete.changeColor(android.R.color.white, android.R.color.black)
            }
            OrderStatus.CANCELED -> {
                vb.btnCancel.changeColor(R.color.purple_700, android.R.color.white)
                vb.btnComplete.changeColor(android.R.color.white, R.color.purple_700)
            }
            OrderStatus.COMPLETED -> {
                vb.btnComplete.changeColor(R.color.purple_700, android.R.color.white)
                vb.btnCancel.changeColor(android.R.color.white, R.color.purple_700)
            }
            else -> { }
        }
        // The reason button appears only for canceled orders and shows the placeholder string
        // until a reason is set.
        vb.btnCancelReason.visibility = if (order.status == OrderStatus.CANCELED) VISIBLE else GONE
        vb.btnCancelReason.text = if (order.cancelReason.isNullOrEmpty()) getString(R.string.cancel_reason) else order.cancelReason

        // Rebound on each emission so the route uses the latest coordinates, gated the same way as
        // the status buttons.
        vb.btnRoute.setOnClickListener {
            // если включена блокировка следущего заказа и товар еще не сдан
            if (viewModel.config.blockNextOrder) {
                val isPrevOrderFinish = viewModel.isPrevOrderFinish
                checkStartOrder(isPrevOrderFinish)
                if (isPrevOrderFinish == true) {
                    buildRoute(it, order.lat, order.lon, viewModel.myLocation)
                }
            } else {
                buildRoute(it, order.lat, order.lon, viewModel.myLocation)
            }
        }

        vb.btnPoint.setOnClickListener {
            if (viewModel.config.blockNextOrder) {
                val isPrevOrderFinish = viewModel.isPrevOrderFinish
                checkStartOrder(isPrevOrderFinish)
                if (isPrevOrderFinish == true) {
                    createMapChooser(requireContext(), order.lat, order.lon)
                }
            } else {
                createMapChooser(requireContext(), order.lat, order.lon)
            }
        }


        // The card is shown only when documents are enabled in config and the order has at least
        // one document. The adapter gets the view model's progress bus, presumably for download
        // progress.
        vb.cardDocs.visibility = if (viewModel.config.useDocuments) VISIBLE else View.GONE
        if (viewModel.config.useDocuments) {
            if (docAdapter == null) {
                docAdapter = DocsAdapter(listener = this, progressEventBus = viewModel.progressEventBus)
            }
            vb.rvDocs.adapter = docAdapter
            docAdapter!!.setData(DocItem.fromDocDto(order.docs, order.id))
            val docEmpty = order.docs.isNullOrEmpty()
            vb.tvDocsEmpty.visibility = if (docEmpty) VISIBLE else View.GONE
            vb.rvDocs.visibility = if (docEmpty) View.GONE else VISIBLE
            vb.cardDocs.visibility = if (docEmpty) View.GONE else VISIBLE
        }

        // The code card needs both the config flag and a code on the order. Once a confirmation
        // date exists, the field shows the order's code and both controls are disabled. Before
        // that, each emission clears the field.
        val isConfirmed = order.codeConfirmationDate != null
        vb.cardCodeConfirmation.visibility =
            if (viewModel.config.codeConfirmation && order.codeConfirmation != null) VISIBLE
            else GONE

        vb.edCodeConfirm.isEnabled = !isConfirmed
        vb.edCodeConfirm.isFocusable = !isConfirmed
        vb.btnCodeConfirm.isEnabled = !isConfirmed
        vb.btnCodeConfirm.text = getString(if (isConfirmed) R.string.confirmed else R.string.confirm)
        vb.edCodeConfirm.setText(if (isConfirmed) order.codeConfirmation.toString() else "")

        vb.cardStartOrder.visibility =
            if (viewModel.config.useButtonStartOrder) VISIBLE
            else GONE
        // Start is possible until a start date has been recorded.
        vb.btnStartOrder.isEnabled = order.startOrderDate == null
    }

    /**
     * If the navigator package checked here is installed, a popup offers it or the general route
     * screen. Otherwise the route screen opens directly.
     */
    private fun buildRoute(view: View, lat: Double, lon: Double, currentCoord: Location?) {
        if (isAppInstalled(requireContext(), "ru.yandex.yandexnavi")) {
            showPopupMenu(view, lat, lon, currentCoord)
        } else {
            showRouteActivity(lat, lon, currentCoord)
        }
    }

    /**
     * Requested on Android 10 and below, where downloading to the public Downloads folder needs
     * both permissions.
     */
    private val permStorageAll = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Requested on Android 11 and 12, where only read access is asked for.
     */
    private val permReadOnly = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Registered as a field initializer because launchers must exist before the fragment starts.
     * If any permission is denied, a toast is shown and nothing is downloaded. When all are
     * granted, the document stashed in tempDocInfo is downloaded.
     */
    private val askPermissionsStorage = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
        map.entries.forEach {
            if (!it.value) {
                Log.d("Utils", "entry: key=${it.key}")
                Log.d("Utils", "akkCalled: dined")
                Toast.makeText(requireContext(), "Необходимые права не получены", Toast.LENGTH_SHORT).show()
                return@registerForActivityResult
            }
        }
        viewModel.tempDocInfo?.let {
            viewModel.downloadDoc(it.first, it.second)
        }
    }

    /**
     * Path of the public Downloads folder with a trailing separator, computed once when the
     * fragment is constructed.
     */
    private val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator

    /**
     * The item and target folder are kept in the view model first, because the permission result
     * arrives later in a separate callback. Android 13 and up asks for no storage permission and
     * downloads straight away.
     */
    override fun onDocItemClick(item: DocItem, pos: Int) {
        viewModel.tempDocInfo = Pair(item, dir)
        // download doc
        if (SDK_INT <= Build.VERSION_CODES.Q) {
            askPermissionsStorage.launch(permStorageAll)
        } else if (SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            askPermissionsStorage.launch(permReadOnly)
        } else if (viewModel.tempDocInfo != null) {
            viewModel.downloadDoc(item, dir)
        }
    }

    /**
     * The chosen or captured picture's path is queued on the view model; the photo grid updates
     * through photoData.
     */
    override fun onPhotoSelect(photoFileName: String, selectId: Int?) {
        Log.d("Utils", "onPhotoSelect: $photoFileName")
        if (isFileLogs) Timber.tag("Utils").d("onPhotoSelect $photoFileName with selectId=$selectId")
        photoFileName?.let {
            viewModel.addPhoto(it)
        } ?: showError("Ошибка дотупа к файлу $photoFileName", false)
    }

    /**
     * Videos are not added directly. They are compressed first, and the result is added by the
     * compressVideoData observer.
     */
    override fun onVideoSelect(videoFileName: String, selectId: Int?, uri: Uri?) {
        Log.d("Utils", "onVideoSelect: $videoFileName")
        viewModel.compressVideo(uri, videoFileName)
    }


    /**
     * The BUTTON tile opens the picker, with gallery, video and file options taken from config.
     * Tiles still uploading ignore taps. Sent items pass their full URL to the viewer; unsent ones
     * pass an empty URL along with the local file name. The item id must be non-null.
     */
    override fun onPhotoItemClick(item: OrderPhoto, imageView: ImageView) {
        when (item.photoType) {
            PhotoType.BUTTON -> {
                choosePhoto(viewModel.config.isGalleryEnabled, viewModel.config.canAddVideo, viewModel.config.addFile)
            }
            PhotoType.VIDEO, PhotoType.PHOTO -> {
                if (item.isLoading) return
                val activityClass: Class<*> = if (item.photoType == PhotoType.PHOTO) PhotoViewActivity::class.java
                else VideoPlayerActivity::class.java
                val intent = Intent(requireContext(), activityClass).also {
                    it.putExtra("url", if (item.isSend) item.getFullUrl() else "")
                    it.putExtra("id", item.id!!)
                    it.putExtra("fileName", item.fileName ?: "")
                }
                startActivity(intent)
            }
            else -> {}
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside; the photo is deleted only on OK.
     */
    private fun showRemoveAlert(item: OrderPhoto) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setCancelable(false)
            .setMessage(getString(R.string.confirm_remove))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.delPhoto(item)
            }.setNegativeButton(android.R.string.cancel, null)
            .create().show()

    }

    /**
     * Items without an order id are rejected with a message before any confirmation is shown.
     */
    override fun onPhotoRemoveItemClick(item: OrderPhoto, position: Int) {
        if (item.orderId == null) {
            showError("Ошибка доступа к заказу. id=${item.orderId}")
            return
        }
        showRemoveAlert(item)
    }



    /**
     * Both menu entries return true so the click is consumed; unknown ids return false.
     */
    private fun showPopupMenu(v: View, lat: Double, lon: Double, currentCoord: Location?) {
        val popup = PopupMenu(requireContext(), v)
        popup.inflate(R.menu.popup_map_chooser)
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.showYandex -> {
                    buildRoute(requireContext(), lat, lon)
                    true
                }
                R.id.showChooser -> {
                    showRouteActivity(lat, lon, currentCoord)
                    true
                }
                else -> {false}
            }
        }
        popup.show()
    }


    /**
     * The picked file name is handed to the view model's addFile.
     */
    override fun onFileSelect(fileName: String, selectId: Int?, uri: Uri) {
        Log.d("Utils", "onFileSelect: $fileName")
        fileName?.let {
            viewModel.addFile(fileName)
        } ?: showError("Ошибка дотупа к файлу", false)
    }

    companion object {
        /**
         * The order id is stored in the arguments under the key "id".
         */
        fun newInstance(orderId: String): OrderInfoFragment {
            return OrderInfoFragment().apply {
                arguments = Bundle().also {
                    it.putString("id", orderId)
                }
            }
        }
    }





}
