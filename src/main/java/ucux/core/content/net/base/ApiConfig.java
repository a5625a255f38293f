/*
 * Holds the shared API constants and the default check that turns a server ApiResult into either
 * null or an exception. Callers hand RET_DEF_HANDLER to the ApiCheckResultFunc classes. The check
 * maps each code to an exception type. For the token-invalid and maintenance codes, it also posts
 * the result on the default EventBus under the matching tag before returning.
 */
package ucux.core.content.net.base;

import org.simple.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * API config: timeout unit, result codes and the default result check.
 * Result codes (also used by the stubs/server server):
 * 0 success; 300 a member must be chosen (infoMsg is the member list JSON); 401 token invalid or expired;
 * 503 server maintenance (msg explains, infoMsg may be a notice page url); others fail, msg is the reason.
 */
public final class ApiConfig {

    public static final TimeUnit API_TIME_OUT_UNIT = TimeUnit.SECONDS;

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_USER_MEMBER_SELECT = 300;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_SERVER_MAINTAIN = 503;

    /** EventBus tag (same as EventCenter.AppEvent.TOKEN_INVALID): token invalid; the event is the ApiResult. */
    public static final String EVENT_TOKEN_INVALID = "event_app_token_invalid";
    /** EventBus tag (same as EventCenter.AppEvent.SERVER_MAINTAIN): server maintenance; the event is the ApiResult. */
    public static final String EVENT_SERVER_MAINTAIN = "event_app_server_maintain";

    /**
     * Default result check: null on success; on failure the exception for the result code (with the server's message);
     * token invalid and server maintenance also post their events.
     */
    public static final ApiResultHandler RET_DEF_HANDLER = new ApiResultHandler() {
        @Override
        public Exception check(ApiResult<?> result) {
            // A null result has no code to read, so it becomes a plain ApiException with a null
            // message instead of reaching the switch.
            if (result == null) return new ApiException(null);
            switch (result.getCode()) {
                case CODE_SUCCESS:
                    return null;
                case CODE_USER_MEMBER_SELECT:
                    return new UserMemberException(result);
                case CODE_TOKEN_INVALID:
                    // The event goes out before the exception is returned, so listeners hear of it
                    // whatever the subscriber later does with the error. A code such as 500 falls
                    // to default and only fails.
                    EventBus.getDefault().post(result, EVENT_TOKEN_INVALID);
                    return new ApiException(result);
                case CODE_SERVER_MAINTAIN:
                    EventBus.getDefault().post(result, EVENT_SERVER_MAINTAIN);
                    return new ApiException(result);
                default:
                    return new ApiException(result);
            }
        }
    };

    private ApiConfig() {
    }
}
