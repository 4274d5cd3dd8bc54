/*
 * Maps one argument to a result through the branch picked by kind, which is fixed when the
 * dispatcher is built. Each branch casts arg to the type it expects, so passing the wrong type
 * throws ClassCastException. The branches cover offset arithmetic on a packed range, link span
 * styling, text and CSV escaping, hex formatting, JSON rendering, filtering of text-processing
 * activities and a row count. Kind 25 builds new dispatchers of kinds 26 and 27, so those three
 * branches work together. Any kind outside 0 to 28 falls through to the SQL count.
 */
package app.functions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import app.zaltanex.Wrapper
import bins.Bin
import nordazo.*
import content.Message2
import content.PlatformLink
import java.io.File
import org.json.JSONObject

/**
 * Holds no state besides kind, so the same instance always takes the same branch.
 */
class LambdaDispatcher(val kind: Int) : Function1<Any?, Any?> {

    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as x0.d1_2
                // the offset is taken from the low 32 bits of the packed range
                val terminatorIndex = q0_2.r((scope.f and 0xffffffffL).toInt(), scope.g.b)
                // A result of -1 from the search gives null; otherwise the distance past the
                // offset goes in the second argument, e.g. offset 10 and index 14 give j3.g_2(0,
                // 4).
                return if (terminatorIndex == -1) null else j3.g_2(0, terminatorIndex - (scope.f and 0xffffffffL).toInt())
            }

            1 -> {
                val scope = arg as x0.d1_2
                // Mirrors kind 0 on the other side: position 7 with offset 10 puts 3 in the first
                // argument, and a null position gives null.
                return scope.e()?.let { position -> j3.g_2((scope.f and 0xffffffffL).toInt() - position, 0) }
            }

            2 -> {
                val scope = arg as x0.d1_2
                return scope.d()?.let { j3.g_2(0, it - (scope.f and 0xffffffffL).toInt()) }
            }

            3 -> {
                val scope = arg as x0.d1_2
                val x = scope.c()
                return if (x == null) null else j3.g_2((scope.f and 0xffffffffL).toInt() - x.toInt(), 0)
            }

            4 -> {
                val scope = arg as x0.d1_2
                val x = scope.b()
                return if (x == null) null else j3.g_2(0, x - (scope.f and 0xffffffffL).toInt())
            }

            5 -> {
                // Destructuring needs at least two elements, a Float and then a Boolean, or the
                // casts throw.
                val (position, vertical) = (arg as List<*>)
                return o1_2(if (vertical as Boolean) z.f1_2.Vertical else z.f1_2.Horizontal, position as Float)
            }

            6 -> {
                val span = arg as AnnotatedString.Range<*>

                if (span.item is LinkAnnotation) {
                    val tag = span.item as LinkAnnotation
                    val linkStyle = tag.styles
                    // Any one of the four style slots counts, and null styles count as none.
                    val hasStyle = linkStyle?.let { resolvedStyle ->
                        resolvedStyle.style != null ||
                                resolvedStyle.focusedStyle != null ||
                                resolvedStyle.hoveredStyle != null ||
                                resolvedStyle.pressedStyle != null
                    } ?: false

                    if (hasStyle) {
                        // When only the focused, hovered or pressed style is set, an empty
                        // SpanStyle still adds a second range over the same start and end.
                        val spanStyle = (tag.styles?.style ?: SpanStyle())
                        val spans = arrayOf(
                            span,
                            AnnotatedString.Range(
                                spanStyle,
                                span.start, span.end
                            )
                        )

                        return k4.a_2.e(spans)
                    }
                }

                // Spans that are not links, and links with no style, pass through alone.
                return k4.a_2.e(arrayOf(span))
            }

            7 -> {
                val receiver = arg as b3.x_2
                receiver.a(b3.t_2.A, Unit)
                return Unit
            }

            8 -> {
                val message = arg as Message2
                // Null text becomes an empty string; each \n becomes <br /> while \r is kept, so
                // \r\n turns into \r<br />.
                return (message.e?.replace("\n", "<br />") ?: "")
            }

            9 -> {
                val context = arg as Context
                val intent = Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)

                // Activities in this app's own package are always kept; others must be exported
                // and either need no permission or one this app already holds.
                return resolveInfoList.filter { resolveInfo ->
                    context.packageName == resolveInfo.activityInfo.packageName || (
                            resolveInfo.activityInfo.exported &&
                                    (resolveInfo.activityInfo.permission == null || context.checkSelfPermission(resolveInfo.activityInfo.permission) == PackageManager.PERMISSION_GRANTED)
                            )
                }

            }

            10 -> {
                val (logLevel, e) = (arg as Pair<*, *>)
                // Log.WARN is 5, so WARN, ERROR and ASSERT print the stack trace while lower
                // levels only return Unit.
                if ((logLevel as Number).toInt() >= Log.WARN) {
                    (e as Throwable).printStackTrace(System.err)
                }
                return Unit
            }

            11 -> {
                val jsonObject = arg as JSONObject
                // getString throws JSONException when the platform or url key is missing.
                return PlatformLink(jsonObject.getString("platform"), jsonObject.getString("url"))
            }

            12 -> {
                val wrapper = arg as Wrapper
                return wrapper.a
            }

            13 -> {
                val value = (arg as String)
                // Commas, quotes and line breaks force quoting, e.g. a"b becomes "a""b" while abc
                // stays abc.
                val needsQuotes = (value.any { char -> char == ',' || char == '"' || char == '\n' || char == '\r' })
                val escapedValue = value.replace("\"", "\"\"")
                return if (needsQuotes) "\"$escapedValue\"" else escapedValue
            }

            14 -> {
                val options = arg as u5.t_2
                // Kinds 14 to 21 all do the same thing: set b to true and return Unit.
                options.b = true
                return Unit
            }

            15 -> {
                val options = arg as u5.t_2
                options.b = true
                return Unit
            }

            16 -> {
                val options = arg as u5.t_2
                options.b = true
                return Unit
            }

            17 -> {
                val options = arg as u5.t_2
                options.b = true
                return Unit
            }

            18 -> {
                val options = arg as u5.t_2
                options.b = true
                return Unit
            }

            19 -> {
                val options = arg as u5.t_2
                options.b = true
                return Unit
            }

            20 -> {
                val options = arg as u5.t_2
                options.b = true
                return Unit
            }

            21 -> {
                val options = arg as u5.t_2
                options.b = true
                return Unit
            }

            22 -> {
                // Gives two lowercase hex digits; a negative byte is shown as unsigned, so -1
                // gives ff and 10 gives 0a.
                return "%02x".format(arg as Byte)
            }

            23 -> {
                val file = arg as File
                // False for directories and paths that do not exist.
                return file.isFile
            }

            24 -> {
                val scope = arg as f0.i_2
                // Adds the twenty-one cell lambdas to the scope in this fixed order.
                f0.i_2.p(scope, cellUiLambda22)
                f0.i_2.p(scope, cellUiLambda23)
                f0.i_2.p(scope, cellUiLambda24)
                f0.i_2.p(scope, cellUiLambda25)
                f0.i_2.p(scope, cellUiLambda26)
                f0.i_2.p(scope, cellUiLambda27)
                f0.i_2.p(scope, cellUiLambda28)
                f0.i_2.p(scope, cellUiLambda29)
                f0.i_2.p(scope, cellUiLambda30)
                f0.i_2.p(scope, cellUiLambda31)
                f0.i_2.p(scope, cellUiLambda32)
                f0.i_2.p(scope, cellUiLambda33)
                f0.i_2.p(scope, cellUiLambda34)
                f0.i_2.p(scope, cellUiLambda35)
                f0.i_2.p(scope, cellUiLambda36)
                f0.i_2.p(scope, cellUiLambda37)
                f0.i_2.p(scope, cellUiLambda38)
                f0.i_2.p(scope, cellUiLambda39)
                f0.i_2.p(scope, cellUiLambda40)
                f0.i_2.p(scope, cellUiLambda41)
                f0.i_2.p(scope, cellUiLambda42)
                return Unit
            }

            25 -> {
                arg as u.q_2
                // Uses the halving dispatchers of kinds 26 and 27, so the two parts get opposite
                // halves of the same input.
                val transform = u.i_2.c(
                    u.j0_2.f(LambdaDispatcher(kind = 26)).a(u.j0_2.b(null, 3)),
                    u.j0_2.h(LambdaDispatcher(kind = 27)).a(u.j0_2.c(null, 3))
                )
                transform.d = u.v0_2(false)
                return transform
            }

            26 -> {
                // Integer division truncates toward zero: 7 gives 3 and -7 gives -3.
                return (arg as Int) / 2
            }

            27 -> {
                // Negates and then divides: 7 gives -3, the opposite of kind 26 for every input.
                return -(arg as Int) / 2
            }

            28 -> {
                // Takes Bin's first six component functions in declaration order.
                val (binIndex, centerDeg, count, rsrpMedian, rsrqMedian, sinrMedian) = (arg as Bin)

                // Null medians are written as the JSON literal null; other values appear unquoted
                // through toString.
                return """{
              "binIndex":$binIndex,
              "centerDeg":$centerDeg,
              "count":$count,
              "rsrpMedian":${rsrpMedian?.toString() ?: "null"},
              "rsrqMedian":${rsrqMedian?.toString() ?: "null"},
              "sinrMedian":${sinrMedian?.toString() ?: "null"}
            }""".trimIndent()
            }

            else -> {
                // Reached by every kind not matched above.
                val cursor = (arg as androidx.sqlite.SQLiteConnection).prepare("SELECT COUNT(*) FROM lte_cell_params")
                try {
                    // A false step() means no row, and a NULL count also gives null; toInt
                    // truncates counts above Int.MAX_VALUE.
                    if (cursor.step() && !cursor.isNull(0)) {
                        return cursor.getLong(0).toInt()
                    }

                    return null
                } finally {
                    // Runs whether the count returns or throws, so the statement is always closed.
                    cursor.close()
                }
            }
        }
    }
}
