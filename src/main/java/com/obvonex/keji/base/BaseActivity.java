/*
 * Gives each page activity a fixed start-up order: inflate the layout, bind views, inject ARouter
 * extras, look up the view model named by the subclass's type argument, register with EventBus if
 * needed, then call the three init hooks. Subclasses supply the layout id and the hooks, and use
 * viewModel and activity.
 */
package com.obvonex.keji.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvonex.keji.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类：布局、ButterKnife 绑定、ARouter 参数注入、ViewModel，之后依次 initView、initViewModel、initData
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    protected VM viewModel;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(layoutId());
        ButterKnife.bind(this);
        // Injection runs before initView, so fields filled from the route's extras are ready in
        // every hook.
        ARouter.getInstance().inject(this);
        viewModel = new ViewModelProvider(this).get(BaseFragment.viewModelClass(getClass(), BaseActivity.class));
        // EventBus.register throws for a class with no public @Subscribe method, so registration
        // is skipped for such pages.
        if (BaseFragment.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first because the registration in onCreate was conditional.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 标题栏背景色延伸到状态栏
     */
    protected void updataToolbarBac() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorFF0C67FF));
    }

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
