/*
 * Fragment whose view layer is created in onCreate and inflated into the container in
 * onCreateView. Once the view exists, initWidget and bindEvenListener run. It also offers
 * back-stack helpers keyed by class name, and neighbour lookups in the FragmentManager's list
 * order. Its soft-keyboard helpers act only while the view exists.
 */
package com.ixnoria.live.up.base.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ixnoria.live.up.base.delegate.IDelegate;

import java.util.List;

/**
 * 以 IDelegate 为视图的 Fragment：onCreate 建视图层，onCreateView 填充，onViewCreated 调 initWidget、bindEvenListener。
 */
public abstract class FragmentPresenter<T extends IDelegate> extends Fragment {

    protected T viewDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDelegate = IDelegate.newInstance(getDelegateClass());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDelegate.create(inflater, container, savedInstanceState);
        return viewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDelegate.initWidget();
        bindEvenListener();
    }

    protected abstract Class<T> getDelegateClass();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the fragment is resumed. Only changes made while
        // resumed are forwarded, so visibleChanged never sees a hint given before that.
        if (isResumed()) {
            visibleChanged(isVisibleToUser);
        }
    }

    /** ViewPager 切换使页面显示或隐藏时调用。 */
    public void visibleChanged(boolean isVisible) {
    }

    /** 在 containerId 里叠加 fragment，并以其类名入返回栈（BaseFragmentActivity.popBackStack 按类名弹出）。 */
    public void addFragment(int containerId, FragmentPresenter fragment) {
        String name = fragment.getClass().getSimpleName();
        // The simple class name serves as both tag and back-stack name, so two instances of one
        // class share a name.
        getFragmentManager().beginTransaction().add(containerId, fragment, name).addToBackStack(name).commit();
    }

    /** 返回：弹出返回栈最上面一层。 */
    public void back() {
        getFragmentManager().popBackStack();
    }

    /** 同一 FragmentManager 里排在本页下面的那一页，没有时为 null。 */
    public Fragment getLastFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        // indexOf is -1 when this fragment is absent and 0 when it is first; both give null. e.g.
        // with list [A, B, C] and this as C, the result is B.
        int index = fragments.indexOf(this);
        return index > 0 ? fragments.get(index - 1) : null;
    }

    /** 同一 FragmentManager 里最上面的一页，没有时为 null。 */
    public Fragment getTopFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public void showKeyBoard() {
        // showSoftInput needs a focused view; without focus nothing is shown.
        View focus = getView() != null ? getView().findFocus() : null;
        if (focus != null) {
            inputMethodManager().showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyBoard() {
        if (getView() != null) {
            inputMethodManager().hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager() {
        // getActivity is null once the fragment is detached, so call these only while attached.
        return (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void bindEvenListener() {
    }
}
