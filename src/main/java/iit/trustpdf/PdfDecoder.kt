/*
 * Renders PDF pages to bitmaps by drawing each page with the platform PdfRenderer and then, only
 * when the file has annotations, drawing over the same bitmap with a PDFBox document. Renderers
 * and documents sit in two pools, maps from instance to a captured flag, each guarded by its own
 * lock. Capture reuses a free instance or opens a new one, and release marks it free again.
 * compact closes every free instance, and close also makes later releases close what they return.
 * Page keeps only the file, decoder, index and size, so each render goes back to the pools.
 */
package iit.trustpdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Size
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class PdfDecoder(val file: File) : AutoCloseable {
	/**
	 * A PdfRenderer can have only one page open at a time, so each concurrent caller gets its own
	 * renderer; the flag is true while a caller holds it.
	 */
	private val renderers = mutableMapOf<PdfRenderer, Boolean>()
	private val renderersLock = ReentrantLock()

	private fun compactRenderers() = renderersLock.withLock {
		// Free renderers are collected first and removed afterwards, so the map is not changed
		// while its entries are being iterated.
		renderers.entries.mapNotNull { (renderer, captured) ->
			if (!captured) renderer else null
		}.forEach { renderer ->
			renderer.close()
			renderers.remove(renderer)
		}
	}

	private fun captureRenderer(): PdfRenderer = renderersLock.withLock {
		renderers.firstNotNullOfOrNull { (renderer, captured) ->
			if (!captured) renderer else null
		}?.apply { renderers[this] = true } ?: run {
			val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
			val renderer = PdfRenderer(descriptor)
			renderers[renderer] = true
			renderer
		}
	}

	private fun releaseRenderer(renderer: PdfRenderer) = renderersLock.withLock {
		renderers[renderer] == true
		renderers[renderer] = false
		// Once closed, a returned renderer is closed rather than pooled, since compact skipped it
		// while it was captured.
		if (isClosed) {
			renderers.remove(renderer)
			renderer.close()
		}
	}

	private var isAnnotationsChecked = false
	private var isAnnotationsExists = false
	/**
	 * The cheap byte scan runs first, and PDFBox parses the file only if that finds the tag; the
	 * result is cached by the two flags. The parsed document goes into the pool as free, so
	 * captureDocument can reuse it.
	 */
	private fun checkAnnotationsExists(): Boolean {
		if (!isAnnotationsChecked) {
			isAnnotationsChecked = true
			if (file.existsAnnotsPdfTag()) {
				val document = PDDocument.load(file).apply { documents.isEmpty();documents[this] = false }
				isAnnotationsExists = document.pages.any { it.annotations.isNotEmpty() }
			}
		}
		return isAnnotationsExists
	}

	private val documents = mutableMapOf<PDDocument, Boolean>()
	private val documentsLock = ReentrantLock()

	private fun compactDocuments() = documentsLock.withLock {
		documents.entries.mapNotNull { (document, captured) ->
			if (!captured) document else null
		}.forEach { document ->
			document.close()
			documents.remove(document)
		}
	}

	private fun captureDocument(): PDDocument? = documentsLock.withLock {
		// Null here makes render skip the PDFBox pass.
		if (!checkAnnotationsExists()) {
			return@withLock null
		}
		for ((document, captured) in documents) {
			if (!captured) {
				documents[document] = true
				return document
			}
		}
		// A PDFBox load failure also gives null, so the page keeps only the platform rendering.
		val document = runCatching {
			PDDocument.load(file)
		}.getOrNull() ?: return@withLock null
		documents[document] = true
		return document
	}

	private fun releaseDocument(document: PDDocument) = documentsLock.withLock {
		documents[document] == true
		documents[document] = false
		if (isClosed) {
			documents.remove(document)
			document.close()
		}
	}

	private var isClosed = false

	override fun close() {
		isClosed = true
		compact()
	}

	fun compact() {
		compactRenderers()
		compactDocuments()
	}

	/**
	 * Runs at construction, so a file the platform renderer cannot open fails here. The descriptor
	 * is closed only on that failure; on success the renderer is pooled as free for later
	 * captures.
	 */
	private val filePageCount =
		ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).let { descriptor ->
			val renderer = try {
				PdfRenderer(descriptor)
			} catch (e: Throwable) {
				descriptor.close()
				throw e
			}
			val count = renderer.pageCount
			renderers[renderer] = false
			count
		}

	val pageCount get() = filePageCount

	fun getPage(index: Int): Page {
		val renderer = captureRenderer()
		return try {
			val page = renderer.openPage(index)
			val size = page.use {
				Size(it.width, it.height)
			}
			Page(file, this, index, size)
		} finally {
			releaseRenderer(renderer)
		}
	}

	/**
	 * One renderer serves the whole loop, and each page is opened only long enough to read its
	 * size, because only one page may be open at a time.
	 */
	fun getAllPages(): List<Page> {
		val renderer = captureRenderer()
		return try {
			(0 until renderer.pageCount).map {
				val page = renderer.openPage(it)
				val size = page.use {
					Size(it.width, it.height)
				}
				Page(file, this, it, size)
			}
		} finally {
			releaseRenderer(renderer)
		}
	}

	data class Page(
		private val file: File,
		private val decoder: PdfDecoder,
		private val page: Int,
		val size: Size
	) {
		/**
		 * The bitmap is filled white first because the platform renderer draws over existing
		 * pixels. The renderer is released before the document is captured, so the two are not
		 * held together.
		 */
		fun render(toSize: Size): Bitmap {
			val bitmap = Bitmap.createBitmap(toSize.width, toSize.height, Bitmap.Config.ARGB_8888).apply {
				eraseColor(Color.WHITE)
			}
			val renderer = decoder.captureRenderer()
			try {
				renderer.openPage(page).use { it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
			} finally {
				decoder.releaseRenderer(renderer)
			}
			val document = decoder.captureDocument()
			if (document != null) {
				try {
					val canvas = Canvas(bitmap)
					// For example, a 612 by 792 page rendered to 1224 by 1584 gives a scale of 2.0
					// on both axes.
					val scalex = toSize.width.toFloat() / size.width
					val scaley = toSize.height.toFloat() / size.height
					PDFRenderer(document).renderPageToGraphics(page, Paint(), canvas, scalex, scaley)
				} finally {
					decoder.releaseDocument(document)
				}
			}
			return bitmap
		}
	}
}
