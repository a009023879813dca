/*
 * Shortcuts for getting a LayoutInflater from a Context or a ViewGroup's context, and for
 * inflating a layout resource or a ViewBinding with the ViewGroup as parent, attached only when
 * attachToRoot is true.
 */
package ru.ixberix.migrant.utils.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

val Context.layoutInflater: LayoutInflater
  get() = LayoutInflater.from(this)

val ViewGroup.layoutInflater: LayoutInflater
  get() = LayoutInflater.from(context)

/**
 * inflater has the shape of a binding's inflate function, so a method reference to it fits here.
 */
inline fun <T : ViewBinding> ViewGroup.inflate(
  inflater: (LayoutInflater, ViewGroup?, Boolean) -> T,
  attachToRoot: Boolean = false,
) = inflater(LayoutInflater.from(context), this, attachToRoot)

fun ViewGroup.inflate(
  @LayoutRes layoutId: Int,
  attachToRoot: Boolean = false,
): View = LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
