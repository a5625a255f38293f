package ucux.app.pbcoms.imageprovider

/**
 * 相册文件夹界面的宿主:按文件夹提供图片并管理已选的图片.
 */
interface IImageFolderActivity {
    fun getImageItemsByFolderPosition(position: Int): List<ImageItem>

    /** [data]在已选图片中的位置,未选时为-1. */
    fun containsChoiceItem(data: ImageItem): Int

    /** 选中或取消[data],返回选中后的位置,取消时为-1;超过可选数量时抛出异常. */
    @Throws(Exception::class)
    fun switchChoiceItem(data: ImageItem): Int
}

/**
 * 提供相册图片的宿主.
 */
interface IImageProviderHelper : IImageFolderActivity
