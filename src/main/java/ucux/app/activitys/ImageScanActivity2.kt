package ucux.app.activitys

import ucux.core.component.imagebrowser.ImageBrowserActivity

/**
 * 图片浏览:extra_data为ScanEntity(图片、首个位置、可否删除与操作),由ImageBrowserActivity显示.
 */
class ImageScanActivity2 : ImageBrowserActivity()
