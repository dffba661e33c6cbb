package app.builtins

import ek.c_2
import sl.f_2
import zj.h_2

internal class FallbackBuiltIns private constructor() : h_2(f_2("FallbackBuiltIns")) {

    init {
        // Runs once in init; the class only exposes one shared instance.
        this.f(true)
    }

    override fun M() = c_2.a_2.a

    companion object Factory {
        val instance: h_2 = FallbackBuiltIns()
    }
}
