package ucux.core.content.net.base;

import com.halo.integration.converter.FastJsonKt;

import java.util.List;

import ucux.entity.sws.common.SwsUserMember;

/**
 * 需要用户选择成员身份后才能继续的结果;可选的成员在结果的 infoMsg 中(JSON 列表).
 */
public class UserMemberException extends ApiException {

    private final List<SwsUserMember> members;

    public UserMemberException(ApiResult<?> apiResult) {
        super(apiResult);
        members = FastJsonKt.toObjectList(apiResult.getInfoMsg(), SwsUserMember.class);
    }

    public List<SwsUserMember> getMembers() {
        return members;
    }
}
