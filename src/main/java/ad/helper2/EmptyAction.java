package ad.helper2;

/**
 * A shared no-op action. Its invoke returns null rather than a7.B_2.a.
 */
public final class EmptyAction implements n7.a_2 {
    public static final EmptyAction INSTANCE;

    static {
        EmptyAction emptyAction = new EmptyAction();
        INSTANCE = emptyAction;
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
