/*
 * Shows a draggable floating button in its own window: the view is added through a WindowManager
 * with layout params from FloaterUtil, and dragging rewrites those params' x and y. On release,
 * onTouchUp snaps the button to the nearest screen edge, saves its position and, after a pause,
 * slides the inner layout partly out of view. A drag dropped on the PluginFloater hidden area
 * opens a confirm dialog, while a plain tap opens the user center or the login flow. At
 * construction a chain of lookups runs in a fixed order (lottery chance, activities, gifts,
 * coupons, then a game-type fallback); the first match takes the badge text, and later matches
 * only raise MyConstant flags. The shared isSetBadge and shownGuide flags decide whether the badge
 * is placed and whether onTouchUp animates at all.
 */
package com.ellelix.zcgamesdk.plugin.floater;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellelix.zcgame.common.net.GsonUtils;
import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.CouponBean;
import com.ellelix.zcgamesdk.model.GameCouponBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.ext.ImageViewExtKt;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.ActiveBean;
import com.ellelix.zcgamesdk.plugin.model.GiftBean;
import com.ellelix.zcgamesdk.plugin.util.DensityUtil;
import com.ellelix.zcgamesdk.plugin.util.MyConstant;
import com.ellelix.zcgamesdk.plugin.widget.guideview.DimenUtil;
import com.ellelix.zcgamesdk.plugin.widget.guideview.Guide;
import com.ellelix.zcgamesdk.plugin.widget.guideview.GuideBuilder;
import com.ellelix.zcgamesdk.plugin.widget.guideview.component.FloaterComponent;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.SPUtil;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The view owns its window layout params; their x and y are the window's top-left corner in screen
 * pixels and are the only position state, so every drag and snap frame writes them and pushes them
 * with updateViewLayout.
 */
@SuppressLint("ViewConstructor")
public class FloaterView extends FrameLayout {
    private static final String TAG = "FloaterView";
    //这里以是否attached作为是否显示悬浮.
    private boolean attached = false;
    /**
     * Set only while attached; detachFromWindow clears it, and onMove and the snap animation skip
     * updateViewLayout when it is null.
     */
    private WindowManager windowManager;
    /**
     * Created once by FloaterUtil in the constructor and passed to addView; its x and y start from
     * that helper and are later rewritten by drags and the snap animation.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Drag threshold: the finger must travel at least this many pixels on either axis from the
     * DOWN point before the gesture counts as a move rather than a tap.
     */
    private int mTouchSlop = DensityUtil.dip2px(5);
    //根据情况调整窗口的坐标（x,y）,为了体验更好，悬浮按钮应该始终紧挨着Screen边缘（左边或者右边）
    //x代表左侧的x，y代表左上角的y
    //x最小为0,对应最靠近屏幕左边缘()
    //x最大为mScreenWidth - mFloaterSize,对应最靠近屏幕右边缘()
    //y最小为0,对应最靠近屏幕上边缘()
    //y最大为mScreenHeight - mFloaterSize,对应最靠近屏幕下边缘()
    private int mFloaterSize = DensityUtil.dip2px(44);
    //按钮隐藏时平移的距离
    private int mHalfWidth = DensityUtil.dip2px(26.5f);
    //DOWN时候记录的时间戳
    private long mDownTimestamp;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; MOVE measures both the slop and the
     * drag delta from them.
     */
    private int mDownX;
    private int mDownY;
    /**
     * Owner that supplies the screen size and the hidden area, and that performs hide, showHidden,
     * activeHidden, inactiveHidden and hideHidden.
     */
    private PluginFloater mFloater;
    /**
     * Container for the icon and badge; it is the child that the half-hide translates, so the
     * window itself stays at the edge position.
     */
    private RelativeLayout relativeLayout;
    private ImageView imageView;
    private TextView mBadgeView;
    /**
     * Kept as fields because showLeftBadge and showRightBadge swap the left margins of icon and
     * badge when the button changes side; the fallback text label shares imgLp so it follows the
     * icon.
     */
    private RelativeLayout.LayoutParams imgLp;
    private RelativeLayout.LayoutParams txtLp;
    /**
     * Window x and y at ACTION_DOWN; the drag position is this start plus the finger's raw delta.
     */
    private float startX;
    private float startY;
    //整个运动过程是否move过,MOVE事件中判断，在UP事件中使用从而决定是否触发click事件
    private boolean moved = false;
    //当前偏移的是上下还是左右
    private boolean xZone = false;
    /**
     * Set once the user center has been opened by a tap; afterwards showLeftBadge and
     * showRightBadge no longer make the badge visible.
     */
    private boolean isClicked = false;
    //自动交互后隐藏的animation
    private ValueAnimator autoHalfAnim;
    /**
     * Delayed slide that tucks part of the button behind the edge after a snap; onDown cancels it
     * so the button is fully shown while touched.
     */
    private ValueAnimator halfHideAnim;
    /**
     * Non-null once the first-run guide has been built; every ACTION_DOWN dismisses it.
     */
    Guide guide;
    /**
     * While true, onTouchUp still picks a side for the badge but leaves the layout hidden and runs
     * no animation.
     */
    private boolean shownGuide = false;

    @SuppressLint("InflateParams")
    FloaterView(@NonNull Context context, PluginFloater floater) {
        super(context);
        mFloater = floater;
        //大小根据PluginFloater的属性，x，y成员仅仅是一个FloaterView的初始坐标而已,运动过程中性动态设置的
        mLayoutParams = FloaterUtil.createFloaterLayoutParams(context, mFloater);
        //整个Floater的布局
        relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(45));
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setVisibility(GONE);
        imageView = new ImageView(context);
        imgLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(45), DensityUtil.dip2px(45));
        imageView.setLayoutParams(imgLp);
        // Default icon from the SDK drawable resources, replaced by loadImage when a remote icon
        // URL exists.
        imageView.setImageResource(Util.getIdByName("drawable", "sdk_suspension"));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Held true until the delayed check below decides, so badge lookups that call onTouchUp in
        // the meantime, including the synchronous lottery check in this constructor, neither
        // reveal nor animate the button.
        shownGuide = true;
        //延时判断是否需要展示引导
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SPUtil.getFirstGuide(ConfigUtil.ins(ZCProxy.activity))) {
                    showGuideView();
                } else {
                    shownGuide = false;
                    onTouchUp();
                }
            }
        }, 100);
        mBadgeView = new TextView(context);
        txtLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(context, 15));
        mBadgeView.setLayoutParams(txtLp);
        mBadgeView.setTextSize(10);
        mBadgeView.setTextColor(Color.parseColor("#ffffff"));
        mBadgeView.setPadding(DimenUtil.dp2px(context, 5), 0, DimenUtil.dp2px(context, 5), 0);
        mBadgeView.setGravity(Gravity.CENTER);
        // Badge background: setCornerRadii replaces the single radius set just before; the pairs
        // are x,y radii for top-left, top-right, bottom-right and bottom-left, so only top-left
        // (8x5 dp) and bottom-right (8x8 dp) are rounded.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ff5d5d"));
        gd.setCornerRadius(DimenUtil.dp2px(context, 5));
        gd.setCornerRadii(new float[]{
                DimenUtil.dp2px(context, 8), DimenUtil.dp2px(context, 5), 0, 0,
                DimenUtil.dp2px(context, 8), DimenUtil.dp2px(context, 8), 0, 0
        });
        mBadgeView.setBackground(gd);
        // Badge starts hidden and becomes visible only once a lookup sets isSetBadge.
        mBadgeView.setVisibility(GONE);
        relativeLayout.addView(imageView);
        relativeLayout.addView(mBadgeView);
        addView(relativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Stays hidden until onTouchUp runs with shownGuide false.
        relativeLayout.setVisibility(GONE);

        // With a remote icon URL, Glide loads it over the default drawable; otherwise a white text
        // label is stacked on the icon.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getSdk_icon())) {
            loadImage();
        } else {
            //占位图标没有文字，在图标上写明悬浮球打开的个人中心；共用imgLp，随图标移动
            TextView word = new TextView(context);
            word.setLayoutParams(imgLp);
            word.setGravity(Gravity.CENTER);
            word.setTextSize(12);
            word.setTextColor(Color.parseColor("#ffffff"));
            word.setText("中心");
            relativeLayout.addView(word);
        }
        // Starts the badge lookup chain described at showBadgeByLotteryChance.
        showBadge();
    }

    /**
     * Skips the load when ImageViewExtKt reports the context's activity as destroyed, a state in
     * which Glide refuses to start a load.
     */
    private void loadImage() {
        if (imageView != null && !TextUtils.isEmpty(UserInfo.getInstance().getSdk_icon())) {
            if (ImageViewExtKt.assertActivityNotDestroy(getContext())) {
                Glide.with(getContext()).load(UserInfo.getInstance().getSdk_icon()).into(imageView);
            }
        }
    }

    /**
     * Used when the button sits on the right edge: the badge goes on the left, and the icon is
     * pushed right by the badge width minus 10 dp, so the two overlap by 10 dp. The margin change
     * is posted because the badge width is only known after layout. Nothing happens before a badge
     * has been set.
     */
    private void showLeftBadge() {
        if (isSetBadge) {
            if (!isClicked) {
                mBadgeView.setVisibility(View.VISIBLE);
            }
            mBadgeView.post(new Runnable() {
                @Override
                public void run() {
                    imgLp.leftMargin = mBadgeView.getWidth() - DensityUtil.dip2px(10f);
                    imageView.setLayoutParams(imgLp);
                    txtLp.leftMargin = 0;
                    mBadgeView.setLayoutParams(txtLp);
                }
            });
        }
    }

    /**
     * Used for the left, top, bottom and default cases: the icon sits at the left and the badge
     * starts 35 dp in, overlapping the 45 dp icon by 10 dp on its right side. Visibility follows
     * isClicked as in showLeftBadge.
     */
    private void showRightBadge() {
        if (isSetBadge) {
            if (!isClicked) {
                mBadgeView.setVisibility(View.VISIBLE);
            }
            mBadgeView.post(new Runnable() {
                @Override
                public void run() {
                    imgLp.leftMargin = 0;
                    imageView.setLayoutParams(imgLp);
                    txtLp.leftMargin = DensityUtil.dip2px(35f);
                    mBadgeView.setLayoutParams(txtLp);
                }
            });
        }
    }

    /**
     * Clears the first-guide preference before showing, so later constructions take the onTouchUp
     * path instead. The guide targets the icon; while it shows, the real layout is hidden, and on
     * dismissal shownGuide is cleared and onTouchUp reveals and snaps the button.
     */
    private void showGuideView() {
        //已经展示过引导
        SPUtil.setIsFirstGuide(ConfigUtil.ins(ZCProxy.activity), false);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(imageView)
                .setAlpha(150)
                .setOverlayTarget(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDismiss() {
                shownGuide = false;
                onTouchUp();
            }
        });
        builder.addComponent(new FloaterComponent());
        guide = builder.createGuide();
        // The cast requires the view to have been built with an Activity context.
        guide.show((Activity) getContext());
    }

    /**
     * Builds, without starting, an animator that would slide the layout left by mHalfWidth after
     * 1.5 s; onDown cancels and drops it if present.
     */
    private void autoHalfHide() {
        autoHalfAnim = ValueAnimator.ofInt(0, -mHalfWidth);
        autoHalfAnim.setDuration(150);
        autoHalfAnim.setStartDelay(1500);
        autoHalfAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                relativeLayout.setTranslationX(value);
            }
        });
        autoHalfAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    /**
     * Screen rectangle of the button, taken as an mFloaterSize square from the view's on-screen
     * top-left and used for hit tests against the hidden area.
     */
    private Rect getLocationRect() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        return new Rect(loc[0], loc[1], loc[0] + mFloaterSize, loc[1] + mFloaterSize);
    }

    //判断当前的floaterView是否和Screen上的隐藏区域相交
    private boolean intersectWithHidden() {
        // A hidden rect whose left or top is 0 counts as not placed, so no intersection is
        // reported; Rect.intersect also shrinks floaterRect, which is local and discarded.
        Rect hidden = mFloater.getHiddenImageLocation();
        Rect floaterRect = getLocationRect();
        return hidden.left != 0 && hidden.top != 0 && floaterRect.intersect(hidden);
    }

    /**
     * Runs on every DOWN: stops any pending tuck animators and clears translation, so the whole
     * button is visible and its on-screen rect matches the window position during the drag.
     */
    private void onDown() {
        if (halfHideAnim != null) {
            halfHideAnim.cancel();
            halfHideAnim = null;
        }
        if (autoHalfAnim != null) {
            autoHalfAnim.cancel();
            autoHalfAnim = null;
        }

        relativeLayout.setTranslationX(0);
        relativeLayout.setTranslationY(0);
        imageView.setAlpha(1f);
    }

    /**
     * Moves the window, not the child; the new top-left is pushed to the window manager only when
     * attached.
     */
    private void onMove(int x, int y) {
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        if (windowManager != null) {
            windowManager.updateViewLayout(FloaterView.this, mLayoutParams);
        }
    }

    /**
     * Snaps to the nearest edge. The distances to the left, right, top and bottom edges are x, xD,
     * y and yD. The strict minimum picks the axis and target, and a tie for the minimum falls to
     * the default branch, which snaps left. Example with a 1080x1920 screen, size 132 and
     * mHalfWidth 79: x=900, y=600 gives xD=48 and yD=1188, so xD wins; x animates from 900 to 948
     * and the layout later slides 79 px right.
     */
    private void onTouchUp() {
        // The reveal is skipped while the guide is pending or showing.
        if (!shownGuide) {
            relativeLayout.setVisibility(VISIBLE);
        }
        ValueAnimator showAnim = null;
        //(x,y)是View的左上角坐标
        int x = mLayoutParams.x;
        int y = mLayoutParams.y;
        //按钮距离右侧边缘的距离
        int xD = mFloater.mScreenWidth - x - mFloaterSize;
        //距离底部的距离
        int yD = mFloater.mScreenHeight - y - mFloaterSize;

        // 1. calc left,top,right,bottom位移需要多长？全部区域分割成4个区域
        xZone = true;//最终执行逻辑，这里表示为x轴偏移
        if (x < y && x < xD && x < yD) {//left距离最小，显示right
            showAnim = ValueAnimator.ofInt(x, 0);
            halfHideAnim = ValueAnimator.ofInt(0, -mHalfWidth);
            showRightBadge();
        } else if (xD < x && xD < y && xD < yD) {//距离right最小，显示left
            showAnim = ValueAnimator.ofInt(x, mFloater.mScreenWidth - mFloaterSize);
            halfHideAnim = ValueAnimator.ofInt(0, mHalfWidth);
            showLeftBadge();
        } else if (y < x && y < xD && y < yD) {//距离上方最小，显示bottom
            showRightBadge();
            xZone = false;
            showAnim = ValueAnimator.ofInt(y, 0);
            // The top edge tucks up by mHalfWidth minus half of it; with mHalfWidth 79 that is 0
            // to -40, since 79/2 is 39 in integer division.
            halfHideAnim = ValueAnimator.ofInt(0, -mHalfWidth + (mHalfWidth / 2));
        } else if (yD < x && yD < xD && yD < y) {//距离底部最小，显示top
            showRightBadge();
            xZone = false;
            showAnim = ValueAnimator.ofInt(y, mFloater.mScreenHeight - mFloaterSize);
            // The bottom edge tucks down by the full mHalfWidth.
            halfHideAnim = ValueAnimator.ofInt(0, mHalfWidth);
        } else {
            //默认做吸边动画
            showAnim = ValueAnimator.ofInt(x, 0);
            halfHideAnim = ValueAnimator.ofInt(0, -mHalfWidth);
            showRightBadge();
        }
        //吸边动画
        if (!shownGuide) {
            showAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnim.setDuration(200);
            // Each frame writes the animated value into the window position on the chosen axis;
            // with no window manager the params still change and are used by the next addView.
            showAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (xZone) {
                        mLayoutParams.x = value;
                    } else {
                        mLayoutParams.y = value;
                    }
                    if (windowManager != null) {
                        windowManager.updateViewLayout(FloaterView.this, mLayoutParams);
                    }
                }
            });
            showAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Persists the snapped window position through SPUtil once the snap completes;
                    // onAnimationCancel does nothing, so a cancelled snap saves nothing.
                    SPUtil.setFloaterX(getContext(), mLayoutParams.x);
                    SPUtil.setFloaterY(getContext(), mLayoutParams.y);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            showAnim.start();
            //隐藏动画
            halfHideAnim.setDuration(150);
            halfHideAnim.setStartDelay(1500);
            halfHideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (xZone) {
                        relativeLayout.setTranslationX(value);
                    } else {
                        relativeLayout.setTranslationY(value);
                    }
                }
            });
            halfHideAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            halfHideAnim.start();
        }
    }

    /**
     * Adds the view once; a second call while attached is ignored and keeps the first window
     * manager.
     */
    void attachToWindow(WindowManager wm) {
        if (!attached) {
            windowManager = wm;
            wm.addView(FloaterView.this, mLayoutParams);
            attached = true;
            autoHalfHide();
        }
    }

    /**
     * Removes the view only if attached, but always drops the window manager so later moves or
     * snap frames stop calling updateViewLayout.
     */
    void detachFromWindow(WindowManager wm) {
        if (attached) {
            wm.removeView(FloaterView.this);
            attached = false;
        }
        windowManager = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch dismisses the first-run guide if one was built.
                if (guide != null) {
                    guide.dismiss();
                }
                //标记未移动
                moved = false;
                onDown();
                mDownTimestamp = System.currentTimeMillis();
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                // Window position at DOWN, the origin for the drag deltas.
                startX = this.mLayoutParams.x;
                startY = this.mLayoutParams.y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The snap runs for both release and cancel, before the hidden-area check reads
                // the view's current screen rect.
                onTouchUp();
                // A drag never counts as a tap: it returns true here, skipping both the click path
                // and super.onTouchEvent.
                if (moved) {
                    //拖到隐藏区域松手：确认后隐藏悬浮球
                    if (intersectWithHidden()) {
                        // Dropping on the hidden area only asks for confirmation; mFloater.hide
                        // runs from the dialog's hide callback.
                        DialogFloater dialogFloater = DialogFloater.getInstance();
                        dialogFloater.setOnHideListener(new DialogFloater.OnHideListener() {
                            @Override
                            public void onHide() {
                                mFloater.hide();
                            }
                        });
                        dialogFloater.showDialog(getContext());
                    }
                    // The hidden area is removed after every drag, whether or not it was hit.
                    mFloater.hideHidden();
                    return true;
                }
                // A cancelled gesture without movement is not treated as a tap.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    break;
                }
                //点击跳转个人中心
                if (TextUtils.isEmpty(UserInfo.getToken(ConfigUtil.ins(getContext()))) || TextUtils.isEmpty(UserInfo.getInstance().getId())) {
                    if (ZCProxy.zcsdkEventReceiver != null) {
                        ZCProxy.startLogin((Activity) getContext());
                    } else {
                        ToastView.makeText(getContext(), "请先登录");
                    }
                } else {
                    // Launches the user center by class name from the proxy's activity, with
                    // FLAG_ACTIVITY_NEW_TASK set on the intent.
                    Intent intent = new Intent();
                    intent.setClassName(ZCProxy.activity, "com.ellelix.zcgamesdk.plugin.module.center.UserCenterActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ZCProxy.activity.startActivity(intent);
                    //视为着第一次点击并且进入个人中心
                    isClicked = true;
                    mBadgeView.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop example: with mTouchSlop 15 px, a finger that moves 10 px right and 16 px
                // down sets moved; once set, it stays true until the next DOWN.
                if (Math.abs(event.getRawX() - mDownX) >= mTouchSlop || Math.abs(event.getRawY() - mDownY) >= mTouchSlop) {
                    moved = true;
                }
                //拖动时显示隐藏区域，悬浮球与其相交时高亮
                if (moved) {
                    // During a drag the hidden area is shown, and it is marked active whenever the
                    // button's rect overlaps it.
                    mFloater.showHidden();
                    if (intersectWithHidden()) {
                        mFloater.activeHidden();
                    } else {
                        mFloater.inactiveHidden();
                    }
                }
                //计算出需要移动到的新位置
                onMove((int) (event.getRawX() - mDownX + startX), (int) (event.getRawY() - mDownY + startY));
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set by whichever badge source matches first; later sources see it set and leave the text
     * alone, but still raise their MyConstant red-dot flags.
     */
    boolean isSetBadge = false;

    /**
     * Entry to the lookup chain, run once from the constructor.
     */
    private void showBadge() {
        showBadgeByLotteryChance();
    }

    /**
     * Second step. On failure, or after handling the result, it moves on to requestGift, so one
     * failed request does not stop the chain. With no stored activity list every returned activity
     * counts as new; otherwise an activity is new when its id is absent from the stored list or
     * its stored entry has is_read equal to 0.
     */
    private void requestActive() {
        Call<List<ActiveBean>> call = PluginApi.service().getActive();
        LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<List<ActiveBean>>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onFailure(String message) {
                requestGift();
            }

            @Override
            public void onSuccess(List<ActiveBean> data) {
                if (data != null && data.size() > 0) {
                    String oldActiveListJson = SPUtil.getActiveListJson(getContext());
                    if (TextUtils.isEmpty(oldActiveListJson)) {
                        MyConstant.INSTANCE.setFirstShowActiveRed(true);
                        if (!isSetBadge) {
                            mBadgeView.setText("新活动");
                            isSetBadge = true;
                            // Calling onTouchUp before showing the badge reruns the snap and the
                            // side layout now that isSetBadge is true.
                            onTouchUp();
                            mBadgeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For each returned activity, the stored list is scanned until an entry
                        // with the same id is found.
                        List<ActiveBean> oldActiveBeans = GsonUtils.INSTANCE.parserJsonToArrayBeans(oldActiveListJson, ActiveBean.class);
                        List<ActiveBean> newActiveBeans = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            boolean isHaveOld = false;
                            boolean isOldHaveRead = false;
                            for (int j = 0; j < oldActiveBeans.size(); j++) {
                                if (data.get(i).getId().equals(oldActiveBeans.get(j).getId())) {
                                    newActiveBeans.add(oldActiveBeans.get(j));
                                    if (oldActiveBeans.get(j).getIs_read() == 0) {
                                        isOldHaveRead = true;
                                    }
                                    isHaveOld = true;
                                    break;
                                }
                            }
                            // Unlike the gift and coupon checks, this loop does not stop at the
                            // first new item; it keeps scanning, but isSetBadge blocks any further
                            // text change.
                            if (isOldHaveRead || !isHaveOld) {
                                if (!isHaveOld) {
                                    newActiveBeans.add(data.get(i));
                                }
                                MyConstant.INSTANCE.setFirstShowActiveRed(true);
                                if (!isSetBadge) {
                                    mBadgeView.setText("新活动");
                                    isSetBadge = true;
                                    onTouchUp();
                                    mBadgeView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                requestGift();
            }
        });
    }

    /**
     * Third step: a gift is new when its id is not in the stored gift list, and every gift is new
     * when nothing is stored. The loop stops at the first new gift, and both outcomes continue to
     * requestCoupon.
     */
    private void requestGift() {
        Call<List<GiftBean>> call = PluginApi.service().getGiftList();
        LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<List<GiftBean>>() {
            @Override
            public void onFailure(String message) {
                requestCoupon();
            }

            @Override
            public void onSuccess(List<GiftBean> data) {
                if (data != null && data.size() > 0) {
                    String oldGiftListJson = SPUtil.getGiftListJson(getContext());
                    if (!TextUtils.isEmpty(oldGiftListJson)) {
                        List<GiftBean> oldGiftBeans = GsonUtils.INSTANCE.parserJsonToArrayBeans(oldGiftListJson, GiftBean.class);
                        for (int i = 0; i < data.size(); i++) {
                            boolean isHave = false;
                            for (int j = 0; j < oldGiftBeans.size(); j++) {
                                if (data.get(i).getId().equals(oldGiftBeans.get(j).getId())) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                MyConstant.INSTANCE.setFirstShowGiftRed(true);
                                if (!isSetBadge) {
                                    mBadgeView.setText("新礼包");
                                    isSetBadge = true;
                                    onTouchUp();
                                    mBadgeView.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    } else {
                        MyConstant.INSTANCE.setFirstShowGiftRed(true);
                        if (!isSetBadge) {
                            mBadgeView.setText("新礼包");
                            isSetBadge = true;
                            onTouchUp();
                            mBadgeView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                requestCoupon();
            }
        });

    }

    /**
     * Fourth step, with the same pattern applied to the unreceived coupons of the response; an
     * empty unreceived list sets nothing. Failure and success both end in showBadgeByGameType.
     */
    private void requestCoupon() {
        Call<GameCouponBean> call = PluginApi.service().getCoupon();
        LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<GameCouponBean>() {
            @Override
            public void onFailure(String message) {
                showBadgeByGameType();
            }

            @Override
            public void onSuccess(GameCouponBean data) {
                if (data != null && data.getUnreceived().size() > 0) {
                    String oldCouponListJson = SPUtil.getCouponListJson(getContext());
                    if (!TextUtils.isEmpty(oldCouponListJson)) {
                        List<CouponBean> oldCouponBeans = GsonUtils.INSTANCE.parserJsonToArrayBeans(oldCouponListJson, CouponBean.class);
                        for (int i = 0; i < data.getUnreceived().size(); i++) {
                            boolean isHave = false;
                            for (int j = 0; j < oldCouponBeans.size(); j++) {
                                if (data.getUnreceived().get(i).getId().equals(oldCouponBeans.get(j).getId())) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                MyConstant.INSTANCE.setFirstShowCouponRed(true);
                                if (!isSetBadge) {
                                    mBadgeView.setText("新代金券");
                                    isSetBadge = true;
                                    onTouchUp();
                                    mBadgeView.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    } else {
                        MyConstant.INSTANCE.setFirstShowCouponRed(true);
                        if (!isSetBadge) {
                            mBadgeView.setText("新代金券");
                            isSetBadge = true;
                            onTouchUp();
                            mBadgeView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                showBadgeByGameType();
            }
        });
    }

    /**
     * First step, checked locally from UserInfo: a positive lottery chance count takes the badge.
     * It then calls requestActive whether or not a badge was set.
     */
    private void showBadgeByLotteryChance() {
        if (!isSetBadge && UserInfo.getInstance().getLottery_chance() > 0) {
            MyConstant.INSTANCE.setFirstShowLotteryRed(true);
            mBadgeView.setText("抽奖机会");
            isSetBadge = true;
            // Each badge setter calls onTouchUp so the badge lands on the side away from the edge;
            // while shownGuide is true, this only repositions the badge.
            onTouchUp();
            mBadgeView.setVisibility(View.VISIBLE);
        }
        requestActive();
    }

    /**
     * Last step: when no earlier source matched, it still sets a badge, choosing the rebate text
     * when the game's rebate_type is 2 and New otherwise, so the chain ends with some badge once
     * it reaches here.
     */
    private void showBadgeByGameType() {
        if (!isSetBadge) {
            if (UserInfo.getInstance().getGame().getRebate_type() == 2) {
                mBadgeView.setText("申请返利");
            } else {
                mBadgeView.setText("New");
            }
            isSetBadge = true;
            onTouchUp();
            mBadgeView.setVisibility(View.VISIBLE);
        }
    }
}
