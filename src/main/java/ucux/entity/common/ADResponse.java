/*
 * Pending report record: a nullable Long id for the record itself and a primitive ADID naming the
 * ad, which reads 0 until it is set.
 */
package ucux.entity.common;

/**
 * One shown or tapped ad (ADID) waiting to be reported to the server.
 */
public class ADResponse {
    private Long id;
    private long ADID;

    public ADResponse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getADID() {
        return ADID;
    }

    public void setADID(long ADID) {
        this.ADID = ADID;
    }
}
