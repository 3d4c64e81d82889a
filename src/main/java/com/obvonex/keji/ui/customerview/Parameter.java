/*
 * Holds action-sheet settings: a title (empty), a title colour (black), an empty option list and a
 * dismiss listener.
 */
package com.obvonex.keji.ui.customerview;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

class Parameter {
    String mTitle = "";
    int mTitleTextColor = Color.BLACK;
    List<Option> mOptions = new ArrayList<>();
    UIActionSheet.UIActionSheetDismissListener mSheetDismissListener;
}
