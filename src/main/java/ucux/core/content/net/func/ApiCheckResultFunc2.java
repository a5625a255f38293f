/*
 * RxJava 1 flatMap step that runs an ApiResultHandler on each ApiResult. It passes the result
 * downstream unchanged, or replaces it with an error Observable carrying the handler's exception.
 */
package ucux.core.content.net.func;

import rx.Observable;
import rx.functions.Func1;
import ucux.core.content.net.base.ApiResult;
import ucux.core.content.net.base.ApiResultHandler;

/**
 * RxJava 1: results are checked by handler; successes pass on, failures become their exceptions.
 */
public class ApiCheckResultFunc2<T> implements Func1<ApiResult<T>, Observable<ApiResult<T>>> {

    private final ApiResultHandler handler;

    public ApiCheckResultFunc2(ApiResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public Observable<ApiResult<T>> call(ApiResult<T> result) {
        // A null from the handler means success; any exception ends the stream through onError.
        Exception e = handler.check(result);
        return e == null ? Observable.just(result) : Observable.<ApiResult<T>>error(e);
    }
}
