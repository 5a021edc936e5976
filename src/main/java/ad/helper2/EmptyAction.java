package ad.helper2;

/**
 * A shared no-op action. Its invoke returns null rather than Unit.
 */
public final class EmptyAction implements kotlin.jvm.functions.Function0<Object> {
    public static final EmptyAction INSTANCE;

    static {
        INSTANCE = new EmptyAction();
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
