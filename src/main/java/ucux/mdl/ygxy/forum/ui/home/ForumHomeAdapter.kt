/*
 * Shows a list of ForumVM items and picks one of four row layouts from how many images each item
 * has. getItemViewType turns the image count into a type from 0 to 3. onCreateViewHolderImpl turns
 * that type into the matching holder. onBindViewHolder hands the item to the holder's bindValue,
 * so each holder fills its own views.
 */
package ucux.mdl.ygxy.forum.ui.home

import UCUX.APP.R

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import halo.common.android.adapter.QuickRecycleAdapter2

import ucux.mdl.ygxy.forum.viewmodel.ForumVM

/**
 * Post list: the row style depends on the image count (at most 3).
 */
class ForumHomeAdapter(ctx: Context) : QuickRecycleAdapter2<ForumVM, ForumHomeVH>(ctx) {

    /**
     * Null images count as 0 and five images are capped at 3, so the type always lies in 0..3.
     */
    override fun getItemViewType(position: Int): Int = Math.min(getItem(position).vmImageContents?.size ?: 0, 3)

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): ForumHomeVH {
        val inflater = LayoutInflater.from(mCtx)
        return when (viewType) {
            1 -> ForumHomeOneImageVH(inflater.inflate(R.layout.ygxy_forum_home_item_one_image, parent, false))
            2 -> ForumHomeTwoImageVH(inflater.inflate(R.layout.ygxy_forum_home_item_two_image, parent, false))
            3 -> ForumHomeThreeImageVH(inflater.inflate(R.layout.ygxy_forum_home_item_three_image, parent, false))
            else -> ForumHomeNoImageVH(inflater.inflate(R.layout.ygxy_forum_home_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ForumHomeVH, position: Int) {
        holder.bindValue(getItem(position))
    }
}
