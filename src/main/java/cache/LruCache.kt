/*
 * Wraps a LinkedHashMap in access order, so each get or put moves that key to the end and
 * entries() iterates from least to most recently used.
 */
package cache

class LruCache(
    initialCapacity: Int,
    loadFactor: Float,
) {
    private val map = java.util.LinkedHashMap<Any, Any>(initialCapacity, loadFactor, true)

    fun get(key: Any): Any? {
        return map.get(key)
    }

    fun put(key: Any, value: Any): Any? {
        return map.put(key, value)
    }

    fun remove(key: Any): Any? {
        return map.remove(key)
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    fun entries(): Set<MutableMap.MutableEntry<Any, Any>> = map.entries

}
