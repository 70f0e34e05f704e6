/*
 * Two mass units, pounds and kilograms, as enum constants.
 */
package com.dordatro.strengthdiary.data.entity

enum class MassUnit { LB, KG }
