/*
 * Produces a blurred snapshot of a view as a drawable. The view is drawn over white into a bitmap
 * sized from the view, or from the display when the view has no size yet. That bitmap is passed
 * through the RenderScript blur intrinsic and then a lighting filter. Running out of memory or
 * passing bad bitmap arguments gives null instead of an exception. The coroutine extension and the
 * @JvmStatic wrappers run this on the main thread and put the result into an ImageView.
 */
package com.alletia.sutils.classes

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.View
import android.widget.ImageView
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Blur {

    fun blurScreen(context: Context, view: View, radius: Float = 25f): BitmapDrawable? {
        // Display size is only a fallback for views that have not been laid out. Height is reduced
        // by a fixed offset and clamped at 0.
        var width = context.resources?.displayMetrics?.widthPixels ?: 0
        var height = (context.resources?.displayMetrics?.heightPixels ?: 0) - 64
        height = Math.max(height, 0)

        // A laid-out view's own size wins, so the snapshot matches it pixel for pixel.
        if (view.width != 0) width = view.width
        if (view.height != 0) height = view.height

        // A zero dimension would make Bitmap.createBitmap throw, so it returns null early.
        if (width == 0) return null
        if (height == 0) return null

        return try {
            val bitmap = drawViewToBitmap(width, height, view, Color.parseColor("#FFFFFFFF"))
            val overlay = fastBlur(context, bitmap, radius)
            // fastBlur writes into its own copy, so the source bitmap can be freed straight away.
            bitmap.recycle()
            BitmapDrawable(context.resources, overlay)
        } catch (e: OutOfMemoryError) {
            // Requests a collection after the failed allocation and reports failure as null.
            Runtime.getRuntime().gc()
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Unlike the Context version, this one always uses radius 25 and the base context, and it logs
     * failures before returning null.
     */
    fun blurScreen(activity: Activity, view: View): BitmapDrawable? {
        var width = activity.resources?.displayMetrics?.widthPixels ?: 0
        var height = (activity.resources?.displayMetrics?.heightPixels ?: 0) - 64
        height = Math.max(height, 0)

        if (view.width != 0) width = view.width
        if (view.height != 0) height = view.height

        if (width == 0) return null
        if (height == 0) return null

        var bitmap: Bitmap? = null
        try {
            bitmap = drawViewToBitmap(width, height, view, Color.parseColor("#FFFFFFFF"))
            val blurred = fastBlur(activity.baseContext, bitmap, 25f)
            bitmap.recycle()
            return BitmapDrawable(activity.resources, blurred)
        } catch (e: OutOfMemoryError) {
            Runtime.getRuntime().gc()
            Log.e("Blur", "Could not blur, out of memory", e)
        } catch (e: IllegalArgumentException) {
            Log.e("Blur", "Could not blur, invalid args for creating bitmap")
        }

        return null
    }

    /** Extensions */

    fun View.blur() = blurScreen(context, this)

    /**
     * Callback for Java callers, who cannot pass a Kotlin lambda to blurInto.
     */
    interface DoneListener {
        fun onDone()
    }

    // Blurs this view on the main thread, where it may be drawn, and shows the result in otherView
    fun View.blurInto(otherView: ImageView?, makeVisible: Boolean = false, radius: Float = 25f, onDone: () -> Unit) = GlobalScope.launch(Dispatchers.Main) {
        val drawable = blurScreen(this@blurInto.context, this@blurInto, radius)
        // On failure the drawable is null, which clears whatever image otherView showed.
        otherView?.setImageDrawable(drawable)
        if (makeVisible) otherView?.visibility = View.VISIBLE
        // Called whether the blur succeeded or not.
        onDone()
    }

    /** JAVA */

    @JvmStatic
    fun blurInto(parent: View, mBackground: ImageView, onDone: DoneListener) {
        // Visibility is left unchanged, so the caller decides when the background appears.
        parent.blurInto(mBackground, makeVisible = false) {
            onDone.onDone()
        }
    }

    @JvmStatic
    fun blurInto(parent: View, mBackground: ImageView) {
        parent.blurInto(mBackground, makeVisible = false) {}
    }

    /** Private */

    private fun drawViewToBitmap(width: Int, height: Int, view: View, bgcolor: Int): Bitmap {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 view needs about 8.3 MB, which is where
        // the OutOfMemoryError handling comes in.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Painting white first means any transparent part of the view blurs to white, not to
        // transparency.
        canvas.drawColor(bgcolor)
        view.draw(canvas)
        return bitmap
    }

    private fun getSmallerScale(maxSize: Int, width: Int, height: Int, current: Float): Float {
        val new = current * .5f
        return if (width * new * (height * new) * 4 < maxSize) getBiggerScale(maxSize, width, height, new)
        else getSmallerScale(maxSize, width, height, new)
    }

    private fun getBiggerScale(maxSize: Int, width: Int, height: Int, currentScale: Float): Float {
        val new = currentScale * 1.1f
        return if (width * new * (height * new) * 4 < maxSize) getBiggerScale(maxSize, width, height, new)
        else currentScale
    }

    private fun resizeBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val dstWidth = (bitmap.width * scale).toInt()
        val dstHeight = (bitmap.height * scale).toInt()
        val scaleX = dstWidth.toFloat() / bitmap.width
        val scaleY = dstHeight.toFloat() / bitmap.height

        val newBitmap = try {
            val tmpBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(tmpBitmap)
            val matrix = Matrix()
            matrix.setScale(scaleX, scaleY)
            canvas.drawBitmap(bitmap, matrix, Paint())
            tmpBitmap
        } catch (e: Exception) {
            null
        }

        return if (newBitmap != null) {
            bitmap.recycle()
            newBitmap
        } else bitmap
    }

    private fun fastBlur(context: Context, sentBitmap: Bitmap, radius: Float): Bitmap {

        // The intrinsic reads from sentBitmap and writes into this mutable copy, so the caller's
        // bitmap is left untouched.
        val bitmap = sentBitmap.copy(sentBitmap.config ?: Bitmap.Config.ARGB_8888, true)

        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(
                rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
        val output = Allocation.createTyped(rs, input.type)
        // U8_4 matches ARGB_8888, four 8-bit channels per pixel.
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        // Any radius outside (0, 25], the range the intrinsic accepts, is replaced by 25.
        if (radius > 0F && radius <= 25F) script.setRadius(radius)
        else script.setRadius(25f)
        script.setInput(input)
        // Runs the blur over every pixel from input into output.
        script.forEach(output)
        output.copyTo(bitmap)
        // Every call creates its own RenderScript context and frees it along with the allocations
        // and the script.
        input.destroy()
        output.destroy()
        script.destroy()
        rs.destroy()

        val paint = Paint()
        // LightingColorFilter multiplies each RGB channel by the first colour's channel divided by
        // 255, then adds the second colour's channel, clamped to 255; alpha is left alone.
        paint.colorFilter = LightingColorFilter(-0x333333, 0x111111)
        // The filtered bitmap is drawn back onto itself at the origin.
        Canvas(bitmap).drawBitmap(bitmap, 0f, 0f, paint)

        return bitmap
    }
}
