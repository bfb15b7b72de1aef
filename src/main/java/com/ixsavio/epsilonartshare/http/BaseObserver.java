/*
 * Adapts an RxJava observer of Result<T> responses into two callbacks, onSuccess and onFailure,
 * which subclasses implement. On subscribe it checks connectivity. When offline it disposes the
 * subscription, dismisses loading dialogs and reports a localized failure; otherwise it keeps the
 * disposable. Code 200 goes to onSuccess and any other code goes to onFailure, with 401 or 403
 * also logging the user out. Errors are mapped through ExceptionHandle to a message, and both
 * error and completion dispose the held subscriptions and dismiss loading dialogs.
 */
package com.ixsavio.epsilonartshare.http;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.NetworkUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<Result<T>> {
    private String tag;

    public BaseObserver() {
    }

    public BaseObserver(String tag) {
        if (tag == null) {
            this.tag = "";
        } else {
            this.tag = tag;
        }
    }

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onSubscribe(Disposable d) {
        if (!NetworkUtils.isConnected()) {
            d.dispose();
            LoadingDialog.dismissAll();
            onFailure(AppUtils.getApplication().getString(R.string.network_not_connected));
        } else {
            compositeDisposable.add(d);
        }
    }

    @Override
    public void onNext(Result<T> tResult) {
        if (tResult.getCode() == 200) {
            onSuccess(tResult.getData(), tResult.getMsg());
        } else {
            onFailure(tResult.getMsg());

            // 401 / 403: the session is no longer valid
            if (tResult.getCode() == 401 || tResult.getCode() == 403) {
                UserPrefs.logout();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        onException(ExceptionHandle.handleException(e));
        cancel();
    }

    @Override
    public void onComplete() {
        cancel();
    }

    private void cancel() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        LoadingDialog.dismissAll();
    }

    /**
     * Logs with the mapped message as the tag and the cause's text as the body, then reports the
     * mapped message.
     */
    private void onException(ExceptionHandle.ResponseThrowable e) {
        Logger.t(e.message).e(e.getMessage());
        onFailure(e.message);
    }


    protected abstract void onSuccess(T model, String msg);

    protected abstract void onFailure(String msg);

}
