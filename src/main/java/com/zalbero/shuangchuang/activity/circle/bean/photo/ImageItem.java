/*
 * Pairs a public imagePath String with a private error flag that stays false until setError(true)
 * is called.
 */
package com.zalbero.shuangchuang.activity.circle.bean.photo;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imagePath;
    private boolean error;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
