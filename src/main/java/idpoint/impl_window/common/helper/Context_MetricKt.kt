package idpoint.impl_window.common.helper

import android.content.Context
import android.view.View

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

/**
 *	Значение метрики элемента интерфейса.
 */
val Context.metric : Metric get() =
	( this as SceneContext ).metric

/**
 *	Значение метрики элемента интерфейса.
 */
val View.metric : Metric get() =
	( context as SceneContext ).metric
