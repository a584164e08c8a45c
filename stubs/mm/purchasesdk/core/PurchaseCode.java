// Stand-in for the MM billing SDK (mm.purchasesdk): its result codes, as numeric strings. The ones a paid order
// answers (BILL_ORDER_OK, AUTH_OK, WEAK_ORDER_OK) are the success codes MobileMarketManager tests.
package mm.purchasesdk.core;

public class PurchaseCode {
	public static final String INIT_OK = "100";
	public static final String BILL_ORDER_OK = "1020000";
	public static final String AUTH_OK = "1030000";
	public static final String WEAK_ORDER_OK = "1090003";
	public static final String WEAK_ORDER_OK_TIMEOUT = "1090004";
	public static final String WEAK_BILL_CANCEL_FAIL = "1090005";
	public static final String WEAK_BILL_NOORDER = "1090006";
	public static final String WEAK_BILL_PAYCODE_ERR = "1090007";
	public static final String WEAK_BILL_PAYCODE_NULL = "1090008";
	public static final String WEAK_BILL_SMS_ERR = "1090009";
	/** What order answers while nothing is paid. */
	public static final String BILL_NOT_PAID = "1090010";
}
