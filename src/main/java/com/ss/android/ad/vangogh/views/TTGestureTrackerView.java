/*
 * Image view that records a finger stroke, draws it as a smoothed path and, when the touch ends,
 * scores the stroke's shape against the target points in mAimPoints. Touches are collected into
 * mPath and mGesturePoints, and a delayed runnable marks a real drag, so a quick tap still reaches
 * performClick. On release, reset scales both point sets to the view around their own centers and
 * moves the stroke onto the target center. It then takes the larger of the two directed
 * nearest-point distances and divides it by the target's diagonal in dp. Start, finish, match and
 * mismatch outcomes are posted to the UI thread and turned into ondrawstart, ondrawfinish,
 * ondrawmatch and ondrawmismatch events through an EventExecuteHelper.
 */
package com.ss.android.ad.vangogh.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.net.TTCallerContext;
import com.ss.android.ad.utils.UIUtils;
import com.ss.android.vangogh.bridge.EventExecuteHelper;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ISupportCustomEventView;
import com.ss.android.vangogh.bridge.ViewEventInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TTGestureTrackerView extends TTVanGoghImageView implements ISupportCustomEventView {
    private Path mPath = new Path();
    private Paint mPaint = new Paint();

    private static final String EVENT_DRAW_MATCH = "ondrawmatch";
    private static final String EVENT_DRAW_MISMATCH = "ondrawmismatch";
    /**
     * 匹配度，默认为0.25
     */
    private float mThreshold = 0.25f;

    // 手势点集宽度
    private int mGesturePointsWidth = 0;
    // 手势点集高度
    private int mGesturePointsHeight = 0;

    /**
     * Bounding-box size of mAimPoints in px, recomputed by calculateAimWidthAndHeight, which keeps
     * each dimension at least 1.
     */
    private int mAimPointsWidth = 0;
    private int mAimPointsHeight = 0;

    /**
     * Target shape to match, read and rewritten in place during reset: the first point may be
     * nudged by 1 px and every point is rescaled, so each evaluation starts from the coordinates
     * the previous one left behind.
     */
    LinkedList<Point> mAimPoints = new LinkedList<Point>();
    /**
     * Raw touch positions of the current stroke in view px; cleared at the end of every reset.
     */
    private LinkedList<Point> mGesturePoints = new LinkedList<Point>();

    /**
     * Bounding-box centers; each is the fixed point when scaling its own set, and the stroke is
     * shifted so its center lands on the target's.
     */
    private Point mAimCenterPoint = new Point();
    private Point mGestureCenterPoint = new Point();

    private float mPreX;
    private float mPreY;
    private boolean mDrawnPathStorable = false;
    private OnDrawGestureListener mOnDrawGestureListener;

    private final static int GESTURE_STATE_START = 0;
    private final static int GESTURE_STATE_DRAWING = 1;
    private final static int GESTURE_STATE_FINISH = 2;

    /**
     * Starts at FINISH, becomes START when the delayed runnable fires, DRAWING on the next onDraw,
     * and FINISH again in reset.
     */
    private int mGestureState = GESTURE_STATE_FINISH;

    private IEventExecutor mEventExecutor;
    private EventExecuteHelper mEventExecuteHelper;

    /**
     * Posted 100 ms after ACTION_DOWN; if the finger lifts before it runs, the state is still
     * FINISH and ACTION_UP treats the touch as a click.
     */
    private Runnable mStartDrawGestureRunnable = new Runnable() {
        @Override
        public void run() {
            mGestureState = GESTURE_STATE_START;
            if (mOnDrawGestureListener != null) {
                mOnDrawGestureListener.onStartDrawGesture(TTGestureTrackerView.this);
            }
        }
    };

    public TTGestureTrackerView(Context context) {
        super(context);
        init();
    }

    public TTGestureTrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TTGestureTrackerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setThreshold(float threshold) {
        this.mThreshold = threshold;
    }

    /**
     * 一些必要的设置
     */
    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        setGestureTrackerColor(Color.WHITE);
        setGestureTrackerWidth(20);
        // Default listener turns each callback into a VanGogh event; nothing fires until
        // setEventExecutor has created mEventExecuteHelper, and the match value is not passed on.
        setOnDrawGestureListener(new OnDrawGestureListener() {
            @Override
            public void onStartDrawGesture(View view) {
                if (mEventExecuteHelper != null) {
                    mEventExecuteHelper.executeEvent(view, "ondrawstart");
                }
            }

            @Override
            public void onFinishDrawGesture(View view) {
                if (mEventExecuteHelper != null) {
                    mEventExecuteHelper.executeEvent(view, "ondrawfinish");
                }
            }

            @Override
            public void onMatchDrawGesture(View view, double percentage) {
                if (mEventExecuteHelper != null) {
                    mEventExecuteHelper.executeEvent(view, EVENT_DRAW_MATCH);
                }
            }

            @Override
            public void onMisMatchDrawGesture(View view) {
                if (mEventExecuteHelper != null) {
                    mEventExecuteHelper.executeEvent(view, EVENT_DRAW_MISMATCH);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an image set through editImageUrl is still loading, drawing is off and touches go
        // straight to the base view.
        if (!mEnableDraw) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the view receiving the rest of this touch sequence.
                mPath.moveTo(event.getX(), event.getY());
                mPreX = event.getX();
                mPreY = event.getY();
                mGesturePoints.add(new Point((int) (mPreX), (int) (mPreY)));
                this.postDelayed(mStartDrawGestureRunnable, 100);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Quadratic smoothing: the previous touch is the control point and the curve ends
                // halfway to the new touch, so previous (0,0) and new (10,20) give
                // quadTo(0,0,5,10).
                final float x = (mPreX + event.getX()) / 2;
                final float y = (mPreY + event.getY()) / 2;
                mPath.quadTo(mPreX, mPreY, x, y);
                mPreX = event.getX();
                mPreY = event.getY();
                mGesturePoints.add(new Point((int) (mPreX), (int) (mPreY)));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // State still FINISH means the 100 ms start runnable never ran, so the touch was a
                // tap rather than a drawing.
                if (mGestureState == GESTURE_STATE_FINISH) {
                    performClick();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first frame after the start runnable promotes START to DRAWING, so the path only
        // shows once a drag has lasted 100 ms.
        if (mGestureState == GESTURE_STATE_START) {
            mGestureState = GESTURE_STATE_DRAWING;
        }
        if (mGestureState == GESTURE_STATE_DRAWING) {
            canvas.drawPath(mPath, mPaint);
        }
        // With storing on, reset keeps mPath, so the last stroke stays drawn after the gesture
        // ends even though the state is FINISH.
        if (mDrawnPathStorable) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * 虚线绘制
     *
     * @param dash  实线的宽度（每小段的宽度）
     * @param space 实点宽度
     */
    public void setGestureTrackerDashEffect(float dash, float space) {
        // A zero dash or gap leaves the current path effect in place; otherwise the stroke
        // alternates dash and space px starting at phase 0.
        if (dash == 0 || space == 0) {
            return;
        }
        mPaint.setPathEffect(new DashPathEffect(new float[]{dash, space}, 0));
    }

    /**
     * 是否需要缓存绘制轨迹
     * 如果需要，会在绘制完毕后不擦出当前图形
     *
     * @param isStorable yes or no
     */
    public void needStoreDrawnPath(boolean isStorable) {
        mDrawnPathStorable = isStorable;
    }

    public void setOnDrawGestureListener(OnDrawGestureListener listener) {
        mOnDrawGestureListener = listener;
    }

    public void setGestureTrackerColor(int color) {
        mPaint.setColor(color);
    }

    public void setGestureTrackerWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    /**
     * Ends the current touch sequence on ACTION_UP and ACTION_CANCEL. Scoring only happens when
     * the stroke reached START or DRAWING and a listener is set, so a tap only clears the path and
     * points.
     */
    public synchronized void reset() {
        if (!mDrawnPathStorable) {
            mPath.reset();
        }

        if (mGestureState != GESTURE_STATE_FINISH && mOnDrawGestureListener != null) {
            mGestureState = GESTURE_STATE_FINISH;
            // Callbacks are posted, so they run on the UI thread after reset returns, by which
            // time mGesturePoints has already been cleared.
            post(new Runnable() {
                @Override
                public void run() {
                    mOnDrawGestureListener.onFinishDrawGesture(TTGestureTrackerView.this);
                }
            });

            // 开始判断是否在擦除区域内
            // 数量不够，直接认为论断失败，回调匹配失败
            if (mAimPoints.size() <= 1 || mGesturePoints.size() < mAimPoints.size()) {
                // Fewer than two target points, or fewer stroke points than target points, is
                // ruled a mismatch without any geometry.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mOnDrawGestureListener.onMisMatchDrawGesture(TTGestureTrackerView.this);
                    }
                });
            } else {
                // 计算触点距离宽高
                calculateAimWidthAndHeight();
                // Taken before scaling: a target whose box is 1 px wide or high, including one
                // widened from 0, counts as flat and later gets 0.5 added to its threshold.
                final boolean flatAim = mAimPointsWidth == 1 || mAimPointsHeight == 1;
                // 计算手势点宽高
                calculateGestureWidthAndHeight();
                // 计算中心点
                prepareAimCenter();
                // Centers are needed before scaling because convertAimPos and convertGesturePos
                // scale each point about its set's center.
                prepareGestureCenter();
                // 放缩至同一大小
                convertAimPos();
                // After scaling, both sets span the view along its shorter side; the stroke is
                // then shifted onto the target center before distances are taken.
                convertGesturePos();
                // 移动至中心点
                transformGesturePoints();
                // 开始计算手势和瞄准点之间的差值和偏差，间接模拟处该范围内
                final double res = Math.max(distance(mAimPoints, mGesturePoints), distance(mGesturePoints, mAimPoints));
                // 再次重新计算宽高，获得差值的基准
                calculateAimWidthAndHeight();
                // The target box is measured again after scaling, so the base is its diagonal in
                // scaled coordinates, converted to dp to match what distance() returns.
                final double diagonalLength = Math.sqrt(Math.pow(mAimPointsHeight, 2) + Math.pow(mAimPointsWidth, 2));
                final double base = UIUtils.px2dip(getContext(), (float) diagonalLength);
                // result is the distance as a fraction of the diagonal; a res of 40 dp over a 250
                // dp base gives 0.16, a match under the default 0.25.
                final double result = res / base;
                Log.d("TTGestureTrackerView", "gesture res == " + res + ", base == " + base + ", final res == " + result);

                float effectThreshold = mThreshold;
                if (flatAim) {
                    // A flat target raises the limit by 0.5, so the default 0.25 becomes 0.75.
                    effectThreshold += 0.5;
                }

                if (result < effectThreshold) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The match callback receives the raw distance res, not the ratio
                            // compared above.
                            mOnDrawGestureListener.onMatchDrawGesture(TTGestureTrackerView.this, res);
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mOnDrawGestureListener.onMisMatchDrawGesture(TTGestureTrackerView.this);
                        }
                    });
                }
            }
        }

        // Cancels a pending start runnable so that a tap cannot switch the state to START after it
        // has ended.
        this.removeCallbacks(mStartDrawGestureRunnable);

        postInvalidate();
        mGesturePoints.clear();
    }

    /**
     * Callbacks from the touch handling: start once a drag passes 100 ms, then finish followed by
     * match or mismatch when it ends.
     */
    interface OnDrawGestureListener {
        void onStartDrawGesture(View view);

        void onFinishDrawGesture(View view);

        void onMatchDrawGesture(View view, double difference);

        void onMisMatchDrawGesture(View view);
    }

    /**
     * 增加事件设置接口
     *
     * @param eventExecutor 事件执行器
     */
    @Override
    public void setEventExecutor(IEventExecutor eventExecutor) {
        mEventExecutor = eventExecutor;
        // Each call creates a new helper and registers the four event names this view can fire;
        // parseEvent and getSupportEventName have effect only after this.
        mEventExecuteHelper = new EventExecuteHelper(mEventExecutor);
        mEventExecuteHelper.addSupportEvent("ondrawstart");
        mEventExecuteHelper.addSupportEvent("ondrawfinish");
        mEventExecuteHelper.addSupportEvent(EVENT_DRAW_MATCH);
        mEventExecuteHelper.addSupportEvent(EVENT_DRAW_MISMATCH);
    }

    @Override
    public void parseEvent(ViewEventInfo eventInfo, String extra) {
        if (mEventExecuteHelper != null) {
            mEventExecuteHelper.addEvent(eventInfo, extra);
        }
    }

    @Override
    public List<String> getSupportEventName() {
        if (mEventExecuteHelper != null) {
            return mEventExecuteHelper.getSupportEventNames();
        }
        // Before an executor is set, no events are supported.
        return new ArrayList<String>();
    }

    private boolean mAimPrepared = false;
    // 标识是否可以开始绘制
    private boolean mEnableDraw = true;
    @Override
    public void editImageUrl(String url) {
        // Drawing stays off until Fresco reports the final image; then the background is cleared
        // and touches draw again, and if no final image is set, touches keep going to the base
        // view.
        mEnableDraw = false;
        TTCallerContext context = new TTCallerContext();
        context.addExtra("drop_frame_scheduler", "true");
        getVangoghControllerBuilder().setControllerListener(new BaseControllerListener<Object>() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                TTGestureTrackerView.this.setBackground(null);
                mEnableDraw = true;
            }
        });
        ImageDecodeOptionsBuilder optionsBuilder = new ImageDecodeOptionsBuilder();
        optionsBuilder.setDecodeContext(context);
        getVangoghControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setImageDecodeOptions(optionsBuilder.build()).build());
        setController(getVangoghControllerBuilder().build());
    }

    /**
     * 计算Aim区域的宽高
     */
    private void calculateAimWidthAndHeight() {
        // Starting the minimums at the view size and the maximums at 0 fits a box around the
        // points as long as they lie inside the view.
        int minLeft = getWidth();
        int minTop = getHeight();
        int maxLeft = 0;
        int maxTop = 0;
        for (Point aimPoint : mAimPoints) {
            minLeft = Math.min(aimPoint.x, minLeft);
            maxLeft = Math.max(aimPoint.x, maxLeft);
            minTop = Math.min(aimPoint.y, minTop);
            maxTop = Math.max(aimPoint.y, maxTop);
        }
        mAimPointsWidth = maxLeft - minLeft;
        mAimPointsHeight = maxTop - minTop;
        // A zero span is widened by nudging the first target point 1 px and measuring again; with
        // every point at y 50, the first moves to y 51 and the height becomes 1.
        if (mAimPointsHeight == 0) {
            // 纵向宽度为0，添加1px
            mAimPoints.getFirst().offset(0, 1);
            calculateAimWidthAndHeight();
        }
        if (mAimPointsWidth == 0) {
            // 横向宽度为0，添加1px
            mAimPoints.getFirst().offset(1, 0);
            calculateAimWidthAndHeight();
        }
    }

    /**
     * 计算手势点宽高
     */
    private void calculateGestureWidthAndHeight() {
        // Same box as for the targets but without widening, so a perfectly straight horizontal or
        // vertical stroke gives a 0 span.
        int minLeft = getWidth();
        int minTop = getHeight();
        int maxLeft = 0;
        int maxTop = 0;
        for (Point gesturePoint : mGesturePoints) {
            minLeft = Math.min(gesturePoint.x, minLeft);
            maxLeft = Math.max(gesturePoint.x, maxLeft);
            minTop = Math.min(gesturePoint.y, minTop);
            maxTop = Math.max(gesturePoint.y, maxTop);
        }
        mGesturePointsWidth = maxLeft - minLeft;
        mGesturePointsHeight = maxTop - minTop;
    }

    /**
     * 对aim位置按照比例进行放缩，实现最优条件下的对比计算
     */
    private void convertAimPos() {
        try {
            // 将aim尺寸放缩到全屏
            float ratio = 1.0f;
            // Scales so the target spans the view's shorter side: in a 400x800 view a target 100
            // px wide gets ratio 4, and a point 10 px left of center moves to 40 px left.
            if (getHeight() > getWidth()) {
                ratio = (float) getWidth() / mAimPointsWidth;
            } else {
                ratio = (float) getHeight() / mAimPointsHeight;
            }
            for (Point aim : mAimPoints) {
                int deltaX = (int) ((aim.x - mAimCenterPoint.x) * ratio);
                int deltaY = (int) ((aim.y - mAimCenterPoint.y) * ratio);
                // Points are overwritten in place, and the integer casts drop fractions of a
                // pixel.
                aim.set(mAimCenterPoint.x + deltaX, mAimCenterPoint.y + deltaY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对gesture位置按照比例进行放缩，实现最优条件下的对比计算
     */
    private void convertGesturePos() {
        try {
            // 将gesture尺寸放缩到全屏
            float ratio = 1.0f;
            // Same rule as convertAimPos, so both shapes are brought to the same scale before they
            // are compared.
            if (getHeight() > getWidth()) {
                ratio = (float) getWidth() / mGesturePointsWidth;
            } else {
                ratio = (float) getHeight() / mGesturePointsHeight;
            }
            for (Point gesture : mGesturePoints) {
                int deltaX = (int) ((gesture.x - mGestureCenterPoint.x) * ratio);
                int deltaY = (int) ((gesture.y - mGestureCenterPoint.y) * ratio);
                gesture.set(mGestureCenterPoint.x + deltaX, mGestureCenterPoint.y + deltaY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 计算出Aim的区域中心点（根据点集）
    private void prepareAimCenter() {
        // An empty target set leaves the previous center unchanged.
        if (mAimPoints.size() == 0) {
            return;
        }
        int minLeft = getWidth();
        int minTop = getHeight();
        int maxLeft = 0;
        int maxTop = 0;
        for (Point aim : mAimPoints) {
            minLeft = Math.min(aim.x, minLeft);
            maxLeft = Math.max(aim.x, maxLeft);
            minTop = Math.min(aim.y, minTop);
            maxTop = Math.max(aim.y, maxTop);
        }
        // Center is the middle of the bounding box, rounded down by integer division for these
        // non-negative coordinates.
        mAimCenterPoint.set((minLeft + maxLeft) / 2, (minTop + maxTop) / 2);
    }

    // 计算出手势的中心点（根据点集）
    private void prepareGestureCenter() {
        int minLeft = getWidth();
        int minTop = getHeight();
        int maxLeft = 0;
        int maxTop = 0;
        for (Point gesture : mGesturePoints) {
            minLeft = Math.min(gesture.x, minLeft);
            maxLeft = Math.max(gesture.x, maxLeft);
            minTop = Math.min(gesture.y, minTop);
            maxTop = Math.max(gesture.y, maxTop);
        }
        mGestureCenterPoint.set((minLeft + maxLeft) / 2, (minTop + maxTop) / 2);
    }

    /**
     * 移动gesture点集
     */
    private void transformGesturePoints() {
        // Shift that puts the stroke's center on the target's; it runs after both scalings so the
        // two centers are in the same scaled space.
        int deltaX = mAimCenterPoint.x - mGestureCenterPoint.x;
        int deltaY = mAimCenterPoint.y - mGestureCenterPoint.y;
        for (Point point : mGesturePoints) {
            point.offset(deltaX, deltaY);
        }
    }

    /**
     * 封装的距离计算
     *
     * @param p1     the first group of points
     * @param p2     the second group of points
     * @return the distance from p1 to p2 in dp, plus 0.5
     */
    private double distance(List<Point> p1, List<Point> p2) {
        // Directed distance: the farthest any point of p1 lies from its nearest point in p2; an
        // empty p1 gives 0 before the final steps.
        double distance = 0d;
        // 取p1内的点 矢量计算p2的距离来作为结果
        for (Point point1 : p1) {
            // 用较大的初始值存储最小的p2距离值
            double p1ToP2 = Long.MAX_VALUE;
            for (Point point2 : p2) {
                // 按照勾股定理求出距离值
                double distance2 = Math.pow((point1.x - point2.x), 2) + Math.pow((point1.y - point2.y), 2);
                if (distance2 < p1ToP2) {
                    p1ToP2 = distance2;
                }
            }
            p1ToP2 = Math.sqrt(p1ToP2);
            // Keeps the largest nearest-point distance, so one far outlier decides the result; p1
            // {(0,0),(10,0)} against p2 {(0,0)} gives 10 px.
            if (p1ToP2 > distance) {
                distance = p1ToP2;
            }
        }

        // 由于计算结果是屏幕px，需要转化为dp
        distance /= Resources.getSystem().getDisplayMetrics().density;
        // The distance was divided by the system display density to give dp; at density 2 the 10
        // px above becomes 5 dp and 5.5 is returned, so even identical sets score 0.5.
        return distance + 0.5;
    }
}
