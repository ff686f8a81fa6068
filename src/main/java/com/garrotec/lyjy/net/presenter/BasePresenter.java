/*
 * Base class of the screen presenters. It holds the attached view, a CompositeDisposable of
 * running requests, and helpers that subscribe to an HttpResult Observable and route the payload
 * or failure to the view only while one is attached. inject walks a screen's class hierarchy,
 * creates the presenter of each @InjectPresenter field through its no-argument constructor, and
 * attaches the screen to it. detachView clears the view and cancels any pending calls.
 */
package com.garrotec.lyjy.net.presenter;

import com.garrotec.lyjy.net.ApiException;
import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.page.mybase.InjectPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> {
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Wrapped so that callbacks test for null when they run, rather than capturing the view as it
     * was when the request started.
     */
    private final MvpView<V> mvpView = new MvpView<>();

    public static class MvpView<V> {
        private V view;

        public V get() {
            return view;
        }

        public void ifAttached(Consumer<V> action) {
            if (view != null) action.accept(view);
        }
    }

    public MvpView<V> getMvpView() {
        return mvpView;
    }

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        // The cast is unchecked, so a screen of the wrong type fails only later, when a callback
        // uses it.
        mvpView.view = (V) view;
    }

    /**
     * Pending requests are dropped, so a late answer reaches no screen.
     */
    public void detachView() {
        mvpView.view = null;
        // clear rather than dispose, so the same CompositeDisposable still accepts new requests if
        // a view is attached again.
        disposables.clear();
    }

    public interface Fail<V> {
        void onFail(V view, int code, String msg);
    }

    /**
     * Subscribes; the attached view gets the result, or the failure.
     */
    protected <T> void request(Observable<HttpResult<T>> observable, BiConsumer<V, T> onSuccess, Fail<V> onFail) {
        observable.subscribe(new HttpObserver<HttpResult<T>>(disposables) {
            @Override
            public void onSuccess(HttpResult<T> result) {
                // Only result.result is passed on, because HttpObserver.onNext has already checked
                // the success flag.
                mvpView.ifAttached(view -> onSuccess.accept(view, result.result));
            }

            @Override
            public void onFailure(int error_code, String error_msg) {
                mvpView.ifAttached(view -> onFail.onFail(view, error_code, error_msg));
            }
        });
    }

    /**
     * A failure reaches the view's onFail.
     */
    protected <T> void request(Observable<HttpResult<T>> observable, BiConsumer<V, T> onSuccess) {
        // The cast requires the view to implement RequestView; otherwise a failure throws
        // ClassCastException.
        request(observable, onSuccess, (view, code, msg) -> ((RequestView) view).onFail(new ApiException(code, msg)));
    }

    /**
     * Creates the @InjectPresenter fields of a screen and attaches them to it.
     */
    public static List<BasePresenter<?>> inject(Object screen) {
        List<BasePresenter<?>> presenters = new ArrayList<>();
        // Superclasses are scanned too, so a field declared in LiveActivity is found when
        // injecting LiveDetailsActivity.
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectPresenter.class)) continue;
                try {
                    // The field's declared type must be a concrete presenter with a no-argument
                    // constructor. Any reflection failure aborts with IllegalStateException.
                    BasePresenter<?> presenter = (BasePresenter<?>) field.getType().getDeclaredConstructor().newInstance();
                    presenter.attachView(screen);
                    field.setAccessible(true);
                    field.set(screen, presenter);
                    presenters.add(presenter);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return presenters;
    }
}
