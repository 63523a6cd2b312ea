package com.facebook.react

/** Stand-in for React Native's ReactApplication: the application that holds the React Native host. */
interface v_2 {
    /** The React Native host. */
    fun a(): M_2

    /** The React host made from it. */
    fun b(): y_2
}
