/*
 * Adapts RxJava Observer callbacks to two outcomes for HttpResult streams. A false success flag,
 * an HTTP status error, an I/O error or any other error each become onFailure with a code and a
 * message. The disposables constructor registers the subscription so a presenter can cancel it.
 * The Context constructor registers nothing and relies on the destroyed-activity check instead.
 */
package com.garrotec.lyjy.net.presenter;

import android.app.Activity;
import android.content.Context;

import com.garrotec.lyjy.net.HttpResult;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * onSuccess when the server says success; onFailure for a refused answer, an HTTP error or no
 * connection. With a Context, an answer that arrives after that screen is destroyed is dropped.
 */
public abstract class HttpObserver<T> implements Observer<T> {
    private CompositeDisposable disposables;
    private Context context;

    public HttpObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public HttpObserver(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int error_code, String error_msg);

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(T t) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        // A value that is not an HttpResult always goes to onSuccess.
        if (t instanceof HttpResult && !((HttpResult<?>) t).success) {
            onFailure(((HttpResult<?>) t).code, ((HttpResult<?>) t).message);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        if (e instanceof HttpException) {
            // For example, a 404 status becomes onFailure with code 404 and a message containing
            // 404.
            onFailure(((HttpException) e).code(), "服务器错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof IOException) {
            // IOException covers timeouts and unreachable hosts. Code -1 marks failures that have
            // no server code.
            onFailure(-1, "网络连接失败");
        } else {
            onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
