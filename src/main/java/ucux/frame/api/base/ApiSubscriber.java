package ucux.frame.api.base;

import ucux.frame.mvp.DefaultSubscriber;

/**
 * Subscriber of API requests.
 */
public class ApiSubscriber<T> extends DefaultSubscriber<T> {
}
