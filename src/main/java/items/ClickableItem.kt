@file:JvmName("ClickableItem")

package items

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A menu row showing [label]; a click hands the label to [onClick]. */
@Composable
fun show(label: String, onClick: (String) -> Unit, modifier: Modifier) {
    DropdownMenuItem(text = { Text(label) }, onClick = { onClick(label) }, modifier = modifier)
}
