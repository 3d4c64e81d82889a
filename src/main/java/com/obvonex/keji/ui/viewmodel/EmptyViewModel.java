/*
 * A view model with no state and no calls of its own, for screens that need none.
 */
package com.obvonex.keji.ui.viewmodel;

import android.app.Application;

import com.obvonex.keji.base.BaseViewModel;

/**
 * Desc 空ViewModel
 */
public class EmptyViewModel extends BaseViewModel {

    public EmptyViewModel(Application application) {
        super(application);
    }
}
