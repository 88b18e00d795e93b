/*
 * Store row kinds, whose ordinals serve as RecyclerView view types.
 */
package com.melreren.dicecup

enum class StoreCellType { selectCell, rollingCell, buyCell, sectionHeader }
