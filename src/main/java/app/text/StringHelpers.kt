/*
 * Small standalone helpers: StringBuilder-based joins of strings and numbers, an ASCII
 * letter-or-apostrophe test, a salted list hash, a composer group wrapped around a resource string
 * lookup, node setter wiring, and a mapping from token codes to names. No state is shared, so the
 * functions can be called in any order.
 */
package app.text

import checks.Checks
import composing.Composer
import composing.NodeUpdater
import io.github.libxposed.api.XposedInterface
import modifiers.Modifier2
import nodes.ComposeNodeSetters
import resources.StringResources
import values.ValueSource

// True for an apostrophe or an ASCII letter, but only when the code is 3.
fun isLetterOrQuote(c: Char, categoryCode: Int): Boolean {
  // Any other code returns false before the character is looked at, so 'a' with code 2 gives
  // false.
  if (categoryCode != 3) {
    return false
  }
  if (c == '\'') {
    return true
  }
  // The comparison with 127 limits letters to ASCII; 'é' (233) fails even though
  // Character.isLetter accepts it.
  return c <= 127.toChar() && Character.isLetter(c)
}

fun hashCombine(list: List<Any>, salt: Int, propIndex: Int): Int {
  // With salt 1 and propIndex 3 the result is (h + 1) * 3, where h is the list hash; Int overflow
  // wraps silently, and propIndex 0 always gives 0.
  return (list.hashCode() + salt) * propIndex
}

// Consumes one element and hands back an exception for the caller to throw.
fun iteratorCastError(iterator: Iterator<Any>): ClassCastException {
  // On an empty iterator, next() throws NoSuchElementException instead of the exception being
  // returned.
  val element = iterator.next()
  element::class.java
  return ClassCastException()
}

fun getFromEnd(index: Int, list: ArrayList<Any>): Any {
  // The index counts back from the end: 1 gives the last element, while 0 or anything above size
  // throws IndexOutOfBoundsException.
  return list[list.size - index]
}

fun getChainArgument(chain: XposedInterface.Chain, tag: String, index: Int): Any? {
  // getOrNull gives null for an out-of-range index instead of throwing.
  return chain.args.getOrNull(index)
}

fun concatIntPairs(a: Int, b: Int, prefix: String, mid: String, suffix: String): String {
  return StringBuilder(prefix).append(a).append(mid).append(b).append(suffix).toString()
}

fun concatIntString(value: Int, suffix: String): String {
  return value.toString() + suffix
}

// Opens a group on the composer, resolves the string, then closes the group.
fun writeAndFormat(
  composer: Composer,
  key: Int,
  resId: Int,
  resourceComposer: Composer,
  modeFlag: Boolean,
): String {
  composer.startGroup(key)
  val formatted = StringResources.getString(resId, resourceComposer)
  // If getString throws, this line is skipped and the group stays open.
  composer.endGroup(modeFlag)
  return formatted
}

fun concatObjectString(value: Any?, prefix: String): String {
  // A null value is appended as the text "null", so prefix "x=" gives "x=null".
  return StringBuilder(prefix).append(value).toString()
}

fun concatStringIntString(prefix: String, midValue: Int, suffix: String): String {
  return StringBuilder(prefix).append(midValue).append(suffix).toString()
}

fun concatStringLongString(prefix: String, longValue: Long, suffix: String): String {
  return StringBuilder(prefix).append(longValue).append(suffix).toString()
}

fun appendIntCharToString(
  builder: StringBuilder,
  a: Int,
  b: Char,
): String {
  builder.append(a)
  builder.append(b)
  // The caller's builder keeps the appended text; the returned string is only a snapshot of it.
  return builder.toString()
}

fun appendStringCharToString(
  builder: StringBuilder,
  a: String,
  b: Char,
): String {
  builder.append(a)
  builder.append(b)
  return builder.toString()
}

fun appendThreeToString(
  builder: StringBuilder,
  a: String,
  b: String,
  c: String,
): String {
  builder.append(a)
  builder.append(b)
  builder.append(c)
  return builder.toString()
}

fun appendFourToString(
  builder: StringBuilder,
  a: String,
  b: String,
  c: String,
  d: String,
): String {
  builder.append(a)
  builder.append(b)
  builder.append(c)
  builder.append(d)
  return builder.toString()
}

fun buildIntThreeStrings(
  num: Int,
  prefix: String,
  a: String,
  b: String,
  c: String,
): StringBuilder {
  // A builder is returned rather than a String, so callers can keep appending.
  return StringBuilder(prefix)
    .append(num)
    .append(a)
    .append(b)
    .append(c)
}

fun buildStringIntString(
  prefix: String,
  num: Int,
  suffix: String,
): StringBuilder {
  return StringBuilder(prefix).append(num).append(suffix)
}

fun buildThreeStrings(
  prefix: String,
  first: String,
  second: String,
): StringBuilder {
  return StringBuilder(prefix).append(first).append(second)
}

fun checkFiveValues(a: Int, b: Int, c: Int, d: Int, e: Int) {
  Checks.check(a)
  Checks.check(b)
  Checks.check(c)
  Checks.check(d)
  Checks.check(e)
}

fun configureThreeTargets(outer: Composer, first: Int?, second: Composer, third: Composer, fourth: Modifier2) {
  // The key, node and modifier setters run in that order, and a null key is passed on as-is.
  NodeUpdater.setKey(outer, first, ComposeNodeSetters.keySetter)
  NodeUpdater.apply(second, ComposeNodeSetters.nodeSetter)
  NodeUpdater.setModifier(third, fourth, ComposeNodeSetters.modifierSetter)
}

fun throwCastIfNotNull(value: Any?) {
  // Null passes silently, while any non-null value throws.
  if (value != null) {
    throw ClassCastException()
  }
}

fun appendIntStringIntString(builder: StringBuilder, a: Int, b: String, c: Int, d: String) {
  builder.append(a).append(b).append(c).append(d)
}

fun appendStringIntStringInt(builder: StringBuilder, a: String, b: Int, c: String, d: Int) {
  builder.append(a).append(b).append(c).append(d)
}

fun appendReadValueAndString(reader: ValueSource, index: Int, builder: StringBuilder, suffix: String) {
  builder.append(reader.read(index)).append(suffix)
}

fun tokenTypeName(value: Int): String {
  // Codes 1 to 10 have names; any other value, including 0, yields the text "null", not a Kotlin
  // null.
  return when (value) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
  }
}
