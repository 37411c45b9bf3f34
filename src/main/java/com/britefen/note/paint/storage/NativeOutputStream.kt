package com.britefen.note.paint.storage

import java.io.RandomAccessFile

/**
 * The file writer under NoteOutPutStream. The file is created if missing. append writes after the
 * existing bytes; random keeps them and starts at 0 so they can be overwritten in place; with
 * neither, the file starts empty.
 */
class NativeOutputStream(private val filePath: String, append: Boolean, private val random: Boolean) : NoteOutput {
    private val raf = RandomAccessFile(filePath, "rw")

    init {
        if (append) {
            raf.seek(raf.length())
        } else if (!random) {
            raf.setLength(0)
        }
    }

    override fun write(b: ByteArray) = raf.write(b)

    override fun write(b: ByteArray, off: Int, len: Int) = raf.write(b, off, len)

    override fun write(b: Int) = raf.write(b)

    override fun size(): Int = raf.length().toInt()

    // Writes go straight to the file; there is no buffer here.
    override fun flush() {
    }

    override fun sync() = raf.fd.sync()

    override fun setLength(length: Long) = raf.setLength(length)

    override fun close() = raf.close()

    /**
     * Moves the write position only in random mode; otherwise returns false and changes nothing.
     */
    override fun seek(pos: Long): Boolean {
        if (random) {
            raf.seek(pos)
        }
        return random
    }

    override fun getOutput(): NoteOutput = this

    override fun writeTo(out: NoteOutput) {
    }

    override fun getFilePath(): String = filePath
}

/**
 * Replaces any earlier nativeOutputStream. Always returns true.
 */
fun NoteOutPutStream._init(filePath: String, append: Boolean = false, random: Boolean = false): Boolean {
    nativeOutputStream = NativeOutputStream(filePath, append, random)
    return true
}
