/*
 * An axis-aligned float rectangle stored as left, top, right and bottom edges. Some helpers return
 * a new Rect and leave the receiver alone, while others mutate the receiver in place, so callers
 * must know which kind they hold. Methods differ on edges: the overlap tests count shared edges as
 * not overlapping, contains(x, y) is half-open, and union(x, y) grows to closed bounds. The class
 * is open, so subclasses may override union and point containment.
 */
package com.britefen.note.paint

import kotlinx.serialization.Serializable

@Serializable
open class Rect (
    var left: Float,
    var top: Float,
    var right: Float,
    var bottom: Float,
) {
    /**
     * Computed once from the constructor arguments and stored, so later calls to set, union, inset
     * or outset change the edges but not these centres.
     */
    val centerY = (this.top + this.bottom) / 2
    val centerX = (this.left + this.right) / 2

    constructor(): this(0f, 0f, 0f, 0f)

    constructor(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) : this(
        left.toFloat(),
        top.toFloat(),
        right.toFloat(),
        bottom.toFloat())

    /**
     * A null source gives the all-zero rectangle.
     */
    constructor(rect: Rect?) : this(
        rect?.left ?: 0f,
        rect?.top ?: 0f,
        rect?.right ?: 0f,
        rect?.bottom ?: 0f)

    /**
     * Recomputed on every read, so it goes negative when edges are inverted: left 10 and right 4
     * give width -6.
     */
    val width: Float
        get() = this.right - this.left

    val height: Float
        get() = this.bottom - this.top

    fun intersect(other: Rect): Rect? {
        // Rectangles that only share an edge, such as 0..10 and 10..20 horizontally, count as
        // disjoint and give null; the receiver is never changed.
        return if (this.right <= other.left || other.right <= this.left || this.bottom <= other.top || other.bottom <= this.top) {
            null
        }
        else {
            Rect(
                Math.max(this.left, other.left),
                Math.max(this.top, other.top),
                Math.min(this.right, other.right),
                Math.min(this.bottom, other.bottom)
            )
        }
    }

    fun scale(scale: Float): Rect {
        return this.scale(scale, scale)
    }


    /**
     * Multiplies every edge, so scaling is about the origin rather than the centre: Rect(2, 2, 4,
     * 4) scaled by 2 becomes (4, 4, 8, 8).
     */
    fun scale(sx: Float, sy: Float): Rect {
        return Rect(this.left * sx, this.top * sy, this.right * sx, this.bottom * sy)
    }

    fun offset(dx: Float, dy: Float): Rect {
        return Rect(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy)
    }

    /**
     * Order is left, top, right, bottom.
     */
    internal fun serializeToFloatArray(): FloatArray {
        return floatArrayOf(this.left, this.top, this.right, this.bottom)
    }

    /**
     * Only exactly zero width or height counts as empty; an inverted rect with right < left is not
     * empty here, though contains and union(left, top, right, bottom) treat it as having no area.
     */
    val isEmpty: Boolean
        get() = this.right == this.left || this.top == this.bottom

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Rect) {
            return false
        }
        // Float.compare makes NaN equal to NaN and 0f unequal to -0f, which agrees with the
        // bit-based hashCode below.
        if (java.lang.Float.compare(left, other.left) != 0) {
            return false
        }
        if (java.lang.Float.compare(top, other.top) != 0) {
            return false
        }
        if (java.lang.Float.compare(right, other.right) != 0) {
            return false
        }
        return java.lang.Float.compare(bottom, other.bottom) == 0
    }

    override fun hashCode(): Int {
        val PRIME = 59
        var result = 1
        // Int arithmetic wraps on overflow, which only changes the hash value.
        result = result * PRIME + left.toBits()
        result = result * PRIME + top.toBits()
        result = result * PRIME + right.toBits()
        result = result * PRIME + bottom.toBits()
        return result
    }

    override fun toString(): String {
        return "Rect(left=$left, top=$top, right=$right, bottom=$bottom)"
    }

    fun set(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    /**
     * A null argument leaves the receiver unchanged.
     */
    fun set(rect: Rect?) {
        if (rect != null) {
            this.left = rect.left
            this.right = rect.right
            this.top = rect.top
            this.bottom = rect.bottom
        }
    }

    fun contains(r: Rect): Boolean {
        // False whenever the receiver is empty or inverted; the argument's own shape is not
        // checked.
        return this.left < this.right && this.top < this.bottom && this.left <= r.left && this.top <= r.top && this.right >= r.right && this.bottom >= r.bottom
    }

    open fun contains(x: Float, y: Float): Boolean {
        // Half-open: the left and top edges are inside, the right and bottom are not, so Rect(0,
        // 0, 10, 10) contains (0, 5) but not (10, 5).
        return this.left < this.right && this.top < this.bottom && x >= this.left && x < this.right && y >= this.top && y < this.bottom
    }

    fun setIntersect(a: Rect, b: Rect): Boolean {
        // Same strict overlap test as intersects; on false the receiver keeps its old edges.
        if (a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom) {
            this.left = Math.max(a.left, b.left)
            this.top = Math.max(a.top, b.top)
            this.right = Math.min(a.right, b.right)
            this.bottom = Math.min(a.bottom, b.bottom)
            return true
        }
        return false
    }


    open fun union(rect: Rect) {
        // An empty receiver is replaced wholesale by the argument, even if that argument is itself
        // empty or inverted.
        if (this.isEmpty) {
            this.set(rect)
            return
        }
        this.union(rect.left, rect.top, rect.right, rect.bottom)
    }

    open fun union(left: Float, top: Float, right: Float, bottom: Float) {
        // An argument with no positive area is ignored, and a receiver with none is overwritten
        // rather than grown.
        if (left < right && top < bottom) {
            if (this.left < this.right && this.top < this.bottom) {
                if (this.left > left) {
                    this.left = left
                }
                if (this.top > top) {
                    this.top = top
                }
                if (this.right < right) {
                    this.right = right
                }
                if (this.bottom < bottom) {
                    this.bottom = bottom
                }
            } else {
                this.left = left
                this.top = top
                this.right = right
                this.bottom = bottom
            }
        }
    }


    fun setEmpty() {
        left = 0f
        right = 0f
        top = 0f
        bottom = 0f
    }

    /**
     * Mutates and returns the receiver so calls can be chained.
     */
    fun setWithCenter(x: Float, y: Float, width: Float, height: Float): Rect {
        val w2 = width / 2
        val h2 = height / 2
        left = x - w2
        right = x + w2
        top = y - h2
        bottom = y + h2

        return this
    }

    /**
     * Grows each side by padding in place; a negative value shrinks it.
     */
    fun outset(padding: Float): Rect {
        left -= padding
        right += padding
        top -= padding
        bottom += padding

        return this
    }

    open fun union(x: Float, y: Float) {
        // Extends to closed bounds, so the point can land on the right or bottom edge where
        // contains(x, y) reports false. No empty check is made: an all-zero rect after union(5f,
        // 5f) becomes (0, 0, 5, 5).
        if (x < this.left) {
            this.left = x
        }
        else if (x > this.right) {
            this.right = x
        }

        if (y < this.top) {
            this.top = y
        }
        else if (y > this.bottom) {
            this.bottom = y
        }

    }

    fun toGRect(): androidx.compose.ui.geometry.Rect {
        return androidx.compose.ui.geometry.Rect(this.left, this.top, this.right, this.bottom)
    }

    /**
     * Moves the edges inward, the reverse of outset, and returns nothing.
     */
    fun inset(dx: Float, dy: Float) {
        this.left += dx
        this.top += dy
        this.right -= dx
        this.bottom -= dy
    }

    fun sort() {
        // Swaps edges so that left <= right and top <= bottom afterwards.
        if (this.left > this.right) {
            val temp = this.left
            this.left = this.right
            this.right = temp
        }
        if (this.top > this.bottom) {
            val temp = this.top
            this.top = this.bottom
            this.bottom = temp
        }
    }

    fun clone(): Rect {
        return Rect(left, top, right, bottom)
    }


    companion object {
        @JvmStatic
        fun makeLTRB(l: Float, t: Float, r: Float, b: Float): Rect {
            // Throws IllegalArgumentException for inverted edges.
            require(l <= r) { "Rect::makeLTRB expected l <= r, got $l > $r" }
            require(t <= b) { "Rect::makeLTRB expected t <= b, got $t > $b" }
            return Rect(l, t, r, b)
        }
        @JvmStatic
        fun makeFromCenter(x: Float, y: Float, r: Float): Rect {
            // r is half the side length, giving a square of side 2r around (x, y).
            return Rect(x - r, y - r, x + r, y + r)
        }
        @JvmStatic
        fun makeWH(w: Float, h: Float): Rect {
            require(w >= 0f) { "Rect::makeWH expected w >= 0, got: $w" }
            require(h >= 0f) { "Rect::makeWH expected h >= 0, got: $h" }
            return Rect(0f, 0f, w, h)
        }
        @JvmStatic
        fun makeXYWH(l: Float, t: Float, w: Float, h: Float): Rect {
            require(w >= 0f) { "Rect::makeXYWH expected w >= 0, got: $w" }
            require(h >= 0f) { "Rect::makeXYWH expected h >= 0, got: $h" }
            return Rect(l, t, l + w, t + h)
        }

        fun intersects(a: Rect, b: Rect): Boolean {
            return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom
        }

    }


}
