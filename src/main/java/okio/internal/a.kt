@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package okio.internal

/** The zip entries that a class path jar serves as resources: all but its class files. */
internal class a : (ZipEntry) -> Boolean {
    override fun invoke(entry: ZipEntry): Boolean = !entry.canonicalPath.name.m()
}
