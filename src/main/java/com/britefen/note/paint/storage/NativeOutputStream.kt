package com.britefen.note.paint.storage

/**
 * Replaces any earlier nativeOutputStream. Always returns true.
 */
fun NoteOutPutStream._init(filePath: String, append: Boolean = false, random: Boolean = false): Boolean {
    nativeOutputStream = NativeOutputStream(filePath, append, random)
    return true
}
