/*
 * Shares Kotlin's default Random with all callers.
 */
package random

import kotlin.random.Random

object RandomProvider {
    val instance: Random = Random.Default
}
