/*
 * Tests the Path and Matrix helpers: moving a path in place or into a destination path, and
 * translating, rotating and combining matrices, with each result checked by mapping sample points.
 */
package com.britefen.note.paint

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import com.britefen.note.paint.transform
import com.britefen.note.paint.transform as transformInPlace
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import androidx.compose.ui.geometry.Rect as GRect

class TranslateTest {
    /**
     * Results are compared within 1e-4 so that float rounding in rotated points doesn't fail the
     * test.
     */
    private fun assertMaps(expected: Offset, matrix: Matrix, point: Offset) {
        val mapped = matrix.map(point)
        assertEquals(expected.x, mapped.x, 1e-4f)
        assertEquals(expected.y, mapped.y, 1e-4f)
    }

    @Test
    fun transformsPathInPlaceOrIntoDestination() {
        val path = Path()
        path.addRect(GRect(0f, 0f, 10f, 10f))
        val m = Matrix()
        m.postTranslate(5f, 7f)

        // The in-place form returns the same path with its bounds moved by (5, 7).
        assertSame(path, path.transformInPlace(m))
        assertEquals(GRect(5f, 7f, 15f, 17f), path.getBounds())

        val dst = Path()
        // The destination form writes into dst and returns it, translating again to 10,14,20,24,
        // while path keeps its bounds.
        assertSame(dst, path.transform(m, dst))
        assertEquals(GRect(10f, 14f, 20f, 24f), dst.getBounds())
        assertEquals(GRect(5f, 7f, 15f, 17f), path.getBounds())
    }

    @Test
    fun buildsAndCombinesMatrices() {
        val translate = Matrix()
        translate.postTranslate(1f, 0f)
        assertMaps(Offset(2f, 2f), translate, Offset(1f, 2f))

        val rotate = Matrix().doRotate(90f)
        // A 90° rotation about the origin maps (x, y) to (-y, x).
        assertMaps(Offset(-2f, 1f), rotate, Offset(1f, 2f))
        // About the pivot (10, 10), the point (11, 10) lies 1,0 from the pivot, turns to 0,1, and
        // lands at (10, 11).
        assertMaps(Offset(10f, 11f), Matrix().doRotate(90f, 10f, 10f), Offset(11f, 10f))

        // Translation is applied after the matrix's own transform.
        assertMaps(Offset(9f, 1f), Matrix().doRotate(90f).postTranslate(11f, 0f), Offset(1f, 2f))

        // (1, 2) is translated to (2, 2) and then rotated to (-2, 2), so the translation runs
        // before the rotation.
        assertMaps(Offset(-2f, 2f), translate._concat(rotate), Offset(1f, 2f))
        // translate still maps as before, so _concat leaves its receiver unchanged.
        assertMaps(Offset(2f, 2f), translate, Offset(1f, 2f))
    }
}
