/*
 * RxJava 2 counterpart of ApiCheckResultFunc2 for flatMap. Each ApiResult is judged by the handler
 * and either emitted again as it is or turned into an error source holding the handler's
 * exception.
 */
package ucux.core.content.net.func;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import ucux.core.content.net.base.ApiResult;
import ucux.core.content.net.base.ApiResultHandler;

/**
 * RxJava 2: results are checked by handler; successes pass on, failures become their exceptions.
 */
public class ApiCheckResultFunc3<T> implements Function<ApiResult<T>, ObservableSource<ApiResult<T>>> {

    private final ApiResultHandler handler;

    public ApiCheckResultFunc3(ApiResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public ObservableSource<ApiResult<T>> apply(ApiResult<T> result) {
        // With RET_DEF_HANDLER, a result coded 401 becomes an error here after the token-invalid
        // event has already been posted.
        Exception e = handler.check(result);
        return e == null ? Observable.just(result) : Observable.<ApiResult<T>>error(e);
    }
}
