/*
 * Replaces every occurrence of the placeholder in the source with the value.
 */
package text

fun replaceValue(source: String, placeholder: String, value: String): String =
    source.replace(placeholder, value)
