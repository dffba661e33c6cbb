package app.builtins

import bl.f_2
import ck.a1_2
import ck.b
import ck.e0_2
import ck.e_2
import ck.t_2
import ck.y_2
import dk.g_2
import fk.g0_2
import jl.a_2
import sl.n_2

class CloneFunctionDescriptor(storageManager: n_2, containingClass: e_2) :
        ml.e_2(storageManager, containingClass) {

    companion object Factory {
        internal val cloneName = f_2.f("clone")
    }

    // Declares a single open "clone" function on the containing class.
    override fun i(): List<y_2> {
        // Builds the function bound to this class under the name "clone", marked as a declaration.
        val result = g0_2.j1(l(), g_2.q.b(), cloneName, b.a_2.DECLARATION, a1_2.a)
        val grandParent = l()
        // Declared OPEN so subclasses may override clone.
        result.P0(null, grandParent.H0(), listOf(), listOf(), listOf(), a_2.f(l()).i(), e0_2.OPEN, t_2.c)
        return listOf(result)
    }
}
