package ucux.frame.api.base;

import ucux.frame.mvp.DefaultSubscriber;

/**
 * 接口请求的订阅者.
 */
public class ApiSubscriber<T> extends DefaultSubscriber<T> {
}
