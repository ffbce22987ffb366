package us.tallerio.zus.app.common.data;

import java.io.Serializable;

/**
 * A common push as the server sends it: its type (see AdType), the action type, the url to open
 * and an optional image. Travels in bundles, so it is Serializable.
 */
public class PushBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String action_type;
    private String content_url;
    private String content_img;

    public PushBean(String type, String action_type, String content_url, String content_img) {
        this.type = type;
        this.action_type = action_type;
        this.content_url = content_url;
        this.content_img = content_img;
    }

    public String getType() {
        return type;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getContent_img() {
        return content_img;
    }
}
