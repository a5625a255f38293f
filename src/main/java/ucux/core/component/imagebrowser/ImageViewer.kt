/*
 * Builds ScanEntity descriptions of one or more images and passes them to the app's function
 * delegate for display. newViewerEntity wraps each ImageContent in a ScanItem that shares one
 * placeholder, and sets the start position, delete flag and action list. execImageViewer builds
 * that entity and hands it, with the context, to CoreApp.instance().funcDelegate.scanImage.
 */
package ucux.core.component.imagebrowser

import android.content.Context

import ucux.core.R
import ucux.core.app.CoreApp
import ucux.core.model.ScanEntity
import ucux.core.model.ScanItem
import ucux.entity.content.ImageContent

object ImageViewer {

    @JvmStatic
    @JvmOverloads
    fun newViewerEntity(content: ImageContent, isCanDel: Boolean = false,
                        actions: List<String> = listOf("保存图片到本地"),
                        placeHolder: Int = R.drawable.ph_square_img): ScanEntity {
        val entity = ScanEntity()
        // There is only one item, so the viewer starts at index 0.
        entity.setFirstPosition(0)
        entity.setCanDel(isCanDel)
        entity.setActions(actions)
        entity.setItems(listOf(ScanItem.newInstance(content, placeHolder)))
        return entity
    }

    @JvmStatic
    @JvmOverloads
    fun newViewerEntity(imageContents: List<ImageContent>, firstPosition: Int = 0,
                        isCanDel: Boolean = false,
                        actions: List<String> = listOf("保存图片到本地"),
                        placeHolder: Int = R.drawable.ph_square_img): ScanEntity {
        val entity = ScanEntity()
        // firstPosition is stored unchanged, with no check against the list size. An empty list
        // yields an entity with no items.
        entity.setFirstPosition(firstPosition)
        entity.setCanDel(isCanDel)
        entity.setActions(actions)
        // Each content maps to exactly one ScanItem in list order, so firstPosition indexes
        // imageContents directly.
        entity.setItems(imageContents.map {
            ScanItem.newInstance(it, placeHolder)
        })
        return entity
    }

    @JvmStatic
    fun execImageViewer(ctx: Context, imageContent: ImageContent) {
        // This overload has no @JvmOverloads and passes only the content. Deletion stays off, and
        // the default action list and placeholder always apply.
        CoreApp.instance().funcDelegate.scanImage(ctx, newViewerEntity(imageContent))
    }

    @JvmStatic
    @JvmOverloads
    fun execImageViewer(ctx: Context, imageContents: List<ImageContent>, firstPosition: Int = 0,
                        isCanDel: Boolean = false,
                        actions: List<String> = listOf("保存图片到本地"),
                        placeHolder: Int = R.drawable.ph_square_img) {
        CoreApp.instance().funcDelegate.scanImage(ctx, newViewerEntity(imageContents,
                firstPosition, isCanDel, actions, placeHolder))
    }

}
