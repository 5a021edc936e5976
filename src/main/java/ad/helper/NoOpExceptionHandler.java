package ad.helper;

import core.UnitValue;

import functions.Function1;

/**
 * Shared callback that ignores the Throwable it receives and always returns Unit.
 */
public final class NoOpExceptionHandler implements Function1 {
    public static final NoOpExceptionHandler INSTANCE = new NoOpExceptionHandler();

    @Override
    public final Object invoke(Object obj) {
        Throwable e = (Throwable) obj;
        return UnitValue.INSTANCE;
    }
}
