/*
 * Buffers written bytes in an 81920-byte array (8 * 10 * 1024) and passes them to
 * nativeOutputStream when the buffer fills, and on flush, seek and close. A block larger than the
 * buffer skips it: the buffered bytes go out first, then the block in buffer-sized chunks, which
 * keeps the bytes in call order. count totals every byte accepted, including bytes still buffered.
 */
package com.britefen.note.paint.storage

class NoteOutPutStream : NoteOutput {
    override fun write(b: ByteArray) {
        write(b, 0, b.size)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        // This rejects ranges outside b. For example, size 10, off 8 and len 3 give 1 > 0, which
        // throws.
        if (off < 0 || off > b.size || len < 0 ||
                off + len - b.size > 0) {
            throw IndexOutOfBoundsException()
        }
        // This empties the buffer first so that the copy below fits. For example, offset 80000 and
        // len 2000 write out 80000 bytes, then copy into an empty buffer.
        if(offset+len>=MaxCount){
            nativeOutputStream?.write(buf, 0, offset)
            offset = 0
        }
        // For example, len 200000 goes out as chunks of 81920, 81920 and 36160.
        if (len > buf.size) {
            var written = 0
            var chunkSize = buf.size
            nativeOutputStream?.write(buf, 0, offset)
            offset = 0
            while (written < len) {
                chunkSize = if (len - written < buf.size) {
                    len - written
                } else {
                    buf.size
                }
                nativeOutputStream?.write(b, off + written, chunkSize)
                written += chunkSize
            }
        } else {
            b.copyInto(buf, offset, off, off + len)
            offset += len
            // This is true only when len equals MaxCount, because the earlier check otherwise
            // leaves room.
            if(offset>=MaxCount){
                nativeOutputStream?.write(buf, 0, offset)
                offset = 0
            }
        }
        count += len
    }

    override fun write(b: Int) {
        // There is no bounds check here, because every write path empties the buffer as soon as
        // offset reaches MaxCount.
        buf[offset] = b.toByte()
        count++
        offset++
        if (offset >= MaxCount) {
            nativeOutputStream?.write(buf, 0, offset)
            offset = 0
        }
    }

    override fun size(): Int {
        return count
    }

    override fun flush() {
        nativeOutputStream?.write(buf, 0, offset)
        offset = 0
        nativeOutputStream?.flush()
        nativeOutputStream?.sync()
    }

    override fun sync() {
        nativeOutputStream?.sync()
    }

    override fun setLength(length: Long) {
        nativeOutputStream?.setLength(length)
    }

    override fun close() {
        this.flush()
        nativeOutputStream?.close()
    }

    /**
     * Buffered bytes are written first, at the position they were written for.
     * Also false when nativeOutputStream is null.
     */
    override fun seek(pos: Long): Boolean {
        nativeOutputStream?.write(buf, 0, offset)
        offset = 0
        if (nativeOutputStream?.seek(pos) == true) {
            return true
        } else {
            return false
        }
    }

    override fun getOutput(): NoteOutput {
        return nativeOutputStream!!
    }

    // Intentionally does nothing
    override fun writeTo(out: NoteOutput) {
    }

    override fun getFilePath(): String {
        return _filePath
    }

    constructor(filePath: String, append: Boolean = false, random: Boolean = false) {
        this._filePath = filePath
        _init(filePath, append, random)
    }

    internal var nativeOutputStream: NoteOutput? = null
    /**
     * seek and setLength never change this total.
     */
    private var count = 0
    private val _filePath: String
    private var offset = 0
    private val MaxCount = 8 * 10 * 1024
    private var buf = ByteArray(MaxCount)
}
