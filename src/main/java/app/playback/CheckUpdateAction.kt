/*
 * Wraps updateViewModel.startUpdate(context) in a no-argument lambda, for use as a button action.
 */
package app.playback

import android.content.Context

import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel

internal fun CheckUpdateAction(
    updateViewModel: UpdateViewModel,
    context: Context
): () -> Unit = { updateViewModel.startUpdate(context) }
