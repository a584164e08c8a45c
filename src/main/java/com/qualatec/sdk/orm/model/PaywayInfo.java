package com.qualatec.sdk.orm.model;

/**
 * 支付方式信息(支付选择界面保留的字段类型，当前未使用其成员)
 */
public class PaywayInfo {
}
