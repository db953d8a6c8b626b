/*
 * Wraps a source function and post-processes its result by kind. Kind 0 discards it and returns
 * Unit, and kind 1 requires a preferences_pb File and returns its absolute form. Any other value
 * converts an okio Path to a File.
 */
package unnamed

import java.io.File
import okio.Path

class PreferencesFileResolver(
    val source: () -> Any?,
    val kind: Byte,
) : () -> Any? {
    override fun invoke(): Any? = when (this.kind) {
        0.toByte() -> {
            this.source()
            Unit
        }
        1.toByte() -> {
            val file = this.source() as File
            check(file.extension == "preferences_pb") {
                "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
            }
            file.absoluteFile
        }
        else -> {
            (this.source() as Path).toFile()
        }
    }
}
