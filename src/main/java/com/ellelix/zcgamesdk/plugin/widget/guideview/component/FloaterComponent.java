/*
 * Describes a guide-view component that inflates the layout named zc_floater_component and reports
 * the interface's ANCHOR_RIGHT and FIT_END values with zero x and y offsets.
 */
package com.ellelix.zcgamesdk.plugin.widget.guideview.component;

import android.view.LayoutInflater;
import android.view.View;

import com.ellelix.zcgamesdk.plugin.widget.guideview.Component;
import com.ellelix.zcgamesdk.util.Util;

public class FloaterComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent the layout root's own layout parameters are not applied until the
        // caller attaches the view.
        return inflater.inflate(Util.getIdByName("layout","zc_floater_component"), null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_RIGHT;
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
