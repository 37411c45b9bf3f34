package com.britefen.note.paint.storage

interface RandomAccessSource {
    /**
     * The byte at position as 0..255, or -1 at or past the end.
     */
    fun get(position: Long): Int

    /**
     * Copies up to len bytes from position into bytes at off and returns how many, or -1 at or
     * past the end.
     */
    fun get(position: Long, bytes: ByteArray?, off: Int, len: Int): Int

    fun length(): Long

    fun close()
}
