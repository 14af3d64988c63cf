// Working replacement for RxLife's toMain converters, written from this project's callers.
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Use as observable.to(RxLife.toMain(owner)): results arrive on the main thread and are dropped (the
 * subscription disposed) once the owner is destroyed or the view detached from its window.
 */
public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(View view) {
        return upstream -> new ObservableLife<>(upstream, view);
    }
}
