/*
 * Empty library. Built as libfmodex.so (FMOD's native mixer), libgnustl_shared.so (the C++
 * runtime) and libsim.so (the engine's own library): GameActivity and SIM load them before the
 * engine's main library, and the engine stand-in (engine.c) needs nothing from them.
 */
