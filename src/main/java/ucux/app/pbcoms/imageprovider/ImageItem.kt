package ucux.app.pbcoms.imageprovider

/**
 * 相册中的一张图片:本地路径与所在文件夹.
 */
class ImageItem(var Path: String, var Folder: String? = null)
