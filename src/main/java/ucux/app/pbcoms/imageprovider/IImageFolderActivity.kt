/*
 * Contract between folder image views and their host. The host owns the folder lists and the
 * ordered selection, and views query and toggle that selection one item at a time.
 */
package ucux.app.pbcoms.imageprovider

/**
 * Host of the album folder screens: supplies images by folder and keeps the selection.
 */
interface IImageFolderActivity {
    fun getImageItemsByFolderPosition(position: Int): List<ImageItem>

    /** Position of [data] in the selection, -1 if not selected. */
    fun containsChoiceItem(data: ImageItem): Int

    /** Selects or unselects [data]; returns its position once selected, -1 when unselected; throws past the limit. */
    @Throws(Exception::class)
    fun switchChoiceItem(data: ImageItem): Int
}

/**
 * Host that supplies album images.
 */
interface IImageProviderHelper : IImageFolderActivity
