/*
 * Two distance units, miles and kilometres, as enum constants.
 */
package com.dordatro.strengthdiary.data.entity

enum class DistanceUnit { MI, KM }
