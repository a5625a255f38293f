package ucux.app.pbcoms.imageprovider

/**
 * One image in the album: local path and folder.
 */
class ImageItem(var Path: String, var Folder: String? = null)
