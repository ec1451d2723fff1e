/*
 * Helpers that run a single alpha fade on a view and report completion through a Callback. Each
 * fade makes the view visible when it starts and runs for the given number of milliseconds on an
 * accelerating curve. When it ends, the callback is invoked with null. showHealthSplash simply
 * runs the fade-out.
 */
package com.selvidex.ewan.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils {
    public static void showHealthSplash(Context context, View view, long duration, Callback<Void> callback) {
        startHideAnimation(context, view, duration, callback);
    }

    /**
     * Fades from fully opaque to transparent. Visibility is not changed at the end and no
     * fill-after is set. The callback must be non-null because onAnimationEnd calls it directly.
     */
    public static void startHideAnimation(final Context context, final View view, long duration, final Callback<Void> callback) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.callback(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(alphaAnimation);
    }

    public static void startShowAnimation(final Context context, final View view, long duration, final Callback<Void> callback) {
        // Runs from transparent to fully opaque, the reverse of startHideAnimation, with the same
        // listener behaviour.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.callback(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(alphaAnimation);
    }
}
