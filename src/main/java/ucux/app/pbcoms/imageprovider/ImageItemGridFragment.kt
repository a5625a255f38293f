/*
 * Hosts one folder's images in a three-column RecyclerView grid and forwards all choice state to
 * the host activity. The folder index travels from newInstance through the arguments into
 * folderPosition. loadData asks providerHelper for that folder's items once the views exist, or
 * when another folder is selected. The fragment acts as the adapter's OnImageChoiceListener, so
 * every choice query or toggle from a cell reaches the activity through providerHelper. Tapping a
 * cell opens the album photo scan at that position over the adapter's current list.
 */
package ucux.app.pbcoms.imageprovider

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import halo.common.android.util.dip
import halo.common.android.widget.ItemDecorationGrid
import halo.common.util.orDefault

import ucux.app.UXApp
import ucux.app.pbcoms.PbComUtil
import ucux.core.app.CoreApp
import ucux.core.ui.base.BaseFragment

class ImageItemGridFragment : BaseFragment(), ImageItemGridAdapter.OnImageChoiceListener {

    companion object {
        const val NUMBER_COLUMN = 3

        @JvmField
        val ITEM_SPACING = dip(UXApp.instance(), 4)

        @JvmStatic
        fun newInstance(folderPosition: Int): ImageItemGridFragment {
            // The folder index is stored under "extra_data" so that onCreate can read it back when
            // the fragment is recreated.
            return ImageItemGridFragment().also {
                it.arguments = Bundle().apply {
                    putInt("extra_data", folderPosition)
                }
            }
        }
    }

    private lateinit var mRecycler: RecyclerView

    internal lateinit var providerHelper: IImageFolderActivity

    /**
     * Stays -1 until onCreate reads the argument or a folder is chosen.
     * loadImageListByFolderPotion compares against it to skip reloading the same folder.
     */
    internal var folderPosition = -1

    fun loadImageListByFolderPotion(position: Int) {
        if (folderPosition == position) {
            return
        }

        folderPosition = position

        loadData()
    }

    /**
     * Built on first access, normally from onCreateContentView. The cell width matches the
     * decoration's three columns and four spacings: a 1080 px screen with 12 px spacing gives
     * (1080 - 48) / 3 = 344 px.
     */
    internal val mAdapter by lazy {
        ImageItemGridAdapter(requireActivity(), arrayListOf<ImageItem>(),
            (resources.displayMetrics.widthPixels - ITEM_SPACING * 4) / 3, this).also { adapter ->
            adapter.setOnItemClick {
                val ctx = context ?: return@setOnItemClick
                try {
                    // The position is negative when the clicked view is no longer bound. That case
                    // is turned into an exception so the same alert path reports it.
                    val position = mRecycler.getChildAdapterPosition(it)

                    if (position >= 0) {
                        PbComUtil.runAlbumPhotoScan(activity, position, adapter.dataList)
                    } else {
                        throw IllegalArgumentException("invalidate position.")
                    }
                } catch (e: Exception) {
                    CoreApp.instance().funcDelegate.alertException(ctx, e)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != arguments) {
            folderPosition = arguments?.getInt("extra_data").orDefault()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The host must implement IImageProviderHelper, otherwise attaching throws straight away.
        if (context !is IImageProviderHelper) {
            throw RuntimeException("Activity 必须实现 IImageProviderHelper 接口")
        } else {
            providerHelper = context
        }
    }


    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRecycler = RecyclerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(requireContext(), NUMBER_COLUMN)
            addItemDecoration(
                ItemDecorationGrid.Builder().setSpanCount(NUMBER_COLUMN)
                    .setSpaceSize(ITEM_SPACING).setIncludeLREdge(true).setIncludeTBEdge(true)
                    .setDrawLREdge(true).setDrawTBEdge(true).build());
            adapter = mAdapter
        }

        return mRecycler
    }

    /**
     * Data loads only after the RecyclerView and adapter exist. providerHelper was already set in
     * onAttach.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        loadData()
    }

    private fun loadData() {
        mAdapter.replaceAll(providerHelper.getImageItemsByFolderPosition(folderPosition))
    }

    /**
     * Rebinds the visible cells so their choice tags reflect state changed elsewhere, without
     * reloading the folder's items.
     */
    fun refresh() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Choice state lives in the activity, and this method and changeAlbumItemChoice only delegate.
     * The result of switchChoiceItem becomes the cell's new choice position.
     */
    override fun containsChoiceItem(data: ImageItem): Int {
        return providerHelper.containsChoiceItem(data)
    }

    @Throws(Exception::class)
    override fun changeAlbumItemChoice(data: ImageItem): Int {
        return providerHelper.switchChoiceItem(data)
    }

    /**
     * Read once when the adapter is built. The adapter tracks holders for refreshOtherChoiceTags
     * only when this value differs from HOLDER_TYPE_IMAGE.
     */
    override val viewHolderType: Int
        get() = ImageItemViewHolder.HOLDER_TYPE_CHOICE_TEXT
}
