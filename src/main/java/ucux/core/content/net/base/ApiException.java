/*
 * Wraps a failed ApiResult. The result's msg becomes the exception message, and a null result
 * gives a null message while getApiResult still returns null.
 */
package ucux.core.content.net.base;

/**
 * Exception for a failed API result, carrying the server's result.
 */
public class ApiException extends Exception {

    private final ApiResult<?> apiResult;

    public ApiException(ApiResult<?> apiResult) {
        super(apiResult == null ? null : apiResult.getMsg());
        this.apiResult = apiResult;
    }

    public ApiResult<?> getApiResult() {
        return apiResult;
    }

    public String getApiMessage() {
        return apiResult == null ? null : apiResult.getMsg();
    }
}
