// Working replacement for RxLife's ObservableLife (what RxLife.toMain gives), written from this project's callers.
package com.rxjava.rxlife;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Subscribes on the caller's thread (the main thread: the scope is watched from there), observes on the main
 * thread and disposes when the scope (a LifecycleOwner or a View) ends.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Object scope;

    ObservableLife(Observable<T> upstream, Object scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new LifeObserver<T>(observer, scope));
    }

    public Disposable subscribe(Consumer<? super T> next, Consumer<? super Throwable> error) {
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                try {
                    next.accept(t);
                } catch (Throwable e) {
                    dispose();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    error.accept(e);
                } catch (Throwable e2) {
                    RxJavaPlugins.onError(new CompositeException(e, e2));
                }
            }

            @Override
            public void onComplete() {
            }
        };
        subscribe(observer);
        return observer;
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver,
            View.OnAttachStateChangeListener {
        private final Observer<? super T> downstream;
        private final Object scope;
        private Disposable upstream;
        private volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, Object scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            if (scope instanceof View) {
                ((View) scope).addOnAttachStateChangeListener(this);
            } else {
                Lifecycle lifecycle = ((LifecycleOwner) scope).getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else {
                    lifecycle.addObserver(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed) {
                unbind();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                unbind();
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                upstream.dispose();
                unbind();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        private void unbind() {
            if (scope instanceof View) {
                ((View) scope).removeOnAttachStateChangeListener(this);
            } else {
                ((LifecycleOwner) scope).getLifecycle().removeObserver(this);
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dispose();
        }
    }
}
