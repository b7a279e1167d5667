/*
 * Drives a course screen's background from a Background bean using two stacked children of the
 * given RelativeLayout. Child 1 is a Fresco SimpleDraweeView for scaled network images, and child
 * 0 is an ImageView for plain colours, gradients and tiled bitmaps. The constructor takes both
 * children and fills the angle-to-orientation table, and setBackground then picks one mode,
 * showing one child and hiding the other. The tiled mode fetches a bitmap through the Fresco
 * pipeline, copies it and applies it to the ImageView on the main thread. Subclasses extend this
 * class and may override setBackground.
 */
package com.cyvonex.appengine.module_universal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.LifecycleObserver

import com.facebook.datasource.DataSource
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.cyvonex.appengine.module_controller.utils.Vklogger
import com.cyvonex.appengine.module_universal.bean.Background
import com.cyvonex.appengine.utils.FrescoUtil

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

/**
 * 在这里管理 背景的问题，抽象 所有的控件
 */

abstract class AiCourseBasePresenter(views:RelativeLayout) :LifecycleObserver {

    internal var context:Context?=null
    internal var view:RelativeLayout?=null
    /**
     * Child at index 1; the init block casts it, so a layout with another view type there throws
     * ClassCastException at construction.
     */
    internal var getView_hy_bg: SimpleDraweeView?=null
    /**
     * Child at index 0; it shows every background that is not a scaled image, including the tiled
     * bitmap.
     */
    internal var getView_hy_bg_repeat: ImageView?=null



    /**
     *  0-45  90-135 180-225  270-315 角度背景设置
     */
    internal var hashMap = HashMap<Long, GradientDrawable.Orientation>()

    /**
     * Snaps an angle to a multiple of 45 for use as a hashMap key: 0 or less gives 0, 1 to 44 give
     * 45, and above that a remainder of 23 or more rounds up while 22 or less rounds down.
     * Example: 100 has quotient 2 and remainder 10, giving 90; 113 has remainder 23, giving 135.
     * Angles above 382 give keys beyond 360, which have no entry in hashMap.
     */
    fun getBgAngleNum(num: Long): Long {
        if (num <= 0)
            return 0L
        if (num < 45)
            return 45L
        val remainder = num % 45
        val quotient = num / 45
        val roundUp = if (remainder >= 23) remainder > 22 else false
        return if (roundUp) (quotient + 1) * 45 else quotient * 45
    }

    //加载网络图片
    fun getNetWOrkBitmap(url: String) {
        var imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        // Callbacks run on CallerThreadExecutor, so handleBgBitmap is called on whichever thread
        // delivers the result.
        var dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap == null || bitmap.isRecycled) return
                // The pipeline's bitmap is only valid during this callback, so a mutable copy is
                // handed on.
                handleBgBitmap(bitmap.copy(bitmap.getConfig(), true));
            }

            // A failed load changes nothing beyond what setBackground already did to the two
            // views.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

            }

        }, CallerThreadExecutor.getInstance())
    }

    fun handleBgBitmap(b: Bitmap) {
        // Both schedulers are the main thread, so this chain only serves to run the doOnComplete
        // block there; the empty subscribe handlers include an error handler.
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnComplete({
            val bitmapDrawable = BitmapDrawable(b)
            // Repeating on both axes tiles the bitmap across the ImageView instead of stretching
            // it.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            if (getView_hy_bg != null) getView_hy_bg!!.background = null
            if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.setBackgroundDrawable(bitmapDrawable)
        }).subscribe({

        }, {

        }, {

        })
    }


    /**
     * With no image or no image URL, a non-empty bgColor wins over gradualColor, and if neither is
     * set nothing changes; otherwise the image path runs. It returns early if either child is
     * null. Any exception, such as Color.parseColor rejecting a colour string, is only logged, so
     * a bad bean can leave the views partly updated.
     */
    open fun setBackground(o: Background) {
        try {
            if (getView_hy_bg == null || getView_hy_bg_repeat == null) return
            if (o.image == null || o.image.resUrl == null) {
                if (null != o.bgColor && o.bgColor.length > 0) {
                    //设置纯色
                    if (getView_hy_bg != null) getView_hy_bg!!.visibility = View.GONE
                    if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.visibility = View.VISIBLE
                    if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.setBackgroundColor(Color.parseColor(o.bgColor))
                    if (getView_hy_bg != null) getView_hy_bg!!.setBackground(null)
                } else if (o.gradualColor != null) {
                    //设置渐变色
                    if (getView_hy_bg != null) getView_hy_bg!!.visibility = View.GONE
                    if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.visibility = View.VISIBLE

                    // Colours are parsed in list order, so the list's order is the gradient's
                    // order along the orientation.
                    val colors = IntArray(o.gradualColor.size)
                    Vklogger.e("录音背景设置" + o.gradualColor)
                    var i = 0
                    o.gradualColor.forEach {
                        colors[i] = Color.parseColor(it)
                        i++
                    }
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.setColors(colors)
                    // Example: angle 100 snaps to 90, giving BOTTOM_TOP.
                    drawable.orientation = hashMap[getBgAngleNum(o.angle)]
                    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT //设置绘制的渐变类型
                    // A 50 by 50 px intrinsic size; as a view background the drawable is stretched
                    // to the ImageView's bounds.
                    drawable.setSize(50, 50)
                    if (getView_hy_bg != null) getView_hy_bg!!.background = null
                    if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.background = drawable
                }
            } else {
                //图片形式
                 //设置 图片
                var hasSet = false
                if (getView_hy_bg != null) getView_hy_bg!!.visibility = View.VISIBLE
                if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.visibility = View.GONE
                // Depends on init having set context from the layout.
                val builder = GenericDraweeHierarchyBuilder(context!!.getResources())
                // FIT_XY is the scale type used when fillMode matches no case below; the same
                // builder is reused, so each case only replaces the scale type.
                var hierarchy = builder.setFadeDuration(300)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build()
                when (o.image.fillMode) {
                    0 -> hierarchy = builder.setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build()
                    1 -> hierarchy = builder.setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build()
                    2 -> hierarchy = builder.setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build()
                    // Tiled mode: the ImageView is shown instead, and the bitmap arrives later
                    // through getNetWOrkBitmap, so hasSet skips the drawee path below.
                    3 -> {
                        hasSet = true
                        if (o.image.resUrl != null) {
                            if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.visibility = View.VISIBLE
                            if (getView_hy_bg != null) getView_hy_bg!!.visibility = View.GONE
                            getNetWOrkBitmap(o.image.resUrl)
                        }
                    }
                }
                // Reached for every fillMode except 3.
                if (!hasSet && o.image.resUrl != null) {
                    if (getView_hy_bg != null) getView_hy_bg!!.hierarchy = hierarchy
                    if (getView_hy_bg_repeat != null) getView_hy_bg_repeat!!.visibility = View.GONE
                    if (getView_hy_bg != null) getView_hy_bg!!.setImageURI(FrescoUtil.getUriByNet(o.image.resUrl))
                    if (getView_hy_bg != null) getView_hy_bg!!.setBackground(null)
                }
            }
        } catch (e: Exception) {
            Vklogger.e("1016$e")
        }

    }

    init {
        // Context and both children are read here, before any setBackground call can use them.
        hashMap.clear()
        this.context = views.context
        this.view = views
        getView_hy_bg = views.getChildAt(1) as SimpleDraweeView//录音背景
        getView_hy_bg_repeat = views.getChildAt(0) as ImageView  // repeat的 同步角度 图片
        // Keys rise in steps of 45 from left-to-right: 45 is bottom-left to top-right, 90 bottom
        // to top, and so on.
        hashMap[0L] = GradientDrawable.Orientation.LEFT_RIGHT
        hashMap[45L] = GradientDrawable.Orientation.BL_TR
        hashMap[90L] = GradientDrawable.Orientation.BOTTOM_TOP
        hashMap[135L] = GradientDrawable.Orientation.BR_TL
        hashMap[180L] = GradientDrawable.Orientation.RIGHT_LEFT
        hashMap[225L] = GradientDrawable.Orientation.TR_BL
        hashMap[270L] = GradientDrawable.Orientation.TOP_BOTTOM
        hashMap[315L] =
            GradientDrawable.Orientation.TL_BR
        // 360 repeats the 0 entry, so angles from 338 to 382, which snap to 360, still resolve to
        // LEFT_RIGHT.
        hashMap[360L] = GradientDrawable.Orientation.LEFT_RIGHT

    }
}
