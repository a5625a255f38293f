/*
 * Serializable base class: every content subclass inherits its public Type, Title, Desc and Url
 * fields. Type starts at 0 and the strings start null.
 */
package ucux.entity.content;

import java.io.Serializable;

/**
 * Base of content in a message (image, voice, link and other attachments).
 */
public class BaseContent implements Serializable {
    /** Content type. */
    public int Type;
    public String Title;
    public String Desc;
    public String Url;
}
