/*
 * Serializable base of ActiveBean, AnnounceBean and MessageBean, carrying the shared button type,
 * button action and h5 style. These start as 0, "" and 0, and are protected so subclasses can read
 * them directly.
 */
package com.ellelix.zcgamesdk.plugin.model;

import java.io.Serializable;

public class SchemeBean implements Serializable {

    protected int btn_type = 0;
    protected String btn_action = "";
    protected int h5_style = 0;

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public String getBtn_action() {
        return btn_action;
    }

    public void setBtn_action(String btn_action) {
        this.btn_action = btn_action;
    }

    public int getH5_style() {
        return h5_style;
    }

    public void setH5_style(int h5_style) {
        this.h5_style = h5_style;
    }
}
