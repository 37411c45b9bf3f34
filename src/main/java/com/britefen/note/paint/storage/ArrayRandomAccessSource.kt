/*
 * Serves random-access reads from a byte array in memory, returning -1 once a position reaches the
 * array's end.
 */
package com.britefen.note.paint.storage

class ArrayRandomAccessSource(
        private val array: ByteArray) : RandomAccessSource {
    override fun get(position: Long): Int {
        if (position >= array.size) return -1
        // Masking with 0xff turns byte -1 into 255, so it can't be taken for end of data.
        return array[position.toInt()].toInt() and 0xff
    }

    override fun get(position: Long, bytes: ByteArray?, off: Int, len: Int): Int {
        if (position >= array.size) {
            return -1
        }
        // With a 10-byte array, position 8 and len 5, this copies 2 bytes.
        val count = Math.min(len.toLong(), array.size - position).toInt()
        array.copyInto(bytes!!, off, position.toInt(), position.toInt() + count)
        return count
    }

    override fun length(): Long {
        return array.size.toLong()
    }

    // Nothing to release.
    override fun close() {
    }
}
