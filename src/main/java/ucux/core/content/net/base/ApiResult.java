package ucux.core.content.net.base;

/**
 * 服务器接口返回的结果:code为0时成功,data为结果数据.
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

    /** 附加信息,如服务器维护时的说明页面地址. */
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
