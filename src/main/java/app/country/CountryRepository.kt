/*
 * Keeps the Wi-Fi country state for a picker in two StateFlows and changes it through root shell
 * commands. updateCountry and fetchCountry block on the caller's thread; the suspend functions
 * move them to Dispatchers.IO. setCountry throws on a failed command and then verifies by reading
 * back. selectCountry reports only through current, which holds whatever the read afterwards
 * returns. countryList is built from the JDK's locale data, not from the driver.
 */
package app.country

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import shell.SuRunner
import shell.shellQuote

/**
 * The Wi-Fi country code the driver uses, read with `cmd wifi get-country-code` and forced with
 * `cmd wifi force-country-code enabled CC` in a root shell, and the countries offered for picking.
 */
class CountryRepository(private val suRunner: SuRunner = SuRunner()) {

    /** Countries to pick from, filled by [loadCountries]. */
    val countries = MutableStateFlow<List<CountryItem>>(emptyList())

    /** The driver's country code as last read; null when it could not be read. */
    val current = MutableStateFlow<String?>(null)

    /** Forces the driver's country code to [code]; the shell's exit code and texts come back as they are. */
    fun updateCountry(code: String): CountryUpdateResult {
        val result = suRunner.run("cmd wifi force-country-code enabled " + shellQuote(code))
        // Output and error text are trimmed of surrounding whitespace, such as a trailing newline.
        return CountryUpdateResult(result.exitCode, result.output.trim(), result.error.trim())
    }

    /** The driver's country code, upper case, or null when the command fails or prints no code. */
    fun fetchCountry(): String? {
        val result = suRunner.run("cmd wifi get-country-code")
        // Any non-zero exit code counts as unreadable, whatever the command printed.
        if (result.exitCode != 0) return null
        // The command prints "Wifi Country Code = CC"; anything but a two-character code is no code.
        val code = result.output.substringAfterLast('=').trim().uppercase(Locale.ROOT)
        // "Wifi Country Code = us" gives "US". Output with no '=' is used whole, so "error" has
        // five characters and gives null.
        return code.takeIf { it.length == 2 && it.all(Char::isLetterOrDigit) }
    }

    /**
     * Runs the blocking shell read on the IO dispatcher so that a main-thread caller only
     * suspends.
     */
    suspend fun readCountry(): String? = withContext(Dispatchers.IO) { fetchCountry() }

    /**
     * Forces [code] and checks it: true when the driver then reports [code], false when it reports
     * another code, null when it reports none. A failing command throws.
     */
    suspend fun setCountry(code: String): Boolean? = withContext(Dispatchers.IO) {
        val result = updateCountry(code)
        // The message prefers the error text, then the output, and last the bare exit code, such
        // as "code=1" when both texts are blank.
        if (result.code != 0) {
            throw IllegalStateException(result.errorMessage.ifBlank { result.message.ifBlank { "code=" + result.code } })
        }
        // Success is judged by reading back, not by the exit code. A failed read stays null
        // through ?., and case is ignored, so "us" matches "US".
        fetchCountry()?.equals(code, ignoreCase = true)
    }

    /** Fills [countries] with every ISO country and [current] with the driver's code. */
    suspend fun loadCountries() {
        // countryList is a top-level value built once per process, so every load hands out the
        // same list.
        countries.value = countryList
        // current becomes null when the shell read fails.
        current.value = readCountry()
    }

    /** Forces [countryCode] and then reads back the code the driver took into [current]. */
    suspend fun selectCountry(countryCode: String) {
        // current then shows the code the driver reports, whether or not the command succeeded.
        withContext(Dispatchers.IO) { updateCountry(countryCode) }
        current.value = readCountry()
    }
}

/** Result of forcing a country code: the shell's exit code, its output and its error text. */
data class CountryUpdateResult(val code: Int, val message: String, val errorMessage: String)

/** A country to pick: its ISO code, its English and Chinese names and further words a search matches. */
data class CountryItem(val countryIso: String, val countryEn: String, val countryCn: String, val keywords: String? = null)

/** Every ISO country, with its English and Chinese names. */
val countryList: List<CountryItem> = Locale.getISOCountries().map {
    /**
     * A locale with an empty language and only a country lets getDisplayCountry name that country.
     */
    val locale = Locale("", it)
    /**
     * Names come in English and Chinese whatever the device language; keywords stays null for
     * these items.
     */
    CountryItem(it, locale.getDisplayCountry(Locale.ENGLISH), locale.getDisplayCountry(Locale.CHINESE))
}
