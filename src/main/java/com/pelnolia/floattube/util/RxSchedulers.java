/*
 * Transformers applied with compose() that run subscription and upstream work on the I/O scheduler
 * and deliver results on the Android main thread, one for Observable and one for Completable.
 */
package com.pelnolia.floattube.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxSchedulers{

    public static <T> ObservableTransformer<T, T> singleSchedulers(){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the upstream work off the caller's thread; observeOn then lets
                // subscribers update views.
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> io.reactivex.CompletableTransformer completableSchedulers() {
        return new io.reactivex.CompletableTransformer() {
            @Override
            public io.reactivex.CompletableSource apply(io.reactivex.Completable upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
