/*
 * Builds the font-size settings screen in Compose: the current level is collected from
 * FontSizeFlows and shown with a marker, a label and a description, and a six-stop slider changes
 * it, with each stop's index mapping directly onto FontSizeLevel.entries. A drag first moves the
 * local slider state; only when the chosen level differs from the current one does it push the
 * level to FontSizeFlows and start persist on Dispatchers.IO. UsageSummary fills a fixed-height
 * card above the controls, and getFontSizeLabel supplies the per-level text for both the header
 * and the labels under the slider. FontSizeUi exposes both screens as static entry points that run
 * on a composer passed in by the caller.
 */
package app.fontsize

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.preview.PreviewEntry
import app.ui.topBarInset
import com.welrelor.networkhelper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun FontSizeScreen(onBackPressed: () -> Unit) {
    // The screen recomposes whenever this collected level changes, whether a drag here changed it
    // or code elsewhere did.
    val level by FontSizeFlows.fontSizeLevel.collectAsState()
    // This inset is added on top of the Scaffold padding, so the list starts below the top bar
    // area.
    val topBarAreaHeight = topBarInset(LocalContext.current)
    // Slider position of every level, in declaration order
    val levelToIndex: Map<FontSizeLevel, Float> = remember {
        // The map is built from every entry, so each level has a position, for example the third
        // entry maps to 2.0.
        FontSizeLevel.entries.mapIndexed { index, entry -> entry to index.toFloat() }.toMap()
    }
    // This is recomputed only when the level's ordinal changes.
    val initialSliderValue: Float = remember(level.ordinal) {
        levelToIndex[level] ?: 2.0f
    }
    // The remember has no key, so this state is seeded from initialSliderValue only on the first
    // composition and afterwards moves only when the user drags.
    val sliderState = remember { mutableFloatStateOf(initialSliderValue) }

    Scaffold { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(top = topBarAreaHeight),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The usage preview sits above the controls, so the user can see the sample text the
            // level applies to.
            item { UsageSummary() }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item {
                // A single card groups the current-level header, the slider and the row of stop
                // labels.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // The header row puts the fixed caption on the left and the level's
                        // marker, label and description on the right.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.font_size_current),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Marker symbol chosen by the level's scale factor
                                val marker = when (level.scale) {
                                    // The match uses exact float equality, so a scale that is not
                                    // exactly one of these six values falls through to the plain
                                    // bullet.
                                    0.6f -> "\ud83d\udd39"
                                    0.8f -> "\ud83d\udd38"
                                    1.0f -> "\u26aa"
                                    1.2f -> "\ud83d\udd35"
                                    1.4f -> "\ud83d\udfe3"
                                    1.6f -> "\ud83d\udd34"
                                    else -> "\u2022"
                                }
                                Text(
                                    text = marker + " " + getFontSizeLabel(level),
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.SemiBold,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // This when has no else branch, so adding a FontSizeLevel entry
                                // will not compile until it gets a description here and in
                                // getFontSizeLabel.
                                val description = when (level) {
                                    FontSizeLevel.EXTRA_SMALL -> stringResource(R.string.font_size_desc_extra_small)
                                    FontSizeLevel.SMALL -> stringResource(R.string.font_size_desc_small)
                                    FontSizeLevel.MEDIUM -> stringResource(R.string.font_size_desc_medium)
                                    FontSizeLevel.LARGE -> stringResource(R.string.font_size_desc_large)
                                    FontSizeLevel.EXTRA_LARGE -> stringResource(R.string.font_size_desc_extra_large)
                                    FontSizeLevel.HUGE -> stringResource(R.string.font_size_desc_huge)
                                }
                                Text(
                                    text = "(" + description + ")",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                        // With six entries, valueRange is 0..5 and steps is 4, which gives six
                        // stops at 0, 1, 2, 3, 4 and 5. A drag to 3.0 selects entries[3], the
                        // fourth level. coerceIn keeps the index inside 0..5 at the ends of the
                        // track.
                        Slider(
                            value = sliderState.floatValue,
                            onValueChange = { value ->
                                sliderState.floatValue = value
                                val entries = FontSizeLevel.entries
                                val selected = entries[value.toInt().coerceIn(0, entries.size - 1)]
                                if (selected != level) {
                                    // The level is set before the write is started, so the UI
                                    // updates without waiting for persistence.
                                    FontSizeFlows.setLevel(selected)
                                    // Each change starts its own coroutine on the IO dispatcher,
                                    // which keeps the DataStore write off the main thread.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        FontSizeFlows.persist(selected)
                                    }
                                }
                            },
                            valueRange = 0.0f..(FontSizeLevel.entries.size - 1).toFloat(),
                            steps = FontSizeLevel.entries.size - 2,
                            colors = SliderDefaults.colors(
                                thumbColor = MaterialTheme.colorScheme.primary,
                                activeTrackColor = MaterialTheme.colorScheme.primary,
                                inactiveTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.24f)
                            )
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // The labels follow declaration order, the same order as the slider
                            // stops, so with SpaceBetween each label sits roughly under its stop.
                            for (option in FontSizeLevel.entries) {
                                // MEDIUM is the level the repository falls back to, and here it
                                // takes a separate string that marks it as the default.
                                val label = if (option == FontSizeLevel.MEDIUM) {
                                    stringResource(R.string.font_size_medium_default)
                                } else {
                                    getFontSizeLabel(option)
                                }
                                // An unselected label is dimmed twice, once by the alpha modifier
                                // and once by its color alpha, so it shows at about 0.6 × 0.6 =
                                // 0.36 opacity, while the selected one stays fully opaque in the
                                // primary color.
                                Text(
                                    text = label,
                                    modifier = Modifier.alpha(if (option == level) 1.0f else 0.6f),
                                    color = if (option == level) {
                                        MaterialTheme.colorScheme.primary
                                    } else {
                                        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                                    },
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                }
            }
            // This trailing spacer adds room below the card on top of the list's 16 dp content
            // padding.
            item { Spacer(modifier = Modifier.height(16.dp)) }
        }
    }
}

@Composable
fun UsageSummary() {
    // The three sample entries are created once and kept across recompositions.
    val usageSummaryStats: List<PreviewEntry> = remember {
        listOf(
            PreviewEntry("79 \u00b7 100M", true),
            PreviewEntry("41 \u00b7 100M", true),
            PreviewEntry("258 \u00b7 400M", false)
        )
    }
    // The card has a fixed height of 420 dp, so its size does not depend on the font level, and it
    // is clipped to the theme's medium shape.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(420.dp)
            .clip(MaterialTheme.shapes.medium),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        // Only each entry's title is drawn.
        usageSummaryStats.forEach { entry ->
            Text(text = entry.title)
        }
    }
}

@Composable
fun getFontSizeLabel(level: FontSizeLevel): String {
    // Each level maps one-to-one to a string resource, and because this is a Composable, it can
    // only be called during composition.
    return when (level) {
        FontSizeLevel.EXTRA_SMALL -> stringResource(R.string.font_size_extra_small)
        FontSizeLevel.SMALL -> stringResource(R.string.font_size_small)
        FontSizeLevel.MEDIUM -> stringResource(R.string.font_size_medium)
        FontSizeLevel.LARGE -> stringResource(R.string.font_size_large)
        FontSizeLevel.EXTRA_LARGE -> stringResource(R.string.font_size_extra_large)
        FontSizeLevel.HUGE -> stringResource(R.string.font_size_huge)
    }
}

/** The font-size screen's parts under the names the hand-driven labels call, run on the handed composer. */
object FontSizeUi {
    /** The hint card's content: the hint text (`ScreenContentLambda` 18). */
    @JvmField
    val sliderContent: Any = app.hotspot2.ScreenContentLambda(18)

    /**
     * The fully qualified name reaches the top-level FontSizeScreen rather than this same-named
     * member, and it passes an empty back callback. The lambda is cast to a function of (Composer,
     * Int) and invoked with the caller's composer and 1 as the change flags.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun FontSizeScreen(changed: Int, composer: androidx.compose.runtime.Composer) {
        val content: @Composable () -> Unit = { app.fontsize.FontSizeScreen {} }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 1)
    }

    /**
     * The same pattern as FontSizeScreen: it wraps the top-level UsageSummary in a composable
     * lambda and invokes it with the caller's composer and 1.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun UsageSummary(changed: Int, composer: androidx.compose.runtime.Composer) {
        val content: @Composable () -> Unit = { app.fontsize.UsageSummary() }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 1)
    }
}
