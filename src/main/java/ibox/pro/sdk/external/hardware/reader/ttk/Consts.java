/*
 * Groups constants for a terminal exchange: connection settings, hex header strings for requests
 * and responses, tag numbers for request and response TLV fields, and error code strings. Nothing
 * here is computed. Tags appear either as int tag numbers or as the raw bytes of a multi-byte tag.
 * Several response tags equal the request tag of the same name plus 0x80, so request and response
 * fields with one name are not interchangeable.
 */
package ibox.pro.sdk.external.hardware.reader.ttk;

/**
 * The class is package-private, so only code in this package can read these constants.
 */
@SuppressWarnings("unused")
class Consts {

    public static final long OPERATION_TIMEOUT = 180000L;

    /**
     * Holds both a numeric port and a path-like address string.
     */
    public static class Connection {
        public static final int TIMEOUT = 15000;
        public static final int BYTE_TIMEOUT = 50;
        public static final int PORT = 62501;
        public static final String ADDRESS = "/tmp/ttk";
    }

    public static class Communication {

        public static class Request {

            public static class Header {

                /**
                 * Request headers are hex strings, and each response header in Response.Header
                 * differs only in its second digit.
                 */
                public static final String TTK3 = "96F3";

                public static final String TTK2 = "96F2";

            }

            /**
             * MESSAGE_ID 1 matches response 0x81, ECR_NUM 2 matches 0x82 and RRN 24 matches 0x98,
             * but CURRENCY and LOCAL_TIME do not follow the plus-0x80 pattern.
             */
            public static class Tag {

                public static final int MESSAGE_ID = 1;

                public static final int ECR_NUM = 2;

                public static final int ERN = 3;

                public static final int TRAN_AMOUNT = 4;

                public static final int PAN = 9;

                public static final int TRAN_MODE = 8;

                public static final int INVOICE_NUM = 11;

                public static final int AUTHORIZATION_ID = 12;

                public static final int ORDER_DETAILS = 13;

                public static final int COMMODITY_CODE = 14;

                public static final int CURRENCY = 27;

                public static final int LANG = 28;

                /**
                 * These are the wire bytes of a multi-byte tag; 1F 00 is what BerTLVTag.value()
                 * writes for tag 0x1F.
                 */
                public static final byte[] INPUT_CODE = {(byte) 0x1F, (byte) 0x00};

                public static final byte[] INPUT_DATA = {(byte) 0x1F, (byte) 0x01};

                /**
                 * Given as an int, 0x5F00 encodes to 5F 00, because its first byte has the low
                 * five bits set and its last byte has bit 8 clear.
                 */
                public static final int AUTHORISATION = 0x5F00;

                public static final int EXT_ID = 0x5F01;

                public static final int EXT_TRAN_DATA = 0x5F02;

                public static final int RRN = 24;

                public static final int READER_CMD = 29;

                public static final int SRV_SUBFUNC = 26;

                public static final int LOCAL_TIME = 30;

            }

        }

        public static class Response {

            /**
             * This is a plain value, separate from the Tag.NEXT_STATUS_TIMEOUT tag with the same
             * name below.
             */
            public static final int NEXT_STATUS_TIMEOUT = 30;

            public static class Tag {

                public static final int MESSAGE_ID = 0x81;

                public static final int EMV_APP_TITLE = 0x50;

                /**
                 * Parse keys these two bytes as the int 0x9F06.
                 */
                public static final byte[] EMV_APP_ID = {(byte) 0x9F, (byte) 0x06};

                public static final int ECR_NUM = 0x82;

                public static final int ERN = 0x83;

                public static final int TRAN_AMOUNT = 0x84;

                public static final int APPROVE = 0xA1;

                public static final int PAN = 0x89;

                public static final int INVOICE_NUM = 0x8B;

                public static final int AUTHORIZATION_ID = 0x8C;

                public static final int DATE = 0x8D;

                public static final int TIME = 0x8E;

                public static final int ISSUER_NAME = 0x8F;

                public static final int MERCHANT_ID = 0x90;

                public static final int RRN = 0x98;

                public static final int TERMINAL_ID = 0x9D;

                public static final int RECEIPT_PDS = 0x9E;

                public static final byte[] RECEIPT_PDS_2 = {(byte) 0x9F, (byte) 0x0E};

                public static final int ERROR_CODE = 0x9B;

                /**
                 * This two-byte tag is given as an int, and Parse keys it as 0x5F5B.
                 */
                public static final int ERROR_CODE_EXT = 0x5F5B;

                public static final int BATCH_NUM = 0x99;

                public static final int INPUT_TYPE = 0x92;

                public static final int CONDITION_CODE = 0x93;

                public static final int VERIFICATION_METHOD = 0x94;

                public static final int TVR = 0x95;

                public static final int CASHBACK = 0xA2;

                public static final int ERROR_MESSAGE = 0xA0;

                //dlg
                public static final byte[] DLG_INPUT_W_ID = {(byte) 0x1F, (byte) 0x72};
                
                /**
                 * Together with DLG_INPUT_W_ID above, the dialog input tags run in sequence from
                 * 1F 72 to 1F 7B, and NEXT_STATUS_TIMEOUT follows at 1F 7C.
                 */
                public static final byte[] DLG_INPUT_MIN_L = {(byte) 0x1F, (byte) 0x73};

                public static final byte[] DLG_INPUT_MAX_L = {(byte) 0x1F, (byte) 0x74};

                public static final byte[] DLG_INPUT_FORMAT = {(byte) 0x1F, (byte) 0x75};

                public static final byte[] DLG_INPUT_CAPTION = {(byte) 0x1F, (byte) 0x76};

                public static final byte[] DLG_INPUT_TEXT = {(byte) 0x1F, (byte) 0x77};

                public static final byte[] DLG_INPUT_DEFAULT = {(byte) 0x1F, (byte) 0x78};

                public static final byte[] DLG_INPUT_CURRENCY = {(byte) 0x1F, (byte) 0x79};

                public static final byte[] DLG_INPUT_DECIMAL = {(byte) 0x1F, (byte) 0x7A};

                public static final byte[] DLG_INPUT_ITEMS = {(byte) 0x1F, (byte) 0x7B};

                public static final byte[] NEXT_STATUS_TIMEOUT = {(byte) 0x1F, (byte) 0x7C};

                public static final byte[] TRAN_CERTIFICATE = {(byte) 0x9F, (byte) 0x26};

                public static final int LOCAL_TIME = 0xCE;

                public static final int CURRENCY = 0xC1;

                public static final int DECIMALS = 0xC2;

            }

            public static class Header {

                public static final String TTK3 = "97F3";

                public static final String TTK2 = "97F2";

            }

            /**
             * NO_ERROR is four hex digits, while the codes after it are two-letter strings.
             */
            public static class Error {

                public static final String NO_ERROR = "3030";

                public static final String COMMON = "ER";

                public static final String INVALID_MESSAGE = "FE";

                public static final String INVALID_ERN_NUM = "B4";

                public static final String UNAVAILABLE = "UN";

                public static final String FAILED_TO_FIND_TRANSACTION = "NF";

                public static final String UPDATE_REQUIRED = "UP";

                public static final String JOURNAL_SYNCH_REQUIRED = "BB";

                public static final String SETTLEMENT_REQUIRED = "JF";

            }

        }

    }

}
