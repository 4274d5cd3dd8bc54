/*
 * Each call yields a new Compose mutable state that holds the iperf server's default port as text.
 */
package values

import androidx.compose.runtime.mutableStateOf
import com.welrelor.networkhelper.iperf.server.IperfServerService

/** The first value of a saveable state, chosen by [kind]: 2 is the iperf server's port field, the default port as text. */
class ValueHolder(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = mutableStateOf(IperfServerService.DEFAULT_PORT.toString())
}
