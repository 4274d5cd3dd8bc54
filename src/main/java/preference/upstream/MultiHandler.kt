/*
 * Implements many single-method interfaces in one class. target holds the object each member works
 * on, and each member casts it to the type it expects. Each constructor pairs a kind code with a
 * target it receives or builds. Only e and f branch on kind, testing 16 against anything else.
 * Calling a member whose cast does not match the current target therefore fails at runtime.
 * Members cover menu callbacks, client popup actions, a statement-binding loop, a database-name
 * check in h, velocity computation in j, delayed submenu posting in o and pointer-change tracking
 * in s.
 */
package preference.upstream

import android.app.Service
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.collection.LongSparseArray
import androidx.collection.MutableLongList
import androidx.collection.mutableLongListOf
import androidx.lifecycle.lifecycleScope

import app.net.monitor.MonitorRegistry
import app.net.monitor.TrafficRecorder

import task.i_2

import be.prilalio.vpnhotspot.room.ClientRecord

import client.ClientViewHolder
import client.ClientsFragment
import client.NicknameArg

import com.amap.api.col._3l.l0_2
import com.welrelor.networkhelper.Hilt_App
import com.welrelor.networkhelper.R

import core.LegacyViewHelper
import core.ServiceComponentImpl
import app.ui.entry.SingletonComponentImpl

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

import g1.s_2
import g1.v2

import h5.h_2

import java.util.Objects
import java.util.function.Supplier

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import n.e0_2
import n.e_2
import n.f_2
import n.g_2
import n.k
import n.m_2
import n.o_2
import n.x_2

import o.j
import o.q2_2
import o.z1_2

import oj.b3_2
import oj.p0_2

import util.showAllowingStateLoss

import widget.Snackbars

/**
 * Callback adapter shared by several components; [kind] selects the behaviour of the members that differ.
 */
open class MultiHandler(val kind: Int, var target: Any?) : z1_2, na.b_2, x_2,
    k, l6.b_2, m6.d_2, ServiceComponentBuilder, ComponentSupplier {

    /**
     * The marker only selects this overload. target stays null until assigned, for example through
     * service().
     */
    constructor(marker: Char, kind: Int) :
            this(kind, null)

    /**
     * requireNonNull makes a null client fail here, not later when g casts target.
     */
    constructor(target: na.c_2) :
            this(11, Objects.requireNonNull(target))

    constructor(target: mn.g_2, supplier: Supplier<*>) :
            this(6, Objects.requireNonNull(target))

    /**
     * On Android R and newer, target is an r4.y_2 whose b field is set to the view. Older releases
     * get a LegacyViewHelper wrapping it.
     */
    constructor(target: View) :
            this(
                25,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) r4.y_2(target).also { it.b = target }
                else LegacyViewHelper(target)
            )

    constructor(openHelper: m6.b_2) :
            this(19, openHelper)

    constructor(k: androidx.datastore.preferences.protobuf.k) :
            this(14, null) {
        target = k.g() as b3_2
        val list = ArrayList<Any?>()
        // Reads from k while k.k() reports p0_2's class, so collection stops at the first item of
        // any other class.
        while (k.k() == p0_2::class.java) {
            list.add(k.g())
        }
        list.toArray(arrayOfNulls<p0_2>(list.size))
        list.clear()
        if (k.k() == oj.n_2::class.java) {
            k.g()!!
            throw ClassCastException()
        }
        list.toArray(arrayOfNulls<nn.v_2>(list.size))
    }

    constructor(array: LongArray?) : this(26, null) {
        // A null array gives an empty list with initial capacity 16. Otherwise the list starts
        // with a copy of the array's values.
        target = if (array != null) mutableLongListOf(*array) else MutableLongList(16)
    }

    constructor(capacity: Int) : this(14, null) {
        // capacity is narrowed to Short, so values above 32767 wrap; for example, 40000 becomes
        // -25536.
        target = b3_2().apply { j = capacity.toShort() }
    }

    constructor(marker: Byte, id: Int) : this(id, null) {
        // Ids 18 and 27 get dedicated objects. Any other id gets a LongSparseArray, which s uses
        // as its per-pointer history.
        target = when (id) {
            18 -> o2.b_2()
            27 -> s4.d_2(this)
            else -> LongSparseArray<Any>()
        }
    }

    /**
     * For an e0_2 menu, the call on its z chain runs before the close is forwarded to j's listener
     * e. Other menus are only forwarded, and a null listener yields Unit.
     */
    override fun a(menu: m_2, allMenusAreClosing: Boolean) = when (menu) {
        is e0_2 -> menu.z.k().c(false).also { (target as j).e?.a(menu, allMenusAreClosing) }
        else -> (target as j).e?.a(menu, allMenusAreClosing) ?: Unit
    }

    /**
     * j's own menu c returns false without notifying the listener. Any other submenu must be an
     * e0_2; its A.a is stored in y before listener e is asked, with false when there is no
     * listener.
     */
    override fun b(subMenu: m_2) = if (subMenu === (target as j).c) {
        false
    } else {
        (target as j).apply {
            y = (subMenu as e0_2).A.a
        }.e?.b(subMenu) ?: false
    }

    override fun build(): ServiceComponent {
        // target must be the Service stored by service(); a null or other object fails the cast
        // before any component is built.
        androidx.room.o0_2.f(target as Service, Service::class.java)
        return ServiceComponentImpl()
    }

    override fun c(menu: m_2, item: MenuItem) =
        (target as g_2).f.removeCallbacksAndMessages(menu)

    override fun d(writer: m6.c_2) {
        with((target as o6.e_2)) {
            // Index 0 is skipped. For each later index, d holds a type code that picks the writer
            // call and the array (e, f, g or h) holding the value. Code 5 passes only the index,
            // and unknown codes are ignored.
            for (i in 1 until d.size) {
                when (d[i]) {
                    1 -> writer.e(i, e[i])
                    2 -> writer.c(i, f[i])
                    3 -> writer.s(i, g[i]!!)
                    4 -> writer.f(i, h[i]!!)
                    5 -> writer.h(i)
                }
            }
        }
    }

    override fun e(menu: m_2, item: MenuItem?): Boolean {
        when (kind) {
            16 -> {
                val listener = (target as ActionMenuView).A
                if (listener != null) {
                    val toolbar = (listener as q2_2).a
                    val handled = if (toolbar.G.a()) {
                        true
                    } else {
                        toolbar.I?.onMenuItemClick(item) ?: false
                    }
                    if (handled) return true
                }
                return false
            }
            else -> {
                // Every other kind reads a ClientViewHolder from bf.r_2's e. A null holder, an
                // unrecognised item or a missing client falls through to false.
                val holder = (target as bf.r_2).e as ClientViewHolder?
                if (holder != null) {
                    val fragment = holder.fragment
                    val binding = holder.binding
                    when (item?.itemId) {
                        R.id.nickname -> {
                            val client = binding.client
                            if (client != null) {
                                val dialog = ClientsFragment.NicknameDialogFragment()
                                // A client without a stored record, or with a null nickname, opens
                                // the dialog with an empty nickname.
                                dialog.withArg(NicknameArg(client.mac, client.record.value?.nickname ?: ""))
                                showAllowingStateLoss(dialog, fragment.parentFragmentManager)
                                return true
                            }
                        }
                        R.id.block, R.id.unblock -> {
                            val client = binding.client
                            if (client != null) {
                                val mac = client.mac
                                // Sampled before the toggle, so the snackbar appears only when
                                // blocking a client that TrafficRecorder has no record for.
                                val wasRecording = TrafficRecorder.records.values.any { it.mac == mac }
                                // A missing record is replaced by a fresh ClientRecord for the
                                // MAC. Both block and unblock flip the current flag rather than
                                // setting a fixed value.
                                val record = client.record.value ?: ClientRecord(client.mac)
                                record.blocked = !record.blocked
                                // The update runs in GlobalScope on Dispatchers.Unconfined. It
                                // starts on the calling thread until its first suspension, is not
                                // tied to the fragment, and refresh runs without waiting for it.
                                GlobalScope.launch(Dispatchers.Unconfined) {
                                    ClientRecord.update(record)
                                }
                                MonitorRegistry.instance?.refresh()
                                if (!wasRecording && item!!.itemId == R.id.block) {
                                    Snackbars.make(R.string.clients_popup_block_service_inactive).show()
                                }
                                return true
                            }
                        }
                        R.id.stats -> {
                            val client = binding.client
                            if (client != null) {
                                // Stats are shown only if already loaded. The launch is tied to
                                // the fragment's view lifecycle, so it is cancelled when the view
                                // is destroyed.
                                val stats = client.stats?.value
                                if (stats != null) {
                                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                                        fragment.showStats(client, stats)
                                    }
                                    return true
                                }
                            }
                        }
                    }
                }
                return false
            }
        }
    }

    override fun f(menu: m_2) = when (kind) {
        // Kind 16 forwards to the ActionMenuView's v callback; other kinds do nothing.
        16 -> (target as ActionMenuView).v?.f(menu) ?: Unit
        else -> Unit
    }

    override fun g(result: ka.a_2) {
        val client = target as na.c_2
        // A result with b equal to 0 calls h on the client with its y. Any other result goes to c
        // of the la.f_2 held by the client's o, and is dropped if o is null.
        if (result.b == 0) {
            client.h(null, (client as na.f_2).y)
            return
        }
        client.o?.let { (it.target as la.f_2).c(result) }
    }

    /**
     * Each call builds a new component from the Hilt_App target.
     */
    override fun get(): Any = SingletonComponentImpl(ApplicationContextModule(target as Hilt_App))

    override fun h(fileName: String): l6.a_2 {
        val openHelper = target as m6.b_2
        val databaseName = openHelper.getDatabaseName()
        // A helper with no name accepts only ":memory:". A named helper accepts an exact match or
        // the same final path segment; for example, configured "/data/db/app.db" accepts "app.db"
        // but rejects "other.db".
        if (databaseName == null) {
            if (fileName != ":memory:") {
                throw IllegalArgumentException(
                    ("This driver is configured to open an in-memory " +
                            "database but a file-based named '$fileName' was requested.")
                )
            }
        } else if (databaseName != fileName) {
            if (databaseName.substringAfterLast('/') != fileName.substringAfterLast('/')) {
                throw IllegalArgumentException(
                    ("This driver is configured to open a database named '${openHelper.getDatabaseName()}'" +
                            " but '$fileName' was requested.")
                )
            }
        }
        return o6.a_2(openHelper.Q())
    }

    fun i(virtualViewId: Int, info: s4.c_2?, extraDataKey: String?, arguments: Bundle?) = Unit

    fun j(maximumVelocity: Long): Long {
        val tracker = target as o2.b_2
        // The test is written as !(x > 0f), so NaN components fail as well as zero or negative
        // ones.
        if (!(q3.q_2.b(maximumVelocity) > 0f) || !(q3.q_2.c(maximumVelocity) > 0f)) {
            q2.a_2.b("maximumVelocity should be a positive value. You specified=" + q3.q_2.g(maximumVelocity))
        }
        // Each axis tracker computes a velocity against its own axis limit, and k4.a_2.d combines
        // the two results.
        return k4.a_2.d(tracker.a.b(q3.q_2.b(maximumVelocity)), tracker.b.b(q3.q_2.c(maximumVelocity)))
    }

    override fun k(): String = (target as o6.e_2).b

    fun l(virtualViewId: Int): s4.c_2? = null

    fun m(focus: Int): s4.c_2? = null

    override fun n() = true

    override fun o(menu: m_2, item: o_2) {
        val popup = target as g_2
        val handler = popup.f
        // Clears all pending messages first, so a menu that is not found leaves nothing scheduled.
        handler.removeCallbacksAndMessages(null)
        val items = popup.h
        var index = items.indexOfFirst { menu === (it as f_2).b }
        if (index == -1) return
        // Posts for the entry after the matched one. With three entries and a match at index 1,
        // next is items[2]; a match at index 2 gives null. The post uses menu as its token so that
        // c can cancel it.
        index += 1
        val next = if (index < items.size) items[index] as f_2 else null
        handler.postAtTime(e_2(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    fun p(): v2 {
        val compat = h_2.a()
        // When h_2.a().c() is 1, m3.k(true) is returned directly. Otherwise a new s_2 is created
        // with false, an m3.g_2 holding it and this is passed to h, and the s_2 is returned.
        if (compat.c() == 1) {
            return m3.k(true)
        }
        val loaded = s_2.A(false)
        compat.h(m3.g_2(loaded, this))
        return loaded
    }

    private fun q(menu: m_2) {}

    fun r(virtualViewId: Int, action: Int, arguments: Bundle?) = false

    fun s(event: l0_2, positionCalculator: u2.u_2): i_2 {
        // target remembers time, position and down state per pointer id across calls, so changes
        // compare each pointer with its previous event.
        @Suppress("UNCHECKED_CAST")
        val previousData = target as LongSparseArray<n2.w_2>
        val pointers = event.a_4 as List<*>
        val changes = LongSparseArray<n2.v_2>(pointers.size)
        for (i in 0 until pointers.size) {
            val pointer = pointers[i] as n2.x_2
            val id = pointer.a
            val previous = previousData.get(id)
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no history uses its own time and position and counts as previously
            // up.
            if (previous == null) {
                previousTime = pointer.b
                previousPosition = pointer.d
                previousDown = false
            } else {
                previousTime = previous.a
                previousDown = previous.c
                // Stored positions are passed through positionCalculator.J before being used as
                // the previous position.
                previousPosition = positionCalculator.J(previous.b)
            }
            changes.put(
                pointer.a,
                n2.v_2(
                    pointer.a, pointer.b, pointer.d,
                    pointer.e, pointer.f, previousTime, previousPosition,
                    previousDown, pointer.g, pointer.i,
                    pointer.j, pointer.k
                )
            )
            val down = pointer.e
            // Only pointers still down are remembered. A pointer that lifts loses its history, so
            // a later press with the same id starts fresh.
            if (down) {
                previousData.put(id, n2.w_2(pointer.b, pointer.c, down))
            } else {
                previousData.remove(id)
            }
        }
        val internalEvent = i_2()
        internalEvent.b = changes
        internalEvent.c = event
        return internalEvent
    }

    /**
     * Returns this after storing the service, so build() called afterwards can use it.
     */
    override fun service(service: Service) =
        apply { target = service }
}
