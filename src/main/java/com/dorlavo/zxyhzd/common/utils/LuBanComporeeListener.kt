/*
 * Holds two lambdas. A caller sets them through the block-taking onSuccess and onError overloads,
 * and the compressor fires them through the index-taking overloads; until one is set, it does
 * nothing.
 */
package com.dorlavo.zxyhzd.common.utils

import java.io.File

/**
 * Luban 压缩回调 DSL: luBanCompressImage(path) { onSuccess { i, f -> } ; onError { i, e -> } }
 */
class LuBanComporeeListener {
    private var success: (Int, File) -> Unit = { _, _ -> }
    private var error: (Int, Throwable) -> Unit = { _, _ -> }

    fun onSuccess(block: (Int, File) -> Unit) {
        success = block
    }

    fun onError(block: (Int, Throwable) -> Unit) {
        error = block
    }

    fun onSuccess(index: Int, file: File) = success(index, file)

    fun onError(index: Int, e: Throwable) = error(index, e)
}
