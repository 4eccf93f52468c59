/*
 * Receives an integer value each time it changes.
 */
package widgets

interface ScaleListener {
    fun onValueChanged(value: Int)
}
