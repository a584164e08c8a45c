package com.qualatec.securitypay;

/**
 * 360 渠道返回的用户信息；调用方只判断它是否为空
 */
public class QihooUserInfo {
}
