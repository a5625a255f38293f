/*
 * Strategy for judging a result; implementations return the failure instead of throwing it.
 */
package ucux.core.content.net.base;

/**
 * Checks an API result: null on success, else the exception to throw.
 */
public interface ApiResultHandler {
    Exception check(ApiResult<?> result);
}
