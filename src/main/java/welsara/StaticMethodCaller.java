package welsara;

import java.lang.reflect.Method;

/**
 * Calls a static method of a class that may not be there, looked up by name: {@code className.methodName(target, args...)}.
 */
final class StaticMethodCaller {
    static final StaticMethodCaller instance = new StaticMethodCaller();

    private StaticMethodCaller() {
    }

    public Object invoke(String className, String target, String methodName, Object[] args) {
        Object[] arguments = new Object[args.length + 1];
        arguments[0] = target;
        System.arraycopy(args, 0, arguments, 1, args.length);
        try {
            for (Method method : Class.forName(className).getMethods()) {
                // Methods are matched by name and parameter count only, and the target always goes
                // in as the first argument.
                if (method.getName().equals(methodName) && method.getParameterCount() == arguments.length) {
                    return method.invoke(null, arguments);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Lookup failures and exceptions thrown by the called method itself both surface as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }

        throw new IllegalStateException(className + '.' + methodName);
    }
}
