package com.britefen.note.paint.storage

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.io.RandomAccessFile

// The file reader, counterpart of NativeOutputStream.
typealias NativeInputStream = RAFRandomAccessSource

var nativeInputStream: NativeInputStream? = null

/**
 * Reads through a RandomAccessFile unless readToMemory is set and the file is small enough to hold
 * in memory. Always returns true.
 */
fun NoteByteInputStream._init(filePath: String, readToMemory: Boolean = false): Boolean {
    val input = FileInputStream(filePath)
    // Files of 30 MiB or more are read through a RandomAccessFile instead of being loaded into memory
    if (!readToMemory || input.available() >= 30 * 1024 * 1024) {
        byteSource = RAFRandomAccessSource(RandomAccessFile(filePath, "r"))
    } else {
        inputStreamToArray(input)?.let {
            byteSource = ArrayRandomAccessSource(it)
        }
    }
    // This stream only sizes or loads the file; the RandomAccessFile opens its own handle.
    input.close()
    return true
}


/**
 * Copies in 8 KiB chunks and leaves the stream open. For example, 20,000 bytes are read as 8192,
 * 8192 and 3616.
 */
fun inputStreamToArray(`is`: InputStream): ByteArray? {
    var ln = 0
    val b = ByteArray(8 * 1024)
    val bs = ByteArrayOutputStream()
    while ({ ln = `is`.read(b);ln }() > 0) {
        bs.write(b, 0, ln)
    }
    bs.close()
    return bs.toByteArray()
}
