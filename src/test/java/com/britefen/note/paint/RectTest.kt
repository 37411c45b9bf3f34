/*
 * Tests Rect: its size, emptiness and equality, its checked factories, and intersection,
 * containment, union, moving, resizing and conversion.
 */
package com.britefen.note.paint

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RectTest {
    @Test
    fun measuresAndCompares() {
        val r = Rect(1f, 2f, 4f, 8f)
        // Width is right minus left (4 - 1 = 3), and height is bottom minus top (8 - 2 = 6).
        assertEquals(3f, r.width)
        assertEquals(6f, r.height)
        assertFalse(r.isEmpty)
        // A rect with zero width is empty, but an inverted one, with left greater than right, is
        // not.
        assertTrue(Rect(1f, 1f, 1f, 5f).isEmpty)
        assertFalse(Rect(5f, 0f, 1f, 3f).isEmpty)
        // Equality treats NaN coordinates as equal and 0f and -0f as different, as Float.equals
        // does, and hashCode agrees with it.
        assertEquals(Rect(Float.NaN, 0f, 1f, 1f), Rect(Float.NaN, 0f, 1f, 1f))
        assertEquals(Rect(Float.NaN, 0f, 1f, 1f).hashCode(), Rect(Float.NaN, 0f, 1f, 1f).hashCode())
        assertNotEquals(Rect(0f, 0f, 1f, 1f), Rect(-0f, 0f, 1f, 1f))
        // Building from a null Rect gives the all-zero rect.
        assertEquals(Rect(0, 0, 0, 0), Rect(null as Rect?))
    }

    @Test
    fun checkedFactoriesRejectInvertedOrNegativeSizes() {
        assertEquals(Rect(1, 2, 3, 4), Rect.makeLTRB(1f, 2f, 3f, 4f))
        assertEquals(Rect(0, 0, 3, 4), Rect.makeWH(3f, 4f))
        assertEquals(Rect(1, 2, 4, 6), Rect.makeXYWH(1f, 2f, 3f, 4f))
        // makeFromCenter(1, 2, 2) spans 2 on each side of (1, 2), giving -1,0,3,4.
        assertEquals(Rect(-1, 0, 3, 4), Rect.makeFromCenter(1f, 2f, 2f))
        // The make factories throw for an inverted side, a negative size or a NaN size.
        assertThrows<IllegalArgumentException> { Rect.makeLTRB(2f, 0f, 1f, 1f) }
        assertThrows<IllegalArgumentException> { Rect.makeLTRB(0f, 2f, 1f, 1f) }
        assertThrows<IllegalArgumentException> { Rect.makeWH(-1f, 1f) }
        assertThrows<IllegalArgumentException> { Rect.makeXYWH(0f, 0f, 1f, Float.NaN) }
    }

    @Test
    fun intersectsOnlyWhenAreasOverlap() {
        val a = Rect(0, 0, 10, 10)
        val b = Rect(5, 5, 20, 20)
        val touching = Rect(10, 0, 20, 10)
        assertEquals(Rect(5, 5, 10, 10), a.intersect(b))
        // Rects that only share the edge x = 10 have no intersection, so the result is null.
        assertNull(a.intersect(touching))

        val r = Rect(1, 1, 2, 2)
        assertFalse(r.setIntersect(a, touching))
        // A failed setIntersect leaves the receiver as it was.
        assertEquals(Rect(1, 1, 2, 2), r)
        assertTrue(r.setIntersect(a, b))
        assertEquals(Rect(5, 5, 10, 10), r)

        assertTrue(Rect.intersects(a, b))
        assertFalse(Rect.intersects(a, touching))
    }

    @Test
    fun containsIsHalfOpenAndFalseForEmptyReceiver() {
        val r = Rect(0, 0, 10, 10)
        // Points are inside on the left and top edges but not on the right and bottom edges.
        assertTrue(r.contains(0f, 0f))
        assertFalse(r.contains(10f, 5f))
        assertFalse(r.contains(5f, 10f))
        // A rect is contained even when it reaches the right or bottom edge.
        assertTrue(r.contains(Rect(2, 2, 10, 10)))
        assertFalse(r.contains(Rect(2, 2, 11, 10)))

        val inverted = Rect(10, 10, 0, 0)
        // An inverted receiver contains nothing, and an empty one does not even contain another
        // empty rect.
        assertFalse(inverted.contains(5f, 5f))
        assertFalse(inverted.contains(Rect(10, 10, 0, 0)))
        assertFalse(Rect().contains(Rect()))
    }

    @Test
    fun unionGrowsToCoverTheArgument() {
        val r = Rect(0, 0, 10, 10)
        r.union(Rect(5, 5, 20, 15))
        assertEquals(Rect(0, 0, 20, 15), r)
        // A union with a zero-width rect changes nothing, but a union with the point (-5, 20)
        // grows the rect left to -5 and down to 20.
        r.union(30f, 30f, 30f, 40f)
        assertEquals(Rect(0, 0, 20, 15), r)
        r.union(-5f, 20f)
        assertEquals(Rect(-5, 0, 20, 20), r)

        val empty = Rect()
        empty.union(Rect(5, 5, 1, 1))
        // An empty or inverted receiver takes the argument as it is, even when the argument is
        // itself inverted.
        assertEquals(Rect(5, 5, 1, 1), empty)
        val inverted = Rect(10, 10, 0, 0)
        inverted.union(1f, 2f, 3f, 4f)
        assertEquals(Rect(1, 2, 3, 4), inverted)
    }

    @Test
    fun movesAndResizes() {
        val r = Rect(2, 2, 4, 4)
        // scale and offset return new rects, so r is still 2,2,4,4 afterwards.
        assertEquals(Rect(4, 4, 8, 8), r.scale(2f))
        assertEquals(Rect(3, 0, 5, 2), r.offset(1f, -2f))
        assertEquals(Rect(2, 2, 4, 4), r)

        // inset(1, 0.5) moves each side inward, giving 3,2.5,3,3.5, and outset(1) changes the same
        // instance and returns it.
        r.inset(1f, 0.5f)
        assertEquals(Rect(3f, 2.5f, 3f, 3.5f), r)
        assertSame(r, r.outset(1f))
        assertEquals(Rect(2f, 1.5f, 4f, 4.5f), r)
        r.set(null)
        // set(null) leaves the rect unchanged.
        assertEquals(Rect(2f, 1.5f, 4f, 4.5f), r)

        val unsorted = Rect(5, 6, 1, 2)
        unsorted.sort()
        assertEquals(Rect(1, 2, 5, 6), unsorted)
        // A center of (10, 5) and a size of 4×4 give 8,3,12,7.
        assertEquals(Rect(8, 3, 12, 7), Rect().setWithCenter(10f, 5f, 4f, 4f))
    }

    @Test
    fun convertsToComposeRectAndJson() {
        val r = Rect(1f, 2f, 3f, 4.5f)
        assertEquals(androidx.compose.ui.geometry.Rect(1f, 2f, 3f, 4.5f), r.toGRect())
        val json = Json.encodeToString(Rect.serializer(), r)
        assertEquals(r, Json.decodeFromString(Rect.serializer(), json))
    }
}
