/*
 * Bundles many unrelated small behaviours into one class, and the constructor used decides which
 * one an instance serves. Two untyped slots, target and extra, hold whatever each behaviour needs,
 * and every method casts them to the types it expects. A method therefore works only on an
 * instance built by the matching constructor; otherwise the casts throw ClassCastException. Some
 * methods fill extra on their first call and reuse it afterwards: the backend name map in
 * getBackendFactory and the wrapper in getUiSettings. The behaviours include scanning child views
 * by bounds, remote map calls over parcels, task and flow callbacks, method-channel replies,
 * heatmap building and a tag query.
 */
package app.bridge

import support.MessageCodecHolder
import support.CustomTabsIntentBuilder
import support.ScopedProvider

import runtime.RemoteCallException
import runtime.ResultTask

import dispatch.ErrorTask

import platform.FailureReporter
import platform.KeyEventResponder

import maps.CameraUpdateResult
import maps.CameraUpdateRequest
import maps.TileProviderAdapter

import overlays.SourceEntry
import overlays.PendingEntry

import holders.UiSettingsWrapper

import delegates.MapDataReader
import delegates.MapViewDelegate
import delegates.ProjectionDelegate
import delegates.UiSettingsDelegate

import heatmap.DataSetConfig
import heatmap.DataSetBuilder

import wrappers.ProjectionWrapper

import query.QueryStatement

import store.EventStore
import store.SchemaManager
import store.StoreConfig

import inject.LazyValue

import factory.InstanceFactory

import engine.EngineMessenger
import engine.ReplySender

import messaging.CallHandler
import messaging.CallRequest
import messaging.CallResult
import messaging.DefaultMethodCodec
import messaging.MessageEncoder
import messaging.ReplyHandler

import input.KeyEventDispatcher

import callbacks.CallbackHolder

import fonts.FontResult

import executors.CallbackExecutor

import geocoding.GeocodeCallback
import geocoding.GeocodeListenerAdapter

import compat.GeocoderCompat

import listeners.TaskListenerHolder

import launch.ActivityStarter

import flow.DistinctSink
import flow.FlowSink
import flow.FlowSource

import flowops.MappingSink

import state.StateComparator

import mapping.ValueMapper

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.location.Geocoder
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View

import androidx.work.impl.WorkDatabase_Impl

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.internal.H_2
import com.google.android.gms.internal.firebase_auth_api.zzaem
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzav
import com.google.android.gms.internal.maps.zzaw
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.RecaptchaActivity

import core.LayoutManagerHelper
import core.MonotonicClock
import core.ViewBoundsChecker
import core.WallClock

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

/**
 * Each interface implemented here is meaningful only for certain kinds. onComplete and collect
 * branch on kind, while the other overrides assume the constructor that set up their target and
 * extra.
 */
class BridgeHandler : FlowSource, CallHandler, ReplyHandler, OnCompleteListener<Any?>, OnFailureListener, InstanceFactory {

    // Selects which of the combined behaviours this instance serves.
    @JvmField
    val kind: Int
    /**
     * Primary slot: a context, delegate, database, channel, map or sink, depending on the
     * constructor.
     */
    @JvmField
    var target: Any? = null
    /**
     * Secondary slot. Some methods use it as a cache that starts null and is set on first use.
     */
    @JvmField
    var extra: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = null
    }

    constructor(kind: Int, countFlag: Boolean) {
        this.kind = kind
        this.target = null
        this.extra = null
    }

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * A null or empty version leaves extra null; a non-empty string is stored unchanged.
     */
    constructor(version: String?) {
        kind = 12
        target = "LibraryVersion"
        extra = if (version == null || version.length <= 0) null else version
    }

    /**
     * A ProjectionWrapper around this instance becomes the call handler of the new channel, so
     * incoming calls on that channel reach it through the wrapper. The channel is kept in target.
     */
    constructor(messenger: EngineMessenger) {
        kind = 4
        val wrap = ProjectionWrapper(this, 10)
        val channel = PlatformChannel(messenger, "flutter/platform_views", DefaultMethodCodec.INSTANCE, null)
        target = channel
        channel.setCallHandler(wrap)
    }

    /**
     * One ViewBoundsChecker is kept in extra and reused. findViewWithinBounds overwrites its
     * fields for every child it visits.
     */
    constructor(view: LayoutManagerHelper) {
        kind = 14
        target = view
        extra = ViewBoundsChecker().apply { flags = 0 }
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in whichever direction the
     * indices give. For example, 5 to 0 visits 5, 4, 3, 2, 1. The first child matching
     * preferredFlags is returned at once; otherwise the last child matching acceptableFlags is
     * returned, or null. When fromIndex equals toIndex no child is visited and the result is null.
     */
    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val helper = target as LayoutManagerHelper
        val parentStart = helper.parentStart()
        val parentEnd = helper.parentEnd()
        // Step is +1 when walking forward and -1 when walking backward, so the loop ends exactly
        // on toIndex.
        val incr = if (toIndex > fromIndex) 1 else -1
        var result: View? = null
        var i = fromIndex
        while (i != toIndex) {
            val child = helper.childAt(i)
            val childStart = helper.childStart(child)
            val childEnd = helper.childEnd(child)

            // Parent and child edges are copied into the shared checker before each test, because
            // boundsMatch reads them from its own fields.
            val checker = extra as ViewBoundsChecker
            checker.parentStart = parentStart
            checker.parentEnd = parentEnd
            checker.childStart = childStart
            checker.childEnd = childEnd

            // A flags value of 0 skips that test, so passing 0 for preferredFlags disables the
            // early return.
            if (preferredFlags != 0) {
                checker.flags = preferredFlags
                if (checker.boundsMatch()) {
                    return child
                }
            }

            // Each later acceptable match overwrites result, so the match nearest toIndex in walk
            // order is what survives.
            if (acceptableFlags != 0) {
                checker.flags = acceptableFlags
                if (checker.boundsMatch()) {
                    result = child
                }
            }

            i += incr
        }
        return result
    }

    /**
     * Looks up the class name registered for a backend name, then creates it through its
     * no-argument constructor. It returns null when the name is unknown or when instantiation
     * fails with one of the caught exceptions, which are logged.
     */
    fun getBackendFactory(name: String?): CctBackendFactory? {
        // Backend names are read once from the discovery service's metadata.
        if (extra == null) {
            val context = target as Context
            var bundle: BaseBundle? = null
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<*, *>
            // A missing bundle is cached as an empty map, so this and every later lookup return
            // null without reading the metadata again.
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap<Any?, Any?>()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only String values under keys beginning with "backend:" count. The value is
                    // a comma-separated list of names. For example, key "backend:a.B" with value "
                    // x, y ," maps x and y to "a.B", and the empty piece is dropped.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val trimmed = part.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                // substring(8) removes the 8-character "backend:" prefix. A name
                                // listed under two keys keeps whichever key the bundle iterates
                                // last.
                                found[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            // Caches the map, including an empty one, for all later calls on this instance.
            extra = backends
        }
        // A null or unregistered name returns null before any reflection happens.
        val className = (extra as Map<*, *>)[name] as String? ?: return null
        try {
            // asSubclass throws ClassCastException for a class that is not a CctBackendFactory,
            // and that exception is not among those caught below.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    fun getCameraPosition(): CameraPosition? {
        try {
            // The reply parcel is read and then recycled. Any RemoteException is rethrown as the
            // unchecked RemoteCallException, the same way the other map calls below do it.
            val remote: zza = target as MapViewDelegate
            val parcel: Parcel = remote.zzJ(1, remote.zza())
            val position = zzc.zza(parcel, CameraPosition.CREATOR)
            parcel.recycle()
            return position
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun getProjection(): ProjectionWrapper {
        try {
            val remote: zza = target as MapViewDelegate
            val parcel: Parcel = remote.zzJ(26, remote.zza())
            val binder: IBinder? = parcel.readStrongBinder()
            val projection: ProjectionDelegate?
            if (binder == null) {
                projection = null
            } else {
                // An in-process implementation returned by queryLocalInterface is used directly;
                // otherwise the binder is wrapped in a proxy under the same descriptor. A null
                // binder still produces a ProjectionWrapper, around null.
                val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate")
                projection = if (local is ProjectionDelegate) local
                else ProjectionDelegate(binder, "com.google.android.gms.maps.internal.IProjectionDelegate")
            }
            // Recycled only after the binder has been read out of it.
            parcel.recycle()
            return ProjectionWrapper(projection, 15)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun animateCameraUpdate(cameraUpdate: CameraUpdateRequest): CameraUpdateResult? {
        try {
            val remote: zza = target as MapViewDelegate
            val parcel = remote.zza()
            // The request is written into the outgoing parcel before the call, and the object in
            // the reply is converted back. A null conversion makes the method return null.
            zzc.zze(parcel, cameraUpdate)
            val parcelResult = remote.zzJ(13, parcel)
            val overlay: zzaw? = zzav.zzb(parcelResult.readStrongBinder())
            parcelResult.recycle()
            if (overlay != null) {
                return CameraUpdateResult(overlay)
            }
            return null
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun getUiSettings(): UiSettingsWrapper {
        try {
            // Only the first call goes remote. The wrapper is stored in extra, so later calls
            // return that same wrapper, including one that wraps null.
            if (extra == null) {
                val remote: zza = target as MapViewDelegate
                val parcel: Parcel = remote.zzJ(25, remote.zza())
                val binder: IBinder? = parcel.readStrongBinder()
                val settings: UiSettingsDelegate?
                if (binder == null) {
                    settings = null
                } else {
                    val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate")
                    settings = if (local is UiSettingsDelegate) local
                    else UiSettingsDelegate(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate")
                }
                parcel.recycle()
                extra = UiSettingsWrapper(settings, 14)
            }
            return extra as UiSettingsWrapper
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun setTrafficEnabled(enabled: Boolean) {
        try {
            val remote: zza = target as MapViewDelegate
            val parcel = remote.zza()
            // The boolean travels as an int: 1 for true, 0 for false.
            parcel.writeInt(if (enabled) 1 else 0)
            remote.zzc(18, parcel)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    fun dispatchResult(result: FontResult) {
        val code = result.result
        val executor = extra as CallbackExecutor
        val callback = target as CallbackHolder
        // Code 0 delivers the typeface through ResultTask; any other code goes to ErrorTask
        // unchanged. Both tasks run on the executor held in extra.
        if (code == 0) {
            executor.execute(ResultTask(4, callback, result.typeface))
        } else {
            executor.execute(ErrorTask(callback, code))
        }
    }

    fun geocodeLocation(address: String, callback: GeocodeCallback) {
        val locale = extra as Locale?
        val context = target as Context
        // A null locale in extra falls back to the Geocoder's default-locale constructor.
        val geocoder = if (locale != null) Geocoder(context, locale) else Geocoder(context)
        // On API 33 and later the lookup is listener-based through GeocoderCompat. Earlier
        // versions call the blocking method, asking for at most 5 results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            GeocoderCompat.findFromLocationName(geocoder, address, GeocodeListenerAdapter(callback, 0))
        } else {
            try {
                callback.onGeocode(geocoder.getFromLocationName(address, 5))
            } catch (exception: IOException) {
                // The IOException message can be null, and it is passed on as is.
                callback.onError(exception.message)
            }
        }
    }

    override fun reply(message: Any?) {
        // The message is encoded with the codec reachable through the handler in extra, then the
        // bytes go to the ReplySender in target.
        val byteBuffer: ByteBuffer =
            (((extra as BinaryCodecHandler).codecHolder as MessageCodecHolder).codec as MessageEncoder).encode(message)

        (target as ReplySender).send(byteBuffer)
    }

    /**
     * Builds a new EventStore on every call. The schema manager is fetched from the provider at
     * call time, not at construction.
     */
    override fun get(): Any {
        val wallClock = WallClock()
        val uptimeClock = MonotonicClock()
        val config = StoreConfig.DEFAULT
        val schemaManager = (target as ScopedProvider).get()
        return EventStore(wallClock, uptimeClock, config, schemaManager as SchemaManager, extra as LazyValue)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Removing the source while holding the holder's lock keeps this removal serialized
            // with any other code that synchronizes on that lock.
            11 -> {
                val holder = target as TaskListenerHolder
                val source = extra as TaskCompletionSource<*>
                synchronized(holder.lock) {
                    holder.completionSources.remove(source)
                }
            }
            else -> {
                val viewIntent = Intent("android.intent.action.VIEW")
                val activity = target as RecaptchaActivity
                // If no activity can handle a plain VIEW intent, no browser launch is tried and
                // the error path below runs instead.
                val resolveInfo: ResolveInfo? = activity.packageManager.resolveActivity(viewIntent, 0)
                val appPackageName = extra as String?

                if (resolveInfo != null) {
                    val services: List<ResolveInfo>? = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)

                    // When a custom tabs service exists, the URI opens in a custom tab. Otherwise
                    // a plain VIEW intent carries the package name from extra as the browser
                    // application id.
                    if (services != null && !services.isEmpty()) {
                        val tabIntent: BrowserTabIntent = CustomTabsIntentBuilder().build()
                        val chromeIntent = tabIntent.intent
                        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // task.result throws for a failed task, so this path relies on being
                        // called with a successful one.
                        chromeIntent.setData(task.result as Uri?)
                        ActivityStarter.startActivity(activity, chromeIntent, tabIntent.startAnimationBundle)
                    } else {
                        val newIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
                        newIntent.putExtra("com.android.browser.application_id", appPackageName)
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(newIntent)
                    }
                } else {
                    Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
                    zzaem.zzb(activity, appPackageName)
                }
            }
        }
    }

    /**
     * The failure is passed to the completion source first, then reported using the Context held
     * in extra.
     */
    override fun onFailure(e: Exception) {
        (target as TaskCompletionSource<*>).setException(e)
        FailureReporter.report(extra as Context)
    }

    override fun onMethodCall(call: CallRequest, result: CallResult) {
        val holder = extra as CallbackHolder
        // With no handler set, the call succeeds with the current target: an empty HashMap from
        // the constructor, or the last keyboard state stored below.
        if (holder.handler == null) {
            result.success(target)
        } else {
            val method = call.method
            if (method != "getKeyboardState") {
                result.notImplemented()
            } else {
                try {
                    // Only the first responder is read. An empty responder list throws an
                    // exception that is not caught here.
                    val responder = (holder.handler as KeyEventDispatcher).responders[0] as KeyEventResponder
                    // Stores a read-only view of the responder's pressed-key map, so it reflects
                    // later changes to that map.
                    target = Collections.unmodifiableMap(responder.pressedKeys)
                } catch (e: IllegalStateException) {
                    val message = e.message
                    // Replies with an error and returns, so success is never sent for this call.
                    result.error("error", message, null)
                    return
                }
                result.success(target)
            }
        }
    }

    override suspend fun collect(sink: FlowSink) {
        if (kind == 2) {
            // A fresh holder is created per collection, so each collector starts with no previous
            // value to compare against.
            val previous = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val filtered = DistinctSink(previous, sink, extra as StateComparator)
            (target as FlowSource).collect(filtered)
        } else {
            // Every kind other than 2 maps each value through the ValueMapper held in extra.
            val mapped = MappingSink(sink, extra as ValueMapper, 0)
            (target as FlowSource).collect(mapped)
        }
    }

    fun fillPendingMap(value: List<SourceEntry>) {
        for (entry in value) {
            // Entries without options are skipped. Each remaining entry is decoded into a
            // DataSetConfig, and readOptions also returns its key.
            entry.options?.let { options ->
                val uiSettingsWrapper = UiSettingsWrapper(16)
                val key = MapDataReader.readOptions(options, uiSettingsWrapper)
                val config = uiSettingsWrapper.value as DataSetConfig
                val inputData = config.data
                if (inputData == null) {
                    // Throwing here stops the loop, and entries already processed stay in the map.
                    throw IllegalStateException("No input data: you must use either .data or .weightedData before building")
                } else {
                    val builder = DataSetBuilder()
                    builder.data = inputData
                    val radius = config.radius
                    builder.radius = radius
                    builder.gradient = config.gradient
                    builder.opacity = config.opacity
                    builder.maxIntensity = config.maxIntensity
                    // The kernel is built from the radius with a spread of radius / 3; a radius of
                    // 30 gives 10.0.
                    builder.kernel = DataSetBuilder.generateKernel(radius, radius.toDouble() / 3.0)
                    builder.applyGradient(builder.gradient)
                    builder.applyData(builder.data)

                    // extra must be another BridgeHandler built around a MapViewDelegate, because
                    // its animateCameraUpdate casts its own target.
                    val updater = extra as BridgeHandler
                    val cameraUpdateRequest = CameraUpdateRequest()
                    cameraUpdateRequest.provider = TileProviderAdapter(builder)
                    val result = updater.animateCameraUpdate(cameraUpdateRequest)

                    val pendingEntry = PendingEntry(builder, result)
                    (target as HashMap<String, PendingEntry>)[key] = pendingEntry
                }
            }
        }
    }

    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        val query = QueryStatement.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // Binding NULL makes "work_spec_id=?" match no rows under SQL comparison rules, so a null
        // id yields an empty list.
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val database = target as WorkDatabase_Impl
        database.b()
        val cursor = database.m(query, null)
        try {
            val size = cursor.count
            val output = ArrayList<String?>(size)
            while (cursor.moveToNext()) {
                // A null tag is kept as a null element rather than dropped.
                val value = if (cursor.isNull(0)) null else cursor.getString(0)
                output.add(value)
            }
            return output
        } finally {
            // The cursor is closed and the statement released even when reading throws.
            cursor.close()
            query.release()
        }
    }

    constructor(delegate: MapViewDelegate) {
        kind = 7
        H_2.h(delegate)
        target = delegate
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 19 pairs a ReentrantLock in target with an insertion-ordered map in extra. Every
        // other kind gets only a HashMap in target.
        when (kind) {
            19 -> {
                target = ReentrantLock()
                extra = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                target = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(database: WorkDatabase_Impl) {
        kind = 0
        target = database
        // extra holds an InsertionAdapter bound to the same database as target.
        extra = InsertionAdapter(database, 6)
    }

    constructor(holder: CallbackHolder) {
        kind = 3
        extra = holder
        // The map in target is what onMethodCall returns while the holder has no handler.
        target = HashMap<Any?, Any?>()
    }

    constructor(context: Context) {
        kind = 6
        // extra stays null. getBackendFactory therefore loads its map on the first lookup, and
        // geocodeLocation uses the default locale.
        target = context
    }

    constructor(animator: Animator) {
        kind = 9
        target = null
        // The animator is played inside a new AnimatorSet, which is kept in extra.
        val set = AnimatorSet()
        extra = set
        set.play(animator)
    }

    constructor(codecHandler: BinaryCodecHandler, sender: ReplySender) {
        // Supplies the codec handler and the sender that reply() needs.
        kind = 5
        extra = codecHandler
        target = sender
    }

}
