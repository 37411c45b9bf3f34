/*
 * Writes text to a file (the first argument, or notes.bin) with NoteOutPutStream, reads it back
 * with NoteByteInputStream, then intersects, unions and JSON-encodes two Rects and moves a square
 * path with a Matrix. The output is closed before the input opens, because StorageTest shows
 * written bytes need not reach the file until close.
 */
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import com.britefen.note.paint.Rect
import com.britefen.note.paint.doRotate
import com.britefen.note.paint.postTranslate
import com.britefen.note.paint.storage.NoteByteInputStream
import com.britefen.note.paint.storage.NoteOutPutStream
import com.britefen.note.paint.transform
import kotlinx.serialization.json.Json

/**
 * Writes a few lines to the file given as the first argument and reads them back, then works
 * with two rects and transforms a square path.
 */
fun main(args: Array<String>) {
    val filePath = args.firstOrNull() ?: "notes.bin"

    val output = NoteOutPutStream(filePath)
    output.write("first line\nsecond line\n".toByteArray())
    output.write("third line\n".toByteArray())
    output.close()

    val input = NoteByteInputStream(filePath)
    // The buffer is sized from the file length, which is 34 bytes for the three lines written
    // above.
    val bytes = ByteArray(input.length().toInt())
    val read = input.read(bytes)
    input.close()
    println("read $read bytes from $filePath:")
    print(String(bytes, 0, read))

    val a = Rect(0f, 0f, 100f, 60f)
    val b = Rect.makeXYWH(40f, 20f, 100f, 100f)
    println("intersection: ${a.intersect(b)}")
    // union changes the rect it is called on, so it runs on the result of clone rather than on a.
    val union = a.clone()
    union.union(b)
    println("union: $union")
    println("json: ${Json.encodeToString(Rect.serializer(), b)}")

    // Rotating 90° maps (x, y) to (-y, x), so the rect 0,0,100,60 gets bounds -60,0,0,100, and the
    // shift then gives -50,5,10,105.
    val matrix = Matrix().doRotate(90f).postTranslate(10f, 5f)
    val square = Path()
    square.addRect(a.toGRect())
    val moved = square.transform(matrix, Path())
    println("square ${square.getBounds()} -> ${moved.getBounds()}")
}
