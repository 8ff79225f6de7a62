package welsara;

import kotlin.jvm.internal.FunctionReferenceImpl;

// A Kotlin function reference (owner class, name and signature of the referenced function).
abstract class CounterBase extends FunctionReferenceImpl {
    CounterBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
