/*
 * Generic envelope for one server reply: code, message, extra info and a typed payload, filled in
 * through the setters. Only code decides success. Because an unset int code is 0, which the
 * default check treats as success, a fresh instance counts as successful.
 */
package ucux.core.content.net.base;

/**
 * Result of a server API: success when code is 0; data is the result data.
 */
public class ApiResult<T> {

    private int code;
    private String msg;
    private String infoMsg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** Extra info, e.g. the notice page url during server maintenance. */
    public String getInfoMsg() {
        return infoMsg;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
