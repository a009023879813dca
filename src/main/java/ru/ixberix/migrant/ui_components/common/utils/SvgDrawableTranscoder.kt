/*
 * Glide transcoder that converts a decoded AndroidSVG document into a PictureDrawable, so Glide
 * can hand out SVG results as drawables.
 */
package ru.ixberix.migrant.ui_components.common.utils

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<PictureDrawable> {
        // Renders the whole SVG once into a Picture, which the drawable replays when drawn instead
        // of holding a bitmap.
        val pictureDrawable = PictureDrawable(toTranscode.get().renderToPicture())
        return SimpleResource(pictureDrawable)
    }
}
