/*
 * Shows a small, fixed-size, title-less loading dialog whose layout and text view are looked up by
 * name at runtime. Callers configure text and outside-touch cancelling before the dialog is shown,
 * because both are read only while the view is built. The inflated root view is cached in the
 * fragment and reattached on later view creations. Three show overloads guard against adding the
 * fragment twice and commit with state loss allowed.
 */
package com.ellelix.zcgamesdk.plugin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellelix.zcgamesdk.util.Util;

public class DialogLoading extends DialogFragment {


    /**
     * Default tag for the show overloads that take no tag; it is a mutable static, so reassigning
     * it changes the tag for every instance.
     */
    public static String TAG = "uploader_loading_dialog";
    private View rootView;
    private boolean canceledOnTouchOutside = false;
    private String text;
    private OnCancelListener onCancelListener;
    private TextView textView;

    public static DialogLoading newInstance() {
        return new DialogLoading();
    }

    /**
     * Converts dp to pixels with the system display density, adding 0.5 before truncation to
     * round: at density 1.5, 90 gives 135.5 and then 135; at density 2, 100 gives 200.
     */
    int dp(float value) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * value + 0.5f);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements the listener replaces any listener set earlier through
        // setOnCancelListener.
        if (context instanceof OnCancelListener) {
            onCancelListener = (OnCancelListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Holo minimum-width dialog theme is chosen here, but onStart overrides the window
        // size afterwards.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The view is inflated only once, so text stored by setText after the first creation is
        // never applied. A reused view still attached to an old parent is detached first, because
        // a view cannot be returned while it has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(Util.getIdByName("layout", "zc_dialog_loading"), null);
            textView = rootView.findViewById(Util.getIdByName("id", "textView"));
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // Read here, so setCanceledOnTouchOutside must be called before the view is created to
        // take effect.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Fixes the window at 100 by 90 dp, for example 300 by 270 pixels at density 3.
            getDialog().getWindow().setLayout(dp(100), dp(90));
        }
    }

    /**
     * 设置是否点击取消
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setProgress(float progress) {
        String.format("%.1f", progress * 100);
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns without change if the fragment is already added, visible or being removed.
     */
    public void show(FragmentActivity activity) {
        if (isAdded() || isVisible() || isRemoving()) {
            return;
        }
        show(activity, TAG);
    }

    public void show(FragmentActivity activity, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // If the fragment is already added or the tag is taken, the dialog is only shown again
        // rather than added a second time. Either way the commit is allowed after state saving,
        // which may lose the change on restore.
        if (isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(this);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public void show(FragmentManager manager) {
        if (isAdded() || isVisible() || isRemoving()) {
            return;
        }
        super.show(manager, TAG);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
