/*
 * Runs each page through a shared lifecycle. onAttach stores the context, onCreateView inflates
 * and binds the views, onViewCreated calls both init hooks, and onDestroyView dismisses any
 * loading dialog and unbinds. mLoading holds at most one dialog at a time.
 */
package com.dallatro.qweas.jianpan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every page: inflates getLayoutId(), binds the ButterKnife views, then calls init()
 * (Java pages) and initKotlinWidget() (Kotlin pages) once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Unbinder mUnbinder;
    private QMUITipDialog mLoading;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is stored at attach time, so it is set before the view exists.
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before initKotlinWidget, so Kotlin setup can rely on what init prepared.
        init();
        initKotlinWidget();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    public void showLoading(String msg) {
        // Hiding first means a second call replaces the earlier dialog instead of leaving it on
        // screen with no reference to it.
        hideLoading();
        mLoading = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create();
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before unbinding, so no loading dialog outlives the page's view.
        hideLoading();
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
