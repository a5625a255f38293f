package ucux.app.activitys

import ucux.app.pbcoms.imageprovider.ImageProviderActivity

/**
 * 选择多张图片:相册选图界面(extra_integer为数量上限,extra_data为已选的图片,完成时以extra_data返回).
 */
class ImageSelectActivity : ImageProviderActivity()
