/*
 * Loads a raw Lottie animation into a view, loops it forever and recolors named layers from color
 * resources. applyStyle starts the animation, resolves four colors to ints once, then registers
 * color callbacks on hard-coded key paths, with applyColorRange covering runs of numbered "Group
 * n" layers.
 */
package com.jaltevio.discover.util

import android.animation.ValueAnimator
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.LottieValueCallback
import com.airbnb.lottie.model.KeyPath

object LottieAnimationStyler {

    private val colorProperty: Int = LottieProperty.COLOR

    // Applies the callback to the key paths "<keyPathName> <n>" for every n in range.
    private fun applyColorRange(
            lottieAnimationView: LottieAnimationView,
            shapeLayerName: String,
            keyPathName: String,
            keyPathChild: String,
            range: IntRange,
            property: Int,
            callback: LottieValueCallback<Int>) {
        for (id in range) {
            // keyPathName is trimmed before the space and number are added, so "Group " with 2..4
            // still yields "Group 2", "Group 3" and "Group 4".
            lottieAnimationView.addValueCallback(KeyPath(shapeLayerName, "${keyPathName.trim()} $id", keyPathChild), property, callback)
        }
    }

    private fun configureAnimation(
            @RawRes rawRes: Int,
            lottieAnimationView: LottieAnimationView
    ) {
        lottieAnimationView.setAnimation(rawRes)
        lottieAnimationView.playAnimation()
        // RESTART with INFINITE makes each loop jump back to the first frame rather than play in
        // reverse, and the loop never ends.
        lottieAnimationView.repeatMode = ValueAnimator.RESTART
        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
    }

    fun applyStyle(
            context: Context,
            @RawRes rawRes: Int,
            @ColorRes followedAuthorColor: Int,
            @ColorRes authorColor: Int,
            @ColorRes buttonColor: Int,
            @ColorRes toolbarColor: Int,
            lottieView: LottieAnimationView
    ) {
        configureAnimation(rawRes, lottieView)

        // Each resource is resolved once here: the followedAuthorColor int colors the author tap,
        // follow button, tag and two toolbar groups, while the authorColor int becomes
        // articleColor.
        val authorColorInt = ContextCompat.getColor(context, followedAuthorColor)
        val articleColor = ContextCompat.getColor(context, authorColor)
        val buttonColorInt = ContextCompat.getColor(context, buttonColor)
        val toolbarColorInt = ContextCompat.getColor(context, toolbarColor)

        // The "**" middle segment matches layers at any depth under the named shape layer, so
        // every nested "Fill 1" takes the color.
        lottieView.addValueCallback(KeyPath("AuthorNameTapped Outlines", "**", "Fill 1"), colorProperty, LottieValueCallback(authorColorInt))
        lottieView.addValueCallback(KeyPath("followButton Outlines", "**", "Fill 1"), colorProperty, LottieValueCallback(authorColorInt))
        lottieView.addValueCallback(KeyPath("Tag Outlines", "**", "Fill 1"), colorProperty, LottieValueCallback(authorColorInt))

        // The status-bar layer is split by group number: 2–9 and 11–19 get the toolbar color, 1
        // and 10 the followed-author color, and 20 the button color.
        applyColorRange(lottieView, "appbarstatusbar Outlines", "Group", "Fill 1", 2..9, colorProperty, LottieValueCallback(toolbarColorInt))
        lottieView.addValueCallback(KeyPath("appbarstatusbar Outlines", "Group 1", "Fill 1"), colorProperty, LottieValueCallback(authorColorInt))
        lottieView.addValueCallback(KeyPath("appbarstatusbar Outlines", "Group 10", "Fill 1"), colorProperty, LottieValueCallback(authorColorInt))
        applyColorRange(lottieView, "appbarstatusbar Outlines", "Group", "Fill 1", 11..19, colorProperty, LottieValueCallback(toolbarColorInt))
        lottieView.addValueCallback(KeyPath("appbarstatusbar Outlines", "Group 20", "Fill 1"), colorProperty, LottieValueCallback(buttonColorInt))

        // These ranges make 10, 33 and 11 key paths; AuthorName uses the followed-author color,
        // while AuthorList and NewAuthor use articleColor.
        applyColorRange(lottieView, "AuthorName Outlines", "Group", "Fill 1", 3..12, colorProperty, LottieValueCallback(authorColorInt))
        applyColorRange(lottieView, "AuthorList Outlines", "Group", "Fill 1", 5..37, colorProperty, LottieValueCallback(articleColor))
        applyColorRange(lottieView, "NewAuthor Outlines", "Group", "Fill 1", 13..23, colorProperty, LottieValueCallback(articleColor))
    }
}
