/*
 * Turns Android views and order statuses into marker images for a map. Screen metrics are read
 * from the window manager once, on first use. They give the space in which a view is measured and
 * laid out before it is drawn onto an ARGB bitmap. Each order status maps to one of four marker
 * drawables.
 */
package ru.cydarex.mappacourier.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.google.maps.android.ui.IconGenerator
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.model.OrderStatus

class MarkerClusterRenderer(
    @Suppress("MemberVisibilityCanBePrivate") val context: Context,
) {


    companion object {
        const val TAG = "MarkerClusterRender"
    }

    private val mClusterIconGenerator = IconGenerator(context)

    /**
     * getRealMetrics reports the full physical display, system bars included. The lazy delegate
     * computes this on first access and caches it for the renderer's lifetime.
     */
    private val displayMetrics: DisplayMetrics by lazy {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        metrics
    }

    /**
     * Creates a drawable from the provided [View] object.
     * See [IconGenerator].
     *
     * @param marker  [View] object to convert to Drawable.
     * @return [Bitmap] for representing the [View].
     */
    private fun createDrawableFromView(marker: View): Bitmap {
        marker.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Raw pixel counts carry no mode bits, so they act as UNSPECIFIED measure specs and the
        // WRAP_CONTENT view reports its own preferred size.
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        marker.buildDrawingCache()

        // The bitmap takes the measured size. A view that measures zero wide or high would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(
                marker.measuredWidth,
                marker.measuredHeight, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // Drawing must follow measure and layout so the canvas receives the view at its final
        // positions.
        marker.draw(canvas)

        return bitmap
    }

    /**
     * CANCELED, COMPLETED and PROCESS get dedicated icons, and every other status falls back to
     * the default marker. The result is nullable because ContextCompat.getDrawable may return
     * null.
     */
    private fun getDrawable(orderStatus: OrderStatus): Drawable? {
        return when (orderStatus) {
            OrderStatus.CANCELED -> ContextCompat.getDrawable(context, R.drawable.ic_marker_cancel)
            OrderStatus.COMPLETED -> ContextCompat.getDrawable(context, R.drawable.ic_marker_completed)
            OrderStatus.PROCESS -> ContextCompat.getDrawable(context, R.drawable.ic_marker_process)
            else -> ContextCompat.getDrawable(context, R.drawable.ic_marker_v2)
        }
    }
}
