/*
 * Holds fixed composable lambdas that each show one string resource as Text; since they capture no
 * state, every recomposition can reuse the same instance.
 */
package com.solletec.milou.ui.screens.download

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solletec.milou.R

/**
 * Shared composable lambdas for the download screen; they capture no state.
 */
object `ComposableSingletons$DownloadScreenKt` {
    /**
     * The RowScope receiver lets this lambda fill row-scoped content slots, such as a Material3
     * button's content.
     */
    internal val deleteFileLabel: @Composable RowScope.() -> Unit =
        @Composable { Text(stringResource(R.string.delete_file)) }

    internal val keepFileLabel: @Composable RowScope.() -> Unit =
        @Composable { Text(stringResource(R.string.keep_file)) }

    /**
     * Has no receiver, so it fits slots typed as plain composable lambdas.
     */
    internal val deleteDownloadTitle: @Composable () -> Unit =
        @Composable { Text(stringResource(R.string.delete_download_title)) }

    internal val deleteDownloadMessage: @Composable () -> Unit =
        @Composable { Text(stringResource(R.string.delete_download_message)) }
}
