package com.obvonex.keji.ui.customerview;

/**
 * 底部选项框的一个选项（Parameter 引用的类型）
 */
public class Option {
}
