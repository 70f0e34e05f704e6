/*
 * Maps a list index to a key by applying the key function to that item.
 */
package com.dordatro.strengthdiary.ui.screens

internal class LogScreenItemKeyLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.key(this.items[index])
    }
}
