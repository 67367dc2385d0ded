/*
 * Wraps a non-null Throwable in ErrorThrowable and returns it through StreamPlugins.onAssembly.
 */
package unnamed;

public abstract class ErrorStream {

    public static ErrorStream error(Throwable throwable) {
        Preconditions.checkNotNull(throwable, "error is null");
        return StreamPlugins.onAssembly(new ErrorThrowable(throwable));
    }
}
