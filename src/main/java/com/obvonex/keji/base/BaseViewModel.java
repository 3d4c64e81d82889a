/*
 * Base for page view models. AndroidViewModel keeps the Application, and the one-argument
 * constructor lets the default factory build subclasses.
 */
package com.obvonex.keji.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * ViewModel 基类
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
