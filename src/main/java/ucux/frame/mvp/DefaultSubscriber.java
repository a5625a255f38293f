package ucux.frame.mvp;

import rx.Subscriber;

/**
 * 空实现的订阅者,子类只覆写需要的回调.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}
