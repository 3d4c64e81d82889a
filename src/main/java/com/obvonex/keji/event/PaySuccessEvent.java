package com.obvonex.keji.event;

/**
 * 微信支付完成
 */
public class PaySuccessEvent {
}
