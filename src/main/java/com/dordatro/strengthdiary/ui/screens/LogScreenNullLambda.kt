/*
 * Ignores its argument and always returns null, whatever it is given.
 */
package com.dordatro.strengthdiary.ui.screens

internal object LogScreenNullLambda : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
