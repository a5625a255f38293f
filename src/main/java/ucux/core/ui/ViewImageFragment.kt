/*
 * Shows one remote image full-screen inside a container activity, with either a coloured nav bar
 * or a floating back button, and an optional action bound to a tap on the image or to a bottom
 * button. Callers build an Intent from explicit values or from a Uri; the Uri overload parses and
 * defaults the query parameters and delegates to the explicit one, which packs them into the
 * fragment argument Bundle. initViews reads those arguments back, sets up the bars, then downloads
 * the image file through Glide in a background coroutine and hands the file to a subsampling view.
 * resizeImage decodes a file into a plain ImageView with a sample size chosen from free memory.
 */
package ucux.core.ui

import andmy.pig.app.PigContainerActivity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.ColorInt
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import halo.android.integration.ui
import halo.common.android.util.dip
import halo.common.util.orDefault

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ucux.core.R
import ucux.core.app.CoreApp
import ucux.core.app.colorPrimary
import ucux.core.app.screenHeight
import ucux.core.app.screenWidth
import ucux.core.app.toColorInt
import ucux.core.ui.base.BaseFragment

class ViewImageFragment : BaseFragment() {

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val EXTRA_ACT = "EXTRA_ACT"
        private const val EXTRA_ACT_NAME = "EXTRA_ACT_NAME"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_BACK_COLOR = "EXTRA_BACK_COLOR"
        private const val EXTRA_TITLE_COLOR = "EXTRA_TITLE_COLOR"
        private const val EXTRA_NAV_COLOR = "EXTRA_NAV_COLOR"
        private const val EXTRA_IMAGE_MODE = "EXTRA_IMAGE_MODE"
        private const val EXTRA_HIDE_NAV = "EXTRA_HIDE_NAV"


        private const val IMAGE_MODE_MATRIX = 0
        private const val IMAGE_MODE_FIT_CENTER = 1
        private const val IMAGE_MODE_FIT_XY = 2


        @JvmStatic
        fun newIntent(ctx: Context, imageUrl: String,
                      imageAct: String? = null, actName: String? = null, title: String?,
                      @ColorInt backColor: Int, @ColorInt titleColor: Int,
                      imageMode: Int, @ColorInt navColor: Int, hideNav: Boolean = false
        ): Intent {
            // These keys must match the ones initViews reads back through getExtra*; null strings
            // are stored as null.
            val args = Bundle().apply {
                putString(EXTRA_DATA, imageUrl)
                putString(EXTRA_ACT, imageAct)
                putString(EXTRA_ACT_NAME, actName)
                putString(EXTRA_TITLE, title)
                putInt(EXTRA_BACK_COLOR, backColor)
                putInt(EXTRA_TITLE_COLOR, titleColor)
                putBoolean(EXTRA_HIDE_NAV, hideNav)
                putInt(EXTRA_NAV_COLOR, navColor)
                putInt(EXTRA_IMAGE_MODE, imageMode)
            }
            return PigContainerActivity
                    .Builder(ctx, ViewImageFragment::class.java)
                    .setTransparentBar()
                    .setFragmentArgument(args)
                    .apply {
                        // Only an exact Color.WHITE turns on light mode; a near-white nav colour
                        // does not.
                        if (navColor == Color.WHITE) {
                            setLightMode(true)
                        }
                    }
                    .build()
        }

        @JvmStatic
        fun newIntent(ctx: Context, data: Uri): Intent {
            // The url parameter is required: a missing or empty value throws
            // IllegalArgumentException, so deep-link callers must be ready to catch it.
            val imgUrl = data.getQueryParameter("url")
            if (imgUrl.isNullOrEmpty()) {
                throw IllegalArgumentException("image url is empty.")
            }
            val imageAct = data.getQueryParameter("imageact")
            val actName = data.getQueryParameter("actname")
            // Only the literal "1" hides the nav bar; "true" or any other value leaves it shown.
            val hideNav = data.getQueryParameter("hidenav") == "1"
            val title = data.getQueryParameter("title")
            // Back and title colours fall back to the skin nav-text colour and the nav colour to
            // colorPrimary, each passed as the fallback to toColorInt.
            val defNavText = CoreApp.instance().resources.getColor(R.color.skin_color_nav_text)
            val backColor = data.getQueryParameter("backcolor").toColorInt(defNavText)
            val titleColor = data.getQueryParameter("titlecolor").toColorInt(defNavText)
            val navColor = data.getQueryParameter("navcolor").toColorInt(colorPrimary)
            // A missing or non-numeric mode gives null here, which orDefault replaces with its
            // default.
            val imageMode = (data.getQueryParameter("mode")?.toIntOrNull()).orDefault()
            return ViewImageFragment.newIntent(ctx, imgUrl, imageAct, actName, title, backColor, titleColor, imageMode, navColor, hideNav)
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.view_image_fragment, container, false)

    /**
     * A null or empty action leaves the view without a listener. Errors thrown by resolveUrl are
     * shown through alertException, and a tap while the fragment has no context does nothing.
     */
    private fun attachClickAction(view: View, action: String?) {
        if (action.isNullOrEmpty()) {
            return
        }
        view.setOnClickListener {
            context?.also { ctx ->
                try {
                    CoreApp.instance().funcDelegate.resolveUrl(it.context, action)
                } catch (e: Exception) {
                    CoreApp.instance().funcDelegate.alertException(ctx, e)
                }

            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {

        val fkStatusBar = view.findViewById<View>(R.id.fake_status_bar)
        val navBar = view.findViewById<View>(R.id.navBar)
        val imageUrl = getExtraString(EXTRA_DATA)
        val imageAct = getExtraString(EXTRA_ACT)
        val navColor = getExtraInt(EXTRA_NAV_COLOR, colorPrimary)
        val backColor = getExtraInt(EXTRA_BACK_COLOR, resources.getColor(R.color.skin_color_nav_text))
        val titleColor = getExtraInt(EXTRA_TITLE_COLOR, resources.getColor(R.color.skin_color_nav_text))
        val title = getExtraString(EXTRA_TITLE)
        val hideNav = getExtraBoolean(EXTRA_HIDE_NAV)
        val imageActName = getExtraString(EXTRA_ACT_NAME)

        // The fake status bar takes navColor even when the nav bar is hidden.
        fkStatusBar.setBackgroundColor(navColor)
        if (hideNav) {
            navBar.visibility = View.GONE
            val backCover = view.findViewById<TextView>(R.id.navBackCover)
            backCover.visibility = View.VISIBLE
            backCover.setOnClickListener { activity?.finish() }
            // setCompoundDrawableTintList exists only from API 23, so older devices keep the
            // drawable's own colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                backCover.setCompoundDrawableTintList(ColorStateList.valueOf(backColor))
            }
        } else {
            view.findViewById<View>(R.id.navBackCover).visibility = View.GONE
            navBar.visibility = View.VISIBLE
            navBar.setBackgroundColor(navColor)

            val navBack = view.findViewById<TextView>(R.id.navBack)
            navBack.setOnClickListener { activity?.finish() }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                navBack.setCompoundDrawableTintList(ColorStateList.valueOf(backColor))
            }

            val textTitle = view.findViewById<TextView>(R.id.navTitle)
            textTitle.setTextColor(titleColor)
            textTitle.text = title
        }
        val imageView = view.findViewById<SubsamplingScaleImageView>(R.id.imageView)
        // With zoom off and SCALE_TYPE_START as the minimum scale, the image is shown from its
        // top-left corner and cannot be pinched.
        imageView.setZoomEnabled(false)
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)


        // The Glide future's get() blocks until the download finishes, which is why this runs in a
        // coroutine rather than on the calling thread.
        GlobalScope.launch {
            try {
                // downloadOnly yields the cached file rather than a decoded bitmap, and the
                // subsampling view decodes that file itself.
                val placeHolderOptions = R.drawable.ph_img_loading.let {
                    RequestOptions()
                            .placeholder(it)
                            .dontAnimate()
                            .dontTransform()
                            .skipMemoryCache(true)
                }

                val options = placeHolderOptions.format(DecodeFormat.PREFER_RGB_565)
                val f = Glide.with(this@ViewImageFragment)
                        .downloadOnly()
                        .load(imageUrl)
                        .apply(options)
                        .submit()
                        .get()
                // View calls are wrapped in ui because this block runs off the main thread;
                // tilingEnabled lets very large images be decoded in tiles.
                ui {
                    if (f != null) {
                        imageView.setImage(ImageSource.uri(Uri.fromFile(f)).tilingEnabled())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Without a button label the whole image is the tap target; with a label the action moves
        // to the bottom button and the image gets no listener.
        if (imageActName.isNullOrEmpty()) {
            val bottomLayout = view.findViewById<LinearLayout>(R.id.bottomLayout)
            bottomLayout.visibility = View.GONE
            attachClickAction(imageView, imageAct)
        } else {
            val bottomLayout = view.findViewById<LinearLayout>(R.id.bottomLayout)
            bottomLayout.visibility = View.VISIBLE
            val button = view.findViewById<Button>(R.id.bottomBtn)
            button.text = imageActName
            attachClickAction(view.findViewById(R.id.bottomBtn), imageAct)
        }
    }

    private fun resizeImage(imageView: ImageView, imageFile: File?) {
        if (imageFile == null) {
            return
        }
        // gc is only a request, made before reading freeMemory so the estimate can include memory
        // that collection reclaims.
        System.gc()
        val freeMemory = Runtime.getRuntime().freeMemory()
        var opts = BitmapFactory.Options()
        // The first decode reads only the dimensions into opts and allocates no pixels.
        opts.inJustDecodeBounds = true
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeFile(imageFile.absolutePath, opts)
        val width = opts.outWidth
        val height = opts.outHeight
        // power-of-two sample size so the decoded bitmap fits into free memory, capped at 4
        val maxSize = Math.ceil(Math.sqrt(width.toDouble() * height.toDouble() * 1.0 / (freeMemory.toDouble() / 2))).toInt()

        // Example: a 4000x3000 image (12,000,000 pixels) with 8,000,000 bytes free gives sqrt(12e6
        // / 4e6) ≈ 1.73, ceil 2, log2 1, so inSampleSize 2. A zero-sized image makes maxSize 0,
        // log2 negative infinity and the sample size 0, which BitmapFactory treats as 1.
        val log2 = Math.ceil(Math.log(maxSize.toDouble()) / Math.log(2.0))
        opts.inSampleSize = Math.min(Math.pow(2.0, log2).toInt(), 4)
        opts.inJustDecodeBounds = false
        var bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, opts)
        // A failed full decode returns without touching the view.
        if (bitmap == null) {
            return
        }

        val scrHeight = screenHeight

        // Only bitmaps taller than the screen minus 48dp resize the view. Example: a
        // 1080-pixel-wide screen and a 500x2000 bitmap give a 1080x4320 layout, keeping the
        // image's aspect ratio at full screen width.
        if (bitmap.height > (scrHeight - activity?.dip(48).orDefault())) {

            // The width check keeps the height calculation from dividing by zero.
            if (bitmap.width > 0) {
                val layoutParams = imageView.layoutParams
                layoutParams.width = screenWidth
                layoutParams.height = (screenWidth * 1.0 * bitmap.height / bitmap.width).toInt()
                imageView.layoutParams = layoutParams

                println("Bitmap width=" + bitmap.width + " height=" + bitmap.height)
                println("View width=" + imageView.width + " height=" + imageView.height)
            }
        }

        imageView.setImageBitmap(bitmap)
    }
}
