/*
 * Serves as the common base for this package's function objects. It stores the arity each subclass
 * passes to its constructor, reports it through getArity, and renders itself with Kotlin's lambda
 * string form. Subclasses pass 0 for suppliers and 1 for single-argument tasks.
 */
package welsara;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

abstract class LambdaBase implements FunctionBase, Serializable {
    private static String[] strings;

    /** the lambda's arity */
    private final int arity;

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        return Reflection.renderLambdaToString(this);
    }

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1921605401)};
    }

    static {
        initStrings();
    }
}
