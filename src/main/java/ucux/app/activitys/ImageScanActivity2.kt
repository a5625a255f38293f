package ucux.app.activitys

import ucux.core.component.imagebrowser.ImageBrowserActivity

/**
 * Image viewer: extra_data is a ScanEntity (images, first position, deletable, actions), shown by ImageBrowserActivity.
 */
class ImageScanActivity2 : ImageBrowserActivity()
