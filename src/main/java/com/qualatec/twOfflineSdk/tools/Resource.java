package com.qualatec.twOfflineSdk.tools;

/**
 * 按名字查找资源，与 com.qualatec.securitypay.common.Resource 相同。
 */
public class Resource extends com.qualatec.securitypay.common.Resource {
}
