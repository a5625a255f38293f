package ucux.core.content.net.base;

/**
 * 接口返回失败结果时的异常,带有服务器返回的结果.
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
