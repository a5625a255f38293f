package ucux.entity.relation.user;

/**
 * 通讯录匹配的扩展信息.
 */
public class UserAddrBookMatchExtApiModel {
    public long UID;
}
