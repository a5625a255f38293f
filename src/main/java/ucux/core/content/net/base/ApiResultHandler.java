package ucux.core.content.net.base;

/**
 * 检查接口结果:成功返回 null,失败返回要抛出的异常.
 */
public interface ApiResultHandler {
    Exception check(ApiResult<?> result);
}
