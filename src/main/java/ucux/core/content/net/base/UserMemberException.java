/*
 * ApiException for the member-select code. The constructor parses the result's infoMsg as a JSON
 * list of SwsUserMember once, so a catcher can offer the choices through getMembers without
 * parsing again.
 */
package ucux.core.content.net.base;

import com.halo.integration.converter.FastJsonKt;

import java.util.List;

import ucux.entity.sws.common.SwsUserMember;

/**
 * A result that needs the user to choose a member identity first; the choices are in the result's infoMsg (JSON list).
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
