/*
 * Selection modes; only singleSelect makes a dice row show its highlight image.
 */
package com.melreren.dicecup

enum class SelectMode {
    groupSelect,
    singleSelect
}
