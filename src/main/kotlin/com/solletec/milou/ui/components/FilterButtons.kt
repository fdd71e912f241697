/*
 * Provides the icon buttons for the list toolbar. Each one passes its drawable, an accessibility
 * description and the click handler through a single private helper.
 */
package com.solletec.milou.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.solletec.milou.R

/**
 * The description becomes the icon's contentDescription, which screen readers announce.
 */
@Composable
private fun IconAction(@DrawableRes icon: Int, description: String, modifier: Modifier, onClick: () -> Unit) =
    IconButton(onClick = onClick, modifier = modifier) { Icon(painterResource(icon), contentDescription = description) }

@Composable
fun ConsoleFiltersButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    IconAction(R.drawable.ic_gamepad, stringResource(R.string.filter_by_console), modifier, onClick)

/**
 * Its description is a fixed literal rather than a string resource, as is the clear filters
 * button's.
 */
@Composable
fun SortButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    IconAction(R.drawable.ic_sort, "Sort", modifier, onClick)

@Composable
fun FilterButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    IconAction(R.drawable.ic_filter, stringResource(R.string.filter_by_tags), modifier, onClick)

@Composable
fun ClearFiltersButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    IconAction(R.drawable.ic_clear_filter, "Clear filters", modifier, onClick)
