// Stands in for RxLife's entry class (rxlife-rxjava3, not served): toMain(owner) converts an
// Observable into an ObservableLife that delivers on the Android main thread and is disposed when
// the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
