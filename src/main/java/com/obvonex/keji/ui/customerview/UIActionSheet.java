/*
 * Declares no members besides an empty nested listener interface.
 */
package com.obvonex.keji.ui.customerview;

/**
 * 底部选项框（Parameter 引用的类型）
 */
public class UIActionSheet {

    public interface UIActionSheetDismissListener {
    }
}
