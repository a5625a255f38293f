/*
 * Composes a circle topic from text, images and at most one voice clip, then either sends it
 * through IntentUtil.sendTopic or saves it as a draft. beforeInitView must load mTopic from the
 * intent before anything else touches it. Both sending and saving pass through prepareTopic, which
 * serializes the content into mTopic.cont. Voice goes through a chain of steps: the room
 * permission check, handling of existing attachments, the audio permission request, and the
 * recorder popup. The recorder's result then replaces the whole attachment list. Image picking
 * round-trips through REQUEST_CODE_ALBUMS, and onStop/onDestroy shut down recording and playback.
 */
package ucux.app.circle

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

import com.halo.integration.converter.toJson

import halo.android.permission.request.PermissionListener
import halo.common.util.orDefault

import java.io.File

import kotlin.ReplaceWith

import ucux.app.biz.DraftBoxBiz
import ucux.app.biz.FBlogBiz
import ucux.app.info.send.InfoSendBaseActivity
import ucux.app.managers.uri.AudioRecorder
import ucux.app.media.audio.AudioPlayerHelper
import ucux.app.utils.AppUtil
import ucux.app.utils.IntentUtil
import ucux.app.utils.PBIntentUtl
import ucux.core.app.permission.CorePerm
import ucux.entity.content.BaseContent
import ucux.entity.content.VoiceContent
import ucux.frame.app.showExceptionMsg
import ucux.frame.app.toast
import ucux.frame.biz.AppSdUISupport
import ucux.frame.util.DialogUtil
import ucux.model.sns.fblog.Topic

@Deprecated("sdf", ReplaceWith("TopicEditActivity::class.java.name"))
class TopicSendActivity : InfoSendBaseActivity(), AudioRecorder.OnAudioRecordResultListener {

    override fun onPhotographResult(file: File) {
    }

    override fun onAudioRecordCancel() {
        super.onAudioRecordCancel()
    }

    // Voice is allowed when the topic's room lists attach type "1"; falls back to the recommended rooms.
    private val isVoiceBtnEnable: Boolean by lazy {
        val room = FBlogBiz.getRoom(mTopic.roomID) ?: FBlogBiz.getRecommandRooms().firstOrNull { it.roomID == mTopic.roomID }
        // Tokens must match exactly: "0,1" splits to ["0","1"] and allows voice, while "11" gives
        // ["11"] and does not. Being lazy, this is evaluated once, on the first voice click.
        room?.allowAttachType?.split(",")?.contains("1").orDefault(false)
    }

    override fun beforeInitView() {
        super.beforeInitView()
        // Has to run before any code reads mTopic, because the lateinit throws if it is
        // unassigned.
        mTopic = intent.getParcelableExtra("extra_data")
    }


    override fun initSceneView() {
        appTitle.text = "发圈子"
    }

    override fun saveDraftBox() {
        // Writes the current input into mTopic.cont first, so the draft holds the latest text and
        // attachments.
        prepareTopic(inputContent)
        DraftBoxBiz.save(mTopic, false, DraftBoxBiz.TYPE_TOPIC)
    }

    override fun onSendClick() {
        try {
            // Null text becomes an empty string. A length check failure throws into the catch,
            // which shows the message and keeps the screen open.
            val content = sendEdit.text?.toString()?.trim() ?: ""
            AppSdUISupport.checkInfoContentLength(content)
            prepareTopic(content)
            // finish() is reached only when the send call returns without throwing.
            IntentUtil.sendTopic(this, mTopic)
            finish()
        } catch (ex: Exception) {
            AppUtil.showTostMsg(this, ex)
        }
    }

    override fun onAlbumsClick() {
        // onActivityResult matches REQUEST_CODE_ALBUMS; the current images are passed along to the
        // picker.
        PBIntentUtl.runSelectMultImg(this, REQUEST_CODE_ALBUMS, maxImgCnt, adapter.imageDatas)
    }

    override fun onVoiceClick() {
        if(!isVoiceBtnEnable){
            toast("当前圈子暂未开通发语音功能，请联系管理员。")
            return
        }
        prepareAudioRecordAction()
    }

    private fun prepareAudioRecordAction(){
        // Checks run in order: an existing voice clip only shows a toast; a video or file needs
        // confirmation before being replaced; otherwise recording starts directly.
        if (isExistsVoiceAttach()) {
            toast(AUDIO_EXIST_ALERT)
            return
        }
        if(isExistsVideoAttach() || isExistsFileAttach()){
            // When both a file and a video exist, the prompt names the file.
            alertAttachmentCover("已存在的${if (isExistsFileAttach()) "文件" else if(isExistsVideoAttach()) "视频" else "附件"}将会被语音替换，是否继续"){
                DialogUtil.hideDialog(it)
                exeAudioRecordAction()
            }
            return
        }
        exeAudioRecordAction();
    }

    private fun prepareTopic(content: String) {
        val inf = genInfoContent(content)
        // Replaces cont entirely on every call rather than appending.
        mTopic.cont = inf.toJson()
    }

    private fun exeAudioRecordAction(){
        CorePerm.requestAudio(this, object : PermissionListener {
            override fun onPermissionGrand(permissions: List<String>) {
                // The recorder is created on the first granted request and reused afterwards.
                if (!this@TopicSendActivity::audioRecorder.isInitialized) {
                    audioRecorder = AudioRecorder(this@TopicSendActivity)
                }
                // MAX_AUDIO_LENGTH (300) is passed as the recording limit.
                audioRecorder.showPopWin(voiceBtn, this@TopicSendActivity, null, MAX_AUDIO_LENGTH)
            }

            // A denial shows nothing, and the recorder is not opened.
            override fun onPermissionDenied(permissions: List<String>) {

            }
        })
    }

    override fun onAudioRecordResult(path: String, name: String, length: Int) {
        try {
            // Old voice files are deleted from disk before replacement, but only entries whose
            // LocalPath is non-empty and whose file still exists.
            if (isExistsVoiceAttach()) {
                attachList?.filter { it is VoiceContent }?.forEach {
                    if(!(it as VoiceContent).LocalPath.isNullOrEmpty()){
                        val audioFile = File(it.LocalPath)
                        if(audioFile.exists()){
                            audioFile.delete()
                        }
                    }
                }
            }
            val vc = VoiceContent()
            vc.Length = length
            vc.LocalPath = path
            // The list is replaced by this single voice entry, which drops any video or file the
            // user agreed to overwrite.
            setAttachListValue(mutableListOf<BaseContent>(vc))
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // The guard is needed because the recorder exists only after a first permission grant.
            if (this::audioRecorder.isInitialized) {
                audioRecorder.onStop()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // A separate try ensures that a failure while stopping the recorder still lets playback be
        // stopped.
        try {
            AudioPlayerHelper.stop()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioPlayerHelper.release()
        AudioPlayerHelper.unregisterListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ALBUMS -> {
                    try {
                        // The picker returns the full selection under "extra_data", which replaces
                        // the adapter's image list rather than adding to it.
                        val temp = data?.getParcelableArrayListExtra<Parcelable>("extra_data")
                        adapter.changeDatas(temp)
                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        AppUtil.showExceptionMsg(this, e)
                    }
                }
                else -> {
                }
            }
        }
    }


    private lateinit var audioRecorder: AudioRecorder
    internal lateinit var mTopic: Topic

    companion object {

        private const val MAX_AUDIO_LENGTH = 300
        private const val AUDIO_EXIST_ALERT = "最多添加一个语音。"

        /**
         * The same value (17) must be used by onAlbumsClick and by onActivityResult for picked
         * images to arrive.
         */
        private const val REQUEST_CODE_ALBUMS = 17
    }
}
