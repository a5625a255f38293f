/*
 * A base Rx subscriber whose callbacks do nothing except print errors, so failures still show up
 * in the log.
 */
package ucux.frame.mvp;

import rx.Subscriber;

/**
 * Empty subscriber; subclasses override only the callbacks they need.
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
