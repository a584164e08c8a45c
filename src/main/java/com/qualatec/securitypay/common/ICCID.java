/*
 * Reads the SIM serial once in the constructor and derives operator and province codes from fixed
 * character positions. It returns null, or the unknown area code, when the serial is missing or
 * too short. OPERATOR is also used by DeviceUtil, which feeds it network numbers taken from the
 * SIM operator string.
 */
package com.qualatec.securitypay.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 从 SIM 卡的 ICCID 读出运营商和省份。
 * ICCID 形如 8986 OO .. PP ...：第5、6位为运营商网络号，第9、10位为省份编号。
 */
public class ICCID {

	public static enum OPERATOR {
		CHINAMOBILE("01"), CHINAUNICOM("02"), CHINATELECOM("03");

		private final String code;

		private OPERATOR(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/** 网络号(如 SIM 运营商 46000 的 "00")对应的运营商，未知时为 null */
		static OPERATOR fromNetwork(String mnc) {
			// Several network numbers map to each operator; anything else, including null, gives
			// null.
			if ("00".equals(mnc) || "02".equals(mnc) || "07".equals(mnc)) {
				return CHINAMOBILE;
			}
			if ("01".equals(mnc) || "06".equals(mnc) || "09".equals(mnc)) {
				return CHINAUNICOM;
			}
			if ("03".equals(mnc) || "05".equals(mnc) || "11".equals(mnc)) {
				return CHINATELECOM;
			}
			return null;
		}
	}

	public static enum AREA {
		UNKNOWN("00"), BEIJING("01"), TIANJIN("02"), HEBEI("03"), SHANXI("04"), NEIMENGGU("05"),
		LIAONING("06"), JILIN("07"), HEILONGJIANG("08"), SHANGHAI("09"), JIANGSU("10"),
		ZHEJIANG("11"), ANHUI("12"), FUJIAN("13"), JIANGXI("14"), SHANDONG("15"), HENAN("16"),
		HUBEI("17"), HUNAN("18"), GUANGDONG("19"), GUANGXI("20"), HAINAN("21"), SICHUAN("22"),
		GUIZHOU("23"), YUNNAN("24"), XIZANG("25"), SHAANXI("26"), GANSU("27"), QINGHAI("28"),
		NINGXIA("29"), XINJIANG("30"), CHONGQING("31");

		private final String code;

		private AREA(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private String iccid;

	public ICCID(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing permission leaves iccid null, and both getters then fall back.
			iccid = tm == null ? null : tm.getSimSerialNumber();
		} catch (SecurityException e) {
			// 没有读取电话状态的权限
			iccid = null;
		}
	}

	public String getIccid() {
		return iccid;
	}

	/** 运营商编码，读不到时为 null */
	public String getOperator() {
		// Needs at least six characters; for example, 898600... gives 00, which maps to
		// CHINAMOBILE and code 01.
		if (iccid == null || iccid.length() < 6) {
			return null;
		}
		OPERATOR operator = OPERATOR.fromNetwork(iccid.substring(4, 6));
		return operator == null ? null : operator.getCode();
	}

	/** 省份编码，读不到时为 AREA.UNKNOWN 的编码，不会为 null */
	public String getArea() {
		// Returns the two characters themselves once they match an AREA code, such as 19 for
		// GUANGDONG. An unlisted pair such as 99, or a serial shorter than ten characters, gives
		// 00.
		if (iccid != null && iccid.length() >= 10) {
			String code = iccid.substring(8, 10);
			for (AREA area : AREA.values()) {
				if (area.getCode().equals(code)) {
					return code;
				}
			}
		}
		return AREA.UNKNOWN.getCode();
	}
}
