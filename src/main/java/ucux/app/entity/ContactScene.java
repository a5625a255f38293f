/*
 * Serializable value passed between screens to say why contacts are being picked. forward builds
 * the forwarding scene from a fixed title and the content to send, so callers never fill the
 * fields by hand.
 */
package ucux.app.entity;

import java.io.Serializable;

import ucux.entity.content.BaseContent;

/**
 * Scenes for picking contacts.
 */
public class ContactScene implements Serializable {

    /** Forwards content to a private-message contact. */
    public static final int TYPE_FORWARD = 1;

    public int Type;
    public String Title;
    public BaseContent Content;

    public static ContactScene forward(BaseContent content) {
        ContactScene scene = new ContactScene();
        scene.Type = TYPE_FORWARD;
        scene.Title = "转发给";
        scene.Content = content;
        return scene;
    }
}
