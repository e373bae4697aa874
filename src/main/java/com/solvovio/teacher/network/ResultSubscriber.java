/*
 * Unwraps ResultData responses into a plain Observable of their data and turns server error codes
 * into Throwables whose message carries the code. The constructor builds the chain once: code 0
 * emits the data, other codes fail, and a failure whose message is 100002 triggers a blocking
 * token refresh followed by a resubscription to the source. subscribe runs the chain on a new
 * thread and delivers on the main thread, with handleError as the default error action, which
 * shows toasts or clears App.userToken and posts an EventBus message.
 */
package com.solvovio.teacher.network;

import android.widget.Toast;

import com.solvovio.teacher.App;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.network.api.UserAPIService;
import com.google.gson.internal.LinkedTreeMap;

import org.greenrobot.eventbus.EventBus;

import java.io.EOFException;
import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 网络请求结果Subscriber
 *
 * @param <T>
 */

public class ResultSubscriber<T> {

    private Observable<T> observable;

    /**
     * Shared default used by the one-argument subscribe; it can be reassigned for all later
     * subscriptions.
     */
    public static Action1<Throwable> errorAction = ResultSubscriber::handleError;


    public ResultSubscriber(Observable<ResultData<T>> o) {

        // Code 99999 keeps the server message after a semicolon, so code 99999 with msg "x" fails
        // with message "99999;x", which handleError splits back apart; every other non-zero code
        // fails with just its number.
        observable = o.flatMap(dResultData -> {
            if (dResultData.getCode() == 0) {
                return Observable.just(dResultData.getData());
            } else if (dResultData.getCode() == 99999) {
                return Observable.error(new Throwable(dResultData.getCode() + ";" + dResultData.getMsg()));
            } else {
                return Observable.error(new Throwable(dResultData.getCode() + ""));
            }
        })
                .retryWhen(upstream -> upstream.flatMap(throwable -> {
                    // Emitting from refreshToken2 makes retryWhen resubscribe to the original
                    // request; emitting an error ends the chain with that error. Each new 100002
                    // repeats the refresh and retry.
                    if (throwable.getMessage() != null && throwable.getMessage().equals("100002"))
                        try {
                            return refreshToken2();
                        } catch (IOException e) {
                            return Observable.error(throwable);
                        }
                    else
                        return Observable.error(throwable);
                }));
    }


    private Observable<?> refreshToken2() throws IOException {
        // Locks on the class so concurrent refreshes run one at a time; the blocking execute()
        // runs on whichever thread delivers the error.
        synchronized (ResultSubscriber.class) {
            ResultData response = RetrofitClient.createService(UserAPIService.class).refreshToken().execute().body();
            if (response == null) throw new IOException("refresh token failed");
            if (response.getCode() == 0) {
                // The raw ResultData leaves the data as Gson's LinkedTreeMap, so this cast expects
                // the data to arrive as a JSON object.
                App.userToken = (String) ((LinkedTreeMap) response.getData()).get("refresh_token");
                return Observable.just(true);
            } else {
                return Observable.error(new Throwable(response.getCode() + ""));
            }
        }
    }

    public static void handleError(Throwable throwable) {
        throwable.printStackTrace();

        // EOFException is an IOException, so it must be tested first; it gets only the stack
        // trace, no toast.
        if (throwable instanceof EOFException) {

        } else if (throwable instanceof IOException) {
            Toast.makeText(App.getInstance(), "请检查网络", Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof HttpException) {
            Toast.makeText(App.getInstance(), "服务器错误: " + throwable.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            try {
                if (throwable.getMessage() == null) return;
                // For "99999;x" this gives ["99999", "x"], and only the text up to the next
                // semicolon is shown. A non-numeric first part lands in the empty
                // NumberFormatException catch, and codes with no case do nothing.
                String[] code = throwable.getMessage().split(";");
                if (code.length == 0) return;
                switch (Integer.valueOf(code[0])) {
                    case 800001:
                        Toast.makeText(App.getInstance(), "订单已存在", Toast.LENGTH_SHORT).show();
                        break;
                    case 10001:
                        App.userToken = null;
                        EventBus.getDefault().post(new EventMessage(9, true));
                        break;
                    case 99999:
                        if (code.length >= 2)
                            Toast.makeText(App.getInstance(), code[1], Toast.LENGTH_SHORT).show();
                        break;
                    case 100001:
                    case 100003:
                    case 100006:
                    case 100007:
                        App.userToken = null;
                        EventBus.getDefault().post(new EventMessage(9, true));
                        break;
                    case 300004:
                        Toast.makeText(App.getInstance(), "字段校验失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (NumberFormatException ex) {
            }
        }
    }

    public void subscribe(Action1<? super T> onNext) {
        subscribe(onNext, errorAction);
    }

    public void subscribe(Action1<? super T> onNext, Action1<Throwable> onError) {
        // The Rx chain runs on a new thread and both callbacks run on the main thread; filter and
        // getObservable return the chain without these schedulers.
        observable.subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public final Observable<T> filter(Func1<? super T, Boolean> predicate) {
        return observable.filter(predicate);
    }

    public Observable<T> getObservable() {
        return observable;
    }

    /**
     * Result callback for anonymous classes; being an Action1, it goes to subscribe(Action1).
     */
    public interface IResultHandler<T> extends Action1<T> {
        void onFinished(T t);

        @Override
        default void call(T t) {
            onFinished(t);
        }
    }
}
