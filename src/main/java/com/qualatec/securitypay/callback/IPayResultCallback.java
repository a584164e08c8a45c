package com.qualatec.securitypay.callback;

/**
 * 查询支付结果的回调（queryPayResult 当前为空实现，不会回调）
 */
public interface IPayResultCallback {
}
