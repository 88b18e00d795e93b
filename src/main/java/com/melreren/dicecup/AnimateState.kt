/*
 * Marks whether no animation or the roll animation applies.
 */
package com.melreren.dicecup

enum class AnimateState {
    none,
    animateRoll
}
