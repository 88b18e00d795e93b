package com.melreren.dicecup

/**
 * Preferences file name; changing it leaves values saved under the old name unread.
 */
const val SHARED_PREF = "sharedPreferences"
