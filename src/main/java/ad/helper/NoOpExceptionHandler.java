/*
 * Shared Function1 that accepts a Throwable, ignores it and returns Unit.
 */
package ad.helper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpExceptionHandler implements Function1<Throwable, Unit> {
    public static final NoOpExceptionHandler INSTANCE = new NoOpExceptionHandler();

    @Override
    public final Unit invoke(Throwable e) {
        return Unit.INSTANCE;
    }
}
