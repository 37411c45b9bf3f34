package com.britefen.note.paint.utils

import androidx.compose.ui.graphics.Path

/**
 * A new Path holding a copy of path; later changes to either leave the other as it is.
 */
fun Path.Companion.createFrom(path: Path): Path {
    val newPath = Path()
    newPath.fillType = path.fillType
    newPath.addPath(path)
    return newPath
}
