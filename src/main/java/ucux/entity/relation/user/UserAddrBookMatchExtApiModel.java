/*
 * UID is a public primitive long, so it reads 0 until it is set.
 */
package ucux.entity.relation.user;

/**
 * Extra info of a contacts match.
 */
public class UserAddrBookMatchExtApiModel {
    public long UID;
}
