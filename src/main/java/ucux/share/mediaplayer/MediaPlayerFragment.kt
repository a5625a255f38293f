/*
 * Plays one video in a full-screen player view and drives the interactive prompts tied to it.
 * Playback settings travel as JSON in the fragment arguments; onCreate reads them back, builds the
 * optional MediaPlayerVideoActPresenter and the progress intercept listener, and initViews then
 * starts or prepares the stream. The presenter calls back through the MediaPlayerVideoActView
 * methods here to show alerts, image popups or action sheets, and each button press is run by
 * VideoActButtonClickAction. A host activity implementing OnMediaPlayerActivityFeedbackListener
 * receives controller show and hide events, supplies the continue time, and is expected to call
 * doScheduleTaskPerSecond and onInterceptBackPressed.
 */
package ucux.share.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.halo.integration.converter.toJson
import com.halo.integration.converter.toObject
import com.pili.pldroid.player.PLOnCompletionListener

import halo.common.util.orDefault

import rx.Subscription

import self.lucio.component.sweetdialog.SweetAlertDialog

import ucux.core.app.CoreApp
import ucux.core.integration.imageloader.ImageLoader
import ucux.core.mgr.AlertBuilder
import ucux.frame.FrameApp
import ucux.frame.activity.base.impl.UxFragment
import ucux.frame.app.printDebug
import ucux.frame.util.AppUtil
import ucux.live.R
import ucux.live.bean.video.VideoAct
import ucux.live.bean.video.VideoActBtn
import ucux.live.bean.video.VideoActCont
import ucux.live.share.base.Configs
import ucux.share.base.MediaPlayerView

open class MediaPlayerFragment :UxFragment() ,MediaPlayerController.OnShownListener, MediaPlayerController.OnHiddenListener,
    PLOnCompletionListener,MediaPlayerVideoActView{

    /**
     * Created on first use; building mPlayer reads it, so the controller exists as soon as the
     * player does.
     */
    internal open val mMediaController by lazy { createMediaController(this) }
    /**
     * Built on first access, which needs an attached context because of context!!;
     * onCreateContentView returns this instance as the fragment's whole view.
     */
    protected val mPlayer by lazy {
        val player = MediaPlayerView(context!!)

        player.setLayoutParams(
                android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        )
        player.setMediaController(mMediaController)
        player.setOnMediaPlayerCompleteListener(this)
        player.setOnMediaPlayerStartListener { onMediaPlayerStart() }
        player.setOnMediaPlayerErrorListener(mediaPlayerErrorListener(this, player))

        player.setRetryClickListener(retryClickListener(this, player))

        player
    }

    /**
     * Toggles the requested orientation: landscape becomes portrait, and any other value,
     * including unspecified or sensor, becomes landscape.
     */
    internal val mFullScreenClickListener = View.OnClickListener {
        try {
            activity?.apply {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                else
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }catch (e:Exception){
            e.printStackTrace()
            AppUtil.showExceptionMsg(activity, e)
        }
    }

    /**
     * The three request-state methods forward to baseView and log any failure instead of letting
     * it reach the caller.
     */
    override fun showRequestLoading(msg: String) {
        try {
            baseView.showRequestLoading(msg)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun hideRequestLoading() {
        try {
            baseView.hideRequestLoading()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun showRequestError(value: Throwable?) {
        try {
            baseView.showRequestError(value)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG="MediaPlayerFragment"

        /**
         * Leaves the seek cap off (-1), allows seeking forward and attaches no acts;
         * currentPosition goes into PlayerData as given, without the seconds-to-milliseconds
         * scaling of the overload below.
         */
        fun newInstance(path:String,autoStart:Boolean=true,currentPosition:Long=0)  = newInstance(PlayerData(
                path,autoStart,currentPosition,-1,true,null))

        /**
         * Positions come in as seconds and are stored as milliseconds. For example, position 30
         * becomes 30000. A maxPosition of -1 stays -1, the "no cap" value that onMediaPlayerStart
         * checks for.
         */
        fun newInstance(url:String,autoStart:Boolean,position:Long,maxPosition:Long,canforward:Boolean,extraParams: List<VideoAct>? = null)
                                                      = newInstance(PlayerData(
                url,autoStart,position * 1000,if (maxPosition == -1L) -1 else maxPosition * 1000,canforward,extraParams))

        /**
         * Stores the data as JSON under "extra_data", the key onCreate reads, so the settings live
         * in the fragment arguments rather than in fields.
         */
        fun newInstance(data: PlayerData)   :MediaPlayerFragment{
            printDebug(data.toJson(),"MediaPlayerFragment data")
            val fragment=MediaPlayerFragment()
            val bundle=Bundle()
            bundle.putString("extra_data",data.toJson())
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach, so
     * every use goes through a null-safe call.
     */
    internal var mMediaPlayerActivityListener: OnMediaPlayerActivityFeedbackListener?=null
    private var mVideoActPresenter: MediaPlayerVideoActPresenter?=null
    internal var mPlayData: PlayerData?=null
    /**
     * Assigned in onCreate; maxPlayPosition and the text from completVideoActRequestUrlPlaceholder
     * read it, so they cannot be used before onCreate.
     */
    internal lateinit var mProcessInterceptListener: MediaProgressInterceptListenerImpl

    /**
     * Null or empty URLs are ignored; any other value is passed to the app's QR-result handler.
     */
    private fun processUrl(url:String?){
        if (!url.isNullOrEmpty())
            FrameApp.instance().uxDelegate.handleQRResult(context, url)

    }
    private fun videoActUnResolve()  {
        TryUI {
            context?.let { AlertBuilder.showUnrecognizedActionAlert(it) }
        }
    }

    /**
     * Adds the playback state to an act request URL. The "extraparams" query value comes from the
     * activity's intent data and is fully percent-encoded; if it is missing or reading it fails,
     * an empty string is sent.
     */
    override fun completVideoActRequestUrlPlaceholder(url: String, duration: Long): String {
        var linkCode=""
        try {
            linkCode= activity?.intent?.data?.getQueryParameter("extraparams")?:""
            try {
                linkCode= Uri.encode(linkCode,null)
            }catch (e:Throwable){
                e.printStackTrace()
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }

        // Uses "&" when the URL already has a query and "?" otherwise, so "…/act" with duration 12
        // becomes "…/act?duration=12&totalduration=…".
        return if (url.contains("?"))
            "$url&duration=${duration}&totalduration=${totalDuration}&position=${currentPlayPosition}&maxposition=${maxPlayPosition}&extraparams=$linkCode"
        else
            "$url?duration=${duration}&totalduration=${totalDuration}&position=${currentPlayPosition}&maxposition=${maxPlayPosition}&extraparams=$linkCode"
    }

    /**
     * Registers the presenter's request with the fragment's subscription delegate; a failure is
     * only logged.
     */
    override fun addVideoActRequestSubscription(subs: Subscription) {
        try {
            subsDelegate.addSubscription(subs)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the image at cont.Msg in a focusable popup the size of the display. Any dismissal,
     * whether by tapping the image, touching outside or going back, then routes cont.Url through
     * processUrl.
     */
    private fun showImagePopupWindow(cont: VideoActCont) {
        val imgView = ImageView(context)
        imgView.layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        val popup = PopupWindow(
            imgView,
            context!!.resources.displayMetrics.widthPixels,
            context!!.resources.displayMetrics.heightPixels,
            true
        )
        // The scale type follows the requested orientation; any value other than landscape or
        // portrait shows the image unscaled and centred.
        when(activity!!.requestedOrientation){
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE->imgView.scaleType=ImageView.ScaleType.FIT_XY //填充，可能会被拉伸
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT->imgView.scaleType=ImageView.ScaleType.FIT_CENTER
            else->imgView.scaleType=ImageView.ScaleType.CENTER
        }

        imgView.setOnClickListener {
            TryUI {
                popup.dismiss()
            }
        }
        ImageLoader.load(imgView, R.drawable.ph_img_loading, cont.Msg)
        // A background drawable, here fully transparent, is set so that outside touches can
        // dismiss the popup.
        popup.setBackgroundDrawable(ColorDrawable(Color.argb(0x0, 0x0, 0x0, 0)))
        popup.isTouchable = true
        popup.isOutsideTouchable = true
        popup.contentView.isFocusableInTouchMode = true
        popup.contentView.isFocusable = true
        popup.setOnDismissListener {
            TryUI {
                processUrl(cont.Url)
            }
        }
        popup.showAtLocation(mPlayer, Gravity.CENTER, 0, 0)
    }

    /**
     * Drops the action when there is no activity or it is finishing, so presenter callbacks that
     * arrive during teardown do nothing.
     */
    private fun runOnUiThread(action:() -> Unit){
        activity?.apply {
            if (!isFinishing){
                runOnUiThread(action)
            }
        }
    }

    private fun exit()=activity?.finish()

    override fun processVideoActPropertyPause() {
        runOnUiThread {
            try {
                mPlayer.onPause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun processVideoActPropertyStop() {
        runOnUiThread {
            try {
                mPlayer.onStop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike pause and stop, resume is called directly on the calling thread rather than posted.
     */
    override fun processVideoActPropertyResume() {
        try {
            mPlayer.onResume()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Motion codes: 0 does nothing, 3 pauses, 2 and 4 resume, 1 finishes the activity, and any
     * other code shows the unrecognized-action alert. requireContext runs before the try block, so
     * its failure is not turned into an alert.
     */
    override fun processVideoActMotion(motionType: Int) {
        runOnUiThread {
            val context = requireContext()
            try {
                when (motionType) {
                    0 -> {/*什么都不做*/
                    }
                    3 -> processVideoActPropertyPause()
                    2, 4 -> processVideoActPropertyResume()
                    1 -> exit()
                    else -> videoActUnResolve()
                }
            } catch (e: Exception) {
                CoreApp.instance().funcDelegate.alertException(context, e)
            }
        }
    }

    /**
     * Holds one act button together with the condition and motion types of the act it belongs to;
     * invoke performs the press.
     */
    inner class VideoActButtonClickAction(
        val condType: Int,
        val motionType: Int,
        val btn: VideoActBtn
    ){
        /**
         * Matches the dialog button callback; the action sheet passes null because it has no alert
         * to dismiss.
         */
        fun onClick(alert: SweetAlertDialog?) {
            TryUI {
                alert?.dismiss()
                this()
            }
        }

        /**
         * Puts a non-empty URL into the activity's intent, or a new one, as "extra_new_link" with
         * RESULT_OK. It finishes the activity either way, and with no result set when the URL is
         * empty.
         */
        private fun sendNewLinkResult(url:String?){
            if (!url.isNullOrEmpty()){
                var intent: Intent? =activity?.intent
                if (intent==null)
                    intent= Intent()
                intent.putExtra("extra_new_link",url)
                activity?.apply { setResult(Activity.RESULT_OK,intent) }
            }
            activity?.finish()
        }

        /**
         * Handles exit buttons whose content is present and not an image (type 1). Type 0 shows
         * the message and returns the link once it is confirmed; type 2 returns it at once. A true
         * result tells invoke to stop.
         */
        private fun interceptInvoke():Boolean
        {

            val cont = btn.ActCont
            if (!(btn.Exit&&cont!=null&&cont.ContType!=1))
                return false
            if (cont.ContType==0){
                AlertBuilder.buildAlert(
                    context!!,
                    cont.Msg,
                    null,
                    Pair("确定", { alert: SweetAlertDialog ->
                        alert.dismiss()
                        sendNewLinkResult(cont.Url)
                    }),
                    null,
                    false,
                    false,
                    true
                )
                return true
            }else if (cont.ContType==2){
                sendNewLinkResult(cont.Url)
                return true
            }
            return false
        }

        /**
         * Order: the exit intercept, then the content, then resume if Play is set, then the motion
         * if condType is 2 and the button confirms, then finish if Exit is set. For example, an
         * exit button with image content skips the intercept, queues the popup and then finishes
         * the activity.
         */
        operator fun invoke() {
            if (interceptInvoke())
                return
            btn.ActCont.apply {
                if (this != null)
                    processVideoActCont(this)
            }
            if (btn.Play)
                processVideoActPropertyResume()
            when {
                condType == 2 -> if (btn.IsConfirm)
                    processVideoActMotion(motionType)
            }
            if (btn.Exit)
                activity?.finish()
        }
    }

    /**
     * Type 0 shows the message and, when confirmed, handles the URL; type 1 shows the image popup;
     * type 2 handles the URL at once. Null content is ignored.
     */
    override fun processVideoActCont(cont: VideoActCont?)
    = runOnUiThread{
        if (cont == null)
            return@runOnUiThread
        cont.apply {
            when (ContType) {
                0 -> AlertBuilder.buildAlert(
                    context!!,
                    Msg,
                    null,
                    Pair("确定", { alert: SweetAlertDialog ->
                        alert.dismiss()
                        processUrl(Url)
                    }),
                    null,
                    false,
                    false,
                    true
                )
                1 -> showImagePopupWindow(this)
                2 -> processUrl(Url)
                else -> videoActUnResolve()
            }
        }
    }

    /**
     * One button gives a one-button alert, two buttons give a two-button alert, and zero or three
     * or more give an action sheet.
     */
    override fun renderVideoActStyle(data: VideoAct) {
        runOnUiThread{
            when (data.ActStyle.ActBtns.size) {
                1 -> {
                    val btn = data.ActStyle.ActBtns[0]
                    AlertBuilder.buildAlert(
                        context!!,
                        data.ActStyle.Msg?:"",
                        data.ActStyle.Title,
                        Pair(
                            btn.Title,
                            VideoActButtonClickAction(data.CondType, data.MotionType, btn)::onClick
                        ),
                        null,
                        false,
                        false,
                        true
                    )
                }
                2 -> {
                    val btn0 = data.ActStyle.ActBtns[0]
                    val btn1 = data.ActStyle.ActBtns[1]
                    // The second button goes in the first button slot and the first button in the
                    // second slot.
                    AlertBuilder.buildAlert(
                        requireContext(),
                        data.ActStyle.Msg?:"",
                        data.ActStyle.Title,
                        Pair(
                            btn1.Title,
                            VideoActButtonClickAction(data.CondType, data.MotionType, btn1)::onClick
                        ),
                        Pair(
                            btn0.Title,
                            VideoActButtonClickAction(data.CondType, data.MotionType, btn0)::onClick
                        ),
                        false,
                        false,
                        true
                    )
                }
                else -> alertActionSheet(data)
            }
        }
    }

    /**
     * Maps the tapped index back to its title and takes the first button with that title, so when
     * two buttons share a title the first one always runs.
     */
    private fun alertActionSheet(videoAct: VideoAct) {
        val titles: Array<String> = videoAct.ActStyle.ActBtns.map { it.Title }.toTypedArray<String>()
        AlertBuilder.buildActionSheet(activity!!,*titles) { actionSheet, index ->
            var btn= videoAct.ActStyle.ActBtns.find { it.Title==titles[index]}
            if (btn!=null){
                VideoActButtonClickAction(videoAct.CondType,videoAct.MotionType,btn).onClick(null)
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnMediaPlayerActivityFeedbackListener) {
            mMediaPlayerActivityListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mMediaPlayerActivityListener=null
    }

    /**
     * A presenter is created only when the act list is non-empty. Without arguments the data stays
     * null and the intercept listener defaults to allowing forward seeks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null){
            mPlayData = arguments?.getString("extra_data").toObject<PlayerData>(PlayerData::class.java)
            if (!mPlayData?.extraParams.isNullOrEmpty()){
                mVideoActPresenter = MediaPlayerVideoActPresenter(this,
                    mPlayData?.extraParams!!)
            }
        }else{
            mPlayData=null
        }
        mProcessInterceptListener = MediaProgressInterceptListenerImpl(
            canForward = mPlayData?.canforward.orDefault(true)
        )
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return mPlayer
    }

    /**
     * Tells the presenter about event 0 with duration 0 before playback starts. A null autoStart
     * prepares the URL without playing, and the start position is in milliseconds, as newInstance
     * stored it.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        mVideoActPresenter?.onInterceptActionEvent(0, 0)

        mPlayData?.apply {
            url?.apply {
                Log.d(TAG, "播放地址："+this)
                if (autoStart.orDefault(false))
                    mPlayer.startPlay(this, position.orDefault(0L))
                else
                    mPlayer.preparePath(this)
            }
        }
    }

    /**
     * Shows the controller for 5000 ms, then, only when forward seeking is off and a cap is set,
     * turns the millisecond cap into a progress limit. Example: a 30000 ms cap on a 120000 ms
     * video at a scale of 1000 gives ceil(250.0) = 250.
     */
    private fun onMediaPlayerStart(){
        try {
            mMediaController.show(5000)
            if (mPlayData?.canforward.orDefault(true)) //已经都可以快进了
                return
            //计算最大播放限制进度
            var maxPosition = mPlayData?.maxPosition.orDefault(-1)
            printDebug("计算播放限制进度 getMaxPosition＝" + maxPosition, TAG)
            if (maxPosition ==-1L)
                return
            printDebug("计算播放限制进度 duration＝" + mPlayer.duration, TAG)

            val maxProcess = Math.ceil(maxPosition * 1.0 / mPlayer.duration * Configs.PLAY_PROGRESS_MAX)
            mProcessInterceptListener.limitMax=maxProcess.toInt()
            printDebug("计算播放限制进度 maxProcess＝$maxProcess", TAG)

        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    //每秒计时
    fun doScheduleTaskPerSecond() {
        mVideoActPresenter?.apply {
            if (!isMediaPlaying)
                return
            doScheduleTaskPerSecond(currentPlayPosition, mMediaPlayerActivityListener?.getMediaPlayerContinueTime().orDefault())
        }
    }

    /**
    true,已处理back
     */
    fun onInterceptBackPressed():Boolean{
        // Sends event 1 to the presenter and returns its answer; with no presenter, or on any
        // exception, it returns false so the host handles back itself.
        try {
            return mVideoActPresenter?.onInterceptActionEvent(
                action = 1,
                duration = mMediaPlayerActivityListener?.getMediaPlayerContinueTime().orDefault()
            ).orDefault()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    override fun onCompletion() {
        AppUtil.showToast(context, "播放完成")
    }
    override fun onPause() {
        try {
            super.onPause()
            mPlayer.onPause()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The positions are logged before super.onDestroy and the player release; a failure in either
     * step is logged and swallowed.
     */
    override fun onDestroy() {
        try {
            printDebug("MaxPlayPosition=" + maxPlayPosition, TAG)
            printDebug("CurrentPlayPosition=" + currentPlayPosition, TAG)
            super.onDestroy()
            mPlayer.onDestroy()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    override fun onShown() {
        mMediaPlayerActivityListener?.onMediaControllerShown()
    }

    override fun onHidden() {
        mMediaPlayerActivityListener?.onMediaControllerHidden()
    }

    /**
     * Truncated to whole seconds, so 2500 ms gives 2.
     */
    val currentPlayPosition:Long
        get() = mPlayer.currentPosition / 1000

    //根据进度限制得出的最高播放位置（秒）
    val maxPlayPosition :Long
        get(){
            // Multiplies before dividing so the ratio keeps precision, then takes the larger of
            // the result and the current position. Example: 120 s with mMaxProgress 250 at a scale
            // of 1000 gives 30, but 45 if playback is already at 45 s.
            val maxPosition = mPlayer.duration/1000 * mProcessInterceptListener.mMaxProgress/Configs.PLAY_PROGRESS_MAX
            return Math.max(maxPosition,currentPlayPosition)
        }

    /**
     * Whole seconds, truncated in the same way as currentPlayPosition.
     */
    val totalDuration:Long
        get() = mPlayer.duration / 1000

    val dataUrl:String
        get() = mPlayData?.url?:""

    val isMediaPlaying: Boolean
        get() = mPlayer.isPlaying

}
