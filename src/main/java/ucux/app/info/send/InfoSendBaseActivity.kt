/*
 * Builds a posting screen in code: a bar with title, draft and send buttons, a text field, a
 * four-column grid of picked images, an attachment label, and album and voice buttons. Subclasses
 * supply every action through the abstract hooks. beforeInitView runs before any view exists, and
 * initSceneView runs after all views and listeners are set, so only the latter may touch the
 * lateinit views. Attachments are replaced as a whole through setAttachListValue. genInfoContent
 * bundles the given text with the grid's image paths and the current attachments into one
 * InfoSendContent.
 */
package ucux.app.info.send

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.R
import ucux.app.media.audio.AudioPlayerHelper
import ucux.core.integration.imageloader.ImageLoader
import ucux.core.mgr.AlertBuilder
import ucux.entity.content.BaseContent
import ucux.entity.content.FileContent
import ucux.entity.content.ImageContent
import ucux.entity.content.VideoContent
import ucux.entity.content.VoiceContent
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.bean.ImageItem
import java.io.File

/**
 * Base screen for posting: title, text, picked images and attachments (voice etc.); sending, album, voice and drafts are up to subclasses.
 */
abstract class InfoSendBaseActivity : BaseActivityWithSkin() {

    lateinit var appTitle: TextView
    lateinit var sendEdit: EditText
    lateinit var voiceBtn: View
    lateinit var albumsBtn: View
    lateinit var sendBtn: View
    lateinit var draftBtn: View
    lateinit var attachText: TextView
    /**
     * Shared with the grid created in onCreate. Subclasses fill it through changeDatas, and its
     * image paths feed genInfoContent.
     */
    val adapter = ImageAdapter()
    /**
     * Upper bound on picked images that subclasses may override; the default is 9.
     */
    open val maxImgCnt = 9

    /**
     * Null until setAttachListValue runs. The setter is private, so every replacement goes through
     * that method, which also updates the label.
     */
    var attachList: List<BaseContent>? = null
        private set

    /**
     * Trimmed text of the edit field; it can only be read after onCreate has created sendEdit.
     */
    val inputContent: String
        get() = sendEdit.text.toString().trim()

    /**
     * Called before any view is built, so it must not touch the lateinit views.
     */
    open fun beforeInitView() {}

    /**
     * Called last in onCreate, once every view and click listener exists.
     */
    abstract fun initSceneView()

    /**
     * Called by the draft button, which then finishes the screen.
     */
    abstract fun saveDraftBox()

    abstract fun onSendClick()

    abstract fun onAlbumsClick()

    abstract fun onVoiceClick()

    /** The photo taken with the camera. */
    abstract fun onPhotographResult(file: File)

    /**
     * Empty by default; subclasses override it to react when a recording is cancelled.
     */
    open fun onAudioRecordCancel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeInitView()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(this)
        bar.setBackgroundResource(R.color.colorPrimary)
        appTitle = barText("")
        draftBtn = barText("存草稿")
        sendBtn = barText("发送")
        // Width 0 with weight 1 lets the title take all the space left by the two buttons.
        bar.addView(appTitle, LinearLayout.LayoutParams(0, -2, 1f))
        bar.addView(draftBtn)
        bar.addView(sendBtn)
        root.addView(bar)
        sendEdit = EditText(this).apply { hint = "说点什么..."; minLines = 4 }
        root.addView(sendEdit)
        root.addView(RecyclerView(this).also {
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = adapter
        })
        attachText = TextView(this).apply { setPadding(24, 24, 24, 24); visibility = View.GONE }
        root.addView(attachText)
        val tools = LinearLayout(this)
        albumsBtn = TextView(this).apply { text = "相册"; setPadding(24, 24, 24, 24) }
        voiceBtn = TextView(this).apply { text = "语音"; setPadding(24, 24, 24, 24) }
        tools.addView(albumsBtn)
        tools.addView(voiceBtn)
        root.addView(tools)
        setContentView(root)
        sendBtn.setOnClickListener { onSendClick() }
        // The draft is saved before finish, so the subclass still has its views and content while
        // saving.
        draftBtn.setOnClickListener {
            saveDraftBox()
            finish()
        }
        albumsBtn.setOnClickListener { onAlbumsClick() }
        voiceBtn.setOnClickListener { onVoiceClick() }
        // Tapping the label plays the local file of the first voice attachment. Nothing happens
        // when there is no voice attachment or its path is null.
        attachText.setOnClickListener {
            (attachList?.firstOrNull { it is VoiceContent } as VoiceContent?)?.LocalPath?.let { AudioPlayerHelper.play(it) }
        }
        initSceneView()
    }

    private fun barText(text: String) = TextView(this).apply {
        this.text = text
        setTextColor(Color.WHITE)
        setPadding(24, 24, 24, 24)
    }

    /** Replaces the attachment and shows it. */
    fun setAttachListValue(list: MutableList<BaseContent>) {
        // Label text joins one short text per item with spaces. For example, a 12-second voice
        // plus a file gives the voice label with 12, then the file label with its title. An empty
        // list hides the label.
        attachList = list
        attachText.text = list.joinToString(" ") {
            when (it) {
                is VoiceContent -> "语音 ${it.Length}秒"
                is VideoContent -> "视频"
                is FileContent -> "文件 " + it.Title.orEmpty()
                else -> it.Title.orEmpty()
            }
        }
        attachText.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * All three checks return false while attachList is null.
     */
    fun isExistsVoiceAttach() = attachList?.any { it is VoiceContent } == true

    fun isExistsVideoAttach() = attachList?.any { it is VideoContent } == true

    fun isExistsFileAttach() = attachList?.any { it is FileContent } == true

    /** Asks whether to replace the existing attachment. */
    fun alertAttachmentCover(msg: String, onConfirm: (SweetAlertDialog) -> Unit) {
        // The confirm button runs onConfirm with the dialog; the cancel button has no action.
        AlertBuilder.buildAlert(this, msg, null, "继续" to onConfirm, "取消" to null)
    }

    /** Text, picked images and attachments. */
    fun genInfoContent(text: String) = InfoSendContent(text,
            adapter.imageDatas.map { ImageContent(it.path, null) }, attachList)

    /** Picked images. */
    class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val imageDatas = ArrayList<ImageItem>()

        // Does not call notifyDataSetChanged, so the grid shows the new items only after its
        // caller notifies.
        fun changeDatas(datas: ArrayList<Parcelable>?) {
            imageDatas.clear()
            // Items of any other Parcelable type are dropped, and a null list leaves the selection
            // empty.
            datas?.forEach { if (it is ImageItem) imageDatas.add(it) }
        }

        override fun getItemCount() = imageDatas.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each cell is a square a quarter of the screen width, matching the four-column grid;
            // for example, 1080 px wide gives 270 px cells.
            val size = parent.resources.displayMetrics.widthPixels / 4
            val iv = ImageView(parent.context)
            iv.layoutParams = ViewGroup.LayoutParams(size, size)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(iv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Loads the local file without animation and shows a placeholder until it is loaded.
            ImageLoader.loadLocalNoAnim(imageDatas[position].path, holder.itemView as ImageView, R.drawable.ph_square_img)
        }
    }
}
