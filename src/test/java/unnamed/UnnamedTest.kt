/*
 * Runs CaseRunner, which takes a target object and a numeric case, against real WorkManager, Room,
 * LiveData, saved-state, serialization, okio and data-storage objects under Robolectric. Each test
 * then checks the result or side effect expected for that case. The remaining tests call shared
 * string, builder, map and error helpers and PreferencesFileResolver directly. The file-level
 * Suppress of INVISIBLE_MEMBER and INVISIBLE_REFERENCE lets the code reach internal library
 * members such as StringJsonLexer and SavedStateHandlesVM. context is the one Robolectric
 * application object that every test uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)
package unnamed

import android.database.MatrixCursor
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.liveData
import androidx.room.BaseRoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.utils.PreferenceUtils
import com.google.firebase.datastorage.JavaDataStorage
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.Protobuf
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.KTypeParameterBase
import kotlin.reflect.typeOf
import kotlin.time.AbstractLongTimeSource
import kotlin.time.DurationUnit
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.StringJsonLexer
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.ZipFileSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnnamedTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Narrows the case number to a byte, builds a CaseRunner for the target and invokes it once,
     * returning whatever that invocation returns.
     */
    private fun run(target: Any?, case: Int) = CaseRunner(target, case.toByte())()

    /**
     * A sealed hierarchy with a single object subclass. It gives the sealed serializer in
     * descriptors exactly one named subclass, "Dot".
     */
    sealed class Shape {
        object Dot : Shape()
    }

    class Box<T> {
        /**
         * T is not reified here, so typeOf records it as a type parameter. The classifier of
         * List<T>'s argument is therefore T itself, declared by Box, and
         * valuesIteratorsAndRunnables casts it to KTypeParameterBase.
         */
        val parameter = typeOf<List<T>>().arguments[0].type!!.classifier
    }

    @Test
    fun valuesIteratorsAndRunnables() {
        // read always returns 7, and case 0 is expected to give back that reading as 7L.
        assertEquals(7L, run(object : AbstractLongTimeSource(DurationUnit.SECONDS) { override fun read() = 7L }, 0))
        // Pairs each container with its case number. Each result is cast to Iterator, and its
        // first element is expected to equal the container's first element.
        val firsts = listOf(doubleArrayOf(1.0) to 1, charArrayOf('a') to 2, floatArrayOf(1f) to 3,
            booleanArrayOf(true) to 4, arrayOf<Any?>("a") to 5, listOf("a") to 7)
            .map { (target, case) -> (run(target, case) as Iterator<*>).next() }
        assertEquals(listOf(1.0, 'a', 1f, true, "a", "a"), firsts)
        var disposed = false
        // Case 12 is expected to call dispose on the handle, which sets disposed.
        run(DisposableHandle { disposed = true }, 12)
        assertTrue(disposed)
        var ran = false
        run(Runnable { ran = true }, 17)
        assertTrue(ran)
        assertEquals("called", run(Callable { "called" }, 18))
        // The result is checked by identity, not equality.
        assertSame(context, run(context, 22))
        // Case 24 is expected to turn a list holding typeOf<String>() into String::class.
        assertEquals(String::class, run(arrayListOf(typeOf<String>()), 24))
        // Case 11 is expected to map the type parameter T to Box, the Java class that declares it.
        assertEquals(Box::class.java, run(Box<Int>().parameter as KTypeParameterBase, 11))
    }

    @Test
    fun workManagerAndRoom() {
        // Both executors run each task on the calling thread. This lets enqueueing, cancelling and
        // deleting finish before the next assertion. The fixed clock makes every time read return
        // 1234.
        val configuration = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }
            .setClock { 1234L }.build()
        val tasks = WorkManagerTaskExecutor(configuration.taskExecutor)
        val database = WorkDatabase.create(context, configuration.taskExecutor, configuration.clock, true)
        val cancelled = mutableListOf<String>()
        // This scheduler schedules nothing and records each cancelled spec id, so cancellation can
        // be checked directly.
        val scheduler = object : Scheduler {
            override fun schedule(vararg workSpecs: WorkSpec) {}
            override fun cancel(workSpecId: String) { cancelled += workSpecId }
            override fun hasLimitedSchedulingSlots() = false
        }
        val manager = WorkManagerImpl(context, configuration, tasks, database, listOf(scheduler),
            Processor(context, configuration, tasks, database), Trackers(context, tasks))
        val dao = database.workSpecDao()
        // The one-hour initial delay leaves the request waiting, so after enqueueing its state is
        // expected to be ENQUEUED.
        val request = OneTimeWorkRequest.Builder(ListenableWorker::class.java).setInitialDelay(1, TimeUnit.HOURS).build()
        run(manager.beginWith(request), 26)
        assertEquals(WorkInfo.State.ENQUEUED, dao.getState(request.stringId))
        // Case 6 on the manager is expected to cancel the request in the database and to pass its
        // id to the scheduler exactly once.
        run(manager, 6)
        assertEquals(WorkInfo.State.CANCELLED, dao.getState(request.stringId))
        assertEquals(listOf(request.stringId), cancelled)
        // The expected value is the fixed clock's 1234.
        assertEquals(1234L, run(PreferenceUtils(database), 27))
        // Case 15 on the database is expected to delete the cancelled spec, so the later lookup
        // returns null.
        run(database, 15)
        assertNull(dao.getWorkSpec(request.stringId))
        // A SharedSQLiteStatement subclass has to supply its SQL through createQuery. Case 25 is
        // expected to return a compiled statement, whose single result is 7.
        val statement = object : SharedSQLiteStatement(database) { override fun createQuery() = "SELECT 7" }
        assertEquals(7L, (run(statement, 25) as SupportSQLiteStatement).simpleQueryForLong())
        // connectionManager is not public on RoomDatabase, so it is read through reflection with
        // isAccessible set. DriverWrapper is an inner class and needs this manager instance to be
        // constructed.
        val connections = RoomDatabase::class.java.getDeclaredField("connectionManager").apply { isAccessible = true }
            .get(database) as BaseRoomConnectionManager
        // Cases 8 and 13 are each expected to return an open connection. Each must answer SELECT 1
        // with 1, and use closes the prepared statement afterwards.
        for (connection in listOf(run(connections.DriverWrapper(AndroidSQLiteDriver()), 8),
                run(PassthroughConnectionPool(AndroidSQLiteDriver(), ":memory:"), 13))) {
            (connection as SQLiteConnection).prepare("SELECT 1").use { assertTrue(it.step()); assertEquals(1L, it.getLong(0)) }
        }
    }

    @Test
    fun liveDataSavedStateAndDataStoreFiles() {
        var ran = false
        // The liveData block runs only once the LiveData gains an active observer. observeForever
        // makes it active, so ran staying false is the effect expected from case 9.
        val live = liveData<Int> { ran = true }
        run(live, 9)
        live.observeForever {}
        assertFalse(ran)
        val store = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        assertTrue(run(store, 19) is SavedStateHandlesVM)
        // The ViewModelStore keeps the view model once created, so repeated calls are expected to
        // return the same instance.
        assertSame(run(store, 19), run(store, 19))
        // The owner builds its lifecycle and registry from itself. Case 20 is then expected to
        // leave exactly one observer on that lifecycle.
        val owner = object : SavedStateRegistryOwner {
            override val lifecycle = LifecycleRegistry(this)
            override val savedStateRegistry = SavedStateRegistryController.create(this).savedStateRegistry
        }
        run(owner, 20)
        assertEquals(1, owner.lifecycle.observerCount)
        // Three JavaDataStorage instances share this file. A second instance is expected to throw
        // IllegalStateException, and after case 10 for the file a third is expected to read
        // without error.
        val file = File(context.filesDir, "settings.preferences_pb")
        JavaDataStorage(file).getAllSync()
        assertThrows(IllegalStateException::class.java) { JavaDataStorage(file).getAllSync() }
        run(file, 10)
        JavaDataStorage(file).getAllSync()
    }

    @Test
    fun descriptors() {
        // A Deprecated annotation instance serves as the serializers' annotation list.
        val tags = arrayOf<Annotation>(Deprecated("tag"))
        val polymorphic = PolymorphicSerializer(Any::class, tags)
        // Case 14 is expected to return a descriptor equal to the serializer's own one and
        // carrying the same annotations.
        assertEquals(polymorphic.descriptor, run(polymorphic, 14))
        assertEquals(tags.toList(), (run(polymorphic, 14) as SerialDescriptor).annotations)
        val sealed = SealedClassSerializer("Shape", Shape::class, arrayOf(Shape.Dot::class),
            arrayOf(ObjectSerializer("Dot", Shape.Dot)), tags)
        assertEquals(tags.toList(), (run(sealed, 21) as SerialDescriptor).annotations)
        // Element 1 of the sealed descriptor holds the subclasses. Its names are the serial names
        // given to ObjectSerializer, here only "Dot".
        val value = (run(sealed, 21) as SerialDescriptor).getElementDescriptor(1)
        assertEquals(sealed.descriptor.getElementDescriptor(1), value)
        assertEquals(listOf("Dot"), value.elementNames.toList())
        val point = buildClassSerialDescriptor("Point") { element("x", Int.serializer().descriptor) }
        // Case 23 is expected to return the descriptor's hash code.
        assertEquals(point.hashCode(), run(point, 23))
        // PairDescriptorBuilder receives kind 0 and then 1. Kind 0 is expected to name the
        // elements key and value, and kind 1 to match PairSerializer's element names.
        for (kind in 0..1) {
            val pair = buildClassSerialDescriptor("Pair", builderAction = PairDescriptorBuilder(String.serializer(),
                Int.serializer(), kind.toByte()))
            assertEquals(if (kind == 0) listOf("key", "value") else PairSerializer(String.serializer(),
                Int.serializer()).descriptor.elementNames.toList(), pair.elementNames.toList())
        }
    }

    @Test
    fun classPathRootsKeepJarsWithoutTheirClasses() {
        // Case 16 is expected to list class-path roots as file-system and root-path pairs. The
        // unchecked cast is allowed by the file-level Suppress.
        val roots = run(FileSystem.RESOURCES, 16) as List<Pair<FileSystem, Path>>
        // Some root must hold the compiled CaseRunner class. Among the zip roots, at least one
        // must hold a manifest while none holds kotlin/Unit.class.
        assertTrue(roots.any { (files, root) -> files.exists(root / "unnamed/CaseRunner.class") })
        val jars = roots.filter { it.first is ZipFileSystem }
        assertTrue(jars.any { (files, root) -> files.exists(root / "META-INF/MANIFEST.MF") })
        assertFalse(jars.any { (files, root) -> files.exists(root / "kotlin/Unit.class") })
    }

    @Test
    fun commonUtils() {
        val cursor = MatrixCursor(arrayOf("a"))
        closeQuietly(cursor)
        assertTrue(cursor.isClosed)
        // The statement comes from an in-memory database. After closeStatement, stepping it is
        // expected to throw.
        val statement = AndroidSQLiteDriver().open(":memory:").prepare("SELECT 1")
        closeStatement(statement)
        assertThrows(Exception::class.java) { statement.step() }
        "a".requireNonNulls("b", "c")
        val builder = StringBuilder()
        appendFive(builder, "a=", 1, ", b=", 2)
        assertEquals("a=1, b=2", builder.toString())
        // The expected 8 is the range's end 5 plus 3.
        assertEquals(8, (1..5).addToEndInclusive(3))
        // The expected text interleaves the prefix, the receiver, the second prefix and the
        // argument: x, 3, y, 7.
        assertEquals("x3y7", 3.concatIntPairWithStrings(7, "x", "y"))
        assertEquals("n=5", 5.concatIntAndString("n="))
        assertEquals("a1b", 1.concatStringIntString("a", "b"))
        assertEquals("n=5", 5L.concatLongAndString("n="))
        val fragment = Fragment()
        assertEquals("a${fragment}b", "a".concatFragment(fragment, "b"))
        assertEquals("ab", "a".concatTwoStrings("b"))
        assertEquals("abc", "a".concatThreeStrings("b", "c"))
        assertEquals("abcde", concatFiveStrings("a", "b", "c", "d", "e"))
        assertEquals("abcde", buildFiveStrings("a", "b", "c", "d", "e").toString())
        assertEquals("xa!", StringBuilder("x").appendCharAndReturn("a", '!'))
        assertEquals("xa1", StringBuilder("x").appendIntAndReturn("a", 1))
        assertEquals("xab", StringBuilder("x").appendStringsAndReturn("a", "b"))
        assertEquals("xabc", StringBuilder("x").appendThreeAndReturn("a", "b", "c"))
        assertEquals("xabcd", StringBuilder("x").appendFourAndReturn("a", "b", "c", "d"))
        assertEquals("p: a/b", "a/b".toPath().concatPathWithString("p: "))
        assertEquals("a1b", 1.buildIntStringBuilder("a", "b").toString())
        // The last argument is null, and the whole result is expected to read "null".
        assertEquals("null", checkedBuilder("a", "b", "c", "d", null).toString())
        assertEquals("e", checkedBuilderWithFunction("a", "b", "c", { _, _ -> null }, "e").toString())
        // linkedMapOf keeps insertion order. Replacing the value for "a" leaves it first, so the
        // keys stay a, b, and the old contents of "a" are gone.
        val lists = linkedMapOf<Any, ArrayList<Any>>("a" to arrayListOf("old"), "b" to arrayListOf())
        val fresh = putNewList("a", lists)
        assertSame(fresh, lists["a"])
        assertSame(lists.putNewLinkedList("a"), lists["a"])
        assertEquals(listOf("a", "b"), lists.keys.toList())
        assertTrue(lists["a"]!!.isEmpty())
        assertThrows(UnsupportedOperationException::class.java) { throwNoImplementation() }
        // The message raised for code 1 is expected to include the given text "bad".
        assertTrue(assertThrows(Exception::class.java) { throwSQLiteError(1, "bad") }.message!!.contains("bad"))
        assertTrue(assertThrows(SerializationException::class.java) {
            StringJsonLexer("{}").failJsonLexer("bad", 0, "hint")
        }.message!!.contains("hint"))
        assertThrows(NoWhenBranchMatchedException::class.java) { ThrowHelpers.noWhenBranchMatchedException() }
        // The tag 3 is expected to be readable back from the descriptor's Protobuf property.
        assertEquals(3, 3.withProtobufTag(FieldDescriptor.builder("f")).getProperty(Protobuf::class.java)!!.tag)
        assertEquals(70, 100.minifyJson(JsonPrimitive("x".repeat(300))).length)
    }

    @Test
    fun preferencesFileResolver() {
        var ran = false
        // With 0 the resolver is expected to run the block and return Unit.
        assertEquals(Unit, PreferencesFileResolver({ ran = true }, 0)())
        assertTrue(ran)
        // With 1 a file with the preferences_pb extension is expected back as an absolute File.
        // Any other extension throws IllegalStateException with the message shown below.
        assertEquals(File("a.preferences_pb").absoluteFile, PreferencesFileResolver({ File("a.preferences_pb") }, 1)())
        val failure = assertThrows(IllegalStateException::class.java) { PreferencesFileResolver({ File("a.txt") }, 1)() }
        assertEquals("File extension for file: a.txt does not match required extension for Preferences file: preferences_pb",
            failure.message)
        // With 2 the block's okio Path is expected back as a java.io.File.
        assertEquals(File("/tmp/a"), PreferencesFileResolver({ "/tmp/a".toPath() }, 2)())
    }
}
