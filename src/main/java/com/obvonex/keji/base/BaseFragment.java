/*
 * Builds each page fragment's view in one pass: inflate without attaching, bind views, fetch the
 * view model named by the subclass's type argument, then run initView, initViewModel and initData
 * before returning the root. BaseActivity uses both static helpers; the fragment itself never
 * registers with EventBus.
 */
package com.obvonex.keji.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment 基类：布局、ButterKnife 绑定、ViewModel，之后依次 initView、initViewModel、initData
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId(), container, false);
        // The unbinder is kept because the view can be destroyed while the fragment lives on;
        // onDestroyView unbinds it.
        unbinder = ButterKnife.bind(this, rootView);
        // Scoped to the fragment, so a recreated view gets the same view model instance back.
        viewModel = new ViewModelProvider(this).get(viewModelClass(getClass(), BaseFragment.class));
        initView(rootView, savedInstanceState);
        initViewModel();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int layoutId();

    protected abstract void initView(View rootView, @Nullable Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();

    /**
     * 子类声明的 ViewModel 类型，即 base 的泛型参数
     */
    @SuppressWarnings("unchecked")
    static <VM> Class<VM> viewModelClass(Class<?> cls, Class<?> base) {
        // Climbs from the runtime class until its direct parent is base, then reads that parent's
        // first type argument. For example, FriendActivity extends BaseActivity<FriendViewModel>,
        // which yields FriendViewModel.class. The argument must be a concrete class for the cast
        // to hold.
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<VM>) type;
    }

    /**
     * 有 @Subscribe 方法的页面才注册 EventBus
     */
    static boolean hasSubscriber(Object target) {
        // getMethods lists public methods, inherited ones included, which matches the public
        // methods EventBus registers.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
