package com.ixsavio.epsilonartshare.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxSchedulers {


    /**
     * Every model request applies this to its Result before attaching its BaseObserver; T is the
     * Result's data type.
     */
    public static <T> ObservableTransformer<Result<T>, Result<T>> compose() {
        return upstream -> upstream
                //请求在子线程
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //订阅时不做额外处理
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                })
                //回调在主线程
                .observeOn(AndroidSchedulers.mainThread());
    }
}
