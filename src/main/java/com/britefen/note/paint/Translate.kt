/*
 * Bridges Compose Path and Matrix to Skia so paths can be transformed and 2D matrices composed
 * with Skia's 3x3 arithmetic. Each matrix operation converts the Compose 4x4 matrix down to a
 * Matrix33 and works in Skia. It then converts back with the z row and column reset to identity,
 * so any 3D components are dropped.
 */
package com.britefen.note.paint

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asSkiaPath

import com.britefen.note.paint.utils.createFrom

import org.jetbrains.skia.Matrix33

fun Path.transform(matrix: Matrix): Path {
    val newPath = Path()
    // Skia writes the result into the temporary path; the receiver is then cleared and refilled,
    // so the receiver itself ends up transformed and is returned.
    this.asSkiaPath().transform(matrixToMatrix33(matrix), newPath.asSkiaPath())
    this.reset()
    this.addPath(newPath)
    return this
}

fun Path.transform(matrix: Matrix, dstPath: Path): Path {
    val pathCopy = Path.createFrom(this)
    this.asSkiaPath().transform(matrixToMatrix33(matrix), pathCopy.asSkiaPath())
    // The result is already held in pathCopy before dstPath is reset, so passing the receiver as
    // dstPath still works.
    dstPath.reset()
    dstPath.addPath(pathCopy)
    return dstPath
}

// Takes the 2D part of the 4x4 matrix values as a 3x3 Skia matrix.
private fun matrixToMatrix33(mat: Matrix): Matrix33 {
    // Compose keeps translation at indices 12 and 13 and perspective at 3, 7 and 15; these are
    // placed into Skia's row-major order.
    return mat.values.run {
        floatArrayOf(
            this[0], this[4], this[12],
            this[1], this[5], this[13],
            this[3], this[7], this[15],
        )
    }.let {
        Matrix33(*it)
    }
}

private fun matrix33ToMatrix(matrix33: Matrix33): Matrix {
    // Reverses the mapping above: a Skia translate of (5, 7) puts 5 at index 12 and 7 at index 13.
    return Matrix(matrix33.mat.run {
        floatArrayOf(
            this[0], this[3], 0f, this[6],
            this[1], this[4], 0f, this[7],
            0f, 0f, 1f, 0f,
            this[2], this[5], 0f,  this[8],
        )
    })
}

fun Matrix.postTranslate(x: Float, y: Float): Matrix {
    val current = matrixToMatrix33(this)
    // Translate times current, so the shift is applied after the existing transform, and the
    // receiver is overwritten with the result.
    val m3 = Matrix33.makeTranslate(x, y).makeConcat(current)
    setFrom(matrix33ToMatrix(m3))
    return this
}

fun Matrix._concat(matrix: Matrix): Matrix {
    val current = matrixToMatrix33(this)
    // Returns a new matrix that applies the receiver first and then the argument; the receiver is
    // unchanged.
    return matrix33ToMatrix(matrixToMatrix33(matrix).makeConcat(current))
}

fun Matrix.doRotate(angle: Float): Matrix {
    // The receiver is ignored, and a fresh rotation by angle degrees is returned.
    val m3 = Matrix33.makeRotate(angle)
    return matrix33ToMatrix(m3)
}

fun Matrix.doRotate(angle: Float, px: Float, py: Float): Matrix {
    // Rotates about the pivot (px, py); here too the receiver is ignored.
    val m3 = Matrix33.makeRotate(angle, px, py)
    return matrix33ToMatrix(m3)
}
