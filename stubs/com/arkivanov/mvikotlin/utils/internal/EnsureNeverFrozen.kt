// Stands for ensureNeverFrozen() of MVIKotlin 2.x (com.arkivanov.mvikotlin.utils.internal), gone from 4.3.0: on the JVM it did nothing.
package com.arkivanov.mvikotlin.utils.internal

fun Any.ensureNeverFrozen() {}
