package ucux.core.content.net.base;

import org.simple.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * 接口配置:超时单位,结果码,以及默认的结果检查.
 * 结果码(服务器 stubs/server 同样使用):
 * 0 成功; 300 需要选择成员(infoMsg 为成员列表 JSON); 401 token 无效或过期;
 * 503 服务器维护(msg 为说明,infoMsg 可为说明页地址); 其它为失败,msg 为原因.
 */
public final class ApiConfig {

    public static final TimeUnit API_TIME_OUT_UNIT = TimeUnit.SECONDS;

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_USER_MEMBER_SELECT = 300;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_SERVER_MAINTAIN = 503;

    /** EventBus 的 tag(同 EventCenter.AppEvent.TOKEN_INVALID):token 无效,事件为该 ApiResult. */
    public static final String EVENT_TOKEN_INVALID = "event_app_token_invalid";
    /** EventBus 的 tag(同 EventCenter.AppEvent.SERVER_MAINTAIN):服务器维护,事件为该 ApiResult. */
    public static final String EVENT_SERVER_MAINTAIN = "event_app_server_maintain";

    /**
     * 默认的结果检查:成功时返回 null;失败时返回该结果码对应的异常(带服务器的消息),
     * token 无效和服务器维护同时发出对应事件.
     */
    public static final ApiResultHandler RET_DEF_HANDLER = new ApiResultHandler() {
        @Override
        public Exception check(ApiResult<?> result) {
            if (result == null) return new ApiException(null);
            switch (result.getCode()) {
                case CODE_SUCCESS:
                    return null;
                case CODE_USER_MEMBER_SELECT:
                    return new UserMemberException(result);
                case CODE_TOKEN_INVALID:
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
