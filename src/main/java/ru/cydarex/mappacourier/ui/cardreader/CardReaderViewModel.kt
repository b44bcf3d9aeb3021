/*
 * Holds the state of the card reader screen: the payment form, the bank login, the chosen reader
 * and the list of Bluetooth devices. The screen watches these LiveData fields, and the
 * SingleLiveEvent fields carry one-shot signals. Each form edit builds a new PayInfo, which is
 * posted only when it differs from the current value. loginBank hands the stored reader
 * credentials to PaymentController and keeps the returned Account. setReaderType and addDevice
 * update both the stored selection and the device list.
 */
package ru.cydarex.mappacourier.ui.cardreader

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.MutableLiveData

import ibox.pro.sdk.external.PaymentController
import ibox.pro.sdk.external.entities.APIAuthResult
import ibox.pro.sdk.external.entities.Account

import javax.inject.Inject

import ru.cydarex.mappacourier.db.dao.ConfigDao
import ru.cydarex.mappacourier.model.AppConfig
import ru.cydarex.mappacourier.model.ReaderData
import ru.cydarex.mappacourier.model.Resource
import ru.cydarex.mappacourier.ui.base.BaseViewModel
import ru.cydarex.mappacourier.ui.base.SingleLiveEvent
import ru.cydarex.mappacourier.utils.DataExtractor

class CardReaderViewModel @Inject constructor(
    private val configDao: ConfigDao,
    private val dataExtractor: DataExtractor
) : BaseViewModel() {

    val askPermData = SingleLiveEvent<Void>()
    val navButtonEnableData = MutableLiveData<Boolean>()
    val paymentData = MutableLiveData<PayInfo>()
    val payActionData = SingleLiveEvent<Void>()
    val bankLoginData = MutableLiveData<Resource<APIAuthResult>>()
    val autoConfigReaderData = SingleLiveEvent<Void>()
    val readerTypeData = MutableLiveData<ReaderData>(dataExtractor.getReaderData())
    /**
     * Built from bondedDevices during construction; CardReaderActivity fetches the list again once
     * the Bluetooth permission is granted.
     */
    val devicesData = MutableLiveData<Set<BluetoothDevice>>(bondedDevices)
    var account: Account? = null

    fun isFileLogs() = dataExtractor.isLogging()

    fun checkSendSms() {
        // Does nothing until setPayData has posted a first PayInfo; the same holds for the other
        // toggle and setter methods.
        paymentData.value?.let {
            val info = it.copy(sendSms = !it.sendSms)
            // Data class equality compares all constructor fields, so an unchanged copy posts
            // nothing and observers are not notified again.
            if (paymentData.value != info) paymentData.value = info
        }
    }

    fun checkSendMail() {
        paymentData.value?.let {
            val info = it.copy(sendMail = !it.sendMail)
            if (paymentData.value != info) paymentData.value = info
        }
    }

    fun setPayData(
        cash: Double?,
        bank: Double?,
        phone: String?,
        mail: String?,
        sendSms: Boolean,
        sendMail: Boolean,
        orderNumber: String?
    ) {
        // A null amount becomes 0.0, so setPayData(null, 150.0, ...) gives cash 0.0 and bank
        // 150.0.
        val info = PayInfo(cash ?: 0.0, bank ?: 0.0, phone, mail)
        info.sendSms = sendSms
        info.sendMail = sendMail
        info.orderNumber = orderNumber
        if (paymentData.value != info) paymentData.value = info
    }

    fun setPayDataPhone(phone: String?) {
        paymentData.value?.let {
            val info = it.copy(phone = phone)
            if (paymentData.value != info) paymentData.value = info
        }
    }

    fun setPayDataMail(mail: String?) {
        paymentData.value?.let {
            val info = it.copy(mail = mail)
            if (paymentData.value != info) paymentData.value = info
        }
    }

    fun doPay() {
        payActionData.call()
    }

    private suspend fun loadAccount(config: AppConfig): APIAuthResult {
        val pass = config.decryptReaderPassword()
        // The `!!` holds only because loginBank calls this after checking that readerLogin is not
        // empty.
        PaymentController.getInstance().setCredentials(config.readerLogin!!, pass)
        return PaymentController.getInstance().auth(dataExtractor.context)
    }

    fun loginBank() {
        // With no stored config the method returns silently and posts nothing to bankLoginData.
        val config = configDao.getStatic() ?: return
        // Both login and password must be non-empty; otherwise an error Resource with null data is
        // posted.
        if (!config.readerLogin.isNullOrEmpty() && !config.readerPass.isNullOrEmpty()) {
            requestWithCallbackSimple({ loadAccount(config) }) { accountAPIResource ->
                this.bankLoginData.setValue(accountAPIResource)
                // The account is kept only when the result carries data, so a failed login leaves
                // the previous account in place.
                accountAPIResource.data?.let { this.account = it.account }
            }
            return
        }
        bankLoginData.value = Resource.error("Не найдены данные логин/пароль для ридера", null)
    }

    fun setReaderType(device: BluetoothDevice?) {
        device?.let {
            // The type is always P17, whatever device is picked.
            val type = PaymentController.ReaderType.P17
            dataExtractor.setReaderType(type, it.address, it.name)
            PaymentController.getInstance().setReaderType(dataExtractor.context, type, it.address, null)
            readerTypeData.value = ReaderData(type, it.address, it.name)
        }
    }

    /**
     * Has no backing field, so each read queries PaymentController again.
     */
    val bondedDevices: Set<BluetoothDevice>
        get() = PaymentController.getInstance().getBluetoothDevices(dataExtractor.context).toSet()

    fun addDevice(device: BluetoothDevice) {
        // A LinkedHashSet keeps the existing order and appends the new device at the end; a device
        // already in the set is not added twice.
        val devices = LinkedHashSet<BluetoothDevice>()
        devicesData.value?.let { devices.addAll(it) }
        devices.add(device)
        devicesData.value = devices
    }

    init {
        askPermData.call()
    }

    /**
     * cash and bank are fixed at creation. The form edits change the other fields through copy, so
     * observers always receive a new instance.
     */
    data class PayInfo(
        val cash: Double,
        val bank: Double,
        var phone: String?,
        var mail: String?,
        var sendMail: Boolean = false,
        var sendSms: Boolean = false,
        var orderNumber: String? = null
    )

    companion object {
        const val TAG = "CardReaderVM"
    }


}
