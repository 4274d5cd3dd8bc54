/*
 * Submits a code through the repository, reads the stored value back, and reports the outcome in a
 * snackbar. run sets loadingState around two IO calls made one after the other. It then shows one
 * of four messages: an error taken from the update result, a failure when nothing is read back, or
 * a success or mismatch message formatted with the read value, which is also written to
 * errorState.
 */
package app.hotspot3

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.country.CountryRepository

// 提交代码后读取当前值，并通过 Snackbar 报告结果
class CodeLookupCoroutine(
    private val code: String,
    private val snackbarHost: SnackbarHostState,
    private val successMessage: String,
    private val duplicateMessage: String,
    private val failureMessage: String,
    private val errorFormat: String,
    private val loadingState: MutableState<Boolean>,
    private val repository: CountryRepository,
    private val errorState: MutableState<String?>
) {
    suspend fun run() {
        loadingState.value = true
        val hotspotResult = withContext(Dispatchers.IO) {
            repository.updateCountry(code)
        }
        val current = withContext(Dispatchers.IO) {
            repository.fetchCountry()
        }
        loadingState.value = false
        // Any nonzero result code wins, and the value that was read back is ignored.
        if (hotspotResult.code != 0) {
            var message = hotspotResult.errorMessage
            // Falls back from errorMessage to message and then to "code=N"; for example, code 3
            // with both texts blank shows "code=3".
            if (message.isBlank()) {
                message = hotspotResult.message
            }
            snackbarHost.showSnackbar(
                String.format(
                    errorFormat,
                    if (message.isBlank()) "code=" + hotspotResult.code else message
                )
            )
            return
        }
        if (current == null) {
            snackbarHost.showSnackbar(failureMessage)
            return
        }
        errorState.value = current
        // The comparison ignores case, so reading back "us" after submitting "US" still counts as
        // success.
        if (!current.equals(this.code, ignoreCase = true)) {
            snackbarHost.showSnackbar(
                String.format(
                    duplicateMessage,
                    current
                )
            )
        } else {
            snackbarHost.showSnackbar(
                String.format(
                    successMessage,
                    current
                )
            )
        }
    }
}
