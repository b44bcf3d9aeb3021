/*
 * Runs a single shared client that exchanges BER-TLV messages with a payment terminal over TCP,
 * each framed by a 2-byte big-endian length. start() or setSettings() launches a ConnectThread
 * that opens the socket and then a CommunicationThread, and waitForOpen() blocks on connectMonitor
 * until that thread signals it is running. Each call to submit() connects with the kept settings
 * if needed, hands the request to CommunicationThread.write(), blocks on IOMonitor until the
 * reader loop publishes a parsed reply, and then disconnects, so every request gets its own
 * connection. sale(), void_(), refund() and settlement() need start() to have set mRunning. The
 * first three also read the fields stored by setTransactionData().
 */
package ibox.pro.sdk.external.hardware.reader.ttk;

import android.content.Context;
import android.util.Log;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.hardware.reader.ISettings;
import ibox.pro.sdk.external.hardware.reader.ITtkReaderHandler;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;
import ibox.pro.sdk.external.hardware.reader.Utils;
import ibox.pro.sdk.external.hardware.reader.tlv.BerTLVParseResult;
import ibox.pro.sdk.external.hardware.reader.tlv.BerTLVRequest;
import ibox.pro.sdk.external.hardware.reader.tlv.BerTLVTag;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The listener gets onStartInit/onStopInit only for connections opened by start(), and
 * onConnectionChanged(false) when a connect or read fails.
 */
public class TtkClient implements ITtkReaderHandler {
  public final static String LogTag = "Ttk.Client";
  /**
   * Reported when no specific code is available: an exception, a reply whose echoed operation, POS
   * id or ERN does not match, or a failed result without an error-code tag.
   */
  private static final int TTK_COMMON_ERROR = 9000;
  private static TtkClient instance;
  /**
   * ConnectThread holds this while it opens the socket, CommunicationThread notifies on it once it
   * is running, and waitForOpen() waits on it.
   */
  private final Object connectMonitor = new Object();
  /**
   * Guards the request/response handoff between write() on the caller's thread and the reader loop
   * in CommunicationThread.run().
   */
  private final Object IOMonitor = new Object();
  /**
   * When false, sale(), void_(), refund() and settlement() return null without contacting the
   * terminal; start() sets it, stop() and pause() clear it.
   */
  private volatile boolean mRunning;
  private Settings settings;
  private Context context;
  private String posID;
  private int ern;
  private String transactionID;
  private String extID;
  private String extTranData;
  private BigDecimal amount;
  private String currencyCode;
  private String description;
  private ReaderListener readerListener;
  /**
   * Set by start() when it opens a connection so that connection reports onStartInit and
   * onStopInit; cleared after onStopInit and by disconnect(), so connections opened by submit()
   * stay silent.
   */
  private volatile boolean notifyStopInit;
  private ConnectThread connectThread;

  /**
   * The context is not kept; settings start as a default Settings until setSettings() adopts new
   * ones.
   */
  private TtkClient(Context context, ReaderListener readerListener) {
    this.readerListener = readerListener;
    this.settings = new Settings();
  }

  /**
   * Double-checked creation; the arguments only matter on the first call, so later callers must
   * use setListener() to change the listener.
   */
  public static TtkClient getInstance(Context context, ReaderListener readerListener) {
    if (instance == null) {
      synchronized (TtkClient.class) {
        if (instance == null) {
          instance = new TtkClient(context, readerListener);
        }
      }
    }
    return instance;
  }

  private void log(String msg) {
    if (PaymentController.DEBUG)
      Log.d(LogTag, msg);
  }

  private boolean isRunning() {
    return mRunning;
  }

  @Override
  public synchronized void start() {
    // mRunning is set even if the connect fails or is still in progress; operations then retry the
    // connection inside submit().
    if (!isConnected()) {
      log("start");
      notifyStopInit = true;
      connect(settings.getHost(), settings.getPort());
    }
    this.mRunning = true;
  }

  @Override
  public synchronized void stop() {
    // The listener is dropped here, so after a stop() callbacks resume only once setListener() is
    // called again.
    if (this.connectThread != null) {
      log("stop");
      this.readerListener = null;
      disconnect();
    }
    this.mRunning = false;
  }

  @Override
  public void pause() {
    // Only blocks further operations; any open connection is left as it is.
    this.mRunning = false;
  }

  @Override
  public boolean isConnected() {
    // Stays false between the socket connecting and the CommunicationThread being created, so
    // waitForOpen() keeps waiting through that window.
    return connectThread != null
            && connectThread.communicationThread != null
            && connectThread.clientSocket != null
            && connectThread.clientSocket.isConnected();
  }

  @Override
  public void setListener(ReaderListener readerListener) {
    this.readerListener = readerListener;
  }

  /**
   * Checks new settings by sending a service request with code 45 to the new address and adopts
   * them only on an approved reply that echoes SRV, the new POS id and ERN 999. On any other
   * outcome the kept settings stay and false is returned, and exceptions are swallowed.
   */
  @Override
  public boolean setSettings(ISettings settings) {
    try {
      if (settings instanceof Settings) {
        log("apply settings");
        Settings newSettings = (Settings) settings;
        BerTLVRequest request = new BerTLVRequest();
        // submit() only opens a connection to the kept settings' address, so the new one is
        // opened here first
        disconnect();
        connect(newSettings.getHost(), newSettings.getPort());
        // False when the socket did not come up within CONNECT_TIMEOUT; the kept settings are left
        // unchanged.
        if (!waitForOpen())
          return false;
        // Because submit() finds this connection already open it does not reconnect to the kept
        // address. Replacing ':' in the email keeps a single ':' as the separator, e.g. "a:b" and
        // "pw" become "a#b:pw".
        BerTLVParseResult response = submit(request
                        .putTag(new BerTLVTag(TAG_OPERATION).putString(Operation.SERVICE.getCode()))
                        .putTag(new BerTLVTag(TAG_SERVICE_CODE).putBCD(45L))
                        .putTag(new BerTLVTag(TAG_PSWD).putString(newSettings.getEmail().replace(':', '#') + ":" + newSettings.getPassword()))
                        .putTag(new BerTLVTag(TAG_POS_ID).putString(newSettings.getPosID()))
                        .putTag(new BerTLVTag(TAG_ERN).putString(String.valueOf(ERN_SERVICE)))
                        .putTag(new BerTLVTag(TAG_PROP).putArray(new byte[]{(byte) 0xC2, 0x00}))
                        .putTag(new BerTLVTag(TAG_DATETIME).putHex(DATE_TIME_FORMAT.format(Calendar.getInstance().getTime())))
        );
        boolean success = false;
        if (response != null) {
          BerTLVTag operation = response.find(TAG_RESP_OPERATION);
          BerTLVTag posId = response.find(TAG_RESP_POS_ID);
          BerTLVTag ern = response.find(TAG_RESP_ERN);
          BerTLVTag approved = response.find(TAG_APPROVED);
          if (operation != null && posId != null && ern != null && approved != null) {
            if (Operation.SERVICE.getCode().equalsIgnoreCase(operation.getString())
                    && newSettings.getPosID().equalsIgnoreCase(posId.getString())
                    && String.valueOf(ERN_SERVICE).equalsIgnoreCase(ern.getString())
                    && approved.getString().equalsIgnoreCase("Y")) {
              success = true;
            }
            if (success) {
              // Only an approved reply replaces the settings; later submit() calls connect to the
              // host and port of whichever Settings is current.
              this.settings = newSettings;
            }
          } else {
            disconnect();
          }
        }
        return success;
      } else {
        log("invalid settings");
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public ISettings getSettings() {
    return settings;
  }

  @Override
  public void setTransactionData(String posID, int ern, String transactionID, String extID, String extTranData, BigDecimal amount, String currencyCode, String description) {
    log("setTransactionData " + posID + ", " + ern + ", " + transactionID + ", " + extID + ", " + extTranData + ", " + amount + ", " + currencyCode + ", " + description);
    this.posID = posID;
    this.ern = ern;
    this.transactionID = transactionID;
    this.extID = extID;
    this.extTranData = extTranData;
    this.amount = amount;
    this.currencyCode = currencyCode;
    this.description = description;
  }

  @Override
  public PaymentOperationResult sale() {
    try {
      log("sale " + amount);
      if (!isRunning())
        return null;
      // The date-time tag carries local time as the 14-digit yyyyMMddHHmmss string passed to
      // putHex; the PROP bytes are sent unchanged in every request.
      BerTLVRequest request = new BerTLVRequest()
              .putTag(new BerTLVTag(TAG_OPERATION).putString(Operation.TR_PURCHASE.getCode()))
              .putTag(new BerTLVTag(TAG_POS_ID).putString(String.valueOf(posID)))
              .putTag(new BerTLVTag(TAG_ERN).putString(String.valueOf(ern)))
              .putTag(new BerTLVTag(TAG_SUM).putAmount(amount))
              .putTag(new BerTLVTag(TAG_CURRENCY).putString(currencyCode))
              .putTag(new BerTLVTag(TAG_PROP).putArray(new byte[]{(byte) 0xC2, 0x00}))
              .putTag(new BerTLVTag(TAG_INVOICE_ID).putString(description))
              .putTag(new BerTLVTag(TAG_DATETIME).putHex(DATE_TIME_FORMAT.format(Calendar.getInstance().getTime())));
      // The external id and data tags are sent only when set, so a null leaves them out rather
      // than sending an empty tag.
      if (extID != null)
        request.putTag(new BerTLVTag(TAG_EXT_ID).putString(extID));
      if (extTranData != null)
        request.putTag(new BerTLVTag(TAG_EXT_TRAN_DATA).putString(extTranData));
      BerTLVParseResult response = submit(request);
      if (response == null) {
        return null;
      }
      BerTLVTag operation = response.find(TAG_RESP_OPERATION);
      BerTLVTag posId = response.find(TAG_RESP_POS_ID);
      BerTLVTag ern = response.find(TAG_RESP_ERN);
      BerTLVTag approved = response.find(TAG_APPROVED);
      // The echo check ties the reply to this request; a reply for another operation, POS or ERN
      // falls through to the common error below.
      if (operation != null && posId != null && ern != null
              && Operation.TR_PURCHASE.getCode().equalsIgnoreCase(operation.getString())
              && posID.equalsIgnoreCase(posId.getString())
              && String.valueOf(this.ern).equalsIgnoreCase(ern.getString())) {
        if (approved != null && approved.getString().equalsIgnoreCase("Y")) {
          return (PaymentOperationResult) new PaymentOperationResult()
                  .setRrn(getRrn(response))
                  .setSuccess(true);
        } else {
          return (PaymentOperationResult) new PaymentOperationResult()
                  .setSuccess(false)
                  .setErrorMsg(getErrorMessage(response))
                  .setErrorCode(getErrorCode(response));
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached when the echoed fields do not match or an exception was thrown while building,
    // sending or reading.
    return (PaymentOperationResult) new PaymentOperationResult()
            .setSuccess(false)
            .setErrorCode(TTK_COMMON_ERROR);
  }

  @Override
  public PaymentOperationResult void_() {
    try {
      log("void " + transactionID + "; " + amount);
      if (!isRunning())
        return null;
      BerTLVRequest request = new BerTLVRequest()
              .putTag(new BerTLVTag(TAG_OPERATION).putString(Operation.TR_VOID.getCode()))
              .putTag(new BerTLVTag(TAG_POS_ID).putString(String.valueOf(posID)))
              .putTag(new BerTLVTag(TAG_ERN).putString(String.valueOf(ern)))
              .putTag(new BerTLVTag(TAG_ORIGINAL_TRAN_ID).putString(transactionID))
              .putTag(new BerTLVTag(TAG_SUM).putAmount(amount))
              .putTag(new BerTLVTag(TAG_CURRENCY).putString(currencyCode))
              .putTag(new BerTLVTag(TAG_PROP).putArray(new byte[]{(byte) 0xC2, 0x00}))
              .putTag(new BerTLVTag(TAG_INVOICE_ID).putString(description))
              .putTag(new BerTLVTag(TAG_DATETIME).putHex(DATE_TIME_FORMAT.format(Calendar.getInstance().getTime())));
      if (extID != null)
        request.putTag(new BerTLVTag(TAG_EXT_ID).putString(extID));
      if (extTranData != null)
        request.putTag(new BerTLVTag(TAG_EXT_TRAN_DATA).putString(extTranData));
      BerTLVParseResult response = submit(request);
      if (response == null) {
        return null;
      }
      BerTLVTag operation = response.find(TAG_RESP_OPERATION);
      BerTLVTag posId = response.find(TAG_RESP_POS_ID);
      BerTLVTag ern = response.find(TAG_RESP_ERN);
      BerTLVTag approved = response.find(TAG_APPROVED);
      if (operation != null && posId != null && ern != null
              && Operation.TR_VOID.getCode().equalsIgnoreCase(operation.getString())
              && posID.equalsIgnoreCase(posId.getString())
              && String.valueOf(this.ern).equalsIgnoreCase(ern.getString())) {
        if (approved != null && approved.getString().equalsIgnoreCase("Y")) {
          return (PaymentOperationResult) new PaymentOperationResult()
                  .setRrn(getRrn(response))
                  .setSuccess(true);
        } else {
          return (PaymentOperationResult) new PaymentOperationResult()
                  .setSuccess(false)
                  .setErrorMsg(getErrorMessage(response))
                  .setErrorCode(getErrorCode(response));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (PaymentOperationResult) new PaymentOperationResult()
            .setSuccess(false)
            .setErrorCode(TTK_COMMON_ERROR);
  }

  @Override
  public PaymentOperationResult refund() {
    try {
      log("refund " + transactionID + "; " + amount);
      if (!isRunning())
        return null;
      BerTLVRequest request = new BerTLVRequest()
              .putTag(new BerTLVTag(TAG_OPERATION).putString(Operation.TR_REFUND.getCode()))
              .putTag(new BerTLVTag(TAG_POS_ID).putString(String.valueOf(posID)))
              .putTag(new BerTLVTag(TAG_ERN).putString(String.valueOf(ern)))
              .putTag(new BerTLVTag(TAG_ORIGINAL_TRAN_ID).putString(transactionID))
              .putTag(new BerTLVTag(TAG_SUM).putAmount(amount))
              .putTag(new BerTLVTag(TAG_CURRENCY).putString(currencyCode))
              .putTag(new BerTLVTag(TAG_PROP).putArray(new byte[]{(byte) 0xC2, 0x00}))
              .putTag(new BerTLVTag(TAG_INVOICE_ID).putString(description))
              .putTag(new BerTLVTag(TAG_DATETIME).putHex(DATE_TIME_FORMAT.format(Calendar.getInstance().getTime())));
      if (extID != null)
        request.putTag(new BerTLVTag(TAG_EXT_ID).putString(extID));
      if (extTranData != null)
        request.putTag(new BerTLVTag(TAG_EXT_TRAN_DATA).putString(extTranData));
      BerTLVParseResult response = submit(request);
      if (response == null) {
        return null;
      }
      BerTLVTag operation = response.find(TAG_RESP_OPERATION);
      BerTLVTag posId = response.find(TAG_RESP_POS_ID);
      BerTLVTag ern = response.find(TAG_RESP_ERN);
      BerTLVTag approved = response.find(TAG_APPROVED);
      if (operation != null && posId != null && ern != null
              && Operation.TR_REFUND.getCode().equalsIgnoreCase(operation.getString())
              && posID.equalsIgnoreCase(posId.getString())
              && String.valueOf(this.ern).equalsIgnoreCase(ern.getString())) {
        if (approved != null && approved.getString().equalsIgnoreCase("Y")) {
          return (PaymentOperationResult) new PaymentOperationResult()
                  .setRrn(getRrn(response))
                  .setSuccess(true);
        } else {
          return (PaymentOperationResult) new PaymentOperationResult()
                  .setSuccess(false)
                  .setErrorMsg(getErrorMessage(response))
                  .setErrorCode(getErrorCode(response));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (PaymentOperationResult) new PaymentOperationResult()
            .setSuccess(false)
            .setErrorCode(TTK_COMMON_ERROR);
  }

  @Override
  public Result settlement(String posId) {
    try {
      log("settlement");
      if (!isRunning())
        return null;
      BerTLVParseResult response = submit(new BerTLVRequest()
                      .putTag(new BerTLVTag(TAG_OPERATION).putString(Operation.SERVICE.getCode()))
                      .putTag(new BerTLVTag(TAG_SERVICE_CODE).putBCD(32L))
                      .putTag(new BerTLVTag(TAG_ERN).putString(String.valueOf(ERN_SETTLEMENT)))
                      .putTag(new BerTLVTag(TAG_POS_ID).putString(posId))
                      .putTag(new BerTLVTag(TAG_PROP).putArray(new byte[]{(byte) 0xC2, 0x00}))
                      .putTag(new BerTLVTag(TAG_DATETIME).putHex(DATE_TIME_FORMAT.format(Calendar.getInstance().getTime())))
      );
      if (response != null) {
        BerTLVTag operation = response.find(TAG_RESP_OPERATION);
        BerTLVTag posIdTag = response.find(TAG_RESP_POS_ID);
        BerTLVTag ernTag = response.find(TAG_RESP_ERN);
        BerTLVTag approvedTag = response.find(TAG_APPROVED);
        if (operation != null && posIdTag != null && ernTag != null && approvedTag != null) {
          boolean success = false;
          // Success needs the SRV code, the same POS id, ERN 998 and approval "Y"; a null posId
          // throws here and ends as TTK_COMMON_ERROR.
          if (Operation.SERVICE.getCode().equalsIgnoreCase(operation.getString())
                  && posId.equalsIgnoreCase(posIdTag.getString())
                  && String.valueOf(ERN_SETTLEMENT).equalsIgnoreCase(ernTag.getString())
                  && approvedTag.getString().equalsIgnoreCase("Y")) {
            success = true;
          }

          Result result = new Result()
                  .setSuccess(success);
          if (success) {
            return result.setSuccess(true);
          } else {
            return result
                    .setErrorMsg(getErrorMessage(response))
                    .setErrorCode(getErrorCode(response));
          }
        } else {
          return new Result()
                  .setSuccess(false)
                  .setErrorMsg(getErrorMessage(response))
                  .setErrorCode(getErrorCode(response));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new Result()
              .setSuccess(false)
              .setErrorCode(TTK_COMMON_ERROR);
    }
    // Reached only when submit() returned null, meaning no connection or no reply in time.
    return null;
  }

  /**
   * Entering the monitor already blocks until a ConnectThread that holds it has finished
   * connecting. If the connection is still not up, it waits once for the CommunicationThread's
   * notify or CONNECT_TIMEOUT. It returns false at once when no ConnectThread exists, e.g. after a
   * failed connect has cleared it.
   */
  private boolean waitForOpen(){
    synchronized (connectMonitor) {
      if (connectThread != null && !isConnected()) {
        try {
          // A single bounded wait: after a timeout or early wake-up the result is simply whatever
          // isConnected() reports.
          connectMonitor.wait(CONNECT_TIMEOUT);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return isConnected();
    }
  }

  /**
   * Returns at once while the socket opens on the new thread, so callers that need the connection
   * follow with waitForOpen(). The previous thread is only interrupted here, not closed.
   */
  private void connect(String host, int port) {
    log(String.format(Locale.ENGLISH, "connect %s:%d", host, port));
    if (connectThread != null)
      connectThread.interrupt();
    connectThread = new ConnectThread(host, port);
    connectThread.start();
  }

  /**
   * Interrupting the reader makes its loop exit and wake any waiting write(), and closing the
   * socket ends the connection. It is called from caller threads, from ConnectThread on failure
   * and from the reader itself.
   */
  private void disconnect() {
    if (connectThread != null) {
      log("disconnect");
      if (connectThread.communicationThread != null)
        connectThread.communicationThread.interrupt();
      connectThread.stopClient();
      connectThread = null;
      notifyStopInit = false;
    }
  }

  /**
   * Connects with the kept settings when needed and returns null if the connection does not open
   * in time. Otherwise it returns write()'s reply, or null on timeout or failure, and the finally
   * disconnects in every case once writing was attempted.
   */
  private BerTLVParseResult submit(BerTLVRequest request) {
    log("submit " + request);
    if (!isConnected())
      connect(settings.getHost(), settings.getPort());
    // An already-open connection skips the wait.
    if (!isConnected() && !waitForOpen())
      return null;
    try {
      return connectThread.communicationThread.write(request);
    } finally {
      disconnect();
    }
  }

  /**
   * Shared by all requests; formats local time to 14 digits.
   */
  private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
  /**
   * Milliseconds: 3 s to connect, 3 s socket read timeout, and up to 180 s for write() to wait for
   * the terminal's reply.
   */
  private static final int CONNECT_TIMEOUT = 3000;
  private static final int SO_TIMEOUT = 3000;
  private static final int DO_OPERATION_TIMEOUT = 180000;
  /**
   * Fixed ERNs for settlement and settings checks; the replies to those requests must echo them to
   * count as successful.
   */
  private static final int ERN_SETTLEMENT = 998;
  private static final int ERN_SERVICE = 999;

  // request tags
  private static final int TAG_OPERATION = 1;
  private static final int TAG_POS_ID = 2;
  private static final int TAG_ERN = 3;
  private static final int TAG_SUM = 4;
  private static final int TAG_PROP = 8;
  private static final int TAG_INVOICE_ID = 13;
  private static final int TAG_ORIGINAL_TRAN_ID = 24;
  private static final int TAG_SERVICE_CODE = 26;
  private static final int TAG_CURRENCY = 27;
  private static final int TAG_DATETIME = 30;
  /**
   * Two-byte tags carrying the credentials and the optional external id and data.
   */
  private static final int TAG_PSWD = 0x5F00;
  private static final int TAG_EXT_ID = 0x5F01;
  private static final int TAG_EXT_TRAN_DATA = 0x5F02;

  // response tags
  private static final int TAG_RESP_OPERATION = 129;
  private static final int TAG_RESP_POS_ID = 130;
  private static final int TAG_RESP_ERN = 131;
  private static final int TAG_RRN = 152;
  private static final int TAG_OPERATION_RESULT = 155;
  private static final int TAG_MESSAGE = 160;
  private static final int TAG_APPROVED = 161;

  /**
   * Read only when the operation result differs from NO_ERROR.
   */
  private static final int TAG_ERROR_CODE = 0x5F5B;

  /**
   * Three-letter codes sent in the operation tag and compared case-insensitively with the echoed
   * operation in replies.
   */
  private enum Operation {
    TR_PURCHASE("PUR", true),
    TR_REFUND("REF", true),
    TR_VOID("VOI", true),
    JOURNAL("JRN", true),
    RDN("RDN", true),

    SERVICE("SRV", false),
    INFORM("INF", false),
    DIALOG("DLG", false),
    ABORT("ABR", false);

    private String code;
    private boolean financial;

    Operation(String code, boolean financial) {
      this.code = code;
      this.financial = financial;
    }

    /**
     * Exact, case-sensitive match; null when no code matches.
     */
    public static Operation FromCode(String code) {
      for (Operation operation : Operation.values()) {
        if (operation.getCode().equals(code))
          return operation;
      }
      return null;
    }

    public String getCode() {
      return code;
    }

    public boolean isFinancial() {
      return financial;
    }
  }

  /**
   * Owns one connection: the socket and the CommunicationThread started on it.
   */
  private class ConnectThread extends Thread {
    private final String host;
    private final int port;
    private Socket clientSocket;
    private CommunicationThread communicationThread;

    public ConnectThread(String host, int port) {
      this.host = host;
      this.port = port;
    }

    /**
     * Holding connectMonitor for the whole connect keeps waitForOpen() out until the socket and
     * reader thread exist.
     */
    public void run() {
      synchronized (connectMonitor) {
        try {
          log("open socket " + host + ":" + port);
          clientSocket = new Socket();

          clientSocket.setSoTimeout(SO_TIMEOUT);
          clientSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
          log("socket ok");
          // onStartInit fires only for connections opened by start(), once the socket has
          // connected.
          if (readerListener != null)
            if (notifyStopInit) {
              readerListener.onStartInit();
            }
          communicationThread = new CommunicationThread(clientSocket);
          communicationThread.start();
        } catch (IOException e) {
          e.printStackTrace();
          if (readerListener != null)
            readerListener.onConnectionChanged(false);
          disconnect();
        }
      }
    }

    /**
     * Closing the socket ends any read in progress on it.
     */
    public void stopClient() {
      try {
        interrupt();
        if (clientSocket != null)
          clientSocket.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reads framed replies for requests handed over by write(); one instance per connection.
   */
  private class CommunicationThread extends Thread {
    private Socket clientSocket;
    private InputStream input;
    private OutputStream output;
    private BerTLVRequest request;
    private BerTLVParseResult response;

    public CommunicationThread(Socket clientSocket) throws IOException {
      this.clientSocket = clientSocket;
      this.input = clientSocket.getInputStream();
      this.output = clientSocket.getOutputStream();
    }

    /**
     * The notify releases waitForOpen() callers before any reply is read; onStopInit(true) fires
     * once for start()-opened connections.
     */
    public void run() {
      log("communication started");
      synchronized (connectMonitor) {
        connectMonitor.notifyAll();
      }
      if (readerListener != null)
        if (notifyStopInit) {
          readerListener.onStopInit(true, null);
          notifyStopInit = false;
        }
      Message message = null;
      byte[] buffer = new byte[1024];
      // bytes received past the end of the previous frame
      byte[] data = null;
      while (!Thread.currentThread().isInterrupted()) {
        try {
          synchronized (IOMonitor) {
            // Bytes are read only after write() has placed a request.
            while (request == null) {
              IOMonitor.wait();
            }
          }
          // Polling with sleep instead of a blocking read lets an interrupt from disconnect() end
          // the loop through InterruptedException.
          while (input.available() == 0)
            Thread.sleep(50);
          int available;
          if ((available = input.read(buffer)) > 0) {
            byte[] chunk = ArrayUtils.subarray(buffer, 0, available);
            log("<< " + new String(chunk) + " [" + Utils.byteArrayToHexString(chunk).trim() + "]");
            // A new frame first takes bytes left over from the previous one; any excess beyond
            // that frame becomes the new leftover, or null.
            if (message == null) {
              message = new Message();
              if (data != null) {
                data = message.put(data);
              }
            }
            // E.g. a 5-byte payload arriving in a 9-byte chunk fills the frame (2 + 5) and returns
            // 2 extra bytes, which are kept for the next frame.
            byte[] extra = message.put(chunk);
            if (extra != null) {
              if (data == null) {
                data = extra;
              } else if (data.length > 0) {
                data = ArrayUtils.addAll(data, extra);
              }
            }
            // The payload is parsed without its length prefix and published under IOMonitor so the
            // waiting write() wakes with it.
            if (message.isFinished()) {
              BerTLVParseResult res = BerTLVTag.Parse(message.getContent());
              synchronized (IOMonitor) {
                response = res;
                IOMonitor.notifyAll();
                message = null;
              }
            } else {
              // Incomplete frame: pause before polling for the rest.
              Thread.sleep(50);
            }
          }
        } catch (InterruptedException e) {
          synchronized (IOMonitor) {
            request = null;
            response = null;
            IOMonitor.notifyAll();
            break;
          }
        } catch (Exception e) {
          // Any other failure reports the lost connection, wakes a waiting write() with no reply
          // and tears down the connection. A thread that disconnect() interrupted before closing
          // the socket has already been torn down and reports nothing.
          synchronized (IOMonitor) {
            e.printStackTrace();
            if (readerListener != null && !isInterrupted())
              readerListener.onConnectionChanged(false);
            request = null;
            response = null;
            IOMonitor.notifyAll();
            if (!isInterrupted())
              disconnect();
          }
          break;
        }
      }
    }

    /**
     * Sends the framed request and waits up to DO_OPERATION_TIMEOUT for the reply. The wait
     * releases IOMonitor so the reader loop can publish. A null reply, from a timeout or reader
     * failure, disconnects and returns null.
     */
    public BerTLVParseResult write(BerTLVRequest request) {
      synchronized (IOMonitor) {
        try {
          this.request = request;
          this.response = null;
          byte[] data = buildRequest(request);
          log(">> " + data.length + " bytes");
          output.write(data);

          // Wakes the reader loop, which blocks until a request is set.
          IOMonitor.notifyAll();

          if (this.response == null)
            IOMonitor.wait(DO_OPERATION_TIMEOUT);
          if (this.response == null)
            disconnect();
          return response;

        } catch (Exception e) {
          e.printStackTrace();
          disconnect();
        }
      }
      return null;
    }

    // frame: 2-byte big-endian length followed by the TLV payload
    private byte[] buildRequest(BerTLVRequest request) {
      byte[] data = request.value();
      return ByteBuffer.allocate(data.length + 2).order(ByteOrder.BIG_ENDIAN).putShort((short) data.length).put(data).array();
    }
  }

  /**
   * Accumulates one reply frame; length stays -1 until the first two bytes, the payload length,
   * have arrived.
   */
  private class Message {
    byte[] content;
    int length = -1;

    // appends received bytes; returns whatever follows the end of this frame
    byte[] put(byte[] data) {
      if (!isFinished()) {
        this.content = ArrayUtils.addAll(this.content, data);
        if (length == -1 && content != null && content.length > 1) {
          byte[] lenBytes = ArrayUtils.subarray(content, 0, 2);
          String lenStr = Utils.byteArrayToHexString(lenBytes);
          // The prefix is read as a big-endian signed short, e.g. 0x00 0x2A gives 42.
          this.length = decodeLength(lenStr);
        }
        if (length >= 0) {
          if (content.length > length + 2) {
            byte[] extra = ArrayUtils.subarray(content, length + 2, content.length);
            content = ArrayUtils.subarray(content, 0, length + 2);
            return extra;
          }
        }
      }
      return null;
    }

    int decodeLength(String lenStr) {
      return ByteBuffer.wrap(Utils.hexStringToByteArray(lenStr)).order(ByteOrder.BIG_ENDIAN).getShort();
    }

    /**
     * Complete only when the content is exactly the prefix plus the stated length; put() trims any
     * excess, so it never exceeds that.
     */
    boolean isFinished() {
      return content != null && length >= 0 && (content.length - 2) == length;
    }

    /**
     * The payload without its 2-byte prefix, or null while the frame is incomplete.
     */
    byte[] getContent() {
      byte[] content = null;
      if (isFinished()) {
        content = ArrayUtils.subarray(this.content, 2, this.content.length);
      }
      return content;
    }
  }

  /**
   * Returns 0 when the result tag is absent, empty or equals NO_ERROR. Otherwise it returns the
   * error-code tag parsed as a decimal int, or TTK_COMMON_ERROR when that tag is absent or empty.
   * A non-numeric code throws, and callers turn that into TTK_COMMON_ERROR.
   */
  private int getErrorCode(BerTLVParseResult response) {
    BerTLVTag code = response.find(TAG_OPERATION_RESULT);
    if (code != null && StringUtils.isNotEmpty(code.getString())) {
      if (Consts.Communication.Response.Error.NO_ERROR.equalsIgnoreCase(code.getString()))
        return 0;
      code = response.find(TAG_ERROR_CODE);
      if (code != null && StringUtils.isNotEmpty(code.getString()))
        return Integer.parseInt(code.getString());
      else
        return TTK_COMMON_ERROR;
    }
    return 0;
  }

  /**
   * Decodes the message tag's bytes as cp1251; null when the tag is absent or empty or decoding
   * fails.
   */
  private String getErrorMessage(BerTLVParseResult response) {
    String message = null;
    if (response.find(TAG_MESSAGE) != null) {
      byte[] data = response.find(TAG_MESSAGE).getArray();
      if (data != null && data.length > 0) {
        try {
          message = Charset.forName("cp1251").decode(ByteBuffer.wrap(data)).toString();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return message;
  }

  /**
   * The RRN tag as a string, or null when the reply has none.
   */
  private String getRrn(BerTLVParseResult response) {
    BerTLVTag rrn = response.find(TAG_RRN);
    if (rrn != null)
      return rrn.getString();
    else
      return null;
  }
}
