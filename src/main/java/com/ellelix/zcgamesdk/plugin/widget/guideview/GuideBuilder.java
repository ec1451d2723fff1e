/*
 * Collects the settings for a guide overlay (target view, mask alpha, whether the target is
 * covered too, components and a visibility listener) and hands them all to the Guide constructor
 * in createGuide.
 */
package com.ellelix.zcgamesdk.plugin.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的构建
 */
public class GuideBuilder {

    private View targetView;
    /**
     * Default mask alpha of 150 on the 0-255 scale.
     */
    private int alpha = 150;
    private boolean overlayTarget = false;
    /**
     * Components accumulate across addComponent calls, duplicates included; nothing here clears
     * the list.
     */
    private final List<Component> components = new ArrayList<>();
    private OnVisibilityChangedListener listener;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** 遮罩透明度 0-255 */
    public GuideBuilder setAlpha(int alpha) {
        // No range check; values outside 0-255 are stored as given.
        this.alpha = alpha;
        return this;
    }

    /** 是否连目标区域一起遮住 */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    public void addComponent(Component component) {
        components.add(component);
    }

    public Guide createGuide() {
        return new Guide(targetView, alpha, overlayTarget, components, listener);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
