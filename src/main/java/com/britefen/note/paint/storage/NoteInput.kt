/*
 * Declares the reading side of note storage, with seekable position and length.
 */
package com.britefen.note.paint.storage

interface NoteInput {
    fun read(b: ByteArray): Int
    fun read(b: ByteArray, offset: Int, length: Int): Int
    fun length(): Long
    fun seek(pos: Long)
    fun getPosition(): Long
    fun getFilePath(): String
    fun close()
}
