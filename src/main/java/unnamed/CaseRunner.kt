/*
 * Runs one of a fixed set of actions on a single stored target, chosen by a byte case id, and
 * exposes it as a no-argument function returning Any?. Nothing happens at construction. Each
 * invoke repeats the action, first casting the target to the type that case needs, so a mismatched
 * pair fails with ClassCastException only when invoked. Several cases reach private library
 * members through the two hidden helpers, which turn off access checks and then call a method or
 * read a field by name. Cases run purely for their effect return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package unnamed

import androidx.datastore.core.FileStorage
import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.room.BaseRoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.SQLiteDriver
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.PreferenceUtils
import java.io.File
import java.lang.reflect.AccessibleObject
import java.net.URI
import java.net.URL
import java.util.Collections
import java.util.concurrent.Callable
import kotlin.jvm.internal.KTypeParameterBase
import kotlin.jvm.internal.KotlinGenericDeclaration
import kotlin.reflect.KType
import kotlin.time.AbstractLongTimeSource
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.Path.Companion.toPath
import okio.internal.ResourceFileSystem
import okio.internal.openZip

class CaseRunner(
    val target: Any?,
    val caseId: Byte,
) : () -> Any? {
    /**
     * Ids with no branch, negative ones included, fall to the last branch, which needs a
     * PreferenceUtils target.
     */
    override fun invoke(): Any? = when (this.caseId) {
        // getDeclaredMethod sees only methods that AbstractLongTimeSource itself declares, and the
        // result is whatever read returns.
        0.toByte() -> AbstractLongTimeSource::class.java.getDeclaredMethod("read").hidden().invoke(this.target as AbstractLongTimeSource)
        // Cases 1 to 5 and 7 return a fresh iterator over the target; the case 5 cast checks only
        // that it is an object array, not its element type.
        1.toByte() -> (this.target as DoubleArray).iterator()
        2.toByte() -> (this.target as CharArray).iterator()
        3.toByte() -> (this.target as FloatArray).iterator()
        4.toByte() -> (this.target as BooleanArray).iterator()
        5.toByte() -> (this.target as Array<Any?>).iterator()
        6.toByte() -> {
            val manager = this.target as WorkManagerImpl
            val database = manager.workDatabase
            database.runInTransaction(WorkDatabaseTransaction(database, manager))
            Unit
        }
        7.toByte() -> (this.target as Iterable<Any?>).iterator()
        // ":memory:" is SQLite's name for an in-memory database, so no file is opened.
        8.toByte() -> (this.target as BaseRoomConnectionManager.DriverWrapper).open(":memory:")
        9.toByte() -> {
            // Clears the private blockRunner field of the target; the branch returns Unit.
            CoroutineLiveData::class.java.getDeclaredField("blockRunner").hidden().set(this.target as CoroutineLiveData<*>, null)
            Unit
        }
        10.toByte() -> {
            val file = this.target as File
            // Removal is synchronized on FileStorage.activeFilesLock, so it cannot interleave with
            // other code holding that lock; the key is the absolute path, so relative and absolute
            // Files for one location remove the same entry.
            synchronized(FileStorage.activeFilesLock) {
                FileStorage.activeFiles.remove(file.absolutePath)
            }
            Unit
        }
        // as? gives null when the container is not a KotlinGenericDeclaration, and ?. then makes
        // the result null instead of throwing.
        11.toByte() -> ((this.target as KTypeParameterBase).container as? KotlinGenericDeclaration)?.findJavaDeclaration()
        12.toByte() -> (this.target as DisposableHandle).dispose()
        13.toByte() -> {
            val pool = this.target as PassthroughConnectionPool
            (pool.hidden("driver") as SQLiteDriver).open(pool.hidden("fileName") as String)
        }
        14.toByte() -> {
            val polymorphic = this.target as PolymorphicSerializer<Any>
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builder = BuilderActions(polymorphic, 14.toByte()),
            ).withContext(polymorphic.baseClass)
        }
        15.toByte() -> (this.target as WorkDatabase).workSpecDao()
            .pruneFinishedWorkWithZeroDependentsIgnoringKeepForAtLeast()
        16.toByte() -> {
            // Collects (file system, root) pairs. First come each file: URL found for the empty
            // resource name, as a directory on the system file system. Then come each jar whose
            // META-INF/MANIFEST.MF is reachable, opened as a zip rooted at "/". Directories come
            // before jars, and other protocols are dropped.
            val resources = this.target as ResourceFileSystem
            val loader = resources.hidden("classLoader") as ClassLoader
            val fileSystem = resources.hidden("systemFileSystem") as FileSystem
            Collections.list(loader.getResources("")).mapNotNull<URL, Pair<FileSystem, Path>> {
                if (it.protocol == "file") {
                    fileSystem to File(it.toURI()).toOkioPath(false)
                } else {
                    null
                }
            } + Collections.list(loader.getResources("META-INF/MANIFEST.MF")).mapNotNull<URL, Pair<FileSystem, Path>> {
                val spec = it.toString()
                // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF, i is the index of the last "!"
                // and substring(4, i) drops "jar:" to leave file:/libs/a.jar, the zip's path.
                val i = if (spec.startsWith("jar:file:")) spec.lastIndexOf("!") else -1
                if (i != -1) {
                    openZip(
                        File(URI.create(spec.substring(4, i))).toOkioPath(false),
                        fileSystem,
                        okio.internal.a(),
                    ) to "/".toPath()
                } else {
                    null
                }
            }
        }
        17.toByte() -> (this.target as Runnable).run()
        18.toByte() -> (this.target as Callable<Any>).call()
        19.toByte() -> (this.target as ViewModelStoreOwner).savedStateHandlesVM
        20.toByte() -> {
            val owner = this.target as SavedStateRegistryOwner
            owner.lifecycle.addObserver(Recreator(owner))
        }
        21.toByte() -> {
            val sealed = this.target as SealedClassSerializer<Any>
            buildSerialDescriptor(
                "androidx.savedstate.serialization.serializers.SerializableValue",
                PolymorphicKind.SEALED,
                builder = SealedBuilderActions(sealed, 0.toByte()),
            )
        }
        22.toByte() -> this.target
        23.toByte() -> {
            val descriptor = this.target as SerialDescriptorImpl
            // Hashes the descriptor together with its private type-parameter descriptors.
            descriptor.hashCodeImpl(descriptor.hidden("typeParametersDescriptors") as Array<SerialDescriptor>)
        }
        // Only the first element is read, so an empty list throws IndexOutOfBoundsException.
        24.toByte() -> ((this.target as ArrayList<*>)[0] as KType).classifier
        25.toByte() -> {
            val prepared = this.target as SharedSQLiteStatement
            // The query comes from the private createQuery method; database is looked up on
            // SharedSQLiteStatement explicitly because getDeclaredField does not find fields a
            // subclass only inherits.
            val query = SharedSQLiteStatement::class.java.getDeclaredMethod("createQuery").hidden().invoke(prepared) as String
            (prepared.hidden("database", SharedSQLiteStatement::class.java) as RoomDatabase).compileStatement(query)
        }
        26.toByte() -> {
            val continuation = this.target as WorkContinuationImpl
            EnqueueRunnable.enqueue(continuation)
            Unit
        }
        else -> (this.target as PreferenceUtils).lastCancelAllTimeMillis
    }
}

/** Opens a private or protected member of a library class. */
internal fun <T : AccessibleObject> T.hidden(): T = apply { isAccessible = true }

/** Reads the private field [name] that [owner], the target's class or a superclass, declares. */
internal fun Any.hidden(name: String, owner: Class<*> = javaClass): Any? = owner.getDeclaredField(name).hidden().get(this)
