/*
 * Runs a draggable overlay icon that docks at the left or right screen edge, fades, tucks itself
 * into the edge, slides back out and opens a side menu. Touch events and a 30 ms timer both drive
 * one integer state field. onTouch changes the state on taps, flicks and drags. Each timer tick
 * posts to a handler that calls the begin and do methods, and each do method acts only in the
 * states it guards for. initAndShow must run first because it builds the window parameters, views
 * and timer; destroyAndHide undoes that and keeps the last position for the next show.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import com.mivaro.gameunion.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.gameunion.common.util.ListUtil;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.CloseDialogWatcher;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class FloatingIconManager implements View.OnTouchListener {

    /**
     * Single shared instance handed out by getInstance; savedPosition lives on it, so a later
     * initAndShow reopens the icon where destroyAndHide left it.
     */
    private static volatile FloatingIconManager mInstance = null;

    WindowManager windowManager;
    /**
     * Screen size in pixels, read from display metrics at init and set to null on destroy; most
     * animation methods bail out while it is null.
     */
    Point screenSize = new Point();

    /**
     * Inner layout that receives touches and is animated and shifted by margins; floatingView is
     * the root that holds it and is added to the window manager.
     */
    View iconView;
    RotateIconView rotateIcon;
    private ImageView iconImage;
    /**
     * Icon window placement: x and y are pixel offsets from the top-left corner and may go
     * negative to park the icon partly off screen.
     */
    WindowManager.LayoutParams baseParams;
    private Context context;
    /**
     * External callback that receives item clicks and state-change codes; cleared on destroy.
     */
    MenuActionListener listener;
    /**
     * Half the edge width; a docked icon overhangs the screen edge by this many pixels, for
     * example x = -edgeOffset on the left.
     */
    private int edgeOffset = 0;
    private MenuIconManager menuIconManager;
    /**
     * Handed to the menu list so that an item click first starts closing the menu and then reaches
     * listener.
     */
    private MenuActionListener menuListener = new IconActionDispatcher(this);

    private List menuItems = null;
    /**
     * Icon position saved by destroyAndHide and restored by the next initialisation.
     */
    private Point savedPosition = null;

    // 11:已停留在屏幕左边
    // 12:已停留在屏幕右边
    // 21:正在屏幕左边移入隐藏区
    // 22:正在屏幕右边移入隐藏区
    // 31:隐藏后从左边移出
    // 32:隐藏后从右边移出
    // 40:拖拽中
    // 51:在左边打开菜单
    // 52:在右边打开菜单
    // 61:在左边关闭菜单
    // 62:在右边关闭菜单
    int state = 11;
    /**
     * Start times of the current docked and menu-open periods, plus edgeStartTime; zero means not
     * yet started, and beginHideAnimation fills them in on its first tick.
     */
    private long hideStartTime = 0;
    private long menuStartTime = 0;
    /**
     * Alpha most recently targeted by doIconAlphaAnimation, used to skip repeat requests for the
     * same value.
     */
    private float iconAlpha = 1f;
    private long edgeStartTime = 0;
    /**
     * Set once the hide spin-and-slide starts, so the per-tick doHideAnimation does not restart
     * it; flicks and the 15-second timeout clear it when entering 21 or 22.
     */
    private boolean hideAnimating = false;
    /**
     * False only between the end of the hide sequence and the start of a reveal; doShowAnimation
     * needs it false before it will run.
     */
    boolean iconShown = true;
    /**
     * Press time, press position and latest position, used together to tell taps, flicks and drags
     * apart.
     */
    private long touchDownTime = 0;
    private TouchPoint downPoint = new TouchPoint();
    private Timer timer = null;
    private TimerTask timerTask = null;
    View floatingView;
    /**
     * Menu window and its parameters, created lazily by initMenuViews on the first opening.
     */
    private View menuView;
    private WindowManager.LayoutParams menuParams;

    private TouchPoint lastPoint = new TouchPoint();
    private CloseDialogWatcher homeKeyWatcher = null;

    // 计时器的handler, 主要作用是不断检测以实现所需动画效果
    Handler handler = new HideHandler(this);

    /**
     * Returns an existing instance whatever the context; creates one only when none exists and
     * context is non-null, and otherwise returns null.
     */
    public static FloatingIconManager getInstance(Context context) {
        if (null != mInstance) {
            return mInstance;
        }

        if (context == null) {
            return null;
        }
        if (mInstance == null) {
            mInstance = new FloatingIconManager(context);
        }
        return mInstance;
    }

    /**
     * Only stores the context; views, window parameters and timer are built later by initAndShow.
     */
    public FloatingIconManager(Context context) {
        this.context = context;
    }

    /**
     * 初始化悬浮图标
     */
    private void intiFloatingIcon() {
        // Half the edge width becomes the overhang used by every docking and clamping calculation.
        edgeOffset = MenuLayoutUtils.getEdgeWidth(context) / 2;
        DisplayMetrics dms = new DisplayMetrics();
        dms = context.getResources().getDisplayMetrics();
        if (null == screenSize) {
            screenSize = new Point();
        }
        screenSize.x = dms.widthPixels;
        screenSize.y = dms.heightPixels;

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        baseParams = createWndMgrParam();
        // The icon window is a square of the configured icon size, replacing the full-screen size
        // set in createWndMgrParam.
        baseParams.width = baseParams.height = MenuLayoutUtils.getIconWindowSize(context);
        int x;
        int y;
        // The default spot is the top-left corner, overhanging both edges by edgeOffset.
        x = 0 - edgeOffset;
        y = 0 - edgeOffset; // 不要上下边界
        if (null == savedPosition) {
            baseParams.x = x;
            baseParams.y = y;
        } else {
            baseParams.x = savedPosition.x;
            baseParams.y = savedPosition.y;
        }
        // 如果异常，则设定为显示在左边界位置
        if (baseParams.x < x || baseParams.x > screenSize.x) {
            baseParams.x = x;
        }
        if (baseParams.y < y || baseParams.y > screenSize.y) {
            baseParams.y = y;
        }
        // The first tick comes after one second, and ticks only post work while floatingView
        // exists and is visible, so creating the views after the timer is harmless.
        initTimer();
        initBaseViews();
    }

    /**
     * 定时检查,驱动悬浮球和菜单的各种动画
     */
    private void initTimer() {
        if (null == timerTask) {
            timerTask = new IconTimerTask(this);
        }
        if (null == timer) {
            timer = new Timer();
            // The first run is after 1000 ms and then every 30 ms, about 33 ticks per second, each
            // on the timer's own background thread.
            timer.schedule(timerTask, 1000, 30);
        }

    }

    private WindowManager.LayoutParams createWndMgrParam() {
        // TYPE_SYSTEM_ALERT puts the window above other apps. FLAG_NOT_FOCUSABLE leaves key input
        // with the app underneath, and FLAG_NOT_TOUCH_MODAL passes touches outside the window
        // through. FLAG_LAYOUT_NO_LIMITS lets x go negative or past the screen, which docking and
        // hiding rely on.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        |// 窗口设置不可聚焦
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.format = PixelFormat.RGBA_8888;
        return params;
    }

    /**
     * 获取WindowManager对象
     */
    public final WindowManager getWndMgr() {
        return windowManager;
    }

    private void initBaseViews() {
        // 悬浮球布局
        floatingView = LayoutInflater.from(context).inflate(R.layout.gameunion_floating_icon, null);
        iconView = floatingView.findViewById(R.id.base_floating_layout);
        rotateIcon = (RotateIconView) floatingView.findViewById(R.id.rotate_icon_view);
        // Frames are loaded now, but the rotating view stays hidden until a drag begins.
        rotateIcon.loadFrames();
        stopRotateAnimation();
        // 召唤菜单的按钮
        iconImage = (ImageView) floatingView.findViewById(R.id.base_icon_view);
    }

    /**
     * Builds and adds the menu window only once. It needs iconView already laid out, because the
     * menu is sized from the icon's width and height.
     */
    private void initMenuViews() {
        if (iconView == null) {
            return;
        }
        if (null != menuParams || null != menuView) {
            return;
        }
        menuParams = createWndMgrParam();
        // 菜单布局
        menuView = LayoutInflater.from(context).inflate(R.layout.gameunion_floating_icon_menu, null);
        menuIconManager = ((MenuIconManager) menuView.findViewById(R.id.icon_list_view_menu));
        menuIconManager.setVisibility(View.GONE);

        menuIconManager.initMenuList(this, menuItems, menuListener);
        // Example: a list width of 300 and an icon 120 wide give a menu window 420 pixels wide and
        // as tall as the icon.
        int iconlistWidth = menuIconManager.getShowWidth(iconView.getHeight(), iconView.getWidth());
        menuParams.width = (iconlistWidth + iconView.getWidth());
        menuParams.height = iconView.getHeight();

        windowManager.addView(menuView, menuParams);
    }

    /**
     * A home-key report tears everything down through destroyAndHide.
     */
    private void initHomeKeyListener() {
        homeKeyWatcher = new CloseDialogWatcher(context);
        homeKeyWatcher.homeKeyListener = new HomeKeyListener(this);
        homeKeyWatcher.register();
    }

    /**
     * 初始化并显示
     */
    public final void initAndShow(final List menuItems, final MenuActionListener listener) {
        if (null != floatingView) {
            destroyAndHide();
        }
        initHomeKeyListener();
        this.menuItems = menuItems;
        this.listener = listener;
        intiFloatingIcon();
        // The starting side follows the window's left edge: on a 1080-pixel screen, x = 540 starts
        // in 11 (left) and x = 541 starts in 12 (right).
        if (baseParams.x <= (screenSize.x / 2)) {
            state = 11;
        } else {
            state = 12;
        }

        windowManager.addView(floatingView, baseParams);

        iconView.setOnTouchListener(FloatingIconManager.this);
    }

    /**
     * Copies the current window position into savedPosition, reusing the Point if it exists; does
     * nothing if no icon was ever initialised.
     */
    private void setDefaultPostion() {
        if (null == baseParams) {
            return;
        }
        if (null == savedPosition) {
            savedPosition = new Point();
        }
        savedPosition.x = baseParams.x;
        savedPosition.y = baseParams.y;
    }

    /**
     * 销毁悬浮球和菜单
     */
    public final void destroyAndHide() {
        // 记录默认位置
        setDefaultPostion();
        if (null != homeKeyWatcher) {
            homeKeyWatcher.unregister();
            homeKeyWatcher = null;
        }

        // Cancelling stops future runs; the do methods also bail out on the null fields set below.
        if (timer != null) {
            timer.cancel();
        }

        if (rotateIcon != null) {
            RotateIconView.stopRotation();
        }

        // Both windows are removed before their references are dropped; the menu window exists
        // only if a menu was ever opened.
        if (menuView != null) {
            windowManager.removeView(menuView);
        }
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }

        menuView = null;
        floatingView = null;
        menuItems = null;
        floatingView = null;
        iconView = null;
        rotateIcon = null;
        listener = null;
        menuIconManager = null;
        baseParams = null;
        menuParams = null;
        windowManager = null;
        screenSize = null;
        // Timer and task are both dropped so initTimer builds new ones, since a cancelled
        // java.util.Timer cannot schedule again and a TimerTask cannot be scheduled twice.
        timer = null;
        timerTask = null;
        // 各种标记的初始化
        // 隐藏动画进行中
        hideAnimating = false;
        // 是否显示中, 不是边界移入中也不是隐藏中
        iconShown = true;
        // Zero makes the first tick after the next show restart these clocks.
        hideStartTime = 0;
        menuStartTime = 0;
        edgeStartTime = 0;
    }

    /**
     * 跟随手指拖拽移动悬浮球
     */
    public final void moveIcon(int x, int y) {
        if (floatingView == null) {
            return;
        }
        if (null == screenSize) {
            return;
        }
        // Ignored until the view has been measured, because its size sets the clamping range.
        if (floatingView.getHeight() <= 0 || floatingView.getWidth() <= 0) {
            return;
        }
        int screenWidth = floatingView.getWidth();
        int maxX = screenSize.x - screenWidth;
        // The icon is centred horizontally on the finger and placed above it: with a
        // 100-pixel-tall view and the finger at y = 500, the window top goes to 380.
        baseParams.x = x - floatingView.getWidth() / 2;
        baseParams.y = y - (int) (floatingView.getHeight() * 1.2f);
        // x stays between 0 and the screen width minus the view width, so a drag never crosses the
        // edge; y stays between -edgeOffset and the screen height.
        if (baseParams.x > maxX) {
            baseParams.x = maxX;
        } else if (baseParams.x < 0) {
            baseParams.x = 0;
        }
        if (baseParams.y > screenSize.y) {
            baseParams.y = screenSize.y;
        } else if (baseParams.y < 0 - edgeOffset) {
            baseParams.y = 0 - edgeOffset;
        }

        String tag = "mBaseParams.x=" + baseParams.x + " mBaseParams.y=" + baseParams.x;

        windowManager.updateViewLayout(floatingView, baseParams);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits; secondary-pointer actions then fall through to
        // the default case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Raw coordinates are screen-relative, so they stay consistent while the window moves
            // under the finger.
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                downPoint.touchX = event.getRawX();
                downPoint.touchY = event.getRawY();
                lastPoint.touchX = event.getRawX();
                lastPoint.touchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastPoint.touchX = event.getRawX();
                lastPoint.touchY = event.getRawY();

                // The order matters. A move that still looks like a tap does nothing, and an open
                // menu blocks dragging. A quick flick toward the docked edge starts hiding, and a
                // move away from a hidden edge starts the reveal. Only when none of these apply
                // does a drag step run.
                if (isClick(touchDownTime, downPoint, lastPoint)) {
                    break;
                }
                boolean openMenu = isOpenMenu();
                if (openMenu) {
                    break;
                }
                boolean hideState = isHideEdge(touchDownTime, downPoint, lastPoint);
                if (hideState) {
                    break;
                }
                boolean showState = isShowEdge(touchDownTime, downPoint, lastPoint);
                if (showState) {
                    break;
                }
                // 拖拽图标
                doMoveAnimation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPoint.touchX = event.getRawX();
                lastPoint.touchY = event.getRawY();
                // The release point is recorded first so onTouchUp judges the whole gesture;
                // everything is zeroed afterwards for the next press.
                onTouchUp();
                touchDownTime = 0;
                downPoint.touchX = downPoint.touchY = lastPoint.touchX = lastPoint.touchY = 0f;
                break;
            default:
                break;
        }
        // Returns false, leaving the event unconsumed by this listener.
        return false;
    }

    /**
     * Detects a pull away from the edge while hidden. In 21 (left) any rightward move switches to
     * 31, and in 22 (right) any leftward move switches to 32, so the next tick slides the icon
     * out. In 31 or 32 it just reports true so that no drag starts.
     */
    private boolean isShowEdge(long touchDownTime, TouchPoint downPoint, TouchPoint lastPoint) {
        if (state == 31 || state == 32) {
            return true;
        }
        if (state == 21 || state == 22) {
            boolean isShowEdge = false;
            if (state == 21) {
                isShowEdge = lastPoint.touchX > downPoint.touchX;
            } else if (state == 22) {
                isShowEdge = lastPoint.touchX < downPoint.touchX;
            }
            if (isShowEdge) {
                if (state == 21) {
                    state = 31;
                } else {
                    state = 32;
                }
                // 立即移到边界处
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the gesture belongs to hiding: in 21 or 22, a further move toward the
     * edge; in 11 or 12, a flick toward the docked edge that travels at least 10 pixels within 700
     * ms, which also switches the state to 21 or 22.
     */
    private boolean isHideEdge(long touchDownTime, TouchPoint downPoint, TouchPoint lastPoint) {
        if (state == 21 || state == 22) {
            boolean ishideEdge = false;
            if (state == 21) {
                ishideEdge = lastPoint.touchX < downPoint.touchX;
            } else if (state == 22) {
                ishideEdge = lastPoint.touchX > downPoint.touchX;
            }
            if (ishideEdge) {
                return true;
            }
        }
        // 悬浮球时, 设置隐藏动画
        else if (state == 11 || state == 12) {
            long cutTime = System.currentTimeMillis() - touchDownTime;
            // 主要检测滑动状态，进行移动中
            float cutX = Math.abs(lastPoint.touchX - downPoint.touchX);
            // 防止位置不变也进行滑动动画
            if (cutX < 10) {
                return false;
            }
            boolean isHide = false;
            if (state == 11) {
                isHide = lastPoint.touchX < downPoint.touchX;
            } else if (state == 12) {
                isHide = lastPoint.touchX > downPoint.touchX;
            }
            // Example: docked left (11), pressed at x = 300 and moved to x = 280 after 150 ms is
            // 20 pixels leftward in time, so the state becomes 21. The same move after 800 ms is
            // handled as a drag instead.
            if (isHide && cutTime <= 700) {
                // Cleared so that doHideAnimation starts a fresh hide on the next tick.
                hideAnimating = false;
                if (state == 11) {
                    state = 21;
                } else if (state == 12) {
                    state = 22;
                }
                String tag = "cutTime=" + String.valueOf(cutTime) + " cutX=" + String.valueOf(cutX);
                return true;
            }
        }
        return false;
    }

    /**
     * A tap is a press of at most 200 ms that strays no more than 10 pixels on either axis; for
     * example, a release after 150 ms, 6 pixels right and 3 down, counts as a click.
     */
    public static boolean isClick(long touchDownTime, TouchPoint downPoint, TouchPoint lastPoint) {
        long cutTime = System.currentTimeMillis() - touchDownTime;
        float cutX = Math.abs(lastPoint.touchX - downPoint.touchX);
        float cutY = Math.abs(lastPoint.touchY - downPoint.touchY);
        String tag = "cutTime=" + String.valueOf(cutTime) + " cutX=" + String.valueOf(cutX) + " cutY" + String.valueOf(cutY);
        return cutTime <= 200 && cutX <= 10 && cutY <= 10;
    }

    /**
     * 停止旋转动画
     */
    private void stopRotateAnimation() {
        if (null != rotateIcon) {
            rotateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 开始旋转动画
     */
    private void startRotateAnimation() {
        if (null != rotateIcon) {
            // Showing the spinner also sets the drag state 40, which ticks use to advance its
            // frames and onTouchUp uses to decide on docking.
            state = 40;
            rotateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One drag step: full opacity, then the drag state and spinner, then the window follows the
     * last raw touch point.
     */
    private void doMoveAnimation() {
        doIconAlphaAnimation(1f); // 移动时设置为完全显示
        startRotateAnimation();
        moveIcon((int) lastPoint.touchX, (int) lastPoint.touchY);
    }

    private void onTouchUp() {// 手指离开屏幕
        stopRotateAnimation();
        // The checks run in the same order as during moves. The hide and show checks may switch
        // state here themselves, and a finished drag (40) then picks a side to dock on.
        if (isClick(touchDownTime, downPoint, lastPoint)) {
            // 悬浮球图标点击
            doIconClick();
        } else if (isHideEdge(touchDownTime, downPoint, lastPoint)) {
        } else if (isShowEdge(touchDownTime, downPoint, lastPoint)) {
        } else {
            // 悬浮球开始移入边界
            if (state == 40) {
                beginEdgeAnimation();
            }
        }
    }

    /**
     * Only chooses the side; doEdgeAnimation does the actual slide tick by tick.
     */
    private void beginEdgeAnimation() {
        boolean pre_condition = null != baseParams && null != floatingView && null != screenSize && state == 40;
        if (!pre_condition) {
            return;
        }
        int screen_width = floatingView.getWidth();
        int left = screenSize.x;
        int left_x = 0 - edgeOffset;
        int right_x = left - screen_width + edgeOffset;

        if (baseParams.x == left_x) {
            state = 11;
        } else if (baseParams.x == right_x) {
            state = 12;
        } else {
            // 离右边更近则停靠右边
            if (baseParams.x > left - baseParams.x - screen_width) {
                state = 12;
            } else {
                state = 11;
            }
        }
    }

    /**
     * 开始悬浮球隐藏动画的检测
     */
    final void beginHideAnimation() {
        // 初始时间设置, 下列检测只考虑在隐藏过程中的切换
        if (hideStartTime == 0) {
            hideStartTime = System.currentTimeMillis();
        }
        if (menuStartTime == 0) {
            menuStartTime = System.currentTimeMillis();
        }
        if (edgeStartTime == 0) {
            edgeStartTime = System.currentTimeMillis();
        }
        // 悬浮球在边界停留时才判断是否需要隐藏和透明化
        if (state == 11 || state == 12) {
            long nowTime = System.currentTimeMillis();
            // The clock restarts whenever the state is not 11 or 12, so only 15 seconds of
            // uninterrupted docking start the hide.
            if (nowTime - hideStartTime >= 15000) {
                // 开始 停留15秒后没有拖动则开始进入隐藏动画
                hideAnimating = false;
                if (state == 11) {
                    state = 21;
                } else if (state == 12) {
                    state = 22;
                }
            }
            // From 2 seconds of docking the icon fades to half opacity; repeat calls on later
            // ticks do nothing because the alpha target is unchanged.
            if ((nowTime - hideStartTime) >= 2000) {
                doIconAlphaAnimation(0.5f);
                // 降低透明度,半透明
            }
        }
        // 其他状态,则不计状态过去时间
        else {
            // Outside docking the start times follow the clock, so the next docked period counts
            // from zero.
            hideStartTime = System.currentTimeMillis();
            edgeStartTime = System.currentTimeMillis();
        }
        boolean isMenuState = (state == 51 || state == 52);
        // A visible menu closes itself after 10 seconds open, reporting action 3 and leaving the
        // close animation to doCloseMenuAnimation.
        if (isMenuState && hasMenu()) {
            long curTime = System.currentTimeMillis();
            long cutTime = curTime - menuStartTime;
            if (cutTime >= 10000) {
                // 10秒自动隐藏菜单
                if (state == 51) {
                    state = 61;
                    onIconAction(3);
                } else if (state == 52) {
                    state = 62;
                    onIconAction(3);
                }
            }
        } else {
            menuStartTime = System.currentTimeMillis();
        }

    }

    /**
     * 执行悬浮球隐藏动画,隐藏时的动画效果
     */
    final void doHideAnimation() {
        // Runs once per hide: it acts only in 21 or 22 and sets hideAnimating so later ticks skip
        // it, while the listener chain finishes the hide.
        if (state != 21 && state != 22) {
            return;
        }
        if (hideAnimating) {
            return;
        }
        if ((iconView == null) || baseParams == null || screenSize == null || windowManager == null
                || floatingView == null) {
            return;
        }
        // 隐藏时, 恢复透明度
        doIconAlphaAnimation(1f);
        hideAnimating = true;
        iconView.clearAnimation();
        float from_degrees = 0;
        float to_degrees = 0;
        int x = 0;
        // A left hide spins counter-clockwise twice while sliding one icon width left; a right
        // hide mirrors it.
        if (state == 21) {
            from_degrees = 0;
            to_degrees = -720;
            x = 0 - iconView.getWidth();
        } else {
            from_degrees = 0;
            to_degrees = 720;
            x = iconView.getWidth();
        }
        // 旋转动画的设置
        RotateAnimation rotate = new RotateAnimation(from_degrees, to_degrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(400);

        // 平移动画的设置
        TranslateAnimation translate = new TranslateAnimation(0, x, 0, 0);
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setDuration(400);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(rotate);
        set.addAnimation(translate);
        // Fill-after holds the icon at the slid-out spot until HideAnimationListener moves the
        // window itself.
        set.setFillAfter(true);
        // 动画结束后移到隐藏位置并继续平移
        set.setAnimationListener(new HideAnimationListener(this));
        iconView.startAnimation(set);
    }

    /**
     * 隐藏动画的平移实现
     */
    final void continueDoHideAnimation() {
        // Second hide stage, called by HideAnimationListener after it parks the window. The icon
        // slides one width back toward the screen over 300 ms with overshoot, moving from its
        // margin offset into the visible sliver. ShowAnimationListener then clears the offset.
        iconView.clearAnimation();
        int onceWidth = iconView.getWidth();
        int x = 0;
        if (state == 21) {
            x = onceWidth;
        } else {
            x = 0 - onceWidth;
        }
        TranslateAnimation translate = new TranslateAnimation(0, x, 0, 0);
        translate.setInterpolator(new OvershootInterpolator());
        translate.setDuration(300);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(translate);

        set.setFillAfter(true);
        set.setAnimationListener(new ShowAnimationListener(this));
        iconView.startAnimation(set);
    }

    /**
     * A hidden icon (21 or 22) starts its reveal (31 or 32). With menu items, a docked icon opens
     * the menu (51 or 52, action 1) and an open menu starts closing (61 or 62, action 2). Without
     * items, a tap in 11, 12, 51 or 52 does nothing, and so does a tap in any other state.
     */
    public final void doIconClick() {
        if (state == 21) {
            state = 31;
            doIconAlphaAnimation(1f);
        } else if (state == 22) {
            state = 32;
            doIconAlphaAnimation(1f);
        } else if (hasMenu() && state == 11) { // 展开
            state = 51;
            onIconAction(1);
        } else if (hasMenu() && state == 12) { // 展开
            state = 52;
            onIconAction(1);
        } else if (hasMenu() && state == 51) {
            state = 61;
            onIconAction(2);
        } else if (hasMenu() && state == 52) {
            state = 62;
            onIconAction(2);
        }
    }

    /**
     * 外部view关闭悬浮状态
     */
    public final void doCloseMenuFromOtherView() {
        // The same close step as a tap on an open menu, for callers outside the icon; does nothing
        // unless the state is 51 or 52 and items exist.
        if (hasMenu() && state == 51) {
            state = 61;
            onIconAction(2);
        } else if (hasMenu() && state == 52) {
            state = 62;
            onIconAction(2);
        }
    }

    /**
     * Slides a docked window 20 pixels per tick toward its edge until it reaches the overhang
     * spot. With a 1080-pixel screen, a 120-pixel view and edgeOffset 10, right_x is 970, so
     * moving from x = 500 takes 24 ticks, about 0.7 s.
     */
    final void doEdgeAnimation() {
        boolean pre_condition = (state == 11 || state == 12) && baseParams != null && screenSize != null
                && windowManager != null && floatingView != null;
        if (!pre_condition) {
            return;
        }
        int screen_width = floatingView.getWidth();
        int left = screenSize.x;
        int left_x = 0 - edgeOffset;
        int right_x = left - screen_width + edgeOffset;

        // A window already at either docking spot is left alone, with no layout update.
        if (baseParams.x == left_x || baseParams.x == right_x) {
            return;
        }
        int diff_x = 20;
        switch (state) {
            case 11: // 左边到达
                baseParams.x -= diff_x;
                if (baseParams.x < left_x) {
                    baseParams.x = left_x;
                }
                break;
            case 12: // 右边到达
                baseParams.x += diff_x;
                if (baseParams.x > right_x) {
                    baseParams.x = right_x;
                }
                break;
        }
        windowManager.updateViewLayout(floatingView, baseParams);
    }

    /**
     * 隐藏时，滑动显示
     */
    final void doShowAnimation() {
        // Reveal from the hidden sliver; it runs only in 31 or 32 and only after the hide sequence
        // has ended and cleared iconShown.
        if (state != 31 && state != 32) {
            return;
        }
        if (iconShown) {
            // 已经显示过
            return;
        }
        // 滑动移出前, 恢复透明度
        doIconAlphaAnimation(1f);
        // Set before animating so later ticks skip this method; ShowAnimationListener clears it
        // again only at the end of the next hide.
        iconShown = true;
        iconView.clearAnimation();
        int oneWidth = floatingView.getWidth();
        int screenWidth = screenSize.x;
        // Width of the sliver left on screen while hidden: 40 pixels for a 140-pixel view, the
        // same value HideAnimationListener uses.
        int oneQuterWidth = (int) (oneWidth * 0.2857143f);
        // 显示效果的移出效果
        if (state == 31) {
            // 移到左边界上
            baseParams.x = 0 - edgeOffset;
        } else {
            // 移到右边界上
            baseParams.x = screenWidth - oneWidth + edgeOffset;
        }
        // The window jumps to its docking spot while a margin keeps the icon near where the sliver
        // was, off by edgeOffset; the slide then carries the icon onto the window origin.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconView.getWidth(), iconView.getHeight());
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (state == 31) {
            iconParams.leftMargin = 0 - (oneWidth - oneQuterWidth);
        } else {
            iconParams.leftMargin = oneWidth - oneQuterWidth;
        }
        iconView.setLayoutParams(iconParams);
        windowManager.updateViewLayout(floatingView, baseParams);
        float from_degrees = 0;
        float to_degrees = 0;
        int x = 0;
        if (state == 31) {
            // A left reveal spins clockwise from 180 to 360 degrees while sliding right by the
            // width minus the sliver, 100 pixels for a 140-pixel view; a right reveal mirrors it.
            from_degrees = 180;
            to_degrees = 360;
            x = oneWidth - oneQuterWidth;
        } else {
            from_degrees = -180;
            to_degrees = -360;
            x = 0 - (oneWidth - oneQuterWidth);
        }
        RotateAnimation rotate = new RotateAnimation(from_degrees, to_degrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);

        TranslateAnimation translate = new TranslateAnimation(0, x, 0, 0);
        translate.setInterpolator(new OvershootInterpolator());
        translate.setDuration(500);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(rotate);
        set.addAnimation(translate);

        set.setFillAfter(true);
        // EdgeSnapAnimationListener finishes the reveal by docking the state and clearing the
        // margin.
        set.setAnimationListener(new EdgeSnapAnimationListener(this, iconParams));
        iconView.startAnimation(set);
    }

    /**
     * 判断是否有菜单
     *
     * @return true or false
     */
    private boolean hasMenu() {
        return !ListUtil.isEmpty(menuItems);
    }

    /**
     * 打开的菜单是否可见
     *
     * @return true or false
     */
    public final boolean isOpenMenu() {
        boolean result = false;
        if (null != menuIconManager && menuIconManager.getVisibility() == View.VISIBLE) {
            result = true;
        }
        return result;
    }

    /**
     * 关闭菜单的动画演示
     */
    final void doCloseMenuAnimation() {
        // Called every tick while closing. goCloseLeft or goCloseRight is retried each time, and
        // only when it returns true are the menu views hidden and the state returned to docking
        // (61 to 11, 62 to 12).
        boolean pre_condition = (state == 61 || state == 62) && hasMenu() && null != menuIconManager
                && menuIconManager.getVisibility() == View.VISIBLE;
        if (!pre_condition) {
            return;
        }
        menuIconManager.readyClose();
        if (state == 61) {
            if (menuIconManager.goCloseLeft()) {
                menuIconManager.hide();
                menuView.setVisibility(View.GONE);
                state = 11;
            }
        } else {
            if (menuIconManager.goCloseRight()) {
                menuIconManager.hide();
                menuView.setVisibility(View.GONE);
                state = 12;
            }
        }
    }

    /**
     * 打开菜单的动画，只设置足够大的宽和高
     */
    final void doOpenMenuAnimation() {
        // One opening per visit: it builds the menu window if needed and returns early once the
        // menu is visible, so later ticks do nothing.
        try {
            boolean bConditionOK = (state == 51 || state == 52) && hasMenu() && baseParams != null
                    && windowManager != null && iconView != null && screenSize != null;
            if (!bConditionOK) {
                return;
            }
            initMenuViews();

            if (null == menuIconManager || menuIconManager.getVisibility() == View.VISIBLE) {
                return;
            }

            doIconAlphaAnimation(1f);
            int iconlistWidth = menuIconManager.getShowWidth(iconView.getHeight(), iconView.getWidth());

            if (state == 51) {
                menuParams.x = baseParams.x;
            } else {
                // On the right, the menu's right edge lines up with the docked icon's right edge
                // at the screen width plus edgeOffset.
                menuParams.x = screenSize.x - menuParams.width + edgeOffset;
            }

            menuParams.y = baseParams.y;

            menuView.setVisibility(View.VISIBLE);

            windowManager.updateViewLayout(menuView, menuParams);
            FrameLayout.LayoutParams iconlistParams = new FrameLayout.LayoutParams(iconlistWidth + iconView.getWidth(),
                    iconView.getHeight());
            iconlistParams.gravity = Gravity.LEFT | Gravity.TOP;
            iconlistParams.leftMargin = 0;
            menuIconManager.setLayoutParams(iconlistParams);

            menuIconManager.readyOpen(state);

            if (state == 51) {
                menuIconManager.goOpenLeft();
            } else {
                menuIconManager.goOpenRight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

    }

    /**
     * 悬浮球透明度设置
     *
     * @param toAlpha alpha值, 透明度(默认1表示不透明)
     */
    private void doIconAlphaAnimation(float toAlpha) {
        if (iconImage == null) {
            return;
        }
        // Fades from the last target to the new one over 300 ms and records the target at once.
        // Calling it every tick with the same value therefore does nothing: 1 to 0.5 fades once,
        // and further 0.5 calls are ignored.
        if (iconAlpha != toAlpha) {
            iconImage.clearAnimation();
            AlphaAnimation translate = new AlphaAnimation(iconAlpha, toAlpha);
            iconAlpha = toAlpha;
            translate.setDuration(300);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(translate);
            set.setFillAfter(true);
            set.setAnimationListener(new AlphaAnimationListener(this));
            iconImage.startAnimation(set);
        }
    }

    /**
     * 隐藏悬浮球和菜单
     */
    public final void goneFloatingIcon() {
        if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
        }
        // A gone root view also stops IconTimerTask from posting ticks, since it checks
        // visibility, so animations and timeouts pause until showFloatingIcon.
        if (floatingView != null) {
            floatingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示悬浮球
     */
    public final void showFloatingIcon() {
        if (floatingView != null) {
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Within this class the codes are 1 on opening, 2 on closing by tap or
     * doCloseMenuFromOtherView, and 3 on the 10-second auto-close.
     */
    public final void onIconAction(int actionType) {
        if (null != listener) {
            listener.onMenuStateChanged(actionType);
        }
    }

}
