/*
 * Declares an abstract contract of queries and conversions over the marker interfaces in package
 * qk. No function has a body, so any class implementing n_2, or p_2 which extends it, must supply
 * every one of them, plus u0 from q_2. The signatures tie the markers together: functions take an
 * i, g_2, e_2, b, l_2, m_2, j_2 or k_2, sometimes with an Int index or a Boolean flag, and hand
 * back another marker, a Boolean, an Int or a collection. Library types from the reflection
 * internals appear in the signatures: CaptureStatus, TypeVariance and TypeCheckerState.
 */
package qk

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

interface n_2 : q_2 {

    fun A(type: i): Boolean

    fun A0(marker: l_2): m_2

    fun B(type: i): Boolean

    fun B0(marker: l_2): Boolean

    fun C0(type: i, status: CaptureStatus): i

    fun D(type: e_2): d_2

    fun D0(type: b): g_2

    fun E(type: g_2): Boolean

    fun E0(type: b): Boolean

    fun F(marker: l_2): Boolean

    fun F0(type: b): a_2

    fun G(type: e_2): h_2

    fun H(marker: a_2): k_2

    fun I(type: g_2): Boolean

    fun J(type: i): Boolean

    fun K(type: g_2): Boolean

    fun L(type: i, marker: l_2): List<i>

    fun M(arguments: j_2, index: Int): k_2

    fun N(marker: l_2): Boolean

    fun O(parameter: m_2): List<g_2>

    fun P(type: g_2): i

    fun R(argument: k_2): Boolean

    fun S(type: g_2): k_2

    fun U(type: g_2): Boolean

    fun V(marker: l_2): Int

    fun W(type: b): Boolean

    /**
     * The return type is the nested b of the library's TypeCheckerState, not qk's own interface b.
     */
    fun X(type: i): TypeCheckerState.b

    fun Y(marker: l_2, index: Int): m_2

    fun Z(type: g_2): List<k_2>

    fun a(type: i): Boolean

    fun b(type: e_2): i

    fun b0(type: i, index: Int): k_2

    fun c(type: i, flag: Boolean): i

    fun c0(type: g_2, flag: Boolean): g_2

    fun d(type: g_2): i

    fun d0(marker: l_2): Boolean

    fun e(type: e_2): i

    fun e0(marker: l_2): Boolean

    fun f(type: i): l_2

    /**
     * TypeVariance is the same enum that Variance.a() in o_2 produces, so both places use INV, IN
     * and OUT.
     */
    fun f0(argument: k_2): TypeVariance

    fun g(type: i): b

    fun g0(arguments: j_2): Int

    fun h(type: g_2): Boolean

    fun h0(type: g_2): Boolean

    fun i0(type: g_2, index: Int): k_2

    fun j(type: i): Boolean

    fun k(type: g_2): i

    fun k0(parameter: m_2): TypeVariance

    fun l(type: g_2): Boolean

    /**
     * The declaration says nothing about an empty list, so each implementation decides that case.
     */
    fun l0(types: List<g_2>): g_2

    fun m(type: i): c_2

    fun m0(type: i): i

    fun n(type: g_2): Boolean

    fun n0(type: c_2): i

    fun o(type: i): Boolean

    fun o0(type: g_2): l_2

    fun p0(marker: l_2): Collection<g_2>

    fun r(type: g_2): g_2

    fun r0(first: l_2, second: l_2): Boolean

    fun s(argument: k_2): g_2

    fun s0(type: g_2): Boolean

    fun t(type: i): Boolean

    fun t0(marker: l_2): Boolean

    fun u(type: g_2): Int

    fun v(parameter: m_2, marker: l_2): Boolean

    fun v0(type: i): Collection<g_2>

    fun w(type: g_2): e_2

    fun w0(marker: l_2): Boolean

    fun x(type: i): j_2

    fun x0(type: b): CaptureStatus

    fun y(type: g_2): Boolean

    fun y0(marker: l_2): List<m_2>

    fun z0(marker: r_2): m_2
}
