package com.ixsavio.epsilonartshare.http;

import e.a.h_2;
import e.a.l.b;
import e.a.n.c_2;

import io.reactivex.android.b.a;

public final class RxSchedulers {


    /**
     * Every ArtworkModel request applies this before attaching its BaseObserver.
     */
    public static <T> h_2<T, T> compose() {
        return upstream -> upstream
                //请求在子线程
                .b(e.a.r.a.a())
                //订阅时不做额外处理
                .b((c_2<b>) disposable -> {
                })
                //回调在主线程
                .a(a.a());
    }
}
