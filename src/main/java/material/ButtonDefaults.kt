@file:JvmName("ButtonDefaults")

package material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** material3 ButtonDefaults members under names Java can call. */
@JvmField
val ContentPadding: PaddingValues = androidx.compose.material3.ButtonDefaults.ContentPadding

@Composable
@JvmName("buttonColors")
fun buttonColors(containerColor: Color, contentColor: Color): ButtonColors =
    androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor)
