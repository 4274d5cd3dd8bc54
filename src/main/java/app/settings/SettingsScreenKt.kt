/*
 * Builds the app's settings screen in Compose and the small pieces it is made of. SettingsScreen
 * gathers its state from several places: the background picker, the font-size flow,
 * AppSettingsStore, the update view model and the "nh_settings" shared preferences. It lays that
 * state out as cards in a LazyColumn, built from ThinListContainer, SettingsItem and
 * SettingsDivider. User changes leave only through callbacks: switch rows go to
 * AppSettingsStore.persistSettings, language picks go to saveLanguageTag, and update actions go to
 * the view model. The language and update dialogs are drawn after the list, only while their state
 * asks for them. wrapContextWithLanguage reads the same "language_tag" preference to build a
 * Context in the stored locale.
 */
package app.settings

import android.app.LocaleManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.widget.Toast

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel

import dialog.UpdateDialog

import app.components.SwitchSettingRow
import app.fontsize.FontSizeLevel
import app.fontsize.FontSizeFlows

import java.util.Locale

import kotlinx.coroutines.launch

import update.UpdateUiState

@Composable
fun SettingsScreen(
    navController: NavHostController,
    bottomBarPadding: Dp,
    updateModel: UpdateViewModel? = null,
) {
    val context = LocalContext.current
    val (background, onBackgroundChange) = rememberBackgroundPicker()
    val fontSize = FontSizeFlows.fontSizeLevel.collectAsState()
    // A view model passed in by the caller takes precedence; Hilt supplies one only when the
    // argument is null.
    val updateViewModel: UpdateViewModel = updateModel ?: hiltViewModel()
    // The store is loaded from disk only when it holds no value yet, and the loaded settings are
    // written back into the store so later compositions reuse them instead of reloading.
    val settings = AppSettingsStore.state.value ?: AppSettingsStore.load(context).also { AppSettingsStore.state.value = it }
    val updateState = updateViewModel.updateState.collectAsState()
    val downloadProgress = updateViewModel.downloadProgress.collectAsState()
    val downloadSpeed = updateViewModel.downloadSpeed.collectAsState()
    val showLanguageDialog = remember { mutableStateOf(false) }
    // Set when the user starts an update check from the version item.
    val manualCheck = remember { mutableStateOf(false) }
    // A missing or blank stored tag both become "system". The value is remembered once, so
    // afterwards it changes only through the language dialog's callback.
    val languageTag = remember {
        mutableStateOf(
            context.getSharedPreferences("nh_settings", Context.MODE_PRIVATE)
                .getString("language_tag", "system")?.ifBlank { null } ?: "system"
        )
    }
    // Any tag other than "zh-CN" or "en", including "system", shows the follow-system label.
    val currentLanguageLabel = when (languageTag.value) {
        "zh-CN" -> stringResource(R.string.settings_language_zh_cn)
        "en" -> stringResource(R.string.settings_language_en)
        else -> stringResource(R.string.settings_language_system)
    }
    val scope = rememberCoroutineScope()
    // These labels are resolved here because stringResource can only run in composition, while the
    // toasts that use them run in callbacks and coroutines.
    val backgroundImportFailed = stringResource(R.string.settings_background_import_failed)
    val latestLabel = stringResource(R.string.settings_update_latest)
    val checkingLabel = stringResource(R.string.settings_update_checking)
    val errorOrNull = updateState.value as? UpdateUiState.Error
    // The error text is built during composition for the same reason, so the effect below can show
    // it without calling a composable.
    val errorLabel = if (errorOrNull != null) stringResource(R.string.state_error_prefix, errorOrNull.message) else null
    // The picked URI is imported in a coroutine. A successful Result becomes the new background
    // through onBackgroundChange, and a failed one only shows a toast, leaving the current
    // background as it was.
    val backgroundLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent()) { uri ->
        scope.launch {
            val result = background.importFromUri(context, uri)
            result.onSuccess { onBackgroundChange(it) }
            if (result.isFailure) {
                Toast.makeText(context, backgroundImportFailed, Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Keyed on the update state, so this restarts on every state change. While manualCheck is
    // false it does nothing. Trace: tapping the version item sets the flag and starts a check, the
    // state moves to Checking (the flag stays set), and then a state that is neither Error nor
    // Available clears the flag and toasts "latest". Available clears the flag silently because
    // the update dialog below takes over.
    LaunchedEffect(updateState.value) {
        if (manualCheck.value) {
            when (updateState.value) {
                is UpdateUiState.Checking -> Unit
                is UpdateUiState.Error -> {
                    manualCheck.value = false
                    Toast.makeText(context, errorLabel, Toast.LENGTH_SHORT).show()
                }
                is UpdateUiState.Available -> manualCheck.value = false
                else -> {
                    manualCheck.value = false
                    Toast.makeText(context, latestLabel, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    // The bottom content padding adds the bar height to 24dp, so the last card can scroll clear of
    // the bottom bar; with a 56dp bar the padding is 80dp.
    LazyColumn(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
        contentPadding = PaddingValues(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 24.dp + bottomBarPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            // Clearing stores an empty path, which BackgroundCard treats as having no image
            // because it tests the path with isBlank.
            BackgroundCard(
                imagePath = background.imagePath,
                opacity = background.opacity,
                onPickImage = { backgroundLauncher.launch("image/*") },
                onClearImage = { onBackgroundChange(background.copy(imagePath = "")) },
                onOpacityChange = { onBackgroundChange(background.copy(opacity = it)) },
            )
        }
        item {
            ThinListContainer {
                // Each switch hands over a complete new AppSettings copy, which is persisted as a
                // whole.
                SettingsSwitches(settings) { AppSettingsStore.persistSettings(context, it) }
            }
        }
        item {
            ThinListContainer {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    SettingsItem(
                        title = stringResource(R.string.settings_usage_tutorial_title),
                        subtitle = stringResource(R.string.settings_usage_tutorial_subtitle),
                        highlighted = true,
                        onClick = {
                            Toast.makeText(context, context.getString(R.string.toast_feature_under_development), Toast.LENGTH_SHORT).show()
                        },
                    )
                    // Any exception from startActivity, such as no installed app handling the
                    // mqqopensdk scheme, is caught and reported with a long toast.
                    SettingsItem(
                        title = stringResource(R.string.settings_join_qq_title),
                        subtitle = stringResource(R.string.settings_join_qq_subtitle),
                        highlighted = true,
                        onClick = {
                            val qqKey = "QQ_GROUP_KEY_PLACEHOLDER"
                            Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdk://apiTool/forward/openGroup?groupUin=$qqKey")).also { intent ->
                                try { context.startActivity(intent) } catch (_: Exception) { Toast.makeText(context, context.getString(R.string.toast_cannot_open_qq), Toast.LENGTH_LONG).show() }
                            }
                        },
                    )
                    // The shared text is the subject line, a blank line, three link lines, another
                    // blank line, and then the open-source note.
                    SettingsItem(
                        title = stringResource(R.string.settings_links_title),
                        subtitle = stringResource(R.string.settings_links_subtitle),
                        highlighted = true,
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                val subject = context.getString(R.string.links_share_subject, context.getString(R.string.app_name))
                                putExtra(Intent.EXTRA_SUBJECT, subject)
                                putExtra(Intent.EXTRA_TEXT, buildString {
                                    appendLine(subject); appendLine(); appendLine(context.getString(R.string.links_share_github)); appendLine(context.getString(R.string.links_share_gitee)); appendLine(context.getString(R.string.links_share_website)); appendLine(); append(context.getString(R.string.links_share_open_source))
                                })
                            })
                        },
                    )
                    // This when is used as a value and has no else branch, so it must name every
                    // FontSizeLevel; adding a level means adding its label here.
                    val fontSizeLabel = when (fontSize.value) {
                        FontSizeLevel.EXTRA_SMALL -> stringResource(R.string.font_size_extra_small)
                        FontSizeLevel.SMALL -> stringResource(R.string.font_size_small)
                        FontSizeLevel.MEDIUM -> stringResource(R.string.font_size_medium)
                        FontSizeLevel.LARGE -> stringResource(R.string.font_size_large)
                        FontSizeLevel.EXTRA_LARGE -> stringResource(R.string.font_size_extra_large)
                        FontSizeLevel.HUGE -> stringResource(R.string.font_size_huge)
                    }
                    SettingsItem(
                        title = stringResource(R.string.settings_font_size_title),
                        subtitle = stringResource(R.string.settings_font_size_current, fontSizeLabel),
                        highlighted = true,
                        onClick = { navController.navigate("font_settings") },
                    )
                    SettingsItem(
                        title = stringResource(R.string.settings_language_title),
                        subtitle = stringResource(R.string.settings_language_subtitle, currentLanguageLabel),
                        highlighted = true,
                        onClick = { showLanguageDialog.value = true },
                    )
                    // While a check is running the subtitle shows the checking label instead of
                    // the version.
                    val versionSubtitle = if (updateState.value is UpdateUiState.Checking) {
                        checkingLabel
                    } else {
                        // Version name followed by the version code in full-width parentheses.
                        val version = runCatching {
                            // API 33 and newer uses the PackageInfoFlags overload; older releases
                            // use the Int-flags overload.
                            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
                            } else {
                                context.packageManager.getPackageInfo(context.packageName, 0)
                            }
                            "${packageInfo.versionName ?: "1.0.0"}\uff08${packageInfo.longVersionCode}\uff09"
                        }.getOrDefault("1.0.0\uff081\uff09")
                        stringResource(R.string.settings_version_subtitle, version)
                    }
                    SettingsItem(
                        title = stringResource(R.string.settings_version_title),
                        subtitle = versionSubtitle,
                        highlighted = true,
                        onClick = {
                            if (updateState.value !is UpdateUiState.Checking) {
                                manualCheck.value = true
                                updateViewModel.checkForUpdate()
                            }
                        },
                    )
                    SettingsItem(
                        title = stringResource(R.string.settings_sponsor_title),
                        subtitle = stringResource(R.string.settings_sponsor_subtitle),
                        highlighted = false,
                        onClick = { },
                    )
                }
            }
        }
    }
    // Picking a language closes the dialog, updates the remembered tag (a blank tag becomes
    // "system") so the subtitle label changes at once, and then saves the tag.
    if (showLanguageDialog.value) {
        val value: String = languageTag.value
        val onLanguageSelected: (String) -> Unit = { tag ->
            showLanguageDialog.value = false
            languageTag.value = tag.ifBlank { "system" }
            saveLanguageTag(context, tag)
        }
        LanguageDialog(value, onLanguageSelected, { showLanguageDialog.value = false })
    }
    // The state is copied to a local val so the is-check below can smart-cast it to Available; a
    // State's value property cannot be smart-cast.
    val state = updateState.value
    if (state is UpdateUiState.Available) {
        // While the state is Available, the dialog receives the update response, the force flag
        // and the live progress and speed. Its three actions forward to the view model's
        // dismissUpdate, skipUpdate and startUpdate.
        UpdateDialog(
            state.response,
            state.force,
            downloadProgress.value,
            downloadSpeed.value,
            { updateViewModel.dismissUpdate() },
            { updateViewModel.skipUpdate() },
            { updateViewModel.startUpdate(context) },
        )
    }
}

@Composable
fun BackgroundCard(
    imagePath: String,
    opacity: Float,
    onPickImage: () -> Unit,
    onClearImage: () -> Unit,
    onOpacityChange: (Float) -> Unit,
) {
    // This depends only on the path, not on decoding. A non-blank path that BitmapFactory cannot
    // decode (decodeFile returns null) still shows the slider and delete button, just with no
    // preview.
    val hasImage = !imagePath.isBlank()
    // Keyed on the path, so the file is decoded again only when the path changes, not on every
    // recomposition such as opacity drags.
    val preview = remember(imagePath) {
        imagePath.takeIf { it.isNotBlank() }
            ?.let { BitmapFactory.decodeFile(it) }
            ?.asImageBitmap()
    }
    ThinListContainer {
        if (preview != null) {
            // The preview is drawn at the chosen opacity, so moving the slider shows its effect on
            // the image right away.
            Image(
                bitmap = preview,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop,
                alpha = opacity,
            )
        }
        SettingsItem(
            title = stringResource(R.string.action_change_app_background),
            subtitle = stringResource(R.string.settings_change_background_subtitle),
            highlighted = true,
            onClick = onPickImage,
        )
        if (hasImage) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The Slider uses its default 0f..1f range, which matches the alpha range the
                // preview expects.
                Slider(value = opacity, onValueChange = onOpacityChange, modifier = Modifier.weight(1f))
                IconButton(onClick = onClearImage) {
                    Icon(Icons.Filled.Delete, contentDescription = null)
                }
            }
        }
    }
}

/**
 * The on/off settings, each row followed by a divider but the last. Turning the signal chart off
 * also turns its automatic range off; turning the automatic range on turns the chart on.
 */
@Composable
fun SettingsSwitches(settings: AppSettings, onSettingChange: (AppSettings) -> Unit) {
    SwitchSettingRow(stringResource(R.string.settings_real_signal_icon_title), stringResource(R.string.settings_real_signal_icon_desc), settings.enableRealSignalIcon) { onSettingChange(settings.copy(enableRealSignalIcon = it)) }
    SettingsDivider()
    // Turning the chart off forces automatic range off through "it && ...". Turning it back on
    // keeps automatic range off, because the stored value is already false; for example, chart on
    // with auto on, then off, then on again ends with auto off.
    SwitchSettingRow(stringResource(R.string.settings_signal_chart_title), stringResource(R.string.settings_signal_chart_desc), settings.enableSignalChart) { onSettingChange(settings.copy(enableSignalChart = it, autoRangeChart = it && settings.autoRangeChart)) }
    SettingsDivider()
    SwitchSettingRow(stringResource(R.string.settings_echarts_chart_title), stringResource(R.string.settings_echarts_chart_desc), settings.enableEChartsChart) { onSettingChange(settings.copy(enableEChartsChart = it)) }
    SettingsDivider()
    SwitchSettingRow(stringResource(R.string.settings_cell_timeline_title), stringResource(R.string.settings_cell_timeline_desc), settings.enableCellTimeline) { onSettingChange(settings.copy(enableCellTimeline = it)) }
    SettingsDivider()
    SwitchSettingRow(stringResource(R.string.settings_hide_home_top_bar_title), stringResource(R.string.settings_hide_home_top_bar_desc), settings.hideHomeTopBar) { onSettingChange(settings.copy(hideHomeTopBar = it)) }
    SettingsDivider()
    // Turning automatic range off leaves the chart switch unchanged, because "it ||
    // enableSignalChart" then keeps the chart's current value.
    SwitchSettingRow(stringResource(R.string.settings_high_precision_chart_title), stringResource(R.string.settings_high_precision_chart_desc), settings.autoRangeChart) { onSettingChange(settings.copy(autoRangeChart = it, enableSignalChart = it || settings.enableSignalChart)) }
    SettingsDivider()
    SwitchSettingRow(stringResource(R.string.settings_plugin_help_title), stringResource(R.string.settings_plugin_help_desc), settings.enablePluginHelp) { onSettingChange(settings.copy(enablePluginHelp = it)) }
}

/**
 * A radio list of the three supported tags. Tapping a row or its radio button reports that tag.
 * The dialog's only button is cancel, and it dismisses without a choice.
 */
@Composable
fun LanguageDialog(currentTag: String, onLanguageSelected: (String) -> Unit, onDismiss: () -> Unit) {
    val options = listOf(
        "system" to stringResource(R.string.settings_language_system),
        "zh-CN" to stringResource(R.string.settings_language_zh_cn),
        "en" to stringResource(R.string.settings_language_en),
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.settings_language_title)) },
        text = {
            Column {
                options.forEach { (tag, label) ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onLanguageSelected(tag) }.padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Matching is exact, so a stored tag outside the three options leaves no
                        // radio button selected.
                        RadioButton(selected = tag == currentTag, onClick = { onLanguageSelected(tag) })
                        Text(label)
                    }
                }
            }
        },
    )
}

/**
 * Draws the title in titleLarge. The subtitle branch runs only for a non-blank subtitle.
 */
@Composable
fun SettingsSectionHeader(title: String) {
    val subtitle = ""
    Column {
        Text(text = title, style = MaterialTheme.typography.titleLarge)
        if (!subtitle.isBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * A full-width tappable row with a title and subtitle on the left and a trailing arrow.
 * Highlighted items get a primaryContainer tint at 18% alpha; the others use the plain surface
 * color.
 */
@Composable
fun SettingsItem(title: String, subtitle: String, highlighted: Boolean, onClick: () -> Unit) {
    val containerColor = if (highlighted) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.18f)
    } else {
        MaterialTheme.colorScheme.surface
    }
    // clip comes before background and clickable, so both the fill and the ripple follow the 18dp
    // corners. clickable comes before padding, so the whole padded row is the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(containerColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes the remaining width through weight(1f), which keeps the arrow at
        // the right edge however long the text is.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.width(10.dp))
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * A thin divider at 70% of outlineVariant, inset 6dp on each side and spaced 4dp from the rows
 * above and below.
 */
@Composable
fun SettingsDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.7f),
    )
}

/**
 * The rounded card that wraps each section. The ColumnScope receiver lets callers use column
 * modifiers such as weight, and every child sits inside 8dp of padding.
 */
@Composable
fun ThinListContainer(content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        tonalElevation = 1.dp,
        shadowElevation = 0.dp,
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            content()
        }
    }
}

/**
 * Starts a VIEW intent for the parsed URL.
 */
fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Returns the context unchanged when the stored tag is "system", missing or blank. Otherwise it
 * builds a context whose resources use the stored locale, for example "zh-CN" becomes Locale
 * zh_CN.
 */
fun wrapContextWithLanguage(context: Context): Context {
    val languageTag = context.getSharedPreferences("nh_settings", Context.MODE_PRIVATE)
        .getString("language_tag", "system")?.ifBlank { null } ?: "system"
    if (languageTag == "system") {
        return context
    }
    val locale = Locale.forLanguageTag(languageTag)
    // This also changes the process-wide default Locale, which affects Locale-dependent formatting
    // outside the returned context.
    Locale.setDefault(locale)
    // The configuration is copied first so the original context's resources keep their own
    // configuration.
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocales(LocaleList(locale))
    return ContextWrapper(context.createConfigurationContext(configuration))
}

/** A section's subtitle line, as the settings items draw theirs. */
@Composable
fun SubtitleText(text: String) {
    Text(text = text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}

/** Runs [SubtitleText] on the handed composer, for the hand-driven labels. */
@JvmName("SubtitleTextOn")
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun SubtitleText(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    val content: @Composable () -> Unit = { SubtitleText(text) }
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 1)
}

/** [SettingsScreen] for Java callers, whose JVM name its `Dp` parameter mangles. */
@Composable
@JvmName("content")
fun settingsScreenContent(navController: NavController, bottomBarPadding: Float) =
    SettingsScreen(navController as NavHostController, bottomBarPadding.dp)
