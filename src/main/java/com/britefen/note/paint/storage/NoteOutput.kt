/*
 * Declares the writing side of note storage: byte writes, sizing, flush and sync, truncation,
 * seek, and copying into another NoteOutput.
 */
package com.britefen.note.paint.storage

interface NoteOutput {
    fun write(b: ByteArray)
    fun write(b: ByteArray, off: Int, len: Int)
    fun write(b: Int)
    fun size(): Int
    fun flush()
    fun sync()
    fun setLength(length: Long)
    fun close()
    fun seek(pos: Long): Boolean
    fun getOutput(): NoteOutput
    fun writeTo(out: NoteOutput)
    fun getFilePath(): String
}
