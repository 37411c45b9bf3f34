/*
 * Reads a note file or an in-memory byte array through a RandomAccessSource, and keeps its own
 * read position so that reads advance it and seek only moves it. The file constructor lets _init
 * pick between an array read into memory and a RandomAccessFile. A one-byte pushback slot (back,
 * back_Byte) is served before the source.
 */
package com.britefen.note.paint.storage

open class NoteByteInputStream : NoteInput {
    internal var native: Any? = null
    constructor(filePath: String, readToMemory: Boolean=true, plainRandomAccess: Boolean = true) {
        _filePath = filePath
        _init(filePath, readToMemory)
    }
    constructor(bytes: ByteArray) {
        byteSource = ArrayRandomAccessSource(bytes)
    }

    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    /**
     * Only an empty result gives -1, so a source returning 0 or less reads as end of stream. For
     * example, length 5 with a pending pushback byte and 3 source bytes returns 4.
     */
    override fun read(b: ByteArray, offset: Int, length: Int): Int {
        var offset = offset
        var length = length
        if(length==0)return 0
        var count = 0
        if (back&&length > 0) {
            back = false
            b[offset++] = back_Byte
            length--
            count++
        }
        if (length > 0) {
            val byteSourceCount = byteSource!!.get(byteSourcePosition, b, offset, length)
            if (byteSourceCount > 0) {
                count += byteSourceCount
                // The position advances only by what the source actually delivered, never by the
                // requested length.
                byteSourcePosition += byteSourceCount.toLong()
            }
        }
        return if (count == 0) -1 else count
    }

    override fun length(): Long {
        return if (byteSource != null) byteSource!!.length() else -1
    }

    /**
     * Seeking drops any pending pushback byte.
     */
    override fun seek(pos: Long) {
        byteSourcePosition = pos
        back = false
    }



    override fun getPosition(): Long {
        // A pending pushback byte has not been read yet, so the reported position is one before
        // the source position.
        return byteSourcePosition - (if (back) 1 else 0)
    }

    override fun getFilePath(): String {
        return _filePath
    }

    override fun close() {
        byteSource?.close()
    }
    private var back_Byte: Byte = 0
    private var back = false
    internal open var byteSource: RandomAccessSource? = null
    private var byteSourcePosition: Long = 0

    private var _filePath: String = ""
}
