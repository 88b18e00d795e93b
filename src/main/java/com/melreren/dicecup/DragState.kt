package com.melreren.dicecup

/**
 * Records whether there is no drag, or whether it started from the row or from the pool.
 */
enum class DragState {
    none,
    draggedFromRow,
    draggedFromPool
}
