/*
 * Checks the order LruCache keeps: get and put move a key to the most recent end, and remove
 * returns the value it removed.
 */
package cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LruCacheTest {
    @Test
    fun entriesRunFromLeastToMostRecentlyUsed() {
        val cache = LruCache(4, 0.75f)
        assertTrue(cache.isEmpty())
        cache.put("a", 1)
        cache.put("b", 2)
        cache.put("c", 3)
        // The order a, b, c becomes b, c, a after this get, then c, a, b once b is put again with
        // 20.
        cache.get("a")
        cache.put("b", 20)
        assertEquals(listOf("c", "a", "b"), cache.entries().map { it.key })
        assertEquals(20, cache.remove("b"))
        assertEquals(listOf("c", "a"), cache.entries().map { it.key })
    }
}
