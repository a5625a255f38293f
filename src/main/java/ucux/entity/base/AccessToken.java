/*
 * Serializable login reply held in public fields: the token, UID, a VersionInfo, the stored
 * password and a first-device flag.
 */
package ucux.entity.base;

import java.io.Serializable;

/**
 * Token returned by the login API.
 */
public class AccessToken implements Serializable {
    public String Token;
    public long UID;
    /** Latest version info on the server. */
    public VersionInfo Ver;
    /** Password (encrypted) for auto login after a successful login. */
    public String Pwd;
    /** Whether this is the first login on this device. */
    public boolean IsFirstDev;
}
