/*
 * Reads bytes at absolute positions in a RandomAccessFile, seeking before every read so callers
 * keep their own offset. The length is captured once, so bulk reads do not see later file growth.
 */
package com.britefen.note.paint.storage

import java.io.RandomAccessFile

class RAFRandomAccessSource(
        private val raf: RandomAccessFile) : RandomAccessSource {
    override fun get(position: Long): Int {
        if (position > raf.length()) return -1
        raf.seek(position)
        return raf.read()
    }

    override fun get(position: Long, bytes: ByteArray?, off: Int, len: Int): Int {
        // A position equal to the length passes; raf.read then returns -1.
        if (position > length()) {
            return -1
        }
        raf.seek(position)
        return raf.read(bytes, off, len)
    }

    override fun length(): Long {
        return _length
    }

    override fun close() {
        raf.close()
    }

    private val _length: Long = raf.length()

}
