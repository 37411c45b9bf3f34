/*
 * Tests note storage against real files in a temp directory: NoteOutPutStream buffering, append,
 * random-access overwrite and truncation, and NoteByteInputStream reading from memory or from a
 * file. Each output is closed before the file is checked or read.
 */
package com.britefen.note.paint.storage

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayInputStream
import java.io.File

class StorageTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun writesAndReadsBackANoteFile() {
        val file = File(dir, "note.bin")
        val big = ByteArray(200_000) { (it % 251).toByte() }
        val out = NoteOutPutStream(file.path)
        // Only the low 8 bits are written, so 0x1ff is stored as 0xff, which is the -1 expected
        // below.
        out.write(0x1ff)
        out.write(byteArrayOf(1, 2, 3))
        assertEquals(4, out.size())
        // Four bytes have been written but the file is still empty, so the writes are buffered
        // until they are flushed or closed.
        assertEquals(0, file.length())
        out.write(big)
        out.close()

        val expected = byteArrayOf(-1, 1, 2, 3) + big
        // The file must read back the same way whether or not it is read into memory first.
        for (readToMemory in listOf(true, false)) {
            val input = NoteByteInputStream(file.path, readToMemory)
            val bytes = ByteArray(expected.size)
            assertEquals(expected.size, input.read(bytes))
            input.close()
            assertArrayEquals(expected, bytes)
        }
    }

    @Test
    fun appendsOverwritesInPlaceAndTruncates() {
        val file = File(dir, "note.bin")
        NoteOutPutStream(file.path).apply { write("abcdef".toByteArray()); close() }
        // The append flag adds to the end of the file instead of replacing it.
        NoteOutPutStream(file.path, append = true).apply { write("gh".toByteArray()); close() }
        assertEquals("abcdefgh", file.readText())

        // In random mode, a seek then a write overwrites bytes in place: abcdefgh becomes
        // abXYefZh.
        val random = NoteOutPutStream(file.path, random = true)
        assertTrue(random.seek(2))
        random.write("XY".toByteArray())
        assertTrue(random.seek(6))
        random.write("Z".toByteArray())
        random.close()
        assertEquals("abXYefZh", file.readText())

        val plain = NoteOutPutStream(file.path, append = true)
        // A stream opened without random mode refuses to seek.
        assertFalse(plain.seek(0))
        // An offset of 2 plus a length of 3 is past the end of the 4-byte array.
        assertThrows<IndexOutOfBoundsException> { plain.write(ByteArray(4), 2, 3) }
        // setLength(3) cuts the file down to abX.
        plain.setLength(3)
        plain.close()
        assertEquals("abX", file.readText())

        // Opening without append empties an existing file.
        NoteOutPutStream(file.path).close()
        assertEquals(0, file.length())
    }

    @Test
    fun readsToTheEndAndStops() {
        val file = File(dir, "note.bin")
        file.writeBytes(byteArrayOf(1, 2, 3))
        for (input in listOf(NoteByteInputStream(byteArrayOf(1, 2, 3)), NoteByteInputStream(file.path, false))) {
            val b = ByteArray(5)
            assertEquals(3, input.length())
            // A zero-length read returns 0, and once all 3 bytes are read, a read returns -1 and
            // the position stays at 3.
            assertEquals(0, input.read(b, 0, 0))
            assertEquals(3, input.read(b))
            assertArrayEquals(byteArrayOf(1, 2, 3, 0, 0), b)
            assertEquals(-1, input.read(b))
            assertEquals(3, input.getPosition())
            input.seek(1)
            assertEquals(2, input.read(b, 0, 2))
            assertEquals(2.toByte(), b[0])
            // After a seek past the end, a read returns -1.
            input.seek(10)
            assertEquals(-1, input.read(b))
            input.close()
        }

        val data = ByteArray(20_000) { it.toByte() }
        assertArrayEquals(data, inputStreamToArray(ByteArrayInputStream(data)))
    }
}
