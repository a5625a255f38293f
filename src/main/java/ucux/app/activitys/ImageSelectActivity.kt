package ucux.app.activitys

import ucux.app.pbcoms.imageprovider.ImageProviderActivity

/**
 * Picks several images: the gallery picker (extra_integer is the limit, extra_data the selected images, returned in extra_data when done).
 */
class ImageSelectActivity : ImageProviderActivity()
