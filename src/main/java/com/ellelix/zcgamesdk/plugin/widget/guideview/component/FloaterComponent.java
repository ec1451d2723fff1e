package com.ellelix.zcgamesdk.plugin.widget.guideview.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ellelix.zcgamesdk.plugin.widget.guideview.Component;
import com.ellelix.zcgamesdk.util.Util;

public class FloaterComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout)inflater.inflate(Util.getIdByName("layout","zc_floater_component"), null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 32;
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
